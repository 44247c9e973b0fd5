/*
 * Deletes a project language through the project's language interface, found through the framework
 * accessor singleton. The main frame's GUI elements are refreshed only when deleteProjectLanguage
 * returns true.
 */
package com.dravera.ie.mpnoz.model.language;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model.command.Command;

public class DeleteProjectLanguageCommand implements Command {

    private String _tag;

    /**
     * Creates a new project language command.
     * 
     * @param tag2Delete
     *            The language to delete.
     */
    public DeleteProjectLanguageCommand(String tag2Delete) {
        _tag = tag2Delete;
    }

    @Override
    public void execute() {

        boolean success = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject()
                .getLanguageInterface().deleteProjectLanguage(_tag);

        if (success) {

            MPNOZFrame frame = MPNOZFrame.getInstance();
            frame.updateGUIElements();
        }
    }
}
