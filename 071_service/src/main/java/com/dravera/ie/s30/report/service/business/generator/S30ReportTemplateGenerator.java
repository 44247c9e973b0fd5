package com.dravera.ie.s30.report.service.business.generator;

import com.dravera.ie.s30.report.service.business.S30ReportContext;
import com.dravera.ie.s30.report.service.util.IS30ReportConstants;
import com.dravera.ie.s30.report.service.util.IS30ReportPDFUtil;
import com.dravera.ie.s30.report.service.util.IS30ReportTableBuilder;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is a report flow template for all report components.
 */
public abstract class S30ReportTemplateGenerator implements IS30ReportConstants {

    private static final Logger logger = LoggerFactory.getLogger(S30ReportTemplateGenerator.class);

    @Autowired
    protected IS30ReportPDFUtil pdfUtil;
    
    @Autowired
    protected IS30ReportTableBuilder tableBuilder;

    @Autowired
    protected S30ReportContext reportContext;

    /**
     * Template method: each page gets the header, the yellow bars and the footer first, then the
     * subclass content, and is added to the document only if all of these steps succeed.
     */
    public void addPageToDocument(PDDocument document) throws IOException {
        logger.debug("Creating a generic page START...");

        PDPage page = pdfUtil.createLandscapePage();

        // Add header and footers
        PDPageContentStream contentStream = null;
        try {
            // Appends to any existing page content with compression; the boolean before it is the
            // compress flag.
            contentStream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true,
                    //compress
                    true);

            // Header
            final String internationalizedText = pdfUtil.getInternationalizedText(getPageTitleKey());
            pdfUtil.addHeaderToReportPageHorizontal(contentStream, document, internationalizedText);
            
            // Page body / Top
            pdfUtil.addTopPilzYellowBar(document, contentStream);
            
            // Page body / Bottom
            pdfUtil.addBottomPilzYellowBar(document, contentStream);

            // Footer
            pdfUtil.addFooterToReportPage(contentStream, page);

            // Override this method in subclasses to complete the page.
            generatePageContent(page, document, contentStream);

            // The page is added only after its content is complete, so a failing page never
            // reaches the document.
            document.addPage(page);
        } 
        catch (IOException e) {
        	logger.error("IO Exception in addPageToDocument " + e.getMessage(), e);
        	throw e;
   
        } finally {
            // Close Stream
            pdfUtil.close(contentStream);
        }

        logger.debug("Creating a generic page END...");
    }


    /**
     * Returns the message key that is looked up to build the page header title.
     */
    protected abstract String getPageTitleKey();

    /**
     * This function must be implemented in subclasses in order to complete the page.
     *
     * @param page
     * @param document
     * @param contentStream
     * @throws IOException
     */
    protected abstract void generatePageContent(PDPage page,
                                                PDDocument document,
                                                PDPageContentStream contentStream) throws IOException;

}
