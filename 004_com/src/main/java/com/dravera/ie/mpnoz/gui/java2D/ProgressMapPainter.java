package com.dravera.ie.mpnoz.gui.java2D;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Draws one image per wizard step in a vertical column and highlights the current step.
 */
public class ProgressMapPainter extends Canvas implements PaintListener {

	private Image[]	_imagesOfWizardState;
	private Rectangle	_areaOfComposite;
	/**
	 * Increment and decrement are not bounded. An index outside the array leaves no image
	 * highlighted.
	 */
	private int			_stepInWizard		= 0;
	/**
	 * Nothing is painted until this is true, and the setter does not trigger a redraw.
	 */
	private boolean	_paintControl		= false;
	private Color		_colourOfGradient;

	public void setPaintControl(boolean paint) {
		_paintControl = paint;
	}

	public ProgressMapPainter(Composite parent, int style) {
		super(parent, style);
		_areaOfComposite = this.getBounds();
		addPaintListener(this);
	}

	public void setImagesToPaint(Image[] images) {
		_imagesOfWizardState = images;
		redraw();
	}

	public void setIndexOfCurrentWizardStep(int index) {
		_stepInWizard = index;
		redraw();
	}

	public void incrementPageImageState() {
		_stepInWizard++;
		redraw();
	}

	public void decrementPageImageState() {
		_stepInWizard--;
		redraw();
	}

	@Override
	public void paintControl(PaintEvent e) {
		_areaOfComposite = getClientArea();

		// Draws from 10 px in and 5 px down. Each image is scaled to 30x30 and the next one starts
		// 42 px lower, which leaves a 12 px gap.
		int initialPointX = _areaOfComposite.x + 10;
		int initialPointY = _areaOfComposite.y + 05;
		int sizeOfImage = 30;

		if (!_paintControl || _imagesOfWizardState == null
				|| _imagesOfWizardState.length < 1) {
			return;
		} else {
			initialPointY = drawImages(initialPointX, initialPointY,
					sizeOfImage, e.gc);
		}
		e.gc.dispose();
	}

	@Override
	public void dispose() {
		// the gradient colour is never assigned in this class
		if (_colourOfGradient != null) {
			_colourOfGradient.dispose();
		}
		// Images passed to setImagesToPaint are disposed here. Replacing the array does not
		// dispose the old images.
		if (_imagesOfWizardState != null) {
			for (Image image : _imagesOfWizardState) {
				image.dispose();
			}
		}
	}

	/**
	 * Draws images where left upper point is x and y of size height and width
	 * 
	 * @param x
	 *           x of point where to start drawing
	 * @param y
	 *           y of point where to start drawing
	 * @param widthAndHeight
	 *           size of image
	 * 
	 * @return y of next element to draw
	 */
	public int drawImages(final int x, int y, final int widthAndHeight,
			GC gc) {
		for (int index = 0; index < _imagesOfWizardState.length; index++) {
			// Steps other than the current one are drawn at alpha 80 of 255.
			gc.setAlpha(80);
			if (index == _stepInWizard) {
				gc.setAlpha(500);
			}
			int imageWidth = _imagesOfWizardState[index].getBounds().width;
			int imageHeight = _imagesOfWizardState[index].getBounds().height;
			gc.drawImage(_imagesOfWizardState[index], 0, 0, imageWidth,
					imageHeight, x, y, widthAndHeight, widthAndHeight);
			y += 42;
		}
		return y;
	}
}
