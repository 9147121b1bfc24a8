/*
 * Immutable row of the chart table holding id, name, the unit of its item values and a time.
 * Getters exist for every field except time.
 */
package com.meldedex.chartgen.model;

/**
 * 图表：t_chart 的一行
 */
public class Chart {
    private final int id;
    private final String name;
    private final String itemUnit;
    /**
     * A boxed Long, so it may be null.
     */
    private final Long time;

    public Chart(int id, String name, String itemUnit, Long time) {
        this.id = id;
        this.name = name;
        this.itemUnit = itemUnit;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItemUnit() {
        return itemUnit;
    }
}
