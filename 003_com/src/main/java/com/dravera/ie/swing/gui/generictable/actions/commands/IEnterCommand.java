/*
 * Marker interface with no members, so Enter commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IEnterCommand extends IEditCommand {

}
