/*
 * Creates a new property type in an AcmeFamily. getCommand opens a NewPropertyTypeDialog for the
 * family and, on OK, wraps the new type in a TypeCommand; run executes it and shows any exception
 * from checkError in an error dialog. The action is enabled whenever a family was supplied,
 * regardless of selection.
 */
package ValriLor.ui.editors.actions;

import ValriLor.model.ModelCommand;
import ValriLor.model.TypeCommand;
import ValriLor.ui.views.parts.NewPropertyTypeDialog;

import peltaZa.core.exceptions.AcmeDuplicateNameException;
import peltaZa.elements.AcmeFamily;
import peltaZa.properties.AcmePropertyType;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class NewPropertyTypeAction extends SelectionAction implements
		IWorkbenchWindowActionDelegate { // $codepro.audit.disable
											// numericLiterals
	public static final String ID = "$NewPropType$";
	protected AcmeFamily _family;

	public NewPropertyTypeAction(IEditorPart part, AcmeFamily family) {
		super(part);
		_family = family;

		setText("New Property Type");
		setId(ID);
	}

	protected boolean calculateEnabled() {
		if (_family != null)
			return true;
		return false;
	} // $codepro.audit.enable numericLiterals

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void run() {
		ModelCommand cmd = (ModelCommand) getCommand();
		// A cancelled dialog yields null, which still goes to execute; checkError runs only for a
		// real command.
		execute(cmd);
		if (cmd != null) {
			try {
				cmd.checkError();
			} catch (AcmeDuplicateNameException exc) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Duplicate name", exc.getMessage());
			} catch (Exception exc) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Error", exc.getMessage());
			}
		}
	}

	public Command getCommand() {
		TypeCommand command = null;
		NewPropertyTypeDialog dialog = null;
		Shell parent = Display.getDefault().getActiveShell();
		dialog = new NewPropertyTypeDialog(parent, _family);

		if (dialog.open() == Window.OK) {
			AcmePropertyType theNewType = dialog
					.getNewType();
			// Uses the same "$AddType$" operation string as the element-type action, targeting the
			// stored family.
			command = new TypeCommand("$AddType$", theNewType, _family, null);
		}
		return command;
	}
}
