package ValriLor.ui.editors.diagram.actions;

import ValriLor.util.Helper;

import peltaZa.elements.AcmeRole;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.commands.Command;

/**
 * Changes a bendpoint of a role, kept in the role's bendpoint property: a new bendpoint is
 * inserted at its index, a deleted one is taken out (and put back on undo).
 */
public class BendpointCommand extends Command {

	private AcmeRole _role = null;
	private int _index = 0;
	private Point _location = null;
	private Point _removed = null;
	private Dimension _fromStart = null;
	private Dimension _fromEnd = null;

	public void setRole(AcmeRole role) {
		_role = role;
	}

	public AcmeRole getRole() {
		return _role;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public int getIndex() {
		return _index;
	}

	public void setLocation(Point location) {
		_location = location;
	}

	public Point getLocation() {
		return _location;
	}

	/** How far the bendpoint is from the role's start and end. */
	public void setRelativeDimensions(Dimension fromStart, Dimension fromEnd) {
		_fromStart = fromStart;
		_fromEnd = fromEnd;
	}

	public Dimension getFirstRelativeDimension() {
		return _fromStart;
	}

	public Dimension getSecondRelativeDimension() {
		return _fromEnd;
	}

	public boolean canExecute() {
		return _role != null;
	}

	public void execute() {
		PointList points = Helper.getBendpoints(_role);
		if (this instanceof DeleteBendpointCommand) {
			if (points != null && points.size() > _index) {
				_removed = points.getPoint(_index);
				Helper.removeBendpoint(_role, _index, null, null);
			}
		} else if (_location != null) {
			Helper.setBendpoints(_role, Helper.addBendpoint(_role, _index, _location, null, null, points));
		}
	}

	public void undo() {
		if (this instanceof DeleteBendpointCommand && _removed != null) {
			Helper.setBendpoints(_role, Helper.addBendpoint(_role, _index, _removed, null, null, Helper.getBendpoints(_role)));
			_removed = null;
		}
	}
}
