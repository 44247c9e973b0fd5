/*
 * Shows five square status lamps (run, diagnosis, fault and two further fault lamps) and optional
 * cycle-time labels, and repaints the lamps from LedStatus snapshots. designPanel builds the
 * widgets and fills _LEDs in the index order fixed by the RUN..OFAULT constants, which also index
 * _ledValues and allowFlashing. update passes each lamp's new value to updateStateValue, which
 * calls setLight only when the value differs from the cached one. setLight then paints a steady
 * colour or starts a flashing timer. The allowFlashing flags are shared between setLight on the UI
 * thread and the timer threads, whose toggles run on the UI thread through syncExec.
 */
package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.middleware.blocks2.LedStatus;
import com.dravera.ie.mpnoz.middleware.blocks2.LedValue;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LEDComposite extends Composite {
    static Logger logger = LoggerFactory.getLogger(LEDComposite.class);
    /**
     * Only an initial capacity and the length of allowFlashing; the number of lamps actually comes
     * from the five explicit adds in designPanel and the constructors.
     */
    private int _numLeds = 5;
    List<Composite> _LEDs;
    private Label _cycleTimeLabel;
    private Label _cycleTime;
    private Composite _runLED;
    private Composite _diagLED;
    private Composite _faultLED;
    private Composite _faultILED;
    private Composite _faultOLED;
    private static final int RUN = 0;
    private static final int DIAG = 1;
    private static final int FAULT = 2;
    private static final int IFAULT = 3;
    private static final int OFAULT = 4;
    private Label _faultILabel;
    private List<LedValue> _ledValues;
    /**
     * Per-lamp flag written on the UI thread: true keeps that lamp's flash timer toggling, false
     * makes its next tick cancel the timer.
     */
    boolean[] allowFlashing;
    private Label _faultOLabel;
    private Label _cycleTimeTitle;
    private Label _cycleTimeModuleName;

    public LEDComposite(StatusComposite parent) {
	super(parent, SWT.NONE);
	designPanel();
	// Seeds one OFF per lamp so get and set by index work before the first update. Because the
	// cache starts at OFF, an incoming OFF counts as unchanged and the lamp keeps the white
	// background from designPanel.
	_ledValues = new ArrayList<>(_numLeds);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
    }

    /**
     * Same setup as the StatusComposite constructor, for the other parent type.
     */
    public LEDComposite(DPTabStatusComposite parent) {
	super(parent, SWT.NONE);
	designPanel();
	_ledValues = new ArrayList<>(_numLeds);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
	_ledValues.add(LedValue.OFF);
    }

    public void designPanel() {
	setBackground(ColorFactory.WHITE());
	setBackgroundMode(SWT.INHERIT_FORCE);

	Composite mainComposite = new Composite(this, SWT.NONE);
	mainComposite.setData("name", "STATUS_PANEL_LED_COMPOSITE"); //$NON-NLS-1$ //$NON-NLS-2$
	GridLayout layout = new GridLayout();
	layout.horizontalSpacing = 5;
	layout.marginWidth = 10;
	layout.marginHeight = 2;
	layout.numColumns = 2;
	mainComposite.setLayout(layout);
	mainComposite.setBackgroundMode(SWT.INHERIT_FORCE);
	_LEDs = new ArrayList<>(_numLeds);
	// Sized here because the lamp loop at the end of this method writes into it.
	allowFlashing = new boolean[_numLeds];

	// Each lamp and label pair gets its own composite, all sharing one two-column layout object,
	// so a lamp square sits left of its label and the title spans both columns.
	Composite Runcomposite = new Composite(this, SWT.NONE);
	Runcomposite.setLayout(layout);

	Label title = new Label(Runcomposite, SWT.NONE);
	title.setText("Status LEDs"); //$NON-NLS-1$
	GridData data = new GridData();
	data.horizontalSpan = 2;
	title.setLayoutData(data);

	_runLED = new Composite(Runcomposite, SWT.NONE);
	Label runLabel = new Label(Runcomposite, SWT.NONE);
	runLabel.setText(MPNOZResourceManager.instance().getResourceString("RUN")); //$NON-NLS-1$
	runLabel.setData("name", "STATUS_PANEL_RUN_MODE_LABEL"); //$NON-NLS-1$ //$NON-NLS-2$

	Composite Diagcomposite = new Composite(this, SWT.NONE);
	Diagcomposite.setLayout(layout);

	_diagLED = new Composite(Diagcomposite, SWT.NONE);
	Label diagLabel = new Label(Diagcomposite, SWT.NONE);
	diagLabel.setText(MPNOZResourceManager.instance().getResourceString("DIAG")); //$NON-NLS-1$
	diagLabel.setData("name", "STATUS_PANEL_DIAG_MODE_LABEL"); //$NON-NLS-1$ //$NON-NLS-2$

	Composite Faultcomposite = new Composite(this, SWT.NONE);
	Faultcomposite.setLayout(layout);

	_faultLED = new Composite(Faultcomposite, SWT.NONE);
	Label faultLabel = new Label(Faultcomposite, SWT.NONE);
	faultLabel.setText(MPNOZResourceManager.instance().getResourceString("FAULT")); //$NON-NLS-1$
	faultLabel.setData("name", "STATUS_PANEL_FAULT_MODE_LABEL"); //$NON-NLS-1$ //$NON-NLS-2$
	// The order of these adds, and of the two below, fixes which index each constant selects.
	_LEDs.add(_runLED);
	_LEDs.add(_diagLED);
	_LEDs.add(_faultLED);

	// Int Fault LED (I_FAULT)
	Composite ifaultcomposite = new Composite(this, SWT.NONE);
	ifaultcomposite.setLayout(layout);

	_faultILED = new Composite(ifaultcomposite, SWT.NONE);
	_faultILabel = new Label(ifaultcomposite, SWT.NONE);
	_faultILabel.setText(MPNOZResourceManager.instance().getResourceString("IFAULT")); //$NON-NLS-1$
	_faultILabel.setData("name", "STATUS_PANEL_I_FAULT_MODE_LABEL"); //$NON-NLS-1$ //$NON-NLS-2$

	// Ext Fault LED (O_FAULT)
	Composite ofaultcomposite = new Composite(this, SWT.NONE);
	ofaultcomposite.setLayout(layout);

	_faultOLED = new Composite(ofaultcomposite, SWT.NONE);
	_faultOLabel = new Label(ofaultcomposite, SWT.NONE);
	_faultOLabel.setText(MPNOZResourceManager.instance().getResourceString("OFAULT")); //$NON-NLS-1$
	_faultOLabel.setData("name", "STATUS_PANEL_O_FAULT_MODE_LABEL"); //$NON-NLS-1$ //$NON-NLS-2$
	_LEDs.add(_faultILED);
	_LEDs.add(_faultOLED);

	// Status cycle time title and module name
	Composite cycleTimeModuleComposite = new Composite(this, SWT.NONE);
	cycleTimeModuleComposite.setLayout(layout);
	_cycleTimeTitle = new Label(cycleTimeModuleComposite, SWT.NONE);
	_cycleTimeTitle.setText("Status cycle time device "); //$NON-NLS-1$
	// The title and the Cycle_Time label start hidden and are toggled together by showCycleTime;
	// the value and module-name labels start with empty text.
	_cycleTimeTitle.setVisible(false); // initially hidden
	_cycleTimeModuleName = new Label(cycleTimeModuleComposite, SWT.NONE);
	_cycleTimeModuleName.setText("");

	// Status cycle time
	Composite cycleTimeComposite = new Composite(this, SWT.NONE);
	cycleTimeComposite.setLayout(layout);
	_cycleTimeLabel = new Label(cycleTimeComposite, SWT.NONE);
	_cycleTimeLabel.setText(MPNOZResourceManager.instance().getResourceString("Cycle_Time")); //$NON-NLS-1$
	_cycleTime = new Label(cycleTimeComposite, SWT.NONE);
	_cycleTime.setText("");
	_cycleTimeLabel.setVisible(false); // initially hidden

	// Set up each LED: size, name, background and border
	for (int i = 0; i < _LEDs.size(); i++) {
	    allowFlashing[i] = false;
	    _LEDs.get(i).setLayout(new GridLayout());
	    _LEDs.get(i).setLayoutData(new GridData());
	    _LEDs.get(i).setData("name", "STATUS_PANEL_LED" + i); //$NON-NLS-1$ //$NON-NLS-2$
	    ((GridData) _LEDs.get(i).getLayoutData()).widthHint = 16;
	    ((GridData) _LEDs.get(i).getLayoutData()).heightHint = 16;

	    _LEDs.get(i).setBackground(ColorFactory.WHITE());

	    _LEDs.get(i).addPaintListener(new PaintListener() {
		@Override
		public void paintControl(PaintEvent e) {
		    e.gc.setForeground(ColorFactory.BLACK());
		    // Draws a black one-pixel outline using width-1 and height-1 so the last column and
		    // row stay inside the control; the size is read from the first lamp.
		    e.gc.drawRectangle(0, 0, _LEDs.get(0).getBounds().width - 1,
			    _LEDs.get(0).getBounds().height - 1);
		}
	    });
	}
    }

    public void showCycleTime(boolean selectedCycleTime) {
	// Shows or hides the cycle time labels
	if (selectedCycleTime != _cycleTimeLabel.isVisible()) {
	    _cycleTimeLabel.setVisible(selectedCycleTime);
	    _cycleTimeTitle.setVisible(selectedCycleTime);
	    if (!selectedCycleTime) {
		// reset cycle time and device name when hidden
		_cycleTime.setText("");
		_cycleTimeModuleName.setText("");
	    }
	    // Relayouts from the labels' composite up to the third ancestor so a change in width
	    // reaches the outer panels; this needs at least three ancestors above this panel.
	    _cycleTimeLabel.getParent().layout();
	    layout();
	    this.getParent().getParent().getParent().layout(true);
	}
    }

    public void setCycleTime(String cycleTime) {
	// Equal text is skipped so a repeated value costs no layout pass.
	if (!_cycleTime.getText().equals(cycleTime)) {
	    _cycleTime.setText(cycleTime);
	    layout();
	}
    }

    public void setCycleTimeModuleName(String cycleTimeModuleName) {
	if (!_cycleTimeModuleName.getText().equals(cycleTimeModuleName)) {
	    _cycleTimeModuleName.setText(cycleTimeModuleName);
	    layout();
	}
    }

    private void paintPanelFlashing(final Composite _LED, int labnum) {
	// The flag is raised before the timer starts because the first tick runs at once (delay 0) and
	// would cancel the timer if it saw false.
	allowFlashing[labnum] = true;
	if (labnum == RUN) {
	    // The flashing colour matches the steady ON colour from getPanelColour: green for run,
	    // orange for diag, red for all three fault lamps.
	    setFlashing(_LED, ColorFactory.GREEN(), labnum);
	}
	else if (labnum == DIAG) {
	    setFlashing(_LED, ColorFactory.ORANGE(), labnum);
	}
	else if (labnum == FAULT) {
	    setFlashing(_LED, ColorFactory.RED(), labnum);
	}
	else if (labnum == IFAULT) {
	    setFlashing(_LED, ColorFactory.RED(), labnum);
	}
	else if (labnum == OFAULT) {
	    setFlashing(_LED, ColorFactory.RED(), labnum);
	}
    }

    /**
     * Each call starts its own timer thread with its own tick counter. The task ticks every
     * 200 ms, giving one dark/colour cycle every 400 ms. syncExec holds the timer thread until the
     * UI thread has run the toggle. Once setLight clears the flag, the next tick cancels the
     * timer.
     */
    private void setFlashing(final Composite _LED, final Color color, final int labNum) {
	final Timer timer = new Timer("LEDComposite Flashing"); //$NON-NLS-1$

	TimerTask task = new TimerTask() {
	    /** Even ticks paint dark gray and odd ticks paint the LED colour. */
	    private int tick;

	    @Override
	    public void run() {
		getDisplay().syncExec(new Runnable() {
		    @Override
		    public void run() {
			if (allowFlashing[labNum]) {

			    // With tick starting at 0, the toggle at 0 ms paints dark gray, the one at 200 ms
			    // paints the colour, and the one at 400 ms paints gray again.
			    if (tick % 2 == 0) {
				_LED.setBackground(ColorFactory.DARK_GRAY());
			    }
			    else {
				_LED.setBackground(color);
			    }
			    tick++;
			}
			else {
			    // Cancelling paints nothing, so the colour setLight last set stays, for example
			    // the steady ON colour after a change from FLASHING to ON.
			    timer.cancel();
			}
		    }
		});
	    }
	};
	timer.scheduleAtFixedRate(task, 0, 200l);

    }

    /**
     * RUN and DIAG each get their own colour; every other index, that is FAULT, IFAULT and OFAULT,
     * falls through to red.
     */
    private Color getPanelColour(int labnum) {
	if (labnum == RUN) {
	    return ColorFactory.GREEN();
	}
	else if (labnum == DIAG) {
	    return ColorFactory.ORANGE();
	}
	else
	    return ColorFactory.RED();
    }

    public void update(LedStatus newStateVector) {
	// Combined with |= rather than ||, so all five lamps are updated even after one has changed;
	// short-circuiting would skip the later lamps.
	boolean changed = false;

	changed |= updateStateValue(newStateVector.runLed(), RUN);
	changed |= updateStateValue(newStateVector.diagLed(), DIAG);
	changed |= updateStateValue(newStateVector.faultLed(), FAULT);
	// Int Fault LED (I_FAULT)
	changed |= updateStateValue(newStateVector.iFaultLed(), IFAULT);
	// Ext Fault LED (O_FAULT)
	changed |= updateStateValue(newStateVector.ofaultLed(), OFAULT);

	// A single layout pass covers every lamp that changed.
	if (changed) {
	    layout();
	}
    }

    private boolean updateStateValue(LedValue newValue, int labnum) {
	// Compares by reference against the cached value. Only a different value updates the cache and
	// repaints, so a repeated FLASHING value does not start a second timer.
	if (newValue != _ledValues.get(labnum)) {
	    _ledValues.set(labnum, newValue);
	    setLight(labnum, _ledValues.get(labnum));
	    return true;
	}
	else {
	    return false;
	}
    }

    private void setLight(int labnum, LedValue pLightLevel) {

	// Ignores indices beyond the lamps built in designPanel.
	if ((labnum < _LEDs.size()) && (_LEDs.get(labnum) != null)) {
	    switch (pLightLevel.state()) {
	    case LED_OFF:
		_LEDs.get(labnum).setBackground(ColorFactory.DARK_GRAY());
		// Clearing the flag stops a running flash timer at its next tick, and that tick leaves the
		// background set here in place.
		allowFlashing[labnum] = false;
		break;
	    case LED_ON:
		_LEDs.get(labnum).setBackground(getPanelColour(labnum));
		allowFlashing[labnum] = false;
		break;
	    case LED_FLASHING:
		paintPanelFlashing(_LEDs.get(labnum), labnum);
		break;
	    default:
		// Any other state paints the lamp yellow.
		_LEDs.get(labnum).setBackground(ColorFactory.YELLOW());
	    }
	}
    }
}
