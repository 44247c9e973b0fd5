/*
 * Builds a toolbar with an editable zoom combo box and, optionally, zoom-in and zoom-out buttons,
 * all wired to one ZoomHandler. The box lists PilzZoomCollection's zoom strings without the last
 * one. It starts at index 3 and is registered with the handler. setValue applies the box's text
 * when Enter is released, when the box is clicked, or when its list closes. "Page-width" and
 * "Whole-page" go to setScale. Other entries are read as percentages, checked against 10 to 400,
 * and passed to setCustomScale. The buttons call plus and minus.
 */
package com.dravera.ie.swing.gui.zoom;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/*
 * Creates the toolbar that has the dropdown and zoomin/zoomout buttons
 */
public class PilzZoomToolBar extends JToolBar implements KeyListener,ItemListener,MouseListener,PopupMenuListener {
	
	private String _label;
	
	private PilzZoomComboBox _comboBox;
	protected Pilz_JButton _btnZoomIn;
	protected Pilz_JButton _btnZoomOut;
	
	private static final String INPUT_ERROR_MESSAGE = "This is not a valid measurement";

	
	protected Dimension _buttonSize;
	protected Insets _buttonInsets;
	
	/**
	 * The owner of the error dialog shown by displayError.
	 */
	protected Component _parent;
	/**
	 * Receives every scale change from this toolbar. It must be non-null before createToolBar
	 * runs, because addComboBox registers with it.
	 */
	protected ZoomHandler _zoomHandler;
	 

	/**
	 * Creates new instance of <code>PilzZoomToolBar</code> providing a given toolbar title, parent component, handler and
	 * the flag indicating whether to show buttons.
	 * @param name The toolbar name.
	 * @param label The toolbar title.
	 * @param parent The parent component.
	 * @param handler Zoom callback.
	 * @param withButtons Flag indicating whether to show buttons.
	 */	
	public PilzZoomToolBar(String name, String label, Component parent, ZoomHandler handler, boolean withButtons) {
		super(label);
		_label = label;
		// Size and insets are set before createToolBar, because addButtons reads them for both
		// buttons.
		_buttonSize = new Dimension(27,27);
		_buttonInsets = new Insets(2,2,2,2);

		_parent = parent;
		_zoomHandler = handler;
		
		createToolBar(withButtons);
	}
	
	/**
	 * Creates the toolbar content providing a flag for whether to show buttons.
	 * @param withButtons Flag indicating whether to show buttons.
	 */	
	public void createToolBar(boolean withButtons) {
	
		addComboBox();
		if (withButtons) {
			addButtons();
		}
	}
	public void addComboBox() {
		String key = "COMBO";
		
		// A fresh collection builds its own Vector, so the removal below changes only this copy.
		Vector zoomDetails= new PilzZoomCollection().getZoomDetails();
		// Drops the last zoom string. With an empty collection the index would be -1 and the call
		// would throw.
		zoomDetails.removeElementAt(zoomDetails.size()-1);
		_comboBox = new PilzZoomComboBox(
			PilzResourceManager.instance().getResourceString("HELPTAG_ZOOM_COMBO", false),
			PilzResourceManager.instance().getResourceString("HELPLOCATION_ZOOM_COMBO", false),zoomDetails) ;
		// A key listener goes on each child the box holds at this point, so an Enter released in
		// its editor reaches keyReleased.
		for ( int i = 0 ; i < _comboBox.getComponentCount() ; i++ ) {
			
			_comboBox.getComponent(i).addKeyListener(this);
		}
		Dimension defaultSize = Pilz_JComboBox.getDefaultSize();
		
		// Only the width shrinks by a factor of 1.25, for example 150 becomes 120. The same size
		// is used as preferred, minimum and maximum, so the toolbar cannot stretch the box.
		Dimension dimension = new Dimension((int)(defaultSize.getWidth()/1.25),(int)defaultSize.getHeight());
		_comboBox.setPreferredSize(dimension);
		_comboBox.setMaximumSize(dimension);
		_comboBox.setMinimumSize(dimension);
		// The first selection is made before this toolbar's listeners are added, so it applies
		// nothing. The list must still hold at least four entries, or the call throws.
		_comboBox.setSelectedIndex(3);
		_comboBox.addItemListener(this);
		_comboBox.addMouseListener(this);
		_comboBox.addPopupMenuListener(this);
		_zoomHandler.registerComboBox(_comboBox);
		add(_comboBox);
		
	}
	

	/**
	 * Worked examples: "150%" is cut to "150", parsed as 150.0 and passed as 150. "12.6" is
	 * rounded to 13. "5" is out of range and "abc" fails to parse; both lead to displayError.
	 */
	public void setValue(){
		try{
			String selectedItem = (String )_comboBox.getSelectedItem();
			if(selectedItem.equals("Page-width") || selectedItem.equals("Whole-page")){
				
				_zoomHandler.setScale(selectedItem);
			}
			else{
				// Only the text before the first "%" is kept, so "75%" becomes "75".
				if(selectedItem.indexOf("%") !=-1){
					selectedItem = selectedItem.substring(0,selectedItem.indexOf("%"));
				}
            
				float valueFromCombo = Float.parseFloat(selectedItem);
				// Both bounds are inclusive: 10 and 400 are accepted.
				if(valueFromCombo <10 ||valueFromCombo >400 )
				{
					displayError();
					return ;
				}
				
				else{
				    // Math.round rounds halves up, so 99.5 becomes 100.
				    int intValue = Math.round(valueFromCombo);
				
					_zoomHandler.setCustomScale(intValue);
				}
			}
		}
		//implies that the user has entered a character that cannot be converted to float 
		catch(NumberFormatException nfe){
			displayError();
		}
	}
	/**
	 * After the message, the handler is set back to its current zoom. getCurrentZoomValue is a
	 * fraction, so it is multiplied by 100; for example 0.75 becomes 75, the percentage unit that
	 * setValue passes.
	 */
	private void displayError(){
		Pilz_JOptionPane.showMessageDialog(_parent,
			PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_ZOOM_OUT_OF_RANGE"),
			((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),JOptionPane.ERROR_MESSAGE);
		float currentValue = _zoomHandler.getCurrentZoomValue();
		_zoomHandler.setCustomScale(currentValue*100);
		
	}
	
	/**
	 * Only a released Enter applies the value; other keys are ignored.
	 */
	public void keyReleased(KeyEvent evt){
		if(evt.getKeyCode()==KeyEvent.VK_ENTER){
			
			setValue();
			
		}
	}
	/**
	 * Creates buttons and adds listeners to them
	 */
	public void addButtons() {

	
		_btnZoomIn = new Pilz_JButton();

		// The icon comes from the system class path under "images/" plus a resource-named file. If
		// building the icon throws, the error goes to both loggers and the button keeps a null
		// icon.
		URL imageFile = ClassLoader.getSystemResource("images/"+PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_ZOOM_IN", false));
		ImageIcon imageIcon = null;
		
	
		try {
			imageIcon = new ImageIcon(imageFile);
		}
		catch (Exception e) {
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + imageFile);	
			Application.instance().getLogger(PilzZoomToolBar.class.getName()).error("Missing Resource Exception " + imageFile);
		}
		_btnZoomIn.setIcon(imageIcon);
		_btnZoomIn.setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_ZOOM_IN"));
		_btnZoomIn.setMargin(_buttonInsets);
		_btnZoomIn.setSize(_buttonSize);
		_btnZoomIn.setPreferredSize(_buttonSize);
		_btnZoomIn.setMinimumSize(_buttonSize);
		_btnZoomIn.setMaximumSize(_buttonSize);
		_btnZoomIn.addActionListener(new ZoomInAction());
		add(_btnZoomIn);	

	
		// The zoom-out button is built in the same way as zoom-in, so the toolbar order is combo
		// box, zoom-in, zoom-out.
		_btnZoomOut = new Pilz_JButton();

		URL imageFile1 = ClassLoader.getSystemResource("images/"+PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_ZOOM_OUT", false));
		ImageIcon imageIcon1 = null;

		try {
			imageIcon1 = new ImageIcon(imageFile1);
		}
		catch (Exception e) {
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + imageFile1);
			Application.instance().getLogger(PilzZoomToolBar.class.getName()).error("Missing Resource Exception " + imageFile1);
		}
		_btnZoomOut.setIcon(imageIcon1);
		_btnZoomOut.setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_ZOOM_OUT"));
		_btnZoomOut.setMargin(_buttonInsets);
		_btnZoomOut.setSize(_buttonSize);
		_btnZoomOut.setPreferredSize(_buttonSize);
		_btnZoomOut.setMinimumSize(_buttonSize);
		_btnZoomOut.setMaximumSize(_buttonSize);
		_btnZoomOut.addActionListener(new ZoomOutAction());
		
		add(_btnZoomOut);


	}
	
//--------------------------------------------------------------------------------------
//
//			LISTENER/OBSERVER METHODS
//
//--------------------------------------------------------------------------------------

public void hidden()
{
	
}

//--------------------------------------------------------------------------------------
public void shown()
{


}

	/* interface KeyListener */
	public void keyPressed(KeyEvent evt) {}	
	public void keyTyped(KeyEvent evt) {}
	
		
	class ZoomOutAction implements ActionListener {
		
		public void actionPerformed(ActionEvent ae) {
			
			
			_zoomHandler.minus();
	
		}
	}

	class ZoomInAction implements ActionListener {
		
		public void actionPerformed(ActionEvent ae) {
			
			_zoomHandler.plus();
		}
	}
	/**
	 * Left empty. Selections are applied through the mouse, popup and key paths instead.
	 */
	public void itemStateChanged(ItemEvent e) {
		
	}
	/**
	 * This listener is on the box itself, so a click applies whatever text the box holds at that
	 * moment.
	 */
	public void mouseClicked(MouseEvent e) {
	
		setValue();
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		
	}
	public void popupMenuCanceled(PopupMenuEvent e) {
		
	}
	/**
	 * Runs each time the list closes, so an unchanged selection is applied again.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	
		setValue();
		}
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		
		
	}
}
