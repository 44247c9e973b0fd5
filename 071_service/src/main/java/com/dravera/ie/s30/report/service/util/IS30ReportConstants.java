/*
 * Holds the shared constants for the PDF report: page size, classpath folders and file names for
 * images and fonts, font sizes, layout measures, message keys and colours. As interface fields
 * they are implicitly public static final, and S30ReportPDFUtil uses them unqualified by
 * implementing this interface.
 */
package com.dravera.ie.s30.report.service.util;

import java.awt.Color;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * 
 * Interface to contain constants used in the creation of the PDF report
 *
 */
public interface IS30ReportConstants {

    /**
     * A4 in portrait, about 595.28 by 841.89 points; landscape pages swap the two sides, so
     * getWidth() serves as the page height there.
     */
    PDRectangle PAGE_SIZE = PDRectangle.A4;

    /**
     * Classpath prefix joined directly with an image name, so it keeps both slashes, e.g.
     * "/images/backgroundGray.png".
     */
    String IMG_LOCATION_PATH = "/images/";

    String FONTS_LOCATION_PATH = "/fonts/";
    String FONTS_ARIALUNI_TTF = "Arial-Unicode.ttf";
    String FONTS_ARIALUNI_BOLD_TTF = "Arial-Unicode-Bold.ttf";

    /**
     * Also the font size writeTextToPage uses to measure line widths when wrapping, whatever size
     * the text is drawn at.
     */
    int FONT_TABLE_SIZE = 8;
    int FONT_SIZE_PARAGRAPH_TITLE = 12;
    float PIXELTOMM = 2.5f;

    float GUIDELINE_RIGHTSIDEMARGIN = 35f;
    float GUIDELINE_INNERLOGO = 100f;
    float GUIDELINE_INNERLOGOBOTTOMPADDING = 77.5f;
    float GUIDELINE_LEFTSIDEMARGINARROW = 50f;
    float GUIDELINE_LEFTSIDEMARGINHEADERTITLE = 65f;
    float GUIDELINE_LEFTSIDEMARGINMAINIMAGE = 50f;
    float GUIDELINE_LEFTSIDESUBMARGIN = 7.5f;
    float GUIDELINE_TOPSIDEMARGINLOGO = 30f;
    float GUIDELINE_TITLETOPSPACING = 40f;

    float GUIDELINE_TOPSPACINGGRAYBAR = 80f;
    float GUIDELINE_BOTTOMSPACINGGRAYBAR = 550f;
    float GUIDELINE_GRAYBARWIDTH = 735f;
    float GUIDELINE_GRAYBARHEIGTHTOP = 12.5f;
    float GUIDELINE_GRAYBARHEIGTHBOTTOM = 5f;

    float DEFAULT_REPORT_TABLE_CELL_HEIGHT = 23f;
    float DEFAULT_REPORT_TABLE_CELL_WIDTH = 70f;

    /**
     * Added to the font-derived line height when stepping down between wrapped lines.
     */
    int LINE_OFFSET = 3;
    int CELL_TEXT_PADDING_SIZE = 2;
    int TABLE_CELL_TEXT_LINE_SPACING = 8;

    int FUNCTION_TABLE_VERTICAL_MARGIN_HEIGHT = 80;
    int FUNCTION_TABLE_HORIZONTAL_MARGIN_WIDTH = 70;

    String PNOZ_SIGMA_LOGO_IMAGE_PNG = "pnozSigmaLogoImage.png";
    String BACKGROUND_GRAY_PNG = "backgroundGray.png";
    String PNOZ_SIGMA_LOGO_ARROW = "pnozSigmaLogoArrow.png";
    String SPIRIT_SAFETY_PNG = "spiritSafety.png";

    /**
     * Keys into the context's messages map; a key with no entry prints as "DEFAULT-" followed by
     * the key.
     */
    String KEY_ON = "PDFReport.on";
    String KEY_OFF = "PDFReport.off";
    String KEY_CREATED_WITH_REPORT_PAGE_FOOTER = "PDFReport.reportPageFooterText";
    String KEY_CONFIGURATION_CRC = "Header.crcHeaderTitle";
    String KEY_ORDER_NUMBER = "ProjectDetails.orderNumberLabel";
    String KEY_PROJECT_NAME = "Projects.projectNameCardContentLabel";
    String KEY_PROJECT_VERSION = "ProjectDetails.projectVersionLabel";
    String KEY_CREATION_DATE = "Projects.projectCreationDateCardContentLabel";
    String KEY_LAST_MODIFIED_DATE = "Projects.projectLastModifiedDateCardContentLabel";

    int PARAGRAPH_WIDTH = 550;
    int LINESPACING_COORDINATES = -4;
    int INITIAL_SPACE_FROM_LEFT_OF_PAGE = 80;
    int INITIAL_SPACE_FROM_THE_BOTTOM_OF_PAGE = 500;
    int LINESPACING_TO_SEPARATE_SECTION = -8;
    int LEFT_SPACING_FROM_INITIAL_CHARACTER = 0;

    Color PILZ_GREY = new Color(213, 216, 215); // RGB Value 00D5D8D7
    Color PILZ_YELLOW = new Color(250, 185, 0); // RGB Value 00FAB900

}
