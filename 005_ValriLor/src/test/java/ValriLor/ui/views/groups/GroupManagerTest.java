package ValriLor.ui.views.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.junit.Test;

/**
 * A group made by Add Group takes as members the elements of its system whose types its rules
 * name, as the group rule wizard leaves them.
 */
public class GroupManagerTest {

	@Test
	public void aGroupTakesTheComponentsOfTheTypesItsRuleNames() throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader("Family F = { Component Type CT; Component Type DT; };\n"
				+ "System s : F = new F extended with { Component a : CT = new CT; Component b : DT = new DT;\n"
				+ "  Group g = { Property vis-component-rule : record[] = [discriminatingTypes : set{} = {\"CT\"}; rulePieces : sequence<> = <>;]; };\n"
				+ "};"), true);
		design.resolveTypeReferences();
		AcmeSystem s = design.getSystem("s");
		AcmeGroup group = (AcmeGroup) s.getGroups().getNextItem();
		GroupManager.updateGroupMembers(group);
		assertEquals(1, group.getMembers().getSize());
		assertTrue(group.getMembers().getNextItem() == s.getComponent("a"));
	}
}
