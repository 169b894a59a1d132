package com.dramevan.groupeswhatsappsmonde.configs;

public final class AppConstants {
    //Les Url de base
    public static final String FCM_GROUP_ADDED_TOPIC = "new_group_added";
    public static final String DEFAULT_GROUPE_IMAGE_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/groupes_images%2Farticle_13847774154.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    //code d'autorisation pour firebase cloud message (FCM)
    public static final String FCM_AUTORIZATION_KEY = "key=YOUR_FCM_SERVER_KEY";
    //les labels pour chaque code d'action possible lors d'une notifications
    public static final String NOTIF_ACTION_CODE_100_LABEL = "Rejoindre";
    /**
     * NOTIF_ACTIONS reads these labels, so changing the text changes what each notification action
     * shows.
     */
    public static final String NOTIF_ACTION_CODE_200_LABEL = "Partager le lien";
    /**
     * The unicode escape keeps the accented character independent of the source file encoding.
     */
    public static final String NOTIF_ACTION_CODE_300_LABEL = "Mettre \u00e0 jour";
    /*
        Root Path  pour le stockage des image si on en a absoument besoin :)
     */
    public static final String STORAGE_PATH_UPLOADS = "groupes_images";
}
