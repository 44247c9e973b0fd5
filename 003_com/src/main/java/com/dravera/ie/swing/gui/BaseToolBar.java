/*
 * Builds a dockable toolbar from a resource string stored under the key given to the constructor.
 * createToolBar walks the tokens of that string and turns each one into a separator or a button.
 * Each button takes its action from PilzActionManager and its help tag and location from the
 * resources, and configureButton then sets its tooltip, mnemonic and size. Drop-down buttons
 * register this object as their listener and record their menu token in _menus, so actionPerformed
 * can open a PilzPopupMenu next to the button that was clicked. Visibility toggling and help
 * lookup come through the dock and help listener methods.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.PilzHelp;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JToggleButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ToolBoxButton;

import dsx.JDockFloatPro.DockFloatFrame;
import dsx.JDockFloatPro.DockFloatListener;
import dsx.JDockFloatPro.DockFloatToolBar;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * Abstract class to derive different types of ToolBars from.  It uses
 * dockability.  All the work to keep the ToolBar "look" alive is done in here.
 * Subclasses can even use dropDown menus.
 *
 */
public abstract class BaseToolBar
  extends DockFloatToolBar
  implements ActionListener, DockFloatListener, IPilzHelpHandler
   {
  // ***************************************************************************
  // Members
  // ***************************************************************************
  protected JToolBar _toolBar = new JToolBar();
  protected Dimension _buttonSize;
  protected Insets    _buttonInsets;
  protected String    _label;
  protected String    _helpTag;
  protected String    _helpLocation;
  private Hashtable   _menus;


  // ***************************************************************************
  // Constructor
  // ***************************************************************************

  /**
   * Constructor for a basic ToolBar.
   * @param parent undockable frame for the BaseToolBar when docked
   * @param name   Name of the ToolBar to display.
   * @param key    Application-wide unique key for the name of the ToolBar.
   * @param vis    Visible or not.
   */
  public BaseToolBar(final DockFloatFrame parent, final String name, final String key, final boolean vis)
   {
    super(parent, name);

    // The key names the inner toolbar, while the display name goes to the dockable wrapper.
    _toolBar.setName(key);

    // Default size that configureButton gives to every button; drop-down buttons get a wider size
    // only for the moment they are configured.
    _buttonSize    = new Dimension(22, 21);
    _buttonInsets  = new Insets(0,0,0,0);
    // _label, _buttonSize and _menus must all be set before createToolBar runs, because it reads
    // the label and fills the menu table, and configureButton reads the size.
    _label         = key;
    _menus         = new Hashtable();

    // createToolBar is public and can be overridden; an override called here runs before the
    // subclass's own field initializers.
    createToolBar();

    _toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

    setToolBar(_toolBar);

    setDockableMask(10);
    initStates(1);
    setVisible(vis);

    // Registers this object so that changeState and dockStyleChanged are called on it.
    addDockFloatListener(this);
   }

  public BaseToolBar(final DockFloatFrame parent, final String name, final String key)
   {
    this(parent, name, key, true);
   }

  public JToolBar getToolBar()
   {
    return _toolBar;
   }


  // ***************************************************************************
  // Getter & setter
  // ***************************************************************************
  public void setButtonSize(final Dimension buttonSize)
   {
    // Only buttons configured after this call are affected, because configureButton reads the
    // field at the moment it runs.
    _buttonSize = buttonSize;
   }

  public Dimension getButtonSize()
   {
    return _buttonSize;
   }

  public void addMenuName(final String key, final String value)
   {
    // Hashtable rejects null keys and values with a NullPointerException, and a duplicate key
    // replaces the earlier token.
    _menus.put(key, value);
   }

  public String getMenuName(final String key)
   {
    // Returns null when no drop-down button registered this name.
    return (String)_menus.get(key);
   }


  // ***************************************************************************
  // Methods
  // ***************************************************************************
  public void createToolBar()
   {
    final String s = PilzResourceManager.instance().getResourceString(_label, false);
    final String[] args = StringUtil.tokenize(s);

    // Tokens are checked in this order: an exact "-", then the MNU_, CHK_ and TBX_ prefixes, and
    // anything else becomes a plain button. For example, tokens OPEN, -, MNU_ZOOM, CHK_GRID give a
    // button, a separator, a drop-down and a toggle.
    for( int i = 0; i < args.length; i++ )
     {
      if( args[i].equals("-") )
       {
        _toolBar.addSeparator();
       }
      else if( args[i].startsWith("MNU_") )
       {
        addDropDownButton(args[i]);
       }
      else if( args[i].startsWith("CHK_") )
       {
        addToggleButton(args[i]);
       }
      else if( args[i].startsWith("TBX_") )
       {
        addToolBoxButton(args[i]);
       }
      else
       {
        addButton(args[i]);
       }
     }
   }

  public void addButton(final String key)
   {
    // Get action and create a button
    final IPilzAction action = PilzActionManager.instance().getAction(key);
    // A plain button uses the whole token as its action key and its help key suffix.
    final Pilz_JButton button = new Pilz_JButton(action,
    PilzResourceManager.instance().getResourceString("HELPTAG_" + key, false),
    PilzResourceManager.instance().getResourceString("HELPLOCATION_" + key, false));
    _toolBar.add(button);

    configureButton(button, action);

    // The toolbar button doesn't request the focus when clicked
    button.setRequestFocusEnabled(false);
   }

  public void addDropDownButton(final String key)
   {
    // The method expects a four-character prefix such as MNU_, which createToolBar guarantees;
    // "MNU_ZOOM" gives "ZOOM".
    String command = key.substring(4);

    // Maps the display name of the command's _TB variant to the full token; actionPerformed later
    // passes this token to PilzPopupMenu.
    addMenuName(PilzResourceManager.instance().getResourceString("CMD_NAME_"+command+"_TB"), key);

    //workaround to have other size for dropdown button
    Dimension D = getButtonSize();

    // The action is looked up under the _TB variant of the command, while the help keys use the
    // plain command.
    final IPilzAction action = PilzActionManager.instance().getAction(command+"_TB");
    final Pilz_JButton button = new Pilz_JButton(action,
    PilzResourceManager.instance().getResourceString("HELPTAG_" + command, false),
    PilzResourceManager.instance().getResourceString("HELPLOCATION_" + command, false));

    _toolBar.add(button);

    // Swaps in a 36x20 size so configureButton makes only this button wider, then restores the
    // saved size.
    setButtonSize(new Dimension(36,20));

    // Only drop-down buttons get this listener, and the cast to Pilz_JButton in actionPerformed
    // depends on that.
    button.addActionListener(this);
    configureButton(button, action);

    setButtonSize(D);
   }

  public void addToggleButton(final String key)
   {
    String command = key.substring(4);

    final IPilzAction action = PilzActionManager.instance().getAction(command);
    final Pilz_JToggleButton button = new Pilz_JToggleButton(action,
    PilzResourceManager.instance().getResourceString("HELPTAG_" + command, false),
    PilzResourceManager.instance().getResourceString("HELPLOCATION_" + command, false));

    configureButton(button, action);
    _toolBar.add(button);
   }

  // Install a tool box button on the toolbar with data from the manager
  public void addToolBoxButton(final String key)
   {
    String command = key.substring(4);

    final IPilzAction action = PilzActionManager.instance().getAction(command);
    final Pilz_ToolBoxButton button = new Pilz_ToolBoxButton(action,
    PilzResourceManager.instance().getResourceString("HELPTAG_" + command, false),
    PilzResourceManager.instance().getResourceString("HELPLOCATION_" + command, false));

    configureButton(button, action);
    _toolBar.add(button);
   }

  public void configureButton(final AbstractButton button, final Action action)
   {
    // The action must be a PilzAction, and its MnemonicKey value must be a non-null Integer, or
    // these casts fail.
    final String cmd = ((PilzAction)action).getKey();
    button.setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_" + cmd));
    button.setMnemonic(((Integer)action.getValue("MnemonicKey")).intValue());
    // The text is cleared so the button shows only its icon, while the tooltip carries the
    // description.
    button.setText("");
    // actionPerformed uses this name to look up the menu token recorded for the button.
    button.setName((String)action.getValue("Name"));
    button.setAlignmentY(0.5f);
    button.setMargin(_buttonInsets);
    button.setSize(_buttonSize);
    button.setPreferredSize(_buttonSize);
    button.setMinimumSize(_buttonSize);
   }


  // ***************************************************************************
  // Implementation of ActionListener
  // ***************************************************************************
  public void actionPerformed(final ActionEvent actionEvent)
   {
    final Pilz_JButton button = (Pilz_JButton)actionEvent.getSource();
    // key is null when the button's name was never registered through addMenuName.
    final String key = getMenuName(button.getName());

    final PilzPopupMenu menu = new PilzPopupMenu(button.getName(), key);

    if( getDockSide() == 3 )
     {
      // Show the dropdown at the button
      menu.show(button, 0, 0);
      // The popup is shown first so that getHeight returns its real height. Subtracting that
      // height from the button's screen y puts the menu's bottom edge at the button's top; a
      // button at y=900 with a 120-pixel menu puts the menu at y=780.
      final Point buttonPos = button.getLocationOnScreen();
      // Move the menu to the top of the button
      menu.setLocation(buttonPos.x, buttonPos.y - menu.getHeight());
     }
    else
     {
      // Show the dropdown under the button
      menu.show(button, 0, button.getMaximumSize().height);
     }
   }


  // ***************************************************************************
  // Implementation of DockFloatListener
  // ***************************************************************************
  public void changeState()
   {
    // Each call flips visibility, so two calls bring the toolbar back to its earlier state.
    setVisible(!isVisible());
   }

  public void dockStyleChanged(final int style)
   {
   }

  public abstract void shown();

  public abstract void hidden();


  // ***************************************************************************
  // Implementation of IPilzHelpHandler
  // ***************************************************************************
  public String getHelpTag()
   {
    return _helpTag;
   }

  public void setHelpTag(final String helpTag)
   {
    _helpTag = helpTag;
   }

  public String getHelpLocation()
   {
    return _helpLocation;
   }

  public void setHelpLocation(final String helpLocation)
   {
    _helpLocation = helpLocation;
   }

  public void launchHelp()
   {
    // Help is passed to the top-level window only when the tag or the location is exactly empty
    // and that window handles help. An unset field is null, not "", so it takes the else branch
    // and calls PilzHelp with null.
    if (("".equals(getHelpTag()) || "".equals(getHelpLocation())) && getTopLevelAncestor() instanceof IPilzHelpHandler)
     ((IPilzHelpHandler)getTopLevelAncestor()).launchHelp();
    else
     new PilzHelp(getHelpLocation()).showHelpTopic(getHelpTag());
   }
 }
