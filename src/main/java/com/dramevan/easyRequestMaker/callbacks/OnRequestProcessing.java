package com.dramevan.easyRequestMaker.callbacks;

/**
 * cet callBack permet d'etre notifier lorsque le processus de traitement de la requette
 * commence
 */
public interface OnRequestProcessing {
    /***
     * est appellé quand la phase de traitement de la Requette commence pendant le
     * processus d'envoie
     */
    void onProcessStart();
}
