/*
 * Builds the app's consent and minor-protection UI: a privacy notice and a guardian notice with
 * tappable links, an age dialog, a guardian dialog, a six-digit parent keypad dialog, and the
 * agree/decline privacy flow. Every link span calls openWebPage, which starts AgentWebActivity
 * with the URL as an extra. The age and privacy buttons record the user's choice through
 * MMKVUtils.put before anything else runs. Each then forwards to the caller's
 * SingleButtonCallback, or dismisses the dialog itself when none is given. Declining privacy
 * chains further dialogs that can reopen the first one, switch to base mode, or exit the app.
 */
package com.meldedex.chartgen.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldedex.chartgen.R;
import com.meldedex.chartgen.activity.MainActivity;
import com.meldedex.chartgen.core.webview.AgentWebActivity;
import com.meldedex.chartgen.fragment.other.ServiceProtocolFragment;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.utils.ColorUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog.SingleButtonCallback;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * @description: 通用工具类
 */
public final class Utils {
    /**
     * 工具类的构造方法
     */
    private Utils() {
        // Throwing here means even reflective construction fails, so the class is only ever used
        // through its static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 生成可点击的Span，点击后打开对应网页
     *
     * @param context
     * @param url
     * @return
     */
    private static SpannableString makeChildPrivacyLink(final Context context, final String url) {
        // The span below is sized from this text, so the whole label, from its first to its last
        // character, is clickable.
        String text = ResUtils.l(R.string.lab_etyszc);
        SpannableString spannableString = new SpannableString(text);
        // SPAN_INCLUSIVE_EXCLUSIVE leaves the end boundary exclusive, so text appended after the
        // link by a builder does not become clickable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The anonymous span keeps both context and url, so they live as long as the text
                // holding the span.
                openWebPage(context, url);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The returned span is appended at the end of buildMinorNotice's text, which is why
        // nothing after it needs to stay outside the link.
        return spannableString;
    }

    /**
     * 生成隐私协议和用户协议的Span
     *
     * @param context
     * @return
     */
    private static SpannableStringBuilder buildPrivacyNotice(final Context context) {
        // The notice is the app-name greeting, an explanatory paragraph, then two links joined by
        // " 及 ". The exclusive end flag on the first link keeps that joining text from being
        // tappable.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("    欢迎来到《").append(ResUtils.l(R.string.app_name)).append("》").append("。\n")
                .append("    为了更好地保护您的权益，我们将通过《隐私政策》和《用户协议》向您说明我们会如何收集、存储、保护您的信息，并说明您享有的权利。").append("\n").append("    点此查看：")
                .append(makePrivacyPolicyLink(context, ResUtils.l(R.string.url_yszc))).append(" 及 ").append(makeUserAgreementLink(context, ResUtils.l(R.string.url_yhxy)));
        // The links only react to taps once the receiving TextView has a LinkMovementMethod, which
        // showPrivacyDialog sets after applying this text.
        return spannableStringBuilder;
    }

    /**
     * 生成可点击的SpannableString，点击后会出现隐私协议
     *
     * @param context
     * @param url
     * @return
     */
    private static SpannableString makePrivacyPolicyLink(final Context context, final String url) {
        // Same shape as makeChildPrivacyLink; only the label resource differs.
        String text = ResUtils.l(R.string.lab_yszc);
        // The label comes from lab_yszc and the URL comes from the caller; here that is url_yszc,
        // supplied by buildPrivacyNotice.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, url);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span covers the whole label, so tapping any character of it opens the URL.
        return spannableString;
    }

    /**
     * 生成可点击的SpannableString，点击后会出现用户协议
     *
     * @param context
     * @param url
     * @return
     */
    private static SpannableString makeUserAgreementLink(final Context context, final String url) {
        // Unlike the privacy link, the label here comes from lab_yhxy, and buildPrivacyNotice
        // passes url_yhxy.
        String text = ResUtils.l(R.string.lab_yhxy);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Every link in this class goes through openWebPage, so changing how pages open
                // only needs a change there.
                openWebPage(context, url);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 打开网页
     *
     * @param context
     * @param url
     */
    public static void openWebPage(Context context, String url) {
        // The intent is explicit, so AgentWebActivity is started directly with no intent
        // resolution.
        Intent intent = new Intent(context, AgentWebActivity.class);
        // The key is a plain string literal, so the side that reads the URL needs this exact key.
        intent.putExtra("com.xuexiang.xuidemo.base.webview.key_url", url);
        // No flags are added. Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
        // from a context that is not an Activity, so callers should pass an Activity.
        context.startActivity(intent);
    }

    /**
     * 打开协议详情页面
     */
    public static void openProtocolPage(XPageFragment xPageFragment, boolean isImplicit, boolean isImmersive) {
        // isImplicit true picks title_privacy_protocol and false picks title_user_protocol. The
        // title and the immersive flag travel to ServiceProtocolFragment under the string keys
        // key_protocol_title and key_is_immersive, and the page is opened from xPageFragment.
        PageOption.u(ServiceProtocolFragment.class)
                .q("key_protocol_title", ResUtils.l(isImplicit ? R.string.title_privacy_protocol : R.string.title_user_protocol))
                .j("key_is_immersive", isImmersive)
                .i(xPageFragment);
    }

    /**
     * 判断颜色是否是深色，形参为Color类型的颜色，如Color.RED等
     *
     * @param color
     * @return
     */
    public static boolean isDarkColor(@ColorInt int color) {
        // The result comes straight from ColorUtils.b with the fixed 0.382 argument. This method
        // adds no logic of its own.
        return ColorUtils.b(color, 0.382);
    }

    /**
     * 青少年模式弹窗
     */
    public static void showMinorProtectionDialog(Context context, SingleButtonCallback singleButtonCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.s("青少年守护");
        // The message is a format string whose %s is filled with the app_name resource.
        builder.f(String.format("    %s重视未成年人的信息保护，请确认您的年龄，以便平台基于个人信息保护政策加密存储和保护未成年人信息。", ResUtils.l(R.string.app_name)));
        builder.t(GravityEnum.CENTER);
        builder.c(GravityEnum.CENTER);
        builder.p("已满14岁");
        builder.l("未满14岁");
        // This handler stores is_over_14 as true, and the one below stores false. Both write
        // before forwarding, so the callback can already read the stored answer.
        builder.n(new SingleButtonCallback() {
            @Override
            public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                MMKVUtils.put("is_over_14", true);
                if (singleButtonCallback != null) {
                    // When a callback is given, dismissing is left to it. It gets the
                    // DialogAction, so one callback can tell the two buttons apart.
                    singleButtonCallback.a(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.m(new SingleButtonCallback() {
            @Override
            public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Storing false here still overwrites any earlier true, so the flag always
                // reflects the latest answer.
                MMKVUtils.put("is_over_14", false);
                if (singleButtonCallback != null) {
                    singleButtonCallback.a(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.d(false);
        builder.q();
    }

    /**
     * 征求监护人意见弹窗
     */
    public static void showGuardianOpinionDialog(Context context, SingleButtonCallback singleButtonCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.s("征求监护人意见");
        // Unlike the age dialog, this content is a spannable with a child-privacy link, built by
        // buildMinorNotice.
        builder.f(buildMinorNotice(context));
        builder.t(GravityEnum.CENTER);
        builder.c(GravityEnum.CENTER);
        builder.p("监护人已同意");
        builder.l("退出应用");
        // Neither handler in this dialog stores anything. They forward or dismiss only, so the
        // caller must tell consent from exit by the DialogAction it receives.
        builder.n(new SingleButtonCallback() {
            @Override
            public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (singleButtonCallback != null) {
                    singleButtonCallback.a(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.m(new SingleButtonCallback() {
            @Override
            public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The code does not exit here itself. Any exit on this path rests with the
                // caller's callback.
                if (singleButtonCallback != null) {
                    singleButtonCallback.a(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.d(false);
        builder.q();
    }

    /**
     * 生成青少年模式监护人意见Span，传递给征求监护人意见对话框
     *
     * @param context
     * @return
     */
    private static SpannableStringBuilder buildMinorNotice(final Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The child-privacy link is the final piece of this text, with only the prompt before it.
        spannableStringBuilder.append("    由于您未满14岁，请确保获取监护人同意后，再使用App内功能。")
                .append("\n").append("    详情请查看： ").append(makeChildPrivacyLink(context, ResUtils.l(R.string.url_etyszc)));
        return spannableStringBuilder;
    }

    /**
     * 显示家长代输验证弹窗
     *
     * @param context
     * @param singleButtonCallback
     * @return
     */
    public static Dialog showParentVerifyDialog(Context context, SingleButtonCallback singleButtonCallback) {
        // 加载自定义布局
        View view_Root = LayoutInflater.from(context).inflate(R.layout.pv_dialog_parent_verify, null);
        // 输入框
        TextView[] textViews = new TextView[]{
                view_Root.findViewById(R.id.tvCode1),
                view_Root.findViewById(R.id.tvCode2),
                view_Root.findViewById(R.id.tvCode3),
                view_Root.findViewById(R.id.tvCode4),
                view_Root.findViewById(R.id.tvCode5),
                view_Root.findViewById(R.id.tvCode6)
        };
        // 已输入的验证码
        StringBuilder stringBuilder = new StringBuilder();
        // 关闭按钮
        Button button_Close = view_Root.findViewById(R.id.btnCancel);

        // A one-element array lets the lambdas below, which may only capture effectively final
        // locals, read a dialog that is created after they are registered. Until then it is null,
        // hence the null checks.
        MaterialDialog[] dialog = new MaterialDialog[1];
        // Clear 按钮
        view_Root.findViewById(R.id.ivClear).setOnClickListener(v -> {
            // Clearing drops all entered digits, so the next press fills the first box again.
            stringBuilder.setLength(0); // 清空StringBuilder
            for (TextView textView : textViews) textView.setText(""); // 刷新View中展示的文本
        });
        // Number 按钮组
        Button[] buttons = new Button[10];
        buttons[0] = view_Root.findViewById(R.id.btnNum0);
        buttons[1] = view_Root.findViewById(R.id.btnNum1);
        buttons[2] = view_Root.findViewById(R.id.btnNum2);
        buttons[3] = view_Root.findViewById(R.id.btnNum3);
        buttons[4] = view_Root.findViewById(R.id.btnNum4);
        buttons[5] = view_Root.findViewById(R.id.btnNum5);
        buttons[6] = view_Root.findViewById(R.id.btnNum6);
        buttons[7] = view_Root.findViewById(R.id.btnNum7);
        buttons[8] = view_Root.findViewById(R.id.btnNum8);
        buttons[9] = view_Root.findViewById(R.id.btnNum9);
        // 为 Number 按钮组添加事件监听器
        for (int i = 0; i < 10; i++) {
            // Copying the loop index gives each listener its own digit. The lambda cannot capture
            // the changing i.
            final int digit = i;
            buttons[i].setOnClickListener(v -> {
                // Once six digits are in, further presses are ignored. A sixth digit always ends
                // in either dismissal or a reset, so in practice this guard stops input only in
                // between.
                if (stringBuilder.length() < 6) { // 只允许输入 6 位数字
                    stringBuilder.append(digit);
                    // The boxes are refreshed before the check, so the sixth digit is visible
                    // while the result is handled.
                    refreshCodeViews(textViews, stringBuilder);
                    if (stringBuilder.length() == 6) {
                        // 一旦输入了 6 位数字，则校验是否输入正确
                        if (isValidVerifyCode(stringBuilder.toString())) {
                            // On a correct code the callback receives POSITIVE, and this code then
                            // dismisses the dialog itself, unlike the other dialogs here.
                            if (singleButtonCallback != null && dialog[0] != null) {
                                singleButtonCallback.a(dialog[0], DialogAction.POSITIVE);
                            }
                            if (dialog[0] != null) {
                                dialog[0].dismiss();
                            }
                        } else {
                            // On a wrong code, for example 123456 whose digit sum is 21, the error
                            // is shown and the input is reset so the user starts over.
                            showVerifyCodeError(view_Root, context);
                            stringBuilder.setLength(0);
                            refreshCodeViews(textViews, stringBuilder);
                        }
                    }
                }
            });
        }
        // 生成 MaterialDialog 对象
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.g(view_Root, false);
        dialogBuilder.d(false);
        // The dialog is assigned only after all key listeners exist. They read dialog[0] at click
        // time, so by the first press they see it.
        dialog[0] = dialogBuilder.b();
        // 取消按钮点击事件
        button_Close.setOnClickListener(v -> {
            // Closing sends NEGATIVE to the callback and then always dismisses, whether or not a
            // callback was given.
            if (singleButtonCallback != null && dialog[0] != null) {
                singleButtonCallback.a(dialog[0], DialogAction.NEGATIVE);
            }
            if (dialog[0] != null) {
                dialog[0].dismiss();
            }
        });
        // 显示 MaterialDialog
        dialog[0].show();

        // The dialog is returned so the caller can hold it or dismiss it later.
        return dialog[0];
    }

    /**
     * 展示验证码错误
     *
     * @param view_Root
     */
    private static void showVerifyCodeError(View view_Root, Context context) {
        // Keeps the hint text in the view's tag on the first error, so it can be put back after
        // the error even when a second error comes before the first restore.
        TextView textView = view_Root.findViewById(R.id.tvHint2);
        // The tag is set only while it is null, so later errors never capture the red error text
        // as the hint.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText().toString());
        }
        String originText = (String) textView.getTag();
        textView.setText("验证码错误！");
        textView.setTextColor(context.getResources().getColor(R.color.xui_config_color_red));
        // Posting to the main looper keeps the restore on the UI thread. It runs 2000 ms after the
        // error.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText(originText);
                // The restore always uses gray_3, whatever color the hint had before the first
                // error.
                textView.setTextColor(context.getResources().getColor(R.color.xui_config_color_gray_3));
            }
        }, 2000);
    }

    /**
     * 刷新 textViews 显示
     *
     * @param textViews
     * @param stringBuilder
     */
    private static void refreshCodeViews(TextView[] textViews, StringBuilder stringBuilder) {
        // Boxes past the entered length are blanked, so this one method serves typing, clearing
        // and reset. With "47" entered, box 1 shows 4, box 2 shows 7 and boxes 3 to 6 are empty.
        for (int i = 0; i < textViews.length; i++) {
            if (i < stringBuilder.length()) {
                textViews[i].setText(String.valueOf(stringBuilder.charAt(i)));
            } else {
                textViews[i].setText("");
            }
        }
    }

    /**
     * 验证输入的数字序列是否正确
     * @param code
     * @return
     */
    private static boolean isValidVerifyCode(String code) {
        // 前端校验：输入须为 6 位数字，且各位数字之和等于预定值时认为正确
        int length_FE = 6, target_FE = 31;
        boolean flag = true;

        // A null code or one that is not exactly six characters fails before any digit is read.
        if (code == null || code.length() != length_FE) {
            flag = false; // 长度不正确
        } else {
            int sum = 0;
            for (int i = 0; i < code.length(); i++) {
                char c = code.charAt(i);
                // Only ASCII 0 to 9 pass this check. getNumericValue alone would also give values
                // for other scripts' digits and for letters.
                if (c < '0' || c > '9') { // 检查是否只有0-9的数字字符
                    return false;
                }
                sum += Character.getNumericValue(c);
            }
            // For example, "994441" sums to 9+9+4+4+4+1 = 31 and passes, "123456" sums to 21 and
            // fails, and "12345a" already failed at 'a'.
            flag = (sum == target_FE);
        }

        return flag;
    }

    /**
     * 隐私协议弹窗 ### 使用 MaterialDialog 的自定义组件，而不是使用 Android 默认的 AlertDialog
     *
     * @param context
     * @param singleButtonCallback
     * @param isRunInMainActivity  为 true 时，选择进入基础模式后启动主界面
     * @return
     */
    public static Dialog showPrivacyDialog(Context context, SingleButtonCallback singleButtonCallback, boolean isRunInMainActivity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.r(R.string.title_reminder)
                .a(false).d(false)
                // 同意按钮
                .o(R.string.lab_agree)
                .n(new SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Agreeing stores isBaseMode as false before the callback runs, so a later
                        // base-mode choice is undone here.
                        MMKVUtils.put("isBaseMode", false);
                        if (singleButtonCallback != null) {
                            singleButtonCallback.a(dialog, which);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                // 不同意按钮
                .k(R.string.lab_disagree)
                .m(new SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The first dialog is dismissed before the second reminder appears, so the
                        // two never show together.
                        dialog.dismiss();
                        // 二次提醒弹框
                        DialogLoader.e().d(
                                context,
                                ResUtils.l(R.string.title_reminder_second),
                                String.format(ResUtils.l(R.string.content_privacy_explain_again), ResUtils.l(R.string.app_name)),
                                ResUtils.l(R.string.lab_look_again),
                                // 再看一看
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 重新显示隐私协议弹框
                                        Utils.showPrivacyDialog(context, singleButtonCallback, isRunInMainActivity);
                                    }
                                },
                                ResUtils.l(R.string.lab_still_disagree),
                                // 依旧不同意
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 基础模式的相关提示
                                        DialogLoader.e().c(
                                                context,
                                                ResUtils.l(R.string.content_not_disagree),
                                                ResUtils.l(R.string.lab_not_disagree_go),
                                                // 点击继续按钮，进入基础模式
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Base mode is chosen here: isBaseMode is set to
                                                        // true and consent is stored as false before the
                                                        // dialog closes.
                                                        MMKVUtils.put("isBaseMode", true);
                                                        SettingUtils.setPrivacyAgreed(false);
                                                        dialog.dismiss();
                                                        // 主动跳转到基础模式的主界面
                                                        if (isRunInMainActivity) {
                                                            // MainActivity is passed to ActivityUtils.startActivity only
                                                            // when isRunInMainActivity is true.
                                                            ActivityUtils.startActivity(MainActivity.class);
                                                        }
                                                    }
                                                },
                                                ResUtils.l(R.string.lab_not_disagree_exit),
                                                // 点击【退出应用】
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Consent is stored as false before XUtil.exitApp() runs.
                                                        SettingUtils.setPrivacyAgreed(false);
                                                        // The notice is dismissed before XUtil.exitApp() is
                                                        // called.
                                                        dialog.dismiss();
                                                        XUtil.exitApp();
                                                    }
                                                }
                                        );
                                    }
                                }
                        );
                    }
                });
        // The message is applied to the built dialog with t rather than through the builder.
        MaterialDialog materialDialog = builder.b();
        materialDialog.t(Utils.buildPrivacyNotice(context));
        // LinkMovementMethod is what sends taps on the ClickableSpans to their onClick handlers.
        // Without it the links in the notice render but do not open anything.
        materialDialog.i().setMovementMethod(LinkMovementMethod.getInstance());
        materialDialog.show();
        // Only this first dialog is returned. The follow-up dialogs from the decline path are
        // never handed to the caller.
        return materialDialog;
    }

}
