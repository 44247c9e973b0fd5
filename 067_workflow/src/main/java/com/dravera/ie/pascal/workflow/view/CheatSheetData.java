/*
 * Builds the six workflow steps in the constructor and serves them, along with the workflow's name
 * and short description from WorkflowMessages. Each step gets a translated title, a number, an
 * optional flag, a help ID and a description. Some descriptions have the active standard of the
 * manager's current project bound into them. Steps are stored at the index constants CheatSheet
 * defines, which is the order the cheat sheet lays them out.
 */
package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.workflow.resources.WorkflowMessages;

/**
 * Represents the work flow data, taken from the local resource bundle.
 *
 */
public class CheatSheetData implements ICheatSheetData {

	/* The steps of the the cheat Sheet*/
	private  IStep[] steps;
	
	/* The name of the cheat sheet*/
	private final String name = WorkflowMessages.Workflow_name;
	
	/* A short description of the work flow*/
	private final String shortDescription = WorkflowMessages.Workflow_short_description;

	/**
	 * Default constructor.
	 */
	public CheatSheetData() {
		createSteps();
	}

	/**
	 * Method to create the steps for the cheat sheet
	 */
	public void createSteps() {
		// The array has one slot per CheatSheet index constant, NEW_PROJECT_STEP (0) through
		// GENERATE_REPORT_STEP (5). Adding a step needs a new constant and a larger array.
		steps = new IStep[6];
	
		Step newProjectStep = new NewProjectStep(WorkflowMessages.Workflow_Project_title,1,false);
		WorkflowManager wfm = WorkflowManager.getInstance();
		// The standard is read from the project WorkflowManager holds at this moment; calling
		// createSteps again replaces every step and picks up the current project's standard.
		String standard = ProjectUtil.getActiveStandardString(wfm.getProject());

		// Each step number is one more than its array index, e.g. the SRCF step is number 2 at
		// NEW_SRCF_STEP (1). The third argument is true only for the SRP, CCF and report steps.
		Step addSRCFandContent = new NewSRCFStep(WorkflowMessages.Workflow_SRCF_NEW_title,2,false);
		Step addSRPll = new NewSRPStep(WorkflowMessages.Workflow_Subsystem_title,3,true);
		Step assignComponent = new NewComponentStep(WorkflowMessages.Workflow_Component_title,4,false);
		Step specifyComponent = new OpenCCFEditorStep(WorkflowMessages.Workflow_CCF_title,5,true);
		Step generateReport = new GenerateReportStep(WorkflowMessages.Workflow_Report_title,6,true);

		newProjectStep.setHelpHref("DIA_CREATE_NEW_PROJECT");
		addSRCFandContent.setHelpHref("DIA_CREATE_NEW_SRCF_13849");
		addSRPll.setHelpHref("DIA_ADD_SUBSYSTEM");
		assignComponent.setHelpHref("DIA_WORKFLOW_ASS_COMP_SUBSYSTEM");
		specifyComponent.setHelpHref("DIA_CCF_EDITOR_13849");
		generateReport.setHelpHref("DIA_GENERATE_REPORT");

		newProjectStep.setDescription(WorkflowMessages.Workflow_Project_description);
		addSRCFandContent.setDescription(NLS.bind(WorkflowMessages.Workflow_SRCF_description, new String[]{standard}));
		addSRPll.setDescription(WorkflowMessages.Workflow_Subsystem_description);
		// The same standard fills both arguments of the component description. This is the only
		// step set to manual.
		assignComponent.setDescription(NLS.bind(WorkflowMessages.Workflow_Component_description, new String[]{standard, standard}));
		assignComponent.setManual(true);
		specifyComponent.setDescription(NLS.bind(WorkflowMessages.Workflow_CCF_description, new String[]{standard}));
		generateReport.setDescription(WorkflowMessages.Workflow_Report_description);

		// Only the SRCF step depends on the project step. Each later step names the SRCF step as
		// its sole prerequisite, so the SRP, component, CCF and report steps do not depend on one
		// another.
		IStep[] addSRCFandContentPrereq = new IStep[1];
		addSRCFandContentPrereq[0] = newProjectStep;
		addSRCFandContent.setPrerequisiteSteps(addSRCFandContentPrereq);

		IStep[] addSRPsubsysPrereq = new IStep[1];
		addSRPsubsysPrereq[0] = addSRCFandContent;
		addSRPll.setPrerequisiteSteps(addSRPsubsysPrereq);

		IStep[] assignComPrereq = new IStep[1];
		assignComPrereq[0] = addSRCFandContent;
		assignComponent.setPrerequisiteSteps(assignComPrereq);
		
		IStep[] specifyCCFPrereq = new IStep[1];
		specifyCCFPrereq[0] = addSRCFandContent;
		specifyComponent.setPrerequisiteSteps(specifyCCFPrereq);

		IStep[] generateReportPrereq = new IStep[1];
		generateReportPrereq[0] = addSRCFandContent;
		generateReport.setPrerequisiteSteps(generateReportPrereq);

		steps[CheatSheet.NEW_PROJECT_STEP] = newProjectStep;
		steps[CheatSheet.NEW_SRCF_STEP] = addSRCFandContent;
		steps[CheatSheet.NEW_SRP_STEP] = addSRPll;
		steps[CheatSheet.ASSIGN_COMPONENT_STEP] = assignComponent;
		steps[CheatSheet.OPEN_CCF_STEP] = specifyComponent;
		steps[CheatSheet.GENERATE_REPORT_STEP] = generateReport;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.workflow.view.ICheatSheetData#getSteps()
	 */
	@Override
	public IStep[] getSteps() {
		return steps;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.workflow.view.ICheatSheetData#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.workflow.view.ICheatSheetData#getShortDescription()
	 */
	@Override
	public String getShortDescription() {
		return shortDescription;
	}
}
