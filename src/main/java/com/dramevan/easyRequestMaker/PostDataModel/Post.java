package com.dramevan.easyRequestMaker.PostDataModel;

/**
 * un Post est une donnée (nom et valeur) d'une PostListe
 */
public class Post {
    private String name;
    private Object value;

    public Post(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
