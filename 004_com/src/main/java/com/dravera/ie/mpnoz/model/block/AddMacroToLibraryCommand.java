/*
 * Adds the open macro and a list of its blocks to the library through the project's macro editor
 * interface. The block list is fixed at construction, while the macro data arrives later through
 * setMacroData. execute reads the macro editor interface from the frame singleton on each call, so
 * it always acts on whichever project is current at that moment.
 */
package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import java.util.List;

public class AddMacroToLibraryCommand implements MacroCommand {

    /**
     * The macro data.
     */
    private MacroData _macro;

    /**
     * The blocks in the macro.
     */
    private final List<TableBlock2> _blocks;

    /**
     * Creates a macro command.
     * 
     * @param blocks
     *            The blocks in the macro.
     */
    public AddMacroToLibraryCommand(List<TableBlock2> blocks) {
        _blocks = blocks;
    }

    @Override
    public void execute() {

        MPNOZFrame frame = MPNOZFrame.getInstance();

        MacroEditorInterface macroMgrInterface = frame.getMiddleInterface().getProject().getMacroMgrInterface();
        // _macro is whatever setMacroData last stored, or null if it was never called before
        // execute.
        macroMgrInterface.addOpenMacroToLibrary(_macro, _blocks);
    }

    @Override
    public void setMacroData(MacroData macroData) {
        _macro = macroData;
    }

    public MacroData getMacroData() {
        return _macro;
    }

    @Override
    public boolean isEditorCommand() {
        return false;
    }
}
