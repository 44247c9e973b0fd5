package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;

/**
 * Implemented by all classes wishing to perform cross-referencing. Will alway be implemented functionality
 * for a single cross reference type (<class>CrossReferenceType</class>).
 * 
 * @see ICrossReferenceController
 * 
 */
public interface ICrossReferenceHandler
{

	/**
	 * Return the dialog label.
	 * 
	 * @return The dialog label.
	 */
	public String getDialogLabel();

	/**
	 * Returns the dialog choices list.
	 * 
	 * @return The choices list.
	 */
	public List<ICrossReferenceElement> getChoicesList();

	/**
	 * Answers the question if a given element is the catch-all element to cross reference all elements.
	 * 
	 * @param element
	 *            to check.
	 * @return <code>true</code> if the given element is the element identifying the crossreference all
	 *         option.
	 */
	public boolean isCrossReferenceAllElement(ICrossReferenceElement element);
	
	
	
	/**
	 * Update the cross reference data. Initialize any data needed.
	 * @param list
	 */
	public void setupCrossReferenceData(CrossReferenceList list);

	/**
	 * Creates the list of parts of the part tree in the top half of the cross reference view.
	 * 
	 * @param selectedElement
	 *            element for which to get the list.
	 */
	public void setupItemList(Object selectedElement, CrossReferenceList list);

	/**
	 * Returns the user presentable text for the cross reference tree root element.
	 * 
	 * @return the root tree element text.
	 */
	public String getTreeHeaderText();

	/**
	 * Returns the label to be shown in the header of the table.
	 * 
	 * @param selectedElement
	 *            element for which to get the table header text.
	 * @return the user presentable table header text.
	 */
	public String getTableHeaderText(Object selectedElement);

	/**
	 * Returns the help tag for the cross reference defined by this handler.
	 * 
	 * @return the help tag for the dialog.
	 */
	public String getHelpTag();

	/**
	 * Returns the cross reference type.
	 * 
	 * @return the cross reference type of this handler.
	 */
	public CrossReferenceType getType();

	/**
	 * Returns the text to identify the action that shows this cross reference view.
	 * 
	 * @return the text label.
	 */
	public String getCrossReferenceActionText();

	/**
	 * Delegates to the cross reference action to indicate enablement of the action and thus the enablement
	 * of the cross reference type.
	 * 
	 * @return <code>true</code> if that cross reference type is currently enabled.
	 */
	public boolean isEnabled();

	/**
	 * For the given column index, returns the table column text for that column.
	 * 
	 * @param index
	 *            the index of the column.
	 * @return the column text.
	 */
	public String getTableColumnText(int index);

	/**
	 * Returns the number of columns for the table.
	 * 
	 * @return the number of table columns.
	 */
	public int numOfColumns();

	/**
	 * Returns the columns for the table.
	 * 
	 * @return the table columns, must not be <code>null</code>.
	 */
	public String[] getColumns();
	
	
	/**
	 * Gets the label for the dialog which allows selection of the program for which the cross reference will
	 * be executed.
	 */
	public String getProgDialogLabel();
	
	/**
	 * Returns a list of user presentable program names, that can be selected for the cross reference
	 * operation.
	 * 
	 * @param includeCurrentProgram
	 *            <code>true</code> if the list including the name should be returned, <code>false</code> if
	 *            the name of the current program needs to be filtered out..
	 * @return List of program names.
	 */
	public List<String> getProgChoicesList(boolean includeCurrentProgram);
	
	/**
	 * Sets the program to be used for the cross reference.
	 * 
	 * @param programName
	 *            the name of the program to use.
	 */
	public void setCurrentProgram(String programName);
	
	/**
	 * Returns the program used for the cross reference.
	 * 
	 * @return the program used.
	 */
	public ProgramInterface getProgramInterface();
	
	/**
	 * Clears the program key map.
	 */
	public void clearProgramKeyMapData();
	
	/**
	 * Sets up the data used for the program key map.
	 */
	public void setUpProgramKeyMap();
}
