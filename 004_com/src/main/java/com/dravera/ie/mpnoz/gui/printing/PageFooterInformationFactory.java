package com.dravera.ie.mpnoz.gui.printing;

import com.dravera.ie.mpnoz.hardware.module.BaseModule;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * The factory to decide which information object is needed and will return the
 * reference to this object. Created objects are cached until
 * {@link #resetPageFooterInformation()} is called.
 */
public class PageFooterInformationFactory {

	/** The object for version 1 of the page footer info */
	private static PageFooterInformationV1 _version1Info;
	/** The object for version 2 of the page footer info */
	private static PageFooterInformationV2 _version2Info;

	/**
	 * The getter Method to get a page footer information from the
	 * APageFooterInformation depending on what kind of version is active.
	 * 
	 * @return the wanted class
	 */
	public static APageFooterInformation createPageFooterInformation() {

		Middleware lnkMiddle = MiddlewareHolder.getMiddleware();

		String hardwareVersion = lnkMiddle.getProject().getVersionInterface().getBaseModuleVersion();
		if(hardwareVersion == null) {
			hardwareVersion = "";
		}

		// Version 1 footer when the project's base module version equals the BaseModule
		// singleton's version; any other value gives version 2.
		if (lnkMiddle.getProject().getHardwareInterface().getBaseModuleVersionAsInt() == BaseModule.getInstance()
				.getVersion()) {
			// Created lazily and kept until reset, so project data fixed in the constructors stays
			// as it was at first creation.
			if (_version1Info == null) {
				_version1Info = new PageFooterInformationV1();
			}
			return _version1Info;
		} else {
			if (_version2Info == null) {
				_version2Info = new PageFooterInformationV2();
			}
			return _version2Info;
		}
	}

	/**
	 * Reset page footer information for a new printing process
	 */
	public static void resetPageFooterInformation() {
		// Call before each print run so the next request re-reads the current project.
		_version1Info = null;
		_version2Info = null;
	}

}
