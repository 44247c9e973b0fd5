package com.dravera.ie.mpnoz.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

public class PersistStubTest {

	/**
	 * Saving a project first checks that its file lies under a root of the file system with room
	 * for it: a path under any root passes, whatever the root's length ("C:\" or "/").
	 */
	@Test
	public void aProjectFileUnderAFileSystemRootHasRoomToBeSaved() throws Exception {
		Method check = PersistStub.class.getDeclaredMethod("hasEnoughDiskSpace", int.class, String.class);
		check.setAccessible(true);
		String projectFile = new File(System.getProperty("java.io.tmpdir"), "project.mpnoz").getAbsolutePath();

		assertTrue((Boolean) check.invoke(null, 1024, projectFile));
	}

	/** the project's translation file keeps the texts of a row that a blank line follows */
	@Test
	public void aBlankLineInTheTranslationFileKeepsTheTextsOfTheRowBeforeIt() throws Exception {
		ExportImportStubTest.userSettingsFolder();
		ExportImportStubTest.middleStubWithoutStart();
		String csv = "v1.0\nid\ten\tde\nE1\tStart\tAnfang\n\nE2\tStop\tHalt\n";

		Map<String, Map<String, String>> texts = PersistStub.readTranslationMapFromStream(
				new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_16)));

		assertEquals("Anfang", texts.get("E1").get("de"));
		assertEquals("Halt", texts.get("E2").get("de"));
	}
}
