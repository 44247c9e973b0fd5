/*
 * Marker interface with no members, so backspace commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IBackspaceCommand extends IEditCommand {

}
