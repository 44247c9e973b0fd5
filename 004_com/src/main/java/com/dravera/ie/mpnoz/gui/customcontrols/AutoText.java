/*
 * Wraps one SWT Text in a composite and offers case-insensitive prefix completion from a
 * per-category string map that LanguageDataManager loads, shown as rows of a one-column table in a
 * borderless pop-up shell below the field. Key handlers step through the rows with the arrow keys,
 * take a row on Enter and put back the typed prefix on Escape; most other key releases refill and
 * show the pop-up. On focus loss with the pop-up hidden and the text changed, the field resolves a
 * translation key for the entered text, sometimes asking whether to change every shared use. It
 * then writes that key into the model object through a dispatch on the model's runtime type,
 * reloads the shown text from the model and notifies registered observers. Model, category,
 * language, listeners and viewers are set through setters after construction, and the pop-up shell
 * is replaced by a new one each time it closes.
 */
package com.dravera.ie.mpnoz.gui.customcontrols;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;
import com.dravera.ie.mpnoz.gui.diagnostics.common.ActionDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.EventDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.importlist.ListEntry;
import com.dravera.ie.mpnoz.gui.dialogs.application.projectLanguages.TextTableViewerDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.printing.PageFooterInformationV2;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.blocks.TextChangeHandler;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.pagemodel.PageCommentTextModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * An autotext field with auto-complete pop-up
 * 
 */
public class AutoText extends Composite implements AutoTextObserver, FocusListener, KeyListener
{
	/**
	 * Used only when UTF-8 encoding fails in containsNonAsciiCharacter.
	 */
	private static final Logger logger = LoggerFactory.getLogger(AutoText.class);
	
	public static final int SINGLE = 0;
	
	public static final int MULTI_LINE = 1;
	
	/**
	 * Event codes for notifyObservers: TRANSLATION_UPDATED calls notifyTextUpdated and
	 * FOCUS_GAINED calls notifyFocusGained on each observer.
	 */
	private static final int TRANSLATION_UPDATED = 0;
	
	private static final int FOCUS_GAINED = 1;
	
	/**
	 * Read from the "enableAutoComplete" preference at construction; while false, popup() does
	 * nothing, so the pop-up neither opens nor closes.
	 */
	private boolean enableAutoComplete;
	
	/**
	 * Read from the "enableMultiLanguages" preference; only when true can a focus-loss edit of
	 * shared text ask the user whether to change every use.
	 */
	private boolean enableMultiLanguages;
	
	/**
	 * Passed through to TranslationKeyUpdater when the model is a DiagnosticError.
	 */
	private EventDetailComposite _eventDetailComposite;
	
	/**
	 * Passed through to TranslationKeyUpdater when the model is an Action2.
	 */
	private ActionDetailComposite _actionDetailComposite;
	
	/**
	 * Refreshed with argument 3 when Enter is pressed without a selected pop-up row.
	 */
	private IDiagnosticConfigChangeListener _diagConfigChangeListener;
	
	
	/**
	 * The cell editors of these two viewers are deactivated when Enter is pressed without a
	 * selected pop-up row.
	 */
	private TreeViewer _hardwareTreeViewer;
	private TableViewer _hardwareTableViewer;
	
	/**
	 * Keys the completion map, the translation lookups, the duplicate-size check in
	 * getMinTextfieldSizeForCategory and the ASCII check in validateTextInput.
	 */
	private String category;
	
	/**
	 * Picks which text of the model this field shows and updates, and turns on special handling
	 * such as DIAG_DESCRIPTION fallback text and ANNOTATION key handling.
	 */
	private AutoTextId _autoTextID;
	
	Text text;
	
	/**
	 * Completion strings of the category; only the values are matched, the keys are never read
	 * here.
	 */
	private Map<String, String> items;
	
	Shell shell;
	
	Table table;
	
	/**
	 * Text as typed before arrow navigation began; set on the first successful down-arrow move,
	 * cleared by popup(false), restored by Escape and used as the start of the highlighted
	 * completion.
	 */
	private String originalText;
	
	private TableColumn column;
	
	/**
	 * Baseline captured at focus gain; focus loss writes to the model only when the trimmed text
	 * differs from it.
	 */
	private String oldText;
	
	/**
	 * Target of the edit; its runtime type chooses both the write path on focus loss and the
	 * getter in refreshTextFromModel.
	 */
	private Object _model;
	
	/**
	 * Language used for completion strings and for reading text back from translation keys.
	 */
	private String _activeLanguageTag;
	
	/**
	 * Passed unchanged to the event and action detail translation updates.
	 */
	private boolean _isParentPVISBlock;
	
	private boolean _allowNewLines;
	
	/**
	 * Caps the pop-up height in rows: 5 by default, 4 after setupForPageCommentTextfield.
	 */
	private int _maxNumItems;
	
	int _itemsCount;

	/**
	 * Read once at construction; when true, every shared edit gets the duplicate check in
	 * performFocusLost whatever its length.
	 */
	private boolean _isImmutableProject;
	
	private List<AutoTextObserver> _observers;
	
	/**
	 * Set by pop-up shell and table events and cleared by a mouse press in the text; while set,
	 * focusGained keeps the old baseline, so returning from the pop-up does not count a row picked
	 * there as the unchanged text.
	 */
	boolean deactivatingPopup;

	/**
	 * Set by setupForPageCommentTextfield; such fields skip all keyPressed handling and toggle the
	 * page-text-selected state on focus changes.
	 */
	private boolean _isPageUserText;
		
	/**
	 * @param parent
	 * @param category
	 * @param autoId
	 */
	public AutoText(Composite parent, String category, AutoTextId autoId)
	{
		// The composite always gets SWT.NONE; SWT.BORDER goes to the inner Text and makes
		// initialiseData treat the field as single-line.
		super(parent, SWT.NONE);
		
		initialiseData(category, autoId, SWT.BORDER);
	}
	
	/**
	 * The style goes to the inner Text; any value other than exactly SWT.BORDER, such as
	 * SWT.BORDER | SWT.MULTI, is treated as not single-line, so Return traversal is not
	 * suppressed.
	 */
	public AutoText(Composite parent, String category, AutoTextId autoId, int style)
	{
		super(parent, SWT.NONE);
		
		initialiseData(category, autoId, style);
	}

	
	/**
	 * @param category
	 * @param autoId
	 * @param style
	 */
	private void initialiseData(String category, AutoTextId autoId, int style)
	{
		this.setBackground(ColorFactory.WHITE());
		
		deactivatingPopup = false;
		
		this.category = category;
		_autoTextID = autoId;
		
		// Captured once here; setActiveLanguage can replace it later, but items are only reloaded
		// with it at the next focus gain, setCategory or updateItems(null).
		_activeLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		_allowNewLines = false; // Default to false
		
		_maxNumItems  = 5;
		
		_observers = new ArrayList<AutoTextObserver>();
		
		// A missing or empty preference is written back as "false", so the preference exists after
		// the first field is built; Boolean.valueOf yields true only for "true", ignoring case.
		String originalOption1 = PNOZOptions.getInstance().getPreferenceValue("enableAutoComplete");
		if (originalOption1 == null || originalOption1.equals("")) {
			originalOption1 = Boolean.toString(false);
		}
		PNOZOptions.getInstance().setPreferencesValue("enableAutoComplete" , originalOption1);
		enableAutoComplete = Boolean.valueOf(originalOption1);
		
		String originalOption2 = PNOZOptions.getInstance().getPreferenceValue("enableMultiLanguages");
		if (originalOption2 == null || originalOption2.equals("")) {
			originalOption2 = Boolean.toString(false);
		}
		PNOZOptions.getInstance().setPreferencesValue("enableMultiLanguages" , originalOption2);
		enableMultiLanguages = Boolean.valueOf(originalOption2);

		GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 0;
        layout.marginHeight = 0;
        
        // Exact equality, so any extra style bit makes singleLine false.
        boolean singleLine = style == SWT.BORDER;    
		text = new Text(this, style);
			
		
		// Loaded after the Text exists because the map is filtered with the widget's text limit.
		items = LanguageDataManager.getInstance().getAllCategoryStringsMap(_activeLanguageTag, this.category, text.getTextLimit());
		      
	    // Runs before each insertion; e.text holds only the inserted characters, so a deletion
	    // passes.
	    text.addVerifyListener(new VerifyListener() 
	    {    
	        public void verifyText(VerifyEvent e) 
	        { 
	    		// Vetoes the edit when validateTextInput rejects the inserted text.
	    		if (!validateTextInput(e.text))
	    		{
	    			e.doit = false;
	    		}
	        } 
	    });
	    
	    // Use traverse listener to override default handling of Enter and Tab keys
	    text.addTraverseListener(new TraverseListener() 
		{			
			@Override
			public void keyTraversed(TraverseEvent event)
			{				
				// For Return, a single-line field cancels traversal so keyPressed handles the key;
				// when new lines are allowed the second test turns it back on, since the later
				// assignment wins.
				switch (event.detail) 
				{
					case SWT.TRAVERSE_RETURN:
						if (singleLine) 
						{
							event.doit = false;	// Disable default key handling...process in key listener
						}	
						if (_allowNewLines) 
						{
							event.doit = true;
						}
						break;
					
					case SWT.TRAVERSE_TAB_NEXT:
					case SWT.TRAVERSE_TAB_PREVIOUS:
						event.doit = true;  // Enable default key handling
						break;
				}
			}
		});
		
		// Neither value is read again in the shown code; the pop-up height uses _maxNumItems
		// directly.
		_itemsCount = 5;
		if (singleLine) 
		{
			_itemsCount = _maxNumItems;
		}
	      
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// Shifts the text 2 pixels right when the tool language is Chinese.
		if (ToolLanguageManager.getInstance().isChinese()) {
			gridData.horizontalIndent = 2;
		}
		text.setLayoutData(gridData);
		
		// This object handles keyPressed for navigation and keyReleased for refilling the pop-up.
		text.addKeyListener(this);
		
		// Reset the popup deactivation flag on mouse click
		text.addListener(SWT.MouseDown, new Listener() 
		{
			  public void handleEvent(Event event) 
				{
		          	deactivatingPopup = false;
				}
		});
		
		
		// The pop-up shell is a child of the enclosing window's shell, not of this composite, so
		// it is disposed here together with the widget.
		text.addDisposeListener(new DisposeListener() 
		{
		  public void widgetDisposed(DisposeEvent event) 
		  {
				items.clear();
				if (!shell.isDisposed())
				{
					shell.dispose();
				}
		  }
	    });

	    _isImmutableProject = ProjectSettings.getInstance().isProjectImmutable();
	    
		this.setLayout(layout);
		
		
		text.addFocusListener(this);
		
		// Must run before any event arrives, because the focus, key and dispose handlers
		// dereference shell and table.
		createShell();
	}
	
	
	/**
	 * Add listener to be notified when the content of the widget has been modified 
	 * @param listener
	 */
	public void addModifyListener(ModifyListener listener)
	{
		text.addModifyListener(listener);
	}
	
	
	/**
	 * Remove the supplied listener, which will stop it being notified of text modifications
	 * @param listener
	 */
	public void removeModifyListener(ModifyListener listener)
	{
		text.removeModifyListener(listener);
	}
	
	
	public void setCaretPosition()
	{
      // An empty selection at the text length puts the caret after the last character.
      text.setSelection(text.getText().length());
	}


	/**
	 * Creates the pop-up shell holding the auto-complete table
	 */
	private void createShell() 
	{
		// NO_TRIM gives a borderless window; it stays hidden until popup(true) sizes and shows it,
		// and the column width is also set there.
		shell = new Shell(this.getShell(), SWT.NO_TRIM);
		GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 0;
        layout.marginWidth = 0;
        layout.verticalSpacing = 0;
        layout.marginHeight = 0;
		shell.setLayout(layout);
		table = new Table(shell, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		column = new TableColumn(table, SWT.NONE);
		shell.setVisible(false);
		
		// When the pop-up loses activation it closes, unless focus has gone back to the text or
		// the text is already disposed.
		shell.addListener(SWT.Deactivate, new Listener() 
		{
			
			public void handleEvent(Event event) 
			{
				deactivatingPopup = true;
				if(text.isDisposed()) 
				{
					return;
				}
				
				if(text.isFocusControl())
				{
					return;
				}
				
				popup(false);
			}
		});
		
		// Refocuses the text, then takes the row under the mouse; a click below the last row finds
		// no item, gives index -1 and leaves text and pop-up unchanged.
		table.addListener(SWT.MouseDown, new Listener() 
		{
			
			public void handleEvent(Event event) 
			{
				deactivatingPopup = true;
				if(text.isDisposed()) 
				{
					return;
				}
				
				text.setFocus();
				// A click takes the row under the mouse.
				TableItem clicked = table.getItem(new Point(event.x, event.y));
				int index = clicked != null ? table.indexOf(clicked) : -1; 
				if (index >= 0 && table.getItems().length > index)
				{  
					text.setText(table.getItem(index).getText());
					// Caret goes to the end of the taken row before the pop-up closes.
					text.setSelection(text.getText().length());
					popup(false);
				}
			}
		});
		
		// Close the pop-up when escape is pressed in it
		shell.addListener(SWT.KeyDown, new Listener() 
		{
			public void handleEvent(Event event) 
			{
				deactivatingPopup = true;
				if (!shell.isVisible()) 
				{
					return;
				}
				if (event.character == SWT.ESC) 
				{
					popup(false);
				}
			}
		});
    }
	
	
	/**
	 * Deselect Current Row
	 */ 
	 
	private boolean decrementTableSelection() 
	{
		// Returns true only when the selection moved up from an index of 1 or more; with no
		// selection or a hidden pop-up it does nothing.
		boolean status = false;
		if (shell.isVisible() && table.getItemCount() > 0)
		{
			if (table.getSelectionIndex() != -1 && table.getSelectionIndex() >= 1) 
			{ 
				table.setSelection(table.getSelectionIndex() - 1);
				status = true;
			} 
			else if (table.getSelectionIndex() == 0) 
			{
				// At the first row the selection is cleared and the suffix past the typed prefix
				// is highlighted, e.g. prefix "Mo" in "Motor 2" selects characters 2 to 7; false
				// keeps keyPressed from overwriting the text.
				table.deselectAll();
				// set to input we begun with
				text.setSelection(originalText.length(), text.getText().length());
				status = false;
			}
		}
		return status;
	}

    /**
     * Fills the pop-up with the strings of this category starting with the entered text and shows it
     */
    private void doPopup() 
    {
    	// Empty text hides the pop-up and moves the caret to the end.
    	if (text.getText() != null && text.getText().length() > 0)
		{ 
    		String st = text.getText();
    		table.removeAll();
    		int count = 0;
			List<String> list = new ArrayList<String>();
			Map<String, String> map = items;
			for (Iterator<String> it = map.values().iterator(); it.hasNext();)				
			{
					String s = it.next();
	
					// Case-insensitive prefix test: typed "mo" matches "Motor" and "MOTOR 2" but
					// not "Emotor".
					if (s.toLowerCase().startsWith(st.toLowerCase())) 
					{
						if (_allowNewLines)
						{
							list.add(s);
						}
						else
						{
							// Each CR and each LF becomes one space, so a row is single-line and
							// the same length; that flattened string is what Enter or a click puts
							// into the text.
							list.add(s.replaceAll("(\r|\n)", " "));
						}
						count++;
					}
			}
				
	
			if (count>0) 
			{
				// Natural String order, which is case-sensitive, so "Zone" sorts before "motor".
				Collections.sort(list);
				
				for (int i = 0; i < list.size(); i++) 
				{ 
					TableItem ti = new TableItem(table, SWT.NONE);
					ti.setText(list.get(i)); // set table items to their context
				}

				// The table is filled even when auto-complete is off; popup then does nothing.
				popup(true);
				
				text.setCursor(Display.getCurrent().getSystemCursor(
						SWT.CURSOR_ARROW));
				// Rewrites the typed string and leaves an empty selection at its end, so nothing
				// is highlighted while the pop-up is shown.
				text.setText(st);
				int insCaretPos = text.getText().length();
				text.setSelection(new Point(insCaretPos, insCaretPos));
			}
			else
			{
				popup(false);
			}
		} 
		else 
		{
			popup(false);
			int insCaretPos = text.getText().length();
			text.setSelection(new Point(insCaretPos, insCaretPos));
		}
    }
    

    /**
     * (non-Javadoc)
     * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
     */
	public void focusGained(FocusEvent event)
	{
		// Observers hear of the focus before the page state, items and baseline are updated.
		notifyObservers(FOCUS_GAINED);
		
		if (isPageUserText())
		{
			// Page user text clears the workspace selection and sets the "PAGE_USER_TEXT_SELECTED"
			// state, which focusLost clears again.
			MPNOZFrame.getWorkspaceManager().getSelectionController().deselect(false);
			
			PilzStateManager stateManager = PilzStateManager.getSoleInstance();
			if (!stateManager.getState("PAGE_USER_TEXT_SELECTED").getState())
			{
				stateManager.getState("PAGE_USER_TEXT_SELECTED").setState(true);
			}
		}
		// Get the latest items for this category
		items = LanguageDataManager.getInstance().getAllCategoryStringsMap(_activeLanguageTag, category,text.getTextLimit());
		
		if (!deactivatingPopup)
		{
			oldText = text.getText();
		}
		
		// When a description or global field shows fallback text, the field is emptied and the
		// baseline set to empty, so the fallback is never treated as typed text; the cast assumes
		// "fallback" always holds a Boolean, as setText stores.
		if ((_autoTextID == AutoTextId.DIAG_DESCRIPTION || _model instanceof APNOZGlobal)
				&& text.getData("fallback") != null && (Boolean)text.getData("fallback"))
		{
			text.setText("");
			oldText = text.getText(); // Fallback text doesn't need to be restored 
		}
		
		text.setForeground(ColorFactory.BLACK());
		
		
		// Highlight text in TextTableViewer when focus given to text within the same category
		if (TextTableViewerDialog.isOpen())
		{	
			// Lookup gives "-1" when the current text has no translation in this category, and
			// then no row is highlighted.
			String translationUniqueId = LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(_activeLanguageTag, getText(), category );
			if (!translationUniqueId.equals("-1"))
			{
				TextTableViewerDialog.highlightRow(translationUniqueId);
			}
		}
	}

	private boolean isPageUserText()
	{

		return _isPageUserText;
	}


	/**
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent event)
	{
		// The model write runs before the page state flag is cleared.
		performFocusLost();
		if (isPageUserText())
		{
			PilzStateManager stateManager = PilzStateManager.getSoleInstance();
			if (stateManager.getState("PAGE_USER_TEXT_SELECTED").getState())
			{
				stateManager.getState("PAGE_USER_TEXT_SELECTED").setState(false);	
			}
		}
	}

	/**
	 * Actions to perform when text control loses focus.
	 */
	public void performFocusLost() 
	{
		// Nothing happens once the pop-up shell is disposed, as it is after the text widget is
		// disposed.
		if (shell.isDisposed())
		{
			return;
		}
		
		// Don't update the model while the pop-up shell is visible
		
		if (!shell.isVisible())
		{
			// Don't write to the model if it is a plain string, a global statement or a list entry
			if (_model instanceof String || _model instanceof APNOZGlobal || _model instanceof ListEntry)
			{
				return;
			}
			
			
			// Only the entered text is trimmed: with baseline "Pump", entering "Pump " gives
			// "Pump" and no write, but a baseline of " Pump" with "Pump" entered still counts as a
			// change.
			String enteredText = text.getText().trim();
			if (oldText != null && !enteredText.equals(oldText)) // Do nothing if there is no change in text
			{
				boolean reduceNoOfTime = false;
				boolean potentialDuplicate = false;
				ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
				
				// Either a real unique id or "-1" when the model has no translation for this
				// field.
				String existingTranslationKey = TranslationKeyUpdater.getTranslationKeyForObject(_autoTextID, _model, project); // This will be a real unique id or "-1" if no translation exists
				String newTranslationKey = "-1";
				
				
				int numOfButOneTimesTranslationUsed = 0;
				if(!existingTranslationKey.equals("-1"))
				{
					// Use count of the existing key; it stays 0 when there is no key, which takes
					// the unshared path below.
					numOfButOneTimesTranslationUsed = LanguageDataManager.getInstance().getNumberOfTimesStringUsed(existingTranslationKey);
				}
				
				if (numOfButOneTimesTranslationUsed > 1)
				{
					int numOfButNTimesTranslationUsed = numOfButOneTimesTranslationUsed;
					
					int textfieldSize = getMinTextfieldSizeForCategory(category,project);
					int potentialDups = 0;
					// Long text or an immutable project triggers a count of uses the table manager
					// reports as exceeding the field; these are subtracted, e.g. 4 uses with 1
					// potential duplicate leaves 3 for the question and marks potentialDuplicate.
					if (enteredText.length() > textfieldSize  || _isImmutableProject)
					{	
						// Could be a duplicate so we need to double check this as the translation key may be null
						potentialDups = project.getMainProgram().getTableManager().getNumOfTimesStringExceedsTextField(category, existingTranslationKey, enteredText, _model);
						
						numOfButNTimesTranslationUsed = numOfButOneTimesTranslationUsed - potentialDups;
						potentialDuplicate = potentialDups > 0;
					}
					
					String strippedText = ByteStreamUtils.stripWhitespace(oldText).toLowerCase();
					String strippedText2 = ByteStreamUtils.stripWhitespace(enteredText).toLowerCase();
					if (oldText.equals("") || strippedText.trim().equals(strippedText2)) // If text widget is populated for first time or contents differ only by case/whitespace - auto-update without question
					{
						reduceNoOfTime = true;
					}
					else if (enableMultiLanguages && numOfButNTimesTranslationUsed > 1)
					{
						MessageFormat messageFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("MULTILANGUAGE_TEXT_USED_IN_OTHER_PLACES"));
						String text = messageFormat.format(new String[]{"" + (numOfButNTimesTranslationUsed-1)}); // Subtract 1 as the number displayed to user is the number of times the translation is used in other locations (i.e. not including the current one!!!)
						
					
						// Only YES changes every use; any other answer splits this use off. Focus
						// is handed back to this window after the modal dialog.
						reduceNoOfTime = AppController.getInstance().openQuestionDialog(text) == SWT.YES; 
						if(this.getShell() != null && !this.getShell().isDisposed())
						{
							this.getShell().setFocus();
						}
					}
	
		
					
					
					if (reduceNoOfTime)
					{
						
						// Apply the change to all occurrences of the translation
						newTranslationKey = TranslationKeyUpdater.resolveTranslationKey(existingTranslationKey, enteredText, category,oldText,numOfButOneTimesTranslationUsed, potentialDuplicate);
						if(this.getShell() != null && !this.getShell().isDisposed())
						{
							this.getShell().setFocus();
	
						}
						
	
					}
					else
					{
						// Create a separate translation for this occurrence
						LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(existingTranslationKey);
						newTranslationKey = LanguageDataManager.getInstance().updateTranslationTable(_activeLanguageTag, enteredText, "-1", category);
					}
				}
				else 
				{
					// Unshared or untranslated text goes straight to key resolution without a
					// duplicate flag.
					newTranslationKey = TranslationKeyUpdater.resolveTranslationKey(existingTranslationKey, enteredText, category,oldText,numOfButOneTimesTranslationUsed, false);
				}
				
				// Always runs once the text has changed, even when the new key equals the old one.
				populateTheModelWithNewTranslationKey(reduceNoOfTime, existingTranslationKey, newTranslationKey, category,_autoTextID, project);
				
				// The entered text becomes the new baseline and the map is reloaded so the new
				// string is offered next time.
				oldText = enteredText;
				updateItems(null);
			}
		}
		
		// Ensure text entered is not empty - if it is populate with the fallback text
		if (_autoTextID == AutoTextId.DIAG_DESCRIPTION && text.getText().equals(""))
		{
			text.setData("fallback", new Boolean(true));
			text.setForeground(ColorFactory.RED());
			if (_model instanceof DiagnosticError)
			{
				text.setText(LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag(), ((DiagnosticError) _model).getErrorTexts()));
			}
			else if (_model instanceof Action2 )
			{
				text.setText(LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag(), ((Action2) _model).getTexts()));
			}
		}
		
	}

	/**
	 * @return the category
	 */
	public String getCategory()
	{
		return category;
	}


	/** 
	 * @return the text
	 */
	public String getText()
	{
		return text.getText();
	}

	public Text getTextWidget()
	{
		return text;
	}

	/**
	 * Increment Current Selection For Text
	 * @return <code>true</code> if selection successful
	 */
	private boolean incrementTableSelection() 
	{
		boolean status = false;

		// No selection goes to row 0, a middle row to the next one, and the last row stays put but
		// returns true so the text is refreshed, e.g. with 3 rows index 2 stays 2.
		if (shell.isVisible()) 
		{
			if (table.getItemCount() > 0) 
			{
				if (table.getSelectionIndex() == -1) 
				{
					table.setSelection(0);
					status = true;
				}

				else if (table.getSelectionIndex() != -1 && table.getSelectionIndex() < table.getItemCount() - 1) 
				{
					table.setSelection(table.getSelectionIndex() + 1);
					status = true;
				}
	
				else if (table.getSelectionIndex() == table.getItemCount() - 1)
				{
					status = true;
				}
			}
		}
		else
		{
			// Up/down pressed on disabled popup
			doPopup();
		}
		return status;
	}

	/**
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
	 */
	public void keyPressed(KeyEvent event) 
	{	
		// Annotation fields handle only Escape here, leaving Enter and the arrows to the Text's
		// default handling.
		boolean isAnnotationWidget = _autoTextID == AutoTextId.ANNOTATION ? true : false;
		
		// Page user text handles none of these keys here.
		if (!isPageUserText())
		{
			if (event.keyCode == SWT.ESC) 
			{
				// Puts back the text typed before arrow navigation; without navigation the text
				// stays, but the pop-up still closes.
				if (originalText != null) 
				{
					text.setText(originalText);
				}
	
				popup(false);
	
				// set caret position
				text.setSelection(text.getText().length());
				event.doit = false;
				return;
			} 
	
			
			if (!isAnnotationWidget && (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR)) 
			{
				// A selected row wins over the viewer and listener handling below.
				if (shell.isVisible() && table.getSelectionIndex() != -1 && table.getItem(table.getSelectionIndex()) != null) 
				{		
					String substringTruncateToTextFieldLimit = table.getItem(table.getSelectionIndex()).getText();
					// The row is cut to the text limit, e.g. a 40-character row in a field limited
					// to 32 keeps the first 32.
					text.setText(substringTruncateToTextFieldLimit.substring(0, Math.min(this.text.getTextLimit(), substringTruncateToTextFieldLimit.length())));
				} 
				else 
				{
					// close active cell editors
					if (_hardwareTreeViewer != null) 
					{	
						// Redraw is paused while the active cell editors are deactivated, then
						// turned back on.
						_hardwareTreeViewer.getTree().setRedraw(false);
						
						for (CellEditor cellEditor : _hardwareTreeViewer.getCellEditors()) 
						{
						
							// if cellEditor is enabled, deactivate the control
							if (cellEditor != null && cellEditor.isActivated()) 
							{
								cellEditor.deactivate();
							}
						}
						_hardwareTreeViewer.getTree().setRedraw(true);
					}
					if (_hardwareTableViewer != null) 
					{	
						_hardwareTableViewer.getTable().setRedraw(false);
						
						for (CellEditor cellEditor : _hardwareTableViewer.getCellEditors())
						{
							// if cellEditor is enabled, deactivate the control
							if (cellEditor != null && cellEditor.isActivated())
							{
								cellEditor.deactivate();
							}
						}
						_hardwareTableViewer.getTable().setRedraw(true);
					}
					// Let the diagnostics tab and page name be updated when the enter key is pressed
					if (_diagConfigChangeListener != null)
					{
						_diagConfigChangeListener.refresh(3);	
					}
				}
				
				popup(false);
				// set caret position
				text.setSelection(text.getText().length());
				
				// Only let the return key through when new lines are allowed
				if (_allowNewLines)
				{
					event.doit = true;
				}
				else
				{
					event.doit = false;
				}
				return;
			} 
			else 
				if (!isAnnotationWidget && event.keyCode == SWT.ARROW_DOWN)
			{
				// originalText is captured only on the first successful move, so later moves keep
				// highlighting past the same typed prefix.
				if (incrementTableSelection()) 
				{
					if (originalText == null) 
					{		
						originalText = text.getText();
					}
					
					if (table.getItem(table.getSelectionIndex()) != null) 
					{
						String substringTruncateToTextFieldLimit = table.getItem(table.getSelectionIndex()).getText();
						// Unlike Enter, the arrow keys show the full row without cutting it to the
						// text limit.
						text.setText(substringTruncateToTextFieldLimit);
						text.setSelection(originalText.length(), text.getText().length());
					}
				}
				// Consumed even when the selection did not move, so the caret never moves on up or
				// down.
				event.doit = false;
				return;
			} 
			else 
				if (!isAnnotationWidget && event.keyCode == SWT.ARROW_UP)
			{
				// Text is only replaced when the selection really moved; at the first row
				// decrementTableSelection has already restored the highlight.
				if (decrementTableSelection()) 
				{
					if (table.getItem(table.getSelectionIndex()) != null) 
					{
						String substringTruncateToTextFieldLimit = table.getItem(table.getSelectionIndex()).getText();
						text.setText(substringTruncateToTextFieldLimit);
						text.setSelection(originalText.length(), text.getText().length());
					}
				}
				event.doit = false;
				return;
			}
		}
	}

	/**
	 * Shows the auto-complete pop-up after keys other than navigation, modifier, return and escape keys
	 * @param event
	 */
	public void keyReleased(KeyEvent event)
	{  	
		// Letters, Backspace and Delete all refill the list; deleting the last character empties
		// the text, so doPopup hides the pop-up.
		if (event.keyCode != (SWT.ARROW_DOWN) && event.keyCode != (SWT.ARROW_UP) && 
				event.keyCode != (SWT.ARROW_LEFT) && event.keyCode != (SWT.ARROW_RIGHT) && 
				event.keyCode != SWT.SHIFT && event.keyCode != SWT.CTRL && event.keyCode != SWT.ALT &&
				event.keyCode != SWT.CR && event.keyCode != SWT.KEYPAD_CR &&
				event.keyCode != SWT.ESC 
				)
	   {
			doPopup();
	   }
	}

	/**
	 * Update the necessary objects with the new translation key - this must only be called if the translation key has changed
	 * @param reduceNoOfTime
	 * @param existingTranslationKey
	 * @param newTranslationKey
	 * @param category
	 * @param autoTextID
	 * @param project
	 */
	private void populateTheModelWithNewTranslationKey(boolean reduceNoOfTime, String existingTranslationKey, String newTranslationKey, String category, AutoTextId autoTextID, ProjectInterface project) 
	{
		// The main program's manager is given to every update; only a TextChangeHandler also gets
		// the current program's manager.
		ProgramTableManager originalManager = project.getMainProgram().getTableManager();
		ProgramTableManager currentManager = project.getCurrentProgram().getTableManager();

		// First match wins, so a block controller that is also a TextChangeHandler takes this
		// path; a model of none of these types gets no write, but is still refreshed and notified.
		if (_model instanceof TextChangeHandler)
		{
			((TextChangeHandler) _model).doTextChanged(reduceNoOfTime, existingTranslationKey, newTranslationKey, category, originalManager, currentManager);
		}
		else if (_model instanceof AbstractBlockController && autoTextID != AutoTextId.ANNOTATION)
		{
			TranslationKeyUpdater.updateModelTranslation((AbstractBlockController)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, category, originalManager,_autoTextID);
		}
		else if (_model instanceof AbstractBlockController && autoTextID == AutoTextId.ANNOTATION)
		{
			TranslationKeyUpdater.updateNoteTranslation((AbstractBlockController)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, category, originalManager, _autoTextID);
		}
		else if (_model instanceof GUITag || _model instanceof IAssignment) 
		{
			TranslationKeyUpdater.updateGuiTagTranslation(_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, category, originalManager);
		}
		else if (_model instanceof DiagnosticError)
		{
			TranslationKeyUpdater.updateEventDetailTranslation(_eventDetailComposite , _autoTextID, (DiagnosticError)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey,_isParentPVISBlock, originalManager); 
		}
		else if (_model instanceof Action2)
		{
			TranslationKeyUpdater.updateActionDetailTranslation(_actionDetailComposite, _autoTextID, (Action2)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, _isParentPVISBlock, originalManager);
		}
		else if(_model instanceof PageModel)
		{
			// Update the translation key for the page name
			TranslationKeyUpdater.updatePageNameTranslation((PageModel)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, project);
		}
		else if (_model instanceof PageCommentTextModel)
		{
			// Update the translation key for the page comment
			TranslationKeyUpdater.updatePageCommentTranslation((PageCommentTextModel)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, project);
			((PageCommentTextModel)_model).setText(text.getText());
		}
		else if (_model instanceof PageFooterInformationV2)
		{
			// Update the translation key for the program/page comment
			TranslationKeyUpdater.updateProgramCommentTranslation((PageFooterInformationV2)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, project);
		}
		else if (_model instanceof UserMessageAutoTextModel)
		{
		// Ensure message key map in current manager is updated with the userMessage translation key
		TranslationKeyUpdater.updateUserMessageTranslation((UserMessageAutoTextModel) _model, reduceNoOfTime, existingTranslationKey, newTranslationKey, originalManager);
		}
		//Diagnostics macro block text fields have their model passed to the texfield so changes can be noticed by them when focus left        
		else if (_model instanceof MacroDescriptionKeyHolder)
		{
		// Update the translation key for macro text
		TranslationKeyUpdater.updateMacroTranslation((MacroDescriptionKeyHolder)_model, reduceNoOfTime, existingTranslationKey, newTranslationKey, category, project, _autoTextID);
		}
		// The shown text is read back through the stored key and observers are told, so fields
		// sharing this model reload too.
		refreshTextFromModel();
		notifyObservers(TRANSLATION_UPDATED);
		
	}

	/**
	 * Shows the auto-complete popup, or closes it depending on the supplied parameter
	 */	
	final void popup(boolean makeVisible) 
	{
		// With auto-complete off, closing does nothing either, so originalText is not cleared and
		// the shell is not replaced.
		if (enableAutoComplete)
		{
			if (makeVisible)
			{	
				// Height is the row count capped at _maxNumItems times the row height plus 4, e.g.
				// 8 matches, 20-pixel rows and a cap of 5 give 120 pixels.
				int itemsCount = Math.min(table.getItemCount(), _maxNumItems);
				shell.setBounds(text.toDisplay(text.getLocation()).x, text.toDisplay(text.getLocation()).y + text.getBounds().height, text.getBounds().width + 4, (table.getItemHeight() + 4) * itemsCount);
				// With the page-comment cap of 4 the padding drops to 2, e.g. 4 rows of 20 pixels
				// give 88 pixels.
				if (_maxNumItems==4)
				{
					shell.setBounds(text.toDisplay(text.getLocation()).x, text.toDisplay(text.getLocation()).y + text.getBounds().height, text.getBounds().width + 4, (table.getItemHeight() + 2) * itemsCount);
				}
				
				column.setWidth(text.getBounds().width-1);
				shell.layout();
				shell.setVisible(true);
				// Capturing the mouse sends its events to the text while the pop-up is open.
				text.setCapture(true);
			} 
			else
			{
				shell.setVisible(false);
				text.setCapture(false);
				originalText = null;
				// Closing disposes the shell and table, so createShell builds new hidden ones; any
				// reference to the old table is invalid afterwards.
				shell.close();
				createShell(); // We close the shell here, but we need its object for later use, so we need to initialise it.
			}
		}	
	}

	
	public void refreshTextFromModel()
	{
	
		// The getter is picked by model type and _autoTextID; other ids leave the text as it is,
		// and each value goes through setText so an empty description shows fallback text.
		if (_model instanceof DiagnosticError)
		{
			switch (_autoTextID) 
			{
			case DIAG_DESCRIPTION:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((DiagnosticError)_model).getErrorTextTranslationKey(), _activeLanguageTag));
				break;
			case DIAG_EQUIP_ID:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((DiagnosticError)_model).getEquipmentIdTranslationKey(), _activeLanguageTag));
				break;
			case DIAG_LOCATION:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((DiagnosticError)_model).getLocationDescTranslationKey(), _activeLanguageTag));
				break;
			case DIAG_DEVICE:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((DiagnosticError)_model).getDeviceNameTranslationkey(), _activeLanguageTag));
				break;	
			default:
				break;
			}
		}
		else if (_model instanceof Action2)
		{
			switch (_autoTextID) 
			{
			case DIAG_DESCRIPTION:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((Action2)_model).getActionTextTranslationKey(), _activeLanguageTag));
				break;
			case DIAG_EQUIP_ID:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((Action2)_model).getEquipmentIdTranslationKey(), _activeLanguageTag));
				break;
			case DIAG_LOCATION:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((Action2)_model).getLocationDescTranslationKey(), _activeLanguageTag));
				break;
			case DIAG_DEVICE:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((Action2)_model).getDeviceNameTranslationKey(), _activeLanguageTag));
				break;
			default:
				break;
			}
		}
		else if (_model instanceof AbstractBlockController)
		{
			// Several ids cast the controller to a subclass, such as AnalogBlock for the range and
			// limit ids; the cast throws if the model is of another type.
			switch (_autoTextID) {
			case ANNOTATION:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AbstractBlockController)_model).getNote().getTextTranslationKey(), _activeLanguageTag));
				break;
			case EQUIPMENT_ID:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AbstractBlockController)_model).getEquipmentIdTranslationKey(), _activeLanguageTag));
				break;
			case SPEEDMONITOR_USER_TEXT:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((SpeedMonitorBlock)_model).getFreeAxisUserTextTranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_RANGE_1:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getRangeMonitoringComments1TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_RANGE_2:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getRangeMonitoringComments2TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_RANGE_3:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getRangeMonitoringComments3TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_RANGE_4:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getRangeMonitoringComments4TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_1:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment1TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_2:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment2TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_3:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment3TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_4:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment4TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_5:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment5TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_6:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment6TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_7:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment7TranslationKey(), _activeLanguageTag));
				break;
			case ANALOG_LIMIT_8:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((AnalogBlock)_model).getLimitOutputComment8TranslationKey(), _activeLanguageTag));
				break;
			case DEVICE_NAME:
				this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(((DiagnosticPointBlockController)_model).getDeviceNameTranslationKey(), _activeLanguageTag));
				break;
			default:
				break;
			}
		}else if (_model instanceof UserMessageAutoTextModel){
			UserMessageAutoTextModel userMessageModel = (UserMessageAutoTextModel) _model;
			// Reads the entry for the model's current message id from its message map and shows
			// that entry's text.
			this.setText(LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(userMessageModel.getMessageMap().get(userMessageModel.getMessageId()).getMsgTranslationKey(), _activeLanguageTag)); 
		}
	}

	/**
	 * Set the Observable action detail composite, for models which require notification of updated actions 
	 * @param actionDetailComposite the actionDetailComposite to set
	 */
	public void setActionDetailComposite(ActionDetailComposite actionDetailComposite)
	{
		_actionDetailComposite = actionDetailComposite;
	}

	/**
	 * Set the category of strings this field 
	 * @param category
	 */
	public void setCategory(String category) {
		this.category = category;
		// Reloads the map at once with the current language and text limit.
		items = LanguageDataManager.getInstance().getAllCategoryStringsMap(_activeLanguageTag, category,text.getTextLimit());
	}

	/**
	 * Set the listener to be refreshed when the diagnostic configuration changes
	 * @param diagConfigChangeListener the listener to set
	 */
	public void setDiagConfigChangeListener(IDiagnosticConfigChangeListener diagConfigChangeListener)
	{
		_diagConfigChangeListener = diagConfigChangeListener;
	}

	/**
	 * Set text to enabled or disabled
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Only the inner Text is enabled or disabled, and its editable flag follows.
		text.setEnabled(enabled);
		text.setEditable(enabled);
	}

	/**
	 * Set the Observable event detail composite, for models which require notification of updated events 
	 * @param eventDetailComposite the detailComposite to set
	 */
	public void setEventDetailComposite(EventDetailComposite eventDetailComposite)
	{
		_eventDetailComposite = eventDetailComposite;
	}

	public void setHardwareTreeViewer(TreeViewer hardwareTreeViewer) {
		this._hardwareTreeViewer = hardwareTreeViewer;
	}

	/**
	 * Set the underlying model
	 * @param model
	 */
	public void setModel(Object model) {
		// Stores only; the shown text changes after refreshTextFromModel or setText.
		_model = model;
	}

	/**
	 * Set text, with special handling for fallback diagnostics strings
	 */
	public void setText(String text) 
	{
		// An empty description is replaced by red fallback text built from the model's texts in
		// the diagnostic language; if the model is neither DiagnosticError nor Action2 the widget
		// text is left unchanged.
		if (_autoTextID == AutoTextId.DIAG_DESCRIPTION)
		{
			if (text.equals(""))
			{				
				this.text.setData("fallback", new Boolean(true));
				this.text.setForeground(ColorFactory.RED());
				if (_model instanceof DiagnosticError)
				{
					this.text.setText(LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag(), ((DiagnosticError) _model).getErrorTexts()));
				}
				else if (_model instanceof Action2 )
				{
					this.text.setText(LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag(), ((Action2) _model).getTexts()));
				}
			}
			else
			{
				this.text.setData("fallback", new Boolean(false));
				this.text.setForeground(ColorFactory.BLACK());
				this.text.setText(text);
			}
		}
		else if (_model instanceof APNOZGlobal)
		{
			// A global with no entry, or an empty entry, for the active language empties the field
			// whatever the argument and marks it as fallback, but keeps it black.
			if (((APNOZGlobal)_model).getMap().get(_activeLanguageTag) == null || (((APNOZGlobal)_model).getMap().get(_activeLanguageTag)).equals(""))
			{
				this.text.setData("fallback", new Boolean(true));
				this.text.setForeground(ColorFactory.BLACK());
				this.text.setText("");
			}
			else
			{
				this.text.setData("fallback", new Boolean(false));
				this.text.setForeground(ColorFactory.BLACK());
				this.text.setText(text);
			}
		}
		else
		{
			this.text.setData("fallback", new Boolean(false));
			this.text.setForeground(ColorFactory.BLACK());
			this.text.setText(text);
		}	
		
		// Updated tool tip if text differs from text displayed
		if (!this.text.getText().equals(text))
		{
			this.text.setToolTipText(text);
		}

	}


	/**
 * @param textLimit
 */
public void setTextLimit(int textLimit) {
	// The completion map is filtered with the new limit only after its next reload.
	text.setTextLimit(textLimit);
}

	/**
	 * Reloads the strings of this category when no map is supplied
	 */
	public void updateItems(Map<String, String> items) 
	{

		// Nothing is reloaded once the text widget is disposed.
		if(!text.isDisposed()) 
		{
			if (items == null) {
				this.items = LanguageDataManager.getInstance().getAllCategoryStringsMap(_activeLanguageTag, category,  text.getTextLimit());
			} 
		}
	}

	public void setIsParentPVISBlock(boolean isParentPVISBlock) 
	{
		this._isParentPVISBlock = isParentPVISBlock;
		
	}
	
	public boolean isParentPVISBlock() 
	{
		return _isParentPVISBlock;
		
	}

	/**
	 * Configures this field for page comments: multi-line text and a smaller pop-up
	 */
	public void setupForPageCommentTextfield()
	{
		// Page comment fields skip keyPressed handling, keep new lines in pop-up rows and show at
		// most 4 rows with smaller padding.
		_isPageUserText = true;
		_allowNewLines = true;
		_maxNumItems = 4;
	}

	public void notifyObservers(int update)
	{
		// Observers are called in registration order; codes other than the two constants are
		// ignored.
		switch (update)
		{
		
		case TRANSLATION_UPDATED:
			for (AutoTextObserver observer : _observers)
			{
				observer.notifyTextUpdated();
			}
			
			break;
		case FOCUS_GAINED:
			for (AutoTextObserver observer : _observers)
			{
				observer.notifyFocusGained();
			}
			break;
		}
		
		
	}

	public void registerObserver(AutoTextObserver observer) 
	{
		// Duplicates are not filtered, so an observer registered twice is notified twice.
		_observers.add(observer);
	}

	public void setEditable(boolean editable) 
	{
		this.text.setEditable(editable);
	}

	/**
	 * Set the active language
	 * @param activeLanguageTag
	 */
	public void setActiveLanguage(String activeLanguageTag)
	{
		this._activeLanguageTag = activeLanguageTag;
	}

	@Override
	public void notifyTextUpdated()
	{
		// As an observer of another field that shares the model, this reloads the shown text from
		// that model.
		refreshTextFromModel();
	}

	@Override
	public void notifyFocusGained()
	{
	}

	/**
	 * Ensures the text inserted is valid, returns false if not
	 * @param newString
	 */
	final boolean validateTextInput(String newString)
	{
		// Only the inserted text is checked, not the resulting text; one non-printable or
		// non-ASCII character vetoes the whole insertion, e.g. pasting "Motor Ä" is refused while
		// "Motor A" is kept.
		if (category == "G")
		{
			String newText = text.getText();
			if (containsNonAsciiCharacter(newString))
			{
				return false;
			}
		}
		return true;
	}
	
	public static boolean containsNonAsciiCharacter(String s) 
	{
	    // Each char is encoded on its own: 'é' gives two bytes and '\t' gives byte 9, both
	    // rejected, while '~' gives one byte of 126 and passes; an empty string returns false.
	    for (char character : s.toCharArray()) 
	    {
	    	byte[] bytes = null;
	    	try
	    	{
	    		bytes = new Character(character).toString().getBytes("UTF-8");
	    	}
	    	catch (UnsupportedEncodingException e)
	    	{
	    		logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
	    		// Falls back to the platform's default charset after logging the failure.
	    		bytes = new Character(character).toString().getBytes();
	    	}
	        if (bytes.length != 1 || bytes[0] < 32 || bytes[0] > 127)
	        {
	            return true;
	        }
	    }
	    return false;
	}
	
	public void allowNewLines()
	{
		// Affects Return traversal, whether Enter is passed on and whether pop-up rows keep their
		// line breaks; the inner Text's style set at construction is not changed.
		_allowNewLines = true;	
	}

	public static int getMinTextfieldSizeForCategory(String stringCategory, ProjectInterface project)
	{
		ProgramTableManager manager = project.getMainProgram().getTableManager();
		// Returns the length above which performFocusLost runs its duplicate check, e.g. a
		// category "F" entry of 60 characters is over the 54 limit.
		if (stringCategory.equals("B") || stringCategory.equals("C"))
		{
			return ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE;
		}
		else if (stringCategory.equals("B"))
		{
			return manager.getMaxBlockEquipmentIDSize();
		}
		else if (stringCategory.equals("D"))
		{
			return 32;
		}
		else if (stringCategory.equals("E"))
		{
			return 32;
		}
		else if (stringCategory.equals("F"))
		{
			return 54;
		}
		else if (stringCategory.equals("G"))
		{
			return 30;
		}

		
		// Categories not listed use the main program's maximum page comment size.
		return manager.getMaxPageCommentSize();
	}

	public void setHardwareTableViewer(TableViewer tv) 
	{
		_hardwareTableViewer  = tv;
	}
	
}
