/*
 * Builds SWT toolbars from resource strings, one per perspective id, and stacks them in one
 * composite so that only the top toolbar is visible. Each resource string is tokenized, and each
 * token becomes a push, check or drop-down item bound to an SwtAction, or one of the custom
 * language, macro language, annotation or connection widgets. The manager observes the actions
 * behind those custom widgets and mirrors their enabled and selection state onto them on the UI
 * thread. As a connection listener, it refreshes every connection combo when connections change.
 * Each shell resize re-sizes the visible toolbar.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.ConnectionListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;
import com.dravera.ie.swt.gui.framework.standard.PilzToolItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The toolbar manager creates the different toolbars from their resource descriptions. Each perspective is depicted
 * with its own toolbar.
 */
public class MPNOZToolBarManager implements ConnectionListener, Observer
{

	protected String _helpTag;
	protected String _helpLocation;

	protected Composite _toolBarComp;
	private final StackLayout _stackLayout;
	
	// Maps the toolbars available for the different perspectives
	private final HashMap<Integer, ToolBar> _toolbarPerspectiveMap;

	private final GridData _toolBarLData;
	
	private final Composite _shell;
	
	/**
	 * Every language button and connection combo built is kept, so updates reach all of them. The
	 * annotation and macro buttons below keep only the most recently built one.
	 */
	final List<LanguageToggleButton> _languageBtnList;
	final List<ConnectionCombo> _connectionCombos = new ArrayList<ConnectionCombo>();
	
	AnnotationDropDownButton _annotationDrop_Down_Button;
	MacroLanguageToggleButton _macroLanguageBtn;
	
	public MPNOZToolBarManager(Composite shell)
	{
		_shell = shell;
		
		/*
		 * This stack layout is responsible for layering the tool bars and displaying the correct one, the
		 * composite will then only include one tool bar at the time and by just changing the stackLayout.topControl
		 * parameter we will display all the wanted tool bars
		 */
		_stackLayout = new StackLayout();
		// Ten pixels of vertical margin around the visible toolbar and none horizontally.
		_stackLayout.marginHeight = 10;
		_stackLayout.marginWidth = 0;

		_toolBarComp = new Composite(_shell, SWT.NONE);
		
		// Each shell resize re-sizes the top toolbar. refreshToolBar dereferences the top control,
		// so a toolbar must exist before the shell is first resized.
		_shell.addControlListener(new ControlAdapter()
		{
			@Override
			public void controlResized(ControlEvent  e)
			{
				refreshToolBar();
			}
		});
		
		_toolBarLData = new GridData(GridData.FILL_HORIZONTAL);
		_toolBarComp.setLayoutData(_toolBarLData);
		_toolBarComp.setLayout(_stackLayout);
		
		_toolbarPerspectiveMap = new HashMap<Integer, ToolBar>();
		_languageBtnList = new ArrayList<LanguageToggleButton>();
		
		// Registers for connectionChanged callbacks for the manager's lifetime.
		MultiConnectionManager.getInstance().addListener(this);
	}
	
	/**
	 * An id with no created toolbar leaves the top control null, which refreshToolBar cannot
	 * handle.
	 */
	public void setToolBar(int perspectiveId)
	{
		ToolBar tb = getToolBar(perspectiveId);
		_stackLayout.topControl = tb;
		refreshToolBar();
	}

	/**
	 * Works around the tool bar not sizing itself correctly when the tool bars are switched.
	 */
	final void refreshToolBar()
	{
		Rectangle clientArea = _shell.getClientArea();
		
		ToolBar currentTop = (ToolBar) _stackLayout.topControl;
		
		// Measured at the shell's client width before layout, so the wrapping toolbar reports the
		// height it needs for that width. After layout it is forced to that size plus 2 pixels of
		// height, overriding what the stack layout assigned.
		Point requiredSize = currentTop.computeSize(clientArea.width, SWT.DEFAULT);
		
		_toolBarComp.layout();
		_shell.layout();
		
		currentTop.setSize(requiredSize.x, requiredSize.y+2);
	}
	
	/**
	 * Gets the toolbar for the specified perspective
	 * 
	 * @param perspectiveId
	 */
	public ToolBar getToolBar(int perspectiveId)
	{
		return _toolbarPerspectiveMap.get(Integer.valueOf(perspectiveId));
	}

	/**
	 * Creates the toolbar
	 * 
	 * @param resourcekey 
	 * 	is the tool bar id, used to look up the tool bar description in the resources
	 * @param perspectiveId 
	 * 	just for referencing within the tool bar manager class, is a unique id for the mode
	 */
	public void createToolBar(String resourcekey, int perspectiveId)
	{
		// retrieve the resource for this id
		String commands = MPNOZResourceManager.instance().getResourceString(resourcekey, false);
		
		String[] tokens = StringUtil.tokenize(commands);
		
		// flat, wrapping, horizontal tool bar
		ToolBar newToolBar = new ToolBar(_toolBarComp, SWT.FLAT | SWT.WRAP | SWT.HORIZONTAL);
		newToolBar.setData("name", "MPNOZ_TOOLBAR");
		populateToolBar(tokens, newToolBar);
		newToolBar.pack();

		// The newest toolbar becomes visible at once. Reusing an id replaces the map entry, while
		// the older toolbar remains a child of the composite.
		_stackLayout.topControl = newToolBar;
		
		_toolbarPerspectiveMap.put(Integer.valueOf(perspectiveId), newToolBar);
	}

	/**
	 * Builds a toolbar from the same token format into any parent. It is not registered in the
	 * stack or map and gets no name tag.
	 */
	public ToolBar createToolBar(String resourcekey, Composite parent)
	{
		// retrieve the resource for this id
		String commands = MPNOZResourceManager.instance().getResourceString(resourcekey, false);

		String[] tokens = StringUtil.tokenize(commands);

		// flat, wrapping, horizontal tool bar
		ToolBar newToolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.HORIZONTAL);
		populateToolBar(tokens, newToolBar);
		newToolBar.pack();

		return newToolBar;
	}

	private void populateToolBar(String[] tokens, ToolBar newToolBar)
	{
		// The exact special tokens are tested before the MNU_ and CHK_ prefixes; any other token
		// is used as an action key for a push button.
		for (String token : tokens)
		{
			if (token.equals("CUSTOM_SHOW_HIDE_ANNOTATIONS"))
			{
				addAnnotationDropdown(newToolBar, token);
			}
			else if (token.equals("CHANGE_ACTIVE_LANGUAGE"))
			{
				addLanguageDropdown(newToolBar, token);
			}
			else if (token.equals("CHANGE_MACRO_ACTIVE_LANGUAGE"))
			{
				addMacroLanguageDropdown(newToolBar, token);
			}
			else if (token.equals("CONNECTION_DROPDOWN"))
			{
				addConnectionDropdown(newToolBar, token);
			}
			else if (token.equals("-"))
			{
				new ToolItem(newToolBar, SWT.SEPARATOR);
			}
			else if (token.startsWith("MNU_"))
			{
				addDropDownButton(newToolBar, token);
			}
			else if (token.startsWith("CHK_"))
			{
				addToggleButton(newToolBar, token);
			}
			else
			{
				addButton(newToolBar, token);
			}
		}
	}

	private void addAnnotationDropdown(ToolBar toolBar, String token)
	{
		SwtAction showAction = SwtActionManager.instance().getAction("SHOW_ALL_ANNOTATIONS");
		SwtAction hideAction = SwtActionManager.instance().getAction("HIDE_ALL_ANNOTATIONS");
		// Observing both actions means a change to either one updates the button's enabled state.
		showAction.addObserver(this);
		hideAction.addObserver(this);
	    // Only the last annotation button built is kept, so earlier ones stop receiving updates.
	    _annotationDrop_Down_Button = new AnnotationDropDownButton(toolBar, hideAction, showAction);
		
	}

	private void addMacroLanguageDropdown(ToolBar toolBar, String token)
	{
		SwtAction languageAction = SwtActionManager.instance().getAction(token);
		languageAction.addObserver(this);

		_macroLanguageBtn = new MacroLanguageToggleButton(toolBar, SWT.DROP_DOWN);
		_macroLanguageBtn.refreshActiveLanguageButton();

	}
	
	private void addConnectionDropdown(ToolBar toolBar, String token)
	{
		SwtAction connectionAction = SwtActionManager.instance().getAction(token);
		connectionAction.addObserver(this);
		
		// Construction fills the combo; init must follow to size it and attach its listeners.
		ConnectionCombo con = new ConnectionCombo(toolBar, SWT.READ_ONLY);
		con.init();
		
		_connectionCombos.add(con);
	}
	
	private void addLanguageDropdown(ToolBar toolBar, String token)
	{
		SwtAction languageAction = SwtActionManager.instance().getAction(token);
		languageAction.addObserver(this);
		LanguageToggleButton btn = new LanguageToggleButton(toolBar, SWT.DROP_DOWN);
		btn.refreshActiveLanguageButton();
	
		_languageBtnList.add(btn);
	}

	public void addButton(ToolBar newToolBar, String token)
	{
		SwtAction action = SwtActionManager.instance().getAction(token);
		new PilzToolItem(newToolBar, SWT.PUSH, action);
	}

	public void addDropDownButton(ToolBar newToolBar, String token)
	{
		// Strips the four-character prefix, so MNU_X looks up action X while the item still
		// receives the full token.
		String actionKey = token.substring(4);
		SwtAction action = SwtActionManager.instance().getAction(actionKey);
		new PilzToolItem(newToolBar, SWT.DROP_DOWN, action, token);
	}

	public void addToggleButton(ToolBar newToolBar, String token)
	{
		String actionKey = token.substring(4);
		SwtAction action = SwtActionManager.instance().getAction(actionKey);
		// Unlike a drop-down, the check item receives the stripped key rather than the token.
		new PilzToolItem(newToolBar, SWT.CHECK, action, actionKey);
	}
	
	public String getHelpTag()
	{
		return _helpTag;
	}

	public void setHelpTag(String helpTag)
	{
		this._helpTag = helpTag;
	}

	public String getHelpLocation()
	{
		return _helpLocation;
	}

	public void setHelpLocation(String helpLocation)
	{
		this._helpLocation = helpLocation;
	}

	/**
	 * Actions may notify from any thread, so the widget work is posted to the UI thread with
	 * asyncExec and runs later, not during this call.
	 */
	@Override
	public void update(final Observable observable, Object data)
	{
		final SwtAction action = (SwtAction) observable;
		Display.getDefault().asyncExec(new ToolItemUpdater(action));

	}

	/**
	 * Updates the custom tool items according to the state of the given action.
	 */
	public class ToolItemUpdater implements Runnable
	{
		protected SwtAction _action;

		public ToolItemUpdater(SwtAction action)
		{
			_action = action;
		}

		@Override
		public void run()
		{
			// Dispatches on the action key; a key matching no branch is ignored, and disposed
			// widgets are skipped.
			if (_action.getKey().equals("CHANGE_ACTIVE_LANGUAGE"))
			{
				for (LanguageToggleButton languageToggle : _languageBtnList)
				{
					if (languageToggle.isDisposed() == false)
					{
						// Selection is mirrored only for check- or radio-style items. The buttons
						// built here are DROP_DOWN, so for them only the enabled state is copied.
						if (((languageToggle.getStyle() & SWT.CHECK) != 0)
								|| ((languageToggle.getStyle() & SWT.RADIO) != 0))
						{
							languageToggle.setSelection(_action.getSelection());
						}
						languageToggle.setEnabled(_action.isEnabled());
					}
				}
			}
			else if (_action.getKey().equals("CHANGE_MACRO_ACTIVE_LANGUAGE"))
			{
				// The field is assigned right after its action is observed, so an update for this
				// key finds it set.
				if (_macroLanguageBtn.isDisposed() == false)
				{
					if (((_macroLanguageBtn.getStyle() & SWT.CHECK) != 0)
							|| ((_macroLanguageBtn.getStyle() & SWT.RADIO) != 0))
					{
						_macroLanguageBtn.setSelection(_action.getSelection());
					}
					_macroLanguageBtn.setEnabled(_action.isEnabled());
				}
			}
			else if (_action.getKey().equals("CONNECTION_DROPDOWN"))
			{
				for (ConnectionCombo connectionCombo : _connectionCombos)
				{
					if(connectionCombo.isDisposed() == false)
					{
						connectionCombo.setEnabled(_action.isEnabled());
						// Enabling is followed by a full rebuild of the list from the connection
						// manager.
						connectionCombo.refreshConnectionDropdown();
					}
				}
			}
			else if ((_action.getKey().equals("SHOW_ALL_ANNOTATIONS") || _action.getKey().equals("HIDE_ALL_ANNOTATIONS")))
			{
				if(_annotationDrop_Down_Button.isDispose() == false)
				{
					_annotationDrop_Down_Button.setEnabled(_action.isEnabled());
				}
			}
		}
	}

	/**
	 * Refreshes each combo directly on the calling thread, without the disposed check used in
	 * ToolItemUpdater.
	 */
	@Override
	public void connectionChanged()
	{
		for (ConnectionCombo connectionCombo : _connectionCombos)
		{
			connectionCombo.refreshConnectionDropdown();
		}
	}

	public void refreshActiveLanguageButton()
	{
		for (LanguageToggleButton languageToggle : _languageBtnList)
		{
			if(languageToggle.isDisposed() == false)
			{
				languageToggle.refreshActiveLanguageButton();
			}
		}
	}

	public void refreshConnectionDropdown()
	{
		connectionChanged();
	}
	
	/**
	 * Requires that a toolbar containing CHANGE_MACRO_ACTIVE_LANGUAGE has been built, since the
	 * field is otherwise null.
	 */
	public void refreshMacroActiveLanguageButton()
	{
		if(_macroLanguageBtn.isDisposed() == false)
		{
			_macroLanguageBtn.refreshActiveLanguageButton();
		}
	}

	public MacroLanguageToggleButton getMacroLanguageButton()
	{
		return _macroLanguageBtn;
	}
}
