// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): ModelSaver, saves one model: an update when it
// exists, else an insert; and deletes it.
package com.raizlabs.android.dbflow.sql.saveable;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    protected ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public void save(T model, DatabaseWrapper wrapper) {
        if (modelAdapter.exists(model, wrapper)) {
            try (DatabaseStatement statement = compile(wrapper, modelAdapter.getUpdateStatementQuery())) {
                modelAdapter.bindToUpdateStatement(statement, model);
                // The changed-row count is ignored; DBFlow inserts when the update changes no row.
                statement.getStatement().executeUpdateDelete();
            }
        } else {
            insert(model, wrapper);
        }
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = compile(wrapper, modelAdapter.getInsertStatementQuery())) {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            // The new row id is not written back to the model here, unlike DBFlow.
            return statement.getStatement().executeInsert();
        }
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = compile(wrapper, modelAdapter.getDeleteStatementQuery())) {
            modelAdapter.bindToDeleteStatement(statement, model);
            statement.getStatement().executeUpdateDelete();
        }
    }

    protected static DatabaseStatement compile(DatabaseWrapper wrapper, String query) {
        SQLiteDatabase db = wrapper.getDatabase();
        return new DatabaseStatement(db.compileStatement(query));
    }
}
