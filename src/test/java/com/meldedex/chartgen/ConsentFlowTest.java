/*
 * Robolectric tests of the first-launch consent flow that SplashActivity starts. The flow covers
 * the age question, the guardian step for users under 14, the privacy notice with its reminder and
 * basic-mode choices, and the parent verification code dialog. A stub HTTP server serves the pvset
 * value from a temporary folder. Values of 0, or 1 for a user over 14, or no server at all, lead
 * to MainActivity. A value of 2, or 1 for a user under 14, leads to parent verification.
 */
package com.meldedex.chartgen;

import static com.meldedex.chartgen.Ui.await;
import static com.meldedex.chartgen.Ui.awaitStarted;
import static com.meldedex.chartgen.Ui.click;
import static com.meldedex.chartgen.Ui.dialog;
import static com.meldedex.chartgen.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meldedex.chartgen.activity.MainActivity;
import com.meldedex.chartgen.activity.SplashActivity;
import com.meldedex.chartgen.core.webview.AgentWebActivity;
import com.meldedex.chartgen.utils.MMKVUtils;
import com.meldedex.chartgen.utils.SettingUtils;
import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private SplashActivity splash;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The file body is the bare number text, which the fetch trims and parses as an int.
     */
    private void servePvSet(String pvset) throws IOException {
        Files.writeString(folder.getRoot().toPath().resolve("pvset"), pvset);
        server = StubServer.start(folder.getRoot().toPath(), StubServer.PORT);
    }

    private void startSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 510 ms after setup is the time by which AppStartTest sees the first dialog showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
    }

    /** From the start through the age dialog (under 14: and the guardian's consent) to agreeing to the privacy notice. */
    private void agree(boolean over14) {
        startSplash();
        click(over14 ? "已满14岁" : "未满14岁");
        if (!over14) {
            click("监护人已同意");
        }
        click("同意");
    }

    private static boolean showing(String text) {
        return dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), TextView.class, text) != null;
    }

    private static void awaitParentVerification() throws InterruptedException {
        await(() -> showing("家长验证"));
    }

    private static void press(String digits) {
        for (char digit : digits.toCharArray()) {
            find(dialog().getWindow().getDecorView(), Button.class, String.valueOf(digit)).performClick();
        }
        Ui.idle();
    }

    @Test
    public void freshInstallOverFourteenAgreesAndReachesMain() throws Exception {
        // Policy 0 with an adult goes straight on after agreeing.
        servePvSet("0");
        agree(true);
        awaitStarted(MainActivity.class);
        assertTrue(SettingUtils.isPrivacyAgreed());
        // is_over_14 keeps the age answer given in the first dialog.
        assertTrue(MMKVUtils.getBoolean("is_over_14", false));
        // The splash finishes once MainActivity is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentGivenBeforeGoesStraightToMain() throws Exception {
        SettingUtils.setPrivacyAgreed(true);
        startSplash();
        awaitStarted(MainActivity.class);
        // With consent stored earlier, no dialog is shown at all.
        assertNull(dialog());
    }

    @Test
    public void underFourteenGuardianRefusalExits() {
        startSplash();
        click("未满14岁");
        // The age answer is stored as soon as it is chosen, before any agreement.
        assertFalse(MMKVUtils.getBoolean("is_over_14", true));
        click("退出应用");
        assertFalse(SettingUtils.isPrivacyAgreed());
        // Exiting leaves consent unset and finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void underFourteenGuardianConsentShowsPrivacyNotice() {
        startSplash();
        click("未满14岁");
        click("监护人已同意");
        assertTrue(showing("温馨提示"));
    }

    @Test
    public void disagreeingRemindsAndLookingAgainShowsNoticeAgain() {
        startSplash();
        click("已满14岁");
        click("不同意");
        // Disagreeing once shows a reminder rather than exiting; 再看看 goes back to the notice.
        assertTrue(showing("再次提示"));
        click("再看看");
        assertTrue(showing("温馨提示"));
    }

    /** Disagrees twice: the basic-mode choice shows. */
    private void stillDisagree() {
        startSplash();
        click("已满14岁");
        click("不同意");
        click("仍不同意");
    }

    @Test
    public void basicModeContinuesToMain() throws Exception {
        stillDisagree();
        click("进入基础模式");
        awaitStarted(MainActivity.class);
        // Basic mode is recorded under isBaseMode, while privacy consent stays unset.
        assertTrue(MMKVUtils.getBoolean("isBaseMode", false));
        assertFalse(SettingUtils.isPrivacyAgreed());
    }

    @Test
    public void basicModeExitClosesTheApp() {
        stillDisagree();
        click("退出应用");
        assertFalse(SettingUtils.isPrivacyAgreed());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLinkOpensItsPage() {
        startSplash();
        click("已满14岁");
        TextView content = ((MaterialDialog) dialog()).i();
        Spanned notice = (Spanned) content.getText();
        // Looks for the clickable span that covers exactly 《隐私政策》 and clicks it as a tap on the
        // text would.
        for (ClickableSpan span : notice.getSpans(0, notice.length(), ClickableSpan.class)) {
            if ("《隐私政策》".equals(notice.subSequence(notice.getSpanStart(span), notice.getSpanEnd(span)).toString())) {
                span.onClick(content);
            }
        }
        // The link opens AgentWebActivity with the privacy URL under KEY_URL; building that
        // activity from the intent shows the URL loaded in its web view.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = splash.getString(R.string.url_yszc);
        assertEquals(url, intent.getStringExtra(AgentWebActivity.KEY_URL));
        AgentWebActivity page = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(find(page.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
    }

    @Test
    public void policyOneOverFourteenGoesToMain() throws Exception {
        servePvSet("1");
        agree(true);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void policyOneUnderFourteenAsksParent() throws Exception {
        servePvSet("1");
        // Under 14 with policy 1, agreeing leads to parent verification instead of MainActivity.
        agree(false);
        awaitParentVerification();
    }

    @Test
    public void policyTwoAsksParent() throws Exception {
        servePvSet("2");
        agree(true);
        awaitParentVerification();
    }

    @Test
    public void policyServerDownGoesToMain() throws Exception {
        // No server is started, so the fetch fails and the flow still reaches MainActivity with
        // consent stored.
        agree(true);
        awaitStarted(MainActivity.class);
        assertTrue(SettingUtils.isPrivacyAgreed());
    }

    @Test
    public void parentCodeClearedThenRightCodeGoesToMain() throws Exception {
        servePvSet("2");
        agree(true);
        awaitParentVerification();
        // Two digits are entered and then cleared, leaving the first box empty.
        press("12");
        click("清除");
        assertEquals("", ((TextView) dialog().findViewById(R.id.tvCode1)).getText().toString());
        // A code the dialog accepts leads on to MainActivity and stores consent.
        press("999400");
        awaitStarted(MainActivity.class);
        assertTrue(SettingUtils.isPrivacyAgreed());
    }

    @Test
    public void wrongParentCodeShowsErrorAndResets() throws Exception {
        servePvSet("2");
        agree(true);
        awaitParentVerification();
        TextView hint = dialog().findViewById(R.id.tvHint2);
        // The original hint is saved to check that it is restored after the error.
        String hintText = hint.getText().toString();
        press("123456");
        assertEquals("验证码错误！", hint.getText().toString());
        assertEquals(splash.getColor(R.color.xui_config_color_red), hint.getCurrentTextColor());
        // The first and last of the six code boxes must both be empty after a wrong code.
        for (int box : new int[]{R.id.tvCode1, R.id.tvCode6}) {
            assertEquals("", ((TextView) dialog().findViewById(box)).getText().toString());
        }
        // After two seconds the original hint text and its gray color are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(hintText, hint.getText().toString());
        assertEquals(splash.getColor(R.color.xui_config_color_gray_3), hint.getCurrentTextColor());
    }

    @Test
    public void closingParentVerificationShowsPrivacyNoticeAgain() throws Exception {
        servePvSet("2");
        agree(true);
        awaitParentVerification();
        click("关闭");
        assertTrue(showing("温馨提示"));
        // Closing verification returns to the notice without storing consent.
        assertFalse(SettingUtils.isPrivacyAgreed());
    }
}
