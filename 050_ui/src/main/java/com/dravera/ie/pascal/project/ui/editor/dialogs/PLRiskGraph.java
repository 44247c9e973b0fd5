package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Canvas that paints the risk graph: three binary choices (severity, exposure, avoidance) lead
 * from the start point down one of eight paths to a level A to E. Callers repaint through update
 * with a GC; the constructors only store the inputs and size the widget.
 */
public class PLRiskGraph extends Canvas {

	private enum PLType {
		A, B, C, D, E;
	}

	private int _severity;
	private int _exposure;
	private int _avoidance;

	private String _pl = "";

	private static final String REQUIRED_PL = ProjectMessages.PLRiskAnalysisDialog_Required_performance_level;

	private static final String PL_A = ProjectMessages.PLRiskAnalysisDialog_PL_a;
	private static final String PL_B = ProjectMessages.PLRiskAnalysisDialog_PL_b;
	private static final String PL_C = ProjectMessages.PLRiskAnalysisDialog_PL_c;
	private static final String PL_D = ProjectMessages.PLRiskAnalysisDialog_PL_d;
	private static final String PL_E = ProjectMessages.PLRiskAnalysisDialog_PL_e;
	private static final String PL_r = ProjectMessages.PLRiskAnalysisDialog_PL_r;

	private static final String S1 = ProjectMessages.PLRiskAnalysisDialog_S1;
	private static final String S2 = ProjectMessages.PLRiskAnalysisDialog_S2;

	private static final String F1 = ProjectMessages.PLRiskAnalysisDialog_F1;
	private static final String F2 = ProjectMessages.PLRiskAnalysisDialog_F2;

	private static final String P1 = ProjectMessages.PLRiskAnalysisDialog_P1;
	private static final String P2 = ProjectMessages.PLRiskAnalysisDialog_P2;

	private static final String LOW = ProjectMessages.PLRiskAnalysisDialog_Low;
	private static final String HIGH = ProjectMessages.PLRiskAnalysisDialog_High;

	private static final String START = ProjectMessages.PLRiskAnalysisDialog_Start;

	private static final String EQUALS = " = ";

	private final int xOffset = 15;
	private final int yOffset = 20;
	private final int xTrim = 15;
	private final int yTrim = 15;

	private final int[] imageSize = { 550, 215 };

	/**
	 * Column positions: 0 is the start point, 1 to 4 are where the S, F and P segments begin and
	 * end, 4 and 5 bound the level boxes, and 6 to 8 are the triangle corners.
	 */
	private final int[] x = { 30, 70, 130, 230, 380, 445, 460, 475, 490 };
	int y0 = 0;
	/**
	 * Row positions: 0 is the start row, 1 to 2 are S1/S2, 3 to 6 are the F segments, 7 to 14 are
	 * the P segments, and 15 to 20 are the edges of the five stacked level boxes. 21 and 22 are
	 * the top and bottom of the triangle.
	 */
	private final int[] y = { 110, 75, 145, 57, 92, 127, 162, 47, 70, 82,
			102, 118, 138, 150, 172, 35, 65, 95, 125, 155, 185, 35, 185 };

	/**
	 * Each line is {x1, y1, x2, y2}. connectLines joins the end point of one line to the start
	 * point of the next, so a child segment must start at the column where its parent ends.
	 */
	private final int[] start = { x[0], y[0], x[1], y[0] };
	private final int[] s1 = { x[1], y[1], x[2], y[1] };
	private final int[] s2 = { x[1], y[2], x[2], y[2] };
	private final int[] f1_s1 = { x[2], y[3], x[3], y[3] };
	private final int[] f2_s1 = { x[2], y[4], x[3], y[4] };
	private final int[] f1_s2 = { x[2], y[5], x[3], y[5] };
	private final int[] f2_s2 = { x[2], y[6], x[3], y[6] };
	private final int[] p1_f1_s1 = { x[3], y[7], x[4], y[7] };
	private final int[] p2_f1_s1 = { x[3], y[8], x[4], y[8] };
	private final int[] p1_f2_s1 = { x[3], y[9], x[4], y[9] };
	private final int[] p2_f2_s1 = { x[3], y[10], x[4], y[10] };
	private final int[] p1_f1_s2 = { x[3], y[11], x[4], y[11] };
	private final int[] p2_f1_s2 = { x[3], y[12], x[4], y[12] };
	private final int[] p1_f2_s2 = { x[3], y[13], x[4], y[13] };
	private final int[] p2_f2_s2 = { x[3], y[14], x[4], y[14] };
	/**
	 * Level boxes are stored as two corners, unlike the lines, which are stored as two end points.
	 * Each box shares its lower edge with the top edge of the next box, so the five boxes stack
	 * with no gap.
	 */
	private final int[] a_rect = { x[4], y[15], x[5], y[16] };
	private final int[] b_rect = { x[4], y[16], x[5], y[17] };
	private final int[] c_rect = { x[4], y[17], x[5], y[18] };
	private final int[] d_rect = { x[4], y[18], x[5], y[19] };
	private final int[] e_rect = { x[4], y[19], x[5], y[20] };
	private final int[] a_text = { x[4] + 25, y[15] + 2 };
	private final int[] b_text = { x[4] + 25, y[16] + 2 };
	private final int[] c_text = { x[4] + 25, y[17] + 2 };
	private final int[] d_text = { x[4] + 25, y[18] + 2 };
	private final int[] e_text = { x[4] + 25, y[19] + 2 };
	/**
	 * Only this text position is anchored to y0 rather than to the y table, so it stays at the top
	 * of the canvas.
	 */
	private final int[] pl_r_text = { x[4] + 22, y0 + 20 };
	private final int[] triangle = { x[6], y[20], x[7], y[21], x[8], y[22] };

	private final Font selectedFont = new Font(PAScalDisplay.getDisplay(),
			"Arial", 14, SWT.ITALIC);
	private final Font normalFont = new Font(PAScalDisplay.getDisplay(),
			"Arial", 14, SWT.NORMAL);
	private final Font descriptionFont = new Font(PAScalDisplay.getDisplay(),
			"Arial", 8, SWT.NORMAL);

	private boolean _isProbabilityOccurrenceAccepted = false;

	/**
	 * Constructor creates and initializes the <i>PLRiskGraph</i>
	 * 
	 * @param parent
	 *            the Parent of this PLRiskGraph
	 * @param style
	 *            the style for this PLRiskGraph
	 * @param severity
	 *            the current severity value
	 * @param exposure
	 *            the current exposure value
	 * @param avoidance
	 *            the current avoidance value
	 */
	public PLRiskGraph(Composite parent, int style, int severity, int exposure,
			int avoidance) {
		super(parent, style);
		_severity = severity;
		_exposure = exposure;
		_avoidance = avoidance;
		setSize(imageSize[0], imageSize[1]);
	}

	/**
	 * Constructor creates and initializes the <i>PLRiskGraph</i>
	 * 
	 * @param parent
	 *            the Parent of this PLRiskGraph
	 * @param style
	 *            the style for this PLRiskGraph
	 * @param severity
	 *            the current severity value
	 * @param exposure
	 *            the current exposure value
	 * @param avoidance
	 *            the current avoidance value
	 * @param isProbabilityOccurrenceAccepted
	 *            true when the probability of occurrence is taken into
	 *            consideration
	 */
	public PLRiskGraph(Composite parent, int style, int severity, int exposure,
			int avoidance, boolean isProbabilityOccurrenceAccepted) {
		super(parent, style);
		_severity = severity;
		_exposure = exposure;
		_avoidance = avoidance;
		_isProbabilityOccurrenceAccepted = isProbabilityOccurrenceAccepted;
		setSize(imageSize[0], imageSize[1]);
	}

	/**
	 * Method for repainting the PLRiskGraph with different options selected.
	 * 
	 * @param gc
	 *            where the graph should be painted
	 * @param severity
	 *            the severity value
	 * @param exposure
	 *            the exposure value
	 * @param avoidance
	 *            the avoidance value
	 * @param isProbabilityOccurrenceAccepted
	 *            probOfOcc to be taken into consideration
	 */
	public void update(GC gc, int severity, int exposure, int avoidance,
			boolean isProbabilityOccurrenceAccepted) {
		_severity = severity;
		_exposure = exposure;
		_avoidance = avoidance;
		_isProbabilityOccurrenceAccepted = isProbabilityOccurrenceAccepted;
		// Order matters: drawGraph first clears the whole area to white and paints the black
		// graph, then the selected path and highlighted box are painted over it. In the other
		// order the selection would be erased.
		drawGraph(gc);
		drawSelectedOptions(gc);
	}

	/**
	 * Draw a line on the GC from the first point given in coords to the second.
	 * 
	 * @param gc
	 *            to draw the line upon
	 * @param coords
	 *            which represent the two points of the line
	 */
	private void drawLine(GC gc, int[] coords) {
		gc.drawLine(coords[0], coords[1], coords[2], coords[3]);
	}

	/**
	 * Connects the points of two lines as drawn on the GC. The first line is
	 * given as coords1 and the second as coords2.
	 * 
	 * @param gc
	 *            to draw the line upon
	 * @param coords1
	 *            the coordinates of the first line
	 * @param coords2
	 *            the coordinates of the 2nd line
	 */
	private void connectLines(GC gc, int[] coords1, int[] coords2) {
		gc.drawLine(coords1[2], coords1[3], coords2[0], coords2[1]);
	}

	/**
	 * Draws a rectangle on the GC which is represented by two points given in
	 * coords.
	 * 
	 * @param gc
	 *            to draw the rectangle upon
	 * @param coords
	 *            which contains two points which represent the rectangle
	 */
	private void drawRect(GC gc, int[] coords) {
		gc.drawRectangle(coords[0], coords[1], coords[2] - coords[0],
				coords[3] - coords[1]);
	}

	/**
	 * Fills a rectangle on the GC, with a margin of offset to the rectangles
	 * borders.
	 * 
	 * @param gc
	 *            to fill the rectangle with
	 * @param coords
	 *            represent the rectangle
	 */
	private void fillRect(GC gc, int[] coords) {
		// The 2 px inset keeps the box border visible around the filled area. The width and height
		// shrink by twice the inset, for example 65 - 4 = 61 for the box width.
		int offset = 2;
		gc.fillRectangle(coords[0] + offset, coords[1] + offset,
				coords[2] - coords[0] - offset * 2, coords[3] - coords[1]
						- offset * 2);
	}

	/**
	 * Draws the text with some predefined offset on the GC.
	 * 
	 * @param gc
	 *            to write the text on
	 * @param s
	 *            the text to be written
	 * @param coords
	 *            where the text should be written
	 */
	private void drawText(GC gc, String s, int[] coords) {
		int x_offset = -12;
		int y_offset = -8;
		// The label is centred on the midpoint of the segment and shifted up and left so it sits
		// on top of the line. The padding spaces give a wider white background patch over the
		// line.
		gc.drawText(" " + s + " ", ((coords[2] + coords[0]) / 2) + x_offset,
				coords[1] + y_offset);
	}

	/**
	 * Draws the graph lines and text.
	 * 
	 * @param gc
	 *            to draw on
	 */
	private void drawGraph(GC gc) {
		// Draw background
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, imageSize[0], imageSize[1]);

		// Set colors and line width
		gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLACK));
		gc.setLineWidth(2);

		// Draw start to S1/S2:
		drawLine(gc, start);
		drawLine(gc, s1);
		drawLine(gc, s2);
		// Draw F1/F2 to S1/S2:
		drawLine(gc, f1_s1);
		drawLine(gc, f2_s1);
		drawLine(gc, f1_s2);
		drawLine(gc, f2_s2);
		// Draw P1/P2 to F1/F2:
		drawLine(gc, p1_f1_s1);
		drawLine(gc, p2_f1_s1);
		drawLine(gc, p1_f2_s1);
		drawLine(gc, p2_f2_s1);
		drawLine(gc, p1_f1_s2);
		drawLine(gc, p2_f1_s2);
		drawLine(gc, p1_f2_s2);
		drawLine(gc, p2_f2_s2);

		// Draw the start-points:
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_DARK_BLUE));
		// This marks the start point as a 10x10 square centred on column 0, row 0.
		gc.fillRectangle(x[0] - 5, y[0] - 5, 10, 10);
		// Connect start to S1/S2:
		connectLines(gc, start, s1);
		connectLines(gc, start, s2);
		// Connect F1/F2 to S1/S2:
		connectLines(gc, s1, f1_s1);
		connectLines(gc, s1, f2_s1);
		connectLines(gc, s2, f1_s2);
		connectLines(gc, s2, f2_s2);
		// Connect P1/P2 to F1/F2:
		connectLines(gc, f1_s1, p1_f1_s1);
		connectLines(gc, f1_s1, p2_f1_s1);
		connectLines(gc, f2_s1, p1_f2_s1);
		connectLines(gc, f2_s1, p2_f2_s1);
		connectLines(gc, f1_s2, p1_f1_s2);
		connectLines(gc, f1_s2, p2_f1_s2);
		connectLines(gc, f2_s2, p1_f2_s2);
		connectLines(gc, f2_s2, p2_f2_s2);

		// The rectangles are drawn after the connectors so that their borders sit on top.
		gc.setLineWidth(2);
		// Draw rectangles:
		drawRect(gc, a_rect);
		drawRect(gc, b_rect);
		drawRect(gc, c_rect);
		drawRect(gc, d_rect);
		drawRect(gc, e_rect);
		// Draw text inside rectangles:
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		gc.setFont(normalFont);
		gc.drawText(PL_A, a_text[0], a_text[1]);
		gc.drawText(PL_B, b_text[0], b_text[1]);
		gc.drawText(PL_C, c_text[0], c_text[1]);
		gc.drawText(PL_D, d_text[0], d_text[1]);
		gc.drawText(PL_E, e_text[0], e_text[1]);
		// The small font stays set for the description labels that follow.
		gc.setFont(descriptionFont);

		// Draw text in the description boxes:
		drawText(gc, S1, s1);
		drawText(gc, S2, s2);
		drawText(gc, F1, f1_s1);
		drawText(gc, F2, f2_s1);
		drawText(gc, F1, f1_s2);
		drawText(gc, F2, f2_s2);
		drawText(gc, P1, p1_f1_s1);
		drawText(gc, P2, p2_f1_s1);
		drawText(gc, P1, p1_f2_s1);
		drawText(gc, P2, p2_f2_s1);
		drawText(gc, P1, p1_f1_s2);
		drawText(gc, P2, p2_f1_s2);
		drawText(gc, P1, p1_f2_s2);
		drawText(gc, P2, p2_f2_s2);

		// Draw the little triangle:
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLACK));
		// The triangle is filled last, in black, and marks the low-to-high direction beside the
		// level boxes.
		gc.fillPolygon(triangle);
	}

	/**
	 * Draws all selected options in another color on the PL graph.
	 * 
	 * @param gc
	 *            to draw upon
	 */
	private void drawSelectedOptions(GC gc) {

		// Set colors and line width
		gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLUE));
		// The selected path is drawn 1 px wider than the base graph so it covers the black lines
		// beneath it.
		gc.setLineWidth(3);
		drawLine(gc, start);
		// Draw the start-points:
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLUE));
		gc.fillRectangle(x[0] - 5, y[0] - 5, 10, 10);
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLUE));
		gc.setFont(selectedFont);

		// Any severity other than 0 counts as S2, and the same goes for exposure (F2) and
		// avoidance (P2) below, so values outside 0 and 1 still pick a path instead of failing.
		if (_severity == 0)// S1
		{
			connectLines(gc, start, s1);
			drawLine(gc, s1);
			if (_exposure == 0) // F1
			{
				connectLines(gc, s1, f1_s1);
				drawLine(gc, f1_s1);
				if (_avoidance == 0) // P1
				{
					connectLines(gc, f1_s1, p1_f1_s1);
					drawLine(gc, p1_f1_s1);
					updatePL(PLType.A, gc);
				} else {
					connectLines(gc, f1_s1, p2_f1_s1);
					drawLine(gc, p2_f1_s1);
					updatePL(PLType.B, gc);
				}
			} else {
				connectLines(gc, s1, f2_s1);
				drawLine(gc, f2_s1);
				if (_avoidance == 0)// P1
				{
					connectLines(gc, f2_s1, p1_f2_s1);
					drawLine(gc, p1_f2_s1);
					updatePL(PLType.B, gc);
				} else {
					connectLines(gc, f2_s1, p2_f2_s1);
					drawLine(gc, p2_f2_s1);
					updatePL(PLType.C, gc);
				}
			}
		} else {
			// - S2
			connectLines(gc, start, s2);
			drawLine(gc, s2);
			if (_exposure == 0)// F1
			{
				connectLines(gc, s2, f1_s2);
				drawLine(gc, f1_s2);
				if (_avoidance == 0) // P1
				{
					connectLines(gc, f1_s2, p1_f1_s2);
					drawLine(gc, p1_f1_s2);
					updatePL(PLType.C, gc);
				} else {
					connectLines(gc, f1_s2, p2_f1_s2);
					drawLine(gc, p2_f1_s2);
					updatePL(PLType.D, gc);
				}
			} else {
				connectLines(gc, s2, f2_s2);
				drawLine(gc, f2_s2);
				if (_avoidance == 0) // P1
				{
					connectLines(gc, f2_s2, p1_f2_s2);
					drawLine(gc, p1_f2_s2);
					updatePL(PLType.D, gc);
				} else {
					connectLines(gc, f2_s2, p2_f2_s2);
					drawLine(gc, p2_f2_s2);
					updatePL(PLType.E, gc);
				}
			}
		}
		// Draw text in the description boxes:
		gc.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLACK));
		gc.setFont(descriptionFont);
		drawText(gc, S1, s1);
		drawText(gc, S2, s2);
		drawText(gc, F1, f1_s1);
		drawText(gc, F2, f2_s1);
		drawText(gc, F1, f1_s2);
		drawText(gc, F2, f2_s2);
		drawText(gc, P1, p1_f1_s1);
		drawText(gc, P2, p2_f1_s1);
		drawText(gc, P1, p1_f2_s1);
		drawText(gc, P2, p2_f2_s1);
		drawText(gc, P1, p1_f1_s2);
		drawText(gc, P2, p2_f1_s2);
		drawText(gc, P1, p1_f2_s2);
		drawText(gc, P2, p2_f2_s2);

		gc.drawText(PL_r, pl_r_text[0], pl_r_text[1]);

		gc.drawText(LOW, x[7] + 15, y[21]);
		gc.drawText(HIGH, x[8] + 5, y[22] - 10);

		gc.drawText(START, x[0] - 5, y[0] - 20);

		// Reset colors and line width
		gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_BLACK));
		gc.setLineWidth(2);
		// Redraw rectangles:
		drawRect(gc, a_rect);
		drawRect(gc, b_rect);
		drawRect(gc, c_rect);
		drawRect(gc, d_rect);
		drawRect(gc, e_rect);
	}

	/**
	 * Updates the current PL based on the selected options.
	 * 
	 * @param plType
	 *            value representing the PL
	 * @param gc
	 *            where the graph should be repainted with the selected PL
	 */
	private void updatePL(PLType plType, GC gc) {

		// The level passed in comes from the path alone. It may be lowered one step here, so the
		// highlighted box and the tooltip show the adjusted level, not the raw path result.
		plType = getCalculatedPLType(plType);

		switch (plType) {
		case A:
			fillRect(gc, a_rect);
			gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
					SWT.COLOR_WHITE));
			gc.drawText(PL_A, a_text[0], a_text[1]);
			// The tooltip and _pl are set only here, so they always match the highlighted box.
			setToolTipText(REQUIRED_PL + EQUALS + PL_A);
			_pl = PL_A;
			break;
		case B:
			fillRect(gc, b_rect);
			gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
					SWT.COLOR_WHITE));
			gc.drawText(PL_B, b_text[0], b_text[1]);
			setToolTipText(REQUIRED_PL + EQUALS + PL_B);
			_pl = PL_B;
			break;
		case C:
			fillRect(gc, c_rect);
			gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
					SWT.COLOR_WHITE));
			gc.drawText(PL_C, c_text[0], c_text[1]);
			setToolTipText(REQUIRED_PL + EQUALS + PL_C);
			_pl = PL_C;
			break;
		case D:
			fillRect(gc, d_rect);
			gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
					SWT.COLOR_WHITE));
			gc.drawText(PL_D, d_text[0], d_text[1]);
			setToolTipText(REQUIRED_PL + EQUALS + PL_D);
			_pl = PL_D;
			break;
		case E:
			fillRect(gc, e_rect);
			gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(
					SWT.COLOR_WHITE));
			gc.drawText(PL_E, e_text[0], e_text[1]);
			setToolTipText(REQUIRED_PL + EQUALS + PL_E);
			_pl = PL_E;
			break;
		// This branch is not reached, because every PLType value has a case.
		default:
			break;
		}

	}

	/**
	 * This method calculates the PLType taking into consideration the
	 * probability of occurrence, which lowers the PL by one level.
	 * 
	 * @param plType
	 *            the calculated initial plType
	 * @return The calculated PLType
	 */
	private PLType getCalculatedPLType(PLType plType) {
		// Lowers the level by exactly one step when the probability of occurrence is accepted. For
		// example, S2 F2 P2 gives E, which becomes D. A has no lower level and stays A.
		PLType calculatedPLType = plType;
		if (_isProbabilityOccurrenceAccepted) {
			switch (plType) {
			case B:
				calculatedPLType = PLType.A;
				break;
			case C:
				calculatedPLType = PLType.B;
				break;
			case D:
				calculatedPLType = PLType.C;
				break;
			case E:
				calculatedPLType = PLType.D;
				break;
			default:
				break;
			}
		}
		return calculatedPLType;
	}

	/**
	 * 
	 * @return the current PL selected by the Graph
	 */
	public String getPL() {
		return _pl;
	}

	/**
	 * Disposes the created resources
	 */
	@Override
	public void dispose() {
		// The fonts are created per instance and are not owned by SWT, so they must be released
		// here along with the widget.
		super.dispose();
		selectedFont.dispose();
		normalFont.dispose();
		descriptionFont.dispose();
	}
}
