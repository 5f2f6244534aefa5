package com.dorlemex.documentdetector.controller.attestation.contacts;

import B7.b_2;

import java.io.Serializable;

/**
 * The name field is mutable but there is no setter; values are set only through the constructor.
 */
public class Contact implements Serializable {

    @b_2("name")
    private String name;

    @b_2("phoneNumbers")
    private final String[] phoneNumbers;

    public Contact(String name, String[] phoneNumbers) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
    }
}
