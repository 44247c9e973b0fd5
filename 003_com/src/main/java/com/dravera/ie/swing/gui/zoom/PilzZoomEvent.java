/*
 * An immutable, serializable carrier of one float zoom scale, passed to IPilzZoomListener.
 */
package com.dravera.ie.swing.gui.zoom;

import java.io.Serializable;

/**
 * Convenience wrapper for zoom events
 */
public class PilzZoomEvent implements Serializable {
    
    private float _scale;
        
    public PilzZoomEvent(float theScale) {
        _scale = theScale;
    }
    
    public float getScale() {
        return _scale;
    }
}
