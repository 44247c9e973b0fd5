/*
 * Extends the comment contract with getters and setters for program details such as reviewer,
 * company, author, customer, short name and user text, plus the program data byte stream and a
 * call that clears all program data.
 */
package com.dravera.ie.mpnoz.comment;

public interface ProjectDataAccess extends CommentHolder
{

	public abstract String getReviewedBy();

	public abstract void setReviewedBy(String reviewedBy);

	public abstract String getCompanyName();

	public abstract void setCompanyName(String companyName);

	public abstract String getAuthor();

	public abstract void setAuthor(String sProgramEditor);

	public abstract String getCustomerName();

	public abstract void setCustomerName(String customerNameProperty);

	public abstract byte[] getProgramDataByteStream();


	public abstract String getShortProgramName();

	public abstract void setProgramShortName(String shortProgramName);

	public abstract String getProgramUserText();


	public abstract void setProgramUserText(String programUserText);

	/**
	 * clear all program data
	 */
	public void clearProjectData();

}
