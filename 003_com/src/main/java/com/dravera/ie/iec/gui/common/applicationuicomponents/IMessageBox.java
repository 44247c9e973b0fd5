/*
 * Declares the dialog operations the UI uses for yes/no and yes/no/cancel prompts and for error
 * messages; the constants give prompt results, with YES and OK both 0.
 */
package com.dravera.ie.iec.gui.common.applicationuicomponents;

import java.awt.Component;

public interface IMessageBox {

	public final static  int YES_OPTION = 0;
	public static final int OK_OPTION = 0;

	public final static  int NO_OPTION = 1;

	public final static  int CANCEL_OPTION = 2;

	boolean yesNoPrompt(String message);

	void displayErrorMessage(String message);

	void displayErrorMessage(Component parent, String message);

	int yesNoCancelPrompt(String message);
}
