/*
 * Holds one process-wide DaoSession opened over the writable "dailypunch.db" database. init must
 * run before any getDaoSession call, because until then the static field is still null and the
 * getter returns null.
 */
package com.minetra.dailypunch.db;

import android.content.Context;

import com.minetra.dailypunch.greendao.gen.DaoMaster;
import com.minetra.dailypunch.greendao.gen.DaoSession;

/**
 * 数据库入口：应用启动时打开，之后各处通过 getDaoSession 读写
 */
public class DBRepository {
    private static DaoSession sDaoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "dailypunch.db");
        sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
