/*
 * Draws a hollow border around the enclosed system's representation. The border's bounds come from
 * the enclosed system's bounds and the model's size. They are set in the constructor and computed
 * again on every paint, so the border follows the system. Scale is the ratio of the expanded width
 * to the model's width.
 */
package ValriLor.ui.editors.diagram.figures;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class RepresentationBorderView
    extends AcmeVisElement
{

    /**
     * Expand adds this margin on each side, so width and height each grow by 200.
     */
    public static final int BORDER_SPACE = 100;
    Rectangle               _bounds;


    public RepresentationBorderView (AcmeElement model, Rectangle bounds, AcmeSystem enclosedSystem) {
        setModel ( model );
        _enclosedSystem = enclosedSystem;
        _bounds = this.getBorderBounds ();
        ElementVisualization vis = VisualStyleRegistry.getVisualization ( super._model );
        // If the label source is not 1, the registry's visualization is copied before being set to
        // 1; otherwise it is used as is.
        if (super._vis.getLabelSource() != 1) {
            super._vis = vis.copy();
            super._vis.setLabelSource(1);
        } else {
            super._vis = vis;
        }
    }

    @Override
    protected  void fillShape(Graphics graphics) {
        super._vis.fillHollowShape(graphics, _bounds);
    }

    protected Rectangle scale (Rectangle bounds) {
        Rectangle b = new Rectangle ( bounds );
        b.expand ( BORDER_SPACE, BORDER_SPACE );
        setBounds(b);
        // Example: bounds 200 wide expand to 400, and a model 100 wide gives a scale of 4.0. A
        // zero model width gives Infinity through double division.
        _scaleSetting = (double)b.width/(double)Helper.getSize( super._model ).width;

        Point location = this.getLocation();
        Dimension size = this.getSize();
        setLocation(location);
        setSize(size);
        super._vis.setSize(size);
        return new Rectangle ( location, size );
    }

    /*
     * the representation size should be recalculated if the enclosed system
     * changes size
     */
    public Rectangle getBorderBounds () {
        Dimension pSize = Helper.getSize(this.getModel());
        Rectangle bounds = null;
        bounds = SystemView.getSystemBounds(_enclosedSystem);
        return calculateRepresentationBoundary(pSize, bounds);
    }

    /**
     * Mutates both arguments, and int division truncates. Example: pSize 50x40 and bounds 100x300
     * skip the first check because 300 is not below 160. Width then gives pSize 100x80, and height
     * gives 375x300. Bounds become 375x300, then expand to 575x500.
     */
    public static Rectangle calculateRepresentationBoundary(Dimension pSize, Rectangle bounds){
        /*
         * we first check if the bounding box of the enclosed system
         * is smaller than 4 times the size of the box of the parent system - if
         * it is, we expand the box, so that it is 4 times the size of the parent's.
         */
        if ( (bounds.width<pSize.width*4) && (bounds.height<pSize.height*4) ) {
            bounds.width = pSize.width*4;
            bounds.height= pSize.height*4;
        } 

        /* 
         * this code expands the size of the parent system to match the 
         * boundaries of the enclosed system. 
         */
        if ( (pSize.width<bounds.width) || (pSize.height<bounds.height) ) {            
            if ( pSize.width < bounds.width ) {
                // If pSize.width is zero while bounds.width is positive, this throws
                // ArithmeticException.
                pSize.height = (pSize.height*bounds.width)/pSize.width;
                pSize.width = bounds.width;
            }
            if ( pSize.height < bounds.height ) {
                pSize.width  = (pSize.width*bounds.height)/pSize.height;
                pSize.height = bounds.height;
            }         

            bounds.setSize ( pSize );
        }

        bounds.expand ( BORDER_SPACE, BORDER_SPACE );
        
        return bounds;
    }
    
    public boolean containsPoint(int x, int y){
        // No point counts as inside, so draw2d hit tests pass over this figure.
        return false;
    }

    public double getScale() {
        return _scaleSetting;
    }

    @Override
    public void addNotify() {
        super.addNotify();
    }

    @Override
    protected  void outlineShape(Graphics graphics) {

        super._vis.outlineShape(graphics, getBounds());

    }

    @Override
    public void paint(Graphics graphics) {
        // Recomputed on every paint so the border follows size changes in the enclosed system.
        _bounds = this.getBorderBounds();
        setBounds(_bounds);
        super.paint(graphics);
    }

    double _scaleSetting;
    AcmeSystem _enclosedSystem;

}
