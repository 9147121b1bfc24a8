/*
 * View binding for the chart screen layout. inflate loads the layout and optionally attaches it to
 * the parent. It then wraps the root LinearLayout, looking up the chart container and the spinners
 * for chart name, chart type and item sort once by id.
 */
package com.meldedex.chartgen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldedex.chartgen.R;

/**
 * res/layout/fragment_echarts_android.xml 的视图绑定
 */
public final class FragmentEchartsAndroidBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout chartContainer;
    @NonNull
    public final Spinner spinnerChartName;
    @NonNull
    public final Spinner spinnerChartType;
    @NonNull
    public final Spinner spinnerItemSort;

    private FragmentEchartsAndroidBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id missing from the layout, even though these fields
        // are marked @NonNull.
        chartContainer = rootView.findViewById(R.id.chartContainer);
        spinnerChartName = rootView.findViewById(R.id.spinnerChartName);
        spinnerChartType = rootView.findViewById(R.id.spinnerChartType);
        spinnerItemSort = rootView.findViewById(R.id.spinnerItemSort);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEchartsAndroidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root get layout params from the
        // parent; attaching is a separate step below.
        View root = inflater.inflate(R.layout.fragment_echarts_android, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new FragmentEchartsAndroidBinding((LinearLayout) root);
    }
}
