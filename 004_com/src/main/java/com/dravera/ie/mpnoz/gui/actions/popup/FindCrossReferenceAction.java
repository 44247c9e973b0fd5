/*
 * Popup action that opens the cross-reference dialog for one reference type. Text and enabled
 * state are delegated to that type's handler, and run passes the type and the main shell to the
 * controller singleton.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;

public class FindCrossReferenceAction extends Action {
	private final ICrossReferenceController.CrossReferenceType _crossReferenceType;
	private final Shell _shell;

	public FindCrossReferenceAction(
			ICrossReferenceController.CrossReferenceType crossReferenceType) {
		// The main frame shell is read once here and reused on every run.
		_shell = MPNOZFrame.getInstance().getShell();
		_crossReferenceType = crossReferenceType;
	}

	@Override
	public String getDescription() {
		// The same handler text serves as the description, label and tooltip.
		return _crossReferenceType.getHandler().getCrossReferenceActionText();
	}

	@Override
	public String getText() {
		return this.getDescription();
	}

	@Override
	public String getToolTipText() {
		return this.getDescription();
	}

	@Override
	public boolean isEnabled() {
		return _crossReferenceType.getHandler().isEnabled();
	}

	@Override
	public void run() {
		// The dialog is shown through the shared controller instance with the stored shell and
		// type.
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_shell, _crossReferenceType);
	}

}
