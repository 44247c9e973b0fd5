package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.policies.ElementEditPolicy;
import ValriLor.ui.editors.diagram.policies.RoleBendpointEditPolicy;
import ValriLor.ui.editors.diagram.policies.RoleEndpointEditPolicy;

import peltaZa.elements.AcmeElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYAnchor;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;

/**
 * The edit part of a role: the line from its connector to where it is attached. The line lives
 * in the system's figure beside the components, connectors and ports, runs between the points its
 * view holds (not between edit parts), and bends at the role's bendpoints.
 */
public class RoleEditPart extends AbstractConnectionEditPart {

	protected IFigure createFigure() {
		RoleView view = new RoleView();
		if (getViewer() != null && getViewer().getControl() instanceof FigureCanvas)
			view.setFigureCanvas((FigureCanvas) getViewer().getControl());
		view.setConnectionRouter(new BendpointConnectionRouter());
		view.setModel((AcmeElement) getModel());
		anchor(view);
		return view;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new RoleEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE, new RoleBendpointEditPolicy());
	}

	/** The figure is a child of the system's figure (added by it), not of the connection layer. */
	protected void activateFigure() {
	}

	protected void deactivateFigure() {
	}

	public DragTracker getDragTracker(Request request) {
		return new RoleTracker(this);
	}

	/** Fixes the line's ends where its view has them now. */
	private static void anchor(RoleView view) {
		if (view.getPoints().size() < 2)
			return;
		view.setSourceAnchor(new XYAnchor(view.getStart().getCopy()));
		view.setTargetAnchor(new XYAnchor(view.getEnd().getCopy()));
	}

	public void refreshVisuals() {
		RoleView view = (RoleView) getFigure();
		anchor(view);
		refreshBendpoints();
		view.repaint();
	}

	/** Routes the line through the bendpoints its view holds. */
	public void refreshBendpoints() {
		RoleView view = (RoleView) getFigure();
		PointList bendpoints = view.getBendpoints();
		List constraint = new ArrayList();
		if (bendpoints != null)
			for (int i = 0; i < bendpoints.size(); i++)
				constraint.add(new AbsoluteBendpoint(bendpoints.getPoint(i)));
		view.setRoutingConstraint(constraint);
	}
}
