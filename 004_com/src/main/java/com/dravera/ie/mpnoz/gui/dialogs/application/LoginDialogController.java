package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.ProjectController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the login dialog.
 */
public class LoginDialogController {

	/**
	 * Contains all levels.
	 */
	private List<LoginElement> _loginList;

	/** The level 1. */
	private static final byte LEVEL_1 = 1;

	/** The level 2. */
	private static final byte LEVEL_2 = 2;

	/** The level 3. */
	private static final byte LEVEL_3 = 3;

	/**
	 * Constructs this controller.
	 */
	LoginDialogController() {
		createLoginList();
	}

	/**
	 * Creates all corresponding levels.
	 */
	private void createLoginList() {
		LoginElement element = null;

		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		PilzStateManager stateMgr = PilzStateManager.getSoleInstance();

		stateMgr.getState("SERVICE"); //$NON-NLS-1$
		_loginList = new ArrayList<LoginElement>();

		// Level 1 is offered only when the SERVICE state is off. In service mode the list holds
		// only levels 2 and 3.
		if (!PilzStateManager.getSoleInstance().getState("SERVICE").getState()) { //$NON-NLS-1$
			element = new LoginElement(LEVEL_1, resourceManager.getResourceString("Level_1")); //$NON-NLS-1$
			_loginList.add(element);
		}

		// Insertion order becomes the combo order, and the dialog selects index 0 by default.
		element = new LoginElement(LEVEL_2, resourceManager.getResourceString("Level_2")); //$NON-NLS-1$
		_loginList.add(element);

		element = new LoginElement(LEVEL_3, resourceManager.getResourceString("Level_3")); //$NON-NLS-1$
		_loginList.add(element);
	}

	/**
	 * Returns all available levels.
	 *
	 * @return all available levels
	 */
	String[] getAvailableLoginElements() {
		String[] ret = new String[_loginList.size()];
		LoginElement element = null;
		for (int i = 0; i < _loginList.size(); i++) {
			element = _loginList.get(i);
			ret[i] = element.getDisplayText();
		}
		return ret;
	}

	/**
	 * Returns the levels by mapping the Name of the level on the level.
	 *
	 * @param levelName the display name of the level
	 * @return the login level
	 */
	private byte getLoginLevel(String levelName) {
		// Stays -1 when no display text matches, for example an empty combo text.
		byte ret = -1;
		LoginElement element = null;

		int size = _loginList.size();
		for (int i = 0; i < size; i++) {
			element = _loginList.get(i);
			// Matching is by exact display text, and the first match wins.
			if (element.getDisplayText().equals(levelName)) {
				ret = element.getLevel();
				break;
			}
		}
		return ret;
	}

	/**
	 * Verifies the password.
	 *
	 * @param level the level
	 * @param password the password
	 * @return true, if is password valid
	 */
	boolean isPasswordValid(String level, String password) {

		MPNOZFrame frame = MPNOZFrame.getInstance();

		Middleware middleInterface = frame.getMiddleInterface();

		boolean valid = false;

		byte l = getLoginLevel(level);
		// The level may be -1 if the name was not found. It is passed on as is.
		if (middleInterface.getProject().getPasswordInterface().verifyPassword(l, password)) {
			// Only a verified level 1 login marks the user as level 1. Nothing here clears the
			// mark again.
			if (l == LEVEL_1) {
				ProjectController.getInstance().setIsLevel1User(frame, true);
			}

			// Level 2 makes the project read-only. Any other verified level makes it writable.
			if (l == LEVEL_2) {

				middleInterface.getProject().setIsReadOnly(true);
			} else {
				middleInterface.getProject().setIsReadOnly(false);
			}

			middleInterface.getProject().setLevel3Password(l == LEVEL_3);

			valid = true;

		}
		return valid;
	}

	/**
	 * Sets the login level into the project and the application state.
	 *
	 * @param level the new login level
	 */
	public void setLoginLevel(String level) {
		Middleware m = MiddlewareHolder.getMiddleware();
		byte l = getLoginLevel(level);

		// Uses the same mapping as isPasswordValid: 2 is read-only and 3 sets the level 3 flag. An
		// unmatched name (-1) gives a writable project with neither flag.
		m.getProject().setIsReadOnly(l == 2);
		PilzStateManager.getSoleInstance().getState("LEVEL_2").setState(l == 2); //$NON-NLS-1$
		m.getProject().setLevel3Password(l == 3);

		// notify the model about the change
		MPNOZFrame.getWorkspaceManager().getModelManager().modelChanged();

		// update the active perspective tab
		IPnozPerspectiveTab tab = (IPnozPerspectiveTab) MPNOZFrame.getInstance().getPerspectiveController().getActiveTab().getControl();

		// When the active tab's control is null, the refresh is skipped.
		if (tab != null) {
			tab.onTabSelection();
		}

	}
}
