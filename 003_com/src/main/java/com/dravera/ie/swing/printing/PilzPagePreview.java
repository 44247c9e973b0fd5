/*
 * Draws one print page as a white panel scaled by a zoom factor, and keeps keyboard focus and a
 * highlight border in step with the preview dialog. The panel listens to its own mouse and focus
 * events. A mouse press requests focus, and focusGained then scrolls the enclosing viewport, gives
 * the dialog the page index and moves the blue focus border here from the previously focused page.
 * The scaled size is recomputed from the shared page format whenever a preferred size is asked for
 * or the panel paints, so a zoom needs only setScaleFactor plus a relayout.
 */
package com.dravera.ie.swing.printing;

import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JViewport;
import javax.swing.border.MatteBorder;

/**
 * Custom component that draws the preview of a single page
 */
class PilzPagePreview extends Pilz_JPanel implements MouseListener,FocusListener
{
    /**
     * Scaled page size in pixels. adjustPageSize overwrites the constructor values on every size
     * query or paint.
     */
    private int _width;
    private int _height;
    /**
     * Zoom factor applied to the page format. It stays 0 until setScaleFactor is called, so until
     * then the preferred size is the insets alone.
     */
    private float _scaleFactor;
 
    // This is the object that will print this page
    private final PilzPrintablePage _page;
    private static final boolean _debug=false;
    /**
     * Border shown while this page holds focus. focusLost swaps it for a lighter blue border, and
     * the next page to gain focus clears that border.
     */
    private final MatteBorder hasFocusBorder = new MatteBorder(2,2,2,2,Color.blue);
    
    public PilzPagePreview(int width,int height,PilzPrintablePage page)
    {
        _width = width;
        _height = height;
        _page = page;
        
        this.setBackground(Color.white);
        
        // Because the panel listens to itself, a mouse press takes focus, and that drives the
        // scrolling and border logic in focusGained.
        addMouseListener(this);
        addFocusListener(this);
    }
    
    @Override
    public boolean isFocusTraversable() {
        // Being focus traversable lets Tab move between pages, which cycle inside the container
        // because it is a focus cycle root.
        return true;
    }
    
    public void setScaleFactor(float scaleFactor) {
        _scaleFactor = scaleFactor;
        
        this.repaint();
    }
    
    // Get the page number
    public int getPageNumber() {
        return _page.getPageNumber();
    }
    
    // get the positioning row for this page (1-based, -1 if none)
    public int getPageGridRefRow() {
        // The page stores a 0-based grid row. Adding one gives the 1-based row the container lays
        // out by, so row 0 becomes 1 and any negative value becomes -1.
        int row = -1;
        if (_page.getPageGridRefRow() > -1) {
            row = _page.getPageGridRefRow() + 1;
        }
        return row;
    }
    
    // get the positioning column for this page (1-based, -1 if none)
    public int getPageGridRefCol() {
        // Same shift as the row: column 0 becomes 1, and a missing column stays -1.
        int col = -1;
        if (_page.getPageGridRefCol() > -1) {
            col = _page.getPageGridRefCol() + 1;
        }
        return col;
    }
    
    private void adjustPageSize() {
        // Page format size times the zoom, truncated by the int cast; for example, a width of 612
        // at scale 0.5 gives 306 pixels.
        _width = (int)(PilzPrintManager.getInstance().getPageFormat().getWidth() * _scaleFactor);
        _height = (int)(PilzPrintManager.getInstance().getPageFormat().getHeight()  * _scaleFactor);
    }
    
    @Override
    public Dimension getPreferredSize() {  
        // Recomputing here lets a changed scale factor take effect on the next layout without
        // separate bookkeeping.
        adjustPageSize();
        Insets insets = getInsets();
        
        return new Dimension(_width + insets.left + insets.right,
                _height + insets.top + insets.bottom);
    }
    
    @Override
    public Dimension getMaximumSize() {
        // Maximum and minimum equal the preferred size, so layouts that honour them cannot stretch
        // or shrink the page.
        return getPreferredSize();
    }
    
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = ((Graphics2D)g);
        Color orgColor = g2d.getColor();
        
        // The panel clips to its bounds, fills the scaled page plus insets with the background,
        // draws the border, then scales the graphics so the page draws in its own coordinates at
        // the zoom factor.
        g2d.setColor(getBackground());
        g2d.clip(new Rectangle(0, 0, (int)getSize().getWidth(), (int)getSize().getHeight()));
        adjustPageSize();
        Insets insets = getInsets();
        g2d.fillRect(0, 0, _width + insets.left + insets.right,
                _height + insets.top + insets.bottom);
        paintBorder(g);
        
        g2d.scale(_scaleFactor,_scaleFactor);
        // The page is printed with page index 0 regardless of its page number.
        _page.print(g2d,PilzPrintManager.getInstance().getPageFormat(),0);
        
        // Restore colors and clean up
        g2d.setColor(orgColor);
        g2d.dispose();
    }
    
    @Override
    public void mouseClicked(MouseEvent event) {
    }
    
    @Override
    public void mousePressed(MouseEvent event) {
        this.requestFocusInWindow();
    }
    
    @Override
    public void mouseEntered(MouseEvent event) {
    }
    
    @Override
    public void mouseExited(MouseEvent event) {
    }
    
    @Override
    public void mouseReleased(MouseEvent event) {
    }
    
    @Override
    public void focusGained(FocusEvent event) {
        // This forces the main viewport to scroll to bring this page in view.
        JViewport v = (JViewport) this.getParent().getParent();
        
        if(v!=null) {
            Rectangle r = v.getViewRect();
            Rectangle p = this.getBounds();
            
            // Scrolls only when the page is not fully visible. In layout mode 0 the view moves to
            // the left edge and half a vertical gap above the page. In other modes it also sits
            // half a horizontal gap left of the page: a page at (232,10) with gaps 16 and 10 gives
            // view position (224,5).
            if (!r.contains(p)) {
                int hGap = ((PilzPrintPreviewPageContainer)this.getParent()).getHGap();
                int vGap = ((PilzPrintPreviewPageContainer)this.getParent()).getVGap();
                
                Point viewPos = null;
                if (((PilzPrintPreviewPageContainer)this.getParent()).getLayoutMode() == 0) {
                    viewPos = new Point(0,this.getY()-(vGap/2));
                } else {
                    viewPos = new Point(this.getX()-(hGap/2),this.getY()-(vGap/2));
                }
                
                v.scrollRectToVisible(p);
                // setViewPosition runs after scrollRectToVisible, so it decides the final
                // position.
                v.setViewPosition(viewPos);
            }
        }
        
        // Inform the preview dialog of the newly focused page.
        PilzPrintPreviewDialog dialog = PGPrintManager.getInstance().
                getPrintPreviewDialog();
        
        if (dialog != null) {
            
            // The dialog gets the page number minus one as its page index.
            dialog.setPageIndex(this.getPageNumber()-1);
            dialog.updateNavigationButtons();
        }
        
        // Clears the focus border from the previously focused page. If focus came from another
        // page, that page is cleared directly. Otherwise the code takes the dialog's remembered
        // focused page number, minus one, as a component index into its center panel.
        if (event.getOppositeComponent() instanceof PilzPagePreview) {
            Pilz_JPanel pnl = (Pilz_JPanel)event.getOppositeComponent();
            pnl.setBorder(null);
            event.getOppositeComponent().repaint();
        } else if (dialog != null) {
            int fpn = dialog.getFocusedPageNo()-1;
            
            if ((Pilz_JPanel)dialog._centerPanel.getComponent(fpn) != null) {
                ((Pilz_JPanel)dialog._centerPanel.getComponent(fpn)).setBorder(null);
                dialog._centerPanel.getComponent(fpn).repaint();
            }
        }
        
        // Marks this page and records it in the dialog, so the next focus change can find it.
        this.setBorder(hasFocusBorder);
        if (dialog != null) {
            dialog.setFocusedPageNo(this.getPageNumber());
        }
        this.repaint();
        
        return;
    }
    
    @Override
    public void focusLost(FocusEvent event) {
        // A temporary loss, such as the window losing activation, keeps the focused border.
        if ( !event.isTemporary() ) {
            this.setBorder(new MatteBorder(2,2,2,2,(new Color(140,164,242))));            
            this.repaint();
        }        
        
        debugFocus("Focus lost" , event);
    }
    
    void debugFocus(String msg , FocusEvent event) {
    }
}
