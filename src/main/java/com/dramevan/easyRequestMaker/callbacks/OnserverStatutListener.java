/*
 * Declares a callback receiving an OkHttp Response through onStatutResponse.
 */
package com.dramevan.easyRequestMaker.callbacks;

import okhttp3.Response;

public interface OnserverStatutListener {
    void onStatutResponse(Response response);
}
