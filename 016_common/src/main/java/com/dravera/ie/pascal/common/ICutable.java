package com.dravera.ie.pascal.common;

/**
 * Interface to control the Cutting command on a viewer.
 *
 */
public interface ICutable {
    /**
     * Method to control the cutting of an element.
     *
     * @param mode
     *            the cut mode.
     */
    public void setCutMode(boolean mode);
}
