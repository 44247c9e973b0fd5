/*
 * Shows a balloon tooltip for a connector while the mouse hovers over it, and closes it when the
 * mouse leaves. The balloon lives in the owner's _bw field, which Connector.closeBubbleToolTip
 * also uses and sets back to null. mouseHover builds the balloon only when none is open. It picks
 * an image, sets the text and places the balloon below the hovered control. For numeric connectors
 * while a project powerflow runs, a background thread instead keeps posting UI-thread updates that
 * send a block descriptor to the watch list manager and show the value it returns. When the
 * balloon is gone, the thread clears that hover data.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConnectorMouseHoverListener implements MouseTrackListener {

	final Logger logger;
	final Connector owner;
	
	/**
	 * Shown as the balloon text; it stays "N/A" only when info is null, while Connector passes an
	 * empty string when the description is hidden.
	 */
	private String _connectorInfo;
	/**
	 * Its parent GUICell supplies the block controller for the powerflow lookup; Connector passes
	 * itself for both this and owner.
	 */
	Connector _connector;

	public ConnectorMouseHoverListener(Connector connector, String info, Connector tempConn) {
		this.owner = connector;
		logger = LoggerFactory.getLogger(ConnectorMouseHoverListener.class);
		_connectorInfo = "N/A";
		_connector = tempConn;
		if (info != null) {
			_connectorInfo = info;
		}

	}

	@Override
	public void mouseEnter(MouseEvent e) {

	}

	@Override
	public void mouseExit(MouseEvent e) {
		// to set balloon visible false, and removes image and if balloon disposed set balloon to null and repaint
		// balloon.
		owner.closeBubbleToolTip();
	}

	@Override
	public void mouseHover(MouseEvent e) {
		// Open the balloon only if it is not already open

		if (owner._bw == null) {
			// Repeated hover events while a balloon is open do nothing, because a new one is built
			// only after closeBubbleToolTip has reset _bw to null.
			owner._bw = new BalloonWindow(Display.getCurrent(), SWT.ON_TOP | SWT.TITLE);

			owner._bw.setText(_connectorInfo);
			// The decoration image matches the connection state, so a connected connector shows
			// _decImageConnected and an unconnected one shows _decImageNotConnected.
			Image connectorImage = owner._decImageNotConnected;
			if (owner.getController().isConnected()) {
				connectorImage = owner._decImageConnected;

			}
			if (connectorImage != null) {
				// Scaling the image
				ImageData scaledUpImageData = connectorImage.getImageData().scaledTo(24, 24);

				// Showing the connector in the balloon window
				Image tempImage = new Image(Display.getCurrent(), scaledUpImageData);
				owner._bw.setImage(tempImage);

			} else {
				// Without a decoration image, only connectors that are neither standard nor
				// numeric fall back to the pixels that the paint code copied into _image, scaled
				// to 24x24.
				if (!(owner._image == null || owner._image.isDisposed()) && !owner.getController().isStandard()
						&& !owner.getController().isNumericConnection()) {

					// Scaling the image
					ImageData scaledUpImageData = owner._image.getImageData().scaledTo(24, 24);

					// Showing the connector in the balloon window
					Image tempImage = new Image(Display.getCurrent(), scaledUpImageData);
					owner._bw.setImage(tempImage);
				}
			}
			// Without a decoration image, standard and numeric connectors get a fixed icon
			// instead of a scaled copy.
			if (owner.getController().isStandard() && connectorImage == null) {

				if (owner.getController().isConnected()) {
					owner._bw.setImage(IconManager.getInstance().getImageIcon("images/greenStandardConnector_windowBubble.png"));
				} else {
					owner._bw.setImage(IconManager.getInstance().getImageIcon("images/redStandardConnector_windowBubble.png"));
				}
			}
			if (owner.getController().isNumericConnection() && connectorImage == null) {

				if (!PowerflowManager.instance().isProjectPowerflowRunning()) {
					if (owner.getController().isConnected()) {
						owner._bw.setImage(IconManager.getInstance().getImageIcon("images/greenNumericConnector_windowBubble.png"));
					} else {
						owner._bw.setImage(IconManager.getInstance().getImageIcon("images/redNumericConnector_windowBubble.png"));
					}
				} else {
					// While powerflow runs, a numeric connector shows a live value rather than the
					// red or green icon.
					displayAnalogHoverDataInPowerflow(e);
				}
			}
			// Adds up the locations of the source and each ancestor, shell included. For example,
			// a connector at (5,5) in a cell at (100,40) in a shell at (200,100) gives (305,145),
			// and then y becomes 195.
			Point coord = new Point(0, 0);
			Control c = (Control) e.getSource();
			while (!(c instanceof Shell)) {
				coord.x += c.getLocation().x;
				coord.y += c.getLocation().y;
				c = c.getParent();
			}
			coord.x += c.getLocation().x;
			coord.y += c.getLocation().y;

			coord.y += 50;
			owner._bw.setLocation(coord);
			owner._bw.setVisible(true);
		}

	}

	private void displayAnalogHoverDataInPowerflow(final MouseEvent e) {

		// Just show any old thing, and bind one or more threads to populate the watchlist
		owner._bw.setImage(WatchListManager.getWatchIcon());
		// A run of spaces stands in for the value until the first update arrives.
		owner._bw.setText("                                            ");

		// Right lets get the pieces
		final AbstractBlockController blic = ((GUICell) _connector.getParent()).getType().getController();

		
		// With no controller, no polling thread starts and the balloon keeps the watch icon.
		if (blic == null)
			return;
		
		
		final WatchListManager watchListManager = blic.getLnkMiddle().getProject().getCurrentProgram().getWatchListManager();
		// Start a new thread checking every some milliseconds if the mouse movedout
		new Thread() {

			@Override
			public void run() {

				BalloonWindow bw;
				// Reads owner._bw again on each pass, because the UI thread nulls it when the
				// mouse exits, and that ends the loop.
				while (((bw = owner._bw) != null) && (!bw.getShell().isDisposed()) && (!(e.getSource() == null))) {

					try {
						// Together with the sleep after the asyncExec call, this gives about 600
						// ms between queued updates.
						Thread.sleep(300);
					} catch (InterruptedException ex) {
						logger.warn("interrupted exception during sleep in Analog Hover");
					}

					// Update the hover value on the UI thread
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
	
							// Raw bytes of the watched value; they stay null when the block
							// reached is not an ActiveRangeProvider, and then nothing is sent.
							byte[] adi1 = null; 
							
							TableBlock2 b = blic.getBlock();
							boolean isInputLabelFlag = false;
							// Input labels and destination connection blocks are replaced by the
							// block feeding their input 0. The update stops if that input is open
							// or the feeding block has no active range.
							if (b instanceof InputLabelBlock) {
								isInputLabelFlag = true;
								InputLabelBlock input = (InputLabelBlock) b;

								BlockConnection conn = input.getPreviousGUIBlockConnected((byte) 0);
								if (conn == null) /* the InputLabelBlock is open connected */
									return;
								b = conn.getTargetBlock();
								if (!(b instanceof ActiveRangeProvider)) {
									return;
								}
							} else if (b instanceof DestinationConnectionBlock) {
								DestinationConnectionBlock temp = (DestinationConnectionBlock) b;

								BlockConnection conn = temp.getConnectionPointInputElement().getPreviousGUIBlockConnected((byte) 0);
								if (conn == null) /* the InputLabelBlock is open connected */
									return;
								b = conn.getTargetBlock();
								if (!(b instanceof ActiveRangeProvider)) {
									return;
								}
							}
							
							if(b instanceof ActiveRangeProvider){
								
								byte connectorindex = (byte) owner.getController().getIndex();
									
							 // For a plain input connector, the value is read from this block's
							 // input at the connector index. b then moves to the feeding block, so
							 // the unit and grid position come from the source. Input labels and
							 // analog range function blocks use the output byte instead.
							 if (_connector instanceof InputConnector && isInputLabelFlag==false && !(b instanceof AnalogRangeFunctionBlock)) {
								 	adi1 =	b.getByteInput(connectorindex);
									if (b.getPreviousBlockConnected(connectorindex) == null)
										return;
									b = b.getPreviousBlockConnected(connectorindex).getTargetBlock();
									if (!(b instanceof ActiveRangeProvider))
										return;
							}
							else{
								adi1 = b.getByteOutput(connectorindex);
							}
							String units = ((ActiveRangeProvider)b).getActiveRange().unit(); 
							int gridX = b.getX();
							int gridY = b.getY();
							
							// The grid position is made relative through the block's manager
							// before it goes into the descriptor.
							GridPosition grid = b.getBlockManager().getRelativeCoordinateFor(gridX, gridY);
							// The descriptor carries an empty name, the page, the relative grid
							// position, the connector index, the unit and the raw bytes.
							BlockDescriptor blockDescriptor = BlockDescriptor.builder("", b.getPageNumber(), grid,
									connectorindex).unit(units).numericFlag(adi1).build();

								watchListManager.setAnalogHoverFlagData(blockDescriptor);
							
								
							 
							// asyncExec runs later than it is queued, so the balloon may already
							// be closed by the time this runs.
							if (owner._bw != null) {
								
								
								String valdata = watchListManager.getAnalogHoverFlagValue();
								// A returned "0" is shown as the calculating message unless the
								// block is a constant block, whose value is shown even when it is
								// 0.
								boolean bool = (!valdata.equals("0"))?true:false;
								if (bool || b instanceof ConstantBlock) {
									owner._bw.setText(valdata + " " + units);
								} else
									owner._bw.setText(MPNOZResourceManager.instance().getResourceString(
											"GRP_ANALOG-WATCHLIST-TABLE_CALCULATING_HOVER_VALUE"));
										// Same shell-relative position sum as in mouseHover,
										// redone on each update so the balloon follows the
										// connector.
										Point coord = new Point(0, 0);
										Control c = (Control) e.getSource();
										// traverse to get the absolute value
										while (!(c instanceof Shell)) {
											coord.x += c.getLocation().x;
											coord.y += c.getLocation().y;
											c = c.getParent();
										}
										// in case the source is control element in the shell
										coord.x += c.getLocation().x;
										coord.y += c.getLocation().y;
										coord.y += 50;
										owner._bw.setLocation(coord);
										owner._bw.setVisible(true);
							}
							
							

							}

						}
						
					});

					try {
						Thread.sleep(300);
					} catch (InterruptedException ex) {
						logger.warn("interrupted exception during sleep in Analog Hover");
					}
				}

				// ====================== Clear the connection data

				watchListManager.setAnalogHoverFlagData(BlockDescriptor.EMPTY);

			}
		}.start();

	}
}
