/*
 * Menu action that marks the macro in the editor as write protected and then saves it. isEnabled
 * gates the action on the macro it holds: not of Pilz origin, free of errors, and not already
 * write or read protected. getImageDescriptor chooses the normal or disabled icon from that same
 * check. run re-checks errors, asks for confirmation, writes a write-protected copy of the
 * editor's macro data back through the macro interface, and runs MacroSaveAction to persist it.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;

public class MacroWriteProtectAction extends Action
{
	private MacroData _macro;
	private final MacroEditorInterface _macMgrInterface;
	
	public MacroWriteProtectAction(MacroData macro, byte projectOrLibrary )
	{
		_macro = macro;
		MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
		_macMgrInterface = mpnozFrame.getMiddleInterface().getProject().getMacroMgrInterface();
	}

	@Override
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_MACRO_WRITE_PROTECT");
	}
	
	@Override
	public ImageDescriptor getImageDescriptor()
	{
		ImageDescriptor img;
		// The icon is re-chosen on every call, so it follows the current isEnabled result.
		if (isEnabled())
			img = ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/writeProtectMacro16x16.png"));
		else
			img = ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/writeProtectMacro16x16Disabled.png"));
		return img;	
	}
	
	@Override
	public boolean isEnabled()
	{
		if(_macro.getPilzMacro() == ProductOrigin.PILZ)
			return false;
		if(_macro.isContainsErrors())
			return false;
		if(_macro.getAccess().isWriteProtected())
			return false;
		if(_macro.getAccess().isReadProtected())
			return false;

		return true;
	}
	
	@Override
	public void run()
	{
		IPilzResourceManager resourceMgr = MPNOZResourceManager.instance();

		if (_macro.isContainsErrors())
		{
			AppController ctl = AppController.getInstance();
			ctl.openErrorDialog(resourceMgr.getResourceString("MACRO_CANNOT_WRITE_PROTECT_PROBLEM_IN_BLOCK"));
			return;
		}
		
		AppController ctl = AppController.getInstance();
		
		// A NO answer cancels before any macro data changes.
		if(ctl.openWarningDialog(resourceMgr.getResourceString("MACRO_WRITE_PROTECT_WARNING"),SWT.NO) == SWT.NO)
			return;
		
		// From here on, isEnabled checks the editor's macro rather than the one given to the
		// constructor.
		_macro = _macMgrInterface.getEditorMacroData();
		// EcoreUtil.copy makes a deep copy, so the flag is set on the copy and takes effect only
		// when updateMacroData receives it.
		_macro = EcoreUtil.copy(_macro);
		_macro.getAccess().setWriteProtected(true);
		_macMgrInterface.updateMacroData(_macro);
		// Saving comes after updateMacroData, so the saved macro already carries the write-protect
		// flag.
		new MacroSaveAction().run();
	}
}
