package com.dramevan.groupeswhatsappsmonde.configs;

import android.app.Application;

/**
 * Application de l'app: PrefManager est initialisé ici, avant toute activité.
 */
public class Appli extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefManager.initInstance(this);
    }
}
