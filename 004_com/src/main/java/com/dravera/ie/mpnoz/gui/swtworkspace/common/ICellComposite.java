package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.List;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Listener;

/**
 * One section of the workspace: input, block or output. Most members follow SWT Control methods so
 * a Composite can implement it directly.
 */
public interface ICellComposite
{
	/** pixels from top of cell to top of subitem in cell */
	public final static int MARGIN_TOP = 25;
	/**  pixels from bottom of cell to bottom of subitem in cell */
	public final static int MARGIN_BOTTOM = 75;
	
	public abstract void mouseDown(MouseEvent me);

	public abstract void redraw();
	
	
	/**
	 * @return all the cells (tags or blocks) in this container.
	 */
	public abstract List<GUICell> getCells();

	/**
	 * For the input and output sections this must be GridData; updateSectionScaled casts it to set
	 * the width hint.
	 */
	public abstract Object getLayoutData();
	
	/**
	 * Sets the zoom scale of this section.
	 * 
	 * @param scale the new scale
	 */
	public abstract void setupZoomScale(double scale);
	
	public abstract void pack();
	
	public abstract void update();
	
	public abstract void addPaintListener(PaintListener paintListener);
	
	public abstract Point getLocation();

	public abstract void removePaintListener(PaintListener listener);
	
	public abstract void setBackground(Color color);

	public abstract void addListener(int messageType, Listener listener);
	
	public abstract void setLayoutData(Object gridData);

	public abstract void addKeyListener(KeyListener keyAdapter);
	

	public abstract void removeAll();

	/**
	 * Reloads the section from the page
	 * 
	 * @param page the page to be reloaded
	 */
	public abstract void reload(PageModel page);

	
	public abstract Rectangle getBounds();

	/**
	 * Paints the lines and/or points of this workspace as indicated.
	 * 
	 * @param gc the GC of this composite
	 * @param _lineDrawingUtils the line drawing instance for this cellcomposite
	 * @param lineExtension the line extension
	 * @param shouldDrawPts whether the points should be drawn
	 */
	public abstract void paintLinesAndPoints(GC gc, LineDrawingUtils _lineDrawingUtils, int lineExtension,
			boolean shouldDrawPts);

	/**
	 * Clears all the cells of this section.
	 */
	public abstract void clearAll();

	/**
	 * May return null; callers check before use, for example when looking at the row above.
	 */
	public abstract GUICell getBlock(int gridX, int gridY);

	/**
	 * getConnector calls this on the block section with clickedLeft true.
	 */
	public abstract GUIBlock getBlockPointed(boolean clickedLeft, Point ptReal);

	/**
	 * @return my <i>scaled</i> location on the enclosing scrolled composite holding the three workspace sections
	 */
	public abstract Rectangle getBoundariesOnWorkspace();

	/**
	 * The third argument is the connector index on the target cell.
	 */
	public abstract InputConnector getInputConnector(int gridX, int gridY, int i);

	/**
	 * @param rect
	 * @return the blocks intersecting the given rectangle
	 */
	public abstract List<GUIBlock> getIntersectingBlocks(Rectangle rect);

	public abstract OutputConnector getOutputConnector(int gridX, int gridY, int i);

	public abstract void setReadOnly(boolean set);

	public abstract void redrawBlocks();

	/**
	 * @return my boundaries used for line drawing on the workspace
	 */
	public abstract Rectangle getLineDrawingBoundariesOnWorkspace();

	public abstract void setRedraw(boolean redrawParams);
	
}
