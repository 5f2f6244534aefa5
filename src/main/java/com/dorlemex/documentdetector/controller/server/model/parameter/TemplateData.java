package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import java.util.ArrayList;

/**
 * Holds the services list by reference, so later changes to that list show up in the serialized
 * body.
 */
final class TemplateData {

    @b_2("services")
    ArrayList<String> services;

    public TemplateData(ArrayList<String> services) {
        this.services = services;
    }
}
