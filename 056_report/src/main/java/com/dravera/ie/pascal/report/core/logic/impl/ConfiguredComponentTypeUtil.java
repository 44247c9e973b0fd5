/*
 * Static helpers that render one configured component's settings as report texts, covering wiring,
 * diagnostic coverage, operating profile, name and index, plus a DC warning test. The
 * operating-profile texts apply only to devices that are not PL/SIL and otherwise return "-". The
 * two derived figures are computed by the shared calculator service from the same five inputs.
 * getIndex reads the index map that ParameterFactory holds statically, so that map has to be set
 * before it is called.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.CalculationUnitConvertor;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.report.core.logic.impl.birt.BIRTReportDesigner;
import com.dravera.ie.pascal.report.service.CalculationServiceConsumer;

import java.util.Locale;

public class ConfiguredComponentTypeUtil {


	public static String getWiringText(ConfiguredComponentType component) {
		String text;
		// Cross-short detection wins when both flags are set; the wiring fault exclusion is only
		// checked without it.
		if(component.isCrossShortDetection()) {
			text = CommonMessages.GenerateReportAction_Cross_short_detection;
		} else if(component.isWiringFaultExclusion()) {
			text = CommonMessages.GenerateReportAction_Fault_exclustion;
		} else {
			text = CommonMessages.GenerateReportAction_None;
		}
		return text;
	}

	public static String getDCText(ConfiguredComponentType component) {
		double dcValue = component.getDiagnosticCoverage();
		String text;
		// A DC set on the parent SRP takes precedence and leaves the component cell empty rather
		// than "-".
		if(component.getParentSRP().isSetSrpDiagnosticCoverage()){	// DC is set on the SRP
			text = "";	// so no DC is shown for the component
		}else if(dcValue>0){
			// Stored as a fraction, so 0.9 is printed as 90; a DC of 0 or less falls through to
			// "-".
			text = InternationalFormat.valueOf(dcValue*100,20);
		}else{
			text = "-";
		}
		return text;
	}

	public static String getHoursPerDayText(ConfiguredComponentType component) {
		String text;
		if(!component.getDeviceType().isPLSIL()) {
			int inputType = component.getNumberOfOperations().getNumberOfOperationsInputType();
			int unit;
			double value;
			// Input type 0 selects the operations-per-time pair, and any other value selects the
			// time-between-operations pair. That unit and value, with days per year and entered
			// hours per day, go to the calculator.
			if(inputType==0){
				unit = component.getNumberOfOperations().getOperationsPerTime().getUnit();
				value = component.getNumberOfOperations().getOperationsPerTime().getValue();
			}
			else{
				unit = component.getNumberOfOperations().getTimeBetweenOperations().getUnit();
				value = component.getNumberOfOperations().getTimeBetweenOperations().getValue();
			}
			double daysPerYear = component.getNumberOfOperations().getOperationalDaysPerYear();
			double hoursPerDayEntered = component.getNumberOfOperations().getOperationalHoursPerDay();
			// The report prints the calculator's result, not hoursPerDayEntered directly.
			double hoursPerDayUsed = CalculationServiceConsumer.getCalculatorService().getHoursPerDayUsed(inputType,unit,value,daysPerYear,hoursPerDayEntered);
			text = InternationalFormat.valueOfForReport(hoursPerDayUsed);
		} else {
			text = "-";
		}
		return text;
	}

	public static String getTimeBetweenTwoOpsText(ConfiguredComponentType component) {
		String text;
		if(!component.getDeviceType().isPLSIL()) {
			int inputType = component.getNumberOfOperations().getNumberOfOperationsInputType();
			int unit;
			double value;
			// Same input selection as in getHoursPerDayText.
			if(inputType==0){
				unit = component.getNumberOfOperations().getOperationsPerTime().getUnit();
				value = component.getNumberOfOperations().getOperationsPerTime().getValue();
			}
			else{
				unit = component.getNumberOfOperations().getTimeBetweenOperations().getUnit();
				value = component.getNumberOfOperations().getTimeBetweenOperations().getValue();
			}
			double daysPerYear = component.getNumberOfOperations().getOperationalDaysPerYear();
			double hoursPerDayEntered = component.getNumberOfOperations().getOperationalHoursPerDay();
			double tCycleHoursUsed = CalculationServiceConsumer.getCalculatorService().getTCycleHoursUsed(inputType,unit,value,daysPerYear,hoursPerDayEntered);
			CalculationUnitConvertor converter = new CalculationUnitConvertor();
			// The cycle time comes back in hours and is converted to the unit the user entered.
			// unit also indexes TIME_UNITS, so it must be a valid index into that array.
			text = InternationalFormat.valueOf(CalculationUnitConvertor.convertHoursToUnits(tCycleHoursUsed, unit),5)+" "+converter.TIME_UNITS[unit];
		} else {
			text = "-";
		}
		return text;
	}

	public static String getComponentNameText(ConfiguredComponentType component) {
		String text = "";
		// Display number "3" and name "Valve" give "3 - Valve"; without a display number the text
		// is just "Valve".
		if(!StringUtil.isStringNullOrEmpty(component.getDisplayNumber())){
			text += component.getDisplayNumber()+" "+"-"+" ";
		}
		text+=component.getName(Locale.getDefault().getLanguage());
		return text;
	}


	public static String getIndex(ConfiguredComponentType component ) {
		// Returns null when the index map has no entry for the key. If setComponentIndices was
		// never called, the map is null and the get call throws.
		return ParameterFactory.getComponentIndices().get(BIRTReportDesigner.uniqueIdForOpMode(component.getProjComponent(), component.getUseCase()));
	}


	/** Returns true in following cases:
	 	1. the number of components is one and dc>0 and architecture is 1oo1
		2. the dc value is greater than 0 and less than 99%
	 * @param component the configured component to check
	 * @return true if a DC warning applies
	 */
	public static boolean isDCWarning(ConfiguredComponentType component ) {
		SRPType srp = component.getParentSRP();
		// Both name checks ignore case. DC 0.995 in a single-component SRP with 1oo1 architecture
		// gives true by the first branch, while the same DC in any other setup fails both
		// branches. DC 0.9 gives true in any setup.
		if (srp.getNumberOfcomponents().equalsIgnoreCase("One") && component.getDiagnosticCoverage() > 0 &&
				component.getArchName().equalsIgnoreCase("Single_Channel_(1oo1)")) {
			return true;
		}
		else if (component.getDiagnosticCoverage() > 0 && component.getDiagnosticCoverage() < 0.99) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/*
	 * @param component
	 * @return String to display the Operational Days per Year 
	 */
	public static String getDaysPerYearText(ConfiguredComponentType component) {
		String text;
		if(!component.getDeviceType().isPLSIL()) {
			
			text = InternationalFormat.valueOfForReport(component.getNumberOfOperations().getOperationalDaysPerYear());
		} else {
			text = "-";
		}
		return text;
	}
	
	/*
	 * @param component
	 * @return String to display the Number of Operations 
	 */
	public static String getNumberOfOperations(ConfiguredComponentType component){
		String text;
		// The 5 is passed on to InternationalFormat.valueOf unchanged, as in
		// getTimeBetweenTwoOpsText.
		if(!component.getDeviceType().isPLSIL()){
			text = InternationalFormat.valueOf(component.getNumberOfOperations().getNumberOfOperations(),5);
		}else{
			text = "-";
		}
		return text;
	}

}
