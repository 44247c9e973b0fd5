package com.dravera.ie.pmimicro.download;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The language choice of a diagnostics download whose project maps three languages, in the
 * dialog that DownloadLanguageHandler opens on the configurator's shell.
 */
public class LanguageSelectionDialogTest {

	@Test
	public void theTwoLanguagesChosenAreHandedOn() throws Exception {
		File project = Files.createTempDirectory("pmimicro").toFile();
		StringBuilder mapping = new StringBuilder("<language-mapping>");
		for (String language : new String[] {"de", "fr", "it"}) {
			mapping.append("<language><user-language>").append(language).append("</user-language><pilz-language>")
					.append(language).append("_pilz</pilz-language></language>");
		}
		Files.write(new File(project.getPath() + "\\pmimicro\\diagnostics\\tool\\languageMapping.xml").toPath(),
				mapping.append("</language-mapping>").toString().getBytes(StandardCharsets.UTF_8));
		Shell configurator = new Shell(Display.getDefault());
		// the user moves the first two available languages across and presses OK
		Display.getDefault().asyncExec(() -> {
			java.util.List<Control> controls = new ArrayList<>();
			for (Shell shell : Display.getDefault().getShells()) {
				java.util.List<Control> shellControls = new ArrayList<>();
				collect(shell, shellControls);
				if (shellControls.stream().anyMatch(c -> c instanceof Button && "->".equals(((Button) c).getText()))) {
					controls = shellControls;
				}
			}
			List available = (List) controls.stream().filter(c -> c instanceof List).findFirst().get();
			for (int i = 0; i < 2; i++) {
				available.select(0);
				available.notifyListeners(SWT.Selection, null);
				press(controls, "->");
			}
			press(controls, "OK");
		});
		Map chosen = new DownloadLanguageHandler(project.getPath(), null).getUserChosenLanguages();
		configurator.dispose();
		assertEquals(2, chosen.size());
		for (Object language : chosen.keySet()) {
			assertEquals(language + "_pilz", chosen.get(language));
		}
	}

	private static void collect(Composite parent, java.util.List<Control> controls) {
		for (Control child : parent.getChildren()) {
			controls.add(child);
			if (child instanceof Composite) {
				collect((Composite) child, controls);
			}
		}
	}

	private static void press(java.util.List<Control> controls, String text) {
		Button button = (Button) controls.stream()
				.filter(c -> c instanceof Button && text.equals(((Button) c).getText())).findFirst().get();
		button.notifyListeners(SWT.Selection, null);
	}
}
