/*
 * Extends the basic option pane UI so that pressing the localized Yes or No mnemonic key inside
 * the pane answers it as if that button were chosen. installKeyboardActions binds each mnemonic
 * keystroke to an action name, and binds each name to an action that sets the pane's value.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.basic.BasicOptionPaneUI;

//
//  Class  MyOptionPaneUI
//
//  Option pane UI based on BasicOptionPaneUI that adds
//  key bindings for the Yes and No mnemonics.
//
//
class MyOptionPaneUI extends BasicOptionPaneUI
{
    protected Pilz_JOptionPane _pilzOptionPane;

    //
    // Bind the Yes/No mnemonic keys for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT.
    //
    protected void installKeyboardActions()
    {
        // Starts from the look and feel's window bindings, so the standard keys stay bound next to
        // the two mnemonics.
        InputMap map = getInputMap1(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // No modifiers are given, so the plain character key triggers the action.
        map.put(KeyStroke.getKeyStroke(PilzResourceManager.instance().getResourceChar("MNEMONIC_YES"), 0), "yes");
        map.put(KeyStroke.getKeyStroke(PilzResourceManager.instance().getResourceChar("MNEMONIC_NO"), 0), "no");

        SwingUtilities.replaceUIInputMap(optionPane, JComponent.
                          WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, map);

        ActionMap actionMap = getActionMap1();
        actionMap.put("yes", new YesAction());
        actionMap.put("no",  new NoAction());
        // getActionMap1 caches one map in the look-and-feel defaults, so these yes and no entries
        // go into that shared map on every install.
        SwingUtilities.replaceUIActionMap(_pilzOptionPane, actionMap);
}

    /**
     * Returns a map only for the ancestor-of-focused condition and only when
     * OptionPane.windowBindings is defined; otherwise it returns null.
     */
    protected InputMap getInputMap1(int condition) {
        if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
            Object[] bindings = (Object[])UIManager.get(
                            "OptionPane.windowBindings");
            if (bindings != null) {
                return LookAndFeel.makeComponentInputMap(optionPane, bindings);
            }

        }
       return null;
    }

    public void installUI(JComponent c) {
        // Must come before super.installUI, because the base install calls installKeyboardActions,
        // which attaches the action map to this field.
        _pilzOptionPane = (Pilz_JOptionPane)c;
        super.installUI(c);
    }



    private ActionMap getActionMap1() {
        // Reuses a map already stored under OptionPane.actionMap, or creates one and stores it so
        // later panes share it.
        ActionMap map = (ActionMap)UIManager.get("OptionPane.actionMap");
        if (map == null) {
            map = createActionMap1();
            if (map != null) {
                UIManager.getLookAndFeelDefaults().put(
                                "OptionPane.actionMap", map);
            }
        }
        return map;
    }

    private ActionMap createActionMap1() {
        ActionMap map = new ActionMapUIResource();
        map.put("close", new CloseAction());
        LookAndFeel lf = UIManager.getLookAndFeel();
        return map;
    }
    

    private static class CloseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            Pilz_JOptionPane optionPane = (Pilz_JOptionPane)e.getSource();
            // -1 is the value JOptionPane uses for CLOSED_OPTION.
            optionPane.setValue(new Integer(-1));
        }
    }

    // This action is used if the user presses the Yes mnemonic key
    private static class YesAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            Pilz_JOptionPane optionPane = (Pilz_JOptionPane)e.getSource();
            // 0 is the value of JOptionPane.YES_OPTION.
            optionPane.setValue(new Integer(0));
        }
    }

    private static class NoAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            Pilz_JOptionPane optionPane = (Pilz_JOptionPane)e.getSource();
            // 1 is the value of JOptionPane.NO_OPTION.
            optionPane.setValue(new Integer(1));
        }
    }
}
