/*
 * Static shortcuts for the GPS location table. save goes through DbHelper's queued transaction and
 * its listeners; the other methods run their queries directly and return when they finish.
 */
package com.bratetra.mstx.db.helper;

import com.bratetra.mstx.db.model.GpsLocationModel;
import com.bratetra.mstx.db.model.GpsLocationModel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

public class GpsLocationDbHelper {
    public static void save(GpsLocationModel model) {
        // Overwrites any existing createTime with the current time, so getList orders rows by when
        // they were saved.
        model.setCreateTime(new Date());
        DbHelper.save(GpsLocationModel.class, model);
    }
    public static long count(){
        return SQLite.selectCountOf().from(GpsLocationModel.class).count();
    }
    /**
     * Returns null when no row has that id.
     */
    public static GpsLocationModel getById(int id){
        return SQLite.select().from(GpsLocationModel.class)
                .where(GpsLocationModel_Table.id.eq(id))
                .querySingle();
    }
    public static void deleteById(int id){
        // Deletes directly and synchronously, so DbHelper's delete listeners are not notified.
        SQLite.delete(GpsLocationModel.class)
                .where(GpsLocationModel_Table.id.eq(id))
                .query();
    }
    public static void clearAll(){
        SQLite.delete(GpsLocationModel.class).query();
    }
    public static List<GpsLocationModel> getList(){
        return SQLite.select()
                .from(GpsLocationModel.class)
                .where()
                .orderBy(GpsLocationModel_Table.create_time, false)
                .queryList();
    }
}
