/*
 * Marker interface with no members, so cut commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ICutCommand extends IEditCommand {

}
