/*
 * Declares a callback handed the OkHttp Response through onUnsuccefull.
 */
package com.dramevan.easyRequestMaker.callbacks;

import okhttp3.Response;

public interface OnUnsuccefullListener {
    void onUnsuccefull(Response response);
}
