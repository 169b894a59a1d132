/*
 * Holds one user's profile: id, name, mail, token, phone and join date. MainActivityTest expects a
 * user stored under users, keyed by this id, with the name "unkwone" on first launch.
 */
package com.dramevan.groupeswhatsappsmonde.data.models;

import java.util.Date;

/**
 * Un utilisateur de l'app, stocké dans users/<id>.
 */
public class Wuser {
    private long id;
    private String name;
    private String mail;
    private String token;
    private String tel;
    private Date memberSince;

    /**
     * Like Wgroupe, the id is the current time in milliseconds.
     */
    public Wuser() {
        // The id and the join date come from two separate clock reads, so they can differ by a
        // millisecond. Users created in the same millisecond get the same id.
        setId(new Date().getTime());
        setMemberSince(new Date());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Date getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(Date memberSince) {
        this.memberSince = memberSince;
    }
}
