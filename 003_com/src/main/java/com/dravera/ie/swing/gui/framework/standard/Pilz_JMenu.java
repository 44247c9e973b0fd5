/*
 * Menu that carries a help tag, a help location and an optional ButtonGroup, and installs
 * Pilz_JMenuUI as its look in every constructor. launchHelp shows the tag's topic through a new
 * PilzHelp built on the location. If either value is empty and the top-level window is a help
 * handler, it passes the request to that window instead. The inner MouseHandler opens a help popup
 * on a popup-trigger release.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;

/**
 * A type of JMenu with added support for help.
 */
public class Pilz_JMenu extends JMenu 
    implements IPilzHelpHandler {

    public Pilz_JMenu() {
        // Blank name, tag and location; with no tag, the menu relies on its window for help.
        this("","","");
    }
    
    public Pilz_JMenu(String helpTag, String helpLocation) {
        this("",helpTag,helpLocation);
    }
    
    public Pilz_JMenu(String menuName, 
                      String helpTag, String helpLocation) {
        super(menuName);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        setUI(new Pilz_JMenuUI());
    }
    
    public Pilz_JMenu(String menuName, 
                      String helpTag, 
                      String helpLocation,
                      ButtonGroup grp) {
        super(menuName);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        // Only the constructors that take a group set it; the others leave it null until
        // setButtonGroup is called.
        _grp = grp;
        setUI(new Pilz_JMenuUI());
    }
    
    public Pilz_JMenu(IPilzAction action, 
                      String helpTag, String helpLocation) {
        // The action supplies the menu's text and other properties before the help values and the
        // UI are set.
        super(action);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        setUI(new Pilz_JMenuUI());
    }
    
    public Pilz_JMenu(IPilzAction action, 
                      String helpTag, 
                      String helpLocation,
                      ButtonGroup grp) {
        super(action);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        _grp = grp;
        setUI(new Pilz_JMenuUI());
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
    
    /**
     * Protected so subclasses can read or replace the group directly; null when none was given.
     */
    protected ButtonGroup _grp;
    
    public ButtonGroup getButtonGroup(){
        return _grp;
    }
    
    public void setButtonGroup(ButtonGroup grp){
        _grp = grp;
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

    private void showPopupMenu(MouseEvent e) {
        PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
        // The popup is added as a child of this menu, then shown at the event point in the
        // coordinates of the component that fired the event.
        add(popupMenu);
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
    

    class MouseHandler extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) { 
                showPopupMenu(e);
            }
        }
    }

}
