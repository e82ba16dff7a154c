// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): IProperty, a column that a query can name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
