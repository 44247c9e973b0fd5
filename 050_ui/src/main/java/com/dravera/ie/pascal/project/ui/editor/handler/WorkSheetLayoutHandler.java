package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.PAScalPaintHandler;
import com.dravera.ie.pascal.srf.editor.WorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Lays out all the SRPWidgets (for this specific {@link WorkSheet}) and adjusts
 * the text layout manager accordingly.
 * 
 */
public class WorkSheetLayoutHandler implements ILayoutHandler {
	/**
	 * The SWT container for this workSheet.
	 */
	protected final ScrolledComposite swtContainer;

	/**
	 * The maximum Height of an SRP contained in this workSheet.
	 */
	protected int maxHeight = 0;

	/**
	 * The work sheet for which the layout has to be done.
	 */
	protected WorkSheet workSheet;

	/**
	 * Creates a layout handler for the given workSheet ( page ).
	 * 
	 * @param pWorkSheet
	 *            The workSheet/page.
	 * @param pSwtContainer
	 *            The SWT container for this work sheet.
	 */
	public WorkSheetLayoutHandler( WorkSheet pWorkSheet,
			ScrolledComposite pSwtContainer ) {
		this.workSheet = pWorkSheet;
		this.swtContainer = pSwtContainer;
	}

	/**
	 * Generic Constructor to use via {@link ILayoutHandler} interface.
	 * 
	 * @param pWorkSheet
	 *            The workSheet/page.
	 */
	public WorkSheetLayoutHandler( WorkSheet pWorkSheet ) {
		this( pWorkSheet, null );
	}

	public void doLayout() {
		if ( workSheet.getSRPWigets() != null ) {
			layOutSRPs( this.workSheet );
		}
	}

	/**
	 * Lays out the SRPs and their components and adds the component names to
	 * the text layout manager.
	 * 
	 * @param workSheet
	 *            The workSheet to be layouted (displayed).
	 */
	protected void layOutSRPs( WorkSheet workSheet ) {
		// Positions each SRP left to right with 15 pixel gaps, vertically centred on a shared
		// line, then lays out their components and name labels.
		int center;
		int xPos = 10;
		int YCoord;
		int height;
		int width;
		int maxComponentNameHeight = 120;

		center = getCenterPosition();
		if ( workSheet instanceof SRFWorkSheet ) {
			// A fresh text manager per layout discards labels from the previous pass.
			TextLayoutManager textLayoutManager = new TextLayoutManager(
					SRPWiget.WIDTH, 20 );
			( (SRFWorkSheet) workSheet ).setTextLayoutManager(
					textLayoutManager );
		}

		for ( SRPWiget srpW : workSheet.getSRPWigets() ) {
			height = srpW.getHeightInPixels();
			width = srpW.getWidthInPixels();

			// Example: tallest SRP 200 gives center 100; an SRP of height 120 gets y = 100 + 70 -
			// 60 = 110.
			YCoord = center + 70 - ( height / 2 );			
			srpW.setPosition( new Point( xPos, YCoord ) );
			srpW.setSRPBounds(
					new Rectangle( xPos, YCoord, width, height ) );

			xPos = xPos + width + 15;
			// maxHeight ends as roughly the tallest SRP height, independent of this SRP.
			maxHeight = Math.max( maxHeight, ( center * 2 ) );

			/*
			 * Layout components inside a module.
			 */

			Point channelSRPPosition = new Point( srpW.getPosition().x,
					srpW.getPosition().y );

			int subsystemHeight = srpW.getHeightInPixels();
			int curComponentIndex;

			// Channels are laid out in order "1" then "2"; channelSRPPosition is advanced but
			// never read.
			for ( String currentChannel : new String[] { "1", "2" } ) {
				ArrayList<ComponentWiget> componentsInChannel = srpW
						.getChannelComponents( currentChannel );
				for ( curComponentIndex = 0; curComponentIndex < componentsInChannel
						.size(); curComponentIndex++ ) {
					layoutComponent( componentsInChannel
							.get( curComponentIndex ), curComponentIndex );
				}

				channelSRPPosition.y += subsystemHeight + 20;
			}

			/*
			 * Insert in the Text manager.
			 */
			layoutComponentsNames( workSheet.getTextLayoutManager(), srpW, -1 );

		}

		// Labels are laid out only after all SRPs have added theirs, so overlaps across SRPs can
		// be resolved.
		workSheet.getTextLayoutManager().layoutText( false );

		xPos = xPos + 0;

		/**
		 * Adjust the swt component to avoid out of canvas paintings.
		 */
		if ( workSheet instanceof SRFWorkSheet ) {
			Rectangle bounds = ( (SRFWorkSheet) workSheet )
					.getZoomBounds();
			Point bottomRight = new Point( bounds.x + bounds.width, bounds.y
					+ bounds.height );
			// Zooming the bottom-right corner keeps the scrolled area matching the zoomed drawing;
			// the extra 10 pixels pad the right edge.
			bottomRight = ( (SRFWorkSheet) workSheet )
					.applyZoom( bottomRight );
			bottomRight.x += 10;
			if ( swtContainer != null ) {
				swtContainer.setMinSize( bottomRight );
			}
		} else {
			// Without zoom bounds the size is the summed SRP width and the tallest SRP plus room
			// for component names.
			Point minSize = new Point( (int) ( xPos * workSheet.getZoom() ),
					(int) ( ( maxHeight + maxComponentNameHeight ) * workSheet
							.getZoom() ) );
			if ( swtContainer != null ) {
				swtContainer.setMinSize( minSize );
			}
		}
	}

	/**
	 * channelIndex is the component's position within its channel, not the channel number.
	 */
	protected void layoutComponent( ComponentWiget componentW, int channelIndex ) {

		Rectangle component_holder_space = PAScalPaintHandler
				.calculateHolderBounds( componentW, componentW
						.getParentSRP().getChannelBounds(
								Integer.parseInt( componentW
										.getChannel() ) ),
						channelIndex );
		componentW.setComponentHolderBounds( component_holder_space );
	}

	/**
	 * Get the center position for the SRP's within the canvas.
	 * 
	 * @return The y - coordinate of the center line.
	 */
	protected int getCenterPosition() {

		// Starts at 1 so an empty sheet still yields a centre of 0.
		int maxheight = 1;

		for ( SRPWiget wiget : workSheet.getSRPWigets() ) {
			int height = wiget.getHeightInPixels();
			maxheight = Math.max( maxheight, height );
		}
		return maxheight / 2;
	}

	protected int getSRPHeight( Iterator<ComponentWiget> iter ) {

		// Requires at least one element; the iterator is advanced by up to two items.
		ComponentWiget wiget = iter.next();
		Image image = wiget.getParentSRPImage();
		if ( image == null )
			return 1;
		int height = image.getBounds().height;

		if ( iter.hasNext() ) {
			// Each image is disposed after its height is read, since SWT images hold native
			// resources.
			image.dispose();
			image = iter.next().getParentSRPImage();
			// If there are two packets in one module, the space between them
			// equals 20.
			if ( image != null ) {
				height = height + image.getBounds().height + 20;
			}
		}

		if ( image != null ) {
			image.dispose();
			image = null;
		}

		return height;
	}

	/**
	 * Add the components names of the SRP (subsystem) to the text manager display.
	 * 
	 * @param textLayoutManager
	 *            The text manager that needs to be updated.
	 * @param wiget
	 *            The SRP (subsystem) which contains the components. The components
	 *            names are obtained from there.
	 * @param imageIndex
	 *            The index of the image, passed on to the text manager.
	 */
	protected static void layoutComponentsNames(
			TextLayoutManager textLayoutManager, SRPWiget wiget,
			int imageIndex ) {
		for ( ComponentWiget comp : wiget.getComponents() ) {
			ConfiguredComponentType component = comp.getModel();
			if ( component != null && component.getDeviceType() != null ) {
				// Now we add the component's name to the Text manager.

				TextLayoutManager.Direction dir = getDirection( comp );
				int channeliYoffset = 0;
				int iChannel = 1;

				// To make the text direction correct while plotting the texts
				// correctly we have check for components which are in channel 2.
				// such components will have y offset with respect to channel 1
				if ( dir == TextLayoutManager.Direction.down ) {
					// Channel 2 labels are placed below the channel, offset by the channel 2
					// height.
					channeliYoffset = channeliYoffset
							+ wiget.getChannelBounds( 2 ).height;
					iChannel = 2;
				}

				textLayoutManager.addText( new Point( comp
						.getComponenHolderBounds().x
						+ comp.getComponenHolderBounds().width / 2,
						wiget.getChannelBounds( iChannel ).y
								+ channeliYoffset ), comp.getModel()
						.getName(), dir, imageIndex );

			}
		}
	}

	/**
	 * Obtain the corresponding direction of the component name text (up or
	 * down) with respect to its channel.
	 * 
	 * @param componentWidget
	 *            The component whose channel is checked.
	 * @return {@code up} for channel "1", otherwise {@code down}.
	 */
	protected static TextLayoutManager.Direction getDirection(
			ComponentWiget componentWidget ) {
		TextLayoutManager.Direction dir;
		// Any channel other than "1" is treated as channel 2.
		if ( componentWidget.getChannel()
				.equalsIgnoreCase( "1" ) ) {
			dir = TextLayoutManager.Direction.up;
		} else {
			dir = TextLayoutManager.Direction.down;
		}

		return dir;
	}
}
