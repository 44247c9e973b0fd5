/*
 * Common base for diagram node edit parts. It installs the component and node edit policies and
 * makes activate and deactivate do nothing when the part is already in that state. Every
 * connection anchor is null. refreshVisuals gives each non-system element a tooltip with its
 * qualified name. getVis reads the style from an AcmeVisElement figure, and getCanvasOffset
 * reports the viewport's scroll position.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.policies.ElementEditPolicy;
import ValriLor.ui.editors.diagram.policies.ElementNodeEditPolicy;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public abstract class ElementEditPart extends AbstractGraphicalEditPart implements NodeEditPart
{		
	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy());
		// The string is the policy's role key, and other code can only find this policy by that
		// exact text.
		installEditPolicy("GraphicalNodeEditPolciy", new ElementNodeEditPolicy());
	}
	
	public void activate()
	{
		if (isActive())
			return;
		super.activate();
	}
	
	public void deactivate()
	{
		if (!isActive())
			return;
		super.deactivate();
	}
	
	/**
	 * All four anchor methods return null, so no anchor is ever offered.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection)
	{
		return null;
	}
	
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection)
	{
		return null;
	}
	
	public ConnectionAnchor getSourceConnectionAnchor(Request request)
	{
		return null;
	}
	
	public ConnectionAnchor getTargetConnectionAnchor(Request request)
	{
		return null;
	}
	
	protected void configureToolTip() {
		Label tt = new Label();
		// This runs only after refreshVisuals has confirmed that the model is an AcmeElement. For
		// binding points, the text is then replaced with the outer element's name.
		tt.setText(((AcmeElement)getModel()).getQualifiedName());
		if (getModel() instanceof SystemEditPart.BindingPoint)
			tt.setText(((SystemEditPart.BindingPoint)getModel())._outer.getQualifiedName());
		getFigure().setToolTip(tt);
	}
		
	protected void refreshVisuals()
	{
		if (!(getModel() instanceof AcmeElement))
			return;
			
		AcmeElement elem = (AcmeElement)getModel();			
		// Systems get no tooltip.
		if (!(elem instanceof AcmeSystem))
			configureToolTip();
		
		super.refreshVisuals();
	}
	
	public ElementVisualization getVis()
	{
		if (getFigure() instanceof AcmeVisElement)
			return ((AcmeVisElement)getFigure()).getVisualization();
		else
			return null;
	}
	
	public Point getCanvasOffset()
	{
		int offsetY = 0;
		int offsetX = 0;
		// The viewer control must be a FigureCanvas. The top-left of the client area is the
		// current scroll offset.
		FigureCanvas fc = (FigureCanvas)getViewer().getControl();
		Rectangle r = fc.getViewport().getClientArea();
		offsetY = r.y;
		offsetX = r.x;
		return new Point((offsetX), (offsetY));
	}
	

}
