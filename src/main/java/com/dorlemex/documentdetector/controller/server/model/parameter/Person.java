package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * Both values are sent exactly as given, with no formatting or checksum validation of cpf.
 */
@Keep
public class Person {

    @b_2("cpf")
    String cpf;

    @b_2("name")
    String name;

    public Person(String cpf, String name) {
        this.cpf = cpf;
        this.name = name;
    }
}
