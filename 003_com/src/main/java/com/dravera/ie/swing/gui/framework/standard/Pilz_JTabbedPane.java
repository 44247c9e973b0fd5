package com.dravera.ie.swing.gui.framework.standard;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
* This is a modified JTabbedPane that allows you to use
* CTRL-TAB KEYSTROKES to move between the tabs instead of using control pane1
* control pane 2 keystrokes etc.
*/
public class Pilz_JTabbedPane extends JTabbedPane 
                                        implements AWTEventListener
{

    /** Creates new form Pilz_JTabbedPane */      
    public Pilz_JTabbedPane()
    {
    }

    public void addNotify()
    {
        super.addNotify();
        //Add a AWTEvenListener to capture all key events while the pane is shown.
        Toolkit.getDefaultToolkit().
        addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
    }

    public void removeNotify()
    {
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        super.removeNotify();
    }

    private boolean isInnermostPane(Component c)
    {
        return (c instanceof Pilz_JTabbedPane ? c :
            SwingUtilities.getAncestorOfClass(Pilz_JTabbedPane.class, c)) == this;
    }
    
    /**
    * Handles key strokes by moving the JTabbedPane
    * to the next tab if CTRL-TAB is pressed or back a tab if CTRL-
    * SHIFT-TAB is pressed.
    */
    public void eventDispatched(java.awt.AWTEvent event)
    {
        // addNotify registers with KEY_EVENT_MASK only, so every event here is a KeyEvent.
        KeyEvent k = (KeyEvent)event;            
    
        // Only presses act. Releases and typed events of the same keystroke pass through.
        if(k.getID() == k.KEY_PRESSED)
        {
            //only react when the Pilz_JTabbedPane or one of its
            //children has the focus
            if((this.hasFocus() || hasChildFocus(this)) &&
                isInnermostPane(k.getComponent()))
            {
                if(k.getKeyCode() == k.VK_TAB)
                {
                    //CTRL-Tab
                    if(k.isShiftDown() == false &&
                    k.isControlDown() == true)
                    {
                        // Wraps forward: with 4 tabs, index 3 goes to 0.
                        int index = getSelectedIndex();
                        index++;
                        if(index >= getTabCount())
                            index = 0;                        
                        setSelectedIndex(index);
                        // Consumed so later handlers of this keystroke skip it.
                        k.consume();
                    }
                    //CTRL-SHIFT-Tab
                    else if(k.isShiftDown() == true &&
                    k.isControlDown() == true)
                    {
                        // Wraps backward: with 4 tabs, index 0 goes to 3.
                        int index = getSelectedIndex();
                        index--;
                        if(index == -1)
                            index = getTabCount() -1;
                        setSelectedIndex(index);
                        k.consume();
                    }
                }
            }
        }
    }
    
    /**
     * Depth-first search for a focused descendant. A child that is not a JComponent ends the whole
     * search with false, even if a later sibling has focus.
     */
    protected boolean hasChildFocus(JComponent comp)
    {
        Component[] comps = comp.getComponents();            
        try
        {
            for(int i=0; i < comps.length; i++)
            {
                // Focus is checked before the cast, so a focused non-JComponent child still
                // counts.
                if(comps[i].hasFocus())
                    return true;
                
                //comps[i] is a component but not one that can have
                //children so a cast exception will be thrown.
                if (((JComponent)comps[i]).getComponentCount() > 0)
                    if(hasChildFocus((JComponent)comps[i]))
                        return true;
            }
            return false;
        }
        catch(ClassCastException ex)
        {
            return false;
        }               
    }
}
