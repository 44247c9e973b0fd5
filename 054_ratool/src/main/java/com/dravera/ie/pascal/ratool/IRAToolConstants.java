package com.dravera.ie.pascal.ratool;

/**
 * The Interface IRAToolConstants class is used to provide all the constants
 * required for RA Tool.
 * 
 *
 */
public interface IRAToolConstants {

	/**
	 * Command id to open the export wizard.
	 */
	String EXPORT_PROJECT_COMMMAND_ID = "com.dravera.ie.pascal.project.ui.exportproject"; //$NON-NLS-1$
	/**
	 * Option for retry action.
	 */
	int RETRY_OPTION = 0;
	/**
	 * Option for cancel action.
	 */
	int CANCEL_OPTION = 1;
	
	/**
	 * The default CRC.
	 */
	String DEFAULT_CRC = "0x00000000"; //$NON-NLS-1$
}
