/*
 * What the apps' tests share: starting an activity as Android does, letting the main thread run,
 * finding views, tapping them, answering a modal dialog, reading the app's log, and writing an
 * encrypted rules file.
 */
package testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Robo {
    private Robo() {
    }

    /** Starts the activity and lets it lay itself out and build its screen. */
    public static <T extends Activity> ActivityController<T> start(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        // Work the activity posted while starting runs only when the main looper is idled.
        idle();
        return controller;
    }

    /** Starts the activity as the launcher does; returns what stopped its create, or null. */
    public static RuntimeException launch(ActivityController<?> controller) {
        try {
            controller.setup();
            idle();
            return null;
        } catch (RuntimeException stopped) {
            return stopped;
        }
    }

    /**
     * Launches an activity whose create stops at a hidden name, then pauses and resumes it as
     * Android does, so that its events run again: the tests of what lies behind that line.
     */
    public static <T extends Activity> T resumedAfterItsStop(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity);
        // Whether create stopped is not checked.
        launch(controller);
        controller.pause().resume();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main thread, 10 ms on. */
    public static void idle() {
        // Moving the clock 10 ms runs tasks delayed up to 10 ms; longer ones wait for run().
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the main thread run for the given time, timer ticks included. */
    public static void run(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Root included; a view comes before its children, children in index order.
     */
    public static <V extends View> List<V> all(View root, Class<V> type, Predicate<V> test) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root) && test.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type, test));
            }
        }
        return found;
    }

    /**
     * Throws AssertionError when nothing matches; otherwise the first match in the order of all().
     */
    public static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        List<V> found = all(root, type, test);
        if (found.isEmpty()) {
            throw new AssertionError("No " + type.getSimpleName() + " found");
        }
        return found.get(0);
    }

    public static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().equals(text));
    }

    public static View tagged(Activity activity, Object tag) {
        return find(activity.getWindow().getDecorView(), View.class, v -> tag.equals(v.getTag()));
    }

    /** A finger down and up on the middle of the view, then what that makes happen. */
    public static void tap(View view) {
        // Coordinates are in the view's own frame; a view of size 0 is tapped at 0, 0.
        dispatch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        dispatch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        // A clickable View posts its click on the up event, so this idle is what fires it.
        idle();
    }

    /** One touch event at x, y of the view, then what it makes happen. */
    public static void touch(View view, int action, float x, float y) {
        dispatch(view, action, x, y);
        idle();
    }

    private static void dispatch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Answers the next dialog that opens, once it shows; call it before the step that opens it. */
    public static void answer(Consumer<AlertDialog> answer) {
        // A dialog already open before the call is not taken as the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            int tries;

            @Override
            public void run() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != before && dialog.isShowing()) {
                    answer.accept((AlertDialog) dialog);
                } else if (++tries < 1000) {
                    handler.post(this);
                } else {
                    throw new AssertionError("No dialog opened");
                }
            }
        });
    }

    /** Whether the app has logged a line that starts with the text. */
    public static boolean logged(String text) {
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(item -> item.msg.startsWith(text));
    }

    /** Writes an object in the encrypted format that the RandomAccessFile replacement reads. */
    public static void writeEncrypted(java.io.File file, String password, Object value) throws Exception {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(plain)) {
            out.writeObject(value);
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        // Same key as ReadEncryptedObject derives; the two must change together or reading fails.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] secret = cipher.doFinal(plain.toByteArray());
        file.getParentFile().mkdirs();
        // The object starts at position 0, and any old content of the file is replaced.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The length counts the IV too, as ReadEncryptedObject reads it: 100 plain bytes pad
            // to 112, so N is 128 and the file 132 bytes.
            out.writeInt(iv.length + secret.length);
            out.write(iv);
            out.write(secret);
        }
    }
}
