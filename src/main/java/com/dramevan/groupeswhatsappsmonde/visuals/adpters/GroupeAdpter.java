/*
 * Shows a RecyclerView list of Wgroupe entries in which each row shows a logo loaded through Glide
 * and a description, and offers join and share actions. onCreateViewHolder inflates groupes_items
 * and MyViewHolder looks up the row views once. onBindViewHolder then fills those views from the
 * group at that position and attaches click listeners. The listeners open the group link, show the
 * full description in a dialog, or send a share text aimed at WhatsApp. Every row uses the list
 * and context given to the constructor, and the share action needs that context to be an Activity.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.adpters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.data.models.Wgroupe;

import java.util.ArrayList;

import org.json.JSONArray;

public class GroupeAdpter extends RecyclerView.Adapter<GroupeAdpter.MyViewHolder> {

    public Context mycontext;
    /**
     * Points only to the holder created most recently, since onCreateViewHolder overwrites it for
     * each new row.
     */
    public MyViewHolder vh;
    public ArrayList<Wgroupe> groupes  ;

    public JSONArray pays;
    private View rootLayout;


    public GroupeAdpter(ArrayList<Wgroupe>groups, Context context) {
        this.groupes = groups ;
        mycontext = context;
        this.rootLayout = rootLayout;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupes_items, parent, false);
        // Holders are reused for many positions, so only view lookups happen here and all data is
        // set in onBindViewHolder.
        vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Wgroupe groupe = groupes.get(position);
        // Default logo, kept only when the group's icon link is null or an empty string; for
        // example, an icon link of "" still loads this URL.
        String urlLogo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/groupes_images%2Farticle_13847774154.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        if(groupe.getIconeLink() != null &&! groupe.getIconeLink().equals("")){
            urlLogo = groupe.getIconeLink();
        }
        Log.i("URL logo", urlLogo);
        Glide.with(mycontext).load(urlLogo).into(holder.groupeLogo);
        holder.tvDescirption.setText(groupe.getDescription());

        // Listeners are set again on every bind and capture this position's groupe, so a recycled
        // holder acts on its new group and not on the old one.
        holder.btintegrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse does not check the link, so any text stored as the group link is
                // handed to the ACTION_VIEW intent.
                Uri uri = Uri.parse(groupe.getLink());

                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // The empty title means the system app chooser opens without a heading.
                mycontext.startActivity(Intent.createChooser(i, ""));

            }
        });

        holder.tvDescirption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(mycontext);
                alert.setMessage(groupe.getDescription());
                alert.show();
            }
        });
        holder.btshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                // The share message is formatted with two arguments: the group link first, then
                // the text of share_link_app.
                String text = mycontext.getResources().getString(R.string.share_group_link_message,groupe.getLink(), mycontext.getString(R.string.share_link_app));
                // The package lookup only decides whether the warning toast appears; the share
                // intent below is still built and started in both cases. The cast requires
                // mycontext to be an Activity.
                try {
                    ((Activity) mycontext).getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code in catch block will be called
                } catch (PackageManager.NameNotFoundException e) {

                    Toast.makeText(mycontext, mycontext.getString(R.string.no_whatsapp_installed_message), Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }
                // Setting the package limits the intent to WhatsApp, so the chooser offers only
                // that app.
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                mycontext.startActivity(Intent.createChooser(waIntent, mycontext.getResources().getString( R.string.share_with)));


            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must not be null.
        return groupes.size();
    }

    /**
     * Caches the row views so that binding does not search the layout again; mview keeps the row
     * root.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvgroupTitle ;
        TextView tvDescirption ;
        TextView btintegrer ;
        TextView btshare ;

        ImageView groupeLogo ;
        View mview;

        public MyViewHolder(View view){
            super(view);
            tvDescirption = (TextView) view.findViewById(R.id.tvgroupedescription) ;
            groupeLogo =(ImageView) view.findViewById(R.id.ivgroupelogo) ;
            btintegrer = (TextView) view.findViewById(R.id.tvintegrer);
            btshare = (TextView) view.findViewById(R.id.tvshare) ;
            mview = view;
        }

    }
}
