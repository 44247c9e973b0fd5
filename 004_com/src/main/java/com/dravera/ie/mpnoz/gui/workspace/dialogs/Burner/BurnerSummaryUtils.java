package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.PNOZPrint2DUtils;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * Paints the burner step graphs on screen: the caption column, one column a step (its number,
 * then one cell a signal: black on, white off, gray irrelevant) and the legend, as the printed
 * report's graphs in PDFReportHelper do.
 */
public final class BurnerSummaryUtils {

	private BurnerSummaryUtils() {
	}

	/**
	 * Paints the numbered cell and the input cells of one step as a column. The inputs are all but
	 * the last signal of the step's input word.
	 * 
	 * @return the y position below the last painted cell
	 */
	public static int paintInputSteps(GC gc, List<Step> steps, int currentStep, int x, int y, int cellSize,
			int digitTopIndent, int oneDigitIndent, int twoDigitIndent) {
		int width = steps.get(0).getInputWord().length;
		int currentY = y;
		paintStepNumberCell(gc, x, currentY, cellSize, currentStep, digitTopIndent, oneDigitIndent, twoDigitIndent);
		currentY += cellSize;
		for (int i = 0; i < width - 1; i++) {
			paintStepCell(gc, x, currentY, cellSize, getColourForStep(gc, steps.get(currentStep), i, true));
			currentY += cellSize;
		}
		return currentY;
	}

	/**
	 * Paints the numbered cell at y and below it the output cells of one step as a column; the
	 * currentY argument is replaced by y.
	 * 
	 * @return the y position below the last painted cell
	 */
	public static int paintOutputSteps(GC gc, List<Step> steps, int currentStep, int x, int currentY, int y,
			int cellSize, int digitTopIndent, int oneDigitIndent, int twoDigitIndent) {
		int width = steps.get(0).getOutputWord().length;
		currentY = y;
		paintStepNumberCell(gc, x, currentY, cellSize, currentStep, digitTopIndent, oneDigitIndent, twoDigitIndent);
		currentY += cellSize;
		for (int i = 0; i < width; i++) {
			paintStepCell(gc, x, currentY, cellSize, getColourForStep(gc, steps.get(currentStep), i, false));
			currentY += cellSize;
		}
		return currentY;
	}

	/**
	 * Paints one caption cell a caption, each one cell height below the previous one.
	 */
	public static void paintCaptionCells(GC gc, int x, int y, int width, int cellHeight, int leftIndent,
			int topIndent, List<String> captions) {
		if (captions == null) {
			return;
		}
		Color captionColour = new Color(gc.getDevice(), 255, 200, 100);
		int currentY = y;
		for (String caption : captions) {
			paintCell(gc, x, currentY, width, cellHeight, captionColour);
			gc.drawString(caption, x + leftIndent, currentY + topIndent, true);
			currentY += cellHeight;
		}
		captionColour.dispose();
	}

	/**
	 * @return the width of the caption column: the longer of the longest input and output
	 *         caption, plus the added whitespace; above zoom 1 scaled down as the printed graph is
	 */
	public static int getMaxLengthOfCaptionCells(GC gc, List<String> inputCaptions, List<String> outputCaptions,
			int addedWhitespace, double zoomFactor) {
		int maxLen = Math.max(getLongestTextWidth(gc, inputCaptions), getLongestTextWidth(gc, outputCaptions))
				+ addedWhitespace;
		return zoomFactor > 1 ? (int) Math.round(maxLen * (zoomFactor / 4)) : maxLen;
	}

	/**
	 * Paints the legend of the cell colours: OFF white, ON black, IRRELEVANT gray, two cell sizes
	 * apart.
	 */
	public static void paintLegendSection(IPilzResourceManager resMgr, GC gc, int x, int y, int cellSize,
			double zoomFactor) {
		int cellHeight = (int) Math.round(cellSize * zoomFactor);
		int currentY = y + (cellHeight * 2);
		gc.setForeground(ColorFactory.BLACK());
		gc.drawString("OFF", x, currentY, true);
		currentY += cellHeight * 2;
		paintCell(gc, x, currentY, cellHeight, cellHeight, ColorFactory.WHITE());
		currentY += cellHeight * 2;
		gc.drawString("ON", x, currentY, true);
		currentY += cellHeight * 2;
		paintCell(gc, x, currentY, cellHeight, cellHeight, ColorFactory.BLACK());
		currentY += cellHeight * 2;
		gc.drawString("IRRELEVANT", x, currentY, true);
		paintCell(gc, x, currentY + (cellHeight * 2), cellHeight, cellHeight, ColorFactory.GRAY());
	}

	private static int getLongestTextWidth(GC gc, List<String> texts) {
		return texts == null || texts.isEmpty() ? 0 : PNOZPrint2DUtils.getLongestTextExtent(gc, texts).x;
	}

	private static void paintStepNumberCell(GC gc, int x, int y, int cellSize, int stepNumber, int digitTopIndent,
			int oneDigitIndent, int twoDigitIndent) {
		Color numberColour = new Color(gc.getDevice(), 255, 200, 100);
		paintCell(gc, x, y, cellSize, cellSize, numberColour);
		numberColour.dispose();
		gc.drawString(String.valueOf(stepNumber), x + (stepNumber < 10 ? oneDigitIndent : twoDigitIndent),
				y + digitTopIndent, true);
	}

	private static void paintStepCell(GC gc, int x, int y, int cellSize, Color colour) {
		gc.setBackground(colour);
		gc.fillRectangle(x, y, cellSize, cellSize);
		gc.setForeground(ColorFactory.DARK_GRAY());
		gc.drawRectangle(x, y, cellSize, cellSize);
		gc.setForeground(ColorFactory.BLACK());
	}

	/** Fills the cell with the colour and draws its border in black. */
	private static void paintCell(GC gc, int x, int y, int width, int height, Color colour) {
		gc.setBackground(colour);
		gc.fillRectangle(x, y, width, height);
		gc.setForeground(ColorFactory.BLACK());
		gc.drawRectangle(x, y, width, height);
		gc.setBackground(ColorFactory.WHITE());
	}

	/**
	 * An input cell is gray when its mask bit is off, else black when its bit is set and white
	 * when not; an output cell is black or white.
	 */
	private static Color getColourForStep(GC gc, Step step, int i, boolean isInput) {
		if (isInput && !step.getInputMask()[i]) {
			return ColorFactory.GRAY();
		}
		boolean on = isInput ? step.getInputWord()[i] : step.getOutputWord()[i];
		return on ? ColorFactory.BLACK() : ColorFactory.WHITE();
	}
}
