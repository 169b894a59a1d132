/*
 * Tests the notification viewer activity under Robolectric. Each case builds a notification, hands
 * it to the activity as JSON, and runs the activity through setup. It then checks the shown texts
 * and the intents that button clicks start. Started intents are read from the shadow's queue in
 * click order.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsViewerActiTest {
    static final String LIEN = "https://chat.whatsapp.com/xyz";

    /**
     * Builds a notification whose nested object is the link the actions use, then creates, starts
     * and resumes the activity so its views are filled.
     */
    NotificationsViewerActi ouvrir(int action1, int action2) {
        Notif n = new Notif();
        n.setTitle("Nouveau groupe");
        n.setBody("Coureurs de Douala");
        n.setNestedObject(LIEN);
        n.setAction1(action1);
        n.setAction2(action2);
        // The activity gets the notification only as this JSON string in the intent extra.
        Intent i = new Intent().putExtra("notif", n.toJsonObject().toString());
        return Robolectric.buildActivity(NotificationsViewerActi.class, i).setup().get();
    }

    static TextView tv(NotificationsViewerActi a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void afficherEtAgir() {
        NotificationsViewerActi a = ouvrir(100, 200);
        assertEquals("Nouveau groupe", tv(a, R.id.tvnotification_title).getText().toString());
        assertEquals("Coureurs de Douala", tv(a, R.id.tvnotification_body).getText().toString());
        assertEquals("Rejoindre", tv(a, R.id.tvaction1).getText().toString());
        assertEquals("Partager le lien", tv(a, R.id.tvaction2).getText().toString());
        tv(a, R.id.tvaction1).performClick();
        // Each read removes the next started intent, so the later read after the second click sees
        // only that click's intent.
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        Intent vue = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, vue.getAction());
        assertEquals(LIEN, vue.getDataString());
        tv(a, R.id.tvaction2).performClick();
        c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent envoi = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        // The share is aimed at one package, with the link inside the sent text.
        assertEquals("com.whatsapp", envoi.getPackage());
        assertTrue(envoi.getStringExtra(Intent.EXTRA_TEXT).contains(LIEN));
        // The toolbar back view finishes the activity.
        a.findViewById(R.id.tvtoolbar_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void miseAJourEtActionVide() {
        // Each pair puts the update code in one slot and 0 in the other; the 0 slot's button must
        // be hidden.
        int[][] cas = {{300, 0}, {0, 300}};
        for (int[] c : cas) {
            NotificationsViewerActi a = ouvrir(c[0], c[1]);
            TextView maj = tv(a, c[0] == 300 ? R.id.tvaction1 : R.id.tvaction2);
            assertEquals(View.GONE, tv(a, c[0] == 300 ? R.id.tvaction2 : R.id.tvaction1).getVisibility());
            assertEquals("Mettre \u00e0 jour", maj.getText().toString());
            maj.performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            // The update action opens the store page for this app's package id.
            assertEquals("market://details?id=com.dramevan.groupeswhatsappsmonde", i.getDataString());
        }
        // Codes NOTIF_ACTIONS doesn't know hide their buttons too.
        NotificationsViewerActi a = ouvrir(400, 500);
        assertEquals(View.GONE, tv(a, R.id.tvaction1).getVisibility());
        assertEquals(View.GONE, tv(a, R.id.tvaction2).getVisibility());
    }
}
