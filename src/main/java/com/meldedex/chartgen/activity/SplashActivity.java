/*
 * Shows a 510 ms splash, then goes straight to MainActivity if privacy was already agreed, or else
 * walks the user through a chain of dialogs. The chain runs from a minor-protection dialog to
 * either a guardian-opinion dialog or the privacy dialog, and then to a network lookup whose
 * integer result decides whether to enter the app, ask for parent verification or stay put. Each
 * path into the main screen stores the privacy flag as agreed first, apart from the early path
 * where it is already set. Declining the guardian dialog clears the flag and exits the app.
 */
package com.meldedex.chartgen.activity;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.meldedex.chartgen.R;
import com.meldedex.chartgen.utils.MMKVUtils;
import com.meldedex.chartgen.utils.PvSetNetworkUtils;
import com.meldedex.chartgen.utils.SettingUtils;
import com.meldedex.chartgen.utils.Utils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityUtils;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseSplashActivity implements CancelAdapt {
    @Override
    protected long getSplashDurationMillis() {
        return 510;
    }

    /**
     * 初始化并启动启动页
     */
    @Override
    protected void onCreateActivity() {
        initSplashView(R.drawable.xui_config_bg_splash);
        startSplash(false);
    }

    /**
     * 启动页结束后的处理
     */
    @Override
    protected void onSplashFinished() {
        if (SettingUtils.isPrivacyAgreed()) {
            goToMain();
        } else {
            // First consent step; the button pressed picks the next dialog in
            // onInitialDialogResult.
            Utils.showMinorProtectionDialog(this, (dialog, which) -> onInitialDialogResult(dialog, which));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyboardUtils.onDisableBackKeyDown(keyCode)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void onInitialDialogResult(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Only NEGATIVE leads to the guardian dialog; any other action goes to the privacy dialog.
        if (which == DialogAction.NEGATIVE) {
            Utils.showGuardianOpinionDialog(this, (d, w) -> onGuardianOpinionResult(d, w));
        } else {
            Utils.showPrivacyDialog(this, (d, w) -> onTermsAgreed(d, w), true);
        }
    }

    private void onGuardianOpinionResult(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Only POSITIVE continues; any other action stores the flag as not agreed and ends the
        // app.
        if (which == DialogAction.POSITIVE) {
            Utils.showPrivacyDialog(this, (d, w) -> onPrivacyAgreed(d, w), true);
        } else {
            SettingUtils.setPrivacyAgreed(false);
            XUtil.exitApp();
        }
    }

    private void onTermsAgreed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // The dismissed privacy dialog is passed along so that a later refusal of parent
        // verification can show it again.
        checkNetPolicy(this, dialog);
    }

    private void onPrivacyAgreed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        checkNetPolicy(this, dialog);
    }

    /**
     * The fetched value selects the outcome. With 0 the user enters. With 1 the user enters unless
     * "is_over_14" is stored as false; the default is true, so a missing key also enters. With 2
     * parent verification is always asked. Any other value leaves the user on the splash with no
     * dialog.
     */
    private void checkNetPolicy(Context context, MaterialDialog dialog) {
        PvSetNetworkUtils.fetchPvSet(new PvSetNetworkUtils.NetworkCallback() {
            @Override
            public void onResult(int pvsetVal) {
                Log.d("SplashActivity", "net pvset: " + pvsetVal);
                switch (pvsetVal) {
                    case 0:
                        SettingUtils.setPrivacyAgreed(true);
                        goToMain();
                        break;
                    case 1:
                        if (!MMKVUtils.getBoolean("is_over_14", true)) {
                            Utils.showParentVerifyDialog(context, (d, w) -> onOver14Result(dialog, d, w));
                        } else {
                            SettingUtils.setPrivacyAgreed(true);
                            goToMain();
                        }
                        break;
                    case 2:
                        Utils.showParentVerifyDialog(context, (d, w) -> onParentVerifyResult(dialog, d, w));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // A failed lookup is treated like 0: the flag is stored as agreed and the main
                // screen opens.
                Log.d("SplashActivity", "get net pvset error : " + error);
                SettingUtils.setPrivacyAgreed(true);
                goToMain();
            }

            private void onOver14Result(MaterialDialog parentDialog, MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    SettingUtils.setPrivacyAgreed(true);
                    goToMain();
                } else {
                    // Refusing verification re-shows the privacy dialog, so the user can agree
                    // again and repeat the lookup.
                    parentDialog.show();
                }
            }

            private void onParentVerifyResult(MaterialDialog parentDialog, MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    SettingUtils.setPrivacyAgreed(true);
                    goToMain();
                } else {
                    parentDialog.show();
                }
            }
        });
    }

    /**
     * 进入主页
     */
    private void goToMain() {
        ActivityUtils.startActivity(MainActivity.class);
        // Finishing the splash keeps Back from returning to it after MainActivity starts.
        finish();
    }

}
