/*
 * Records an edit of a project entry's user text as an undoable command. execute snapshots the
 * project entry and, when its key matches, the paired importable entry, then updates both entries'
 * entire-match flags by comparing their user texts. It writes both entries back to the shared
 * ImportModel and registers itself with the UndoManager. undo writes the snapshots back, with the
 * project entry's text set to the text passed to the constructor.
 */
package com.dravera.ie.mpnoz.command;

import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ImportModel;
import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ListEntry;

/**
 * command for edit user text command
 * @see Command
 */
public class EditUserTextCommand implements Command {
    
    /**
     * Text written onto the project snapshot by undo.
     */
    String _oldUserText;

    int _projectIndex;

    /**
     * Stays null unless execute finds the project key in the importable table.
     */
    Integer _importableIndex;
    
    ListEntry _oldProjectEntry;
    
    ListEntry _oldImportableEntry;

    public EditUserTextCommand(String oldUserText, int projectIndex) {
        
        _projectIndex = projectIndex;
        
        _oldUserText = oldUserText;
        
        _importableIndex = null;
        
        _oldProjectEntry = null;
        
        _oldImportableEntry = null;
    }
    
    @Override
    public void execute() {
       
        ImportModel model = ImportModel.getInstance();
        
        ListEntry projectEntry = model.getProjectEntry(_projectIndex);
        
        // Copied before the flags change, so undo restores the earlier flags; the copied text is
        // replaced in undo by _oldUserText.
        _oldProjectEntry = new ListEntry(projectEntry.getKey(), projectEntry.getUserText(), projectEntry.isKeyMatch(), projectEntry.isEntireMatch(), projectEntry.getModelIndex());
        
        String projectKey = projectEntry.getKey();
        
        if (projectEntry.isKeyMatch()) {
            
            // A key absent from the table gives null, leaving the importable side untouched.
            _importableIndex = model.getImportableKeysAndIndicesHT().get(projectKey);
            
            if (_importableIndex != null) {
                
                ListEntry importableEntry = model.getImportableEntry(_importableIndex);
        
                _oldImportableEntry = new ListEntry(importableEntry.getKey(), importableEntry.getUserText(), importableEntry.isKeyMatch(), importableEntry.isEntireMatch(), importableEntry.getModelIndex());
        
                // Equal texts, for example "abc" on both sides, set both flags true; any
                // difference sets both false.
                if (importableEntry.getUserText().equals(projectEntry.getUserText())) {  
                                       
                    importableEntry.setEntireMatch(true);
                    projectEntry.setEntireMatch(true);
            
                } else {
                    
                    importableEntry.setEntireMatch(false);
                    projectEntry.setEntireMatch(false);
                }
            
                model.setImportableEntry(_importableIndex, importableEntry);                  
            }
        }
        
        model.setProjectEntry(_projectIndex, projectEntry);
        
        UndoManager.getInstance().addCommand(this);          
    }

    @Override
    public void undo() {
       
        ImportModel model = ImportModel.getInstance();
        
        _oldProjectEntry.setUserText(_oldUserText);
        
        model.setProjectEntry(_projectIndex, _oldProjectEntry);
        
        // Null when execute took no importable snapshot, so only the project entry is restored.
        if (_oldImportableEntry != null) {
        
            model.setImportableEntry(_importableIndex, _oldImportableEntry);
        }
    }
}
