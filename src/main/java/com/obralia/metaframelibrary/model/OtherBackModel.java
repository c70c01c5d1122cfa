/*
 * Holds a reply made of an int status, an error string and two arrays, one of String names and one
 * of Object values; nothing here ties the lengths of the two arrays together.
 */
package com.obralia.metaframelibrary.model;

import java.util.Arrays;

public class OtherBackModel {
    private int status;
    private String error;
    private String[] key_names;
    private Object[] key_values;

    @Override
    public String toString() {
        // Arrays.toString prints each element, and prints null for an unset array, so the output
        // stays readable when only status and error are filled.
        return "OtherBackModel{" +
                "status=" + status +
                ", error='" + error + '\'' +
                ", key_names=" + Arrays.toString(key_names) +
                ", key_values=" + Arrays.toString(key_values) +
                '}';
    }

    public String getError() {
        return error;
    }

    public String[] getKeyNames() {
        return key_names;
    }

    public Object[] getKeyValues() {
        return key_values;
    }

    public int getStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setKeyNames(String[] key_names) {
        this.key_names = key_names;
    }

    public void setKeyValues(Object[] key_values) {
        this.key_values = key_values;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
