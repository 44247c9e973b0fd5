package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;

/**
 * The figure of an Acme element, drawn by the visualization of its type: its shape, outline and
 * label. A transparent figure (while others are highlighted) is drawn faded. It hears its
 * visualization, so that it is drawn anew when the visualization changes or is replaced.
 */
public class AcmeVisElement extends Shape implements ElementView, PropertyChangeListener {

	/** Where a figure drawn without its own place is put. */
	protected static final Point ORIGIN = new Point(0, 0);

	protected AcmeElement _model = null;
	protected ElementVisualization _vis = null;
	/** The visualization of the type, which the figure hears. */
	private ElementVisualization _typeVis = null;
	protected AcmeSystem _enclosedSystem = null;
	protected double _scaleSetting = 1.0;
	protected EditPart _editPart = null;
	private int _transparency = 0;

	public void setModel(AcmeElement model) {
		_model = model;
		resetVisualization();
	}

	public AcmeElement getModel() {
		return _model;
	}

	public ElementVisualization getVisualization() {
		return _vis;
	}

	/** Takes the visualization of the element's type (or the variant that applies) anew. */
	public void resetVisualization() {
		if (_model == null)
			return;
		ElementVisualization vis = VisualStyleRegistry.getVisualization(_model);
		if (vis != null) {
			if (_typeVis != null)
				_typeVis.removePropertyChangeListener(_model.getQualifiedName(), this);
			_typeVis = vis;
			vis.addPropertyChangeListener(_model.getQualifiedName(), this);
			ElementVisualization variant = vis.getVariantToApply(_model);
			_vis = variant != null ? variant : vis;
		}
		repaint();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("$VisReset$"))
			resetVisualization();
		else
			repaint();
	}

	public void setEditPart(EditPart editPart) {
		_editPart = editPart;
	}

	/** Sets how faded (0 opaque to 100 invisible) the figure is drawn. */
	public void setTransparent(int percent) {
		_transparency = Math.max(0, Math.min(100, percent));
		repaint();
	}

	public int getTransparency() {
		return _transparency;
	}

	public boolean isTransparent() {
		return _transparency > 0;
	}

	public void paintFigure(Graphics graphics) {
		if (isTransparent())
			graphics.setAlpha(255 * (100 - _transparency) / 100);
		super.paintFigure(graphics);
		if (_vis != null && _model != null)
			_vis.drawLabel(graphics, _model, getLocation(), getSize(), isTransparent() ? 255 * (100 - _transparency) / 100 : 255);
	}

	protected void fillShape(Graphics graphics) {
		if (_vis != null)
			_vis.fillShape(graphics, getBounds().getCopy(), getSize(), 0);
	}

	protected void outlineShape(Graphics graphics) {
		if (_vis != null)
			_vis.outlineShape(graphics, getBounds().getCopy());
	}
}
