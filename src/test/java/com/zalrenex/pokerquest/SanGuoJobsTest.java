/*
 * Runs the static entry points of the SanGuo activity that the native game calls, under
 * Robolectric. Tests check the Android side effects and what reaches the game through
 * NativeGame.calls, where each entry is a callback name followed by its arguments. Each test
 * starts its own activity through start, after device has cleared the recorded calls, logged
 * Facebook out and fixed the Android id. Google Play billing comes from PlayBilling, installed
 * before start so the activity can bind to it; one test makes the bind action unbindable instead.
 * Facebook login and purchases are answered by handing results back to the activity as if they
 * came from the screens it started.
 */
package com.zalrenex.pokerquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stand.NativeGame;
import stand.PlayBilling;

/** SanGuo's jobs as the native game runs them; NativeGame records what the game was told. */
@RunWith(RobolectricTestRunner.class)
public class SanGuoJobsTest {
    /**
     * Written into Settings.Secure before each test so the device id list and the login callback
     * can be expected exactly.
     */
    private static final String ANDROID_ID = "9774d56d682e549c";

    private ActivityController<SanGuo> controller;
    private SanGuo game;

    @Before
    public void device() {
        // Calls recorded by earlier tests, or a leftover Facebook token, would otherwise leak into
        // this test's expectations.
        NativeGame.calls.clear();
        AccessToken.setCurrentAccessToken(null);
        Settings.Secure.putString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    private void start() {
        // setup drives the activity through create, start and resume; the static calls below then
        // act on this instance.
        controller = Robolectric.buildActivity(SanGuo.class).setup();
        game = controller.get();
    }

    private static String last() {
        // The newest recorded native call; a test that made none fails here with an
        // IndexOutOfBoundsException.
        return NativeGame.calls.get(NativeGame.calls.size() - 1);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as dialog button handlers and alarm
        // broadcasts, before the assertions look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void apkVersionIsTheLastPartOfVersionName() {
        start();
        // With the package's default version name, the last part reads 1; a last part that isn't a
        // number, "beta", gives 0.
        assertEquals(1, SanGuo.doGetApkVersion());
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionName = "1.0.beta";
        assertEquals(0, SanGuo.doGetApkVersion());
    }

    @Test
    public void websiteOpensInAViewerOrToastsWhenNoAppTakesIt() {
        start();
        SanGuo.openWebsite("https://example.com/poker");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/poker", view.getDataString());

        // checkActivities(true) makes an intent that nothing resolves throw, so the second call
        // takes the no-browser path and shows the toast.
        shadowOf(getApplication()).checkActivities(true);
        SanGuo.openWebsite("https://example.com/poker");
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIdsReachTheGame() {
        start();
        // The IMEI set on the telephony shadow must appear third in the list the game gets.
        shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        SanGuo.doGetDeviceIds();
        assertEquals(deviceIds("356938035643809"), last());
    }

    @Test
    public void deviceIdsFallBackToTheSerialWhenTheImeiIsRefused() {
        start();
        // From API 29 an app that is not privileged gets a SecurityException for the IMEI.
        shadowOf(game.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Without the phone-state permission getDeviceId throws, and the serial takes the IMEI's
        // place.
        SanGuo.doGetDeviceIds();
        assertEquals(deviceIds(Build.SERIAL), last());
    }

    private String deviceIds(String imei) {
        // The expected call is the callback name followed by the list's toString. The list holds
        // the release, model, IMEI, Wi-Fi MAC and Android id, then a constant and the AppsFlyer
        // id.
        return "nativeGetDeviceIdCallback" + Arrays.asList(Build.VERSION.RELEASE, Build.MODEL, imei,
                game.getSystemService(android.net.wifi.WifiManager.class).getConnectionInfo().getMacAddress(), ANDROID_ID,
                "00000000-0000-0000-0000-000000000000", AppsFlyerLib.getAppsFlyerUID(game));
    }

    @Test
    public void googlePlayPurchaseIsCanceledUntilPaidThenConsumed() throws Exception {
        // PlayBilling is installed before start so the activity finds the billing service when it
        // starts.
        PlayBilling billing = new PlayBilling(getApplication());
        billing.install();
        start();
        // The product is not approved yet, so the purchase screen answers with a failure, and the
        // game gets code 1 with empty data and signature.
        SanGuo.doPayGooglePlay("chips_1000");
        answerPurchase(billing);
        assertEquals("nativeGooglePlayCallback[1, , ]", last());

        // Once approved, the answer carries purchase data and a signature, and the game gets code
        // 0 with both, the signature's '+' written as %2B. The purchase is also consumed, so the
        // product is no longer owned.
        billing.approve("chips_1000");
        SanGuo.doPayGooglePlay("chips_1000");
        Intent paid = answerPurchase(billing).getResultData();
        String data = paid.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = paid.getStringExtra("INAPP_DATA_SIGNATURE");
        assertEquals("nativeGooglePlayCallback[0, " + data + ", " + signature.replace("+", "%2B") + "]", last());
        assertFalse(billing.owns("chips_1000"));
    }

    private Instrumentation.ActivityResult answerPurchase(PlayBilling billing) throws Exception {
        // Takes the purchase screen the activity started for a result and checks its action.
        // PlayBilling decides the answer, and receiveResult hands it back to the activity as the
        // system would deliver onActivityResult.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PlayBilling.PURCHASE_ACTION, screen.intent.getAction());
        Instrumentation.ActivityResult result = billing.answer(screen.intent);
        shadowOf(game).receiveResult(screen.intent, result.getResultCode(), result.getResultData());
        return result;
    }

    @Test
    public void facebookLoginWithTheLoginScreenOrTheCurrentTokenThenLogout() {
        start();
        assertFalse(SanGuo.doIsFacebookLoggedIn());
        SanGuo.doPublishLogin();
        // A successful login result with a token yields code 0, then 12, the Android id, the token
        // and the AppsFlyer id.
        answerLogin(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token-7"));
        String loggedIn = "nativeLoginCallback[0, 12, " + ANDROID_ID + ", fb-token-7, " + AppsFlyerLib.getAppsFlyerUID(game) + "]";
        assertEquals(loggedIn, last());
        assertTrue(SanGuo.doIsFacebookLoggedIn());

        NativeGame.calls.clear();
        // With a current token the login is reported again at once: the same callback, and no
        // login screen started.
        SanGuo.doPublishLogin();
        assertEquals(Arrays.asList(loggedIn), NativeGame.calls);
        assertNull(shadowOf(game).getNextStartedActivity());

        // Logout clears the token, so the logged-in check turns false.
        SanGuo.doPublishLogout();
        assertEquals("nativeLogoutCallback[]", last());
        assertFalse(SanGuo.doIsFacebookLoggedIn());
    }

    @Test
    public void facebookLoginCanceledOrFailedIsAFailure() {
        start();
        SanGuo.doPublishLogin();
        // Both a cancel and an OK result carrying an error report code 1, with empty id and token
        // and a message naming which case it was.
        answerLogin(Activity.RESULT_CANCELED, null);
        assertEquals("nativeLoginCallback[1, 12, , Facebook login canceled. , ]", last());
        SanGuo.doPublishLogin();
        answerLogin(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network unreachable"));
        assertEquals("nativeLoginCallback[1, 12, , Facebook login error. , ]", last());
        assertFalse(SanGuo.doIsFacebookLoggedIn());
    }

    private void answerLogin(int resultCode, Intent data) {
        // Login must have started Facebook's login screen; its result is handed back through
        // receiveResult.
        Intent login = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginManager.LOGIN_ACTION, login.getAction());
        shadowOf(game).receiveResult(login, resultCode, data);
    }

    @Test
    public void closeAppAsksAgainAfterNoAndClosesOnYes() {
        start();
        // The negative button only dismisses the question and tells the game nothing; the handlers
        // run after idle.
        SanGuo.closeApp();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确认要退出游戏?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertTrue(NativeGame.calls.isEmpty());

        // Each close request builds a new dialog, and its positive button tells the game to close.
        SanGuo.closeApp();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("nativeCloseApp[]"), NativeGame.calls);
    }

    @Test
    public void webViewOverlayIsPlacedLoadedAndRemoved() {
        start();
        // The overlay is added as the last child of the content view, with its WebView placed by
        // margins at x 40, y 30 and sized 640 by 360.
        SanGuo.getInstance().showWebview(40, 30, 640, 360);
        ViewGroup content = game.findViewById(android.R.id.content);
        LinearLayout overlay = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        WebView web = (WebView) overlay.getChildAt(0);
        LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(Arrays.asList(40, 30, 640, 360), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));

        // The loaded URL, and on removal the emptied overlay, are checked on the same WebView and
        // layout found above.
        SanGuo.getInstance().loadWebviewUrl("https://example.com/events");
        assertEquals("https://example.com/events", shadowOf(web).getLastLoadedUrl());
        SanGuo.getInstance().removeWebview();
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void notificationsPostNowOrWhenTheirAlarmFiresAndCancel() {
        start();
        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        // A delay of 0 posts at once, with the app name as title and the app icon, and returns the
        // id it used.
        int now = SanGuo.sendNotification("Your free chips are ready", 0);
        Notification shown = shadowOf(notifications).getNotification(now);
        assertEquals("Your free chips are ready", shadowOf(shown).getContentText());
        assertEquals(game.getString(R.string.app_name), shadowOf(shown).getContentTitle());
        assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());

        // Ids go up by one per call. With a delay the notification is only scheduled, and firing
        // the alarm posts it.
        int later = SanGuo.sendNotification("The daily tournament starts", 60);
        assertEquals(now + 1, later);
        assertNull(shadowOf(notifications).getNotification(later));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertEquals("The daily tournament starts", shadowOf(shadowOf(notifications).getNotification(later)).getContentText());

        // alarms waiting together are each their own, and each is cancelled alone
        int dropped = SanGuo.sendNotification("Come back", 3600);
        int kept = SanGuo.sendNotification("Your chips are waiting", 7200);
        // Two pending alarms must stay two, so each needs its own pending intent. Cancelling by id
        // removes only that alarm, and cancelling an id already posted removes the notification.
        assertEquals(2, alarms.getScheduledAlarms().size());
        SanGuo.cancelNotification(dropped);
        assertEquals(1, alarms.getScheduledAlarms().size());
        SanGuo.cancelNotification(kept);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        SanGuo.cancelNotification(now);
        assertNull(shadowOf(notifications).getNotification(now));
    }

    @Test
    public void notificationsWorkOnANewerDeviceAndAfterTheGameIsGone() {
        start();
        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        int first = SanGuo.sendNotification("first", 60);
        int second = SanGuo.sendNotification("second", 120);
        // Scheduling asks for the notification permission that newer Android versions require
        // before posting.
        assertTrue(Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Every alarm must target AlarmReceiver and be immutable, which Android 12 and later
            // require of pending intents.
            assertEquals(new ComponentName(game, AlarmReceiver.class), shadowOf(alarm.operation).getSavedIntent().getComponent());
            assertTrue(shadowOf(alarm.operation).isImmutable());
        }
        // With the first cancelled, the next scheduled alarm is the second's. Clearing _instance
        // means the receiver must post without the game activity.
        SanGuo.cancelNotification(first);
        SanGuo._instance = null;  // the game's process was killed meanwhile
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        Notification shown = shadowOf(notifications).getNotification(second);
        assertEquals("second", shadowOf(shown).getContentText());
        // The posted notification must name a channel that exists and open the game through an
        // immutable intent.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
    }

    @Test
    public void lifecycleReportsActivationAndUnbindsBilling() throws Exception {
        new PlayBilling(getApplication()).install();
        start();
        // Facebook app events are active while the activity is resumed and inactive after pause;
        // destroy then unbinds the billing connection mServiceConn.
        assertTrue(AppEventsLogger.isActivated());
        controller.pause();
        assertFalse(AppEventsLogger.isActivated());
        controller.stop().destroy();
        assertTrue(shadowOf(getApplication()).getUnboundServiceConnections().contains(game.mServiceConn));
    }

    @Test
    public void withoutPlayBillingAPurchaseFailsAndNothingIsUnbound() {
        // With the billing bind refused, a purchase reports nothing to the game and starts no
        // screen, and destroy has no connection to unbind.
        shadowOf(getApplication()).declareActionUnbindable(PlayBilling.BIND_ACTION);
        start();
        SanGuo.doPayGooglePlay("chips_1000");
        assertTrue(NativeGame.calls.isEmpty());
        assertNull(shadowOf(game).getNextStartedActivity());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(getApplication()).getUnboundServiceConnections().isEmpty());
    }
}
