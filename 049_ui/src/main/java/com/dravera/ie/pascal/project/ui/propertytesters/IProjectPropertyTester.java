package com.dravera.ie.pascal.project.ui.propertytesters;

/**
 * this interface declares the project property tester namespace for pascal
 * and its property names as constants
 * 
 *
 */
public interface IProjectPropertyTester {

    /**
     * the projects project property tester namespace for pascal
     */
    String PROJECT_PROPERTY_TESTER_NAMESPACE = "com.dravera.ie.pascal.project.ui.propertytesters";

    /**
     * the name of the is close enabled property
     */
    String IS_CLOSE_ENABLED = "isCloseEnabled";

    /**
     * the name of the is generate report enabled property
     */
    String IS_GENERATE_REPORT_ENABLED = "isGenerateReportEnabled";

    /**
     * the name of the is close all enabled property
     */
    String IS_CLOSE_ALL_ENABLED = "isCloseAllEnabled";

    /**
     * the name of the is save enabled property
     */
    String IS_SAVE_ENABLED = "isSaveEnabled";

    /**
     * the name of the save as is enabled property
     */
    String IS_SAVE_AS_ENABLED = "isSaveAsEnabled";

    /**
     * the name of the is save all enabled property
     */
    String IS_SAVE_ALL_ENABLED = "isSaveAllEnabled";

    /**
     * the name of the is synch project enabled property
     */
    String IS_PROJECT_SYNCH_ENABLED = "isSynchProjectEnabled";

    /**
     * the name of the is risk assessment project property
     */
    String IS_RISK_ASSESSMENT_PROJECT = "isRiskAssessmentProject";

    /**
     * the name of the is single architecture enabled property
     */
    String IS_SINGLE_ARCHITECTURE_ENABLED = "isSingleArchitectureEnabled";

    /**
     * the name of the is double architecture enabled property
     */
    String IS_DOUBLE_ARCHITECTURE_ENABLED = "isDoubleArchitectureEnabled";

    /**
     * the name of the save as project visibility property
     */
    String IS_SAVE_AS_VISIBLE = "saveAsProjectVisibility";
}
