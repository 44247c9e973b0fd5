/*
 * Binds the table's editing keystrokes to commands. For each key it creates a command on the
 * editable table and wraps it in a CommandAction. It then maps the keystroke to a command name in
 * the InputMap, and the name to the action in the ActionMap. Both maps come from the caller and
 * are filled once during construction. executeAction runs any bound command by name without a key
 * event. Subclasses change a command by overriding its create method and add keys through the
 * bindCommand overloads.
 */
package com.dravera.ie.swing.gui.generictablemerge.actions;

import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.BackspaceCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.CopyCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.CtrlEndCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.CtrlHomeCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.CutCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.DeleteCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.EnterCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ICommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ITableCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.InsertCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.PageDownCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.PasteCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.SelectAllColumnCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.SelectAllRowCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ShiftCtrlEndCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ShiftCtrlHomeCommand;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.ShiftF10Command;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

public class ActionHandler implements IEditCommands {

	private IEditableTable _editableTable;
	private ActionMap _actionMap;
	private InputMap _inputMap;

	/**
	 * Binding runs inside the constructor, so overridden create methods are called before a
	 * subclass's own field initializers have run. Both maps must be non-null by then.
	 */
	public ActionHandler(final IEditableTable editableTable,
			final ActionMap actionMap, final InputMap inputMap) {
		_editableTable = editableTable;
		_actionMap = actionMap;
		_inputMap = inputMap;
		initialiseCommandActions();
	}

	/**
	 * Each keystroke and each name is a map key, so binding the same keystroke or name again
	 * replaces the earlier entry.
	 */
	private void initialiseCommandActions() {

		bindCommand(KeyEvent.VK_C, InputEvent.CTRL_MASK,
				createCopyCommand(), COPY_COMMAND, loadImage("Copy.gif"));
		bindCommand(KeyEvent.VK_X, InputEvent.CTRL_MASK,
				createCutCommand(), CUT_COMMAND, loadImage("Cut.gif"));
		bindCommand(KeyEvent.VK_V, InputEvent.CTRL_MASK,
				createPasteCommand(), PASTE_COMMAND, loadImage("Paste.gif"));
		// This overload takes the name before the command and binds no icon.
		bindCommand(KeyEvent.VK_ENTER, 0, ENTER_COMMAND,
				createEnterCommand());
		bindCommand(KeyEvent.VK_DELETE, 0,createDeleteCommand(),DELETE_COMMAND, loadImage("Delete.gif"));
		bindCommand(KeyEvent.VK_BACK_SPACE, 0, BACKSPACE_COMMAND,createBackspaceCommand());
		// KeyStroke accepts both the older CTRL_MASK, used for Copy, and the extended
		// CTRL_DOWN_MASK used here, so both forms mean Ctrl.
		bindCommand(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK,
				CTRL_END_COMMAND, createCtrlEndCommand());
		bindCommand(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK,CTRL_HOME_COMMAND, createCtrlHomeCommand());
		bindCommand(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK,INSERT_COMMAND, createInsertCommand());
		bindCommand(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK, SELECT_ALL_COLUMN_COMMAND, createSelectAllColumnCommand());
		bindCommand(KeyEvent.VK_SPACE, InputEvent.SHIFT_DOWN_MASK,SELECT_ALL_ROW_COMMAND, createSelectAllRowCommand());
		bindCommand(KeyEvent.VK_F10, InputEvent.SHIFT_DOWN_MASK,SHIFT_F10_COMMAND, createShiftF10Command());
		// The two masks occupy different bits, so adding them equals OR-ing them and gives
		// Ctrl+Shift.
		bindCommand(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_MASK,SHIFT_CTRL_END_COMMAND,createShiftCtrlEndCommand());
		bindCommand(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK+ InputEvent.SHIFT_MASK,SHIFT_CTRL_HOME_COMMAND,createShiftCtrlHomeCommand());
		bindCommand(KeyEvent.VK_PAGE_DOWN, 0,PAGE_DOWN_COMMAND, createPageDownCommand());
	}

	/**
	 * Looks up the bare file name on the system class path. When the file is missing, the
	 * ImageIcon constructor fails, the exception is swallowed and null is returned, so the action
	 * gets no icon.
	 */
	protected Icon loadImage(String fileName) {

		ImageIcon icon = null;
		try {
			icon = new ImageIcon(ClassLoader.getSystemResource(fileName));
		} catch (Exception e) {
			// The image is optional; go on without it.
		}

		return icon;
	}

	/**
	 * Uses Ctrl as the modifier, with neither icon nor mnemonic.
	 */
	protected void bindCommand(int virtualKey, String actionCommand,
			ICommand command) {
		bindCommand(virtualKey, InputEvent.CTRL_MASK, actionCommand, command);
	}

	/**
	 * Uses Ctrl and a mnemonic, with no icon.
	 */
	protected void bindCommand(int virtualKey, String actionCommand,
			ICommand command, Integer mnemonicKey) {
		bindCommand(virtualKey, InputEvent.CTRL_MASK, command,
				actionCommand, null, mnemonicKey);
	}

	protected void bindCommand(int virtualKey, int virtualMask,
			ICommand command, String actionCommand, Icon icon) {
		bindCommand(virtualKey, virtualMask, command, actionCommand,
				icon, null);
	}

	/**
	 * The action's display name is command.toString() and its ACTION_COMMAND_KEY is actionCommand.
	 * The keystroke fires on key press (false). The shared actionCommand string is what links the
	 * InputMap entry to the ActionMap entry.
	 */
	protected void bindCommand(int virtualKey, int virtualMask,
			ICommand command, String actionCommand, Icon icon,
			Integer mnemonicKey) {

		InputMap inputMap = getInputMap();
		ActionMap actionMap = getActionMap();

		CommandAction action = new CommandAction(command, command
				.toString());
		if (icon != null) {
			action.putValue(Action.SMALL_ICON, icon);
		}
		action.putValue(Action.ACTION_COMMAND_KEY, actionCommand);
		if (mnemonicKey != null) {
			action.putValue(Action.MNEMONIC_KEY, mnemonicKey);
		}
		inputMap.put(KeyStroke.getKeyStroke(virtualKey, virtualMask,
				false), actionCommand);
		actionMap.put(actionCommand, action);

	}

	/**
	 * Same as the icon overload with a null icon, but note that the name comes before the command
	 * here.
	 */
	protected void bindCommand(int virtualKey, int virtualMask,
			String actionCommand, ICommand command) {
		bindCommand(virtualKey, virtualMask, command, actionCommand, null);
	}

	public IEditableTable getEditableTable() {
		return _editableTable;
	}

	public ActionMap getActionMap() {
		return _actionMap;
	}

	public InputMap getInputMap() {
		return _inputMap;
	}

	/**
	 * Executes the action associated with a command name.
	 * 
	 * @param actionCommand Name of the command action
	 */
	public void executeAction(String actionCommand) {
		Action action = getActionMap().get(actionCommand);
		if (action != null) {
			// The action gets a null event; CommandAction ignores the event and just runs its
			// command. Unknown names do nothing.
			action.actionPerformed(null);
		}
	}

	/**
	 * Each factory builds a new command on the current editable table and is called once, from
	 * initialiseCommandActions. Override one to change what its key does.
	 */
	protected ITableCommand createEnterCommand() {
		return new EnterCommand(getEditableTable());
	}

	protected ITableCommand createDeleteCommand() {
		return new DeleteCommand(getEditableTable());
	}

	protected ITableCommand createBackspaceCommand() {
		return new BackspaceCommand(getEditableTable());
	}

	protected ITableCommand createSelectAllRowCommand() {
		return new SelectAllRowCommand(getEditableTable());
	}

	protected ITableCommand createSelectAllColumnCommand() {
		return new SelectAllColumnCommand(getEditableTable());
	}

	protected ITableCommand createCtrlEndCommand() {
		return new CtrlEndCommand(getEditableTable());
	}

	protected ITableCommand createCtrlHomeCommand() {
		return new CtrlHomeCommand(getEditableTable());
	}

	protected ITableCommand createShiftF10Command() {
		return new ShiftF10Command(getEditableTable());
	}

	protected ITableCommand createCutCommand() {
		return new CutCommand(getEditableTable());
	}

	/**
	 * Returns the wider ICommand type, which is all bindCommand needs.
	 */
	protected ICommand createInsertCommand() {
		return new InsertCommand(getEditableTable());
	}

	protected ITableCommand createCopyCommand() {
		return new CopyCommand(getEditableTable());
	}

	protected ITableCommand createPasteCommand() {
		return new PasteCommand(getEditableTable());
	}

	protected ITableCommand createShiftCtrlEndCommand() {
		return new ShiftCtrlEndCommand(getEditableTable());
	}

	protected ITableCommand createShiftCtrlHomeCommand() {
		return new ShiftCtrlHomeCommand(getEditableTable());
	}
	
	protected ITableCommand createPageDownCommand() {
		return new PageDownCommand(getEditableTable());
	}
	
	
}
