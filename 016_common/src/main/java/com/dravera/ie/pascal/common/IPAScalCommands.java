package com.dravera.ie.pascal.common;

/**
 * This interface holds reference to the commands which are defined into the plug-in
 * {@value com.dravera.ie.pascal.common} in the {@code plugin.xml} file.
 * This interface is implemented by the common classes which needs to support the
 * commands on the views.
 * 
 */
public interface IPAScalCommands
{
    /**
     * outlines command id to save the project.
     */
    String SAVE_PROJECT_COMMAND = "org.eclipse.ui.file.save";

    /**
     * outlines the command id used to add the library.
     */
    String LIBRARY_VIEW_ADD_LIBRARY = "com.dravera.ie.pascal.library.ui.commands.addLibrary";
    
    /**
     * outlines the command id for filter used in library view.
     */
    String LIBRARY_VIEW_FILTER = "com.dravera.ie.pascal.library.ui.command.Filter";
    
    /**
     * outlines command id for create new command.
     */
    String PROJECT_VIEW_CREATE_NEW_PROJECT = "com.dravera.ie.pascal.project.ui.view.commands.newProject";
    
    /**
     * outlines command id for create SRF command.
     */
    String PROJECT_VIEW_CREATE_SRF = "com.dravera.ie.pascal.project.ui.view.commands.addSrf";
    
    /**
     * outlines command id for create SRP command.
     */
    String PROJECT_VIEW_CREATE_SRP = "com.dravera.ie.pascal.project.ui.editor.commands.addsubsystem";
    
    /**
     * outlines command id for opening the ccf editor for the selected srcf item.
     */
    String PROJECT_VIEW_OPEN_CCF_EDITOR = "com.dravera.ie.pascal.project.ui.openCCFEditor";
    
    /**
     * outlines command id for generating the project report.
     */
    String PROJECT_VIEW_GENERATE_REPORT = "com.dravera.ie.pascal.project.ui.generateReport";
    
    /**
     * outlines command id for project view properties widget.
     */
    String PROJECT_VIEW_PROPERTIES = "com.dravera.ie.pascal.project.ui.edit.properties";
    
    /**
     * outlines command id for device set properties view.
     */
    String DEVICESET_PROPERTIES_VIEW_COMMAND_ID = "com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesViewCommand";
    
    /**
     * outlines the parameter for device set view command which indicates string as a value.
     */
    String DEVICESET_PROPERTIES_VIEW__COMMAND_PARAMETER = "com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesViewCommand.string.parameter";
    
    /**
     * outlines parameter for library component device set.
     */
    String DEVICESET_PROPERTIES_VIEW__OBJECT_PARAMETER = "com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.object.parameter";
    
    /**
     * outlines parameter for library component device set PartNumber.
     */
    String DEVICESET_PROPERTIES_VIEW_IS_PARTNUMBER_PARAMETER = "com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.partnumber.parameter";
    
    /**
     * outlines parameter for library component device set PartNumber id.
     */
    String DEVICESET_PROPERTIES_VIEW_PARTNUMBER_IDENTIFIER = "com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.partnumber.identifier";
    
    /**
     * outlines command id for sistema button.
     */
    String EXPORT_LIBRARY_SISTEMA = "com.dravera.ie.pascal.library.ui.commands.sistemaexport";
    
    /**
     * outlines command id for vdma button.
     */
    String EXPORT_LIBRARY_VDMA = "com.dravera.ie.pascal.library.ui.commands.exportvdmalibrary";
    
    /**
     * outlines command id for pascal button.
     */
    String EXPORT_LIBRARY_PASCAL = "com.dravera.ie.pascal.library.ui.commands.exportpascallibrary";
    
    /**
     * outlines command id for All language button.
     */
    String EXPORT_LANGUAGE_LIBRARY = "com.dravera.ie.pascal.library.ui.commands.exportlanguagelibrary";
    
    /**
     * outlines command id for refreshing library view after exporting of the device sets.
     */
    String REFRESH_LIBRARY_VIEW_COMMAND_ID = "com.dravera.ie.pascal.library.ui.commands.refreshLibraryView";
    
    /**
     * Command Parameter to refresh a specific library in the library view using the library path , in
     * the parameter map.
     */
    String REFRESH_LIBRARY_VIEW_COMMAND_PARAMETER = "com.dravera.ie.pascal.library.ui.commands.refreshLibraryView.libraryPath";
    
    /**
     * outlines command id for updating the system libraries.
     */
    String ONLINE_LIBRARY_UPDATE_COMMAND = "com.dravera.ie.pascal.onlineupdate.onlinelibraryupdatecommand";
    
    /**
     * outlines command id for updating the sample projects.
     */
    String ONLINE_SAMPLE_PROJECT_UPDATE_COMMAND = "com.dravera.ie.pascal.onlineupdate.onlinesampleprojectsupdatecommand";
    
    /**
     * outlines command id for Library element properties widget.
     */
    String LIBRARYELEMENT_PROPERTIES_COMMAND_ID = "com.dravera.ie.pascal.library.ui.edit.properties";
    
    /**
     * outlines command id for showing PilzPASCAL disclaimer.
     */
    String SHOW_DESCLAIMER_COMMAND_ID = "com.dravera.ie.pascal.product.ShowDisclaimerCommand";
    
    /**
     * outlines the command id for the zoom combo.
     */
    String ZOOM_COMBO_COMMAND_ID = "com.dravera.ie.pascal.project.ui.zoomcombo";
    
}
