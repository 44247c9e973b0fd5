package com.dravera.ie.pascal.license.manager;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.text.MessageFormat;

/**
 * LicenceManager for logical licence handling
 *
 */
public class LicenseManager implements ILicenseManager {

	/** Instance */
	private static ILicenseManager instance = null;

	/**
	 * An Array that lists all Licences which have to be invalidated
	 */
	private static final String[] invalidKeys = {
			"INVALID_LICENSE_KEY_PLACEHOLDER"
	};

	/**
	 * SWTLicenseUserInfo is initialised once, when the singleton is first created.
	 */
	private LicenseManager() {
		initLicenseInfo();
	}

	/** Returns the singelton instance */
	public static ILicenseManager getInstance() {
		// Lazy creation is not synchronized, so two threads racing here may each build an
		// instance.
		if (instance == null) {
			instance = new LicenseManager();
		}
		return instance;
	}

	@Override
	public LicenseType getLicense() {
		try {
			if (!hasValidLicense()) {
				return LicenseType.INVALID;
			} else {
				// DEMO is checked before FULL, so DEMO wins when both states are set; when neither
				// is set the result is DEMO as well.
				if (PilzStateManager.getSoleInstance().getState("DEMO").getState()) {
					return LicenseType.DEMO;
				} else if (PilzStateManager.getSoleInstance().getState("FULL").getState()) {
					return LicenseType.FULL;
				}
			}
		} catch (Exception exception) {
			// Any failure while reading the states, such as a missing state entry, falls back to
			// DEMO rather than INVALID.
			return LicenseType.DEMO;
		}

		return LicenseType.DEMO;
	}

	/**
	 * Returns whether the current license is valid or not.
	 *
	 * @return true that means it is valid, otherwise FALSE.
	 */
	public boolean hasValidLicense() {
		String licenseKey = SWTLicenseUserInfo.getLicenseKey();

		for (String invalidKey : invalidKeys) {
			// A null key counts as valid, so only an exact match against the list makes the
			// license invalid.
			if (licenseKey != null  && licenseKey.equals(invalidKey)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Initializes the Liense NFO
	 */
	private void initLicenseInfo() {
		try {

			// Link and init failures are swallowed so the plugin still loads; the key is then read
			// from whatever state results.
			SWTLicenseUserInfo.init();
		} catch (UnsatisfiedLinkError unsatisfiedLinkError) {
			// ignored
		} catch (Exception ex) {
			// ignored
		}
	}

	/**
	 * Verifies the installed license for validation. If the installed license is INVALID
	 * then the user is asked whether the dialog to install a new one shall be opened.
	 *
	 */
	public void verifyAndConfigureValidLicense() {

		// check if the LIcence is valid
		String licenseKey = SWTLicenseUserInfo.getLicenseKey();

		for (String invalidKey : invalidKeys) {
			if (licenseKey != null  && licenseKey.equals(invalidKey)) {
				boolean openLicenseDiallog = PilzMessageDialog.openQuestion(
						PAScalDisplay.getDisplay().getActiveShell(),
						CommonMessages.LicenceCheck_Invalid_Licence_Installed,
						MessageFormat.format(
								CommonMessages.LicenceCheck_Invalid_Licence_Installed_Question,
								IPAScalConstants.VERSION_NUMBER));

				// Should the New License Dialog shall opened.
				if (openLicenseDiallog) {
					PilzLicenseManager licenseManager = new PilzLicenseManager();
					// the general help is not available.
					licenseManager.setHelpAvailable(false);

					LicenseWizardDialog wizardDialog = new LicenseWizardDialog(
							PAScalDisplay.getDisplay().getActiveShell(), licenseManager);

					licenseManager.setWizardDialog(wizardDialog);

					wizardDialog.open();
				}
				// Stops after the first match so the question is asked at most once.
				break;
			}
		}
	}

}
