package com.dravera.ie.swing.gui.zoom;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 *Zoom dialog displays the available options in which we can zoom. 
 * User can zoom to various modes like width of page, whole page, this will be performed by selecting a radio button,
 * additionally he can zoom by entering the desired i.e. custom scale value in the field provided. There is also a preview panel 
 * holding a scaled-image label.
 * 
 *
 */
public class PilzZoomDialog extends BaseDialog implements ActionListener, KeyListener{

	/**
	 * Array of radio buttons
	 */
	
	private JRadioButton[] _radioButtons;
	
	/**
	 * Group of radio buttons
	 */
	
	private ButtonGroup _buttonGroup;
	
	/**
	 * Field holding the custom zoom value
	 */
	
	private JSpinner _percentageZoom;
	
	/**
	 * Index into _radioButtons of the button last given focus by the arrow keys.
	 */
	private int presentButtonWithFocus = 0;

	/**
	 * The constructor calls the parent class and sets the dialog properties.
	 * @param frm parent  frame.
	 * @param title title of the dialog
	 * @param dialogType type of zoom dialog.
	 * @param help true if the dialog supports help.
	 * @param helpTag help tag of the dialog.
	 * @param helpLocation help location of the dialog.
	 *
	 */
	public PilzZoomDialog (Frame frm, String title, short dialogType, boolean help, String helpTag, String helpLocation) {
		super(frm, title, true, helpTag, helpLocation);
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(new PilzZoomDialogTraversalPolicy());
		
		// The dialog is modal, so this call blocks until it is hidden.
		show();
	}

	/**
	 * This method is overridden to create the zoom custom panel, and all the objects displayed will be added to it.
	 * @param none
	 * return Component created for the class that extends the baseDialog class.
	 */
	
	public Component createInputPane(){
		JPanel primaryPanel = new JPanel();
		
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		
		primaryPanel.setLayout(gbl);
		gbc.gridx = 0;
		gbc.gridy = 0;
		primaryPanel.add(zoomToPanel(), gbc);
		
		gbc.gridx = 1;
		gbc.gridy = 0;
		
		primaryPanel.add(previewPanel(), gbc);

		return primaryPanel;
	}
	
	/**
	 * Creates a new panel that holds the zoom options (radio buttons) and the custom zoom field.
	 * @return Panel containing the zoom options.
	 */
	private JPanel zoomToPanel(){
		
		PilzZoomCollection _collection = new PilzZoomCollection();
		Vector options =_collection.getZoomDetails();
		TitledBorder borderTitle = BorderFactory.createTitledBorder(PCFResourceManager.instance().getResourceString("ZOOM_TO_VALUE"));
		Dimension d = new Dimension(100, 30);
		int xCoord = 0, yCoord = 0;

		JPanel zoomToPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		zoomToPanel.setLayout(gbl);
		zoomToPanel.setBorder(borderTitle);

		// The last zoom entry gets no radio button; it is reached only through the spinner field.
		_radioButtons = new JRadioButton[options.size()-1];
		_buttonGroup = new ButtonGroup();
		_percentageZoom = new JSpinner(loadValues());
		_percentageZoom.setPreferredSize(d); 
		JComponent editor = _percentageZoom.getEditor();
		JSpinner.NumberEditor field = (JSpinner.NumberEditor) editor;
		// Selecting the custom field clears every radio choice; each button is taken out of the
		// group first, since a ButtonGroup keeps one button selected.
		field.getTextField().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				// deselect all radio buttons once the custom field gets focus
				if (_radioButtons != null) {
					for (int i = 0; i < _radioButtons.length; i++) {
						if (_radioButtons[i] != null) {
							_buttonGroup.remove(_radioButtons[i]);
							_radioButtons[i].setSelected(false);
							_buttonGroup.add(_radioButtons[i]);
						}
					}
				}

			}
			

		});
		// The handler's zoom is a factor, so 1.5 shows as 150 in the percentage spinner.
		_percentageZoom.setValue(new Float((ZoomHandler.getInstance().getCurrentZoomValue())*100f));
		for(int i = 0 ; i < _radioButtons.length; i++){
			_radioButtons[i] = new JRadioButton((String)options.get(i) );
			_radioButtons[i].addActionListener(this);
			_buttonGroup.add(_radioButtons[i]);
			_radioButtons[i].addKeyListener(this);
			constraints.gridx = xCoord;
			constraints.gridy = yCoord;	
			zoomToPanel.add(_radioButtons[i], constraints);
			yCoord++;
			String mnemonic = (String)options.get(i);
			// The first letter of each label is its mnemonic; an empty label would throw here.
			char mne = mnemonic.charAt(0);
			
			_radioButtons[i].setMnemonic(mne);
		}

		yCoord += 2;
		constraints.gridx = xCoord;
		constraints.gridy = yCoord;	
		zoomToPanel.add(_percentageZoom, constraints);
		
	return 	zoomToPanel;
	}
	
	private JPanel previewPanel(){
		
		JPanel previewPanel = new JPanel();
		TitledBorder borderTitle = BorderFactory.createTitledBorder(PCFResourceManager.instance().getResourceString("PRINTING_PREVIEW"));
		previewPanel.setBorder(borderTitle);
		previewPanel.setPreferredSize(new Dimension(200,200));
		
		JLabel _previewLabel = new JLabel(PCFResourceManager.instance().getResourceString("ZOOM_VIEW_IMAGE_SCALED"));
		
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		previewPanel.setLayout(gbl);
		gbc.gridx = 0;
		gbc.gridy = 0;
		_previewLabel.setPreferredSize(new Dimension(100,100));
		_previewLabel.setBackground(Color.white);
		previewPanel.add(_previewLabel, gbc);
		
		return previewPanel;
	
	}
	
	/**
	 *applies the custom zoom value and closes the popup dialog on OK button press
	 */
	public void processOKAction() {
		
		JComponent editor = _percentageZoom.getEditor();
		JSpinner.NumberEditor field = (JSpinner.NumberEditor) editor;
		JFormattedTextField mytextfield=field.getTextField();
		System.out.println(mytextfield.getText());
		try {
			
			// Parses the editor's raw text, so a value typed but not yet committed to the spinner
			// is still used.
			Float newValue = new Float(mytextfield.getText());
		// Accepted range is 1 to 500 percent, matching the spinner model in loadValues.
		if(newValue<1 || newValue>500){
				Pilz_JOptionPane.showMessageDialog(
						this,
						PCFResourceManager.instance().getResourceString("ZOOM_VALUE_RANGE"),
						((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(),
						JOptionPane.ERROR_MESSAGE);
			}
			
			else{
				
				ZoomHandler.getInstance().setCustomScale(newValue);
				
			}
		} 
		
		catch (NumberFormatException nfe) {
			Pilz_JOptionPane.showMessageDialog(
					this,
					PCFResourceManager.instance().getResourceString("ZOOM_INPUT_ERROR_MESSAGE"),
					((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(),
					JOptionPane.ERROR_MESSAGE);
		}
       // The dialog hides after an error message as well, leaving the scale unchanged.
       hide();		
	}

	/**
	 * This hides the dialog box when Cancel button is Pressed
	 */
	public void processCancelAction() {
		hide();
	}
	
	/**
	 * This method populates the value in the custom zoom field and sets the minimum and the maximum value possible.
	 * @return <tt>SpinnerNumberModel</tt> holding the value in the field.
	 */
	private static SpinnerNumberModel loadValues() {
		// Starts at 100 percent and steps by 1 within 1 to 500.
		Float value = new Float(100);
		Float min = new Float(1);
		Float max = new Float(500);

		Float step = new Float(1);
		return 
			new SpinnerNumberModel(value, min, max, step);
	}
	
	/**<p>This method is invoked when the user generates an event, in this case while clicking a radio button.
	 * handles the behavior of the radio buttons </p>.
	 * <p> Based on the label on the radio button clicked, its corresponding float value
	 * is pulled from the <tt>PilzZoomCollection._zoomDictionary</tt>. This in in turn populated in 
	 * <tt>PilzZoomDialog._percentageZoom</tt></p>.
	 * @param ae event triggered by the user 
	 */
	public void actionPerformed(ActionEvent ae) {
		
		JRadioButton source = (JRadioButton) ae.getSource();
		String text = source.getText();
		PilzZoomCollection collection = new PilzZoomCollection();
		Map m = collection.getZoomDictionary();
		// A label missing from the dictionary leaves f null and throws on the next line.
		Float f = (Float) m.get(text);
		_percentageZoom.setValue(new Float(f.floatValue() * 100));
	}
	public void keyPressed(KeyEvent ke) {
		
	
		
	}
	public void keyReleased(KeyEvent ke) {
		// Up and Down cycle the radio focus and wrap: Up from index 0 goes to the last button.
		if (ke.getKeyCode() == KeyEvent.VK_UP) {
			if (presentButtonWithFocus > 0) {
				presentButtonWithFocus--;
			} else {
				
				presentButtonWithFocus = _radioButtons.length - 1;
			}
			_radioButtons[presentButtonWithFocus].grabFocus();
		}
		if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
			if (presentButtonWithFocus < (_radioButtons.length - 1)) {
				presentButtonWithFocus++;
			} else {
			
				presentButtonWithFocus = 0;
			}
			_radioButtons[presentButtonWithFocus].grabFocus();
		}
	}
	public void keyTyped(KeyEvent ke) {}
	
	
	/**
	 * Tab order: radio buttons, custom field, OK, Cancel, Help, then back to the first radio
	 * button.
	 */
	private class PilzZoomDialogTraversalPolicy extends FocusTraversalPolicy {

		public Component getFirstComponent(Container focusCycleRoot) {
			return _radioButtons[0];
		}
		public Component getDefaultComponent(Container focusCycleRoot) {
			presentButtonWithFocus=0;
			return _radioButtons[0];
		}
		public Component getLastComponent(Container focusCycleRoot) {
			return btnHelp;
		}
		public Component getComponentBefore(
			Container focusCycleRoot,
			Component aComponent) {
				JComponent editor = _percentageZoom.getEditor();
				JSpinner.NumberEditor field = (JSpinner.NumberEditor) editor;

                // Any radio button counts as one stop, so backward traversal from it goes straight
                // to Help.
                if (aComponent instanceof JRadioButton) {
					return btnHelp;
				}	
				else if (aComponent.equals(field.getTextField())) {
					return _radioButtons[0];
				}
				else if (aComponent.equals(btnOK)) {
					return field.getTextField();

				} else if (aComponent.equals(btnCancel)) {
					return btnOK;
				} else if (aComponent.equals(btnHelp)) {
					return btnCancel;
				}
			
			return null;
		}

		public Component getComponentAfter(
			Container focusCycleRoot,
			Component aComponent) {
				JComponent editor = _percentageZoom.getEditor();
				JSpinner.NumberEditor field = (JSpinner.NumberEditor) editor;
                   if (aComponent instanceof JRadioButton) {
					return field.getTextField();
				}	
				else if (aComponent.equals(field.getTextField())) {
					return btnOK;

				} 
				else if (aComponent.equals(btnOK)) {
                return btnCancel;
			}
				else if (aComponent.equals(field.getTextField())) {
					return btnOK;

				} 	else if (aComponent.equals(btnCancel)) {
					return btnHelp;
				} else if (aComponent.equals(btnHelp)) {
					// Keeps the arrow key index in step with the focus wrapping back to the first
					// button.
					presentButtonWithFocus = 0;
					return _radioButtons[0];
				}

			return null;
		}

	}


}
