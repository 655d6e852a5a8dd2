/*
 * Tests the account cache, the Auth part of requests, how replies decode, and the account screens'
 * form rules. AccountCacheHelper is a singleton: helpers destroy it so the next getInstance reads
 * the private file again, which is how each test sees what a new start of the SDK would find.
 * Probe classes reach the protected authWriteTo to show which Auth the current cached account
 * produces. The form test opens the screens with a LoginEntity extra and sets AccountManager's
 * public fields directly before each call. Each test runs freshCache first, so no account is left
 * over from another test.
 */
package com.melsavan.openid.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.melsavan.DeviceInfo;
import com.melsavan.PayFlow;
import com.melsavan.interfaces.authentactor.AccountBean;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.request.BegSessionCardPayReq;
import com.melsavan.interfaces.network.protocol.response.AccountChangeRsp;
import com.melsavan.interfaces.network.protocol.schemas.User_Schema;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.openid.channel.response.UserAccountNullSafeResponse;
import com.melsavan.openid.channel.response.UserAccountRawResponse;
import com.melsavan.openid.channel.ui.ForgotPasswordActivity;
import com.melsavan.openid.channel.ui.ForgotSetPwdActivity;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.RegistActivity;
import com.melsavan.utils.CipherUtil;
import com.zalrenex.pokerquest.SanGuo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stand.PayServer;

/** The rules the account jobs rest on: the cached account list, Request's Auth, the forms' checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class AccountRulesTest {
    /**
     * File name the cache uses for its list, both in the app's private files folder and under the
     * external ".melsavan" folder checked at the end of cachedAccountList.
     */
    private static final String CACHE_FILE = ".openid_v2";

    static User_Schema user(String name, String voucher, String token) {
        User_Schema user = new User_Schema();
        user.loginName = name;
        user.voucher = voucher;
        user.token = token;
        user.userID = "U-" + name.length();
        user.tExpire = 1700000000000L;
        user.voExpire = 1800000000000L;
        return user;
    }

    /** The cache as the next start of the SDK finds it: its memory gone, the file read again. */
    static AccountBean reloaded(Context context) {
        // Dropping the singleton makes the next getInstance build a new one that can only learn
        // the list from storage. At most one entry is accepted because adding another user
        // replaces the current one.
        AccountCacheHelper.getInstance().destroy();
        List<?> list = AccountCacheHelper.getInstance().getAcccountList(context);
        assertTrue(list.size() <= 1);
        return list.isEmpty() ? null : (AccountBean) list.get(0);
    }

    /**
     * The file is deleted before the new instance is created, so that instance cannot load the
     * previous test's list.
     */
    static AccountCacheHelper freshCache(Context context) {
        context.deleteFile(CACHE_FILE);
        AccountCacheHelper.getInstance().destroy();
        return AccountCacheHelper.getInstance();
    }

    @Test
    public void cachedAccountList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountCacheHelper cache = freshCache(context);
        // With the file gone the list starts empty, and every later check builds on that.
        assertTrue(cache.getAcccountList(context).isEmpty());

        // add: written as one line of Base64 (CipherUtil) and read back by the cache's own decoder;
        // names of three lengths give each padding of the last group
        for (String name : new String[] {"ab@example.com", "abc@example.com", "abcd@example.com"}) {
            // `cache` keeps the instance from before each reloaded() call, so writes go through it
            // while reads come from a newly built one; both must agree.
            cache.addOrUpdateAccount(context, user(name, "V-" + name, "T"));
            String stored;
            try (FileInputStream in = context.openFileInput(CACHE_FILE)) {
                // The file is read as raw ASCII because the stored form is text, not bytes of a
                // cipher.
                stored = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            }
            // The JDK's basic decoder rejects line breaks and characters outside the alphabet, so
            // this decode succeeding shows the file is one unbroken Base64 line.
            String json = new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8);
            // Encoding the decoded JSON again with CipherUtil.encrypt must give back exactly the
            // stored text, so the file is exactly that function's output.
            assertEquals(CipherUtil.encrypt(json), stored);
            AccountBean bean = reloaded(context);
            assertEquals(name, bean.getLoginName());
            // Every field goes through a write and a fresh read; the two expiry values must
            // survive as longs without being cut to int.
            assertEquals("V-" + name, bean.getVoucher());
            assertEquals("U-" + name.length(), bean.getUserID());
            assertEquals(1700000000000L, bean.gettExpire());
            assertEquals(1800000000000L, bean.getVoExpire());
            // The older instance's current account must also be the one just written, not an
            // earlier name.
            assertEquals(bean.getLoginName(), cache.getCurAccount().getLoginName());
        }

        // update: the same user's new voucher replaces the old one
        cache.addOrUpdateAccount(context, user("abcd@example.com", "V-new", "T"));
        // Same login name, so the entry is updated in place rather than a second one added;
        // reloaded() would fail its size check on two.
        assertEquals("V-new", reloaded(context).getVoucher());
        // another user without a voucher takes the place, and not the last user's voucher
        cache.addOrUpdateAccount(context, user("zed@example.com", null, "T"));
        AccountBean switched = reloaded(context);
        assertEquals("zed@example.com", switched.getLoginName());
        // A null voucher comes back as the empty string, never null and never the previous user's
        // voucher.
        assertEquals("", switched.getVoucher());

        // remove: a user's voucher, then the user
        cache.addOrUpdateAccount(context, user("zed@example.com", "V-zed", "T"));
        cache.removeUserDcByName(context, "zed@example.com");
        // Removing the voucher leaves the account itself in place, now with an empty voucher.
        assertEquals("", reloaded(context).getVoucher());
        cache.removeAccountBeanByUserName(context, "zed@example.com");
        // Removing the account leaves an empty list, so reloaded() returns null.
        assertEquals(null, reloaded(context));

        // a file that can't be read is removed, so the next start begins with no account
        try (FileOutputStream out = context.openFileOutput(CACHE_FILE, Context.MODE_PRIVATE)) {
            // "not base64!" contains a space and a '!', which the decoder cannot accept.
            out.write("not base64!".getBytes(StandardCharsets.US_ASCII));
        }
        assertEquals(null, reloaded(context));
        // Reading the unreadable file deletes it, so the failure does not repeat on every later
        // start.
        assertFalse(context.getFileStreamPath(CACHE_FILE).exists());

        // with external storage the list goes to the app's own folder there, not the shared root
        DeviceInfo.getInstance().setContext(context);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both conditions are set, mounted storage and the write permission, for the cache to use
        // the external folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cache.addOrUpdateAccount(context, user("sd@example.com", "V-sd", "T"));
        assertEquals("V-sd", reloaded(context).getVoucher());
        // The list goes under getExternalFilesDir, the app's own folder, inside ".melsavan".
        assertTrue(new File(context.getExternalFilesDir(null), ".melsavan/" + CACHE_FILE).exists());
        // Nothing is created at the shared storage root.
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".melsavan").exists());
    }

    /** A request of no kind of its own: what Request's Auth is for the cached account. */
    static final class Probe extends Request {
        /**
         * The body is left untouched, so only what the base Request adds is tested.
         */
        @Override
        protected JSONObject bodyWriteTo(JSONObject json) {
            return json;
        }

        String auth() throws JSONException {
            // Android's org.json keeps keys in insertion order, so comparing whole strings also
            // checks the order in which authWriteTo writes the Auth fields.
            return authWriteTo(new JSONObject()).getJSONObject("Auth").toString();
        }
    }

    static final class BegProbe extends BegSessionCardPayReq {
        BegProbe() {
            // Fixed order arguments. The last three match the MY/MYR/EN defaults the other tests
            // see; only the Auth part is read from this request.
            super("transid=PQ-1", "0", "PQ-1", "MY", "MYR", "EN");
        }

        String auth() throws JSONException {
            return authWriteTo(new JSONObject()).getJSONObject("Auth").toString();
        }
    }

    @Test
    public void requestAuth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountCacheHelper cache = freshCache(context);
        // With no cached account, both kinds of request send LoginType 100 alone.
        assertEquals("{\"LoginType\":100}", new Probe().auth());
        assertEquals("{\"LoginType\":100}", new BegProbe().auth());

        cache.addOrUpdateAccount(context, user("kim@example.com", "V-kim", "T-kim"));
        // A token wins over the voucher for ordinary requests: Token plus the userID derived from
        // the 15-character name.
        assertEquals("{\"Token\":\"T-kim\",\"UserID\":\"U-15\"}", new Probe().auth());
        // the session's start always names the user by voucher
        String voucher = "{\"LoginType\":2,\"LoginName\":\"kim@example.com\",\"PassWord\":\"V-kim\"}";
        // The session-start request ignores the token and sends LoginType 2 with the voucher in
        // the PassWord field.
        assertEquals(voucher, new BegProbe().auth());

        freshCache(context).addOrUpdateAccount(context, user("kim@example.com", "V-kim", null));
        // Without a token, an ordinary request falls back to the same voucher form.
        assertEquals(voucher, new Probe().auth());

        // a removed voucher names no one
        cache.removeUserDcByName(context, "kim@example.com");
        // With neither token nor voucher left, the account still exists but both requests fall
        // back to LoginType 100.
        assertEquals("{\"LoginType\":100}", new Probe().auth());
        assertEquals("{\"LoginType\":100}", new BegProbe().auth());
    }

    @Test
    public void accountRepliesReadTheirBody() throws Exception {
        // One reply carries every field the three reply classes read. GroupList's PayType is a
        // string that holds an array, not a JSON array.
        JSONObject reply = new JSONObject("{\"RetCode\":0,\"ErrMsg\":\"\",\"Body\":{"
                + "\"User\":{\"LoginName\":\"lee@example.com\",\"Voucher\":\"V\"},\"AccountInfo\":{\"Status\":\"R\"},"
                + "\"RechrTypeList\":[{\"PayType\":3140,\"PayTypeDesc\":\"PayPal\"}],"
                + "\"GroupList\":[{\"Name\":\"Online Banking\",\"PayType\":\"[3050,3051]\"}],"
                + "\"View\":{\"LeadRegFlag\":1}}}");
        // decodeJson returns the base type, so each result is cast to the class that was asked
        // for.
        UserAccountNullSafeResponse reg = (UserAccountNullSafeResponse) Response.decodeJson(UserAccountNullSafeResponse.class, reply);
        assertEquals(3140, reg.rechargeTypes[0].PayType);
        assertEquals(1, reg.groups.length);
        // View and LeadRegFlag come from the same Body as the recharge lists.
        assertEquals(1, reg.view.getLeadRegFlag());
        UserAccountRawResponse reset = (UserAccountRawResponse) Response.decodeJson(UserAccountRawResponse.class, reply);
        assertEquals(3140, reset.rechargeTypes[0].PayType);
        assertEquals(1, reset.groups.length);
        assertEquals(1, reset.view.getLeadRegFlag());
        // AccountChangeRsp uses different field names: RechrGroupList is filled from the reply's
        // GroupList key.
        AccountChangeRsp change = (AccountChangeRsp) Response.decodeJson(AccountChangeRsp.class, reply);
        assertEquals(3140, change.RechrTypeList[0].PayType);
        assertEquals(1, change.RechrGroupList.length);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass is needed because the intents from entity() have no target; setup() runs
        // create, start and resume, so the form's listeners are in place.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent entity(boolean login) {
        LoginEntity entity = new LoginEntity();
        // The login flag decides whether LoginActivity shows the login form or RegistActivity the
        // register form in this test.
        entity.setLogin(login);
        entity.setCanBack(true);
        entity.setIsAccountSw(true);
        // The entity travels under IpayOpenidApi.TAG, the key the screens read it from.
        return new Intent().putExtra(IpayOpenidApi.TAG, entity);
    }

    @Test
    public void formChecks() throws Exception {
        // The game activity is what AccountManager calls take as their context at the end of this
        // test.
        SanGuo game = PayFlow.startGame();

        // log in: an account of 4 characters or more and a password of 6 or more; the agreement,
        // not shown on this form, stays agreed
        LoginFormView login = AccountJobsTest.form(open(LoginActivity.class, entity(true)));
        login.accountInput.setText("gus@example.com");
        // Five characters, one below the password minimum of 6.
        login.passwordInput.setText("abc12");
        assertFalse(login.submitButton.isEnabled());
        login.passwordInput.setText("abc123");
        assertTrue(login.submitButton.isEnabled());
        // a longer password is typed whole
        login.passwordInput.setText("abc1234567");
        // Ten characters are kept whole, so no length limit on the field cuts the input short.
        assertEquals("abc1234567", login.passwordInput.getText().toString());
        assertTrue(login.submitButton.isEnabled());
        login.accountInput.setText("g@x");
        // "g@x" has only 3 characters, below the account minimum of 4, so the button turns off
        // again even with a valid password.
        assertFalse(login.submitButton.isEnabled());

        // register: a malformed email is pointed out on moving to the password; the agreement counts
        LoginFormView register = AccountJobsTest.form(open(RegistActivity.class, entity(false)));
        register.accountInput.setText("gus.example.com");
        register.passwordInput.setText("abc123");
        // The check runs when the password field takes focus, and the toast is already shown when
        // requestFocus returns.
        register.passwordInput.requestFocus();
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        // After the toast, focus goes back to the account field so the email can be corrected.
        assertTrue(register.accountInput.isFocused());
        register.accountInput.setText("gus@example.com");
        assertTrue(register.submitButton.isEnabled());
        register.agreeCheckBox.setChecked(false);
        // On the register form, unchecking the agreement alone is enough to disable submit.
        assertFalse(register.submitButton.isEnabled());

        // forgot password: a code only for a valid email, and only a sent code of 6 digits goes on
        PayServer.account("gus@example.com", "abc123");
        // The forgot-password view is found inside the content view, because the activity wraps
        // it.
        ForgotPwdView forgot = PayFlow.find(open(ForgotPasswordActivity.class, entity(false))
                .findViewById(android.R.id.content), ForgotPwdView.class, null);
        forgot.emailInput.setText("gus.example.com");
        // A malformed email disables getting a code before any request is sent.
        assertFalse(forgot.getCodeButton.isEnabled());
        forgot.emailInput.setText("nobody@example.com");
        forgot.codeInput.setText("123456");
        // The toast record is cleared so the wait below can only end on the server's answer.
        ShadowToast.reset();
        forgot.getCodeButton.performClick();
        PayFlow.idleUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("No account uses nobody@example.com", ShadowToast.getTextOfLatestToast());
        // Six digits are typed, but with no code sent submit stays off.
        assertFalse(forgot.submitButton.isEnabled());
        // a reply with no digest at all fails the protocol's signature check
        forgot.emailInput.setText("gus@example.com");
        // The next /findback reply has no digest, and the client reports the signature error
        // through a toast.
        PayServer.unsign("/findback");
        ShadowToast.reset();
        forgot.getCodeButton.performClick();
        PayFlow.idleUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("消息签名验证错误", ShadowToast.getTextOfLatestToast());
        // The code field is emptied first, so after the send succeeds submit stays off for lack of
        // a code, not for a failed send.
        forgot.codeInput.setText("");
        forgot.getCodeButton.performClick();
        PayFlow.idleUntil("the code", () -> forgot.codeSent);
        assertFalse(forgot.submitButton.isEnabled());
        forgot.codeInput.setText("12345");
        // Five digits are one short of the six required.
        assertFalse(forgot.submitButton.isEnabled());

        // new password: 6 characters
        Intent reset = new Intent().putExtra("REQUEST_STRING_USERNAME", "gus@example.com").putExtra("REQUEST_STRING_SMSCODE", "123456");
        ForgotSetPwdActivity newPassword = open(ForgotSetPwdActivity.class, reset);
        EditText password = PayFlow.find(PayFlow.view(newPassword, "et_password_layout"), EditText.class, null);
        password.setText("abc12");
        // Five characters fail the six-character rule here too.
        assertFalse(PayFlow.view(newPassword, "btn_submit").isEnabled());

        // the account manager answers an empty password or voucher itself, and sends nothing
        List<Integer> codes = new ArrayList<Integer>();
        AccountManager manager = AccountManager.getInstance();
        manager.requestType = 1;
        manager.userName = "gus@example.com";
        // With requestType 1 and an empty password, login and register each answer 2002 at once,
        // without sending anything.
        manager.password = "";
        manager.login(game, (code, name, voucher, token, response) -> codes.add(code), true);
        manager.register(game, (code, name, voucher, token, response) -> codes.add(code));
        manager.requestType = 2;
        // With requestType 2 the empty userDc is checked instead, giving 2010.
        manager.userDc = "";
        manager.login(game, (code, name, voucher, token, response) -> codes.add(code), true);
        manager.requestType = 1;
        manager.password = "abc123";
        // Only this call goes to the network. The three refusals before it are answered at once,
        // so the list order is fixed: 2002, 2002, 2010, then 0.
        manager.login(game, (code, name, voucher, token, response) -> codes.add(code), true);
        PayFlow.idleUntil("the login", () -> codes.contains(0));
        assertEquals("[2002, 2002, 2010, 0]", codes.toString());

        // a reset answers once, with the account it reset
        List<String> answers = new ArrayList<String>();
        manager.password = "abc1234";
        // PayServer.mailCode returns the code the server mailed when getCodeButton succeeded
        // earlier in this test.
        manager.verifyCode = PayServer.mailCode("gus@example.com");
        manager.resetPassword(game, (code, name, voucher, token, response) -> answers.add(code + " " + name));
        PayFlow.idleUntil("the reset", () -> !answers.isEmpty());
        assertEquals("[0 gus@example.com]", answers.toString());
    }
}
