/*
 * Package-private wrapper putting a list of service names under the key services; the list
 * reference is kept, not copied.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

final class TemplateData {

    @SerializedName("services")
    ArrayList<String> services;

    public TemplateData(ArrayList<String> services) {
        this.services = services;
    }
}
