package com.dravera.ie.s30.report.service.util;

import java.io.IOException;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/**
 * 
 * Interface to contain utility methods used in the creation of the PDF report
 *
 */
public interface IS30ReportPDFUtil {

    /**
     * creates a page with the default Landscape orientation
     * 
     * @return the landscape page
     */
    PDPage createLandscapePage();

    /**
     * adds the front page to the document, contains the most important details about the Page configuration
     * 
     * @param document
     *            the PDF Document to be printed on
     */
    void addFrontPageToDocumentHorizontal(PDDocument document);

    /**
     * adds a yellow bar on the top of the given page
     * 
     * @param document
     *            the PDF Document to be printed on
     * @param contents
     *            the {@link PDPageContentStream} to be used to draw
     * @throws IOException
     */
    void addTopPilzYellowBar(PDDocument document, PDPageContentStream contents) throws IOException;

    /**
     * adds a yellow bar on the bottom of the given page
     * 
     * @param document
     *            the PDF Document to be printed on
     * @param contents
     *            the {@link PDPageContentStream} to be used to draw
     * @throws IOException
     */
    void addBottomPilzYellowBar(PDDocument document, PDPageContentStream contents) throws IOException;

    /**
     * adds a yellow bar with the given position and size
     * 
     * @param document
     *            the PDF Document to be printed on
     * @param contents
     *            the {@link PDPageContentStream} to be used to draw
     * @throws IOException
     */
    void addPilzYellowBar(PDDocument document, PDPageContentStream contents, float x, float y, float width, float height)
            throws IOException;

    /**
     * return the description corresponding to the key, or a default text if not found
     * 
     * @param key
     *            the key to be translated to description
     * @return the description for the key or a default text indicating that the key is missing
     */
    String getInternationalizedText(String key);

    /**
     * returns the ON/OFF label depending on the boolean value provided
     * 
     * @param intlMessagesMap
     *            the messages map with the translated texts for the different languages
     * @param toCheck
     *            the boolean value to check in order to choose to return "ON" or "OFF"
     * @return the translated ON/OFF based on the boolean input
     */
    String getOnOffText(Map<String, String> intlMessagesMap, Boolean toCheck);

    /**
     * closes an instance of {@link PDPageContentStream} avoiding Exception
     * 
     * @param contentStream
     *            to be closed
     */
    void close(PDPageContentStream contentStream);

    /**
     * closes an instance of {@link PDDocument} avoiding Exception
     * 
     * @param document
     *            to be closed
     */
    void close(PDDocument document);

    /**
     * adds the logo, the arrow and the page title to the header of the page in Horizontal
     */
    void addHeaderToReportPageHorizontal(PDPageContentStream contents, PDDocument document, String pageTitle)
            throws IOException;

    /*
     * adds a paragraph title to the given PDPageContentStream in Horizontal
     * Assumes that the content stream is a non closed one.
     * It does not return a PDPageContentStream, once it does not open and close the same
     * 
     * @param contents
     *            the {@link PDPageContentStream} to be used to write
     * @param x
     *            the start x coordinate
     * @param y
     *            the start y coordinate
     * @param paragraphTitle
     *            the title of the paragraph
     * @throws IOException
     */
    void addParagraphTitleToReportPageHorizontal(PDPageContentStream contents, int x, int y, String paragraphTitle)
            throws IOException;

    /*
     * adds the footer containing all important details to the given page in the given document to
     * the horizontal orientation
     * 
     * @param contents
     *            the {@link PDPageContentStream} to be used to write
     * @param page
     *            the {@link PDPage} to be used to create the footer
     * @throws IOException
     */
    void addFooterToReportPage(PDPageContentStream contents, PDPage page) throws IOException;

    /**
     * writes the text wrapped into lines that fit the given paragraph width
     */
    void writeTextToPage(PDPageContentStream contentStream, String text2, int paragraphWidth) throws IOException;

    /**
     * returns a blank for null, otherwise the text with new lines replaced by blanks
     */
    String checkNullStringAndNewLine(String stringValue);

    /**
     * Converts through a common internal unit and prints the value followed by a space and the
     * chosen unit.
     */
    String printSpeedWithUnits(Double value, String units, int convValue, String convUnits);

    /**
     * Converts through an integral edge count, so fractional input is rounded or truncated before
     * display.
     */
    String printDistanceWithUnits(Double value, String units, int convValue, String convUnits);

    /**
     * Uses the default locale, so the separators depend on the server's locale.
     */
    String printNumber(Double value);
    
}
