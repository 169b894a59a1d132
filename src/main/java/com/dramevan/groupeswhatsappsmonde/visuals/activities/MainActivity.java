/*
 * Shows a horizontal list of group categories and, below it, a vertical list of the groups in the
 * chosen category, both filled live from the Firebase Realtime Database. onCreate sets up ads, the
 * messaging topic and the two lists, then addChildEventListener attaches value listeners on the
 * "categs" node and on the current "groupes/<id>" node. Those listeners rebuild their list and
 * swap in a new adapter on every change. A category tap comes back through onCategClicked, which
 * detaches the group listener, repoints dbRef_groupes and reattaches. onStart signs in anonymously
 * and registers a placeholder user unless PrefManager already records a subscription.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.SettingsActivity;
import com.dramevan.groupeswhatsappsmonde.configs.PrefManager;
import com.dramevan.groupeswhatsappsmonde.data.models.WgroupCateg;
import com.dramevan.groupeswhatsappsmonde.data.models.Wgroupe;
import com.dramevan.groupeswhatsappsmonde.data.models.Wuser;
import com.dramevan.groupeswhatsappsmonde.data.processes.NetworkProccesses;
import com.dramevan.groupeswhatsappsmonde.data.processes.NetworkProcessInterface;
import com.dramevan.groupeswhatsappsmonde.data.processes.SnatshotToObject;
import com.dramevan.groupeswhatsappsmonde.visuals.adpters.GroupeAdpter;
import com.dramevan.groupeswhatsappsmonde.visuals.adpters.GroupeCategAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements GroupeCategAdapter.CategClickedInterface {

    private String TAG = "MainActivity";

    /**
     * Both lists are replaced, not cleared, on each snapshot; each adapter keeps the list it was
     * built with, so a new list needs a new adapter.
     */
    private ArrayList<WgroupCateg> categs;
    private ArrayList<Wgroupe> groupes;
    private TextView tvshoosedcateg, nogroupfound;
    private RecyclerView recycleCateg;
    private RecyclerView recycleGrope;
    private ProgressBar progressBar;

    /**
     * dbRef_groupes starts at category "0" and is reassigned in onCategClicked. Listeners must be
     * removed while the field still points at the old reference, because onCategClicked and
     * onDestroy remove them through the current field value.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference dbRef = database.getReference("categs");
    private DatabaseReference dbRef_groupes = database.getReference("groupes/0");
    private FirebaseAuth mAuth;
    private AdView mAdView;



    @Override
    protected void onStart() {
        super.onStart();
        Wuser wuser = new Wuser();
        wuser.setTel("unkwone");
        wuser.setMail("unkwone");
        wuser.setName("unkwone");
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            mAuth.getCurrentUser();
                            PrefManager.getInstance().setSignin(true);
                        } else {
                            Toast.makeText(MainActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                });

        // The subscribed flag is set only in onCompleted, so a call that fails or is interrupted
        // leaves it false and the same placeholder user is sent again on the next start.
        if (!PrefManager.getInstance().getIssubcribed()){
            new NetworkProccesses().createWuser(wuser, new NetworkProcessInterface() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted(JSONObject json) {
                    Log.i(TAG , json.toString());
                    // Records the subscription and the placeholder user together, which stops the
                    // network call on later starts.
                    PrefManager.getInstance().setIsSuscribed(true);
                    PrefManager.getInstance().setCurrenteUser(wuser);
                }

                @Override
                public void onInterrupted() {

                }
            });
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The Mobile Ads SDK is initialized before the banner request further down is loaded.
        MobileAds.initialize(this, getString(R.string.ads_app_id));

        mAuth = FirebaseAuth.getInstance();

        categs = new ArrayList<>();
        groupes = new ArrayList<>();
        dbRef_groupes.limitToLast(5);
         FirebaseMessaging.getInstance().setAutoInitEnabled(true);

       FirebaseMessaging.getInstance().subscribeToTopic("new_group_added");

        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tvshoosedcateg = (TextView) findViewById(R.id.tvchoosedcateg);
        recycleCateg = (RecyclerView) findViewById(R.id.recycler_categs);
        recycleGrope = (RecyclerView) findViewById(R.id.recycler_groupes);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        nogroupfound = (TextView) findViewById(R.id.tvnogroupfound);

        LinearLayoutManager layouth = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false);
        recycleCateg.setLayoutManager(layouth);

        LinearLayoutManager layout = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        recycleGrope.setLayoutManager(layout);


        // Only attaches listeners; the lists fill asynchronously, when Firebase delivers the first
        // snapshot for each node.
        addChildEventListener();

        if (categs.size() > 0) {
            tvshoosedcateg.setText(categs.get(0).getDescription());
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Settings, add-group and about each open their own activity; share builds a send intent
        // here. Any other id falls through to the default handling.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class );
            startActivity(intent);
            return true;
        }else  if (id == R.id.mnshare){
            share();
            return true;
        }else  if (id == R.id.mnaddgroupe){
            Intent i = new Intent(this, AddGroupActi.class );
            startActivity(i);
            return true;
        }else  if (id == R.id.mnapropos){
            Intent i = new Intent(this, AproposActi.class );
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Each call creates a new child listener, whose callbacks do nothing, and attaches the two
     * shared value listener fields. Because those are fields, onDestroy and onCategClicked can
     * remove them by reference. onCategClicked calls this again after changing dbRef_groupes, so
     * the group listener lands on the new node.
     */
    private void addChildEventListener() {


        // Create child event listener
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };


        dbRef.addChildEventListener(childEventListener);
        dbRef.addValueEventListener(queryValueListener);
        dbRef_groupes.addChildEventListener(childEventListener);
        dbRef_groupes.addValueEventListener(queryValueListener_group);


    }

    /**
     * Rebuilds the category list from each full snapshot of "categs", in snapshot order, and hands
     * it to a new GroupeCategAdapter with this activity as the click callback, so taps reach
     * onCategClicked. An empty node gives an empty list and an empty adapter.
     */
    ValueEventListener queryValueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot categsShap) {
            Iterable<DataSnapshot> iterabl = categsShap.getChildren();
            Iterator<DataSnapshot> iter = iterabl.iterator();

            categs = new ArrayList<>();
            while (iter.hasNext()) {
               DataSnapshot crtSnap = iter.next();
               WgroupCateg categ = new SnatshotToObject().snapShotToGroupCateg(crtSnap);
                categs.add(categ);
            }

            GroupeCategAdapter adapter = new GroupeCategAdapter(categs, MainActivity.this);
            recycleCateg.setAdapter(adapter);

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };


    /**
     * Converts each child of the current groups node to a Wgroupe, hides the progress bar, and
     * swaps in a new GroupeAdpter. The "no group" label shows only for an empty list: a category
     * with 3 children shows 3 rows and hides the label, while one with none shows the label and no
     * rows.
     */
    ValueEventListener queryValueListener_group = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot groupestShaps) {
            dbRef_groupes.limitToLast(5);
            Iterable<DataSnapshot> iterabl = groupestShaps.getChildren();
            Iterator<DataSnapshot> iter = iterabl.iterator();

            groupes = new ArrayList<>();
            while (iter.hasNext()) {
                DataSnapshot crtSnap = iter.next();
                Log.i(TAG , crtSnap.toString());
               Wgroupe groupe = new SnatshotToObject().snapShotToGroupe(crtSnap);
                groupes.add(groupe);
            }
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            GroupeAdpter adapter = new GroupeAdpter(groupes, MainActivity.this);
            recycleGrope.setAdapter(adapter);
            if (groupes.size() > 0) {
                nogroupfound.setVisibility(View.GONE);
            }else {
                nogroupfound.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled read still hides the progress bar, so the spinner raised by a category
            // tap does not stay up; the list and the label keep their previous state.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Detaches the two value listeners so Firebase stops calling into this activity's views after
     * it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbRef.removeEventListener(queryValueListener);
        dbRef_groupes.removeEventListener(queryValueListener_group);
    }

    @Override
    public void onCategClicked(WgroupCateg categ) {
        // Points the group query at the chosen category, and stops the previous category's
        // updates. The progress bar shown below stays up until queryValueListener_group gets data
        // or is cancelled.
        dbRef_groupes.removeEventListener(queryValueListener_group);
        // The category id becomes the child key. For example, id 3 reads "groupes/3".
        dbRef_groupes = database.getReference("groupes/" + categ.getId());
        categs = new ArrayList<>();
        groupes = new ArrayList<>();
        recycleGrope = (RecyclerView) findViewById(R.id.recycler_groupes);


        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The header shows the chosen category's description right away, before that category's
        // groups arrive.
        tvshoosedcateg.setText(categ.getDescription());

        addChildEventListener();

    }


    /**
     * Sends the app-share message as plain text to package "com.whatsapp" through a chooser titled
     * with share_with. The package lookup is there only to show a toast when that package is not
     * installed.
     */
    private void share() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        String message = getString(R.string.share_app_message) ;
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

}
