package com.dravera.ie.swt.gui.framework.standard;

import images.ImageGetter;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Class makes images loaded into a Progress Dialog in
 * intializing the ProgressDialog class
 *
 */
public class ImageAnimator extends Thread
 {
 	private String _imageLocation;
 	private int _imageNumber = 0;
 	private Image _image;
 	private Composite _parent;
 	private Canvas _imageCanvas;
 	private volatile boolean _visible;
 	private ImageLoader _loader;

 	/**
 	* Constructor
 	* @param parent
 	* @param location, name of image
 	*/
 	public ImageAnimator(Composite parent, String location)
 	 {
 		_parent = parent;
 		_visible = true;
 		_imageLocation = location;

 		_loader = new ImageLoader();
 		// Every frame of the resource is decoded up front, and data[0] is read at once, so the
 		// resource must exist and hold at least one frame.
 		InputStream in = ImageGetter.class.getResourceAsStream(_imageLocation);
 		try
 		 {
 			_loader.load(in);
 		}
 		finally
 		 {
 			if(in != null) try { in.close(); } catch(IOException ex) { }
 		}
 		_image = new Image(Display.getDefault(), _loader.data[0]);

 		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 250;

		// The canvas is added to the parent before run starts, which keeps it in the parent's
		// layout order.
		_imageCanvas = new Canvas(parent,SWT.NULL);
		_imageCanvas.setLayoutData(data);
		_imageCanvas.addDisposeListener(new DisposeListener()
		 {
			public void widgetDisposed(DisposeEvent e)
			 {
				_image.dispose();
			}
		});
 	}

 	/**
 	* Sets visbale variable to false
 	*/
 	public void shutdown()
 	 {
 		_visible = false;
 	}

 	/** @see java.lang.Runnable#run */
 	public void run()
 	 {
 		// _visible is volatile, so a shutdown call from another thread is seen by
 		// this loop.
 		while(_visible)
 		 {
 			// Once the parent is disposed, this loop neither sleeps nor exits, and it spins until
 			// shutdown is called.
 			if(!_parent.isDisposed())
 			 {
 				Display.getDefault().asyncExec(new SynchronousImageChange());
				try
 			     {
					Thread.sleep(250);
 			    }
				catch(InterruptedException ex)
 			     {
					_visible = false;
 			    }
 			}
 		}
 	}

 	/**
 	 * Class used to cycle through the images and display
 	 * in the Progress Dialog
 	 *
 	 */
 	class SynchronousImageChange implements Runnable
 	 {

 		public void run()
 		 {
 			// The index wraps once it passes the last index, so every frame is drawn, and a
 			// single-frame image is drawn as frame 0 each time.
 			if(_imageNumber >= (_loader.data).length)
 				_imageNumber = 0;
 			ImageData nextFrameData = _loader.data[_imageNumber];
 			Image frameImage = new Image(Display.getCurrent(), nextFrameData);
 			if(!_parent.isDisposed())
 			 {
 				GC gc = new GC(_imageCanvas);
				// Each frame is drawn at its own x/y offset within the canvas.
				gc.drawImage(frameImage, nextFrameData.x, nextFrameData.y);
				gc.dispose();
 			}
			frameImage.dispose();
 			_imageNumber++;
 		}
 	}

 }
