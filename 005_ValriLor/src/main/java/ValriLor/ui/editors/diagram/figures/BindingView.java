package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import peltaZa.elements.AcmeElement;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The figure of a binding: a dashed line from the inner port or role of the representation to the
 * binding point of the outer one on the representation's border.
 */
public class BindingView extends PolylineConnection {

	private SystemView _systemView = null;
	private SystemEditPart.Binding _model = null;

	public BindingView() {
		setLineStyle(Graphics.LINE_DASH);
	}

	public void setSystemView(SystemView view) {
		_systemView = view;
	}

	public void setModel(SystemEditPart.Binding binding) {
		_model = binding;
		layoutLine();
	}

	public SystemEditPart.Binding getModel() {
		return _model;
	}

	/** Draws the line from the centre of the inner element's figure to the outer binding point. */
	public void layoutLine() {
		if (_model == null || _systemView == null || _model._binding.getInner() == null)
			return;
		AcmeElement inner = _model._binding.getInner();
		Point from = _systemView.getElementLocation(inner);
		Point to = _model._outer == null ? null : _model._outer.location;
		if (from == null || to == null)
			return;
		PointList points = new PointList();
		points.addPoint(from);
		Point end = to.getCopy();
		if (_model._outer.size != null)
			end = new Rectangle(to, _model._outer.size).getCenter();
		points.addPoint(end);
		setPoints(points);
	}
}
