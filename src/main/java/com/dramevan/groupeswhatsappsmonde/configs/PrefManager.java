/*
 * Keeps settings and the current user's details in one private SharedPreferences file, reached
 * through a single shared instance. initInstance must run before getInstance, which returns null
 * until then; the first Context passed is kept and later calls do nothing. Each setter writes
 * through the same editor and commits synchronously. Getters fall back to false, an empty string
 * or 0. getCurrentUser and setCurrenteUser tie the id, mail and name keys to the subscribed flag.
 */
package com.dramevan.groupeswhatsappsmonde.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevan.groupeswhatsappsmonde.data.models.Wuser;

/**
 * stockage des parametre de configuation
 */
public class PrefManager {
    private static PrefManager prefManager;
    //authentication
    public static final String AVOTER="com.dramevan.groupeswhatsappsmonde.appconf.VOTE";
    public static final String AVOTER2="com.dramevan.groupeswhatsappsmonde.appconf.VOTE2";
    public static final String IS_SUSCRIBED="com.dramevan.groupeswhatsappsmonde.appconf.IS_SUSCRIBED";
    public static final String CURRENTE_USER_NAME = "com.dramevan.groupeswhatsappsmonde.appconf.CURRENTE_USER_NAME";
    public static final String CURRENTE_USER_FONCTION = "com.dramevan.groupeswhatsappsmonde.appconf.CURRENTE_USER_FONCTION";
    public static final String CURRENTE_USER_AVATAR = "com.dramevan.groupeswhatsappsmonde.appconf.CURRENTE_USER_AVATAR";
    public static final String CURRENTE_USER_TOKEN = "com.dramevan.groupeswhatsappsmonde.appconf.CURRENTE_USER_TOKEN";
    public static final String CURRENTE_USER_ID = "com.dramevan.groupeswhatsappsmonde.appconf.CURRENTE_USER_ID";
    public static final String CURRENTE_USER_MAIL = "com.dramevan.groupeswhatsappsmonde.appconf.CURRENTE_USER_MAIL";
    public static final String IS_SIGNIN = "com.dramevan.groupeswhatsappsmonde.appconf.IS_SIGNIN";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    Appli appli;

    private PrefManager(Context context){
        this._context=context;
        // The application object must be an Appli, or this cast throws ClassCastException.
        appli =(Appli)context.getApplicationContext();
        pref=_context.getSharedPreferences("com.dramevan.groupeswhatsappsmonde", Context.MODE_PRIVATE);
        // The editor is kept for the object's lifetime, so this apply has no staged change to
        // write.
        editor=pref.edit();
        editor.apply();
    }

    public static void initInstance(Context context){
         if(prefManager == null){
             prefManager = new PrefManager(context);
         }
    }
    public static PrefManager getInstance(){
        return prefManager;
    }

    public boolean getAvoter(){
        return pref.getBoolean(AVOTER2, false);
    }

    public void setAvoter(boolean vote){
        editor.putBoolean(AVOTER2, vote);
        editor.commit();
    }

    public boolean getIssubcribed(){
        return pref.getBoolean(IS_SUSCRIBED, false);
    }

    /**
     * Sign-in is a separate flag: setCurrenteUser does not set it and getCurrentUser does not read
     * it.
     */
    public void setSignin(boolean signin){
        editor.putBoolean(IS_SIGNIN, signin);
        editor.commit();
    }

    public boolean isSignin(){
        return pref.getBoolean(IS_SIGNIN, false);
    }

    public void setIsSuscribed(boolean suscribed){
        editor.putBoolean(IS_SUSCRIBED, suscribed);
        editor.commit();
    }

    public String getCurrentUserName(){
        return pref.getString(CURRENTE_USER_NAME , "");
    }

    public void setCurrentUserName(String usermane){
        editor.putString(CURRENTE_USER_NAME, usermane);
        editor.commit();
    }

    public String getCurrenteUserToken(){
        return pref.getString(CURRENTE_USER_TOKEN , "");
    }

    /**
     * The token is stored apart and is not copied into the Wuser that getCurrentUser builds.
     */
    public void setCurrenteUserToken(String token){
        editor.putString(CURRENTE_USER_TOKEN, token);
        editor.commit();
    }

    public String getCurrenteUserMail(){
        return pref.getString(CURRENTE_USER_MAIL,"");
    }

    public void setCurrenteUserMail(String mail){
        editor.putString(CURRENTE_USER_MAIL,mail);
        editor.commit();
    }

    /**
     * With nothing stored this gives 0, the same as a stored id of 0.
     */
    public long getCurrenteUserId(){
        return pref.getLong(CURRENTE_USER_ID, 0L);
    }
    public void setCurrenteUserId(long id){
        editor.putLong(CURRENTE_USER_ID, id);
        editor.commit();
    }

    /**
     * cette méthode donne le Wuser courant s'il y en a un
     * @return
     */
    public Wuser getCurrentUser(){
        Wuser user = null;
        // Only the subscribed flag decides; with it set but nothing else stored, the user has id 0
        // and empty mail and name.
        if(!getIssubcribed()){
            user = null;
        }else{
            user = new Wuser();
            user.setId(getCurrenteUserId());
            user.setMail(getCurrenteUserMail());
            user.setName(getCurrentUserName());
        }
        return user;
    }

    /**
     * A null user throws at getId before anything is written; the subscribed flag is committed
     * last, after the three fields.
     */
    public void setCurrenteUser(Wuser user){
        setCurrenteUserId(user.getId());
        setCurrenteUserMail(user.getMail());
        setCurrentUserName(user.getName());
        setIsSuscribed(true);
    }
}
