package com.dravera.ie.s30.report.service.util;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/**
 * 
 * Interface to contain utility methods used in the creation of the PDF report
 *
 */
public interface IS30ReportTableBuilder {

    /**
     * draws a table with the given headers, first column labels and rows at the given position
     */
    PDPageContentStream drawTable(PDPage page, PDPageContentStream contents, int x, int y, List<String> headers,
            List<String> firstColumnLabels, List<List<String>> rows) throws IOException;

    /**
     * draws a table as above, using the given row height
     */
    PDPageContentStream drawTable(PDPage page, PDPageContentStream contents, int x, int y, List<String> headers,
            List<String> firstColumnLabels, List<List<String>> rows, float rowHeight) throws IOException;

}
