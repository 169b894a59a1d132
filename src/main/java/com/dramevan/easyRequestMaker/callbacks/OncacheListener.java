/*
 * Declares a callback given a cache flag and an EasyRequestMaker.
 */
package com.dramevan.easyRequestMaker.callbacks;

import com.dramevan.easyRequestMaker.EasyRequestMaker;

public interface OncacheListener {
    void onCache(boolean isFromCache, EasyRequestMaker easyRequestMaker);
}
