/*
 * Immutable menu cell built by its constructor; menuIcon holds an int id and index holds the
 * menu's number.
 */
package com.bratetra.Model.T_Model;

/**
 * A home-menu cell: name, icon resource and menu index.
 */
public class Tb_MenuBean {

    private String menuName;
    /**
     * An int, not a drawable object.
     */
    private int menuIcon;
    private int index;

    public Tb_MenuBean(String menuName, int menuIcon, int index) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.index = index;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public int getIndex() {
        return index;
    }
}
