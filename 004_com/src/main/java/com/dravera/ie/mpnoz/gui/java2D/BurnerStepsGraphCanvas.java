/*
 * Draws a burner step graph on an SWT canvas: a caption column of input or output labels, then one
 * cell-wide column per visible step painted by BurnerSummaryUtils, a legend at a fixed position
 * and, when flagged, a tightness-control note. The constructor trims the input labels, sets up the
 * layout and registers the canvas as its own paint listener. setSteps stores the steps and
 * requests a repaint, and paintControl then draws everything with the event's GC. While painting,
 * paintSteps records the graph's width and height, which the two getters return afterwards.
 */
package com.dravera.ie.mpnoz.gui.java2D;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.BurnerSummaryUtils;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class BurnerStepsGraphCanvas extends Canvas implements IStepsPaintGraph {

	public static final int			DEFAULT_MIN_HEIGHT							= 180;

	public static final int			DIGIT_TOP_INDENT								= 2;

	public static final int			CAPTION_TOP_INDENT							= 2;
	public static final int			CAPTION_LEFT_INDENT							= 5;
	public static final int			CAPTION_CELL_ADDED_WHITESPACE				= 20;

	public static final int			ONE_DIGIT_INDENT								= 5;
	public static final int			TWO_DIGIT_INDENT								= 2;

	public static final int			SIZE_OF_CELL									= 14;

	public static final int			INITIAL_POINT_X_FOR_GRID					= 0;
	public static final int			INITIAL_POINT_Y_FOR_GRID_1					= 0;

	public static final int			INITIAL_POINT_X_FOR_LEGEND					= 410;
	public static final int			INITIAL_POINT_Y_FOR_LEGEND					= 0;

	/**
	 * paintSteps compares its last argument with this value: 0 paints the input section, and any
	 * other value (paintControl passes 1) paints the output section.
	 */
	public final int					PAINT_INPUT_SECTION_ONLY					= 0;

	private List<String>				_inputLabels;
	private List<String>				_outputLabels;
	private GC							_gc;
	/**
	 * Recomputed at the start of every paint; it is the x offset where the step columns begin.
	 */
	private int							_lengthOfCaptionCells						= 0;
	private List<Step>				_steps;
	private int							_minGraphWidth;
	private int							_minGraphHeight;
	/**
	 * Fixed at construction; it selects which label list is drawn and which step section is
	 * painted.
	 */
	private final boolean			_inputGraph;
	private final IPilzResourceManager 	_resMgr;
	private boolean					_tightnessAfterShutdown;

	/**
	 * Constructs a steps graph canvas
	 * 
	 * @param parent
	 *           The owner of the canvas (non null parent needed)
	 * @param styles
	 *           The style of the canvas
	 * @param inputs
	 *           List of inputs
	 * @param outputs
	 *           List of outputs
	 * @param isInputGraph
	 *           true to paint the input graph, false for the output graph
	 */
	public BurnerStepsGraphCanvas(Composite parent, int styles,
			List<String> inputs, List<String> outputs, boolean isInputGraph) {
		super(parent, styles);
		_inputGraph = isInputGraph;
		_resMgr = MPNOZResourceManager.instance();
		setupCanvas(inputs, outputs);
	}

	/**
	 * Sets the labels and the layout of the canvas
	 * 
	 * @param inputs
	 *           The inputs for the canvas (the last entry is removed)
	 * @param outputs
	 *           The outputs for the canvas
	 */
	private void setupCanvas(List<String> inputs, List<String> outputs) {

		if (inputs != null && inputs.size() > 0) {
			// Removes the last element from the caller's own list, because the same reference is
			// stored as the input labels; five labels become four. A null or empty list is left
			// alone.
			inputs.remove(inputs.size() - 1);
		}
		setInputLabels(inputs);
		setOutputLabels(outputs);

		GridLayout g = new GridLayout();
		g.marginTop = 0;
		g.marginHeight = 0;
		g.marginBottom = 0;
		g.marginLeft = 0;
		this.setLayout(g);
		this.setLocation(0, 0);
		GridData data = new GridData(GridData.FILL_BOTH);
		// Matches DEFAULT_MIN_HEIGHT, so the canvas asks for at least 180 px of height.
		data.heightHint = 180;
		data.minimumHeight = 180;
		this.setLayoutData(data);

		// Makes paintControl run on every repaint of this canvas.
		addPaintListener(this);
		update();
	}

	@Override
	public void setInputLabels(List<String> inputs) {
		_inputLabels = inputs;
	}

	@Override
	public void setOutputLabels(List<String> outputs) {
		_outputLabels = outputs;
	}

	@Override
	public void setSteps(List<Step> steps) {
		_steps = steps;
		// Queues a repaint so the new steps appear; nothing is drawn synchronously here.
		redraw();
	}

	@Override
	public int getHeightOfGraph() {
		// Stays 0 until a paint has gone through paintSteps with a non-null step list.
		return _minGraphHeight;
	}

	@Override
	public int getWidthOfGraph() {
		return _minGraphWidth;
	}

	@Override
	public void paintSteps(GC gc, List<Step> steps, int x, int y,
			int arrowLength, int paintInputSectionOnly) { //paintInputSectionOnly = 0 if we want to paint only the input section
		if (gc == null) {
			gc = new GC(Display.getCurrent());
		}
		if (steps == null) {
			return;
		}

		// y only seeds the height. Each visible step overwrites it with the util's result plus
		// arrowLength, so the last visible step decides the height; indentY is always 0.
		_minGraphHeight = y;
		_minGraphWidth = x;

		for (int index = 0; index < steps.size(); index++) {
			int indentY = 0;
			// Hidden steps are skipped and do not move x. For example, with x = 100, arrowLength =
			// 14 and three visible steps, x ends at 142 and the recorded width is 156.
			if (steps.get(index).isShowInGraph()) {
				if (paintInputSectionOnly == PAINT_INPUT_SECTION_ONLY) {
					_minGraphHeight = BurnerSummaryUtils.paintInputSteps(gc, steps, index, x, indentY, arrowLength,
							DIGIT_TOP_INDENT, ONE_DIGIT_INDENT, TWO_DIGIT_INDENT);
				} else {
					_minGraphHeight = BurnerSummaryUtils.paintOutputSteps(gc, steps, index, x, indentY, 0, arrowLength,
							DIGIT_TOP_INDENT, ONE_DIGIT_INDENT, TWO_DIGIT_INDENT);
				}
				x += arrowLength;
				_minGraphWidth = x;
				_minGraphHeight += arrowLength;
			}
		}
		// Adds one trailing cell after the last column; with no visible steps the width is x +
		// arrowLength.
		_minGraphWidth += arrowLength;
	}

	/**
	 * Paints captions
	 */
	@Override
	public void paintCaptions(GC gc, int x, int y, int width, int height, List<String> captions) {
		if (gc == null) {
			gc = new GC(Display.getCurrent());
		}

		BurnerSummaryUtils.paintCaptionCells(gc, x, y, width, height, CAPTION_LEFT_INDENT, CAPTION_TOP_INDENT,
				captions);
	}

	@Override
	public void paintControl(PaintEvent e) { 
		_gc = e.gc;
		double scale = 1.0;
		// Measured over both label lists with the GC's current font, plus 20 px of whitespace.
		_lengthOfCaptionCells = BurnerSummaryUtils.getMaxLengthOfCaptionCells(_gc, _inputLabels, _outputLabels,
				CAPTION_CELL_ADDED_WHITESPACE, scale);

		int initialPointX = INITIAL_POINT_X_FOR_GRID;
		// The first row starts one cell (14 px) below the top, leaving room for the arrow line.
		int initialPointY = INITIAL_POINT_Y_FOR_GRID_1 + SIZE_OF_CELL; //arrow line length
		int marginOfCaptionCells = SIZE_OF_CELL;

		_gc.setBackground(ColorFactory.WHITE());
		_gc.setForeground(ColorFactory.BLACK());
		// Kept so the font can be restored after painting, since the GC belongs to the paint
		// event.
		Font defaultFont = _gc.getFont();
		_gc.setFont(FontHelper.getPalettePLAINSWT7Font());

		if (_inputGraph) {
			paintCaptions(_gc, initialPointX, initialPointY, _lengthOfCaptionCells, marginOfCaptionCells, _inputLabels);
			initialPointX += _lengthOfCaptionCells;
			initialPointY = INITIAL_POINT_Y_FOR_GRID_1 + SIZE_OF_CELL; //arrow line length
			if (_steps != null) {
				paintSteps(_gc, _steps, initialPointX, initialPointY, SIZE_OF_CELL, PAINT_INPUT_SECTION_ONLY);
			}
		} else {
			paintCaptions(_gc, initialPointX, initialPointY, _lengthOfCaptionCells, marginOfCaptionCells, _outputLabels);
			initialPointX += _lengthOfCaptionCells;
			initialPointY = INITIAL_POINT_Y_FOR_GRID_1 + SIZE_OF_CELL; //arrow line length
			if (_steps != null) {
				paintSteps(_gc, _steps, initialPointX, initialPointY, SIZE_OF_CELL, 1);
			} 
		}

		// The note is drawn at x 0 and 144 px below the row start; with y = 14 it lands at y =
		// 158.
		if (isTightnessControlAfterShutdown()) {
			initialPointX = 0;
			initialPointY += 144;
			_gc.drawString(_resMgr.getResourceString("BMS_SUMMARY_TIGHT_CONTROL_STEPS_RELATION"),
					initialPointX, initialPointY, true);
		}

		// The legend position is fixed and does not depend on the caption width or the step count.
		BurnerSummaryUtils.paintLegendSection(MPNOZResourceManager.instance(),
				_gc, INITIAL_POINT_X_FOR_LEGEND, INITIAL_POINT_Y_FOR_LEGEND, SIZE_OF_CELL, scale);

		_gc.setFont(defaultFont);

	}

	private boolean isTightnessControlAfterShutdown() {
		return _tightnessAfterShutdown;
	}

	/**
	 * Setter for the tightnessAfterShutdown
	 * @param tightnessAfterShutdown
	 */
	public void setTightnessAfterShutdown(boolean tightnessAfterShutdown) {
		// Does not trigger a redraw, so the change shows on the next paint.
		this._tightnessAfterShutdown = tightnessAfterShutdown;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

}
