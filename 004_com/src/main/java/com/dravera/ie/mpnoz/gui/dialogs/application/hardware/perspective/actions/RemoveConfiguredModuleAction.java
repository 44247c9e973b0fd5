/*
 * Removes one configured hardware node through the hardware configuration controller, optionally
 * after asking the user. Confirmation first collects the blocks that use the module and shows
 * either a plain question dialog or a dialog listing those blocks. A child node is removed by its
 * position under the parent, and a top-level node by its own position wrapper and module ID. run
 * then reloads the data models before notifying observers, so observers are told only after the
 * reload.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.RemoveHardwareInfoDialog;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;

public class RemoveConfiguredModuleAction extends Action {

	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	private final ImageDescriptor IMAGE_DESC = ImageDescriptor.createFromImage(
			IconManager.getInstance().getImageIcon("images/12-em-cross.png")); //$NON-NLS-1$

	private final IConfiguredHardwareTreeNode _configuredHW;
	/**
	 * Set only in the constructor; when false, run skips every dialog and removes at once.
	 */
	private boolean _askUserToConfirm = false;
	private final HardwareConfigurationDlgController _hwController;

	public RemoveConfiguredModuleAction(HardwareConfigurationDlgController hwController, IConfiguredHardwareTreeNode configuredHW, boolean askUserToConfirm) {
		_hwController = hwController;
		_configuredHW = configuredHW;
		_askUserToConfirm = askUserToConfirm;
		this.setImageDescriptor(IMAGE_DESC);
	}

	@Override
	public void run() {
		if (askUserToConfirm()) {
			if (!userConfirmsRemoval()) {
				return;
			}
		}
		ModulePosition modPosWrapper = getConfiguredHW().getModuleData().getModulePositionWrapper();
		// A child is identified by the parent's wrapper plus the child's position number; a
		// top-level node needs its own wrapper and hardware module ID.
		if (getConfiguredHW().getParent() != null) {
			_hwController.removeChildHardwareModule(getConfiguredHW().getParent().getModuleData().getModulePositionWrapper(), modPosWrapper.getPosition());
		} else {
			_hwController.removeHardwareModule(modPosWrapper, getConfiguredHW().getModuleData().getHardwareModuleID());
		}
		_hwController.reloadDataModels();
		_hwController.updateObservers();
	}

	private boolean userConfirmsRemoval() {
		// Only this return value counts as consent; any other answer leaves canProceedWithRemove
		// false and run returns without removing.
		final int SWT_DEF_BUTTON2 = 64; //Answer of the question dialog that confirms the removal
		boolean canProceedWithRemove=false;
		List<BlockXYPage> blocksList = getBlocksToRemove();
		// Null and empty are treated alike: no block depends on the module, so only the generic
		// HWRemovalWarning question is asked.
		if (blocksList == null || blocksList.size() == 0) {
			canProceedWithRemove =AppController.getInstance().openQuestionDialog(_resMgr.getResourceString("HWRemovalWarning"))==SWT_DEF_BUTTON2;
		} else {
			// Display.getCurrent is non-null only on the UI thread, so this path must be reached
			// from there; the dialog's canRemove result decides.
			RemoveHardwareInfoDialog removeInfoDlg = new RemoveHardwareInfoDialog(Display.getCurrent().getActiveShell(), blocksList);
			canProceedWithRemove = removeInfoDlg.canRemove();
		}
		return canProceedWithRemove;
	}

	public List<BlockXYPage> getBlocksToRemove() {
		List<BlockXYPage> blocksUsingModule = null;
		// For a child, the port passed is the child's own position under the parent, and the last
		// flag is always false.
		if (getConfiguredHW().getParent() != null) { //this is a child...
			byte portNumberRemoved = getConfiguredHW().getPosition();
			ModulePosition modulePosition = getConfiguredHW().getParent().getModuleData().getModulePositionWrapper();
			blocksUsingModule = _hwController.getBlocksAffectedByRemove(modulePosition, portNumberRemoved, false);
		} else {
			ModulePosition modulePosition = getConfiguredHW().getModuleData().getModulePositionWrapper();
			HardwareModuleInfo moduleInfo = getConfiguredHW().getModuleData().getModule();
			// A copy module whose parent sits in the FIELDBUS_COMMS category is queried by that
			// parent's position instead of its own.
			if (moduleInfo instanceof CopyModuleBlock && 
					((CopyModuleBlock) moduleInfo).getParentPositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
				modulePosition = ((CopyModuleBlock) moduleInfo).getParentPositionWrapper();
			}
			// True only when the hardware module ID equals 48; the flag is passed straight to the
			// controller, with -1 as the port because a top-level node has no port.
			boolean isMBXBase = getConfiguredHW().getModuleData().getHardwareModuleID() == 48;
			blocksUsingModule = _hwController.getBlocksAffectedByRemove(modulePosition, (byte) -1, isMBXBase);
		}
		return blocksUsingModule;
	}

	public boolean askUserToConfirm() {
		return _askUserToConfirm;
	}

	public IConfiguredHardwareTreeNode getConfiguredHW() {
		return _configuredHW;
	}

	@Override
	public String getText() {
		// The equipment ID is read on each call and replaces {0} in the localized pattern;
		// MessageFormat treats apostrophes in that pattern as quote characters.
		Object[] args = { _configuredHW.getEquipmentID() };
		MessageFormat mf = new MessageFormat(_resMgr
				.getResourceString("GRP_HARDWARE-PERSPECTIVE-TEXTS_SPECIFIC_REMOVE_MODULE")); //$NON-NLS-1$
		return mf.format(args);
	}
	
	@Override
	public boolean isEnabled() {
		return _hwController.isEditAllowed();
	}
}
