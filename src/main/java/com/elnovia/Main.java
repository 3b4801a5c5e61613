/*
 * Wires the home screen: onCreate sets the layout, then hands each of four button ids to open,
 * which attaches a click listener that starts the matching activity through an explicit intent.
 */
package com.elnovia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen that the splash opens: one button for each of the app's screens.
 */
public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The layout must be set first, because findViewById returns null before it, and open
        // would then fail on the listener call.
        open(R.id.btnThemes, kbthmes.class);
        open(R.id.btnSettings, PreferenceActivity.class);
        open(R.id.btnOptions, settinglayout.class);
        open(R.id.btnHelp, Help.class);
    }

    /**
     * screen is final so the anonymous listener can capture it, and each click starts a new
     * instance of that activity.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main.this, screen));
            }
        });
    }
}
