/*
 * Immutable chart item tied to its chart by chartId. Its value is kept as text and parsed again on
 * each getValue call.
 */
package com.meldedex.chartgen.model;

/**
 * 图表项目：t_chart_item 的一行，数值以文本保存
 */
public class ChartItem {
    private final int id;
    private final int chartId;
    private final String name;
    private final String numStr;

    public ChartItem(int id, int chartId, String name, String numStr) {
        this.id = id;
        this.chartId = chartId;
        this.name = name;
        this.numStr = numStr;
    }

    public String getName() {
        return name;
    }

    public Double getValue() {
        // Parses the stored text, so "10.5" gives 10.5, and text that is not a number throws
        // NumberFormatException.
        return Double.valueOf(numStr);
    }
}
