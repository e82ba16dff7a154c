// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): DatabaseWrapper, here a handle on Android's SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseWrapper {
    SQLiteDatabase getDatabase();
}
