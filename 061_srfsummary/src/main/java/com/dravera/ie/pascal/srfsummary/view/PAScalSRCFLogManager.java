/*
 * Works out a single integer log flag for an SRF from its SRPs and rule checks, stores the flag on
 * the SRF, and maps flags to a message and a colour. One lazily created instance also keeps the
 * current project and SRF that SrfSummaryService sets.
 */
package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.util.Iterator;

public class PAScalSRCFLogManager {

	private static PAScalSRCFLogManager manager;

	private ProjectType currentProject;
	private SRFType currentSRF;

	private PAScalSRCFLogManager() {

	}

	public static PAScalSRCFLogManager getSingleton() {
		if (manager == null) {
			manager = new PAScalSRCFLogManager();
		}
		return manager;
	}

	/*
	 * Log flags: 0 = target achieved, 1 = target not achieved,
	 * 3 = unassigned components; 2 is the initial state before evaluation.
	 */
	public void updateSRCFLog(SRFType srcf) {

		// Flag 2 remains only if a later call throws, because every return path below writes a
		// final value.
		srcf.setLog(2);
		Iterator<SRPType> iter = srcf.getSRP().iterator();

		// An SRF with no SRPs is reported as having unassigned components.
		if (!iter.hasNext()) {
			srcf.setLog(3);
			return;
		}

		// SIL-Rules
		if (!srcf.getProjectStandard().equalsIgnoreCase("PL")) {
			while (iter.hasNext()) {
				SRPType srp = iter.next();
				if (srp.getConfiguredComponent().isEmpty()) {
					srcf.setLog(3);
					return;
				}

				// "Two" is matched case-sensitively; for example, an SRP set to two components
				// with one configured counts as unassigned.
				if (srp.getNumberOfcomponents().equals("Two") && srp.getConfiguredComponent().size() == 1) {
					srcf.setLog(3);
					return;
				}
			}
		} else { // PL-Rules
			if (PAScalRuleHandler.getSingleton().hasUnassignedComponents(srcf)) {
				srcf.setLog(3);
				return;
			}
		}

		if (srcf.getProjectStandard().equalsIgnoreCase("PL")) {
			// The cast relies on a "PL" standard meaning the object is an SRFTypePL; a short MTTFd
			// gives "not achieved" before the target is even checked.
			if (PAScalRuleHandler.getSingleton().isComponentMTTFdLessThan3Years((SRFTypePL) srcf)
					|| PAScalRuleHandler.getSingleton().isChannelMTTFdLessThan3Years((SRFTypePL) srcf)) {
				srcf.setLog(1);
				return;
			}


			if (PAScalRuleHandler.getSingleton().isChannelMTTFdLessThanCat4PL3Years((SRFTypePL) srcf)) {
				srcf.setLog(1);
				return;
			}
		}

		if (srcf.getProjectStandard().equalsIgnoreCase("PL")) {
			if (PAScalRuleHandler.getSingleton().isPLAchievedAndWiringNeeded((SRFTypePL) srcf)) {
				srcf.setLog(1);
				return;
			}
		} else {
			if (PAScalRuleHandler.getSingleton().isSILAchievedAndWiringNeeded((SRFTypeSIL) srcf)) {
				srcf.setLog(1);
				return;
			}
		}

		// Reached only after every rule passes; the SRF's own target result then decides between 0
		// and 1.
		if (!srcf.isTargetAchieved()) {
			srcf.setLog(1);
		} else {
			srcf.setLog(0);
		}
	}

	public String getLogMessage(int logID) {

		switch (logID) {
			case 0:
				return SummaryMessages.SRFSummary_Target_Achieved;
			case 1:
				return SummaryMessages.SRFSummary_Target_Not_Achieved;
			case 3:
				return SummaryMessages.SRFSummary_Unassigned_Components;
		}
		// Flag 2 and unknown flags give an empty message.
		return "";
	}

	public String getLogColour(int logID) {
		switch (logID) {
			case 0:
				return "rgb(0,176,0)";
			case 1:
				return "red";
			case 3:
				return "rgb(255,131,8)";
		}
		// Flag 2 and unknown flags give a null colour.
		return null;
	}

	public ProjectType getCurrentProject() {
		return this.currentProject;
	}

	public SRFType getCurrentSRF() {
		return this.currentSRF;
	}

	public void setCurrentProject(ProjectType activeProject) {
		this.currentProject = activeProject;
	}

	public void setCurrentSRCF(SRFType activeSRCF) {
		this.currentSRF = activeSRCF;
	}

}
