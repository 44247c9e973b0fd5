package com.dravera.ie.diagnostic.versioning;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * Link diagnostics' version files: each exported file of the run folder is listed with the version
 * its root names (the iec run folder's exported files, as iec-host/run.sh lays them).
 */
public class DiagnosticFileParserTest {

	@Test
	public void theVersionFilesGiveEachExportedFileItsVersion() throws Exception {
		Path exported = Paths.get(System.getProperty("user.dir"), "pmimicro/diagnostics/pvis/exported");
		Files.createDirectories(exported);
		for (String name : new String[] { "PilzPssMbsTypes.xml", "PilzPssSysErrorText.xml" })
			Files.copy(Paths.get(System.getProperty("basedir"), "../../iec-host/install/pmimicro/diagnostics/pvis/exported", name),
					exported.resolve(name), StandardCopyOption.REPLACE_EXISTING);
		File pvis = Files.createTempDirectory("pvis").toFile();

		new DiagnosticFileParser(pvis.getPath(), "project").createVersionFiles();

		for (String versionFile : new String[] { "ProjectDiagVersion.xml", "SystemDiagVersion.xml" }) {
			String written = new String(Files.readAllBytes(new File(pvis, versionFile).toPath()), StandardCharsets.UTF_8);
			assertTrue(written, written.contains("<version>1.0</version>"));
		}
	}
}
