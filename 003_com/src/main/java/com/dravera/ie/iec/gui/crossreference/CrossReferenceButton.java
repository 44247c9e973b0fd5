package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button in the first column, which marks the expansion state of the tree
 * structure. 
 */
public class CrossReferenceButton extends JButton {
	
	//Icon, which display a plus for expanding the tree node.
    static ImageIcon iconPlus      = null;
    //Icon, which displays a minus for collapsing the tree node.
    static ImageIcon iconMinus     = null;

    //State of the button, which shows, if the tree node is expanded or not.
    boolean buttonActive = false;
    
    //Row number of the button    
    private int rowNumber;
    //Reference to the cross reference table
    CrossReferenceTable table;

    static {
        //Get the icon string from the resource manager
        String path = PilzResourceManager.instance().
            getResourceString("SMALL_ICON_EXPANSION_BUTTON_PLUS",false);        
        //get the path of the image
        URL imageURL = ClassLoader.getSystemResource("images/" + path);        
        //get the icon string from the resource manager
        String path2 = PilzResourceManager.instance().
            getResourceString("SMALL_ICON_EXPANSION_BUTTON_MINUS",false);        
        //get the path of the image
        URL imageURL2 = ClassLoader.getSystemResource("images/" + path2);        
        //create the icons
        try {
        	// The ImageIcon constructor is given a URL that getSystemResource returns as null if
        	// the image is missing; any exception here is logged twice and leaves both icons null.
        	iconPlus = new ImageIcon(imageURL);
        	iconMinus = new ImageIcon(imageURL2);
        } catch(Exception e) {
            ILogger.Singleton.getInstance().
                log(4, "Missing Resource Exception " + imageURL
                + " or " + imageURL2);
            Application.instance().getLogger(CrossReferenceButton.class.getName()).error(
                "Missing Resource Exception " + imageURL + " or " + imageURL2);
        }
    }

    public CrossReferenceButton(CrossReferenceTable table, int rowNumber){
        // Buttons start showing the minus icon, matching buttonActive false, which marks the row
        // as expanded.
        super(iconMinus);
        //Catch the tag of the button which is the row number
        this.rowNumber = rowNumber;
        // The table is kept so the listener can reach its model, which must be a
        // CrossReferenceModel.
        this.table = table;
        //set the action listener for clicking on the button
        addActionListener(new CrossRefButtonActionListener(this));
        //flat look without painted border
        setBorderPainted(false);
    }
    
    /**
     * Inner class listening to the mouse click on this button.
     * If the button has been clicked, the corresponding state of the
     * button is changed in order to indicate the unfolding or foling in
     * of the tree node displayed by the button.
     */
    public class CrossRefButtonActionListener 
    	implements ActionListener{
        
    	//reference to the button
    	private CrossReferenceButton button;
    	
    	/**
    	 * Default constructor.
    	 * @param button reference to the button the listener belongs to
    	 */
    	public CrossRefButtonActionListener(CrossReferenceButton button) {
    		// The listener holds its button but takes rowNumber from the enclosing instance; both
    		// are the same button when created by the constructor.
    		this.button = button;
    	}
    	/**
		 * Invoked when an action occurs.
		 */
    	public void actionPerformed(ActionEvent e) {
    		// buttonActive true means the node is collapsed: a click while collapsed expands it
    		// and shows minus, otherwise it collapses and shows plus.
    		if(button.buttonActive) {
    			//unfold node
    			button.setIcon(iconMinus);
    			((CrossReferenceModel)button.table.getModel()).expandedRow(rowNumber);
    			// The flag is flipped only after the model call, so an exception from the model
    			// leaves the icon changed but the state unchanged.
    			button.buttonActive = false;
    		} else {    			
    			//fold node
    			button.setIcon(iconPlus);
    			((CrossReferenceModel)button.table.getModel()).collapseRow(rowNumber);
    			button.buttonActive = true;
    		}
    	}
    }
}
