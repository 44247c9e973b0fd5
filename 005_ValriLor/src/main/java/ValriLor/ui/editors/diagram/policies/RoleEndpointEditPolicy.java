/*
 * Handles selecting, moving and deleting a role connection as a whole. Selecting the role doubles
 * its line width and covers it with RoleMidHandle figures created with the visible flag false;
 * this policy listens for mouse presses on them and selects the host. Removing the handles
 * restores the width. Reconnect feedback is handed to RoleTracker.moveRole together with the root
 * Acme system, which is looked up lazily from the role, and the reconnect request itself becomes a
 * MoveRoleCommand. Delete requests produce a DeleteElementCommand for the role's model.
 */
package ValriLor.ui.editors.diagram.policies;

import ValriLor.ui.editors.diagram.actions.DeleteElementCommand;
import ValriLor.ui.editors.diagram.actions.MoveRoleCommand;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.ui.editors.diagram.parts.RoleMidHandle;
import ValriLor.ui.editors.diagram.parts.RoleTracker;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.handles.ConnectionHandle;
import org.eclipse.gef.requests.LocationRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class RoleEndpointEditPolicy
extends ConnectionEndpointEditPolicy
implements MouseListener
{

    /**
     * Root Acme system of the host role, resolved on first use by whichever of addSelectionHandles
     * or showConnectionMoveFeedback runs first, then passed to RoleTracker.moveRole.
     */
    private AcmeSystem _acmeSystem = null;

    static final int _HOVER_DELAY = 8;

    /**
     * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#addSelectionHandles()
     */
    @Override
	protected void addSelectionHandles() {
        super.addSelectionHandles();

        final RoleEditPart roleEditPart = (RoleEditPart) getHost();
        final RoleView rv = (RoleView) getConnectionFigure();
        // Selected roles are drawn at twice the visualization's outline width;
        // removeSelectionHandles puts back the single width.
        rv.setLineWidth(rv.getVisualization().getOutlineWidth() * 2);

        if (this._acmeSystem == null) {
            final AcmeRole role = (AcmeRole) roleEditPart.getModel();
            this._acmeSystem = Helper.getRootAcmeSystem(role);
        }
    }

    /**
     * Returns the host figure cast to a PolylineConnection
     *
     * @return PolylineConnection
     */
    protected PolylineConnection getConnectionFigure(){
        return (PolylineConnection)((GraphicalEditPart)getHost()).getFigure();
      }

    /**
     * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#removeSelectionHandles()
     */
    @Override
	public void removeSelectionHandles(){
        super.removeSelectionHandles();
        final RoleView rv = (RoleView) getConnectionFigure();
        rv.setLineWidth(rv.getVisualization().getOutlineWidth());
    }

    /**
     * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#showConnectionMoveFeedback(org.eclipse.gef.requests.ReconnectRequest)
     */
    @Override
	protected void showConnectionMoveFeedback(final ReconnectRequest request) {
        super.showConnectionMoveFeedback(request);

        if (this._acmeSystem == null) {
            final RoleEditPart roleEditPart = (RoleEditPart) getHost();
            final AcmeRole role = (AcmeRole) roleEditPart.getModel();
            this._acmeSystem = Helper.getRootAcmeSystem(role);
        }
        RoleTracker.moveRole((RoleEditPart) getHost(), request, this._acmeSystem);

    }

    /**
     * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#createSelectionHandles()
     */
    @Override
	public List createSelectionHandles() {
        RoleView roleView = (RoleView) getConnectionFigure();
        // One handle is made per distance from 0 up to and including the threshold RoleTracker
        // computes for this view, so a threshold of 3 gives four handles. Each handle is
        // registered with this policy as mouse listener, which is how pressing it selects the
        // role.
        int d = RoleTracker.getSelectionThreshold(roleView);
        final List list = new ArrayList();
        for (int i = 0; i <= d; i++) {
            ConnectionHandle roleMidHandle = createSelectionHandle(i, false);
            ((Figure) roleMidHandle).addMouseListener(this);
            list.add(roleMidHandle);
        }
        return list;
    }

    protected ConnectionHandle createSelectionHandle(int distance, boolean visible){
        // The visible flag is passed on as given; createSelectionHandles always passes false.
        return new RoleMidHandle((ConnectionEditPart)getHost(), visible, distance);
    }

    /**
     * Overriden from ConnectionEndPointEditPolicy
     *
     * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#getCommand(org.eclipse.gef.Request)
     */
    @Override
	public Command getCommand(final Request request)
    {
        // A null request yields no command instead of reaching the base class.
        if (request == null) {
            return null;
        }
        // Deletion is handled here rather than by the base class, with the host's model as the
        // element to remove.
        if (RequestConstants.REQ_DELETE.equals(request.getType())) {
            final DeleteElementCommand deleteCmd = new DeleteElementCommand(getHost());
            deleteCmd.setChild((AcmeElement) getHost().getModel());
            return deleteCmd;
        }

        // Any ReconnectRequest, whichever end it concerns, becomes a MoveRoleCommand with the
        // request's target edit part and location; both boolean arguments are false here.
        if (request instanceof ReconnectRequest)
        {
            ReconnectRequest rr = (ReconnectRequest) request;
            MoveRoleCommand cmd = new MoveRoleCommand (rr.getTarget(), false, false);
            cmd.setLocation(((LocationRequest) request).getLocation());
            cmd.setRoleEditPart((RoleEditPart)getHost());
             return cmd;
        }
        // All other requests fall back to ConnectionEndpointEditPolicy.
        return super.getCommand(request);
    }

    @Override
	public void showTargetFeedback(final Request request) {
        super.showTargetFeedback(request);
    }

    @Override
	public void eraseTargetFeedback(final Request request) {
        super.eraseTargetFeedback(request);
    }

    @Override
	public void mouseDoubleClicked(final MouseEvent me) {
    }

    /**
     * Selects the host role when one of its handles is pressed, unless it is
     * already the first selected edit part.
     */
    public void mousePressed(final MouseEvent me) {
        final GraphicalViewer viewer =
                (GraphicalViewer) this.getHost().getRoot().getViewer();
        // Only the first selected edit part is compared, so pressing a handle of a role that is
        // selected but not first makes it the sole selection through GraphicalViewer.select.
        final int selectionSize = viewer.getSelectedEditParts().size();
        if ((selectionSize == 0) ||
                ((selectionSize > 0) &&
                 (viewer.getSelectedEditParts().get(0) != getHost()))) {
            // If nothing is selected or if something is selected and
            // that "something" is not the host edit part, select the host edit
            // part.
            viewer.select(getHost());
        }
    }

    public void mouseReleased(final MouseEvent me) {
    }

}
