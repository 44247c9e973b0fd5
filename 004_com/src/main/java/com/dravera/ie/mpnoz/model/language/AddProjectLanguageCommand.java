/*
 * Adds a language to the current project through the project's language interface, found through
 * the framework accessor singleton, and then refreshes the main frame's GUI elements.
 */
package com.dravera.ie.mpnoz.model.language;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model.command.Command;

public class AddProjectLanguageCommand implements Command {

    private String _tag;

    /**
     * Creates a new project language command.
     * 
     * @param tag2Add
     *            The language to add.
     */
    public AddProjectLanguageCommand(String tag2Add) {
        _tag = tag2Add;
    }

    @Override
    public void execute() {

        IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject().getLanguageInterface()
                .addProjectLanguage(_tag);

        MPNOZFrame frame = MPNOZFrame.getInstance();
        // The refresh runs even though addProjectLanguage's outcome is not checked.
        frame.updateGUIElements();
    }
}
