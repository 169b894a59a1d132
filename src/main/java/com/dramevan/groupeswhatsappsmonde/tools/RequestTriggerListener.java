/*
 * Receives one RequestTrigger outcome: a JSONObject response or a String error.
 */
package com.dramevan.groupeswhatsappsmonde.tools;

public interface RequestTriggerListener {
    void onResult(Object result);
}
