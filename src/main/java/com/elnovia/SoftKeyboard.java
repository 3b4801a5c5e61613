/*
 * Runs the input method. onCreateInputView inflates the keyboard view and registers the service as
 * its key listener. onStartInputView, called each time input starts on that view, picks the
 * background from the default shared preferences. When "themeoption" is true, it loads the saved
 * picture whose id is stored under "dbid" through SavedPictureTask and decodes its bytes.
 * Otherwise, or when that lookup yields null, it uses THEMES indexed by "drawableId". onKey turns
 * each key code into either a typed character or a one-character delete.
 */
package com.elnovia;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.elnovia.database.DbUserPictures;

import java.util.concurrent.ExecutionException;

/**
 * The input method: shows a LatinKeyboardView, types its keys into the focused field and wears the
 * theme chosen in the theme list as its background.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * The "drawableId" preference is an index into this array, so 0 selects w1 and 2 selects w3.
     */
    private static final int[] THEMES = {R.drawable.w1, R.drawable.w2, R.drawable.w3, R.drawable.w4,
            R.drawable.w5, R.drawable.w6, R.drawable.w7, R.drawable.w8, R.drawable.w9, R.drawable.w10,
            R.drawable.w11, R.drawable.w12, R.drawable.w13, R.drawable.w14, R.drawable.w15};

    /**
     * Set in onCreateInputView and dereferenced in onStartInputView, so the view must be created
     * before input starts.
     */
    private LatinKeyboardView inputView;

    @Override
    public View onCreateInputView() {
        inputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        inputView.setKeyboard(new LatinKeyboard(this, R.xml.qwerty));
        inputView.setOnKeyboardActionListener(this);
        return inputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        byte[] image = null;
        if (preferences.getBoolean("themeoption", false)) {
            try {
                // get() blocks until the read finishes, so the bytes are ready before the
                // background is set; a missing "dbid" passes -1 as the id.
                image = new SavedPictureTask().execute(preferences.getInt("dbid", -1)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        // A null here covers both a disabled option and a lookup with no picture, so the bundled
        // theme is the fallback in each case.
        if (image != null) {
            inputView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(image, 0, image.length)));
        } else {
            inputView.setBackgroundResource(THEMES[preferences.getInt("drawableId", 0)]);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The back key deletes one character before the cursor; every other code is sent as the
        // character with that code, so 104 types h.
        if (primaryCode == LatinKeyboardView.KEYCODE_ENGLISH_BACK) {
            getCurrentInputConnection().deleteSurroundingText(1, 0);
        } else {
            sendKeyChar((char) primaryCode);
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Reads the saved picture with the given id off the main thread; null when it is gone.
     */
    private static class SavedPictureTask extends AsyncTask<Integer, Void, byte[]> {
        @Override
        protected byte[] doInBackground(Integer... picId) {
            // Runs on a worker thread because Room refuses queries on the main thread; getById
            // yields null when no row has that id.
            DbUserPictures picture = Application.myApp.getRoom().userpicDao().getById(picId[0]);
            return picture == null ? null : picture.getImage();
        }
    }
}
