/*
 * Before BIRT builds the report, this adapter removes grids from the report design based on the
 * project's classification type and the user's report generation options. beforeFactory calls
 * dropReportItems, which reads the options singleton and the project standard and then runs each
 * handler in turn. Each questionnaire and overview section comes in a PL grid and a SIL grid. When
 * the standard is "PL", the SIL grid is always dropped and the PL grid is kept only if its option
 * is on. For any other standard the roles are reversed. drop removes a named element's grandparent
 * container, so each name must sit two container levels deep in the design.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt.eventhandlers;

import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.report.util.ReportUtil;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.element.IReportDesign;
import org.eclipse.birt.report.engine.api.script.eventadapter.ReportEventAdapter;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;

/**
 * This is the Report Event Adaptor responsible for manipulation of Report.
 * It removes items from the report based on conditions met.
 * @see ReportEventAdapter
 */
public class PAScalReportEventAdapter extends ReportEventAdapter {

	public static final boolean DEBUG = false;
	
	@Override
	public void beforeFactory(IReportDesign design, IReportContext context)
			throws ScriptException {
		try {	
			// A SemanticException thrown while dropping is printed, not rethrown, so any grids
			// removed before the failure stay removed and super.beforeFactory still runs.
			this.dropReportItems(context);
		} catch (SemanticException e) {
			e.printStackTrace();
		}
		super.beforeFactory(design, context);
	}

	private void dropReportItems(IReportContext context) throws SemanticException {
		GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
		// The handlers call standard.equals("PL"), so a null classification type would throw a
		// NullPointerException there.
		String standard = IReportManager.INSTANCE.getProject().getProjectStandard().getClassificationType();
		
		// The libraries grid depends only on the project's library count, not on the standard or
		// the options.
		handleLibrariesUsed(context);
		handleOverview(standard, context, options);
		handleCCFQuestionaire(standard, context, options);
		handleRAQuestionaire(standard, context, options);
		handleCategoryExplanation(standard, context, options);
	}

	private void handleOverview(String standard,
			IReportContext context, GenerateReportOptions options) throws SemanticException {
		// Example: standard "PL" with includeOverview false drops srcfOverviewSILGrid here and
		// then srcfOverviewPLGrid below, so no overview grid is left.
		if(standard.equals("PL")) {
			drop(context, "srcfOverviewSILGrid");
			
			boolean addOverview = options.isIncludeOverview();
			
			if(!addOverview) {
				drop(context, "srcfOverviewPLGrid");
			}
		} else {
			drop(context, "srcfOverviewPLGrid");
			
			boolean addOverview = options.isIncludeOverview();
			
			if(!addOverview) {
				drop(context, "srcfOverviewSILGrid");
			}
		}
	}

	private void handleLibrariesUsed(IReportContext context) throws SemanticException {
		int libraryCount = ReportUtil.getLibrariesUsedInProject(IReportManager.INSTANCE.getProject()).size();
		// The grid is dropped only when the project uses zero libraries; any positive count keeps
		// it.
		if(libraryCount == 0) {
			// TODO: Currently only 10 libraries usage are listed meaning if there are more than 10 libraries used then we should refer to library template
			drop(context, "librariesUsedGrid");
		}
	}
	
	private void handleCategoryExplanation(String standard, IReportContext context, GenerateReportOptions options) throws SemanticException {
		// The category explanation exists only for PL; for any other standard it is dropped
		// whatever the option says.
		if(standard.equals("PL")) {
			if(!options.isIncludeCategoryExplanation()) {
				drop(context, "categoryExplanationGrid");
			}
		} else {
			drop(context, "categoryExplanationGrid");
		}
	}

	private void handleRAQuestionaire(String standard, IReportContext context,
			GenerateReportOptions options) throws SemanticException {
		if(standard.equals("PL")) {
			drop(context, "raQuestionaireSILGrid");
			if(!options.isIncludeRAQuestionaire()) {
				drop(context, "raQuestionairePLGrid");
			}
		} else {
			drop(context, "raQuestionairePLGrid");
			if(!options.isIncludeRAQuestionaire()) {
				drop(context, "raQuestionaireSILGrid");
			}
		}
	}

	private void handleCCFQuestionaire(String standard,
			IReportContext context,
			GenerateReportOptions options) throws SemanticException {
		if(standard.equals("PL")) {
			drop(context, "ccfQuestionaireSILGrid");
			if(!options.isIncludeCCFQuestionaire()) {
				drop(context, "ccfQuestionairePLGrid");
			}
		} else {
			drop(context, "ccfQuestionairePLGrid");
			if(!options.isIncludeCCFQuestionaire()) {
				drop(context, "ccfQuestionaireSILGrid");
			}
		}
	}

	private void drop(IReportContext context, String elem) throws SemanticException {
		// The name must match an element in the design that has containers two levels up;
		// otherwise the getContainer chain below fails.
		DesignElementHandle ccfElema = context.getDesignHandle().findElement(elem);
		ccfElema.getContainer().getContainer().drop(); // drops the element's container's container, not the element itself
	}	

}
