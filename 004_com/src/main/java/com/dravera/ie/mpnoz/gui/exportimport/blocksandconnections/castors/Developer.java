/*
 * Serializable bean of four strings: the project name, the names of who created and who reviewed
 * it, and a company. Each get/set pair stores and returns the reference unchanged. Nothing is
 * validated or defaulted, so a field that was never set reads back as null, and any code that
 * writes these values out must allow for that.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Who made the exported project.
 */
@SuppressWarnings("serial")
public class Developer implements java.io.Serializable
{
    private java.lang.String projectName;
    private java.lang.String createdBy;
    private java.lang.String reviewedBy;
    private java.lang.String company;

    public java.lang.String getProjectName()
    {
        return this.projectName;
    }

    public void setProjectName(final java.lang.String projectName)
    {
        this.projectName = projectName;
    }

    public java.lang.String getCreatedBy()
    {
        return this.createdBy;
    }

    public void setCreatedBy(final java.lang.String createdBy)
    {
        this.createdBy = createdBy;
    }

    public java.lang.String getReviewedBy()
    {
        return this.reviewedBy;
    }

    public void setReviewedBy(final java.lang.String reviewedBy)
    {
        this.reviewedBy = reviewedBy;
    }

    public java.lang.String getCompany()
    {
        return this.company;
    }

    public void setCompany(final java.lang.String company)
    {
        this.company = company;
    }
}
