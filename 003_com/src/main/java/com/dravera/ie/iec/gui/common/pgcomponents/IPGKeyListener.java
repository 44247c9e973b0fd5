package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.event.KeyEvent;

/**
 * Interface which should be implemented by components which handle keys pressed on other IPGComponents
 */
public interface IPGKeyListener {
    /**
     * Handles a key event sent by another component
     *
     * @param keyEvent key event
     * @param source   component which sent event
     */
    public void handleKeyEvent(KeyEvent keyEvent, IPGComponent source);

}
