package ValriLor.ui.editors.diagram.actions;

import ValriLor.model.ModelCommand;
import ValriLor.model.WrapRepresentationCommand;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.representations.AcmeBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * This <code>WrapRepresentationAction</code> class handles component 'pull up' and 'push down' operations on representations. 
 *
 */
public class WrapRepresentationAction extends SelectionAction implements
		IWorkbenchWindowActionDelegate {
	
	protected List _selection;
	public static final String WRAPREP_ID = "$WrapRep$";
	public static final String UNWRAPREP_ID = "$UnWrapRep$";
	private AcmeDesign _parentDesign;
	
	/**
	 * This method executes a command given the AcmeDesign on which the command is to be executed
	 */
	public void run() {
		// getCommand() is evaluated before its argument, so _parentDesign is already set from the
		// current selection when execute() reads it.
		getCommand().execute(_parentDesign);
	}
	
	/**
	 * Builds a command that wraps the currently selected elements, leaving out
	 * roles, ports and bindings.
	 */
	public ModelCommand getCommand() { // create the command and return it
		WrapRepresentationCommand command = new WrapRepresentationCommand(getText());
		Iterator iterator = _selection.iterator();
		while (iterator.hasNext()) {
			AcmeElement element = (AcmeElement) iterator.next();
			// Overwritten for each element, so the design of the last selected element wins. All
			// selected elements are taken to share one design.
			_parentDesign = element.getParentDesign();
			if (element instanceof AcmeRole
					|| element instanceof AcmePort
					|| element instanceof AcmeBinding)
				iterator.remove();
		}
		// The list can be empty if only roles, ports or bindings were selected.
		command.setTargetElements(_selection);
		return command;
	}

	/**
	 * Creates a new <code>WrapRepresentationAction</code> instance.
	 *
	 * @param epart an <code>IEditorPart</code> value
	 * @param id a <code>String</code> value
	 */
	public WrapRepresentationAction(IEditorPart epart, String id) {
		super(epart);
		setId(id);
		// Only the two known ids set a label. Any other id leaves the text unset, and getText()
		// becomes the command's label.
		if (id.equals(WRAPREP_ID))
			setText("Encapsulate as component");
		else if (id.equals(UNWRAPREP_ID))
			setText("Pull representation up");
		
	}
	
	/**
	 * The action is enabled when the current selection contains at least one Acme element.
	 */
	@Override
	protected boolean calculateEnabled(){
		boolean isEnabled = true;
		// On an empty selection this returns before _selection is rebuilt, so the previous list
		// remains.
		if (getSelectedObjects().isEmpty()) return false;
		// A new list is built on each recalculation, so removals in getCommand do not carry over
		// to later selections.
		_selection = new ArrayList();
		AcmeElement[] selectedElements = Helper.getAcmeElementsFromSelection(getSelection());
		_selection.addAll(Arrays.asList(selectedElements));
		if (_selection.isEmpty()) 
			isEnabled = false;
		
		return isEnabled;
	}

	public void init(IWorkbenchWindow window) {
		
	}

	public void run(IAction action) {
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}
	
}
