package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIConn;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowController;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.ldda.LddaLineConnection;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JComponent;

public class FBBlockConnection extends DefaultComponent implements IPowerFlowComponent, IFBBlockConnection {

    private boolean _isPowerFlowRunning;
    
    private Rectangle[] _multiBounds; //hold coordinates of rectangles that represent the drawn connection line

    //the lddaconnection for the actual connection line
    private LddaLineConnection _lddaConn;

    //the block-internal ID
    private int _connBlockID;
    
    private IFBJNIConn _jniConn;

    //the selection manager
    private FBSelectionManager _selMan;
    
    private boolean _isNegated = false;
    
    private short _displayType = 3;
    
    private PowerFlowLabel _powerFlowLabel;
    
    private FBSlot _outputSlot;
    
    private FBSlot _inputSlot;

    //the radius of the safety point
    private static final int SAFETYPOINT_RADIUS = 2;

    //the radius of the negate circle
    private static final int NEGATE_RADIUS = 5;

    //an offset for calculating the safety point locations
    private int _safetyPointOffsetX = 0;
    
    /**
     * Horizontal distance (unscaled) that line vertices are kept away from a position where no vertical line is wanted.
     */
    private final static int VERTICAL_LINE_THRESHOLD = 10;
    
    private int _offset = 4;

    /**
     * Constructor
     * 
     * @param parent                The parent component
     * @param jniConn               The connection of the middle tier model
     * @param selMan                The selection manager
     */
    public FBBlockConnection(IPGContainer parent, IFBJNIConn jniConn, FBSelectionManager selMan) {
        super(parent);

        _connBlockID = jniConn.getBlockId();
        _jniConn = jniConn;
        _selMan = selMan;
        
        setFocusable(true);
    }
    
    public String getPFData() {
        String pfData = "";
        if (_jniConn != null) {
            pfData = _jniConn.getPFData();            
        }
        return pfData;
    }
    
    public boolean isDataOld() {
        if (_jniConn != null) {
            return _jniConn.getOldData();
        }
        return false;
    }

    /**
     * Get the block internal ID
     * 
     * @return block internal id
     */
    public int getConnBlockID() {
        return _connBlockID;
    }
    
    @Override
    public String toString() {
        return "FBBlockConnection []";
    }

    public Rectangle[] getMultiBounds() {
        return _multiBounds;
    }
    
    /**
     * Get lddaconnection
     * 
     * @return lddaconnection
     */
    public LddaLineConnection getLddaConn() {
        return _lddaConn;
    }

    /**
     * Set a new lddaconnection
     * 
     * @param lddaConn
     */
    public void setLddaConn(LddaLineConnection lddaConn) {
        _lddaConn = lddaConn;

        if (_lddaConn == null) {
            return;
        }

        //get the vertices of the line
        Vector vertices = _lddaConn.getVertices();

        if (vertices.size() == 0) {
            return;
        }

        //recalculate own bounds
        calcBounds(vertices);

        //make the vertices relative to this component
        translatePoints();

        calculateMultiBounds();
        // The safety points are stored in absolute coordinates and corrected at paint time by this
        // offset, so a freshly laid out line starts with no accumulated shift.
        _safetyPointOffsetX = 0;
    }

    /**
     * Translates the vertices coordinates of the lddaconnection from absolute to relative coordinates, based
     * on the origin of this component
     */
    private void translatePoints() {
        Vector vertices = _lddaConn.getVertices();

        for (int i = 0; i < vertices.size(); i++) {
            Point2D p = (Point2D) vertices.get(i);

            p.setLocation((p.getX() - this.getX()), (p.getY() - this.getY()));
        }
    }

    private void calculateMultiBounds() {
        Vector vertices = _lddaConn.getVertices();
        // One rectangle per line segment, so n vertices give n-1 hit/selection rectangles; callers
        // only reach here with at least one vertex, and a single vertex yields an empty array.
        _multiBounds = new Rectangle[vertices.size() - 1];

        int dx = 0;
        int dy = 0;
        int dw = 0;
        int dh = 0;

        Point2D lastP = null;

        if (vertices.size() > 0) {
            lastP = (Point2D) vertices.get(0);
        }

        for (int i = 1; i < vertices.size(); i++) {
            Point2D point = (Point2D) vertices.get(i);

            int x1 = Math.min((int) lastP.getX(), (int) point.getX());
            int x2 = Math.max((int) lastP.getX(), (int) point.getX());
            int y1 = Math.min((int) lastP.getY(), (int) point.getY());
            int y2 = Math.max((int) lastP.getY(), (int) point.getY());

            dx = x1;
            dy = y1;
            dw = x2 - x1;
            dh = y2 - y1;

            if (vertices.size() == 1) {
                // Never reached: the loop starts at index 1, so it only runs when there are at
                // least two vertices.
                _multiBounds[0] = new Rectangle(dx - 1, dy - _offset, dw, dh + 2 * _offset);

            } else if (i == 1) {
                // The first segment is not widened to the left (only 1 pixel) so its hit area does
                // not reach back over the output slot it starts at; it is padded by _offset on the
                // right and above and below.
                _multiBounds[i - 1] = new Rectangle(dx - 1, dy - _offset, dw + _offset, dh + 2 * _offset);

            } else if (i == vertices.size() - 1) {
                // The last segment is padded by _offset on the left but only 1 pixel on the right,
                // keeping its hit area off the input slot it ends at.
                _multiBounds[i - 1] = new Rectangle(dx - _offset, dy - _offset, dw + _offset + 1, dh + 2 * _offset);
            } else {
                // Inner segments are padded by _offset on every side, e.g. a horizontal segment
                // from x=10 to x=40 at y=20 becomes (6, 16, 38, 8) with _offset 4.
                _multiBounds[i - 1] = new Rectangle(dx - _offset, dy - _offset, dw + 2 * _offset, dh + 2 * _offset);
            }

            lastP = point;

        }
    }

    /**
     * Move each vertical line in _verticalLinePositions to prevent having a vertical line there.
     * <br/>
     * 
     * @param _verticalLinePositions
     */
    public void preventVerticalLines(int[] _verticalLinePositions) {
        for (int i = 0; i < _verticalLinePositions.length; i++) {
            preventVerticalLine(_verticalLinePositions[i]);
        }
    }

    /**
     * Move points lying closer than the scaled VERTICAL_LINE_THRESHOLD to _verticalLinePosition away from it,
     * to the threshold distance on their side.
     * <br/>
     * 
     * @param _verticalLinePosition
     */
    public void preventVerticalLine(int _verticalLinePosition) {
        
        // do nothing when _verticalLinePosition not in scope
        if (_verticalLinePosition < 0 || _verticalLinePosition > getWidth()) return;
        
        // The threshold is in unscaled pixels, so it is scaled to the current zoom; at scale 1.5 a
        // threshold of 10 becomes 15.
        int realVerticalThreshold = (int)(FBBlockConnection.VERTICAL_LINE_THRESHOLD * EditorScale.getCurrentScale());
        //get the vertices of the line
        Vector vertices = _lddaConn.getVertices();

        boolean hasChanged = false;
        // Starts at index 1 so the first vertex, where the line leaves its source, is never moved.
        for (int i = 1; i < vertices.size(); i++) {
            hasChanged |= checkAndModifyPointForPreventLines((Point2D)vertices.get(i), _verticalLinePosition,
                    realVerticalThreshold);
            
        }
        
        Vector safetyPoints = _lddaConn.getSafetyPoints();
        for (int i = 0; i < safetyPoints.size(); i++) {
            // Safety points are kept in absolute coordinates while vertices are relative, so the
            // position is shifted by this component's x before comparing; their changes do not
            // count toward recomputing the bounds.
            checkAndModifyPointForPreventLines((Point2D)safetyPoints.get(i), _verticalLinePosition + this.getX(),
                    realVerticalThreshold);
        }
        
        if (hasChanged) {
            calculateMultiBounds();
        }

    }

    private boolean checkAndModifyPointForPreventLines(Point2D p, int _verticalLinePosition, int threshold) {
        boolean hasChanged = false;
        // A point exactly on the position is pushed to the left side, since the first branch is
        // tested first; points already at or beyond the threshold distance are left alone.
        if (p.getX() <= _verticalLinePosition && p.getX() > _verticalLinePosition - threshold) {
            p.setLocation(_verticalLinePosition - threshold, p.getY());
            hasChanged = true;
        } else if (p.getX() >= _verticalLinePosition && p.getX() < _verticalLinePosition + threshold) {
            p.setLocation(_verticalLinePosition + threshold, p.getY());
            hasChanged = true;
        }
        return hasChanged;
    }

    /**
     * Calculates the bounding box of the lddaconnection
     * 
     * @param vect
     */
    private void calcBounds(Vector vect) {
        int xMin = Integer.MAX_VALUE;
        int yMin = Integer.MAX_VALUE;
        int xMax = Integer.MIN_VALUE;
        int yMax = Integer.MIN_VALUE;

        /***
         * Bounding Box 
         * 
         * * 
         * |---------|
         * |         |
         * |     *   |*
         * |*    |   |
         * |   * *  *|
         * |--*------|------
         *    |
         * |--------|*
         * |*   * * |
         * |    *   |
         * |*       |
         * |________|
         * 
         * */

        // Find the bounding box by comparing every point to carry the maximal value and minimal value.
        for (int i = 0; i < vect.size(); i++) {
            Point2D p = (Point2D) vect.get(i);

            // Every vertex is padded by _offset so the bounds also cover the selection rectangles
            // and the negation circle start, e.g. points (10,20) and (50,20) give bounds
            // (6,16,48,8).
            xMin = Math.min(xMin, (int) (p.getX()) - _offset);
            yMin = Math.min(yMin, (int) (p.getY()) - _offset);
            xMax = Math.max(xMax, (int) (p.getX()) + _offset);
            yMax = Math.max(yMax, (int) (p.getY()) + _offset);
        }

        super.setBounds(xMin, yMin, xMax - xMin, yMax - yMin);
    }

    /**
     * Connection lines do not have a real component
     * 
     * @return null
     */
    @Override
    public JComponent getRealComponent() {
        return null;
    }

    // ********** Selection Management **********

    @Override
    public void setSelected(boolean val) {
        if (val != isSelected()) {

            if (!val) {
                // Deselecting is refused while either attached slot is still selected, so the line
                // stays highlighted as long as one of its ends is selected.
                if (!getOutputSlot().isSelected() && !getInputSlot().isSelected()) {
                    super.setSelected(val);
                }

            } else {
                super.setSelected(val);
            }
                     
            getRealOwner().repaint();

            // For input type source blocks the line and the block graphics are selected together,
            // following the resulting selection state rather than the requested one.
            if (FBBlockUtils.isInputType(getOutputSlot().getBlock().getType())) {
                
                if (isSelected()) {
                    _selMan.addToSelection(getOutputSlot().getBlock().getGraphics());
                } else {
                    FBBlockModel block = getOutputSlot().getBlock();
                    _selMan.removeFromSelection(block.getGraphics());
                }

            }
        }
    }

    /** (non-Javadoc)
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g) {

        paintImpl((Graphics2D) g, false);
        super.paint(g);
    }

    // ********** Printing an graphics export **********

    /**
     * Paints this component using the given Graphics2D instance instead of the
     * one returned by {@link java.awt.Component#getGraphics()}
     * 
     * @param g2d
     */
    @Override
    public void print(Graphics2D g2d) {
        paintImpl(g2d, true);
    }

    /**
     * Print this component in the given rectangular area of the Graphics2D
     * instance
     * 
     * @param g2d
     * @param x
     * @param y
     * @param width
     * @param height
     */
    @Override
    public void print(Graphics2D g2d, int x, int y, int width, int height) {
        paintImpl(g2d, true);
    }

    // ********** The real drawing code **********

    /**
     * The "actual" drawing code
     * 
     * @param g2d
     *            The graphics context
     * @param printing
     *            Is this paint operation replacing a printing?
     */
    private void paintImpl(Graphics2D g2d, boolean printing) {
        
        Color oldC = g2d.getColor();

        // The selection highlight is skipped when printing so exported output shows only the black
        // line.
        if (isSelected() && !printing) {
            g2d.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionColor()); 
            for (int i = 0; _multiBounds != null && i < _multiBounds.length; i++) {
                g2d.fillRect(_multiBounds[i].x, _multiBounds[i].y, _multiBounds[i].width, _multiBounds[i].height);
            }
            g2d.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
        } else {
            g2d.setColor(Color.BLACK);
        }

        paintConnectionLine(g2d, _lddaConn);

        if (isNegated() && _lddaConn != null) {
            Point2D lineStart = this.getLddaConn().getStart();
            paintNegationCircle(g2d, (int) lineStart.getX(), (int) lineStart.getY());
        }

        g2d.setColor(oldC);
    }

    public final void paintConnectionLine(Graphics2D g2d, LddaLineConnection lddaConn) {
        if (lddaConn == null) {
            return;
        }

        Vector vertices = lddaConn.getVertices();

        // draw the lddaconnection line
        Point2D lastP = null;

        if (vertices.size() > 0) {
            lastP = (Point2D) vertices.get(0);
        }


        for (int i = 1; i < vertices.size(); i++) {
            Point2D p = (Point2D) vertices.get(i);

            g2d.drawLine((int) lastP.getX(), (int) lastP.getY(), (int) p.getX(), (int) p.getY());

            lastP = p;
        }

        // draw the safety points
        Vector safetyPoints = lddaConn.getSafetyPoints();

        for (int i = 0; i < safetyPoints.size(); i++) {
            Point2D p = (Point2D) safetyPoints.get(i);

            // Safety points are absolute, so this component's origin is subtracted and the
            // accumulated width and move offset added; with radius 2 each point is a 3 by 3 square
            // centred on it.
            g2d.fillRect((int) p.getX() - SAFETYPOINT_RADIUS - this.getX() + _safetyPointOffsetX + 1, 
                (int) p.getY() - SAFETYPOINT_RADIUS - this.getY() + 1, 
                (2 * SAFETYPOINT_RADIUS - 1), 
                (2 * SAFETYPOINT_RADIUS - 1));
        }
    }

    /**
     * Draws the inverted element circle
     * 
     * @param g2d The Graphics2D instance
     * @param x The x-location of the starting point of the circle
     * @param y The y-location of the starting point of the circle
     */
    public static final void paintNegationCircle(Graphics2D g2d, int x, int y) {
        Object oldAA = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Color oldC = g2d.getColor();

        // draw a white circle
        g2d.setColor(Color.WHITE);

        //scale the radius with the current editor scale
        int realRadius = (int) (NEGATE_RADIUS * EditorScale.getCurrentScale());

        // The circle begins at x and extends to the right, vertically centred on y, so it sits
        // just after the line start.
        g2d.fillOval(x, y - realRadius, realRadius * 2, realRadius * 2);

        // draw a black outlined circle
        g2d.setColor(Color.BLACK);

        g2d.drawOval(x, y - realRadius, realRadius * 2, realRadius * 2);

        g2d.setColor(oldC);
        // The antialiasing hint and colour are restored so the caller's later drawing is not
        // affected.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAA);
    }

    public final FBSlot getOutputSlot() {
        return _outputSlot;
    }

    @Override
    public final FBSlot getInputSlot() {
        return _inputSlot;
    }

    public final void setOutputSlot(FBSlot val) {
        _outputSlot = val;
    }

    public final void setInputSlot(FBSlot val) {
        _inputSlot = val;
    }

    /**
     * Connection lines require special treatment in this method; since the
     * lddaconnection line class does not provide a suitable hittest method, a
     * separate test has to be done here
     * 
     * @param m
     *            The mouse event
     * @return If the connection line lies underneath the mouse coordinates in
     *         the given mouse event
     */
    @Override
    public boolean containsMouseEvent(MouseEvent m) {
        for (int i = 0; _multiBounds != null && i < _multiBounds.length; i++) {
            // Mouse coordinates are made relative to this component because _multiBounds are
            // relative to its origin.
            if (CodeBlockUtils.isPointInRect(m.getX() - this.getX(), m.getY() - this.getY(), _multiBounds[i])) {
                return true;
            }                        
        }
        
        return false;

    }

    /**
     * Connection lines require special treatment in this method; since the
     * lddaconnection line class does not provide a suitable hittest method, a
     * separate test has to be done here
     * 
     * @param c
     *            The component to check
     * @return If the connection shall be treated as "overlapping" when checking
     *         for an overlap with the given component
     */
    @Override
    public boolean isOverlapping(IPGComponent c) {
        if (c == this) { 
            return false; 
        }
        
        Object at = null;

        for (int i = 0; _multiBounds != null && i < _multiBounds.length; i++) {
           
            // Cloned so translating to parent coordinates does not alter the stored rectangles.
            Rectangle rect = (Rectangle) _multiBounds[i].clone(); 
            rect.translate(this.getX(), this.getY());
            
            if (CodeBlockUtils.isRectsIntersecting(c.getBounds(), rect)) { 
                return true;
            }    
            
        }

        return false;
    }

    @Override
    public void doMouseEvent(MouseEvent m) {
        super.doMouseEvent(m);
        if (m.getID() == MouseEvent.MOUSE_PRESSED) {

            // On a branch, clicking its first section selects only the output slot, not the whole
            // branch of the source.
            if (isFirstSectionOfBranchClicked(m)) {
                // The first section of a branch was clicked: only the output slot follows the selection
                getOutputSlot().setSelected(isSelected());
            } else {
                
                if (!FBBlockUtils.isInputType(getOutputSlot().getBlock().getType())) {
                    /*
                     * If mouse clicked one of the blocks and this block is INPUT ,
                     * should not only select one branch. For the other case should only select 
                     * branch of clicked blocks.
                     * So when this block is not INPUT type, just select the branch of it. 
                     * */
                    if (isSelected()) {
                        getOutputSlot().setSelected(true, false);
                    } else {
                        _selMan.removeFromSelection(getOutputSlot());
                    }
                    getOutputSlot().requestFocus();
                    
                } 
                
            }

            repaint();

            m.consume();
        }
    }
    
    private boolean containsMouseEventInFirstSection(MouseEvent m) {
        // check the first rect
        if (_multiBounds.length > 0) {
            // Unlike the other hit tests, the mouse coordinates are used here without subtracting
            // this component's origin.
            if (CodeBlockUtils.isPointInRect(m.getX(), m.getY(), _multiBounds[0])) {
                return true;
            }
        }
        return false;        
    }
    
    /*
     * return the first section of one branch is clicked
     * */
    private boolean isFirstSectionOfBranchClicked(MouseEvent m) {   
        
        // An index above 0 means the output slot already had an earlier connection, so this line
        // is a branch.
        if (getOutputSlot().getConnectionIndex(getInputSlot().getBlock().getID()) > 0) {
            // not the first connection of the output slot, so this line is a branch
            if (containsMouseEventInFirstSection(m)) {
                return true;
            }            
        } 
        return false;
    }
    
    public boolean isIntersectingFirstSection(Rectangle rect) {
     
        if (_multiBounds.length > 0) {
            if (CodeBlockUtils.isRectsIntersecting(rect, _multiBounds[0])) {
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isIntersectingLastSection(Rectangle rect) {
        for (int i = 0; _multiBounds != null && i < _multiBounds.length; i++) {

            // Each pass tests the same last rectangle, so the loop only acts as a null and empty
            // guard.
            Rectangle lastRect = (Rectangle)_multiBounds[_multiBounds.length - 1].clone();
            lastRect.translate(this.getX(), this.getY());
            if (CodeBlockUtils.isRectsIntersecting(rect, lastRect)) {
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isIntersecting(Rectangle rect) {
        for (int i = 0; _multiBounds != null && i < _multiBounds.length; i++) {

            Rectangle srcRect = (Rectangle) _multiBounds[i].clone(); 
            srcRect.translate(this.getX(), this.getY());
            if (CodeBlockUtils.isRectsIntersecting(rect, srcRect)) { 
                return true;
            } 
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent#requestFocus()
     */
    @Override
    public void requestFocus() {
        /*
         * Set focus to FBBlock if the connection line is connected with input
         * type block
         */
        if (FBBlockUtils.isInputType(getOutputSlot().getBlock().getType())) {
            getOutputSlot().getBlock().getGraphics().requestFocus();
        } else {
            /*
             * Connection is indicating outgoing connection - set focus to
             * output FBBlockSlot
             */
            getOutputSlot().requestFocus();
        }

    }

    /**
     * @return Returns the isNegated.
     */
    public final boolean isNegated() {
        return _isNegated;
    }

    /**
     * @param isNegated The isNegated to set.
     */
    public final void setNegated(boolean isNegated) {
        this._isNegated = isNegated;
    }


    /**
     * Sets the width and moves the line sections and vertices by the width difference.
     */
    public void setWidth(int width, boolean isSource) {
        
        int oldW = getWidth();
        super.setWidth(width);
        
        // Only a growth of the width moves anything; a shrink just changes the component width.
        int offset = width - oldW; 
        
        if (_lddaConn == null) {
            return;
        }

        //get the vertices of the line
        Vector vertices = _lddaConn.getVertices();

        if (vertices.size() == 0) {
            return;
        }

        //recalc bounds Vector
        if (offset > 0 && _multiBounds.length > 0) {
            
            if (isSource) {
                // When this end is the source, the first segment is stretched and all later
                // segments and vertices are shifted right by the growth.
                _multiBounds[0].setSize(_multiBounds[0].width + offset, _multiBounds[0].height);   
            }
            
            for (int i = 1; i < _multiBounds.length; i++) {

                // Otherwise only the last two segments move, and the one before them is stretched
                // to bridge the gap, keeping the line continuous.
                if (isSource || i >= _multiBounds.length - 2) { 
                    _multiBounds[i].translate(offset, 0);
                } 
                
                if (!isSource && i == _multiBounds.length - 3) {
                    _multiBounds[i].setBounds((int) _multiBounds[i].getX(), (int) _multiBounds[i].getY(), (int) _multiBounds[i]
                            .getWidth()
                            + offset, (int) _multiBounds[i].getHeight());
                }

            }
            
            //recalc lddaConn
            for (int i = 1; i < vertices.size(); i++) {

                // Compares vertex indexes with the count of segments, so the vertices moved are
                // those from index length-2 onward.
                if (isSource ||  i >= _multiBounds.length - 2) { 
                    Point2D p = (Point2D) vertices.get(i);
                    p.setLocation(p.getX() + offset, p.getY());
                }               
            }
        }
        
        if (isSource && offset > 0) {
            // Safety points are not moved here, so the shift is remembered and applied when
            // painting them.
            _safetyPointOffsetX += offset;
        }
    }
    
    public void setLocationPowerFlow(int x, int y) {
        
        int pX = (int) this.getLocation().getX(); 
        int offsetX = x - pX;
        
        super.setLocation(x, y);
        
        if (_powerFlowLabel != null) {
            _powerFlowLabel.setLocation(_powerFlowLabel.getX() + offsetX, _powerFlowLabel.getY());
        }
        
        // The line's own contents are not moved; the horizontal shift is accumulated so the
        // absolute safety points still paint in place.
        _safetyPointOffsetX += offsetX;
    }
    
    public void setPowerFlowLabel(PowerFlowLabel pfl) {
        _powerFlowLabel = pfl; 
        
        if (_powerFlowLabel != null) {
            // The label is given the display type chosen before it was attached, and then
            // immediately filled with the current value.
            _powerFlowLabel.setDisplayType(_displayType);
            updatePowerFlow();
        }        
    }
    
    public PowerFlowLabel getPowerFlowLabel() {
        return _powerFlowLabel;
    }

    @Override
    public void startPowerFlowView() {

        _isPowerFlowRunning = true;
        updatePowerFlow();
    }

    @Override
    public void stopPowerFlowView() {
        _isPowerFlowRunning = false;
    }

    @Override
    public void clearPowerFlowData() {
        if (_powerFlowLabel != null) {
            _powerFlowLabel.setText("");
        }
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#updatePowerFlow()
     */
    @Override
    public boolean updatePowerFlow() {        
        
        if (_powerFlowLabel == null) {
            return false;

        } else {
           
            long value;
            
            String pfData = getPFData();
            boolean dataOld = isDataOld();
            
            if (pfData != null && pfData.length() > 0) {
                String newNumberString = FBBlockUtils.getFormattedNumberString(pfData);
                              
                try {
                    
                    value = Long.parseLong(newNumberString);
                    
                    // signed 16 bit display: map the raw value to the negative range
                    if (_displayType == 1 && value > 32767) {
                        value -= 65536;
                    }   
                    
                    // The value is greyed when power flow is globally greyed or the data is stale.
                    if (!PowerFlowController.powerflowIsGreyed && !dataOld) {
                        _powerFlowLabel.setGrayed(false);
                    } else {
                        _powerFlowLabel.setGrayed(true);
                    }  
                    
                    _powerFlowLabel.setValue(value, false);
                    
                    return true;
                    
                } catch (NumberFormatException e) {
                    System.err.print("<FBBlockConnection.java> : <updatePowerFlow> : Could not convert powerflow data: \""
                        + newNumberString + "\"");
                    System.err.println();

                    // Unparsable but non-empty data is shown as text instead of a number, and the
                    // update still counts as done.
                    if (newNumberString != null && newNumberString.length() > 0) {
                        if (PowerFlowController.powerflowIsGreyed) {
                            _powerFlowLabel.setGrayed(true);
                        } else {
                            _powerFlowLabel.setGrayed(false);
                        }

                        _powerFlowLabel.setText(newNumberString);
                    }
                    return true;
                }
                
            } else {
                // No data at all greys the label and reports that nothing was updated.
                _powerFlowLabel.setGrayed(true);
                return false;
            }            
        }            
    }
    
    public void setJniConn(IFBJNIConn jniConn) {
        this._jniConn = jniConn;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#setPowerFlowDisplayType(short)
     */
    @Override
    public void setPowerFlowDisplayType(short displayType) {
        if (_powerFlowLabel != null) {
            _powerFlowLabel.setDisplayType(displayType);    
        }        
        // Stored even when no label is attached yet, so a later setPowerFlowLabel applies it.
        this._displayType = displayType;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent#setGrayed(boolean)
     */
    @Override
    public void setGrayed(boolean grayed) {
        if (_powerFlowLabel != null) {
            _powerFlowLabel.setGrayed(grayed);
        }
    }
}
