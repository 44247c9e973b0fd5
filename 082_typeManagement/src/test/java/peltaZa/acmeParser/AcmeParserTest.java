/*
 * Exercises the Acme parser, which keeps its state in static members, through two helpers: parse
 * clears the global error manager, points the parser at a stream, parses one design and translates
 * it to Armani, and print writes a design back as Armani text. The tests check the parsed element
 * tree, a print–parse–print round trip, syntax errors, and families read through an import. Error
 * counts go through AcmeErrorManager, which every test shares, so each count follows a clear.
 */
package peltaZa.acmeParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.Test;

import peltaZa.armaniParser.ArmaniParser;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeSystem;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;
import peltaZa.tools.converters.Acme2Armani;

/**
 * Parsing and printing Acme designs the way the editor's Helper does it.
 */
public class AcmeParserTest {

	private static AcmeDesign parse(InputStream in) {
		// The error manager is global, so without this clear the errors of an earlier test would
		// be counted by getNumErrorsReported here.
		AcmeErrorManager.clearAllErrors();
		try {
			// The parser is static: once one has been built, building another throws an Error, and
			// ReInit then points the existing parser at the new stream.
			new AcmeParser(in);
		} catch (Error e) {
			AcmeParser.ReInit(in);
		}
		AcmeParser.initDesign();
		AcmeDesign design = AcmeParser.parse_AcmeDesign();
		// The tests inspect and print the design only after this translation, so print's
		// exportArmani works on the translated design.
		Acme2Armani.translate(design);
		return design;
	}

	private static String print(AcmeDesign design) throws Exception {
		AcmeOutputStream out = new AcmeOutputStream();
		design.exportArmani(out);
		return out.toString();
	}

	@Test
	public void parsesTheElementTreeAndPrintsItBack() throws Exception {
		AcmeDesign design = parse(getClass().getResourceAsStream("/clientserver.acme"));
		// The resource file is valid, so any reported error means the parser or the translation
		// misread it.
		assertEquals(0, AcmeErrorManager.getNumErrorsReported());

		AcmeSystem system = design.getSystem("simple");
		AcmeComponent client = system.getComponent("client");
		// the port comes from the type the client is a new instance of
		assertTrue(client.getPort("send") != null);
		assertTrue(client.declaresType((AcmeComponentType) design.getFamily("ClientServerFam").getType("ClientT")));
		AcmeEnumeration attachments = system.getAttachments();
		assertEquals(2, attachments.getSize());
		// getNextItem gives the first of the two attachments, which links the client's port send
		// to the role caller of rpc.
		assertEquals("client.send to rpc.caller", ((AcmeAttachment) attachments.getNextItem()).getQualifiedName());
		// and the server's property from its type
		assertEquals("4", system.getComponent("server").getProperty("max-clients").getValue().toString());

		String text = print(design);
		// The printed text is parsed and printed again and must come out the same, so printing
		// after one parse loses or changes nothing the parser reads back.
		assertEquals(text, print(parse(new ByteArrayInputStream(text.getBytes()))));
	}

	@Test
	public void syntaxErrorsStopTheAcmeParseAndAreReportedByTheArmaniParser() throws Exception {
		try {
			// The system's closing brace is missing, so the Acme parser throws ParseError instead
			// of returning a design.
			parse(new ByteArrayInputStream("System s = { Component c = { Port p; }".getBytes()));
			fail("a missing brace is a parse error");
		} catch (ParseError e) {
			assertTrue(e.getMessage().contains("}"));
		}
		AcmeErrorManager.clearAllErrors();
		// The Armani parser is static as well, so it is built once on an empty stream if no
		// earlier test built it, and then only reinitialized.
		if (!ArmaniParser.parserConstructed()) {
			new ArmaniParser(new ByteArrayInputStream(new byte[0]));
		}
		ArmaniParser.ReInit(new ByteArrayInputStream("System s = { Component c = new ; };".getBytes()));
		// "new" with no type name is a syntax error; unlike the Acme parser, this one returns null
		// and records an AcmeParseError with the error manager.
		assertNull(ArmaniParser.parse_AcmeDesign());
		assertTrue(AcmeErrorManager.getErrors().getNextItem() instanceof AcmeParseError);
	}

	@Test
	public void importedFamiliesResolveTheTypesTheSystemUses() throws Exception {
		File family = File.createTempFile("family", ".acme");
		family.deleteOnExit();
		try (FileWriter out = new FileWriter(family)) {
			out.write("Family Pipes = { Component Type Filter = { Port in; Port out; }; };");
		}
		// The system uses the family Pipes from the temporary file: f is a new Filter, a type the
		// file declares, while g names Missing, which no family declares.
		AcmeDesign design = parse(new ByteArrayInputStream(("import " + family.getPath() + ";\n"
				+ "System s : Pipes = { Component f : Filter = new Filter; Component g : Missing; };").getBytes()));
		// Imports are read first so that Filter can be found in Pipes when type references
		// resolve, and instantiation then copies Filter's ports into f.
		design.resolveImportedDesigns();
		design.resolveTypeReferences();
		design.instantiateElements();

		assertTrue(design.getSystem("s").getComponent("f").getPort("out") != null);
		// Only g's type is reported; resolving f through the imported family adds no error.
		assertEquals(1, AcmeErrorManager.getNumErrorsReported());
		assertTrue(AcmeErrorManager.getErrors().getNextItem().toString().contains("Missing"));
	}
}
