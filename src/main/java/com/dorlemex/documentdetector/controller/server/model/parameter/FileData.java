package com.dorlemex.documentdetector.controller.server.model.parameter;

import B7.b_2;

/**
 * Package-private; used only to wrap one file's data in TransactionParam.
 */
final class FileData {
    @b_2("data")
    String data;

    public FileData(String data) {
        this.data = data;
    }
}
