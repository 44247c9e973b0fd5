/*
 * Exercises the safety-data service on files in a JUnit temporary folder. Before any test runs,
 * the schema is copied from the classpath to the place under the working directory where the
 * validator reads it. One helper builds the smallest project used here: a named project with a
 * standard and one safety function, wrapped in a root that has a version and a CRC. The tests
 * export that project and then check validation and reading back. They also check that a file
 * edited to break the schema, a missing file and unsupported objects are rejected.
 */
package com.dravera.ie.safetydata.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.domain.Project;
import com.dravera.ie.pascal.ratool.domain.SafetyFunction;
import com.dravera.ie.pascal.ratool.domain.SafetyFunctions;
import com.dravera.ie.pascal.ratool.domain.TStandard;
import com.dravera.ie.safetydata.service.ExportData;
import com.dravera.ie.safetydata.service.ISafetyDataService;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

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

/** Export, import and schema validation of RA exchange files through the safety-data service. */
public class SafetyDataServiceTest {

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The validator reads the schema from the install layout below the working directory. */
	@BeforeClass
	public static void installSchema() throws Exception {
		// This path is built on user.dir, so the schema lands below whatever directory the tests
		// run in.
		File target = new File(System.getProperty("user.dir"), "schema_files/ra_pascal_project/PILZ_PAScal_Projects.xsd");
		// Creates the missing directories; the copy fails without them.
		target.getParentFile().mkdirs();
		try (InputStream in = PILZPAScalProject.class.getResourceAsStream("/schema/PILZ_PAScal_Projects.xsd")) {
			// REPLACE_EXISTING lets repeated runs overwrite the schema copied earlier.
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static PILZPAScalProject project() throws Exception {
		Project project = new Project();
		project.setName("Press line");
		project.setCreationDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-02T03:04:05"));
		project.setModifyDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-03T03:04:05"));
		Project.Standard standard = new Project.Standard();
		// Takes the first constant, so the test does not depend on which standard names exist.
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
		root.setCRC("0");
		return root;
	}

	@Test
	public void exportedFileIsValidAndReadsBack() throws Exception {
		ISafetyDataService service = new SafetyDataService();
		File file = folder.newFile("line.ra");
		// The export writes the XML to the file named in the ExportData.
		service.exportSafetyData(new ExportData(project(), file));

		assertTrue(service.isValidSafetyData(file));
		// Reading by path returns the root object with its project tree.
		PILZPAScalProject read = (PILZPAScalProject) service.getSafetyData(file.getAbsolutePath());
		assertEquals("Press line", read.getProject().getName());
		assertEquals("SF1 guard door", read.getProject().getSafetyFunctions().getSafetyFunction().get(0).getName());
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Copyright"));
	}

	@Test
	public void brokenOrMissingFileIsRejected() throws Exception {
		ISafetyDataService service = new SafetyDataService();
		File file = folder.newFile("broken.ra");
		service.exportSafetyData(new ExportData(project(), file));
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Removing the project's Name element makes the file fail the schema.
		Files.write(file.toPath(), xml.replaceAll("<Name>Press line</Name>", "").getBytes(StandardCharsets.UTF_8));

		assertFalse(service.isValidSafetyData(file));
		// A missing file is reported as invalid rather than raising an exception.
		assertFalse(service.isValidSafetyData(new File(folder.getRoot(), "none.ra")));
	}

	@Test
	public void unsupportedObjectsAreRefused() throws Exception {
		ISafetyDataService service = new SafetyDataService();
		try {
			service.exportSafetyData(new ExportData("not a project", folder.newFile("x.ra")));
			// Reached only if no exception was thrown, so it makes the test fail.
			fail();
		} catch (SafetyDataException expected) {
			assertEquals(SafetyDataException.UNSUPPORTED_OBJECT, expected.getMessage());
		}
		try {
			// A non-path argument is refused with the same UNSUPPORTED_OBJECT message.
			service.getSafetyData(Integer.valueOf(1));
			fail();
		} catch (SafetyDataException expected) {
			assertEquals(SafetyDataException.UNSUPPORTED_OBJECT, expected.getMessage());
		}
	}
}
