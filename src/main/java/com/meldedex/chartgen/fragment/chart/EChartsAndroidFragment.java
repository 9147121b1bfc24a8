/*
 * Draws charts stored in a local SQLite database as ECharts graphs inside an AgentWeb-hosted page.
 * Three spinners pick the chart, the chart type and the item order. Their positions are saved
 * through MMKVUtils, restored when the views are built, and restored again on resume when a flag
 * asks for it. A selection change reads the chart's rows from t_chart_item into chartItems and
 * calls loadChart. loadChart gets a JSON option string from the inner ChartInterface and passes it
 * to the page's loadChartView function; the same builders are also exposed to the page's
 * JavaScript as "Android". The builders read the shared fields selectedChart, chartItems and
 * chartType, so those must be set before anything is drawn.
 */
package com.meldedex.chartgen.fragment.chart;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.Title;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Tool;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.code.X;
import com.github.abel533.echarts.code.Y;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Funnel;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Pie;
import com.just.agentweb.core.AgentWeb;
import com.just.agentweb.core.client.DefaultWebClient;
import com.meldedex.chartgen.core.BaseFragment;
import com.meldedex.chartgen.core.webview.MiddlewareWebViewClient;
import com.meldedex.chartgen.databinding.FragmentEchartsAndroidBinding;
import com.meldedex.chartgen.model.Chart;
import com.meldedex.chartgen.model.ChartItem;
import com.meldedex.chartgen.utils.MMKVUtils;
import com.meldedex.chartgen.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Page(name = "数据图表")
public class EChartsAndroidFragment extends BaseFragment<FragmentEchartsAndroidBinding> {
    /**
     * When true, the SQL, the lifecycle flags and each generated JSON option are written to the
     * log at error level.
     */
    public static Boolean debugLog = false;
    /**
     * Read only in createTitleBar, which sets it back to false as soon as it sees true.
     */
    public static String needTitleBarKey = "echarts_android_is_need_title_bar";
    public static boolean needTitleBarDefault = false;
    /**
     * When stored as true, the next onResume reloads the chart list from the database and then
     * stores false again.
     */
    public static String needRefreshKey = "echarts_android_is_need_refresh";
    public static boolean needRefreshDefault = false;
    /**
     * Every spinner selection stores true here; onResume then reapplies the stored positions of
     * all three spinners and stores false.
     */
    public static String resetSelectedKey = "echarts_android_is_need_reset_selected";
    public static boolean resetSelectedDefault = false;
    /**
     * Keys under which the last position of each spinner is stored.
     */
    public static String chartNameIndexKey = "key_chart_name_index";
    public static String chartTypeIndexKey = "key_chart_type_index";
    public static String chartItemSortIndexKey = "key_chart_item_sort_index";
    /**
     * Chart type codes double as chart-type spinner positions and as indexes into chartTypeLabels,
     * so they must stay 0 to 6 in the order the labels are filled in initViews.
     */
    public static  Integer BAR_HORIZONTAL = 0;
    public static  Integer BAR_VERTICAL = 1;
    public static  Integer LINE_HORIZONTAL = 2;
    public static  Integer LINE_VERTICAL = 3;
    public static  Integer PIE = 4;
    public static  Integer DONUT = 5;
    public static  Integer FUNNEL = 6;
    /**
     * Sort codes double as sort spinner positions and as indexes into chartItemSortLabels;
     * getChartItemsFromDb turns each one into an ORDER BY clause.
     */
    public static  Integer SORT_ID_ASC = 0;
    public static  Integer SORT_ID_DESC = 1;
    public static  Integer SORT_NAME_ASC = 2;
    public static  Integer SORT_NAME_DESC = 3;
    public static  Integer SORT_VALUE_ASC = 4;
    public static  Integer SORT_VALUE_DESC = 5;
    /**
     * Null until initViews runs, which is why the lifecycle and key handlers check it before use.
     */
    protected AgentWeb agentWeb;
    FrameLayout webContainer;
    /**
     * Set in initAgentWeb; the same instance is registered with the page and used by the load
     * methods.
     */
    private ChartInterface chartInterface;
    /**
     * Parallel to chartList: index i of the spinner names chartList.get(i).
     */
    String[] chartNames;
    /**
     * Null until the chart-name spinner reports a selection; loadChart draws nothing while it is
     * null.
     */
    Chart selectedChart;
    /**
     * Sized to hold one label per chart type code (7) and one per sort code (6).
     */
    String[] chartTypeLabels = new String[7];
    String[] chartItemSortLabels = new String[6];
    List<Chart> chartList = new ArrayList<>();
    Integer itemSort;
    Integer chartType;
    /**
     * Items of selectedChart in the current itemSort order, re-read whenever the chart or the sort
     * changes; null until the first read.
     */
    List<ChartItem> chartItems;

    /**
     * Each flag makes its spinner's first onItemSelected only record the position without
     * redrawing; every later callback redraws.
     */
    private Boolean isChartNameSpinnerInit = true;
    private Boolean isChartTypeSpinnerInit = true;
    private Boolean isChartItemSortSpinnerInit = true;

    {
        // Default to horizontal bar and id ascending until the spinners restore the stored
        // positions.
        chartType = 0;
        itemSort = 0;
    }


    /**
     * 标题栏的点击事件
     */
    private void onTitleBarClick(View view) {
        // Passed as the click callback of the title bar built in createTitleBar.
        popToBack();
    }



    @Override
    protected TitleBar createTitleBar() {
        // A title bar is added only when the flag is true, and the flag is reset at once, so it
        // applies to a single creation; returning null means no title bar.
        if (MMKVUtils.getBoolean(EChartsAndroidFragment.needTitleBarKey,EChartsAndroidFragment.needTitleBarDefault)) {
            MMKVUtils.put(EChartsAndroidFragment.needTitleBarKey, false);
            return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), this::onTitleBarClick);
        }
        return null;
    }

    /**
     * AgentWeb 创建
     *
     * @param fragment               fragment
     * @param frameLayout            容器
     * @param url                    loadUrl
     * @return AgentWeb
     */
    public static AgentWeb createAgentWeb(Fragment fragment, ViewGroup frameLayout, String url) {
        // Attaches the web view to the given container, filling it in both directions, with
        // AgentWeb's default progress indicator.
        AgentWeb.CommonBuilder commonBuilder = AgentWeb.with(fragment)
                .setAgentWebParent(frameLayout, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3);
        commonBuilder.m(new MiddlewareWebViewClient());
        commonBuilder.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);
        // The builder steps run in the order createAgentWeb, ready, then go, which loads the url
        // and returns the AgentWeb.
        AgentWeb.PreAgentWeb preAgentWeb = commonBuilder.createAgentWeb();
        preAgentWeb.ready();
        return preAgentWeb.go(url);
    }

    protected AgentWeb initAgentWeb(){
        // Loads the chart template page from the app's assets; the load methods later call its
        // loadChartView function.
        AgentWeb agentWeb = EChartsAndroidFragment.createAgentWeb(this,webContainer,"file:///android_asset/chart/src/template.html");
        // Registers a new ChartInterface under the name "Android" and keeps it in chartInterface,
        // so drawing from Java and calls from the page use the same builders.
        agentWeb.getJsInterfaceHolder().addJavaObject("Android", chartInterface = new ChartInterface());
        return agentWeb;
    }

    /**
     * Opens a new helper and a readable database on each call and filters rows by chartId. It
     * appends the ORDER BY clause for itemSort; a code outside 0 to 5 adds no ordering. It closes
     * the cursor and the database before returning, and returns an empty list when no rows match.
     */
    public List<ChartItem> getChartItemsFromDb(int chartId){
        List<ChartItem> chartItemList = new ArrayList<>();
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(), "user_record.db", null, 1);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // 这里加上 order by xxx ，按指定方式排序
        String sql = "select * from t_chart_item where d_chart_id = " + chartId;
        if(itemSort == SORT_ID_ASC){
            sql += "  order by id asc";
        }else if(itemSort == SORT_ID_DESC){
            sql += "  order by id desc";
        }else if(itemSort == SORT_NAME_ASC){
            sql += "  order by d_name asc";
        }else if(itemSort == SORT_NAME_DESC){
            sql += "  order by d_name desc";
        }else if(itemSort == SORT_VALUE_ASC){
            // Adding 0 makes SQLite compare the text column as a number, so '10' sorts after '9'
            // rather than before it as it would as text.
            sql += "  order by d_num_str+0 asc";
        }else if(itemSort == SORT_VALUE_DESC){
            sql += "  order by d_num_str+0 desc";
        }
        if(debugLog)Log.e("EChartsAndroidFragment", "getChartItemListFromDb sql():" + sql);
        @SuppressLint("Recycle") Cursor cursor = sqLiteDatabase.rawQuery(sql,null);
        while(cursor.moveToNext()){
            // Columns are looked up by name, so t_chart_item must have id, d_name and d_num_str.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String dName = cursor.getString(cursor.getColumnIndex("d_name"));
            String dNumStr = cursor.getString(cursor.getColumnIndex("d_num_str"));
            // The item keeps the chartId it was queried with rather than a value read from the
            // row.
            chartItemList.add(new ChartItem(id,chartId,dName,dNumStr));
        }
        cursor.close();
        sqLiteDatabase.close();
        return chartItemList;
    }

    /**
     * Returns every row of t_chart with the highest id first, so spinner position 0 is the newest
     * id; the local list shadows the field, and the caller assigns it.
     */
    public List<Chart> getChartsFromDb(){
        List<Chart> chartList = new ArrayList<>();
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(), "user_record.db", null, 1);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        @SuppressLint("Recycle") Cursor cursor = sqLiteDatabase.rawQuery("select * from t_chart order by id desc ",null);
        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String dName = cursor.getString(cursor.getColumnIndex("d_name"));
            String dItemUnit = cursor.getString(cursor.getColumnIndex("d_item_unit"));
            // d_time is read as a long and boxed into the Chart.
            Long dTime = cursor.getLong(cursor.getColumnIndex("d_time"));
            chartList.add(new Chart(id,dName,dItemUnit,dTime));
        }
        cursor.close();
        sqLiteDatabase.close();
        return chartList;
    }

    /**
     * Null gives an empty string; a text longer than 15 characters keeps its first 15 and gains
     * "...". For example, a 20-character name becomes 18 characters, while a 15-character name is
     * returned unchanged.
     */
    public String ellipsize(String input){
        if(input == null){
            return "";
        }
        if(input.length() > 15){
            return input.substring(0,15) + "...";
        }else{
            return input;
        }

    }

    /**
     * Reloads chartList, rebuilds the names array in the same order, rebinds the spinner, and then
     * reapplies the stored position. The chart-name listener relies on spinner positions matching
     * chartList indexes.
     */
    public void refreshChartNames(){
        chartList = getChartsFromDb();
        chartNames = new String[chartList.size()];
        for (int i =0;i < chartList.size();i++){
            chartNames[i] = chartList.get(i).getName();
        }
        WidgetUtils.initSpinnerStyle(binding.spinnerChartName,chartNames);
        restoreChartNameSelection();
    }

    public void restoreItemSortSelection(){
        // Position 0 is used when nothing has been stored.
        int chartItemSortSelectionIndex = MMKVUtils.getInt(chartItemSortIndexKey,0);
        binding.spinnerItemSort.setSelection(chartItemSortSelectionIndex);
    }

    public void restoreChartNameSelection(){
        // The stored index is clamped into the current list: a negative value selects 0 and a
        // value past the end selects the last chart. For example, a stored 5 with 3 charts selects
        // position 2.
        int chartNameSelectionIndex = MMKVUtils.getInt(chartNameIndexKey,0);
        if(chartNameSelectionIndex < 0){
            binding.spinnerChartName.setSelection(0);
        }else if(chartNameSelectionIndex >= chartList.size()){
            binding.spinnerChartName.setSelection(chartList.size() - 1);
        }else{
            binding.spinnerChartName.setSelection(chartNameSelectionIndex);
        }
    }

    public void restoreChartTypeSelection(){
        // No clamping here, because the type spinner always holds the seven fixed labels.
        int chartTypeSelectionIndex = MMKVUtils.getInt(chartTypeIndexKey,0);
        binding.spinnerChartType.setSelection(chartTypeSelectionIndex);
    }

    /**
     * Does nothing until both a chart and its items are present. It sends each chart type code to
     * one builder: the horizontal and vertical variants share a builder, and so do pie and donut,
     * with the builder reading chartType to tell them apart. A code outside 0 to 6 draws nothing.
     */
    public void loadChart(){
        if(null == selectedChart || null == chartItems){
            return;
        }
        if(BAR_HORIZONTAL == chartType || BAR_VERTICAL == chartType ){
            loadBarChart();
        }else if(LINE_HORIZONTAL == chartType || LINE_VERTICAL == chartType ){
            loadLineChart();
        }else if(PIE == chartType || DONUT == chartType){
            loadPieChart();
        }else if(FUNNEL == chartType){
            loadFunnelChart();
        }
    }

    @Override
    @NonNull
    protected FragmentEchartsAndroidBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        // The third argument false inflates without attaching, since the base class places the
        // root view.
        return FragmentEchartsAndroidBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            agentWeb.e();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Passes the pause on to the web view before the fragment itself pauses.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(debugLog)Log.e("EChartsAndroidFragment","onResume()");

        // The list is refreshed before positions are restored, so restoreChartNameSelection clamps
        // against the new list.
        boolean isNeedRefresh = MMKVUtils.getBoolean(needRefreshKey,needRefreshDefault);
        if(debugLog)Log.e("EChartsAndroidFragment","onResume() isNeedRefresh:" + isNeedRefresh);
        if(isNeedRefresh){
            refreshChartNames();
            MMKVUtils.put(needRefreshKey,false);
        }

        boolean isNeedResetSelected = MMKVUtils.getBoolean(resetSelectedKey,resetSelectedDefault);
        if(debugLog)Log.e("EChartsAndroidFragment","onResume() isNeedResetSelected:" + isNeedResetSelected);
        // Because every spinner selection stores true under this key, a resume that follows any
        // selection reapplies all three stored positions.
        if(isNeedResetSelected){
            restoreChartNameSelection();
            restoreChartTypeSelection();
            restoreItemSortSelection();
            MMKVUtils.put(resetSelectedKey,false);
        }

        // The web view resumes only after the spinner state is settled.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void initListeners() {
        // Stores the position, raises the reset flag and takes the chart at the same index of
        // chartList. After the first callback, each selection reads the chart's items and redraws.
        binding.spinnerChartName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(debugLog)Log.e("EChartsAndroidFragment","spinnerChartname onItemSelected(): " + position);
                if(debugLog)Log.e("EChartsAndroidFragment","spinnerChartname onItemSelected() isChartNameSpinnerInitCall: " + isChartNameSpinnerInit);
                MMKVUtils.put(chartNameIndexKey,position);
                MMKVUtils.put(resetSelectedKey,true);
                selectedChart = chartList.get(position);
                // The first callback neither reads items nor draws; chartItems is filled by the
                // sort listener, which reads items whenever a chart is selected, or by a later
                // selection here.
                if(isChartNameSpinnerInit){
                    isChartNameSpinnerInit = false;
                }else{
                    chartItems = getChartItemsFromDb(selectedChart.getId());
                    loadChart();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The position is itself the chart type code. No database read is needed, because every
        // builder reshapes the same chartItems.
        binding.spinnerChartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(debugLog)Log.e("EChartsAndroidFragment","spinnerCharttype onItemSelected(): " + position);
                if(debugLog)Log.e("EChartsAndroidFragment","spinnerCharttype onItemSelected() isChartTypeSpinnerInitCall: " + isChartTypeSpinnerInit);
                MMKVUtils.put(chartTypeIndexKey,position);
                MMKVUtils.put(resetSelectedKey,true);
                chartType = position;
                if(isChartTypeSpinnerInit){
                    isChartTypeSpinnerInit = false;
                }else{
                    loadChart();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The sort listener re-reads items in the new order before deciding whether to draw, so
        // even its first callback fills chartItems when a chart is selected.
        binding.spinnerItemSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(debugLog)Log.e("EChartsAndroidFragment","spinnerItemsort onItemSelected(): " + position);
                if(debugLog)Log.e("EChartsAndroidFragment","spinnerItemsort onItemSelected() isChartItemSortSpinnerInitCall: " + isChartItemSortSpinnerInit);
                MMKVUtils.put(chartItemSortIndexKey,position);
                MMKVUtils.put(resetSelectedKey,true);
                itemSort = position;
                // With no charts stored nothing is selected, so there are no items to read.
                if(selectedChart != null){
                    chartItems = getChartItemsFromDb(selectedChart.getId());
                }
                if(isChartItemSortSpinnerInit){
                    isChartItemSortSpinnerInit = false;
                }else{
                    loadChart();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs onResume directly whenever the fragment becomes visible, so the refresh and reset flags
     * are checked at that point too.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // 判断Fragment是否可见
        if (menuVisible) {
            // 可见时加载数据
            onResume();
        }
        // 最后别忘了继续调用Fragment setMenuVisibility()
        super.setMenuVisibility(menuVisible);
    }

    @Override
    protected void initViews() {
        // The container must be assigned before initAgentWeb uses it, and the chart names are
        // loaded before the type and sort spinners are set up.
        webContainer = binding.chartContainer;
        agentWeb = initAgentWeb();
        refreshChartNames();
        // Each label is stored at its own code's index, so a spinner position equals the chart
        // type code.
        chartTypeLabels[BAR_HORIZONTAL] = "柱状图（横向）";
        chartTypeLabels[BAR_VERTICAL] = "柱状图（纵向）";
        chartTypeLabels[LINE_HORIZONTAL] = "折线图（横向）";
        chartTypeLabels[LINE_VERTICAL] = "折线图（纵向）";
        chartTypeLabels[PIE] = "饼图";
        chartTypeLabels[DONUT] = "环形图";
        chartTypeLabels[FUNNEL] = "漏斗图";
        WidgetUtils.initSpinnerStyle(binding.spinnerChartType,chartTypeLabels);
        restoreChartTypeSelection();

        // Sort labels follow the same rule: the position selected in the spinner is the sort code.
        chartItemSortLabels[SORT_ID_ASC] = "按项目编号升序";
        chartItemSortLabels[SORT_ID_DESC] = "按项目编号降序";
        chartItemSortLabels[SORT_NAME_ASC] = "按项目名称升序";
        chartItemSortLabels[SORT_NAME_DESC] = "按项目名称降序";
        chartItemSortLabels[SORT_VALUE_ASC] = "按项目数值升序";
        chartItemSortLabels[SORT_VALUE_DESC] = "按项目数值降序";
        WidgetUtils.initSpinnerStyle(binding.spinnerItemSort,chartItemSortLabels);
        restoreItemSortSelection();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false while there is no web view; otherwise it returns whatever AgentWeb's
        // handleKeyEvent reports.
        return agentWeb != null && agentWeb.handleKeyEvent(keyCode, event);
    }

    private void loadFunnelChart() {
        // Each load method calls the page's loadChartView with "chart" as the first argument and
        // the JSON option as the second.
        agentWeb.getJsAccessEntrace().quickCallJs("loadChartView","chart",chartInterface.makeFunnelChartOptions());
    }

    private void loadPieChart() {
        agentWeb.getJsAccessEntrace().quickCallJs("loadChartView","chart",chartInterface.makePieChartOptions());
    }
    private void loadBarChart() {
        agentWeb.getJsAccessEntrace().quickCallJs("loadChartView","chart",chartInterface.makeBarChartOptions());
    }

    private void loadLineChart() {
        agentWeb.getJsAccessEntrace().quickCallJs("loadChartView","chart",chartInterface.makeLineChartOptions());
    }

    public class ChartInterface {
        public ChartInterface() {
        }

        @JavascriptInterface
        public String makeChartOptions() {
            // Uses the same type dispatch as loadChart, but returns an empty string for an unknown
            // type instead of drawing nothing.
            if(BAR_VERTICAL == chartType || BAR_HORIZONTAL == chartType ){
                return makeBarChartOptions();
            }else if(LINE_VERTICAL == chartType || LINE_HORIZONTAL == chartType ){
                return makeLineChartOptions();
            }else if(PIE == chartType || DONUT == chartType){
                return makePieChartOptions();
            }else if(FUNNEL == chartType){
                return makeFunnelChartOptions();
            }
            return "";
        }


        /**
         * The bar chart option has a grid with fixed margins, a centred title from the chart name
         * and unit, a category axis of item names and one bar series of values. Both loops walk
         * chartItems in the same order, so names and values pair by index.
         */
        @JavascriptInterface
        public String makeBarChartOptions(){
            // 通过GsonOption来构造其它class，然后由GsonOption来统一生成json格式。
            GsonOption option = new GsonOption();

            // 是否显示提示框组件，包括提示框浮层和 axisPointer。
            option.tooltip().show(true);
            // 是否启用拖拽重计算特性，默认关闭
            option.calculable(true);
            // 可内置有 4 个特性：dataView、restore、dataZoom、magicType
            option.toolbox().show(true).feature(Tool.dataView, Tool.restore);
            // 直角坐标系内绘图网格
            Grid grid = new Grid();
            //直方图横向布局时需要额外调节左侧宽度
            if(BAR_HORIZONTAL == chartType){
                // Vertical bars put the category names on the left axis, so they get a 20% left
                // margin; horizontal bars use 15%.
                grid.x("15%");
            }else{
                grid.x("20%");
            }
            grid.y("15%");
            grid.x2("5%");
            grid.y2("5%");


            option.setGrid(grid);
            // 标题，每个图表最多仅有一个标题控件
            Title title = new Title();
            title.setText(ellipsize(selectedChart.getName()));
            // The prefix counts toward the 15-character limit, so with the five-character prefix a
            // unit longer than 10 characters is cut and followed by "...".
            title.setSubtext(ellipsize("数值单位：" + selectedChart.getItemUnit()));
            title.setX(X.center);
            title.setPadding(10);
            option.setTitle(title);


            // 直角坐标系中的横纵坐标
            Axis<CategoryAxis> categoryAxis = new CategoryAxis();
            for(ChartItem item:chartItems){
                categoryAxis.data(item.getName());
            }
            // 坐标轴（axis）类型
            if(BAR_HORIZONTAL == chartType){
                // Horizontal puts the categories on the x-axis and the values on the y-axis;
                // vertical swaps the two.
                option.xAxis(categoryAxis);
                option.yAxis(new ValueAxis());
            }else{
                option.xAxis(new ValueAxis());
                option.yAxis(categoryAxis);
            }

            Bar bar = new Bar();
            for(ChartItem item:chartItems){
                bar.data(item.getValue());
            }
            option.series(bar);
            if(debugLog)Log.e("EChartsAndroidFragment","makeBarChartOptions():" + option.toString());
            return option.toString();
        }


        /**
         * Uses the same grid, title and axis layout as the bar builder. It differs in an
         * axis-triggered tooltip showing "{b} : {c}" and a smoothed line series.
         */
        @JavascriptInterface
        public String makeLineChartOptions(){
            // 通过GsonOption来构造其它class，然后由GsonOption来统一生成json格式。
            GsonOption option = new GsonOption();
            // tooltip
            option.tooltip().trigger(Trigger.axis).formatter("{b} : {c}");
            // 是否启用拖拽重计算特性，默认关闭
            option.calculable(true);
            // 可内置有 4 个特性：dataView、restore、dataZoom、magicType
            option.toolbox().show(true).feature(Tool.dataView, Tool.restore);
            // 直角坐标系内绘图网格
            Grid grid = new Grid();
            //折线图横向布局时需要额外调节左侧宽度
            if(LINE_HORIZONTAL == chartType){
                grid.x("15%");
            }else{
                grid.x("20%");
            }
            grid.y("15%");
            grid.x2("5%");
            grid.y2("5%");


            option.setGrid(grid);
            // 标题，每个图表最多仅有一个标题控件
            Title title = new Title();
            title.setText(ellipsize(selectedChart.getName()));
            title.setSubtext(ellipsize("数值单位：" + selectedChart.getItemUnit()));
            title.setX(X.center);
            title.setPadding(10);
            option.setTitle(title);

            // 直角坐标系中的横纵坐标
            Axis<CategoryAxis> categoryAxis = new CategoryAxis();
            for(ChartItem item:chartItems){
                categoryAxis.data(item.getName());
            }
            // 坐标轴（axis）类型
            if(LINE_HORIZONTAL == chartType){
                option.xAxis(categoryAxis);
                option.yAxis(new ValueAxis());
            }else{
                option.xAxis(new ValueAxis());
                option.yAxis(categoryAxis);
            }

            // series
            Line line = new Line();
            // 是否光滑曲线，默认为 false
            line.smooth(true);
            // 折线图系列中的数据内容数组
            for(ChartItem item:chartItems){
                line.data(item.getValue());
            }
            // series对象为可变参数，上面的设置都完毕后，最后将数据设置到option对象中。
            // 设置后至此这个option对象就构造完毕。
            option.series(line);
            // 特别注意必须要调用toString才能生成json文本。
            if(debugLog)Log.e("EChartsAndroidFragment","makeLineChartOptions():" + option.toString());
            return option.toString();
        }


        /**
         * The pie option has an item-triggered tooltip showing name, value and percentage. Its
         * legend sits at the bottom with every item listed and selected, and each slice is a
         * name/value PieData.
         */
        @JavascriptInterface
        public String makePieChartOptions() {
            // 通过GsonOption来构造其它class，然后由GsonOption来统一生成json格式。
            GsonOption option = new GsonOption();
            // tooltip
            option.tooltip().trigger(Trigger.item).formatter("{b} : {c} ({d}%)");
            // 是否启用拖拽重计算特性，默认关闭
            option.calculable(true);
            // 可内置有 4 个特性：dataView、restore、dataZoom、magicType
            option.toolbox().show(true).feature(Tool.dataView, Tool.restore);
            // 标题，每个图表最多仅有一个标题控件
            Title title = new Title();
            title.setText(ellipsize(selectedChart.getName()));
            title.setSubtext(ellipsize("数值单位：" + selectedChart.getItemUnit()));
            title.setX(X.center);
            title.setPadding(10);
            option.setTitle(title);

            // 图例
            Legend legend = new Legend();
            legend.setY(Y.bottom);
            legend.setPadding(1);
            for(ChartItem item:chartItems){
                legend.data(item.getName());
                legend.selected(item.getName(),true);
            }
            option.setLegend(legend);

            // series
            Pie pie = new Pie();
            for(ChartItem item:chartItems){
                pie.data(new PieData(item.getName(), item.getValue()));
            }
            // The pie is centred at 45% height, which leaves the bottom of the area to the legend.
            pie.center("50%", "45%");
            // PIE gets one 50% radius for a filled disc; DONUT gets inner 25% and outer 50%,
            // leaving a hole of half the outer radius.
            if(PIE == chartType){
                pie.radius("50%");
            }else{
                pie.radius("25%", "50%");
            }

            // series对象为可变参数，上面的设置都完毕后，最后将数据设置到option对象中。
            // 设置后至此这个option对象就构造完毕。
            option.series(pie);
            // 特别注意必须要调用toString才能生成json文本。
            if(debugLog)Log.e("EChartsAndroidFragment","makePieChartOptions():" + option.toString());
            return option.toString();
        }

        /**
         * Reuses the pie's title and bottom legend and feeds the funnel name/value PieData pairs.
         * It also collects the values to set the funnel's maximum.
         */
        @JavascriptInterface
        public String makeFunnelChartOptions() {
            // 通过GsonOption来构造其它class，然后由GsonOption来统一生成json格式。
            GsonOption option = new GsonOption();
            // tooltip
            option.tooltip().show(true);
            // 是否启用拖拽重计算特性，默认关闭
            option.calculable(true);
            // 可内置有 4 个特性：dataView、restore、dataZoom、magicType
            option.toolbox().show(true).feature(Tool.dataView, Tool.restore);
            // 标题，每个图表最多仅有一个标题控件
            Title title = new Title();
            title.setText(ellipsize(selectedChart.getName()));
            title.setSubtext(ellipsize("数值单位：" + selectedChart.getItemUnit()));
            title.setX(X.center);
            title.setPadding(10);
            option.setTitle(title);

            // 图例
            Legend legend = new Legend();
            legend.setY(Y.bottom);
            legend.setPadding(1);
            for(ChartItem item:chartItems){
                legend.data(item.getName());
                legend.selected(item.getName(),true);
            }
            option.setLegend(legend);

            // series
            Funnel funnel = new Funnel();
            List<Double> data = new ArrayList<>();
            for(ChartItem item:chartItems){
                funnel.data(new PieData(item.getName(), item.getValue()));
                // This list is used only to find the largest value for setMax.
                data.add(item.getValue());
            }
            // The funnel scale tops out just above the largest value: the maximum is truncated to
            // int and 1 is added. For example, values 3.0, 7.8 and 5.0 give a max of 8, and 12.0
            // gives 13. A chart with no items keeps ECharts' default scale.
            if(!data.isEmpty()){
                funnel.setMax(Collections.max(data).intValue() + 1);
            }

            // The funnel takes 60% of the chart width.
            funnel.width("60%");

            // series对象为可变参数，上面的设置都完毕后，最后将数据设置到option对象中。
            // 设置后至此这个option对象就构造完毕。
            option.series(funnel);
            // 特别注意必须要调用toString才能生成json文本。
            if(debugLog)Log.e("EChartsAndroidFragment","makeFunnelChartOptions():" + option.toString());
            // Returns the option as JSON text for loadFunnelChart, or for the page when it calls
            // this method through the "Android" object.
            return option.toString();
        }

    }

}
