package com.dravera.ie.pssup.labelPrint.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.firmware.versionChecker.ProgressDialogCancel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Print labels (BMK only) as the label print dialog runs it for an unlicensed user: the labels and
 * the skipped cells in front of them fill the sheets, and no empty sheet follows.
 */
public class LabelGeneratorTest {

    @Test
    public void labelsThatEndOnTheLastCellOfASheetGiveNoExtraPage() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        Module head = new Module();
        head.setName("PSSu H FS PN");
        head.setPartNumber(312201);
        head.setModuleBMK("-A1");
        HeadModule headModule = new HeadModule();
        headModule.setModule(head);
        Unit unit = new Unit();
        unit.setHeadModule(headModule);
        ProgressDialogCancel progress = new ProgressDialogCancel(new Shell(Display.getDefault()), "", "", "", false);
        File pdf = File.createTempFile("labels", ".pdf");
        pdf.deleteOnExit();

        // the one label of the unit goes to the last cell, row 27 column 4, of the 108 on a sheet
        assertTrue(new LabelGenerator(false).generatePDF(progress, pdf, new Unit[] { unit }, 4, 27, 1, false, false));
        assertEquals(1, new PdfReader(pdf.getPath()).getNumberOfPages());
    }
}
