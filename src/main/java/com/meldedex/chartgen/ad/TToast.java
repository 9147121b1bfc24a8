/*
 * Empty final class that declares no members and holds no behavior.
 */
package com.meldedex.chartgen.ad;

public final class TToast {
}
