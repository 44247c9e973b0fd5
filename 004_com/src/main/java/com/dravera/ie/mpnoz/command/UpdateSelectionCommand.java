/*
 * Applies a batch of new user texts to project list entries as one undoable step. The three
 * constructor lists are parallel: position i gives a project index, that entry's key and its new
 * text. Execute snapshots each project entry and the importable entry found under the same key,
 * then writes the new text and recomputes the entire-match flag on both. It then stores both
 * entries in the shared ImportModel and pushes itself onto the undo stack; undo writes the
 * snapshots back.
 */
package com.dravera.ie.mpnoz.command;

import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ImportModel;
import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ListEntry;

import java.util.Hashtable;
import java.util.List;

/**
 * command to update selected items in project list
 * @see Command
 */
public class UpdateSelectionCommand implements Command{
    
    /** the list of the indices in the PROJECT List where the new userText is to be placed */
    private List<Integer> _projectListIndices;
    
    /** the list of new User Texts to be updated in the Project List at the indices provided by <i>_projectListIndices</i> */
    private List<String> _newUserTexts;
   
    /** contains the keys of selected items in Project Model */
    private List<String> _projectKeys;
    
    /** array of project ListEntries containing all old UserTexts */
    private ListEntry[] _oldProjectEntries;
    
    /** array of importable ListEntries containing all old UserTexts */
    private ListEntry[] _oldImportableEntries;
    
    /** array of corresponding importable indices */
    private int[] _oldImportableIndices;

    
    /**
     * The list references are kept, not copied. The indices list sets the count, so the other two
     * lists must be at least as long or get(i) throws.
     */
    public UpdateSelectionCommand(List<Integer> indices, List<String> indicesKeys, List<String> newUserTexts) {
        
        _projectListIndices = indices;
        
        _newUserTexts = newUserTexts;
        
        _projectKeys = indicesKeys;
        
    }
    
    @Override
    public void execute() {

        int size = _projectListIndices.size();
        
        // The arrays are sized per call, so each slot i keeps the state from before entry i was
        // changed.
        _oldProjectEntries = new ListEntry[size];
        
        _oldImportableEntries = new ListEntry[size];
        
        _oldImportableIndices = new int[size];
        
        ImportModel model = ImportModel.getInstance();
        
        ListEntry projectEntry = null;
        
        String newUserText;
        
        Hashtable<String, Integer> importableKeysAndIndicesHT = model.getImportableKeysAndIndicesHT();
        
        int projectListIndex;
        
        for (int i = 0; i < size; i++) {
            
            newUserText = _newUserTexts.get(i);
            
            projectListIndex = _projectListIndices.get(i);
            
            projectEntry = model.getProjectEntry(projectListIndex);
            
            // The snapshot is taken before setUserText, because projectEntry is then modified in
            // place.
            _oldProjectEntries[i] = new ListEntry(projectEntry.getKey(), projectEntry.getUserText(), projectEntry.isKeyMatch(), projectEntry.isEntireMatch(), projectEntry.getModelIndex());
            
            projectEntry.setUserText(newUserText);
            
            // The key comes from the passed key list, not from the entry read from the model.
            Integer importableIndexObject = importableKeysAndIndicesHT.get(_projectKeys.get(i));
            
            if (importableIndexObject != null) {
                
                int importableIndex = importableIndexObject.intValue();
                
                ListEntry importableEntry = model.getImportableEntry(importableIndex);
                
                // The copy is taken before the match flag below can change.
                _oldImportableEntries[i] = new ListEntry(importableEntry.getKey(), importableEntry.getUserText(), importableEntry.isKeyMatch(), importableEntry.isEntireMatch(), importableEntry.getModelIndex());
                
                _oldImportableIndices[i] = importableIndex;
                
                // Flags are recomputed only when the stored keys are equal. For example, project
                // and importable entries both keyed "Valve" with texts "Open" and "Open" become an
                // entire match, while "Open" and "Shut" clear it.
                if (projectEntry.getKey().equals(importableEntry.getKey())) {
                    
                    if (projectEntry.getUserText().equals(importableEntry.getUserText())) {
                        
                        projectEntry.setEntireMatch(true);
                        
                        importableEntry.setEntireMatch(true);
                    
                    } else {
                        
                        projectEntry.setEntireMatch(false);
                        
                        importableEntry.setEntireMatch(false);
                    }
                }
                
                model.setImportableEntry(importableIndex, importableEntry);
            } else {
                // no importable entry to restore on undo
                _oldImportableEntries[i] = null;
                // A value of -1 marks a slot with no importable snapshot, and undo checks for it
                // before writing.
                _oldImportableIndices[i] = -1;
            }

            model.setProjectEntry(projectListIndex, projectEntry);
        }
        
        // Pushed after every entry is written, so one undo call reverts the whole batch.
        UndoManager.getInstance().addCommand(this);   
    }

    @Override
    public void undo() {

        int size = _projectListIndices.size();

        ImportModel model = ImportModel.getInstance();

        for (int i = 0; i < size; i++) {

            int projectListIndex = _projectListIndices.get(i);

            model.setProjectEntry(projectListIndex, _oldProjectEntries[i]);

            int importableIndex = _oldImportableIndices[i];

            // Only slots that touched an importable entry restore it, while project entries are
            // restored for every slot.
            if (importableIndex != -1) {

                model.setImportableEntry(importableIndex, _oldImportableEntries[i]);
            }
        }
    }
}
