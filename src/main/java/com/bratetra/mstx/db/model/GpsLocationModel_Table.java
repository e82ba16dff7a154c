/*
 * DBFlow model adapter that maps GpsLocationModel to the gps_location table. It declares one
 * Property per column for building queries. It supplies the SQL text for create, insert, update
 * and delete, and binds model fields into those statements by placeholder position. It also reads
 * rows back from a cursor into a model. create_time is stored as an INTEGER, and a Date converter
 * taken from the database holder turns it into a Date and back. id is an autoincrement key:
 * inserts leave it out and the saver writes the generated value back.
 */
package com.bratetra.mstx.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class GpsLocationModel_Table extends ModelAdapter<GpsLocationModel> {

  /**
   * Primary key column. It is left out of plain insert values so that SQLite assigns it.
   */
  public static final Property<Integer> id = new Property<>(GpsLocationModel.class, "id");

  public static final Property<Integer> province_name = new Property<>(GpsLocationModel.class, "province_name");

  public static final Property<String> city_name = new Property<>(GpsLocationModel.class, "city_name");

  public static final Property<String> street = new Property<>(GpsLocationModel.class, "street");

  public static final Property<String> location_point = new Property<>(GpsLocationModel.class, "location_point");

  /**
   * The converter is not held here. It is looked up through the adapter registered for the model
   * class and read from that adapter's global_typeConverterDateConverter field.
   */
  public static final TypeConvertedProperty<Long, Date> create_time = new TypeConvertedProperty<Long, Date>(GpsLocationModel.class,
      "create_time", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      GpsLocationModel_Table adapter = (GpsLocationModel_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Same column order as the CREATE TABLE and the six-placeholder compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,province_name,city_name,street,location_point,create_time};

  private final DateConverter global_typeConverterDateConverter;

  public GpsLocationModel_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The converter registered for Date is cast to DateConverter, so a converter of another type
    // registered for Date would make construction throw.
    global_typeConverterDateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<GpsLocationModel> getModelClass() {
    return GpsLocationModel.class;
  }

  @Override
  public final GpsLocationModel newInstance() {
    return new GpsLocationModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "street" and "`street`" both match the
    // street case. Any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`province_name`": {
        return province_name;
      }
      case "`city_name`": {
        return city_name;
      }
      case "`street`": {
        return street;
      }
      case "`location_point`": {
        return location_point;
      }
      case "`create_time`": {
        return create_time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(GpsLocationModel model, Number id) {
    // Called after an insert with the generated row id, which is narrowed to int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(GpsLocationModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GpsLocationModel model) {
    // id is omitted here; bindToContentValues adds it when the full row is needed.
    values.put("`province_name`", model.getProvinceName());

    values.put("`city_name`", model.getCityName());

    values.put("`street`", model.getStreet());

    values.put("`location_point`", model.getLocationPoint());

    // A null createTime is stored as SQL NULL; otherwise the converter's Long value is stored.
    values.put("`create_time`", model.getCreateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateTime()) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, GpsLocationModel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GpsLocationModel model,
      int start) {
    // Positions are offset by start. With start 0 they fill the five placeholders of
    // getInsertStatementQuery. With start 1, as in bindToStatement, city_name goes to slot 2 + 1 =
    // 3 and the others shift the same way, filling slots 2 to 6 after id in slot 1.
    statement.bindLong(1 + start, model.getProvinceName());
    statement.bindStringOrNull(2 + start, model.getCityName());
    statement.bindStringOrNull(3 + start, model.getStreet());
    statement.bindStringOrNull(4 + start, model.getLocationPoint());
    statement.bindNumberOrNull(5 + start, model.getCreateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateTime()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GpsLocationModel model) {
    // Slot 1 is id, matching the first column of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GpsLocationModel model) {
    // Seven placeholders: slots 1 to 6 are the SET values in column order, and slot 7 repeats id
    // for the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getProvinceName());
    statement.bindStringOrNull(3, model.getCityName());
    statement.bindStringOrNull(4, model.getStreet());
    statement.bindStringOrNull(5, model.getLocationPoint());
    statement.bindNumberOrNull(6, model.getCreateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateTime()) : null);
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GpsLocationModel model) {
    // The single placeholder is the id in the WHERE clause of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GpsLocationModel model) {
    // getIntOrDefault and getStringOrDefault return 0 or null when the column is absent from the
    // cursor or holds NULL.
    model.setId(cursor.getIntOrDefault("id"));
    model.setProvinceName(cursor.getIntOrDefault("province_name"));
    model.setCityName(cursor.getStringOrDefault("city_name"));
    model.setStreet(cursor.getStringOrDefault("street"));
    model.setLocationPoint(cursor.getStringOrDefault("location_point"));
    // create_time is read by index so that both a missing column and SQL NULL fall into the else
    // branch. There the converter's value for null is stored, which for DateConverter is null.
    int index_create_time = cursor.getColumnIndex("create_time");
    if (index_create_time != -1 && !cursor.isNull(index_create_time)) {
      model.setCreateTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_create_time)));
    } else {
      model.setCreateTime(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(GpsLocationModel model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or less is reported as not existing without querying, so an unsaved
    // model is always inserted.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(GpsLocationModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GpsLocationModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches the row on id alone.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite never reuse an id, even after the row with the highest id is
    // deleted.
    return "CREATE TABLE IF NOT EXISTS `gps_location`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `province_name` INTEGER, `city_name` TEXT, `street` TEXT, `location_point` TEXT, `create_time` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Used for plain inserts; id is left to SQLite.
    return "INSERT INTO `gps_location`(`province_name`,`city_name`,`street`,`location_point`,`create_time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id explicitly; bound through bindToStatement.
    return "INSERT INTO `gps_location`(`id`,`province_name`,`city_name`,`street`,`location_point`,`create_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`gps_location`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The seventh placeholder (WHERE id) comes after the six SET values, which is the order
    // bindToUpdateStatement binds them in.
    return "UPDATE `gps_location` SET `id`=?,`province_name`=?,`city_name`=?,`street`=?,`location_point`=?,`create_time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `gps_location` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<GpsLocationModel> createSingleModelSaver() {
    // Uses the auto-increment saver, which inserts through the id-less statement and then passes
    // the new row id to updateAutoIncrement.
    return new AutoIncrementModelSaver<GpsLocationModel>();
  }
}
