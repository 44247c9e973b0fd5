/*
 * Binds the table's edit commands to keystrokes. The constructor stores the table and both maps,
 * then calls initialiseCommandActions. For each key, that method builds a command through a
 * protected factory method and passes it to bindCommand. bindCommand wraps the command in a
 * CommandAction, maps the keystroke to a command key in the input map, and maps that key to the
 * action in the action map. executeAction runs a bound action by its key, without a keystroke. The
 * factories run from inside this constructor, so a subclass override runs before the subclass's
 * own fields are set.
 */
package com.dravera.ie.swing.gui.generictable.actions;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.swing.gui.generictable.IEditableTable;
import com.dravera.ie.swing.gui.generictable.actions.commands.BackspaceCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.CopyCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.CtrlEndCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.CtrlHomeCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.CutCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.DeleteCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.EnterCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IBackspaceCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ICommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ICopyCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ICtrlEndCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ICtrlHomeCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ICutCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IDeleteCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IEnterCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IPageDownCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IPasteCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ISelectAllColumnCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ISelectAllRowCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IShiftCtrlEndCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IShiftCtrlHomeCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.IShiftF10Command;
import com.dravera.ie.swing.gui.generictable.actions.commands.PageDownCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.PasteCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.SelectAllColumnCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.SelectAllRowCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ShiftCtrlEndCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ShiftCtrlHomeCommand;
import com.dravera.ie.swing.gui.generictable.actions.commands.ShiftF10Command;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * <p>Title: ActionHandler</p>
 * <p>Description: Binds the edit commands of the table to key strokes in the given input map
 * and action map. For each action in the Table there is a factory method that creates its command.</p>
 * See also {@link BackspaceCommand},{@link CopyCommand},{@link CtrlEndCommand},{@link CtrlHomeCommand}
 * ,{@link CutCommand},{@link DeleteCommand},{@link EnterCommand},{@link PageDownCommand}
 * {@link PasteCommand},{@link SelectAllColumnCommand},{@link SelectAllRowCommand},{@link ShiftCtrlEndCommand}
 * {@link ShiftCtrlHomeCommand},{@link ShiftF10Command}
 *
 */

public class ActionHandler implements IEditCommands
{
    /**
     * Every command built by the factory methods is given this table. It is read through
     * getEditableTable.
     */
    private IEditableTable _editableTable;

    /**
     * Gets commandKey to CommandAction entries from bindCommand. executeAction looks actions up
     * here, so it must not be null.
     */
    private ActionMap _actionMap;

    /**
     * Gets keystroke to commandKey entries from bindCommand. It must not be null, since put is
     * called on it.
     */
    private InputMap _inputMap;

/**
 * Constructor:
 * creates ActionHandler and executes initialiseCommandActions method
 * @param table  IEditableTable
 * @param actionMap ActionMap
 * @param inputMap InputMap
 */
  public ActionHandler(IEditableTable table, ActionMap actionMap,
      InputMap inputMap)
  {
      _editableTable=table;
      _actionMap=actionMap;
      _inputMap=inputMap;
      // Must run after the three fields are set, because the factories read getEditableTable and
      // bindCommand reads both maps; run earlier, every command would get a null table.
      initialiseCommandActions();
  }

/**
 * Method initialiseCommandActions executes binding Command for each keyStroke that will
 * activate the actionListener of that corresponding key.
 */
  private void initialiseCommandActions()
  {
      // Only copy, cut, paste and delete get an icon, through the five-argument overload; the
      // others use the four-argument overload, which takes the key before the command.
      bindCommand(KeyEvent.VK_C,InputEvent.CTRL_MASK,createCopyCommand(),COPY_COMMAND,loadImage("Copy.gif"));

      bindCommand(KeyEvent.VK_X,InputEvent.CTRL_MASK,createCutCommand(),CUT_COMMAND,loadImage("Cut.gif"));

      bindCommand(KeyEvent.VK_V,InputEvent.CTRL_MASK,createPasteCommand(),PASTE_COMMAND,loadImage("Paste.gif"));

      // A mask of 0 means the plain key with no modifier held.
      bindCommand(KeyEvent.VK_ENTER,0,ENTER_COMMAND,createEnterCommand());

      bindCommand(KeyEvent.VK_DELETE,0,createDeleteCommand(),DELETE_COMMAND,loadImage("Delete.gif"));

      bindCommand(KeyEvent.VK_BACK_SPACE,0,BACKSPACE_COMMAND,createBackspaceCommand());

      bindCommand(KeyEvent.VK_END,InputEvent.CTRL_DOWN_MASK,CTRL_END_COMMAND,createCtrlEndCommand());

      bindCommand(KeyEvent.VK_HOME,InputEvent.CTRL_DOWN_MASK,CTRL_HOME_COMMAND,createCtrlHomeCommand());
      
      // Ctrl+Space and Shift+Space are different KeyStrokes, so they bind to different commands
      // without clashing.
      bindCommand(KeyEvent.VK_SPACE,InputEvent.CTRL_DOWN_MASK,SELECT_ALL_COLUMN_COMMAND,createSelectAllColumnCommand());

      bindCommand(KeyEvent.VK_SPACE,InputEvent.SHIFT_DOWN_MASK,SELECT_ALL_ROW_COMMAND,createSelectAllRowCommand());

      bindCommand(KeyEvent.VK_F10,InputEvent.SHIFT_DOWN_MASK,SHIFT_F10_COMMAND,createShiftF10Command());

      // Ctrl+Shift+End is a different KeyStroke from the Ctrl+End binding above, so both bindings
      // stay in the input map.
      bindCommand(KeyEvent.VK_END,InputEvent.CTRL_DOWN_MASK|InputEvent.SHIFT_MASK,SHIFT_CTRL_END_COMMAND,createShiftCtrlEndCommand());

      bindCommand(KeyEvent.VK_HOME,InputEvent.CTRL_DOWN_MASK|InputEvent.SHIFT_MASK,SHIFT_CTRL_HOME_COMMAND,createShiftCtrlHomeCommand());

      bindCommand(KeyEvent.VK_PAGE_DOWN,0,PAGE_DOWN_COMMAND,createPageDownCommand());
  }

  /**
   * Looks the icon name up through the system class loader. If the resource is missing, the lookup
   * yields null and the ImageIcon constructor throws; the catch then leaves the result null.
   * bindCommand treats a null icon as no icon.
   */
  protected Icon loadImage(String iconName)
  {
      ImageIcon theIcon = null;

      try
      {
          theIcon = new ImageIcon(ClassLoader.getSystemResource(iconName));
      }
      catch(Exception e)
      {
            // The same failure is written to both loggers: to the first at level 4, and to the
            // second as an error.
            ILogger.Singleton.getInstance().log(4,"Missing Resource Exception from ActionHandler");
            
            PilzLog4j.getLogger(ActionHandler.class.getName()).error("Missing Resource Exception from ActionHandler");
      }    

      return theIcon;
  }

  /**
   * Defaults the modifier to Ctrl, so a call with VK_C and a command key binds Ctrl+C.
   */
  protected void bindCommand(int keyCode,String commandKey,ICommand command)
  {
      bindCommand(keyCode, InputEvent.CTRL_MASK,commandKey,command);
  }

/**
 *
 * @param keyCode int
 * @param keyMask int
 * @param command ICommand
 * @param commandKey String
 * @param icon Icon
 */
  protected void bindCommand(int keyCode, int keyMask,ICommand command,String commandKey,Icon icon)
  {
      InputMap im   = getInputMap();
      ActionMap am  = getActionMap();
      // The action's display name comes from the command's toString, not from the localized names
      // in IEditCommands.
      CommandAction action = new CommandAction(command,command.toString());
      if(icon != null)
        action.putValue(Action.SMALL_ICON, icon);

      // "ActionCommandKey" is the value of Action.ACTION_COMMAND_KEY. Events fired by this action
      // therefore carry commandKey as their action command.
      action.putValue("ActionCommandKey",commandKey);
      // The false argument makes the binding fire on key press, not on release. If a keystroke or
      // key is bound twice, the later put replaces the earlier one.
      im.put(KeyStroke.getKeyStroke(keyCode,keyMask,false),commandKey);

      // Both maps use the same commandKey, so Swing can go from keystroke to key to action.
      // executeAction also looks up by this key.
      am.put(commandKey,action);
  }

/**
 *
 * @param keyCode int
 * @param keyMask int
 * @param commandKey String
 * @param command ICommand
 */
  protected void bindCommand(int keyCode,int keyMask,String commandKey,
      ICommand command)
  {
      // Passes a null icon, so no SMALL_ICON is set on the action.
      bindCommand(keyCode,keyMask,command,commandKey,null);
  }

  public IEditableTable getEditableTable()
  {
      return _editableTable;
  }

  public ActionMap getActionMap()
  {
     return _actionMap;
  }

  public InputMap getInputMap()
  {
      return _inputMap;
  }

    //////////////////////////////// COMMAND GENERATION //////////////////////////////////

/**
 *
 * @return ICutCommand
 */

  protected ICutCommand createCutCommand()
  {
      // Each call builds a new command on the current table. A subclass can override a factory to
      // supply its own command for that key.
      return new CutCommand(getEditableTable());
  }

/**
 *
 * @return DeleteCommand
 */
  protected IDeleteCommand createDeleteCommand()
  {
      return new DeleteCommand(getEditableTable());
  }

/**
 *
 * @return IPasteCommand
 */
  protected IPasteCommand createPasteCommand()
  {
      return new PasteCommand(getEditableTable());
  }

/**
 *
 * @param actionCommand String
 */
  public void executeAction(String actionCommand)
  {
      ActionMap actionMap = getActionMap();
      // Only keys stored by bindCommand are found. An unknown key gives null and nothing runs.
      Action action = actionMap.get(actionCommand);
      if (action != null)
      {
          // Passes a null event. CommandAction ignores the event and only calls execute, so this
          // is enough to run the command.
          action.actionPerformed(null);
      }
  }
 protected IBackspaceCommand createBackspaceCommand()
    {
        return new BackspaceCommand(getEditableTable());
    }

    protected ICopyCommand createCopyCommand()
    {
        return new CopyCommand(getEditableTable());
    }

    protected ICtrlEndCommand createCtrlEndCommand()
    {
        return new CtrlEndCommand(getEditableTable());
    }

    protected ICtrlHomeCommand createCtrlHomeCommand()
    {
        return new CtrlHomeCommand(getEditableTable());
    }

    protected IEnterCommand createEnterCommand()
    {
        return new EnterCommand(getEditableTable());
    }


  protected ISelectAllColumnCommand createSelectAllColumnCommand()
  {
    return new SelectAllColumnCommand(getEditableTable());
  }

  protected ISelectAllRowCommand createSelectAllRowCommand()
  {
    return new SelectAllRowCommand(getEditableTable());
  }

  protected IShiftCtrlEndCommand createShiftCtrlEndCommand()
  {
    return new ShiftCtrlEndCommand(getEditableTable());
  }

  protected IShiftCtrlHomeCommand createShiftCtrlHomeCommand()
  {
    return new ShiftCtrlHomeCommand(getEditableTable());
  }

  protected IShiftF10Command  createShiftF10Command()
  {
    return new ShiftF10Command(getEditableTable());
  }

    protected IPageDownCommand createPageDownCommand()
    {
        return new PageDownCommand(getEditableTable());
    }
    
}
