/*
 * Declares the database type that hands out the opened-news DAO.
 */
package com.lorderia.app.db;

import dao.OpenedNewsDao;
import u1.w_2;

public abstract class AppDatabase extends w_2 {
    public abstract OpenedNewsDao openedNewsDao();
}
