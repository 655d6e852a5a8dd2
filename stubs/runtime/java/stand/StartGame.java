/*
 * The README's start command: plays the Android host and the native game. It launches SanGuo as
 * Android does (create, start, resume) under Robolectric, with the stand-ins in stubs/, prints
 * what the SDK set up and what the native side was told, and saves the screen under target/.
 * Then, as the native game, it pays for an order that the game's server placed on the stand-in
 * payment server, and shows the screen the SDK opens for it.
 */
package stand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.melsavan.DeviceInfo;
import com.zalrenex.pokerquest.SanGuo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Drives the activity through Robolectric's setup, saves its decor view as a PNG, then calls the
 * native pay entry. It polls the main looper up to 400 times, 25 ms apart (about ten seconds), for
 * the activity the SDK starts, and builds that activity from a parceled copy of its intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class StartGame {
    @Test
    public void start() throws Exception {
        SanGuo game = Robolectric.buildActivity(SanGuo.class).setup().get();
        System.out.println("started: " + game.getClass().getName() + " resumed=" + !game.isFinishing());
        System.out.println("SDK init: mark_landscape=" + game.getSharedPreferences("iapppay_config", Context.MODE_PRIVATE).getInt("mark_landscape", -1)
                + " channel=" + DeviceInfo.getInstance().channel);
        save(game.getWindow().getDecorView(), "target/start.png");

        // The game's server places the order on the payment server; the native game pays for it.
        PayServer.start();
        PayServer.seedKeys(game);
        String order = "PQ-1001";
        PayServer.placeOrder(order, "500 Chips", "0.99", "USD");
        System.out.println("native game: doPay(" + order + ")");
        Intent next = null;
        try {
            SanGuo.doPay(order);
            // the SDK's requests run on a background thread; their answers come back through the looper
            for (int i = 0; i < 400 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(game).getNextStartedActivity();
                if (next == null)
                    Thread.sleep(25);
            }
        } catch (RuntimeException e) {
            System.out.println("SDK stopped: " + e);
        }
        System.out.println("native callbacks: " + NativeGame.calls);
        String screen = next == null ? null : next.getComponent().getClassName();
        System.out.println("screen reached: " + screen);
        if (screen == null)
            return;
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), delivered(next)).setup().get();
            save(activity.getWindow().getDecorView(), "target/" + screen.substring(screen.lastIndexOf('.') + 1) + ".png");
        } catch (RuntimeException e) {
            // a screen whose layouts are not in src/main/res can't be built
            System.out.println("screen not shown: " + e);
        }
    }

    /** The intent as the started screen gets it: Android parcels it, so each screen has its own copy of the extras. */
    public static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }
}
