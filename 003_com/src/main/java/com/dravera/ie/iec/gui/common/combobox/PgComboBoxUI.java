package com.dravera.ie.iec.gui.common.combobox;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The combo box UI of the programming tool: the basic combo box with a {@link PgComboBoxPopup},
 * whose list shows multi-line tooltips.
 */
public class PgComboBoxUI extends BasicComboBoxUI {

    protected ComboPopup createPopup() {
        return new PgComboBoxPopup(comboBox);
    }
}
