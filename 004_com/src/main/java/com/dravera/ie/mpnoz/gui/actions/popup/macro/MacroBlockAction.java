/*
 * Base JFace action for macro editor block operations. It holds the project interface and optional
 * enabled and disabled image descriptors. isEnabled reads global flags from the state manager
 * singleton and returns true only when a project is loaded and none of the blocking states is set.
 * The copy, cut and delete subclasses call it first and then add their own selection checks.
 */
package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public abstract class MacroBlockAction extends Action {
	/**
	 * Filled by subclasses through the protected setters; each stays null if its setter is never
	 * called.
	 */
	private ImageDescriptor _disabledImage, _enabledImage;
	/**
	 * Shared with subclasses, which use it to reach the macro manager.
	 */
	protected final ProjectInterface _projectInterface;

	public MacroBlockAction(
			ProjectInterface projectInterface) {
		_projectInterface = projectInterface;
	}

	public ImageDescriptor getDisabledImageDescriptor() {
		return _disabledImage;
	}

	public ImageDescriptor getImageDescriptor() {
		return _enabledImage;
	}

	public String getToolTipText() {
		return getDescription();
	}

	protected void setEnabledImage(ImageDescriptor descriptor) {
		_enabledImage = descriptor;
	}

	protected void setDisabledImage(ImageDescriptor descriptor) {
		_disabledImage = descriptor;
	}

	@Override
	public boolean isEnabled() {
		// Online, power flow and debug modes disable editing, as do loop detection, a missing
		// project and any of the three macro protection flags.
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();

		if (stateManager.getState("ONLINE").getState()) {
			return false;
		}

		if (stateManager.getState("POWERFLOW").getState()) {
			return false;
		}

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
		
		if (stateManager.getState("DEBUG_MODE").getState())
			return false; // Debug -> no functionality
		else
			return true;
	}
}
