package com.dravera.ie.pssup.configuration;

import java.util.Vector;

/**
 * 
 * Provides a means for the Step7 translator presentation methods to be called by 
 * the Model without causing a circular dependency by holding a reference to the 
 * presentation layer
 *
 */
public interface IStep7TranslatorPresentation {
	/**
	 * Implemented by the presentation layer, so the model can report to the user without depending
	 * on it.
	 */
	public void displayErrorMessage(String title);
	public void displayWarningMessage(String title);
	/**
	 * Each array describes one error or warning; the result is the user's answer from the dialog.
	 */
	public boolean displayErrorWarningDialog(Vector<String[]> errorWarningVec);
	
}
