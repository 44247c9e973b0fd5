package ValriLor.ui.editors;

import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.model.SupertypeAssignmentCommand;
import ValriLor.ui.editors.actions.SuperTypeAssignmentMenuAction;
import ValriLor.ui.views.providers.AcmeViewLabelProvider;
import ValriLor.util.ASEditorInput;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.EditorPart;

/**
 * The style page of a family: the list of the element types the family declares. A type's super
 * types are assigned and unassigned from its context menu; the design editor saves.
 */
public class AcmeStyleEditor extends EditorPart {

	private final MultiPageAcmeEditor _parent;
	private final ActionRegistry _actions = new ActionRegistry();
	private AcmeFamily _family = null;
	private TableViewer _viewer = null;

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
		_actions.registerAction(new UndoAction(this));
		_actions.registerAction(new RedoAction(this));
	}

	public void createPartControl(Composite parent) {
		_viewer = new TableViewer(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		_viewer.setContentProvider(new ArrayContentProvider());
		_viewer.setLabelProvider(new AcmeViewLabelProvider());
		refresh();
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				manager.add(((SuperTypeAssignmentMenuAction) getAction(SupertypeAssignmentCommand.ASSIGN_TYPE)).buildMenu());
				manager.add(((SuperTypeAssignmentMenuAction) getAction(SupertypeAssignmentCommand.UNASSIGN_TYPE)).buildMenu());
			}
		});
		_viewer.getControl().setMenu(menu.createContextMenu(_viewer.getControl()));
		getSite().setSelectionProvider(_viewer);
	}

	/** Shows the family's element types anew. */
	public void refresh() {
		if (_viewer == null || _viewer.getControl().isDisposed())
			return;
		List types = new ArrayList();
		if (_family != null) {
			AcmeEnumeration e = _family.getTypes();
			while (e.moreItems()) {
				Object type = e.getNextItem();
				if (type instanceof AcmeElementType)
					types.add(type);
			}
		}
		_viewer.setInput(types);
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
		return _viewer == null ? StructuredSelection.EMPTY : _viewer.getSelection();
	}

	/** Selects the type in the list. */
	public void dispatchNewSelection(AcmeElementType type) {
		if (_viewer != null)
			_viewer.setSelection(new StructuredSelection(type), true);
	}

	public void registerKeyBindings() {
		IContextService contexts = (IContextService) getSite().getService(IContextService.class);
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
		if (_viewer != null)
			_viewer.getControl().setFocus();
	}
}
