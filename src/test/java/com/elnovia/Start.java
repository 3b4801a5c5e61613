/*
 * Walks the launch path. open builds the activity named by an intent, idles the main looper,
 * gathers the visible texts with texts, and hands them and the decor view to show. show renders
 * the view into a bitmap, writes it as a PNG and prints a summary. The splash's next intent is
 * read after three simulated seconds. The keyboard is reached through KeyboardTest.startKeyboard.
 */
package com.elnovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, under Robolectric: the launcher activity, after its 3 s the
 * screen it opens, then the keyboard. Prints what each shows and writes its PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static void texts(View view, List<String> found) {
        // Only shown TextViews count, so gone views and views under a hidden parent are skipped;
        // Buttons and EditTexts are TextViews and are included.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        // Recursion is depth first, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void show(String name, View root, List<String> texts) throws Exception {
        // The bitmap takes the view's laid-out size; createBitmap throws when the width or height
        // is 0, so the view must already be measured.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        String png = "target/" + name + ".png";
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " shows " + texts + " (" + png + ")");
    }

    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the same method opens the launcher
        // activity and whatever the splash started.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        show(activity.getClass().getName(), activity.getWindow().getDecorView(), texts);
        return activity;
    }

    @Test
    public void start() throws Exception {
        // The package's launch intent names the launcher activity from the manifest.
        Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elnovia"));
        // Three simulated seconds let the splash's delayed start fire, so its next started intent
        // can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        open(shadowOf(splash).getNextStartedActivity());

        LatinKeyboardView keyboard = KeyboardTest.startKeyboard(new EditText(RuntimeEnvironment.getApplication()));
        List<String> keys = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            keys.add(key.label.toString());
        }
        // Keys are drawn rather than being TextViews, so the key labels are listed as the
        // keyboard's texts.
        show(SoftKeyboard.class.getName(), keyboard, keys);
    }
}
