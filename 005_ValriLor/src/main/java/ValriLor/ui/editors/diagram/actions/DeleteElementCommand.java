/*
 * Ties the model-level delete to the diagram. The edit part passed in is used only to find its
 * parent, and that parent is what gets redrawn after each step. appliesTo tells callers which
 * model types the command accepts.
 */
package ValriLor.ui.editors.diagram.actions;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.representations.AcmeBinding;

import org.eclipse.gef.EditPart;

/*
 * Deletes an element and refreshes the parent edit part afterwards.
 */
public class DeleteElementCommand extends ValriLor.model.DeleteElementCommand {

    private EditPart editPart;

    public DeleteElementCommand(EditPart editPart) {
        super();

        // Stores the parent rather than the given part, because refreshing the container is what
        // shows the element removed or restored.
        this.editPart = editPart.getParent();
    }

    public void execute() {
        super.execute();
        editPart.refresh();
    }

    public void redo() {
        super.redo();
        editPart.refresh();
    }

    public void undo() {
        super.undo();
        editPart.refresh();
    }

    public boolean canUndo() {
        return true;
    }

    public boolean canExecute() {
        return super.canExecute();
    }

    /**
     * Returns true for components, connectors, ports, roles and bindings. Any other object,
     * including null, gives false.
     */
    public static boolean appliesTo(Object model) {
        if (model instanceof AcmeComponent
                || model instanceof AcmeConnector
                || model instanceof AcmePort
                || model instanceof AcmeRole
                || model instanceof AcmeBinding)
            return true;
        return false;
    }
}
