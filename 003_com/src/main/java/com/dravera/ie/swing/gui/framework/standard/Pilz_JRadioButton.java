/*
 * A radio button that stores a help tag and help location, and either opens that topic through
 * PilzHelp or passes the request to its top-level window. It listens to its own key releases so
 * that arrow keys move the selection within a Pilz_ButtonGroup. On each arrow key it clicks,
 * focuses and selects the neighbour that the group returns. A nested mouse handler shows a help
 * popup menu on the platform's popup trigger.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButton;

/**
 * A type of JRadioButton with added support for help.
 */
public class Pilz_JRadioButton extends JRadioButton 
implements IPilzHelpHandler, KeyListener{

    public Pilz_JRadioButton() {
        // Empty tag and location make launchHelp pass the request to the top-level window when
        // that window is a help handler.
        this("","","");
    }
    
    public Pilz_JRadioButton(String helpTag, String helpLocation) {
        this("",helpTag,helpLocation);
    }
    
    public Pilz_JRadioButton(String name,
                             String helpTag, String helpLocation){
        super(name);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        // Registering itself as its own key listener is what makes keyReleased run for arrow-key
        // navigation.
        addKeyListener(this);
    }

    private void showPopupMenu(MouseEvent e) {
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
        // Help passes to the window only when it is a help handler and either value is empty.
        // Otherwise PilzHelp opens with the values as they are, even when they are empty.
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

    class MouseHandler extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) { 
                showPopupMenu(e);
            }
        }
    }
    
    public void keyPressed(KeyEvent e) {
    }
    
    public void keyReleased(KeyEvent e) {
        DefaultButtonModel mod = (DefaultButtonModel)getModel();
        // A null group or a plain ButtonGroup fails this test, so only a console message is
        // printed and no button changes.
        if (!(mod.getGroup() instanceof Pilz_ButtonGroup)){
            System.out.print("Pilz_JRadioButton.java : ");
            System.out.println("Please use Pilz_ButtonGroup instead of" +
                               " ButtonGroup for the radio buttons.");
            return;
        }
        Pilz_ButtonGroup group = 
        (Pilz_ButtonGroup)mod.getGroup();
        // Right and Down go to the next button, Left and Up to the previous one. Other keys do
        // nothing.
        if (e.getKeyCode() == KeyEvent.VK_RIGHT || 
            e.getKeyCode() == KeyEvent.VK_DOWN  ) {
            Pilz_JRadioButton button = 
            group.getNextButton(this);
            button.doClick();
            button.requestFocus();
            group.setSelected(button.getModel(),true);
        } 
        else if (e.getKeyCode() == KeyEvent.VK_LEFT || 
                 e.getKeyCode() == KeyEvent.VK_UP) {
            Pilz_JRadioButton button = 
            group.getPreviousButton(this);
            button.doClick();
            button.requestFocus();
            group.setSelected(button.getModel(),true);
        }
    }

    public void keyTyped(KeyEvent e) {
    }

}
