/*
 * Extends a JTable with context help. It keeps a help location and tag, and shows a help popup
 * menu when the platform's popup trigger fires. When asked for help, it either shows its own topic
 * or passes the request to its top-level window. Plain Tab and Shift+Tab move focus out of the
 * table, and the table's own bindings do not handle Left, Right or Escape presses.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public class RewireTable
    extends JTable implements IPilzHelpHandler {
  /**
   * Both strings start empty, and launchHelp reads an empty value as unset.
   */
  private String helpLocation = "",
helpTag = "";

  public RewireTable(TableModel model, String helpT, String helpLoc) {
    super(model);
    setHelpTag(helpT);
    setHelpLocation(helpLoc);
    this.addMouseListener(new MouseHandler());

  }

  /**
   * Pfeiltasten links/rechts und Escape werden nicht verarbeitet;
   * Tab bzw. Shift+Tab verschieben den Fokus aus der Tabelle heraus.
   */
  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition,
                                      boolean pressed) {
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      if (e.getKeyCode() == KeyEvent.VK_LEFT
          || e.getKeyCode() == KeyEvent.VK_RIGHT
          || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        // Returning false means this table does not handle the press, and does not pass it to the
        // default JTable navigation.
        return false;
      }
      else if (e.getKeyCode() == KeyEvent.VK_TAB) {
        // Only Tab with no modifiers moves focus forward. Other combinations that isShiftModifier
        // rejects, such as Ctrl+Tab, go on to the normal JTable bindings.
        if (e.getModifiersEx() == 0) {
          transferFocus();
          return true;
        }
        else if (CodeBlockUtils.isShiftModifier(e.getModifiersEx())) {
          transferFocusBackward();
          return true;
        }
      }
    }
    return super.processKeyBinding(ks, e, condition, pressed);
  }

  //----------------------------------------
  //IPilzHelpHandler interface implementation
  //----------------------------------------

  public String getHelpLocation() {
    return helpLocation;
  }

  public void setHelpTag(String helpTag) {
    this.helpTag = helpTag;
  }

  public String getHelpTag() {
    return helpTag;
  }

  public void setHelpLocation(String helpLocation) {
    this.helpLocation = helpLocation;
  }

  public void launchHelp() {
    // If either value is empty and the window handles help, the window shows its help. Otherwise
    // this table's location and tag are used, even when one of them is empty.
    if ( (getHelpTag().equals("") || getHelpLocation().equals(""))
        && getTopLevelAncestor() instanceof IPilzHelpHandler) {
      ( (IPilzHelpHandler) (getTopLevelAncestor())).launchHelp();
    }
    else {
      PilzHelp help = new PilzHelp(this.getHelpLocation());
      help.showHelpTopic(this.getHelpTag());
    }
  }

  private void showPopupMenu(MouseEvent e) {
    PilzPopupHelpMenu pop = new PilzPopupHelpMenu(this);
    add(pop);
    pop.show(e.getComponent(), e.getX(), e.getY());
  }

  class MouseHandler
      extends MouseAdapter {
    /**
     * The popup trigger is checked on both release and press because platforms differ on which of
     * these events carries it.
     */
    public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger()) {
        showPopupMenu(e);
      }
    }

    public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger()) {
        showPopupMenu(e);
      }
    }
  }
}
