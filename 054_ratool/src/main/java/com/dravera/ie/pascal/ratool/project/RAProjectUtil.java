package com.dravera.ie.pascal.ratool.project;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.FilesFilter;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.ratool.domain.TPL;
import com.dravera.ie.pascal.ratool.domain.TPLFrequency;
import com.dravera.ie.pascal.ratool.domain.TPLPossiblityOfAvoidance;
import com.dravera.ie.pascal.ratool.domain.TPLSeverity;
import com.dravera.ie.pascal.ratool.domain.TPLStandard;
import com.dravera.ie.pascal.ratool.domain.TSIL;
import com.dravera.ie.pascal.ratool.domain.TSILFrequency;
import com.dravera.ie.pascal.ratool.domain.TSILPossibilityOfAvoidance;
import com.dravera.ie.pascal.ratool.domain.TSILPossibilityOfOccurence;
import com.dravera.ie.pascal.ratool.domain.TSILSeverity;
import com.dravera.ie.pascal.ratool.domain.TSILStandard;

import java.util.Set;

/**
 * Utility methods to convert RA tool values into PL and SIL classes and
 * project standards.
 */
public class RAProjectUtil {

	/** The PL1. */
	public static final String PL1 = "EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2003";

	/** The PL2. */
	public static final String PL2 = "EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2012";

	/** The PL3 old. */
	public static final String PL3_OLD = "EN ISO 13849-1:2016 + EN ISO 13849-2:2012";

	/** The PL3. */
	public static final String PL3 = "ISO 13849-1:2015 + EN ISO 13849-2:2012";

	/** The SIL1. */
	public static final String SIL_1 = "EN/IEC 62061:2005 + COR:2010";
	
	/** PL Append. */
	public static final String PL_APPEND = "PL_";
	
	/** SIL Append. */
	public static final String SIL_APPEND = "SIL_";
	
	/** The unassigned value. */
	public static final String UNASSIGNED = "unassigned";

	/**
	 * Method to return the Project Standard with the supplied value.
	 *
	 * @param value
	 *            standard value
	 * @return the Project Standard
	 */

	public static ProjectStandard getProjectStandard(String value) {
		ProjectStandard ratoolProjectStandard = ProjectFactory.eINSTANCE.createProjectStandard();
		ratoolProjectStandard.setClassificationType(getStandardType(value));
		if (value.equalsIgnoreCase(PL3_OLD)) {
			ratoolProjectStandard.setStandard(RAProjectUtil.PL3);
		} else {
			ratoolProjectStandard.setStandard(value);
		}
		
		return ratoolProjectStandard;
	}

		/**
	 * Method to return the Standard Type based on the Text of the Standard.
	 *
	 * @param item
	 *            the standard type
	 * @return the standard type
	 */
	public static String getStandardType(String item) {
		if (item.equalsIgnoreCase(PL1) || item.equalsIgnoreCase(PL2) || item.equalsIgnoreCase(PL3_OLD) 
				|| item.equalsIgnoreCase(RAProjectUtil.PL3)) {
			return "PL";
		} else {
			return "SIL";
		}
	}
		
	/**
	 * Returns the correct TSILStandard based on the provided String.
	 *
	 * @param item
	 *            the standard type to be converted as a TSILStandard
	 * @return the ra sil standard
	 */
	public static TSILStandard getRASILStandard(String item) {
		return TSILStandard.fromValue(item);
	}
	
	/**
	 * Returns the correct TSIL based on the provided String.
	 *
	 * @param item
	 *             the SIL value to be converted as a TSIL
	 *            
	 * @return the ra SIL value
	 */
	public static TSIL getRASILValue(String item) {
		if(item.equalsIgnoreCase(CommonMessages.ParameterPage_No_Correspondence)) {
			return TSIL.fromValue(UNASSIGNED);
		} else {
			return TSIL.fromValue(SIL_APPEND+item);
		}
	}
	
	/**
	 * Returns the correct TPL based on the provided String.
	 *
	 * @param item
	 *            the PL value to be converted as a TPL
	 *            
	 * @return the ra PL value
	 */
	public static TPL getRAPLValue(String item) {
		if(item.equalsIgnoreCase(CommonMessages.ParameterPage_No_Correspondence)) {
			return TPL.fromValue(UNASSIGNED);
		} else {
			return TPL.fromValue(PL_APPEND+item);
		}
	}
	
	
	/**
	 * Returns the correct TPLSeverity based on the provided ordinal.
	 *
	 * @param raToolPLParameter
	 *            of SET
	 * @return the PLSeverity of the SET parameter
	 */
	public static TPLSeverity getPLSeverity(int raToolPLParameter) {
		for (TPLSeverity plSeverity : TPLSeverity.values()) {
			if (raToolPLParameter == plSeverity.ordinal()) {
				return plSeverity;
			}
		}
		return null;
	}

	/**
	 * Returns the correct TSILSeverity based on the provided ordinal.
	 *
	 * @param raToolSILParameter
	 *            of SET
	 * @return the SILSeverity of the SET parameter
	 */
	public static TSILSeverity getSILSeverity(int raToolSILParameter) {

		for (TSILSeverity silseverity : TSILSeverity.values()) {
			if (raToolSILParameter == silseverity.ordinal()) {
				return silseverity;
			}
		}
		return null;

	}

	/**
	 * Returns the correct TPLFrequency based on the provided ordinal.
	 *
	 * @param raToolPLParameter
	 *            of SET
	 * @return the PLFrequencey of the SET parameter
	 */
	public static TPLFrequency getPLFrequency(int raToolPLParameter) {

		for (TPLFrequency plFrequency : TPLFrequency.values()) {
			if (raToolPLParameter == plFrequency.ordinal()) {
				return plFrequency;
			}
		}
		return null;

	}

	/**
	 * Returns the correct TSILFrequency based on the provided ordinal.
	 *
	 * @param raToolSILParameter
	 *            of SET
	 * @return the SILFrequency of the SET parameter
	 */
	public static TSILFrequency getSILFrequency(int raToolSILParameter) {

		for (TSILFrequency silfrequency : TSILFrequency.values()) {
			if (raToolSILParameter == silfrequency.ordinal()) {
				return silfrequency;
			}
		}
		return null;

	}

	/**
	 * Returns the correct TPLPossiblityOfAvoidance based on the provided ordinal.
	 *
	 * @param raToolPLParameter
	 *            of SET
	 * @return the PLPossiblityOfAvoidance of the SET parameter
	 */

	public static TPLPossiblityOfAvoidance getPLAvoidance(int raToolPLParameter) {

		for (TPLPossiblityOfAvoidance plAvoidance : TPLPossiblityOfAvoidance.values()) {
			if (raToolPLParameter == plAvoidance.ordinal()) {
				return plAvoidance;
			}
		}
		return null;

	}

	
	/**
	 * Returns the correct TSILPossibilityOfAvoidance based on the provided ordinal.
	 *
	 * @param raToolSILParameter
	 *            of SET
	 * @return the SILPossibilityOfAvoidance of the SET parameter
	 */

	public static TSILPossibilityOfAvoidance getSILAvoidance(int raToolSILParameter) {

		for (TSILPossibilityOfAvoidance silfrequency : TSILPossibilityOfAvoidance.values()) {
			if (raToolSILParameter == silfrequency.ordinal()) {
				return silfrequency;
			}
		}
		return null;

	}

	
	/**
	 * Returns the correct TSILPossibilityOfOccurence based on the provided ordinal.
	 *
	 * @param raToolSILParameter
	 *            of SET
	 * @return SILPossibilityOfOccurence of the SET parameter
	 */
	public static TSILPossibilityOfOccurence getSILOcurrence(int raToolSILParameter) {

		for (TSILPossibilityOfOccurence silocurrence : TSILPossibilityOfOccurence.values()) {
			if (raToolSILParameter == silocurrence.ordinal()) {
				return silocurrence;
			}
		}
		return null;

	}

	
	/**
	 * Returns the correct TPLStandard based on the provided String.
	 *
	 * @param item
	 *            of SET
	 * @return the PLStandard of the SET parameter
	 */
	
	public static TPLStandard getRAPLStandard(String item) {
		return TPLStandard.fromValue(item);
	}
	
	/**
	 * Returns the files found under the given path that match the given name
	 * filter.
	 *
	 * @param path
	 *            - folder to search in
	 * @param name
	 *            - file name to filter by
	 * @return Set containing all matching files
	 */

	public static Set<String> getRAProjectFile(String path, String name) {
		return FileUtils.getFilesBasedOnFilters(path, new FilesFilter(false, name));
	}	
}
