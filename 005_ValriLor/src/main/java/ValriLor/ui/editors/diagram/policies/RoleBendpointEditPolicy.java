/*
 * Turns GEF bendpoint requests on a role connection into create, move and delete commands, and
 * draws live drag feedback for them. For create and move commands, the request location and the
 * connection's two end points are converted into the connection's relative coordinates, and
 * offsets from each end are stored with the command. Drag feedback rebuilds the role's bendpoint
 * list through the system view and Helper, saves it with Helper.setBendpoints, and refreshes the
 * edit part. Points are unzoomed first whenever the zoom is not 1.0. Selection handles are drawn
 * at 1.5 times their preferred size and rebuilt when their count stops matching the connection's
 * points.
 */
package ValriLor.ui.editors.diagram.policies;

import ValriLor.ui.editors.diagram.actions.BendpointCommand;
import ValriLor.ui.editors.diagram.actions.CreateBendpointCommand;
import ValriLor.ui.editors.diagram.actions.DeleteBendpointCommand;
import ValriLor.ui.editors.diagram.actions.MoveBendpointCommand;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.ScalableFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.handles.BendpointCreationHandle;
import org.eclipse.gef.handles.BendpointMoveHandle;
import org.eclipse.gef.requests.BendpointRequest;
import org.eclipse.gef.requests.LocationRequest;

public class RoleBendpointEditPolicy
extends BendpointEditPolicy {

	/**
	 * Filled on the first addSelectionHandles call from Helper.getRootAcmeSystem for the host's
	 * role, then kept for later calls.
	 */
	private AcmeSystem _acmeSystem = null;

	/**
	 * The request location and both connection ends are put into the same relative space, so the
	 * two offsets agree: p (50,40), start (10,10) and end (90,70) give offsets (40,30) and
	 * (-40,-30).
	 */
	protected Command getCreateBendpointCommand(BendpointRequest request) {
		CreateBendpointCommand com = new CreateBendpointCommand();
        Point p = ((LocationRequest)request).getLocation();
        Connection conn = getConnection();
        RoleEditPart ep = (RoleEditPart)getHost();
        com.setEditPart(ep);
        // Translated before setLocation so the command stores relative coordinates rather than the
        // request's absolute ones.
        conn.translateToRelative(p);
        com.setLocation(p);
        
		Point ref1 = ((RoleView)getConnection()).getStart();
		Point ref2 = ((RoleView)getConnection()).getEnd();
		conn.translateToRelative(ref1);
		conn.translateToRelative(ref2);
		com.setRelativeDimensions(p.getDifference(ref1), p.getDifference(ref2));	
		// The role comes from the request's source edit part, not from the host.
		com.setRole((AcmeRole) ((EditPart) request.getSource()).getModel());
		com.setIndex((request).getIndex());
		com.setRoleStart(ref1);
		com.setRoleEnd(ref2);

		return com;
	}

	/**
	 * Builds offsets the same way as the create command but stores no role start or end.
	 */
	protected Command getMoveBendpointCommand(BendpointRequest request) {
		AcmeRole role = (AcmeRole) ((EditPart) request.getSource()).getModel();
		MoveBendpointCommand com = new MoveBendpointCommand();
		Point p = ((LocationRequest)request).getLocation();
		Connection conn = (getConnection());
		conn.translateToRelative(p);
        com.setLocation(p);
		
		com.setEditPart((RoleEditPart)getHost());
		
		Point ref1 = ((RoleView)getConnection()).getStart();
		Point ref2 = ((RoleView)getConnection()).getEnd();
		conn.translateToRelative(ref1);
		conn.translateToRelative(ref2);
		com.setRelativeDimensions(p.getDifference(ref1), p.getDifference(ref2));
		com.setRole(role);
		com.setIndex((request).getIndex());
		

		return com;
	}

	/**
	 * Unlike create and move, the location is stored untranslated and no offsets are computed.
	 */
	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		BendpointCommand com = new DeleteBendpointCommand();
		Point p = ((LocationRequest)request).getLocation();
		
		com.setLocation(p);
		

		com.setRole((AcmeRole) ((EditPart) request.getSource()).getModel());
		com.setIndex((request).getIndex());
		return com;
	}

    /**
     * Does nothing for any request type and does not call the superclass.
     */
    public void eraseTargetFeedback(final Request request) {
        if (RequestConstants.REQ_SELECTION.equals(request.getType()))
        {


        }
    }

    @Override
	protected void addSelectionHandles() {
		// The superclass builds the handles first; the cached system lookup only runs while the
		// field is still null.
		super.addSelectionHandles();

		final RoleEditPart roleEditPart = (RoleEditPart) getHost();

		if (_acmeSystem == null) {
			final AcmeRole role = (AcmeRole) roleEditPart.getModel();
			_acmeSystem = Helper.getRootAcmeSystem(role);
		}
	}

    /**
     * Returns at once while the view flags a bendpoint as being created. Otherwise it inserts the
     * dragged point at the request index and saves the whole list straight away.
     */
    protected synchronized void showCreateBendpointFeedback(final BendpointRequest request) {

	RoleView rv = (RoleView)getConnection();
	SystemView sv = (SystemView)rv.getParent();
		if (rv._isBendpointBeingCreated)
			return;

		if (getHost().getRoot().getViewer() != null)
		{
			// The viewer's control is given to the view, which assumes that control is a
			// FigureCanvas.
			FigureCanvas figureCanvas = (FigureCanvas) getHost().getRoot().getViewer().getControl();
			rv.setFigureCanvas(figureCanvas);
		}
        
		Point zoomedOffset = rv.getOffset();
		Point start = ((Polyline)rv).getStart();
        Point end = ((Polyline)rv).getEnd();
        Point offset = zoomedOffset.getCopy();
        Point zoomedStart = start.getCopy();
        Point zoomedEnd = end.getCopy();
		Point zoomedLocation = (((LocationRequest)request).getLocation());
		Point location = zoomedLocation.getCopy();

		RootEditPart rep = getHost().getRoot();
		ScalableFigure scalablePane;
		if((rep instanceof ScalableFreeformRootEditPart)){
			ScalableFreeformRootEditPart scalableFreeformRep = (ScalableFreeformRootEditPart) rep;
			ZoomManager scalableRep = scalableFreeformRep.getZoomManager();					
			// At zoom 2.0, translateFromParent halves the values, so a location of (200,100)
			// becomes (100,50). At zoom 1.0 nothing is converted.
			if(scalableRep != null && scalableRep.getZoom() != 1.0){
				scalablePane = scalableRep.getScalableFigure();	
				scalablePane.translateToParent(zoomedStart);
				scalablePane.translateToParent(zoomedEnd);
				scalablePane.translateFromParent(offset);
				scalablePane.translateFromParent(location);
			}
		}


        final AcmeRole role = (AcmeRole) ((EditPart) request.getSource()).getModel();
		int i = (request).getIndex();
	
		// The first feedback call only sets the moving flag. Each later call removes the point at
		// index i before the add below puts it back at the new location.
		if (rv._isBendpointMoving)
		{
			Helper.removeBendpoint(role, i, start, end);
		}
		else
			rv._isBendpointMoving = true;

		// The current bendpoints are read from the system view and arranged before the new point
		// is inserted at index i.
		PointList bendpoints = sv.getBendpoints(role, start, end, null);
		bendpoints = sv.arrangeBendpoints(role, bendpoints, start, end);
		Dimension diff = new Dimension();
		diff.height = offset.y;
		diff.width = offset.x;
		// The view offset is added to the unzoomed location: (105,77) for location (100,80) and
		// offset (5,-3).
		location.translate(diff);
		bendpoints = Helper.addBendpoint(role, i, location, start, end,
				bendpoints);
		sv.arrangeBendpoints(role, bendpoints, start, end);

		Helper.setBendpoints(role, bendpoints);
		((RoleEditPart) getHost()).refresh();

	}

    /**
     * Sets the moving flag every time and replaces the point at index i in place, so it never
     * removes a point first as create feedback does.
     */
    protected synchronized void showMoveBendpointFeedback(final BendpointRequest request) {

	RoleView rv = (RoleView)getConnection();
	SystemView sv = (SystemView)rv.getParent();
	rv._isBendpointMoving = true;

		if (getHost().getRoot().getViewer() != null)
		{
			FigureCanvas figureCanvas = (FigureCanvas) getHost().getRoot().getViewer().getControl();
			rv.setFigureCanvas(figureCanvas);
		}
        
		Point zoomedOffset = rv.getOffset();
		Point start = ((Polyline)rv).getStart();
        Point end = ((Polyline)rv).getEnd();
        Point offset = zoomedOffset.getCopy();
        Point zoomedStart = start.getCopy();
        Point zoomedEnd = end.getCopy();
		Point zoomedLocation = (((LocationRequest)request).getLocation());
		Point location = zoomedLocation.getCopy();

		RootEditPart rep = getHost().getRoot();
		ScalableFigure scalablePane;
		if((rep instanceof ScalableFreeformRootEditPart)){
			ScalableFreeformRootEditPart scalableFreeformRep = (ScalableFreeformRootEditPart) rep;
			ZoomManager scalableRep = scalableFreeformRep.getZoomManager();					
			if(scalableRep != null && scalableRep.getZoom() != 1.0){
				scalablePane = scalableRep.getScalableFigure();	
				scalablePane.translateToParent(zoomedStart);
				scalablePane.translateToParent(zoomedEnd);
				scalablePane.translateFromParent(offset);
				scalablePane.translateFromParent(location);
			}
		}

        final AcmeRole role = (AcmeRole) ((EditPart) request.getSource()).getModel();
		int i = (request).getIndex();
	
		PointList bendpoints = sv.getBendpoints(role, start, end, null);
		bendpoints = sv.arrangeBendpoints(role, bendpoints, start, end);
		Dimension diff = new Dimension();
		diff.height = offset.y;
		diff.width = offset.x;
		location.translate(diff);
		// Helper.setBendpoint replaces entry i, and the list is arranged again before it is saved.
		bendpoints = Helper.setBendpoint(role, i, location, bendpoints);
		bendpoints = sv.arrangeBendpoints(role, bendpoints, start, end);

		Helper.setBendpoints(role, bendpoints);
		((RoleEditPart) getHost()).refresh();

	}

    @Override
	public void removeSelectionHandles() {
		super.removeSelectionHandles();
	}


    /**
     * Only acts while the host is selected. Handles are rebuilt when none exist, or when their
     * count differs from 2n−3 for n connection points. That formula matches
     * createSelectionHandles: 4 points expect 5 handles.
     */
    @Override
	public void propertyChange(final PropertyChangeEvent evt) {
		if (getHost().getSelected() != EditPart.SELECTED_NONE) {
			if (handles == null)
				addSelectionHandles();
			else {
				int count = handles.size();
				int points = getConnection().getPoints().size();
				if (count != ((points * 2) - 3))
					addSelectionHandles();
			}
		}
	}

    @Override
	protected List createSelectionHandles() {
		List list = new ArrayList();
		ConnectionEditPart connEP = (ConnectionEditPart) getHost();
		PointList points = getConnection().getPoints();
		Figure figure;
		Dimension size;
		// Every segment except the last gets a creation handle and a move handle, which gives
		// 2(n−2) handles for n points.
		for (int i = 0; i < points.size() - 2; i++) {
			figure = new BendpointCreationHandle(connEP, i);
			size = figure.getPreferredSize();
			// The int cast truncates, so a 7×7 handle grows to 10×10.
			figure.setPreferredSize((int) (size.width*1.5), (int) (size.height*1.5));
			list.add(figure);
			figure = new BendpointMoveHandle(connEP, i);

			size = figure.getPreferredSize();
			figure.setPreferredSize((int) (size.width*1.5), (int) (size.height*1.5));
			list.add(figure);
		}
		//make the creation handle for the last segment
		if (points.size() >= 2) {
			// The last segment gets only a creation handle. With fewer than two points the method
			// returns an empty list.
			figure = new BendpointCreationHandle(connEP, points.size() - 2);
			size = figure.getPreferredSize();
			figure.setPreferredSize((int) (size.width*1.5), (int) (size.height*1.5));
			list.add(figure);
		}
		return list;
	}

}
