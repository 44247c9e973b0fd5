/*
 * Exports a component list to a file under a temporary folder and imports it back through the
 * component list service, then checks the result codes for an older format and a missing file.
 * Class setup installs an in-memory preference store whose library path points into that folder,
 * and binds the upgrade service provider before any test runs.
 */
package com.dravera.ie.pascal.componentlist.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ComponentListUpgradeServiceConsumer;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.service.ImportComponentListsResults;
import com.dravera.ie.pascal.componentlist.upgrade.service.ComponentListUpgradeServiceProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export and import of component lists through the component list service, with the upgrade
 * service bound as declarative services bind it; the libraries path is a temporary folder.
 */
public class ComponentListServiceTest {

	/**
	 * A class rule makes the folder once for all tests and deletes it after the last one, so files
	 * from one test stay visible to the next.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void preferences() throws Exception {
		final IPreferenceStore store = new PreferenceStore();
		// The libraries folder has to exist when the store is set up, which newFolder ensures.
		store.setValue("UserDefinedLibraryPath", folder.newFolder("libraries").getAbsolutePath());
		new PilzCommonPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		// Without this binding the import would have no provider to read the formatVersion
		// attribute of the file.
		new ComponentListUpgradeServiceConsumer().bindComponentListUpgradeService(new ComponentListUpgradeServiceProvider());
	}

	/** A list with a group is exported to a file and imported from it again. */
	@Test
	public void exportedListIsImportedAgain() throws Exception {
		IComponentListService service = new ComponentListService();
		ComponentList press = ComponentListFactory.eINSTANCE.createComponentList();
		press.setName("press");
		// Stamping the latest version keeps the re-import from being reported as an older format.
		press.setFormatVersion(ComponentListVersion.LATEST_COMPONENTLIST_VERSION);
		ListEntry guards = ComponentListFactory.eINSTANCE.createListEntry();
		guards.setName("guards");
		guards.setGroup(true);
		press.getListEntry().add(guards);

		// The path has no extension; export adds ".xml", as the next check confirms.
		String path = new File(folder.getRoot(), "press").getAbsolutePath();
		assertEquals(1, service.export(press, path));
		assertTrue(new File(path + ".xml").isFile());

		ImportComponentListsResults results = service.importFile(path + ".xml");
		// Code 2 is the result that comes with the imported list; compare code 5 for an older file
		// and 3 for a missing one.
		assertEquals(2, results.getImportResult());
		ComponentList imported = (ComponentList) results.getImportedData();
		assertEquals("press", imported.getName());
		assertEquals("guards", imported.getGroupByName("guards").getName());
	}

	/** A file of an older format is reported with its version; a missing file with code 3. */
	@Test
	public void olderOrMissingFileIsReported() throws Exception {
		IComponentListService service = new ComponentListService();
		File old = new File(folder.getRoot(), "old.xml");
		// The prefix has no namespace declaration, but the provider's DocumentBuilderFactory is
		// not namespace-aware by default, so the file still parses and its formatVersion of
		// "1.6.3" is read.
		Files.write(old.toPath(), "<componentlist:ComponentList formatVersion=\"1.6.3\" name=\"old\"/>"
				.getBytes(StandardCharsets.UTF_8));
		ImportComponentListsResults results = service.importFile(old.getAbsolutePath());
		assertEquals(5, results.getImportResult());
		// For an older file the imported data is the version it declares, not a list.
		assertEquals(ComponentListVersion.V163, results.getImportedData());

		assertEquals(3, service.importFile(new File(folder.getRoot(), "missing.xml").getAbsolutePath()).getImportResult());
	}
}
