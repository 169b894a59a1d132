package com.dramevan.easyRequestMaker;

/**
 * Classe d'enumeration des Methods de requette
 * GET
 * POST
 */
public enum MyMethods {
    /*
        Methode utilisé pour obtenir les données du serveur ou
        pour appeller une methode GET
     */
    GET,
    /*
        Methode utilisé pour envoyer les données au serveur
        POST
     */
    POST,
    /*
    DELETE
     */
    DELETE,

    /*
    PUT
     */
    PUT
}
