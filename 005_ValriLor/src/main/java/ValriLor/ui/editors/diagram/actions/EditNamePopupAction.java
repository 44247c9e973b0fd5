package ValriLor.ui.editors.diagram.actions;

import ValriLor.model.ModelCommand;
import ValriLor.model.SetElementNameCommand;
import ValriLor.ui.editors.diagram.parts.ElementEditPart;
import ValriLor.ui.views.parts.EditNameDialog;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeElement;

import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Renames the single selected diagram element through a name dialog. The dialog can be started
 * with a character supplied beforehand through setInitialChar. The requested name is first made
 * unique within the element's parent and then applied by a SetElementNameCommand.
 */
public class EditNamePopupAction extends SelectionAction {

    /**
     * The ID of this action.
     */
    public static final String ID = "$EDITNAME$";
    /**
     * Stays the char default of zero unless setInitialChar is called before run.
     */
    private char initialChar;

    public void setInitialChar(char initialChar) {
        this.initialChar = initialChar;
    }

    /**
     * Creates an edit name action on the specified part.
     * 
     * @param editor
     *            part on which to add the action
     */
    public EditNamePopupAction(IEditorPart editor) {
        super(editor);
        setText("Edit Name...");
    }
    
    public EditNamePopupAction(IWorkbenchPart part) {
        super(part);
        setText("Edit Name...");
    }

    /**
     * Enables only if exactly one object is selected.
     */
    protected boolean calculateEnabled() {
        // Only the count is checked here, so a single selection that is not an ElementEditPart
        // still enables the action, but run then does nothing.
        if (this.getSelectedObjects().size() == 1) return true;
        else return false;
    }

    /**
     * Method declared on IAction.
     */
    public void run() {
        List selection = this.getSelectedObjects();
        
        if (selection.size() == 1 && selection.get(0) instanceof ElementEditPart) {
            EditNameDialog end = new EditNameDialog(Display.getCurrent().getActiveShell());
            
            end.setStartCharacter(initialChar);
            
            if (end.open() == Window.OK) {
                AcmeElement el = (AcmeElement) ((ElementEditPart) selection.get(0)).getModel();
                
                // The typed name is passed through Helper.getUniqueName with the element's parent
                // before use, so the name actually applied can differ from what was typed.
                String newName = Helper.getUniqueName(el.getParent(), end.getNewName());
                
                // the acme model is changed in the new command
                ModelCommand cmd = new SetElementNameCommand("Change name",
                                                                         newName, el.getName(), el);
                // The command runs directly against the element's design instead of through a
                // command stack.
                cmd.execute(el.getParentDesign());
                try {
                    // Errors are reported after execution by checkError throwing. The message is
                    // then shown to the user, and nothing is rethrown.
                    cmd.checkError();
                } catch (Exception e) {
                    MessageDialog.openError(Display.getDefault().getActiveShell(), "Naming error", e
                            .getMessage());
                }
            }
        }
    }
}
