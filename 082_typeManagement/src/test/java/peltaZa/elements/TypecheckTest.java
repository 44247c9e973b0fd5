/*
 * Checks what a typecheck reports for a component declared with the type FilterT. Each test parses
 * the family and a system, resolves type references, clears the static error stack and typechecks.
 * The second test also reads back the collected errors.
 */
package peltaZa.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

import peltaZa.armaniParser.DesignParser;
import peltaZa.core.container.AcmeVector;
import peltaZa.typeManagement.AcmeTypeManager;

/**
 * A typecheck finds the parts and properties an element lacks of its type, and values that are
 * not of their property's type.
 */
public class TypecheckTest {

	/**
	 * FilterT declares a port in and an int property rate with default 1.
	 */
	private static final String FAMILY = "Family F = {\n"
			+ "  Port Type InT;\n"
			+ "  Component Type FilterT = { Port in : InT = new InT; Property rate : int = 1; };\n"
			+ "};\n";

	private static AcmeDesign parse(String text) throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader(text), true);
		design.resolveTypeReferences();
		return design;
	}

	@Test
	public void anElementThatHasWhatItsTypeDeclaresPasses() throws Exception {
		// A new FilterT receives the port in and rate = 1, so the typecheck has nothing to report.
		AcmeDesign design = parse(FAMILY + "System s : F = new F extended with { Component f : FilterT = new FilterT; };");
		AcmeTypeManager.typecheckingErrorStack.disconnect();
		assertTrue(design.typecheck());
	}

	@Test
	public void missingPartsAndIllTypedValuesAreReported() throws Exception {
		// f declares FilterT but is defined by its own body and not by new FilterT, so it has no
		// port in, and its rate is given a string.
		AcmeDesign design = parse(FAMILY + "System s : F = new F extended with {\n"
				+ "  Component f : FilterT = { Property rate : int = \"fast\"; };\n"
				+ "};");
		AcmeTypeManager.typecheckingErrorStack.disconnect();
		assertFalse(design.typecheck());
		AcmeVector errors = AcmeTypeManager.typecheckingErrorStack.getCausalErrors();
		StringBuffer messages = new StringBuffer();
		for (int i = 0; i < errors.getSize(); i++)
			messages.append(errors.itemAt(i)).append('\n');
		assertTrue(messages.toString(), messages.indexOf("lacks port in") >= 0);
		assertTrue(messages.toString(), messages.indexOf("is not of type int") >= 0);
		// One error for each problem, the missing port and the ill-typed value, and nothing more.
		assertEquals(2, errors.getSize());
	}
}
