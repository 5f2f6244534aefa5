/*
 * Model for a server error body with a single message field. createFromJSON reads the body text
 * and parses it with Gson. A null body, a null parse result, or a read or parse failure each yield
 * an empty instance whose message is null, so the method never returns null.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * The error response.
 */

@Keep
public class ServerUnsuccessful {

    /**
     * An error message
     */
    @SerializedName("message")
    private String message;

    // Empty constructor
    public ServerUnsuccessful() {  }

    public ServerUnsuccessful(String message) {
        this.message = message;
    }


    public static ServerUnsuccessful createFromJSON(final ResponseBody responseBody) {
        if(responseBody != null) {
            try {
                // OkHttp's string() consumes the body, so this must be the first and only read of
                // it.
                ServerUnsuccessful parsed = new Gson().fromJson(responseBody.string(), ServerUnsuccessful.class);
                // Gson returns null for empty input, which falls through to the empty instance
                // below.
                if (parsed != null) {
                    return parsed;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }

        return new ServerUnsuccessful();
    }


    public String getMessage() {
        return message;
    }

}
