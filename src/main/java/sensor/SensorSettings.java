package sensor;

import java.io.Serializable;

/**
 * Common type of the detector's sensor settings (luminosity, orientation, stability).
 */
public abstract class SensorSettings implements Serializable {
}
