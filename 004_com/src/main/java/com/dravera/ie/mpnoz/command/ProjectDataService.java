/*
 * Drives the import dialog's data. populateLists takes the export import interface from the
 * middleware, tokenises the chosen import file and the project's own exported symbol data, builds
 * the shared ImportModel from both and keeps the project CRC token. Edit, selection and
 * auto-update requests become command objects that change the model and push themselves onto the
 * shared UndoManager stack, which undo and getStackSize read. writeToTable sends the project list,
 * headed by the stored CRC, for verification, so populateLists must run first to set both the
 * interface and the CRC.
 */
package com.dravera.ie.mpnoz.command;

import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ImportModel;
import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ListEntry;
import com.dravera.ie.mpnoz.middleware.SymbolDataIO;
import com.dravera.ie.mpnoz.middleware.Middleware;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * implementation for the ImportService interface.
 * This is the default implementation.
 */
public class ProjectDataService implements ImportService {

    /** The one service that the import list dialog and its user text list share. */
    private static ProjectDataService _instance;

    /**
     * the export import interface for list components.
     */
    private SymbolDataIO _exportImportInterface;

    /** contains the string used on project side to verify the table */
    private String _projectCRC;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ProjectDataService getInstance() {
        if (_instance == null) {
            _instance = new ProjectDataService();
        }
        return _instance;
    }

    @Override
    public void populateLists(Middleware middleware, String importFilePath) throws ImportException, FileNotFoundException {

        // Set before either list is read, because both private helpers below call through it.
        _exportImportInterface = middleware.getExportImportInterface();

        // create the models
        ImportModel model = ImportModel.getInstance();

        // Java evaluates arguments left to right, so the import file is read before the project
        // data is exported.
        model.createImportableAndProjectModels(getImportableList(importFilePath), getProjectList());
    }   

    @Override
    public void updateSelection(List<Integer> selectedIndices, List<String> selectedKeys, List<String> selectedUserTexts) {
        
        new UpdateSelectionCommand(selectedIndices, selectedKeys, selectedUserTexts).execute();

    }

    @Override
    public void autoUpdate() {

        List<Integer> indices = new ArrayList<Integer>();
        
        List<String> keys = new ArrayList<String>();
        
        List<String> userTexts = new ArrayList<String>();
        
        ImportModel model = ImportModel.getInstance();
        
        Hashtable<String, Integer> keyAndIndexHT = model.getProjectKeysAndIndicesHT();
        
        List<ListEntry> importableList = model.getImportableList(false);
        
        // Each importable entry flagged as a key match is paired with the project entry at the
        // index stored for the same key.
        for (int i = 0, size = importableList.size(); i < size ; i++) {
        
            ListEntry importableEntry = importableList.get(i);
       
            if (importableEntry.isKeyMatch()) {
            
                Integer index = keyAndIndexHT.get(importableEntry.getKey());
                 
                ListEntry projectEntry = model.getProjectEntry(index);
                
                // Entries that already match in full are skipped, so only differing user texts are
                // copied from the importable side.
                if(!projectEntry.isEntireMatch()) {
                    
                    indices.add(index);
                    
                    keys.add(projectEntry.getKey());
                    
                    userTexts.add(importableEntry.getUserText());
                }
            }
        }
        
        // All changes go into one command so a single undo reverts the whole auto update; with
        // nothing to change, no command is pushed.
        if (indices.size() > 0) {
        
            new UpdateSelectionCommand(indices, keys, userTexts).execute();
        }
    }

    @Override
    public void editUserText(String newUserText, int editIndex) {

        new EditUserTextCommand(newUserText, editIndex).execute();
    }
    
    @Override
    public void undo() {

        UndoManager undoManager = UndoManager.getInstance();

        undoManager.undo();
    }

    @Override
    public byte writeToTable() {

        ImportModel model = ImportModel.getInstance();

        List<ListEntry> projectList = model.getProjectList(false);

        int size = projectList.size();

        // There is one extra slot because element 0 carries the CRC, so two entries K1 "a" and K2
        // "b" give {crc, "K1=a", "K2=b"}.
        String[] listCompsData = new String[size + 1];

        listCompsData[0] = _projectCRC;

        ListEntry projectEntry;

        for (int i = 0; i < size; i++) {
            
            projectEntry = projectList.get(i);
            
           String listComponentKey = projectEntry.getKey();

           String userText = projectEntry.getUserText();

            // A hardware module key with an empty user text ends the loop at once, and
            // verification is skipped entirely.
            if (listComponentKey.startsWith("HARDWARE_MODULE") && (userText.equals(""))) {

                return FAILURE;
            }

            listCompsData[i + 1] = listComponentKey + "=" + userText;

        }

        return _exportImportInterface.doVerification(listCompsData);
    }

    /**
     * generate importable lists data into a string array.
     * @throws FileNotFoundException 
     * @param <i>importFilePath</i> the path of file containing importable list.
     */
    private String[] getImportableList(String importFilePath) throws FileNotFoundException {
                     
            // This throws FileNotFoundException when the path does not name a readable file, and
            // the exception passes on to callers of populateLists.
            FileReader importFileReader = new FileReader(new File(importFilePath));

            List<String> list = _exportImportInterface.getImportedData(importFileReader);

            // the first element is the CRC string
            String[] importableListData = _exportImportInterface.getTokens(list);

            // one less as the first element the above is CRC sum
            String[] importableList = new String[importableListData.length - 1];

            // Copies everything after the leading CRC token, so the import file's CRC is not kept.
            System.arraycopy(importableListData, 1, importableList, 0, importableList.length);

            return importableList;
    }


    /**
     * generate the cloned project list data into a string array
     */
    private String[] getProjectList() {

            // Exports the project's symbol data into memory and reads it back through the same
            // parser as the import file, so both lists are tokenised the same way.
            StringWriter projectListWriter = new StringWriter();

            _exportImportInterface.exportSymbData(projectListWriter);

            StringReader projectListReader = new StringReader(projectListWriter.toString());

            List<String> list = _exportImportInterface.getImportedData(projectListReader);

            // the first element is the CRC string
            String[] projectListData = _exportImportInterface.getTokens(list);

            // one less as the CRC sum is to be excluded
            String[] projectList = new String[projectListData.length - 1];

            // Kept for writeToTable, which places it ahead of the entries it sends for
            // verification.
            _projectCRC = projectListData[0];

            System.arraycopy(projectListData, 1, projectList, 0, projectList.length);

            return projectList;
    }

     @Override
    public int getStackSize() {
 
        // Reads the shared undo stack that both command classes push onto.
        return UndoManager.getInstance().getStackCount();
    }
}
