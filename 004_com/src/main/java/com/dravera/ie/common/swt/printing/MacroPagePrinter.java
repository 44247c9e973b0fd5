/*
 * Prints one macro's logic page. It turns the inner grid columns into print blocks, then draws the
 * blocks, connection lines and negations, and then a fixed odd-indexed subset of input and output
 * tags on top. Grid and macro printing are always on, and both flags are passed into every block
 * the factory builds. Block controllers are looked up in a MacroModel by macro ID, so
 * setModelManager must run before getControllers.
 */
package com.dravera.ie.common.swt.printing;

import com.dravera.ie.common.swt.printing.blocks.APrintBlock;
import com.dravera.ie.common.swt.printing.blocks.PrintBlockFactory;
import com.dravera.ie.common.swt.printing.tags.APrintTag;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelImpl;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.MacroModel;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;

public class MacroPagePrinter extends APagePrinter {
	/**
	 * Lowest tag index that is painted, so tags 0 to 2 are never drawn.
	 */
	private static final int STARTING_TAG_INDEX_ON_MACRO_EDITOR = 3;
	/**
	 * Highest tag index that is painted. Since only odd indices pass, the range 3..25 gives 12
	 * tags, or fewer if the array is shorter.
	 */
	private static final int ENDING_TAG_INDEX_ON_MACRO_EDITOR = 25;
	
	private final byte _macroID;
	private MacroModel _macroModelManager;

	public MacroPagePrinter(IPrintPDFController controller, byte macroID) {
		super(controller, MiddlewareHolder.getMiddleware().getProject().getMainProgram());
		_macroID = macroID;
	}
	
	public byte getMacroID() {
		return _macroID;
	}

	@Override
	public boolean isPrintGrid() {
		return true;
	}
	
	@Override
	protected boolean isPrintMacro() {
		return true;
	}

	@Override
	protected void paintInputTags(Graphics2D g2d, int paperPageWidth, int paperPageHeight, double scale) {
		APrintTag[] inputTags = getInputTags();
		
		// Draw only the needed input tags
		for(int i = STARTING_TAG_INDEX_ON_MACRO_EDITOR; i < inputTags.length; i++){
			// Keeps odd indices only. For i = 4 the test 4 % 2 > 0 fails and the tag is skipped,
			// and for i = 27 the upper bound fails.
			if(i % 2 > 0  && i <= ENDING_TAG_INDEX_ON_MACRO_EDITOR){
				inputTags[i].paintTag(g2d, paperPageWidth, paperPageHeight, scale);// Note paperPageWidth & paperPageHeight means in this context the size of the top inset and the start of drawing margin
			}
		}
	}

	@Override
	protected void drawBlocksAndConnections(Graphics2D g2d, double scale, Rectangle gdBounds) {
		paintBlocks(g2d, gdBounds.x, gdBounds.y, scale);
		// Line and negation drawing may change the stroke, so it is saved here and restored
		// afterwards for the tag painting that follows.
		Stroke prevStroke = g2d.getStroke();
		drawLines(g2d, gdBounds.x, gdBounds.y, scale);
		drawNegations(g2d, gdBounds.x, gdBounds.y, scale);
		g2d.setStroke(prevStroke);

		// Tags are painted after blocks and lines, so they sit on top of them.
		paintInputTags(g2d, gdBounds.x, gdBounds.y, scale);
		paintOutputTags(g2d, gdBounds.x, gdBounds.y,scale);
	}
	
	@Override
	protected List<APrintBlock> initPrintBlocks(double scale, int topInsets, int rightInsets) {
		List<APrintBlock> blocks = new ArrayList<APrintBlock>();

		for (CellDataHolder[] row : getBlocksGrid()) {
			for (int x = 0; x < row.length; x++) {
				// The first and last cell of every row never become blocks, so a row with fewer
				// than three cells adds nothing.
				if (x == 0 || x == row.length - 1) {
					continue;
				}
				CellDataHolder result = row[x];
				// Empty grid cells are null and produce no block.
				if (result != null) {
					blocks.add(PrintBlockFactory.getPrintBlock(result.getController(), result.getBounds(), scale, topInsets, rightInsets, isPrintGrid(), isPrintMacro(),
							MiddlewareHolder.getMiddleware().getProject().getMainProgram()));
				}
			}
		}
		return blocks;
	}

	@Override
	protected void paintOutputTags(Graphics2D g2d, int paperPageWidth, int paperPageHeight, double scale) {
		APrintTag[] outputTags = getOutputTags();
		// Draw only the needed output tags
		for(int i = STARTING_TAG_INDEX_ON_MACRO_EDITOR; i < outputTags.length; i++){
			if(i % 2 > 0  && i <= ENDING_TAG_INDEX_ON_MACRO_EDITOR){
				outputTags[i].paintTag(g2d, paperPageWidth, paperPageHeight, scale);
			}
		}
	}
	
	@Override
	protected AbstractBlockController[] getControllers() {
		// This cast needs the MacroModel that setModelManager stores. Before that the field is
		// null, and calling getControllers on it throws NullPointerException.
		return ((MacroModel)getModelManager()).getControllers(getMacroID());
	}

	@Override
	protected void initPageModel(int numberOfColumns, PageDataModelInterface model) {
		//Nothing to do
	}
	
	/**
	 * For a Macro the table has always a fixed (static) size
	 */
	@Override
	protected PageModel getCurrentModel() {
		// Builds a new instance on every call with the same constant arguments, so the layout does
		// not follow the column count passed to initPageModel.
		return new PageModelImpl(5, 8, null, 1);
	}
	
	/**
	 * Returns the macro model manager
	 * @return
	 */
	@Override
	protected PageDataModelInterface getModelManager() {
		return _macroModelManager;
	}
	
	/**
	 * Creates a new macro model manager
	 */
	@Override
	protected void setModelManager() {
		// Each call replaces the previous model instance.
		_macroModelManager = new MacroModel();
	}
}
