/*
 * Dialog base for the PNOZ GUI, built on BaseDialog. Each constructor forwards its arguments to
 * BaseDialog and then puts the application images on the dialog's shell. Centring uses the monitor
 * the dialog is on, and a helper places modeless dialogs at their owner's top right corner.
 */
package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

/**
 * Adapted variant of the {@link BaseDialog}; specific for usage in the PNOZ GUI.
 *
 */
public abstract class PNOZSWTBaseDialog extends BaseDialog {

    /**
     * All three constructors set the application images only after the BaseDialog constructor has
     * run, reading the shell through getShell.
     */
    public PNOZSWTBaseDialog(Shell parent, int iWidth, String resString, boolean setFocus, String fullHelpFileName,
	    String fullHelpID) {
	super(parent, iWidth, resString, setFocus, fullHelpFileName, fullHelpID);
	PNOZGUIUtil.setApplicationImagesToShell(getShell());
    }

    public PNOZSWTBaseDialog(Shell parent, int iWidth, String resString, short percentWidth, boolean setFocus,
	    String fullHelpFileName, String fullHelpID) {
	super(parent, iWidth, resString, percentWidth, setFocus, fullHelpFileName, fullHelpID);
	PNOZGUIUtil.setApplicationImagesToShell(getShell());
    }

    public PNOZSWTBaseDialog(Shell parent, int iWidth, String resString, short percentWidth, Point location,
	    boolean setFocus, String fullHelpFileName, String fullHelpID) {
	super(parent, iWidth, resString, percentWidth, location, setFocus, fullHelpFileName, fullHelpID);
	PNOZGUIUtil.setApplicationImagesToShell(getShell());
    }

    /**
     * Centres the inherited _dialog on the monitor it currently sits on, through PNOZGUIUtil.
     */
    @Override
    protected void centerDialog() {
	PNOZGUIUtil.centerDialogToCurrentMonitor(_dialog.getMonitor(), _dialog);
    }

    /**
     * A modeless dialog goes to the top right corner of the window that owns it, kept inside that
     * window's monitor, so the owner's work area in the middle stays visible.
     */
    public void setBestLocationOfModelessDialog(Shell dialogShell) {
	Rectangle area = dialogShell.getParent() != null ? dialogShell.getParent().getBounds() : dialogShell.getMonitor().getClientArea();
	Rectangle monitor = dialogShell.getMonitor().getClientArea();
	Point size = dialogShell.getSize();
	// Example: with a monitor client area of 0,0,1920,1080, owner bounds of 100,50,800,600 and a
	// dialog size of 300x200, x is max(0, min(600, 1620)) = 600 and y is max(0, min(50, 880)) =
	// 50. Without an owner, the monitor area stands in for the owner's bounds.
	int x = Math.max(monitor.x, Math.min(area.x + area.width - size.x, monitor.x + monitor.width - size.x));
	int y = Math.max(monitor.y, Math.min(area.y, monitor.y + monitor.height - size.y));
	dialogShell.setLocation(x, y);
    }

    /**
     * Returns the MPNOZResourceManager singleton through the shared IPilzResourceManager
     * interface.
     */
    public IPilzResourceManager getResMgr() {
	return MPNOZResourceManager.instance();
    }
}
