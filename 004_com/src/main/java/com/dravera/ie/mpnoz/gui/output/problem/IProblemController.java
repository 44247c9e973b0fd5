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
} // end of interface IProblemController
