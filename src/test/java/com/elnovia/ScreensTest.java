/*
 * Robolectric tests of the screens. Each test starts an activity, acts on it through its views or
 * the main looper's clock, and then checks what follows: the next activity started, the shown
 * text, the stored preference, the toast, or the checkbox state. nextScreen returns the class name
 * of the next intent the activity started.
 */
package com.elnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String nextScreen(Activity activity) {
        // getNextStartedActivity consumes the intent, so successive calls see successive starts;
        // when nothing was started it returns null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensMainAfterThreeSecondsWithNoAdUnlessClosedFirst() {
        // A splash that is closed before its delay passes must start nothing, even once 3000 ms
        // have elapsed.
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(null, shadowOf(closed).getNextStartedActivity());

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 2900 ms falls short of the delay, and the extra 100 ms reaches exactly 3000, bracketing
        // the moment Main starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Main.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainHasOneButtonForEachScreen() {
        Main main = Robolectric.setupActivity(Main.class);
        int[] buttons = {R.id.btnThemes, R.id.btnSettings, R.id.btnOptions, R.id.btnHelp};
        Class<?>[] screens = {kbthmes.class, PreferenceActivity.class, settinglayout.class, Help.class};
        // Each click's intent is consumed before the next click, so button i is paired with screen
        // i.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(main));
        }
    }

    @Test
    public void helpShowsStyledTextAndHidesAdsThatDoNotLoad() {
        Help help = Robolectric.setupActivity(Help.class);
        // Idling runs the posted work; both ad views are expected to be GONE because no ad loads
        // under the test.
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence text = ((TextView) help.findViewById(R.id.textViewExplanation)).getText();
        assertTrue(text.toString().contains("Themes"));
        // No leftover '<' and at least one StyleSpan show that the text was parsed from markup
        // into styled spans rather than shown raw.
        assertFalse(text.toString().contains("<"));
        assertTrue(((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length > 0);
        assertEquals(View.GONE, help.findViewById(R.id.adview2).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.nativeadView).getVisibility());
    }

    @Test
    public void settingsThemeButtonStoresItsTheme() {
        PreferenceActivity settings = Robolectric.setupActivity(PreferenceActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.themew15).performClick();
        // The fifteenth theme button stores 14, so the stored theme is a zero-based index.
        assertEquals(14, PreferenceManager.getDefaultSharedPreferences(settings).getInt("theme", -1));
        assertEquals("Theme is changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsShowFourCheckboxes() {
        settinglayout options = Robolectric.setupActivity(settinglayout.class);
        int[] boxes = {R.id.cbAutoCompletion, R.id.cbPrediction, R.id.cbSound, R.id.cbVibrate};
        String[] labels = {"Auto completion", "Prediction", "Sound", "Vibrate"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = options.findViewById(boxes[i]);
            assertEquals(labels[i], box.getText().toString());
            // Each box starts unchecked, so one click checks it.
            box.performClick();
            assertTrue(box.isChecked());
        }
    }
}
