/*
 * Opens the macro properties dialog through the macro workspace manager. Its enabled rule differs
 * from the base class. For a macro taken from the project, the dialog stays available in online,
 * power flow and debug modes, and otherwise the base checks apply. For any other macro only loop
 * detection, project loading and the protection flags are checked.
 */
package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class MacroBlockPropertiesAction extends MacroBlockAction {

	public MacroBlockPropertiesAction(ProjectInterface projectInterface) {
		super(projectInterface);
	}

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
		MacroWorkspaceManager man = MPNOZFrame.getInstance()
				.getMacroWorkspaceManager();

		PilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// Example: a project macro while ONLINE is set returns true, although the base check alone
		// would return false.
		if (man.isMacroFromProject()) {
			if (stateManager.getState("ONLINE").getState()
					|| stateManager.getState("POWERFLOW").getState()
					|| stateManager.getState("DEBUG_MODE").getState()) {
				return true;
			}
			return super.isEnabled();
		}
		// Macros not from the project skip the ONLINE, POWERFLOW and DEBUG_MODE checks, so the
		// dialog can open in those modes as well.
		if (stateManager.getState("LOOP_DETECTION_HANDLING").getState())
			return false; // Loop detection -> no functionality

		if (!stateManager.getState("APP_LOADED").getState())
			return false; // No project -> no functionality

		// Read Or write protection
		if (stateManager.getState("MACRO_EDITOR_READ_ONLY").getState())
			return false;
		else if (stateManager.getState("MACRO_READ_PROTECTED")
				.getState())
			return false;
		else if (stateManager.getState("MACRO_WRITE_PROTECTED")
				.getState())
			return false;
		else
			return true;
	}

	/**
	 * Opens the macro properties dialog.
	 */
	@Override
	public void run() {
		MPNOZFrame.getInstance().getMacroWorkspaceManager()
				.launchPropertiesDlg();
	}

}
