/*
 * Keeps whether the user agreed to the privacy policy as one boolean under key_privacy_agreed in
 * MMKVUtils; it reads false until set.
 */
package com.meldedex.chartgen.utils;

/**
 * 应用设置
 */
public final class SettingUtils {
    private static final String KEY_PRIVACY_AGREED = "key_privacy_agreed";

    private SettingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否已同意隐私政策
     */
    public static boolean isPrivacyAgreed() {
        return MMKVUtils.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(boolean isAgreed) {
        MMKVUtils.put(KEY_PRIVACY_AGREED, isAgreed);
    }
}
