/*
 * Stand-in for Google Play's in-app billing service (com.android.vending's billing service, API
 * version 3) and its purchase screen, which can't be had here. install() binds it as that service
 * for the app's bindService. A buy intent opens the purchase screen; answer() is what that screen
 * gives back: canceled (unpaid) unless a test's own approve() call has paid for the item, then the
 * purchase data signed with this stand-in's own RSA key. A bought item stays owned until it is
 * consumed.
 */
package stand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Purchases are kept only in this instance's memory, keyed by purchase token, with no split by
 * user or app, so a new PlayBilling starts with nothing owned.
 */
public class PlayBilling extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private final Context context;
    private final KeyPair keys;
    private final Set<String> paid = new HashSet<String>();
    private final Map<String, String> owned = new HashMap<String, String>();
    private int orders = 0;

    public PlayBilling(Context context) throws Exception {
        this.context = context;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    public void install() {
        Intent bind = new Intent(BIND_ACTION).setPackage("com.android.vending");
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", getClass().getName()), this);
    }

    /** The test's own call: the user pays for the next purchase of this item. */
    public void approve(String sku) {
        paid.add(sku);
    }

    public boolean owns(String sku) {
        return owned.containsValue(sku);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned.containsValue(sku)) {
            bundle.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
            return bundle;
        }
        Intent screen = new Intent(PURCHASE_ACTION).setPackage("com.android.vending")
                .putExtra("packageName", packageName).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        bundle.putInt("RESPONSE_CODE", OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** The purchase screen's answer to the screen intent a buy intent started. */
    public Instrumentation.ActivityResult answer(Intent screen) throws Exception {
        String sku = screen.getStringExtra("sku");
        if (!paid.remove(sku)) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", USER_CANCELED));
        }
        String token = UUID.randomUUID().toString();
        String data = new JSONObject().put("orderId", "GPA.STAND-IN." + (++orders))
                .put("packageName", screen.getStringExtra("packageName")).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", screen.getStringExtra("developerPayload")).put("purchaseToken", token).toString();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        owned.put(token, sku);
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", OK)
                .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signer.sign())));
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // packageName and apiVersion are ignored here, and only the token decides, so a purchase
        // made for one package can be consumed in another's name.
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }
}
