/*
 * Checks the macro upgrade service against small XML macro files written to a temporary folder. A
 * 1.7.0 file is expected to be reported as V170 and rebuilt as a MacroRoot at 1.7.2 with its
 * nested folders kept. A 1.7.2 file is expected to count as latest, with upgradeMacro returning
 * null.
 */
package com.dravera.ie.pascal.macros.upgrade.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.util.MacroVersions;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MacroUpgradeServiceProviderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call makes a new uniquely named file holding a MacroRoot with the given fileVersion
	 * around body, and returns its file URI.
	 */
	private URI macroFile(String version, String body) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), ("<?xml version=\"1.0\"?><Macro:MacroRoot xmlns:Macro=\"http://macros\" fileVersion=\""
				+ version + "\">" + body + "</Macro:MacroRoot>").getBytes(StandardCharsets.UTF_8));
		return URI.createFileURI(file.getPath());
	}

	@Test
	public void anOlderMacroFileIsRebuiltAtTheLatestVersionWithItsFolders() throws Exception {
		URI uri = macroFile("1.7.0", "<folders name=\"Doors\"><folders name=\"Guards\"/></folders>");
		MacroUpgradeServiceProvider service = new MacroUpgradeServiceProvider();

		assertEquals(MacroVersions.V170, service.getMacroVersion(uri));
		MacroRoot root = (MacroRoot) service.upgradeMacro(uri);
		assertEquals("1.7.2", root.getFileVersion());
		// Nesting is checked by name: Doors at the top, Guards as its first child.
		MacroFolder doors = root.getFolders().get(0);
		assertEquals("Doors", doors.getName());
		assertEquals("Guards", doors.getFolders().get(0).getName());
	}

	@Test
	public void aMacroFileAtTheLatestVersionIsLeftAsItIs() throws Exception {
		URI uri = macroFile("1.7.2", "<folders name=\"Doors\"/>");
		MacroUpgradeServiceProvider service = new MacroUpgradeServiceProvider();

		assertTrue(service.isLatestVersion(uri));
		assertNull(service.upgradeMacro(uri));
	}
}
