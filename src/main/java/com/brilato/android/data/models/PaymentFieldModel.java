/*
 * Holds one payment field's id, name, get_by_id flag and list of function strings, all set once in
 * the constructor and read back through getters, with no setters.
 */
package com.brilato.android.data.models;

import java.util.ArrayList;
import java.util.List;

public class PaymentFieldModel {
    private String fieldId;
    private String fieldName;
    private boolean get_by_id;
    private List<String> functions = new ArrayList<>();

    public PaymentFieldModel(String fieldId, String fieldName, boolean get_by_id, List<String> functions) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.get_by_id = get_by_id;
        // The caller's list replaces the empty default as given, so a null argument leaves
        // functions null.
        this.functions = functions;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<String> getFunctions() {
        return functions;
    }

    public boolean isGet_by_id() {
        return get_by_id;
    }
}
