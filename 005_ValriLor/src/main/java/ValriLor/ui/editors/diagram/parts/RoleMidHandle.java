package ValriLor.ui.editors.diagram.parts;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.handles.ConnectionHandle;

/**
 * A handle on a role's line, the given distance back from its end, by which the role's end is
 * dragged to another port. The handles near the end together make the end easy to grab; only a
 * visible one is drawn.
 */
public class RoleMidHandle extends ConnectionHandle {

	private static final int SIZE = 7;

	private final boolean _visible;

	public RoleMidHandle(ConnectionEditPart owner, boolean visible, final int distance) {
		super(false);
		_visible = visible;
		setOwner(owner);
		setLocator(new Locator() {
			public void relocate(IFigure target) {
				Connection conn = getConnection();
				PointList points = conn.getPoints();
				if (points.size() < 2)
					return;
				Point end = points.getLastPoint().getCopy();
				Point before = points.getPoint(points.size() - 2).getCopy();
				double length = end.getDistance(before);
				Point p = end;
				if (length > 0) {
					double f = Math.min(1.0, distance / length);
					p = new Point((int) Math.round(end.x + (before.x - end.x) * f), (int) Math.round(end.y + (before.y - end.y) * f));
				}
				conn.translateToAbsolute(p);
				target.translateToRelative(p);
				target.setBounds(new Rectangle(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE));
			}
		});
	}

	protected DragTracker createDragTracker() {
		return new RoleTracker(getOwner());
	}

	public void paintFigure(Graphics g) {
		if (_visible) {
			g.setBackgroundColor(isFixed() ? org.eclipse.draw2d.ColorConstants.white : org.eclipse.draw2d.ColorConstants.black);
			g.fillRectangle(getBounds());
		}
	}
}
