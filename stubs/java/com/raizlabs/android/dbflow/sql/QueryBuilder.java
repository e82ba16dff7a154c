// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): QueryBuilder, here only its quoting of names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.startsWith("`")) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
