package com.dramevan.groupeswhatsappsmonde.configs;

/**
 * Represente les code Affecter aux notification possible
 * et leurs libelles
 */
public enum NOTIF_ACTIONS{
    //Code d'action pour la notification :  rejoindre le group
    JOINGROUPE(100, AppConstants.NOTIF_ACTION_CODE_100_LABEL),
    //code action pour la notifition : partager le lien sur whatsapp
    SENDGROUPELINK(200, AppConstants.NOTIF_ACTION_CODE_200_LABEL),
    //code action pour la notification : mettre a jour l'application
    UPDATEAPP(300, AppConstants.NOTIF_ACTION_CODE_300_LABEL);

    private int codeAction;
    private String label;
    /**
     * Used by all three constants; the label is passed in explicitly from AppConstants.
     */
    NOTIF_ACTIONS(int code , String label){
        this.codeAction = code;
        this.label = label;
    }

    /**
     * Maps 100, 200 and 300 to their labels; any other code leaves label null.
     */
    NOTIF_ACTIONS(int code){
        this.codeAction = code;
        switch (code){
            case 100:
              this.label = AppConstants.NOTIF_ACTION_CODE_100_LABEL;
             break;
            case 200:
                this.label = AppConstants.NOTIF_ACTION_CODE_200_LABEL;
                break;
            case 300:
                this.label = AppConstants.NOTIF_ACTION_CODE_300_LABEL;
                break;
            default:break;
        }
    }

    public int getCodeAction() {
        return codeAction;
    }

    /**
     * Enum constants are shared singletons, so this changes the code for every user of the
     * constant until the process ends.
     */
    public void setCodeAction(int codeAction) {
        this.codeAction = codeAction;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
