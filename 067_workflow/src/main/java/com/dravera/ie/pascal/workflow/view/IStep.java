package com.dravera.ie.pascal.workflow.view;

/**
 * Interface for all steps of cheatsheets.
 */
public interface IStep {

    /**
     * Returns the name of this step.
     *
     * @return the name of this step.
     */
    public String getName();

    /**
     * Returns the position number of this step, counted from a cheatsheet's top item. May
     * be necessary to position items.
     *
     * @return the number of this step.
     */
    public int getNumber();

    /**
     * Returns a description for this step.
     *
     * @return the description of this step.
     */
    public String getDescription();

    /**
     * Returns true if this step is in stage finished.
     *
     * @return true, if this step is in stage finished.
     */
    public boolean isFinished();

    /**
     * Sets this step to finished or not finished.
     *
     */
    public void setFinished(boolean finished);

    /**
     * Does the step.
     *
     */
    public void doStep();

    /**
     * Returns true if this step can be skipped (optional step).
     *
     * @return true, if this step can be skipped.
     */
    public boolean canSkip();

    /**
     * Returns the steps, that need to be finished before this step can be done.
     *
     * @return the prerequiteste steps.
     */
    public IStep[] getPrerequestiteSteps();

    /**
     * Handles what to do if step is marked as complete.
     *
     */
    public void handleMarkAsComplete();

    /**
     * Returns true if this step describes a manual step, or false otherwise.
     *
     * @return true, if this step describes a manual step.
     */
    public boolean isManual();

    /**
     * Method to get the href for the help system
     * @return the help href
     */
    public String getHelpHref();

    /**
     * Sets the href for the help system.
     * @param href
     */
    public void setHelpHref(String href);
}
