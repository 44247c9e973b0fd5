/*
 * Implements the output-side connector of a GUICell, drawn to the right of its cell. Construction
 * names the widget from the cell's grid position and registers a paint listener on the current
 * workspace's block section. Through it paintNegation draws a negation circle or stub line right
 * of the connector's mid-right drawing point. The highlight applies when this connector, its cell,
 * or any live connected connector or that connector's cell is selected. connectTo links an input
 * through the controller, and dispose unhooks the listener and drops the parent.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ICellComposite;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;

import java.util.List;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class OutputConnector extends Connector {

	/**
	 * Block section of the workspace current at construction; the listener is removed from this
	 * same composite in dispose.
	 */
	private final ICellComposite _blockSection;
	private OutputConnectorPaintListener _paintListener;
	private GUICell _parent;

	public OutputConnector(GUICell parent, int layout, int number, double scale) {
		super(parent, layout, number, scale);
		// E.g. a cell at 2,4 with number 0 is named "GWT_outConnector_2,4 0".
		this.setData("name", "GWT_outConnector_" + parent.getGridX() +"," + parent.getGridY() + " " + number);
		_type = 1;
		_parent = parent;
		_blockSection = parent.getWorkspaceManager().getCurrentWorkspace().getWorkspaceComposite().getBlockSection();
		_paintListener = new OutputConnectorPaintListener(this);
		_blockSection.addPaintListener(_paintListener);

	}

	/**
	 * Returns the cell passed to the constructor, or null after dispose.
	 */
	public GUICell getGUICellParent(){
		return _parent;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector#paintComponent(org.eclipse.swt.graphics.GC)
	 */
	@Override
	protected void paintComponent(GC gc) {
		super.paintComponent(gc);
		if (_overRideImage != null){
		}
	}

	public void paintNegation(PaintEvent event) {
		boolean drawNegation = false;
		// Drawing is enabled by a negated controller, by output negation on the parent, or, for a
		// GUITag parent, by output negation on any cell in the input section.
		if (getController().isNegated() || _parent.hasOutputNegation()) {
			drawNegation = true;
		} else {
			if (_parent instanceof GUITag) {
				for (GUICell cell : _parent.getWorkspaceManager().getCurrentWorkspace().getInputSection().getCells()) {
					if (cell.hasOutputNegation()) {
						drawNegation = true;
						break;
					}
				}
			}
		}
		if (drawNegation) {
			if (getController() != null) {
				if (_blockSection != null) {
					final GC theGC = event.gc;
					Point drawingPoint_cell = getDrawingPoint();
					// The drawing point is in workspace coordinates; only x is moved into
					// block-section coordinates.
					if (drawingPoint_cell == null) {
						return;
					} else {
						drawingPoint_cell.x -= _blockSection.getLocation().x;
					}
					theGC.setForeground(ColorFactory.BLACK());
					theGC.setBackground(ColorFactory.WHITE());
					boolean isConnectedToCellSelected = false;
					List<Connector> internalConnected = getController().getConnectedTo();
					for (int i = 0; i < internalConnected.size(); i++) {
						// Disposed connectors are skipped; the first selected connector, or
						// connector with a selected cell, ends the search.
						if (!internalConnected.get(i).isDisposed() && (internalConnected.get(i).isSelected() || ((GUICell)internalConnected.get(i).getParent()).isSelected())) {
							isConnectedToCellSelected = true;
							break;
						}
					}
					if (this.isSelected() || _parent.isSelected() || isConnectedToCellSelected) {
						/*
						 * Overwrite negation as it is selected.
						 */
						if (getController().isNegated()) {
							// The circle starts at the right edge: at scale 2.0, x = point.x, y =
							// point.y - 6, size 12 by 12.
							final int x_draw_negation = drawingPoint_cell.x;
							final int y_draw_negation = (int) (drawingPoint_cell.y - 6 * _scale / 2);
							final int width_negation = (int) (6 * _scale);
							final int height_negation = (int) (6 * _scale);

							// The white fill, thick orange ring and thin black ring layer into a
							// black outline with an orange halo.
							theGC.setLineWidth(3);
							theGC.setForeground(ColorFactory.ORANGE());
							theGC.fillOval(x_draw_negation, y_draw_negation, width_negation, height_negation);
							theGC.drawOval(x_draw_negation, y_draw_negation, width_negation, height_negation);

							theGC.setLineWidth(1);
							theGC.setForeground(ColorFactory.BLACK());
							theGC.drawOval(x_draw_negation, y_draw_negation, width_negation, height_negation);
						} else {
							if (getController().isConnected()) {
								// The line runs 6 * scale pixels right of the point, at 3 px
								// orange, then 3 px high-connection colour if active, then 1 px
								// black on top.
								theGC.setLineWidth(3);
								theGC.setForeground(ColorFactory.ORANGE());
								theGC.drawLine(drawingPoint_cell.x, drawingPoint_cell.y, (int) (drawingPoint_cell.x + (6 * _scale)), drawingPoint_cell.y);

								if (getController().isActived()) {
									theGC.setLineWidth(3);
									theGC.setForeground(ColorFactory.COLOUR_HIGH_CONNECTION());
									theGC.drawLine(drawingPoint_cell.x, drawingPoint_cell.y, (int) (drawingPoint_cell.x + (6 * _scale)), drawingPoint_cell.y);
								}

								theGC.setLineWidth(1);
								theGC.setForeground(ColorFactory.BLACK());
								theGC.drawLine(drawingPoint_cell.x, drawingPoint_cell.y, (int) (drawingPoint_cell.x + (6 * _scale)), drawingPoint_cell.y);
							}
						}
					} else {
						if (getController().isNegated()) {
							final int x_draw_negation = drawingPoint_cell.x;
							final int y_draw_negation = (int) (drawingPoint_cell.y - 6 * _scale / 2);
							final int width_negation = (int) (6 * _scale);
							final int height_negation = (int) (6 * _scale);

							theGC.setLineWidth(1);
							theGC.setForeground(ColorFactory.BLACK());
							theGC.fillOval(x_draw_negation, y_draw_negation, width_negation, height_negation);
							theGC.drawOval(x_draw_negation, y_draw_negation, width_negation, height_negation);

						} else {
							if (getController().isConnected()) {
								int width = 1;
								Color color2 = ColorFactory.BLACK();
								if (getController().isActived()) {
									width = 2;
									color2 = ColorFactory.COLOUR_HIGH_CONNECTION();
								}

								theGC.setLineWidth(width);
								theGC.setForeground(color2);

								theGC.drawLine(drawingPoint_cell.x, drawingPoint_cell.y, (int) (drawingPoint_cell.x + (6 * _scale)), drawingPoint_cell.y);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		// Unhooking before super.dispose keeps the block section from calling back into this
		// connector after disposal.
		if (_paintListener != null) {
			_blockSection.removePaintListener(_paintListener);
		}
		_paintListener = null;

		_parent = null;
		super.dispose();
	}

	public void connectTo(InputConnector otherConnector) {
		// Records the input in this output's controller list and marks this widget connected.
		this.getController().addToConnectedTo(otherConnector);
		this.setConnected(true);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector#getDrawingPoint()
	 */
	@Override
	public Point getDrawingPoint() {
		// A missing top-left point yields null, which paintNegation treats as nothing to draw.
		final Point topLeftCornerPointOnWorkspace = getTopLeftCornerPointOnWorkspace();
		if (topLeftCornerPointOnWorkspace == null) {
			return null;
		}
		final double w = this.getWidth();
		// Integer halving before widening: width 20, height 15 gives the point at x + 20, y + 7,
		// the right edge at mid-height.
		double h_2 = this.getHeight() / 2; 
		topLeftCornerPointOnWorkspace.x += w;
		topLeftCornerPointOnWorkspace.y += h_2;
		return topLeftCornerPointOnWorkspace;
	}

}
