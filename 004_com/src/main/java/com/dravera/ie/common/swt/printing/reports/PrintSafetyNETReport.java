/*
 * Prints the SafetyNET module section of the PDF report. The constructor fetches the module from
 * the project's hardware module manager. printReport records the starting page and adds two
 * tables: project details with the network project name, the device configuration CRC and the
 * project CRC, then a mapping table. The mapping table lists each used module input, then each
 * used output, with the items mapped to it. Both tables use the same 0.6 to 1.0 column widths.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.hardware.DeviceConfigurationData;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;

import java.util.Collection;
import java.util.List;

public class PrintSafetyNETReport extends APrintPDFReport implements IPnozPDFPrintConstants {

    /**
     * Resolved once at construction; both tables read from this module, so the report reflects the
     * module found when the report was created.
     */
    private final SafetyNetModule _snp;

    public PrintSafetyNETReport(IPrintPDFController inCtrl) {
        super();

        // A long navigation chain through frame, middleware, project, main program and table
        // manager; any null link along it fails the constructor.
        _snp = (SafetyNetModule) MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram()
                .getTableManager().getHardwareModuleManager().getSafetyNetDevice();

        initReport(inCtrl);
    }

    @Override
    public String getReportName() {
        return getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_PRINT_SAFETYNET_REPORT");
    }

    @Override
    public int getReportType() {
        return 15;
    }

    @Override
    public void printReport() {
        setStartingPage(getPDFWriter().getCurrentPageNumber());

        printNetworkProjectDetails();
        printMappingTable();
    }

    private void printNetworkProjectDetails() {
        int i_span = 2;
        boolean i_pdfbold = false;

        float[] columnWidths = new float[2];
        // Widths 0.6 and 1.0 give the label column 0.6/1.6, or 37.5%, of the table width.
        columnWidths[0] = 0.6f;
        columnWidths[1] = 1.0f;

        PdfPTable i_inputTable = new PdfPTable(columnWidths);
        i_inputTable.setHorizontalAlignment(Element.ALIGN_LEFT);
        i_inputTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        Font i_font = PDFReportHelper.getPDFHeaderTextFont();
        // Heading cell spanning both columns with no border, so it reads as a section title above
        // the label and value rows.
        PdfPCell i_iCell = new PdfPCell();
        i_iCell.addElement(
                new Chunk(getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_PROJECT_DETAILS_GENERAL"), i_font));
        i_iCell.setColspan(i_span);
        i_iCell.setBorder(Rectangle.NO_BORDER);
        i_inputTable.addCell(i_iCell);

        i_font.setSize(10);

        String i_cellText = getResMgr().getResourceString("GRP_SAFETYNET_NETWORK_PROJECT_NAME");
        PDFReportHelper.addNextCell(i_inputTable, i_cellText, Element.ALIGN_LEFT, i_pdfbold);
        i_cellText = SafetyNetImportStore.getInstance().getPneProjectName();
        PDFReportHelper.addNextCell(i_inputTable, i_cellText, Element.ALIGN_LEFT, i_pdfbold);

        i_cellText = getResMgr().getResourceString("GRP_SAFETYNET_DEVICE_CONFIGURATION_CRC");
        PDFReportHelper.addNextCell(i_inputTable, i_cellText, Element.ALIGN_LEFT, i_pdfbold);
        // The cast requires the module's config data to be a DeviceConfigurationData; any other
        // type throws ClassCastException.
        i_cellText = ((DeviceConfigurationData)_snp.getConfigData()).getCRC();
        PDFReportHelper.addNextCell(i_inputTable, i_cellText, Element.ALIGN_LEFT, i_pdfbold);

        MiddlewareHolder.getMiddleware().getProject();
        i_cellText = getResMgr().getResourceString("GRP_SAFETYNET_CRC");
        PDFReportHelper.addNextCell(i_inputTable, i_cellText, Element.ALIGN_LEFT, i_pdfbold);
        i_cellText = SafetyNetImportStore.getInstance().getPnmeProjectCRC();
        PDFReportHelper.addNextCell(i_inputTable, i_cellText, Element.ALIGN_LEFT, i_pdfbold);

        getPDF().add(i_inputTable);
    }

    private void printMappingTable() {
        int i_span = 2;
        boolean i_pdfbold = true;

        float[] columnWidths = new float[2];
        columnWidths[0] = 0.6f;
        columnWidths[1] = 1.0f;

        PdfPTable i_inputTable = new PdfPTable(columnWidths);
        i_inputTable.setHorizontalAlignment(Element.ALIGN_LEFT);
        i_inputTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

        Font i_font = PDFReportHelper.getPDFHeaderTextFont();
        PdfPCell i_iCell = new PdfPCell();
        i_iCell.addElement(new Chunk(
                getResMgr().getResourceString("GRP_SAFETYNET_SYMBOLIC_DATA_DIALOG_SAFETYNET_HEADER"), i_font));
        i_iCell.setColspan(i_span);
        i_iCell.setBorder(Rectangle.NO_BORDER);
        // 10 units of padding under the heading separate it from the first mapping row.
        i_iCell.setPaddingBottom(10);
        i_inputTable.addCell(i_iCell);

        // Inputs come first, then outputs, in the same table, with one row per name.
        addSafetyNETMappings(i_pdfbold, i_inputTable, _snp.getUsedSafetyNetModuleInputs());
        addSafetyNETMappings(i_pdfbold, i_inputTable, _snp.getUsedSafetyNetModuleOutputs());

        getPDF().add(i_inputTable);
    }

    /**
     * For each name, adds the name in the left cell and its mapped items in the right cell. Each
     * item is written as io, or io.equipId when an equipment ID is set, one item per line, and the
     * trailing newline is trimmed. For example, items (A, "E1") and (B, "") give "A.E1\nB".
     */
    private void addSafetyNETMappings(boolean i_pdfbold, PdfPTable i_inputTable, List<String> inputs) {
        Collection<SafetyNetConfigData.MapItem> values;
        for (String i_input : inputs) {
            PDFReportHelper.addNextCell(i_inputTable, i_input, Element.ALIGN_LEFT, i_pdfbold);
            values = _snp.getMapping(i_input);

            String i_cellText = "";
            for (SafetyNetConfigData.MapItem mi : values) {
                i_cellText += mi.io();
                // Append the equipment id only when one is set
                if (mi.equipId() != null && !mi.equipId().isEmpty()) {
                    i_cellText += "." + mi.equipId();
                }
                i_cellText += "\n";
            }

            // Covers both an empty mapping and one whose items produce only whitespace; either way
            // the cell shows the store's no-mapping text.
            if (i_cellText.trim().isEmpty()) {
                i_cellText += SafetyNetImportStore.NO_MAPPING_AVAILABLE;
            }

            PDFReportHelper.addNextCell(i_inputTable, i_cellText.trim(), Element.ALIGN_LEFT, i_pdfbold);
        }
    }
}
