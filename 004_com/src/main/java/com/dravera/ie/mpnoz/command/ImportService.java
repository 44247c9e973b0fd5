package com.dravera.ie.mpnoz.command;

import com.dravera.ie.mpnoz.middleware.Middleware;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * serves as the service interface for all the commands involved in import symbol data operation
 */
public interface ImportService {

    /**
     * operation was successful.
     */
    public static final byte SUCCESS = 0;

    /**
     * operation was not successful.
     */
    public static final byte FAILURE = 1;
    
/**
     * create the lists that are going to be shown on the import dialog.
     * @param <i>middleware</i> the object through which list components are accessed.
     * @param <i>importFilePath</i> path of the file containing the list that needs to be imported.
     * @see ImportException
     * @see Middleware
     */
    void populateLists(Middleware middleware, String importFilePath) throws ImportException, FileNotFoundException;

    /**
     * update the user texts of the selected elements in the SymbolData list.
     * The index, key and the user text which each selected element needs to be updated with
     * are passed as argument to the method.
     * @param <i>selectedIndices</i>, <i>selectedKeys</i>, <i>selectedUserTexts</i> lists representing
     * indices, keys and user texts respectively of selected elements in the list.  
     */
    void updateSelection(List<Integer> selectedIndices, List<String> selectedKeys, List<String> selectedUserTexts);

    /**
     * auto incorporate the user texts, which are such that
     * their symbol keys have a 1-1 match but userTexts are different in SymbolData List.
     */
    void autoUpdate();

    /**
     * edit a SymbolData Entry.
     * @param <i>newUserText</i> user text for the SymbolData element to be updated
     * @param <i>editIndex</i> index of the SymbolData element
     * to be updated in selection list.
     */
    void editUserText(String newUserText, int editIndex);

    /**
     * undo the last command from the command stack.
     */
    public void undo();

    /**
     * verify the current project list through the export import interface.
     * @return FAILURE if a hardware module entry has an empty user text,
     * otherwise the result of the verification.
     */
    byte writeToTable();
    
    /**
     * Number of commands the undo manager currently holds, not its configured limit. A value of 0
     * means undo does nothing.
     */
    int getStackSize();

}
