/*
 * Serializable, Gson-mapped holder of a hasChip flag and a Contact array; the flag is a boxed
 * Boolean, so it may be null and Gson then omits it by default.
 */
package com.dorlemex.documentdetector.controller.attestation.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

    @SerializedName("hasChip")
    private final Boolean hasChip;

    @SerializedName("contacts")
    private final Contact[] contacts;

    public ContactsInfo(Boolean hasChip, Contact[] contacts) {
        this.hasChip = hasChip;
        this.contacts = contacts;
    }
}
