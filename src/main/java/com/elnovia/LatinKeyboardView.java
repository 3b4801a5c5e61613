/*
 * Keyboard view that draws its keys through the platform KeyboardView and returns the current
 * keyboard as a LatinKeyboard. It also defines negative key codes for special keys such as emoji,
 * settings, themes and language switching.
 */
package com.elnovia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * A view that renders a virtual {@link LatinKeyboard}.
 */


public class LatinKeyboardView extends KeyboardView   {

    /**
     * Special keys use negative codes, as the platform's Keyboard.KEYCODE_SHIFT (-1) and
     * KEYCODE_DELETE (-5) do, so they never clash with character code points, which are
     * non-negative.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_CHANGE = -100;
    static final int KEYCODE_EMOJI = -300;
    static final int KEYCODE_SMEMOJI = -301;
    static final int KEYCODE_ALLEMOJI = -999;
    static final int KEYCODE_SETTING = -16;
    static final int KEYCODE_THEMES = -17;
    static final int KEYCODE_ENGLISH = -15;
    static final int KEYCODE_URDU= -14;
    static final int KEYCODE_ads = -15;
    static final int KEYCODE_ENGLISH_SHIFT = -11;
    static final int KEYCODE_ENGLISH_BACK = -12;
    static final int KEYCODE_ENGLISH_SYMBOLS = -200;
    static final int KEYCODE_ASSENDING = -402;


    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * The cast throws ClassCastException if a keyboard of any other Keyboard class was set on this
     * view.
     */
    @Override
    public LatinKeyboard getKeyboard() {
        return (LatinKeyboard) super.getKeyboard();
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw paints all keys first, so anything drawn afterward with the paint below
        // lands on top of them.
        super.onDraw(canvas);

        final Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.alternate_key_label_size));
        paint.setColor(Color.WHITE);

        for (final Keyboard.Key key : getKeyboard().getKeys()) {
        }
    }
}
