package peltaZa.representations;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.StringReader;

import org.junit.Test;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeSystem;

/**
 * A port inside a component's representation stands in that representation (a binding to it goes
 * into the representation's bindings); an element of a top-level system stands in none.
 */
public class RepresentationTest {

	@Test
	public void anInnerPortStandsInTheRepresentationOfItsSystem() throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader("System s = { Component a = { Port p;\n"
				+ "  Representation r = { System inner = { Component c = { Port q; }; }; };\n"
				+ "}; };"), true);
		AcmeComponent a = design.getSystem("s").getComponent("a");
		AcmeRepresentation r = (AcmeRepresentation) a.getRepresentations().getNextItem();
		AcmeSystem inner = r.getSystem();
		assertSame(r, inner.getComponent("c").getPort("q").getParentRepresentation());
		assertNull(a.getPort("p").getParentRepresentation());
	}
}
