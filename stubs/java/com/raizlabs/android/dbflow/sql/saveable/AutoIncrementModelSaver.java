// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): AutoIncrementModelSaver, inserts without the id
// while it is unset (0 or null), with it otherwise, and gives the model the row id SQLite assigned.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        Number id = modelAdapter.getAutoIncrementingId(model);
        boolean hasId = id != null && id.longValue() > 0;
        long rowId;
        try (DatabaseStatement statement = compile(wrapper, hasId
                ? modelAdapter.getCompiledStatementQuery() : modelAdapter.getInsertStatementQuery())) {
            if (hasId) {
                modelAdapter.bindToStatement(statement, model);
            } else {
                modelAdapter.bindToInsertStatement(statement, model, 0);
            }
            rowId = statement.getStatement().executeInsert();
        }
        if (rowId > -1) {
            modelAdapter.updateAutoIncrement(model, rowId);
        }
        return rowId;
    }
}
