/*
 * Gson fills the list with one entry per state, each carrying only its display text under "Txt";
 * the list is pre-created, so a missing key leaves it empty rather than null.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * State list for the member form. The list sits under "State", not "Data".
 */
public class StatesModel extends ModelIsAppLogout {

    @SerializedName("State")
    @Expose
    private List<State> State = new ArrayList<>();

    public List<State> getState() {
        return State;
    }

    public class State {

        @SerializedName("Txt")
        @Expose
        private String Txt;

        public String getTxt() {
            return Txt;
        }

    }

}
