package ValriLor.ui.editors.actions;

import static org.junit.Assert.assertEquals;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * Design > Unassign Family lists the families of the selected system, and nothing for any other
 * element (a component's own types are no families), Unassign Type none of a system's families;
 * Assign Type lists each type the element can take once, and the diagram's context menu holds
 * each as the submenu of its types.
 */
public class TypeAssignmentMenuActionTest {

	private static TypeAssignmentMenuAction action(String kind, final AcmeElement selected) {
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
		return action;
	}

	private static int items(String kind, AcmeElement selected) {
		return action(kind, selected).buildMenu().getItems().length;
	}

	private static AcmeSystem system() throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader("Family F = { Component Type CT; };\n"
				+ "System s : F = new F extended with { Component c : CT = new CT; Component d; };"), true);
		design.resolveTypeReferences();
		return design.getSystem("s");
	}

	@Test
	public void theMenusListEachTypeTheSelectedElementTakesOnce() throws Exception {
		AcmeSystem s = system();
		assertEquals(1, items("$UnAssignFamily$", s));
		assertEquals(0, items("$UnAssignFamily$", s.getComponent("c")));
		assertEquals(0, items("$AssignFamily$", s.getComponent("c")));
		assertEquals(1, items("$AssignType$", s.getComponent("d")));
		assertEquals(0, items("$UnAssignType$", s));
	}

	@Test
	public void theContextMenuHoldsAssignTypeAsTheSubmenuOfItsTypes() throws Exception {
		final IAction assignType = action("$AssignType$", system().getComponent("d"));
		ActionRegistry registry = new ActionRegistry() {
			public IAction getAction(Object key) {
				return key.equals(assignType.getId()) ? assignType : null;
			}
		};
		MenuManager menu = new MenuManager();
		Display.getDefault();
		new EditorContextMenuProvider(new ScrollingGraphicalViewer(), registry).buildContextMenu(menu);
		IContributionItem[] items = menu.getItems();
		int typesOffered = 0;
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof IMenuManager)
				typesOffered += ((IMenuManager) items[i]).getItems().length;
		assertEquals(1, typesOffered);
	}
}
