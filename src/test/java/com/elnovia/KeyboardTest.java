/*
 * Robolectric tests of SoftKeyboard as the system drives it. startKeyboard creates the service,
 * starts input on an EditText, shows the window and returns its keyboard view.
 * keysTypeIntoTheField taps keys by label through synthetic touch events and reads the field text
 * back. backgroundIsTheStoredTheme first stores a bundled theme index, then a saved red JPEG, and
 * samples the background's centre pixel each time. Writing to Room reuses ThemesTest's dao and
 * offMainThread helpers.
 */
package com.elnovia;

import static com.elnovia.ThemesTest.dao;
import static com.elnovia.ThemesTest.offMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.elnovia.database.DbUserPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * A new field for each test instance; its input connection is what the service types into.
     */
    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    /** Creates the service and starts its input view on the field, as the system does. */
    static LatinKeyboardView startKeyboard(EditText field) {
        // setupService runs the service's onCreate, and onCreateInputMethodInterface gives the
        // entry points the system calls.
        SoftKeyboard service = Robolectric.setupService(SoftKeyboard.class);
        InputMethod method = service.onCreateInputMethodInterface();
        EditorInfo info = new EditorInfo();
        // startInput comes before showSoftInput, so the service already has a connection to the
        // field when the window is shown and the input view starts.
        method.startInput(field.onCreateInputConnection(info), info);
        // Robolectric has no display area to attach the window token to, so the test hands it over.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        // Showing the window builds the input view through onCreateInputView; idling the main
        // looper then runs the work it posted before the view is looked up.
        method.showSoftInput(0, null);
        shadowOf(Looper.getMainLooper()).idle();
        return service.getWindow().findViewById(R.id.keyboard);
    }

    private static int backgroundColor(LatinKeyboardView view) {
        // Both the bundled drawable and the decoded saved picture give a BitmapDrawable here; the
        // centre pixel is sampled as the background's colour.
        Bitmap background = ((BitmapDrawable) view.getBackground()).getBitmap();
        return background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
    }

    /** Touches the key with that label, as a finger does. */
    private static void tap(LatinKeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Labels are compared as text, and every key with that label gets tapped.
            if (label.contentEquals(key.label)) {
                // Key positions are relative to the view's content area, so the padding is added
                // to reach the key's centre.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and an up 50 ms later at the same point make a tap, which KeyboardView
                // reports to onKey.
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void keysTypeIntoTheField() {
        LatinKeyboardView view = startKeyboard(field);
        // The qwerty layout has 29 keys; the DEL tap then removes the last typed character,
        // turning "hi" into "h".
        assertEquals(29, view.getKeyboard().getKeys().size());
        tap(view, "h");
        tap(view, "i");
        assertEquals("hi", field.getText().toString());
        tap(view, "DEL");
        assertEquals("h", field.getText().toString());
    }

    @Test
    public void backgroundIsTheStoredTheme() throws Exception {
        // With themeoption false, saved pictures are ignored, and drawableId 2 picks the third
        // bundled theme, w3.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("themeoption", false).putInt("drawableId", 2).commit();
        Bitmap w3 = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(R.drawable.w3)).getBitmap();
        // The top-left pixel of w3 is compared with the background's centre, so this relies on w3
        // having the same colour at both points.
        assertEquals(w3.getPixel(0, 0), backgroundColor(startKeyboard(field)));

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // Room refuses the main thread, so the insert and the read of the generated id run on a
        // worker; the id is read back because insert returns nothing.
        int id = offMainThread(() -> {
            dao().insert(new DbUserPictures(jpeg.toByteArray()));
            return dao().getAll().get(0).getPicID();
        });
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("themeoption", true).putInt("dbid", id).commit();
        int color = backgroundColor(startKeyboard(field));
        // JPEG is lossy, so the red is checked within a margin rather than for an exact value.
        assertTrue(Color.red(color) > 240 && Color.green(color) < 16 && Color.blue(color) < 16);
    }
}
