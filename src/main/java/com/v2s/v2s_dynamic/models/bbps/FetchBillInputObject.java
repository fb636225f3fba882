/*
 * Collects one key and value pair per typed field: InputObject is an inner class, so a caller
 * creates it through an enclosing instance, sets both parts and passes it to addObject. The list
 * keeps insertion order and accepts duplicates, so pairs come out in exactly the order they were
 * added.
 */
package com.v2s.v2s_dynamic.models.bbps;

import java.util.ArrayList;
import java.util.List;

/**
 * The typed input fields of a bill fetch. Jackson writes the list as
 * [{"key":"<param name>","value":"<text>"}, ...] through the getters.
 */
public class FetchBillInputObject {

    private List<InputObject> fetchBillInputObjects = new ArrayList<>();

    public void addObject(InputObject inputObject) {
        fetchBillInputObjects.add(inputObject);
    }

    public List<InputObject> getFetchBillInputObjects() {
        return fetchBillInputObjects;
    }

    public class InputObject {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
