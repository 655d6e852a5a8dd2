/*
 * Stand-in for the game's native library (cocos2dcpp): a Robolectric shadow of SanGuo's native
 * callbacks that records and prints each call, so a run shows what the game was told.
 */
package stand;

import com.zalrenex.pokerquest.SanGuo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(SanGuo.class)
public class NativeGame extends ShadowActivity {
    public static final List<String> calls = new ArrayList<String>();

    private static void record(String name, Object... args) {
        String call = name + Arrays.toString(args);
        calls.add(call);
        System.out.println("native: " + call);
    }

    @Implementation
    protected static void nativePayCallback(int resultCode) {
        record("nativePayCallback", resultCode);
    }

    @Implementation
    protected static void nativeGooglePlayCallback(int resultCode, String purchaseData, String purchaseDataSignature) {
        record("nativeGooglePlayCallback", resultCode, purchaseData, purchaseDataSignature);
    }

    @Implementation
    protected static void nativeGetDeviceIdCallback(String version, String model, String IMEI, String Mac, String UDID, String IDFA, String appflyerID) {
        record("nativeGetDeviceIdCallback", version, model, IMEI, Mac, UDID, IDFA, appflyerID);
    }

    @Implementation
    protected static void nativeLoginCallback(int resultCode, String channel, String UDID, String userAccount, String appflyerID) {
        record("nativeLoginCallback", resultCode, channel, UDID, userAccount, appflyerID);
    }

    @Implementation
    protected static void nativeLogoutCallback() {
        record("nativeLogoutCallback");
    }

    @Implementation
    protected static void nativeCloseApp() {
        record("nativeCloseApp");
    }
}
