package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeRole;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

/*
 * Adds a bendpoint to a role and lays out the role's bendpoints again.
 */
public class CreateBendpointCommand extends BendpointCommand {
    /**
     * The edit part, the role start and the role end must all be set before execute.
     */
    private RoleEditPart _editPart = null;
    private Point _roleStart = null;
    private Point _roleEnd = null;

    private SystemView _sv = null;

    /**
     * Constructor.
     *
     *
     */
    public CreateBendpointCommand() {
        super();
    }

    /**
     * Specifies the edit part of the connection to add the bendpoint to.
     *
     * @param editPart
     *            the edit part to add the bendpoint to
     */
    public void setEditPart(RoleEditPart editPart) {
        _editPart = editPart;
        this.setLabel("Create Bendpoint");
    }

    /**
     * Specifies the location of the start of the role.
     *
     * @param roleStart
     *            the location of the start of the role
     */
    public void setRoleStart(Point roleStart) {
        _roleStart = roleStart;
    }

    /**
     * Specifies the location of the end of the role.
     *
     * @param roleEnd
     *            the location of the end of the role
     */
    public void setRoleEnd(Point roleEnd) {
        _roleEnd = roleEnd;
    }

    /**
     * Tells the edit part to add the bendpoint.
     */
    public void execute() {
        RoleView rv = (RoleView) _editPart.getFigure();
        // The role figure's parent must be a SystemView. It is kept because undo needs it, so undo
        // works only after execute.
        _sv = (SystemView) rv.getParent();

        rv._isBendpointBeingCreated = true; // The bendpoint might be
                                             // "moving" for an undetermined
                                             // amount of time; this is a way to
                                             // communicate that to
                                             // bendpointMoved.
        rv._isBendpointMoving = false;

        AcmeRole role = this.getRole();

        // The role's bendpoints are laid out again and cleaned against the start and end, then
        // written to the model before super.execute runs.
        PointList bendpoints = _sv.getBendpoints(role, _roleStart, _roleEnd, null);
        bendpoints = _sv.layoutBendpoints(role, bendpoints, _roleStart, _roleEnd);
        SystemView.cleanBendpoints(bendpoints, _roleStart, _roleEnd);
        Helper.setBendpoints(role, bendpoints);

        _editPart.refresh();

        super.execute();

        // The flag is cleared only after super.execute has returned.
        rv._isBendpointBeingCreated = false;
    }

    /**
     * Tells the edit part to remove the bendpoint.
     */
    public void undo() {
        super.undo();

        AcmeRole role = this.getRole();

        // super.undo runs first. Then the bendpoint at getIndex is removed and the rest are laid
        // out with the same start and end as execute.
        Helper.removeBendpoint(role, this.getIndex(), _roleStart, _roleEnd);

        PointList bendpoints = _sv.getBendpoints(role, _roleStart, _roleEnd, null);
        bendpoints = _sv.layoutBendpoints(role, bendpoints, _roleStart, _roleEnd);
        SystemView.cleanBendpoints(bendpoints, _roleStart, _roleEnd);
        Helper.setBendpoints(role, bendpoints);

        _editPart.refresh();
    }
}
