package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * Adapted variant of the {@link BaseDialog}; specific for usage in the PNOZ GUI.
 *
 */
public abstract class PNOZSWTBaseDialog extends BaseDialog {

    /**
     * Each constructor sets the application images only after BaseDialog has created the shell.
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

    @Override
    protected void centerDialog() {
	// Centres the dialog on the monitor it is currently on.
	PNOZGUIUtil.centerDialogToCurrentMonitor(_dialog.getMonitor(), _dialog);
    }

    /**
     * Dialogs resolve their texts through the MPNOZ resource manager.
     */
    public IPilzResourceManager getResMgr() {
	return MPNOZResourceManager.instance();
    }
}
