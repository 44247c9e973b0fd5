/*
 * Lays out a component box and its ports on the system diagram. refreshVisuals takes the
 * component's center from the parent SystemView, or from the static lookup when the figure has no
 * parent. It picks a size, may grow the box until the ports fit, and converts the center to a
 * top-left corner. It then sets layout constraints for the box and for each port figure, and moves
 * each port figure into the same parent. Finally the owning SystemEditPart refreshes attachments
 * and repaints. Opening the part runs a DrillDownAction on the active editor.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.core.ASContext;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.ui.editors.diagram.actions.DrillDownAction;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.ComponentView;
import ValriLor.ui.editors.diagram.figures.ElementFigureFactory;
import ValriLor.ui.editors.diagram.figures.PortView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.styles.ComponentVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;

import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.parts.Thumbnail;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

public class ComponentEditPart extends ElementEditPart
{		
	private Thumbnail _tn;
		
	protected IFigure createFigure()
	{
		if (getModel() == null)
			return null;
		
		// The figure keeps both the model and this edit part so it can refer back to them.
		AcmeVisElement f = (AcmeVisElement)ElementFigureFactory.createComponentView();
		f.setModel((AcmeElement)getModel()); 
		f.setEditPart(this); 
		return f;
	}
	
	protected List getModelChildren()
	{
		return new Vector();
	}
	
	protected void refreshVisuals()
	{
		if (getModel() == null)
			return;

		setModel(getModel());
		
		ComponentView componentView = (ComponentView)getFigure();
		
		SystemView systemView = (SystemView)componentView.getParent();
		Point location = null;
		if (systemView != null) 
			location = systemView.getElementLocation((AcmeComponent)getModel());		
		else
			location = SystemView.getLocation((AcmeComponent)getModel(), false);
		// Without a known center the component and its ports are not laid out at all.
		if (location == null)
			return;
		Dimension preSize = componentView.getSize();
		AcmeComponent acmeComponent = (AcmeComponent)getModel();
		// A size stored on the model takes precedence; otherwise the visualization's default size
		// is used.
		Dimension size = Helper.getSize(acmeComponent);
		if (size == null)
			size = componentView.getVisualization().getSize();
		
		ComponentVisualization cv = null;
		
		Object vis = getVis();
		if (vis instanceof ComponentVisualization)
			cv = (ComponentVisualization)vis;
		
		// The normalized positions are offsets from the component's center and match ports by
		// index, which is how the placement loop below reads them.
		Vector ports = Helper.getChildrenByOrder(acmeComponent);
		Vector portPositions = SystemView.normalizePortPositions(ports, acmeComponent);
			
		// A port offset whose double is larger than the width or height lies outside the box. For
		// example, width 60 and offset x = 40 gives 80 > 60, so the width grows to 70. Each grown
		// size is stored on the model and the offsets are recomputed from it, because they depend
		// on the size. The inner loop stops early once both directions need to grow.
		if (cv != null && cv.resizeToFitPorts())
		{
			boolean growWider = false;
			boolean growHigher = false;
			Point pos;
			// grow the component in steps until every port fits inside it
			do
			{
				growWider = growHigher = false;
				for (int i = 0; i < portPositions.size() && (!growWider || !growHigher); i++)
				{
					pos = (Point)portPositions.get(i);
					if (!growWider && Math.abs(pos.x * 2) > size.width)
						growWider = true;
					if (!growHigher && Math.abs(pos.y * 2) > size.height)
						growHigher = true;
				}
				if (growWider || growHigher)
				{
					if (growWider)
						size.width += 10;
					if (growHigher)
						size.height += 10;
					Helper.setSize(acmeComponent, size);
					portPositions = SystemView.normalizePortPositions(ports, acmeComponent);
				}
			} while (growWider || growHigher);
		}
		// The center becomes the top-left corner: center (100, 100) with size 60x40 gives (70,
		// 80).
		location.x -= size.width/2;
		location.y -= size.height/2;
		SystemEditPart se = (SystemEditPart)getRoot().getViewer().getEditPartRegistry().get(((AcmeComponent)getModel()).getParent());
				
		Rectangle r = new Rectangle(location, size);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, ((GraphicalEditPart)this).getFigure(), r);
				
		for (int i = 0; i < ports.size(); i++)
		{
			Object obj = ports.elementAt(i);
			if (obj instanceof AcmePort)
			{
				AcmePort port = (AcmePort)obj;
				PortEditPart portEditPart = (PortEditPart)getRoot().getViewer().getEditPartRegistry().get(port);
				if (portEditPart != null)
				{
					PortView portView = (PortView)portEditPart.getFigure();
					// Port figures are placed in the same parent as the component, so the
					// coordinates below refer to the same system figure.
					if (portView.getParent() != getFigure().getParent())
					{
						portView.setParent(getFigure().getParent());
					}
					
					Point portLocation = (Point)portPositions.get(i);
			
					portView.setModel(port);
					Dimension portSize = Helper.getSize(port);
					if (portSize == null)
						portSize = VisualStyleRegistry.getVisualization(port).getSize();
					// The center-relative offset is stored before the same point is turned into an
					// absolute top-left position.
					portView.setRelativeLocation(portLocation);
					
					// Top-left (70, 80), size 60x40, offset (30, 0) and a 10x10 port give (125,
					// 95), which centers the port at (130, 100) on the box's right edge.
					portLocation.x += location.x+size.width/2-portSize.width/2;
					portLocation.y += location.y+size.height/2-portSize.height/2;					
					portView.setLocation(portLocation);			
					
					r = portView.getBounds();
					((GraphicalEditPart)getParent()).setLayoutConstraint(portEditPart, portView, r);
				}
			}
		}
		
		super.refreshVisuals();
		// The ports may have moved, so the system part refreshes the attachments that hang on
		// them.
		se.refreshAttachments();
		se.getFigure().repaint();
	}
	
	public void performRequest(Request req)
	{
		super.performRequest(req);

		Object reqType = req.getType();
		// Opening a component (REQ_OPEN) drills down into it.
		if (RequestConstants.REQ_OPEN.equals(reqType)) {
			
			MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
			
			DrillDownAction action = new DrillDownAction(mp);
			action.setEditPart(this);
			
			action.run();
		}
	}
	
}
