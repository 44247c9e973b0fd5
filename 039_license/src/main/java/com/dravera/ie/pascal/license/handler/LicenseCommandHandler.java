package com.dravera.ie.pascal.license.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzLicenseDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.license.LicenseException;
import com.dravera.ie.pascal.license.manager.ILicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 *
 * Default Implementation for structuring handler for the PAScal Licensing process.
 *
 */
public abstract class LicenseCommandHandler extends AbstractHandler implements ILicenseHandler, ILicenseMessageWindow {

	private ExecutionEvent eventHandler;
	private ILicenseManager licenseManager = LicenseManager.getInstance();
	private ApplicationLogger logger = ApplicationLogger.getLogger(LicenseCommandHandler.class);
	private boolean isValid = true;

	/**
	 * Default constructor.
	 */
	public LicenseCommandHandler() {
	}

	@Override
	public Object execute(final ExecutionEvent eventHandler) throws ExecutionException {
		// Stores the event only and returns null; subclasses are expected to run isValidToExecute
		// themselves.
		this.eventHandler = eventHandler;
		return null;
	}

	/**
	 * Checks valid license requirement for this object. If the license is not valid then the
	 * method returns false
	 *
	 * @return true or false.
	 */
	public boolean isValidToExecute() {
		// Reset on each call so a failure from an earlier call does not carry over.
		this.isValid = true;

		if (isLicenseCheckRequired()) {
			try {
				checkLicense(getLicenseType());
			} catch (LicenseException e) {
				isValid = false;
				// The failure is logged with the handler's display message rather than being
				// rethrown.
				logger.logError(getMessageToDisplay(), e);
			}
		}

		return isValid;
	}

	/**
	 * Checks whether the given license is valid.
	 *
	 * @param type
	 * @throws LicenseException
	 */
	private void checkLicense(LicenseType type) throws LicenseException {
		// LicenseType has exactly these three values, so every case is covered; a null type throws
		// NullPointerException.
		switch (type)
		{
		case INVALID:
			throw new LicenseException(getMessageToDisplay());
		case FULL:
			checkCountLimit();
			break;
		case DEMO:
			// A DEMO license passes only when a count check is required and the limit is not yet
			// reached.
			checkDemoLicense();
			break;
		}
	}

	/**
	 * Checks for DEMO Licens.
	 *
	 * @throws LicenseException
	 */
	private void checkDemoLicense() throws LicenseException {
		if (isCountCheckRequired()) {
			if (hasMaxCountReached()) {
				showDialog(getWindowTitle(), getMessageToDisplay());
				throw new LicenseException(getMessageToDisplay());
			}
		} else {
			// Without a count check, the command is blocked under DEMO every time.
			showDialog(getWindowTitle(), getMessageToDisplay());
			throw new LicenseException(getMessageToDisplay());
		}
	}

	/**
	 * Checks for the correct count handling regarding the handler instantiation.
	 *
	 * @throws LicenseException
	 */
	private void checkCountLimit() throws LicenseException {
		// FULL is blocked only when a count check is required and its limit is reached.
		if (isCountCheckRequired() && hasMaxCountReached()) {
			showDialog(getWindowTitle(), getMessageToDisplay());
			throw new LicenseException(getMessageToDisplay());
		}
	}

	/**
	 * The open message dialog method. Handle the given message.
	 * Shows error or information depending on requirement.
	 *
	 * @param title
	 * @param message
	 */
	private void showDialog(final String title, final String message) {
		// The dialog is modal and opens before the exception is thrown, so the user sees the
		// message before the command is refused.
		if (isErrorWindow()) {
			PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getActiveShell(), title,
					message);
		} else {
			PilzLicenseDialog.openInformation(PAScalDisplay.getActiveShell(), title, message);
		}
	}

	@Override
	public LicenseType getLicenseType() {
		return licenseManager.getLicense();
	}

	@Override
	public String getWindowTitle() {
		return CommonMessages.Limitations_of_the_demo_version_title;
	}

	@Override
	public boolean isFullLicense() {
		// Each call asks the license manager again, so the result follows the current state.
		return getLicenseType().equals(LicenseType.FULL);
	}

	@Override
	public boolean isDemoLicense() {
		return getLicenseType().equals(LicenseType.DEMO);
	}
}
