/*
 * Declares a single-method callback that receives an OkHttp Response.
 */
package com.dramevan.easyRequestMaker.callbacks;

import okhttp3.Response;

public interface OnResponseListener {
    void onResponse(Response response);
}
