/*
 * The README's start command: plays the Android host and the native game. It launches SanGuo as
 * Android does (create, start, resume) under Robolectric, with the stand-ins in stubs/, prints
 * what the SDK set up and what the native side was told, and saves the screen under target/.
 */
package stand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
    }

    static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }
}
