package com.dravera.ie.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravera.ie.diagnostic.winpro.Assignment;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.MbsDiag;
import com.dravera.ie.diagnostic.winpro.Pvis;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The shipped system diagnostics (the iec run folder's exported system mapping, as iec-host/run.sh
 * lays it) as the diagnostics adapter reads them: the first system type names the languages that
 * the diagnostic editor's language mapping lists, and the default list gives it its standard block.
 * The link with the run folder's diagnostics files goes on after a save of the mapping failed.
 */
public class SystemDiagnosticsLanguagesTest {

	@Test
	public void theSystemTypeIsNamedInEnglishAndGermanAndHasItsStandardBlock() throws Exception {
		Path exported = Paths.get(System.getProperty("user.dir"), "pmimicro/diagnostics/pvis/exported");
		Files.createDirectories(exported);
		Files.copy(Paths.get(System.getProperty("basedir"), "../../iec-host/install/pmimicro/diagnostics/pvis/exported/system_mapping.xml"),
				exported.resolve("system_mapping.xml"), StandardCopyOption.REPLACE_EXISTING);

		Pvis system = new Diagnostics().getPilzMbsDiagnostics();

		MbsDiag type = (MbsDiag) system.enumerateMbsDiag().nextElement();
		StringBuilder locales = new StringBuilder();
		for (Language language : type.getDiagnosticName().getLanguage())
			locales.append(language.getLocale()).append(' ');
		assertEquals("EN DE ", locales.toString());
		Assignment standardBlock = system.getDefaultMbsDiagnosticList().getAssignment(0);
		assertEquals(type.getId(), standardBlock.getMbsBaseType());
		assertEquals("SB064", standardBlock.getStandardBlock());
	}

	@Test(timeout = 30000)
	public void aSaveThatFailedDoesNotHoldUpTheNextLink() throws Exception {
		Path install = Paths.get(System.getProperty("basedir"), "../../iec-host/install");
		try (Stream<Path> files = Files.walk(install.resolve("pmimicro"))) {
			for (Path file : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(file)) {
					Path copy = Paths.get(System.getProperty("user.dir")).resolve(install.relativize(file).toString());
					Files.createDirectories(copy.getParent());
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				}
		}
		Diagnostics diagnostics = new Diagnostics();
		diagnostics.setProjectPath(Files.createTempDirectory("link").toString());
		diagnostics.setProjectName("link");
		diagnostics.setAppLocale(Locale.ENGLISH);
		diagnostics.setMappedLocales(new HashMap());
		Pvis pvis = new Pvis();
		pvis.setIsChecked(true);
		pvis.setFileVersion("1.0");
		diagnostics.save(pvis);
		try {
			diagnostics.marshal(pvis, diagnostics.getProjectPath());
			fail();
		} catch (DiagnosticException aFolderIsNoFile) {
		}
		assertTrue(diagnostics.toolToPvis(pvis));
	}
}
