package ValriLor.ui.editors.diagram.figures;

import ValriLor.util.Helper;

import peltaZa.elements.AcmePort;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * The figure of a port, on the border of its component: it keeps its place relative to the
 * component and is turned to face outwards.
 */
public class PortView extends AcmeVisElement {

	private Point _relativeLocation = new Point(0, 0);
	private double _rotation = 0;

	/** Takes the port's size (else its visualization's): the bounds that its component lays out. */
	public void setModel(AcmePort port) {
		super.setModel(port);
		Dimension size = Helper.getSize(port);
		if (size != null)
			setSize(size);
	}

	/** The place of the port relative to its component's top left corner. */
	public void setRelativeLocation(Point location) {
		_relativeLocation = location.getCopy();
	}

	public Point getRelativeLocation() {
		return _relativeLocation;
	}

	public void setRotation(double rotation) {
		_rotation = rotation;
		repaint();
	}

	public double getRotation() {
		return _rotation;
	}

	protected void fillShape(Graphics graphics) {
		if (_vis != null)
			_vis.fillShape(graphics, getBounds().getCopy(), getSize(), _rotation);
	}
}
