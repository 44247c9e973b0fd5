package com.dravera.ie.iec.gui.editor;

/**
 * Exception class.
 * Wird geworfen, wenn ein Frame nicht geöffnet werden kann
 */

public class ExceptionFrameNotOpenable
  extends Exception
{

/**
 * Thrown when a frame cannot be opened.
 */
public ExceptionFrameNotOpenable(){
  }

}
