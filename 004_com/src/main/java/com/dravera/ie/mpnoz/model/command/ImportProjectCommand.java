/*
 * Completes a project import in one step. The constructor captures the assignment list, the
 * imported project, the active language tag and the languages to delete. execute() hands these,
 * with the imported project's hardware module, to the hardware interface of the middleware's
 * project.
 */
package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

public class ImportProjectCommand implements Command {
    
    private final boolean _updateSuccessful = false;
    
    private final List<IAssignment> _assignmentList;
    
    private final String _activeLanguageTag;
    
    private final List<String> _projectLanguagesToDelete;
    
    private final Project _importedProject;
    
    public ImportProjectCommand(List<IAssignment> assignmentList, Project importedProject, String activeLanguageTag, List<String> projectLanguagesToDelete) {
        _assignmentList = assignmentList;
        _importedProject = importedProject;
        _activeLanguageTag = activeLanguageTag;
        _projectLanguagesToDelete = projectLanguagesToDelete;
    }

    @Override
    public void execute() {
        // The hardware module is read from the imported project only at execute time, so changes
        // made to that project before execute() are part of the import.
        MiddlewareHolder.getMiddleware().getProject()
                            .getHardwareInterface().completeImmutableImport(_importedProject.getHardwareModule(), _activeLanguageTag,
                                                                            _assignmentList, _projectLanguagesToDelete);
    }

    public boolean isUpdateSuccessful() {
        return _updateSuccessful;
    }
}
