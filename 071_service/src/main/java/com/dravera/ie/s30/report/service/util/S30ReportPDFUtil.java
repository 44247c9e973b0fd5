/*
 * Draws the pages of a landscape PDF report with PDFBox: a front page of images, a configuration
 * CRC and the project name, plus headers, footers, coloured bars and wrapped text that other
 * report code adds to its own pages. Every drawing method takes the fonts, translated messages and
 * project data from the shared report context. Callers open a page content stream and pass it in;
 * text methods call beginText and endText themselves, so they must not be called while a text
 * block is already open. Value helpers turn numbers, speeds, distances and on/off flags into
 * display strings.
 */
package com.dravera.ie.s30.report.service.util;

import com.dravera.ie.s30.report.service.business.S30ReportContext;
import com.dravera.ie.s30.server.common.project.units.S30DistanceType;
import com.dravera.ie.s30.server.common.project.units.S30SpeedType;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton; it keeps no per-document state, so documents and content streams come in as
 * arguments.
 */
@Component
public class S30ReportPDFUtil implements IS30ReportPDFUtil, IS30ReportConstants {

    private static final Logger logger = LoggerFactory.getLogger(S30ReportPDFUtil.class);

    /**
     * Source of the font, the message map and the project used by every text and header method.
     */
    @Autowired
    S30ReportContext reportContext;

    @Autowired
    S30UnitsConversionUtil unitUtils;

    /**
     * Landscape page: PAGE_SIZE's height becomes the width, so elsewhere PAGE_SIZE.getWidth() is
     * the page height and getHeight() the page width.
     */
    @Override
    public PDPage createLandscapePage() {
        return new PDPage(new PDRectangle(PAGE_SIZE.getHeight(), PAGE_SIZE.getWidth()));
    }

    /**
     * Opens its own content stream, so the caller must not hold another open stream on the new
     * page. Any failure is logged and rethrown as IllegalArgumentException, and the finally block
     * still closes the stream.
     */
    @Override
    public void addFrontPageToDocumentHorizontal(PDDocument document) {
        PDPage frontPage = null;
        PDPageContentStream contents = null;

        try {

            frontPage = createLandscapePage();
            contents = new PDPageContentStream(document, frontPage);
            document.addPage(frontPage);

            // Scale for the first logo and the arrow; the background strip takes the logo's scaled
            // height so the two line up at y 395.
            float ratio = 0.7f;

            // PNOZ Sigma Logo
            PDImageXObject logoImage = getPDFImage(PNOZ_SIGMA_LOGO_IMAGE_PNG, document);
            float scaledWidth = logoImage.getWidth() * ratio;
            float scaledHeight = logoImage.getHeight() * ratio;
            
            // Gray Background 
            PDImageXObject backgroundImage = getPDFImage(BACKGROUND_GRAY_PNG, document);
            int width = 900;
            contents.drawImage(backgroundImage, 0, 395, width, scaledHeight);

            // Contents on the image like the PNOZ Sigma Logo
            contents.drawImage(logoImage, 0, 395, scaledWidth, scaledHeight);

            // PNOZ Sigma Arrow
            PDImageXObject arrowImage = getPDFImage(PNOZ_SIGMA_LOGO_ARROW, document);
            float scaledWidthLogo = arrowImage.getWidth() * ratio;
            float scaledHeightLogo = arrowImage.getHeight() * ratio;
            contents.drawImage(arrowImage, 0, 265, scaledWidthLogo, scaledHeightLogo);

            // 'Spirit of Safety' Logo
            PDImageXObject spiritOfSafetyImage = getPDFImage(SPIRIT_SAFETY_PNG, document);
            // Scales the second logo so its height less 16 matches the arrow's scaled height.
            // Example: arrow scaled to 70 and logo height 56 give ratio 70/40 = 1.75, drawn 98
            // high, 100 units right of the arrow.
            ratio = scaledHeightLogo / (spiritOfSafetyImage.getHeight() - 16);
            scaledWidth = spiritOfSafetyImage.getWidth() * ratio;
            scaledHeight = spiritOfSafetyImage.getHeight() * ratio;
            contents.drawImage(spiritOfSafetyImage, scaledWidthLogo + 100, 265, scaledWidth, scaledHeight);

            // Also attaches the footer link annotation to the front page.
            addFooterToReportPage(contents, frontPage);

            // CRC and the project's name
            contents.beginText();
            contents.setFont(reportContext.getFonts(), 16);
            // Starting point only; writeTextToPage moves down one line before it shows any text.
            contents.newLineAtOffset(40, 240);

            String crcLabel = this.getInternationalizedText(KEY_CONFIGURATION_CRC);
            this.writeTextToPage(contents, crcLabel + ": " + reportContext.getProject().getConfigurationCRC(), 500);

            contents.setFont(reportContext.getFonts(), 16);
            // Moves a further 14 down from where the CRC text's last line started.
            contents.newLineAtOffset(0, -14);
            this.writeTextToPage(contents, this.getInternationalizedText(KEY_PROJECT_NAME) + " "
                    + reportContext.getProject().getProjectName(), PARAGRAPH_WIDTH);

            contents.endText();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new IllegalArgumentException(e);
        } finally {
            this.close(contents);
        }
    }

    @Override
    public void addTopPilzYellowBar(PDDocument document, PDPageContentStream contents) throws IOException {
        // PAGE_SIZE.getWidth() is the landscape page height, so the bar sits 80 units below the
        // top edge.
        float barYLocation = PAGE_SIZE.getWidth() - 80;
        this.addPilzYellowBar(document, contents, 72.5f, barYLocation, 735.0f, 12.5f);
    }

    @Override
    public void addBottomPilzYellowBar(PDDocument document, PDPageContentStream contents) throws IOException {
        // Same x and width as the top bar, but a thinner 5-unit bar 550 units below the top.
        float barYLocation = PAGE_SIZE.getWidth() - 550;
        this.addPilzYellowBar(document, contents, 72.5f, barYLocation, 735.0f, 5.0f);
    }

    @Override
    public void addPilzYellowBar(PDDocument document, PDPageContentStream contents, float x, float y, float width,
            float height) throws IOException {
        // Saving and restoring the graphics state keeps the fill colour from leaking into later
        // drawing on the same stream.
        contents.saveGraphicsState();
        contents.setNonStrokingColor(PILZ_YELLOW);
        contents.addRect(x, y, width, height);
        contents.fill();
        contents.restoreGraphicsState();
    }

    @Override
    public String getInternationalizedText(String key) {
        // A missing key gives a visible placeholder instead of null, e.g. key "x" gives
        // "DEFAULT-x".
        String description = reportContext.getIntlMessagesMap().get(key);
        if (description == null) {
            description = "DEFAULT-" + key;
        }
        return description;
    }

    @Override
    public void addHeaderToReportPageHorizontal(PDPageContentStream contents, PDDocument document, String pageTitle)
            throws IOException {
        // Swapped because the page is landscape, matching createLandscapePage.
        float pageHeight = PAGE_SIZE.getWidth();
        float pageWidth = PAGE_SIZE.getHeight();

        // Add the Logo to the Header of the Document
        PDImageXObject pdImageHeader = getPDFImage("pilzLogo.png", document);
        float ratio = 0.18f;
        float scaledWidth = pdImageHeader.getWidth() * ratio;
        float scaledHeight = pdImageHeader.getHeight() * ratio;
        // Logo right-aligned 35 units from the right edge, with its top 30 units below the page
        // top.
        contents.drawImage(pdImageHeader, pageWidth - scaledWidth - 35, pageHeight - scaledHeight - 30, scaledWidth,
                scaledHeight);

        // Add the Arrow to the Header of the Document
        float sizeoffset = (reportContext.getFonts().getFontDescriptor().getFontBoundingBox().getHeight() / 100
                + LINE_OFFSET) / 2;
        PDImageXObject pdImageArrow = getPDFImage("arrowS2.png", document);
        // Drawn at its natural size; the arrow and the title share sizeoffset, which is half the
        // line step writeTextToPage uses, so they stay vertically aligned.
        contents.drawImage(pdImageArrow, 50, pageHeight - 40 - pdImageArrow.getHeight() - sizeoffset
                + scaledHeight / 2);

        // Add the Header Text to the Report Header
        contents.beginText();
        contents.setFont(reportContext.getFonts(), 16);
        float headerTextLeftMargin = 80;
        // Set about half a line higher because writeTextToPage steps down one line before it draws
        // the title.
        float headerTextTopMargin = pageHeight - 40 + scaledHeight / 2 - sizeoffset;
        contents.newLineAtOffset(headerTextLeftMargin, headerTextTopMargin);
        this.writeTextToPage(contents, pageTitle, 500);
        contents.endText();
    }

    @Override
    public void addParagraphTitleToReportPageHorizontal(PDPageContentStream contents, int x, int y, String paragraphTitle)
            throws IOException {
        contents.beginText();
        contents.setFont(reportContext.getFonts(), 12);
        contents.newLineAtOffset(x, y);
        this.writeTextToPage(contents, paragraphTitle, 500);
        contents.endText();
    }

    @Override
    public void addFooterToReportPage(PDPageContentStream contentStream, PDPage page) throws IOException {

        contentStream.beginText();
        contentStream.setFont(reportContext.getFonts(), 12);
        // The label and the date share this text line; the date's offset below is measured from x
        // 72.5.
        contentStream.newLineAtOffset(72.5f, 20.0f);
        String createdWith = this.getInternationalizedText(KEY_CREATED_WITH_REPORT_PAGE_FOOTER);
        contentStream.showText(createdWith);

        // Add the clickable link in the footer
        float upperRightY = 20.0f;
        PDAnnotationLink txtLink = new PDAnnotationLink();
        PDBorderStyleDictionary borderULine = new PDBorderStyleDictionary();
        borderULine.setStyle(PDBorderStyleDictionary.STYLE_UNDERLINE);
        PDColor colourBlue = new PDColor(new float[] { 0, 0, 1 }, PDDeviceRGB.INSTANCE);
        txtLink.setBorderStyle(borderULine);
        txtLink.setColor(colourBlue);
        PDActionURI action = new PDActionURI();
        action.setURI("www.vendor.example");
        txtLink.setAction(action);
        // The link box has no visible text of its own; it is placed just after the label.
        PDRectangle position = new PDRectangle();

        // Width is measured at size 12, the size the text is shown at, and it starts at x 72.5
        // like the text; the link box is placed from these numbers.
        float offset = 72.5f + (reportContext.getFonts().getStringWidth(createdWith) / 1000) * 12;
        float textWidth = (reportContext.getFonts().getStringWidth("www.vendor.example") / 1000) * 12;

        // getStringWidth is in thousandths of a text unit, so width/1000*12 gives the width in
        // points at size 12. Example: 5000 gives 60, so the box starts at x 132.5.
        position.setLowerLeftX(offset);
        // Box spans y -4 to 16, around the baseline at 20 and below it.
        position.setLowerLeftY(upperRightY - 24);
        position.setUpperRightX(offset + textWidth);
        position.setUpperRightY(upperRightY - 4);
        txtLink.setRectangle(position);

        // Adds to the page's annotation list, so each call adds one more link to that page.
        page.getAnnotations().add(txtLink);

        // Add the date to the footer
        contentStream.newLineAtOffset(676, 0);
        // Current date in the JVM's default time zone, formatted day first.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        contentStream.showText(sdf.format(cal.getTime()));

        contentStream.endText();

    }

    /**
     * Loads a classpath image from IMG_LOCATION_PATH; try-with-resources closes the stream. An
     * IOException becomes an IllegalArgumentException carrying only the folder path.
     */
    private PDImageXObject getPDFImage(String imageName, PDDocument document) {
        PDImageXObject pdImage = null;

        try (InputStream ioStream = S30ReportPDFUtil.class.getResourceAsStream(IMG_LOCATION_PATH + imageName)) {
            byte[] imageByteArray = IOUtils.toByteArray(ioStream);
            pdImage = PDImageXObject.createFromByteArray(document, imageByteArray, imageName);
        } catch (IOException e) {

            logger.error("Fail getPDFImage IF " + e.getMessage(), e);
            throw new IllegalArgumentException("Failed to load image at " + IMG_LOCATION_PATH);

        }
        return pdImage;
    }

    @Override
    public void writeTextToPage(PDPageContentStream content, String localizedText, int paragraphWidth) throws IOException {
        // Line step is the font bounding-box height over 100, cut to an int, plus LINE_OFFSET;
        // e.g. height 1200 gives 12 + LINE_OFFSET.
        int linesize = (int) ((reportContext.getFonts().getFontDescriptor().getFontBoundingBox().getHeight()) / 100)
                + LINE_OFFSET;

        int start = 0;
        int end = 0;

        // Greedy wrap: the text up to each wrap point is measured; once a line would pass
        // paragraphWidth, the text up to the previous point is shown and the next line starts
        // there. Example: "ab cd" has points 3 and 5; if "ab cd" is too wide, "ab " is shown first
        // and "cd" ends up in the final line.
        for (int i : possibleWrapPoints(localizedText)) {

            float width = (reportContext.getFonts().getStringWidth(localizedText.substring(start, i)) / 1000) * FONT_TABLE_SIZE;
            // start < end keeps a single word wider than the paragraph on its own line instead of
            // showing an empty line.
            if (start < end && width > paragraphWidth) {

                // Each line starts from the start of the previous line, moved
                // LEFT_SPACING_FROM_INITIAL_CHARACTER across and one line step down.
                content.newLineAtOffset(LEFT_SPACING_FROM_INITIAL_CHARACTER, -linesize);
                content.showText(localizedText.substring(start, end));
                start = end;
            }

            end = i;
        }

        // Always shows the remainder, so even empty text moves the cursor down one line.
        content.newLineAtOffset(LEFT_SPACING_FROM_INITIAL_CHARACTER, -linesize);
        content.showText(localizedText.substring(start));
    }

    @Override
    public String getOnOffText(Map<String, String> intlMessagesMap, Boolean toCheck) {
        String keyOnOff = null;
        // Unboxes toCheck, so a null value throws NullPointerException.
        if (toCheck) {
            keyOnOff = KEY_ON;
        } else {
            keyOnOff = KEY_OFF;
        }
        return this.getInternationalizedText(keyOnOff);
    }

    public int[] possibleWrapPoints(String text) {
        // Splits after each non-word character, keeping it at the end of the piece before; "ab cd"
        // gives "ab " and "cd", so the running totals are [3, 5]. Empty text gives one empty
        // piece, so ret[0] is 0.
        String[] split = text.split("(?<=\\W)"); // positive look-behind for non-word character
        int[] ret = new int[split.length];
        ret[0] = split[0].length();

        for (int i = 1; i < split.length; i++) {
            ret[i] = ret[i - 1] + split[i].length();
        }

        return ret;
    }

    @Override
    public void close(PDPageContentStream contentStream) {
        // Null is ignored, and a failing close is only logged, so callers can call this from
        // finally blocks.
        if (contentStream != null) {
            try {
                contentStream.close();
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    @Override
    public void close(PDDocument document) {
        // Same rule as for streams: null is skipped and close errors are logged, not thrown.
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    @Override
    public String checkNullStringAndNewLine(String stringValue) {
        // Null becomes a single space.
        if (stringValue == null) {
            return stringValue = stringValue == null ? " " : stringValue;
        }

        else if (stringValue != null) {
            // Each "\n" becomes a space, e.g. "a\nb" gives "a b"; other line-break characters
            // stay.
            return stringValue.replace("\n", " ");
        }
        return stringValue;
    }

    @Override
    public String printSpeedWithUnits(Double value, String units, int convValue, String convUnits) {
        // Two steps: the value is converted to milli-hertz, then to the user-defined unit given by
        // convValue and convUnits.
        double speedInMillis = unitUtils.getSpeedInMilliHz(value, units, convValue, convUnits);
        S30SpeedType speedInMostAppropriateUnit = unitUtils.getSpeedInUserDefinedUnit(speedInMillis, convValue, convUnits);

        return speedInMostAppropriateUnit.getValue() + " " + speedInMostAppropriateUnit.getUnit();

    }

    @Override
    public String printDistanceWithUnits(Double value, String units, int convValue, String convUnits) {
        // Same two-step conversion as speed, going through a whole count of edges.
        long distanceInEdges = unitUtils.getDistanceInEdges(value, units, convValue, convUnits);
        S30DistanceType distanceInMostAppropriateUnit = unitUtils.getDistanceInUserDefinedUnits(distanceInEdges, convValue,
                convUnits);

        return distanceInMostAppropriateUnit.getValue() + " "
                + distanceInMostAppropriateUnit.getUnit();

    }

    @Override
    public String printNumber(Double value) {
        // Locale-aware NumberFormat that prints large numbers without scientific notation
        NumberFormat noExpFormatWithALocale = NumberFormat.getInstance();

        // The default-locale formatter groups digits and rounds to at most three fraction digits,
        // e.g. 1234567.8912 prints "1,234,567.891" in an English locale.
        return noExpFormatWithALocale.format(value);
    }

}
