package com.dravera.ie.swing.gui.generictablemerge;

import javax.swing.table.DefaultTableColumnModel;

/**
 * The column model of a {@link PilzGenericTable}; its columns are {@link PilzGenericTableColumn}s.
 */
public class PilzGenericTableColumnModel extends DefaultTableColumnModel {
}
