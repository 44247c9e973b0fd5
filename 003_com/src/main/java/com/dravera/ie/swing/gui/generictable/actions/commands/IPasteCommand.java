/*
 * Marker interface with no members, so paste commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IPasteCommand extends IEditCommand {

}
