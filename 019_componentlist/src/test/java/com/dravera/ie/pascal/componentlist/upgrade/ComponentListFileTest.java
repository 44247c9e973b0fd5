/*
 * Builds a small model in memory, saves it as XMI to a temporary folder, and checks the format
 * version the import reads back from that file. The model is a root with one folder, one list, a
 * group entry and a component entry. It then loads the file again and checks group lookup,
 * duplicate detection and the library name upgrade on the loaded objects. A second test checks
 * that a file without a format version, and a file that does not exist, both give no version.
 */
package com.dravera.ie.pascal.componentlist.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.upgrade.service.ComponentListUpgradeServiceProvider;
import com.dravera.ie.pascal.componentlist.upgrade.util.ComponentListUpgradeUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves and loads a component list file, and reads its format version as the import does.
 */
public class ComponentListFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static ResourceSet resourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		// The "*" key maps every file extension to the XMI factory, so "lists.xml" is written and
		// read as XMI. Each call builds a fresh resource set, so the load below reads the file
		// from disk instead of reusing the resource that was just saved.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		return resourceSet;
	}

	@Test
	public void savedListIsLoadedWithItsVersionAndEntries() throws Exception {
		ComponentListFactory factory = ComponentListFactory.eINSTANCE;
		ComponentLists root = factory.createComponentLists();
		root.setName("root");
		root.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);
		ListFolder machines = factory.createListFolder();
		machines.setName("machines");
		root.getFolder().add(machines);
		ComponentList press = factory.createComponentList();
		press.setName("press");
		press.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);
		machines.getComponentList().add(press);
		ListEntry group = factory.createListEntry();
		group.setName("guards");
		group.setGroup(true);
		press.getListEntry().add(group);
		ListEntry relay = factory.createListEntry();
		ComponentListEntry component = factory.createComponentListEntry();
		component.setComponentName("relay");
		Library library = factory.createLibrary();
		library.setLibrary_name("devices.xml");
		library.setLibrary_version("1.0");
		library.setManufacturer_name("maker");
		component.setLibrary(library);
		relay.getComponent().add(component);
		press.getListEntry().add(relay);

		File file = new File(folder.getRoot(), "lists.xml");
		Resource resource = resourceSet().createResource(URI.createFileURI(file.getPath()));
		resource.getContents().add(root);
		resource.save(null);

		// Both the root and the list were saved with the latest version, V172, so that is the
		// version the import's reader must report for the file.
		assertEquals(ComponentListVersion.V172, new ComponentListUpgradeServiceProvider().getComponentListVersion(file));

		Resource loaded = resourceSet().getResource(URI.createFileURI(file.getPath()), true);
		ComponentLists loadedRoot = (ComponentLists) loaded.getContents().get(0);
		ComponentList loadedPress = loadedRoot.getFolderByName("machines").getListByName("press");
		assertEquals(ComponentListVersion.V172, loadedPress.getFormatVersion());
		assertEquals(group.getName(), loadedPress.getGroupByName("guards").getName());
		// The relay entry is never made a group, so searching the groups for its name finds
		// nothing.
		assertEquals(0, loadedPress.getGroupsByName("relay").size());

		// A new entry for the same component of the same library is already in the list.
		ListEntry sameRelay = factory.createListEntry();
		ComponentListEntry sameComponent = factory.createComponentListEntry();
		sameComponent.setComponentName("RELAY");
		Library sameLibrary = factory.createLibrary();
		sameLibrary.setLibrary_name("devices.xml");
		sameLibrary.setLibrary_version("1.0");
		sameLibrary.setManufacturer_name("maker");
		sameComponent.setLibrary(sameLibrary);
		sameRelay.getComponent().add(sameComponent);
		// This matches even though the component name differs in case, because the comparison
		// ignores case and the library name, version and manufacturer are all equal to the stored
		// entry's.
		assertTrue(loadedPress.containsListEntry(sameRelay));
		sameLibrary.setLibrary_version("2.0");
		// With library version "2.0" against the stored "1.0" the components differ, so the new
		// entry is no longer counted as contained.
		assertTrue(!loadedPress.containsListEntry(sameRelay));

		// Lists written before the format version existed get the extension cut from their library names.
		ComponentListUpgradeUtil.updateLibraryNameInComponentList(loadedRoot);
		// Index 1 is the relay entry, because the guards group was added first at index 0.
		assertEquals("devices", loadedPress.getListEntry().get(1).getComponent().get(0).getLibrary().getLibrary_name());
	}

	@Test
	public void fileWithoutFormatVersionHasNone() throws Exception {
		File file = folder.newFile("old.xml");
		// The root element carries no format version attribute, so the reader is expected to find
		// no version.
		Files.write(file.toPath(), "<componentlist:ComponentLists name=\"root\"/>".getBytes(StandardCharsets.UTF_8));
		assertNull(new ComponentListUpgradeServiceProvider().getComponentListVersion(file));
		// A file that does not exist must also yield null rather than throw.
		assertNull(new ComponentListUpgradeServiceProvider().getComponentListVersion(new File(folder.getRoot(), "missing.xml")));
	}
}
