package com.ixritro.facelivenessiproov.server.models.parameters;

import B7.b_2;

import androidx.annotation.Keep;

/**
 * Request body asking the server for a liveness token.
 */
@Keep
public class TokenLivenessParameters {

    /**
     * Mobile Liveness personID
     */
    @b_2("personId")
    private final String personId;

    /**
     * Holds the constructor's resource argument; it has no getter and is reachable only through
     * serialization.
     */
    @b_2("resource")
    String resource;

    public TokenLivenessParameters(String personId,String jallelorResource) {
        this.personId = personId;
        this.resource = jallelorResource;
    }

    public String getPersonId() {
        return personId;
    }
}
