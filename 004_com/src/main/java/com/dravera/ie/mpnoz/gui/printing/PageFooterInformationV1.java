package com.dravera.ie.mpnoz.gui.printing;

import com.dravera.ie.mpnoz.gui.options.PNOZOptions;

/**
 * This class helps to print a footer on given pages out of the version 1 way of
 * preferences,names.
 */
public class PageFooterInformationV1 extends APageFooterInformation {

	/** Preferences from the resource of this project */
	PNOZOptions _preferences = PNOZOptions.getInstance();

	/**
	 * Always null here; footer code must cope with a missing short name.
	 */
	@Override
	public String getShortProjectName() {
		// does not exist in version 1
		return null;
	}

	@Override
	public String getCompanyName() {
		// Values come from the global preferences under fixed keys, not from the project.
		return _preferences.getPreferenceValue("company");
	}

	@Override
	public String getCustomer() {
		return _preferences.getPreferenceValue("customer");
	}

	@Override
	public String getEditor() {
		return _preferences.getPreferenceValue("editor");
	}

	@Override
	public String getRevisor() {
		return _preferences.getPreferenceValue("reviewer");
	}

}
