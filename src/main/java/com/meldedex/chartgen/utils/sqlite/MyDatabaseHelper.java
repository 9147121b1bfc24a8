/*
 * SQLite helper for the chart database. On first creation it makes t_chart and t_chart_item, where
 * each item points to its chart through d_chart_id and keeps its value as text. It then inserts
 * one sample chart with four items, so a new install has something to display. Upgrades change
 * nothing.
 */
package com.meldedex.chartgen.utils.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * 用户数据库：图表 t_chart 和图表项目 t_chart_item
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_chart (id integer primary key autoincrement, d_name text, d_item_unit text, d_time integer)");
        db.execSQL("create table t_chart_item (id integer primary key autoincrement, d_chart_id integer, d_name text, d_num_str text)");
        // 示例图表，首次启动即有图表可看
        SQLiteStatement insertChart = db.compileStatement("insert into t_chart (d_name, d_item_unit, d_time) values (?, ?, ?)");
        // All arguments are bound as text; the integer column affinity of d_time stores the digit
        // string as an integer.
        insertChart.bindAllArgsAsStrings(new String[]{"示例：水果销量", "千克", String.valueOf(System.currentTimeMillis())});
        // The new chart's row id is kept so the sample items below point at it.
        long chartId = insertChart.executeInsert();
        String[][] items = {{"苹果", "35"}, {"香蕉", "28"}, {"橙子", "16"}, {"葡萄", "9"}};
        for (String[] item : items) {
            // Values go in as text such as "35", the form ChartItem.getValue parses.
            db.execSQL("insert into t_chart_item (d_chart_id, d_name, d_num_str) values (?, ?, ?)", new Object[]{chartId, item[0], item[1]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
