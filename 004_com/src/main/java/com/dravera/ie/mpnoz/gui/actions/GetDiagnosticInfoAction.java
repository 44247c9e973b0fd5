/*
 * Asks the diagnostic output controller singleton to display diagnostics for a module id fixed at
 * construction.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.output.diagnostics.IDiagnosticOutputController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

public class GetDiagnosticInfoAction extends Action {

    private int _moduleID;

    public GetDiagnosticInfoAction(int moduleID) {
        _moduleID = moduleID;
        // The enabled flag is set once here. An id of 0 or below disables the action, while 3, for
        // example, enables it.
        setEnabled(_moduleID > 0);
    }

    @Override
    public void run() {
        IDiagnosticOutputController.Singleton.getInstance().displayDiagnostics(_moduleID);
    }

    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("GetDiagnosticInfoAction.View_Diagnostics");
    }

}
