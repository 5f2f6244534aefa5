package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

import java.util.ArrayList;

/**
 * Always sends exactly one file, wrapped in a single-element array.
 */
public class TransactionParam {

    @b_2("files")
    FileData[] files;

    @b_2("template")
    TemplateData template;

    /**
     * The services list is kept by reference, not copied.
     */
    public TransactionParam(String file, ArrayList<String> services) {
        files =  new FileData[]{new FileData(file)};

        template = new TemplateData(services);
    }

}
