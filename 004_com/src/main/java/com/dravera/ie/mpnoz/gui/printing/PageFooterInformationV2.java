package com.dravera.ie.mpnoz.gui.printing;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

/**
 * This class helps to print a footer on given pages out of the specification
 * version 2.
 */
public class PageFooterInformationV2 extends PageFooterInformationV1 {

	/** Project Reference for data storage of Project */
	private final ProjectInterface _projectInterface;

	/** Main program of the project, in which the contents are located */
	private final ProgramInterface _mainProgram;

	/**
	 * The superclass constructor has already run init() and set its own private project and main
	 * program; these fields repeat them because those are not visible here.
	 */
	public PageFooterInformationV2() {
		_projectInterface = MiddlewareHolder.getMiddleware().getProject();
		_mainProgram = _projectInterface.getMainProgram();
	}

	@Override
	public String getShortProjectName() {
		// Replaces the null of version 1 with the project's short name.
		return _projectInterface.getShortProjectName();
	}

	/**
	 * Returns the company name from the main program information
	 * 
	 * @return String the company name
	 */
	@Override
	public String getCompanyName() {
		// All four name fields come from the main program info, replacing the preference lookups
		// of version 1.
		return _mainProgram.getProgramInfoInterface().getCompanyName();
	}

	/**
	 * Is used in the Footer of the PrintPage
	 * 
	 * @return the name of the author from the main program information
	 */
	@Override
	public String getEditor() {
		return _mainProgram.getProgramInfoInterface().getAuthor();
	}

	/**
	 * Is used in the Footer of the PrintPage
	 * 
	 * @return the name of the reviewer from the main program information
	 */
	@Override
	public String getRevisor() {
		return _mainProgram.getProgramInfoInterface().getReviewedBy();
	}

	/**
	 * Is used in the Footer of the PrintPage
	 * 
	 * @return the name of the customer from the main program information
	 */
	@Override
	public String getCustomer() {
		return _mainProgram.getProgramInfoInterface().getCustomerName();
	}

}
