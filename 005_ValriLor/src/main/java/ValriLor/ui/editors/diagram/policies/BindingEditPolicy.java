package ValriLor.ui.editors.diagram.policies;

import java.util.List;
import java.util.Vector;

import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.handles.ConnectionEndHandle;
import org.eclipse.gef.handles.ConnectionStartHandle;

/**
 * This class is used to provide the selection handles for
 * an AcmeBinding edit part.
 */
public class BindingEditPolicy extends ConnectionEndpointEditPolicy {

	protected List createSelectionHandles() {
		List list = new Vector();
		// The handles are attached to the host connection part itself.
		ConnectionEditPart bep = (ConnectionEditPart) getHost();
		list.add(new ConnectionEndHandle(bep));
		list.add(new ConnectionStartHandle(bep));
		return list;
	}
	
	public Command getCommand(Request request) {
		return super.getCommand(request);
	}
	
	protected void showConnectionMoveFeedback(org.eclipse.gef.requests.ReconnectRequest request) {
		super.showConnectionMoveFeedback(request);
	}
}
