package com.dravera.ie.mpnoz.model.block;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model.command.Command;

/**
 * Command that receives its macro data after construction and states whether it is an editor
 * command.
 */
public interface MacroCommand extends Command {

    /**
     * Sets the macro data.
     * 
     * @param macroData
     *            The macro data.
     */
    void setMacroData(MacroData macroData);

    /**
     * Determines whether this is an editor command.
     * 
     * @return True, if this is an editor command, otherwise false.
     */
    boolean isEditorCommand();
}
