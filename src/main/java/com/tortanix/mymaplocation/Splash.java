/*
 * Shows a guide before the map; onCreate skips straight to MapsActivity when the "guide"
 * preference in "HowTo" already holds "shown". Thankyou stores that value only while the checkbox
 * is ticked, and GoToMap opens the map and closes this screen.
 */
package com.tortanix.mymaplocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

public class Splash extends AppCompatActivity {

    CheckBox checkBox;
    Intent intent;
    public static final String MY_PREFS_NAME = "HowTo";
    String saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        intent = new Intent(Splash.this, MapsActivity.class);
        checkBox = findViewById(R.id.checkBox);


        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // A missing key returns null, so a first launch stays on the guide.
        if (prefs.getString("guide", null) != null) {
            saved = prefs.getString("guide", "");
            if (saved.equals("shown")) {
                startActivity(intent);
                // finish() keeps Back from the map from returning here.
                finish();
            }
        }


    }

    public void GoToMap(View view) {

        startActivity(intent);
        finish();

    }

    public void Thankyou(View view) {
        if (checkBox.isChecked()) {
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            editor.putString("guide", "shown");
            editor.commit();
        }

    }
}
