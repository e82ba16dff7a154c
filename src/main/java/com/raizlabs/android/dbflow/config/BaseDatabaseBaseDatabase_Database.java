/*
 * Describes the "mstx" database to DBFlow at version 1, with foreign keys, consistency checks and
 * backups all off, and registers the GPS location table adapter when built.
 */
package com.raizlabs.android.dbflow.config;

import com.bratetra.mstx.db.BaseDatabase;
import com.bratetra.mstx.db.model.GpsLocationModel_Table;

/**
 * Database definition for {@link BaseDatabase}; registers its table adapters.
 */
public final class BaseDatabaseBaseDatabase_Database extends DatabaseDefinition {

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return BaseDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final String getDatabaseName() {
        return "mstx";
    }

    @Override
    public final int getDatabaseVersion() {
        return 1;
    }

    public BaseDatabaseBaseDatabase_Database(DatabaseHolder holder) {
        // The adapter gets both holder and this definition, and is registered with each.
        addModelAdapter(new GpsLocationModel_Table(holder, this), holder);
    }
}
