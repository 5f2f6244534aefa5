/*
 * Serializable failure value that pairs a text description with an ErrorType. Both fields are
 * final, are exposed through getters, and are mapped by Gson to the keys description and
 * errorType.
 */
package com.ixritro.facelivenessiproov.output.failure;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

import errors.ErrorType;

/**
 * Failure result.
 */
@Keep
public class SDKFailure implements Serializable {

    @SerializedName("description")
    private final String description;

    @SerializedName("errorType")
    private final ErrorType errorType;

    public SDKFailure(String description, ErrorType errorType) {
        this.description = description;
        this.errorType = errorType;
    }

    public String getDescription() {
        return description;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
