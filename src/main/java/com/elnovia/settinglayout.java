/*
 * Shows the settings layout and looks up its four check boxes. Auto-completion and prediction get
 * change listeners whose bodies are empty, sound and vibrate get none, and no setting is read or
 * saved in this activity.
 */
package com.elnovia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class settinglayout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settinglayout);


        CheckBox cbAutoCompletion=findViewById(R.id.cbAutoCompletion);
        CheckBox cbPrediction=findViewById(R.id.cbPrediction);
        CheckBox cbSound=findViewById(R.id.cbSound);
        CheckBox cbVibrate=findViewById(R.id.cbVibrate);


        cbAutoCompletion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        cbPrediction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });


    }
}
