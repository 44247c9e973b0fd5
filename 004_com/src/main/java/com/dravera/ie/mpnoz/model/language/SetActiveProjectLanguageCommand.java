/*
 * Sets the project's active language through the language interface. On success it refreshes the
 * main frame's GUI elements and then asks the perspective controller to refresh the open tabs, so
 * their text follows the new language; on failure nothing in the GUI is refreshed.
 */
package com.dravera.ie.mpnoz.model.language;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model.command.Command;

public class SetActiveProjectLanguageCommand implements Command {

    private final String _tag;

    /**
     * Creates a new project language command.
     * 
     * @param tag2Activate
     *            The project language to activate.
     */
    public SetActiveProjectLanguageCommand(String tag2Activate) {
        _tag = tag2Activate;
    }

    @Override
    public void execute() {

        boolean success = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject()
                .getLanguageInterface().setActiveProjectLanguage(_tag);

        if (success) {

            MPNOZFrame frame = MPNOZFrame.getInstance();
            frame.updateGUIElements();
            // Runs after the frame update; false is passed on every call.
            frame.getPerspectiveController().refreshOpenTabs(false);
        }
    }
}
