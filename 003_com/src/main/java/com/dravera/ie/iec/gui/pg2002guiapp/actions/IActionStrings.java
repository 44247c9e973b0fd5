/*
 * Holds shared action-key string constants; COPY holds the key text COPY.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions;

public interface IActionStrings {

    public static final String COPY = "COPY";
}
