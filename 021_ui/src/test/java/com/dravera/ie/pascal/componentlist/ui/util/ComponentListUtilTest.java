package com.dravera.ie.pascal.componentlist.ui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.ListFolder;

import org.junit.Test;

/**
 * Folders nest at most two levels below the root: the rule of the new-folder command, of moving
 * folders by drag and drop and of importing them.
 */
public class ComponentListUtilTest {

	private static ListFolder folder(ListFolder parent) {
		ListFolder folder = ComponentListFactory.eINSTANCE.createListFolder();
		parent.getFolder().add(folder);
		return folder;
	}

	@Test
	public void foldersNestAtMostTwoLevels() {
		ComponentLists root = ComponentListFactory.eINSTANCE.createComponentLists();
		ListFolder machines = folder(root);
		ListFolder presses = folder(machines);
		assertTrue(ComponentListUtil.canFolderBeAdded(machines));
		assertFalse(ComponentListUtil.canFolderBeAdded(presses));

		// a folder with a subfolder fits under the root, not under a first-level folder
		ListFolder moved = ComponentListFactory.eINSTANCE.createListFolder();
		folder(moved);
		assertTrue(ComponentListUtil.getListUtil().canFolderBeAdded(moved, root));
		assertFalse(ComponentListUtil.getListUtil().canFolderBeAdded(moved, machines));
	}
}
