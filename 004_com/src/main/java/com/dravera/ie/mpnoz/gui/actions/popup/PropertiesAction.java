/*
 * Popup action that opens the block property dialog by running the shared action registered as
 * PROPERTY_DLG. Whether it is enabled depends on global application states, the online connection
 * and project protection. isEnabled first turns the action off for several blocking states. It
 * then takes its value from the online mode or the project's read-only flag, and narrows it again
 * when the project has a level 3 password.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class PropertiesAction extends BlockAction {

	@Override
	public String getDescription() {
		return MPNOZResourceManager.instance()
				.getResourceString("CMD_SHORT_DESCRIPTION_VIEW_PROPERTIES");
	}

	public String getText() {
		return MPNOZResourceManager.instance().getResourceString(
				"CMD_NAME_VIEW_PROPERTIES");
	}

	@Override
	public String getToolTipText() {
		return getDescription();
	}

	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		boolean enabled = false;
		// In service mode without level 3 the action is off at once; service mode with level 3
		// goes on to the remaining checks.
		if (stateManager.getState("SERVICE").getState() && stateManager.getState("LEVEL_3").getState())
			enabled = !PNOZGUIUtil.isDisplayPropertyDlgReadOnly();
		else if (stateManager.getState("SERVICE").getState() && !stateManager.getState("LEVEL_3").getState())
			return false;

		if (stateManager.getState("LEVEL_2").getState())
			return false;

		if (stateManager.getState("LOOP_DETECTION_HANDLING").getState())
			return false;

		if (stateManager.getState("MACRO_EDITOR_DIRTY").getState()) {
			return false;
		}

		// Online, the action is enabled only when the property dialog is displayed read-only;
		// offline, it needs a project that is not read-only.
		if (OnlineManager.getInstance().isOnline()) {
			enabled = PNOZGUIUtil.isDisplayPropertyDlgReadOnly();
		} else {
			enabled = !MiddlewareHolder.getMiddleware().getProject()
					.isReadOnly();
		}

		// A level 3 password restricts access: never online, and offline only for a selected cell
		// whose type controller allows level three access. Example: offline, writable project,
		// password set, no selection gives false.
		if (enabled) {
			if (MiddlewareHolder.getMiddleware().getProject()
					.isLevel3Password()) {
				if (OnlineManager.getInstance().isOnline()) {
					enabled = false;
				} else {
					// check the block type to determine if it should support
					// level 3 access
					GUICell cell = MPNOZFrame.getWorkspaceManager()
							.getSelectionController().getSelectedCell();
					if (cell == null)
						enabled = false;
					else {
						if (!cell.getType().getController().levelThreeAccess())
							enabled = false;
					}
				}
			}
		}
		return enabled;

	}

	@Override
	public void run() {
		PNOZActionManager.instance().getAction(
				"PROPERTY_DLG").run();
	}
}
