package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Drives the app's screens as a user does, for the tests and the start. */
final class Ui {
    private Ui() {}

    // Runs the main looper (its clock moving on in steps) while the stand-in answers.
    static void waitUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    // The activity that the given one started, built and shown as Android would.
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
        return (T) start(next);
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // As on a device, an activity that finishes in onCreate is never started or resumed.
            if (!controller.create().get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle(Duration.ofMillis(50));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ofMillis(50));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Every shown text of a view tree, top to bottom.
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    // The launcher, for a logged-out user: MainActivity hands over to the login screen.
    static LoginActivity loginScreen() {
        Backend.start();
        // ApiManager's queue outlives a test: replies still on their way from an earlier test are
        // dropped here, as cancelled requests are never delivered.
        ApiManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
        return follow(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    // Logs in from the app's start as a user does, and returns the home screen it opens.
    static MainActivity logIn(String phone, String pin) {
        return logIn(loginScreen(), phone, pin);
    }

    // Logs in on a login screen already shown (after sign-up or log-out).
    static MainActivity logIn(LoginActivity login, String phone, String pin) {
        type(login, R.id.phone_input, phone);
        type(login, R.id.pin_input, pin);
        click(login, R.id.btn_login);
        waitUntil("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity home = follow(login);
        idle(Duration.ofSeconds(1));
        return home;
    }

    // Presses a hold-to-confirm view as a finger does for the given time, then lifts it. A screen's
    // progress steps each wait for the next frame, so hold a little past its nominal time.
    static void hold(Activity activity, int id, Duration duration) {
        View view = activity.findViewById(id);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(duration);
        view.dispatchTouchEvent(MotionEvent.obtain(0, duration.toMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    // Waits for the notice that the home screen shows after start (its answer comes at any
    // time), and closes it, so that later dialogs are the latest.
    static Dialog closeNotice() {
        return closeNotice(R.id.close_button);
    }

    static Dialog closeNotice(int button) {
        waitUntil("the notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.notice_message) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(button).performClick();
        return notice;
    }

    // Back to a screen when the one opened over it closes: it stops and resumes as on a device.
    static void backTo(Activity screen) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
        controller.pause().stop().restart().start().resume();
        idle(Duration.ofMillis(50));
    }

    // Opens the drawer from the home screen's profile avatar and taps an item, which runs after the
    // drawer has closed.
    static void openFromDrawer(MainActivity home, int item) {
        click(home, R.id.profile_avatar);
        idle(Duration.ofMillis(400));
        drawFrame(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        click(home, item);
        idle(Duration.ofMillis(300));
    }

    // Draws the screen once, as the display would: the drawer's slide moves on only when drawn.
    static void drawFrame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(Duration.ofMillis(50));
    }

    // A small real image (JPEG or PNG, by the name) in the app's cache, as a picker would hand it back.
    static Uri picture(Context context, String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x336699);
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
        return Uri.fromFile(file);
    }

    // Answers the picker the screen opened (with the given action) with the picture the user picks.
    static void pick(Activity screen, String action, Uri picture) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(action, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        idle(Duration.ofMillis(50));
    }
}
