package ValriLor.ui.editors.actions;

import ValriLor.model.TypeAssignmentCommand;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.util.IMenuBuilder;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

/**
 * A menu of types for the selected element: the types of its kind that it can be given
 * ($AssignType$), the ones it has ($UnAssignType$), and for a system the families it can be given
 * or has ($AssignFamily$, $UnAssignFamily$), which are a system's only types.
 */
public class TypeAssignmentMenuAction extends SelectionAction implements IMenuBuilder {

	private final DiagramEditor _editor;
	private final String _kind;

	public TypeAssignmentMenuAction(DiagramEditor editor, String kind) {
		super(editor);
		_editor = editor;
		_kind = kind;
		setId(kind);
		// the menu bar's labels: $UnAssignType$ reads "Unassign Type"
		setText(kind.replace("$", "").replace("UnA", "Una").replaceAll("([a-z])([A-Z])", "$1 $2"));
	}

	private AcmeElement selectedElement() {
		if (getSelectedObjects().size() != 1 || !(getSelectedObjects().get(0) instanceof EditPart))
			return null;
		Object model = ((EditPart) getSelectedObjects().get(0)).getModel();
		return model instanceof AcmeElement ? (AcmeElement) model : null;
	}

	private boolean families() {
		return TypeAssignmentCommand.ASSIGN_FAMILY.equals(_kind) || TypeAssignmentCommand.UNASSIGN_FAMILY.equals(_kind);
	}

	private static boolean fits(AcmeElement element, Object type) {
		return element instanceof AcmeSystem ? type instanceof AcmeFamily
				: element instanceof AcmeComponent ? type instanceof AcmeComponentType
				: element instanceof AcmeConnector ? type instanceof AcmeConnectorType
				: element instanceof AcmePort ? type instanceof AcmePortType
				: element instanceof AcmeRole && type instanceof AcmeRoleType;
	}

	protected boolean calculateEnabled() {
		AcmeElement element = selectedElement();
		return element != null && families() == element instanceof AcmeSystem;
	}

	/** The types of the menu, for the selected element, each once (a system's family is reached twice). */
	private java.util.List types(AcmeElement element) {
		java.util.List types = new java.util.ArrayList();
		boolean assign = TypeAssignmentCommand.ASSIGN_TYPE.equals(_kind) || TypeAssignmentCommand.ASSIGN_FAMILY.equals(_kind);
		AcmeEnumeration e = assign ? available(element) : element.getDeclaredTypes();
		while (e.moreItems()) {
			Object type = e.getNextItem();
			if (fits(element, type) && !types.contains(type) && (!assign || !element.declaresType((AcmeElementType) type)))
				types.add(type);
		}
		return types;
	}

	private AcmeEnumeration available(AcmeElement element) {
		AcmeDesign design = element.getParentDesign();
		if (families())
			return design == null ? element.getAvailableTypes() : design.getAvailableTypes();
		return element.getAvailableTypes();
	}

	public IMenuManager buildMenu() {
		MenuManager menu = new MenuManager(getText());
		final AcmeElement element = selectedElement();
		if (element == null || families() != element instanceof AcmeSystem)
			return menu;
		java.util.List types = types(element);
		for (int i = 0; i < types.size(); i++) {
			final AcmeElementType type = (AcmeElementType) types.get(i);
			menu.add(new Action(type.getTypeName()) {
				public void run() {
					if (families())
						TypeAssignmentMenuAction.this.execute(new TypeAssignmentCommand(_kind, (AcmeSystem) element, (AcmeFamily) type,
								_editor));
					else
						TypeAssignmentMenuAction.this.execute(new TypeAssignmentCommand(_kind, element, type, true, _editor));
				}
			});
		}
		return menu;
	}
}
