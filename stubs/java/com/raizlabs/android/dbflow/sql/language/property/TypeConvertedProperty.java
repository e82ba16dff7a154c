// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served): TypeConvertedProperty, a column whose model value
// (V) is stored through a TypeConverter as T; conditions compare the stored value.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class TypeConvertedProperty<T, V> extends Property<V> {
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String name, boolean convertToDB, TypeConverterGetter getter) {
        super(table, name);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Operator<V> eq(V value) {
        Object dbValue = convertToDB ? getter.getTypeConverter(table).getDBValue(value) : value;
        return new Operator<>(getQuery(), dbValue);
    }
}
