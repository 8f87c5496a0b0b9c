/*
 * Builds the concrete database for AppDatabase. Method e assembles an open callback that creates,
 * drops and checks the OpenedNews table with raw SQL. It passes that callback, with the
 * configuration's context and config.c, to the factory in config.a. The other overrides report one
 * tracked table, no type converters for the DAO, no auto-migration specs and no migrations. The
 * DAO is created at most once per instance under the instance lock and then cached.
 */
package com.lorderia.app.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.OpenedNewsDao;
import dao.OpenedNewsDao_Impl;

import u1.f;
import u1.l_2;
import u1.w_2;
import u1.x_2;

import w1.d_2;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unlocked read in openedNewsDao sees an instance fully built under the lock.
   */
  public volatile OpenedNewsDao_Impl _openedNewsDao;

  @Override
  public final y1.c_2 e(final f config) {
    final x_2 _openCallback = new x_2(config, new x_2.a_2(1) {
      @Override
      public final void a(final z1.a_2 db) {
        // newsId is a non-null text primary key, so each id is stored at most once.
        db.n("CREATE TABLE IF NOT EXISTS `OpenedNews` (`newsId` TEXT NOT NULL, PRIMARY KEY(`newsId`))");
        db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 holding the identity hash, however often
        // this runs.
        db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '47cdadc915e78e0c9fac6f4c285c4588')");
      }

      @Override
      public final void b(final z1.a_2 db) {
        // Drops the table and every stored id; the callback list is walked only afterwards.
        db.n("DROP TABLE IF EXISTS `OpenedNews`");
        final List<w_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Callbacks define no hook for this event; the call only checks each entry for null.
            AppDatabase_Impl.this.f.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        final List<w_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Callbacks define no hook for this event; the call only checks each entry for null.
            AppDatabase_Impl.this.f.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(final z1.a_2 db) {
        // Stores the opened database in the inherited field a and passes it to j before any
        // callback's a(db) runs.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.j(db);
        final List<w_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).a(db);
          }
        }
      }

      @Override
      public final void f(final z1.a_2 db) {
        w1.c_2.a(db);
      }

      @Override
      public final void e() {
      }

      @Override
      public final x_2.b_2 g(final z1.a_2 db) {
        // Describes the expected OpenedNews shape: one newsId TEXT column, and empty foreign-key
        // and index sets.
        final HashMap<String, d_2.a_2> _columnsOpenedNews = new HashMap<String, d_2.a_2>(1);
        _columnsOpenedNews.put("newsId", new d_2.a_2(1, "newsId", "TEXT", null, true, 1));
        final HashSet _foreignKeysOpenedNews = new HashSet<>(0);
        final HashSet _indicesOpenedNews = new HashSet<>(0);
        final d_2 _infoOpenedNews = new d_2("OpenedNews", _columnsOpenedNews, _foreignKeysOpenedNews, _indicesOpenedNews);
        final d_2 _existingOpenedNews = d_2.a(db, "OpenedNews");
        // Any difference from the schema read from db gives a failed result whose message prints
        // both the expected and the found descriptions. A match returns success with a null
        // message.
        if (!_infoOpenedNews.equals(_existingOpenedNews)) {
          return new x_2.b_2(false, "OpenedNews(com.lorderia.app.db.OpenedNews).\n"
                  + " Expected:\n" + _infoOpenedNews + "\n"
                  + " Found:\n" + _existingOpenedNews);
        }
        return new x_2.b_2(true, null);
      }
    }, "47cdadc915e78e0c9fac6f4c285c4588", "fbced1695eea21ce44762be3c0fef43a");
    // A configuration without a context is rejected before the SQLite configuration is built.
    final Context _context = config.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Wraps the context, config.c and the open callback; the factory in config.a builds the object
    // that e returns.
    final y1.c_2.b_2 _sqliteConfig = new y1.c_2.b_2(_context, config.c, _openCallback, false);
    return config.a.a(_sqliteConfig);
  }

  @Override
  public final l_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // OpenedNews is the only table reported, with no shadow tables and no views.
    return new l_2(this, _shadowTablesMap, _viewTables, "OpenedNews");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO uses no type converters, so it maps to an empty list.
    _typeConvertersMap.put(OpenedNewsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends v1.a_2>> g() {
    final HashSet<Class<? extends v1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends v1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List f() {
    // No migrations are supplied, so the list is empty.
    return Arrays.asList(new v1.b_2[0]);
  }

  @Override
  public final OpenedNewsDao openedNewsDao() {
    // The first check skips the lock once the DAO is cached. The second check inside the lock
    // stops two racing threads from each building one.
    if (_openedNewsDao != null) {
      return _openedNewsDao;
    } else {
      synchronized(this) {
        if(_openedNewsDao == null) {
          _openedNewsDao = new OpenedNewsDao_Impl(this);
        }
        return _openedNewsDao;
      }
    }
  }
}
