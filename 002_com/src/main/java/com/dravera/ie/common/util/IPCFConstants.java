package com.dravera.ie.common.util;

import com.dravera.ie.nativeinterface.impl.Shell32Operations;

import java.io.File;

/**
 * Every field is implicitly public static final; ALL_USERS_FILES calls native code when this
 * interface is first initialised, so touching any constant triggers that lookup.
 */
public interface IPCFConstants {

	/** Enum to determine the current state of PAScal (Alpha, Beta, Release) */
	enum VersionState {
		ALPHA, BETA, RELEASE
	};

	VersionState VERSION_STATE = VersionState.ALPHA;
	/**
	 * Changing VERSION or VERSION_STATE moves the data folder, e.g. "ALPHA1.8.0" gives
	 * "Examplesoft\PAScal ALPHA1.8.0\".
	 */
	String VERSION = "1.8.0";
	String COMPANY_NAME = "Examplesoft";
	String APP_TITLE = "PAScal";

	/** PAScal version number, prefixed with the name of the version state */
	String VERSION_NUMBER = VERSION_STATE.name() + VERSION;

	/** File structure to appear under the common application data folder for PAScal files */
	final String PASCAL_FILE_STRUCTURE = COMPANY_NAME + File.separator + APP_TITLE + " " + VERSION_NUMBER
			+ File.separator;

	/** Common global path to access PAScal files common to all users */
	final String ALL_USERS_FILES = Shell32Operations.getCommonAppData() + File.separator + PASCAL_FILE_STRUCTURE;

	/** PAScal.lf path */
	final String PASCAL_LICENSE_FILE = ALL_USERS_FILES + "PAScal.lf";

}
