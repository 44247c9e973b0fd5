/*
 * Single callback that receives each FocusChangedEvent.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

public  interface FocusChangeListener
{

	abstract public void FocusChanged(FocusChangedEvent e);

}
