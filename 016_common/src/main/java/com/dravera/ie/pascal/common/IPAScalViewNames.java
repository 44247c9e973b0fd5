package com.dravera.ie.pascal.common;

/**
 * The interface is used by all other plug-in to get consistent names of the views. 
 * The interface
 * provides the name of views which used by the common classes. This names of the views
 * should be defined in the {@code plugin.xml} of the plug-in {@value com.dravera.ie.common}
 * as a view extension points. Failing to define view extension points would lead to
 * unexpected behavior of the code.
 * 
 */
public interface IPAScalViewNames
{
    /**
     * Constant for the  workflow view part id.
     */
    public static final String PASCAL_WORKFLOW_VIEW = "com.dravera.ie.pascal.project.workflowview";

    /**
     * Constant for the the project view part id.
     */
    public static final String PASCAL_PROJECT_VIEW = "com.dravera.ie.pascal.project.viewer";
    
    /**
     * Constant for the library view id.
     */
    public static final String PASCAL_LIBRARY_VIEW = "com.dravera.ie.pascal.library.ui.views.LibraryView";

    /**
     * Constant for the properties view id.
     */
    public static final String PASCAL_PROPERTIES_VIEW = "com.dravera.ie.pascal.properties.ui.view";
    
    /**
     * Constant for the calculation graph view id.
     */
    public static final String PASCAL_CALCULATION_GRAPH_VIEW = "com.dravera.ie.pascal.calculationgraph.view.calculationgraphpart";
    
    
    /**
     * Constant for the warning view id.
     */
    public static final String PASCAL_WARNINGS_VIEW = "com.dravera.ie.pascal.warnings.logviewer";
    
    /**
     * Constant for the SRCF/summary view id.
     */
    public static final String PASCAL_SRCF_VIEW = "com.dravera.ie.pascal.srfsummary.view.srcfviewer";
    
    /**
     * Constant for the PilzPASCAL SRF Project view.
     */
    public static final String PASCAL_SRF_EDITOR = "com.dravera.ie.pascal.project.ui.srcfEditor";
    
    /**
     * Constant for the componentlist view id.
     */
    public static final String PASCAL_COMPONENTLIST_VIEW = "com.dravera.ie.pascal.componentlist.ui.views.ComponentListView";
    
    /**
     * Constant for the macro view id.
     */
    public static final String PASCAL_MACROS_VIEW = "com.dravera.pascal.macros.ui.view.MacroView";
    
    /**
     * Constant for the description view id.
     */
    public static final String PASCAL_DESCRIPTIONS_VIEW = "com.dravera.ie.pascal.descriptions.ui.views.DescriptionView";
    
    /**
     * PilzPASCAL view Id's.
     */
    public static final String PASCAL_VIEWS[] =
        { PASCAL_WORKFLOW_VIEW, PASCAL_PROJECT_VIEW, PASCAL_LIBRARY_VIEW, PASCAL_PROPERTIES_VIEW,
            PASCAL_CALCULATION_GRAPH_VIEW, PASCAL_WARNINGS_VIEW, PASCAL_DESCRIPTIONS_VIEW,
            PASCAL_SRCF_VIEW, PASCAL_MACROS_VIEW,
            PASCAL_COMPONENTLIST_VIEW };
}
