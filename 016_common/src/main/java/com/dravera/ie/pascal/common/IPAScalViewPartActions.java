package com.dravera.ie.pascal.common;

/**
 * Interface that provides method for setting focus on the {@code ViewPart}.
 * 
 *
 */
public interface IPAScalViewPartActions
{
    /**
     * Method used to set the focus on view part.
     */
    public void setFocus();
}
