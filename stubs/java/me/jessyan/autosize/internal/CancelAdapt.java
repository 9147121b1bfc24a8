// Stand-in for AndroidAutoSize (not served by any reachable registry): the marker of an activity that is not adapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
