/*
 * Rebuilds the Wuser, WgroupCateg and Wgroupe models from Firebase Realtime Database snapshots. It
 * reads each named child and casts it, so the child keys must match the fields the models were
 * written with. Numbers come back as Long and text as String. Dates are read from their nested
 * "time" child, the millisecond value a Date was stored under.
 */
package com.dramevan.groupeswhatsappsmonde.data.processes;

import com.dramevan.groupeswhatsappsmonde.data.models.WgroupCateg;
import com.dramevan.groupeswhatsappsmonde.data.models.Wgroupe;
import com.dramevan.groupeswhatsappsmonde.data.models.Wuser;
import com.google.firebase.database.DataSnapshot;

import java.util.Date;

public final class SnatshotToObject {

    public Wuser snapShotToUser(DataSnapshot dataSnapshot){
        Wuser user = new Wuser();
        user.setName((String) dataSnapshot.child("name").getValue());
        user.setId((Long) dataSnapshot.child("id").getValue());
        user.setMail((String) dataSnapshot.child("mail").getValue());
        user.setToken((String) dataSnapshot.child("token").getValue());
        user.setTel((String) dataSnapshot.child("tel").getValue());
        // A missing memberSince/time child gives null, and unboxing that for the Date constructor
        // throws NullPointerException.
        user.setMemberSince(new Date((Long) dataSnapshot.child("memberSince").child("time").getValue()));
        return user;
    }

    public WgroupCateg snapShotToGroupCateg(DataSnapshot dataSnapshot){
        WgroupCateg groupCategObject = new WgroupCateg();
        groupCategObject.setDescription((String) dataSnapshot.child("description").getValue());
        groupCategObject.setId((Long) dataSnapshot.child("id").getValue());
        return groupCategObject;
    }

    public Wgroupe snapShotToGroupe(DataSnapshot dataSnapshot){
        Wgroupe groupe = new Wgroupe();
        groupe.setDescription((String) dataSnapshot.child("description").getValue());
        groupe.setLink((String) dataSnapshot.child("link").getValue());
        groupe.setId((Long) dataSnapshot.child("id").getValue());
        // The same null rule as memberSince holds for createAt/time.
        groupe.setCreateAt(new Date(  (Long) dataSnapshot.child("createAt").child("time").getValue()));
        groupe.setIdCateg((Long) dataSnapshot.child("idCateg").getValue());
        groupe.setIconeLink((String) dataSnapshot.child("iconeLink").getValue());
        return groupe;
    }

 }
