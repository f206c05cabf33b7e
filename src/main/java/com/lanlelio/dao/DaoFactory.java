package com.lanlelio.dao;

import com.lanlelio.application.MyApplication;

/** Hands out the DAOs over the application's database. */
public final class DaoFactory {

    public static MessageDao getMessageDao() {
        return new MessageDao(MyApplication.getInstance().getDao().dbHelper);
    }
}
