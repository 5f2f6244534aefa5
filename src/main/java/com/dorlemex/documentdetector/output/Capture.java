/*
 * An immutable, serializable record of one photo, set once through the constructor and read
 * through getters; the score is a boxed Double, so the constructor accepts null for it.
 */
package com.dorlemex.documentdetector.output;

import java.io.Serializable;

/**
 * One step's accepted photo: its file, where the server stored it, the document type and the
 * quality score the server gave it.
 */
public class Capture implements Serializable {
    private final String imagePath;
    private final String imageUrl;
    private final String type;
    private final Double score;

    public Capture(String imagePath, String imageUrl, String type, Double score) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.type = type;
        this.score = score;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public Double getScore() {
        return score;
    }
}
