/*
 * Screen opened by MainActivity's action_settings menu item; it inflates its layout and holds no
 * state.
 */
package com.dramevan.groupeswhatsappsmonde;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that only displays the activity_settings layout.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
