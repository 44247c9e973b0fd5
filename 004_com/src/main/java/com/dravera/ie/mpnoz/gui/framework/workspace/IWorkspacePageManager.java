package com.dravera.ie.mpnoz.gui.framework.workspace;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.List;

/**
 * PNOZmulti Workspace Page Manager.<br>
 * <b>Responsibilities:</b><br>
 * <ul>
 * <li>Manage the workspace pages that are open.</li>
 * </ul>
 * <p>
 * <b>Implementation:</b><br>
 * <p>
 * The implementation is responsible for:
 * <ul>
 * <li>Apply naming scheme to page titles.
 * </ul>
 *
 */
public interface IWorkspacePageManager
{

	/**
	 * Joins page number, program key and the optional page name in page titles.
	 */
	String PAGE_NAME_SEPARATOR = ".";

	/**
	 * Open a workspace page for the defined program interface using the defined page number.
	 * 
	 * @param programInterface
	 *            Program interface.
	 * @param newPageNumber
	 *            Page number
	 * @return Returns the opened edit area.
	 */
	PNOZmultiWorkspace openPage(ProgramInterface programInterface, int newPageNumber);

	/**
	 * Close a workspace page for the defined page model identifier.
	 * 
	 * @param pageModelIdentifier
	 *            Page model identifier
	 */
	void closePage(String pageModelIdentifier);

	/**
	 * Focus a workspace page for the defined page model identifier.
	 * 
	 * @param pageModelIdentifier
	 *            Page model identifier
	 */
	void focusPage(String pageModelIdentifier);

	/**
	 * Get current page number for this project.
	 * 
	 * @return the current page number
	 */
	int getCurrentPageNumber();

	PageModel getPageModelForWorkspace(PNOZmultiWorkspace workspace);

	/**
	 * Returns the page number of a specific editor tab.
	 * 
	 * @param  aPageName
	 *            the editor tab
	 */
	int getPageNumberfromName(String aPageName);

	/**
	 * Returns the equip ID of the page name.
	 * 
	 * @param aPageName
	 *            the page name
	 */
	String getEquipIDfromPageName(String aPageName);

	/**
	 * Returns a list of opened page identifiers for a program key.
	 * 
	 * @param aProgramKey
	 *            the program key
	 */
	List<String> getOpenPageIdentifiersForProgram(String aProgramKey);

	/**
	 * Builds the title of a page from page number and program key, followed by the page name if that option is enabled.
	 * 
	 * @param newPageNumber
	 *            the page number
	 * @param programKey
	 *            the program key
	 * @return the page title
	 */
	static String createPageTitle(int newPageNumber, String programKey)
	{
		// Title format is number, separator, key: page 3 of program "P1" gives "3.P1", or
		// "3.P1.Inputs" when page names are shown and the page is named "Inputs".
		StringBuilder pageTitleBuilder = new StringBuilder();
		pageTitleBuilder.append(newPageNumber);
		pageTitleBuilder.append(PAGE_NAME_SEPARATOR);
		pageTitleBuilder.append(programKey);
		// Boolean.valueOf(String) yields true only for "true" in any case; a null or other
		// preference value leaves page names out.
		if (Boolean.valueOf(Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME")).booleanValue()))
		{
			ProgramInterface program = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(programKey);
			// An unknown program key yields the plain number-and-key title.
			if (program != null)
			{
				String pageName = program.getPageInterface().getPageByPageNumber(newPageNumber).getPageName();
				// An empty page name adds no trailing separator, so the title stays "3.P1".
				if (!pageName.isEmpty())
				{
					pageTitleBuilder.append(PAGE_NAME_SEPARATOR);
					pageTitleBuilder.append(pageName);
				}
			}
		}

		return pageTitleBuilder.toString();
	}
}
