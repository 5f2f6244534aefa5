package com.dorlemex.documentdetector.controller.attestation.contacts;

import B7.b_2;

import java.io.Serializable;

/**
 * Boxed Boolean, so hasChip can be null and is then treated as absent when serialized.
 */
public class ContactsInfo implements Serializable {

    @b_2("hasChip")
    private final Boolean hasChip;

    @b_2("contacts")
    private final Contact[] contacts;

    public ContactsInfo(Boolean hasChip, Contact[] contacts) {
        this.hasChip = hasChip;
        this.contacts = contacts;
    }
}
