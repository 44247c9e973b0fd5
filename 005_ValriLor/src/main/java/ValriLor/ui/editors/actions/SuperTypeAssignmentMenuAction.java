/*
 * Builds, on demand, a submenu of candidate super types for the element type selected in the style
 * editor. When assigning, the candidates come from all types of the editor's family; when
 * unassigning, they are the type's current super types. Both cases skip the type itself and any
 * type of a different class. Choosing an item builds a SupertypeAssignmentCommand and runs it
 * directly, not through a command stack. The editor's resource is then marked dirty, but only if
 * the command could execute.
 */
package ValriLor.ui.editors.actions;

import ValriLor.model.SupertypeAssignmentCommand;
import ValriLor.ui.editors.AcmeStyleEditor;
import ValriLor.util.IMenuBuilder;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElementType;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * A menu of the super types for the element type selected in the style editor: the types of the
 * same kind of its family that it may inherit from ($AssignType$), or those it inherits from
 * ($UnAssignType$).
 */
public class SuperTypeAssignmentMenuAction extends Action implements IMenuBuilder {

	private final AcmeStyleEditor _editor;
	private final String _kind;

	public SuperTypeAssignmentMenuAction(AcmeStyleEditor editor, String kind) {
		super(SupertypeAssignmentCommand.ASSIGN_TYPE.equals(kind) ? "Assign Super Type" : "Unassign Super Type");
		_editor = editor;
		_kind = kind;
		setId(kind);
	}

	private AcmeElementType selectedType() {
		ISelection sel = _editor.getSelection();
		// Only the first element of a structured selection counts; any other selection gives null.
		if (sel instanceof IStructuredSelection && ((IStructuredSelection) sel).getFirstElement() instanceof AcmeElementType)
			return (AcmeElementType) ((IStructuredSelection) sel).getFirstElement();
		return null;
	}

	public IMenuManager buildMenu() {
		MenuManager menu = new MenuManager(getText());
		final AcmeElementType type = selectedType();
		// Without a selected type or a family there is nothing to list, so the menu stays empty.
		if (type == null || _editor.getFamily() == null)
			return menu;
		boolean assign = SupertypeAssignmentCommand.ASSIGN_TYPE.equals(_kind);
		// Any kind other than the assign kind lists the type's existing super types.
		AcmeEnumeration candidates = assign ? _editor.getFamily().getTypes() : type.getSuperTypes().enumerate();
		while (candidates.moreItems()) {
			Object o = candidates.getNextItem();
			// The exact class comparison keeps candidates to the same concrete type class as the
			// selected type.
			if (!(o instanceof AcmeElementType) || o == type || o.getClass() != type.getClass())
				continue;
			final AcmeElementType supertype = (AcmeElementType) o;
			// When assigning, types already inherited from are dropped, so an existing super type
			// is not offered twice.
			if (assign && type.getSuperTypes().contains(supertype))
				continue;
			menu.add(new Action(supertype.getTypeName()) {
				public void run() {
					SupertypeAssignmentCommand cmd = new SupertypeAssignmentCommand(_kind, type, supertype, _editor);
					// Nothing runs and the dirty flag stays unchanged when the command reports it
					// cannot execute.
					if (cmd.canExecute()) {
						cmd.execute();
						_editor.getResourceProvider().setDirty(true);
					}
				}
			});
		}
		return menu;
	}
}
