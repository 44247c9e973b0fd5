package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.util.PreferenceLibraryListUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Library list utility class for maintaining the list of selected libraries and
 * hidden libraries with respect to the UI operations.
 * 
 */
public class LibraryList {
	
	/** Instance of LibraryList */
	private static LibraryList libList;
	
	/** List of libraries selected by user to be displayed in preference page */
	private final Set<LibraryInformation> selectedLibraries;
	
	/** List of libraries hidden by user to be displayed in preference page */
	private final Set<LibraryInformation> hiddenLibraries;
	
	/** List of libraries to be removed from the selected list */
	private final List<LibraryInformation> removeLibFromSelectedList;

	/** List of manufacturers */
	private final List<ManufacturerElement> manuFacturers = new ArrayList<ManufacturerElement>();

	/** Instance of {@link PreferenceLibraryListUtil} */
	private final PreferenceLibraryListUtil listUtil;

	/**
	 * Private constructor
	 */
	private LibraryList() {
		selectedLibraries = new HashSet<LibraryInformation>();
		hiddenLibraries = new HashSet<LibraryInformation>();
		removeLibFromSelectedList = new ArrayList<LibraryInformation>();
		listUtil = PreferenceLibraryListUtil.getInstance();
	}

	/**
	 * Factory method to create singleton object of this class
	 * 
	 * @return instance of LibraryList
	 */
	public static LibraryList getInstance() {
		if (libList == null) {
			libList = new LibraryList();
		}
		return libList;
	}

	/**
	 * Returns the {@link ManufacturerElement}s from all the loaded libraries
	 * which need to be displayed in the UI.
	 * 
	 * @param allManufactures
	 * @see #getExistingManufacturer(String, List)
	 * @see #checkLibraryForVersionConflicts(ManufacturerElement,
	 *      LibraryInformation)
	 * @see #filterSelectedLibrariesList
	 * @return the unique libraries
	 */
	public List<ManufacturerElement> getUniqueLibraries(
			List<ManufacturerElement> allManufactures) {

		// Must come first: it rebuilds selectedLibraries and hiddenLibraries, which the loop below
		// reads.
		filterLibraries(allManufactures);

		// The same list object is cleared and refilled on each call, so earlier return values
		// change too.
		manuFacturers.clear();
		removeLibFromSelectedList.clear();

		for (LibraryInformation lib : selectedLibraries) {
			ManufacturerElement manufacturer = getExistingManufacturer(
					lib.getManufacturerName(), manuFacturers);
			if (manufacturer != null) {
				// A manufacturer already present gets this library added, reduced to the newest
				// version when not user selected.
				checkLibraryForVersionConflicts(manufacturer, lib);
			} else {
				manufacturer = new ManufacturerElement(
						lib.getManufacturerName(), lib);
				manuFacturers.add(manufacturer);
			}
		}
		// Runs last because version checking can add more entries to hiddenLibraries.
		filterSelectedLibrariesList();
		return manuFacturers;
	}

	/**
	 * Filters the selected libraries list which is to be shown in the tree in
	 * the UI. Hidden libraries are filtered from the selected libraries before
	 * displaying them in the UI
	 */
	private void filterSelectedLibrariesList() {
		for (LibraryInformation hiddenLib : hiddenLibraries) {
			if (selectedLibraries.contains(hiddenLib)) {
				selectedLibraries.remove(hiddenLib);
			}
		}
	}

	/**
	 * Filters out the obsolete library version from all given libraries list
	 * for the UI tree
	 * 
	 * @param manufacturer
	 * @param lib
	 */
	private void checkLibraryForVersionConflicts(ManufacturerElement manufacturer, LibraryInformation lib) {
		List<LibraryInformation> libList = manufacturer.getLibraryInfoList();
		if (isListContainsSameLibrary(libList, lib)) {
			// only libraries not selected explicitly by the user are reduced to the newest version
			if (!listUtil.isUserSelectedLibrary(listUtil.getLibDetails(lib))) {
				// The rebuilt list is a set, so list order is lost and entries that compare equal
				// are merged.
				Set<LibraryInformation> newList = new HashSet<LibraryInformation>();
				for (LibraryInformation existingLib : libList) {
					if (existingLib.getManufacturerName().equalsIgnoreCase(lib.getManufacturerName()) && 
							existingLib.getName().equalsIgnoreCase(lib.getName())) {
						// With an older existing entry, the new lib is kept and the old one
						// hidden; with equal or newer, the existing one stays.
						if (existingLib.compareTo(lib) < 0) {
							hiddenLibraries.add(existingLib);
							newList.add(lib);
						} else {
							hiddenLibraries.add(lib);
							newList.add(existingLib);
						}
					} else {
						newList.add(existingLib);
					}
				}
				manufacturer.getLibraryInfoList().clear();
				for (LibraryInformation lib1 : newList) {
					manufacturer.getLibraryInfoList().add(lib1);
				}
			} else {
				// A user selected library keeps all its versions side by side.
				manufacturer.getLibraryInfoList().add(lib);
			}
		} else {
			manufacturer.getLibraryInfoList().add(lib);
		}
	}

	/**
	 * Helps to determine whether the loading libraries list contain same
	 * libraries with different versions.
	 * 
	 * @param libList
	 * @param lib
	 * @return if true means the libList contains same library.
	 */
	private boolean isListContainsSameLibrary(List<LibraryInformation> libList, LibraryInformation lib) {
		for (LibraryInformation libInfo : libList) {
			// Versions are ignored here; manufacturer and name are compared without regard to
			// case.
			if (libInfo.getManufacturerName().equalsIgnoreCase(lib.getManufacturerName()) && 
					libInfo.getName().equalsIgnoreCase(lib.getName())) {
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns a {@link ManufacturerElement} object if a ManufacturerElement
	 * with the same name as the given one already exists in the given manufacturers list.
	 * 
	 * @param manufacturerName
	 * @param manuFacturers
	 * @return existing {@link ManufacturerElement}
	 */
	private ManufacturerElement getExistingManufacturer(String manufacturerName, List<ManufacturerElement> manuFacturers) {
		for (ManufacturerElement manu : manuFacturers) {
			if (manu.getName().equalsIgnoreCase(manufacturerName)) {
				return manu;
			}
		}
		return null;
	}

	/**
	 * Refreshes the instance of libraries with both hidden and loaded
	 * libraries. In other words, hiddenLibraries and selectedLibraries
	 * 
	 * @param manufactures
	 */
	private void filterLibraries(List<ManufacturerElement> manufactures) {
		// Both sets are cleared so each call reflects only the given manufacturers and current
		// preferences.
		hiddenLibraries.clear();
		selectedLibraries.clear();
		// get hidden libraries
		List<LibraryInformation> libsToHide = getHiddenLibrariesFromPreference(manufactures);
		// get loaded libraries
		getLoadedLibraries(manufactures);

		if (libsToHide != null && !libsToHide.isEmpty()) {
			// Hidden entries are taken out of selectedLibraries, which was filled just before.
			addAllToList(libsToHide, true);
		}
	}

	/**
	 * Copies the libraries from the given manufacturers to selectedLibraries
	 * 
	 * @param manufactures
	 */
	private void getLoadedLibraries(List<ManufacturerElement> manufactures) {
		for (ManufacturerElement manu : manufactures) {
			for (LibraryInformation libInfo : manu.getLibraryInfoList()) {
				selectedLibraries.add(libInfo);
			}
		}
	}

	/**
	 * Returns a list all the libraries loaded in the system matching with the
	 * hidden libraries set in the preference page.
	 * 
	 * @param manufactures
	 * @return the hidden libraries which match those in the preferences
	 */
	private List<LibraryInformation> getHiddenLibrariesFromPreference(List<ManufacturerElement> manufactures) {
		String[] userSelectedHiddenLibs = listUtil.getUserPreferenceHiddenLibraries();
		List<LibraryInformation> libsToHide = null;
		// A null preference array yields null rather than an empty list, which filterLibraries
		// checks.
		if (userSelectedHiddenLibs != null) {
			libsToHide = new ArrayList<LibraryInformation>();
			for (ManufacturerElement manu : manufactures) {
				for (LibraryInformation libInfo : manu.getLibraryInfoList()) {
					for (String libHidden : userSelectedHiddenLibs) {
						String libraryDetails = listUtil.getLibDetails(libInfo);
						// Preference entries are matched without regard to case against the string
						// from getLibDetails.
						if (libraryDetails.equalsIgnoreCase(libHidden)) {
							libsToHide.add(libInfo);
						}
					}
				}
			}
		}
		return libsToHide;
	}

	/**
	 * Getter
	 * @return the list of selected libraries, which are not hidden 
	 */
	public Set<LibraryInformation> getSelectedLibraries() {
		return selectedLibraries;
	}

	/**
	 * Getter
	 * @return the list of hidden libraries
	 */
	public Set<LibraryInformation> getHiddenLibraries() {
		return hiddenLibraries;
	}

	/**
	 * Adds given library to selected libraries and removes it from hidden
	 * libraries.
	 * 
	 * @param libInfo
	 */
	public void addToSelectedLibrary(LibraryInformation libInfo) {
		// Keeps the two sets disjoint: a library is never in both after this call.
		if (hiddenLibraries.contains(libInfo)) {
			hiddenLibraries.remove(libInfo);
		}
		if (!selectedLibraries.contains(libInfo)) {
			selectedLibraries.add(libInfo);
		}
	}

	/**
	 * Adds given library to hidden libraries list and removes it from selected
	 * libraries.
	 * 
	 * @param libInfo
	 */
	public void addToHiddenLibrary(LibraryInformation libInfo) {
		if (selectedLibraries.contains(libInfo)) {
			selectedLibraries.remove(libInfo);
		}
		if (!hiddenLibraries.contains(libInfo)) {
			hiddenLibraries.add(libInfo);
		}
	}

	/**
	 * @param libraryList
	 * @param libInfo
	 * @return the index of the LibraryInformation in the list
	 */
	private int getIndexOfElement(List<LibraryInformation> libraryList, LibraryInformation libInfo) {
		// Returns -1 when no entry matches on manufacturer, name and version, all compared without
		// regard to case.
		int index = 0;
		for (LibraryInformation library : libraryList) {
			if (library.getManufacturerName().equalsIgnoreCase(libInfo.getManufacturerName()) &&
				library.getName().equalsIgnoreCase(libInfo.getName()) &&
				library.getLibraryVersion().equalsIgnoreCase(libInfo.getLibraryVersion())) {
				return index;
			}
			++index;
		}
		return -1;
	}

	/**
	 * @param libraryList
	 * @param isHiddenList
	 * @see #addToSelectedLibrary(LibraryInformation)
	 * @see #addToHiddenLibrary(LibraryInformation)
	 */
	public void addAllToList(List<LibraryInformation> libraryList, boolean isHiddenList) {
		// A null list is ignored.
		if (libraryList != null) {
			for (LibraryInformation library : libraryList) {
				if (isHiddenList) {
					addToHiddenLibrary(library);
				} else {
					addToSelectedLibrary(library);
				}
			}
		}
	}

	/**
	 * Getter
	 * @return list of manufacturers 
	 */
	public List<ManufacturerElement> getUserSelectedLibraries() {
		return manuFacturers;
	}

	/**
	 * Returns a list of manufacturers that need to be displayed in preference
	 * library view.
	 * 
	 * @return the libraries, which are not hidden
	 */
	public List<Object> getDisplayedLibraries() {
		List<Object> newList = new ArrayList<Object>();
		if (manuFacturers != null && !manuFacturers.isEmpty()) {
			for (ManufacturerElement manufacturers : manuFacturers) {
			    for (LibraryInformation libInfo : manufacturers.getLibraryInfoList()) {
					ManufacturerElement manuElement = new ManufacturerElement(manufacturers.getName(), libInfo);
					// Relies on ManufacturerElement equality to merge libraries of the same
					// manufacturer into one entry.
					if (newList.contains(manuElement)) {
						int index = newList.indexOf(manuElement);
						((ManufacturerElement) newList.get(index)).addLibraryInformation(libInfo);
					} else {
						newList.add(manuElement);
					}
				}
			}
		}
		return newList;
	}

}
