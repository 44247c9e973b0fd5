package ValriLor.ui.editors.text;

import static org.junit.Assert.assertSame;

import peltaZa.armaniParser.DesignParser;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeDesign;

import java.io.StringReader;

import org.junit.Test;

/**
 * The text page finds the element at the cursor in each top-level element of a design, the family
 * as well as the system.
 */
public class TextRegionManagerTest {

	@Test
	public void theElementAtThePositionIsFoundInEveryTopLevelElement() throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader(
				"Family F = { Component Type CT; };\n"
				+ "System s : F = new F extended with { Component c : CT = new CT; Component d; };"), true);
		AcmeOutputStream os = new AcmeOutputStream();
		design.exportArmani(os);
		os.close();
		String text = os.toString();
		TextRegionManager regions = new TextRegionManager(os.getRegionManager());

		assertSame(design.getFamily("F").getType("CT"),
				regions.getAcmeObjectAtPos(text.indexOf("Component Type CT") + 15));
		assertSame(design.getSystem("s").getComponent("d"),
				regions.getAcmeObjectAtPos(text.indexOf("Component d") + 10));
	}
}
