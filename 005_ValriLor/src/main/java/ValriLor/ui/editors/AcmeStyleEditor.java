package ValriLor.ui.editors;

import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.model.SupertypeAssignmentCommand;
import ValriLor.ui.editors.actions.NewElementTypeAction;
import ValriLor.ui.editors.actions.NewPropertyTypeAction;
import ValriLor.ui.editors.actions.SuperTypeAssignmentMenuAction;
import ValriLor.ui.editors.style.parts.ElementTypeList;
import ValriLor.ui.editors.style.parts.StyleList;
import ValriLor.util.ASEditorInput;

import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.EditorPart;

/**
 * The style page of a family: the lists of the element types the family declares, one for each
 * kind (component, connector, port, role), where a type's visualization, palette visibility and
 * description are edited, types are made and deleted and their super types are assigned. The
 * type selected last is the page's selection; the design editor saves.
 */
public class AcmeStyleEditor extends EditorPart {

	private static final String[] CATEGORIES = { "Component", "Connector", "Port", "Role" };
	private static final String[] NEW_TYPE_ACTIONS = { NewElementTypeAction.NEW_COMPONENT_TYPE,
			NewElementTypeAction.NEW_CONNECTOR_TYPE, NewElementTypeAction.NEW_PORT_TYPE, NewElementTypeAction.NEW_ROLE_TYPE };

	private final MultiPageAcmeEditor _parent;
	private final ActionRegistry _actions = new ActionRegistry();
	private final List _lists = new ArrayList();
	private AcmeFamily _family = null;
	private ISelection _selection = StructuredSelection.EMPTY;
	private boolean _editable = true;

	public AcmeStyleEditor(MultiPageAcmeEditor parent) {
		_parent = parent;
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		if (input instanceof ASEditorInput && ((ASEditorInput) input).getElement() instanceof AcmeFamily)
			_family = (AcmeFamily) ((ASEditorInput) input).getElement();
		_actions.registerAction(new SuperTypeAssignmentMenuAction(this, SupertypeAssignmentCommand.ASSIGN_TYPE));
		_actions.registerAction(new SuperTypeAssignmentMenuAction(this, SupertypeAssignmentCommand.UNASSIGN_TYPE));
		for (int i = 0; i < NEW_TYPE_ACTIONS.length; i++)
			_actions.registerAction(new NewElementTypeAction(this, NEW_TYPE_ACTIONS[i], _family));
		_actions.registerAction(new NewPropertyTypeAction(this, _family));
		_actions.registerAction(new UndoAction(this));
		_actions.registerAction(new RedoAction(this));
	}

	public void createPartControl(Composite parent) {
		Composite page = new Composite(parent, SWT.NONE);
		page.setLayout(new GridLayout(1, false));
		for (int i = 0; i < CATEGORIES.length; i++) {
			new Label(page, SWT.NONE).setText(CATEGORIES[i] + " Types");
			ElementTypeList list = new ElementTypeList(page, SWT.NONE, CATEGORIES[i], this);
			list.setLayoutData(new GridData(GridData.FILL_BOTH));
			list.setEditable(_editable);
			list.setInput(_family);
			_lists.add(list);
		}
	}


	/** Leaves the type selected in the list only, in all the others none. */
	public void refocusStyleLists(StyleList focused) {
		for (int i = 0; i < _lists.size(); i++)
			if (_lists.get(i) != focused)
				((StyleList) _lists.get(i)).deselectAll();
	}

	/** The design's command stack, which undo and redo work on. */
	public Object getAdapter(Class adapter) {
		if (adapter == org.eclipse.gef.commands.CommandStack.class && _family != null && _family.getParentDesign() != null)
			return ValriLor.util.ValriLorChangeManager.globalChangeManager.getCommandStack(_family.getParentDesign());
		return super.getAdapter(adapter);
	}

	public IAction getAction(String id) {
		return _actions.getAction(id);
	}

	public AcmeFamily getFamily() {
		return _family;
	}

	public ASResourceProvider getResourceProvider() {
		return _parent.getResourceProvider();
	}

	public ISelection getSelection() {
		return _selection;
	}

	/** Makes the type the page's selection and tells the design editor's listeners of it. */
	public void dispatchNewSelection(AcmeElementType type) {
		_selection = new StructuredSelection(type);
		_parent.selectionChanged(new SelectionChangedEvent(_parent.getSite().getSelectionProvider(), _selection));
	}

	/** A family of another design is shown read-only. */
	public void setEditable(boolean editable) {
		_editable = editable;
		for (int i = 0; i < _lists.size(); i++)
			((StyleList) _lists.get(i)).setEditable(editable);
	}

	public boolean isEditable() {
		return _editable;
	}

	public void registerKeyBindings() {
		IContextService contexts = getSite().getService(IContextService.class);
		if (contexts != null)
			contexts.activateContext("org.eclipse.ui.contexts.window");
	}

	public void doSave(IProgressMonitor monitor) {
		_parent.doSave(monitor);
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public void setFocus() {
		if (!_lists.isEmpty())
			((StyleList) _lists.get(0)).setFocus();
	}
}
