/*
 * The three values are fixed by the constructor and only read back, since there are no setters;
 * AppTestBase finds a tile by exact equality of getName with a label.
 */
package com.v2s.v2s_dynamic.models;

import com.v2s.v2s_dynamic.utils.DashboardAction;

/**
 * One dashboard tile: icon, label and the action it starts.
 */
public class DashboardItem {

    private int icon;
    private String name;
    private DashboardAction id;

    public DashboardItem(int icon, String name, DashboardAction id) {
        this.icon = icon;
        this.name = name;
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public DashboardAction getId() {
        return id;
    }

}
