/*
 * String constants for report generation: camel-case option names such as "includeDiagram" or
 * "reportLocation", three upper-case output format values, grid names for the questionnaire,
 * explanation and overview tables, and two defaults, a logo file path and a header colour.
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing and every class that refers to them sees the same values.
 */
package com.dravera.ie.pascal.common.util;

import java.io.File;

public interface IGenerateReportOptionsConstants 
{
	/**
	 * Plain upper-case values; String.equals against them is case-sensitive, so "pdf" does not
	 * equal OUTPUT_FORMAT_PDF.
	 */
	public static final String OUTPUT_FORMAT_PDF = "PDF";
	public static final String OUTPUT_FORMAT_DOC = "DOC";
	public static final String OUTPUT_FORMAT_HTML = "HTML";
	
	public static final String REPORT_HEADER = "reportHeader";
	public static final String REPORT_FOOTER = "reportFooter";
	
	public static final String COMPANY_NAME = "companyName";
	public static final String COMPANY_ADDRESS = "companyAddress";
	public static final String CUSTOM_HEADER_LOGO_PATH = "headerLogoPath";
	
	public static final String USE_PILZ_LOGO = "usePilzLogo";
	public static final String HEADER_COLOR = "headerColor";
	
	public static final String INCLUDE_OVERVIEW = "includeOverview";
	public static final String INCLUDE_DIAGRAM = "includeDiagram";
	public static final String INCLUDE_CALCULATION_DATA = "includeCalculationData";
	public static final String INCLUDE_SUBSYSTEM_DETAILS = "includeSubsystemDetails";
	public static final String INCLUDE_CALCULATION_GRAPH = "includeCalculationGraph";
	public static final String INCLUDE_COMPONENT_DATA = "includeComponentData";
	public static final String INCLUDE_CCF_RESULT = "includeCCFResult";
	public static final String INCLUDE_CCF_QUESTIONAIRE = "includeCCFQuestionaire";
	public static final String INCLUDE_RA_RESULT = "includeRAResult";
	public static final String INCLUDE_RA_QUESTIONAIRE = "includeRAQuestionaire";
	public static final String INCLUDE_CATEGORY_EXPLANATION = "includeCategoryExplanation";
	
	public static final String INCLUDE_PROJECT_COMMENTS = "includeProjectComments";
	public static final String INCLUDE_SRCF_COMMENTS = "includeSRCFComments";
	public static final String INCLUDE_SUBSYSTEM_COMMENTS = "includeSubsystemCommments";
	public static final String INCLUDE_CONFIGURED_COMPONENT_COMMENTS = "includeConfiguredComponentComments";
	public static final String INCLUDE_CCF_COMMENTS = "includeCCFComments";
	public static final String INCLUDE_RA_COMMENTS = "includeRAComments";

	
	public static final String OUTPUT_LANGUAGE = "reportLanguage";
	public static final String OUTPUT_FORMAT = "outputFormat";
	public static final String OUTPUT_LOCATION = "reportLocation";
	public static final String VIEW_REPORT = "viewReport";
	public static final String PRINT_REPORT = "printReport";
	public static final String PRINT_ALL_ATTACHMENTS = "printAllAttachments";
	
	/**
	 * The 13849 and 62061 suffixes of these constant names pair with "PL" and "SIL" in the stored
	 * values respectively.
	 */
	public static final String CCF_QUESTIONAIRE_13849 = "ccfQuestionairePLGrid";
	public static final String CCF_QUESTIONAIRE_62061 = "ccfQuestionaireSILGrid";
	public static final String RA_QUESTIONAIRE_13849 = "raQuestionairePLGrid";
	public static final String RA_QUESTIONAIRE_62061 = "raQuestionaireSILGrid";
	
	public static final String CATEGORY_EXPLANATION = "categoryExplanationGrid";
	
	public static final String SRCF_OVERVIEW_13849 = "srcfOverviewPLGrid";
	public static final String SRCF_OVERVIEW_62061 = "srcfOverviewSILGrid";

	/**
	 * Built once when the interface is initialised, from the working directory in user.dir
	 * followed by the images folder and the logo file name, so later changes to user.dir do not
	 * affect it.
	 */
	public static final String PILZ_LOGO_PATH = System.getProperty("user.dir") + File.separator + "images" + File.separator + "pilzlogo.png";
	/**
	 * Colour in six-digit hexadecimal form with a leading '#'.
	 */
	public static final String HEADER_COLOR_DEFAULT = "#FFB300";
}
