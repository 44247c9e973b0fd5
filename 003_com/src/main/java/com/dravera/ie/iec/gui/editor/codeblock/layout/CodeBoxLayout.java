package com.dravera.ie.iec.gui.editor.codeblock.layout;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.codeblock.IParentContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

import javax.swing.JSplitPane;

/**
 * Stacks every child vertically in component order and caches the resulting total size, so
 * preferredLayoutSize only reports what the last layoutContainer computed and is zero before the
 * first layout.
 */
public final class CodeBoxLayout implements LayoutManager, Serializable {
    private int _selectionBarWidth;
    private Dimension _originalRightSize, _originalLeftSize;

    /*
     * Cached size data for the individual components
     */
    private int[] _heights;
    private int _width;
    private int _totalHeight;

    private IParentContainer _parentContainer;


/**
* Basic Layout Constructor
*@param container The parent container, also used to determine if scrollbars are showing
*/
    public CodeBoxLayout(IParentContainer container) {
        _parentContainer = container;
    }

    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    /**
    * Layouts the children components in the container that this layout
    * belongs to. Scrollbars are used as necessary.
    * @param ctr Container to layout
    */
    public void layoutContainer (Container ctr) {

    		// If printing don't re-layout the container
    		if (PilzStateManager.getSoleInstance().getState("IS_PRINTING").getState())
    			return;

        // Get starting location
        Insets insets = ctr.getInsets();
        int leftside = insets.left;
        int topside = insets.top;
        int newHeight = 0, preferredHeight;
        int newWidth, preferredWidth, maxWidth = 0;

        // Get size of selectionBar plus scrollbar
        if(_parentContainer.getScrollPane().getVerticalScrollBar().isShowing()) {
            // The selection bar width is padded by 21 pixels when the vertical scrollbar shows and
            // by 4 otherwise, so the width left for children shrinks while the scrollbar is
            // visible.
            _selectionBarWidth = _parentContainer.getSelectionBar().getPreferredSize().width + 21;
        }
        else {
            _selectionBarWidth = _parentContainer.getSelectionBar().getPreferredSize().width + 4;
        }

        // Width available to children; a component narrower than this is stretched to it, a wider
        // one keeps its preferred width.
        newWidth = _parentContainer.getContainerWidth() - _selectionBarWidth;

        _originalRightSize = null;
        _originalLeftSize = null;

        _totalHeight = 0;

        // For each component ->
        int count = ctr.getComponentCount();
        // Reallocated on every layout so its length always matches the current child count.
        _heights = new int[count];
        for (int i = 0; i < count; i++) {
            Component c = ctr.getComponent(i);
            if (!c.isValid())
                // This needs to be done here so that a component's bounds will be correct
                c.doLayout();
            preferredHeight = (int) c.getPreferredSize().getHeight();
            preferredWidth = (int) c.getPreferredSize().getWidth();
            // Determine if the preferred width is wide than the available space
            if (preferredWidth <= newWidth)
                preferredWidth = newWidth;
            // If this component is wider than the available space -> remember the widest
            else {
                // Always true in this branch; the widest overflowing child plus the selection bar
                // decides maxWidth.
                if (preferredWidth > newWidth) {
                    // Determine if this presefered width plus selectionbar is wider than
                    // any other component.
                    int w = preferredWidth + _selectionBarWidth;
                    if (w > maxWidth)
                        maxWidth = w;
                }
            }

            // If the component is a split pane then it must be handled differently
            // Else, it can be set up as a normal component
            if (c instanceof JSplitPane) {
                JSplitPane split = (JSplitPane) c;
                Component c2 = split.getLeftComponent();
                int width = c2.getWidth();
                // Split panes take their preferred height but always get the available width,
                // never their preferred width.
                _heights[i] = preferredHeight;
                /* 
                   for the first split pane remember the sizes of its sides
                */
                if (_originalRightSize == null) {
                    // Only the first split pane in a layout pass sets the remembered sizes,
                    // because both are reset to null above before the loop.
                    _originalRightSize = new Dimension(ctr.getSize().width - c2.getMinimumSize().width, _heights[i]);
                    _originalLeftSize = c2.getPreferredSize();
                    c.setBounds(leftside, topside, newWidth, preferredHeight);
                }
                /*
                    subsequent split panes reuse the remembered left width
                */
                else {
                    // Later split panes get the first pane's left preferred width, so their
                    // dividers line up.
                    c2.setSize(_originalLeftSize.width, _heights[i]);
                    c.setBounds(leftside, topside, newWidth, _heights[i]);
                }
            }
            else
                c.setBounds(leftside, topside, preferredWidth, preferredHeight);
                
            // Each child starts directly below the previous one with no gap.
            topside += preferredHeight;
        }

        // Determine the maximum width
        if (maxWidth == 0)
            maxWidth = newWidth;
        else
            newWidth = maxWidth - _selectionBarWidth;


        // When some child overflows, the cached width becomes the widest overflow, for example
        // preferred 600 plus bar 30 gives maxWidth 630 and width 600.
        _width = newWidth;
        _totalHeight = topside - insets.top;

        // See if a horizontal scrollbar is needed
        if ((maxWidth > ctr.getWidth()) && (!_parentContainer.getScrollPane().getHorizontalScrollBar().isShowing())) {
            // Only grows the container while no horizontal scrollbar shows yet; once it shows, the
            // scroll pane handles the extra width.
            ctr.setSize(maxWidth, ctr.getHeight());
        }
        // See if vertical scrollbar is needed
        if (_totalHeight > ctr.getHeight() && (!_parentContainer.getScrollPane().getVerticalScrollBar().isShowing())) {
            ctr.setSize(ctr.getWidth(), _totalHeight);
        }
    }

    /**
     * Minimum and preferred sizes are identical, so the container never shrinks below the cached
     * layout.
     */
    public Dimension minimumLayoutSize (Container ctr) {
        return preferredLayoutSize(ctr);
    }

    public Dimension preferredLayoutSize(Container ctr) {
        return new Dimension(_width + _selectionBarWidth, _totalHeight);
    }
}
