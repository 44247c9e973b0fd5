package com.dravera.pascal.macros.ui.view;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.macros.upgrade.service.impl.MacroUpgradeServiceProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MacroViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void anOlderMacroFileIsWrittenBackAtTheLatestVersionAndReadAsATreeOfFoldersAndMacros() throws Exception {
		Files.write(new File(folder.getRoot(), "doors.macro").toPath(), ("<?xml version=\"1.0\"?>"
				+ "<Macro:MacroRoot xmlns:Macro=\"http://macros\" fileVersion=\"1.7.0\">"
				+ "<folders name=\"Guards\"><macros name=\"Guard door\" description=\"Guard door with interlock\"/></folders>"
				+ "</Macro:MacroRoot>").getBytes(StandardCharsets.UTF_8));
		folder.newFile("readme.txt");
		MacroUpgradeServiceProvider upgradeService = new MacroUpgradeServiceProvider();

		List<URI> macroFiles = MacroView.getMacroFiles(folder.getRoot());
		assertEquals(1, macroFiles.size());
		MacroView.upgradeMacro(upgradeService, macroFiles.get(0));

		assertEquals(true, upgradeService.isLatestVersion(macroFiles.get(0)));
		MacroFolder root = MacroView.readMacros(macroFiles).get(0);
		MacroFolder guards = root.getFolders().get(0);
		assertEquals("Guards", guards.getName());
		MacroType macro = guards.getMacros().get(0);
		assertEquals("Guard door", macro.getName());
		assertEquals("Guard door with interlock", macro.getDescription());
	}
}
