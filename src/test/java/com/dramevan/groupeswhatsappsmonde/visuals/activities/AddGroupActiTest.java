/*
 * Robolectric tests of AddGroupActi and NetworkProccesses against a database set up for each test.
 * They cover adding a group, the category spinner following categs only while the screen is alive,
 * the order of the form checks, pasting a link from the clipboard, and the help buttons. Before
 * each test the database is reset and the user marked subscribed. Most steps idle the main looper
 * so posted database and network callbacks run before the asserts.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.configs.PrefManager;
import com.dramevan.groupeswhatsappsmonde.data.models.WgroupCateg;
import com.dramevan.groupeswhatsappsmonde.data.processes.NetworkProccesses;
import com.dramevan.groupeswhatsappsmonde.data.processes.NetworkProcessInterface;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import fcm.FcmServeurLocal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddGroupActiTest {
    /**
     * Two categories in key order, 5 then 7. The spinner lists them in that order, so position 1
     * is id 7, Sport.
     */
    static final String CATEGS = "{\"categs\":{\"5\":{\"id\":5,\"description\":\"Amis\"},\"7\":{\"id\":7,\"description\":\"Sport\"}}}";
    static final String LIEN = "https://chat.whatsapp.com/xyz";
    final FirebaseDatabase db = FirebaseDatabase.getInstance();

    @Before
    public void avant() {
        db.reset();
        // Subscribed by default; networkProccesses clears this to reach the interrupted path.
        PrefManager.getInstance().setIsSuscribed(true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a value listener on the path, idles so it fires, and returns the last value seen.
     * It returns null when the node is empty or no callback ran. The listener is never removed.
     */
    static Object lire(String chemin) {
        final Object[] v = {null};
        FirebaseDatabase.getInstance().getReference(chemin).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { v[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        return v[0];
    }

    @Test
    public void ajouterGroupe() throws Exception {
        FcmServeurLocal fcm = FcmServeurLocal.demarrer();
        System.setProperty("fcm.url", fcm.getUrl());
        db.importJson(CATEGS);
        AddGroupActi a = Robolectric.buildActivity(AddGroupActi.class).setup().get();
        idle();
        ((Spinner) a.findViewById(R.id.spcategs)).setSelection(1);
        EditText desc = a.findViewById(R.id.etgroupdescription), lien = a.findViewById(R.id.etgrouplink);
        desc.setText("Coureurs de Douala");
        lien.setText(LIEN);
        a.findViewById(R.id.btvalidate).performClick();
        idle();
        Map<?, ?> groupes = (Map<?, ?>) lire("groupes/7");
        assertEquals(1, groupes.size());
        Map.Entry<?, ?> e = groupes.entrySet().iterator().next();
        Map<?, ?> g = (Map<?, ?>) e.getValue();
        // The group's key under groupes/7 is its id as text.
        assertEquals(e.getKey(), String.valueOf(g.get("id")));
        assertEquals("Coureurs de Douala", g.get("description"));
        assertEquals(LIEN, g.get("link"));
        // Numbers come back from the database as Long, so the category id reads as 7L.
        assertEquals(7L, g.get("idCateg"));
        // createAt is stored as a map holding a time field, not as a single number.
        assertNotNull(((Map<?, ?>) g.get("createAt")).get("time"));
        // After a successful save, both fields are cleared and a success toast is shown.
        assertEquals("", desc.getText().toString());
        assertEquals("", lien.getText().toString());
        assertEquals(a.getString(R.string.op_success), ShadowToast.getTextOfLatestToast());
        // Waits up to about 5 s for the first send, then 300 ms more, so a duplicate send would
        // show up in the count of exactly 1.
        for (int i = 0; i < 250 && fcm.getRecus().isEmpty(); i++) { idle(); Thread.sleep(20); }
        Thread.sleep(300);
        idle();
        assertEquals(1, fcm.getRecus().size());
        JSONObject m = new JSONObject(fcm.getRecus().get(0)), d = m.getJSONObject("data");
        fcm.arreter();
        assertEquals("/topics/new_group_added", m.getString("to"));
        assertEquals(a.getString(R.string.new_group_add_notif_title), d.getString("title"));
        assertEquals("Coureurs de Douala", d.getString("body"));
        assertEquals(LIEN, d.getString("nestedObject"));
        assertEquals(100, d.getInt("action1"));
        assertEquals(200, d.getInt("action2"));
        // The group's node removed later: its listener gets a null value.
        db.getReference("groupes/7").setValue(null);
        idle();
    }

    @Test
    public void categoriesSuivies() {
        db.importJson(CATEGS);
        ActivityController<AddGroupActi> c = Robolectric.buildActivity(AddGroupActi.class).setup();
        Spinner sp = c.get().findViewById(R.id.spcategs);
        idle();
        // Two categories after the first load; a later write under categs adds a third entry live.
        assertEquals(2, sp.getCount());
        WgroupCateg categ = new WgroupCateg();
        categ.setId(8);
        categ.setDescription("Musique");
        db.getReference("categs/8").setValue(categ);
        idle();
        assertEquals(3, sp.getCount());
        assertEquals("Musique", sp.getItemAtPosition(2));
        // After destroy, the screen's listener no longer updates the spinner, so categs/9 leaves
        // the count at 3.
        c.pause().stop().destroy();
        db.getReference("categs/9").setValue(categ);
        idle();
        assertEquals(3, sp.getCount());
    }

    @Test
    public void formulaireRefuse() {
        AddGroupActi a = Robolectric.buildActivity(AddGroupActi.class).setup().get();
        idle();
        EditText desc = a.findViewById(R.id.etgroupdescription), lien = a.findViewById(R.id.etgrouplink);
        a.findViewById(R.id.btvalidate).performClick();
        // With no categories loaded, the click only toasts connexion_error and sets no field
        // error.
        assertEquals(a.getString(R.string.connexion_error), ShadowToast.getTextOfLatestToast());
        assertNull(lien.getError());
        db.importJson(CATEGS);
        idle();
        a.findViewById(R.id.btvalidate).performClick();
        assertEquals(a.getString(R.string.required_field), lien.getError().toString());
        lien.setText("https://exemple.com/xyz");
        a.findViewById(R.id.btvalidate).performClick();
        assertEquals(a.getString(R.string.incorrect_link), lien.getError().toString());
        assertNull(desc.getError());
        lien.setText(LIEN);
        a.findViewById(R.id.btvalidate).performClick();
        assertEquals(a.getString(R.string.required_field), desc.getError().toString());
        // No rejected attempt wrote anything under groupes.
        assertNull(lire("groupes"));
    }

    @Test
    public void networkProccesses() {
        PrefManager.getInstance().setIsSuscribed(false);
        final StringBuilder appels = new StringBuilder();
        WgroupCateg c = new WgroupCateg();
        c.setId(9);
        new NetworkProccesses().createCateg(c, new NetworkProcessInterface() {
            public void onStart() { appels.append("start "); }
            public void onCompleted(JSONObject r) { appels.append("completed "); }
            public void onInterrupted() { appels.append("interrupted "); }
        });
        // Not subscribed: onStart is skipped, only onInterrupted runs, and categs stays empty.
        assertEquals("interrupted ", appels.toString());
        assertNull(lire("categs"));
        // sendToFirebase writes even while the user is unsubscribed.
        new NetworkProccesses().sendToFirebase("valeur", "some/path");
        assertEquals("valeur", lire("some/path"));
    }

    @Test
    public void collerLien() {
        ClipboardManager cb = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setPrimaryClip(ClipData.newPlainText("l", LIEN));
        ActivityController<AddGroupActi> c = Robolectric.buildActivity(AddGroupActi.class).setup();
        EditText lien = c.get().findViewById(R.id.etgrouplink);
        // A chat link already on the clipboard is pasted into the empty link field during setup.
        assertEquals(LIEN, lien.getText().toString());
        lien.setText("");
        cb.setText("bonjour");
        // Pause and resume with plain text on the clipboard: non-link text is not pasted.
        c.pause().resume();
        assertEquals("", lien.getText().toString());
    }

    @Test
    public void aides() {
        AddGroupActi a = Robolectric.buildActivity(AddGroupActi.class).setup().get();
        a.findViewById(R.id.tv_how_to_get_link).performClick();
        assertEquals(a.getString(R.string.instruction_create_group_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        a.findViewById(R.id.gotowhatsapp).performClick();
        // WhatsApp is not installed in the sandbox, so opening it only shows a toast.
        assertEquals(a.getString(R.string.no_whatsapp_installed_message), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_groupe_image).performClick();
        assertEquals(a.getString(R.string.not_allowed_yet), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvtoolbar_back).performClick();
        // The toolbar back button finishes the activity.
        assertTrue(a.isFinishing());
    }
}
