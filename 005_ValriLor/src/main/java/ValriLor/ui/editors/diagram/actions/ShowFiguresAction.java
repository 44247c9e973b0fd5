/*
 * Reveals diagram elements that the editor holds as hidden groups, either directly or by letting
 * the user pick groups from a list dialog. The editor's hidden-group list is the shared state:
 * isEnabled reads it to pick the menu text and enablement, and run removes each group it reveals.
 * Revealing a group makes each member's figure visible, restores its transparency, selects it, and
 * also shows a component's ports or a connector's roles.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.RoleView;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.ListSelectionDialog;

public class ShowFiguresAction extends Action {
	/**
	 * Builds the dialog text for a group as its name, " : ", then comma-separated member names,
	 * e.g. "g1 : a, b". A group named "anonymous" omits the prefix and gives just "a, b". Any
	 * non-group element gets an empty label.
	 */
	public static class GroupLabelProvider extends LabelProvider {
		final ShowFiguresAction owner;
		
		public GroupLabelProvider(ShowFiguresAction action) {owner = action;}

		public String getText(Object element) {
			String label = "";
			if(element instanceof AcmeGroup) {
				AcmeGroup group = (AcmeGroup)element;
				if(!(group.getName().equals("anonymous")))
					label = group.getName() + " : ";
				AcmeEnumeration members = group.getMembers();
				while(members.moreItems()) {
					AcmeElement el = (AcmeElement)members.getNextItem();
					label += el.getName();
					// The check comes after taking the item, so a separator is added only between
					// names and never after the last one.
					if(members.moreItems())
						label += ", ";
				}
				return label;
			}
			return label;
		}
	}
	
	/**
	 * Feeds the dialog from the editor's hidden-group list by returning its contents as an array;
	 * only List input is handled.
	 */
	public class GroupContentProvider implements  
	IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			if(inputElement instanceof List<?>) {
				return ((List)inputElement).toArray();
			}
			return null;
		}
		
		public void dispose() {}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	}
	
	private DiagramEditor _editor;
	
	public static final String ID = "$ShowFigures$";
    
    public ShowFiguresAction(DiagramEditor editor) {
        _editor = editor;
        setId(ID);
        setText("Show hidden elements...");
    }
    
    /**
     * The trailing ellipsis appears only when run will open a dialog, that is, when the number of
     * hidden groups is anything other than exactly one.
     */
    public boolean isEnabled() {
    	if(_editor.getHiddenFigureGroups().size() == 1)
    		setText("Show hidden elements");
    	else
    		setText("Show hidden elements...");
			return !_editor.getHiddenFigureGroups().isEmpty();
    }
    
	public void run() {
		// With a single hidden group no choice is needed, so it is shown at once and the whole
		// list is emptied.
		if(_editor.getHiddenFigureGroups().size() == 1) {
			// Clearing the selection first means that only the newly revealed elements end up
			// selected.
			_editor.getGraphicalViewer().deselectAll();
			showFigures((AcmeGroup)(_editor.getHiddenFigureGroups().get(0)));
			_editor.getHiddenFigureGroups().clear();
		}
		else {
			// The dialog lists the editor's own hidden-group list, so the results are the same
			// objects that the remove call below takes out of it.
			ListSelectionDialog dialog = new ListSelectionDialog(Display.getCurrent().getActiveShell(), _editor.getHiddenFigureGroups(), new GroupContentProvider(), new GroupLabelProvider(this), "Select the group to show:");
			if(dialog.open() == Window.OK) {
				_editor.getGraphicalViewer().deselectAll();
				Object[] results = dialog.getResult();
				for(int i = 0; i < results.length; i++) {
					showFigures( (AcmeGroup)results[i] );
					// Only the groups the user checked leave the list; the rest stay hidden and
					// keep the action enabled. Cancelling changes nothing.
					_editor.getHiddenFigureGroups().remove(results[i]);
				}
			}
			else return;
		}
	}
	
	/**
	 * Displays the elements in a group that is a member of the array of groups that
	 * define this set of groups in a visual representation.
	 */
	private void showFigures(AcmeGroup elementsToShow) {
		AcmeEnumeration elements = elementsToShow.getMembers();
		while (elements.moreItems()) {
			AcmeElement element = (AcmeElement) elements.getNextItem();
			IFigure figure = _editor.getFigure(element);
			showFigure(figure);
			EditPart ep = _editor.getEditPart(element);
			// Members without an edit part still have their figure shown but are not selected.
			if(ep != null)
				_editor.getGraphicalViewer().select(ep);
			// Ports and roles have figures of their own, so each must be made visible explicitly
			// alongside its owning component or connector.
			if(element instanceof AcmeComponent) {
				AcmeComponent comp = (AcmeComponent)element;
				AcmeEnumeration ports = comp.getPorts();
				while(ports.moreItems()) {
					AcmePort port = (AcmePort)ports.getNextItem();
					IFigure portFigure = _editor.getFigure(port);
					showFigure(portFigure);
				}
			} else if(element instanceof AcmeConnector) {
				AcmeConnector conn = (AcmeConnector)element;
				AcmeEnumeration roles = conn.getRoles();
				while(roles.moreItems()) {
					AcmeRole role = (AcmeRole)roles.getNextItem();
					IFigure roleFigure = _editor.getFigure(role);
					showFigure(roleFigure);
				}
			}
		}
	}
	
	/**
	 * A null figure, such as an element the editor has no figure for, is skipped.
	 */
	private void showFigure(IFigure figure) {
		if (figure != null) {
			if(!figure.isVisible()) {
				figure.setVisible(true);
			}
			if (figure instanceof AcmeVisElement) {
				AcmeVisElement ve = (AcmeVisElement) figure;
				// Hidden figures may also be faded, so visibility alone is not enough;
				// transparency is set back to 100 for the two figure types that support it.
				ve.setTransparent(100);
			} else if (figure instanceof RoleView){
				RoleView rv = (RoleView) figure;
				rv.setTransparent(100);
			} else
				figure.setVisible(true);
		}
	}
}
