/*
 * Exposes password checks and changes held by the project's main program table manager.
 */
package com.dravera.ie.mpnoz.middleware;

public class PasswordMiddleware extends ProjectContext implements
		PasswordInterface {

	public PasswordMiddleware(ProjectManager projectManager) {
		super(projectManager);
	}

	@Override
	public boolean arePasswordsSetUp() {
		return theProject.getMainProgram().getTableManager().arePasswordsSetUp();
	}

	@Override
	public boolean setPasswords(StringBuilder password1, StringBuilder password2, StringBuilder password3) {
		// Changing passwords runs between the project's preprocessing and postprocessing; a
		// failure in either returns false, and a postprocessing failure comes after the new
		// passwords were handed to the table manager.
		if(!theProject.performPreprocessing()) {
			return false;
		}
		theProject.getMainProgram().getTableManager().setPasswords(password1, password2, password3);
		if(!theProject.performPostprocessing(false, true)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean verifyPassword(byte passwordLevelRequired, String passwordToCheck) {
		boolean verified = theProject.getMainProgram().getTableManager().verifyPassword(passwordLevelRequired,passwordToCheck);
		if(verified){
			// Listeners hear only of successful verifications.
			theProject.fireModelChanged();
		}
		return verified;
	}

}
