package com.elnovia;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The keyboard that LatinKeyboardView shows, built from an XML key layout.
 */
public class LatinKeyboard extends Keyboard {

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
