package com.dravera.ie.pascal.workflow.view;

/**
 * The interface that provides the data descriptions for cheatsheets.
 *
 */
public interface ICheatSheetData {

    // The predefined width beyond which cheatsheet names have to be truncated
    public static final int CHILDREN_MAX_WIDTH = 319;
    // The predefined width, below which cheatsheet names have to be truncated, otherwise,
    // the separator won't be visible
    public static final int CHILDREN_MIN_WIDTH = 165;

    /**
     * Returns the steps of the cheatsheet; callers are responsible for any checks on null or empty
     * results.
     */
    public IStep[] getSteps();

    public String getName();

    public String getShortDescription();
}
