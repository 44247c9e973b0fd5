package com.dravera.ie.swing.gui.zoom;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This class hold a vector of strings available for zooming , a vector of float values holding the zoom scales , and a map
 * with zoom string as key and float values as value .  
 * 
 *
 */
public class PilzZoomCollection {

        /**
         * Float scale per entry, parallel by index to _zoomStrings.
         */
        private Vector _zoomValues;
        private Vector _zoomStrings;
        /**
         * Maps each zoom label to its scale; a repeated label keeps the last scale read.
         */
        private Map _zoomDictionary;

        public PilzZoomCollection() {
                String reallyLong =
                        PilzResourceManager.instance().getResourceString("ZOOM_STRINGS", true);
                String[] zoomStrings = StringUtil.tokenize(reallyLong);
                reallyLong = PilzResourceManager.instance().getResourceString("ZOOM_SCALE", true);
                String[] zoomValues = StringUtil.tokenize(reallyLong);
                _zoomStrings = new Vector();
                _zoomValues = new Vector();
                _zoomDictionary = new HashMap();
                for (int i = 0; i < zoomStrings.length; i++) {
                        _zoomStrings.add(zoomStrings[i]);
                        // ZOOM_SCALE needs at least as many tokens as ZOOM_STRINGS, or this throws
                        // ArrayIndexOutOfBoundsException; a non-numeric token throws
                        // NumberFormatException.
                        float f = Float.parseFloat(zoomValues[i]);
                        _zoomValues.add(new Float(f));
                        _zoomDictionary.put(zoomStrings[i], new Float(f));
                }
        }

        public Vector getZoomDetails() {

                // Returns the live vector, so callers that remove entries change this instance's
                // list.
                return _zoomStrings;
        }

        public Map getZoomDictionary() {

                return _zoomDictionary;
        }
}
