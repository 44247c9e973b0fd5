package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;

/**
 * Modal picker listing the enabled palette elements this cell accepts, five per row. The
 * constructor runs its own event loop, so it returns only after the dialog is disposed or was
 * never opened.
 */
public class InsertElementDialog 
{
	Shell _dialog = null;

	final GUIBlock _cell;

	private Composite _btnComp;//panel with the palette buttons, 5 per row
	
	//store reference to all buttons
	List<Button> _btnsList;

	private boolean _cellLockedByCopyModule;

	//balloon tooltip of the focused button
	private ToolTip _tooltip;

	final StatusHeaderComposite _header;

	public InsertElementDialog(GUICell cell)
	{
		super();

		// Every GUICell passed in must be a GUIBlock, or this cast throws.
		this._cell = (GUIBlock) cell;

		_dialog = new Shell(cell.getShell(), SWT.DIALOG_TRIM | SWT.BORDER
				| SWT.APPLICATION_MODAL);

		_dialog.setText(
				MPNOZResourceManager.instance().getResourceString("INSERT_ELEMENT_DIALOG_TITLE"));		

		_dialog.addShellListener(new ShellAdapter()
		{

			@Override
			public void shellClosed(ShellEvent event) 
			{
				_dialog.dispose();
				_header.dispose();

			}

		});

		GridLayout layout = PNOZGUIUtil.getDefaultMarginLessGridLayout();
		_dialog.setLayout(layout);

		_header = new StatusHeaderComposite(_dialog, null, "", null, 160, 1);

		PNOZGUIUtil.setApplicationImagesToShell(_dialog);

		//create composite
		createComposite();

		// With no acceptable element the dialog is never opened. _dialog is disposed and set to
		// null, so later code must allow a null shell.
		if (_btnsList.isEmpty())
		{
			if (!_dialog.isDisposed())
			{
				_dialog.dispose();
				_dialog = null;
			}
			
			// A refusal caused by a copy-module lock ends quietly, with no error message.
			if (_cellLockedByCopyModule)
			{
				return;
			}

			//we need to display correct error message
			IPilzResourceManager resMgr = MPNOZResourceManager.instance();

			String msg = null;

			// Cells that are neither input nor output blocks leave msg null when it is passed to
			// openErrorDialog.
			if (_cell instanceof GUIInputBlock)
			{
				msg = resMgr.getResourceString("Num_inputs_msg");
			}

			else if (_cell instanceof GUIOutputBlock)
			{

				msg = resMgr.getResourceString("There_are_not_enough_physical_outputs_available");
			}

			AppController.getInstance().openErrorDialog(msg);

			return;
		}

		// adjust shell so all items are displayed correctly;
		_dialog.pack();

		PNOZGUIUtil.centerDialogToCurrentMonitor(_dialog.getMonitor(), _dialog);

		// open the dialog for entering the data
		_dialog.open();

		// finally copy currently used display
		Display display = _dialog.getDisplay();

		//dispatch messages until the dialog has exited
		while (!_dialog.isDisposed()) 
		{
			// Standard SWT modal loop. It ends once a button's selection or the window close
			// disposes the shell through shellClosed.
			if (!_dialog.getDisplay().readAndDispatch()) 
			{
				display.sleep();
			}
		}
	}

	private void createComposite()
	{
		_btnsList = new ArrayList<Button>();

		//now create composite with buttons from palette
		_btnComp = new Composite(_dialog, SWT.NONE);

		GridLayout layout = new GridLayout(5, true);

		_btnComp.setLayout(layout);

		// Reset before the scan. It is set only when a refused button meets a cell locked by a
		// copy module.
		_cellLockedByCopyModule = false;
		
		final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

		/* Get macro workspace buttons only when we are within the macro workspace*/
		List paletteButtons;
		if (_cell.getWorkspaceManager().getModelManager().isMacroModel())
		{
			paletteButtons = MPNOZFrame.getInstance()
					.getMacroWorkspaceManager().getMacroWorkspace()
					.getPaletteButtonsForInsertElement();
		}
		else
		{
			paletteButtons = MPNOZFrame.getInstance()
					.getPerspectiveController().getWorkspaceTab()
					.getPalette().getPaletteButtons();
		}

		// Counts only the buttons actually created, so it equals each button's index in _btnsList,
		// which the arrow-key navigation relies on. The palette index i also counts skipped
		// buttons.
		int currentButton = 0;

		for (int i = 0, n = paletteButtons.size(); i < n; i++)
		{
			final PaletteButton button = (PaletteButton) paletteButtons.get(i);

			if (!button.isEnabled())
				continue;

			if (_cell.canDrop(button.getBlockData()))
			{
				final Button btn = new Button(_btnComp, SWT.PUSH);
				// select the icon on current palette
				Image img = button.getCurrentImage();
				btn.setImage(img);

				String name = button.getDisplayName();
				String stringName = "GWT_insertElement_".concat(name.toUpperCase().trim());
				name.replaceAll(" ", "").trim();
				btn.setData("name", stringName);
				btn.addListener(SWT.Selection, new Listener()
				{
					public void handleEvent(Event event)
					{
						// The element is inserted before the close, and the close disposes the
						// shell and ends the loop in the constructor.
						_cell.handleInsertElement(button);

						_dialog.close();
					}
				});

				/* Add traverse listener to the button */
				btn.addTraverseListener(new ButtonTraverseListener(currentButton));

				/* Add mouse enter listener to the button */
				btn.addListener(SWT.MouseEnter, new Listener() 
				{
					@Override
					public void handleEvent(Event event) 
					{
						/* The button under the mouse takes the focus */
						btn.forceFocus();
					}
				});

				/* Add focus listener to the button */
				btn.addListener(SWT.FocusIn, new Listener()
				{

					public void handleEvent(Event event) 
					{
						String blockName = button.getDisplayName();

						final String preamble = _resMgr.getResourceString("PROP_XXX_LBL");

						String text = MessageFormat.format(preamble, new Object[]{ blockName });

						// The previous balloon tooltip is replaced on every focus gain.
						if (_tooltip != null && !_tooltip.isDisposed())
						{
							_tooltip.dispose();
						}
						_tooltip = new ToolTip(_dialog, SWT.NONE | SWT.BALLOON);

						_tooltip.setMessage(text);

						_tooltip.setVisible(true);
					}

				});

				currentButton++;
				_btnsList.add(btn);
			}
			else
			{
				if (_cell.isLockedByCopyModule())
					_cellLockedByCopyModule = true;
			}

		}
	}

	/* Key Listener to button */
	private class ButtonTraverseListener implements TraverseListener
	{
		private final int _index;

		protected ButtonTraverseListener(int index)
		{
			this._index = index;
		}

		/**
		 * Arrow keys move focus within the five-column grid. For example, index 7 goes up to 2,
		 * and down to 12 only if there are at least 13 buttons. Moves past an edge are ignored,
		 * and doit=false stops SWT's own traversal from moving focus as well.
		 */
		public void keyTraversed(TraverseEvent e) 
		{

			switch(e.keyCode)
			{
			case SWT.ARROW_UP:
			{
				e.doit = false;
				/* Button above is in _index - 5 position
				 * in _btnList (5 buttons per row)
				 */

				if (_btnsList.size() > (_index-5) && _index-5 >= 0)
				{
					Button newBtn = _btnsList.get(_index-5);
					newBtn.forceFocus();
				}
				// Return so the second switch does not handle the same key again.
				return;
			}
			case SWT.ARROW_DOWN:
			{
				e.doit = false;
				/* Button below is in _index + 5 position
				 * in _btnList (5 buttons per row)
				 */

				if (_btnsList.size() > (_index+5))
				{
					Button newBtn = _btnsList.get(_index+5);
					newBtn.forceFocus();
				}
				return;
			}
			}

			switch(e.detail)
			{

			case SWT.TRAVERSE_ARROW_PREVIOUS:
			{
				// Left and right step by one in list order, so they wrap across rows, e.g. 4 to 5.
				e.doit = false;
				/* Previous button is in _index - 1 position
				 * in _btnList
				 */

				if (_btnsList.size() > (_index-1) && _index-1 >= 0)
				{
					Button newBtn = _btnsList.get(_index-1);
					newBtn.forceFocus();
				}
				break;
			}
			case SWT.TRAVERSE_ARROW_NEXT:
			{
				e.doit = false;
				/* Next button is in _index + 1 position
				 * in _btnList
				 */

				if (_btnsList.size() > (_index+1))
				{
					Button newBtn = _btnsList.get(_index+1);
					newBtn.forceFocus();
				}
				break;
			}
			}	

		}

	}

}// end public class InsertElementDialog
