package com.dramevan.groupeswhatsappsmonde.data.processes;

import org.json.JSONObject;

/**
 * Permet de retourner le resultat d'une tache
 */
public interface NetworkProcessInterface {
     /**
      * Call order is onStart, then onCompleted. onInterrupted replaces both.
      */
     void onStart();
     /**
      * Called once for one request.
      */
     void onCompleted(JSONObject jsonObject );
     void onInterrupted();
}
