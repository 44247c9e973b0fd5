/*
 * Tests design rules and design analyses on one shared design. The system's invariants and
 * heuristic are checked by typecheck or by evaluate, and analyses are parsed one at a time with
 * the static Armani parser into a family's scope, then resolved, typechecked and invoked with
 * arguments. Typecheck failures go on AcmeTypeManager's static error stack, so each test clears it
 * before it typechecks.
 */
package peltaZa.designRules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

import peltaZa.armaniParser.ArmaniParser;
import peltaZa.armaniParser.DesignParser;
import peltaZa.core.container.AcmeVector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;
import peltaZa.typeManagement.AcmeTypeManager;

/**
 * Design rules are parsed into expressions, evaluated over the elements by the typecheck, and
 * design analyses are declared, resolved and called.
 */
public class DesignRuleTest {

	/**
	 * c1 keeps load 1 and c2 overrides it with 9, so the invariant light (load <= 5) fails for c2
	 * only; only c1.out is attached, so linked(c2) is false and allLinked fails; only c2 has load
	 * > 2, so the size is 1 and the heuristic some holds.
	 */
	private static final String DESIGN = "Family F = {\n"
			+ "  Port Type OutT;\n"
			+ "  Component Type ClientT = { Port out : OutT = new OutT; Property load : int = 1;\n"
			+ "    rule light = invariant load <= 5; };\n"
			+ "  Connector Type LinkT = { Roles { a; b; } };\n"
			+ "};\n"
			+ "System s : F = new F extended with {\n"
			+ "  Component c1 : ClientT = new ClientT;\n"
			+ "  Component c2 : ClientT = new ClientT extended with { Property load = 9; };\n"
			+ "  Connector l : LinkT = new LinkT;\n"
			+ "  Attachments { c1.out to l.a; }\n"
			+ "  design analysis linked(x : Component) : boolean = exists k : LinkT in self.connectors | connected(x, k);\n"
			+ "  rule allLinked = invariant forall c : ClientT in components | linked(c);\n"
			+ "  rule some = heuristic size(select c in components | c.load > 2) == 1;\n"
			+ "};";

	private static AcmeDesign parse(String text) throws Exception {
		// Type references are resolved before a test typechecks or looks up the family's types.
		AcmeDesign design = DesignParser.parse(new StringReader(text), true);
		design.resolveTypeReferences();
		return design;
	}

	private static String errors() {
		// getCausalErrors returns a copy, so reading it leaves the stack as it was; the messages
		// are joined one per line for contains checks and assertion messages.
		AcmeVector errors = AcmeTypeManager.typecheckingErrorStack.getCausalErrors();
		StringBuffer messages = new StringBuffer();
		for (int i = 0; i < errors.getSize(); i++)
			messages.append(errors.itemAt(i)).append('\n');
		return messages.toString();
	}

	@Test
	public void theTypecheckReportsTheViolatedInvariantsOfElementsAndTheirTypes() throws Exception {
		AcmeDesign design = parse(DESIGN);
		// The stack is static and shared by all tests, so without this the count of two below
		// would include errors from earlier tests.
		AcmeTypeManager.typecheckingErrorStack.disconnect();
		assertFalse(design.typecheck());
		String messages = errors();
		assertTrue(messages, messages.contains("Invariant light of s.c2 is violated"));
		assertTrue(messages, messages.contains("Invariant allLinked of s is violated"));
		// Exactly the two invariants fail; the heuristic holds and adds no error.
		assertEquals(messages, 2, AcmeTypeManager.typecheckingErrorStack.getCausalErrors().getSize());

		AcmeSystem s = design.getSystem("s");
		// The system declares one heuristic, some, so the first item is that rule.
		DesignRule some = (DesignRule) s.getHeuristics(false).getNextItem();
		assertTrue(some.evaluate(s));
		assertEquals("size(select c in components | c.load > 2) == 1", some.getDesignRuleExpression().toString());
	}

	@Test
	public void aRuleThatCannotBeEvaluatedIsReported() throws Exception {
		// c is a component, not a set, so size(c) cannot be evaluated and the typecheck reports
		// the invariant as not evaluable.
		AcmeDesign design = parse("System s = { Component c; rule r = invariant size(c) > 0 AND 1 / 0 == 1; };");
		AcmeTypeManager.typecheckingErrorStack.disconnect();
		assertFalse(design.typecheck());
		assertTrue(errors(), errors().contains("cannot be evaluated: size of something that is not a set"));
	}

	@Test
	public void aDesignAnalysisIsDeclaredResolvedCheckedAndCalled() throws Exception {
		AcmeDesign design = parse(DESIGN);
		AcmeFamily family = (AcmeFamily) design.lookupName("F", false);
		ArmaniParser.ReInit(new java.io.ByteArrayInputStream(
				"design analysis heavy(c : ClientT, limit : int) : boolean = c.load > limit;".getBytes()));
		// Only the declaration is parsed, into the family's scope, and it is added to the family
		// before its references are resolved.
		DesignAnalysis heavy = ArmaniParser.DesignAnalysisDeclaration(family);
		family.addDesignAnalysis(heavy);
		// Types (ClientT, int) resolve before instance references (c.load, limit), and the
		// typecheck comes after both.
		heavy.resolveTypeReferences();
		heavy.resolveInstanceReferences();
		assertTrue(heavy.typecheck());
		AcmeSystem s = design.getSystem("s");
		// Arguments follow the parameter order: c2 has load 9 > 5, so TRUE; c1 has load 1, so
		// FALSE.
		assertEquals(Boolean.TRUE, heavy.invoke(s, Arrays.asList(new Object[] { s.lookupName("c2", false), Integer.valueOf(5) })));
		assertEquals(Boolean.FALSE, heavy.invoke(s, Arrays.asList(new Object[] { s.lookupName("c1", false), Integer.valueOf(5) })));

		ArmaniParser.ReInit(new java.io.ByteArrayInputStream("design analysis bad(c : Component) : boolean = c.load + missing;".getBytes()));
		DesignAnalysis bad = ArmaniParser.DesignAnalysisDeclaration(family);
		try {
			// missing names nothing in scope, so resolution throws, and the exception carries an
			// error with the message.
			bad.resolveInstanceReferences();
			fail("an undefined name resolves");
		} catch (AcmeResolutionException e) {
			assertEquals("Undefined name missing", e.getError().getErrorMessage());
		}
		AcmeTypeManager.typecheckingErrorStack.disconnect();
		// The analysis was left unresolved, so its typecheck fails.
		assertFalse(bad.typecheck());
	}
}
