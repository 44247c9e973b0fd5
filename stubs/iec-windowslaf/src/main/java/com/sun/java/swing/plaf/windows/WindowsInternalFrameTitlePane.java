/* Stand-in for the JDK's Windows internal frame title pane (present only on Windows): the basic title pane. */
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class WindowsInternalFrameTitlePane extends BasicInternalFrameTitlePane
{
    public WindowsInternalFrameTitlePane(JInternalFrame f)
    {
        super(f);
    }
}
