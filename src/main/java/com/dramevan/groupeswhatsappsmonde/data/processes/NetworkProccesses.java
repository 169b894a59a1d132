package com.dramevan.groupeswhatsappsmonde.data.processes;

import android.util.Log;

import com.dramevan.groupeswhatsappsmonde.configs.PrefManager;
import com.dramevan.groupeswhatsappsmonde.data.models.WgroupCateg;
import com.dramevan.groupeswhatsappsmonde.data.models.Wgroupe;
import com.dramevan.groupeswhatsappsmonde.data.models.Wuser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

/**
 * Permet d'effectuer des tache liées à firebase
 */
public class NetworkProccesses {
    /**
     * Category nodes live at categs/<id>. A category with id 3 is stored at categs/3.
     */
    private String REF_CATEG = "categs";
    private String REF_USER = "users";
    private String REF_GROUPE = "groupes";
    /**
     * Points at the node of the most recent create or send call.
     */
    private DatabaseReference myRef;
    private String TAG = NetworkProccesses.class.getSimpleName();

    /**
     * Enregistrement une catégorie dans firebase
     * @param groupCateg
     * @param listener
     */
    public void createCateg(WgroupCateg groupCateg, NetworkProcessInterface listener){
        // Unsubscribed users get onInterrupted only. Neither onStart nor onCompleted fires and
        // nothing is written.
        if(PrefManager.getInstance().getIssubcribed()==false){
            listener.onInterrupted();
            return;
        }

        listener.onStart();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        myRef = database.getReference(REF_CATEG).child(groupCateg.getId()+"");
        myRef.setValue(groupCateg);
        // Fires as soon as the write is queued. It does not wait for the server to confirm it.
        listener.onCompleted(new JSONObject());
    }

    /**
     * Enregistrement une user dans firebase
     * @param wuser
     * @param listener
     */
    public void createWuser(Wuser wuser, NetworkProcessInterface listener){
        listener.onStart();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // User nodes live at users/<id>.
        myRef = database.getReference(REF_USER).child(wuser.getId()+"");
        myRef.setValue(wuser);
        listener.onCompleted(new JSONObject());
    }

    /**
     * Enregistrement une groupe dans firebase
     * @param groupe
     * @param groupCateg
     * @param listener
     */
    public void createGroupe(Wgroupe groupe, WgroupCateg groupCateg, NetworkProcessInterface listener){
        listener.onStart();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Groups are nested under their category. Group 17 in category 3 goes to groupes/3/17.
        myRef = database.getReference(REF_GROUPE).child(groupCateg.getId()+"").child(groupe.getId()+"");
        myRef.setValue(groupe);
        // onCompleted is called once, here; the listener below only logs the stored value.
        listener.onCompleted(new JSONObject());

        // Read from the database
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = String.valueOf(dataSnapshot.getValue());
               Log.e(TAG   ,value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(TAG, "error fb database...");
            }
        });

    }

    /**
     * Envoye de donnee vers firebase
     * @param value
     * @param toWitchGoal
     */
    public void sendToFirebase(Object value, String toWitchGoal){
        // Writes to the node named by toWitchGoal.
        myRef = FirebaseDatabase.getInstance().getReference(toWitchGoal);
        myRef.setValue(value);
        // Read from the database
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                Log.d(TAG, "Value is: " + value);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });
    }

}
