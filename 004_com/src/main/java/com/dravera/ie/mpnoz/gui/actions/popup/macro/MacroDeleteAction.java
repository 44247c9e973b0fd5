/*
 * Delete command for the macro editor, which runs the shared macro delete handler. It loads one
 * icon file for both the enabled and disabled images. Unlike cut and copy, its enabled state does
 * not require a selection. The edit option flags are consulted only when a block type is selected,
 * and the accelerator comes from a resource string.
 */
package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;

import org.eclipse.jface.resource.ImageDescriptor;

class MacroDeleteAction extends MacroBlockAction {

	public MacroDeleteAction(ProjectInterface projectInterface) {
		super(projectInterface);
		// The icon file name comes from the resource key and is resolved under images on the
		// system class path; both descriptors are built from the same file.
		ImageDescriptor imageDescriptor_Disabled = ImageDescriptor
				.createFromURL(ClassLoader
						.getSystemResource("images/"
								+ MPNOZResourceManager.instance()
										.getResourceString(
												"CMD_SMALL_ICON_DELETE", false)));
		ImageDescriptor imageDescriptor_Enabled = ImageDescriptor
				.createFromURL(ClassLoader
						.getSystemResource("images/"
								+ MPNOZResourceManager.instance()
										.getResourceString(
												"CMD_SMALL_ICON_DELETE", false)));
		setEnabledImage(imageDescriptor_Enabled);
		setDisabledImage(imageDescriptor_Disabled);
	}

	@Override
	public String getDescription() {
		return MPNOZResourceManager.instance().getResourceString(
				"CMD_SHORT_DESCRIPTION_DELETE"); //$NON-NLS-1$
	}

	public String getText() {
		return MPNOZResourceManager.instance().getResourceString(
				"CMD_NAME_DELETE"); //$NON-NLS-1$
	}

	@Override
	public boolean isEnabled() {
		// The state checks come first, so a blocked editor never looks at the selection.
		if (!super.isEnabled())
			return false;
		GUICell selectedCell = MPNOZFrame.getInstance()
				.getMacroWorkspaceManager().getSelectionController()
				.getSelectedCell();
		// A selected block type decides through index 2 of its edit option flags. With no
		// selection, or a cell of another type, the action stays enabled once the state checks
		// pass.
		if (selectedCell != null && selectedCell.getType() instanceof GUIBlockType)
			return ((GUIBlockType) selectedCell.getType())
					.getEditOptionsSettings()[2];
		return true;
	}

	@Override
	public void run() {
		MenuActions.handleMacroDelete();
	}

	@Override
	public int getAccelerator() {
		// The accelerator manager converts the resource string into the key value.
		return AcceleratorManager
				.getAcceleratorValue(MPNOZResourceManager
						.instance().getResourceString(
								"CMD_ACCELERATOR_DELETE"));
	}
}
