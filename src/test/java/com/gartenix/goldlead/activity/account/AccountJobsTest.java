/*
 * Robolectric tests drive the account screens against StubServer: login, server-address setup, the
 * agreement dialog, registration, password reset, expired login, splash and auto-login. Each test
 * checks the toasts, started activities and stored preferences that result. The static helpers
 * fill form fields, read the captcha StubServer issued, wait out the splash, pick the dialog now
 * showing, and send a raw request to see whether the stored login is still accepted. Tests share
 * state through PrefUtil and the OkGo client. A step such as a second login from another request
 * therefore changes what later requests in the same test get back.
 */
package com.gartenix.goldlead.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.TestApp;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.SplashActivity;
import com.gartenix.goldlead.activity.course.PdfReadActivity;
import com.gartenix.goldlead.activity.person.SettingActivity;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.Encryptor;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.StubServer;
import unnamed.AgreementDialog;

public class AccountJobsTest extends AppTest {

    /**
     * Writes text into the edit field of the AccountLayoutView with the given id; the cast is
     * unchecked, so the id must point at such a view.
     */
    static void set(Activity screen, int layout, String text) {
        ((AccountLayoutView) screen.findViewById(layout)).setEditText(text);
    }

    /** What the server answers to a login-needing request sent with the app's common headers. */
    static String answer(String url) throws IOException {
        // Builds the POST with OkGo's request builder and runs it synchronously on OkGo's own
        // client, returning the raw body text; the calling thread blocks until StubServer answers.
        return OkGo.getInstance().getOkHttpClient().newCall(OkGo.post(url).generateRequest()).execute().body().string();
    }

    /**
     * Waits until the captcha image has been given a URI, takes its "token" query parameter, and
     * asks StubServer for the code it issued for that token, so the test can type the matching
     * captcha.
     */
    static String captcha(Activity screen) {
        SimpleDraweeView image = screen.findViewById(R.id.img_code);
        waitFor(() -> image.getImageUri() != null);
        return StubServer.captchaCode(image.getImageUri().getQueryParameter("token"));
    }

    /**
     * Launches the splash screen, waits until it finishes itself, and returns the activity it
     * started next, so callers can check where the splash routes.
     */
    static Activity afterSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(splash::isFinishing);
        return next(splash);
    }

    /**
     * Returns the latest dialog only while it is still showing, so a dialog dismissed in an
     * earlier step reads as null instead of as a stale hit.
     */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void loginShowsTheServersMessageThenKeepsTokenAndUser() throws IOException {
        LoginActivity login = launch(LoginActivity.class);
        set(login, R.id.layout_user_name, "student01");
        set(login, R.id.layout_pwd, "wrong123");
        click(login, R.id.login_button);
        // The login answer arrives asynchronously, so the test first waits for any toast and then
        // compares its text to the server's message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must not leave the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        login("student01", "abc12345");
        assertEquals("u1", PrefUtil.getUserId());
        assertEquals("张三", PrefUtil.getString2(App.getContext(), "user_name", ""));
        // After the real login, a request sent with the common headers gets code "1" back from
        // StubServer, which the test takes as the token being kept.
        assertTrue(answer(ApiUrls.msgStateUrl).contains("\"code\":\"1\""));
    }

    @Test
    public void eightTapsOnTheLogoShowTheServerFieldsWhichSaveTheSetting() {
        LoginActivity login = launch(LoginActivity.class);
        View host = login.findViewById(R.id.layout_configuration);
        // Seven taps leave the server fields hidden; only the eighth reveals them.
        for (int i = 0; i < 7; i++) login.findViewById(R.id.img_login_logo).performClick();
        assertEquals(View.GONE, host.getVisibility());
        login.findViewById(R.id.img_login_logo).performClick();
        assertEquals(View.VISIBLE, host.getVisibility());
        set(login, R.id.layout_configuration, "localhost");
        set(login, R.id.layout_config_port, ":" + TestApp.port);
        ((EditText) login.findViewById(R.id.layout_config_port).findViewById(R.id.edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("localhost", PrefUtil.getUrlIp());
        assertEquals(":" + TestApp.port, PrefUtil.getUrlPort());
        assertEquals("http://localhost:" + TestApp.port + "/API", ShadowToast.getTextOfLatestToast());
        // ApiUrls.loginUrl is rebuilt from the new base, and the login that follows goes through
        // it.
        assertEquals("http://localhost:" + TestApp.port + "/API/user/login", ApiUrls.loginUrl);
        login("student01", "abc12345");
    }

    @Test
    public void loginChecksItsFieldsInOrderBeforeSending() {
        LoginActivity login = launch(LoginActivity.class);
        // Each row is username, password and expected toast; the rows are ordered so that each one
        // fails only the next check after the earlier ones pass, which pins the order of the
        // checks (e.g. "abc" has 3 characters, below the 6 needed).
        String[][] cases = {{"", "abc12345", "请输入账号"}, {"st", "abc12345", "用户名为4-20位字母或数字"},
                {"student01", "", "请输入密码"}, {"student01", "abc", "密码为6-16位字母或数字"}};
        for (String[] c : cases) {
            set(login, R.id.layout_user_name, c[0]);
            set(login, R.id.layout_pwd, c[1]);
            login.findViewById(R.id.login_button).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        set(login, R.id.layout_pwd, "abc12345");
        // With every field valid, removing the active network makes the last check fail before any
        // request goes out.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, R.id.login_button);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementShowsWhenTheStoredVersionIsOlderConfirmStoresItCancelExits() {
        // Each row pairs a stored agreement version with whether the agreement dialog should
        // appear: "0.9.9" is older than "1.0.0" and shows it, while "1.0.0" and "1.0.1" do not.
        String[][] cases = {{"", "true"}, {"0.9.9", "true"}, {"1.0.0", "false"}, {"1.0.1", "false"}};
        for (String[] c : cases) {
            PrefUtil.setAgreementVersion(c[0]);
            launch(LoginActivity.class);
            Dialog dialog = shownDialog();
            // The stored version serves as the assertion message, so a failure names its row.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), dialog instanceof AgreementDialog);
            // Dismissing keeps the dialog from one launch out of the next row's check.
            if (dialog != null) dialog.dismiss();
        }
        PrefUtil.setAgreementVersion("");
        launch(LoginActivity.class);
        // Confirming stores the current version, "1.0.0".
        shownDialog().findViewById(R.id.txt_certain).performClick();
        assertEquals("1.0.0", PrefUtil.getAgreementVersion());

        // An older version stored before login makes the main screen show the dialog as well;
        // cancelling it there finishes the main screen.
        PrefUtil.setAgreementVersion("0.9");
        MainActivity main = login("student01", "abc12345");
        assertTrue(shownDialog() instanceof AgreementDialog);
        shownDialog().findViewById(R.id.txt_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void agreementFromSettingsShowsTheServersText() {
        login("student01", "abc12345");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.rl_agreement);
        AgreementActivity agreement = next(setting);
        // The WebView has no id of its own; it is the first child of the webview_info container,
        // hence getChildAt(0).
        WebView web = (WebView) ((ViewGroup) agreement.findViewById(R.id.webview_info)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用本应用"));
    }

    @Test
    public void registerSendsTheCaptchaAndTheNewUserLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = next(login);
        set(register, R.id.layout_user_name, "newuser1");
        set(register, R.id.layout_name, "赵六");
        set(register, R.id.layout_email, "newuser1@example.com");
        set(register, R.id.layout_pwd, "secret99");
        set(register, R.id.layout_repeat_pwd, "secret99");
        set(register, R.id.layout_code, captcha(register));
        click(register, R.id.btn_register);
        // On success the screen toasts the server's message, the header named "code" is gone from
        // OkGo's common headers, and the next screen is login.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNull(OkGo.getInstance().getCommonHeaders().get("code"));
        assertTrue(next(register) instanceof LoginActivity);
        // The new account logs in with its chosen password, and its real name is stored under
        // user_name.
        login("newuser1", "secret99");
        assertEquals("赵六", PrefUtil.getString2(App.getContext(), "user_name", ""));
    }

    @Test
    public void registerChecksItsFieldsInOrderBeforeSending() {
        RegisterActivity register = launch(RegisterActivity.class);
        // Each row holds the six field values in the order of fields below and then the expected
        // toast; as in the login table, each row breaks only the first check not yet passed, e.g.
        // the long email is 40 characters plus "@example.cn" (11), 51 in all, over the 50 allowed.
        String[][] cases = {
                {"", "赵六", "a@b.cn", "secret99", "secret99", "1234", "请输入用户名"},
                {"新用户", "赵六", "a@b.cn", "secret99", "secret99", "1234", "用户名为4-20位字母或数字"},
                {"newuser1", "", "a@b.cn", "secret99", "secret99", "1234", "请输入真实姓名"},
                {"newuser1", "赵6", "a@b.cn", "secret99", "secret99", "1234", "姓名格式不正确"},
                {"newuser1", "赵六", "", "secret99", "secret99", "1234", "请输入邮箱"},
                {"newuser1", "赵六", "a@b", "secret99", "secret99", "1234", "邮箱格式不正确"},
                {"newuser1", "赵六", "a234567890a234567890a234567890a234567890@example.cn", "secret99", "secret99", "1234", "邮箱长度不能超过50个字符"},
                {"newuser1", "赵六", "a@b.cn", "", "secret99", "1234", "请输入密码"},
                {"newuser1", "赵六", "a@b.cn", "abc", "abc", "1234", "密码为6-16位字母或数字"},
                {"newuser1", "赵六", "a@b.cn", "secret99", "secret98", "1234", "两次输入的密码不一致"},
                {"newuser1", "赵六", "a@b.cn", "secret99", "secret99", "", "请输入验证码"}};
        // The ids line up with row columns 0 to 5; column 6 is the toast.
        int[] fields = {R.id.layout_user_name, R.id.layout_name, R.id.layout_email, R.id.layout_pwd, R.id.layout_repeat_pwd, R.id.layout_code};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) set(register, fields[i], c[i]);
            register.findViewById(R.id.btn_register).performClick();
            // The row's name and email form the assertion message, telling rows apart on failure.
            assertEquals(c[1] + c[2], c[6], ShadowToast.getTextOfLatestToast());
        }
        // No row may leave the registration screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordVerifiesTheMailCodeAndTheNewPasswordLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPassWordActivity forget = next(login);
        set(forget, R.id.layout_user_name, "student01");
        set(forget, R.id.layout_code, captcha(forget));
        click(forget, R.id.btn_next);
        MailVerifyActivity mail = next(forget);
        // The verify screen shows the account's mail address as the server reports it.
        assertEquals("验证码已发送至 student01@example.com", ((TextView) mail.findViewById(R.id.txt_email)).getText().toString());
        click(mail, R.id.txt_send_code);
        set(mail, R.id.layout_user_name, StubServer.mailCode("student01"));
        click(mail, R.id.btn_next);
        ResetPwdActivity reset = next(mail);
        set(reset, R.id.layout_pwd, "newpass88");
        set(reset, R.id.layout_repeat_pwd, "newpass88");
        click(reset, R.id.btn_next);
        // After the reset, PrefUtil.getUserWord() reads back empty, and the flow ends on the login
        // screen, where the new password works.
        assertEquals("", PrefUtil.getUserWord());
        assertTrue(next(reset) instanceof LoginActivity);
        login("student01", "newpass88");
        assertEquals("u1", PrefUtil.getUserId());
    }

    @Test
    public void anExpiredLoginShowsTheDialogAndLogsInAgainWithTheStoredUser() throws IOException {
        // Storing the current agreement version keeps the agreement dialog from covering the
        // expired-login dialog.
        PrefUtil.setAgreementVersion("1.0.0");
        login("student01", "abc12345");
        // the same user logs in on another device, which ends this login
        OkGo.getInstance().getOkHttpClient().newCall(OkGo.post(ApiUrls.loginUrl).params("userName", "student01")
                .params("password", Encryptor.encrypt("abc12345".getBytes())).generateRequest()).execute().close();
        // Gson's default reader is lenient, so this single-quoted JSON still parses into the
        // chapter bean.
        ChapterChildBean chapter = new Gson().fromJson("{'id':'ch1','courseId':'cs1','superId':'p1','name':'团队管理讲义',"
                + "'scorm_file_path':'/doc.pdf','fid':'doc.pdf','courseware_time':60}", ChapterChildBean.class);
        PdfReadActivity pdf = launch(new Intent(RuntimeEnvironment.getApplication(), PdfReadActivity.class)
                .putExtra("classCalatoData", chapter));
        pdf.reportStudyProgress(); // what the screen's 30 s tick does: report the study time
        // The report is answered asynchronously; the expired-login dialog appears only after the
        // refusal comes back.
        waitFor(() -> shownDialog() != null);
        assertEquals("登录失效", ((TextView) shownDialog().findViewById(R.id.dialog_titleView)).getText().toString());
        shownDialog().findViewById(R.id.dialog_leftbtn).performClick(); // 重新登录
        settle();
        // The restart of MainActivity is read from the application's shadow, not from the PDF
        // screen.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The re-login with the stored user leaves a token that the server accepts again.
        assertTrue(answer(ApiUrls.msgStateUrl).contains("\"code\":\"1\""));
    }

    @Test
    public void splashAndAutoLoginOpenLoginWithoutAWorkingStoredUser() {
        // With isGuide false and no stored user, the splash ends on the login screen.
        PrefUtil.putBoolean2(App.getContext(), "isGuide", false);
        assertTrue(afterSplash() instanceof LoginActivity);
        // A stored name and password pair that does not log in also leads back to login.
        PrefUtil.putString2(App.getContext(), "user_word", "student01");
        PrefUtil.putString2(App.getContext(), "user_pass_word", "0123456789abcdef0123456789abcdef");
        assertTrue(afterSplash() instanceof LoginActivity);

        Activity screen = launch(LoginActivity.class);
        // The helper's login attempt answers asynchronously, hence the wait before the started
        // intent is read.
        new AutoLoginHelper(screen).autoLogin(screen);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        PrefUtil.clearUser(screen);
        // With the user cleared, the helper starts login right away; the intent is read without
        // waiting.
        new AutoLoginHelper(screen).autoLogin(screen);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
