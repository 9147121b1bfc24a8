package com.meldedex.chartgen;

public final class BuildConfig {
}
