/*
 * Shows a project's languages as a primary-language combo and a one-column table, with New, Copy,
 * Delete and more-languages buttons, and keeps them in step with a ProjectLanguageManager. New and
 * Copy add a blank last row and place a read-only combo of the possible languages in it through a
 * TableEditor. Picking an entry by mouse, Enter or default selection calls
 * handleNewLanguageSelection or handleCopyLanguageSelection, which remove the editor, update the
 * manager and rebuild everything through updateData. _editor and _possibleLanguages are shared
 * between the pressed methods and these handlers, so a handler may only run after the matching
 * pressed method has created them. The button rules recur throughout: New and Copy need fewer than
 * 50 rows and a non-empty possible list, the primary row cannot be deleted, and the LEVEL_3,
 * LEVEL_2 and CERTIFIED states switch editing off.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This class is used to line up and enable the user to select and add languages for a project
 *
 */
public class LanguageSetComposite extends Composite
{
	/**
	 * Model that every action reads from and writes to; updateData also reaches the export and
	 * import composites of the language dialog through it.
	 */
	final ProjectLanguageManager _controller;

	Button _newButton, _copyButton, _deleteButton;

	/**
	 * Holds the current languages in sorted order; choosing one makes it the primary language and
	 * triggers a full refresh.
	 */
	Combo _primaryDisplayLangsCombo;
	/**
	 * One row per current language, sorted, with the primary row's text suffixed by
	 * PRIMARY_LANGUAGE_STR; while New or Copy is open an extra blank last row carries the editor
	 * combo.
	 */
	Table _table;
	
	private Button _moreLanguagesButton;
				
	//these Widgets are defined outside of the methods because they are used by more than one method
	TableEditor _editor;
	/**
	 * Created anew by each New or Copy and disposed by the selection handler; between those two
	 * points it and _editor refer to the live cell editor.
	 */
	Combo _possibleLanguages;

	/**
	 * Builds a custom composite that is used to show the user all possible and current languages of a project.
	 * Selecting a language from the table will give the user the choice to delete it.
	 * Clicking on the new button will give the user all possible languages in a combo box and will add the selected
	 * language to the project
	 * @param parent
	 * @param controller
	 */
	public LanguageSetComposite(Composite parent, ProjectLanguageManager controller)
	{
		super(parent, SWT.NONE);
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		_controller = controller;
		
		// setup must run after _controller is assigned, because it reads the current and possible
		// languages to set the initial state of New.
		setup();
	}

	
	/**
	 * Adds a table to the composite that will display all current languages and allow the selection of a language
	 * to be deleted
	 * @param parent
	 */
	private void addTable(Composite parent)
	{
		_table = new Table(parent, SWT.MULTI|SWT.BORDER|SWT.FULL_SELECTION);
		// The same width serves as both the layout hint and the single column's width, so the
		// column fills the table.
		int columnWidth = 290;
		int tableHeight = 150;
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		gridData.heightHint = tableHeight;
		gridData.widthHint = columnWidth;
		_table.setLinesVisible(true);
		_table.setLayoutData(gridData);
		_table.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_LANG_TABLE");
		TableColumn nameColumn = new TableColumn(_table, SWT.NONE);
		nameColumn.setWidth(columnWidth);
		_table.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				// Copy and Delete are enabled only when a real row is selected; -1 means nothing
				// is selected.
				if (_table.getSelectionIndex()!= -1 && _table.getSelectionIndex() < _table.getItemCount())
				{
					_deleteButton.setEnabled(true);
					_copyButton.setEnabled(true);
					
					
					// Enforces the 50-language cap: with 50 rows, or nothing left to add, Copy and
					// New stay off even when a row is selected.
					if(_table.getItemCount() >= 50 || _controller.getPossibleLanguages().size() == 0 )
					{
						_copyButton.setEnabled(false);
						_newButton.setEnabled(false);
					}
					
					
				}
				else
				{
					_deleteButton.setEnabled(false);
					_copyButton.setEnabled(false);
				}
				
				//the primary language cannot be deleted
				if(_table.getSelectionIndex() ==  _controller.getPrimaryLanguageIndex())
					_deleteButton.setEnabled(false);
			}
		});
		_table.addListener(SWT.KeyDown, new Listener()
		{
			public void handleEvent(Event event)
			{
			}
		});
	}

	/**
	 * Set when an arrow key is about to change the selection of the new- or copy-language combo,
	 * so that the selection event this fires does not commit a language. The next such selection event is
	 * skipped and clears the flag; Enter or a mouse pick still commits.
	 */
	boolean _keypressed;

	/**
	 * Precondition: a row must be selected, or getSelection()[0] throws; that row is the source
	 * language for the copy.
	 */
	final void copyPressed()
	{
		//create new item for the table and list of all possible parameters to choose from
		TableItem newItem = new TableItem(_table, SWT.NONE);
		// Snapshot taken after the blank row is added, so items.length - 1 is the blank row; with
		// 3 languages there are 4 items and the editor goes on index 3.
		final TableItem[] items = _table.getItems();
		//use a combo box in the cell editor
		final String text = _table.getSelection()[0].getText(0).replace(" " + ProjectLanguageManager.PRIMARY_LANGUAGE_STR,"");
		_table.setSelection(_table.getItems().length-1);
		_table.select(_table.getItems().length-1);
		
		
		_editor = new TableEditor(_table);
		_possibleLanguages = new Combo(_table, SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
		_possibleLanguages.addListener(SWT.FocusOut, new Listener()
		{
			public void handleEvent(Event event)
			{
			}
		});

		_possibleLanguages.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				handleCopyLanguageSelection(_possibleLanguages.getText(), text, items.length - 1);
			}

			public void widgetSelected(SelectionEvent e)
			{
				
				// A selection caused by an arrow key only moves the highlight: it is skipped once
				// and the flag is cleared, so the next mouse pick commits.
				if(!_keypressed)
					handleCopyLanguageSelection(_possibleLanguages.getText(), text, items.length - 1);
				else
					_keypressed = false;
			}

		});
		_possibleLanguages.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				switch(e.keyCode)
				{
				case SWT.CR:
					handleCopyLanguageSelection(_possibleLanguages.getText(), text, items.length - 1);
					break;
				case SWT.ARROW_UP:
					// The flag is set only if the selection can actually move up; at index 0 no
					// selection event follows, and a stale flag would swallow the next real pick.
					_keypressed = _possibleLanguages.getSelectionIndex() > 0;
					break;
				case SWT.ARROW_DOWN:
					// Same reasoning at the other end: on the last item, Down moves nothing, so
					// the flag stays false.
					_keypressed = _possibleLanguages.getSelectionIndex() < _possibleLanguages.getItemCount() - 1;
					break;
				}
			}

			public void keyReleased(KeyEvent e)
			{
			}
		});

		// The possible languages are copied into an array because Combo.setItems takes a String
		// array.
		String[] possLangs = new String[_controller.getPossibleLanguages().size()];

		for (int i = 0; i < possLangs.length; i++)
			possLangs[i] = _controller.getPossibleLanguages().get(i);

		_possibleLanguages.setItems(possLangs);
		_possibleLanguages.select(0);
		_possibleLanguages.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_LANG_SELECTION_TABLE_CBO");
		_editor.grabHorizontal = true;
		// grabHorizontal makes the combo span the whole cell of column 0 in the blank row.
		_editor.setEditor(_possibleLanguages, items[items.length - 1], 0);

		// All buttons go off while the editor is open, so a second New or Copy cannot create
		// another editor and overwrite _editor.
		setButtonsEnabled(false);

		// Opens the drop-down at once, so the user sees the choices without clicking the combo.
		showPopup(_possibleLanguages, true);
		_possibleLanguages.setFocus();
	}
	
	/**
	 * index must lie between 0 and the current row count; the row is inserted there rather than
	 * appended.
	 */
	private void createTableItem(String langName, int index)
	{
		TableItem newItem = new TableItem(_table, SWT.NONE, index);
		newItem.setText(langName);
	}

	/**
	 * Passes the row text to the manager as the language name; the primary row carries a marker
	 * suffix, so this relies on Delete being disabled for that row.
	 */
	final void deletePressed()
	{
		int index = _table.getSelectionIndex();
		String languageName = _table.getItem(index).getText();
		
		Shell shell = MPNOZFrame.getInstance().getShell();
		String title = AppController.getInstance().getAppTitle();
		String message = MPNOZResourceManager.instance().getResourceString("DELETE_LANGUAGE_QUESTION");
		
		if(Pilz_MessageDialog.openQuestion(shell, title, message))
		{
			_table.remove(index);
			_controller.deleteLanguage(languageName);
			
			updateData();
		}
		// The selection is cleared whether or not the user confirmed, so the button states set
		// below match the "nothing selected" case.
		_table.select(-1);
		_table.setSelection(-1);
		
		if(_table.getItemCount() < 50 && _controller.getPossibleLanguages().size() > 0 )
			_newButton.setEnabled(true);
		_deleteButton.setEnabled(false);
		_copyButton.setEnabled(false);
		_table.setFocus();
	}
	
	/**
	 * Opens AddMoreLanguagesDialog, then rebuilds from the manager, selects the last row and
	 * recomputes the buttons under the setButtonsEnabled rules.
	 */
	final void handleMoreLanguages()
	{
		AddMoreLanguagesDialog ml = new AddMoreLanguagesDialog(this.getShell(), _controller);
		
		updateData();
		_table.setSelection(_table.getItems().length-1);
		_table.select(_table.getItems().length-1);
		setButtonsEnabled(true);
	}
	
	/**
	 * selection is the chosen target language, testText the source language read in copyPressed,
	 * and textIndex the blank row; the combo and editor are disposed first so the row can be
	 * removed.
	 */
	final void handleCopyLanguageSelection(String selection,String testText,int textIndex)
	{
		_possibleLanguages.dispose();
		_editor.dispose();
		
		_table.remove(textIndex);
		
		createTableItem(selection, textIndex);
		
		// The manager receives the source first and the target second.
		_controller.copyLanguage(testText,selection );
		setButtonsEnabled(true);
				
		// updateData rebuilds the table in sorted order, so the row inserted just above at
		// textIndex only lasts until this call.
		updateData();
		// Selecting the last row and then clearing leaves the table with no row selected.
		_table.setSelection(_table.getItems().length-1);
		_table.select(_table.getItems().length-1);
		_table.select(-1);
		_table.setSelection(-1);
		
		// Same cap rule as in the table listener: New comes back only under 50 rows with languages
		// still available.
		if(_table.getItemCount() < 50 && _controller.getPossibleLanguages().size() > 0 )
			_newButton.setEnabled(true);
		_deleteButton.setEnabled(false);
		_copyButton.setEnabled(false);
		_table.setFocus();
	}
	
	/**
	 * Same sequence as handleCopyLanguageSelection, except the manager adds the selection as a new
	 * language instead of copying an existing one.
	 */
	final void handleNewLanguageSelection(String selection, int textIndex)
	{
		_possibleLanguages.dispose();
		_editor.dispose();
		
		_table.remove(textIndex);
		
		createTableItem(selection, textIndex);
		
		_controller.addLanguage(selection);
		setButtonsEnabled(true);
				
		updateData();
		_table.setSelection(_table.getItems().length-1);
		_table.select(_table.getItems().length-1);
		_table.select(-1);
		_table.setSelection(-1);
		
		if(_table.getItemCount() < 50 && _controller.getPossibleLanguages().size() > 0 )
			_newButton.setEnabled(true);
		_deleteButton.setEnabled(false);
		_copyButton.setEnabled(false);
		_table.setFocus();
	}

	/**
	 * returns true if the drop-down portion on the Combo is visible and false otherwise
	 * @param combo
	 * @return
	 */
	public boolean isPopupShowing(Combo combo)
	{
		boolean visible = false;

		if (!combo.isDisposed())
			visible = OS.SendMessage(combo.handle, OS.CB_GETDROPPEDSTATE, 0, 0) != 0;

		return visible;
	}

	/**
	 * Works like copyPressed with no source row; here the selection moves before the snapshot, but
	 * the blank row is still at items.length - 1.
	 */
	final void newPressed()
	{
		//create new item for the table and list of all possible parameters to choose from
		TableItem newItem = new TableItem(_table, SWT.NONE);		
		_table.setSelection(_table.getItems().length-1);
		_table.select(_table.getItems().length-1);	
		
		final TableItem[] items = _table.getItems();
		//use a combo box in the cell editor
		_editor = new TableEditor(_table);
		_possibleLanguages = new Combo(_table, SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
		_possibleLanguages.addListener(SWT.FocusOut, new Listener()
		{
			public void handleEvent(Event event)
			{
			}
		});

		_possibleLanguages.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				handleNewLanguageSelection(_possibleLanguages.getText(), items.length - 1);
			}

			public void widgetSelected(SelectionEvent e)
			{
				
				if(!_keypressed)
					handleNewLanguageSelection(_possibleLanguages.getText(), items.length - 1);
				else
					_keypressed = false;
			}
		
		});
		//If the user presses the ENTER key, then treat it the same way as if the user had selected a language with the mouse 
		_possibleLanguages.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				switch(e.keyCode)
				{
				case SWT.CR:
					handleNewLanguageSelection(_possibleLanguages.getText(), items.length - 1);
					break;
				case SWT.ARROW_UP:
					_keypressed = _possibleLanguages.getSelectionIndex() > 0;
					break;
				case SWT.ARROW_DOWN:
					_keypressed = _possibleLanguages.getSelectionIndex() < _possibleLanguages.getItemCount() - 1;
					break;
				}
			}

			public void keyReleased(KeyEvent e)
			{
			}
		});

		String[] possLangs = new String[_controller.getPossibleLanguages().size()];

		for (int i = 0; i < possLangs.length; i++)
			possLangs[i] = _controller.getPossibleLanguages().get(i);

		_possibleLanguages.setItems(possLangs);
		_possibleLanguages.select(0);
		_possibleLanguages.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_LANG_SELECTION_TABLE_CBO");
		_editor.grabHorizontal = true;
		_editor.setEditor(_possibleLanguages, items[items.length - 1], 0);

		setButtonsEnabled(false);

		showPopup(_possibleLanguages, true);
		_possibleLanguages.setFocus();
	}

	/**
	 * In a locked state all three buttons are forced off; otherwise each takes the given value,
	 * and then the cap and the primary-row rules can switch some off again.
	 */
	final void setButtonsEnabled(boolean enabled)
	{	
			
			PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
			
			if(stateMgr.getState("LEVEL_3").getState() || 
			   stateMgr.getState("LEVEL_2").getState() ||
			   stateMgr.getState("CERTIFIED").getState())
			{
				_copyButton.setEnabled(false);
				_newButton.setEnabled(false);
				_deleteButton.setEnabled(false);
			
				return;
			}
			_newButton.setEnabled(enabled);
			_copyButton.setEnabled(enabled);
			_deleteButton.setEnabled(enabled);
			
			// Example: enabled is true and the table has 50 rows, so only Delete stays on, and it
			// too goes off if the selected row is the primary one.
			if(_table.getItemCount() >= 50 || _controller.getPossibleLanguages().size() == 0 )
			{
				_copyButton.setEnabled(false);
				_newButton.setEnabled(false);
			}
			
			// The primary index is compared with a table row index, which matches the row that
			// updateData marks as primary in the sorted table.
			int prim = _controller.getPrimaryLanguageIndex();
			if(_table.getSelectionIndex() ==  prim)
				_deleteButton.setEnabled(false);		
	}

	/**
	 * Builds the widgets only; it fills neither the primary combo nor the table, which is left to
	 * updateData.
	 */
	private void setup()
	{
		// ////Primary language stuff
		Group primLangSelection = new Group(this, SWT.NONE);
		primLangSelection.setLayout(new GridLayout());
		primLangSelection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		primLangSelection.setText(MPNOZResourceManager.instance().getResourceString("PRIMARY_GROUP_TITLE"));
		// container for the primary language label and combo
		Composite primLangs = new Composite(primLangSelection, SWT.NONE);
		primLangs.setLayout(new GridLayout());
		((GridLayout) primLangs.getLayout()).numColumns = 2;
		primLangs.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = new Label(primLangs, SWT.NONE);
		label.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("SELECT_PRIMARY_LABEL"), MPNOZResourceManager.instance().getResourceChar("SELECT_PRIMARY_LABEL_MNEMONIC")));

		_primaryDisplayLangsCombo = new Combo(primLangs, SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
		_primaryDisplayLangsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_primaryDisplayLangsCombo.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_ACTIVE_LANG_CBO");
		
		
		_primaryDisplayLangsCombo.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				// The primary language is set by the combo text; updateData then moves the marker
				// to the new primary row.
				_controller.setPrimaryLanguage(_primaryDisplayLangsCombo.getText());
				updateData();
			}
		});
		// ////END of Primary language stuff

		Group langSelection = new Group(this, SWT.NONE);
		langSelection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		langSelection.setText(MPNOZResourceManager.instance().getResourceString("LANGUAGES_GROUP_TITLE"));
		GridLayout gl = new GridLayout();
		// Two columns: the table on the left, the button column on the right.
		gl.numColumns = 2;
		
		langSelection.setLayout(gl);

		Composite langTable = new Composite(langSelection, SWT.NONE);
		langTable.setLayout(new GridLayout());

		//get the table for displaying languages
		addTable(langTable);

		Composite langButtons = new Composite(langSelection, SWT.NONE);
		GridLayout l = new GridLayout();
		
		langButtons.setLayout(l);
		
		GridData langButtonGD = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_BEGINNING);
		langButtonGD.widthHint = 200;
		langButtons.setLayoutData(langButtonGD);
	
		// ///Add, Copy, Delete Buttons
		
		_newButton = new Button(langButtons, SWT.PUSH);
		_newButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_newButton.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_NEW_BTN");
		((GridData) _newButton.getLayoutData()).widthHint = 85;
		_newButton.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("NEW_LANGUAGE_BUTTON"), MPNOZResourceManager.instance().getResourceChar("NEW_LANGUAGE_BUTTON_MNEMONIC")));
		_newButton.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				newPressed();
			}

			public void widgetSelected(SelectionEvent e)
			{
				newPressed();

			}

		});
		
		_copyButton = new Button(langButtons, SWT.PUSH);
		_copyButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_copyButton.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_COPY_BTN");
		((GridData) _copyButton.getLayoutData()).widthHint = 85;
		_copyButton.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("COPY_LANGUAGE_BUTTON"), MPNOZResourceManager.instance().getResourceChar("COPY_LANGUAGE_BUTTON_MNEMONIC")));
		_copyButton.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				copyPressed();
			}

			public void widgetSelected(SelectionEvent e)
			{
				copyPressed();

			}

		});
		
		_deleteButton = new Button(langButtons, SWT.PUSH);
		_deleteButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_deleteButton.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_DELETE_BTN");
		((GridData) _deleteButton.getLayoutData()).widthHint = 85;
		_deleteButton.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("DELETE_LANGUAGE_BUTTON"), MPNOZResourceManager.instance().getResourceChar("DELETE_LANGUAGE_BUTTON_MNEMONIC")));
		_deleteButton.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				deletePressed();
			}

			public void widgetSelected(SelectionEvent e)
			{
				deletePressed();
			}

		});
		
		_moreLanguagesButton = new Button(langButtons, SWT.PUSH);
		_moreLanguagesButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_moreLanguagesButton.setData("name", "PROJ_MANAGER_DIALOG_GENERAL_ADD_MORE_BTN");
		_moreLanguagesButton.setText(MPNOZResourceManager.instance().getResourceString("PROJECT_LANGUAGES_ADD_MORE_LANGUAGES"));
		_moreLanguagesButton.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				handleMoreLanguages();
			}

			public void widgetSelected(SelectionEvent e)
			{
				handleMoreLanguages();
			}

		});
		
		

		// ///End of Add, Copy, Delete buttons

		if(_controller.getCurrentLanguages().size() < 50  && _controller.getPossibleLanguages().size() > 0 )
			_newButton.setEnabled(true);
		else 
			_newButton.setEnabled(false);
		
		_deleteButton.setEnabled(false);
		_copyButton.setEnabled(false);
		
		// The state check comes last, so it overrides the count-based enabling above.
		PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		if(stateMgr.getState("LEVEL_3").getState() || 
		   stateMgr.getState("LEVEL_2").getState() ||
		   stateMgr.getState("CERTIFIED").getState())
		{
			_copyButton.setEnabled(false);
			_newButton.setEnabled(false);
			_deleteButton.setEnabled(false);
		}
	}

	/**
	 * Shows or hides a combo box's popup list
	 * @param combo
	 * @param visible
	 */
	public void showPopup(Combo combo, boolean visible)
	{
		// Sends Win32 CB_SHOWDROPDOWN, with 1 to show and 0 to hide; a disposed combo is ignored.
		if (!combo.isDisposed())
			OS.SendMessage(combo.handle, OS.CB_SHOWDROPDOWN, visible ? 1 : 0, 0);
	}

	/**
	 * Re-populates the fields from the model
	 *
	 */
	public void updateData()
	{
		// The combo and the table are filled from the same sorted array, so both show the
		// languages in the same order.
		String[] langs = new String[_controller.getCurrentLanguages().size()];
		for (int i = 0; i < langs.length; i++)
			langs[i] = _controller.getCurrentLanguages().get(i);

		Arrays.sort(langs);
		_primaryDisplayLangsCombo.setItems(langs);
		// On a read-only combo, setText only selects an item whose text matches.
		_primaryDisplayLangsCombo.setText(_controller.getPrimaryLanguageDisplayName());
	
		// The table is rebuilt from scratch, so any row added outside the manager is dropped.
		_table.removeAll();
		for(int i = 0; i < langs.length; i++)
			createTableItem(langs[i], i);
		
		// Used as a row index into the sorted table; if it is out of range, getItem throws.
		int prim = _controller.getPrimaryLanguageIndex();
		TableItem primaryLanguage = _table.getItem(prim);
		primaryLanguage.setText(0, primaryLanguage.getText() + " " + ProjectLanguageManager.PRIMARY_LANGUAGE_STR);
		
		// Row 0 is selected on every refresh; the delete check below is based on that row.
		_table.select(0);
		// Refreshes the export and import composites so they see the changed language set.
		_controller.getLanguageDialog().getExportComp().updateData();
		_controller.getLanguageDialog().getImportComp().updateData();
		
		PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		
		// In a locked state the table is disabled as well, so selecting a row cannot switch Copy
		// or Delete back on through the table listener.
		if(stateMgr.getState("LEVEL_3").getState() || 
		   stateMgr.getState("LEVEL_2").getState() ||
		   stateMgr.getState("CERTIFIED").getState())
		{
			_copyButton.setEnabled(false);
			_newButton.setEnabled(false);
			_deleteButton.setEnabled(false);
			_table.setEnabled(false);
			return;
		}
		else
		{
			// Matches Delete to the row selected above: it is off only when row 0 is the primary
			// language.
			if(_controller.getPrimaryLanguageIndex() == 0)
				_deleteButton.setEnabled(false);
			else
				_deleteButton.setEnabled(true);
		}
	}
}
