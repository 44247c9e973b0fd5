package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Sets a new project's languages as the project language dialog does, closes the project as the
 * tool's Close project does, and opens it again.
 */
public class ProjectLanguagesTest {

	@Test
	public void languagesOfAClosedProjectAreThereWhenItIsOpenedAgain() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		String file = new File(Files.createTempDirectory("iec").toFile(), "languages.pss").getPath();
		project.SetActiveLanguage("en");
		assertEquals(0, project.Create(file));
		project.CreateLanguage("de", true);
		project.CreateLanguage("fr", true);
		assertEquals(0, project.Close());

		assertEquals(0, project.Open(file));
		assertArrayEquals(new String[] {"en", "de", "fr"}, project.GetLanguageSet(""));
	}
}
