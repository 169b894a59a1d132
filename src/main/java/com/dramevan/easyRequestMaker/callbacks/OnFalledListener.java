package com.dramevan.easyRequestMaker.callbacks;

/**
 * cet callBack s'occupe des reponse en cas d'erreur durant la communicatin
 * ici le but est de permettre a l'application de tenter de renvoyer une reponse
 * ou autre chose en fonction du context
 */
public interface OnFalledListener{
    /**
     * est appellee si l'envoie de Requete s'est soldé par un echec
     * ou que la communication avec le serveur a echoué
     */
    void onFailled();
}
