/*
 * Robolectric tests of MainActivity's first launch, category switching, group row actions, the
 * options menu and the screens it opens. Each test imports categories Tous (0) and Sport (1),
 * group Foot (20) in Sport, and a chosen fragment of groups for Tous, then builds the activity and
 * idles the main looper. Lists are read from laid-out RecyclerView rows. setUp resets the
 * database, the subscribed topics and the sign-in and subscription flags, so each test starts as a
 * fresh install.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevan.groupeswhatsappsmonde.ListeNotifActi;
import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.SettingsActivity;
import com.dramevan.groupeswhatsappsmonde.configs.PrefManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String LIEN = "https://chat.whatsapp.com/";
    /**
     * Two groups of category 0, shown in this order: Voisins (10), then Cuisine (11).
     */
    static final String GROUPES0 = groupe(0, 10, "Voisins") + "," + groupe(0, 11, "Cuisine");

    @Before
    public void setUp() {
        FirebaseDatabase.getInstance().reset();
        // Topics subscribed in earlier tests are cleared, so the topic check at startup is
        // meaningful.
        FirebaseMessaging.getInstance().getTopics().clear();
        // PrefManager keeps the preferences of the sandbox's first test: start each test as a fresh install.
        PrefManager.getInstance().setIsSuscribed(false);
        PrefManager.getInstance().setSignin(false);
    }

    static String groupe(int categ, int id, String desc) {
        return "'" + id + "':{'id':" + id + ",'description':'" + desc + "','link':'" + LIEN + id
                + "','idCateg':" + categ + ",'createAt':{'time':1},'iconeLink':''}";
    }

    static void donnees(String groupes0) {
        FirebaseDatabase.getInstance().importJson("{'categs':{'0':{'id':0,'description':'Tous'},'1':{'id':1,'description':'Sport'}},"
                + "'groupes':{'0':{" + groupes0 + "},'1':{" + groupe(1, 20, "Foot") + "}}}");
    }

    /**
     * Data is imported before the activity is built, so its first load already sees it.
     */
    static MainActivity lancer(String groupes0) {
        donnees(groupes0);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View ligne(Activity a, int liste, int i) {
        // getChildAt sees only the rows the RecyclerView has laid out, not every adapter item.
        return ((RecyclerView) a.findViewById(liste)).getChildAt(i);
    }

    static List<String> textes(Activity a, int liste, int id) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) a.findViewById(liste)).getChildCount(); i++) {
            t.add(((TextView) ligne(a, liste, i).findViewById(id)).getText().toString());
        }
        return t;
    }

    static List<String> groupes(Activity a) {
        return textes(a, R.id.recycler_groupes, R.id.tvgroupedescription);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> users() {
        return (Map<String, Map<String, Object>>) AddGroupActiTest.lire("users");
    }

    /** The started intent must be a chooser; returns the intent it offers. */
    static Intent choisi(Activity a) {
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        return c.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static Activity ouvert(Activity a, Class<? extends Activity> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // Builds the opened activity from the very intent MainActivity started, so its extras
        // reach it.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void demarrage_afficheCategsEtGroupes_creeLUtilisateurUneFois() {
        MainActivity a = lancer(GROUPES0);
        assertEquals(Arrays.asList("Tous", "Sport"), textes(a, R.id.recycler_categs, R.id.tvcateglabel));
        assertEquals(Arrays.asList("Voisins", "Cuisine"), groupes(a));
        assertEquals(View.GONE, a.findViewById(R.id.tvnogroupfound).getVisibility());
        PrefManager pm = PrefManager.getInstance();
        // The first launch signs in, subscribes to new_group_added and stores one user named
        // "unkwone", whose key equals the saved current user's id.
        assertTrue(pm.isSignin());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("new_group_added"));
        Map<String, Map<String, Object>> users = users();
        assertEquals(1, users.size());
        assertEquals("unkwone", users.values().iterator().next().get("name"));
        assertTrue(pm.getIssubcribed());
        assertEquals(users.keySet().iterator().next(), "" + pm.getCurrentUser().getId());
        assertEquals("unkwone", pm.getCurrentUser().getName());
        // A second launch must not add a user: the key set stays the same.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(users.keySet(), users().keySet());
    }

    @Test
    public void sansGroupe_afficheAucunGroupe_puisLeCacheQuandIlYEnA() {
        MainActivity a = lancer("");
        View vide = a.findViewById(R.id.tvnogroupfound);
        assertEquals(View.VISIBLE, vide.getVisibility());
        assertTrue(groupes(a).isEmpty());
        // Choosing Sport, which holds Foot, hides the empty-list message.
        ligne(a, R.id.recycler_categs, 1).performClick();
        idle();
        assertEquals(View.GONE, vide.getVisibility());
    }

    @Test
    public void choixCateg_afficheSonNomEtSesGroupes() {
        MainActivity a = lancer(GROUPES0);
        ligne(a, R.id.recycler_categs, 1).performClick();
        assertEquals("Sport", ((TextView) a.findViewById(R.id.tvchoosedcateg)).getText().toString());
        View progress = a.findViewById(R.id.progress);
        // The progress view shows right after the click and is hidden once idling delivers the
        // groups.
        assertEquals(View.VISIBLE, progress.getVisibility());
        idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(Arrays.asList("Foot"), groupes(a));
        // New data for category 0 while Sport is chosen leaves the list unchanged: only the chosen
        // category's groups are shown.
        donnees(GROUPES0 + "," + groupe(0, 12, "Nouveau"));
        idle();
        assertEquals(Arrays.asList("Foot"), groupes(a));
    }

    @Test
    public void groupe_rejoindrePartagerDescription() {
        MainActivity a = lancer(GROUPES0);
        View l = ligne(a, R.id.recycler_groupes, 0);
        l.findViewById(R.id.tvintegrer).performClick();
        Intent vue = choisi(a);
        assertEquals(Intent.ACTION_VIEW, vue.getAction());
        // Joining opens a chooser around a VIEW of the group's link, LIEN + 10.
        assertEquals(Uri.parse(LIEN + 10), vue.getData());
        l.findViewById(R.id.tvshare).performClick();
        Intent envoi = choisi(a);
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        assertEquals("com.whatsapp", envoi.getPackage());
        assertEquals(a.getString(R.string.share_group_link_message, LIEN + 10, a.getString(R.string.share_link_app)),
                envoi.getStringExtra(Intent.EXTRA_TEXT));
        // The share intent targets com.whatsapp. With WhatsApp absent, a toast also appears, yet
        // the chooser is still started.
        assertEquals(a.getString(R.string.no_whatsapp_installed_message), ShadowToast.getTextOfLatestToast());
        l.findViewById(R.id.tvgroupedescription).performClick();
        // Tapping the description shows it whole in a dialog.
        assertEquals("Voisins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void whatsappInstalle_partagesSansToast() {
        MainActivity a = lancer(GROUPES0);
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // Registering com.whatsapp in the package manager makes both shares run with no toast.
        shadowOf(a.getPackageManager()).installPackage(wa);
        ligne(a, R.id.recycler_groupes, 0).findViewById(R.id.tvshare).performClick();
        assertEquals(Intent.ACTION_SEND, choisi(a).getAction());
        // A RoboMenu item with the mnshare id calls the same handler without inflating the menu.
        a.onOptionsItemSelected(new RoboMenu(a).add(0, R.id.mnshare, 0, ""));
        assertEquals(Intent.ACTION_SEND, choisi(a).getAction());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void menu_partageEtOuvreLesEcrans() {
        MainActivity a = lancer(GROUPES0);
        Menu m = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(m));
        assertTrue(a.onOptionsItemSelected(m.findItem(R.id.mnshare)));
        Intent envoi = choisi(a);
        assertEquals(Intent.ACTION_SEND, envoi.getAction());
        assertEquals("com.whatsapp", envoi.getPackage());
        assertEquals(a.getString(R.string.share_app_message), envoi.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(R.string.no_whatsapp_installed_message), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(m.findItem(R.id.mnaddgroupe));
        // Each menu item opens its screen; ouvert checks the target class and builds that screen.
        ouvert(a, AddGroupActi.class);
        a.onOptionsItemSelected(m.findItem(R.id.action_settings));
        ouvert(a, SettingsActivity.class);
        a.onOptionsItemSelected(m.findItem(R.id.mnapropos));
        // AproposActi fills tvversion from the package's versionName, which is expected to be
        // "1.0" here.
        assertEquals("1.0", ((TextView) ouvert(a, AproposActi.class).findViewById(R.id.tvversion)).getText().toString());
        // ListeNotifActi is started directly; its title is the first child of the content view.
        Activity notifs = Robolectric.buildActivity(ListeNotifActi.class).setup().get();
        assertEquals(notifs.getString(R.string.liste_notif_title),
                ((TextView) ((ViewGroup) notifs.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
