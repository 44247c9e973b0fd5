package com.dravera.ie.common.swt.printing.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.PNOZPrint2DUtils;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.printing.APageFooterInformation;
import com.dravera.ie.mpnoz.gui.printing.PageFooterInformationFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import lombok.SneakyThrows;
import java.text.MessageFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;

/**
 * Helper class for PDF report generation.
 */
public class PDFReportHelper implements IPnozPDFPrintConstants
{

    /**
     * Returns a new Font on every call, so callers can change its style and size without affecting
     * others. The font file must exist in the font directory, otherwise createFont throws (its IOException
     * leaves unchecked, as the report writers that ask for fonts and cells handle none).
     */
    @SneakyThrows(IOException.class)
    public static Font getPDFTextFont() throws DocumentException
    {
        Font font = null;
        if (ToolLanguageManager.getInstance().isChinese())
        {
            // ",0" selects the first face of the TrueType collection. IDENTITY_H allows any
            // Unicode glyph. With NOT_EMBEDDED the font is not stored in the PDF, so the viewer
            // has to supply it.
            font = new Font(BaseFont.createFont(MPNOZApp.PNOZ_FONT_DIR + File.separator + "simsun.ttc,0",
                    BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));

        }
        else if (ToolLanguageManager.getInstance().isJapanese())
        {
            font = new Font(BaseFont.createFont(MPNOZApp.PNOZ_FONT_DIR + File.separator + "msgothic.ttc,0",
                    BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));
        }
        else
        {
            font = new Font(BaseFont.createFont(MPNOZApp.PNOZ_FONT_DIR + File.separator + "arialUnicode.ttf",
                    BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));
        }
        font.setSize((float) 10);
        return font;
    }

    public static Font getPDFHeaderTextFont() throws DocumentException
    {
        Font f1 = getPDFTextFont();
        f1.setStyle(Font.BOLD);
        f1.setSize((float) 10);
        return f1;
    }

    public static Font getPDFCoverTitlesFont() throws DocumentException
    {
        Font f1 = getPDFTextFont();
        f1.setStyle(Font.BOLD);
        f1.setSize((float) 22);
        return f1;
    }

    public static void addNextCell(PdfPTable table, String text, int align, boolean drawBorder) throws DocumentException
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);

        // The font must be set before add(text), because text added earlier keeps the paragraph's
        // previous font.
        p.setFont(getPDFTextFont());
        p.add(text);

        PdfPCell cell = new PdfPCell(p);
        cell.setHorizontalAlignment(align);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        table.addCell(cell);
    }

    /**
     *
     * @param table
     *            Current Table
     * @param text
     *            Text of the Cell
     * @param align
     *            alignment of the Cell
     * @param drawBorder
     *            boolean set border to true or not
     * @param grayFill
     *            float
     * @throws DocumentException
     * @throws IOException
     */
    public static void addNextCell(PdfPTable table, String text, int align, boolean drawBorder, float grayFill) throws DocumentException
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);

        p.setFont(getPDFTextFont());
        p.add(text);

        PdfPCell cell = new PdfPCell(p);
        cell.setHorizontalAlignment(align);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        // 0 is black and 1 is white.
        cell.setGrayFill(grayFill);
        table.addCell(cell);
    }

    /**
     *
     * @param table
     *            Current Table
     * @param text
     *            Text of the Cell
     * @param align
     *            alignment of the Cell
     * @param drawBorder
     *            boolean set border to true or not
     * @param colspan
     *            int
     * @throws DocumentException
     * @throws IOException
     */
    public static void addNextCell(PdfPTable table, String text, int align, boolean drawBorder, int colspan) throws DocumentException
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);
        p.setFont(getPDFTextFont());
        p.add(text);
        PdfPCell cell = new PdfPCell(p);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(align);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        table.addCell(cell);
    }

    /**
     *
     * @param table
     *            Current Table
     * @param text
     *            Text of the Cell
     * @param font
     *            Font to use
     * @param colspan
     *            int
     * @param drawBorder
     *            boolean set border to true or not
     * @throws IOException
     */
    public static void addCustomFontCell(PdfPTable table, String text, Font font, int colspan, boolean drawBorder)
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);

        p.setFont(font);
        p.add(text);

        PdfPCell cell = new PdfPCell(p);
        cell.setColspan(colspan);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        table.addCell(cell);
    }

    /**
     * Adds a cell using the given font resized to the given size.
     *
     * @param table
     *            Current Table
     * @param text
     *            Text of the Cell
     * @param font
     *            Font to use
     * @param fontSize
     *            Size to use
     * @param colspan
     *            int
     * @param drawBorder
     *            boolean set border to true or not
     * @throws IOException
     */
    public static void addCustomFontCell(PdfPTable table, String text, Font font, int fontSize, int colspan, boolean drawBorder)
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);

        p.setFont(font);
        // The size is set on the caller's Font object itself, so later uses of that object keep
        // this size.
        p.getFont().setSize(fontSize);
        p.add(text);

        PdfPCell cell = new PdfPCell(p);
        cell.setColspan(colspan);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        table.addCell(cell);
    }

    /**
     *
     * @param table
     *            Current Table
     * @param text
     *            Text of the Cell
     * @param font
     *            Font to use
     * @param colspan
     *            int
     * @param drawBorder
     *            boolean set border to true or not
     * @param grayFill
     *            float
     * @throws IOException
     */
    public static void addCustomFontCell(PdfPTable table, String text, Font font, int colspan, boolean drawBorder, float grayFill)
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);

        p.setFont(font);
        p.add(text);

        PdfPCell cell = new PdfPCell(p);
        cell.setColspan(colspan);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        cell.setGrayFill(grayFill);
        // Without ascender and descender the cell padding is based on leading, which makes filled
        // rows more compact.
        cell.setUseAscender(false);
        cell.setUseDescender(false);
        table.addCell(cell);

    }

    public static PdfPTable setupTable(float[] width, int widthPercentage, int horizontalAlignment)
    {
        PdfPTable table = new PdfPTable(width);
        table.setWidthPercentage(widthPercentage);
        // The first row added repeats at the top of each page the table spans. With a heading that
        // row is the heading; without one, it is whatever row the caller adds first.
        table.setHeaderRows(1);
        // Asks iText to move the whole table to the next page rather than split it, when the table
        // fits on one page.
        table.setKeepTogether(true);
        table.setHorizontalAlignment(horizontalAlignment);
        return table;
    }

    public static PdfPTable setupTable(String heading, float[] width, int widthPercentage, int horizontalAlignment) throws DocumentException
    {
        PdfPTable table = new PdfPTable(width);
        table.setWidthPercentage(widthPercentage);
        table.setHeaderRows(1);
        table.setKeepTogether(true);
        table.setHorizontalAlignment(horizontalAlignment);

        // A null or empty heading adds no rows at all.
        if (heading != null && heading.length() > 0)
        {
            Paragraph tMesgHead = new Paragraph();
            tMesgHead.setFont(getPDFHeaderTextFont());

            tMesgHead.add(heading);
            PdfPCell cell = new PdfPCell(tMesgHead);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(0);
            // Spanning every column of the width array keeps the heading on a single full-width
            // row.
            cell.setColspan(table.getNumberOfColumns());
            table.addCell(cell);

            // A one-space paragraph gives a blank spacer row of one text line height.
            cell = new PdfPCell(new Paragraph(" "));
            cell.setColspan(table.getNumberOfColumns());
            cell.setBorder(0);
            table.addCell(cell);
        }

        return table;
    }

    public static void addNextTitleCell(PdfPTable table, String text, int align, boolean drawBorder, int colspan) throws DocumentException
    {
        Paragraph p = new Paragraph();
        p.setSpacingBefore(0);
        p.setSpacingAfter(0);
        p.setFont(getPDFHeaderTextFont());
        p.add(text);
        PdfPCell cell = new PdfPCell(p);
        cell.setColspan(colspan);
        cell.setHorizontalAlignment(align);
        if (!drawBorder)
        {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        table.addCell(cell);
    }

    public static Image formatAWTImageForPDF(java.awt.Image bi, int percentage) throws BadElementException, IOException
    {
        // A null colour keeps transparent pixels transparent. scalePercent(100) keeps the natural
        // size.
        Image result = Image.getInstance(bi, null);
        result.scalePercent(percentage);
        return result;
    }

    public static Rectangle getPDFPageBounds(PdfWriter writer, boolean landscape)
    {
        // Compared by reference, so only the PageSize.A3 constant itself selects A3; every other
        // page size yields A4 bounds. rotate() swaps width and height, so A4 landscape gives 0, 0,
        // 842, 595.
        if (writer.getPageSize() == PageSize.A3)
        {
            return landscape
                    ? new Rectangle(0, 0, (int) PageSize.A3.rotate().getWidth(), (int) PageSize.A3.rotate().getHeight())
                    : new Rectangle(0, 0, (int) PageSize.A3.getWidth(), (int) PageSize.A3.getHeight());
        }
        else
        {
            return landscape
                    ? new Rectangle(0, 0, (int) PageSize.A4.rotate().getWidth(), (int) PageSize.A4.rotate().getHeight())
                    : new Rectangle(0, 0, (int) PageSize.A4.getWidth(), (int) PageSize.A4.getHeight());
        }
    }

    /**
     * Prints the pdf report header section.
     *
     * @param header
     *            - header to be printed in the title line of the page
     * @param footer
     *            - optional text appended to the header
     * @param controller
     *            printing controller callback interface
     * @throws DocumentException
     *             the header could not be added to the document
     * @throws IOException
     *             a font or header image could not be read
     */
    public static void printReportHeaderFooter(String header, String footer, IPrintPDFController controller) throws DocumentException, IOException
    {

        printHeaderSection(header, footer, controller);

    }

    /**
     * @param header
     *            header information to be shown on the left side of the page width
     * @param footer
     *            optional text appended to the header
     * @param controller
     *            printing controller callback interface
     * @throws DocumentException
     *             the header could not be added to the document
     * @throws IOException
     *             a font or header image could not be read
     */

    public static void printHeaderSection(String header, String footer, IPrintPDFController controller) throws DocumentException, IOException
    {

        // The banner is optional, but the title line is always printed.
        if (controller.isPrintHeader())
        {
            printReportBanner(controller);
        }

        printReportTitle(header, footer, getPDFHeaderTextFont(), controller);
    }

    public static void printReportFooter(IPrintPDFController controller, PdfContentByte cb)
    {
        IPilzResourceManager resourceManager = controller.getResMgr();
        APageFooterInformation pageFooter = PageFooterInformationFactory.createPageFooterInformation();
        // adds the application name information on the left bottom side of the page
        cb.showTextAligned(
                PdfContentByte.ALIGN_LEFT,
                new MessageFormat(resourceManager.getResourceString("FOOTER_APP_NAME")).format(new Object[] { ByteStreamUtils.getVersionNumber() })
                        .toString(),
                20, 20, 0);

        // adds the project short name information at the center bottom side of the
        // page
        String footer = pageFooter.getShortProjectName();

        if (footer == null)
        {
            footer = "";
        }
        // Centred on the page width; a missing project name prints nothing there.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, footer, controller.getPageSize().getWidth() / 2, 20, 0);

        // adds the migration date or the project last modified information at the left
        // bottom side (below the app name information) of the page
        int verticalAdjustment = 7;
        if (controller.isPrintMigrationOnly())
        {

            // The migration date must carry both date and time fields, or this localized date-time
            // formatter throws.
            DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM);
            // Drawn at y = 13, one line below the application name at y = 20.
            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, new MessageFormat(
                    resourceManager.getResourceString("GRP_MIGRATION-REPORT_FOOTER_MIGRATION_DATE"))
                            .format(new Object[] { formatter.format(controller.getMigrationDataSource().getMigrationDate()) }),
                    20, 20 - verticalAdjustment, 0);

        }
        else
        {

            cb.showTextAligned(PdfContentByte.ALIGN_LEFT,
                    new MessageFormat(resourceManager.getResourceString("Last_Modified"))
                            .format(new Object[] { pageFooter.getLastModifiedDate() }),
                    20, 20 - verticalAdjustment, 0);
        }

    }

    /**
     * This function will print the custom header image, or the default banner, to the document
     *
     * @param controller
     *            to be used
     *
     * @throws DocumentException
     *             if the header could not be added
     * @throws IOException
     *             if the header image could not be read
     */
    private static void printReportBanner(IPrintPDFController controller) throws DocumentException, IOException
    {
        Image header = null;
        int horizontalAdjustment = 20;
        int customHeaderVerticalAdjustment = 15;
        // PDF y grows upwards, so this is the banner's lower edge. With the default height of 25
        // its top is at 820, which is 22 points below the top of an A4 portrait page. In landscape
        // the top is at 570.
        int verticalAdjustment = 795;
        // Leaves a 20 point margin on each side, so an A4 portrait page of 595 gives a banner
        // width of 555.
        int pageWidth = (int) controller.getPageSize().getWidth() - (2 * horizontalAdjustment);

        if (controller.isPageOrientationLandscape())
        {
            verticalAdjustment = 545;
        }

        if (controller.isPrintCustomHeader())
        {
            header = Image.getInstance(controller.getHeaderImagePath());

            int imageWidth = Math.min((int) header.getWidth(), pageWidth);
            // Right-aligns the custom image 20 points from the right edge. Example: a 300 wide
            // image on A4 portrait starts at x = 595 - 320 = 275. Images wider than the page are
            // narrowed to pageWidth.
            horizontalAdjustment = (int) controller.getPageSize().getWidth() - (horizontalAdjustment + imageWidth);
            // The custom image is 40 high instead of 25. Lowering it by 15 keeps its top at the
            // same y as the default banner.
            verticalAdjustment -= customHeaderVerticalAdjustment;

            // The height is fixed at 40 whatever the image's width, so the aspect ratio is not
            // kept.
            header.scaleAbsolute(imageWidth, 40);
        }
        else
        {
            header = Image.getInstance(ClassLoader.getSystemResource("images/headerBannerPortrait.png"));
            if (controller.isPageOrientationLandscape())
            {
                header = Image.getInstance(ClassLoader.getSystemResource("images/headerBannerLandscape.png"));
            }
            header.scaleAbsolute(pageWidth, 25);
        }
        header.setAbsolutePosition(horizontalAdjustment, verticalAdjustment);
        header.setAlignment(Image.RIGHT);
        controller.getDocument().add(header);
    }

    private static void printReportTitle(String header, String info, Font headerFont, IPrintPDFController controller)
    {

        int headerStartYPos = controller.getPageCaptionStartingYPos();
        String headerTxtM;

        // header must not be null. A non-null info is appended after two spaces.
        if (info != null)
        {
            headerTxtM = header.concat("  ").concat(info);
        }
        else
        {
            headerTxtM = header;
        }

        PdfContentByte cb = controller.getWriter().getDirectContent();
        cb.setColorFill(Color.BLACK);
        // showTextAligned on the direct content must sit between beginText and endText.
        cb.beginText();
        // Only the base font reaches the content stream, so the Font's style and size are not used
        // here. The title is drawn at 12 points.
        cb.setFontAndSize(headerFont.getBaseFont(), 12f);
        cb.showTextAligned(PdfContentByte.ALIGN_LEFT, headerTxtM, 20, headerStartYPos, 0);
        cb.endText();
    }

    /**
     * Copies an SWT image pixel by pixel into an AWT image. Direct palettes keep their channel
     * masks, and indexed palettes become an IndexColorModel of the same depth.
     */
    public static BufferedImage convertToAWT(ImageData data)
    {
        ColorModel colorModel = null;
        PaletteData palette = data.palette;
        BufferedImage bufferedImage;
        WritableRaster raster;
        int width = data.width;
        int height = data.height;
        if (palette.isDirect)
        {
            colorModel = new DirectColorModel(data.depth, palette.redMask, palette.greenMask, palette.blueMask);
            raster = colorModel.createCompatibleWritableRaster(width, height);
            bufferedImage = new BufferedImage(colorModel, raster, true, null);
            WritableRaster alphaRaster = bufferedImage.getRaster();
            int[] pixelArray = new int[3];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    int pixel = data.getPixel(x, y);
                    RGB rgb = palette.getRGB(pixel);
                    pixelArray[0] = rgb.red;
                    pixelArray[1] = rgb.green;
                    pixelArray[2] = rgb.blue;
                    // Writes red, green and blue as three separate samples; no alpha sample is
                    // written.
                    alphaRaster.setPixels(x, y, 1, 1, pixelArray);
                }
            }
            colorModel.finalize();
            colorModel = null;
        }
        else
        {
            RGB[] rgbs = palette.getRGBs();
            byte[] red = new byte[rgbs.length];
            byte[] green = new byte[rgbs.length];
            byte[] blue = new byte[rgbs.length];
            for (int i = 0; i < rgbs.length; i++)
            {
                RGB rgb = rgbs[i];
                // The cast to byte keeps the low 8 bits, and IndexColorModel reads these bytes as
                // unsigned, so 255 stays full intensity.
                red[i] = (byte) rgb.red;
                green[i] = (byte) rgb.green;
                blue[i] = (byte) rgb.blue;
            }
            // -1 means the SWT image has no transparent index; otherwise that palette entry
            // becomes fully transparent.
            if (data.transparentPixel != -1)
            {
                colorModel = new IndexColorModel(data.depth, rgbs.length, red, green, blue, data.transparentPixel);
            }
            else
            {
                colorModel = new IndexColorModel(data.depth, rgbs.length, red, green, blue);
            }
            bufferedImage = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(width, height), false, null);
            raster = bufferedImage.getRaster();
            int[] pixelArray = new int[1];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    int pixel = data.getPixel(x, y);
                    pixelArray[0] = pixel;
                    // In the indexed case the raster holds palette indices, not colours.
                    raster.setPixel(x, y, pixelArray);
                }
            }
        }
        return bufferedImage;
    }

    /**
     * Generic method for printing table headers.
     * 
     * @param table
     *            the table to be used
     * @param headers
     *            an array of header column titles
     * @param drawBorder
     *            set the header cell borders
     * @throws DocumentException
     * @throws IOException
     */
    public static void printTableHeaders(PdfPTable table, String[] headers, boolean drawBorder) throws DocumentException
    {
        printTableHeadersAligned(table, headers, drawBorder, Element.ALIGN_LEFT);
    }

    /**
     * Generic method for printing table headers.
     * 
     * @param table
     * @param headers
     * @param drawBorder
     * @param header_alignment
     * @throws DocumentException
     * @throws IOException
     */
    public static void printTableHeadersAligned(PdfPTable table, String[] headers, boolean drawBorder, int header_alignment) throws DocumentException
    {
        // Null or empty headers add no cells.
        if (headers == null || headers.length == 0)
        {

            return;
        }

        int headerCnt = headers.length;
        for (int i = 0; i < headerCnt; i++)
        {
            Paragraph ph = new Paragraph();
            ph.setFont(getPDFHeaderTextFont());
            ph.add(headers[i]);
            PdfPCell cell = new PdfPCell(ph);
            if (!drawBorder)
            {
                cell.setBorder(Rectangle.NO_BORDER);
            }

            // Each header takes one column with no colspan, so the header array is expected to
            // match the table's column count.
            cell.setHorizontalAlignment(header_alignment);
            table.addCell(cell);
        }

    }

    // BEGIN
    // -----------------------------------------------------------------------------------------------------------------------
    // BEGIN Methods for creating the input/output graphs in PDF document
    // -----------------------------------------------------------------------------------------------------------------------
    public static Point drawPDFBurnerGraphs(Graphics2D g2d, int posX, int posY, List<Step> steps, List<String> captionCellsLeft,
            List<String> captionCellsRight, double zoomfactor, boolean isHighTemp)
    {

        // All sizes scale with zoomfactor and are rounded. At zoom 1 they are 14, 20, 5, 10, 5 and
        // 1; at zoom 2 they are 28, 40, 10, 20, 10 and 2.
        int stepSize = (int) Math.round(14 * zoomfactor);
        int cellHeight = (int) Math.round(20 * zoomfactor);
        int captionVCor = (int) Math.round(5 * zoomfactor);
        int captionHCor = (int) Math.round(10 * zoomfactor);
        int stepVLCor = (int) Math.round(5 * zoomfactor);
        int stepVRCor = (int) Math.round(1 * zoomfactor);
        int spaceForHeading = 5;

        // cellHeight is passed as the extra space added to the longest caption, not as a height.
        // Widths are measured with whatever font g2d holds here, because the graph font is set
        // only below. Moving that setFont call ahead changes the caption column width.
        int maxLenCaptions = PDFReportHelper.getMaxLengthOfCaptionCellsPDF(g2d, captionCellsLeft, captionCellsRight, cellHeight, zoomfactor);

        java.awt.Font pdfHeadingFont = FontHelper.getBMSGraphHeaderFont();

        // Input Case
        PDFReportHelper.drawHeadingForGraph(g2d, pdfHeadingFont, isHighTemp, posX, posY, "INPUT");
        int iYH = posY + spaceForHeading;
        // Step columns start one row above the captions because each column begins with its
        // numbered row. The first input cell then lines up with the first caption at posY + 5 +
        // stepSize.
        int iYY0 = iYH;
        int iYXStart = iYH + stepSize;
        int startX = posX;
        g2d.setFont(FontHelper.getBMSGraphFont());

        int iYT = iYXStart;

        // The offsets bind by position to paintCaptionCellsPDF's captionHCor and captionVCor in
        // reverse. Caption text therefore starts captionVCor to the right (5 at zoom 1) and
        // captionHCor below the cell top (10 at zoom 1).
        PDFReportHelper.paintCaptionCellsPDF(g2d, startX, iYT, maxLenCaptions, stepSize, captionVCor, captionHCor, captionCellsLeft);

        startX += maxLenCaptions;

        // paint input rows
        for (int i = 0; i < steps.size(); i++)
        {
            // The number shown on a column is the step's list index, starting at 0. Hidden steps
            // leave gaps in the numbering and take no column.
            if (steps.get(i).isShowInGraph())
            {
                // The three correction values bind by position to stepVLCor, stepVRCor and
                // stepHCor of paintInputSteps, so at zoom 1 they arrive there as 10, 5 and 1. A
                // one-digit step number is drawn 5 right of and 10 below the cell corner, and a
                // number of 10 or more only 1 right.
                iYT = PDFReportHelper.paintInputSteps(g2d, steps, i, startX, iYY0, stepSize, captionHCor, stepVLCor, stepVRCor);
                startX += stepSize;
            }
        }

        // Output case
        int oYH = iYT;
        int oYY0 = oYH;
        int oYXStart = oYH + stepSize;
        startX = posX;

        // The heading is drawn as a text baseline one stepSize below the end of the input block.
        PDFReportHelper.drawHeadingForGraph(g2d, pdfHeadingFont, isHighTemp, posX, oYXStart, "OUTPUT");

        int oYY00 = oYXStart + spaceForHeading;
        int oYXStartText = oYY00;

        int oYT1 = oYY00 + stepSize;
        // paint captions
        PDFReportHelper.paintCaptionCellsPDF(g2d, startX, oYT1, maxLenCaptions, stepSize, captionVCor, captionHCor, captionCellsRight);

        startX += maxLenCaptions;

        int oYStartRow = oYT1 - stepSize;
        // paint output (right) rows
        for (int i = 0; i < steps.size(); i++)
        {
            if (steps.get(i).isShowInGraph())
            {
                // Same positional binding as the input columns: at zoom 1 the numbered row gets
                // offsets 10, 5 and 1.
                oYT1 = PDFReportHelper.paintOutputSteps(g2d, steps, i, startX, oYXStartText, oYStartRow, stepSize, captionHCor, stepVLCor, stepVRCor);
                startX += stepSize;
            }
        }

        g2d.setColor(Color.BLACK);

        // x is the right edge after the last output column; y is one stepSize below the last
        // output cell.
        return new Point(startX, oYT1 + stepSize);

    }

    private static void drawHeadingForGraph(Graphics2D g2d, java.awt.Font heading, boolean isHighTemp, int posX, int posY, String colHeadingSide)
    {
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        String heading_text = null;
        if (!isHighTemp)
        {
            heading_text = resMgr.getResourceString("BMS_PRINT_" + colHeadingSide + "_GRAPH_HEADING");
        }
        else
        {
            heading_text = resMgr.getResourceString("BMS_PRINT_" + colHeadingSide + "_HIGH_TEMP_HEADING");
        }

        PDFReportHelper.drawColHeading(heading_text, g2d, heading, posX, posY);
    }

    public static void drawColHeading(String text, Graphics2D g2d, java.awt.Font heading, int posX, int posY)
    {
        // Only the font is restored; colour stays black and background white.
        java.awt.Font tmf = g2d.getFont();
        g2d.setBackground(Color.WHITE);
        g2d.setColor(Color.BLACK);
        g2d.setFont(heading);
        g2d.drawString(text, posX, posY);
        g2d.setFont(tmf);
    }

    public static void paintStepSquarePDF(Graphics2D g2d, int startCol, int yRow, int stepSize, Color col)
    {
        Color temp = g2d.getColor();
        g2d.setColor(col);

        g2d.fillRect(startCol, yRow, stepSize, stepSize);
        g2d.setColor(Color.DARK_GRAY);
        // drawRect covers stepSize + 1 pixels, so neighbouring squares placed stepSize apart share
        // one border line. The caller's colour is restored.
        g2d.drawRect(startCol, yRow, stepSize, stepSize);
        g2d.setColor(temp);
    }

    /**
     * The first coordinate is x and the second is y, whatever the parameter names say. The colour
     * is left black afterwards.
     */
    public static void drawCellPDF(Graphics2D g2d, int yXStart, int startX, int width, int height, Color color)
    {
        g2d.setColor(color);
        g2d.fillRect(yXStart, startX, width, height);
        g2d.setColor(Color.BLACK);
        g2d.drawRect(yXStart, startX, width, height);
    }

    public static void paintCaptionCellsPDF(Graphics2D g2d, int yXStart, int yT, int maxLenCaptions, int cellHeight, int captionHCor,
            int captionVCor, List<String> cellCaptions)
    {

        // Empty caption lists draw nothing. Each caption takes one cellHeight row below the
        // previous one.
        Color captionCol = new Color(255, 200, 100);
        int currentYT = yT;
        for (String next : cellCaptions)
        {
            PDFReportHelper.drawCellPDF(g2d, yXStart, currentYT, maxLenCaptions, cellHeight, captionCol);
            g2d.setColor(Color.BLACK);
            g2d.drawRect(yXStart, currentYT, maxLenCaptions, cellHeight);
            g2d.drawString(next, yXStart + captionHCor, currentYT + captionVCor);
            currentYT += cellHeight;
        }
    }

    public static void paintStepNumberedRowPDF(Graphics2D g2d, int yXStart, int yT, int stepSize, int stepNumber, int stepVLCor, int stepVRCor,
            int stepHCor)
    {
        PDFReportHelper.drawCellPDF(g2d, yXStart, yT, stepSize, stepSize, new Color(255, 200, 100));
        g2d.setColor(Color.BLACK);
        g2d.drawRect(yXStart, yT, stepSize, stepSize);
        if (stepNumber < 10)
        {
            g2d.drawString("" + stepNumber, yXStart + stepVRCor, yT + stepVLCor);
        }
        else
        {
            g2d.drawString("" + stepNumber, yXStart + stepHCor, yT + stepVLCor);
        }
    }

    public static Color getColourForStepPDF(Step currentStep, int i, boolean isInputDirection)
    {

        Color step_col = new Color(255, 200, 100);
        if (isInputDirection)
        {
            // Input cells use three states: mask off gives gray (irrelevant), and mask on gives
            // black for a set bit and white for a clear one. Output cells have no mask and are
            // only black or white. These colours match the legend.
            if (currentStep.getInputMask()[i])
            {
                if (currentStep.getInputWord()[i])
                {
                    step_col = Color.BLACK;
                }
                else
                {
                    step_col = Color.WHITE;
                }
            }
            else
            {
                step_col = Color.GRAY;
            }

        }
        else
        {
            if (currentStep.getOutputWord()[i])
            {
                step_col = Color.BLACK;
            }
            else
            {
                step_col = Color.WHITE;
            }
        }
        return step_col;
    }

    /**
     * Paints the numbered row and the input cells of one step as a column.
     *
     * @param g2d
     * @param steps
     * @param currentStep
     *            index of the step to paint
     * @param startX
     * @param y
     * @param stepSize
     * @param stepVLCor
     * @param stepVRCor
     * @param stepHCor
     * @return the y position below the last painted cell
     */
    public static int paintInputSteps(Graphics2D g2d, List<Step> steps, int currentStep, int startX, int y, int stepSize, int stepVLCor, int stepVRCor,
            int stepHCor)
    {
        // Column height comes from the first step's input word, so every step is drawn with that
        // many rows. steps is never empty here because the caller only enters this for an existing
        // index.
        int width = steps.get(0).getInputWord().length;

        int cellsNo = width + 1;

        int numberedRow = 0;
        int currentY = y;

        for (int iCell = 0; iCell < cellsNo - 1; iCell++)
        {
            if (iCell == numberedRow)
            {
                PDFReportHelper.paintStepNumberedRowPDF(g2d, startX, currentY, stepSize, currentStep, stepVLCor, stepVRCor, stepHCor);
                currentY += stepSize;
            }
            else
            {
                Color currentColour = PDFReportHelper.getColourForStepPDF(steps.get(currentStep), iCell - 1, true);
                PDFReportHelper.paintStepSquarePDF(g2d, startX, currentY, stepSize, currentColour);
                currentY += stepSize;
            }
        }
        return currentY;

    }

    /**
     * Paints the numbered row and the output cells of one step as a column.
     *
     * @param g2d
     * @param steps
     * @param currentStep
     *            index of the step to paint
     * @param startX
     * @param currentY
     * @param y
     *            y position where the numbered row is painted
     * @param stepSize
     * @param stepVLCor
     * @param stepVRCor
     * @param stepHCor
     * @return the y position below the last painted cell
     */
    public static int paintOutputSteps(Graphics2D g2d, List<Step> steps, int currentStep, int startX, int currentY, int y, int stepSize, int stepVLCor,
            int stepVRCor, int stepHCor)
    {
        int width = steps.get(0).getOutputWord().length;

        int cellsNo = width + 1;

        int numberedRow = 0;

        // Runs width + 1 times: the numbered row, then one cell for each output bit 0 to width -
        // 1.
        for (int iCell = 0; iCell < cellsNo; iCell++)
        {
            if (iCell == numberedRow)
            {
                // The currentY argument is replaced here, so the numbered row always starts at y.
                currentY = y;
                PDFReportHelper.paintStepNumberedRowPDF(g2d, startX, currentY, stepSize, currentStep, stepVLCor, stepVRCor, stepHCor);
                currentY += stepSize;
            }
            else
            {
                Color currentColour = PDFReportHelper.getColourForStepPDF(steps.get(currentStep), iCell - 1, false);
                PDFReportHelper.paintStepSquarePDF(g2d, startX, currentY, stepSize, currentColour);
                currentY += stepSize;
            }
        }
        return currentY;

    }

    /**
     * @param g2d
     * @param inputCaptions
     * @param outputCaptions
     * @param spaceForM
     *            extra space added to the longest caption
     * @param zoomfactor
     *            factor to be correct scaled the pic
     * @return the maximum length
     */
    public static int getMaxLengthOfCaptionCellsPDF(Graphics2D g2d, List<String> inputCaptions, List<String> outputCaptions, int spaceForM, double zoomfactor)
    {
        int inputInterm = 0;
        int outputInterm = 0;
        int maxLen = 0;

        // calculate size of the textExtent for input Side
        inputInterm = PNOZPrint2DUtils.getLongestTextExtentPDF(g2d, inputCaptions).x + spaceForM;
        // calculate size of the textExtent for output Side
        outputInterm = PNOZPrint2DUtils.getLongestTextExtentPDF(g2d, outputCaptions).x + spaceForM;

        // which is bigger
        if (inputInterm < outputInterm)
        {
            maxLen = outputInterm;
        }
        else
        {
            maxLen = inputInterm;
        }

        // for compensate difference at the size in pdf-reports and GUI
        if (zoomfactor > 1)
        {
            // Scales the caption width down for zoom above 1. Example: a width of 120 at zoom 2
            // gives round(120 * 0.5) = 60. At zoom 1 or below the width is returned unchanged.
            int interMax = (int) Math.round(maxLen * (zoomfactor / 4));
            return interMax;
        }
        else
        {
            return maxLen;
        }
    }

    /**
     * This function is used to draw the BMS Legend icon which describes the meaning of cell coloring (OFF, ON and IRRELEVANT).
     * 
     * @param g2d
     * @param smallNumFont
     * @param writer
     * @param yXStart
     * @param yT
     * @param captionHCor
     * @param resMgr
     * @param zoomfactor
     */
    public static void drawBMSGraphLegend(Graphics2D g2d, java.awt.Font smallNumFont, PdfWriter writer, int yXStart, int yT, int captionHCor,
            IPilzResourceManager resMgr, double zoomfactor)
    {
        // Legend items are spaced 2 * cellHeight apart. At zoom 1, OFF is at yT + 28, the white
        // cell at 56, ON at 84, the black cell at 112, IRRELEVANT at 140 and the gray cell at 168.
        int cellHeight = (int) Math.round(14 * zoomfactor);
        int currentYT = yT + (cellHeight * 2);
        g2d.setFont(smallNumFont);
        g2d.setColor(Color.BLACK);
        g2d.drawString("OFF", yXStart, currentYT);

        currentYT = currentYT + (cellHeight * 2);
        PDFReportHelper.drawCellPDF(g2d, yXStart, currentYT, cellHeight, cellHeight, Color.WHITE);

        g2d.setColor(Color.BLACK);
        currentYT = currentYT + (cellHeight * 2);
        g2d.drawString("ON", yXStart, currentYT);

        currentYT = currentYT + (cellHeight * 2);
        PDFReportHelper.drawCellPDF(g2d, yXStart, currentYT, cellHeight, cellHeight, Color.BLACK);

        currentYT = currentYT + (cellHeight * 2);
        g2d.setColor(Color.BLACK);
        g2d.drawString("IRRELEVANT", yXStart, currentYT);

        PDFReportHelper.drawCellPDF(g2d, yXStart, currentYT + (cellHeight * 2), cellHeight, cellHeight, Color.GRAY);
    }
    // END
    // -----------------------------------------------------------------------------------------------------------------------
    // END Methods for creating the input/output graphs in PDF document
    // -----------------------------------------------------------------------------------------------------------------------

}
