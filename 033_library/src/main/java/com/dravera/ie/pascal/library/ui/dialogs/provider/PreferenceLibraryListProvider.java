package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.ui.core.LibraryList;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;

import java.util.ArrayList;
import java.util.List;

public class PreferenceLibraryListProvider {
	
	private List<LibraryInformation> selectedLibraries;
	private List<LibraryInformation> hiddenLibraries;
	
	public PreferenceLibraryListProvider()
	{
		
	}
	
	/**
	 * The copy is made on first call, so later changes to LibraryList are not seen, and edits here
	 * do not change LibraryList.
	 */
	public List<LibraryInformation> getSelectedList()
	{
		if(selectedLibraries == null)
		{
			selectedLibraries = new ArrayList<LibraryInformation>();
			if(LibraryList.getInstance().getSelectedLibraries() != null)
				selectedLibraries.addAll(LibraryList.getInstance().getSelectedLibraries());
		}
		return selectedLibraries;
	}
	
	public List<LibraryInformation> getHiddenList()
	{
		if(hiddenLibraries == null)
		{
			hiddenLibraries = new ArrayList<LibraryInformation>();
			if(LibraryList.getInstance().getHiddenLibraries() != null)
				hiddenLibraries.addAll(LibraryList.getInstance().getHiddenLibraries());
		}
		return hiddenLibraries;
	}
	
	/**
	 * Add the selected libraryInformation to SelectedLibrary list and remove from HiddenLibrary list respectively 
	 * @param libInfo LibraryInformation to be selected
	 */
	public void addToSelectedLibrary(LibraryInformation libInfo)
	{
		// Both lists must already be loaded through getSelectedList and getHiddenList; the move
		// methods use the fields directly.
		int index = getIndexOfElement(hiddenLibraries, libInfo);
		if(index != -1)
		{
			hiddenLibraries.remove(index);
		}
		selectedLibraries.add(libInfo);
	}
	
	public void addToHiddenLibrary(LibraryInformation libInfo)
	{
		int index = getIndexOfElement(selectedLibraries, libInfo);
		if(index != -1)
		{
			selectedLibraries.remove(index);
		}
		hiddenLibraries.add(libInfo);
	}
	
	private int getIndexOfElement(List<LibraryInformation> libraryList, LibraryInformation libInfo)
	{
		int index = 0;
		for(LibraryInformation library : libraryList)
		{
			// Libraries match by manufacturer, name and version, ignoring case, not by object
			// identity.
			if(library.getManufacturerName().equalsIgnoreCase(libInfo.getManufacturerName()) &&
					library.getName().equalsIgnoreCase(libInfo.getName()) &&
					library.getLibraryVersion().equalsIgnoreCase(libInfo.getLibraryVersion()))
			{
				// Only the first match is removed, and the library is added to the other list even
				// when no match was found there.
				return index;
			}
			index++;
		}
		return -1;
	}
	
	/**
	 * Adds all the libraries on the libraryList to the specified list
	 * @param libraryList the list whose element will be added to the specified list
	 * @param isHiddenList true to add the elements of 'libraryList' to the hidden list, false for the selected list
	 */
	public void addAllToList(List<LibraryInformation> libraryList, boolean isHiddenList)
	{
		if(libraryList != null)
		{
			for(LibraryInformation library : libraryList)
			{
				if(isHiddenList)
				{
					addToHiddenLibrary(library);
				}
				else
				{
					addToSelectedLibrary(library);
				}
			}
		}
	}
}
