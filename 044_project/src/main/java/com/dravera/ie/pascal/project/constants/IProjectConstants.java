package com.dravera.ie.pascal.project.constants;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

/**
 * Common constants and properties in project plug in should be placed here
 *
 */
public interface IProjectConstants {
    
	/**
	 * Shared title for the safety calculator dialogs, taken from the common message bundle.
	 */
	public static final String DIALOG_TITLE = CommonMessages.Common_Safety_Calculator;
	 /**
	  * Warning text shown when a project cannot be created or saved because the disk is write
	  * protected or full.
	  */
	 public static final String DISK_WRITE_PROTECTED_OR_FULL_WARNING_DIALOG_TEXT_SAVE =ProjectMessages.ScalcProject_Disk_full_warning_creating_or_saving;
    /**
	 * <p>
	 * This resource is used to create the icon in the editor for indicating
	 * fault exclusion.
	 */
	public static final String IMG_EDITOR_COM_FAULT_EX ="icons/editor/fault_exclusion.png";

	
	/**
	 * Background image for components shown with a single channel.
	 */
	public static final String IMG_EDITOR_COM_SINGLE_HOLDER = "icons/editor/component_bg/single_com_bg.png";
	/**
	 * <p>
	 * Resource involving the file address which contains the design of double
	 * channel components.
	 */
	public static final String IMG_EDITOR_COM_DUAL_HOLDER = "icons/editor/component_bg/dual_com_bg.png";
	/**
	 * Editor background images, one per kind of block, in a single and a double channel form; all
	 * are drawn without text.
	 */
	public static final String IMG_EDITOR_BACK_SINGLE_INPUT = "icons/editor/backgrounds/single_input_no_text.png";
	public static final String IMG_EDITOR_BACK_DOUBLE_INPUT = "icons/editor/backgrounds/double_input_no_text.png";
	public static final String IMG_EDITOR_BACK_SINGLE_MIXED = "icons/editor/backgrounds/single_any_no_text.png";
	public static final String IMG_EDITOR_BACK_DOUBLE_MIXED ="icons/editor/backgrounds/double_any_no_text.png";
	public static final String IMG_EDITOR_BACK_SINGLE_LOGIC = "icons/editor/backgrounds/single_logic_no_text.png";
	public static final String IMG_EDITOR_BACK_DOUBLE_LOGIC = "icons/editor/backgrounds/double_logic_no_text.png";
	public static final String IMG_EDITOR_BACK_SINGLE_OUTPUT = "icons/editor/backgrounds/single_output_no_text.png";
	public static final String IMG_EDITOR_BACK_DOUBLE_OUTPUT = "icons/editor/backgrounds/double_output_no_text.png";

	/**
	 * <p>
	 * Resources contain addresses of incomplete safety related control
	 * functions.
	 * </p>
	 */
	public static final String IMG_INCOMPLETE_SRFCF = "/icons/app/srf_warning.gif";

	/**
	 * <p>
	 * Resources contain addresses of passed safety related control functions.
	 * </p>
	 */
	public static final String IMG_PASSED_SRCF = "/icons/app/srf_pass.gif";

	/**
	 * <p>
	 * Resources contain addresses of failed safety related control functions.
	 * </p>
	 */
	public static final String IMG_FAILED_SRCF = "/icons/app/srf_error.gif";

	/**
	 * <p>
	 * Resource address of the warning icon.
	 * </p>
	 */
	public static final String IMG_WARNING = "/icons/app/warning.gif";

	/**
	 * <p>
	 * Resource address of the blank icon.
	 * </p>
	 */
	public static final String IMG_BLANK = "/icons/app/blank.gif";

	/**
	 * Name of the images folder, as a plain string.
	 */
	public static final String IMAGES = "images";

	/**
	 * Maximum number of safety related parts per report image
	 */
	public static final int REPORT_MAX_SRP_PER_IMAGE = 13;

	/**
	 * Standard names used as plain strings, one for SIL and one for PL.
	 */
	public static final String STANDARD_SIL = "SIL";

	public static final String STANDARD_PL = "PL";

	/**
	 * Channel numbers are kept as strings, so they match string channel values such as the channel
	 * default of "1".
	 */
	public static final String CHANNEL_NO_1 = "1";

	public static final String CHANNEL_NO_2 = "2";

	/**
	 * Holds the single filter extension for project files, built from FileExtension.PSC. The array
	 * is shared and can still be changed, so callers should not write to it.
	 */
	public static final String PROJECT_FILTER_EXTENSION [] = new String[] { FileExtension.PSC.getFilterExtension() };

	/**
	 * Upper bound on the length of a safety related function name.
	 */
	public static final int SRF__NAME_MAX_LIMIT = 200;
}
