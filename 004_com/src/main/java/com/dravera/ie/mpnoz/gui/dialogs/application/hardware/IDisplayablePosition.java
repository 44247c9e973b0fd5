package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

/**
 * A configured module with the position shown for it in the hardware configuration, by which the
 * module lists are sorted.
 */
public interface IDisplayablePosition
{
    public String getDisplayedPosition();
}
