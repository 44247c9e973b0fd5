package com.dravera.ie.swing.gui.dragndrop;

import com.dravera.ie.swing.gui.swingworker.SwingWorker;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * SwingWorker thread for painting the drag image.
 */
class ImageWorker extends SwingWorker {
	
	/**
	 * Constructor.
	 * 
	 * @param paintJob the job to do
	 * @param image the image to paint
	 * @param targetComponent the component to paint on
	 * @param paintingPt the point to do the painting at
	 * @param lastPt the last point the drag image was painted at
	 * @param hotSpot the offset
	 */
	public ImageWorker(int paintJob, BufferedImage image, JComponent targetComponent, Point paintingPt, Point lastPt, Point hotSpot) {
		_job = paintJob;
		_dragImage = image;
		_target = targetComponent;
		if(_target != null)
			_targetGraphics = (Graphics2D)_target.getGraphics();
		_currentPt = paintingPt;
		_lastPt = lastPt;
		_hotspotOffset = hotSpot;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.swingworker.SwingWorker#construct()
	 */
	public Object construct() {
		//nothing to paint without graphics or image
		if (_targetGraphics == null) {
			// A missing graphics context or image turns any job into a no-op, so finished() never
			// dereferences null.
			_job = JOB_NOPAINT; 
		}
		if (_dragImage == null) {
			_job = JOB_NOPAINT;
		}
		return _dragImage;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.swingworker.SwingWorker#finished() 
	 */
	public void finished() { 
		try {
			if (_job == JOB_NOPAINT ) return;
			// Extra guard, because JOB_NOPAINT is only set in construct(), and finished() may run
			// without it.
			if (_targetGraphics == null) return;
			if (_job == JOB_PAINT) {
				paintGhostImage(_currentPt);
			} else if (_job == JOB_UNPAINT) {
				unPaintGhostImage(_lastPt);
			}
		} finally {
			if (_targetGraphics != null) {
				_targetGraphics.dispose();
				_targetGraphics = null;
			}
		}
	}
	
	/**
	 * Paint the drag image.
	 * 
	 * @param pt the point to paint to
	 */
	public void paintGhostImage(Point pt) {
		// No repaint when the pointer has not moved, which avoids flicker.
		if(pt.equals(_lastPt)) return;
		
		//this part deletes the last dragImage
		Rectangle rect = new Rectangle(_lastPt.x - _hotspotOffset.x, _lastPt.y - _hotspotOffset.y, _dragImage.getWidth() + 1, _dragImage.getHeight() +1);
		// Repaints the old area before drawing, so the new image is not wiped out by that repaint.
		_target.paintImmediately(rect);

		//this part paints a new dragImage
		_targetGraphics.drawImage(_dragImage, pt.x-_hotspotOffset.x, pt.y-_hotspotOffset.y, null);
		_lastPt = pt;
	}
	
	/**
	 * Unpaint the drag image.
	 * 
	 * @param pt the point where to unpaint
	 */
	public void unPaintGhostImage(Point pt) {
		int width = _dragImage.getWidth() + 1;
		int height = _dragImage.getHeight() + 1;
		// Clearing the image makes any later paint on this worker a no-op through construct()'s
		// null check.
		_dragImage = null;
		Rectangle rect = new Rectangle(pt.x-_hotspotOffset.x, pt.y-_hotspotOffset.y, width, height);
		_target.paintImmediately(rect);
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// Fields
	// /////////////////////////////////////////////////////////////////////////////
	
	// current job for the worker
	private int _job;

	// target component to paint on
	private JComponent _target;

	// hot spot
	private Point _hotspotOffset;

	// target graphics context
	private Graphics2D _targetGraphics;

	// source drag image
	private BufferedImage _dragImage;

	// last point painted at
	private Point _lastPt;

	// current point to paint on
	private Point _currentPt;

	// constant for the job paint
	public static final int JOB_PAINT = 1;
	
	// constant for the job unpaint
	public static final int JOB_UNPAINT = 2;
	
	// constant for the job no paint
	public static final int JOB_NOPAINT = 3;
	
}
