package com.dravera.ie.swing.gui.framework.app;

import com.dravera.ie.swing.gui.BaseDesktopPane;

/**
 * The desktop pane (main container) of the frameworks' main frame.
 */
public class PilzMainDesktopPane extends BaseDesktopPane
{
}
