/*
 * Mutable upload options in boxed fields, filled by the Builder's constructor.
 */
package com.dorlemex.documentdetector.input;

import java.io.Serializable;

public final class UploadSettings implements Serializable {
    public Boolean enableUpload;
    public String endpoint;
    public Integer timeoutMillis;
    public UploadType[] allowedTypes;
}
