/*
 * Writes small project files whose root holds only a fileVersion attribute and checks how the
 * upgrade service classifies them: current, a known older version, or unknown. getUpgradeStatus
 * reports on the file checked last, so each status assertion follows the isLatestVersion call it
 * belongs to.
 */
package com.dravera.ie.pascal.project.upgrade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.project.ProjectVersion;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.emf.common.util.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The upgrade service tells a current project file from one that needs the upgrade. */
public class ProjectUpgradeServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 into a new file in the temporary folder and returns its file URI;
	 * newFile fails on a name already used, so each name appears once per test.
	 */
	private URI write(String name, String xml) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return URI.createFileURI(file.getAbsolutePath());
	}

	@Test
	public void fileVersionDecidesWhetherTheProjectIsUpgraded() throws Exception {
		IProjectUpgradeService service = new ProjectUpgradeServiceProvider();
		URI current = write("current.psc", "<project fileVersion=\"" + ProjectVersion.LATEST_PROJECT_VERSION.getLiteral() + "\"/>");
		assertTrue(service.isLatestVersion(current));
		// For a current file, upgradeProject returns null.
		assertEquals(null, service.upgradeProject(current));

		assertFalse(service.isLatestVersion(write("old.psc", "<project fileVersion=\"1.6.3\"/>")));
		// "1.6.3" is recognised and reported as V163.
		assertEquals(ProjectVersion.V163, service.getUpgradeStatus().getProjectVersion());
		assertFalse(service.getUpgradeStatus().isUnrecognizedVersion());

		// "0.9" matches no known version, so it is flagged as unrecognised and not as old.
		assertFalse(service.isLatestVersion(write("unknown.psc", "<project fileVersion=\"0.9\"/>")));
		assertTrue(service.getUpgradeStatus().isUnrecognizedVersion());
	}
}
