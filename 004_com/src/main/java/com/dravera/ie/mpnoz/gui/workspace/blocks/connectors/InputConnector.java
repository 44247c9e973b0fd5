/*
 * Implements the input-side connector of a GUICell. The constructor names the widget from the
 * cell's grid position, takes its image from the cell of the given InputConnectorSet, and
 * registers a paint listener, built from this connector, on the current workspace's block section.
 * paintNegation paints onto that section, left of the connector's mid-left drawing point. It draws
 * a negation circle or a short stub line, with an orange halo when the connector, its cell or the
 * linked output side is selected. paintComponent paints the widget itself. dispose must run to
 * unhook the listener and free the image.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ICellComposite;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class InputConnector extends Connector {

	/**
	 * Image returned by the set's cell for this connector number; this connector owns it, since
	 * dispose releases it.
	 */
	private final Image _connectorImage;
	/**
	 * Block section of the workspace that was current at construction; the listener stays on this
	 * one composite, and paintNegation shifts x by its location.
	 */
	private final ICellComposite _blockSection;
	private InputConnectorPaintListener _paintListener;
	private GUICell _parent;

	public InputConnector(GUICell parent, int layout, InputConnectorSet theSet, int number, double scale) {
		super(parent, layout, number, scale);
		final GUICell guiCell = theSet.getGUICell();
		// Stores under data key "name" the prefix plus grid x, grid y and number, e.g. a cell at
		// 3,5 with number 1 gives "GWT_inConnector_3,5 1".
		this.setData("name", "GWT_inConnector_" + parent.getGridX() +"," + parent.getGridY() + " " + number);
		_type = 0;
		_parent = parent;
		_connectorImage = guiCell.initConnector(number);
		_blockSection = guiCell.getWorkspaceManager().getCurrentWorkspace().getWorkspaceComposite().getBlockSection();
		_paintListener = new InputConnectorPaintListener(this);
		_blockSection.addPaintListener(_paintListener);
	}

	/**
	 * @return the image
	 */
	public Image getImage() {
		return _connectorImage;
	}

	/**
	 * Draws nothing unless the parent cell has input negation and a controller exists, and returns
	 * early when there is no drawing point, as after disposal.
	 */
	public void paintNegation(PaintEvent event) {
		if (_parent.hasInputNegation() && getController() != null) {
			if (_blockSection != null) {
				final GC theGC = event.gc;
				Point drawingPoint_cell = getDrawingPoint();

				if (drawingPoint_cell == null) {
					return;
				} else {
					// The drawing point is in workspace coordinates; only x is moved into
					// block-section coordinates, y is used unchanged.
					drawingPoint_cell.x -= _blockSection.getLocation().x;
				}
				theGC.setForeground(ColorFactory.BLACK());
				theGC.setBackground(ColorFactory.WHITE());
				// Only the first connected connector counts for the highlight test, and a disposed
				// one is treated as unconnected.
				Connector otherConnector = null;
				if (getController().getConnectedTo().size() > 0) {
					otherConnector = getController().getConnectedTo().get(0);
				}
				boolean isConnected = (otherConnector != null && !otherConnector.isDisposed());

				boolean connectorSelected = this.isSelected() || _parent.isSelected();
				GUICell otherCell = null;
				if (isConnected) {
					otherCell = (GUICell) otherConnector.getParent();
				}
				// Highlights when this connector, its cell, the connected connector or that
				// connector's cell is selected.
				if (connectorSelected || (isConnected && (otherConnector.isSelected() || (otherCell != null &&  otherCell.isSelected())))) {
					/*
					 * Overwrite negation as it is selected.
					 */
					if (getController().isNegated()) {
						// The circle sits just left of the point, vertically centred: at scale
						// 2.0, x = point.x - 12, y = point.y - 6, size 12 by 12.
						final int x_draw_negation = (int) (drawingPoint_cell.x - 6 * _scale);
						final int y_draw_negation = (int) (drawingPoint_cell.y - 6 * _scale / 2);
						final int width_negation = (int) (6 * _scale);
						final int height_negation = (int) (6 * _scale);

						// fillOval uses the white background; the thick orange ring is then
						// redrawn thin in black, leaving an orange halo round a black outline.
						theGC.setLineWidth(3);
						theGC.setForeground(ColorFactory.ORANGE());
						theGC.fillOval(x_draw_negation, y_draw_negation, width_negation, height_negation);
						theGC.drawOval(x_draw_negation, y_draw_negation, width_negation, height_negation);

						theGC.setLineWidth(1);
						theGC.setForeground(ColorFactory.BLACK());
						theGC.drawOval(x_draw_negation, y_draw_negation, width_negation, height_negation);
					} else {
						if (getController().isConnected()) {
							// A thick orange line goes down first and the thinner black or
							// high-connection line over it, so an orange border shows on both
							// sides.
							theGC.setLineWidth(3);
							theGC.setForeground(ColorFactory.ORANGE());
							theGC.drawLine((int) (drawingPoint_cell.x - (6 * _scale)), drawingPoint_cell.y, drawingPoint_cell.x, drawingPoint_cell.y);
							
							/*
							 * Overwrite orange color with colour for SIMULATION
							 */
							int width = 1;
							Color color = ColorFactory.BLACK();
							if(getController().isActived()){
								width = 2;
								color = ColorFactory.COLOUR_HIGH_CONNECTION();
							}
							theGC.setLineWidth(width);
							theGC.setForeground(color);
							theGC.drawLine((int) (drawingPoint_cell.x - (6 * _scale)), drawingPoint_cell.y, drawingPoint_cell.x, drawingPoint_cell.y);
							
						}
					}
				} else {
					if (getController().isNegated()) {
						final int x_draw_negation = (int) (drawingPoint_cell.x - 6 * _scale);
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
							Color color = ColorFactory.BLACK();
							if (getController().isActived()) {
								width = 2;
								color = ColorFactory.COLOUR_HIGH_CONNECTION();
							}

							theGC.setLineWidth(width);
							theGC.setForeground(color);
							theGC.drawLine((int) (drawingPoint_cell.x - (6 * _scale)), drawingPoint_cell.y, drawingPoint_cell.x, drawingPoint_cell.y);
						}
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		if (_paintListener != null) {
			// Removing the listener keeps the block section from calling back into this connector
			// after disposal; it happens before super.dispose.
			_blockSection.removePaintListener(_paintListener);
		}
		// The image is disposed only if it is not already, so a second dispose does not touch it
		// again.
		if (_connectorImage != null && !_connectorImage.isDisposed()) {
			_connectorImage.dispose();
		}
		_paintListener = null;

		_parent = null;
		super.dispose();
	}

	/**
	 * Adds the output to this input's controller list and marks this widget connected.
	 */
	public void connectTo(OutputConnector otherConnector) {
		getController().addToConnectedTo(otherConnector);
		this.setConnected(true);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector#paintComponent(org.eclipse.swt.graphics.GC)
	 */
	@Override
	protected void paintComponent(GC gc) {
		super.paintComponent(gc);

		// Simulation holds only while the DEBUG_MODE state is on and the simulation controller has
		// a simulator.
		boolean isSimulation = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState() && null != MPNOZFrame.getWorkspaceManager().getSimulationController().getSimulator();
		if (isSimulation){
			final GUICell parentCell = getGUICell();
			if (parentCell instanceof GUIBlock){
				// An unconnected negated input on a block is filled with the high-connection
				// colour first, so the image is drawn over that fill.
				if (!isConnected() && getController().isNegated()){
					gc.setBackground(ColorFactory.COLOUR_HIGH_CONNECTION());
					gc.fillRectangle(0, 0, this.getWidth() - 1, this.getHeight() - 1);
				}
			}
		}

		if (getImage() != null) {
			final Rectangle bounds = _connectorImage.getBounds();
			// The whole image is stretched to the connector's current width and height.
			gc.drawImage(_connectorImage, bounds.x, bounds.y, bounds.width, bounds.height, 0, 0, this.getWidth(), this.getHeight());
		}
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector#getDrawingPoint()
	 */
	@Override
	public Point getDrawingPoint() {
		// Returning null once disposed makes paintNegation draw nothing.
		if (isDisposed()) {
			return null;
		}
		final Point topLeftCornerPointOnWorkspace = getTopLeftCornerPointOnWorkspace();
		// getHeight() / 2 is integer division before widening, so height 15 gives offset 7; the
		// point is the left edge at mid-height.
		double h_2 = this.getHeight() / 2; 
		topLeftCornerPointOnWorkspace.y += h_2;
		return topLeftCornerPointOnWorkspace;
	}

}
