package com.dravera.ie.mpnoz.gui.java2D;

import com.dravera.ie.mpnoz.middleware.burnerModel.Step;

import java.util.List;

import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

/**
 * Painter for burner input and output step graphs. It is also a PaintListener, so an
 * implementation can register itself on its own canvas and report the size it last painted through
 * getHeightOfGraph and getWidthOfGraph.
 */
public interface IStepsPaintGraph extends PaintListener{
	/**
	 * Sets the headers for the input table
	 * 
	 * @param labels
	 *           input sensors names
	 */
	void setInputLabels(List<String> labels);

	/**
	 * Sets the headers for the output table
	 * 
	 * @param labels
	 *           output actuator names
	 */
	void setOutputLabels(List<String> labels);

	/**
	 * Sets steps for painting
	 * 
	 * @param steps
	 *           the List<Step> for painting
	 */
	void setSteps(List<Step> steps);

	/**
	 * Returns minimum height of painting graph
	 */
	int getHeightOfGraph();

	/**
	 * Returns minimum width of painting graph
	 */
	int getWidthOfGraph();


	/**
	 * Paints the list of steps of input or output relations with first decimal digits using only
	 * basic structures (line and text)
	 * 
	 * @param gc
	 *           graphic context
	 * @param steps
	 *           steps list
	 * @param initialPointX
	 *           initial point x
	 * @param initialPointY
	 *           initial point y
	 * @param sizeOfCell
	 *           size of cell where paint sensor or actuator state
	 * @param inputSectionOnly -- 0 if input table, 1 if output table
	 */
	void paintSteps(GC gc, List<Step> steps, int initialPointX,
			int initialPointY, int sizeOfCell, int inputSectionOnly);


	/**
	 * Paints section with captions of actuators and sensors
	 */
	void paintCaptions(GC gc, int initialPointX, int initialPointY,
			int lengthOfCaptionCells, int marginOfCaptionCells, List<String> captions);
}
