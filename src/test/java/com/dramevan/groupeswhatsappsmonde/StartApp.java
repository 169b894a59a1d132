/*
 * A manual run rather than a check. It starts the local FCM server, loads a database JSON file,
 * builds MainActivity through its full lifecycle and lets queued main-thread work finish. It then
 * prints the category labels, the group descriptions and, if shown, the empty-list message.
 * Nothing is asserted, so the output is read by hand.
 */
package com.dramevan.groupeswhatsappsmonde;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevan.groupeswhatsappsmonde.visuals.activities.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import fcm.FcmServeurLocal;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host: the FCM send stand-in on loopback, the database
 * stand-in filled from -Ddata (default stubs/database.json), then the launcher activity.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void demarrer() throws Exception {
        FcmServeurLocal serveur = FcmServeurLocal.demarrer();
        // Set before the activity is built, so any notification send made during startup targets
        // the local server.
        System.setProperty("fcm.url", serveur.getUrl());
        // A relative path resolves against the test's working directory.
        String data = System.getProperty("data", "stubs/database.json");
        FirebaseDatabase.getInstance().importJson(new String(Files.readAllBytes(Paths.get(data)), "UTF-8"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so database callbacks have filled both lists
        // before they are printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Catégories");
        afficher((RecyclerView) main.findViewById(R.id.recycler_categs), R.id.tvcateglabel);
        System.out.println("== Groupes de la catégorie 0");
        afficher((RecyclerView) main.findViewById(R.id.recycler_groupes), R.id.tvgroupedescription);
        TextView nogroupfound = (TextView) main.findViewById(R.id.tvnogroupfound);
        if (nogroupfound.getVisibility() == View.VISIBLE) {
            System.out.println(nogroupfound.getText());
        }
        serveur.arreter();
    }

    /**
     * Binds each row of the list's adapter and prints its text.
     */
    private void afficher(RecyclerView liste, int idTexte) {
        RecyclerView.Adapter adapter = liste.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Rows are created and bound straight from the adapter, so every item prints, not only
            // the rows laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(liste, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("  " + ((TextView) holder.itemView.findViewById(idTexte)).getText());
        }
    }
}
