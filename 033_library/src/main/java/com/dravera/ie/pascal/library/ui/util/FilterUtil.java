/*
 * Decides which library tree element types are shown. The user's choice is kept as one
 * colon-joined string under "UserPreferenceLibraryFilter" in the common plugin's preference store,
 * with "libraryDefaultFilter" as the fallback. getUserPrefLibraryFilters reads and splits that
 * string, and isEnabled, isLibraryTreeFiltered and getAppliedFiltersToolTip re-read it on each
 * call, so they see what savePreferenceFilters last wrote. getDefaultFilters and getAllFilters
 * build fixed lists of LibraryElementType constant names, which getLocaleName turns back into
 * constants with valueOf.
 */
package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This class is used to filter the entries which should be shown in the library
 * tree.
 * 
 */
public class FilterUtil {

	/**
	 * Singleton instance
	 */
	private static FilterUtil filterUtil = null;

	/**
	 * private constructor to restrict instance creation of this class
	 */
	private FilterUtil() {
	}

	/**
	 * Returns the singleton instance
	 * 
	 * @return {@link FilterUtil}
	 */
	public static FilterUtil getInstance() {
		if (filterUtil == null) {
			// Created on the first call and reused by every later call.
			filterUtil = new FilterUtil();
		}
		return filterUtil;
	}

	/**
	 * Provide default filters
	 * 
	 * @param elementName
	 * @return
	 */
	public String[] getDefaultFilters(String elementName) {
		List<Object> filterList = new ArrayList<>();
		// valueOf throws IllegalArgumentException for a name that is not a LibraryElementType
		// constant, and NullPointerException for null.
		LibraryElementType elementType = LibraryElementType.valueOf(elementName);

		// For example, "Group" yields DeviceSetElement, PartNumber and ShowArchive, while
		// ShowArchive or UseCase fall to default and yield an empty array.
		switch (elementType) {
		case ManufacturerElement:
			filterList.add(LibraryElementType.LibraryInformation.toString());
			filterList.add(LibraryElementType.FunctionElement.toString());
			filterList.add(LibraryElementType.Group.toString());
			filterList.add(LibraryElementType.DeviceSetElement.toString());
			filterList.add(LibraryElementType.PartNumber.toString());
			break;
		
		case DeviceSetElement:
			filterList.add(LibraryElementType.PartNumber.toString());
			filterList.add(LibraryElementType.ShowArchive.toString());
			break;
		case Group:
			filterList.add(LibraryElementType.DeviceSetElement.toString());
			filterList.add(LibraryElementType.PartNumber.toString());
			filterList.add(LibraryElementType.ShowArchive.toString());
			break;
		case LibraryInformation:
			filterList.add(LibraryElementType.FunctionElement.toString());
			filterList.add(LibraryElementType.Group.toString());
			filterList.add(LibraryElementType.DeviceSetElement.toString());
			filterList.add(LibraryElementType.PartNumber.toString());
			break;
		case FunctionElement:
			filterList.add(LibraryElementType.Group.toString());
			filterList.add(LibraryElementType.DeviceSetElement.toString());
			filterList.add(LibraryElementType.PartNumber.toString());
			break;
		case PartNumber:
			filterList.add(LibraryElementType.UseCase.toString());
			break;
		default:
			break;
		}
		// toArray() without an argument returns Object[], so the entries are copied into a
		// String[] of the same length.
		Object[] filters = filterList.toArray();
		String[] defaultFilters = new String[filters.length];
		System.arraycopy(filters, 0, defaultFilters, 0, filters.length);
		return defaultFilters;
	}

	/**
	 * @return filters set in the preference page
	 */
	public String[] getUserPrefLibraryFilters() {
		IPreferenceStore store = PilzCommonPlugin.getDefault()
				.getPreferenceStore();
		// Stays null when there is no store, which is why callers test for null.
		String[] defFilters = null;
		if (store != null) {
			String defaultFilters = store
					.getString("UserPreferenceLibraryFilter");
			// An empty user preference falls back to the stored default filter string.
			if (defaultFilters == null || defaultFilters.isEmpty()) {
				defaultFilters = store
						.getString("libraryDefaultFilter");
			}
			// For example, "Group:PartNumber" splits into two entries, and an empty string still
			// gives one empty entry.
			String[] filters = defaultFilters.split(":");
			defFilters = new String[filters.length];
			for (int i = 0; i < filters.length; i++) {
				defFilters[i] = filters[i];
			}
		}
		return defFilters;
	}

	/**
	 * Check if the given node type is enabled
	 * 
	 * @param type
	 * @return
	 */
	public boolean isEnabled(String type) {
		String[] defFilters = getUserPrefLibraryFilters();
		// Matching ignores case, and a null or empty filter list counts as disabled.
		if (defFilters != null && defFilters.length > 0) {
			for (String defaultFilter : defFilters) {
				if (defaultFilter.equalsIgnoreCase(type))
					return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Stores the given filters, separated by ":", in the preference store.
	 * 
	 * @param strArray
	 */
	public void savePreferenceFilters(String[] strArray) {
		// Joins the entries with ":", so {"Group","PartNumber"} becomes "Group:PartNumber", the
		// form getUserPrefLibraryFilters splits again.
		boolean firstEntry = true;
		String storeFilter = "";
		for (String filter : strArray) {
			if (firstEntry) {
				storeFilter = filter;
				firstEntry = false;
			} else {
				storeFilter = storeFilter + ":" + filter;
			}
		}
		// An empty array writes nothing, so the previously stored value stays in effect.
		if (!storeFilter.isEmpty()) {
			PilzCommonPlugin.getDefault().getPreferenceStore()
					.setValue("UserPreferenceLibraryFilter",
							storeFilter);
		}
	}

	/**
	 * The Tree is filtered, if the use case filter is enabled Or if the number
	 * of filters enabled is not equal to 7.
	 * 
	 * @return
	 */
	public boolean isLibraryTreeFiltered() {
		String[] filters = getUserPrefLibraryFilters();
		// Selecting UseCase always marks the tree as filtered, even when all seven entries are
		// present.
		if (filters != null && filters.length > 0) {
			for (String filter : filters) {
				if (filter.equalsIgnoreCase(LibraryElementType.UseCase
						.toString()))
					return true;
			}
			// Seven equals the number of entries getAllFilters returns, so false is reached only
			// with exactly seven entries and none of them UseCase.
			if (filters.length != 7)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Returns the tooltip message of the filter
	 * 
	 * @return
	 */
	public String getAppliedFiltersToolTip() {
		IPreferenceStore store = PilzCommonPlugin.getDefault()
				.getPreferenceStore();
		StringBuilder tooltip = new StringBuilder();
		if (store != null) {
			// Not null here, because getUserPrefLibraryFilters returns null only when the store is
			// null.
			String[] filters = getUserPrefLibraryFilters();
			for (int i = 0; i < filters.length; i++) {
				tooltip.append(getLocaleName(filters[i]));
				// The separator follows every name, including the last, e.g. "Group : PartNumber :
				// " with localized names.
				tooltip.append(" : ");
			}
		}
		return tooltip.toString();
	}

	/**
	 * Returns the localized display name of the given element type.
	 * 
	 * @param elementName
	 * @return
	 */
	private String getLocaleName(String elementName) {

		// Each stored entry must be an exact constant name, or valueOf throws and the tooltip is
		// not built.
		LibraryElementType elementType = LibraryElementType.valueOf(elementName);
		StringBuilder tooltip = new StringBuilder();

		switch (elementType) {
		case ManufacturerElement:
			tooltip.append(LibraryMessages.Manufacturer.toString());
			break;
		case DeviceSetElement:
			tooltip.append(LibraryMessages.DeviceSet.toString());
			break;
		case Group:
			tooltip.append(LibraryMessages.Group.toString());
			break;
		case LibraryInformation:
			tooltip.append(LibraryMessages.Library.toString());
			break;
		case FunctionElement:
			tooltip.append(LibraryMessages.Functions.toString());
			break;
		case PartNumber:
			tooltip.append(LibraryMessages.PartNumber.toString());
			break;
		case ShowArchive:
			tooltip.append(LibraryMessages.FilterDialog_ShowArchived.toString());
			break;
		case UseCase:
			tooltip.append(LibraryMessages.FilterDialog_ShowUseCase.toString());
			break;
		// A constant without a case gives an empty name.
		default:
			break;
		}

		return tooltip.toString();
	}

	/**
	 * Returns all the filters by default.
	 * 
	 * @return
	 */
	public String[] getAllFilters() {
		List<Object> filterList = new ArrayList<>();
		// Lists every filter option in the order the library tree nests them, from library
		// information down to part numbers, then the archive and use case options.
		filterList.add(LibraryElementType.LibraryInformation.toString());
		filterList.add(LibraryElementType.FunctionElement.toString());
		filterList.add(LibraryElementType.Group.toString());
		filterList.add(LibraryElementType.DeviceSetElement.toString());
		filterList.add(LibraryElementType.PartNumber.toString());
		filterList.add(LibraryElementType.ShowArchive.toString());
		filterList.add(LibraryElementType.UseCase.toString());
		Object[] filters = filterList.toArray();
		String[] defaultFilters = new String[filters.length];
		System.arraycopy(filters, 0, defaultFilters, 0, filters.length);
		return defaultFilters;
	}

}
