package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.util.Iterator;

/**
 *Class to manage logging tasks on the SRF Summary view table
 *
 * Log states: 0 target achieved, 1 target not achieved, 2 initial state,
 * 3 unassigned components
 */
public class PAScalSRCFLogManager {

	private ProjectType currentProject;
	private SRFType currentSRCF;
	private static PAScalSRCFLogManager singleton;

	/**
	 * Set the PAScalSRCFLogManager as a singleton class
	 */
	private PAScalSRCFLogManager(){}

	public static PAScalSRCFLogManager getSingleton() {

		if(singleton == null) {
			singleton = new PAScalSRCFLogManager();
		}
		return singleton;
	}

	/**
	 * Update the SRF log on the SRF Summary view.
	 * @param srcfType
	 */
	public void updateSRCFLog(SRFType srcfType){
		// Start from the initial state; every path below overwrites it with 0, 1 or 3.
		srcfType.setLog(2);

		Iterator iterator = srcfType.getSRP().iterator();
		// An SRF with no SRP entries counts as having unassigned components.
		if(!iterator.hasNext()){
			srcfType.setLog(3);
			return;
		}

		// Any standard other than "PL" (in any letter case) is handled as SIL, and later steps
		// cast to SRFTypeSIL.
		if(srcfType.getProjectStandard().equalsIgnoreCase("PL")){
			if(PAScalRuleHandler.getSingleton().hasUnassignedComponents(srcfType) == true){
				srcfType.setLog(3);
				return;
			}
		}else{
			// This loop uses the same iterator as the emptiness test, so it visits every SRP from
			// the first.
			while(iterator.hasNext()){
				SRPType srpType = (SRPType) iterator.next();
				if(srpType.getConfiguredComponent().isEmpty()){
					srcfType.setLog(3);
					return;
				}
				else if ((srpType.getNumberOfcomponents().equals("Two")) && (srpType.getConfiguredComponent().size() == 1)){
					srcfType.setLog(3);
					return;
				}
			}
		}

		// MTTFd checks run only after assignment is complete, so unassigned components (3) take
		// priority over a failed target (1).
		if(srcfType.getProjectStandard().equalsIgnoreCase("PL")){

			//Check if component/channel MTTFd is less than 3 years
			if(PAScalRuleHandler.getSingleton().isComponentMTTFdLessThan3Years((SRFTypePL) srcfType)
					|| PAScalRuleHandler.getSingleton().isChannelMTTFdLessThan3Years((SRFTypePL) srcfType)){
				srcfType.setLog(1);
				return;
			}

			if(PAScalRuleHandler.getSingleton().isChannelMTTFdLessThanCat4PL3Years((SRFTypePL) srcfType)){
				srcfType.setLog(1);
				return;
			}
		}


		if(srcfType.getProjectStandard().equalsIgnoreCase("PL")){
			if(PAScalRuleHandler.getSingleton().isPLAchievedAndWiringNeeded((SRFTypePL) srcfType) == true){
				srcfType.setLog(1);
				return;
			}
		}else
			if(PAScalRuleHandler.getSingleton().isSILAchievedAndWiringNeeded((SRFTypeSIL) srcfType) == true){
				srcfType.setLog(1);
				return;
			}

		//Check for required performance level (PL_r) or safety integrity level (SIL_CL) not achieved
		boolean targetAchieved = srcfType.isTargetAchieved();
		if(targetAchieved){
			srcfType.setLog(0);
		}else{
			srcfType.setLog(1);
		}
	}

	/**
	 * Return SRF log message text
	 * @param messageIndex
	 * @return the message text, empty for states without a message
	 */
	public String getLogMessage(int messageIndex){
		switch(messageIndex){
		case 0:
			return SummaryMessages.SRFSummary_Target_Achieved;
		case 1:
			return SummaryMessages.SRFSummary_Target_Not_Achieved;
		case 3:
			return SummaryMessages.SRFSummary_Unassigned_Components;
		case 2:
			// The initial state has no message, and any other index also gives an empty string.
			return "";
		default:
			break;
	}
	return "";
}

/**
 * Return colour associated with log message
 * @param messageIndex
 * @return the colour, or null for states without a colour
 */
public String getLogColour(int messageIndex){
	// State 2 and unknown indices have no colour and return null, so callers must allow for it.
	switch(messageIndex){
	case 0:
		return "rgb(0,176,0)";
	case 1:
		return "red";
	case 3:
		return "rgb(255,131,8)";
	default:
		return null;
	}

}

/**
 * Return the current project
 * @return the current project
 */
public ProjectType getCurrentProject() {
	return currentProject;
}

/**
 * Return the current SRF
 * @return the current SRF
 */
public SRFType getCurrentSRF() {
	return currentSRCF;
}

/**
 * Set the current project on the SRF Summary View
 * @param projectType
 */
public void setCurrentProject(ProjectType projectType) {

	this.currentProject = projectType;
}

/**
 * Set the current SRF on the SRF Summary View
 * @param srfType
 */
public void setCurrentSRCF(SRFType srfType) {

	this.currentSRCF = srfType;
}

}
