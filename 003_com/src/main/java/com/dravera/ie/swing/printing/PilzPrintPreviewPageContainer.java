/*
 * Lays out page preview panels, all sized like the first one, and reports the matching preferred
 * size so the enclosing scroll view can size itself. In mode 1, pages are placed by their 1-based
 * grid row and column. Each grid row goes on its own line, missing columns leave empty slots, and
 * each page without a row or column gets a line to itself. In any other mode, pages flow left to
 * right in as many columns as fit the parent's width. getPreferredSize and doLayout branch on the
 * same mode, and children are read as PilzPagePreview.
 */
package com.dravera.ie.swing.printing;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

class PilzPrintPreviewPageContainer extends Pilz_JPanel
{
    
    // Default declarations
    private static final int H_GAP = 16;
    /**
     * Gaps in pixels between pages and around the edges. PilzPagePreview also reads them to leave
     * half a gap above and left of a page when scrolling it into view.
     */
    private static final int V_GAP = 10;
    
    
    /**
     * 1 selects the grid-reference layout. Any other value, including the default 0, selects the
     * flowing page layout.
     */
    private int _layoutMode;
    
    public PilzPrintPreviewPageContainer() {}
    
    @Override
    public boolean isFocusCycleRoot() {
        // Focus traversal cycles among the pages here instead of leaving the container.
        return true;
    }
    
    public int getHGap() { return H_GAP; }
    
    public int getVGap() { return V_GAP; }
    
    @Override
    public Dimension getPreferredSize()
    {
        if (_layoutMode == 1)
            return getDiagramLayoutPreferredSize();
      
        return getPageLayoutPreferredSize();
    }
    
    public Dimension getPageLayoutPreferredSize()
    {
        // With no pages, the size is just one gap each way, without insets.
        Dimension retval = new Dimension(H_GAP, V_GAP);
        
        int nComps = this.getComponentCount();
        if (nComps == 0)
        {
            return retval;
        }
        
        Dimension dim = getComponent(0).getPreferredSize();
        int w = dim.width;
        int h = dim.height;
        
        // Number of columns that fit into the parent's width
        int nCol = Math.max((getParent().getSize().width - H_GAP) /
                (w + H_GAP), 1);
        // Worked example: parent width 800 and page width 200 give (800-16)/216 = 3 columns. Seven
        // pages then need 7/3 = 2 rows, rounded up to 3 because 6 < 7.
        int nRow = nComps / nCol;
        if (nRow * nCol < nComps)
        {
            nRow++;
        }
        
        // Each column or row adds one page plus one gap, and one more gap closes the far edge, so
        // 3 columns of 200 give 3*216+16 = 664. doPageLayout uses the same arithmetic, and the two
        // must stay in step.
        int ww = nCol * (w + H_GAP) + H_GAP;
        int hh = nRow * (h + V_GAP) + V_GAP;
        Insets ins = getInsets();
        
        return new Dimension(ww + ins.left + ins.right,
                hh + ins.top + ins.bottom);
    }
    
    public Dimension getDiagramLayoutPreferredSize()
    {
        Dimension retval = new Dimension(H_GAP, V_GAP);
        
        int nComps = this.getComponentCount();
        if (nComps == 0)
        {
            return retval;
        }
        
        Component cmp = getComponent(0);
        if (cmp == null) { return retval; }
        
        // Fetch sizes
        Dimension dim = getComponent(0).getPreferredSize();
        int w = dim.width;
        int h = dim.height;
        
        // Number of columns and rows from the page grid references
        int nCol = getMaxCols();
        // Reserves at least one row even when getMaxRows finds none.
        int nRow = Math.max(1, getMaxRows());
        
        int ww = nCol * (w + H_GAP) + H_GAP;
        int hh = nRow * (h + V_GAP) + V_GAP;
        Insets ins = getInsets();
        
        return new Dimension(ww + ins.left + ins.right,
                hh + ins.top + ins.bottom);
    }
    
    private int getMaxCols()
    {
        // Starts at 1, so pages without columns still get a grid one column wide. Only a column
        // above 1 widens the grid.
        int retval = 1;
        for (int i=0;i < this.getComponentCount();i++)
        {
            PilzPagePreview comp = getPreviewPageComponent(i);
            // Fetch the column
            if (comp != null)
            {
                int col = comp.getPageGridRefCol();
                if (col > retval)
                {
                    retval = col;
                }
            }
        }
        
        return retval;
    }
    
    private int getMaxRows()
    {
        // Counts the highest grid row plus one per page with no row. This matches doDiagramLayout,
        // which puts each such page on its own line.
        int retval = 0;
        int errCnt = 0;
        for (int i=0;i < this.getComponentCount();i++)
        {
            PilzPagePreview comp = getPreviewPageComponent(i);
            // Fetch the row
            if (comp != null)
            {
                int row = comp.getPageGridRefRow();
                // Pages without a grid row are counted separately
                if (row == -1)
                {
                    errCnt++;
                }
                else
                {
                    // From the first page with a row, the inner loop rescans that page and every
                    // later one. It leaves i past the last child, so the outer loop ends. Pages
                    // without a row met in this scan are still counted.
                    retval = row;
                    // Loop remaining components to get highest row number
                    while (comp != null)
                    {
                        comp = getPreviewPageComponent(i++);
                        // Fetch the row
                        if (comp != null)
                        {
                            row = comp.getPageGridRefRow();
                            if (row > retval)
                            {
                                retval = row;
                            }
                            else if (row == -1)
                            {
                                errCnt++;
                            }
                        }
                    }
                }
            }
        }
        
        // Example: pages with rows 1, 1 and 2 plus one page without a row give 2 + 1 = 3 rows.
        return retval + errCnt;
    }
    
    @Override
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }
    
    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
    
    @Override
    public void doLayout()
    {
        if (_layoutMode == 1)
        {
            doDiagramLayout();
        }
        else
        {
            doPageLayout();
        }
    }
    
    private void doPageLayout()
    {
        Insets ins = getInsets();
        // Layout starts one gap inside the insets, the same origin the preferred-size arithmetic
        // assumes.
        int x = ins.left + H_GAP;
        int y = ins.top + V_GAP;
        
        int nComps = getComponentCount();
        if (nComps == 0)
        {
            return;
        }
        
        PilzPagePreview pcmp = getPreviewPageComponent(0);
        if (pcmp == null) { return; }
        
        // Every page takes the first page's preferred size.
        Dimension dim = pcmp.getPreferredSize();
        int w = dim.width;
        int h = dim.height;
        
        // Number of columns that fit into the parent's width
        int nCol = Math.max((getParent().getSize().width - H_GAP) /
                (w + H_GAP), 1);
        int nRow = nComps / nCol;
        if (nRow * nCol < nComps)
        {
            nRow++;
        }
        
        // Loop for components
        int index = 0;
        for (int k = 0;k < nRow;k++)
        {
            for (int m = 0;m < nCol;m++)
            {
                // Stops once every page is placed, which can leave the last row partly filled.
                if (index >= nComps)
                {
                    return;
                }
                
                PilzPagePreview comp = getPreviewPageComponent(index++);
                comp.setBounds(x, y, w, h);
                x += w + H_GAP;
            }
            y += h + V_GAP;
            // Each new row restarts at the left margin.
            x = ins.left + H_GAP;
        }
    }
    
    private void doDiagramLayout()
    {
        Insets ins = getInsets();
        int x = ins.left + H_GAP;
        int y = ins.top + V_GAP;
        
        int nComps = getComponentCount();
        if (nComps == 0)
        {
            return;
        }
        
        PilzPagePreview comp = getPreviewPageComponent(0);
        if (comp == null) { return; }
        
        Dimension dim = comp.getPreferredSize();
        int w = dim.width;
        int h = dim.height;
        
        // Loop for components
        int index = 0;
        // Each pass of the outer loop fills one line: either a whole grid row of pages, or a
        // single page that lacks a row or column.
        while (index < nComps)
        {
            // Fetch next component
            comp = getPreviewPageComponent(index);
            
            if (comp == null)
            {
                break; // no more
            }
            
            // Page has a grid row
            if (comp.getPageGridRefRow() != -1)
            {
                int row = comp.getPageGridRefRow();
                // Only pages with a grid column are placed in the row
                if (comp.getPageGridRefCol() != -1)
                {
                    // Loop for ongoing columns
                    int col = 1;
                    // Walks columns 1, 2, 3 and so on for the current row, giving each column a
                    // slot. A page is placed only when some child has that row and column, so a
                    // missing column leaves an empty slot. For example, pages at columns 1 and 3
                    // land at x offsets 0 and 2*(w+16). The page placed is the next child in
                    // order, so this expects children sorted by row, then column.
                    while (comp != null && row == comp.getPageGridRefRow() && comp.getPageGridRefCol() != -1)
                    {
                        if (pageExists(row, col))
                        {
                            comp.setBounds(x, y, w, h);
                            index++;
                            comp = getPreviewPageComponent(index);
                        }
                        x += w + H_GAP;
                        col++;
                    }
                }
                else
                {
                    // A page with a row but no column takes a line of its own.
                    comp.setBounds(x, y, w, h);
                    index++;
                }
            }
            else
            {
                comp.setBounds(x, y, w, h);
                index++;
            }
            y += h + V_GAP;
            x = ins.left + H_GAP;
        }
    }
    
    /**
     * True when any child has exactly this 1-based row and column.
     */
    private boolean pageExists(int row,int col)
    {
        boolean fnd = false;
        for (int i=0;i < getComponentCount() && !fnd;i++)
        {
            PilzPagePreview pcmp = getPreviewPageComponent(i);
            if (pcmp.getPageGridRefRow() == row && pcmp.getPageGridRefCol() == col)
            {
                fnd = true;
            }
        }
        
        return fnd;
    }
    
    private PilzPagePreview getPreviewPageComponent(int index)
    {
        // Returns null past the last child, and the layout loops use that null as their end
        // marker.
        PilzPagePreview retval = null;
        if (index < this.getComponentCount())
        {
            retval = (PilzPagePreview)getComponent(index);
        }
        
        return retval;
    }
    
    /**
     * Only stores the mode. Size and placement change on the next layout and preferred-size query.
     */
    public void setLayoutMode(int layoutMode) { _layoutMode = layoutMode; }
    
    public int getLayoutMode() { return _layoutMode; }
    
}
