/*
 * Shows the frequency formula for a speed-monitor axis, or a free-text field in its place. The
 * formula is painted directly onto the composite rather than built from widgets. Callers store an
 * axis type through setDisplayedFormula or setAxisType, and each then requests a repaint.
 * paintControl reads the stored type, draws the spin or linear formula with the GC, and shows or
 * hides the user-text panel. The user text lives in an AutoText bound to the mediator's
 * controller, and its getters and setters reach it directly. The constructor must build the
 * widgets before the paint listener is added, because painting toggles their visibility.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The composite listens to its own paint events. The formula is therefore redrawn on every
 * repaint, including those caused by resizing or uncovering the window.
 */
public class FormulaComposite extends Composite implements PaintListener {
    
    /**
     * Every visible string comes from this resource manager: the prompt, the abbreviations in both
     * formulas and the user-text label.
     */
    private final IPilzResourceManager _resMgr =
        MPNOZResourceManager.instance();
    
    /**
     * Left at 0 until a setter runs, so a fresh composite paints the linear formula.
     */
    private byte _currentAxisType;

    /**
     * Holds the user-text label and field. Only this composite and the prompt label are hidden or
     * shown.
     */
    private Composite _userTextComp;
    private Label _formulaPrompt;
    private AutoText _userText;
    
    /**
     * Supplies the controller that the AutoText uses as its model.
     */
    SpeedMonitorMediator _mediator;

    public FormulaComposite(Composite parent, SpeedMonitorMediator mediator) {
        super(parent, SWT.NONE);
        // The mediator must be stored before setupGUIElements runs, because createUserTextPanel
        // calls _mediator.getController().
        _mediator = mediator;
        layoutComposite();
        setupGUIElements();
        this.addPaintListener(this);
    }

    private void layoutComposite() {
        GridLayout gridLayout = new GridLayout();
        this.setLayout(gridLayout);
    }
    
    private void setupGUIElements() {
        // The prompt keeps its natural size at the top left of the single-column layout, above the
        // user-text panel.
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
        
        _formulaPrompt = new Label(this, SWT.NULL);
        _formulaPrompt.setLayoutData(data);
        _formulaPrompt.setText(_resMgr.getResourceString("FORMULA_LBL")); //$NON-NLS-1$
        
        createUserTextPanel();
    }
    
    private void createUserTextPanel() {
        final String USER_TEXT_LBL = "User_Text"; 
        GridLayout gLayout = new GridLayout();
        gLayout.numColumns = 2;
        
        GridData gData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        // Reserves 70 pixels of height even while the panel is hidden.
        gData.heightHint = 70;
        
        _userTextComp = new Composite(this, SWT.NONE);
        _userTextComp.setLayoutData(gData);
        _userTextComp.setLayout(gLayout);
        
        Label userTextLbl = new Label(_userTextComp, SWT.NONE);
        userTextLbl.setText(_resMgr.getResourceString(USER_TEXT_LBL));
        userTextLbl.setLayoutData(new GridData());
        
        gData = new GridData(GridData.FILL_BOTH);
        gData.heightHint = 70;
        gData.widthHint = 100;
        
        
        int textStyles = SWT.MULTI | SWT.WRAP | SWT.BORDER
        | SWT.V_SCROLL;
        // AutoTextId.SPEEDMONITOR_USER_TEXT ties this field to the speed-monitor user text, and
        // the controller is set as its model just below.
        _userText = new AutoText(_userTextComp, "C", AutoTextId.SPEEDMONITOR_USER_TEXT, textStyles);
        // At most 256 characters can be typed into the free-text field.
        _userText.setTextLimit(256);
        _userText.setLayoutData(gData);
        _userText.setModel(_mediator.getController());
        
        _userText.setData("name","SPEED_MONITOR_AXIS_USER_TEXT"); //$NON-NLS-1$

          
        
    }
    
    /**
     * Lays out each piece by summing advance widths from a running x that starts at 4. For
     * example, with a text height of 16 the baseline y becomes 30 + 8 = 38. Each numerator is
     * drawn at y 22, so it ends at the fraction line. Each denominator is drawn at 38 + 3 = 41,
     * just below the line.
     */
    private void drawLinearAxisFormula(GC gc){
        /********************************************************
         * Pattern of Linear axis formula:                      *
         *                                                      *
         * FREQ = Velocity x 1000 x Gear x Pulses   100 + Tol   *
         *        -------------------------------- x ---------  *
         *              60 x Spindle                   100      *
         *                                                      *
         *******************************************************/
        FontMetrics fm = gc.getFontMetrics();
        
        int x = 4, y = 30, len, spaceLen = 3, item = 0;
        int textHeight = fm.getHeight();
        
        String freqAbbrev = _resMgr.getResourceString("FREQ_ABBREV_LBL"); //$NON-NLS-1$
        // The numerator is "Velocity x 1000 x Gear x Pulses" made from resource strings. Its width
        // decides both the fraction line length and the denominator offset.
        String numerator = buildTopLineOfLinearFormula();
        StringBuilder denominator = new StringBuilder(
                String.valueOf(60));
        denominator.append(' ').append("x").append(' ')
                .append(_resMgr.getResourceString("SPINDLE_ABBREV_LBL")); //$NON-NLS-1$
        
        // Passing true draws the text with a transparent background, so nothing erases what was
        // painted earlier.
        gc.drawString(freqAbbrev, x, y, true);
        x += calculateStringWidth(freqAbbrev, gc);
        
        String equalSign = "="; //$NON-NLS-1$
        gc.drawString(equalSign, x, y, true);
        // Adds a 5-pixel gap between "=" and the fraction.
        x += calculateStringWidth(equalSign, gc) + 5;   
        
        y += textHeight/2; // to make a line (drawline used below)
        
        // numerator sits half a text height above the base line
        gc.drawString(numerator, x, y - 2 * (textHeight/2), true);
        
        // The fraction line runs exactly as wide as the numerator text.
        gc.drawLine(x, y, x + calculateStringWidth(numerator, gc), y);
        
        // The width difference shifts the denominator right by a quarter of it. For example, a
        // 200-pixel numerator over an 80-pixel denominator gives len 120 and a 30-pixel shift. If
        // the denominator is the wider string, len is negative and the shift goes left.
        len = calculateStringWidth(numerator, gc)
        - calculateStringWidth(denominator.toString(), gc);
        // Keeps the fraction's left edge, because x is moved past the numerator before the
        // denominator is drawn.
        item = x;
        x += calculateStringWidth(numerator, gc);
        
        gc.drawString(denominator.toString(), item + len / 4, y + spaceLen, true);
        
        // The multiplication sign sits on the fraction line, 5 pixels after its end.
        gc.drawString("x", x + 5, y, true);
        
        StringBuilder tolerancePrcnt = new StringBuilder(String
                .valueOf(100));
        tolerancePrcnt.append(' ').append('+').append(' ').append(
                _resMgr.getResourceString("TOL_ABBREV_LBL")); //$NON-NLS-1$
        
        String tolerance = tolerancePrcnt.toString();
        
        // calculate the offset before drawing numerator.
        x += 5 + calculateStringWidth("x", gc) + 5;
        item = x;
        // After this step item..x spans the tolerance text, which sets the length of the second
        // fraction line.
        x += calculateStringWidth(tolerance, gc);
        
        
        gc.drawString(tolerance, item, y - 2 * (textHeight/2), true);
        
        gc.drawLine(item, y, x, y);
        
        String hundred = String.valueOf(100);
        // The "100" denominator uses the same quarter-of-difference offset as the first fraction.
        gc.drawString(hundred, item + (calculateStringWidth(tolerance, gc)
                - calculateStringWidth(hundred, gc)) / 4, y + spaceLen, true);
    }
    
    /**
     * Adds up per-character advance widths from the GC's current font, giving the horizontal
     * distance the string occupies when drawn. An empty string gives 0.
     */
    private int calculateStringWidth(String str, GC gc) {
        char[] charArray = str.toCharArray();
        
        int counterWidth = 0;
        
        for (char ch : charArray) {
            counterWidth = counterWidth + gc.getAdvanceWidth(ch);
        }
        
        return counterWidth;
      }

    /**
     * Unlike the linear form, only the velocity label is a fraction, over 60. The gear and pulse
     * factors follow on the line itself, and then the tolerance fraction. lineY is one half text
     * height below baseLineY, and numerators are drawn one half text height above baseLineY.
     */
    private void drawSpinAxisFormuala(GC gc){
        /********************************************************
         * Pattern of Spin axis formula:                        *
         *                                                      *
         * FREQ = Velocity                          100 + Tol   *
         *        -------- x Gear x Pulses x  ---------------   *
         *           60                            100          *
         *                                                      *
         *******************************************************/
        FontMetrics fm = gc.getFontMetrics();
                
        int x = 4, baseLineY = 30, textHeight = fm.getHeight();
        int lineY = baseLineY + textHeight/2; // line depends on the height
        int spaceLen = 3, item = 0;
        
        String freqAbbrev = _resMgr.getResourceString("FREQ_ABBREV_LBL");       //$NON-NLS-1$
        gc.drawString(freqAbbrev, x, baseLineY, true);
        x += calculateStringWidth(freqAbbrev, gc);
        
        String equalSign = "="; //$NON-NLS-1$
        gc.drawString(equalSign, x, baseLineY, true);
        x += calculateStringWidth(equalSign, gc) + 5;        // increment the x by 5
        
        String rpm = _resMgr.getResourceString("VELOCITY_SPIN_LBL");        //$NON-NLS-1$
        int lineLen = calculateStringWidth(rpm, gc);
        
        gc.drawString(rpm, x, baseLineY - textHeight/2, true);
        //draw line under rpm
        gc.drawLine(x, lineY, x + lineLen, lineY);

        String velocityValue = String.valueOf(60);
        // The "60" is offset by a quarter of the width difference from the velocity label, the
        // same rule the linear formula uses.
        gc.drawString(velocityValue, x + (lineLen - calculateStringWidth(velocityValue, gc))/4, baseLineY + textHeight / 2 + spaceLen, true);
                
        // this is x offset
        x += lineLen + 5; // right side space of line len
        
        // The string starts and ends with "x", so no separate multiplication signs are drawn
        // around it.
        String gearPulses = buildMultiplierStrForSpinFormula();
        // Drawn at lineY, so this middle factor sits on the fraction line level instead of
        // baseLineY.
        gc.drawString(gearPulses, x, lineY, true);
        
        StringBuilder tolerancePrcnt = new StringBuilder(String
                .valueOf(100));
        tolerancePrcnt.append(' ').append('+').append(' ').append(
                _resMgr.getResourceString("TOL_ABBREV_LBL")); //$NON-NLS-1$
        String tolerance = tolerancePrcnt.toString();
        
        // line under tolerance
        x += calculateStringWidth(gearPulses, gc) + 5;
        item = x;
        x += calculateStringWidth(tolerance, gc);
        
        gc.drawString(tolerance, item, baseLineY - textHeight/2, true);
        gc.drawLine(item, lineY, x, lineY);
        
        String hundred = String.valueOf(100);
        gc.drawString(hundred, item + (calculateStringWidth(tolerance, gc)
                - calculateStringWidth(hundred, gc)) / 4, baseLineY + textHeight/2  + spaceLen, true);
        
    }

    /**
     * The user-text panel and the formula prompt are never visible together.
     */
    private void displayUserTextField(boolean displayField){
        _userTextComp.setVisible(displayField);
        _formulaPrompt.setVisible(!displayField);
     }
    
    public void setDisplayedFormula(byte axisType){
        _currentAxisType = axisType;
        // Only schedules the repaint. setAxisType below also calls update, which processes the
        // pending paint right away.
        this.redraw();      // this will generate a paint event
    }

    public void paintControl(PaintEvent event) {
        // Uses dark gray text while the ONLINE state is set and black otherwise. The color applies
        // to the whole formula drawn in this paint.
        if(PilzStateManager.getSoleInstance().getState("ONLINE").getState()) {
            event.gc.setForeground(ColorFactory.DARK_GRAY());
        }else {
            event.gc.setForeground(ColorFactory.BLACK());
        }
        
        // 1 = spin axis, 2 = freely defined axis, anything else = linear axis
        switch (_currentAxisType) {
            case 1:
                drawSpinAxisFormuala(event.gc);
                displayUserTextField(false);
                break;
            // For a freely defined axis nothing is drawn. The background painted for this event
            // therefore leaves only the user-text panel visible.
            case 2:
                displayUserTextField(true);
                break;
            default:
                drawLinearAxisFormula(event.gc);
                displayUserTextField(false);
                break;
        }
    }
    
    /**
     * Builds "Velocity x 1000 x Gear x Pulses" with single spaces around each "x". Its measured
     * width drives the linear layout.
     */
    private String buildTopLineOfLinearFormula() {
        
        StringBuilder topLine = new StringBuilder(_resMgr
                .getResourceString("VELOCITY_LINEAR_LBL")); //$NON-NLS-1$
        topLine.append(' ').append('x').append(' ')
                .append(String.valueOf(1000)).append(
                        ' ').append('x').append(' ').append(
                        _resMgr.getResourceString("GEAR_ABBREV_LBL"))
                .append(' ').append('x').append(' ').append(
                        _resMgr.getResourceString(
                                "PULSES_ABBREV_LBL")); //$NON-NLS-1$
        return topLine.toString();
    }

    private String buildMultiplierStrForSpinFormula() {
     
        StringBuilder bottomLine = new StringBuilder("x"); //$NON-NLS-1$
        bottomLine.append(' ').append(
                _resMgr.getResourceString(
                        "GEAR_ABBREV_LBL"))
                .append(' ').append('x').append(' ').append(
                        _resMgr.getResourceString(
                                "PULSES_ABBREV_LBL")); //$NON-NLS-1$
        bottomLine.append(' ').append('x');
        
        return bottomLine.toString(); 
    }
    
    /**
     * Same effect as setDisplayedFormula, except that update() flushes the paint before this
     * method returns.
     */
    protected void setAxisType(byte axisType){
        _currentAxisType = axisType;
        redraw();
        update();
    }
    
    /**
     * Affects only the text field. Visibility is still decided by the axis type during painting.
     */
    public void setFreeAxisTextEnabled(boolean enabled){
        _userText.setEnabled(enabled);
    }

    public String getFreelyDefinedUserText(){
        return _userText.getText();
    }

    public void setFreelyDefinedUserText(String text){
        _userText.setText(text);
    }
    
    public AutoText getAutoText() {
        return _userText;        
    }

}
