/*
 * Fills the header, footer and version text items of a BIRT report from the shared
 * report-generation options singleton. All of the work happens in onPrepare, on the design
 * element, and the other three callbacks are empty. As a result, each item gets its content once
 * per design and not once per rendered instance.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt.eventhandlers;

import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.element.ITextItem;
import org.eclipse.birt.report.engine.api.script.eventhandler.ITextItemEventHandler;
import org.eclipse.birt.report.engine.api.script.instance.ITextItemInstance;

public class HeaderFooterEventHandler implements ITextItemEventHandler {

	public static final boolean DEBUG = false;


	public void onCreate(ITextItemInstance arg0, IReportContext arg1) {

	}

	public void onPageBreak(ITextItemInstance arg0, IReportContext arg1) {

	}

	public void onPrepare(ITextItem arg0, IReportContext arg1) {
		try {
			GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();

			// Items are matched by their exact design name. Two names per group let two design
			// items receive the same text. An item with any other name is left as it is.
			if (arg0.getName().equals("headerText") || arg0.getName().equals(
					"headerText1")) {

				// A header that is blank after trimming, such as "  ", falls back to the project
				// name.
				if (options.getReportHeader().trim().equals("")) {
					arg0.setContent(options.getProjectName());
				} else {
					arg0.setContent(options.getReportHeader());
				}

			} else if (arg0.getName().equals("footerText") || arg0.getName().equals(
					"footerText1")) {

				arg0.setContent(options.getReportFooter());
			} else if (arg0.getName().equals("pascalVersion")) {
				// The version item gets a fixed prefix followed by the shared version constant.
				arg0.setContent("PAScal " + IPAScalConstants.VERSION_NUMBER);
			}
		} catch (Exception e) {
			// Any failure, such as a null option value reaching trim, is printed and swallowed.
			// The report still generates.
			e.printStackTrace();
		}
	}

	public void onRender(ITextItemInstance arg0, IReportContext arg1) {

	}
}
