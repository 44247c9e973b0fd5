/*
 * Plays a looping 24-frame GIF animation on a canvas. The thread wakes every 250 ms and posts a
 * drawing task to the SWT display thread, which loads the next numbered frame and paints it at the
 * canvas origin. The loop ends when shutdown clears the visible flag, the thread is interrupted,
 * or the parent composite is disposed.
 */
package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageAnimator extends Thread
{
    private static final Logger logger = LoggerFactory.getLogger( ImageAnimator.class );	
	
	final Canvas _imageCanvas;
	final org.eclipse.swt.graphics.ImageLoader _loader;
	final Composite _parent;
	
	/**
	 * Volatile so that a write from another thread, such as a call to shutdown, is seen by the
	 * loop in run.
	 */
	private volatile boolean _visible; 
	/**
	 * Starts at 0, so the first frame drawn is 1, and it wraps from 24 back to 1.
	 */
	int _imageNumber = 0;
	
	

    // the image here to animate
    private final String _imageLocation;
	
    /**
     * Creates a Canvas, so it has to be called on the SWT UI thread.
     */
    public ImageAnimator( Composite container, String imageLocation)
    {
    	_parent = container;
		_visible = true;
		
		_imageLocation = imageLocation;
    	
		_loader = new org.eclipse.swt.graphics.ImageLoader();
		
		_loader.load(images.ImageGetter.class.getResourceAsStream( _imageLocation));
		
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.widthHint = 250;
		
		// start the canvas.
		_imageCanvas = new Canvas( container, SWT.NONE);
		_imageCanvas.setLayoutData( data);
    }
    
    /**
     * Draws the next animation frame on the canvas.
     */
    protected class SynchronousImageChange implements Runnable
    {

		public void run()
		{
			if ( _imageCanvas.isDisposed()) return;
	    	_loader.data = new org.eclipse.swt.graphics.ImageData[ 1];
			
			_imageNumber++;
			if ( _imageNumber > 24)_imageNumber = 1;

			// set the temp imageName;
	    	String tempImageName = _imageLocation;
			// For example, "wait_1.gif" with frame 7 becomes "wait_7.gif"; a name with no
			// underscore keeps nothing and becomes "7.gif".
			tempImageName = tempImageName.substring( 0, tempImageName.lastIndexOf("_") + 1);
			tempImageName += _imageNumber;
			tempImageName += ".gif";

	    	_loader.load(images.ImageGetter.class.getResourceAsStream( tempImageName));
			
			// Only a frame with a positive width and height gets the palette built from the canvas
			// colours.
			if ( _loader.data[ 0].height > 0 && _loader.data[ 0].width > 0)
	    	_loader.data[ 0].setAlphaPalette(
	    			_imageCanvas.getForeground().getRGB(),
	    			_imageCanvas.getBackground().getRGB());

			org.eclipse.swt.graphics.Image imge = new org.eclipse.swt.graphics.Image(Display.getDefault(), _loader.data[0]);
			
			GC gc = new GC( _imageCanvas);
			gc.drawImage( imge, 0,0);
			// Each frame creates a new GC and a new Image, so both are disposed straight after
			// drawing.
			gc.dispose();
			imge.dispose();
    	}
    }
    
    public void shutdown()
    {
    	this._visible = false;
    }
    
    @Override
    public void run()
    {
    	logger.trace( "ImageAnimator Starting");

        // A task posted just before the parent is disposed may still run later, which is why each
        // task checks the canvas first.
        while( _visible && !_parent.isDisposed()) {
            
        	Display.getDefault().asyncExec( new SynchronousImageChange());

			try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
            	// An interrupt stops the loop just as shutdown does.
            	_visible = false;
            }
        }
		logger.trace( "ImageAnimator Stopped");

    }
}
