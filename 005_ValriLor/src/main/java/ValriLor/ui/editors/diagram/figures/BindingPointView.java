package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * The figure of a binding point: a small square on the border of the representation for the
 * outer port or role that inner elements are bound to, with its name.
 */
public class BindingPointView extends Label {

	private static final Dimension SIZE = new Dimension(10, 10);

	private SystemEditPart.BindingPoint _model = null;

	public void setModel(SystemEditPart.BindingPoint point) {
		_model = point;
		setText(point._outer == null ? "" : point._outer.getName());
		Point location = point.location == null ? new Point(0, 0) : point.location;
		setBounds(new org.eclipse.draw2d.geometry.Rectangle(location, point.size == null ? SIZE : point.size));
	}

	public SystemEditPart.BindingPoint getModel() {
		return _model;
	}

	protected void paintFigure(Graphics graphics) {
		graphics.setBackgroundColor(ColorConstants.lightGray);
		graphics.fillRectangle(getBounds().x, getBounds().y, SIZE.width, SIZE.height);
		graphics.setForegroundColor(ColorConstants.black);
		graphics.drawRectangle(getBounds().x, getBounds().y, SIZE.width - 1, SIZE.height - 1);
	}
}
