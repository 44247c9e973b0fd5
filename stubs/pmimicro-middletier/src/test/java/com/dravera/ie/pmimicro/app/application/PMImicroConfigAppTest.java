package com.dravera.ie.pmimicro.app.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.gui.pvis.PVISLanguage;
import com.dravera.ie.mpnoz.gui.pvis.PVISLanguageInfo;
import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.presentation.PMImicroConfigGUI;
import com.dravera.ie.pmimicro.model.PMImicroModel;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.integrityinfo.IntegrityInfo;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.model.versioninfo.FileVersionInfo;
import com.dravera.ie.pmimicro.model.versioninfo.types.FileTypes;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The configurator as PMImicroMain builds it, on a new project in a temporary folder, with the
 * menu language tables of the install folder (the working folder) and the display device on COM1.
 */
public class PMImicroConfigAppTest {

	private final File _deviceConfig = new File(System.getenv("PMIMICRO_DEVICE_DIR"), "COM1/config/pmimicro/config");
	private File _project;
	private String _projectFile;
	private PMImicroConfigApp _app;

	@Before
	public void openNewProject() throws Exception {
		// the port list of the download tab is read from the devices when the window is built
		_deviceConfig.mkdirs();
		_project = Files.createTempDirectory("pmimicro").toFile();
		_projectFile = new File(_project, "test.pss").getPath();
		PMImicroMain._isWinPro = true;
		_app = new PMImicroConfigApp(_projectFile, _projectFile, null);
		_app.setModel(new PMImicroModel(_app));
		_app.setWindow(new PMImicroConfigGUI(_app, new TestMessageBox(), null));
		// a new project: the message box answers OK, so its settings are made
		assertTrue(_app.getModel().createModel(_projectFile));
	}

	@After
	public void close() {
		if (_app.getModel() != null) {
			_app.getModel().unlockFiles();
		}
		for (File file : _deviceConfig.listFiles()) {
			file.delete();
		}
	}

	@Test
	public void savedSettingsOpenAgain() {
		IPMImicroModel model = _app.getModel();
		String backlight = model.getBacklightOptions()[0];
		assertFalse(backlight.equals(model.getBacklight()));
		model.setBacklight(0);
		model.setEventListSize(20);
		model.saveAll();
		model.unlockFiles();

		IPMImicroModel reopened = new PMImicroModel(_app);
		assertTrue(reopened.createModel(_projectFile));
		assertEquals(backlight, reopened.getBacklight());
		assertEquals(20, reopened.getEventListSize());
		assertEquals(model.getMenuLanguages().length, reopened.getMenuLanguages().length);
		reopened.unlockFiles();
	}

	@Test
	public void aProjectWhoseSettingsAreDeclinedOpensAgain() {
		_app.getModel().unlockFiles();
		assertTrue(new File(_project.getPath() + "\\pmimicro\\configurator", "UserSettings.xml").delete());
		// the user cancels the prompt to make default user settings
		PMImicroConfigApp declined = new PMImicroConfigApp(_projectFile, _projectFile, null);
		declined.setModel(new PMImicroModel(declined));
		declined.setWindow(new PMImicroConfigGUI(declined, (message, style) -> SWT.CANCEL, null));
		assertFalse(declined.getModel().createModel(_projectFile));

		assertTrue(_app.getModel().createModel(_projectFile));
	}

	@Test
	public void configurationIsDownloadedToTheDevice() throws Exception {
		// the project's diagnostic languages, as the diagnostics export leaves them (the mpnoz tool's binding of the file)
		PVISLanguageInfo languages = new PVISLanguageInfo();
		PVISLanguage english = new PVISLanguage();
		english.setRefName("en");
		english.setText("English");
		languages.addPVISLanguage(english);
		languages.setSelectedLanguageReference("en");
		try (Writer out = new FileWriter(_app.getDiagnosticFilesDir() + "\\DiagnosticLanguages.xml")) {
			languages.marshal(out);
		}
		_app.getModel().saveAll();
		// a device that holds this project's device settings is neither new nor in its default configuration
		File deviceConfig = _deviceConfig;
		File configurator = new File(_project.getPath() + "\\pmimicro\\configurator");
		Files.copy(new File(configurator, "DeviceSettings.xml").toPath(), new File(deviceConfig, "DeviceSettings.xml").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);

		_app.getModel().unlockFiles();
		File german = new File(deviceConfig, "LangTable_de.xml");
		boolean[] sent = new boolean[1];
		// the download button of the opened configurator, pressed twice, then its exit button
		Display.getDefault().asyncExec(() -> {
			_app.handleDownloadDirect(false, "COM1", "19200", true, false, false, true);
			sent[0] = german.delete();
			// changes only: the version file is read back from the device, and the table it lists as current is not sent again
			_app.handleDownloadDirect(false, "COM1", "19200", true, false, false, true);
			_app.handleExit();
		});
		_app.openPMImicroConfigDialog();
		assertTrue(sent[0]);
		assertFalse(german.exists());

		for (String name : new String[] {"UserSettings.xml", "DeviceSettings.xml"}) {
			assertArrayEquals(name, Files.readAllBytes(new File(configurator, name).toPath()),
					Files.readAllBytes(new File(deviceConfig, name).toPath()));
		}
		assertTrue(new File(deviceConfig, "MenuLangVersion.xml").exists());
		// the device's diagnostic languages are named, with their texts
		try (Reader in = new FileReader(new File(deviceConfig, "DeviceSettings.xml"))) {
			Language diagnostic = ((DeviceSettings) DeviceSettings.unmarshal(in)).getLanguageData(1).getLanguage(0);
			assertEquals("en English", diagnostic.getRefName() + " " + diagnostic.getText());
		}
	}

	@Test
	public void aDownloadToTheDeviceRemovesItsProjectFolders() throws Exception {
		PVISLanguageInfo languages = new PVISLanguageInfo();
		PVISLanguage english = new PVISLanguage();
		english.setRefName("en");
		english.setText("English");
		languages.addPVISLanguage(english);
		languages.setSelectedLanguageReference("en");
		try (Writer out = new FileWriter(_app.getDiagnosticFilesDir() + "\\DiagnosticLanguages.xml")) {
			languages.marshal(out);
		}
		_app.getModel().saveAll();
		Files.copy(new File(_project.getPath() + "\\pmimicro\\configurator", "DeviceSettings.xml").toPath(),
				new File(_deviceConfig, "DeviceSettings.xml").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		_app.getModel().unlockFiles();
		// the folders of the projects that an earlier download left on the device
		File device = _deviceConfig.getParentFile().getParentFile().getParentFile();
		for (String project : new String[] {"prj_pss", "prj_pnozmulti"}) {
			new File(device, "config/" + project + "/diag/sb").mkdirs();
		}

		Display.getDefault().asyncExec(() -> {
			_app.handleDownloadDirect(true, "COM1", "19200", true, false, false, true);
			_app.handleExit();
		});
		_app.openPMImicroConfigDialog();
		assertFalse(new File(device, "config/prj_pss").exists());
		assertFalse(new File(device, "config/prj_pnozmulti").exists());
	}

	@Test
	public void diagnosticsAreDownloadedToTheDevice() throws Exception {
		// a device that holds no project diagnostics yet
		File device = _deviceConfig.getParentFile().getParentFile().getParentFile();
		File prj1 = new File(device, "config/prj1");
		if (prj1.exists()) {
			try (Stream<Path> files = Files.walk(prj1.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// the diagnostic files of the project, as the diagnostics export leaves them: one project file listed
		String diagnostics = _app.getDiagnosticFilesDir() + "\\";
		for (String name : new String[] {"ProjectDiagVersion.xml", "SystemDiagVersion.xml"}) {
			DiagnosticFileInfo version = new DiagnosticFileInfo();
			version.setProduct("PMImicro");
			version.setVersion("1.0");
			if (name.startsWith("Project")) {
				FileVersionInfo items = new FileVersionInfo();
				items.setFileName("PssItems.xml");
				items.setFileType(FileTypes.PROJECT);
				items.setModifiedDate(new Date(0));
				version.addFileVersionInfo(items);
			}
			try (Writer out = new FileWriter(diagnostics + name)) {
				version.marshal(out);
			}
		}
		Files.write(new File(diagnostics + "PssItems.xml").toPath(), "<PssItems/>".getBytes());
		writeIntegrityFiles(diagnostics);
		_app.getModel().saveAll();
		Files.copy(new File(_project.getPath() + "\\pmimicro\\configurator", "DeviceSettings.xml").toPath(),
				new File(_deviceConfig, "DeviceSettings.xml").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		_app.getModel().unlockFiles();

		// changes only, twice: the second time the unchanged project file is not sent again
		Display.getDefault().asyncExec(() -> {
			_app.handleDownloadDirect(false, "COM1", "19200", false, true, false, true);
			writeIntegrityFiles(diagnostics);
			_app.handleDownloadDirect(false, "COM1", "19200", false, true, false, true);
			_app.handleExit();
		});
		_app.openPMImicroConfigDialog();
		assertTrue(new File(device, "config/prj1/ProjectDiagVersion.xml").exists());
		assertTrue(new File(device, "config/pss/diag/system/SystemDiagVersion.xml").exists());
		assertTrue(new File(device, "config/prj1/config/IntegrityInfo.xml").exists());
		assertTrue(new File(device, "config/prj1/diag/project/PssItems.xml").exists());
		// the project's own files are sent, not removed, so the next download still finds them
		assertTrue(new File(diagnostics + "IntegrityInfo.xml").exists());
		assertTrue(new File(diagnostics + "SysErrorConfig.xml").exists());
	}

	/** The files that a diagnostics download sends from the PC. */
	private static void writeIntegrityFiles(String diagnostics) {
		try {
			IntegrityInfo integrity = new IntegrityInfo();
			integrity.setPROJECT_ID("test");
			integrity.setFILE_STRUCT_VERSION("1.0");
			integrity.setDiagConfigDownloadDate(new Date(0));
			try (Writer out = new FileWriter(diagnostics + "IntegrityInfo.xml")) {
				integrity.marshal(out);
			}
			Files.write(new File(diagnostics + "SysErrorConfig.xml").toPath(), "<SysErrorConfig/>".getBytes());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
