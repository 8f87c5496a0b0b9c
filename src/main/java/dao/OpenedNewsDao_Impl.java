/*
 * Implements OpenedNewsDao with hand-written SQL against the OpenedNews table, reached through the
 * database that __db returns.
 */
package dao;

import android.database.Cursor;

import com.lorderia.app.db.OpenedNews;

import u1.w_2;

public final class OpenedNewsDao_Impl implements OpenedNewsDao {
  private final w_2 __db;

  public OpenedNewsDao_Impl(final w_2 __db) {
    this.__db = __db;
  }

  @Override
  public final void insert(final OpenedNews openedNews) {
    // INSERT OR REPLACE makes a repeated newsId overwrite its row instead of conflicting.
    __db.getDatabase().n("INSERT OR REPLACE INTO `OpenedNews` (`newsId`) VALUES (?)", openedNews.getNewsId());
  }

  @Override
  public final OpenedNews getById(final String newsId) {
    // LIMIT 1 with moveToFirst gives the first match, or null when there is none.
    try (Cursor _cursor = __db.getDatabase().query("SELECT `newsId` FROM `OpenedNews` WHERE `newsId` = ? LIMIT 1", newsId)) {
      if (_cursor.moveToFirst()) {
        return new OpenedNews(_cursor.getString(0));
      }
      return null;
    }
  }
}
