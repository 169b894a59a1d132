/*
 * Shows WgroupCateg entries as one text label per row and reports a tapped row to the hosting
 * context through CategClickedInterface. The constructor keeps the list and casts the context to
 * that interface, so the context must implement it. onBindViewHolder sets each label from the
 * category's description. It also puts a click listener on the row root that passes that row's
 * category to the listener.
 */
package com.dramevan.groupeswhatsappsmonde.visuals.adpters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.data.models.WgroupCateg;

import java.util.ArrayList;

import org.json.JSONArray;

public class GroupeCategAdapter extends RecyclerView.Adapter<GroupeCategAdapter.MyViewHolder> {

    public Context mycontext;
    public MyViewHolder vh;
    public ArrayList<WgroupCateg> categs ;

    public JSONArray pays;
    private View rootLayout;
    private CategClickedInterface mlistener;


    public GroupeCategAdapter(ArrayList<WgroupCateg> categs, Context context) {
        this.categs = categs ;
        mycontext = context;
        this.rootLayout = rootLayout;
        // Throws ClassCastException here if the context does not implement CategClickedInterface,
        // so a host without it fails when the adapter is built rather than on the first tap.
        mlistener = (CategClickedInterface) context ;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupes_categ_item, parent, false);
        vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        WgroupCateg categ = categs.get(position);
        holder.tvDescirption.setText(categ.getDescription());

        // The listener goes on the whole row view, not only the label, so a tap anywhere in the
        // row selects the category captured for this bind.
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.onCategClicked(categ);
            }
        });

    }


    @Override
    public int getItemCount() {
        return categs.size();
    }

    /**
     * Callback that receives the tapped category; the context passed to the constructor is the
     * only receiver.
     */
    public interface CategClickedInterface {
        public void onCategClicked(WgroupCateg categ);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvDescirption ;


        ImageView groupeLogo ;
        View mview;

        /**
         * Only the label and the root view are looked up; groupeLogo stays null in this holder.
         */
        public MyViewHolder(View view){
            super(view);
            tvDescirption = (TextView) view.findViewById(R.id.tvcateglabel) ;
            mview = view;
        }

    }
}
