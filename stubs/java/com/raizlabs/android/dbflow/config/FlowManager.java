// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): FlowManager, the entry point that
// finds the database and table adapters. init(Context) loads the app's generated GeneratedDatabaseHolder.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedDatabaseHolder not found", e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        getContext();
        DatabaseDefinition database = holder.databases.get(databaseClass);
        if (database == null) {
            // An unknown database or table gives IllegalArgumentException here; DBFlow throws its
            // own InvalidDBConfiguration.
            throw new IllegalArgumentException("No database registered for " + databaseClass);
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        DatabaseDefinition database = holder.databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No table registered for " + table);
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        // Only model adapters are found here; DBFlow also looks among view and query-model
        // adapters.
        return getModelAdapter(table);
    }
}
