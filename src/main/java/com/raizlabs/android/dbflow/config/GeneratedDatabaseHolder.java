package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The holder DBFlow generates for the app and FlowManager.init loads: the type converter that
 * GpsLocationModel_Table takes for Date, and the app's one database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
        new BaseDatabaseBaseDatabase_Database(this);
    }
}
