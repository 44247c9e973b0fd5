package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.actions.MoveRoleCommand;
import ValriLor.ui.editors.diagram.figures.PortView;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.util.Helper;

import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.Vector;

import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.ScalableFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.LocationRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.swt.graphics.Cursor;

public class RoleTracker extends DragEditPartsTracker 
{
	/**
	 * @param sourceEditPart
	 *            the Edit Part this track is going to work on.
	 */
	public RoleTracker (EditPart sourceEditPart)
	{
		super( sourceEditPart );
	}
	
	
	
	/**
	 * @see org.eclipse.gef.tools.AbstractTool#getCommand()
	 */
	protected Command getCommand()
	{
		
		/**
		 * Check whether an moving role command should be created.
		 */
		ReconnectRequest request = createReconnectRequest();
		// No command is produced until the pointer is within the selection threshold of the end
		// point, or a move has started.
		if ( request == null )
			return null;
		
		/**
		 * Build the move role command within the role's root system.
		 */
		RoleEditPart roleEditPart = (RoleEditPart)getSourceEditPart() ;
		AcmeRole role = (AcmeRole)roleEditPart.getModel();
		AcmeSystem acmeSystem = Helper.getRootAcmeSystem(role ) ;
		
		return getMoveRoleCommand( roleEditPart,request, acmeSystem);
	}
	
	
	
	/**
	 * If the role is already moving, or the pointer is close enough to the role's end point, a
	 * reconnect request is returned.
	 * 
	 * @return the reconnect request if the distance constraint is met, <code>null</code> otherwise
	 */
	private ReconnectRequest createReconnectRequest()
	{
		RoleEditPart roleEditPart = (RoleEditPart)getSourceEditPart();
		RoleView roleView = (RoleView)roleEditPart.getFigure();
		ChangeBoundsRequest targetRequest = (ChangeBoundsRequest)getTargetRequest();
		Point location = targetRequest.getLocation();
		
		/**
		 * If the move operation is not fulfilled, return here.
		 */
		if ( ! roleView._isMoving  && 
			  getDistance ( roleEditPart, location ) > getSelectionThreshold(roleView)) 
		  return null;
		
		/**
		 * Create the reconnect request for the role at the current location.
		 */
		ReconnectRequest request = new ReconnectRequest();
		
		request.setLocation ( location );
		request.setConnectionEditPart( roleEditPart );
		// The type string is set directly rather than through a named request constant.
		request.setType( "Reconnection target" );
		
		return request;
	}
	
	
	
	/**
	 * @see org.eclipse.gef.tools.AbstractTool#calculateCursor()
	 */
	protected Cursor calculateCursor()
	{
		
		Command command = getCurrentCommand() ;
		Cursor cursor = getDefaultCursor();
		
		// The plug cursor means the drop would attach to a port. Any other move shows a hand, and
		// anything that is not a role move keeps the default cursor.
		if ( command instanceof MoveRoleCommand )
		{
			MoveRoleCommand moveRoleCommand = (MoveRoleCommand)command;
			
			if ( moveRoleCommand.isAttachedToPort() )
			{
				cursor = SharedCursors.CURSOR_PLUG;
			}
			else
			{
				
				cursor = Cursors.HAND;
			}
		}
		
		return cursor;
	}
	
	
	
	/**
	 * Override the method of SelectEditPartTracker.
	 */
	protected boolean handleButtonDown ( int button )
	{
		boolean ret = super.handleButtonDown(button);
		// The role is forced to primary selection on every button press, after the superclass has
		// handled the press.
		this.getSourceEditPart().setSelected( EditPart.SELECTED_PRIMARY );
		return ret;
	}
	
	
	
	/**
	 * Override this call to display the temporal source feedback, i.e., the role's new posture.
	 */
	protected void showSourceFeedback()
	{
		super.showSourceFeedback();
		Request request = createReconnectRequest();
		if ( request != null )
		{
			// Feedback is only shown when the pointer is near the end point or a move is already
			// underway, the same rule that governs getCommand.
			getSourceEditPart().showSourceFeedback( request );
		}
	}
	
	
	
	public static Point getRoleEnd ( RoleEditPart roleEditPart )
	{
		RootEditPart root = roleEditPart.getRoot();
		RoleView roleView = (RoleView)roleEditPart.getFigure();
		Point end = roleView.getEnd();
		Point zoomedEnd = end.getCopy();
		
		// Check whether to be scaled
		if ( root instanceof ScalableFreeformRootEditPart )
		{
			ScalableFreeformRootEditPart scalableRoot = (ScalableFreeformRootEditPart)root;
			ScalableFigure scalablePane = null;
			ZoomManager zoomManager = scalableRoot.getZoomManager();
			if ( zoomManager != null )
			{
				// At zoom 1.0 the copy is returned untranslated. The original end point is never
				// modified, because only the copy is translated.
				if ( zoomManager.getZoom() != 1.0 )
				{
					scalablePane = zoomManager.getScalableFigure();
					scalablePane.translateToParent( zoomedEnd );
				}
			}
		}
		
		return zoomedEnd;
	}
	
	
	
	public static void moveRole ( RoleEditPart roleEditPart, LocationRequest request, AcmeSystem acmeSystem )
	{
		RoleView roleView = (RoleView)roleEditPart.getFigure();
		
		// Back up the role's original end point first.
		if ( !roleView._isMoving )
		{
			roleView._isMoving = true;
			roleView._endBeforeMoving = roleView.getEnd();
		}
		
		RootEditPart root = roleEditPart.getRoot();
		
		// Pass the figure canvas to the role view
		EditPartViewer viewer = root.getViewer();
		if ( viewer != null )
		{
			FigureCanvas figureCanvas = (FigureCanvas)viewer.getControl();
			roleView.setFigureCanvas( figureCanvas );
		}
		
		Point zoomedOffset = roleView.getOffset();
		Point start = roleView.getLastBendpoint();
		Point end = roleView.getEnd();
		
		// Store the roleView's absolute geometry information
		Point offset = zoomedOffset.getCopy();
		Point zoomedStart = start.getCopy();
		Point zoomedEnd = end.getCopy();
		
		Point zoomedLocation = request.getLocation();
		Point location = zoomedLocation.getCopy();
		
		double scale = 1.0;
		
		// Need to be scaled
		if ( root instanceof ScalableFreeformRootEditPart )
		{
			ScalableFreeformRootEditPart scalableRoot = (ScalableFreeformRootEditPart)root;
			ScalableFigure scalablePane = null;
			ZoomManager zoomManager = scalableRoot.getZoomManager();
			if ( zoomManager != null )
			{
				scale = zoomManager.getZoom();
				if ( scale != 1.0 )
				{
					scalablePane = zoomManager.getScalableFigure();
					// Get the corresponding world (model) coordinate
					scalablePane.translateToParent( zoomedStart );
					scalablePane.translateToParent( zoomedEnd );
					scalablePane.translateFromParent( offset );
					scalablePane.translateFromParent( location );
				}
			}
		}
		
		double distance = calculateSelectionDistance ( zoomedStart, zoomedEnd, zoomedLocation, roleView.getSelectionDistance(), zoomedOffset, scale );
		// The result is only stored while the view holds the -1 marker, so it cannot jump partway
		// through a drag.
		if ( roleView.getSelectionDistance() == -1 ) // -1 as a marker for the selection is changed, then use the newly calculated
		// 'selection distance', in case of the distance jumps.
		{
			roleView.setSelectionDistance( distance );
		}
		
		Point endPoint = calculateRoleEndPointFromSelection ( start, end, location, roleView.getSelectionDistance(), offset );
		
		roleView.setEnd( endPoint );
		
		if ( acmeSystem == null )
		{
			AcmeRole role = (AcmeRole)roleEditPart.getModel();
			acmeSystem = Helper.getRootAcmeSystem(role ) ;
		}
		
		// This assumes the root system has a registered edit part. A missing entry makes the
		// repaint below fail.
		SystemEditPart systemEditPart = (SystemEditPart)root.getViewer().getEditPartRegistry().get( acmeSystem );

		roleEditPart.refreshVisuals();
		systemEditPart.getFigure().repaint();
	}
	
	

/**---
 * Calculate the threshold that is applicable for the RoleView passed in.
 * 
 * @param roleView
 */
public static int getSelectionThreshold ( RoleView roleView )
{
	ElementVisualization visStyle = roleView.getVisualization();
	
	Point start = roleView.getLastBendpoint();
	Point end = roleView.getEnd();
	Dimension size = visStyle.getSize();
	// The threshold is half the role's last segment, capped at 15 times a third of the larger
	// style dimension, and then at twice that dimension. Example: size 30x12, segment 200 gives
	// 100, then a cap of 150, then 60. Integer division truncates.
	int length = size.width > size.height ? size.width : size.height;
	length /= 3;
	int threshold = (int)start.getDistance( end ) / 2;
	
	threshold = threshold > 15 * length ? 15 * length : threshold;
	int max = size.width > size.height ? size.width : size.height;
	if ( threshold > 2.* max )
		threshold = 2 * max;
	return threshold;
}


	public static int getDistance ( RoleEditPart roleEditPart, Point zoomedLocation )
	{
	
		RootEditPart root = roleEditPart.getRoot();
		RoleView roleView = (RoleView)roleEditPart.getFigure();
		
		// Pass the figure canvas to the role view
		EditPartViewer viewer = root.getViewer();
		if ( viewer != null )
		{
			FigureCanvas figureCanvas = (FigureCanvas)viewer.getControl();
			roleView.setFigureCanvas( figureCanvas );
		}
		
		Point zoomedOffset = roleView.getOffset();
		Point zoomedEnd = roleView.getEnd();
		
		// Store the roleView's absolute geometry information
		Point end = zoomedEnd.getCopy();
		
		double scale = 1.0;
		
		// Check whether to be scaled
		if ( root instanceof ScalableFreeformRootEditPart )
		{
			ScalableFreeformRootEditPart scalableRoot = (ScalableFreeformRootEditPart)root;
			ScalableFigure scalablePane = null;
			ZoomManager zoomManager = scalableRoot.getZoomManager();
			if ( zoomManager != null )
			{
				scale = zoomManager.getZoom();
				if ( scale != 1.0 )
				{
					scalablePane = zoomManager.getScalableFigure();
					scalablePane.translateToParent( end );
				}
			}
		}
		
		Dimension diff = new Dimension();
		diff.height = zoomedOffset.y;
		diff.width = zoomedOffset.x;
		
		Point location = zoomedLocation.getCopy();
		// The pointer is shifted by the view offset before measuring, the same shift the
		// selection-distance maths applies.
		location.translate( diff );
		
		// The offset-shifted pointer is compared with the end point, and the result is divided by
		// the zoom, so it is in model units and matches the threshold.
		return (int)( end.getDistance( location ) / scale );
	}
	
	
	
	/**
	 * Creates the command that moves the role's end point to the request location.
	 * 
	 * @param roleEditPart
	 * @param request
	 * @param acmeSystem
	 */
	public static Command getMoveRoleCommand ( RoleEditPart roleEditPart, ReconnectRequest request, AcmeSystem acmeSystem )
	{
		RoleView roleView = (RoleView)roleEditPart.getFigure();
		
		if ( acmeSystem == null )
		{
			AcmeRole role = (AcmeRole)roleEditPart.getModel();
			acmeSystem = Helper.getRootAcmeSystem(role ) ;
		}
		
		if ( acmeSystem == null )
			return null;
		
		RootEditPart root = roleEditPart.getRoot();
		
		AcmePort acmePort = null;
		PortEditPart portEditPart = null;
		PortView portView = null;
		Rectangle rec = null;
		boolean isInPort = false;
		boolean isInAvailablePort = false;
		
		Point zoomedOffset = roleView.getOffset();
		Point start = roleView.getLastBendpoint();
		Point end = roleView.getEnd();
		
		// Store the roleView's absolute geometry information
		Point offset = zoomedOffset.getCopy();
		Point zoomedStart = start.getCopy();
		Point zoomedEnd = end.getCopy();
		
		Point zoomedLocation = request.getLocation();
		Point location = zoomedLocation.getCopy();
		
		double scale = 1.0;
		
		// Need to be scaled
		if ( root instanceof ScalableFreeformRootEditPart )
		{
			ScalableFreeformRootEditPart scalableRoot = (ScalableFreeformRootEditPart)root;
			ScalableFigure scalablePane = null;
			ZoomManager zoomManager = scalableRoot.getZoomManager();
			// The zoom manager is not checked for null here, unlike in moveRole and getDistance.
			scalablePane = zoomManager.getScalableFigure();
			if ( ( scale = zoomManager.getZoom() ) != 1.0 )
			{
				scalablePane.translateToParent( zoomedStart );
				scalablePane.translateToParent( zoomedEnd );
				scalablePane.translateFromParent( offset );
				scalablePane.translateFromParent( location );
			}
		}
		
		// The distance is only computed while the view still holds the -1 marker, so the grab
		// spacing fixed at the start of the drag is reused on every later call.
		if ( roleView.getSelectionDistance() == -1 ) // -1 as a marker for the selection is changed, then use the newly calculated
														// 'selection distance', in case of the distance jumps.
		{
			double distance = calculateSelectionDistance ( zoomedStart, zoomedEnd, zoomedLocation, roleView.getSelectionDistance(), zoomedOffset, scale );
			roleView.setSelectionDistance( distance );
		}
		
		location = calculateRoleEndPointFromSelection ( start, end, location, roleView.getSelectionDistance(), offset );
		
		Vector<AcmePort> ports = Helper.getPorts( acmeSystem );
		
		// Find the port whose bounds contain the new end point
		for ( int i = 0; i < ports.size(); i++ )
		{
			acmePort = ports.get( i );
			portEditPart = (PortEditPart)root.getViewer().getEditPartRegistry().get( acmePort );
			if ( portEditPart != null )
			{
				portView = (PortView)portEditPart.getFigure();
				if ( portView != null )
				{
					rec = portView.getBounds();
					if ( rec.contains( location ) )
					{
						isInPort = true;
						if ( Helper.isAvailablePort( acmePort ) )
							isInAvailablePort = true;
						else
							isInAvailablePort = false;
						break;
					}
				}
			}
		}
		
		// The command targets the system edit part unless a containing port was found.
		// portEditPart is only meaningful when isInPort is true.
		EditPart editPart = (EditPart)root.getViewer().getEditPartRegistry().get( acmeSystem );
		if ( isInPort )
			editPart = portEditPart;
		
		/**
		 * Create MoveRoleCommand.
		 */
		MoveRoleCommand moveRoleCommand = new MoveRoleCommand( editPart, isInPort, isInAvailablePort );
		moveRoleCommand.setLocation( location );
		moveRoleCommand.setRoleEditPart( roleEditPart );
		
		return moveRoleCommand;
	}
	
	
	/**
	 * Calculate the distance between the role end point & the selection point.
	 * 
	 * The result is divided by the scale.
	 * 
	 * @param start
	 * @param oldEnd
	 * @param selection
	 * @param oldSelectionDistance
	 * @param offset
	 * @param scale
	 */
	public static double calculateSelectionDistance ( Point start, Point oldEnd, Point selection, double oldSelectionDistance, Point offset, double scale )
	{
		// A positive distance is returned unchanged, so once a drag has a selection distance it
		// stays fixed. Only zero or the -1 marker leads to recomputing.
		if ( oldSelectionDistance > 0 )
			return oldSelectionDistance;
		
		double selectionDistance = oldSelectionDistance;
		
		double x0, y0, x1, y1;
		double offsetX, offsetY;
		double a, b;
		
		// The end position of role
		x1 = oldEnd.x;
		y1 = oldEnd.y;
		
		// The offset
		offsetX = offset.x;
		offsetY = offset.y;
		
		// The current selected point by the user. It has counted the offset.
		x0 = selection.x + offsetX;
		y0 = selection.y + offsetY;
		
		// Calculate the delta between the (x0, y0) && (x1, y1)
		a = x1 - x0;
		b = y1 - y0;
		
		selectionDistance = Math.sqrt( a * a + b * b );
		
		// Dividing by the zoom scale turns a screen-space length into a model-space length.
		// Example: 50 pixels at zoom 2.0 gives 25.
		return selectionDistance / scale;
	}
	
	
	/**
	 * Calculates the location where the role's end point should locate.
	 * 
	 * @param start
	 * @param oldEnd
	 * @param selection
	 * @param selectionDistance
	 * @param offset
	 */
	private static Point calculateRoleEndPointFromSelection ( Point start, Point oldEnd, Point selection, double selectionDistance, Point offset )
	{
		double x0, y0, x1, y1;
		double offsetX, offsetY;
		
		// The double value used for the calculation.
		double xDouble, yDouble; // The result point.
		double a, b;
		double d = 0.0;
		double teta, deltaX, deltaY;
		
		// The start point of role
		x0 = start.x;
		y0 = start.y;
		
		// The offset
		offsetX = offset.x;
		offsetY = offset.y;
		
		// The current selected point by the user. It has counted the offset.
		x1 = selection.x + offsetX;
		y1 = selection.y + offsetY;
		
		// Calculate the delta between the (x0, y0) && (x1, y1)
		a = x1 - x0;
		b = y1 - y0;
		
		// Remember the distance
		d = selectionDistance;
		
		// Get the rotation
		teta = Math.atan( b / a );
		// atan alone only covers the right half-plane; adding PI when a < 0 points the vector from
		// start toward the selection, e.g. start (0,0), selection (-3,4) gives atan(-4/3) + PI,
		// about 2.21 rad, pointing up-left. When a is 0, b / a is an infinity and atan gives plus
		// or minus PI/2, so a vertical drag still works; if b is also 0 the result is NaN.
		if ( a < 0 )
			teta = Math.PI + Math.atan( b / a );
		
		deltaX = d * Math.cos( teta );
		deltaY = d * Math.sin( teta );
		
		// The end point is pushed past the pointer by the kept selection distance along the
		// start-to-pointer direction, so the grab point keeps its spacing from the end. Example:
		// start (0,0), pointer (30,40), distance 10 gives end (36,48).
		xDouble = x1 + deltaX;
		yDouble = y1 + deltaY;
		
		int x = (int)xDouble;
		int y = (int)yDouble;
		
		return new Point( x, y );
	}
	

}
