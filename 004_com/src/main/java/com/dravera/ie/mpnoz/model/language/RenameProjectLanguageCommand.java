package com.dravera.ie.mpnoz.model.language;

import com.dravera.ie.mpnoz.model.command.Command;

/**
 * Command that holds an old and a new language tag.
 */
public class RenameProjectLanguageCommand implements Command {

    private String _oldTag;
    private String _newTag;

    /**
     * Creates a new project language command.
     * 
     * @param oldTag2Rename
     *            The old name of the language.
     * @param newTag2Rename
     *            The new name of the language.
     */
    public RenameProjectLanguageCommand(String oldTag2Rename, String newTag2Rename) {
        _oldTag = oldTag2Rename;
        _newTag = newTag2Rename;
    }

    /**
     * Execution changes neither the project nor the GUI.
     */
    @Override
    public void execute() {
        // Intentionally does nothing.
    }
}
