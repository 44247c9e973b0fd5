/*
 * Lets the user pick one of the types available to the first selected element and opens a viewer
 * for that type. selectionChanged must run first, because it stores the type list and the element
 * used as scope. It also enables the action only when the list is not empty. run sorts the list
 * and shows it in a list dialog, then opens an element type inspector or a read-only property type
 * dialog.
 */
package ValriLor.core.actions;

import ValriLor.ui.views.parts.ElementTypeInspector;
import ValriLor.ui.views.parts.NewPropertyTypeDialog;
import ValriLor.ui.views.providers.AcmeTypeLabelProvider;
import ValriLor.ui.views.providers.ListContentProvider;
import ValriLor.util.Helper;

import peltaZa.AcmeType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.properties.AcmePropertyType;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.dialogs.ListDialog;

public class InspectTypeAction implements IWorkbenchWindowActionDelegate {

	private List _types;

	private AcmeElement _scope;

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		Shell shell = Display.getCurrent().getActiveShell();
		ListDialog list = new ListDialog(shell);
		list.setTitle("Select type to inspect");
		// Sorts _types in place by type name without regard to case, so "beta" and "Alpha" come
		// out as Alpha, then beta.
		Collections.sort(_types, new Comparator() {
			public int compare(Object o1, Object o2) {
				AcmeType e1 = (AcmeType) o1;
				AcmeType e2 = (AcmeType) o2;
				return String.CASE_INSENSITIVE_ORDER.compare(e1.getTypeName(),e2.getTypeName());
			}
		});
		list.setContentProvider(new ListContentProvider());
		list.setLabelProvider(new AcmeTypeLabelProvider());
		list.setInput(_types);
		// Only the first selected entry is used, and a type that is neither an element type nor a
		// property type opens nothing.
		if (list.open() == Window.OK && list.getResult().length > 0) {
			AcmeType type = (AcmeType) list.getResult()[0];
			if(type instanceof AcmeElementType) {
				ElementTypeInspector inspector = new ElementTypeInspector(shell, (AcmeElementType)type);
				inspector.open();
			} else if(type instanceof AcmePropertyType) {
				// The selected element is passed in as the scope, and setEditable(false) makes the
				// dialog show the type without letting it change.
				NewPropertyTypeDialog inspector = new NewPropertyTypeDialog(shell, _scope, (AcmePropertyType)type);
				inspector.setEditable(false);
				inspector.open();
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		action.setEnabled(false);
		AcmeElement[] elements = Helper.getAcmeElementsFromSelection(selection);
		if(elements != null && elements.length > 0) {
			_types = Helper.convertAcmeEnumerationToList(elements[0].getAvailableTypes());
			_scope = elements[0];
			if(_types.size() > 0) {
				action.setEnabled(true);
			}
		} else {
			// Both fields are cleared on an empty selection, and the action stays disabled.
			_types = null;
			_scope = null;
		}
	}
}
