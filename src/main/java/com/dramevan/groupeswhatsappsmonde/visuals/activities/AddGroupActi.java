/*
 * Screen for submitting a WhatsApp group link with a description and a category. Categories come
 * from the Realtime Database "categs" node through a value listener that refills two parallel
 * lists feeding the spinner; submitting waits on that list, since validation rejects the form
 * while it is empty. A valid form becomes a Wgroupe sent through NetworkProccesses, and success
 * broadcasts a topic notification through RequestTrigger. An image path also exists:
 * onActivityResult stores the picked Uri and previews it, and uploadFile pushes it to Firebase
 * Storage before calling createGroupe with the download URL. An interstitial ad is loaded in
 * onCreate and shown on each validation attempt once loaded.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.configs.NOTIF_ACTIONS;
import com.dramevan.groupeswhatsappsmonde.data.models.WgroupCateg;
import com.dramevan.groupeswhatsappsmonde.data.models.Wgroupe;
import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;
import com.dramevan.groupeswhatsappsmonde.data.processes.NetworkProccesses;
import com.dramevan.groupeswhatsappsmonde.data.processes.NetworkProcessInterface;
import com.dramevan.groupeswhatsappsmonde.data.processes.SnatshotToObject;
import com.dramevan.groupeswhatsappsmonde.tools.RequestTrigger;
import com.dramevan.groupeswhatsappsmonde.tools.RequestTriggerListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class AddGroupActi extends AppCompatActivity {

    private EditText etDescription;
    private Spinner spCategs;
    private Button btvalidate;
    private EditText etgroupeLink;
    private TextView tvtoolbar;
    private ImageView ivtoolbarclose;
    private TextView tv_how_to_get_link;
    private ImageView ivtoolbarvalidate;
    private ImageView ic_go_towhatsapp;
    private ImageView iv_group_icone;

    /**
     * Database handle and the "categs" reference; both listeners are attached to it in
     * addChildEventListener and detached from it in onDestroy.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference dbRef = database.getReference("categs");
    /**
     * categs and categsLabel are kept in the same order, so spinner position i maps to
     * categs.get(i); onDataChange rebuilds both together.
     */
    private ArrayList<WgroupCateg> categs;
    private ArrayList<String> categsLabel;
    private ChildEventListener childListener;
    private String TAG = AddGroupActi.class.getSimpleName();
    private AdView mAdView;
    /**
     * Loaded once in onCreate and never reloaded here, so it can be shown by isFormValide at most
     * as many times as the SDK allows for one load.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before the layout is inflated by setContentView, so the inflated views
        // use the theme without an action bar.
        setTheme(R.style.no_action_bar);
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ads_intesrt_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        setContentView(R.layout.activity_add_group);
        // The storage reference under "groupes_images" is used only by uploadFile to name uploaded
        // icons.
        storage = FirebaseStorage.getInstance();
        storageReference= storage.getReference().child("groupes_images");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        spCategs = (Spinner)findViewById(R.id.spcategs);
        etDescription = (EditText)findViewById(R.id.etgroupdescription);
        etgroupeLink = (EditText)findViewById(R.id.etgrouplink);
        btvalidate = (Button)findViewById(R.id.btvalidate);
        tvtoolbar = (TextView)findViewById(R.id.tvtoobar);
        ivtoolbarclose = (ImageView)findViewById(R.id.tvtoolbar_back);
        ivtoolbarvalidate = (ImageView)findViewById(R.id.tvtoolbar_validate);
        tv_how_to_get_link = (TextView)findViewById(R.id.tv_how_to_get_link);
        ic_go_towhatsapp = (ImageView)findViewById(R.id.gotowhatsapp);
        iv_group_icone = (ImageView)findViewById(R.id.iv_groupe_image);

        iv_group_icone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AddGroupActi.this,getResources().getString(R.string.not_allowed_yet),Toast.LENGTH_LONG).show();
            }
        });

        ic_go_towhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWhatsapp();
            }
        });

        tv_how_to_get_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHowToGetLink();
            }
        });

        ivtoolbarclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddGroupActi.this.onBackPressed();
            }
        });
        // Both lists exist before the listeners are registered, so an early onDataChange has lists
        // to clear and fill.
        categs = new ArrayList<>();
        categsLabel = new ArrayList<>();


        btvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFormValide()){
                    // Both validate controls run the same checks and submit with the same fixed
                    // default icon link.
                    createGroupe("https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/groupes_images%2Fdefault_group.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");

                }
            }
        });

        // The toolbar check icon duplicates the bottom button exactly.
        ivtoolbarvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFormValide()){
                    createGroupe("https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/groupes_images%2Fdefault_group.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");

                }
            }
        });
        // onDataChange reads the categs field each time it runs, so it fills whichever list this
        // field holds at that moment, including the one assigned next.
        addChildEventListener();
        categs = new ArrayList<>();
    }

    /**
     * Returns true only when every check passes; checks run in order and only the first failure is
     * reported. Example: with categories loaded, an empty link and an empty description, only the
     * link field shows the required error. The interstitial is shown whether or not the form is
     * valid.
     */
    private boolean isFormValide() {
        boolean b = false;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // An empty category list means the database snapshot has not arrived, so a connection
        // error is shown instead of submitting without a category.
        if(this.categs.size()<=0){
            Toast.makeText(AddGroupActi.this,getString(R.string.connexion_error),Toast.LENGTH_LONG).show();
        }else if(TextUtils.isEmpty(etgroupeLink.getText())){
            etgroupeLink.setError(getResources().getString(R.string.required_field));
        }else if(!etgroupeLink.getText().toString().contains("https://chat.whatsapp.com")){
            etgroupeLink.setError(getResources().getString(R.string.incorrect_link));
        }else if(TextUtils.isEmpty(etDescription.getText())){
            etDescription.setError(getResources().getString(R.string.required_field));
        }else {
            b=true;
        }
        return b;
    }

    /**
     * Builds the group from the form fields and the selected category, falling back to the default
     * icon link when the given one is null or empty. Two requests are started one after the other
     * without waiting: createCateg for the selected category, whose callbacks do nothing, and
     * createGroupe, whose callbacks drive the dialog and the notification.
     */
    private void createGroupe(String groupIconeLink) {
        final ProgressDialog dial = new ProgressDialog(this);
        dial.setMessage(getResources().getString(R.string.proccessing));
        final Wgroupe group = new Wgroupe();
        if(groupIconeLink==null || groupIconeLink.equals("")){
            group.setIconeLink("https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/groupes_images%2Fdefault_group.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        }else {
            group.setIconeLink(groupIconeLink);
        }
        group.setDescription(etDescription.getText().toString());
        group.setLink(etgroupeLink.getText().toString());
        // The spinner position indexes categs because the adapter was built from categsLabel in
        // the same order; isFormValide has already ensured the list is not empty.
        group.setIdCateg(this.categs.get(this.spCategs.getSelectedItemPosition()).getId());
        WgroupCateg categ = this.categs.get(this.spCategs.getSelectedItemPosition());
        new NetworkProccesses().createCateg(categ, new NetworkProcessInterface() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted(JSONObject response) {

            }

            @Override
            public void onInterrupted() {

            }
        });
        new NetworkProccesses().createGroupe(group, categ, new NetworkProcessInterface() {
            @Override
            public void onStart() {
                // The progress dialog is dismissed in onCompleted or onInterrupted.
                dial.show();
            }

            // On success the text fields are cleared, then a notification is built from the
            // submitted group: its description is the body, its link is the nested object, and the
            // join and send-link actions are attached.
            @Override
            public void onCompleted(JSONObject response) {
                etDescription.setText("");
                etgroupeLink.setText("");
                Toast.makeText(AddGroupActi.this,getResources().getString(R.string.op_success),Toast.LENGTH_LONG).show();
                dial.dismiss();
                String titl = getString(R.string.new_group_add_notif_title);
                String body = group.getDescription();
                Notif notif = new Notif();
                notif.setBody(body);
                notif.setTitle(titl);
                notif.setNestedObject(group.getLink());
                notif.setAction1(NOTIF_ACTIONS.JOINGROUPE.getCodeAction());
                notif.setAction2(NOTIF_ACTIONS.SENDGROUPELINK.getCodeAction());
                // The result listener is empty, so whether the topic notification was sent does
                // not affect this screen.
                new RequestTrigger(AddGroupActi.this).triggerSendNotificationTotopic(notif, new RequestTriggerListener() {
                    @Override
                    public void onResult(Object object) {

                    }
                });

            }

            @Override
            public void onInterrupted() {
                // The dialog is closed before the error toast so the user can retry the
                // submission.
                dial.dismiss();
                Toast.makeText(AddGroupActi.this,getString(R.string.connexion_error),Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Registers both listeners on the categs reference; the child listener's callbacks are all
     * empty, so the category list is built only by queryValueListener.
     */
    private void addChildEventListener() {
        childListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snap, String s) {

            }

            @Override
            public void onChildChanged(DataSnapshot snap, String s) {
            }

            @Override
            public void onChildMoved(DataSnapshot snap, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot snap) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        dbRef.addChildEventListener(childListener);
        dbRef.addValueEventListener(queryValueListener);
    }

    /**
     * Initialised as a field when the activity object is constructed, so it already exists when
     * onCreate registers it and when onDestroy removes it.
     */
    ValueEventListener queryValueListener =new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Each snapshot holds the whole "categs" node, and every child becomes one WgroupCateg
            // plus one spinner label, in lists emptied first so that a change lists each once.
            categs.clear();
            categsLabel.clear();
            Iterable<DataSnapshot> snapshotIterator = dataSnapshot.getChildren();
            Iterator<DataSnapshot> iterator = snapshotIterator.iterator();
            while(iterator.hasNext()){
                DataSnapshot next = iterator.next();
                // Each child snapshot is converted by SnatshotToObject, and its description
                // becomes the visible spinner label at the same index.
                WgroupCateg categ = new SnatshotToObject().snapShotToGroupCateg(next);
                categs.add(categ);
                categsLabel.add(categ.getDescription());
            }
            // A new adapter is created for each snapshot so the spinner shows exactly the freshly
            // rebuilt labels.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddGroupActi.this, android.R.layout.simple_dropdown_item_1line,categsLabel);
            spCategs.setAdapter(adapter);

        }
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so later database events no longer touch this destroyed
        // activity's lists or spinner.
        dbRef.removeEventListener(childListener);
        dbRef.removeEventListener(queryValueListener);
    }

    /**
     * Runs on every resume, so a group link copied in WhatsApp is pasted into the link field on
     * return, replacing whatever was typed there.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts empty so a clipboard without text simply fails the contains check below.
        String copyedText = "";
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard.hasText()) {
            copyedText = clipboard.getText().toString();
        }
        if(copyedText.contains("https://chat.whatsapp.com")){
            etgroupeLink.setText(copyedText);
        }
    }

    /**
     * Shows the instructions for finding a group link; the Ok button has no listener, so it only
     * closes the dialog.
     */
    private void showHowToGetLink() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.instruction_create_group_title));
        alert.setMessage(getResources().getString(R.string.how_to_get_my_group_link));
        alert.setPositiveButton("Ok", null);
        alert.show();
    }

    private void startWhatsapp() {
        // The launch intent is null when no app with that package is installed, which selects the
        // toast branch.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        }else{
            Toast.makeText(this,getResources().getString(R.string.no_whatsapp_installed_message),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set by onActivityResult when an image is picked and read by uploadFile; null means no image
     * was chosen.
     */
    private Uri filePath;
    /**
     * Request code passed to the chooser and matched in onActivityResult.
     */
    private final int PICK_IMAGE_REQUEST = 100;

    private FirebaseStorage storage;
    private StorageReference storageReference;

    /**
     * Opens a chooser limited to image MIME types; the result arrives in onActivityResult with
     * PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }
    /**
     * Maps the content Uri's MIME type to an extension, for example image/png to png; an unknown
     * type yields null.
     */
    public String getFileExtension(Uri uri) {
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

    /**
     * Uploads the picked image when there is one, then creates the group with the file's download
     * URL; with no image it creates the group with the default icon link at once.
     */
    private void uploadFile() {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading");
            progressDialog.show();


            // The object name concatenates the prefix, the current time in milliseconds and the
            // extension, for example "groupes_images1234.png"; a null extension becomes the text
            // "null" through string concatenation.
            final StorageReference sRef = storageReference.child("groupes_images"
                    + System.currentTimeMillis() + "." + getFileExtension(filePath));
            UploadTask uploadTask = sRef.putFile(filePath);

            // The continuation rethrows an upload failure so the chained task fails without
            // requesting a download URL.
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return  sRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    // The dialog is closed in both outcomes, but a group is created only when the
                    // download URL was obtained; a failed upload creates nothing and shows no
                    // message.
                    progressDialog.dismiss();
                    if (task.isSuccessful()) {
                        Uri downUri = task.getResult();
                        createGroupe(downUri.toString());
                    }
                }
            });

        }else {
            createGroupe("https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/groupes_images%2Fdefault_group.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code that carries a Uri is accepted; anything
        // else leaves filePath and the preview unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // filePath is already stored before decoding, so an IOException here leaves the
                // old preview while a later upload still uses the new Uri.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                iv_group_icone.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
