/*
 * Gson request body that wraps one file string into a files array and the service list into a
 * template object.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionParam {

    @SerializedName("files")
    FileData[] files;

    @SerializedName("template")
    TemplateData template;

    public TransactionParam(String file, ArrayList<String> services) {
        // Always a single entry, so the array serializes as [{"data": file}].
        files =  new FileData[]{new FileData(file)};

        template = new TemplateData(services);
    }

}
