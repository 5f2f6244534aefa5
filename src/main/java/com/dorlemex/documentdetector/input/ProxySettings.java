/*
 * Holds a host name and port. DocumentDetector always stores null as its proxySettings, so its
 * getter returns null.
 */
package com.dorlemex.documentdetector.input;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProxySettings implements Serializable {
    @SerializedName("hostname")
    String hostname;
    @SerializedName("port")
    int port;

    /**
     * Accepts any values; the port has no range check.
     */
    public ProxySettings(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    public final String getHostname() {
        return hostname;
    }

    public final int getPort() {
        return port;
    }
}
