/*
 * About screen: inflates activity_apropos and writes the installed versionName into tvversion.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dramevan.groupeswhatsappsmonde.R;

/**
 * A propos: le nom de l'app, sa version et un court texte.
 */
public class AproposActi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apropos);
        TextView tvversion = (TextView) findViewById(R.id.tvversion);
        try {
            // Flag 0 asks for no extra package data. If the package is not found, the error is
            // only logged and tvversion keeps its layout text.
            tvversion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
