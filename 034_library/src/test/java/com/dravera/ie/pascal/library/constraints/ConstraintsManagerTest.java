package com.dravera.ie.pascal.library.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.library.constraints.model.Constraint;
import com.dravera.ie.pascal.library.constraints.model.Language;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The constraints edited with Manage Constraints are kept in the library folder's constraints.xml.
 */
public class ConstraintsManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenConstraintsAreReadBackFromTheLibraryFolder() throws Exception {
		File libraryFolder = folder.newFolder("library");
		Language german = new Language();
		german.setKey("de");
		german.setValue("Nur mit Schutztür");
		Constraint constraint = new Constraint();
		constraint.setKey("DOOR");
		constraint.setLevel(3);
		constraint.setLanguages(Arrays.asList(german));

		ConstraintsManager.INSTANCE.writeConstraintsFile(libraryFolder, Arrays.asList(constraint));

		assertTrue(ConstraintsManager.INSTANCE.isLibraryConstraintsFileExist(libraryFolder));
		List<Constraint> read = ConstraintsManager.INSTANCE.getAllConstraints(libraryFolder);
		assertEquals(1, read.size());
		assertEquals("DOOR", read.get(0).getKey());
		assertEquals(3, read.get(0).getLevel());
		assertEquals("de", read.get(0).getLanguages().get(0).getKey());
		assertEquals("Nur mit Schutztür", read.get(0).getLanguages().get(0).getValue());
	}

	/**
	 * The library editor offers a new library's use cases the constraints the app ships; with none
	 * a device made there had only "#ConstraintsNotAvailable", whose use case the library tree hides.
	 */
	@Test
	public void theShippedConstraintsOfferTheChannelConstraintsAtTheFirstLevel() throws Exception {
		File shippedFolder = new File(ConstraintsManagerTest.class.getResource("/resources/" + ConstraintsManager.CONSTRAINT_XML_FILENAME).toURI()).getParentFile();

		List<Constraint> shipped = ConstraintsManager.INSTANCE.getAllConstraints(shippedFolder);

		assertEquals(2, shipped.size());
		assertEquals("Single-Channel", shipped.get(0).getKey());
		assertEquals(1, shipped.get(0).getLevel());
		assertEquals("Dual-Channel", shipped.get(1).getKey());
		assertEquals(1, shipped.get(1).getLevel());
	}
}
