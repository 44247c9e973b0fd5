package com.dravera.ie.pssup.gui.widgets;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Editable zoom combo tied to the ZoomObserver singleton; it is enabled and disabled through the
 * STARTUP state.
 */
public class ZoomComponent implements IBooleanObserver, Observer {
	private Composite _parent;
	private Combo _combo;
	private ZoomObserver _zoom;
	private int _selectedIndex;//this is the current selected index
	/**
	 * These indices match the list built by createReadableZoomScaleList: index 3 is "100%" and
	 * index 0 is "15%".
	 */
	public static final int NORMAL_VIEW_INDEX = 3;//index for 100%
	public static final int MAX_VIEW_INDEX = 7;
	public static final int MIN_VIEW_INDEX = 0;//index for min zoom
	/**
	 * Ten entries: 15, 25, 50, 100, 150, 200, 250, 300, 350 and 400 percent.
	 */
	private final int NUMBER_OF_ZOOM_SCALES = 10;//10 different zoom values
	
	


	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            "this" for the parent toolbar in the main framework
	 */
	public ZoomComponent(Composite parent) {
		// tell this composite who its parent is and register for the
		// STARTUP state.
		_parent = parent;
		PilzStateManager.getSoleInstance().getState("STARTUP").attach(this);
	}

	/**
	 * Fill the combo box with options.
	 * 
	 * @param combo
	 *            the combo to fill
	 */
	private void populateComboBox(Combo combo) {
		_zoom = ZoomObserver.getInstance();// get instance of ZoomObserver
		// Registration happens on each populate, so calling it more than once adds this observer
		// again.
		_zoom.addObserver(this);
		

		String zoomValues[] = createReadableZoomScaleList();
		// insert zoomvalues into the combo
		for (int i = 0; i < zoomValues.length; i++) {
			combo.add(zoomValues[i]);

		}
		combo.select(3);//set combo to 100%
		// The observer keeps the combo's item array itself, so its zoomIn and zoomOut walk the
		// same ascending list.
		_zoom.setList(_combo.getItems());
		this._selectedIndex = 3;
	}

	/**
	 * Class global create function.
	 * 
	 * @return a combo box object containing all zoom categories
	 */
	public Combo createZoomCombo() {
		// Make sure
		// parent is set.
		_combo = new Combo(this._parent, SWT.BORDER);
		_combo.setFont(IPSSUP.PSSU_FONT);
		// Four characters fit the widest entry, "400%".
		_combo.setTextLimit(4);
		_combo.setSize(120, 23);
		_combo.addListener(SWT.Selection, new ComboListener());
		_combo.addKeyListener(new ComboKeyListener());
		populateComboBox(_combo);

		return _combo;

	}

	/**
	 * Override update in the interface
	 */
	public void update(IBooleanSubject booleanSubject) {

		boolean newState = booleanSubject.getState();
		if(newState){
			_combo.setEnabled(false);
		}
		else{
			_combo.setEnabled(true);
		}

	}

	/**
	 * Update methods must be written in both interfaces the observer is observing.
	 * This method watches for a change in the zoom scale of the ZoomObserver.
	 */
	public void update(Observable observable, Object object) {
		// The new scale is matched exactly against each entry divided by 100; a typed value that
		// matches no entry leaves the selection unchanged.
		if(observable instanceof ZoomObserver){
			String[] zoomValues = _combo.getItems();
			double newZoomValue = ZoomObserver.getInstance().getZoomScale();
			for (int i = zoomValues.length - 1; i >= 0; i--) {
	            String zoomValue = zoomValues[i];
	            String zoomValueWithoutPercent = parseStringNumberFromZoomValue(zoomValue);

	            // Now convert to a number
	            double zoomNumberValue = Double.parseDouble(zoomValueWithoutPercent);
	            zoomNumberValue = zoomNumberValue / 100;
	            if (zoomNumberValue == newZoomValue) {
	            	_selectedIndex = i;
	            	_combo.select(i);//select the corresponding index.
	            	//Found it
	            	return;
	            }
			}
		}
	}
	
	private String parseStringNumberFromZoomValue(String zoomValue) {

        // Cut the string off at the % character, if there is one
        int indexOfPercentageChar = zoomValue.indexOf('%');
        if (indexOfPercentageChar != -1) {
            zoomValue = zoomValue.substring(0, indexOfPercentageChar);
        }
        return zoomValue;
    }

	/**
	 * @return list with readable zoom scales or percents like "400%" and so on
	 */
	public String[] createReadableZoomScaleList() {
		String zoomValues[] = new String[ this.NUMBER_OF_ZOOM_SCALES];
		int zoom = 15;
		// build the zoom values
		for (int i = 0; i < zoomValues.length; i++) {
			// The sequence starts at 15, adds 10 to reach 25, jumps to 50 and then adds 50 each
			// time, ending at 400 after ten entries.
			zoomValues[i] = (new Integer(zoom).toString() + "%");
            if (zoom == 15) {
                zoom += 10;
            } else if (zoom == 25) {
                zoom = 50;
            } else {
                zoom += 50;
            }
		}
		return zoomValues;
	}
	

	/**
	 * Handle the combo change event
	 */
	private void handleComboChangeEvent() {
        boolean valid = true;
        double zoomNumberValue=0.0d;
        String currentSelection = parseStringNumberFromZoomValue(_combo.getText());
        try//parse to a number
        {
        	zoomNumberValue = Double.parseDouble(currentSelection);
        	zoomNumberValue = zoomNumberValue / 100;
        }
        catch(NumberFormatException e){
        	valid = false;
        }
        // Text that fails to parse, or a value outside 0.15 to 4.0 such as "500", puts the current
        // scale back in the box and shows an error.
        if(!(zoomNumberValue >= 0.15 && zoomNumberValue <= 4.0) || valid == false){//outside the range?
        	//if so put old value into box and display error
        	double scale = ZoomObserver.getInstance().getZoomScale();
        	// Whole percentages print without decimals; others are shown with at most two decimal
        	// places, e.g. 0.125 becomes "12.5%".
        	double remainder = (scale * 100) % 1.0;
        	if(remainder == 0.0){
        		_combo.setText(Math.round(scale * 100) + "%");
        	}
        	
        	else{
        		
        		NumberFormat formatter = new DecimalFormat("#.##");
        		String hold = formatter.format(scale * 100);
        		_combo.setText(hold +"%");	
        	}
        	final MessageBox msgDialog = new MessageBox(this._combo.getShell(), SWT.ICON_ERROR | SWT.OK);
          	
		   
        	msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ZOOM"));
    		msgDialog.setText(MainController.getDialogTitle());
        	msgDialog.open();
        }
        else{
        	// Setting only on change avoids a redundant notification when Enter and the selection
        	// event both fire for one value.
        	if (zoomNumberValue != ZoomObserver.getInstance().getZoomScale()) {
                ZoomObserver.getInstance().setZoomScale(zoomNumberValue);
            }
         //make sure we dont repeat an action
        }
        
    }
	

	class ComboListener implements Listener {
		public void handleEvent(Event event) {
			handleComboChangeEvent();
		}
	}

	class ComboKeyListener implements KeyListener {
		public void keyPressed(KeyEvent keyEvent) {
		}

		public void keyReleased(KeyEvent keyEvent) {
			if (keyEvent.character == SWT.CR) {
				ZoomComponent.this.handleComboChangeEvent();
			}
		}
	}


}
