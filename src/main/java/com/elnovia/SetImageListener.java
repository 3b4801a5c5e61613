package com.elnovia;

/**
 * Interface to set image
 */

public interface SetImageListener {
    /**
     * Implementers receive a single int ID on each call.
     */
    public void setImage(int ID);
}
