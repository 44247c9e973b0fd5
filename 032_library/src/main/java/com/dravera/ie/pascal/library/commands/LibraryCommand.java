/*
 * Wraps another EMF Command and forwards execution, results, label, description, disposal and
 * chaining to it, while reporting that it cannot be undone and leaving undo and redo empty.
 */
package com.dravera.ie.pascal.library.commands;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;

/**
 * A command to perform some generic operation
 */
public class LibraryCommand  implements Command
{
  /**
   * Wrapped command that every forwarding method calls; a null passed to the constructor fails
   * with NullPointerException on first use.
   */
  private Command _command;
  
  /**
   * Create a command
   * @param command
   */
  public LibraryCommand( Command command )
  {
    _command = command;
  }
  
  /**
   * @see org.eclipse.emf.common.command.Command#canExecute()
   */
  @Override
  public boolean canExecute()
  {
    return _command.canExecute();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#execute()
   */
  @Override
  public void execute()
  {
    _command.execute();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#canUndo()
   */
  @Override
  public boolean canUndo()
  {
    // Reports false whatever the wrapped command supports, which matches undo and redo below doing
    // nothing.
    return false;
  }

  /**
   * @see org.eclipse.emf.common.command.Command#undo()
   */
  @Override
  public void undo()
  {

  }

  /**
   * @see org.eclipse.emf.common.command.Command#redo()
   */
  @Override
  public void redo()
  {

  }

  /**
   * @see org.eclipse.emf.common.command.Command#getResult()
   */
  @Override
  public Collection getResult()
  {
    return _command.getResult();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#getAffectedObjects()
   */
  @Override
  public Collection getAffectedObjects()
  {
    
    return _command.getAffectedObjects();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#getLabel()
   */
  @Override
  public String getLabel()
  {
    return _command.getLabel();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#getDescription()
   */
  @Override
  public String getDescription()
  {
    return _command.getDescription();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#dispose()
   */
  @Override
  public void dispose()
  {
    
    _command.dispose();
  }

  /**
   * @see org.eclipse.emf.common.command.Command#chain(org.eclipse.emf.common.command.Command)
   */
  @Override
  public Command chain( Command command )
  {
    // Chaining goes to the wrapped command, so the command passed in is joined to it and not to
    // this wrapper.
    return _command.chain( command );
  }

}
