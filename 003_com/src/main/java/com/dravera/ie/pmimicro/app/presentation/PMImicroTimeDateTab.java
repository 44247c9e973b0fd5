/*
 * SWT tab that shows the PC clock and a locally ticking copy of the device clock side by side, and
 * lets the user send a new time to the device, either the PC time or a typed date and time. The
 * constructor sets up a three-column grid, then createContents builds the widgets and starts a
 * timer that reschedules itself every 500 ms. The timer and the public setters share
 * _pmimicroTime, where zero means the device time is unknown. The radio listener and
 * setUsePCSystemClock switch the manual fields on and off. The Update Now handler checks input
 * through _app, sends the time, waits 500 ms and then asks the device for its time again.
 */
package com.dravera.ie.pmimicro.app.presentation;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 * The class extends an SWT Composite directly, which is why checkSubclass is overridden further
 * down.
 */
public class PMImicroTimeDateTab extends Composite
{
	private Label _pmiTime;
	private Label _spacerLabel;
	private Button _refreshButton;
	private Group _tdGroup;
	private Composite _compTimeDate;
	private Label _timePatternLabel;
	private Label _datePatternLabel;
	private Button _buttonUpdateNow;
	private Composite _buttonComp;
	private Text _time;
	private Text _date;
	private Button _rdoManual;
	private Button _rdoUsePCTime;
	private Label _pmiTimeLabel;
	private Label _pcTime;
	private Label _pcTimeLabel;
	/**
	 * Device time in milliseconds, moved forward locally between reads; 0 is the marker for
	 * unknown, and while it is 0 the timer neither advances nor displays it.
	 */
	private long _pmimicroTime = 0;

	private IPMImicroApp _app;
	/**
	 * A single Runnable that reschedules itself, so one timerExec call keeps it running for the
	 * life of the tab.
	 */
	private TimeDateTimer _timer;
	/**
	 * Create the composite.
	 * @param parent
	 * @param app
	 * @param style
	 */
	public PMImicroTimeDateTab(Composite parent, IPMImicroApp app, int style)
	{
		super(parent, style);
		_app = app;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 12;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.horizontalSpacing = 12;
		// Three columns give two rows: PC label, PC time and spacer, then device label, device
		// time and Refresh; the group then spans all three, so the order in which children are
		// created sets where they appear.
		gridLayout.numColumns = 3;
		setLayout(gridLayout);
		

		createContents();
	}


	/**
	 * Create contents of the composite.
	 */
	private void createContents()
	{
		// Reuses the shell's context menu; getShell only works here because super has already
		// attached this composite to its parent.
		setMenu(getShell().getMenu());
		
		_timer = new TimeDateTimer();
				
		_pcTimeLabel = new Label(this, SWT.NONE);
		_pcTimeLabel.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.PC_SYSTEM_TIME_LABEL")); //$NON-NLS-1$
				
		_pcTime = new Label(this, SWT.NONE);
		GridData gridData = new GridData();
		gridData.widthHint = 140;
		_pcTime.setLayoutData(gridData);
		
		// Empty label that fills the third cell of the first row, so the device time label starts
		// on the second row.
		_spacerLabel = new Label(this, SWT.NONE);
		
		_pmiTimeLabel = new Label(this, SWT.NONE);
		_pmiTimeLabel.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.PMIMICRO_DIAG_TIME_LABEL")); //$NON-NLS-1$
		
		_pmiTime = new Label(this, SWT.NONE);
		GridData gridData_1 = new GridData();
		gridData_1.widthHint = 141;
		_pmiTime.setLayoutData(gridData_1);
		
		// Must follow creation of _pmiTime, which it writes to; the label shows the unknown text
		// in red until a device time is set.
		setUnknownPMImicroTime();
		
		_refreshButton = new Button(this, SWT.NONE);
		_refreshButton.addSelectionListener(new ButtonSelectionListener());
		_refreshButton.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.REFRESH")); //$NON-NLS-1$
		
		_tdGroup = new Group(this, SWT.NONE);
		GridData groupGridData = new GridData(GridData.FILL_HORIZONTAL);
		groupGridData.horizontalSpan = 3;
		_tdGroup.setLayoutData(groupGridData);
		GridLayout groupGridLayout = new GridLayout();
		groupGridLayout.horizontalSpacing = 6;
		groupGridLayout.verticalSpacing = 6;
		groupGridLayout.marginWidth = 12;
		groupGridLayout.marginHeight = 12;
		groupGridLayout.numColumns = 3;
		_tdGroup.setLayout(groupGridLayout);
		_tdGroup.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.SET_TIME_DATE_GROUP")); //$NON-NLS-1$
		_tdGroup.setMenu(getMenu());

		_rdoUsePCTime = new Button(_tdGroup, SWT.RADIO);
		// Both radios notify the shared modified listener and also usePCTimeListener, which
		// handles field enabling.
		_rdoUsePCTime.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
		UsePCTimeSelectionListener usePCTimeListener = new UsePCTimeSelectionListener();
		_rdoUsePCTime.addSelectionListener(usePCTimeListener);
		GridData radioGridData1 = new GridData();
		radioGridData1.horizontalSpan = 3;
		_rdoUsePCTime.setLayoutData(radioGridData1);
		_rdoUsePCTime.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.RDO_PC_SYSTEM_TIME")); //$NON-NLS-1$

		_rdoManual = new Button(_tdGroup, SWT.RADIO);
		_rdoManual.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
		GridData radioGridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		_rdoManual.setLayoutData(radioGridData);
		// One listener serves both radios because it reads only the PC radio's state, so an event
		// from either one gives the same outcome.
		_rdoManual.addSelectionListener(usePCTimeListener);
		_rdoManual.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.RDO_TIME_MANUALLY")); //$NON-NLS-1$

		_compTimeDate = new Composite(_tdGroup, SWT.NONE);
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.horizontalSpacing = 6;
		gridLayout_1.verticalSpacing = 2;
		gridLayout_1.marginWidth = 0;
		gridLayout_1.marginHeight = 0;
		gridLayout_1.numColumns = 2;
		_compTimeDate.setLayout(gridLayout_1);

		_date = new Text(_compTimeDate, SWT.CENTER | SWT.BORDER);
		// The date field takes up to 10 characters and the time field up to 8; the expected
		// formats are shown by the pattern labels below them.
		_date.setTextLimit(10);
		GridData gridData_4 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData_4.widthHint = 60;
		_date.setLayoutData(gridData_4);

		_time = new Text(_compTimeDate, SWT.CENTER | SWT.BORDER);
		_time.setTextLimit(8);
		GridData txtGridData = new GridData();
		txtGridData.widthHint = 60;
		_time.setLayoutData(txtGridData);

		_datePatternLabel = new Label(_compTimeDate, SWT.NONE);
		_datePatternLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		_datePatternLabel.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.DATE_PATTERN_LABEL")); //$NON-NLS-1$

		_timePatternLabel = new Label(_compTimeDate, SWT.NONE);
		_timePatternLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		_timePatternLabel.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.TIME_PATTERN_LABEL")); //$NON-NLS-1$

		_buttonComp = new Composite(_tdGroup, SWT.NONE);
		GridData gridData_3 = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		gridData_3.horizontalSpan = 3;
		_buttonComp.setLayoutData(gridData_3);
		GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.verticalSpacing = 0;
		gridLayout_2.horizontalSpacing = 0;
		gridLayout_2.marginWidth = 0;
		gridLayout_2.marginHeight = 0;
		_buttonComp.setLayout(gridLayout_2);

		_buttonUpdateNow = new Button(_buttonComp, SWT.NONE);
		_buttonUpdateNow.addSelectionListener(new ButtonUpdateNowSelectionListener());
		_buttonUpdateNow.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.BUTTON_UPDATE_NOW")); //$NON-NLS-1$
		
		
		// The first tick comes after 500 ms; after that, run schedules the next one itself.
		Display.getCurrent().timerExec(500, _timer);
	}
	
	private class TimeDateTimer implements Runnable
	{

		public void run()
		{
			// Once the tab is disposed the chain ends, because run no longer reschedules; calling
			// setText on a disposed SWT widget would throw.
			if (!_pcTime.isDisposed())
			{
				_pcTime.setText(_app.formatDateTime(System.currentTimeMillis()));
				
				if (_pmimicroTime != 0)
				{
					// Adds the timer period to estimate the device clock between reads; for
					// example, a reported 10:00:00.000 reads 10:00:02 after four ticks.
					_pmimicroTime += 500;
					_pmiTime.setText(_app.formatDateTime(_pmimicroTime));
				}
				
				Display.getCurrent().timerExec(500, this);
			}
			
		}
		
	}

	@Override
	protected void checkSubclass()
	{
		// Disable the check that prevents subclassing of SWT components
	}

	public boolean getUsePCSystemClock()
	{
		// Returns the state of the PC radio; manual mode is any state where it is not selected.
		if (_rdoUsePCTime.getSelection())
			return true;
		else
			return false;
	}
	
	/**
	 * In SWT, setSelection does not fire selection events, so this repeats the enabling logic of
	 * UsePCTimeSelectionListener by hand.
	 */
	public void setUsePCSystemClock(boolean usePC)
	{
		if (usePC)
		{
			_rdoUsePCTime.setSelection(true);
			_rdoManual.setSelection(false);
			_date.setEnabled(false);
			_time.setEnabled(false);
			_datePatternLabel.setEnabled(false);
			_timePatternLabel.setEnabled(false);
		}
		else
		{
			_rdoUsePCTime.setSelection(false);
			_rdoManual.setSelection(true);
			
			_date.setEnabled(true);
			_time.setEnabled(true);
			_datePatternLabel.setEnabled(true);
			_timePatternLabel.setEnabled(true);
		
			// Choosing manual mode overwrites the fields with the current PC time, formatted by
			// _app, so editing starts from a valid value.
			Date dateVal = new Date(System.currentTimeMillis());
			String timeVal = _app.getTimeAsString(dateVal);
			_time.setText(timeVal);
			String dateText = _app.getDateAsString(dateVal);
			_date.setText(dateText);
		}
	}
	
	/**
	 * The text is not updated here; the next tick adds 500 and shows the result. A value of 0
	 * leaves the time treated as unknown, so the label keeps its old text, now in black.
	 */
	public void setPMImicroTimeDate(long time)
	{
		_pmiTime.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		_pmimicroTime = time;
	}
	
	private class UsePCTimeSelectionListener extends SelectionAdapter
	{
		/**
		 * Runs for either radio. The PC choice disables the typed fields, and the manual choice
		 * enables them and fills them with the current PC time.
		 */
		public void widgetSelected(SelectionEvent e)
		{
			if (_rdoUsePCTime.getSelection())
			{
				_date.setEnabled(false);
				_time.setEnabled(false);
				_datePatternLabel.setEnabled(false);
				_timePatternLabel.setEnabled(false);
			}
			else
			{
				_date.setEnabled(true);
				_time.setEnabled(true);
				_datePatternLabel.setEnabled(true);
				_timePatternLabel.setEnabled(true);
		
				Date dateVal = new Date(System.currentTimeMillis());
				String timeVal = _app.getTimeAsString(dateVal);
				_time.setText(timeVal);
				String dateText = _app.getDateAsString(dateVal);
				_date.setText(dateText);
			}
		}
	}

	
	private class ButtonUpdateNowSelectionListener extends SelectionAdapter
	{
		public void widgetSelected(SelectionEvent e)
		{
			if (_rdoUsePCTime.getSelection())
			{
				long time = System.currentTimeMillis();
				// The current time is formatted and then checked with parsePCDate, so a PC date
				// that the app rejects is never sent.
				String currentTime = _app.formatDateTime(time);
				
				if (!_app.parsePCDate(currentTime))
				{
					MessageBox msg = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
					msg.setText(PMImicroResourceManager.instance().
				        	getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
					msg.setMessage(PMImicroResourceManager.instance().
				        	getResourceString("TIME_DATE_TAB.INVALID_PC_DATE")); //$NON-NLS-1$
					msg.open();
					_date.setFocus();
					_date.setSelection(0, _date.getText().length());
					return;
				}

				// Sends the same millisecond value that was just checked, not a fresh reading.
				_app.handleUpdateTime(time);
				
				// Wait half a second before requesting the PMImicro time from the device
				try
				{
					// This pause runs on the UI thread, so timer ticks and repaints wait until it
					// ends; an interrupt only cuts the wait short.
					Thread.sleep(500);
				}
				catch (InterruptedException e1)
				{
					// Ignore this at present
				}
				_app.handleUpdatePMImicroTimeFromDevice();
			}
			else
			{
				// Do not use the PC system time
				if (!_app.parseTime(_time.getText()))
				{
					// Failed to parse the time
					MessageBox msg = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
					msg.setText(PMImicroResourceManager.instance().
				        	getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
					msg.setMessage(PMImicroResourceManager.instance().
				        	getResourceString("TIME_DATE_TAB.INVALID_TIME")); //$NON-NLS-1$
					msg.open();
					_time.setFocus();
					_time.setSelection(0, _time.getText().length());
					
					return;
				}
				
				if (!_app.parseDate(_date.getText()))
				{
					// Failed to parse the date
					MessageBox msg = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
					msg.setText(PMImicroResourceManager.instance().
				        	getResourceString("MAIN_GUI.APPLICATION_NAME")); //$NON-NLS-1$
					msg.setMessage(PMImicroResourceManager.instance().
				        	getResourceString("TIME_DATE_TAB.INVALID_DATE")); //$NON-NLS-1$
					msg.open();
					_date.setFocus();
					_date.setSelection(0, _date.getText().length());
					
					return;
				}

				// A result of -1 means the pair could not be combined; in that case nothing is
				// sent and no message is shown.
				long newTime = _app.getTimeDateInMillis(_date.getText(), _time.getText());
				if (newTime != -1)
				{
					_app.handleUpdateTime(newTime);
					// Wait half a second before requesting the PMImicro time from the device
					try
					{
						Thread.sleep(500);
					}
					catch (InterruptedException e1)
					{
						// Ignore this at present
					}
					_app.handleUpdatePMImicroTimeFromDevice();
				}

			}

		}
	}


	private class ButtonSelectionListener extends SelectionAdapter
	{
		public void widgetSelected(SelectionEvent e)
		{
			// Asks the device for its time without sending any value to it.
			_app.handleUpdatePMImicroTimeFromDevice();			
		}
	}


	/**
	 * Marks the PMImicro time as unknown and stops it from being advanced.
	 */
	public void setUnknownPMImicroTime()
	{
		// Setting 0 stops the timer from advancing or displaying the device time until
		// setPMImicroTimeDate stores a nonzero value.
		_pmimicroTime = 0;
		_pmiTime.setText(PMImicroResourceManager.instance().
				getResourceString("TIME_DATE_TAB.UNKNOWN")); //$NON-NLS-1$
		_pmiTime.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
	}

}
