/*
 * Replaces one bendpoint of a role with a new location and remembers the old point so undo can
 * write it back. Both steps refresh the parent of the role's edit part.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.util.Helper;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

/**
 * Moves a bendpoint of a role to a new place; undo puts it back.
 */
public class MoveBendpointCommand extends BendpointCommand {

	private RoleEditPart _editPart = null;
	private Point _old = null;

	public void setEditPart(RoleEditPart editPart) {
		_editPart = editPart;
		setLabel("Move Bendpoint");
	}

	public void execute() {
		PointList points = Helper.getBendpoints(getRole());
		// With no bendpoints, an index past the end or no location, execute does nothing. _old
		// then stays null, so undo does nothing either.
		if (points == null || points.size() <= getIndex() || getLocation() == null)
			return;
		_old = points.getPoint(getIndex());
		Helper.setBendpoint(getRole(), getIndex(), getLocation(), points);
		refresh();
	}

	public void undo() {
		if (_old == null)
			return;
		Helper.setBendpoint(getRole(), getIndex(), _old, Helper.getBendpoints(getRole()));
		refresh();
	}

	private void refresh() {
		if (_editPart != null)
			_editPart.getParent().refresh();
	}
}
