/*
 * The main screen's host activity: after the base setup it opens the chart fragment page through
 * XPage and passes the launching intent's extras on as the page arguments.
 */
package com.meldedex.chartgen.activity;

import android.os.Bundle;

import com.meldedex.chartgen.core.BaseActivity;
import com.meldedex.chartgen.fragment.chart.EChartsAndroidFragment;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(EChartsAndroidFragment.class, getIntent().getExtras());
    }
}
