package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.styles.RoleVisualization;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeRole;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class RoleDecoration
    extends AcmeVisElement
    implements RotatableDecoration
{
    /**
     * The role view to which this decorates.
     */
    private RoleView _roleView=null;

    /** The inner size passed to the visualization */
    Dimension  _innerSize = null;

    /** The size allocated to this element */
    Dimension    _size = null;

    /** The location of this element */
    Point       _location = null;

    /** The rotation in radians; 100 means not set */
    double      _rotation = 100;

    public RoleDecoration (AcmeRole model, RoleView rv) {
        setModel(model);
        _roleView=rv;
    }

    /**
     * Assigns the role model to this figure and sets up its location and size.
     * @param model AcmeRole
     */
    public void setModel(AcmeRole model) {
        super.setModel(model);
        // setLocation treats this point as the centre and shifts it in place, so _size must be set
        // first.
        _location = SystemView.getLocation(model, true);

        _size = Helper.getSize(model);
        // Falls back to the visualization's size when the model gives none.
        if ( _size == null ) {
            _size = getVisualization().getSize();
        }
        _innerSize = new Dimension ( _size );

        setLocation(_location);

    }

    /**
     * Sets the location of this figure
     * @param p Point
     */
    public void setLocation ( Point p ) {
        _location=p;
        recalculateLocation();
        super.setLocation( _location );
        super.setSize( _size );
    }


    /**
     * Ignored, because rotation is derived from the role view's last segment instead.
     */
    public void setReferencePoint (Point ref) {}

    /**
     * Draws the figure.
     * @param graphics Graphics
     */
    @Override
    protected void fillShape(Graphics graphics) {
        double rotation = 0;
        // When the visualization disables rotation, it draws at 0 and resets the stored rotation
        // to the unset value.
        if (super._vis instanceof RoleVisualization && !((RoleVisualization)super._vis).rotateRole()) {
            _rotation = 100.0;
        }
        else if ( (_roleView!=null) && ( super._vis instanceof RoleVisualization ) ) {
            // The angle points from the last bendpoint to the end. For example, a difference of
            // 0x10 gives pi/2, and orientation 0 turns it by pi.
            Dimension diff = _roleView.getEnd().getDifference(_roleView.getLastBendpoint());
            rotation = Math.atan2 ( (double)diff.height, (double)diff.width );
            if ( ( super._vis instanceof RoleVisualization ) && ( ( (RoleVisualization)super._vis ).getOrientation() == 0 ) ) {
                rotation += Math.PI;
            }
            _rotation = rotation;
        } else if (_rotation != 100.0){
            rotation = _rotation;
        }
        Point location = _location;
        if (isTransparent()){
            location = ORIGIN;
        }
        super._vis.fillShape(graphics, new Rectangle(location,_size), _innerSize, rotation);
    }

    /** Moves the location so that the figure is centered on it. */
    private void recalculateLocation(){
        if ( _location != null ) {
            // The passed Point is changed in place. For example, a size of 10x6 at (50,50) gives
            // (45,47).
            _location.x = _location.x-(_size.width/2);
            _location.y = _location.y-(_size.height/2);
        }

    }

    public double getRotation () {
        return _rotation;
    }

}
