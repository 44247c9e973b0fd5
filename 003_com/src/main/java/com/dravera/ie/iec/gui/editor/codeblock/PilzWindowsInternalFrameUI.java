package com.dravera.ie.iec.gui.editor.codeblock;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

/**
 * The internal frame UI of the iec tool's editor windows, installed for every internal frame by
 * the "InternalFrameUI" look-and-feel default.
 */
public class PilzWindowsInternalFrameUI extends MetalInternalFrameUI
{
    public PilzWindowsInternalFrameUI(JInternalFrame frame)
    {
        super(frame);
    }

    public static ComponentUI createUI(JComponent c)
    {
        return new PilzWindowsInternalFrameUI((JInternalFrame) c);
    }
}
