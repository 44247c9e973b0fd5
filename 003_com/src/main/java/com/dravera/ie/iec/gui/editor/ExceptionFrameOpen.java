package com.dravera.ie.iec.gui.editor;

/**
 * Exception class.
 * Wird geworfen, wenn ein Frame, der schon geöffnet ist, nochmal zum Laden
 * aufgefordert wird.
 */

public class ExceptionFrameOpen extends Exception{

/**
 * Thrown when a frame that is already open is requested to load again.
 */
public ExceptionFrameOpen(){
  }

}
