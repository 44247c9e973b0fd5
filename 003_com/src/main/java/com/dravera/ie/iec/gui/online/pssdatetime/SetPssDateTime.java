package com.dravera.ie.iec.gui.online.pssdatetime;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.middletiermodel.IPSSTime;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.Timer;

import layout.TableLayout;

/**
 * Dialog for showing the system and PSS time and for setting
 * the PSS date and time.
 */
public class SetPssDateTime extends BaseDialog implements ActionListener {
		
		Pilz_Label sysTimeLbl;  /* Label for current System Time  */
		Pilz_Label pssTimeLbl;  /* Label for current pss Time  */
		Pilz_Label sysTimeVal; /* Value for current System Time  */
		Pilz_Label pssTimeVal; /* Value for current pss Time  */
		Pilz_JRadioButton rbSynchronise;  /* radiobutton for synchronise time  */
		Pilz_JRadioButton rbSetPssTime; /* radiobutton for set pss time  */
		Pilz_ButtonGroup pssTimeGroup; /* group of radiobuttons  */
		
		DateFormat dateFormat;  /* formats the date */
		Timer _timer;  /* interval for refreshing screen to show current pss and system time */
    	IPSS thePss = Application.instance().getPss();  /*  reference to the PSS */

    	private TimeField timerField;
    	private DateField dateTextField;
  
    	double labelSize;
        double valueSize;
    	
    	
    	ValidationSupport support = new ValidationSupport();	
    	private long minDate;  /* Minimum date which user can enter */
    	private long maxDate;/* Maximum date which user can enter*/ 
    	    	
		/**
		 * Construcor called to create the dialog box.
		 * Sets the System time and Pss Time.
		 * A Timer is also created for refreshing every second
		 * for showing the current System and Pss time.  
		 */
    	public SetPssDateTime() {
    		super((PGMainFrame) PGMainFrame.instance(),ResUtils.getResString("SET_PSS_TIME"),(short) 5,true, 
    				ResUtils.getNonResStr("HELPTAG_DIA_SET_PSS_TIME"),ResUtils.getHelpLocation());
    		
    		// Defining the ideal format for date and time
    		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT); 
    		setResizable(false);
			sysTimeVal.setText(getSysDateTime());
			String pssDateTime = getPssTime();    	
    		pssTimeVal.setText(pssDateTime);    			
			rbSynchronise.setSelected(true);
			enableButtons(false);																	
			
			// The deprecated Date constructor takes years since 1900 and zero-based months, so
			// this is 1 January 2000 at local midnight; it is the lower bound enforced by
			// setDateTime.
			Date date1 = new Date(2000-1900,0,1,0,0,0);
			minDate = date1.getTime();
        	// Upper bound for setDateTime: 1 January 2063 local time; any entered or system time
        	// at or after one millisecond past this instant is rejected.
        	Date date2 = new Date(2063-1900,0,1,0,0,0);
        	maxDate = date2.getTime();
			// setting the PG in PSS_DIA_OPEN state
			Application.instance().getStateManager().getState("PSS_DIA_OPEN").
			setState(true);
			
			// Fires actionPerformed on the Swing thread once a second; the initial delay keeps the
			// first refresh a full second after the values set above.
			_timer = new javax.swing.Timer(1000,this);
			_timer.setInitialDelay(1000);			
			_timer.start();
    	}

		/**
		 *	Returns the current System Date and time.
		 *  formating according to user's locale.
		 */
    	public String getSysDateTime() {
    		long millis = System.currentTimeMillis();
    		Date date = new Date(millis);
    		   		    		
    		String tmp_time = getTime(date);
			String tmp_date = getDate(date);
			return (tmp_date + "  " + tmp_time);			
		}
    	
		/**
		*Returns the Pss Date and time.
		*/
		public String getPssTime() {
			
			IPSSTime pssTime = thePss.GetPSSTimeObj();
			
			byte month = pssTime.getMonth();
            byte day = pssTime.getDay();
            short year = pssTime.getYear();
            byte minute = pssTime.getMinute();
            byte second = pssTime.getSecond();
            byte hour = pssTime.getHour();
            
        	// The PSS fields hold the calendar year and one-based month, so they are converted to
        	// the offsets the deprecated Date constructor expects, the reverse of getPSSTimeObj,
        	// which adds 1900 and 1 before storing.
        	Date date = new Date(year - 1900, month - 1, day, hour, minute, second);
    		
        	// getDate and getTime may replace dateFormat with a non-pattern instance, so a fresh
        	// SHORT instance is taken before formatting.
        	dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    		   		
    		String tmp_time = getTime(date);
			String tmp_date = getDate(date);
			return (tmp_date + "  " + tmp_time);						
		}

		public String getPssDateTime() {				
					
			IPSSTime pssTime = thePss.GetPSSTimeObj();
			// The returned value is passed to Date as milliseconds since the epoch.
			long seconds = thePss.GetPSSTime();		
			pssTime.getMonth();
            pssTime.getDay();
            pssTime.getYear();
            pssTime.getMinute();
            pssTime.getSecond();
            pssTime.getHour();
            
        	Date date = new Date(seconds);
    		
        	dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    		   		
    		String tmp_time = getTime(date);
			String tmp_date = getDate(date);
			return (tmp_date + "  " + tmp_time);						
		}
		
		
    	/**
		 * Creates the pane containing the time display
		 * and the controls for setting the time.
		 */
    	public Component createInputPane() {
    		// Initializing the components for the dialog
    		initializeComponents();
    		setMaximumLabelSize();
            setMaximumValueSize();
    		
            double[][] size = {{0,TableLayout.FILL,0},
    				{0,TableLayout.PREFERRED,6,TableLayout.PREFERRED,0}};
    		
    		JPanel infocontentPanel = new JPanel(new TableLayout(size));
    		
			double[][] splitSize = {{0,labelSize,6,TableLayout.FILL,0}, 
					{0,TableLayout.PREFERRED,6,TableLayout.PREFERRED,0}};
			
			JPanel splitPanel = new JPanel(new TableLayout(splitSize));
									
			splitPanel.add(sysTimeLbl,"1,1");
			splitPanel.add(sysTimeVal,"3,1");
			splitPanel.add(pssTimeLbl,"1,3");
			splitPanel.add(pssTimeVal,"3,3");
						
			int rbSetPssTimePrefferrdWidth =rbSetPssTime.getPreferredSize().width;
			int textFieldWidth = dateTextField.getwidth();
										    		
    		double[][] setTime = {{0,rbSetPssTimePrefferrdWidth,6,                                 			
                    textFieldWidth,6, 80,0}, 
    				{0,23,6,23,6}};
    		JPanel setPssTime = new JPanel(new TableLayout(setTime));    		
			setPssTime.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("SETTIME_BORDER")));
			setPssTime.add(rbSynchronise,"1,1,5,1");
			setPssTime.add(rbSetPssTime,"1,3");
			setPssTime.add(dateTextField,"3,3");
			setPssTime.add(timerField,"5,3");
						
    		infocontentPanel.add(splitPanel,"1,1");
    		infocontentPanel.add(setPssTime,"1,3");
       		
    		return infocontentPanel;
    	}
    	
    	/**
		 * Returns Locale based date format.
		 */
    	private String getDate(Date date) {
    		
    		String status;
    		// applyPattern changes the shared dateFormat in place, so every later caller sees the
    		// last pattern applied; callers that need a specific pattern reapply it first.
    		if (dateFormat instanceof SimpleDateFormat) {
    			((SimpleDateFormat)dateFormat).applyPattern(ResUtils.getResString("DATEFORMAT_MEDIUM"));
    			status = dateFormat.format(date);
    		}
    		else {
    			// Replacing the field means the next getTime or parse call sees this date-only
    			// instance.
    			dateFormat = DateFormat.getDateInstance(DateFormat.SHORT); 
    			status = dateFormat.format(date);
    		}

    		return status;        		
    	}
        
        /**
         * Returns Locale based time format.
         */
        private String getTime(Date date) {
    		
    		String status;
    		if (dateFormat instanceof SimpleDateFormat) {
    			((SimpleDateFormat)dateFormat).applyPattern(ResUtils.getResString("TIMEFORMAT_MEDIUM"));
    			status = dateFormat.format(date);
    		}
    		else {
    			// Replacing the field means the next getDate or parse call sees this time-only
    			// instance.
    			dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT); 
    			status = dateFormat.format(date);
    		}

    		return status;        		
    	}    	
    	    	    	
		/**
		 * Inititlisation of componenets.
		 */
    	public void initializeComponents() {
    		
    		sysTimeLbl = new Pilz_Label(ResUtils.getResString("SYSTEM_TIME"),"","");
			pssTimeLbl = new Pilz_Label(ResUtils.getResString("PSS_TIME"),"",""); 
			rbSynchronise = new Pilz_JRadioButton(ResUtils.getResString("SYNCHRONISE_TIME"),"","");
			rbSynchronise.setMnemonic(ResUtils.getResChar("MNEMONIC_SYNCHRONISE_PSSTIME"));
			rbSetPssTime = new Pilz_JRadioButton(ResUtils.getResString("SET_TIME"),"","");
			rbSetPssTime.setMnemonic(ResUtils.getResChar("MNEMONIC_SET_PSSTIME"));
			sysTimeVal = new Pilz_Label("");
			pssTimeVal = new Pilz_Label("");						
			pssTimeGroup = new Pilz_ButtonGroup();
			
			// add radio button in a group so that 
			// they are mutually exclusive
			pssTimeGroup.add(rbSynchronise);
			pssTimeGroup.add(rbSetPssTime);

			// Both fields must exist before the constructor calls enableButtons, which
			// dereferences them.
			timerField = new TimeField();
			
			dateTextField = new DateField();
			// Adding the listener to the radio buttons
			rbSynchronise.addActionListener(new RadiButtonActionListener());    			
			rbSetPssTime.addActionListener(new RadiButtonActionListener());			
    	}
    				
    	/**
    	 * process the Apply Button.
    	 * validate the date and time.
    	 * if valid date and time is entered set
    	 * that date and time to the pss.
    	 */
		public void processApplyAction() {
			ValidatePssDateandTime();
		}
		
		/**
		 * process the cancel button. hide the dialog
		 */
		public void processCancelAction() {
			hide();
			// stop the timer
			_timer.stop();
			dispose();
						
		}
		
		/**
		 * process the Help button, display the help file.
		 */
		public void processHelpAction() {
			launchHelp();
		}
		
		/**
		 * Process the OK button, if the time is valid 
		 * set that to the pss and close the dialog.
		 */
		public void processOKAction() {
			
			// The dialog stays open on any validation or transfer failure so the user can correct
			// the input.
			if(ValidatePssDateandTime())
			{
				hide();
				// stop the timer			
				_timer.stop();
				dispose();
			}
		}		

		/**
		 * Validate the date and time entered by the user.
		 * And set the date and time to the PSS.
		 */
		public boolean ValidatePssDateandTime() {	
		    
		    boolean success = false;
		    // A disconnected PSS is reported before any field is parsed, so no reset of the fields
		    // happens in that case.
		    if(!thePss.GetStatus().isConnected())
		    {
		    	String msg = ResUtils.getResString("PG_ES_PSS_CONN_FAIL");
		    	support.raiseValidationErr(msg, "");
		    	return false;
            }   
		    else
		    {
				if(rbSetPssTime.isSelected()) {
					// getting the time and date entered by the user
					String timeStr = timerField.getText();	
					String dateStr =  dateTextField.getText();
					
					// check if a valid date and time 
					boolean date_invalid = parseDate(dateStr); 
					boolean time_invalid = parseTime(timeStr);
					
					if(date_invalid && time_invalid )
						return showFailure(ResUtils.getResString("INVALID_DATE_TIME"));
					if(date_invalid)
						return showFailure(ResUtils.getResString("INVALID_DATE"));
					if(time_invalid)
						return showFailure(ResUtils.getResString("INVALID_TIME"));
					
					// Converts the user's calendar year and one-based month to the offsets the
					// deprecated Date constructor expects; getPSSTimeObj adds them back.
					int year = dateTextField.getYear()-1900;
					int month = dateTextField.getmonth()-1;
					int day = dateTextField.getDay();					
					int hour = timerField.getHours();
					int minute = timerField.getMinutes();
					int second = timerField.getSeconds();
					
					// The Date constructor normalises out-of-range values, for example day 31 of
					// month 1 becomes 3 March (or 2 March in a leap year).
					Date date = new Date(year,month,day,hour,minute,second);
				
					//date seconds of entered date
					long dateTime = date.getTime();								
														
					// set pss time object.
					IPSSTime pssT = getPSSTimeObj(date);
									
					// set the pss time and date
					success = setDateTime(dateTime,ResUtils.getResString("ENTER_DIFFERENT_DATE_TIME"),pssT);
									
				}
				else {
					// synchronising time so set to current system time of PG.
					long sysDateTime = System.currentTimeMillis();			   
					Date date = new Date(sysDateTime);
					IPSSTime pssT = getPSSTimeObj(date);
					String msg = ResUtils.getResString("CANNOT_SET_SYSTEM_TIME");
					// set pss date and time.												
					setDateTime(sysDateTime,msg,pssT);	
					// Reported as success even when setDateTime failed, so OK closes the dialog
					// after an error message in synchronise mode.
					success = true;
				}					 
			}	
		     
		    return success;
		}

		/**
		 * Returns the pss time object to set the Pss to the enterted
		 * or system DateTime
		 */
		public IPSSTime getPSSTimeObj(Date date) {
			
			// Date keeps years since 1900 and zero-based months; the PSS object gets the calendar
			// year and one-based month, e.g. 2024 and 1 for January.
			int year = date.getYear() +1900;
			int month = date.getMonth()+1;
			int day = date.getDate();
			int hour = date.getHours();
			int minutes = date.getMinutes();
			int seconds = date.getSeconds();
			
			IPSSTime tmp_time = new IPSSTime();
			// Each value fits its byte or short cast: day 1 to 31, month 1 to 12, hour 0 to 23,
			// minute and second 0 to 59.
			tmp_time.setDay((byte) day);
			tmp_time.setMonth((byte) month);
			tmp_time.setYear((short )year);
			tmp_time.setHour((byte)hour);
			tmp_time.setMinute((byte)minutes);
			tmp_time.setSecond((byte)seconds);
			
			return tmp_time;
		}

		/**
		 * Sets the pss to the System or the user specified date and time.
		 */
		public boolean setDateTime(long dateTime,String msg,IPSSTime time) {
			boolean success = false;
            long seconds;
			
			// Both bounds are inclusive and compared in local-time epoch milliseconds.
			if((dateTime <= maxDate ) && (dateTime >= minDate)){
			    
			    seconds = (dateTime / 1000);
				
				// set the PSS time and date	
				long result = thePss.SetPSSTimeObj(time);			
			   	// Error for not being able to set time to PSS.
				if(result != 0)
				{					
					String errMsg = ResUtils.getResString("FAILED_TO_SET_TIME");
					success = false;
					support.raiseValidationErr(errMsg,"");
				}
				else
					success=true;							
			}
			else		{
				
				support.raiseValidationErr(msg,"");													
			}
			return success;
		}
		
		
		/**
		 * Shows the Error messgae to the user indicating the invalid
		 * time and date entered by the user. Resets the date and
		 * time fields.
		 */
		public boolean showFailure(String msg) {
			support.raiseValidationErr(msg, "");
			// After any invalid input both fields are reset, discarding what the user typed.
			setOriginalValues();
			return false;
		}
	
		/**
		 * Check if a date is valid.
		 */
		public boolean parseDate(String dateStr) {
			
			boolean date_invalid = false;
			
			((SimpleDateFormat)dateFormat).applyPattern(ResUtils.getNonResStr("PSS_DATEFORMAT_MEDIUM"));
			// Strict parsing rejects out-of-range parts such as month 13 instead of rolling them
			// over; only ParseException marks the input invalid.
			dateFormat.setLenient(false);
      		try {
      			long time = dateFormat.parse(dateStr).getDate(); 
	        }
	        catch (java.text.ParseException pe) {
	        	date_invalid = true;          	
	        }
			return date_invalid;
		}

		/**
		 * Check if a time is valid.
		 */
		public boolean parseTime(String timeStr) {
			
			boolean isInvalid = false;
			
			((SimpleDateFormat)dateFormat).applyPattern(ResUtils.getNonResStr("TIMEFORMAT_MEDIUM")); 
            dateFormat.setLenient(false);
            long time;
            try {
            	time = dateFormat.parse(timeStr).getTime(); 
            }
            catch (java.text.ParseException pe) {
            	isInvalid = true;          	
            }
            return isInvalid;
		}
		
		/**
		 * Refresh the current system and pss time which are
		 * being displayed for user.
		 * Called by the Timer every 1000 ms
		 */
		public void actionPerformed(ActionEvent actionEvent) {
								
			// On a lost connection the state is flagged, the timer stopped and the dialog disposed
			// before any further PSS read.
			if(!thePss.GetStatus().isConnected()){
				
		     	PilzStateManager.getSoleInstance().getState("PSS_DIA_DISCONNECTED").setState(true);    				     								
					_timer.stop();		
					// add the error message saying that online connection broke.
					String msg = ResUtils.getResString("SET_TIME_CONN_BROKEN");					
					DlgUtil.showErrorMsg(this,msg);																	
					hide();
					dispose();
					return;					
				}
			if(thePss.GetStatus().isConnected()){    			
				
                IPSSTime pssTime = thePss.GetPSSTimeObj();
            
                short year = pssTime.getYear();                
                byte month = pssTime.getMonth();
                byte day = pssTime.getDay();
                byte hour = pssTime.getHour();
                byte minute = pssTime.getMinute();
                byte second = pssTime.getSecond();
                
				// Same year and month handling as getPssTime: PSS values are converted to the
				// offsets of the deprecated constructor.
				Date pssdate = new Date(year - 1900, month - 1, day, hour, minute, second);
                System.out.println(" year :"+year+" month :"+month+" day :"+day+" minutes :"+minute+ " seconds :"+second+ " hour :"+hour);
				String tmp_date = getDate(pssdate);
				String tmp_time = getTime(pssdate);
				String tmp = tmp_date + "  " +tmp_time; 					
				pssTimeVal.setText(tmp);						
										
			}
			long currentTime = System.currentTimeMillis();        			
    		Date date = new Date(currentTime);
    		   		    		
			String tmp_date = getDate(date);
			String tmp_time = getTime(date);
			String   tmp    = tmp_date + "  " +tmp_time; 					
    		sysTimeVal.setText(tmp);
			
		} // end of method actionPerformed

		public void setOriginalValues() {			
			
			timerField.resetTimeValues();			
			dateTextField.resetTimeValues();			
		}
		
    	private void setMaximumLabelSize()
        {
            double maxLblWidth = 0;
            // Width of the shared label column in createInputPane, so both label rows align.
            maxLblWidth = Math.max(pssTimeLbl.getPreferredSize().width,sysTimeLbl.getPreferredSize().width);
            
            labelSize = maxLblWidth;
        }
        

        private void setMaximumValueSize()
        {
            double maxValWidth = 0;
            maxValWidth = Math.max(pssTimeVal.getPreferredSize().width,sysTimeVal.getPreferredSize().width);
            
            valueSize = maxValWidth;
        }

		/* 
		 * add listeners for the two componenets
		 */
		
		class RadiButtonActionListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				
				// Both buttons share this listener, so the current selection, not the source,
				// decides whether the input fields are enabled.
				if (e.getSource() instanceof Pilz_JRadioButton) {					
					if(rbSynchronise.isSelected())
						enableButtons(false);					
					else if(rbSetPssTime.isSelected())
						enableButtons(true);
				}
			}
		}
		
		/**
		 * Enables or disables the date and time fields
		 */
		public void enableButtons(boolean flag) {				
			timerField.setEnabled(flag);
			dateTextField.setEnabled(flag);
		}
		/**
		 * Creates the panel containing the commands for the dialog.
		 * 
		 * @return the created pane.
		 */
			public Component createButtonPane()
		{
				return createOKCancelApplyButtonPane();
		}
			
			private Component createOKCancelApplyButtonPane()
				{
					// Get the root pane of the dialog.
					final JRootPane rootPane = getRootPane();
					// Create the layout constraints.
					GridBagConstraints gbc = new GridBagConstraints();
					// Create the button panel.
					Pilz_JPanel cmdPanel = new Pilz_JPanel();
					// Create the buttons.
					btnOK = new Pilz_JButton(ResUtils.getResString("OK"), "", "");
					btnOK.addActionListener(new ButtonOKActionListener(this));
					// Enter triggers OK, which validates and closes only on success.
					rootPane.setDefaultButton(btnOK);			
					btnCancel = new Pilz_JButton(ResUtils.getResString("CANCEL"), "", "");
					btnCancel.addActionListener(new ButtonCancelActionListener(this));
					_btnApply = new Pilz_JButton(ResUtils.getResString("APPLY"), "", "");
					_btnApply.setMnemonic(ResUtils.getResChar("MNEMONIC_APPLY"));
					_btnApply.addActionListener(new ButtonApplyActionListener(this));
					// Arrange the buttons.
					cmdPanel.setLayout(new GridBagLayout());
					// Add a filler label to push the buttons to the right.		    
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.weightx = 1.0D;
					gbc.fill = GridBagConstraints.VERTICAL;
					gbc.anchor = GridBagConstraints.WEST;
					// The empty label takes all extra width, pushing the buttons to the right
					// edge.
					cmdPanel.add(new JLabel(),gbc);
					// Add the OK button to the panel.
					gbc.gridx = 1;
					gbc.weightx = 0.0D;
					gbc.insets = new Insets(0, 0, 0, 3);
					gbc.anchor = GridBagConstraints.EAST;
					cmdPanel.add(btnOK,gbc);
					// Add the Cancel button to the panel.
					gbc.gridx = 2;
					gbc.insets = new Insets(0,3,0,3);
					cmdPanel.add(btnCancel,gbc);
					// Add the Apply button to the panel.
					gbc.gridx = 3;
					gbc.insets = new Insets(0,5,0,5);
					cmdPanel.add(_btnApply,gbc);
					// Add the Help button to the panel.
					gbc.gridx = 4;
					gbc.insets = new Insets(0, 3, 0, 0);
					// btnHelp is not created here; it is expected to be set up by BaseDialog.
					cmdPanel.add(btnHelp,gbc);
					// Return the panel.
					return cmdPanel;
				}
			class ButtonApplyActionListener implements java.awt.event.ActionListener
			{
				BaseDialog adaptee;

				ButtonApplyActionListener(BaseDialog adaptee)
				{
					this.adaptee = adaptee;
				}

				public void actionPerformed(ActionEvent e)
				{
					adaptee.processApplyAction();
				}  
			}
			
			class ButtonOKActionListener implements java.awt.event.ActionListener
			{
				BaseDialog adaptee;

				ButtonOKActionListener(BaseDialog adaptee)
				{
					this.adaptee = adaptee;
				}

				public void actionPerformed(ActionEvent e)
				{
					adaptee.processOKAction();
				}  
			}

			class ButtonCancelActionListener implements java.awt.event.ActionListener
			{
				BaseDialog adaptee;

				ButtonCancelActionListener(BaseDialog adaptee)
				{
					this.adaptee = adaptee;
				}

				public void actionPerformed(ActionEvent e)
				{
					adaptee.processCancelAction();
				}  
			}
}
