/*
 * Base for printed tags of used cells: paintTag maps the stored bounds onto the page using the
 * origin and zoom factor, fills and outlines a rounded rectangle whose colour depends on temp,
 * problem and standard state, then passes the scaled rectangle to the subclass hooks for text,
 * image and connector, in that order.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public abstract class APrintUsedTag extends APrintTag {

  private final AbstractBlockController _controller;

  public APrintUsedTag(final Rectangle bounds, final AbstractBlockController controller) {
    super(bounds, true);
    _controller = controller;
  }

  public AbstractBlockController getController() {
    return _controller;
  }

  @Override
  public void paintTag(final Graphics2D g2d, final int xOrigin, final int yOrigin, final double zoomFactor) {
    final Rectangle bounds = getBounds();
    // Bottom and top are scaled separately, so the height is their difference; for example, y=10,
    // height=20, zoom 1.5 and origin 0 give ty=15, by=45 and a height of 30, while a width of 20
    // becomes 29.
    final int by = yOrigin + (int) Math.floor((bounds.y + bounds.height) * zoomFactor);
    final int ty = (int) Math.floor(yOrigin + bounds.y * zoomFactor);
    final Rectangle printbounds = new Rectangle(xOrigin + (int) Math.floor(bounds.x * zoomFactor), ty, (int) Math.floor(bounds.width * zoomFactor) - 1,
        by - ty);
    if (isTemp()) {
      g2d.setColor(ColorFactory.COLOUR_TEMP_CELL_AWT());
    } else if (getController()!= null && getController().isProblemBlock() &&  getController() instanceof CopyModuleBlockModel ) {
      g2d.setColor(ColorFactory.COLOUR_PROB_CELL_AWT());
    } else if (isStandard()) {
      g2d.setColor(ColorFactory.COLOUR_ANTHRACITE_GRAY_AWT());
    } else {
      g2d.setColor(ColorFactory.COLOUR_USED_CELL_AWT());
    }

    g2d.fillRoundRect(printbounds.x, printbounds.y, printbounds.width, printbounds.height, (int) (10 * zoomFactor),
        (int) (10 * zoomFactor));
    // The outline is drawn after the fill so that it stays visible on top of it.
    g2d.setColor(ColorFactory.DARK_GRAY_AWT());
    g2d.drawRoundRect(printbounds.x, printbounds.y, printbounds.width, printbounds.height, (int) (10 * zoomFactor), (int) (10 * zoomFactor));

    drawText(g2d, zoomFactor, printbounds);

    drawImage(g2d, zoomFactor, printbounds);
    drawConnector(g2d, zoomFactor, printbounds);
  }

  protected abstract void drawImage(final Graphics2D g2d, final double zoomFactor, final Rectangle printbounds);

  protected abstract void drawConnector(final Graphics2D g2d, final double g, final Rectangle printbounds);

  protected abstract void drawText(final Graphics2D g2d, final double g, final Rectangle printbounds);

  protected abstract boolean isTemp();

  
}
