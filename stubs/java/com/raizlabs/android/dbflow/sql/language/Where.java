// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): Where, the conditions and order of a query and the
// calls that run it on the table's database; values go in as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final SQLOperator[] conditions;
    private String orderBy;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        // Each call replaces the previous ordering; DBFlow's Where keeps every orderBy in call
        // order.
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    private String sql(List<Object> args) {
        StringBuilder query = new StringBuilder(from.statement)
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        if (orderBy != null) {
            query.append(" ORDER BY ").append(orderBy);
        }
        return query.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database().getDatabase().rawQuery(sql(args), strings(args))) {
            FlowCursor flowCursor = new FlowCursor(cursor);
            while (flowCursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(flowCursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        // Loads all matching rows and keeps the first; DBFlow adds LIMIT 1 to the query.
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(database());
    }

    private long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql(args), strings(args));
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void query() {
        List<Object> args = new ArrayList<>();
        database().getDatabase().execSQL(sql(args), args.toArray());
    }
}
