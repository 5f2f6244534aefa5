/*
 * An empty serializable type; the Builder always supplies a new instance.
 */
package com.dorlemex.documentdetector.input;

import java.io.Serializable;

public final class FeedbackColors implements Serializable {
}
