// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): Operator, "column = ?" with its value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (value == null) {
            query.append(column).append(" IS NULL");
        } else {
            // DBFlow inlines the value; this stub binds it instead.
            query.append(column).append("=?");
            args.add(value);
        }
    }
}
