/*
 * Table with a help tag and a help location. launchHelp shows the tag's topic through a new
 * PilzHelp built on the location. If either value is empty and the top-level window is a help
 * handler, it hands the request to that window instead. The inner MouseHandler shows a help popup
 * on a popup-trigger release.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A type of JTable with added support for help.
 */
public class Pilz_JTable extends JTable 
    implements IPilzHelpHandler {

    public Pilz_JTable() {
        this("","");
    }
    
    public Pilz_JTable(String helpTag, String helpLocation) {
        // A null model lets JTable create its default data model.
        this(helpTag, helpLocation, null);
    }
    
    
    public Pilz_JTable(String helpTag, String helpLocation, TableModel tm) {
        super(tm);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
    }

    private void showPopupMenu(MouseEvent e) {
        // The popup is added as a child of the table, then shown at the click point in the
        // coordinates of the component that fired the event.
        PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
        add(popupMenu);
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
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
             (getHelpLocation().equals("")))&& 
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

    class MouseHandler extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) { 
                showPopupMenu(e);
            }
        }
    }
    
}
