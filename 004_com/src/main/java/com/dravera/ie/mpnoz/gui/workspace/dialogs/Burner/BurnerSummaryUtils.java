package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * Paints the burner's steps as a graph: one column a step, headed by its number, and one cell a
 * signal beside the caption cells; a cell is black while the step expects or sets the signal,
 * white while it expects or sets it off, and gray where the step ignores an input. A legend tells
 * the three apart.
 */
public final class BurnerSummaryUtils {

	private static final String[] LEGEND_KEYS = { "BMS_GRAPH_LEGEND_ON", "BMS_GRAPH_LEGEND_OFF", "BMS_GRAPH_LEGEND_IGNORED" };

	private BurnerSummaryUtils() {
	}

	/** Adds the texts of the keys prefix_1, prefix_2, ... as long as the resources hold them. */
	public static void populateCaptionsFromResourceFile(List<String> captions, String prefix, IPilzResourceManager resMgr) {
		for (int i = 1;; i++) {
			String key = prefix + "_" + i;
			String text = resMgr.getResourceString(key);
			if (text == null || text.isEmpty() || text.equals(key)) {
				return;
			}
			captions.add(text);
		}
	}

	/** The width of the caption cells: the widest caption of both lists and the added space, scaled. */
	public static int getMaxLengthOfCaptionCells(GC gc, List<String> inputs, List<String> outputs, int addedWhitespace,
			double scale) {
		int widest = 0;
		for (List<String> captions : new List[] { inputs, outputs }) {
			if (captions != null) {
				for (String caption : captions) {
					widest = Math.max(widest, gc.textExtent(caption).x);
				}
			}
		}
		return (int) ((widest + addedWhitespace) * scale);
	}

	/** One cell a caption, from top to bottom. */
	public static void paintCaptionCells(GC gc, int x, int y, int width, int height, int leftIndent, int topIndent,
			List<String> captions) {
		if (captions == null) {
			return;
		}
		for (int i = 0; i < captions.size(); i++) {
			int top = y + i * height;
			gc.drawRectangle(x, top, width, height);
			gc.drawString(captions.get(i), x + leftIndent, top + topIndent, true);
		}
	}

	/**
	 * The input column of the step at the index; the last input (high temperature) has no caption
	 * and no cell.
	 *
	 * @return the top of the column's last cell
	 */
	public static int paintInputSteps(GC gc, List<Step> steps, int index, int x, int indentY, int cellSize,
			int digitTopIndent, int oneDigitIndent, int twoDigitIndent) {
		Step step = steps.get(index);
		paintStepNumber(gc, step, x, indentY, digitTopIndent, oneDigitIndent, twoDigitIndent);
		boolean[] mask = step.getInputMask();
		boolean[] word = step.getInputWord();
		int top = indentY;
		for (int row = 0; row < word.length - 1; row++) {
			top = indentY + cellSize * (row + 1);
			paintCell(gc, x, top, cellSize, !mask[row] ? Step.GRAY : word[row] ? Step.BLACK : Step.WHITE);
		}
		return top;
	}

	/**
	 * The output column of the step at the index, its cells moved down by the offset.
	 *
	 * @return the top of the column's last cell
	 */
	public static int paintOutputSteps(GC gc, List<Step> steps, int index, int x, int indentY, int offset, int cellSize,
			int digitTopIndent, int oneDigitIndent, int twoDigitIndent) {
		Step step = steps.get(index);
		paintStepNumber(gc, step, x, indentY, digitTopIndent, oneDigitIndent, twoDigitIndent);
		boolean[] word = step.getOutputWord();
		int top = indentY;
		for (int row = 0; row < word.length; row++) {
			top = indentY + offset + cellSize * (row + 1);
			paintCell(gc, x, top, cellSize, word[row] ? Step.BLACK : Step.WHITE);
		}
		return top;
	}

	/** The three cell colours with their meanings, one row each. */
	public static void paintLegendSection(IPilzResourceManager resMgr, GC gc, int x, int y, int cellSize, double scale) {
		int size = (int) (cellSize * scale);
		int[] states = { Step.BLACK, Step.WHITE, Step.GRAY };
		for (int i = 0; i < states.length; i++) {
			int top = y + i * (size + 2);
			paintCell(gc, x, top, size, states[i]);
			gc.drawString(resMgr.getResourceString(LEGEND_KEYS[i]), x + size + 4, top, true);
		}
	}

	private static void paintStepNumber(GC gc, Step step, int x, int indentY, int digitTopIndent, int oneDigitIndent,
			int twoDigitIndent) {
		int number = step.getStepNumber();
		gc.drawString(Integer.toString(number), x + (number < 10 ? oneDigitIndent : twoDigitIndent), indentY + digitTopIndent,
				true);
	}

	private static void paintCell(GC gc, int x, int y, int size, int state) {
		Color background = gc.getBackground();
		gc.setBackground(state == Step.BLACK ? ColorFactory.BLACK()
				: state == Step.GRAY ? ColorFactory.GRAY() : ColorFactory.WHITE());
		gc.fillRectangle(x, y, size, size);
		gc.drawRectangle(x, y, size, size);
		gc.setBackground(background);
	}
}
