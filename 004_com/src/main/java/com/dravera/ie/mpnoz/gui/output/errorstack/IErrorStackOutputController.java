package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.common.Result;

/**
 * The base interface for the error stack output controller.
 */
public interface IErrorStackOutputController {

	/**
	 * retuns a value indicating whether the error stack view is currently being
	 * displayed
	 *
	 * @return true if displayed otherwise false
	 */
	boolean isDisplayingErrors();

	/**
	 * closes the error stack window.
	 *
	 */
	void closeErrorStack();

	/**
	 *
	 * opens the error stack window.
	 */
	void openErrorStack();

	/**
	 * shows the error stack window.
	 *
	 */
	void showErrorStack();

	/**
	 * refreshes the error stack window.
	 *
	 */
	void refresh();

	/**
	 *
	 * saves the error stack window.
	 */
	void saveErrorStack();

	/**
	 * selects a {@linkplain ErrorLineData data item} in the {@code EsWorkspace}.
	 *
	 * @param dataLine
	 */
	void selectWorkspaceBlock(ErrorLineData dataLine);

	/**
	 * getter for the value of the result object.
	 *
	 * @return - the result object
	 */
	Result getErrorStackResult();

    /**
     * setter for the value of the result object.
     *
     * @param result result to be set
     */
    void setErrorStackResult(boolean result);

	/**
	 * The one ErrorStackOutputController of the application, created on first use.
	 */
	public static class SingleTon {
		private static IErrorStackOutputController _instance;

		public static IErrorStackOutputController getInstance() {
			if (_instance == null)
				_instance = new ErrorStackOutputController();
			return _instance;
		}
	}
}
