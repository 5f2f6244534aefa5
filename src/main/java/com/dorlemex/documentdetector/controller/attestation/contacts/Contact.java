/*
 * Serializable, Gson-mapped record pairing a name with its phone numbers under the keys name and
 * phoneNumbers; the array is stored as passed, not copied.
 */
package com.dorlemex.documentdetector.controller.attestation.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("phoneNumbers")
    private final String[] phoneNumbers;

    public Contact(String name, String[] phoneNumbers) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
    }
}
