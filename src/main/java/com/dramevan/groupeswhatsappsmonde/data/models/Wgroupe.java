/*
 * Holds one group: its link, description, category id, icon link and creator. The constructor
 * reads the shared PrefManager instance, so PrefManager.initInstance must have run before any
 * group is built. The creator is null when no user is subscribed. The id defaults to the current
 * time in milliseconds and createAt to the current date, and setters can replace both.
 */
package com.dramevan.groupeswhatsappsmonde.data.models;

import com.dramevan.groupeswhatsappsmonde.configs.PrefManager;

import java.util.Date;

public class Wgroupe {
    private long id;
    private String description;
    private String link;
    private long idCateg;
    private Date createAt;
    private Wuser createBy;
    /**
     * Starts as an empty string, while description and link start as null.
     */
    private String iconeLink = "";

    public Wgroupe() {
        // Two separate Date objects are made, so the id and createAt can differ by a millisecond.
        setId(new Date().getTime());
        setCreateAt(new Date());
        setCreateBy(PrefManager.getInstance().getCurrentUser());
        this.createBy = PrefManager.getInstance().getCurrentUser();
    }

    public Wuser getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Wuser createBy) {
        this.createBy = createBy;
    }

    public String getIconeLink() {
        return iconeLink;
    }

    public void setIconeLink(String iconeLink) {
        this.iconeLink = iconeLink;
    }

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getIdCateg() {
        return idCateg;
    }

    public void setIdCateg(long idCateg) {
        this.idCateg = idCateg;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    @Override
    public String toString() {
        return "Wgroupe{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", link='" + link + '\'' +
                ", idCateg=" + idCateg +
                ", createAt=" + createAt +
                ", createBy=" + createBy +
                ", iconeLink='" + iconeLink + '\'' +
                '}';
    }
}
