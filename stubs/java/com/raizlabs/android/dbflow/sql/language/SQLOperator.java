// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): SQLOperator, a condition that writes itself into a
// WHERE clause and hands its values on as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
