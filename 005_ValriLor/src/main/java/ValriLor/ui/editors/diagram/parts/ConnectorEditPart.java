/*
 * Lays out a connector on the system diagram and moves its roles with it. refreshVisuals reads the
 * connector's center and size, keeps them in fields as a top-left corner and size, and then
 * updates the roles and attachments before it sets its own layout constraint. refreshRoles depends
 * on those fields, so it needs refreshVisuals to have set them first. Each role keeps its
 * start-to-end offset and starts at the connector's center. Attached roles are then pulled onto
 * their ports again by the attachment parts.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.core.ASContext;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.ui.editors.diagram.actions.DrillDownAction;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.ConnectorView;
import ValriLor.ui.editors.diagram.figures.ElementFigureFactory;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeRole;

import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

public class ConnectorEditPart extends ElementEditPart
{	
	private AcmeConnector _acmeConnector = null;
	private Dimension _size = null;
	/**
	 * Holds the top-left corner once refreshVisuals has translated it; refreshRoles adds half the
	 * size to get back to the center.
	 */
	private Point _location = null;
	/**
	 * The system figure that holds the last role figure processed.
	 */
	private SystemView _sv = null;
	
	protected IFigure createFigure()
	{
		if (getModel() == null)
			return null;
		
		AcmeVisElement f = (AcmeVisElement)ElementFigureFactory.createConnectorView();
		f.setModel((AcmeElement)getModel()); 
		f.setEditPart(this);
		return f;
	}
	
	protected void refreshVisuals()
	{
		if (getModel() != null)
		{	
			_location = SystemView.getLocation((AcmeConnector)getModel(), true);
			ConnectorView connectorView = (ConnectorView)getFigure();
			_size = Helper.getSize((AcmeConnector)getModel());
			if (_size == null)
				_size = connectorView.getVisualization().getSize();
			SystemEditPart se = (SystemEditPart)getRoot().getViewer().getEditPartRegistry().get(((AcmeConnector)getModel()).getParent());
			

			// If the size or the location is missing, roles, attachments and the layout constraint
			// are left unchanged, but the inherited refresh and the repaint still run.
			if (_size != null && _location != null)
			{
				// The point is changed in place from center to top-left: center (200, 150) with
				// size 40x20 becomes (180, 140).
				_location.translate(-_size.width/2,-_size.height/2);

				Rectangle r = new Rectangle(_location, _size);

				_acmeConnector = (AcmeConnector)getModel();
				
				refreshRoles();
				refreshAttachments();
				
				((GraphicalEditPart)getParent()).setLayoutConstraint(this, ((GraphicalEditPart)this).getFigure(), r);
			}
			
			
			
			super.refreshVisuals();
			se.getFigure().repaint();
		}
	}
	
	/**
	 * Each role's start is placed at the connector's center and its end keeps the same offset from
	 * the start as before. This uses _location and _size, which refreshVisuals sets.
	 */
	public void refreshRoles()
	{
		if (_acmeConnector == null)
			_acmeConnector = (AcmeConnector)getModel();
		Vector roles = Helper.getChildren(_acmeConnector);
		for (int i = 0; i < roles.size(); i++)
		{
			AcmeRole role = (AcmeRole)roles.elementAt(i);
			RoleEditPart roleEditPart = (RoleEditPart)getRoot().getViewer().getEditPartRegistry().get(role);
			if (roleEditPart == null)
				continue;				
			RoleView roleView = (RoleView)roleEditPart.getFigure();				
			_sv = (SystemView)roleView.getParent();
			// A role figure without a parent ends the loop, so the remaining roles are skipped as
			// well.
			if (_sv == null)
				return;
			// Start (100, 100) and end (160, 130) give the offset (60, 30). With a new center of
			// (200, 150), the end becomes (260, 180) and the end moves by (100, 50), which is
			// passed to getBendpoints.
			Dimension diff = roleView.getEnd().getDifference(roleView.getStart());
			Point roleEndBeforeMoving = roleView.getEnd().getCopy();
			Point roleStart = new Point(_location.x+_size.width/2, _location.y + _size.height/2);
			Point roleEnd = roleStart.getCopy().translate(diff);
			roleView.setStart(roleStart);
			PointList bendPoints = _sv.getBendpoints(role, roleStart, roleEnd, roleEnd.getDifference(roleEndBeforeMoving));
			// Roles flagged as moving, for example by AttachmentEditPart, keep their bendpoints
			// arranged; all other roles get a fresh layout.
			if (roleView._isBendpointMoving || roleView._isMoving)
				bendPoints = _sv.arrangeBendpoints(role, bendPoints, roleStart, roleEnd);
			else
				bendPoints = _sv.layoutBendpoints(role, bendPoints, roleStart, roleEnd);
			SystemView.cleanBendpoints(bendPoints, roleStart, roleEnd);
			roleView.setBendpoints(bendPoints);
			roleEditPart.refreshBendpoints();
			// The end is set last, after the bendpoints and the role part have been refreshed.
			roleView.setEnd(roleEnd);
		}		
	}
	
	/**
	 * Runs after refreshRoles, so each attachment part can pull its role's end from the computed
	 * position back onto the port's center.
	 */
	private void refreshAttachments()
	{
		Vector roles = Helper.getChildren(_acmeConnector);
		for (int i = 0; i < roles.size(); i++)
		{
			AcmeRole role = (AcmeRole)roles.elementAt(i);
			AcmeAttachment attachment = Helper.findAttachment(role);
			if (attachment != null)
			{
				AttachmentEditPart attachmentEditPart = (AttachmentEditPart)getRoot().getViewer().getEditPartRegistry().get(attachment);
				if (attachmentEditPart != null)
				{
					attachmentEditPart.refreshVisuals();
				}
			}
		}
	}
	
	protected List getModelChildren()
	{
		return new Vector();
	}
	
	public void performRequest(Request req)
	{
		super.performRequest(req);

		Object reqType = req.getType();
		// Opening a connector (REQ_OPEN) drills down into it, as components do.
		if (reqType.equals(RequestConstants.REQ_OPEN)) {
			
			MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
			
			DrillDownAction action = new DrillDownAction(mp);
			action.setEditPart(this);
			
			action.run();
		}

	}

}
