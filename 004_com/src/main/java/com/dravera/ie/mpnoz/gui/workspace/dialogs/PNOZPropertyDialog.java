/*
 * Modal SWT property dialogs build on this base. It opens with dialog trim and application-modal
 * style and stores the frame accessor singleton. Subclasses get defaults they can override:
 * display allowed, no configuration data and no supporting block coords. On cancel, it restores
 * the project through the middleware before the base cancel handling runs.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Super class for a property dialog.
 */
public abstract class PNOZPropertyDialog extends PNOZSWTBaseDialog implements IPnozPropertyDialog
{
	protected IFrameWorkAccessor _mainFrame;

	public PNOZPropertyDialog(Shell shell, String title)
	{
		// The short form passes an empty description and help key.
		this(shell, title, "", "");
	}

	public PNOZPropertyDialog(Shell shell, final String title, String desc, String helpKey)
	{
		super(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, title, (short) 0, true, desc, helpKey);
		// Kept so processCancelAction can reach the project through the middleware interface.
		_mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
	}

	@Override
	public abstract Composite createInputPane();

	public ModuleConfigurationStore getConfigurationData()
	{
		return null;
	}

	public void destroy()
	{
		_dialog.close();
	}
	
	
	/**
	 * Overload this if dialog can't go ahead in certain situations
	 */
	@Override
	public boolean isValidToDisplay() {
		return true;
	}

	public List getSupportingBlockCoords()
	{
		return null;
	}
	
	/**
	 * Restores the project to its original state when the dialog is cancelled.
	 */
	@Override
	public void processCancelAction()
	{
		// The restore happens before the base cancel processing, so the project is back in its
		// original state by then.
		_mainFrame.getMiddleInterface().getProject().restoreProjectToOriginalStateOnCancel();
		super.processCancelAction();	
	}
}
