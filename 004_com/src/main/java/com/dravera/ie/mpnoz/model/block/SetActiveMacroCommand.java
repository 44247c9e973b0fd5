package com.dravera.ie.mpnoz.model.block;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.command.Command;

/**
 * Command that passes a language tag and a print report flag to the macro manager.
 */
public class SetActiveMacroCommand implements Command {

    /**
     * The language tag.
     */
    private final String _tag;

    /**
     * Specifies whether the language is set for the print report.
     */
    private final boolean _isForPrintReport;

    /**
     * Creates a new project language command.
     * 
     * @param macroTag
     *            The language tag to activate.
     * @param isForPrintReport
     *            The print report flag.
     */
    public SetActiveMacroCommand(String macroTag, boolean isForPrintReport) {

        _tag = macroTag;
        _isForPrintReport = isForPrintReport;
    }

    /**
     * The tag and flag are forwarded unchanged. No GUI refresh happens here.
     */
    @Override
    public void execute() {
        MacroEditorInterface macroManager = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface()
                .getProject().getMacroMgrInterface();
        macroManager.setActiveProjectLanguage(_tag, _isForPrintReport);
    }
}
