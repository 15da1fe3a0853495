package com.selvirix.normal.module.setting.entity;

/**
 * One row of the about/mine lists; the page also uses name as a jump key ("aboutus", "login").
 */
public class AboutShowBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
