package com.dravera.ie.common.swt.printing.util;

/**
 * Marks the printers, reports and the print controller that write the PDF report.
 */
public interface IPnozPDFPrintConstants {
}
