package com.pelratix.huairen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelratix.huairen.ui.activity.LoadingActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README, "Start"; run by {@code mvn test -Dtest=StartApp}, out of the normal test run):
 * the server replacement, then the launcher under Robolectric, on to the main screen, whose texts
 * are printed and whose picture is saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        MainFrameActivity main = next(open(LoadingActivity.class), MainFrameActivity.class);
        // a second of the main thread's clock: Volley hands out the loaded pictures after 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("[StartApp] server " + server.host1() + "\n[StartApp] main screen:\n" + texts(main));
        View decor = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[StartApp] picture: target/start.png");
    }
}
