package com.dravera.ie.common.swt.printing.preview;

/**
 * Interface providing callback methods for GUI elements during asynchronous report
 * generation
 * 
 */
public interface IPrintReportFeedbackProvider {


	/**
	 * Method used to update the GUI elements for the status message presented to the user 
	 * during report generation
	 *  
	 * @param str the new status message to present to the user
	 * @param progress the updated progress status out of 100
	 */
	public abstract void updateGUIElements(String str, int progress);


	/**
	 * Method used to open the generated report in a PDF viewer
	 */
	public abstract void showGeneratedReport();


	/**
	 * Method used to enable (or disabled) the ability for the user to generate a report to avoid resource conflicts 
	 * associated with concurrent generation of reports.
	 */ 
	public void enableReportGeneration(boolean enabled);
}
