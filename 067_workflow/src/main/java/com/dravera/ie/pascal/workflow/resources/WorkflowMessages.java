/*
 * Holds the workflow view's translated strings as public static fields, filled from the
 * workflow_messages bundle when the class is first loaded. The class also registers its single
 * instance for language changes, and getBundleName reports which bundle backs the fields.
 */
package com.dravera.ie.pascal.workflow.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

public class WorkflowMessages extends NLS
{
	private final static String BUNDLE_NAME = "com.dravera.ie.pascal.workflow.resources.workflow_messages"; //$NON-NLS-1$

	/**
	 * Static initializers run in textual order, so this instance exists before the static block
	 * subscribes it; declaring it below the block would subscribe null.
	 */
	private final static WorkflowMessages instance = new WorkflowMessages();

	// Messages from workflow_messages.properties
	public static String Workflow_name;
	public static String Workflow_short_description;
	public static String Workflow_Project_title;
	public static String Workflow_SRCF_title;
	public static String Workflow_Report_title;
	public static String Workflow_Project_description;
	public static String Workflow_SRCF_description;
	public static String Workflow_Report_description;
	public static String Workflow_Finish_this_step;
	public static String Workflow_Step_has_been_completed;
	public static String Workflow_Step_has_not_been_completed;
	public static String Workflow_Subsystem_title;
	public static String Workflow_Subsystem_description;
	public static String Workflow_Component_description;
	public static String Workflow_Component_title;
	public static String Workflow_CCF_description;
	public static String Workflow_CCF_title;
	public static String Workflow_SRCF_NEW_title;

	// initialize resource bundle
	static {
		NLS.initializeMessages(BUNDLE_NAME, WorkflowMessages.class);
		ResourceLanguageChange.getInstance().subscribe(instance);
	}

	/**
	 * Returns the same bundle name the static block loaded these fields from.
	 */
	public String getBundleName() {
		return BUNDLE_NAME;
	}
}
