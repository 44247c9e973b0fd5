/*
 * Marker interface with no members, so copy commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ICopyCommand extends IEditCommand {

}
