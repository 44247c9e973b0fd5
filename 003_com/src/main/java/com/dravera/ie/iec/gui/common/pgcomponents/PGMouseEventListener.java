/*
 * Callbacks that receive each MouseEvent with its IPGComponent, for enter, exit and other actions.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.event.MouseEvent;

public interface PGMouseEventListener
{
    public void mouseEntered(MouseEvent e, IPGComponent comp);
    public void mouseExited(MouseEvent e, IPGComponent comp);
    public void mouseAction(MouseEvent e, IPGComponent comp);
}
