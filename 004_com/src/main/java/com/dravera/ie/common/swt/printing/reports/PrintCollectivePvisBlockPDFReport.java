/*
 * Writes every collective PVIS block of the main program into the PDF report, one block per page.
 * printReport fetches the blocks through the middleware and, for each block, writes a heading, a
 * five-column element table, an output-information section and a drawn logic diagram, then forces
 * a page break. The diagram is painted through a Graphics2D field that initGraphics creates on the
 * writer's direct content and disposeGraphics releases, so printBlockDiagram works only between
 * those two calls. The class also acts as the ImageObserver passed to every drawImage call.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock.CddpDiagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class PrintCollectivePvisBlockPDFReport extends APrintPDFReport
    implements ImageObserver
{
    private static final Logger logger = LoggerFactory
                                           .getLogger(PrintCollectivePvisBlockPDFReport.class);

    /**
     * Source of the collective PVIS blocks; it stays null until initLanguageTags runs at the start
     * of printReport.
     */
    private LogicProgramManager _blockInterface;

    private Middleware _lnkMiddle;

    /**
     * Drawing surface for the current block's diagram; it is non-null only between initGraphics
     * and disposeGraphics inside the printReport loop.
     */
    private Graphics2D _graphics;

    private final ProgramInterface _programInterface;

    /**
     * Built once from the program interface and passed to each CollectivePvisBlock that
     * printTableData creates to look up error texts.
     */
    private final PageDataModel _dataManager;

    public PrintCollectivePvisBlockPDFReport(final IPrintPDFController controller,
            final ProgramInterface programInterface)
    {
        // The controller is registered before the fields are set, so inherited helpers such as
        // getResMgr and getPDF are ready for later calls.
        initReport(controller);
        this._programInterface = programInterface;
        this._dataManager = new PageDataModel(this._programInterface);

    }

    @Override
    public String getReportName()
    {
        return getResMgr().getResourceString("COLLECTIVE_PVIS_REPORT_TITLE");
    }

    private void initLanguageTags()
    {
        // Fetched again on each printReport, so the report always reads the project that the
        // middleware holds at print time.
        this._lnkMiddle = MiddlewareHolder.getMiddleware();
        this._blockInterface = this._lnkMiddle.getProject().getMainProgram()
                .getBlockInterface();
    }

    /**
     * Writes the localized block title in a 10-point text font, then an underlined
     * diagnostic-module caption when the block has one.
     */
    private void printBlockHeader(final CollectivePVISBlock collectivePVISBlockInterface)
    {
        final Paragraph headerEntry = new Paragraph();

        final Font font = PDFReportHelper.getPDFTextFont();
        font.setSize(10);
        headerEntry.setFont(font);
        headerEntry.add(getResMgr().getResourceString("COLLECTIVE_PVIS_BLOCK"));
        getPDF().add(headerEntry);

        Chunk linkPVIS = null;

        // Only IDs from 1 to 100 inclusive produce a caption; for ID 5 the resource pattern is
        // formatted with the argument "5". Zero, negative values and values above 100 leave
        // mcpInfo null, so nothing follows the title.
        String mcpInfo = null;
        if (collectivePVISBlockInterface.getDiagnosticModuleID() > 0
                && collectivePVISBlockInterface.getDiagnosticModuleID() <= 100)
        {

            final MessageFormat mpf = new MessageFormat(
                    getResMgr().getResourceString("DIAGNOSTIC_BLOCK_ELEMENT_ID"));

            final String[] parameters = { Integer.toString(
                    collectivePVISBlockInterface.getDiagnosticModuleID()) };

            mcpInfo = mpf.format(parameters);
        }
        if (mcpInfo != null)
        {

            linkPVIS = new Chunk(mcpInfo);
            linkPVIS.setFont(PDFReportHelper.getPDFHeaderTextFont());
            // Underline 0.2 points thick, drawn 2 points below the baseline, matching the section
            // captions in printOutputInfo.
            linkPVIS.setUnderline(0.2f, -2f);

        }
        if (linkPVIS != null)
        {
            getPDF().add(linkPVIS);
        }
    }

    @Override
    public void printReport()
    {
        // Records the page on which this report starts before any content is added.
        setStartingPage(getPDFWriter().getCurrentPageNumber());
        initLanguageTags();
        for (final CollectivePVISBlock spec : this._blockInterface
                .getCollectivePVISBlocks())
        {

            printBlockHeader(spec);
            printBlockInformation(spec);
            printOutputInfo(spec);
            // The graphics must be created after the text sections, because initGraphics anchors
            // the drawing at the writer's current vertical position, which those sections have
            // moved down.
            initGraphics(getPDFWriter());
            printBlockDiagram(spec);
            // Disposed before the page break so that each block gets a fresh graphics context
            // sized for its own page position.
            disposeGraphics();
            getPDF().add(Chunk.NEXTPAGE);

        }
    }

    /**
     * Prints the Output-Information
     */
    private void printOutputInfo(CollectivePVISBlock specBlockInterface)
    {

        // The switch-on setting comes from this configuration object, while memory-active and
        // switch-off delay are read from the block itself.
        PvisConfiguration specContent = specBlockInterface
                .getCollectivePVISContent();
        String yes = getResMgr().getResourceString("TRUE_STRING");
        String no = getResMgr().getResourceString("FALSE_STRING");
        final Font fontChapter = PDFReportHelper.getPDFHeaderTextFont();
        final Font fontSection = PDFReportHelper.getPDFTextFont();

        Chunk section = new Chunk(
                getResMgr().getResourceString("OUTPUT_INFORMATION"));
        section.setFont(fontChapter);
        section.setUnderline(0.2f, -2f);
        getPDF().add(section);
        getPDF().add(Chunk.NEWLINE);

        String sectionEntry = getResMgr()
                .getResourceString("COLLECTIVE_PVIS_MEMORY_ACTIVE");

        // Each later line is preceded by Chunk.NEWLINE, so the entries appear one per line under
        // the underlined caption.
        String values = specBlockInterface.isMemoryActiveSelected() ? yes : no;
        Chunk chunk = new Chunk(sectionEntry.concat(": ").concat(values));
        chunk.setFont(fontSection);
        getPDF().add(chunk);
        // The switch-off delay is listed only when memory is not active; for a delay of 500 the
        // line reads the caption, a space, "500" and the unit text.
        if (!specBlockInterface.isMemoryActiveSelected())
        {

            String time = String.valueOf(specBlockInterface.getSwitchOffDelayTime())
                    .concat(getResMgr().getResourceString("DELAY_TIME_UNITS"));

            sectionEntry = getResMgr()
                    .getResourceString("COLLECTIVE_PVIS_SWITCH_OFF_DELAY_CAPTION");

            chunk = new Chunk(sectionEntry.concat(" ").concat(time));
            chunk.setFont(fontSection);
            getPDF().add(Chunk.NEWLINE);
            getPDF().add(chunk);

        }

        sectionEntry = getResMgr()
                .getResourceString("COLLECTIVE_PVIS_SWITCH_ON_DELAY");

        if (specContent.isSwitchOnDelayUsed())
        {

            chunk = new Chunk(sectionEntry.concat(": ").concat(yes));
            chunk.setFont(fontSection);

        }
        else
        {

            chunk = new Chunk(sectionEntry.concat(": ").concat(no));
            chunk.setFont(fontSection);

        }
        getPDF().add(Chunk.NEWLINE);
        getPDF().add(chunk);

    }

    @Override
    public void disposeGraphics()
    {
        // A null check makes repeated calls harmless; clearing the field afterwards marks the
        // context as gone.
        if (_graphics == null)
        {
            return;
        }
        _graphics.dispose();
        _graphics = null;
    }

    /**
     * Draws one input row per listed element, each 30 units below the previous one, then an OR box
     * and an output box with either a flip-flop or a timer, depending on the memory setting.
     */
    private void printBlockDiagram(
            final CollectivePVISBlock collectivePVISBlockInterface)
    {
        final IconManager iconManager = IconManager.getInstance();
        int startx = 20;
        int yBlock = 0;
        // xImage never changes from startx, so every x coordinate below is an offset from 20.
        int xImage = startx;

        PvisElement[] specElements = collectivePVISBlockInterface
                .getCollectivePVISContent().getCollectivePVISElements();
        int index = 0;
        for (final PvisElement spec : specElements)
        {
            if (spec == null)
            {
                continue;
            }
            // Rows are skipped for null entries, element ID 0, element ID -106 and bit number 40;
            // index advances only for rows actually drawn, so no gaps appear.
            if (spec.getElementId() == 0 || spec.getElementId() == -106
                    || spec.getBitNumber() == 40)
            {
                continue;
            }

            // The third drawn row gets yBlock 60; after the loop yBlock holds the last drawn row's
            // offset, or 0 if none was drawn.
            yBlock = index++ * 30;
            _graphics.setColor(Color.black);

            final BufferedImage img = iconManager.getAWTImageIcon(Color.gray,
                    "images/newPalette_DiagnosticWord_24.png");

            _graphics.drawImage(img, xImage, yBlock, this);
            final String text = spec.getElementId() + ","
                    + spec.getBitNumber();
            _graphics.drawString(text, xImage + 25, yBlock + 15);
            // The connector starts just after the "id,bit" label, at x 45 plus its measured width,
            // and runs to x 160 at row height plus 11, passing under the timer icon placed at x
            // 95.
            _graphics.drawLine(
                    xImage + 25 + _graphics.getFontMetrics().stringWidth(text),
                    yBlock + 3 + 8, xImage + 110 + 30, yBlock + 3 + 8);

            final BufferedImage imgTimer = iconManager.getAWTImageIcon(
                    Color.gray, "images/newPalette_Timer_24.png");

            _graphics.drawImage(imgTimer, xImage + 75, yBlock, this);

            // A negated input gets a 6-by-6 circle at x 89, just left of the timer icon; it is
            // filled white first so the line beneath does not show through, then outlined in
            // black.
            if (spec.isNegated())
            {
                // small circle marking the negated input
                _graphics.setBackground(Color.white);
                _graphics.setColor(Color.white);
                _graphics.fillOval(xImage + 69, yBlock + 8, 6, 6);
                _graphics.setColor(Color.black);
                _graphics.drawOval(xImage + 69, yBlock + 8, 6, 6);
            }
        }

        _graphics.setBackground(Color.lightGray);
        _graphics.setColor(Color.lightGray);
        // yBlock - yBlock is always 0, so both boxes start at the top of the drawing area whatever
        // the number of rows; this OR box spans x 160 to 210 and is 145 units tall.
        _graphics.fillRoundRect(xImage + 140, yBlock - yBlock, 50, 3 * 48 + 1,
                15, 15);
        _graphics.setColor(Color.black);
        _graphics.drawRoundRect(xImage + 140, yBlock - yBlock, 50, 3 * 48 + 1,
                15, 15);

        _graphics.drawImage(CddpDiagram.getOrImageForPrinting(),
                xImage + 150 + 3, yBlock - yBlock + 15, this);

        // Joins the OR box at x 210 to the output box at x 250, at height 72.
        _graphics.drawLine(xImage + 140 + 50, 24 * 3, xImage + 230,
                24 * 3);

        _graphics.setBackground(Color.lightGray);
        _graphics.setColor(Color.lightGray);
        _graphics.fillRoundRect(xImage + 230, yBlock - yBlock, 50, 6 * 30, 15,
                15);

        _graphics.setBackground(Color.lightGray);
        _graphics.setColor(Color.black);
        _graphics.drawRoundRect(xImage + 230, yBlock - yBlock, 50, 6 * 30, 15,
                15);
        // The output line ends at x 310, the width that initGraphics gives the drawing surface.
        _graphics.drawLine(xImage + 230 + 50, 15 * 6, 270 + 40, 15 * 6);

        if (collectivePVISBlockInterface.isMemoryActiveSelected())
        {
            _graphics.drawImage(IconManager.getInstance().getAWTImageIcon(
                    Color.white, "images/newPalette_RsFlipFlop_24.png"),
                    xImage + 150 + 3 + 90, yBlock - yBlock + 15, this);
            // The reset caption and its underline sit at fixed heights 160 and 166, below the
            // 145-unit OR box and inside the 180-unit output box's height range.
            _graphics.drawString(getResMgr()
                    .getResourceString("COLLECTIVE_PVIS_DIAGRAM_RESET"), 20,
                    160);
            _graphics.drawLine(20, 166, 20 + 230, 166);
        }
        else
        {
            _graphics.drawImage(IconManager.getInstance().getAWTImageIcon(
                    Color.white, "images/newPalette_Timer_24.png"),
                    xImage + 150 + 3 + 90, yBlock - yBlock + 15, this);
            String delayTimeText = String
                    .valueOf(collectivePVISBlockInterface
                            .getSwitchOffDelayTime())
                    .concat(getResMgr()
                            .getResourceString("DELAY_TIME_UNITS"));
            // The delay label is placed by a fixed offset minus its length: a 5-character text
            // lands at x 20 + 243 = 263, while a 6-character text is shifted 4 further, to 20 +
            // 238 = 258.
            int strLen = 248 - delayTimeText.length();
            if (delayTimeText.length() == 6)
            {
                strLen -= 4;
            }
            // The current font is saved and restored after drawing the label one point smaller, so
            // later diagrams start from the unchanged font.
            java.awt.Font font = _graphics.getFont();
            _graphics.setFont(new java.awt.Font(_graphics.getFont().getName(),
                    _graphics.getFont().getStyle(),
                    _graphics.getFont().getSize() - 1));
            _graphics.drawString(delayTimeText, xImage + strLen, 55);
            _graphics.setFont(font);

        }
    }

    private void printBlockInformation(
            final CollectivePVISBlock collectivePVISBlockInterface)
    {
        // Relative widths give the description column four times the space of the ID column; the
        // five widths match the five captions and the five cells added per row.
        final float[] colWidth = { 1, 1, 2, 1, 4 };
        final PdfPTable table = new PdfPTable(colWidth);
        table.setWidthPercentage(100);
        // Marks the caption row as a header, so iText repeats it if the table breaks across pages.
        table.setHeaderRows(1);
        table.getDefaultCell().setBorder(0);

        try
        {
            printTableCaptions(table);
            printTableData(table, collectivePVISBlockInterface);
            getPDF().add(new Paragraph(" "));
            getPDF().add(table);
        }
        catch (final DocumentException e)
        {
            final Marker catastrophicMarker = MarkerFactory.getMarker("FATAL");
            logger.error(catastrophicMarker, ByteStreamUtils.stackTraceToString(e));
        }
    }

    private void printTableData(final PdfPTable table,
            final CollectivePVISBlock collectivePVISBlockInterface)
    {
        final boolean border = true;
        final CollectivePvisBlock collectivePvisBlock = new CollectivePvisBlock(
                getModelManager());
        collectivePvisBlock.setupController(collectivePVISBlockInterface);

        final PvisElement[] collectivePVISElements = collectivePVISBlockInterface
                .getCollectivePVISContent().getCollectivePVISElements();
        // The negation text is reset to the false string after each row, so a negated element
        // never carries its "true" value into the next row.
        String nc = getResMgr().getResourceString("FALSE_STRING");
        try
        {
            getPDF().add(table);
            for (final PvisElement spec : collectivePVISElements)
            {
                // Unlike the diagram, the table skips only null entries and element ID 0, so
                // elements hidden from the diagram still get a row.
                if (spec != null && spec.getElementId() != 0)
                {
                    PDFReportHelper.addNextCell(table,
                            Integer.toString(spec.getElementId()), 0, border);
                    PDFReportHelper.addNextCell(table,
                            Byte.toString(spec.getBitNumber()), 0, border);
                    if (spec.isNegated())
                    {
                        nc = getResMgr().getResourceString("TRUE_STRING");
                    }
                    PDFReportHelper.addNextCell(table, nc, 0, border);
                    PDFReportHelper.addNextCell(table,
                            Integer.toString(spec.getDelayTime()).concat(
                                    getResMgr().getResourceString(
                                            "DELAY_TIME_UNITS")), 0, border);
                    // The error text is resolved from the element ID and bit number by the
                    // CollectivePvisBlock built above from this report's data model.
                    PDFReportHelper.addNextCell(
                            table,
                            collectivePvisBlock.getErrorText(
                                    spec.getElementId(), spec.getBitNumber()),
                            0, border);
                    nc = getResMgr().getResourceString("FALSE_STRING");
                }
            }
        }

        catch (final DocumentException e)
        {
            final Marker catastrophicMarker = MarkerFactory.getMarker("FATAL");
            logger.error(catastrophicMarker, ByteStreamUtils.stackTraceToString(e));
        }
        catch (final Exception e)
        {
            final Marker catastrophicMarker = MarkerFactory.getMarker("FATAL");
            logger.error(catastrophicMarker, ByteStreamUtils.stackTraceToString(e));
        }

    }

    /**
     * Adds one header-font cell per caption, left-aligned, forming the table's single header row;
     * a failing caption is logged and skipped without stopping the others.
     */
    private void printTableCaptions(final PdfPTable table)
    {
        Paragraph p;
        final String[] headerCaptions = {
                getResMgr().getResourceString("COLUMN_HEADER_ELEMENT_ID"),
                getResMgr().getResourceString("COL_BIT_NO"),
                getResMgr().getResourceString("NEGATION"),
                getResMgr().getResourceString("COLLECTIVE_PVIS_DELAY_TIME_COLUMN"),
                getResMgr().getResourceString("ErrorActionDialog_Description") };

        for (final String text : headerCaptions)
        {
            p = new Paragraph();
            try
            {
                p.setFont(PDFReportHelper.getPDFHeaderTextFont());
                p.add(text);
                final PdfPCell cell = new PdfPCell(p);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(cell);
            }
            catch (final DocumentException e)
            {
                final Marker catastrophicMarker = MarkerFactory
                        .getMarker("PILZ_FATAL");

                logger.error(catastrophicMarker, ByteStreamUtils.stackTraceToString(e));
            }
            catch (final Exception e)
            {
                final Marker catastrophicMarker = MarkerFactory
                        .getMarker("PILZ_FATAL");

                logger.error(catastrophicMarker, ByteStreamUtils.stackTraceToString(e));

            }
        }
    }

    @Override
    public int getReportType()
    {
        return 9;
    }

    private void initGraphics(final PdfWriter pdfWriter)
    {
        // The surface is 310 units wide and as tall as the writer's current vertical position, so
        // graphics y 0 falls at the point where the text above ended and the diagram is drawn
        // downwards from there.
        _graphics = pdfWriter.getDirectContent().createGraphicsShapes(310,
                (int) pdfWriter.getVerticalPosition(true));
        // Antialiasing and quality rendering are requested for both shapes and text.
        final RenderingHints hints = new RenderingHints(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        hints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        _graphics.setRenderingHints(hints);
    }

    @Override
    public boolean imageUpdate(final Image img, final int infoflags,
            final int x, final int y, final int width, final int height)
    {
        // Returning false tells AWT that no further updates for the image are wanted; the images
        // passed to drawImage here are already-built BufferedImage objects.
        return false;
    }

    /**
     * @return the data manager
     */
    private PageDataModel getModelManager()
    {
        return this._dataManager;
    }

}
