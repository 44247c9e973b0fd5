/*
 * Lays out one page of a block diagram and paints it into a Graphics2D at a single scale.
 * printPage asks the subclass for the page model and its block controllers, then builds three
 * side-by-side sections in unscaled units: a column of input tag slots, a grid of block cells and
 * a column of output tag slots. The controllers are placed into those slots and turned into print
 * blocks and print tags. Their connections are then built and handed to LineDrawingUtils for
 * routing. Drawing runs over these shared arrays in a fixed order: blocks and tags, then routed
 * lines, negation circles and optionally block annotations. The holder, block and tag arrays are
 * rebuilt on each printPage call, so the getters reflect the last printed page.
 */
package com.dravera.ie.common.swt.printing;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.blocks.APrintBlock;
import com.dravera.ie.common.swt.printing.blocks.APrintUsedBlock;
import com.dravera.ie.common.swt.printing.blocks.ConnectorDetails;
import com.dravera.ie.common.swt.printing.blocks.ConnectorPainter;
import com.dravera.ie.common.swt.printing.blocks.PrintBlockFactory;
import com.dravera.ie.common.swt.printing.tags.APrintTag;
import com.dravera.ie.common.swt.printing.tags.TagFactory;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintBlock;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintConnection;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DestinationConnectionPointBlock;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;
import com.dravera.ie.mpnoz.model.blocks.OutputCopyBlock;
import com.dravera.ie.mpnoz.model.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogRangeBlockModel;
import com.dravera.ie.mpnoz.model.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.pas.platform.linedrawing.PilzPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Subclasses supply the page model, the model manager and the controllers through the abstract
 * methods, and may override isPrintMacro to keep raw controller Y positions.
 */
public abstract class APagePrinter implements IPnozPDFPrintConstants {

	/**
	 * printPage reads the row and column counts from this model right after initPageModel, so that
	 * call has to leave it set.
	 */
	protected PageModel _currentModel;

	// --------------------------- Inputs --------------------------
	private CellDataHolder[] _inputTagHolders;

	// --------------------- Cells, rows and columns-----------------
	private CellDataHolder[][] _blocks;

	// --------------------------- Outputs --------------------------
	private CellDataHolder[] _outputTagHolders;

	/**
	 * Supplies block and tag widths and heights in unscaled units. Every section position and size
	 * on the page is derived from these values.
	 */
	private final IWorkspaceSizingStrategy _sizes;

	// horizontal gap between different blocks (only in the block section/bricks)
	private final int _horzGap = 45;

	/**
	 * Built by addControllers from the non-null grid cells in row-major order. createConnections
	 * searches it by grid position.
	 */
	private APrintBlock[] _printBlocks;

	/**
	 * Parallel to the holder arrays, with the same index. initBlockTags may replace entries with
	 * tags associated with blocks in the first or last column.
	 */
	private APrintTag[] _inputTags;
	private APrintTag[] _outputTags;

	// size of the block section (including gap between blocks/bricks)
	private Point _blockSectionSize;

	// rect of the input block section
	private Rectangle _inputSectionBounds;

	// rect of the output block section
	private Rectangle _outputSectionBounds;

	/**
	 * Holds the routed connections and the router after processPrintLddaAlgo. drawLines reads them
	 * back, so routing has to run before drawing.
	 */
	private final LineDrawingUtils _utils;
	private final boolean _printGrid;

	/**
	 * Shared by the input and output tag sections. It starts as the sizing strategy's input
	 * section print width.
	 */
	public int _tagWidth;
	public int _pageNumber;

	private final IPrintPDFController _printController;

	private ProgramInterface _programInterface;

	/**
	 * Ctor
	 */
	public APagePrinter(final IPrintPDFController controller, final ProgramInterface programInterface) {
		// setModelManager is called while this constructor is still running, before _sizes, _utils
		// and _printGrid are assigned. An override can rely only on the program interface and the
		// print controller, and not on subclass fields.
		setProgramInterface(programInterface);
		_printController = controller;
		setModelManager();
		_sizes = _printController.getPrintSizingStrategy();
		_utils = new LineDrawingUtils();
		// Grid printing is on only when the preference value equals exactly "true". The flag is
		// passed to every block and tag factory call.
		_printGrid = PNOZOptions.getInstance().getPreferenceValue("printGrid").equals("true");
		_tagWidth = _sizes.getInputSectionPrintWidth();
	}

	public int getTagWidth() {
		return _tagWidth;
	}

	public boolean isPrintGrid() {
		return _printGrid;
	}

	/**
	 * Lays out and draws the given page into the clip rectangle.
	 */
	public void printPage(final Graphics2D g, final int pageIndex, final Rectangle clipRect) {

		// The manager is fetched once per page and handed both to initPageModel and to
		// addControllers, which uses it to convert controller Y positions.
		final PageDataModelInterface modelManager = getModelManager();

		initPageModel(pageIndex, modelManager);

		// get the original controller array
		final AbstractBlockController[] controllers = getControllers();

		// ---------------------------------------------
		// Here we calculate the size for the page (the sizes are dependent by the content on the page)
		// Note the sizes are absolute.
		// ---------------------------------------------

		double tmpWidth = 0, tmpHeight = 0;

		// sizes of input tag section
		final Point intputSectionSize = createInputTags((int) tmpWidth);

		// Sections are laid out left to right from x = 0. Each create call gets the right edge of
		// the previous section and returns its own right edge and height, so the final x is the
		// total width. Example: tag width 150 and 4 columns of width 100 give 150 + (400 + 3*45) =
		// 685, then 685 + 150 = 835.
		tmpWidth = intputSectionSize.x;

		tmpHeight = intputSectionSize.y;

		// sizes of the cells section (cells&columns)
		final Point cellSectionSize = createCells((int) tmpWidth);

		tmpWidth = cellSectionSize.x;

		// The page height is the tallest of the three sections, not their sum.
		tmpHeight = Math.max(tmpHeight, cellSectionSize.y);

		final Point outputTagsSectionSize = createOutputTags((int) tmpWidth);

		tmpWidth = outputTagsSectionSize.x;

		tmpHeight = Math.max(tmpHeight, outputTagsSectionSize.y);

		// now we know the size
		final int sizeX = (int) tmpWidth;

		// add the bottom margin
		final double sizeY = tmpHeight + 150;

		// ---------------------------------------------
		// print scaling: fit the content into the printable area
		// ---------------------------------------------

		// the ratio of printable area to buffer area (buffer is an image but can be also Graphics2D surface)
		final double xRatio = clipRect.width / (double) sizeX;
		// The vertical ratio divides by the height minus 55, so 95 of the 150 margin units still
		// count. Taking the smaller ratio keeps both dimensions inside the clip. Example: a 600 x
		// 800 clip with content 835 wide and sizeY 650 gives xRatio 0.72 and yRatio 800/595 ≈
		// 1.34, so commonRatio is 0.72.
		final double yRatio = clipRect.height / (sizeY - 55);
		final double commonRatio = Math.min(xRatio, yRatio);

		// ---------------------------------------------
		// Now, add all items for printing
		// ---------------------------------------------

		// the top page print data comes first (note: the representation is NOT scaled!)
		final int pageReportDataStartingYPos = getPrintController().getPageReportDataStartingYPos();

		// All scaled content is shifted 20 units right of the clip origin and down below the space
		// reserved for the page report data.
		final Rectangle tRect = new Rectangle(clipRect.x + 20, clipRect.y + pageReportDataStartingYPos, clipRect.width, clipRect.height);

		// This has to come before routing. It fills the holders and creates _printBlocks and the
		// tag arrays that createConnections reads and marks as connected.
		addControllers(controllers, commonRatio, tRect.x, tRect.y, modelManager);

		// Routing works in unscaled page units. The rectangle covers the full content, including
		// the bottom margin.
		final Rectangle lddaRect = new Rectangle(0, 0, sizeX, (int) sizeY);

		// createPrintDataSupplier builds the connections here, which also sets connector colours
		// and connected flags, so painting has to follow this call.
		_utils.processPrintLddaAlgo(lddaRect, createPrintDataSupplier());

		drawBlocksAndConnections(g, commonRatio, tRect);

		// Hints are drawn for every annotated used block, including blocks whose note is hidden.
		drawAnnotationHintsOnBlocks(g, commonRatio, tRect, getPrintBlocks());

		// Lines are drawn before the notes so the note boxes cover the line ends.
		if (getPrintController().isPrintBlockAnnotations()) {

			// draw the connecting lines between blocks and their Notes
			drawAnnotationsLines(g, commonRatio, tRect, getPrintBlocks());

			// draw the Annotation
			drawAnnotations(g, commonRatio, tRect, getPrintBlocks());
		}
	}

	/**
	 * Draws the annotation hint of every used block that has an annotation.
	 */
	protected void drawAnnotationHintsOnBlocks(final Graphics2D g, final double commonRatio, final Rectangle tRect, final APrintBlock[] printBlocks) {
		// Only APrintUsedBlock instances are checked. Other print blocks never get a hint.
		for (final APrintBlock block : printBlocks) {

			if (block instanceof APrintUsedBlock) {
				if (block.getController().hasAnnotation()) {

					drawAnnotationHint(g, commonRatio, tRect.x, tRect.y, block);

				}
			}
		}
	}

	/**
	 * Draws the visible annotations of all used blocks.
	 */
	protected void drawAnnotations(final Graphics2D g, final double commonRatio, final Rectangle tRect, final APrintBlock[] printBlocks) {

		for (final APrintBlock block : printBlocks) {
			if (block instanceof APrintUsedBlock) {

				// atomic block has annotation
				if (block.getController().hasAnnotation()) {

					// dont draw invisible notes
					if (!block.getController().getNote().isHidden()) {
						drawAnnotation(g, commonRatio, tRect.x, tRect.y, block);
					}
				}
			}
		}
	}

	/**
	 * Draws the lines between the used blocks and their visible annotations.
	 */
	protected void drawAnnotationsLines(final Graphics2D g, final double commonRatio, final Rectangle tRect, final APrintBlock[] printBlocks) {

		for (final APrintBlock block : printBlocks) {
			if (block instanceof APrintUsedBlock) {

				// atomic block has annotation
				if (block.getController().hasAnnotation()) {

					// dont draw invisible notes
					if (!block.getController().getNote().isHidden()) {
						drawAnnotationLine(g, commonRatio, tRect.x, tRect.y, block);
					}
				}
			}
		}
	}

	/**
	 * Scales the block bounds into page coordinates and places the note by subtracting its scaled
	 * offset from the block's top-left corner. It then joins the two centres. Example: a block at
	 * x 100 with note offset X -40 at ratio 0.5 gives a note x of 120.
	 */
	private void drawAnnotationLine(final Graphics2D g, final double commonRatio, final int xOffset, final int yOffset, final APrintBlock block) {

		final Rectangle rect = new Rectangle(xOffset + (int) (block.getBounds().x * commonRatio), yOffset + (int) (block.getBounds().y * commonRatio), (int) (block.getBounds().width * commonRatio),
				(int) (block.getBounds().height * commonRatio));

		final NoteModel note = block.getController().getNote();

		// Unlike the line and hint strokes, the note strokes scale with the page.
		g.setStroke(new BasicStroke((float) (1 * commonRatio)));

		// the note position relative to the block
		final int noteX = rect.x - (int) (note.getOffSetX() * commonRatio);
		final int noteY = rect.y - (int) (note.getOffSetY() * commonRatio);

		// line from the block center to the note center
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(rect.x + rect.width / 2, rect.y + rect.height / 2, noteX + (int) (note.getWidth() * commonRatio) / 2, noteY + (int) (note.getHeight() * commonRatio) / 2);

	}

	/**
	 * Paints a note box in order: background, header strip, border, then the note text wrapped to
	 * the box width and cut at its height. All geometry is scaled by commonRatio, and the note is
	 * placed the same way as in drawAnnotationLine.
	 */
	private void drawAnnotation(final Graphics2D g, final double commonRatio, final int xOffset, final int yOffset, final APrintBlock block) {

		final Rectangle rect = new Rectangle(xOffset + (int) (block.getBounds().x * commonRatio), yOffset + (int) (block.getBounds().y * commonRatio), (int) (block.getBounds().width * commonRatio),
				(int) (block.getBounds().height * commonRatio));
		final NoteModel note = block.getController().getNote();

		g.setStroke(new BasicStroke((float) (1 * commonRatio)));

		// the note position relative to the block
		final int noteX = rect.x - (int) (note.getOffSetX() * commonRatio);
		final int noteY = rect.y - (int) (note.getOffSetY() * commonRatio);

		// background
		g.setPaint(ColorFactory.COLOUR_ANNOTATION_BACKGROUND_AWT());

		g.fillRect(noteX, noteY, (int) (note.getWidth() * commonRatio), (int) (note.getHeight() * commonRatio));
		g.setPaint(ColorFactory.COLOUR_ANNOTATION_HEADER_AWT());

		// The header strip is inset by 4 units at the top and sides and is 15 units tall. The
		// border is drawn half an inset inside the box edge.
		final int insets = (int) (4 * commonRatio);

		// fill the title-rect
		g.fillRect(noteX + insets, noteY + insets, (int) (note.getWidth() * commonRatio) - 2 * insets, (int) (15 * commonRatio));
		g.setColor(ColorFactory.COLOUR_ANTHRACITE_GRAY_AWT());
		final int borderReducer = insets / 2;
		g.drawRect(noteX + borderReducer, noteY + borderReducer, (int) (note.getWidth() * commonRatio) - borderReducer, (int) (note.getHeight() * commonRatio) - borderReducer);

		// text
		g.setColor(Color.BLACK);

		g.setFont(block.getUserTextAWTFont());

		final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		// Before drawing, the note's text is replaced by its translation for the active project
		// language, so printing changes the note model.
		note.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(note.getTextTranslationKey(), activeProjectLanguageTag));

		final String txt = note.getText();
		final String breaker = "\n";

		final int textWidth = (int) (note.getWidth() * commonRatio) - 2 * borderReducer;
		// The metrics come from the block's user text font, the same font set on g above, so wrap
		// widths and line heights match what is drawn.
		final String wrappedText = wrapTextToWidth(txt, g.getFontMetrics(block.getUserTextAWTFont()), textWidth, breaker);
		final String[] lines = wrappedText.split(breaker);

		// Text starts below the header strip. Each line's baseline is advanced by one font height
		// before the line is drawn.
		int yTemp = noteY + (insets) + (int) (15 * commonRatio);

		for (final String line : lines) {
			final String toDraw = line.trim();
			yTemp += g.getFontMetrics().getHeight();

			// cut the text, if it is too big for the drawing
			if (yTemp >= (noteY + (int) (note.getHeight() * commonRatio) - g.getFontMetrics().getHeight())) {

				// When the baseline comes within one line height of the note's bottom edge, dots
				// are drawn in place of this line and the rest of the text is dropped.
				final String puncts = ".....";
				g.drawString(puncts, noteX + (int) (6 * commonRatio), yTemp);
				break;
			}
			g.drawString(toDraw, noteX + (int) (6 * commonRatio), yTemp);
		}

	}

	/**
	 * Inserts the breaker after every column count that fits into the given width.
	 * 
	 * @param txt
	 * @param fm
	 * @param width
	 * @param breaker
	 * @return the wrapped text
	 */
	public String wrapTextToWidth(final String txt, final FontMetrics fm, final int width, final String breaker) {

		// Without metrics or a width table, the text is returned unchanged.
		if (fm == null)
			return txt;
		if (fm.getWidths() == null)
			return txt;

		final StringBuilder sb = new StringBuilder();

		// calc the maxCol
		int maxCol = 1;
		// The column count grows while the width-table entry at the current count, times that
		// count, stays below the target width minus the first table entry, capped by the table
		// length. Example: with all entries 6 and width 100, the loop stops at maxCol 17, because
		// 6*17 = 102 is not below 100.
		final int wrdSize = fm.getWidths()[0];

		while (maxCol < fm.getWidths().length && (fm.getWidths()[maxCol] * maxCol) < (width - wrdSize)) {
			++maxCol;
		}

		// Text no longer than maxCol is returned as is. Otherwise maxCol drops by one and a
		// breaker follows every maxCol characters, even in the middle of a word. In the example, a
		// 40-character text gets breaks after characters 16 and 32. If maxCol was 1, it becomes 0
		// and a breaker follows each character.
		if (maxCol < txt.length()) {
			// WRAP TEXT
			maxCol -= 1;
			int counter = 0;

			final char[] cArr = txt.toCharArray();
			for (final char element : cArr) {
				sb.append(element);
				if (++counter >= maxCol) {
					// A length that is an exact multiple ends with a trailing breaker.
					// String.split drops the empty string that follows it.
					sb.append(breaker);
					counter = 0;
				}
			}

		} else {

			// no wrap
			sb.append(txt);
		}
		return sb.toString();
	}

	/**
	 * Draws a small triangle in the upper right corner of the block.
	 */
	private void drawAnnotationHint(final Graphics2D g, final double commonRatio, final int xOffset, final int yOffset, final APrintBlock block) {

		// x, y, w, h
		final Rectangle rect = new Rectangle(xOffset + (int) (block.getBounds().x * commonRatio), yOffset + (int) (block.getBounds().y * commonRatio), (int) (block.getBounds().width * commonRatio),
				(int) (block.getBounds().height * commonRatio));

		// draw triangle in the upper-RIGHT corner of each used block
		final int hintSize = 6;

		// Both legs are hintSize*3 = 18 units scaled, anchored at the block's top-right corner. At
		// ratio 0.5 each leg is 9 pixels.
		final float w = rect.width;
		final float pw = (float) (hintSize * 3 * commonRatio);
		final float ph = (float) (hintSize * 3 * commonRatio);

		g.setPaint(ColorFactory.COLOUR_ANNOTATION_BACKGROUND_AWT());
		// The filled triangle is then outlined by three separate lines with a fixed 0.4 stroke
		// that does not scale.
		final GeneralPath triangle = new GeneralPath(java.awt.geom.Path2D.WIND_NON_ZERO);
		triangle.moveTo(rect.x + w - pw, rect.y);
		triangle.lineTo(rect.x + w, rect.y);
		triangle.lineTo(rect.x + w, rect.y + ph);
		triangle.closePath();
		g.fill(triangle);

		// 1. line
		g.setColor(ColorFactory.COLOUR_ANTHRACITE_GRAY_AWT());

		g.setStroke(new BasicStroke(0.4f));

		g.drawLine(rect.x + (int) w - (int) pw, rect.y, rect.x + (int) w, rect.y);

		// 2. line
		g.drawLine(rect.x + (int) w, rect.y, rect.x + (int) w, rect.y + (int) ph);

		// 3. line
		g.drawLine(rect.x + (int) w - (int) pw, rect.y, rect.x + (int) w, rect.y + (int) ph);

	}

	/**
	 * The order matters: lines are drawn over blocks and tags, and negation circles come last so
	 * they sit on top of the line ends.
	 */
	protected void drawBlocksAndConnections(final Graphics2D g, final double commonRatio, final Rectangle tRect) {

		// DRAW BLOCKS
		drawAll(g, tRect.x, tRect.y, commonRatio);

		// DRAW LINES
		drawLines(g, tRect.x, tRect.y, commonRatio);

		// AFTER LINES, NEGATIONS
		drawNegations(g, tRect.x, tRect.y, commonRatio);
	}

	/**
	 * Every input and output connector with the negated flag gets a circle at its scaled position.
	 * Input and output circles use separate painters.
	 */
	protected void drawNegations(final Graphics2D g2d, final int xOffset, final int yOffset, final double commonRatio) {

		for (final APrintBlock block : _printBlocks) {

			for (final ConnectorDetails element : block.getInputConnectorDetails()) {
				final int x = xOffset + (int) Math.floor(element.getX() * commonRatio);
				final int y = yOffset + (int) (element.getY() * commonRatio);

				if (element.isNegated()) {
					ConnectorPainter.drawInputNegationCircle(g2d, x, y, commonRatio);
				}
			}

			for (final ConnectorDetails element : block.getOutputConnectorDetails()) {
				final int x = xOffset + (int) Math.floor(element.getX() * commonRatio);
				final int y = yOffset + (int) (element.getY() * commonRatio);

				if (element.isNegated()) {
					ConnectorPainter.drawOutputNegationCircle(g2d, x, y, commonRatio);
				}
			}

		}
	}

	/**
	 * addControllers treats X 0 as an input tag, X above the column count as an output tag, and
	 * anything else as a grid column starting at 1. Each returned controller's position has to
	 * index an existing slot or cell.
	 */
	protected abstract AbstractBlockController[] getControllers();

	public IPrintPDFController getPrintController() {
		return _printController;
	}

	/**
	 * @param pageIndex
	 * @param modelManager
	 */
	protected abstract void initPageModel(int pageIndex, PageDataModelInterface modelManager);

	protected PageModel getCurrentModel() {
		return _currentModel;
	}

	/**
	 * A fixed, unscaled line width used to redraw numeric connections over their normal stroke.
	 */
	private static final float NUMERIC_STROKE = 1.8f;

	/**
	 * Draws the routed connection lines and their split points.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param ratio
	 */
	protected void drawLines(final Graphics2D g, final int x, final int y, final double ratio) {

		// Connections come from LineDrawingUtils as set up by processPrintLddaAlgo. Without
		// routing there is nothing to draw.
		final IPrintConnection[] it = _utils.get_printConnections();

		if (it == null)
			return;

		for (final IPrintConnection conn : it) {
			if (conn == null)
				continue;

			// the result points
			final List firstPartPointsFinal = _utils.getRouter().getConnectionForTargetAnchor(conn.getEndPoint().x, conn.getEndPoint().y);

			// The route is looked up by the connection's end point. A target anchor with no route
			// skips the whole connection, including its split points.
			if (firstPartPointsFinal == null)
				continue;

			int cnt = 0;

			final int[] xPoints = new int[firstPartPointsFinal.size()];
			final int[] yPoints = new int[firstPartPointsFinal.size()];

			for (final Iterator iterator = firstPartPointsFinal.iterator(); iterator.hasNext();) {
				final PilzPoint pilzPoint = (PilzPoint) iterator.next();

				// Router points are in unscaled page units. Each one is scaled and shifted like
				// the blocks.
				final int tmpX = (int) (pilzPoint.x * ratio) + x;
				final int tmpY = (int) (pilzPoint.y * ratio) + y;

				xPoints[cnt] = tmpX;
				yPoints[cnt] = tmpY;

				cnt++;
			}

			g.setColor(Color.BLACK);

			// default thickness
			BasicStroke bs = new BasicStroke(0.4f);

			// Virtual connections use a dashed 0.5 stroke with dash length 2, and all others a
			// solid 0.4 stroke. Neither depends on the ratio.
			if (conn.isVirtual()) {
				bs = new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.5f, new float[] { 2f }, 0f);
				g.setStroke(bs);
			} else {
				g.setStroke(bs);
			}

			g.drawPolyline(xPoints, yPoints, firstPartPointsFinal.size());

			// Standard connections get a thin grey dashed line over the same path. The colour is
			// then reset to black for the passes that follow.
			if (conn.isStandard()) {
				g.setColor(Color.GRAY);

				g.setStroke(new BasicStroke(0.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.2f, new float[] { 2f }, 0f));

				g.drawPolyline(xPoints, yPoints, firstPartPointsFinal.size());
				g.setColor(Color.BLACK);
			}

			// This is a second pass over the same path, in black, with the wider stroke.
			if (conn.isNumeric()) {
				// numeric connections are drawn thicker
				g.setStroke(new BasicStroke(NUMERIC_STROKE));
				g.drawPolyline(xPoints, yPoints, firstPartPointsFinal.size());

			}

			// paint the split points
			final List tempSplitPoints = _utils.getRouter().getSplitForTargetAnchor(conn.getEndPoint().x, conn.getEndPoint().y);

			if (tempSplitPoints == null)
				continue;

			// The background colour is saved and restored around the split points. The dots
			// themselves are filled with the current colour, which is black here.
			final Color tempColor = g.getBackground();

			for (final Iterator iterator = tempSplitPoints.iterator(); iterator.hasNext();) {
				final PilzPoint splitPoint = (PilzPoint) iterator.next();

				g.setBackground(Color.BLACK);

				// Subtracting 2 and then adding 1 makes the 2x2 dot span from one unit above to
				// one unit below the scaled point, and likewise from x-1 to x+1. Example: point
				// (100, 60) at ratio 0.5 with offset (20, 40) fills the square at (69, 69).
				final int newY = (int) (splitPoint.y * ratio) + y - 2;
				g.fillOval((int) ((splitPoint.x * ratio) + x) - 1, newY + 1, 2, 2);
			}

			g.setBackground(tempColor);
		}
	}

	/**
	 * Bundles what the router needs: the connection end points, the section rectangles, the block
	 * section size, the print blocks and the gaps (30 vertical, 45 horizontal) in unscaled units.
	 * Calling it runs createConnections, which marks connectors and tags as connected.
	 */
	private PrintDataSupplier createPrintDataSupplier() {

		final PrintDataSupplier supplier = new PrintDataSupplier();

		supplier.setConnections(createConnections(getCurrentModel().getNumColumns()));

		supplier.setVerticalSpaceBetweenLogicBlocks(30);

		supplier.setInputTagsRect(_inputSectionBounds);

		supplier.setOutputTagsRect(_outputSectionBounds);

		supplier.setSize(_blockSectionSize);

		supplier.setUsedBlocks(_printBlocks);

		supplier.setHorizontalSpaceBetweenLogicBlocks(_horzGap);

		supplier.setNumColumns(getCurrentModel().getNumColumns());

		supplier.setNumRows(getCurrentModel().getNumRows());

		return supplier;
	}

	/**
	 * Creates the print connections of all blocks and input tags and marks the connected connectors and tags.
	 */
	private IPrintConnection[] createConnections(final int numCol) {

		// Two passes collect Connection objects: the outgoing connections of every print block,
		// then those of every input tag. A target X beyond numCol always means an output tag row.
		// Otherwise the target is looked up in _printBlocks by grid position.
		final ArrayList printConnections = new ArrayList();

		// Output and input indices are held as bytes, so they are expected to stay between 0 and
		// 127.
		byte blockOutputIndex = -1;
		int Xpos = -1, Ypos = -1;

		// BLOCK connections
		// loop "from" block. This is the main connection loop from "Block-to-Block"!
		for (final APrintBlock block : _printBlocks) {
			// Cells without a controller produce no connections.
			if (block.getController() != null) {
				final List controllerConnections = block.getController().getConnections();
				final int numControllerConnections = controllerConnections.size();

				for (int cnt = 0; cnt < numControllerConnections; cnt++) {
					final ConnectionInfo conn = (ConnectionInfo) controllerConnections.get(cnt);
					blockOutputIndex = (byte) conn.getSourceOutputIndex();

					// ----- no-block connections (right side outputs)
					if (conn.getTargetBlockPos().getXPos() > numCol) {

						// the target is a right-side output tag

						// OutputCopy tags (on right-side) -> from
						// =============================================

						// the source Point
						final Point pointFrom = block.getOutputConnectorDetails()[blockOutputIndex].getDrawingPoint();

						// we set these (source) as used because they are not free any more (they tag-connected)
						block.getOutputConnectorDetails()[blockOutputIndex].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
						block.getOutputConnectorDetails()[blockOutputIndex].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
						block.getOutputConnectorDetails()[blockOutputIndex].setConnected(true);

						// OutputCopy tags (on right-side) -> to
						// =============================================
						// the target Point

						final Rectangle tagRect = _outputTagHolders[conn.getTargetBlockPos().getYPos()].getBounds();
						// The target output tag comes from the holder at the target Y. Its input
						// counts as negated only for a negated OutputCopyBlock, and a
						// MacroConnectorBlock always counts as not negated. The line ends at the
						// tag's left edge, at half its height.
						boolean isTargetInputNegated = false;

						if (_outputTagHolders[conn.getTargetBlockPos().getYPos()].getController() instanceof OutputCopyBlock) {
							isTargetInputNegated = ((OutputCopyBlock) _outputTagHolders[conn.getTargetBlockPos().getYPos()].getController()).isNegated();
						}

						if (_outputTagHolders[conn.getTargetBlockPos().getYPos()].getController() instanceof MacroConnectorBlock) {
							isTargetInputNegated = false;
						}

						// the middle Y-Coordinate of the tag
						final Point pointTo = new Point(tagRect.x, tagRect.y + (tagRect.height / 2));

						// -----------------------

						final boolean isSourceOutputNegated = block.getController().isOutputNegated(blockOutputIndex);

						final boolean isTargetInputNeg = isTargetInputNegated;

						final boolean isSourceOutputNeg = block.hasOutputNegation();

						final boolean isController = block.getController() instanceof CopyModuleBlockModel;

						final Connection tempState = new Connection(pointFrom, pointTo, isSourceOutputNeg, isTargetInputNeg, isSourceOutputNegated, isTargetInputNegated, isController);

						// The standard flag follows the source block's type.
						tempState.setStandard(block.getController().isStandardIO(block.getController().getBlock().getBlockType()));

						printConnections.add(tempState);

						// this tag is "connected"...
						_outputTags[conn.getTargetBlockPos().getYPos()].setConnected(true);

						// Tag targets skip the block search below.
						continue;
					}

					// the source Point
					final Point pointFrom = block.getOutputConnectorDetails()[blockOutputIndex].getDrawingPoint();

					// the target Point
					Point pointTo = new Point(0, 0); // invalid point

					// for all target blocks, we calculate the real drawing point
					Xpos = conn.getTargetBlockPos().getXPos();
					Ypos = conn.getTargetBlockPos().getYPos();

					// find target block
					IPrintBlock blockFrom = null;
					IPrintBlock blockTo = null;

					boolean pointFound = false;
					byte blockInputIndex = 0;

					// Linear search for the first print block at the target grid position. The
					// table input index is mapped to the block's GUI connector index, and both
					// connector ends are coloured and flagged as connected.
					for (int i = 0; i < _printBlocks.length && !pointFound; i++) {
						if ((_printBlocks[i].getGridX() == Xpos) && (_printBlocks[i].getGridY() == Ypos)) {

							blockInputIndex = _printBlocks[i].getGUIIndexForTableInputIndex((byte) conn.getTargetInputIndex());
							pointTo = _printBlocks[i].getInputConnectorDetails()[blockInputIndex].getDrawingPoint();

							// the target input and the source output are not free any more (they are block-connected)
							_printBlocks[i].getInputConnectorDetails()[blockInputIndex].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());

							block.getOutputConnectorDetails()[blockOutputIndex].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());

							_printBlocks[i].getInputConnectorDetails()[blockInputIndex].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());

							block.getOutputConnectorDetails()[blockOutputIndex].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());

							block.getOutputConnectorDetails()[blockOutputIndex].setConnected(true);
							_printBlocks[i].getInputConnectorDetails()[blockInputIndex].setConnected(true);

							blockFrom = block;
							blockTo = _printBlocks[i];

							pointFound = true;
						}
					}

					// A target with no print block on this page yields no connection, and no
					// connector is marked for it.
					if (!pointFound) {
						continue;
					}

					// --- negation code starts below

					final boolean isSourceInputNegated = blockTo.getController().isInputNegated(blockInputIndex);

					boolean isSourceOutputNegated = blockFrom.getController().isOutputNegated(blockOutputIndex);

					final boolean isTargetInpNeg = blockTo.hasInputNegation();

					final boolean isTargetOutputNeg = blockFrom.hasOutputNegation();

					final boolean isController = blockFrom.getController() instanceof CopyModuleBlockModel;

					final Connection tempState = new Connection(pointFrom, pointTo, isTargetOutputNeg, isTargetInpNeg, isSourceOutputNegated, isSourceInputNegated, isController);

					// Numeric-ness is decided in this order: analog range or limit blocks feeding
					// an InputLabelBlock are never numeric; a DestinationConnectionPointBlock
					// source decides by its output; every other pair decides by the target input.
					tempState.setStandard(blockFrom.getController().isStandardIO(blockFrom.getController().getBlock().getBlockType()));

					// numeric connections:
					// --------------------
					if (blockTo.getController() instanceof InputLabelBlock
							&& (blockFrom.getController() instanceof AnalogRangeBlockModel || blockFrom.getController() instanceof AnalogLimitBlock)) {
						// this is not a numeric connector
						tempState.setNumeric(false);
					}

					else if (blockFrom.getController() instanceof DestinationConnectionPointBlock) {
						tempState.setNumeric(blockFrom.getController().isNumericOutput(blockOutputIndex));
					}

					else {
						tempState.setNumeric(blockTo.getController().isNumericInput(blockInputIndex));
					}
					printConnections.add(tempState);

				}
			}
		}

		// loop over the input tags
		for (int cnt = 0; cnt < _inputTagHolders.length; cnt++) {

			// Second pass over the input tags. Empty tag slots have no controller and are skipped.
			final AbstractBlockController controller = _inputTagHolders[cnt].getController();

			if (controller != null) {

				final List controllerConnections = controller.getConnections();
				final int numControllerConnections = controllerConnections.size();

				// run through all connections
				for (int sCnt = 0; sCnt < numControllerConnections; sCnt++) {

					final ConnectionInfo conn = (ConnectionInfo) controllerConnections.get(sCnt);

					// For an input tag wired straight to an output tag, the line runs from the
					// input tag's right edge to the output tag's left edge, both at half height,
					// and both tags are marked connected. The target's negation is read by casting
					// its controller to CopyModuleBlockModel, so such a target has to be a copy
					// module.
					if (conn.getTargetBlockPos().getXPos() > numCol) {

						// the target is a right-side output tag

						// inputCopy (on left-side) -> from
						// =============================================

						final Rectangle tagRect = _inputTagHolders[cnt].getBounds();

						// right end of the input tag
						final Point pointFrom = new Point(tagRect.x + tagRect.width, tagRect.y + (tagRect.height / 2));

						// =============================================

						final Rectangle rect2 = _outputTagHolders[conn.getTargetBlockPos().getYPos()].getBounds();

						// left end of the output tag
						final Point pointToMiddle = new Point(rect2.x, rect2.y + (rect2.height / 2));

						// -----------------------

						final boolean isTargetInputNeg = ((CopyModuleBlockModel) _outputTagHolders[conn.getTargetBlockPos().getYPos()].getController()).isNegated();

						final boolean isSourceInputNeg = controller instanceof CopyModuleBlockModel ? ((CopyModuleBlockModel) controller).isNegated() : false;

						final boolean isTargetOutputNeg = isSourceInputNeg;

						final boolean isController = controller instanceof CopyModuleBlockModel;

						final Connection tempState = new Connection(pointFrom, pointToMiddle, isTargetOutputNeg, isTargetInputNeg, isSourceInputNeg, isTargetInputNeg, isController);

						tempState.setStandard(controller.isStandardBlock());

						printConnections.add(tempState);

						// also set the "is connected" for the input tag of the controller
						_inputTags[cnt].setConnected(true);
						_outputTags[conn.getTargetBlockPos().getYPos()].setConnected(true);

						continue;
					}

					// InputLabel -> from
					// =============================================
					final Rectangle tagRect = _inputTagHolders[cnt].getBounds();

					// right end of the input tag
					final Point pointFrom = new Point(tagRect.x + tagRect.width, tagRect.y + (tagRect.height / 2));

					// for all target blocks, we calculate the real drawing point
					Xpos = conn.getTargetBlockPos().getXPos();
					Ypos = conn.getTargetBlockPos().getYPos();

					// find target block
					APrintBlock blockFrom = null;
					boolean pointFound = false;
					byte blockInputIndex = 0;
					Point sourceOutputPoint = new Point(0, 0);

					// This is the same grid-position search as in the first pass. The reached
					// input becomes the line end, but it is coloured and flagged only when its
					// connector is not virtual.
					for (int i = 0; i < _printBlocks.length && !pointFound; i++) {
						if ((_printBlocks[i].getGridX() == Xpos) && (_printBlocks[i].getGridY() == Ypos)) {

							blockInputIndex = _printBlocks[i].getGUIIndexForTableInputIndex((byte) conn.getTargetInputIndex());

							blockFrom = _printBlocks[i];

							sourceOutputPoint = _printBlocks[i].getInputConnectorDetails()[blockInputIndex].getDrawingPoint();

							if (!_printBlocks[i].getInputConnectorDetails()[blockInputIndex].isVirtual()) {
								// we set these (the target block input) as used because they are not free any more (they block-connected)
								_printBlocks[i].getInputConnectorDetails()[blockInputIndex].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
								_printBlocks[i].getInputConnectorDetails()[blockInputIndex].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
								_printBlocks[i].getInputConnectorDetails()[blockInputIndex].setConnected(true);
							}
							_printBlocks[i].hasInputNegation();
							pointFound = true;
						}
					}

					if (!pointFound || blockFrom == null) {
						continue;
					}

					boolean sender = false;
					if (pointFound && blockFrom != null) {
						// --- negation code starts below
						sender = blockFrom.getController().isInputNegated(blockInputIndex);
					}

					// -----------------------

					final boolean isSourceInputNeg = controller instanceof CopyModuleBlockModel ? ((CopyModuleBlockModel) controller).isNegated() : false;

					final boolean isTargetInputNeg = blockFrom.hasInputNegation();

					final boolean isSourceOutputNeg = blockFrom.hasOutputNegation();

					final boolean isController = controller instanceof CopyModuleBlockModel;

					// sender is whether the target block negates the reached input. Sources that
					// are a SpeedMonitorInputBlock are marked virtual below, so drawLines dashes
					// them.
					final Connection tempState = new Connection(pointFrom, sourceOutputPoint, isSourceOutputNeg, isTargetInputNeg, isSourceInputNeg, sender, isController);
					tempState.setStandard(controller.isStandardBlock());

					// virtual connection is painted with dotted lines
					if (controller instanceof SpeedMonitorInputBlock) {
						tempState.setVirtual(true);
					}

					printConnections.add(tempState);

					// also set the "is connected" for the input tag of the controller
					_inputTags[cnt].setConnected(true);

				}
			}
		}
		// Copied into a Connection array, since every element added above is a Connection.
		final int len = printConnections.size();

		final IPrintConnection[] tempPrintConnections = new Connection[len];

		for (int cnt = 0; cnt < len; cnt++) {
			tempPrintConnections[cnt] = (Connection) printConnections.get(cnt);
		}
		return tempPrintConnections;
	}

	/**
	 * Now, let's add all tags&blocks, linked with their data-models
	 */
	private void addControllers(final AbstractBlockController[] controllers, final double ratio, final int x, final int y, final PageDataModelInterface modelManager) {

		// calculate the multiplication factor "gridHeight"
		// 2 for double height blocks
		final int gridHeight2 = 2;

		// height for double height blocks
		final int heightBlocksSectionLong = _sizes.getBlockHeight() * gridHeight2 + _sizes.getTagHeight();

		// A double-height block covers its own cell, the tag gap and the next cell. With block
		// height 60 and tag height 20, rows start at 0 and 80, and the stretched cell is 2*60+20 =
		// 140 high, ending where the lower cell ends.
		for (final AbstractBlockController controller : controllers) {

			// X 0 selects the input tag slot at that Y, and X above the column count selects the
			// output slot. Anything else is the grid cell in column X-1, because block columns in
			// the model start at 1.
			final int blockX = controller.getBlockX();
			int blockY = controller.getBlockY();

			// Except in macro printing, the model's Y is converted by the page model manager
			// before it is used as an index.
			if (!isPrintMacro()) {
				blockY = modelManager.getGUIYCoord((byte) blockX, controller.getBlockY());
			}

			// input label
			if (blockX == 0) {
				_inputTagHolders[blockY].setController(controller);
			}

			// output label
			else if (blockX > getCurrentModel().getNumColumns()) {
				_outputTagHolders[blockY].setController(controller);
			}
			// block
			else {

				getBlocksGrid()[blockY][blockX - 1].setController(controller);

				// double height blocks span their own cell and the one below
				if (controller.isDoubleBlock() || controller.isDoubleBlockForPrint()) {
					final Rectangle rect = getBlocksGrid()[blockY][blockX - 1].getBounds();
					getBlocksGrid()[blockY][blockX - 1].setBounds(new Rectangle(rect.x, rect.y, rect.width, heightBlocksSectionLong));

					// Nulling the lower cell keeps initPrintBlocks and initBlockTags from using
					// it. blockY+1 has to be a valid row.
					getBlocksGrid()[blockY + 1][blockX - 1] = null;
				}
			}
		}

		// create all blocks
		final List bloc1List = initPrintBlocks(ratio, x, y);

		// _printBlocks keeps the row-major order produced by initPrintBlocks.
		final int len = bloc1List.size();

		_printBlocks = new APrintBlock[len];
		for (int cnt = 0; cnt < len; cnt++) {
			_printBlocks[cnt] = (APrintBlock) bloc1List.get(cnt);
		}

		_inputTags = new APrintTag[_inputTagHolders.length];
		for (int i = 0; i < _inputTags.length; i++) {
			// One tag is created per slot, whether or not a controller was placed there. The
			// boolean argument is true for input tags and false for output tags.
			_inputTags[i] = TagFactory.getTag(_inputTagHolders[i].getController(), _inputTagHolders[i].getBounds(), isPrintGrid(), isPrintMacro(), true, _programInterface);
		}

		_outputTags = new APrintTag[_outputTagHolders.length];
		for (int i = 0; i < _outputTags.length; i++) {
			_outputTags[i] = TagFactory.getTag(_outputTagHolders[i].getController(), _outputTagHolders[i].getBounds(), isPrintGrid(), isPrintMacro(), false, _programInterface);
		}

		// This runs last because it overwrites entries of the tag arrays just built.
		initBlockTags();
	}

	/**
	 * Creates a print block for every non-empty cell of the grid.
	 * 
	 * @param ratio
	 * @param x
	 * @param y
	 * @return the print blocks
	 */
	protected List<APrintBlock> initPrintBlocks(final double ratio, final int x, final int y) {
		// Walks rows top to bottom and cells left to right, skipping the null cells under
		// double-height blocks. The factory receives the unscaled cell bounds together with the
		// ratio and the page offsets.
		final List<APrintBlock> list = new ArrayList<APrintBlock>();
		final CellDataHolder[][] blocks = getBlocksGrid();

		final int length = blocks.length;
		for (int i = 0; i < length; i++) {
			for (final CellDataHolder element : blocks[i]) {
				if (element != null) {
					list.add(PrintBlockFactory.getPrintBlock(element.getController(), element.getBounds(), ratio, x, y, isPrintGrid(), isPrintMacro(), _programInterface));
				}
			}
		}
		return list;
	}

	protected CellDataHolder[][] getBlocksGrid() {
		return _blocks;
	}

	/**
	 * Defaults to false. A subclass returning true keeps raw controller Y positions, and the flag
	 * is passed on to the block and tag factories.
	 */
	protected boolean isPrintMacro() {
		return false;
	}

	private void initBlockTags() {
		// For a block in the first column of row i, its associated tags are requested using the
		// input slot at i*6, the first of that row's six slots. Each non-null returned tag is
		// marked connected and replaces the input tag at i*6 plus its index. A block in the last
		// column does the same with the output tags.
		int offset = 0;
		for (int i = 0; i < getBlocksGrid().length; i++) {
			for (int j = 0; j < getBlocksGrid()[i].length; j++) {

				if (getBlocksGrid()[i][0] != null) {
					if (getBlocksGrid()[i][0].getController() != null) {
						offset = i * 6;
						final Rectangle rect = _inputTagHolders[offset].getBounds();
						final APrintTag[] arr = TagFactory.getAssociatedTags(getBlocksGrid()[i][0].getController(), rect, rect.height);

						for (int index = 0; index < arr.length; index++) {
							if (arr[index] != null) {
								arr[index].setConnected(true);
								_inputTags[index + offset] = arr[index];
							}
						}
					}
				}

				if (getBlocksGrid()[i][_blocks[i].length - 1] != null) {
					if (getBlocksGrid()[i][_blocks[i].length - 1].getController() != null) {
						offset = i * 6;
						final Rectangle rect = _outputTagHolders[offset].getBounds();
						final APrintTag[] arr = TagFactory.getAssociatedTags(getBlocksGrid()[i][_blocks[i].length - 1].getController(), rect, rect.height);

						for (int index = 0; index < arr.length; index++) {
							if (arr[index] != null) {
								arr[index].setConnected(true);
								_outputTags[index + offset] = arr[index];
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Blocks are painted first, then input and output tags, all with the same offset and ratio.
	 */
	protected void drawAll(final Graphics2D g, final int xOffset, final int yOffset, final double ratio) {
		paintBlocks(g, xOffset, yOffset, ratio);
		paintInputTags(g, xOffset, yOffset, ratio);
		paintOutputTags(g, xOffset, yOffset, ratio);
	}

	/**
	 * @param g
	 * @param xOffset
	 * @param yOffset
	 * @param ratio
	 */
	protected void paintOutputTags(final Graphics2D g, final int xOffset, final int yOffset, final double ratio) {
		// Every slot holds a tag once addControllers has run for the page, which this loop relies
		// on.
		for (final APrintTag tag : getOutputTags()) {
			tag.paintTag(g, xOffset, yOffset, ratio);
		}
	}

	protected APrintTag[] getOutputTags() {
		return _outputTags;
	}

	protected void paintInputTags(final Graphics2D g, final int xOffset, final int yOffset, final double ratio) {
		for (final APrintTag tag : getInputTags()) {
			tag.paintTag(g, xOffset, yOffset, ratio);
		}
	}

	protected APrintTag[] getInputTags() {
		return _inputTags;
	}

	protected void paintBlocks(final Graphics2D g, final int xOffset, final int yOffset, final double ratio) {
		final int len = getPrintBlocks().length;
		for (int cnt = 0; cnt < len; cnt++) {
			getPrintBlocks()[cnt].paintBlock(g, ratio, xOffset, yOffset);
		}
	}

	public APrintBlock[] getPrintBlocks() {
		return _printBlocks;
	}

	/**
	 * Creates all the input tags
	 * 
	 * 
	 * @return the right and lower end of the section
	 */
	private Point createInputTags(int tmpX) {

		// Six tag slots per block row, stacked from y 0 at tag height. Example: 3 rows and tag
		// height 20 give 18 slots, a section 360 high and the returned point (tmpX + tag width,
		// 360).
		final int len = getCurrentModel().getNumRows() * 6;

		final int blockHeight = _sizes.getTagHeight();

		_inputTagHolders = new CellDataHolder[len];

		// create tags
		for (int i = 0; i < len; i++) {
			_inputTagHolders[i] = new CellDataHolder(this, new Rectangle(tmpX, i * blockHeight, getTagWidth(), blockHeight));
		}

		int tmpY = 0;
		_inputSectionBounds = new Rectangle(tmpX, tmpY, getTagWidth(), blockHeight * len);

		tmpX += getTagWidth();
		tmpY = blockHeight * len;

		return new Point(tmpX, tmpY);
	}

	/**
	 * Creates the block cells.
	 * 
	 * @return the right and lower end of the section
	 */
	private Point createCells(int tmpX) {

		// ---------------- BLOCK SECTION ----------------------
		// --------------------------------------------------
		final int numCols = getCurrentModel().getNumColumns();
		final int numRows = getCurrentModel().getNumRows();

		_blocks = new CellDataHolder[numRows][numCols];

		// create block cells
		// rows
		for (int j = 0; j < numRows; j++) {

			// columns
			for (int i = 0; i < numCols; i++) {

				// Cells are spaced horizontally by block width plus the 45-unit gap and vertically
				// by block height plus tag height, but each cell is only block height tall.
				getBlocksGrid()[j][i] = new CellDataHolder(this, new Rectangle(tmpX + i * (_sizes.getBlockWidth() + _horzGap), j * (_sizes.getBlockHeight() + _sizes.getTagHeight()), _sizes.getBlockWidth(), _sizes.getBlockHeight()));
			}
		}

		// ---------------- END BLOCK SECTION ----------------
		// ----------------------------------------------------

		final int bloX = numCols * _sizes.getBlockWidth() + (numCols - 1) * _horzGap;
		// Gaps are counted only between columns, not after the last one: 4 columns of width 100
		// give 400 + 3*45 = 535. No gap is added between the block section and either tag section.
		final int bloY = numRows * (_sizes.getBlockHeight() + _sizes.getTagHeight());

		// Handed to the router as the block section size.
		_blockSectionSize = new Point(bloX, bloY);

		tmpX += bloX;

		return new Point(tmpX, bloY);
	}

	/**
	 * Creates all the output tags
	 * 
	 * @return the right and lower end of the section
	 */
	private Point createOutputTags(int tmpX) {

		// ---------------- OUTPUT SECTION -------------------
		// ---------------------------------------------------
		final int len = getCurrentModel().getNumRows() * 6;
		// Same slot layout as the input tags, placed at the right edge of the block section.
		_outputTagHolders = new CellDataHolder[len];
		final int blockHeight = _sizes.getTagHeight();

		// output tags
		for (int i = 0; i < len; i++) {
			_outputTagHolders[i] = new CellDataHolder(this, new Rectangle(tmpX, i * blockHeight, getTagWidth(), blockHeight));
		}

		int tmpY = 0;
		_outputSectionBounds = new Rectangle(tmpX, tmpY, getTagWidth(), blockHeight * len);

		tmpX += getTagWidth();
		tmpY = blockHeight * len;

		// --------------END OUTPUT SECTION ----------------
		// --------------------------------------------------
		return new Point(tmpX, tmpY);
	}

	/**
	 * printPage calls this once per page. The result goes to initPageModel and is used for Y
	 * conversion in addControllers.
	 */
	protected abstract PageDataModelInterface getModelManager();

	/**
	 * Called from the constructor before the sizing strategy, the line utilities and the grid flag
	 * are assigned.
	 */
	protected abstract void setModelManager();

	protected ProgramInterface getProgramInterface() {
		return _programInterface;
	}

	private void setProgramInterface(final ProgramInterface programInterface) {
		_programInterface = programInterface;
	}
}
