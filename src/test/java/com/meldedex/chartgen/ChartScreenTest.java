/*
 * Robolectric tests of the chart screen that MainActivity opens. They write charts into the app
 * database, start the activity and change the three spinners. They then read back the chart
 * options the fragment passes to loadChartView in the web view. Covered are the sample chart,
 * seven chart types, six item orders, an empty chart list, choices restored from MMKV on resume,
 * and the one-shot title-bar and refresh flags.
 */
package com.meldedex.chartgen;

import static com.meldedex.chartgen.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldedex.chartgen.activity.MainActivity;
import com.meldedex.chartgen.fragment.chart.EChartsAndroidFragment;
import com.meldedex.chartgen.utils.MMKVUtils;
import com.meldedex.chartgen.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChartScreenTest {
    /**
     * Longer than 15 characters, so the chart title shows its first 15 characters followed by
     * "...".
     */
    private static final String LONG_NAME = "二〇二六年各门店每月销售额汇总统计";
    /**
     * Replaced by each start() call; the helpers below always use the latest activity.
     */
    private ActivityController<MainActivity> controller;

    /** Stores a chart as the app's database holds it: name, unit, then item names and values. */
    private static void addChart(String name, String unit, String... items) {
        // Opening the helper on a new file runs onCreate, so the tables and the sample chart exist
        // before the insert.
        SQLiteDatabase db = new MyDatabaseHelper(RuntimeEnvironment.getApplication(), "user_record.db", null, 1).getWritableDatabase();
        db.execSQL("insert into t_chart (d_name, d_item_unit, d_time) values (?, ?, 0)", new Object[]{name, unit});
        // items alternates name and value, so the loop steps by two; "甲", "9", "乙", "10.5" gives
        // two items.
        for (int i = 0; i < items.length; i += 2) {
            // The subquery links each item to the chart inserted just above, which has the highest
            // id.
            db.execSQL("insert into t_chart_item (d_chart_id, d_name, d_num_str) values ((select max(id) from t_chart), ?, ?)",
                    new Object[]{items[i], items[i + 1]});
        }
        db.close();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private Spinner spinner(int id) {
        return controller.get().findViewById(id);
    }

    private WebView webView() {
        return find(controller.get().getWindow().getDecorView(), WebView.class, null);
    }

    /** Picks a spinner position and returns the options that reached the page's loadChartView. */
    private JSONObject select(int spinnerId, int position) throws Exception {
        spinner(spinnerId).setSelection(position);
        Ui.idle();
        String script = shadowOf(webView()).getLastEvaluatedJavascript();
        // Drops "loadChartView(" and the closing parenthesis and wraps the rest in brackets, so
        // the call's two arguments parse as a JSON array. The first must be "chart", and the
        // second is parsed into the options object.
        JSONArray args = new JSONArray("[" + script.substring("loadChartView(".length(), script.length() - 1) + "]");
        assertEquals("chart", args.getString(0));
        return new JSONObject(args.getString(1));
    }

    /**
     * Data entries may be plain strings, as in category axis data, or objects with a name, as in
     * funnel data; both are joined into one string such as "甲乙丙".
     */
    private static String names(JSONArray data) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            names.append(data.get(i) instanceof JSONObject ? data.getJSONObject(i).getString("name") : data.getString(i));
        }
        return names.toString();
    }

    @Test
    public void opensOnTheSampleChart() throws Exception {
        start();
        assertEquals("示例：水果销量", spinner(R.id.spinnerChartName).getSelectedItem());
        // The chart is drawn by the template.html asset, which gets its options from the "Android"
        // JavaScript interface.
        assertEquals("file:///android_asset/chart/src/template.html", shadowOf(webView()).getLastLoadedUrl());
        Object android = shadowOf(webView()).getJavascriptInterface("Android");
        // Calling makeChartOptions directly gives the same options the page would receive for the
        // opening selection.
        JSONObject options = new JSONObject(((EChartsAndroidFragment.ChartInterface) android).makeChartOptions());
        assertEquals("示例：水果销量", options.getJSONObject("title").getString("text"));
        // The sample items come back in their stored order, which is also their order by value
        // from largest to smallest: 35, 28, 16, 9.
        assertEquals("苹果香蕉橙子葡萄", names(options.getJSONArray("xAxis").getJSONObject(0).getJSONArray("data")));
    }

    @Test
    public void eachChartTypeGivesItsOptions() throws Exception {
        // Values 9, 10.5 and 2 include a decimal, so the parsed values are doubles.
        addChart(LONG_NAME, "元", "甲", "9", "乙", "10.5", "丙", "2");
        start();
        int type = R.id.spinnerChartType;
        // Position 1 is a vertical bar chart: the categories move to the y axis, the values to the
        // x axis, and the left grid margin widens from 15% to 20%.
        JSONObject barVertical = select(type, 1);
        assertEquals(LONG_NAME.substring(0, 15) + "...", barVertical.getJSONObject("title").getString("text"));
        assertEquals("category", barVertical.getJSONArray("yAxis").getJSONObject(0).getString("type"));
        assertEquals("value", barVertical.getJSONArray("xAxis").getJSONObject(0).getString("type"));
        assertEquals("20%", barVertical.getJSONObject("grid").getString("x"));
        JSONObject barHorizontal = select(type, 0);
        assertEquals("bar", barHorizontal.getJSONArray("series").getJSONObject(0).getString("type"));
        assertEquals("甲乙丙", names(barHorizontal.getJSONArray("xAxis").getJSONObject(0).getJSONArray("data")));
        assertEquals("15%", barHorizontal.getJSONObject("grid").getString("x"));
        JSONObject lineHorizontal = select(type, 2);
        assertEquals("line", lineHorizontal.getJSONArray("series").getJSONObject(0).getString("type"));
        assertEquals("category", lineHorizontal.getJSONArray("xAxis").getJSONObject(0).getString("type"));
        assertEquals("15%", lineHorizontal.getJSONObject("grid").getString("x"));
        JSONObject lineVertical = select(type, 3);
        assertEquals("category", lineVertical.getJSONArray("yAxis").getJSONObject(0).getString("type"));
        assertEquals("20%", lineVertical.getJSONObject("grid").getString("x"));
        // Position 4 is a pie with a single 50% radius.
        JSONObject pie = select(type, 4).getJSONArray("series").getJSONObject(0);
        assertEquals("pie", pie.getString("type"));
        assertEquals("50%", pie.getString("radius"));
        // Position 5 is also a pie, but with a radius of two values.
        assertEquals(2, select(type, 5).getJSONArray("series").getJSONObject(0).getJSONArray("radius").length());
        JSONObject funnel = select(type, 6).getJSONArray("series").getJSONObject(0);
        // The funnel's max is 11 when the largest value is 10.5.
        assertEquals(11, funnel.getInt("max"));
        assertEquals("甲乙丙", names(funnel.getJSONArray("data")));
    }

    @Test
    public void itemsComeInEachOfTheSixOrders() throws Exception {
        addChart("排序", "个", "c", "9", "a", "10", "b", "2");
        start();
        // With c=9, a=10 and b=2 stored in that order, the expected strings trace each order:
        // position 1 keeps the stored order (cab) and 2 reverses it (bac). Positions 3 and 4 sort
        // by name up (abc) and down (cba). Positions 5 and 0 sort by value up (bca: 2, 9, 10) and
        // down (acb: 10, 9, 2).
        String[] expected = {"cab", "bac", "abc", "cba", "bca", "acb"};
        for (int sort : new int[]{1, 2, 3, 4, 5, 0}) {
            JSONObject options = select(R.id.spinnerItemSort, sort);
            assertEquals(expected[sort], names(options.getJSONArray("xAxis").getJSONObject(0).getJSONArray("data")));
        }
    }

    @Test
    public void opensWithNoChartsAndDrawsAFunnelForAChartWithNoItems() throws Exception {
        SQLiteDatabase db = new MyDatabaseHelper(RuntimeEnvironment.getApplication(), "user_record.db", null, 1).getWritableDatabase();
        // Removes every chart, the sample one included, so the first start sees an empty name
        // list.
        db.execSQL("delete from t_chart");
        db.close();
        start();
        assertEquals(0, spinner(R.id.spinnerChartName).getCount());
        // A chart with no items; the funnel below must still be built with its title and series
        // type.
        addChart("空图表", "个");
        start();
        JSONObject funnel = select(R.id.spinnerChartType, 6);
        assertEquals("空图表", funnel.getJSONObject("title").getString("text"));
        assertEquals("funnel", funnel.getJSONArray("series").getJSONObject(0).getString("type"));
    }

    @Test
    public void storedChoicesComeBackOnResumeWithTheChartIndexClamped() {
        addChart("第二个", "个", "a", "1");
        start();
        // Index 9 is past the last of the two charts, so on resume it is clamped to 1; the later
        // -2 is clamped to 0.
        MMKVUtils.put(EChartsAndroidFragment.chartNameIndexKey, 9);
        MMKVUtils.put(EChartsAndroidFragment.chartTypeIndexKey, 4);
        MMKVUtils.put(EChartsAndroidFragment.chartItemSortIndexKey, 3);
        // The stored indices are applied on resume only after this flag is set, which is why it is
        // set again before the second resume.
        MMKVUtils.put(EChartsAndroidFragment.resetSelectedKey, true);
        controller.pause().resume();
        assertEquals(1, spinner(R.id.spinnerChartName).getSelectedItemPosition());
        assertEquals(4, spinner(R.id.spinnerChartType).getSelectedItemPosition());
        assertEquals(3, spinner(R.id.spinnerItemSort).getSelectedItemPosition());
        MMKVUtils.put(EChartsAndroidFragment.chartNameIndexKey, -2);
        MMKVUtils.put(EChartsAndroidFragment.resetSelectedKey, true);
        controller.pause().resume();
        assertEquals(0, spinner(R.id.spinnerChartName).getSelectedItemPosition());
    }

    @Test
    public void titleBarShowsOnlyOnceWhenItsFlagIsSet() {
        // With the flag set, the first start shows a title bar with the page name. The flag is
        // then used up, so the second start has no bar.
        MMKVUtils.put(EChartsAndroidFragment.needTitleBarKey, true);
        TitleBar titleBar = find(start().getWindow().getDecorView(), TitleBar.class, null);
        assertNotNull(titleBar);
        assertNotNull(find(titleBar, TextView.class, "数据图表"));
        assertNull(find(start().getWindow().getDecorView(), TitleBar.class, null));
    }

    @Test
    public void refreshFlagReloadsTheChartListOnce() {
        start();
        addChart("新图表", "个", "a", "1");
        // The chart list reloads on resume only after this flag is set, and the flag is cleared
        // once used.
        MMKVUtils.put(EChartsAndroidFragment.needRefreshKey, true);
        controller.pause().resume();
        // Two charts: the sample one plus 新图表.
        assertEquals(2, spinner(R.id.spinnerChartName).getCount());
        assertFalse(MMKVUtils.getBoolean(EChartsAndroidFragment.needRefreshKey, true));
        addChart("再一个", "个", "a", "1");
        // Without the flag set again, 再一个 is not loaded and the count stays 2.
        controller.pause().resume();
        assertEquals(2, spinner(R.id.spinnerChartName).getCount());
    }
}
