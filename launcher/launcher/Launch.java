/*
 * The start command of each app (not a test): Robolectric starts the app's launcher activity as a
 * launcher would, lets it run for ten seconds, prints the app's log and what stopped it, if
 * anything, and writes a PNG of its screen to target/screen.png.
 */
package launcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Native graphics, so drawing the decor view yields real pixels for the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // The app's log is printed along with the run's own output.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Starting " + intent.getComponent().flattenToShortString());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Setup and every later step are guarded separately, so a stop during setup still leaves
        // ten seconds of running and a screenshot.
        run(controller::setup);
        // 100 steps of 100 ms of main-looper time give the app ten seconds.
        for (int i = 0; i < 100; i++) {
            run(() -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)));
        }
        View screen = controller.get().getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /** Runs a step of the app; what stops it is printed whole, and the app goes on running. */
    private static void run(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | Error e) {
            System.out.println("The app stopped here:");
            e.printStackTrace(System.out);
        }
    }
}
