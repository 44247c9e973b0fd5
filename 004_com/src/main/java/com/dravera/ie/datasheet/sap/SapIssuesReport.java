/*
 * Writes a plain-text issues report for one language code, with one section per product sheet.
 * Calls must come in order: prepareReport opens the file, reportProductIssues is then called once
 * for each ProductHtmlSheet, and closeReport flushes and closes it. Each method catches
 * IOException and logs it; prepareReport and closeReport also return false on failure, while
 * reportProductIssues gives the caller no signal.
 */
package com.dravera.ie.datasheet.sap;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SapIssuesReport {
    
    private static final Logger logger = LoggerFactory.getLogger(SapIssuesReport.class);
    
    /**
     * Null until prepareReport succeeds; every later method writes through it.
     */
    private BufferedWriter _writer;
    
    private final String _langCode;
    
    public SapIssuesReport(
            final String langCode) {
        _langCode = langCode;
    }
    
    public boolean prepareReport() {
        try {
            // The relative path resolves against the working directory, and FileWriter replaces
            // any existing file. Language code "EN" gives a file name ending in "_EN.txt".
            _writer = new BufferedWriter(new FileWriter("HWSheets_SAPExport\\PNOZ_SAP_ISSUES_" + _langCode + ".txt"));
            _writer.newLine();
            // Writing "\n" and then calling newLine adds the line separator twice, which leaves a
            // blank line after each heading.
            _writer.write("********************************************************\n");
            _writer.newLine();
            _writer.write("This is the SAP Issues Report for PNOZmulti modules in " + _langCode + "\n");
            _writer.newLine();
            _writer.write("********************************************************\n\n\n");
            _writer.newLine();
        } catch (IOException e) {
            // The exception is logged twice: once with the marker and stack trace, once as its
            // message alone.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            logger.warn(e.getMessage());
            return false;
        }
        return true;
    }
    
    public void reportProductIssues(final ProductHtmlSheet sheet) {
        try {
            _writer.newLine();
            _writer.write("***********************P R O D U C T***********************");
            _writer.newLine();
            _writer.write("Product Code: " + sheet.getProductCode() + "\tProduct Name: " + sheet.getModuleName() + "\n");
            _writer.newLine();
            _writer.newLine();
            // A sheet with no attributes gets only this note; the return skips every later
            // section.
            if (sheet.getAttributes().size() == 0) {
                _writer.newLine();
                _writer.write("* * * * * NO SAP DATA FOR THIS PRODUCT * * * * *");
                _writer.newLine();
                return;
            }
            // Each list section is written only when it is non-empty, with one tab-indented entry
            // per item.
            if (sheet.getWrongApprovalsList().size() > 0) {
                _writer.write("Incorrect Approvals: ");
                _writer.newLine();
                for (final String s : sheet.getWrongApprovalsList()) {
                    _writer.write("\t\t\t\t\t" + s + "\n");
                    _writer.newLine();
                }
            }
            if (sheet.getOneNameTwoEntriesList().size() > 0) {
                _writer.newLine();
                _writer.write("One Label / Two Values: ");
                _writer.newLine();
                for (final String s : sheet.getOneNameTwoEntriesList()) {
                    _writer.write("\t\t\t\t\t" + s + "\n");
                    _writer.newLine();
                }
            }
            if (sheet.getZeroValueEntries().size() > 0) {
                _writer.newLine();
                _writer.write("Zero Values: ");
                _writer.newLine();
                for (final String s : sheet.getZeroValueEntries()) {
                    _writer.write("\t\t\t\t\t" + s + "\n");
                    _writer.newLine();
                }
            }
            if (sheet.getNoTranslatedNameEntries().size() > 0) {
                _writer.newLine();
                _writer.write("No Translation for Label: ");
                _writer.newLine();
                for (final String s : sheet.getNoTranslatedNameEntries()) {
                    _writer.write("\t\t\t\t\t" + s + "\n");
                    _writer.newLine();
                }
            }
            // Written only when the sheet reports the picture as missing.
            if (sheet.isMissingPicture()) {
                _writer.newLine();
                _writer.write("Missing Picture = TRUE");
                _writer.newLine();
            }
            // Keys are category names; each value is cast to a list of attribute IDs, and each ID
            // is written on its own line under its category.
            final Map NULL_ATTRIBUTES = sheet.getNullAttributes();
            Set<String> categories = NULL_ATTRIBUTES.keySet();
            for (final String s : categories) {
                _writer.newLine();
                _writer.write("Parent Category:" + s);
                List<String> attributeIDs = (List<String>) NULL_ATTRIBUTES.get(s);
                for (final String id : attributeIDs) {
                    _writer.newLine();
                    _writer.write(id);
                }
            }
            _writer.newLine();
        } catch (IOException ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            logger.warn(ex.getMessage());
        }
    }
    
    public boolean closeReport() {
        try {
            // Closing also flushes the buffered output; if prepareReport failed, _writer is still
            // null here.
            _writer.close();
        } catch (IOException ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            logger.warn(ex.getMessage());
            return false;
        }
        return true;
    }
    
    
}
