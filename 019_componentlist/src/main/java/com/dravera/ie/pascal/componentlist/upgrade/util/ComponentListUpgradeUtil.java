package com.dravera.ie.pascal.componentlist.upgrade.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;

/**
 * Upgrades of component lists written before the format version existed.
 */
public class ComponentListUpgradeUtil {

	/**
	 * Removes the XML file extension from the library names of all components below the given
	 * folder or list, so "Lib.xml" becomes "Lib". Other objects are left as they are.
	 *
	 * @param componentListItem
	 *            a ListFolder or ComponentList
	 */
	public static void updateLibraryNameInComponentList(Object componentListItem) {
		if (componentListItem instanceof ListFolder) {
			ListFolder folder = (ListFolder) componentListItem;
			for (ListFolder subFolder : folder.getFolder()) {
				updateLibraryNameInComponentList(subFolder);
			}
			for (ComponentList list : folder.getComponentList()) {
				updateLibraryNameInComponentList(list);
			}
		} else if (componentListItem instanceof ComponentList) {
			for (ListEntry entry : ((ComponentList) componentListItem).getListEntry()) {
				for (ComponentListEntry component : entry.getComponent()) {
					Library library = component.getLibrary();
					String extension = FileExtension.XML.getFullExtension();
					if (library != null && library.getLibrary_name() != null
							&& library.getLibrary_name().endsWith(extension)) {
						String name = library.getLibrary_name();
						library.setLibrary_name(name.substring(0, name.length() - extension.length()));
					}
				}
			}
		}
	}
}
