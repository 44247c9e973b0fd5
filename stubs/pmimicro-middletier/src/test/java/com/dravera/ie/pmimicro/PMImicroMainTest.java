/*
 * Makes a project's settings in a first configurator run, then starts PMImicroMain with locale 1,
 * checking the locale and that the opened project path is the folder.
 */
package com.dravera.ie.pmimicro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;
import com.dravera.ie.pmimicro.app.application.TestMessageBox;
import com.dravera.ie.pmimicro.app.presentation.PMImicroConfigGUI;
import com.dravera.ie.pmimicro.model.PMImicroModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The standalone start: project file, locale number and help folder on the command line.
 */
public class PMImicroMainTest {

	@Test
	public void mainOpensTheConfiguratorOnTheProject() throws Exception {
		File project = Files.createTempDirectory("pmimicro").toFile();
		String projectFile = new File(project, "test.pss").getPath();
		// the project's settings, as the first start on it makes them
		PMImicroMain._isWinPro = true;
		PMImicroConfigApp first = new PMImicroConfigApp(projectFile, projectFile, null);
		first.setModel(new PMImicroModel(first));
		first.setWindow(new PMImicroConfigGUI(first, new TestMessageBox(), null));
		assertTrue(first.getModel().createModel(projectFile));
		first.getModel().unlockFiles();
		first.handleExit();

		String[] opened = new String[1];
		PMImicroMain.setLoadingListener(() -> Display.getCurrent().asyncExec(() -> {
			opened[0] = PMImicroMain._app.getModel().getPssProjectPath();
			PMImicroMain._app.handleExit();
		}));
		Locale locale = Locale.getDefault();
		try {
			PMImicroMain.main(new String[] {projectFile, "1", project.getPath()});
			assertEquals(PilzLocale.getLocale(1), Locale.getDefault());
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(project.getPath(), opened[0]);
	}
}
