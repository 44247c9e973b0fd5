package com.dravera.ie.iec.gui.pg2002guiapp.menus;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.iec.gui.editor.PGBaseFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Window menu rebuilt each time it opens, listing up to nine open internal frames.
 */
public class PGWindowMenu extends Pilz_JMenu implements MenuListener, ActionListener {

  private Pilz_JMenuItem _closeAllWinDisabled;

  private Pilz_JMenuItem _closeAllWinEnabled;

  private Pilz_JMenuItem _browseMoreWin;

  public PGWindowMenu(String menuName, char mnemonic) {
    super(menuName, "", "");
    setMnemonic(mnemonic);
    addMenuListener(this);
    // Create the static menu items.
    String closeAllWin = "CLOSE_ALL_WINDOWS";

    PGAction action = (PGAction) PilzActionManager.instance().getAction(closeAllWin);
    _closeAllWinEnabled = new Pilz_JMenuItem(action, "", "");
    configureMenuItem(_closeAllWinEnabled, action);
    _closeAllWinEnabled.setEnabled(true);
    // A clone of the action gives the disabled copy its own enabled flag, so disabling it leaves
    // the shared action and the enabled item untouched.
    try {
      _closeAllWinDisabled = new Pilz_JMenuItem((PGAction) action.clone(), "", "");
      configureMenuItem(_closeAllWinDisabled, action);
      _closeAllWinDisabled.setEnabled(false);
    } catch (CloneNotSupportedException cnse) {
      throw new SevereRuntimeException(cnse);
    }
    // "Browse More Windows" menu item
    String nameKey = "BROWSE_MORE_WINDOWS";
    action = (PGAction) PilzActionManager.instance().getAction(nameKey);
    _browseMoreWin = new Pilz_JMenuItem(action, "", "");
    configureMenuItem(_browseMoreWin, action);
  }

  /**
   * Builds the window list.
   */
  private void buildChildMenus() {
    PGWindowMenuItem windowMenuItem = null;
    JInternalFrame[] allFrames = PGMainFrame.getDesktop().getAllFrames();
    if (allFrames.length > 0) {
      // Enable the Close All Windows Menu Item.
      if (!_closeAllWinEnabled.isEnabled())
        _closeAllWinEnabled.setEnabled(true);

      add(_closeAllWinEnabled);

    } else {
      // Disable the Close All Windows Menu Item.
      if (_closeAllWinDisabled.isEnabled())
        _closeAllWinDisabled.setEnabled(false);

      add(_closeAllWinDisabled);
    }

    if (allFrames.length > 0)
      addSeparator();

    for (int i = 0; i < allFrames.length && i < 9; i++) {

      // One entry per frame; the entry of the selected tab is checked.
      windowMenuItem = new PGWindowMenuItem(allFrames[i], i + 1);
      // Assumes desktop frame order matches tab order, so the frame at position i is checked when
      // tab i is selected.
      if (i == ((PGMainFrame) PGMainFrame.instance()).getTabbedPane().getSelectedIndex())
        windowMenuItem.setState(true);
      else
        windowMenuItem.setState(false);

      windowMenuItem.addActionListener(this);

      add(windowMenuItem);
    }

    // If there are more than nine then add the "Browse more windows" option.
    if (allFrames.length > 9) {
      addSeparator();

      add(_browseMoreWin);
    }
  }

  public void menuSelected(MenuEvent e) {
    // Clearing first keeps items from piling up across openings.
    removeAll();
    buildChildMenus();
  }

  public void menuDeselected(MenuEvent e) {
  }

  public void menuCanceled(MenuEvent e) {
  }

  /**
   * Handle the window menu item click.
   *
   * @param e
   *          the event.
   */
  public void actionPerformed(ActionEvent e) {
    // Select the tab of the corresponding frame.
    PGBaseFrame frame = ((PGWindowMenuItem) e.getSource()).getFrame();
    ((PGMainFrame) PGMainFrame.instance()).getTabbedPane().setSelectedComponent(frame);
  }

  /**
   * Utility method for configuring the menu item, based on the contents of the specified action.
   *
   * @param item
   *          the menu item to be configured
   * @param action
   *          the action to use
   */
  public void configureMenuItem(JMenuItem item, Action action) {
    Integer mnemonicKey = (Integer) action.getValue("MnemonicKey");
    if (mnemonicKey != null)
      item.setMnemonic(mnemonicKey.intValue());

    item.setName((String) action.getValue("Name"));
    item.setHorizontalTextPosition(SwingConstants.RIGHT);
    item.setAccelerator((KeyStroke) action.getValue("AcceleratorKey"));
    item.addMouseListener(PilzActionManager.instance());
  }



}
