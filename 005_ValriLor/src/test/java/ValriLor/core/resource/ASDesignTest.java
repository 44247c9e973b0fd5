package ValriLor.core.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ValriLor.core.ASModel;

import peltaZa.armaniParser.ParseError;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeSystem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A design file opened as the editor opens it: read into the model, registered as the resource of
 * its design, and typechecked; one that does not parse is a parse error of its resource, which the
 * editor then shows in its text page alone.
 */
public class ASDesignTest {

	@Test
	public void designFileIsReadIntoTheModelAndTypechecked() throws Exception {
		File file = File.createTempFile("design", ".acme");
		file.deleteOnExit();
		Files.write(file.toPath(), ("System pipes = {\n"
				+ "  Component source = { Port out; };\n"
				+ "  Component sink : FilterT = { Port in; };\n"
				+ "  Connector pipe = { Roles { from; to; } };\n"
				+ "  Attachments { source.out to pipe.from; sink.in to pipe.to; }\n"
				+ "};\n").getBytes());

		ASDesign resource = new ASDesign(null, null);
		resource.loadFrom(file);

		AcmeDesign design = resource.getDesign();
		AcmeSystem system = design.getSystem("pipes");
		assertNotNull(system);
		assertEquals(2, system.getComponents().getSize());
		assertEquals(2, system.getAttachments().getSize());
		assertSame(resource, ASModel.current().getASResourceByDesign(design));
		// the sink names a type that no family declares
		assertFalse(design.typecheck());
	}

	@Test
	public void aDesignThatDoesNotParseIsAParseErrorOfItsResource() throws Exception {
		File file = File.createTempFile("design", ".acme");
		file.deleteOnExit();
		Files.write(file.toPath(), "System s = {\n  Component a;\n};\n\n    Component b;\n".getBytes());

		ASDesign resource = new ASDesign(null, null);
		try {
			resource.loadFrom(file);
			fail("the design parsed");
		} catch (ParseError e) {
			assertTrue(resource.hasParseError());
		}
	}
}
