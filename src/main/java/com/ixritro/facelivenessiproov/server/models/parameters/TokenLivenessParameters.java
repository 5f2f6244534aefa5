/*
 * Gson request body asking for a liveness token, with a final personId and a package-private
 * resource string taken from the constructor's second argument.
 */
package com.ixritro.facelivenessiproov.server.models.parameters;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenLivenessParameters {

    /**
     * Mobile Liveness personID
     */
    @SerializedName("personId")
    private final String personId;

    @SerializedName("resource")
    String resource;

    public TokenLivenessParameters(String personId,String jallelorResource) {
        this.personId = personId;
        this.resource = jallelorResource;
    }

    public String getPersonId() {
        return personId;
    }
}
