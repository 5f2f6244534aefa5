/*
 * Gson-mapped pair of cpf and name strings written under those keys; both fields are
 * package-private and mutable.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Person {

    @SerializedName("cpf")
    String cpf;

    @SerializedName("name")
    String name;

    public Person(String cpf, String name) {
        this.cpf = cpf;
        this.name = name;
    }
}
