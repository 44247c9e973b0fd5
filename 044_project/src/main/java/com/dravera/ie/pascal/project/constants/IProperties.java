package com.dravera.ie.pascal.project.constants;

import java.io.File;

import org.eclipse.core.runtime.Platform;

/**
 * Property keys for report output, paired with default values. Each default is computed once, when
 * the interface is first loaded.
 */
public interface IProperties {
	/**
	 * The working directory when the JVM starts, ending in a separator so that folder names can be
	 * appended directly.
	 */
	public static final String DEFAULT_WORKING_DIR = System
			.getProperty("user.dir") + File.separator;

	/** Location of the report */
	public static final String REPORT_OUTPUT_LOCATION = "REPORT_OUTPUT_LOCATION";

	/** Default file Location of the report */
	public static final String DEFAULT_OUTPUT_LOCATION = DEFAULT_WORKING_DIR + "reports" + File.separator;
	
	/**
	 * Property key for the temporary work folder; by default this sits under the reports folder.
	 */
	public static final String TEMP_WORK_LOCATION="TEMP_WORK_LOCATION";
	/** Default temporary work location */
	public static final String DEFAULT_TEMP_WORK_LOCATION = DEFAULT_OUTPUT_LOCATION + "temp" +File.separator;
	/** Report output file name */
	public static final String OUTPUT_FILE_NAME = "OUTPUT_FILE_NAME";

	/** OUTPUT_FILE name length */
	public static final int OUTPUT_FILE_NAME_MAX_LEN = 184;

	/** Resource File location */
	public static final String RESOURCE_LOCATION = "RESOURCE_LOCATION";

	/** Design file property key */
	public static final String DESIGN_FILE = "DESIGN_FILE";

	/** Default location of the resource file */
	public static final String DEFAULT_RESOURCE_LOCATION = new File(
			Platform.getInstallLocation().getURL().getFile()).getAbsolutePath()
			+ File.separator + "resources";
	
	/** Output Type of File */
	public static final String OUTPUT_TYPE ="OUTPUT_TYPE";
	
	/**
	 * File name of the report design, looked up in the resource location.
	 */
	public static final String PASCAL_DESIGN_FILE = "PAScal.rptdesign";
	
	/** Locale property key */
	public static final String LOCALE="LOCALE";
	

	/**
	 * Allowed values for the OUTPUT_TYPE property.
	 */
	public interface OUTPUT_TYPE_VALUE {

			/**
			 * Lower-case format names for the report output.
			 */
			public static final String PDF ="pdf";
			public static final String DOC ="doc";
			public static final String HTML = "html";
		}
}
