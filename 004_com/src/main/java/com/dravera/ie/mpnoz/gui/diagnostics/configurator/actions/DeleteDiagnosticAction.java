/*
 * Deletes a diagnostic type from its base type and removes its node from the group in the
 * configurator tree. It refuses while the instance is still referenced, and otherwise proceeds
 * only after the user confirms. isEnabled blocks the action in the four restricted states and
 * otherwise allows a nonzero diagnostic id, or id 0 when the base type is "DIAG_PT". The tree
 * viewer is used only to return focus to its shell after the error dialog.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeGroupElement;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * An action that deletes the selected diagnostic type element(<code>DiagnosticTypeElement</code>) from its group.
 */
public class DeleteDiagnosticAction extends Action {
	
	/**
	 * This is the group that holds _diagTypeNode, and run removes the node from it.
	 */
	private final DiagnosticTypeGroupElement _groupNode;
    private final DiagnosticTypeElement _diagTypeNode;
	private final TreeViewer _viewer;

	/**
	 * Constructs the action.
	 */
	public DeleteDiagnosticAction(DiagnosticTypeElement diagTypeNode, DiagnosticTypeGroupElement groupNode, TreeViewer viewer) {
        _diagTypeNode = diagTypeNode;
        _groupNode = groupNode;
		_viewer = viewer;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM");
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		if (stateManager.getState("SERVICE").getState() ||
				stateManager.getState("CERTIFIED").getState() ||
				stateManager.getState("LEVEL_3").getState() || 
				stateManager.getState("LEVEL_2").getState()  ) {
				return false;
		}
		
		DiagnosticInstance2 diagnosticType = _diagTypeNode.getDiagType();
		byte value = diagnosticType.getDiagnosticId();
		boolean diagptType = value == 0 && "DIAG_PT".equals(diagnosticType.getBaseTypeString()) ? true : false;
		// For example, id 5 gives true, id 0 with base type "DIAG_PT" gives true, and id 0 with
		// any other base type gives false.
		return value != 0 ? true: diagptType;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public void run() {
		 
		// Get the corresponding Diagnostic
		DiagnosticInstance2 diagType = _diagTypeNode.getDiagType();
		
		// A type that is still referenced cannot be removed, so the error dialog is shown and
		// neither the model nor the tree changes.
		if (diagType.getNumberOfTimesInstanceIsReferenced() > 0) {
			String msg = MPNOZResourceManager.instance().getResourceString("CANNOT_DELETE_DIAGNOSTIC_TYPE");
			AppController controller = AppController.getInstance();
			controller.openErrorDialog(msg);
			// This returns focus to the tree's shell after the error dialog closes.
			_viewer.getTree().getShell().setFocus();
			return;
		}
		
		MessageFormat msgformat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("ARE_YOU_SURE_YOU_WANT_TO_DELETE"));
		AppController controller = AppController.getInstance();
		Object[] arguments = new Object[]{this._diagTypeNode.getTreeElementName()};
		// Ask the user if they really want to delete the diagnostic type
		if(controller.openWarningDialog(msgformat.format(arguments), 128) != 64){
			return;
		}
		// On yes..delete the diagnostic type
		diagType.getBaseType().removeBaseDiagnosticInstance(diagType);

		// Remove the node from its group
		_groupNode.removeChild(_diagTypeNode);
	}
   
}
