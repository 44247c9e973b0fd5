/*
 * List component that holds a help tag and a help location and resolves help requests from them.
 * launchHelp shows the tag's topic through a new PilzHelp built on the location. If either value
 * is empty and the list's top-level window is a help handler, that window handles the request
 * instead. The inner MouseHandler shows a help popup on a popup-trigger mouse release.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * A type JList with added support for help.
 */
public class Pilz_JList extends JList implements IPilzHelpHandler {

    /**
     * An empty tag and location mean help falls back to the enclosing window when that window
     * supports help.
     */
    public Pilz_JList() {
        this("","");
    }
    
    public Pilz_JList(String helpTag, String helpLocation) {
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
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

    private void showPopupMenu(MouseEvent e) {
        PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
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
