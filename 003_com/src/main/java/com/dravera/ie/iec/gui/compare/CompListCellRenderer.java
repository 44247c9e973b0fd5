/*
 * Renders BlockListNodes in a compare list as one reused JLabel per row.
 * getListCellRendererComponent resets the label, tints it by comparison result and combines a
 * state symbol from getIconFromNodeState with the node's own icon in a DoubleIcon. paintComponent
 * stores the inner cell height in a static field, which NodeIcon and EndNodeIcon use as their
 * height, so connector lines follow the height of the last painted cell.
 */
package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.sun.java.swing.plaf.windows.WindowsBorders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class CompListCellRenderer extends JLabel implements ListCellRenderer {
    
  BlockListNode node;
  
  /**
   * Shared by all renderers; each constructor replaces them with fresh instances of the same
   * shapes.
   */
  private static Icon _simpleIcon;
  private static Icon _collapsedBlockIcon;
  private static Icon _expandedBlockIcon;
  private static Icon _nodeIcon;
  private static Icon _endNodeIcon;
  private static Icon _emptyIcon;
  private Color _highlightColor;
  private boolean _isSelected; 

  protected static Border noFocusBorder;
  /**
   * Label height minus top and bottom insets, rewritten on every paint; gives the full-cell height
   * of the connector icons.
   */
  static int internalHeight;

  /**
   * SimpleIcon shifts its box right by OFFSET, so the box spans x+3 to x+11 and its centre column
   * is OFFSET + HALF_SIZE = 7, where symbols and connector lines meet.
   */
  protected static final int OFFSET = 3; //this is the unit of the offset 
  protected static final int HALF_SIZE = 4; // (half=4+3+4=11)
  protected static final int SIZE = 9; // (size=9+3=12)
  protected static final int EXTRA_SIZE = 12; // (extra=12+3=15)

  private static final int DOUBLEICON_GAP = 2;

  public CompListCellRenderer() {
    super();
    _simpleIcon = SimpleIcon.createSimpleIcon();
    _collapsedBlockIcon = CollapsedIcon.createCollapsedIcon();
    _expandedBlockIcon = ExpandedIcon.createExpandedIcon();
    _nodeIcon = NodeIcon.createNodeIcon();
    _endNodeIcon = EndNodeIcon.createEndNodeIcon();
    _emptyIcon = EmptyIcon.createEmptyIcon();
    
    if (noFocusBorder == null) {
      noFocusBorder = new EmptyBorder(1,1,1,1);
    }
    setBorder(noFocusBorder);
  }

  /**
   * Fills the whole cell, border area included, with the highlight before the label paints its
   * icon and text.
   */
  protected void paintComponent(Graphics g) {
    internalHeight = this.getHeight() - getInsets().top - getInsets().bottom;
    g.setColor(_highlightColor);
    g.fillRect(0, 0, getWidth(), getHeight());
    super.paintComponent(g);
  }


  public Dimension getPreferredSize() {
    Dimension result = super.getPreferredSize();
    // Width is fixed at 50 so cells are not sized to their text; the height stays the label's own.
    return new Dimension(50, (int) result.getHeight());
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The label is reused for every row, so it is reset first; a single space keeps a line's text
    // height when a node is empty.
    setBackground(Color.white);
    setIcon(_emptyIcon);
    setText(" ");

    if (value instanceof BlockListNode) {
      node = (BlockListNode) value;
    } 

    _highlightColor = PGApplicationDefaults.getSoleInstance().getCompareColor((short) node.getCompResult());

    if (node != null) {
      if (node.get(BlockListNodeConstants.BLN_EMPTY)) _highlightColor = Color.white;
      if (node.get(BlockListNodeConstants.BLN_IS_TOPNODE)) _highlightColor = Color.white;

      if (!node.get(BlockListNodeConstants.BLN_EMPTY)) {
        setText(value.toString());
      }
    }

    // A null symbol leaves the empty icon in place, so a node's own icon is shown only together
    // with a state symbol.
    Icon icon = getIconFromNodeState(node); 
    if (icon != null) { 

      if (node != null && node.getIcon() != null) {
        DoubleIcon doubleIcon = new DoubleIcon();
        doubleIcon.setGap(DOUBLEICON_GAP);
        doubleIcon.setIcon1(icon);
        doubleIcon.setIcon2(node.getIcon());
        // Called after both setIcon calls, so this replaces the maximum they computed and both
        // icons are centred on the symbol's height.
        doubleIcon.setHeight(icon.getIconHeight());

        setIcon(doubleIcon);
      } else {
        setIcon(icon);
      }
    }

    Border border = noFocusBorder;
    if (isSelected) {
      // Light highlights (all channels above 110, such as 200,200,255) get a gray dashed border,
      // darker ones such as 0,128,0 a white one.
      if (_highlightColor.getRed() > 110 && _highlightColor.getGreen() > 110 && _highlightColor.getBlue() > 110) {
        border = new WindowsBorders.DashedBorder(Color.gray);
      } else {
        border = new WindowsBorders.DashedBorder(Color.white);
      }
    } 
    setBorder(border);

    setToolTipText(null);

    if (node != null) {
      String tooltipText = node.getToolTipText();
      if(tooltipText != null && tooltipText.length() > 0) {
        setToolTipText(tooltipText);
      }
    }
    
    return this;
  }

  /**
   * Returns the SymbolIcon associated wit a given BlockListNode.
   *
   * @param node BlockListNode
   * @return Icon
   */
  private Icon getIconFromNodeState(BlockListNode node) {
    Icon icon = null;
     

    // Empty nodes and top nodes get no symbol icon
    if (node != null) {
      // Empty or top nodes get no symbol; blocks get a plus or minus box with children, otherwise
      // a plain box; other nodes get an end or a through connector.
      if(!node.get(BlockListNodeConstants.BLN_EMPTY) && !node.get(BlockListNodeConstants.BLN_IS_TOPNODE)) {
        if (node.get(BlockListNodeConstants.BLN_BLOCK)) {
          if (node.get(BlockListNodeConstants.BLN_HAS_CHILDREN)) {
            // Determine whether an expanded or a collapse icon must be displayed
            if (node.get(BlockListNodeConstants.BLN_EXPANDED)) {
              icon = _expandedBlockIcon;
            } else {
              icon = _collapsedBlockIcon;
            }
          } else {
            icon = _simpleIcon;
          }
        } else if (node.get(BlockListNodeConstants.BLN_END_NODE)) {
          icon = _endNodeIcon;
        } else {
          // subnode that is not the last one
          icon = _nodeIcon;
        }
      }
    }

    return icon;
  }

  static int getInternalHeight() {
    return internalHeight;
  }



  public static class CollapsedIcon extends ExpandedIcon {
    public static Icon createCollapsedIcon() {
      return new CollapsedIcon();
    }

    /**
     * Adds a vertical stroke at the centre column over ExpandedIcon's minus, making a plus; it
     * relies on the black set there.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
      super.paintIcon(c, g, x, y);

      g.drawLine(x + HALF_SIZE + OFFSET, y + 2, x + HALF_SIZE + OFFSET, y + 6);

    }
  }



  public static class ExpandedIcon extends SimpleIcon {
    public static Icon createExpandedIcon() {
      return new ExpandedIcon();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {

      super.paintIcon(c, g, x, y);
      g.setColor(Color.black);
      // Horizontal minus from x+5 to x+9 at y+4, centred in the box that SimpleIcon drew.
      g.drawLine(x + 2 + OFFSET, y + 4, x + 6 + OFFSET, y + 4);

    }

  }



  public static class EndNodeIcon extends NodeIcon {
    public static Icon createEndNodeIcon() {
      return new EndNodeIcon();
    }

    protected void paintVerticalLine(Component c, Graphics g, int x, int y) {
      // Stops the vertical line at the middle of the cell, so with the horizontal branch it forms
      // an end corner instead of a through line.
      g.drawLine(OFFSET + HALF_SIZE, 0, OFFSET + HALF_SIZE, (int) Math.ceil((float) getIconHeight() / 2));
    }

  }



  public static class NodeIcon extends SimpleIcon {
    public static Icon createNodeIcon() {
      return new NodeIcon();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {

      Color oldColor = g.getColor();
      g.setColor(new Color(0xb0b0b0));
      paintVerticalLine(c, g, x, y);
      paintHorizontaline(c, g, x, y);
      g.setColor(oldColor);
    }

    protected void paintVerticalLine(Component c, Graphics g, int x, int y) {
      // Draws from the top to just past the bottom of the cell, ignoring x and y, so lines of
      // adjacent rows join into one.
      g.drawLine(OFFSET + HALF_SIZE, 0, OFFSET + HALF_SIZE, getIconHeight() + 1);
    }

    protected void paintHorizontaline(Component c, Graphics g, int x, int y) {
      // Middle row rounded up: for an internal height of 15, y0 = ceil(7.5) = 8.
      int y0 = (int) Math.ceil((float) getIconHeight() / 2);
      g.drawLine(OFFSET + HALF_SIZE + 1, y0, OFFSET + EXTRA_SIZE, y0);
    }

    public int getIconWidth() {
      return EXTRA_SIZE;
    }

    public int getIconHeight() {
      return internalHeight;
    }
  }



  public static class SimpleIcon implements Icon {
    public static Icon createSimpleIcon() {
      return new SimpleIcon();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      x = x + OFFSET;

      // The box interior takes the component background, which each row sets to white, so the box
      // covers the highlight fill.
      Color bg = c.getBackground();
      if (bg != null) {
        g.setColor(bg);
      } else {
        g.setColor(Color.white);
      }

      paintSmallBox(c, g, x, y);

      g.setColor(Color.gray);
    }

    private void paintSmallBox(Component c, Graphics g, int x, int y) {
      g.fillRect(x, y, SIZE - 1, SIZE - 1);
      g.setColor(Color.gray);
      g.drawRect(x, y, SIZE - 1, SIZE - 1);
    }

    public int getIconWidth() {
      return EXTRA_SIZE;
    }

    public int getIconHeight() {
      return SIZE;
    }
  }

  public static class EmptyIcon implements Icon {
    public static Icon createEmptyIcon() {
      return new EmptyIcon();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
      return 0;
    }

    public int getIconHeight() {
      return 0;
    }
  }

  public class DoubleIcon implements Icon {

    private Icon _icon1,_icon2;
    private int _gap,_iconHeight;

    public void setHeight(int height) {
      _iconHeight = height;
    }

    public void setIcon1(Icon icon) {
      _icon1 = icon;
      adjustIconHeight();
    }

    public void setIcon2(Icon icon) {
      _icon2 = icon;
      adjustIconHeight();
    }

    private void adjustIconHeight() {
      _iconHeight = Math.max((_icon1 == null)?0:_icon1.getIconHeight(),(_icon2 == null)?0:_icon2.getIconHeight());
    }

    public void setGap(int gap) {
      _gap = gap;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      int firstWidth = (_icon1 == null)?0:_gap;

      if (_icon1 != null) {
        // Each icon is centred vertically: with height 9 and a 16-pixel second icon the offset is
        // (9 - 16) / 2 = -3.
        _icon1.paintIcon(c,g,x,y + (_iconHeight - _icon1.getIconHeight()) / 2);
      }

      if (_icon2 != null) {
        _icon2.paintIcon(c,g,x + firstWidth + _icon1.getIconWidth(),y + (_iconHeight - _icon2.getIconHeight()) / 2);
      }

    }

    public int getIconWidth() {
      int firstWidth = (_icon1 == null)?0:_icon1.getIconWidth();
      int secondWidth = (_icon2 == null)?0:_icon2.getIconWidth();
      // The gap counts only when both icons have width; for widths 12 and 16 with gap 2 the result
      // is 30.
      return firstWidth + secondWidth + ((firstWidth == 0 || secondWidth == 0)?0:_gap);
    }

    public int getIconHeight() {
      return _iconHeight;
    }

  }
}
