/*
 * Shows an attachment by moving the end of a connector's role onto the center of a component's
 * port, since the part draws nothing of its own. refreshVisuals finds both edit parts in the
 * viewer's registry, sets the role end, records that point for the role through SystemView and
 * refreshes the role. If the port's visualization asks for it, the port is then rotated to face
 * along the role's last segment. If either edit part or figure is missing, the refresh stops
 * without changing anything.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.figures.PortView;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.PortVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;

import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.AccessibleEditPart;
import org.eclipse.swt.accessibility.AccessibleEvent;

public class AttachmentEditPart extends ElementEditPart
{
	/**
	 * Accessibility tools get the attachment's qualified name as this part's name.
	 */
	protected AccessibleEditPart createAccessible()
	{
		return new AccessibleGraphicalEditPart() {
			public void getName(AccessibleEvent e) {
				e.result = ((AcmeAttachment)getModel()).getQualifiedName();				
			}
		};
	}
	
	/**
	 * Activation does nothing here beyond the null check.
	 */
	public void activate()
	{
		if (getModel() == null)
			return;
	}

	/**
	 * An empty Figure is enough, because the visible result is the role end that refreshVisuals
	 * positions.
	 */
	protected IFigure createFigure()
	{
		return new Figure();
	}
	
	protected void refreshVisuals()
	{
		if (getModel() == null)
			return;
		AcmeAttachment attachment = (AcmeAttachment)getModel();
		AcmePort port = attachment.getPort();
		AcmeRole role = attachment.getRole();
		RoleEditPart roleEditPart = (RoleEditPart)getRoot().getViewer().getEditPartRegistry().get(role);
		if (roleEditPart == null)
			return;
		RoleView roleView = (RoleView)roleEditPart.getFigure();
		if (roleView == null)
			return;
		
		PortEditPart portEditPart = (PortEditPart)getRoot().getViewer().getEditPartRegistry().get(port);
		if (portEditPart == null)
			return;
		PortView portView = (PortView)portEditPart.getFigure();
		if (portView == null)
			return;
		Rectangle portBounds = portView.getBounds();
		Point endPoint = portBounds.getCenter();
		// Setting this flag makes ConnectorEditPart.refreshRoles arrange this role's bendpoints
		// instead of laying them out again.
		roleView._isMoving = true;
		roleView.setEnd(endPoint);
		SystemView.setLocation(role, endPoint);
		roleEditPart.refreshVisuals();
		ElementVisualization vis = VisualStyleRegistry.getVisualization(port);
		if (vis instanceof PortVisualization)
		{
			boolean alignPortWithAttachedRole = ((PortVisualization)vis).alignPort();
			int orientation = ((PortVisualization)vis).getOrientation();
			if (alignPortWithAttachedRole)
			{
				// The angle of the segment from the last bendpoint to the end comes from
				// atan2(height, width): a difference of (0, 10) gives PI/2. Orientation 1 adds PI
				// so the port faces the opposite way.
				Dimension diff = roleView.getEnd().getDifference(roleView.getLastBendpoint());
				double angle = Math.atan2(diff.height, diff.width);
				if (orientation == 1)
					angle += Math.PI;
				portView.setRotation(angle);
			}
		}
	}
	
	protected List getModelChildren()
	{
		return new Vector();
	}

}
