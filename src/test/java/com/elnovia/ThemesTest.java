/*
 * Robolectric tests of the kbthmes theme list. Before each test, two saved pictures with bytes {1}
 * and {2} are inserted on a worker thread; the list then shows those saved rows first and the
 * bundled themes after them. The helpers open the screen and wait for its adapter, scroll to a row
 * so that its holder exists, and answer the latest dialog. The tests check row order and
 * highlighting, the preferences a tap writes, and the long-press delete with its confirmation.
 */
package com.elnovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.elnovia.database.DbUserPictures;
import com.elnovia.database.UserPicturesDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    private SharedPreferences preferences;

    /** Room refuses the main thread, which is the test's own. */
    static <T> T offMainThread(Callable<T> work) throws Exception {
        // Submits to a fresh single-thread executor and blocks on get, so the caller gets the
        // result, or the task's exception wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static UserPicturesDao dao() {
        // myApp is set in Application.onCreate, so this works only after the application has been
        // created.
        return Application.myApp.getRoom().userpicDao();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 s, and idles the main looper each time
        // so that results posted from other threads get delivered.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static kbthmes openThemes() throws InterruptedException {
        kbthmes themes = Robolectric.setupActivity(kbthmes.class);
        // The adapter appears asynchronously, so the test waits for it, then idles once more so
        // that the rows are bound.
        waitUntil(() -> themes.recyclerView.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return themes;
    }

    private static void answer(int button) {
        // Clicks the given button of the most recent dialog, then idles so its handler runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void saveTwoPictures() throws Exception {
        offMainThread(() -> {
            // Ids are generated, so the tests read them back through getDbList rather than assume
            // values.
            dao().insert(new DbUserPictures(new byte[]{1}));
            dao().insert(new DbUserPictures(new byte[]{2}));
            return null;
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static View row(kbthmes themes, int position) {
        // Scrolling first makes the RecyclerView bind the row; for a row that is not bound,
        // findViewHolderForAdapterPosition returns null.
        themes.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return themes.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rowColor(kbthmes themes, int position) {
        // Row backgrounds are ColorDrawables, so the highlight can be compared as a colour.
        return ((ColorDrawable) row(themes, position).getBackground()).getColor();
    }

    @Test
    public void listsSavedPicturesThenBundledOnesWithTheSelectedRowGreen() throws Exception {
        // Selected theme 1 is the second saved picture, the one with bytes {2}.
        preferences.edit().putInt("selected theme", 1).commit();
        kbthmes themes = openThemes();
        // 17 rows are the 2 saved pictures plus the 15 bundled themes, so position 1 holds bytes
        // {2} and position 2 holds w1.
        assertEquals(17, themes.recyclerView.getAdapter().getItemCount());
        assertArrayEquals(new byte[]{2}, themes.imgByte.get(1));
        assertArrayEquals(themes.getByteImage(R.drawable.w1), themes.imgByte.get(2));
        assertEquals(Color.parseColor("#008000"), rowColor(themes, 1));
        assertEquals(Color.BLACK, rowColor(themes, 2));
        ImageView thumbnail = row(themes, 2).findViewById(R.id.imgTheme);
        // The thumbnail loads asynchronously, so the test only waits for it to appear.
        waitUntil(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void tapStoresTheBundledOrSavedTheme() throws Exception {
        kbthmes themes = openThemes();
        // Position 3 is the second bundled theme; the tap stores 3 as the selected row, and
        // drawableId 1, which is position 3 minus the two saved rows and indexes w2 in
        // SoftKeyboard's THEMES.
        row(themes, 3).performClick();
        assertEquals(3, preferences.getInt("selected theme", -1));
        assertEquals(4, preferences.getInt("theme", -1));
        assertEquals(1, preferences.getInt("drawableId", -1));
        assertFalse(preferences.getBoolean("themeoption", true));
        assertEquals("Theme is selected", ShadowToast.getTextOfLatestToast());

        // Tapping a saved row switches the keyboard to that picture by turning on themeoption and
        // storing its generated id as dbid.
        row(themes, 1).performClick();
        assertTrue(preferences.getBoolean("themeoption", false));
        assertEquals(themes.getDbList().get(1).getPicID(), preferences.getInt("dbid", -1));
    }

    @Test
    public void longPressDeletesOnlyASavedPictureAfterYes() throws Exception {
        preferences.edit().putInt("selected theme", 0).putBoolean("themeoption", true).commit();
        kbthmes themes = openThemes();
        // The latest dialog is kept so the test can show that a long press on a bundled row opens
        // no new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Position 2 is the first bundled theme, which cannot be deleted.
        row(themes, 2).performLongClick();
        assertEquals("This is App theme hence can't be Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        row(themes, 0).performLongClick();
        // Answering No keeps both saved pictures.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, themes.getDbList().size());

        int kept = themes.getDbList().get(1).getPicID();
        row(themes, 0).performLongClick();
        // Answering Yes deletes the first saved picture and restarts the screen; the preferences
        // then point at bundled drawableId 8 with themeoption off.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(kbthmes.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, themes.getDbList().size());
        assertEquals(kept, themes.getDbList().get(0).getPicID());
        assertEquals(8, preferences.getInt("drawableId", -1));
        assertFalse(preferences.getBoolean("themeoption", true));
        // A fresh screen now lists 1 saved row and 15 bundled rows.
        assertEquals(16, openThemes().recyclerView.getAdapter().getItemCount());
    }
}
