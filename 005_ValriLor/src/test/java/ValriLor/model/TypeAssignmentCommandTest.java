package ValriLor.model;

import static org.junit.Assert.assertFalse;

import ValriLor.util.Helper;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Family > Unassign Family of a family that the design imports from a file of its own: the design
 * no longer imports the file, and its text loses the import line.
 */
public class TypeAssignmentCommandTest {

	@Test
	public void unassigningAnImportedFamilyDropsItsImport() throws Exception {
		File file = File.createTempFile("family", ".acme");
		file.deleteOnExit();
		Files.write(file.toPath(), "Family F = { Component Type CT; };".getBytes());
		AcmeDesign design = DesignParser.parse(new StringReader(
				"import " + file.getAbsolutePath() + ";\nSystem s : F = new F extended with { Component c : CT = new CT; };"), false);
		design.resolveImportedDesigns();
		design.resolveTypeReferences();
		AcmeSystem system = design.getSystem("s");
		AcmeFamily family = (AcmeFamily) system.getDeclaredTypes().getNextItem();

		new TypeAssignmentCommand(TypeAssignmentCommand.UNASSIGN_FAMILY, system, family, null).execute();

		ByteArrayOutputStream text = new ByteArrayOutputStream();
		Helper.getOutputStream(design, text);
		assertFalse(text.toString(), text.toString().contains("import"));
	}
}
