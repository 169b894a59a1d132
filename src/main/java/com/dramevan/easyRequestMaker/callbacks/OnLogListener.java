/*
 * Declares a callback that receives a tag and a message.
 */
package com.dramevan.easyRequestMaker.callbacks;

public interface OnLogListener {
    void onLog(String tag , String message);
}
