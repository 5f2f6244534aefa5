/*
 * Package-private wrapper that places one string under the JSON key data, for TransactionParam's
 * files array.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

final class FileData {
    @SerializedName("data")
    String data;

    public FileData(String data) {
        this.data = data;
    }
}
