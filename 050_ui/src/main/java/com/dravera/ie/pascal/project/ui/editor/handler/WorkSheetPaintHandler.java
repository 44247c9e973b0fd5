package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.PAScalPaintHandler;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;

/**
 * PaintListener for a PAScal work sheet. It's main task is the painting of the SRPs (modules),
 * including components.
 * 
 */
public class WorkSheetPaintHandler extends PAScalPaintHandler implements
		PaintListener {

	/**
	 * Recomputed on each draw from the tallest SRP, with a minimum of 80.
	 */
	private int DRAG_INDICATOR_HEIGHT = 0;
	private final int MINIMUM_DROP_INDICATOR_HEIGHT = 80;
	private static final int DROP_INDICATOR_OFFSET = 10;

	public WorkSheetPaintHandler( SRFWorkSheet _sheet ) {
		super( _sheet );
	}

	Image _backBuffer = null;

	public void paintControl( PaintEvent e ) {
		draw( e.gc );
	}

	class Result {
		Point pt;
		boolean useYCoord = false;
	};

	/**
	 * Draw the complete work sheet, including all its SRPs.
	 * 
	 * @param pGc
	 *            The graphics context.
	 */
	protected void draw( GC pGc ) {
		// Painting goes into an off-screen image first, then is copied to the control in one step
		// to avoid flicker.
		Transform zoomTransform = new Transform( pGc.getDevice() );
		_sheet.applyZoomTransformation( zoomTransform );
		Rectangle sheet_bounds = _sheet.getCanvas().getBounds();
		Image imageBuffer = new Image( PAScalDisplay.getDisplay(),
				sheet_bounds );
		int maxheight = 1;
		int height;
		for ( SRPWiget wiget : _sheet.getSRPWigets() ) {
			height = wiget.getHeightInPixels();
			maxheight = Math.max( maxheight, height );
		}

		DRAG_INDICATOR_HEIGHT = Math.max( maxheight,
				MINIMUM_DROP_INDICATOR_HEIGHT );

		// The zoom transform applies only to the buffer GC; the final copy is drawn unscaled.
		GC gc = new GC( imageBuffer );
		gc.setTransform( zoomTransform );

		drawSRPs( 10, gc );

		// Draw tool extras.
		if ( ( _sheet instanceof SRFWorkSheet )
				&& ( (SRFWorkSheet) _sheet )
						.getActiveTool() != null ) {
			( (SRFWorkSheet) _sheet ).getActiveTool()
					.paint( gc );
		}

		pGc.drawImage( imageBuffer, 0, 0 );

		// GC, image and transform hold native resources and are disposed on every paint.
		gc.dispose();
		imageBuffer.dispose();
		zoomTransform.dispose();
	}

	/**
	 * Draw the complete work sheet, including all its SRPs.
	 * 
	 * @param xPos
	 *            The start point for the SRPs (x-coordinate).
	 * @param gc
	 *            The graphics context.
	 */
	protected void drawSRPs( int xPos, GC gc ) {
		SRPWiget prevWiget = null;

		for ( SRPWiget wiget : _sheet.getSRPWigets() ) {

			drawSRP( gc, _sheet.getTextLayoutManager(), wiget, prevWiget );

			prevWiget = wiget;

			if ( wiget.isFocused() ) {
				drawSRPSelection( gc, wiget );
			}

			// The indicator is drawn before an SRP where the drop would insert, 5 pixels left of
			// it.
			if ( ( (SRFWorkSheet) _sheet )
					.getWorkSheetDropHandler()
					.shouldBeDropIndicator( wiget ) ) {
				// xPos here must follow the same 10 start and 15 pixel spacing as the layout
				// handler, or indicators drift from the SRPs.
				drawSRPDropIndicator( gc, xPos - 5 );
			}

			// Set the next module's display position.
			xPos += wiget.getWidthInPixels()
					+ 15;
		}

		if ( ( (SRFWorkSheet) _sheet )
				.getWorkSheetDropHandler()
				.shouldBeLastDropIndicator() )
			drawSRPDropIndicator( gc, xPos );

		gc.setAntialias( SWT.ON );

		// Setup a suitable font.
		FontData fontData = getScalingFriendlyFont();
		fontData.setHeight( 8 );
		fontData.setStyle( SWT.NORMAL );

		// A font is created and disposed per paint because SWT fonts are native resources.
		Font font = new Font( gc.getDevice(), fontData );
		gc.setFont( font );
		// Draw the component names.
		_sheet.getTextLayoutManager().draw( gc );
		font.dispose();

	}

	@Override
	protected ArrayList<BufferedImage> drawSRPs( int xPos ) {
		// Unused in this subclass; painting goes through the GC overload.
		return null;
	}

	protected void drawSRPSelection( GC gc, SRPWiget wiget ) {

		drawSelectionRectangle( gc,
				-1 * SRP_SELECTION_MARGIN + wiget.getPosition().x,
				-1 * SRP_SELECTION_MARGIN + wiget.getPosition().y,
				wiget.getSRPBounds().width
						+ 2 * SRP_SELECTION_MARGIN,
				wiget.getSRPBounds().height
						+ 2 * SRP_SELECTION_MARGIN,
				gc.getDevice().getSystemColor( SWT.COLOR_DARK_GRAY ) );
	}

	/**
	 * Draw a vertical dotted line as drop indicator.
	 * 
	 * @param gc
	 *            The graphics context.
	 * @param xPos
	 *            The x-coordinate of the indicator.
	 */
	protected void drawSRPDropIndicator( GC gc, int xPos ) {

		Color prev_color = gc.getForeground();
		gc.setForeground( PAScalDisplay.getDisplay()
				.getSystemColor( SWT.COLOR_BLACK ) );
		gc.setLineStyle( SWT.LINE_DOT );

		// The line runs from y 60 to 70 plus the indicator height plus a 10 pixel offset, covering
		// the tallest SRP.
		gc.drawLine(
				xPos - CONNECTOR_WIDTH,
				60,
				xPos - CONNECTOR_WIDTH,
				70 + DRAG_INDICATOR_HEIGHT
						+ DROP_INDICATOR_OFFSET );

		gc.setLineStyle( SWT.LINE_SOLID );
		gc.setForeground( prev_color );
	}
}
