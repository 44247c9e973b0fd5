/*
 * Draws an Acme role as a connection line from its parent connector's location to the role's own
 * stored location, with a RoleDecoration at the end. setModel looks up the role's visualization,
 * subscribes to its property changes under the role's qualified name plus "r", and calls scale to
 * place the line. addNotify and removeNotify subscribe and unsubscribe as the figure joins or
 * leaves the figure tree. Property events swap or reset the visualization and repaint, and
 * outlineShape picks the model's variant on every paint.
 */
package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.ui.editors.diagram.styles.Visualization;

import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeRole;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;

/**
 * Role visualization. It is realized by an extended PolylineConnection as a line with
 * a decoration at the end.
 */
public class RoleView extends RoundedJumpingRoleConnection implements ElementView, PropertyChangeListener {
    private ElementVisualization _vis;			/** visuallzation of this view				*/
    private boolean _transparent = false;		/** whether this view is transparent			*/

    private AcmeRole _model = null;
    private FigureCanvas _figureCanvas = null;
    private RoleDecoration _roleDecoration;		/** Role decoration at the attachment point	*/
    /**
     * Starts at -1.0 until setSelectionDistance is called; this class only stores it.
     */
    private double _selectionDistance = -1.0;	/** minimal distance from line start/end		*/
    private PointList _bendpoints = null;		/** list of bendpoints of role line			*/
    public Point _endBeforeMoving = null;		/** line end set before moving				*/
    public boolean _isMoving = false;			/** whether line is moving					*/
    public boolean _isBendpointMoving = false;	/** whether a bendpoint is moving			*/
    public boolean _isBendpointBeingCreated = false;	/** whether a bendpoint is being created*/

    public AcmeElement getModel() {
        return _model;
    }

    /**
     * The model must be an AcmeRole or the cast fails. The listener key built here has to match
     * the one in resetVisualization and removeNotify, or the listener is never removed.
     */
    public void setModel(AcmeElement model) {
        _model = (AcmeRole) model;
        _vis = VisualStyleRegistry.getVisualization(model);
        ((Visualization) _vis).addPropertyChangeListener(model.getQualifiedName() + "r", this);
        this.setForegroundColor(getVisualization().getFillColor());

        /** position the role line */
        scale();
    }

    public void setFigureCanvas(FigureCanvas figureCanvas) {
        _figureCanvas = figureCanvas;
    }

    public FigureCanvas getFigureCanvas() {
        return _figureCanvas;
    }

    /** set the role's selection distance */
    public void setSelectionDistance(double d) {
        _selectionDistance = d;
    }

    /** get the role's selection distance */
    public double getSelectionDistance() {
        return _selectionDistance;
    }

    /**
     * Writes the point back as the role's location through SystemView first, so a later scale call
     * reads it again. The decoration is created once and then reused with the model refreshed.
     */
    public void setEnd(Point p) {
        SystemView.setLocation(_model, p);
        if (_model != null) {
            if (_roleDecoration == null) {
                _roleDecoration = new RoleDecoration(_model, this);
            } else {
                _roleDecoration.setModel(_model);
            }

            setTargetDecoration(_roleDecoration);
        }
        super.setEnd(p);
    }

    /**
     * Returns the top-left corner of the viewport's client area, or (0,0) when no canvas is set.
     */
    public Point getOffset() {

        int y = 0, x = 0;

        if (_figureCanvas != null) {
            y = _figureCanvas.getViewport().getClientArea().y;
            x = _figureCanvas.getViewport().getClientArea().x;
        }

        return (new Point(x, y));
    }

    /**
     * Without a connector parent, the line is horizontal from x 100 to 200 at a random y from 50
     * to 149; for example, Math.random() returning 0.3 gives y = 30 + 50 = 80.
     */
    protected void scale() {
        AcmeElement parent = _model.getParent();

        if (parent instanceof AcmeConnector) {
            AcmeConnector acmeConnector = (AcmeConnector) parent;
            Point linkStart = SystemView.getLocation(acmeConnector, true);
            Point linkEnd = SystemView.getLocation(_model, true);

            this.setStart(new Point(linkStart.x, linkStart.y));
            setEnd(linkEnd);
        } else {
            int rand = (int) (100 * Math.random()) + 50;
            this.setStart(new Point(100, rand));
            setEnd(new Point(200, rand));
        }
    }

    /**
     * Clearing the cached bounds forces them to be recomputed from the newly routed points before
     * the repaint and the move notification.
     */
    public void layout() {
        {
            ConnectionRouter cr = getConnectionRouter();

            if (cr != null)
                cr.route(this);
        }

        bounds = null;

        repaint();

        fireMoved();
    }

    /**
     * removeNotify clears _vis, so it is fetched again here. Without this, a view that is removed
     * and then added back would no longer receive visualization events.
     */
    public void addNotify() {
        super.addNotify();

        if ((_model != null) && (_vis == null))
            _vis = VisualStyleRegistry.getVisualization(_model);

        if (_vis != null)
            ((Visualization) _vis).addPropertyChangeListener(_model.getQualifiedName() + "r", this);
    }

    /**
     * Draws the outline using the visualization's outline colour and line style.
     */
    protected void outlineShape(Graphics g) {
        // The graphics state is saved and restored around the drawing. A transparent view is
        // always dotted, whatever outline style the variant gives.
        g.pushState();
        ElementVisualization vis;
        vis = _vis.getVariantToApply(_model);
        this.setForegroundColor(vis.getOutlineColor());

        if (_transparent)
            setLineStyle(SWT.LINE_DOT);
        else
            setLineStyle(vis.getOutlineStyle());

        super.outlineShape(g);
        g.popState();
    }

    public ElementVisualization getVisualization() {
        return _vis;
    }

    /**
     * Acts only when the registry returns a different visualization object; the listener then
     * moves from the old object to the new one under the same key.
     */
    public void resetVisualization() {
        ElementVisualization newVis = VisualStyleRegistry.getVisualization(_model);
        if (newVis != _vis) {
            ((Visualization) _vis).removePropertyChangeListener(_model.getQualifiedName() + "r", this);
            _vis = newVis;
            ((Visualization) _vis).addPropertyChangeListener(_model.getQualifiedName() + "r", this);
            repaint();
        }
    }

    /**
     * "$VisChanged$" takes the new visualization straight from the event, while "$VisReset$" asks
     * the registry again.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("$VisChanged$")) {
            _vis = (ElementVisualization) evt.getNewValue();
            repaint();
        } else if (evt.getPropertyName().equals("$VisReset$")) {
            resetVisualization();
        }
    }

    public void removeNotify() {
        super.removeNotify();
        if (_vis != null) {
            ((Visualization) _vis).removePropertyChangeListener(_model.getQualifiedName() + "r", this);
            _vis = null;
        }
    }

    public RoleDecoration getDecoration() {
        return _roleDecoration;
    }

    /**
     * Falls back to the line start when there are no bendpoints, so the result is never null on
     * that account.
     */
    public Point getLastBendpoint() {
        if (_bendpoints == null || _bendpoints.size() == 0)
            return this.getStart();
        else
            return _bendpoints.getLastPoint();
    }

    public PointList getBendpoints() {
        return _bendpoints;
    }

    public void setBendpoints(PointList bendPoints) {
        _bendpoints = bendPoints;
    }

    /**
     * Set the transparency of the role view.
     */
    public void setTransparent(int transparency) {
        // Any value below 100 counts as transparent; for example, 60 gives a dotted line, while
        // 100 keeps the variant's style. The decoration exists only after setEnd has run with a
        // model.
        _transparent = (transparency < 100);

        // TODO - set this in terms of the color schemes?
        _roleDecoration.setTransparent(transparency);
    }
}
