package com.dravera.ie.iec.gui.crossreference.action;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.crossreference.CrossReferencePanel;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceTable;
import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.TableCommand;

/**
 * The "open block" entry of the cross reference table's context menu: opens the code editor of the
 * block of the selected reference, at its line.
 */
public class OpenBlockCommand extends TableCommand {

    public OpenBlockCommand(IEditableTable table) {
        super(table);
    }

    public void execute() {
        CrossReferenceTable table = CrossReferencePanel.get().getCrossRefTable();
        if (table != null && table.getSelectedRow() >= 0) {
            table.openCodeEditor();
        }
    }

    public String toString() {
        return ResUtils.getResString(CrossReferenceTable.CR_OPEN_BLOCK_COMMAND_KEY);
    }
}
