/*
 * Builds the range monitoring tab of the analog function block dialog. It has a checkbox that
 * switches range filtering on the UI model, four linked text boxes bound to the model's range
 * values, and a painted graph of those ranges. initLayout creates the widgets, then fills the
 * label strings and graph fields through setRangeUnitsLbl and setGraphData, and only then calls
 * drawRangeGraph, whose paint listener reads those fields on every repaint. Toggling the checkbox
 * goes through ActivateRangeFilteringListener, which updates the model, refreshes the boxes and
 * graph fields, and repaints the group.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AnalogMBxFunctionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock.GraphToolTipValues;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * The Class AnalogMBxFunctionBlockRangeMonitoringTabContent.
 */
public class AnalogMBxFunctionBlockRangeMonitoringTabContent extends ABlockUIContentObserver
{
    /* Linked text objects for range values */
    private LinkedText<Float> _range1LinkedText;
    private LinkedText<Float> _range2LinkedText;
    private LinkedText<Float> _range3LinkedText;
    private LinkedText<Float> _range4LinkedText;

    /** Default Value */
    private final float       _defaultVal = -1;
    
    /**
     * Tooltip areas for the graph. This class writes only index 0, once per paint, so the other
     * slots stay null here. NUM_INPUTS is a compile-time constant, so it can be used although it
     * is declared further down.
     */
    final GraphToolTipValues[] _rectArray=new GraphToolTipValues[NUM_INPUTS];

    /** The display the range graph is painted on. */
    private final Display _display = getDisplay();
    
    /**
     * These four "Color" fields hold range values, not colors. setGraphData copies ranges 1, 2, 4
     * and 3 into far-left, left, far-right and right, and the paint listener places the red and
     * yellow markers from them.
     */
    float _farLeftSideColor;
    float _leftSideColor;
    float _farRightSideColor;
    float _rightSideColor;
    /**
     * Pairs of the left values (range 1, range 2) and right values (range 4, range 3), rebuilt on
     * each setGraphData call.
     */
    float[] _leftSideLines;
    float[] _rightSideLines;
    /**
     * Start and end unit labels from setRangeUnitsLbl, joined with ";" as the graph's tooltip
     * text.
     */
    String _unitStartLbl;
    String _unitEndLbl; 
    public static final int NUM_INPUTS = 4;

    /**
     * The dialog box.
     */
    AnalogMBxFunctionBlockDialog  _dialog;

    /**
     * Creates the range monitoring tab for the analog block.
     * 
     * @param controller
     *            The controller with which to be operated.
     * @param parent
     *            The parent composite to which the tab belongs to.
     * @param dialog the dialog instance
     */
    public AnalogMBxFunctionBlockRangeMonitoringTabContent(InputBlockController controller,
            Composite parent, 
            AnalogMBxFunctionBlockDialog dialog)
    {
        super(controller, parent, SWT.NONE);
        _dialog = dialog;
    }

    @Override
    public void initLayout()
    {
        setLayout(new GridLayout());
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        //group for "signal range"/"Range monitoring"
        Group rangeMonitoring = new Group(this, SWT.NONE);
        rangeMonitoring.setLayout(new GridLayout(3, false));
        // Fixed size hint for the group. The paint listener derives the graph width from the
        // group's actual width, so changing this hint moves and rescales the graph.
        rangeMonitoring.setLayoutData(new GridData(512,320));
        rangeMonitoring.setText(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB_SETTINGS"));
        
        // Activate range filtering button
        Button activateRangeFilteringbtn = new Button(rangeMonitoring, SWT.CHECK);
        activateRangeFilteringbtn.setText(getResMgr().getResourceString(
                "GRP_ANALOG-MBX-FUNCTION-BLOCK_ENABLE_RANGE_MONITORING"));
        GridData activateRangeFilteringGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        activateRangeFilteringbtn.setLayoutData(activateRangeFilteringGridData);

        // The listener gets the group so it can repaint the graph after a toggle.
        activateRangeFilteringbtn
                .addSelectionListener(new ActivateRangeFilteringListener(this,rangeMonitoring));

        // A block that does not exist yet shows the box checked even when the model flag is false.
        // Only the checkbox is set here; the model changes only when the user toggles it.
        final boolean rangeFilteringActivated = getModel()
                .isRangeFilteringActivated() || !getModel().getController().isExistingBlock(); 
        activateRangeFilteringbtn.setSelection(rangeFilteringActivated);

    	// Editing is allowed only when the controller reports the block editable and the "LEVEL_3"
    	// state is not set. The input tab uses the same rule for its widgets.
    	boolean isEnabledSetable =
                PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
        boolean isEnabled = getController().isBlockEditable() && !isEnabledSetable;
        activateRangeFilteringbtn.setEnabled(isEnabled);
        
        // Add empty label in second column, to align it properly.
        new Label(rangeMonitoring, SWT.LEFT);
        
        // Adds the current range label.
        Label currentRngLbl = new Label(rangeMonitoring, SWT.LEFT);

        // MAX_CURRENT is narrowed to float and passed as the only argument of the resource
        // pattern.
        final float signalRngStart = Current.MAX_CURRENT.value();

        final String currentRngLblText =
        		MessageFormat.format(
        				MPNOZResourceManager.instance().getResourceString(
        						"GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB_SIGNAL_RANGE"),
        								signalRngStart).toString();
        
        currentRngLbl.setText(currentRngLblText);

        // One listener is shared by all four range boxes and runs on key release.
        Listener linkedModelListener = new Listener() {
            @Override
            public void handleEvent(Event event) {
                // The OK button then follows updateDialogOKButton, which looks at the signal
                // smoothing value, not at these range values.
                updateDialogOKButton();
            }
        };
        
        // Creates a text box for range 1
        _range1LinkedText = new LinkedText<Float>(rangeMonitoring, getModel().getRange1());
        _range1LinkedText.addListener(SWT.KeyUp, linkedModelListener);

        // Creates a text box for range 2
        _range2LinkedText = new LinkedText<Float>(rangeMonitoring, getModel().getRange2());
        _range2LinkedText.addListener(SWT.KeyUp, linkedModelListener);

        // Creates a text box for range 3
        _range3LinkedText = new LinkedText<Float>(rangeMonitoring, getModel().getRange3());
        _range3LinkedText.addListener(SWT.KeyUp, linkedModelListener);

        // Creates a text box for range 4
        _range4LinkedText = new LinkedText<Float>(rangeMonitoring, getModel().getRange4());
        _range4LinkedText.addListener(SWT.KeyUp, linkedModelListener);

        // if there is a limit defined then disable range editing.
        if (getController().isExistingBlock() && !getModel().getController().limitsActive())
        {
            // For an existing block whose limits are inactive, the model turns range editing off.
            // updateRangeTextBoxes must follow because the boxes already exist and would otherwise
            // keep showing their earlier state.
            getModel().disableRangeEditing();
            updateRangeTextBoxes();
        }
        //get the units as a tool tip (for example start=0.1 end=1.23)
        setRangeUnitsLbl();
        //get the color and values for graph
        setGraphData();
        
        //draw range graph 
        drawRangeGraph(rangeMonitoring);
        

    }
    
    /**
     * Sets the range units.
     * 
     */
    public void setRangeUnitsLbl()
    {
        // The labels span 0 to MAX_CURRENT. LocalisationManager formats the start with the digit
        // arguments 0, 0 and the end with 2, 0.
        double valueStart = 0;
        double valueEnd = Current.MAX_CURRENT.value();
        
        // _resMgr is inherited; each pattern takes the formatted number as its only argument.
        MessageFormat mf = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_GRAPH_CURRENT_START_LBL"));
        Object[] values = new Object[]{LocalisationManager.getInstance().formatValueWithDecimalPlaces(valueStart, 0, 0)};
        _unitStartLbl = mf.format(values);
        
        MessageFormat mf2 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_GRAPH_CURRENT_END_LBL"));
        Object[] values2 = new Object[]{LocalisationManager.getInstance().formatValueWithDecimalPlaces(valueEnd, 2, 0)};
        _unitEndLbl = mf2.format(values2);
        
    }
    
    /**
     * Sets the data colors.
     * 
     */
    public void setGraphData()
    {
        // Fresh arrays are made on each call and both slots are overwritten below, so nothing
        // carries over from an earlier call.
        _leftSideLines = new float[]{-1, -1};
        _rightSideLines = new float[]{-1, -1};
        AnalogMBxFunctionUIModel analogModel = getModel();
        // On the left, range 1 is the outer value and range 2 the inner one; on the right, range 4
        // is outer and range 3 inner. This matches the outer red and inner green bars in the
        // graph.
        _farLeftSideColor = analogModel.getRange1().getValue();
        _leftSideLines[0] = _farLeftSideColor;
        _leftSideColor = analogModel.getRange2().getValue();
        _leftSideLines[1] = _leftSideColor;
        _farRightSideColor = analogModel.getRange4().getValue();
        _rightSideLines[0] = _farRightSideColor;
        _rightSideColor = analogModel.getRange3().getValue();
        _rightSideLines[1] = _rightSideColor;
    }
  
    /**
     * Updates the text boxes to display the new range values.
     */
    final void updateRangeTextBoxes()
    {
        // Calls updateUI on all four boxes. It is needed whenever the model changes its ranges
        // without typing, as in initLayout and the checkbox listener.
        _range1LinkedText.updateUI();
        _range2LinkedText.updateUI();
        _range3LinkedText.updateUI();
        _range4LinkedText.updateUI();
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver#refreshData()
     */
    @Override
    public void refreshData() {
    }
    
    /**
     * Narrows the inherited model; the cast throws ClassCastException if the tab holds any other
     * model type.
     */
    @Override
    protected AnalogMBxFunctionUIModel getModel()
    {
        return (AnalogMBxFunctionUIModel) super.getModel();
    }
    
    /**
     * Draw the range graph
     * 
     * @param graphFrame - the background group
     */
    public void drawRangeGraph(Group graphFrame)
    {
        // Only registers the listener; nothing is drawn until SWT paints the group. Because each
        // paint reads the current fields, calling setGraphData and then redraw is enough to show
        // new values.
        graphFrame.addPaintListener(new PaintListener() {
            
            @Override
            public void paintControl(PaintEvent e) {
                
                Point size = ((Group)e.widget).getSize();
                // The graph area has left edge 143, top 80, height 231 and width (int)(group width
                // * 0.86) - 225. For the 512-pixel hint, 512 * 0.86 = 440.32, truncated to 440,
                // minus 225 gives 215.
                Rectangle rangeGraphSize = new Rectangle(143, 80, 225, 231);
                rangeGraphSize.width = (int)(size.x*0.86) - rangeGraphSize.width;
                //This value is always constant (Substract the width of the group (as there is scroll))
                rangeGraphSize.height = 231;
                
                // x1 first holds the zero marker's position and is then reused for range 1; x2, x3
                // and x4 hold ranges 2, 3 and 4.
                int x1, x2, x3, x4;
                float graphStartVal = 0;
                float startVal = 0;
                int width = rangeGraphSize.width;
                int num =  0;
                
                int padding = 0;
                // Integer pixels per unit of current: the width divided by MAX_CURRENT truncated
                // to int. It must be at least 1, since the tick loop divides by it and a zero
                // would throw ArithmeticException.
                int pixPerValue = (width-padding)/(int)Current.MAX_CURRENT.value();
                
                // The tick span runs one unit of pixels past the width. The tooltip area saved in
                // _rectArray[0] covers that span, starting one pixel right of the left edge and 10
                // pixels above the top.
                int widthGraph = rangeGraphSize.width+pixPerValue;
                
                //drawing the box for the tool values
                _rectArray[num++] = new GraphToolTipValues(rangeGraphSize.x+1, rangeGraphSize.y-10, widthGraph, rangeGraphSize.height+1, _unitStartLbl + ";" + _unitEndLbl);
                
                // Ticks are drawn every 12 pixels from one pixel right of the left edge to the
                // span's end. A tick landing exactly on the end switches the step to 7, and the
                // loop condition then ends the loop.
                int stepSize = 12;
                for (int x = rangeGraphSize.x+1; x <= (rangeGraphSize.x+widthGraph); x += stepSize) {
                    if (x == rangeGraphSize.x+widthGraph)
                        stepSize = 7;
                    
                    // Tick color compares the running startVal against graphStartVal, which stays
                    // 0 throughout.
                    if (startVal >= (graphStartVal))
                        e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                    else
                        e.gc.setForeground(_display.getSystemColor(SWT.COLOR_GRAY));
                    
                    e.gc.drawLine(x, rangeGraphSize.y+rangeGraphSize.height/2,
                            x, rangeGraphSize.y+rangeGraphSize.height/2 + 3);
                    
                    // startVal grows by (x - 106) / pixPerValue in integer division, plus 1 per
                    // tick, and afterwards serves as the upper end of the marker scale. Example:
                    // the first tick at x = 144 with pixPerValue 10 adds 38 / 10 = 3, then 1,
                    // giving 4.
                    startVal += (float)(((x-106)/pixPerValue));
                    startVal++;
                }
                
                
                
                
                
                
                
                // For each range, draw the four arrows
                e.gc.setAdvanced(true);
                e.gc.setAntialias(SWT.ON);
                
                //Header of the color graph
                byte[] shape = {(byte)(0),(byte)(40),
                        (byte)(0),(byte)(-40), 
                        (byte)(22),(byte)(-40), 
                        (byte)(40),(byte)(0), 
                        (byte)(22),(byte)(40), 
                        (byte)(0),(byte)(40)};
                
                byte[] shape3 = {(byte)(-35),(byte)(-7), 
                        (byte)(-35),(byte)(7), 
                        (byte)(0),(byte)(7), 
                        (byte)(7),(byte)(42),
                        (byte)(35),(byte)(0), 
                        (byte)(7),(byte)(-42),
                        (byte)(0),(byte)(-7)};
                
                byte[] shape2 = {(byte)(-10),(byte)(-20), 
                        (byte)(0),(byte)(-20),
                        (byte)(10),(byte)(0), 
                        (byte)(0),(byte)(20),
                        (byte)(-10),(byte)(20), 
                        (byte)(0),(byte)(0)};
                
                // Clips the markers and bars to the graph rectangle, so a value that maps outside
                // it is cut off at the rectangle's edges.
                e.gc.setClipping(rangeGraphSize);
                
                e.gc.drawRectangle(rangeGraphSize.x+1, rangeGraphSize.y-9, rangeGraphSize.width, 26);
                // A value v maps to x = left + width / (0 - startVal) * (v - startVal) - 2, which
                // is left + width * (startVal - v) / startVal - 2. So v = 0 lands at the right
                // edge and v = startVal at the left. Example: width 215, startVal 100 and v 25
                // give (int)(143 + 161.25) - 2 = 302. This first use places the marker for value
                // 0.
                x1 = (int)(rangeGraphSize.x+(float)(rangeGraphSize.width)/(graphStartVal-startVal)*(0-startVal))-2;
                e.gc.drawPolygon(CoordinateRotator.rotatePointData(shape, 180, x1, rangeGraphSize.y+11));
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                e.gc.drawPolygon(CoordinateRotator.rotatePointData(shape2, 180, x1, rangeGraphSize.y+11));
                e.gc.fillPolygon(CoordinateRotator.rotatePointData(shape2, 180, x1, rangeGraphSize.y+11));
                
                //_farLeftSideColor: Red
                x1 = (int)(rangeGraphSize.x+(float)(rangeGraphSize.width)/(graphStartVal-startVal)*(_farLeftSideColor-startVal))-2;
                // From here x1 holds the range 1 position; the zero marker's x is not kept.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_RED));
                e.gc.fillPolygon(CoordinateRotator.rotatePointData(shape, 180, x1, rangeGraphSize.y+11));
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                e.gc.drawPolygon(CoordinateRotator.rotatePointData(shape2, 180, x1, rangeGraphSize.y+11));
                
                //_leftSideColor: Yellow
                x2 = (int)(rangeGraphSize.x+(float)(rangeGraphSize.width)/(graphStartVal-startVal)*(_leftSideColor-startVal))-2;
                // Range 2 marker, filled yellow and outlined with the black foreground left from
                // the previous step.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_YELLOW));
                e.gc.fillPolygon(CoordinateRotator.rotatePointData(shape3, 180, x2, rangeGraphSize.y+11));
                e.gc.drawPolygon(CoordinateRotator.rotatePointData(shape3, 180, x2, rangeGraphSize.y+11));
                
                //_rightSideColor: Yellow
                x3 = (int)(rangeGraphSize.x+(float)(rangeGraphSize.width)/(graphStartVal-startVal)*(_rightSideColor-startVal))-2;
                // Range 3 marker, drawn the same way as range 2 at its own position.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_YELLOW));
                e.gc.fillPolygon(CoordinateRotator.rotatePointData(shape3, 180, x3, rangeGraphSize.y+11));
                e.gc.drawPolygon(CoordinateRotator.rotatePointData(shape3, 180, x3, rangeGraphSize.y+11));
                
                //_farRightSideColor: Red
                x4 = (int)(rangeGraphSize.x+(float)(rangeGraphSize.width)/(graphStartVal-startVal)*(_farRightSideColor-startVal))-2;
                // Range 4 marker, drawn like range 1. After this, x1 and x4 bound the red bar.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_RED));
                e.gc.fillPolygon(CoordinateRotator.rotatePointData(shape, 180, x4, rangeGraphSize.y+11));
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                e.gc.drawPolygon(CoordinateRotator.rotatePointData(shape2, 180, x4, rangeGraphSize.y+11));
                
                // Antialiasing is switched off again before the rectangles and lines.
                e.gc.setAntialias(SWT.OFF);
                
                //Red and green bars
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                // The red bar spans the range 1 to range 4 markers. The green bar is drawn over it
                // between ranges 2 and 3, so only the outer parts stay red; swapping these two
                // steps would hide the green bar.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_RED));
                e.gc.fillRectangle(x1-1, rangeGraphSize.y+23, x4-x1+2, 10+1);
                e.gc.drawRectangle(x1-1, rangeGraphSize.y+23, x4-x1+2, 10+1);
                
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_GREEN));
                e.gc.fillRectangle(x2-1, rangeGraphSize.y+23, x3-x2+2, 10+1);
                e.gc.drawRectangle(x2-1, rangeGraphSize.y+23, x3-x2+2, 10+1);
                // Vertical lines join the green bar's ends to the yellow markers' baseline at top
                // + 11.
                e.gc.drawLine(x2-1, rangeGraphSize.y+23, x2-1, rangeGraphSize.y+11);
                e.gc.drawLine(x3-1, rangeGraphSize.y+23, x3-1, rangeGraphSize.y+11);
                
                //Bottom triangles. For each range: two
                byte[] shape4 = {(byte)(0),(byte)(0), 
                        (byte)(10),(byte)18,
                        (byte)(-10),(byte)(18)};
                
                byte[] shape5 = {(byte)(0),(byte)(0), 
                        (byte)(10),(byte)18, 
                        (byte)(20),(byte)(0)};
                
                byte[] shape6 = {(byte)(0),(byte)(18), 
                        (byte)(20),(byte)(18),
                        (byte)(10),(byte)(0)};
                
                // The bottom triangles sit 35 pixels below the top, anchored at x1 + 1, x4 - 21,
                // x2 - 10 and x3 - 9.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_RED));
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                
                //Left red
                e.gc.fillPolygon(CoordinateRotator.rotatePolygonData(shape4, 0, x1+1, rangeGraphSize.y+35));
                // For the left red triangle, the green lines reuse shape4's own vertex
                // coordinates, with the sign flipped for the mirrored side, relative to x1 + 1.
                e.gc.drawPolygon(CoordinateRotator.rotatePolygonData(shape4, 0, x1+1, rangeGraphSize.y+35));
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_GREEN));
                e.gc.drawLine(x1-shape4[4]+1, rangeGraphSize.y+35+shape4[5], x1+shape4[4]+1, rangeGraphSize.y+35+shape4[5]);
                e.gc.drawLine(x1+shape4[4]+1, rangeGraphSize.y+35+shape4[5], x1+shape4[2]+1, rangeGraphSize.y+35+shape4[3]);
                e.gc.drawLine(x1-shape4[2]+1, rangeGraphSize.y+35+shape4[3], x1-shape4[4]+1, rangeGraphSize.y+35+shape4[5]);
                
                // Black is restored as the outline color before the right red triangle.
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                
                //Right red
                e.gc.fillPolygon(CoordinateRotator.rotatePolygonData(shape6, 0, x4-21, rangeGraphSize.y+35));
                e.gc.drawPolygon(CoordinateRotator.rotatePolygonData(shape6, 0, x4-21, rangeGraphSize.y+35));
                // Here the green lines use fixed offsets from x4 instead of reading shape6's
                // values.
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_GREEN));
                e.gc.drawLine(x4-21, rangeGraphSize.y+35, x4-11, rangeGraphSize.y+35+18);
                e.gc.drawLine(x4-11, rangeGraphSize.y+35+18, x4, rangeGraphSize.y+35);
                
                // Yellow stays the background for the rest of the method, including the tips
                // filled at the end.
                e.gc.setBackground(_display.getSystemColor(SWT.COLOR_YELLOW));
                e.gc.setForeground(_display.getSystemColor(SWT.COLOR_BLACK));
                
                //Left yellow
                e.gc.fillPolygon(CoordinateRotator.rotatePolygonData(shape5, 0, x2-10, rangeGraphSize.y+35));
                e.gc.drawPolygon(CoordinateRotator.rotatePolygonData(shape5, 0, x2-10, rangeGraphSize.y+35));
                
                //Right yellow
                e.gc.fillPolygon(CoordinateRotator.rotatePolygonData(shape5, 0, x3-9, rangeGraphSize.y+35));
                e.gc.drawPolygon(CoordinateRotator.rotatePolygonData(shape5, 0, x3-9, rangeGraphSize.y+35));
                
                
                
                //draw the color tips: Red, yellow
                e.gc.setClipping(rangeGraphSize.x+1, rangeGraphSize.y-10, rangeGraphSize.width, rangeGraphSize.height);
                // Clipping is widened to the graph area starting 10 pixels above the top. Small
                // bars are then filled at the left edge and at the range 2 and range 3 positions,
                // using the yellow background still set.
                e.gc.fillRectangle(rangeGraphSize.x+1, rangeGraphSize.y+12, 2, 8);
                e.gc.fillRectangle(x2, rangeGraphSize.y+14, 2, 6);
                e.gc.fillRectangle(x3, rangeGraphSize.y+14, 2, 6);
                
            }
        });
    }
    
    /**
     * Update dialog ok button.
     * @return true, if successful and false otherwise  
     */
    final boolean updateDialogOKButton()
    {
        // Clears any info message, then enables OK only when the signal smoothing value is valid
        // and returns that same flag. _infoMessageLabel is read directly from the dialog, so that
        // field must stay visible within this package.
        boolean valid = getModel().getSignalSmoothing().isValid();
        _dialog._infoMessageLabel.setImage(null);
        _dialog._infoMessageLabel.setText(""); //$NON-NLS-1$
        _dialog.getOKButton().getControl().setEnabled(valid);
        return valid;
    }

    /**
     * Switches the range filtering of the model on or off and shows the resulting ranges in the
     * text boxes and the graph.
     */
    private static class ActivateRangeFilteringListener extends SelectionAdapter
    {
        /**
         * The class is static, so it keeps explicit references to the tab and to graphFrame, the
         * group that carries the paint listener.
         */
        private final AnalogMBxFunctionBlockRangeMonitoringTabContent tab;
        private final Group graphFrame;

        ActivateRangeFilteringListener(AnalogMBxFunctionBlockRangeMonitoringTabContent tab, Group graphFrame)
        {
            this.tab = tab;
            this.graphFrame = graphFrame;
        }

        @Override
        public void widgetSelected(SelectionEvent e)
        {
            // The model flag is set first so the text boxes and graph fields read the new state;
            // redraw comes last so the paint listener sees it. e.widget is cast to Button because
            // this listener is attached only to the checkbox.
            tab.getModel().setRangeFilteringActivated(((Button) e.widget).getSelection());
            tab.updateRangeTextBoxes();
            tab.setGraphData();
            graphFrame.redraw();
        }
    }
}
