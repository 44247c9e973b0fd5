/*
 * Frame that carries a help tag and a help location. When launchHelp is called, it shows that
 * topic through a new PilzHelp, unless either value is empty and the parent is itself a help
 * handler, in which case it defers to the parent. The constructor places the frame at 0,5 with a
 * size of 700 by 500.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import javax.swing.JFrame;

/**
 * A type of JFrame with added support for help.
 */
public class Pilz_JFrame extends JFrame implements IPilzHelpHandler {

    /** Creates a new instance of Pilz_JFrame */
    public Pilz_JFrame(String helpTag, String helpLocation) {
        // Both values must be non-null, because launchHelp calls equals on them.
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        setBounds(0, 5, 700, 500);
    }
    
    private String _helpTag = "";
    
    public String getHelpTag(){
        return _helpTag;
    }
    
    public void setHelpTag(String tag){
        _helpTag = tag;
    }
    
    private String _helpLocation = "";
    
    public String getHelpLocation(){
        return _helpLocation;
    }
    
    public void setHelpLocation(String helpLocation){
        _helpLocation = helpLocation;
    }
    
    public void launchHelp(){
        if( ((getHelpTag().equals("")) || 
             (getHelpLocation().equals(""))) 
        ){
            if(getParent() instanceof IPilzHelpHandler){
                IPilzHelpHandler parent = 
                              (IPilzHelpHandler)getParent();
                parent.launchHelp();
                return;
            }
        }
        // This line runs when both values are set, or when the parent is not a help handler, so
        // PilzHelp may still get an empty tag or location.
        PilzHelp help = new PilzHelp(getHelpLocation());
        help.showHelpTopic(getHelpTag());
    }
    
}
