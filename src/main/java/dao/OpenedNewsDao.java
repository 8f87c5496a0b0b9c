/*
 * Lookup and insert of opened-news records keyed by news id.
 */
package dao;

import com.lorderia.app.db.OpenedNews;

public interface OpenedNewsDao {
  OpenedNews getById(String newsId);

  void insert(OpenedNews openedNews);
}
