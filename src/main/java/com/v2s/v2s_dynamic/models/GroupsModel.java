/*
 * Gson fills Data from the reply's array, one group name per element under "Name1"; the list
 * starts empty, so an absent key leaves getData returning an empty list, not null.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Member group list for the member form.
 */
public class GroupsModel extends ModelIsAppLogout {

    @SerializedName("Data")
    @Expose
    private List<Data> Data = new ArrayList<>();

    public List<Data> getData() {
        return Data;
    }

    public class Data {

        @SerializedName("Name1")
        @Expose
        private String Name1;

        public String getName1() {
            return Name1;
        }

    }

}
