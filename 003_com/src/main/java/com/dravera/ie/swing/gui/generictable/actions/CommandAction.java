package com.dravera.ie.swing.gui.generictable.actions;

import com.dravera.ie.swing.gui.generictable.actions.commands.ICommand;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>Title: CommandAction</p>
 * <p>Description:  action for commands</p>
 */

public class CommandAction extends AbstractAction
{
/**
 *  Command interface reference
 */
    private ICommand _command;

/**
 *
 * @param command ICommand
 * @param name String
 */
    public CommandAction(ICommand command,String name)
    {
        // The name set here becomes the action's NAME property.
        super(name);
        setCommand(command);
    }

/**
 *
 * @param e ActionEvent
 */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Every action event runs the same command, whatever the event holds.
        getCommand().execute();
    }

/**
 *
 * @param command ICommand
 */
    final protected void setCommand(ICommand command)
    {
        _command = command;
    }

/**
 *
 * @return ICommand
 */
    final protected ICommand getCommand()
    {
        return _command;
    }

}
