/*
 * Holds a category's id and label. AddGroupActiTest stores one under categs/8 and expects its
 * description to appear in the category spinner.
 */
package com.dramevan.groupeswhatsappsmonde.data.models;

/**
 * Une catégorie de groupes, stockée dans categs/<id>.
 */
public class WgroupCateg {
    private long id;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
