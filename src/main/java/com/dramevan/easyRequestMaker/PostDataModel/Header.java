package com.dramevan.easyRequestMaker.PostDataModel;

/**
 * un Header est une entete (nom et valeur) envoyée avec la Requette
 */
public class Header {
    private String name;
    private String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
