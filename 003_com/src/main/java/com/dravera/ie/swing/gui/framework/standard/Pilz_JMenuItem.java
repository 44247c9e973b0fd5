/*
 * Menu item with a help tag and a help location that installs Pilz_JMenuItemUI in each constructor
 * and builds its own greyed disabled icon. launchHelp shows the tag's topic through a new
 * PilzHelp. If either value is empty and the top-level window is a help handler, it hands the
 * request to that window instead. getDisabledIcon creates the grey image once from the current
 * icon and caches it.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 *
 * A type of JMenuItem with added support for help.
 */
public class Pilz_JMenuItem extends JMenuItem 
    implements IPilzHelpHandler {

    public Pilz_JMenuItem() {
        this("","","");
    }
    
    public Pilz_JMenuItem(String menuItemName, 
                          String helpTag, 
                          String helpLocation) {
        super(menuItemName);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        setUI(new Pilz_JMenuItemUI());
    }
    
    public Pilz_JMenuItem(IPilzAction action, 
                          String helpTag,
                          String helpLocation){
        super(action);
        setHelpTag(helpTag);
        setHelpLocation(helpLocation);
        setUI(new Pilz_JMenuItemUI());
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
    
    
    private Icon _newDisabledIcon;
    
    /**
     * Returns null when the icon is absent or is not an ImageIcon. Once built, the cached image is
     * kept even if setIcon later changes the icon.
     */
    public Icon getDisabledIcon()
    {
        if (_newDisabledIcon == null)
        {
            Icon icn = getIcon();
            if (icn != null && icn instanceof ImageIcon)
            {
                ImageIcon imgIcn = (ImageIcon)icn;
                // The icon's width and height must both be positive, because BufferedImage rejects
                // zero or negative sizes.
                BufferedImage mb = new BufferedImage(
                    imgIcn.getIconWidth(),
                    imgIcn.getIconHeight(),
                    BufferedImage.TYPE_INT_ARGB
                );
                Graphics2D imgG = mb.createGraphics();
                imgG.drawImage(imgIcn.getImage(), null, null);
                _newDisabledIcon = new ImageIcon(GrayFilter.createDisabledImage(mb));
                // Also stored as the item's disabled icon, so the superclass holds the same image.
                setDisabledIcon(_newDisabledIcon);
            }
        }
        return _newDisabledIcon;
    }
    
}
