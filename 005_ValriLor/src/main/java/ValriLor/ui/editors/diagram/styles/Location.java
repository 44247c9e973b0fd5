package ValriLor.ui.editors.diagram.styles;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The bounds of a diagram element that a placement rule places, and whether they are the ones
 * the rule computed (status 0) or ones the user fixed by moving the element (status 1).
 */
public class Location {

	private Rectangle _rectangle;

	private int _status;

	public Location(Rectangle rectangle) {
		_rectangle = rectangle;
	}

	public Rectangle getRectangle() {
		return _rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		_rectangle = rectangle;
	}

	public int getStatus() {
		return _status;
	}

	public void setStatus(int status) {
		_status = status;
	}
}
