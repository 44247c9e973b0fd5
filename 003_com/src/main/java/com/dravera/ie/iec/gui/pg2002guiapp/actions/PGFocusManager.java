package com.dravera.ie.iec.gui.pg2002guiapp.actions;

import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStackTable;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.JList;
import javax.swing.JTabbedPane;

/**
 * PGFocusManager class enables to use the Ctrl-tab shortcut to switch
 * between the tabs in the Browser Window tab pane and the Output Window
 * tab Pane
 */

public class PGFocusManager extends FocusManager {
/**
 * Constructor of the FocusManager
 */
public PGFocusManager() {
    super();
}

@Override
public void processKeyEvent(Component focusedComp, KeyEvent anEvent) {
    // if we received a Ctrl-tab event, we do the job locally to switch
    // to the correct tab in the Browser Window or Output Window, or let the
    // desktop handle it; otherwise we pass the event to the super class
    if( (anEvent.getKeyCode() == KeyEvent.VK_TAB) && ((anEvent.getModifiers() & KeyEvent.CTRL_MASK)==KeyEvent.CTRL_MASK)) {
        if( focusedComp instanceof JTabbedPane)  {
            JTabbedPane tp = (JTabbedPane)focusedComp;
            int count = tp.getComponentCount();
            int sel   = tp.getSelectedIndex();
            // Moves to the next tab and wraps from the last tab back to the first. For example,
            // with 3 tabs, index 2 goes to 0.
            if( sel < count-1)
                tp.setSelectedIndex(sel+1);
            else
                tp.setSelectedIndex(0);
        } else if( focusedComp instanceof PGBrowserTree)  {
            // Ctrl-Tab switches between the two browser trees: the browser tree goes to tab 1 and
            // the structure tree goes to tab 0.
            PGMainFrame.getBrowserWin().getTabbedPane().setSelectedIndex(1);
        } else if( focusedComp instanceof PGStructureTree)  {
            PGMainFrame.getBrowserWin().getTabbedPane().setSelectedIndex(0);
        } else if( (focusedComp instanceof JList) || (focusedComp instanceof ErrorStackTable)) {
            JTabbedPane otp = PGMainFrame.getOutputWindow().getTabbedPane();
            int count = otp.getComponentCount();
            int sel   = otp.getSelectedIndex();
            if( sel < count-1)
                otp.setSelectedIndex(sel+1);
            else
                otp.setSelectedIndex(0);
        } else
            PGMainFrame.getDesktop().processCtrlTabEvent();
    } else super.processKeyEvent(focusedComp, anEvent);
}
}
