/*
 * Fills named text items in the report with project metadata while the design is prepared.
 * onPrepare compares the item's name against a fixed set and sets its content from the project
 * held by IReportManager.INSTANCE. Dates go through InternationalFormat, comments are HTML-escaped
 * and wrapped in a preformatted block, and reportGenBy takes the JVM's user.name property. The
 * create, page-break and render callbacks do nothing.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt.eventhandlers;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.report.core.logic.IReportManager;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.api.script.element.ITextItem;
import org.eclipse.birt.report.engine.api.script.eventhandler.ITextItemEventHandler;
import org.eclipse.birt.report.engine.api.script.instance.ITextItemInstance;

public class ProjectInfoEventHandler implements ITextItemEventHandler {
	
	public static final boolean DEBUG = false;
	
	public void onCreate(ITextItemInstance arg0, IReportContext arg1) {
		

	}

	public void onPageBreak(ITextItemInstance arg0, IReportContext arg1) {
		
		
	}

	/**
	 * Items whose names match none of these keep the content they have in the design.
	 */
	public void onPrepare(ITextItem arg0, IReportContext arg1) {
		try {
			ProjectType project = IReportManager.INSTANCE.getProject();
			if( arg0.getName().equals("projectName"))
				arg0.setContent(project.getName());
			else if(arg0.getName().equals("projectStandard"))
				arg0.setContent(project.getProjectStandard().getClassificationType());
			else if(arg0.getName().equals("projectVersion"))
				arg0.setContent(project.getVersion());
			else if(arg0.getName().equals("projectCreationDate"))
				arg0.setContent(InternationalFormat.formatDate(project.getCreationDate()));
			else if(arg0.getName().equals("projectLastModifiedDate"))
				arg0.setContent(InternationalFormat.formatDate(project.getModificationDate()));
			else if(arg0.getName().equals("projectAuthor")) {
				arg0.setContent(project.getAuthor());
				System.getProperty("user.name");
			}else if(arg0.getName().equals("projectComment"))
				arg0.setContent("<pre> <font face=\"sans-serif\">"+escapeHtml(project.getComments())+"</font></pre>");
			else if(arg0.getName().equals("reportGenBy"))
				arg0.setContent(System.getProperty("user.name"));
		}catch(Exception e) {
			// On any exception, including a null project or null project fields, the trace is
			// printed and the item keeps its design content.
			e.printStackTrace();
		}

	}

	private static String escapeHtml(String s) {
		// String.valueOf turns a null comment into the text "null". "&" is replaced first so that
		// the entities added by the later replacements are not escaped again; for example, "a<b"
		// becomes "a&lt;b".
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void onRender(ITextItemInstance arg0, IReportContext arg1) {
		

	}

}
