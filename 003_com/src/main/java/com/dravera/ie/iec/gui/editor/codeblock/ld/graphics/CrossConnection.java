/*
 * Paints a ladder-diagram cross connection: a horizontal and a vertical line crossing at the
 * centre of the paint area it is given. The constructor gives the object a default size, the
 * inherited connection width by the inherited height. paint then picks one of three looks:
 * power-flow lines, a selected rendering that depends on connectionType, or plain unselected
 * lines. When the object is focused and editable, paint adds a dashed outline on top of the chosen
 * look and finally reapplies the entry colour to the Graphics2D.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * A cross connection
 * 
 */
public class CrossConnection extends GraphicsObject
{
  /**
   * Creates a cross connection
   * 
   * @param type
   *          the type
   */
  public CrossConnection(short type)
  {
    // The type is passed through to GraphicsObject unchanged; the size set next is only a default,
    // and GraphicsFactory.scaleComponents later overwrites it with scaled values on the factory's
    // shared instance.
    super(type);
    super.setSize(new Dimension(getConnectionWidth(), getHeight()));
  }

  /**
   * Paints the cross connection
   * 
   * @param g
   *          the graphics context
   * @param selected
   *          if the cross connection is selected
   * @param focused
   *          if the cross connection is focused
   * @param connectionType
   *          the connection type
   * @param powerFlow
   *          true if the power flow is shown
   * @param powerflowConnectionType
   *          the power flow connection type
   * @param readOnly
   *          if the cross connection is read-only
   * @param size
   *          the size of the paint area
   */
  public void paint(Graphics g, boolean selected, boolean focused,
      short connectionType, boolean powerFlow, short powerflowConnectionType,
      boolean readOnly, Dimension size)
  {
    // Keeps the incoming colour of g so it can be reapplied at the very end, after the branches
    // below have switched colours several times.
    Color col = g.getColor();
    // All line drawing below goes through the Graphics2D returned by the inherited
    // initialiseGraphics.
    Graphics2D g2d = initialiseGraphics(g);
    // Coordinates come from the size argument, not from the object's own size, so one instance can
    // paint areas of different sizes; for a 20 x 20 area both arms cross at (10, 10).
    int width = size.getSize().width;
    int height = size.getSize().height;

    // Power flow replaces the normal look only when the power-flow connection type is 1; with
    // powerFlow true and any other type the selected branch is skipped too, because it requires
    // !powerFlow, so the plain cross is drawn.
    if (powerFlow && powerflowConnectionType == 1)
    {
      // draw horzontal line
      drawHorizontalPowerFlowLine(g2d, 0, (int) (height * 0.5), width,
          powerflowConnectionType);
      // draw vertical line
      drawVerticalPowerFlowLine(g2d, (int) (width * 0.5), 0, height,
          powerflowConnectionType);
    }
    else
    {
      // The selected look needs selected, no power flow and not read-only; the colour chosen next
      // is set on g, while each shape branch below draws through g2d.
      if (selected && !powerFlow && !readOnly)
      {
        if (focused)
        {
          g.setColor(getFocusedAndSelectedColor());
        }
        else
        {
          g.setColor(getSelectedColor());
        }

        // If it's a selected T shape
        if (connectionType == 5)
        {
          // Type 5: the upper arm is drawn in black from the top edge to 3 pixels above the
          // centre, then the previous g2d colour is restored before drawSelectedT0Degrees draws
          // the rest.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d
              .draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height * 0.5
                  - 3));
          g2d.setColor(oldColor);
          drawSelectedT0Degrees(g2d, width, height);
        } // If it's a selected left corner down shape
        else if (connectionType == 1)
        {
          // Type 1: black stubs for the upper arm and the left arm, each stopping 3 pixels short
          // of the centre, then drawLeftCornerDown in the restored colour.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d
              .draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height * 0.5
                  - 3));
          g2d
              .draw(new Line2D.Double(0, height * 0.5, width * 0.5 - 3,
                  height * 0.5));
          g2d.setColor(oldColor);
          drawLeftCornerDown(g2d, width, height);
        }
        else if (connectionType == 2)
        {
          // Type 2 mirrors type 1 on the right: the horizontal stub runs from the right edge to 3
          // pixels right of the centre.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d
              .draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height * 0.5
                  - 3));
          g2d
              .draw(new Line2D.Double(width, height * 0.5, width * 0.5 + 3,
                  height * 0.5));
          g2d.setColor(oldColor);
          drawRightCornerDown(g2d, width, height);
        }
        else if (connectionType == 6)
        {
          // Type 6 adds only the black left-arm stub before drawSelectedT90Degrees.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d
              .draw(new Line2D.Double(0, height * 0.5, width * 0.5 - 3,
                  height * 0.5));
          g2d.setColor(oldColor);
          drawSelectedT90Degrees(g2d, width, height);
        }
        else if (connectionType == 8)
        {
          // Type 8 adds a black lower-arm stub, from 3 pixels below the centre to the bottom edge.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d.draw(new Line2D.Double(width * 0.5, height * 0.5 + 3,
              width * 0.5, height));
          g2d.setColor(oldColor);
          drawSelectedT180Degrees(g2d, width, height);
        }
        else if (connectionType == 3)
        {
          // Type 3: black lower and left stubs, then drawLeftCornerUp.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d.draw(new Line2D.Double(width * 0.5, height, width * 0.5,
              height * 0.5 + 3));
          g2d
              .draw(new Line2D.Double(0, height * 0.5, width * 0.5 - 3,
                  height * 0.5));
          g2d.setColor(oldColor);
          drawLeftCornerUp(g2d, width, height);
        }
        else if (connectionType == 4)
        {
          // Type 4: black lower and right stubs, then drawRightCornerUp.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d.draw(new Line2D.Double(width * 0.5, height, width * 0.5,
              height * 0.5 + 3));
          g2d
              .draw(new Line2D.Double(width, height * 0.5, width * 0.5 + 3,
                  height * 0.5));
          g2d.setColor(oldColor);
          drawRightCornerUP(g2d, width, height);
        }
        else if (connectionType == 7)
        {
          // Type 7: black right stub only, then drawSelectedT270Degrees.
          Color oldColor = g2d.getColor();
          g2d.setColor(Color.black);
          g2d.draw(new Line2D.Double(width, height * 0.5, width * 0.5 + 3,
              height * 0.5));
          g2d.setColor(oldColor);
          drawSelectedT270Degrees(g2d, width, height);
        }
        else
        {
          // Any other connection type gets the full selected cross: both centre lines, then three
          // layers of parallel lines on each side of every arm.
          g2d.draw(new Line2D.Double(0, height * 0.5, width, height * 0.5));
          g2d.draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height));

          // Level 1 lines sit 1 pixel off each centre line and stop 1 pixel before the crossing;
          // levels 2 and 3 repeat this at offsets 2 and 3 in their own colours, forming a halo 3
          // pixels wide whose outer ends stop at width - 1 and height - 1.
          g2d.setColor(getLightenedSelectionColor1());
          // level1
          g2d.draw(new Line2D.Double(0, height * 0.5 - 1, width * 0.5 - 1,
              height * 0.5 - 1));
          g2d.draw(new Line2D.Double(0, height * 0.5 + 1, width * 0.5 - 1,
              height * 0.5 + 1));
          g2d.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 - 1,
              width - 1, height * 0.5 - 1));
          g2d.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1,
              width - 1, height * 0.5 + 1));

          g2d.draw(new Line2D.Double(width * 0.5 - 1, 0, width * 0.5 - 1,
              height * 0.5 - 1));
          g2d.draw(new Line2D.Double(width * 0.5 + 1, 0, width * 0.5 + 1,
              height * 0.5 - 1));
          g2d.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 + 1,
              width * 0.5 - 1, height - 1));
          g2d.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width
              * 0.5 + 1, height - 1));

          // With width 20, the level 2 left-arm lines run from x 0 to x 8 and the right-arm lines
          // from x 12 to x 19.
          g2d.setColor(getLightenedSelectionColor2());
          // level2
          g2d.draw(new Line2D.Double(0, height * 0.5 - 2, width * 0.5 - 2,
              height * 0.5 - 2));
          g2d.draw(new Line2D.Double(0, height * 0.5 + 2, width * 0.5 - 2,
              height * 0.5 + 2));
          g2d.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 - 2,
              width - 1, height * 0.5 - 2));
          g2d.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2,
              width - 1, height * 0.5 + 2));

          g2d.draw(new Line2D.Double(width * 0.5 - 2, 0, width * 0.5 - 2,
              height * 0.5 - 2));
          g2d.draw(new Line2D.Double(width * 0.5 + 2, 0, width * 0.5 + 2,
              height * 0.5 - 2));
          g2d.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 + 2,
              width * 0.5 - 2, height - 1));
          g2d.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width
              * 0.5 + 2, height - 1));

          g2d.setColor(getLightenedSelectionColor3());
          // level3
          g2d.draw(new Line2D.Double(0, height * 0.5 - 3, width * 0.5 - 3,
              height * 0.5 - 3));
          g2d.draw(new Line2D.Double(0, height * 0.5 + 3, width * 0.5 - 3,
              height * 0.5 + 3));
          g2d.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 - 3,
              width - 1, height * 0.5 - 3));
          g2d.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3,
              width - 1, height * 0.5 + 3));

          g2d.draw(new Line2D.Double(width * 0.5 - 3, 0, width * 0.5 - 3,
              height * 0.5 - 3));
          g2d.draw(new Line2D.Double(width * 0.5 + 3, 0, width * 0.5 + 3,
              height * 0.5 - 3));
          g2d.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 + 3,
              width * 0.5 - 3, height - 1));
          g2d.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width
              * 0.5 + 3, height - 1));

        }
      }
      else
      {
        // Reached when unselected, read-only, or showing power flow with a type other than 1: only
        // the two full-length centre lines in the unselected colour.
        g.setColor(getUnSelectedColor());
        g2d.draw(new Line2D.Double(0, height * 0.5, width, height * 0.5));
        g2d.draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height));
      }
    }

    // The focus outline is drawn over whichever look was drawn above, 4 pixels from each centre
    // line and so just outside the 3-pixel halo; each arm's outline is closed by a short cap at
    // its edge (x 0, x width, y 0, y height).
    if (focused && !readOnly)
    {
      // The dashed stroke is undone by resetStroke below, so drawing after this method does not
      // stay dashed.
      setDashedStroke(g2d);
      g2d.setColor(Color.BLACK);
      // For a 20 x 20 area the left-arm outline runs along y 6 and y 14 from x 0 to x 6, and the
      // cap at x 0 joins them.
      g2d.draw(new Line2D.Double(0, height * 0.5 - 4, width * 0.5 - 4, height
          * 0.5 - 4));
      g2d.draw(new Line2D.Double(0, height * 0.5 + 4, width * 0.5 - 4, height
          * 0.5 + 4));
      g2d.draw(new Line2D.Double(0, height * 0.5 - 4, 0, height * 0.5 + 4));
      g2d.draw(new Line2D.Double(width * 0.5 + 4, height * 0.5 - 4, width - 1,
          height * 0.5 - 4));
      g2d.draw(new Line2D.Double(width * 0.5 + 4, height * 0.5 + 4, width - 1,
          height * 0.5 + 4));
      g2d.draw(new Line2D.Double(width, height * 0.5 - 4, width, height * 0.5
          + 4));

      g2d.draw(new Line2D.Double(width * 0.5 - 4, 0, width * 0.5 - 4, height
          * 0.5 - 4));
      g2d.draw(new Line2D.Double(width * 0.5 + 4, 0, width * 0.5 + 4, height
          * 0.5 - 4));
      g2d.draw(new Line2D.Double(width * 0.5 - 4, 0, width * 0.5 + 4, 0));
      g2d.draw(new Line2D.Double(width * 0.5 - 4, height * 0.5 + 4, width * 0.5 - 4, height - 1));
      g2d.draw(new Line2D.Double(width * 0.5 + 4, height * 0.5 + 4, width * 0.5 + 4, height - 1));
      g2d.draw(new Line2D.Double(width * 0.5 - 4, height, width * 0.5 + 4, height));

      resetStroke(g2d);
    }
    // Reapplies to g2d the colour read from g at entry.
    g2d.setColor(col);
  }
}
