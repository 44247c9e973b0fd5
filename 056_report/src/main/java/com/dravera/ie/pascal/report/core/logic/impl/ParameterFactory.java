/*
 * Static factory and shared holder for report generation. The create methods choose the PL or SIL
 * implementation of a report section from the standard string and return null when it is neither;
 * calculation graphs exist for PL only. The class also keeps process-wide static state that other
 * report classes read and write between calls: a list of rows, the component map, the component
 * index map and two warning flags. These values stay in place until they are overwritten or
 * cleared.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// this factory creates the parameter objects which are used to fill the BIRT report
public class ParameterFactory {

	/**
	 * Static fields are shared by every caller in the JVM, and nothing here synchronizes access to
	 * them.
	 */
	private static List<List<IReportItem>> list;
	
	public static HashMap<String, ConfiguredComponentType> components;
	/**
	 * Read by ConfiguredComponentTypeUtil.getIndex; stays null until setComponentIndices is
	 * called.
	 */
	public static HashMap<String, String> componentIndices;
	private static boolean _warning;
	private static boolean _missionTimeWarning;
	
	public static void setListList(List<List<IReportItem>> plist){
		list = plist;
	}
	
	public static List<List<IReportItem>> getListList(){
		return list;
	}
	
	public static HashMap<String, ConfiguredComponentType> getComponents() {
		return components;
	}
	
	public static void setComponents(HashMap<String, ConfiguredComponentType> components) {
		ParameterFactory.components = components;
	}
	
	public static HashMap<String, String> getComponentIndices() {
		return componentIndices;
	}
	
	public static void setComponentIndices(HashMap<String, String> 	componentIndices){
		ParameterFactory.componentIndices = componentIndices; 
	}

	public static IReportParametersMap createProjectParameters(ProjectType project) {
		ProjectParameters parameters =  new ProjectParameters(project);
		return parameters;
	}

	public static IReportParametersListList createSRCFOverviewParameters(ProjectType project) {
		// This project-level choice reads the classification type, while the SRF-level methods
		// below compare srf.getProjectStandard() directly.
		if(project.getProjectStandard().getClassificationType().equals("PL")) {
			return new SRCFOverviewParametersPL(project);
		}

		if(project.getProjectStandard().getClassificationType().equals("SIL")) {
			return new SRCFOverviewParametersSIL(project);
		}

		return null;
	}

	public static IReportParametersMap createAttachmentParameters(ProjectType project) {
		return new AttachmentParameters(project);
	}

	public static IReportParametersMap createSRCFDetailParameters(SRFType srf) {
		// The cast relies on an SRF whose standard is "PL" being an SRFTypePL; a mismatch throws
		// ClassCastException. The same holds for "SIL" and SRFTypeSIL throughout.
		if(srf.getProjectStandard().equals("PL")) {
			return new SRCFDetailParametersPL((SRFTypePL) srf);
		}

		if(srf.getProjectStandard().equals("SIL")) {
			return new SRCFDetailParametersSIL((SRFTypeSIL) srf);
		}

		return null;
	}

	public static IReportParametersMap createRiskAssessmentParameters(SRFType srf) {
		if(srf.getProjectStandard().equals("PL")) {
			return new RiskAssessmentParametersPL((SRFTypePL) srf);
		}

		if(srf.getProjectStandard().equals("SIL")) {
			return new RiskAssessmentParametersSIL((SRFTypeSIL) srf);
		}

		return null;
	}
	
	public static IReportParametersMap createCCFParameters(SRFType srf) {
		return new CCFParameters(srf);
	}

	public static IReportParametersListList createSubsystemDetails(SRFType srf, Locale reportLangauge) {
		if(srf.getProjectStandard().equals("PL")) {
			return new SubsystemDetailParametersPL((SRFTypePL) srf, reportLangauge);
		}

		if(srf.getProjectStandard().equals("SIL")) {
			return new SubsystemDetailParametersSIL((SRFTypeSIL) srf, reportLangauge);
		}

		return null;
	}

	public static IReportParametersListList createSubsystemComponentDetails(SRFType srf, Locale reportLanguage) {
		if(srf.getProjectStandard().equals("PL")) {
			return new SRPComponentDetailParametersPL((SRFTypePL) srf, reportLanguage);
		}
		if(srf.getProjectStandard().equals("SIL")) {
			return new SRPComponentDetailParametersSIL((SRFTypeSIL) srf, reportLanguage);
		}
		return null;
	}

	/**
	 * Only PL has calculation graph parameters; every other standard gets null, so callers have to
	 * allow for it.
	 */
	public static IReportParametersListList createCalculationGraphParameters(SRFType srf, Locale reportLanguage) {
		if(srf.getProjectStandard().equals("PL")) {
			return new CalculationGraphParametersPL((SRFTypePL) srf, reportLanguage);
		} else {
			return null;
		}
	}
	
	public static IReportParametersListList createSRCFWarningParameters(SRFType srcf) {
		return new SRCFWarningParameters(srcf);
		
	}
	
	/**
	 * The whole Component Data table is built inside this constructor call.
	 */
	public static IReportParametersListList createComponentParameters(ProjectType project, HashMap<String, ConfiguredComponentType> components, Locale reportLanguage) {
		return new ComponentDataParameters( project,  components, reportLanguage);
	}
	
	public static boolean isDcWarning() {
		return _warning;
	}
	
	public static void setDcWarning(boolean warning) {
		_warning = warning;
	}
	
	public static boolean isMissionTimeWarning() {
		return _missionTimeWarning;
	}
	
	public static void setMissionTimeWarning(boolean warning) {
		_missionTimeWarning = warning;
	}
	
	/**
	 * Both flags are static, so warnings set while building one report carry into the next until
	 * this runs.
	 */
	public static void clearWarnings() {
		setDcWarning(false);
		setMissionTimeWarning(false);		
	}
	
	public static IReportParametersListList createSubsystemWarningParameters(ProjectType _project, SRFType srcf) {
		return new SubsystemWarningParameters(_project, srcf);
		
	}
}
