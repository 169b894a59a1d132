/*
 * Shows one notification, passed as a JSON string in the "notif" intent extra, with its title,
 * body and up to two action buttons. onCreate parses the JSON into a Notif, then maps each action
 * code to a NOTIF_ACTIONS value through setNotifAction1 and setNotifAction2 to decide whether each
 * button shows and what label it gets. Clicks go to triggerAction, which switches on the same
 * numeric codes to open a group link, share it, or open the store page. If parsing throws
 * JSONException, neither button is set up and the text comes from the Notif created at field
 * initialization.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.configs.NOTIF_ACTIONS;
import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;
import com.dramevan.groupeswhatsappsmonde.tools.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsViewerActi extends AppCompatActivity {


    private TextView tvnotifTitle,  tvnotiffBody ,tvAction1,  tvAction2 , toobarTitle;
    private ImageView tvback;
    /**
     * Each stays null until a known code (100, 200 or 300) is mapped; null means that button is
     * hidden.
     */
    private NOTIF_ACTIONS ACTION1 ;
    private NOTIF_ACTIONS ACTION2 ;
    /**
     * Initialized at declaration so the title and body lines after the try block still have an
     * object when parsing fails.
     */
    private Notif notif = new Notif();
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_viewer);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

         tvnotifTitle = (TextView) findViewById(R.id.tvnotification_title);
         tvnotiffBody = (TextView) findViewById(R.id.tvnotification_body);
         tvAction1 = (TextView) findViewById(R.id.tvaction1);
         tvAction2 = (TextView) findViewById(R.id.tvaction2);
         tvback = (ImageView) findViewById(R.id.tvtoolbar_back);

        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        try {
             JSONObject jnotif =  new JSONObject(getIntent().getStringExtra("notif"));

            // jsonToNotif is called on the starting instance, and its result replaces the field.
            notif = notif.jsonToNotif(jnotif);

            // Action code 0, or any code NOTIF_ACTIONS doesn't know, leaves ACTION1 null: no
            // action, so the button is hidden. Otherwise the button takes ACTION1's label.
            setNotifAction1(notif.getAction1());
            if (ACTION1 == null){
                tvAction1.setVisibility(View.GONE);
            }else {
                tvAction1.setText(ACTION1.getLabel());
                tvAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the raw code rather than ACTION1, so the cases in triggerAction
                        // must stay in step with the ones in setNotifAction1 and setNotifAction2.
                        triggerAction(notif.getAction1() ,notif.getNestedObject());
                    }
                });
            }
            setNotifAction2(notif.getAction2());
            if (ACTION2 == null){
                tvAction2.setVisibility(View.GONE);
            }else {
                tvAction2.setText(ACTION2.getLabel());
                tvAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerAction(notif.getAction2() ,notif.getNestedObject());
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        tvnotiffBody.setText(notif.getBody());
        tvnotifTitle.setText(notif.getTitle());

    }


    /**
     * Uses the same code table as setNotifAction2. With no default branch, an unknown code leaves
     * the field unchanged, which is null here because each field is set only once, in onCreate.
     */
    private void setNotifAction1(int action){
        switch (action){
            case 100:
                ACTION1 = NOTIF_ACTIONS.JOINGROUPE;
                break;
            case 200:
                ACTION1 = NOTIF_ACTIONS.SENDGROUPELINK;
                break;
            case 300:
                ACTION1 = NOTIF_ACTIONS.UPDATEAPP;
                break;
            
        }
    }



    private void setNotifAction2(int action){
        switch (action){
            case 100:
                ACTION2 = NOTIF_ACTIONS.JOINGROUPE;
                break;
            case 200:
                ACTION2 = NOTIF_ACTIONS.SENDGROUPELINK;
                break;
            case 300:
                ACTION2 = NOTIF_ACTIONS.UPDATEAPP;
                break;

        }
    }

    /**
     * Codes 100 and 200 need the nested object as a link string and do nothing when it is null;
     * 300 opens the store page for this app's own package; any other code does nothing.
     */
    private void triggerAction(int action, Object nestedObject){
        switch (action){
            case 100:
                if (nestedObject != null) {
                    joinGroup((String) nestedObject);
                }
                break;
            case 200:
                if (nestedObject != null) {
                    shareGroupeLink((String) nestedObject);
                }
                break;
            case 300:
                AppUtils.startPlaystore(this, this.getPackageName());
                break;

        }
    }

    /**
     * Fills share_group_link_message with the group link and share_link_app as its two format
     * arguments. It then sends the result as plain text to package "com.whatsapp" through a
     * chooser; the package check only adds a toast when that package is missing.
     */
    private void shareGroupeLink(String link) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        String message = getResources().getString(R.string.share_group_link_message, link, getString(R.string.share_link_app));
        try {
            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_whatsapp_installed_message), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(whatsappIntent, getResources().getString(R.string.share_with)));
    }
    /**
     * Opens the link with ACTION_VIEW through a chooser with an empty title, so any installed app
     * that handles that URI can take it.
     */
    private void joinGroup(String groupeLing) {
        Uri dataUri = Uri.parse(groupeLing);
        Intent sendIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, dataUri), "");
        startActivity(sendIntent);
    }




}
