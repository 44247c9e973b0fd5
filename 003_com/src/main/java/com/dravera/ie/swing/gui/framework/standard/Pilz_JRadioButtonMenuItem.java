/*
 * Radio-button menu item with a help tag and a help location. Both constructors give it an empty
 * Enter action, no icon and Pilz_JRadioButtonMenuItemUI as its look. launchHelp shows the tag's
 * topic through a new PilzHelp, or defers to the top-level window when either value is empty and
 * that window is a help handler.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * A type of JRadioButtonMenuItem with added support for help.
 */
public class Pilz_JRadioButtonMenuItem extends JRadioButtonMenuItem 
    implements IPilzHelpHandler{
    
    public Pilz_JRadioButtonMenuItem() {
        this("","","");
    }
    
    public Pilz_JRadioButtonMenuItem(String helpTag, String helpLocation) {
        this("",helpTag,helpLocation);
    }
    
    public Pilz_JRadioButtonMenuItem(String radioButtonMenuItemName, 
                                     String helpTag, String helpLocation) {
        super(radioButtonMenuItemName);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        
        // Enter with no modifiers is mapped in the item's focused input map to the "enter" action
        // name. While the item has focus, that key runs EnterActionHandler instead of falling
        // through to other bindings.
        getInputMap().put(KeyStroke.getKeyStroke(
                          KeyEvent.VK_ENTER, 0), "enter");
        
        getActionMap().put("enter", 
                            new EnterActionHandler());

        setIcon( null );
        setUI(new Pilz_JRadioButtonMenuItemUI());
    }
    
    public Pilz_JRadioButtonMenuItem(IPilzAction action, 
                                     String helpTag, String helpLocation) {
        super(action);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 
                          "enter");
        
        getActionMap().put("enter", new EnterActionHandler());

        // Clears any icon, including one that super(action) copied from the action.
        setIcon( null );
        setUI(new Pilz_JRadioButtonMenuItemUI());
    }

    private String helpTag = "";
    
    public String getHelpTag(){
        return helpTag;
    }
    
    public void setHelpTag(String tag){
        helpTag = tag;
    }
    
    private String helpLocation = "";
    
    public String getHelpLocation(){
        return helpLocation;
    }
    
    public void setHelpLocation(String location){
        helpLocation = location;
    }
    
    public void launchHelp(){
        if( ((getHelpTag().equals("")) || 
             (getHelpLocation().equals(""))) &&
            (getTopLevelAncestor() instanceof IPilzHelpHandler)
        ){
            IPilzHelpHandler parent = 
                (IPilzHelpHandler)getTopLevelAncestor();
            parent.launchHelp();
            return;
        }
        PilzHelp help = new PilzHelp(getHelpLocation());
        help.showHelpTopic(getHelpTag());
    }
    

    
    /**
     * The action is enabled by default, so Swing treats the key as handled and consumes it, yet
     * nothing happens.
     */
    class EnterActionHandler extends AbstractAction {

        public void actionPerformed(ActionEvent evt) {
            // do nothing for this action
        }
    }
    
}
