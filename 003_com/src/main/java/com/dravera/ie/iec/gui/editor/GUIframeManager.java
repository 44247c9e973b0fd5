/*
 * Contract for an object that displays, refreshes and closes a set of frames, with closeAll
 * returning a boolean result.
 */
package com.dravera.ie.iec.gui.editor;

public interface GUIframeManager {

//===========================================================================//
//                                                           PUBLIC-INTERFACE

void              displayAll();


void              updateViews();

boolean 					closeAll();

}
