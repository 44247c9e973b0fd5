package ValriLor.ui.editors.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.util.IMenuBuilder;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * The context menu of the diagram: undo and redo, the editor's element actions, copy, paste and
 * delete, each shown when it is enabled for the selection; an action that builds a menu (the type
 * and family assignments) is shown as the submenu it builds.
 */
public class EditorContextMenuProvider extends ContextMenuProvider {

	private static final String[] EDIT = { ActionFactory.UNDO.getId(), ActionFactory.REDO.getId() };
	private static final String[] ELEMENTS = { "New Component", "New Connector", "New Port", "New Role", "New binding",
			"$EDITNAME$", "$AssignType$", "$UnAssignType$", "$AssignFamily$", "$UnAssignFamily$", "$OITH$",
			"$NavUpRep$", "$OPENFAM$", "$WrapRep$", "$HideSelection$", "$ResetSystemLayout$", "$ResetPortAlignment$",
			"$AdjustPortAlignment$", "$ResetRoleRoute$", "edvisln" };
	private static final String[] CLIPBOARD = { ActionFactory.COPY.getId(), ActionFactory.PASTE.getId(),
			ActionFactory.DELETE.getId() };

	private final ActionRegistry _registry;
	private DiagramEditor _editor;

	public EditorContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		_registry = registry;
	}

	public void setEditorPart(DiagramEditor editor) {
		_editor = editor;
	}

	public void buildContextMenu(IMenuManager menu) {
		GEFActionConstants.addStandardActionGroups(menu);
		add(menu, GEFActionConstants.GROUP_UNDO, EDIT);
		add(menu, GEFActionConstants.GROUP_REST, ELEMENTS);
		add(menu, GEFActionConstants.GROUP_EDIT, CLIPBOARD);
	}

	private void add(IMenuManager menu, String group, String[] ids) {
		for (int i = 0; i < ids.length; i++) {
			IAction action = _registry.getAction(ids[i]);
			if (action instanceof IMenuBuilder && action.isEnabled())
				menu.appendToGroup(group, ((IMenuBuilder) action).buildMenu());
			else if (action != null && action.isEnabled())
				menu.appendToGroup(group, action);
		}
	}
}
