/*
 * Copies an existing project language to a new language tag through the project's language
 * interface. The main frame's GUI elements are refreshed only when copyProjectLanguage returns
 * true, so a failed copy leaves the GUI as it was.
 */
package com.dravera.ie.mpnoz.model.language;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model.command.Command;

public class CopyProjectLanguageCommand implements Command {

    private String _sourceTag;
    private String _destTag;

    /**
     * Creates a new project language command.
     * 
     * @param sourceTag
     *            The source language to copy.
     * @param destTag
     *            The language to create.
     */
    public CopyProjectLanguageCommand(String sourceTag, String destTag) {
        _sourceTag = sourceTag;
        _destTag = destTag;
    }

    @Override
    public void execute() {

        boolean success = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject()
                .getLanguageInterface().copyProjectLanguage(_sourceTag, _destTag);

        if (success) {

            MPNOZFrame frame = MPNOZFrame.getInstance();
            frame.updateGUIElements();
        }
    }
}
