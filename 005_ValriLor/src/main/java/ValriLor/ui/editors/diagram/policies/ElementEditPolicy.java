package ValriLor.ui.editors.diagram.policies;

import ValriLor.ui.editors.diagram.IElementFactory;
import ValriLor.ui.editors.diagram.actions.DeleteElementCommand;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import peltaZa.elements.AcmeElement;

import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

/**
 * This policy provides special handling for the Delete
 * command.
 *
 * The command for the DeleteRequest is provided by another class
 * which knows about the model objects in the ValriLor model.
 */
public class ElementEditPolicy extends ComponentEditPolicy {

	public Command getCommand(Request request) {
		// Only delete requests are handled here; all others go to the superclass.
		if (RequestConstants.REQ_DELETE.equals(request.getType())) {
		    EditPart part=((AbstractEditPolicy) this).getHost();
			Object model = part.getModel();
			if (DeleteElementCommand.appliesTo(model)) {
				DeleteElementCommand deleteCmd = new DeleteElementCommand(
						getHost());
				// This is the same object as model.
				deleteCmd.setChild((AcmeElement) ((AbstractEditPolicy) this).getHost().getModel());
				return deleteCmd;
			}
			else {
				// Bindings are deleted through their underlying AcmeBinding.
				if (model instanceof SystemEditPart.Binding) {
					DeleteElementCommand deleteCmd = new DeleteElementCommand(
							part);
					SystemEditPart.Binding binding = (SystemEditPart.Binding) model;
					deleteCmd.setChild(binding._binding);
					return deleteCmd;
				} else { // Assuming this is a decorator
					// The first factory that returns a non-null command wins. The result is null
					// when no factory handles the model. SystemEditPart.factories must already
					// have been created.
					Iterator i = SystemEditPart.factories.iterator();
					Command cmd = null;
					while (i.hasNext()) {
						IElementFactory factory = (IElementFactory) i.next();
						if ((cmd = factory.getDeleteCommand(model)) != null)
							break;
					}
					return cmd;
				}
			}
		}
		return super.getCommand(request);
	}

}
