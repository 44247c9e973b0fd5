/*
 * Tests the path of the risk-assessment exchange file from export to import and back. The
 * safety-data service writes a file, and the import validator checks and reads it. The RA file
 * manager then reads it for a listener, which renames the project before the file is written
 * again, and the CRC is checked on the result. Services that DS normally binds are bound by hand
 * once for the class, after the schema that the validator reads is copied to a folder under the
 * working directory.
 */
package com.dravera.ie.pascal.ratool.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.crc.manager.CrcManager;
import com.dravera.ie.pascal.ratool.CrcServiceConsumer;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.domain.Project;
import com.dravera.ie.pascal.ratool.domain.SafetyFunction;
import com.dravera.ie.pascal.ratool.domain.SafetyFunctions;
import com.dravera.ie.pascal.ratool.domain.TStandard;
import com.dravera.ie.pascal.ratool.service.SafetyDataServiceConsumer;
import com.dravera.ie.pascal.ratool.ui.ImportSafetyDataDialogValidator;
import com.dravera.ie.safetydata.service.ExportData;
import com.dravera.ie.safetydata.service.impl.SafetyDataService;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.datatype.DatatypeFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The exchange file of the risk-assessment tool: validated, read, written back with its CRC, through the services that DS binds. */
public class RAExchangeFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * One CRC manager is shared by both consumers and by the test's own checks, so writing and
	 * checking use the same service.
	 */
	private static final ICrcService CRC = new CrcManager();

	private static final SafetyDataService SAFETY_DATA = new SafetyDataService();

	@BeforeClass
	public static void bindServices() throws Exception {
		// The schema goes to a path under user.dir; mkdirs creates its folders and
		// REPLACE_EXISTING lets reruns overwrite it.
		File schema = new File(System.getProperty("user.dir"), "schema_files/ra_pascal_project/PILZ_PAScal_Projects.xsd");
		schema.getParentFile().mkdirs();
		try (InputStream in = PILZPAScalProject.class.getResourceAsStream("/schema/PILZ_PAScal_Projects.xsd")) {
			Files.copy(in, schema.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		new CrcServiceConsumer().bindCrcService(CRC);
		// The safety-data bundle has its own consumer class, which needs the same CRC service as
		// the RA tool's.
		new com.dravera.ie.safetydata.service.CrcServiceConsumer().bindCrcService(CRC);
		new SafetyDataServiceConsumer().bindSafetyDataService(SAFETY_DATA);
	}

	/** What the external tool writes: a project with one safety function, its CRC set. */
	private File exchangeFile(String name) throws Exception {
		Project project = new Project();
		project.setName("Press line");
		project.setCreationDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-02T03:04:05"));
		project.setModifyDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-03T03:04:05"));
		Project.Standard standard = new Project.Standard();
		// Takes whichever standard comes first in the enum.
		standard.setStandardName(TStandard.values()[0]);
		project.setStandard(standard);
		SafetyFunctions functions = new SafetyFunctions();
		SafetyFunction function = new SafetyFunction();
		function.setName("SF1 guard door");
		functions.getSafetyFunction().add(function);
		project.setSafetyFunctions(functions);
		PILZPAScalProject root = new PILZPAScalProject();
		root.setVersion("1.0.0");
		root.setProject(project);
		root.setCRC("0x00000000");
		File file = new File(folder.getRoot(), name);
		// The first test relies on the file written here passing the CRC check as it stands.
		SAFETY_DATA.exportSafetyData(new ExportData(root, file));
		return file;
	}

	/**
	 * A plain text replacement over the whole file, read and written as UTF-8; the CRC is left
	 * untouched.
	 */
	private static void replace(File file, String from, String to) throws Exception {
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), xml.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void exchangeFileIsImportedAndWrittenBackWithItsCrc() throws Exception {
		String path = exchangeFile("risk.xml").getAbsolutePath();
		ImportSafetyDataDialogValidator validator = new ImportSafetyDataDialogValidator();
		assertTrue(validator.isValidSafetyData(path));
		assertEquals("SF1 guard door",
				validator.getProject(path).getProject().getSafetyFunctions().getSafetyFunction().get(0).getName());

		// A one-element array, because the anonymous handler cannot assign a local variable of the
		// method.
		final PILZPAScalProject[] read = new PILZPAScalProject[1];
		IRAFileHandler handler = new IRAFileHandler() {
			public void handleEvent(RAFileEvent event) {
				// Only Read events are kept; events of any other type are ignored.
				if (event.getType() == RAFileEventType.Read) {
					read[0] = (PILZPAScalProject) event.getEventObject();
				}
			}
			// Returns the object received on Read, so the renamed project is what this handler
			// offers for writing.
			public Object getFileData() {
				return read[0];
			}
			public boolean isWritable() {
				return true;
			}
		};
		// The manager is a shared instance, so the listener is removed in finally and stays out of
		// later tests.
		IRAFileManager manager = RAFileManagerImpl.getInstance();
		manager.addListener(handler);
		try {
			manager.readFile(path);
			assertEquals("Press line", read[0].getProject().getName());
			read[0].getProject().setName("Saw line");
			manager.writeToFile();
		} finally {
			manager.removeListener(handler);
		}
		// After writing, the CRC matches the new content and the validator reads the new name.
		assertTrue(CRC.isCrcValid(path, CrcType.RA_PROJECT));
		assertEquals("Saw line", validator.getProject(path).getProject().getName());
	}

	@Test
	public void changedOrBrokenFileIsRejected() throws Exception {
		File changed = exchangeFile("changed.xml");
		// The name changes but the CRC does not, so the validator throws CrcException, and fail()
		// catches the case where it returns.
		replace(changed, "Press line", "Saw line");
		try {
			new ImportSafetyDataDialogValidator().isValidSafetyData(changed.getAbsolutePath());
			fail();
		} catch (CrcException expected) {
			// the CRC no longer matches the content
		}

		File broken = exchangeFile("broken.xml");
		// Removes the project name and then recomputes the CRC, so the false result comes from the
		// content and not from the CRC.
		replace(broken, "<Name>Press line</Name>", "");
		CRC.setCrc(broken.getAbsolutePath(), CrcType.RA_PROJECT);
		assertFalse(new ImportSafetyDataDialogValidator().isValidSafetyData(broken.getAbsolutePath()));
	}
}
