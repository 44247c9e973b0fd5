package com.dravera.ie.pascal.report.core.logic.impl.birt;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.report.core.logic.IReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignEngine;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.TableHandle;
import org.junit.Test;

import com.ibm.icu.util.ULocale;

public class BIRTReportDesignerUtilTest {

	/**
	 * The report engine opens the design with the program's locale, and a table width is read in
	 * that locale, so an English report from a German program keeps its width of 18.3cm.
	 */
	@Test
	public void tableWidthIsReadInTheProgramsLocale() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			ReportDesignHandle design = new DesignEngine(new DesignConfig()).newSessionHandle(ULocale.getDefault())
					.openDesign("PAScal.rptdesign", BIRTReportDesigner.class.getResourceAsStream("PAScal.rptdesign"));
			List<IReportItem> headings = new ArrayList<IReportItem>();
			headings.add(new ReportItem("Name", true, "100%"));
			List<IReportItem> row = new ArrayList<IReportItem>();
			row.add(new ReportItem("SF1"));
			List<List<IReportItem>> parameters = new ArrayList<List<IReportItem>>();
			parameters.add(headings);
			parameters.add(row);

			TableHandle table = BIRTReportDesignerUtil.createTableGrid(design.getElementFactory(), parameters, false,
					"PDF", Locale.ENGLISH);

			assertEquals("18.3cm", table.getWidth().getStringValue());
		} finally {
			Locale.setDefault(before);
		}
	}
}
