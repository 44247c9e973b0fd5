/*
 * Selection policy that picks selection handles by model type and keeps ports from moving on their
 * own while a component is also selected. Elements and binding points get
 * ConstrainedResizeHandleKit resize handles, and bindings get connection start and end handles.
 */
package ValriLor.ui.editors.diagram.policies;

import ValriLor.ui.editors.diagram.parts.ComponentEditPart;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.handles.ConnectionEndHandle;
import org.eclipse.gef.handles.ConnectionStartHandle;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class ElementSelectionEditPolicy extends ResizableEditPolicy {

	/**
	 * Bindings, element types and systems in the AcmeElement branch return an empty list, so they
	 * show no handles.
	 */
	protected List createSelectionHandles() {
		List ret = new ArrayList();
		Object obj = getHost().getModel();
		if (obj instanceof AcmeElement) {
			AcmeElement model = (AcmeElement)obj;
			if (model instanceof AcmeBinding || model instanceof AcmeElementType || model instanceof AcmeSystem)
				return ret;
			ConstrainedResizeHandleKit.addHandles(((GraphicalEditPart)getHost()), ret);
		} else if (obj instanceof SystemEditPart.BindingPoint) {
			ConstrainedResizeHandleKit.addHandles(((GraphicalEditPart)getHost()), ret);			
		} else if (obj instanceof SystemEditPart.Binding) {
			// The host is cast to ConnectionEditPart, so a Binding model must sit on a connection
			// part.
			ConnectionStartHandle handle = new ConnectionStartHandle((ConnectionEditPart)getHost());
			ConnectionEndHandle handle1 = new ConnectionEndHandle((ConnectionEditPart)getHost());
			
			ret.add(handle);
			ret.add(handle1);
		} else if (obj instanceof AcmeSystem) {
			ConstrainedResizeHandleKit.addHandles(((GraphicalEditPart)getHost()), ret);				
		}
		return ret;
	}
	
	public void eraseSourceFeedback(Request request) {
		super.eraseSourceFeedback(request);
	}
	
	/**
	 * The empty body means this policy shows no target feedback.
	 */
	public void showTargetFeedback(Request request) {
	}
	
	
	protected void setSelectedState(int type) {
		super.setSelectedState(type);
	}
	
	protected Command getResizeCommand(ChangeBoundsRequest request) {
		return super.getResizeCommand(request);
	}
	
	/**
	 * Scans the whole viewer selection for any ComponentEditPart; if one is found, a port host
	 * returns a null command.
	 */
	protected Command getMoveCommand(ChangeBoundsRequest request) {
		List selectedEditParts = getHost().getRoot().getViewer().getSelectedEditParts();
		Iterator iter = selectedEditParts.iterator();
		boolean compSelected = false;
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof ComponentEditPart) {
				compSelected = true;
				break;
			}
		}
		Object obj = getHost().getModel();
		// ports move along with a selected component
		if (obj instanceof AcmePort && compSelected)
			return null;
		return super.getMoveCommand(request);
	}
}
