/*
 * Offers one-call static helpers for the XToast message variants, each built with XUI.c() as its
 * context and shown at once. The helpers are annotated @MainThread and should be called from the
 * UI thread. A static initializer applies XToast.Config once, the first time the class is used,
 * before any toast is shown.
 */
package com.meldedex.chartgen.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * @description: 基于 XToast 进行封装的 Toast 工具类
 */
public final class XToastUtils {
    /**
     * 初始化Toast
     */
    static {
        // A static block runs once, when the class is first initialized. That happens on the first
        // helper call, so the settings apply before any toast is built.
        XToast.Config config = XToast.Config.j();
        config.k(200);
        config.i(false);
    }

    /**
     * 工具类的构造方法
     */
    private XToastUtils() {
        // Throwing blocks instantiation, so the class is used only through its static helpers.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 普通的Toast，即toast(String s)
     * @param msg
     */
    @MainThread
    public static void showNormal(@NonNull CharSequence msg) {
        // The context comes from XUI.c() instead of a parameter, so callers need no Context of
        // their own.
        XToast.b(XUI.c(), msg).show();
    }

    /**
     * 异常的Toast，在捕获异常时调用
     * @param e
     */
    @MainThread
    public static void showThrowable(@NonNull Throwable e) {
        // Only e.getMessage() is shown, not the type or the stack trace. It is null for a
        // throwable created without a message.
        XToast.b(XUI.c(), e.getMessage()).show();
    }

    /**
     * 警告的Toast，一般在需要用户注意时调用
     * @param msg
     */
    @MainThread
    public static void showWarning(@NonNull CharSequence msg) {
        XToast.d(XUI.c(), msg).show();
    }

    /**
     * 成功的Toast，在成功操作后调用
     * @param msg
     */
    @MainThread
    public static void showSuccess(@NonNull CharSequence msg) {
        XToast.h(XUI.c(), msg).show();
    }

    /**
     * 错误的Toast
     * @param msg
     */
    @MainThread
    public static void showError(@NonNull CharSequence msg) {
        XToast.f(XUI.c(), msg).show();
    }

    /**
     * 信息的Toast
     * @param msg
     */
    @MainThread
    public static void showInfo(@NonNull CharSequence msg) {
        XToast.j(XUI.c(), msg).show();
    }
}
