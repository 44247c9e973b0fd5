package ValriLor.ui.editors.actions;

import static org.junit.Assert.assertEquals;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.junit.Test;

/**
 * Design > Unassign Family lists the families of the selected system, and nothing for any other
 * element (a component's own types are no families); Assign Type lists each type the element can
 * take once.
 */
public class TypeAssignmentMenuActionTest {

	private static int items(String kind, final AcmeElement selected) {
		TypeAssignmentMenuAction action = new TypeAssignmentMenuAction(null, kind);
		final AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected void createEditPolicies() {
			}
			protected IFigure createFigure() {
				return null;
			}
		};
		part.setModel(selected);
		action.setSelectionProvider(new ISelectionProvider() {
			public ISelection getSelection() {
				return new StructuredSelection(part);
			}
			public void addSelectionChangedListener(ISelectionChangedListener l) {
			}
			public void removeSelectionChangedListener(ISelectionChangedListener l) {
			}
			public void setSelection(ISelection s) {
			}
		});
		action.update();
		return action.buildMenu().getItems().length;
	}

	@Test
	public void theMenusListEachTypeTheSelectedElementTakesOnce() throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader("Family F = { Component Type CT; };\n"
				+ "System s : F = new F extended with { Component c : CT = new CT; Component d; };"), true);
		design.resolveTypeReferences();
		AcmeSystem s = design.getSystem("s");
		assertEquals(1, items("$UnAssignFamily$", s));
		assertEquals(0, items("$UnAssignFamily$", s.getComponent("c")));
		assertEquals(0, items("$AssignFamily$", s.getComponent("c")));
		assertEquals(1, items("$AssignType$", s.getComponent("d")));
	}
}
