package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImportModelTest {

	/**
	 * The end-of-key marker is cut off whole, so equal texts on both sides match entirely.
	 */
	@Test
	public void endOfKeyMarkerIsRemovedWhole() throws Exception {
		ImportModel model = ImportModel.getInstance();
		model.createImportableAndProjectModels(new String[] { "K=a" + ImportModel.END_OF_KEY },
				new String[] { "K=a" + ImportModel.END_OF_KEY });

		assertEquals("a", model.getImportableEntry(0).getUserText());
		assertEquals("a", model.getProjectEntry(0).getUserText());
		assertTrue(model.getImportableEntry(0).isEntireMatch());
	}

	/**
	 * A project without user texts matches nothing, not the lines of the previous import.
	 */
	@Test
	public void projectWithoutTextsMatchesNothing() throws Exception {
		ImportModel model = ImportModel.getInstance();
		model.createImportableAndProjectModels(new String[] { "K=a" }, new String[] { "K=a" });
		model.createImportableAndProjectModels(new String[] { "K=a" }, new String[0]);

		assertEquals(0, model.getProjectListSize());
		assertFalse(model.getImportableEntry(0).isKeyMatch());
	}
}
