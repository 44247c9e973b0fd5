/*
 * Cut command for the macro editor, which runs the shared macro cut handler. It loads one icon
 * file for both the enabled and disabled images. Its enabled state adds a selection and edit
 * option check to the base state checks, and its accelerator comes from a resource string.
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

class MacroCutAction extends MacroBlockAction {

	public MacroCutAction(ProjectInterface projectInterface) {
		super(projectInterface);
		// The icon file name comes from the resource key and is resolved under images on the
		// system class path; both descriptors are built from the same file.
		ImageDescriptor imageDescriptor_Disabled = ImageDescriptor
				.createFromURL(ClassLoader.getSystemResource("images/"
						+ MPNOZResourceManager.instance()
								.getResourceString("CMD_SMALL_ICON_CUT",
										false)));
		ImageDescriptor imageDescriptor_Enabled = ImageDescriptor
				.createFromURL(ClassLoader.getSystemResource("images/"
						+ MPNOZResourceManager.instance()
								.getResourceString("CMD_SMALL_ICON_CUT",
										false)));
		setEnabledImage(imageDescriptor_Enabled);
		setDisabledImage(imageDescriptor_Disabled);
	}

	@Override
	public String getDescription() {
		return MPNOZResourceManager.instance().getResourceString(
				"CMD_SHORT_DESCRIPTION_CUT"); //$NON-NLS-1$
	}

	public String getText() {
		return MPNOZResourceManager.instance().getResourceString(
				"CMD_NAME_CUT"); //$NON-NLS-1$
	}

	@Override
	public boolean isEnabled() {
		// The state checks come first, so a blocked editor never looks at the selection.
		if (!super.isEnabled())
			return false;
		GUICell selectedCell = MPNOZFrame
				.getInstance()
				.getMacroWorkspaceManager()
				.getSelectionController()
				.getSelectedCell();
		// Cut needs a selected cell.
		if (selectedCell == null)
			return false;
		// For block types, index 0 of the edit option flags decides cut, where copy reads 1 and
		// delete reads 2; a selected cell of any other type can always be cut.
		if (selectedCell.getType() instanceof GUIBlockType)
			return ((GUIBlockType) selectedCell.getType())
					.getEditOptionsSettings()[0];
		return true;
	}

	@Override
	public void run() {
		MenuActions.handleMacroCut();
	}

	@Override
	public int getAccelerator() {
		// The accelerator manager converts the resource string into the key value.
		return AcceleratorManager
				.getAcceleratorValue(MPNOZResourceManager
						.instance().getResourceString(
								"CMD_ACCELERATOR_CUT"));
	}

}
