/*
 * Supplies the localized names of the parameters a library search can filter on. The constructor
 * fills the list with eighteen message entries and sorts them alphabetically ignoring case, so the
 * final order follows the current translation rather than the order they are added in.
 * getParameterContent returns the live list itself, so deleteParameterContent and any edits by a
 * caller change what later callers see.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ParameterContentProvider {

	private ArrayList<String> _parameterContent;

	public ParameterContentProvider()
	{
		_parameterContent = new ArrayList<String>();
		_parameterContent.add(CommonMessages.LibrarySearch_All);
		_parameterContent.add(CommonMessages.LibrarySearch_Name);
		_parameterContent.add(CommonMessages.LibrarySearch_Id);
		_parameterContent.add(CommonMessages.LibrarySearch_Material_Number);
		_parameterContent.add(CommonMessages.LibrarySearch_Description);		
		_parameterContent.add(CommonMessages.LibrarySearch_opmode_Name);
		_parameterContent.add(CommonMessages.LibrarySearch_PFHD);
		_parameterContent.add(CommonMessages.LibrarySearch_PL);
		_parameterContent.add(CommonMessages.LibrarySearch_SILCL);
		_parameterContent.add(CommonMessages.LibrarySearch_Mission_Time);
		_parameterContent.add(CommonMessages.LibrarySearch_B10d);
		_parameterContent.add(CommonMessages.LibrarySearch_B10);
		_parameterContent.add(CommonMessages.LibrarySearch_MTTF);
		_parameterContent.add(CommonMessages.LibrarySearch_MTTFD);
		_parameterContent.add(CommonMessages.LibrarySearch_MTBF);
		_parameterContent.add(CommonMessages.LibrarySearch_LambdaD);
		_parameterContent.add(CommonMessages.LibrarySearch_RDF);
		_parameterContent.add(CommonMessages.LibrarySearch_Architectural_constraint);
		// Raw Comparator that casts both arguments to String; every entry added above is a String,
		// so the casts hold.
		class IgnoreCaseComparator implements Comparator {

			public int compare(Object arg0, Object arg1) {
				return ((String)arg0).compareToIgnoreCase((String)arg1);
			}

		}


		Collections.sort(_parameterContent, new IgnoreCaseComparator());
	}

	/**
	 * Clear the arrayList
	 */
	public void deleteParameterContent()
	{
		// After this, getParameterContent returns the same list, now empty; nothing in this class
		// refills it.
		_parameterContent.clear();
	}

	/**
	 * Returns an arrayList containing the library search parameters
	 * @return arrayList containing parameters which can be searched for
	 */
	public ArrayList<String> getParameterContent()
	{
		return _parameterContent;
	}
}
