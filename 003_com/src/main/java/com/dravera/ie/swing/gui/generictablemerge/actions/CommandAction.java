package com.dravera.ie.swing.gui.generictablemerge.actions;

import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ICommand;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Swing action that forwards every trigger to one command and ignores the event.
 */
public class CommandAction extends AbstractAction {

	private ICommand  _command;
	/**
	 * Creates and initialises a new CommandAction instance.
	 * 
	 * @param command The command to be executed
	 * @param name The action name
	 */
	public CommandAction(ICommand command,String name){
		super(name);
		setCommand(command);
	}
	
	/**
	 * Executes the associated command.
	 */
	public void actionPerformed(ActionEvent actionEvent){
		// Throws a NullPointerException if no command was set.
		getCommand().execute();
	}
	
	/**
	 * Sets the command that is to be executed.
	 * @param command The command to be executed
	 */
	protected final void setCommand(ICommand command){
		_command = command;
	}
	/**
	 * Gets the command that is to be executed.
	 * @return The command that is to be executed
	 */
	protected final ICommand getCommand(){
		return _command;
	}	
}
