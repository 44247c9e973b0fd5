package com.dravera.ie.mpnoz.gui.output.problem;

/**
 * Controller interface for the problem window.
 */
public interface IProblemController {

    void closeProblemComp();

    void unselectShowHideProblemButtonAction();

    void openProblemWindow();

    int getErrorAndWarningCount();

    boolean isProblemCompDisplayed();

    /**
     * True when validation yields any error, warning or information entry.
     */
    boolean hasProblemsInformation();

    public void validateLOOPOutputToInputConsistency();

    int getInfoCount();

	/**
	 * The one ProblemController of the application, created on first use.
	 */
	public static class SingleTon {
		private static IProblemController _instance;

		public static IProblemController getInstance() {
			if (_instance == null)
				_instance = new ProblemController();
			return _instance;
		}
	}
} // end of interface IProblemController
