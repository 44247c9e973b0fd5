/*
 * Positions the small connector controls of a workspace block. The composite's children are split
 * into input and output lists by the connection type in their ConnectionsLayoutData; inputs go to
 * the left edge and outputs to the right edge, mostly as 10 by 10 squares multiplied by the zoom
 * scale. layout() first rebuilds the two lists when asked to flush, then picks a placement routine
 * from the block type and from the input and output layout types held by this object, falling back
 * to standard placement when nothing more specific matches. Most routines centre each connector in
 * a row one workspace tag height tall, so connectors line up with the tag rows drawn on the block.
 * The zoom scale, block type, offsets and layout types are only read during layout, so changing
 * any of them takes effect on the next layout pass.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUILogicBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISpeedMonitor;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISpeedMonitorMs4p;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * The cached connector lists and the zoom scale belong to the instance, so each block composite
 * needs its own layout object; a shared one would reuse one composite's lists whenever the other
 * is laid out without a flush.
 */
public class ConnectionsLayout extends Layout {

    /**
     * Block type values and layout type values share one int range: the block types are compared
     * with _blockType in layout(), while LAYOUT_FUNCTION_BLOCK, LAYOUT_OUTPUT_BLOCK and the
     * *_OUTPUT_LAYOUT values are compared with the input or output layout type.
     */
    public static final int INPUT_BLOCK = 0;

    public static final int OUTPUT_BLOCK = 1;

    public static final int MIDDLE_BLOCK = 2;

    /**
     * Compared with the block type, not with a layout type; a block of this type gets its own
     * fixed rows for two inputs and one output.
     */
    public static final int RESET_BLOCK_LAYOUT = 11;

    /**
     * Used as an input layout type for middle blocks and as an output layout type, never as a
     * block type in this class.
     */
    public static final int MOTION_CONTROL_BLOCK = 8;

    /**
     * Only compared with the output layout type, where it selects the analog output rows.
     */
    public static final int ANALOG_BLOCK = 10;

    public static final int INPUT_TAG = 3;

    public static final int OUTPUT_TAG = 4;

    public static final int LAYOUT_FUNCTION_BLOCK = 5;

    public static final int LAYOUT_OUTPUT_BLOCK = 12;

    public static final int LAYOUT_FROM_BOTTOM = 6;

    /**
     * Default for both layout types; it matches no branch in layout(), so a block that never sets
     * a layout type gets standard placement.
     */
    public static final int LAYOUT_CENTER = 7;

    public static final int FUNCTION_BLOCK_OUTPUT_LAYOUT = 13;

    public static final int COUNTER_BLOCK = 14;

    public static final int MUTING_SENSOR = 15;

    public static final int COUNTER_BLOCK_BWD_FWD = 16;

    public static final int CLOSED_MACRO_BLOCK = 20;

    public static final int BURNER_OUTPUT_LAYOUT = 17;

    public static final int LAYOUT_ABOVE_RESET_LINE = 18;

    /**
     * Serves twice: as a block type it selects the fixed collective rows, and as an input layout
     * type on a middle block it selects the speed monitor input placement.
     */
    public static final int COLLECTIVE_PVIS = 19;

    public static final int PSEN = 21;

    public static final int MBX_MOTION_MONITORING = 22;

    public static final int MBX_SAFE_SPEED_MONITORING = 23;

    public static final int ANALOG_PLAUSIBILITY = 24;

    public static final int PITMODE_OUTPUT_LAYOUT = 25;

    /**
     * Equal to PITMODE_OUTPUT_LAYOUT: as a block type the value 25 selects the cascading reset
     * placement, and as an output layout type it selects the PIT mode output rows.
     */
    public static final int CASCADING_OUTPUT_WITH_RESET_BLOCK = 25;

    public static final int DIGITAL_CODER_OUTPUT_LAYOUT = 26;

    /**
     * Compared with the input layout type, although its branch sits among the output layout checks
     * and places inputs and outputs together.
     */
    public static final int DIGITAL_DECODER_LAYOUT = 27;

    /**
     * Chooses the placement routine in layout() and is also looked up in ProgramBlockType to
     * detect device program blocks, which take precedence over every other case.
     */
    private int _blockType;

    private int _inputLayoutType = LAYOUT_CENTER;

    /**
     * Counted in tag rows, not pixels; shifts the from-top input placement and the long-list
     * routines, including the outputs of layoutFunctionBlockOutputs.
     */
    private int _inputLayoutOffset = 0;

    private int _outputLayoutType = LAYOUT_CENTER;

    /**
     * Counted in tag rows; only layoutBlockOutputsFromTop adds it.
     */
    private int _outputLayoutOffset = 0;

    /**
     * Children whose connection type is 0, in child order; the list is rebuilt only when a call
     * passes flushCache true, otherwise the previous contents are reused, so newly added children
     * are not positioned until a flush.
     */
    private final ArrayList<Control> _inputs = new ArrayList<Control>();

    /**
     * Every child with layout data whose connection type is not 0, in child order; rebuilt under
     * the same flush rule as _inputs.
     */
    private final ArrayList<Control> _outputs = new ArrayList<Control>();

    /**
     * Multiplied into every connector size and row position; 1.0 leaves the tag height and the 10
     * pixel connector unscaled.
     */
    private double _scale = 1.0;

    /**
     * Read once at construction and used only by the tag placement routine; the other routines
     * call _sizing.getTagHeight() on each pass.
     */
    private final int _tagHeight;

    private final IWorkspaceSizingStrategy _sizing;

    /**
     * @param blockType the type of block this layout arranges the connectors for
     */
    public ConnectionsLayout(int blockType)
    {
        _blockType = blockType;
        // The strategy comes from the frame's workspace manager, so that manager must exist before
        // any ConnectionsLayout is constructed.
        _sizing = MPNOZFrame.getWorkspaceManager().getSizingStrategy();
        _tagHeight = _sizing.getTagHeight();
    }

    /**
     * Stores the zoom factor only; nothing moves until the composite is laid out again, when every
     * width, height and row position is multiplied by it. At scale 1.5 a connector becomes 15 by
     * 15.
     */
    public void updateWithZoomScale(double zoomScale) {
		_scale = zoomScale;
	}

    /**
     * Rebuilds the connector lists exactly as layout() does, then returns the width and height
     * hints unchanged, so this layout asks for no size of its own and the block size has to come
     * from whoever lays out the parent.
     */
    @Override
    protected Point computeSize(Composite composite, int wHint, int hHint,
            boolean flushCache)
    {
        // Clearing before refilling keeps disposed or removed children from lingering in the
        // lists.
        if (flushCache)
        {
            _inputs.clear();
            _outputs.clear();

            for (Control item : composite.getChildren())
            {
                // Each child that has layout data must carry a ConnectionsLayoutData, or the cast
                // throws ClassCastException; a child with no layout data is left out of both
                // lists.
                ConnectionsLayoutData layoutData = (ConnectionsLayoutData) item
                        .getLayoutData();
                if (layoutData != null)
                {
                    // Connection type 0 marks an input; every other value, not only 1, is treated
                    // as an output.
                    if (layoutData.getConnectionType() == 0)
                    {
                        _inputs.add(item);
                    }
                    else
                    {
                        _outputs.add(item);
                    }

                }
            }
        }

        return new Point(wHint, hHint);
    }

    /**
     * Called by SWT to position the children; the order of the checks below matters because they
     * read different fields and the first match wins.
     */
    @Override
    protected void layout(Composite composite, boolean flushCache)
    {
        // Repeats the rebuild from computeSize so the lists are current even when SWT has not
        // called computeSize with a flush first.
        if (flushCache)
        {
            _inputs.clear();
            _outputs.clear();

            for (Control item : composite.getChildren())
            {
                ConnectionsLayoutData layoutData = (ConnectionsLayoutData) item
                        .getLayoutData();
                if (layoutData != null)
                {
                    if (layoutData.getConnectionType() == 0)
                    {
                        _inputs.add(item);
                    }
                    else
                    {
                        _outputs.add(item);
                    }

                }
            }
        }

        // Device program blocks are handled before the empty check, so their routines run even
        // without connectors; each routine they use returns early on an empty list.
        if (ProgramBlockType.isDeviceProgramBlock(_blockType) )
        {
        	setDeviceProgramBlockLayout( composite );
        	return;
        }

        // With neither inputs nor outputs there is nothing to place, and the later routines are
        // spared empty lists.
        if ((_inputs.isEmpty()) && (_outputs.isEmpty()))
        {
            return;
        }

        // check for block layout for inputs
        if ( (_blockType != INPUT_TAG) && (_blockType != OUTPUT_BLOCK))
        {
            // Input blocks and middle blocks only place their inputs here and then continue to the
            // output checks below; every other block type matched in this chain handles both sides
            // itself and returns.
            if (_blockType == INPUT_BLOCK )
            {
                // LAYOUT_FUNCTION_BLOCK places inputs by the index in their layout data; any other
                // input layout type gets the standard input placement.
                if (_inputLayoutType == ConnectionsLayout.LAYOUT_FUNCTION_BLOCK)
                {
                    layoutBlockInputsFromTop();
                }
                else
                {
                    layoutStandardInputs( composite, flushCache );
                }
            }
            else if ( _blockType == MIDDLE_BLOCK )
            {
            	// Both MOTION_CONTROL_BLOCK and COLLECTIVE_PVIS as input layout type lead to the
            	// speed monitor placement, which casts the composite to GUILogicBlock.
            	if ( _inputLayoutType == ConnectionsLayout.MOTION_CONTROL_BLOCK )
            	{
            		layoutMotionControlInputs( composite );
            	}
            	else if ( _inputLayoutType == ConnectionsLayout.COLLECTIVE_PVIS )
            	{
            		layoutMotionControlInputs( composite );
            	}
            	else
            	{
                    layoutStandardInputs( composite, flushCache );
                }
            }
            else if (_blockType == CLOSED_MACRO_BLOCK)
            {
                // Closed macro blocks place both sides here and skip the output chain entirely.
                layoutClosedMacroInputs(composite);
                layoutClosedMacroOutputs(composite);
                return;
            }
            else if (_blockType == RESET_BLOCK_LAYOUT )
            {
                layoutResetBlockConnectors(composite);
                return;
            }
            else if (_blockType == CASCADING_OUTPUT_WITH_RESET_BLOCK )
			{
				layoutResetOnCascadingOutputBlockConnectors( composite );
				return;
			}
			else if (_blockType == MUTING_SENSOR )
            {
                layoutMutingSensorConnectors(composite);
                return;
            }
            else if (_blockType == COUNTER_BLOCK )
            {
                layoutCounterBlockConnectors(composite);
                return;
            }
            else if (_blockType == COUNTER_BLOCK_BWD_FWD )
            {
                layoutBwdFwdCounterBlockConnectors(composite);
                return;
            }
            else if (_blockType == COLLECTIVE_PVIS )
            {
                layoutCollectivePVISBlockConnectors(composite);
                return;
            }
            else if (_blockType == ANALOG_PLAUSIBILITY )
            {
                layoutAnalogPlausibilityBlockConnectors(composite);
                return;
            }
        }

        // Output chain: output tags, output blocks and PSEN are chosen by block type, then the
        // output layout type decides, and the block type is checked again only for the MBX blocks
        // near the end; anything left over gets standard outputs.
        if (_blockType == OUTPUT_TAG )
        {
            // Output tag blocks place only their input connector and the remaining children; no
            // output routine runs for them.
            layoutOutputTagInputs(composite);
        }
        else if (_blockType == OUTPUT_BLOCK )
        {
            // block inputs
            layoutOutputBlockInputs(composite);
            // outputs
            if (_outputLayoutType == LAYOUT_OUTPUT_BLOCK)
            {
                // LAYOUT_OUTPUT_BLOCK positions outputs by the index in their layout data;
                // otherwise the standard output rules apply.
                layoutBlockOutputsFromTop(composite);
            } else {
                layoutStandardOutputs(composite);
            }
        }
        else if (_blockType == PSEN )
        {
            // PSEN blocks match nothing in the input chain above, so this call places their inputs
            // as well as their outputs.
            layoutPSENConnectors(composite);
        }
        // output connectors block
        else if (_outputLayoutType == MOTION_CONTROL_BLOCK)
        {
            layoutMotionControlOutputs(composite);
        }
        else if (_outputLayoutType == LAYOUT_ABOVE_RESET_LINE)
        {
            layoutOutputsAboveResetLine(composite);
        }
        else if (_outputLayoutType == ANALOG_BLOCK)
        {
            layoutAnalogOutputs(composite);
        }
        else if (_outputLayoutType == FUNCTION_BLOCK_OUTPUT_LAYOUT)
        {
            layoutFunctionBlockOutputs( composite );
        }
        else if (_outputLayoutType == PITMODE_OUTPUT_LAYOUT )
		{
			layoutPITmodeOutputs( composite );
		}
        else if (_outputLayoutType == DIGITAL_CODER_OUTPUT_LAYOUT )
		{
			layoutDigitalCoderOutputs( composite );
		}
        else if (_inputLayoutType == DIGITAL_DECODER_LAYOUT )
		{
			// This branch tests the input layout type, so a decoder layout is reached only when
			// none of the earlier output layout types matched; it places both inputs and outputs.
			layoutDigitalDecoderConnectors( composite );
		}
        else if (_outputLayoutType == BURNER_OUTPUT_LAYOUT )
        {
            // Burner outputs copy the tops of inputs that must already have been positioned, so
            // the input chain above has to run earlier in this same pass.
            layoutBurnerOutputs(composite);
        }
        else if (_blockType == MBX_MOTION_MONITORING )
        {
            // The MBX checks come after the output layout types, so a matching output layout type
            // takes precedence over them.
            layoutMBXMotionMonitorConnectors(composite);
        }
        else if (_blockType == MBX_SAFE_SPEED_MONITORING )
        {
            layoutMBXSafeSpeedMonitorConnectors(composite);
        }
        else
        {
            // Also the result when both layout types keep their LAYOUT_CENTER default.
            layoutStandardOutputs( composite );
        }
    }

	/**
	 * Maps the block type to its ProgramBlockType and pairs an input routine with an output
	 * routine for each device program. SOS_M and SDI_M place only outputs, so their inputs keep
	 * whatever bounds they already had, and any other program type places nothing.
	 */
	private void setDeviceProgramBlockLayout(Composite composite) {
		ProgramBlockType blockProgramType = ProgramBlockType.fromGlobalBlockIndex( _blockType );

		switch (blockProgramType)
		{
		case SSM:
			// One input on row 4 and outputs by their layout data index.
			layoutSafeSpeedMonitoringDeviceProgramInput( composite );
			layoutBlockOutputsFromTop( composite );
			break;
		case MOTION_MONITOR:
		case SS1_M:
			// Two inputs on rows 2 and 4, then standard output placement.
			layoutMotionMonitoringDeviceProgramInput( composite );
			layoutStandardOutputs( composite  );
			break;
		case SS2_M:
			layoutMotionMonitoringDeviceProgramInput( composite );
			// Same inputs as the motion monitor, but at most four outputs are kept in the upper
			// rows.
			layoutOutputsAboveResetLine( composite );
			break;
		case SOS_M:
			layoutStandardOutputs( composite  );
			break;
		case SDI_M:
			layoutStandardOutputs( composite );
			break;			
		case SSR_M:
			// One input on row 4 like SSM, but outputs follow the standard rules instead of their
			// indexes.
			layoutSafeSpeedMonitoringDeviceProgramInput( composite );
			layoutStandardOutputs( composite );
			break;			
		default:
			break;
		}
	}

	/**
	 * Places inputs at the left edge one per tag row from the top, input i on row i; with a tag
	 * height of 20 at scale 1.0, three inputs land at y 5, 25 and 45. Exactly 12 inputs are
	 * instead spread over the full block height.
	 */
	private void layoutClosedMacroInputs(Composite composite) {

        // if it has 12 connections add them equally on the full height
        if (_inputs.size() == 12)
        {
            layoutInputsEqually( composite );
            return;
        }

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        // one input per tag row on the left side
        int inputsSize = _inputs.size();
        for (int i = 0; i < inputsSize; i++) {
            Control tmpCtrl = _inputs.get(i);
            // Null or disposed entries are skipped but still use up their row, so the inputs after
            // them keep their positions.
            if (tmpCtrl == null || tmpCtrl.isDisposed()) {
                continue;
            }

            // Row top i times tag height, plus half a row, minus half the connector, which centres
            // the connector in its row; most routines below use this same formula.
            int yPos = (int) (((i * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                    - (height / 2));
            tmpCtrl.setBounds(0, yPos, width, height);
        }
    }

    /**
     * Walks an 11-row grid numbered 1 to 11 and chooses rows so that small output counts sit
     * centred with one empty row between neighbours; outputs are taken in list order and placed at
     * the right edge.
     */
    private void layoutClosedMacroOutputs(Composite composite) {

        if (_outputs.size() == 0) {
            return;
        }

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int outputsSize = _outputs.size();
        int outputsIndex = 0;
        for (int i = 1; i <= 11; i++) {
            boolean drawIt = false;
			if (outputsSize == 1)
			{
				// add 1 output at position 6
				if (i == 6)
					drawIt = true;
			}
            else if (outputsSize == 2)
            {
                // um 2 mittig
                if ((i == 5) || (i == 7))
                {
                    // Rows 5 and 7 sit one row either side of the middle row 6; each larger count
                    // widens the pattern by one row on each side, up to rows 1, 3, 5, 7, 9 and 11
                    // for six outputs.
                    drawIt = true;
                }
            }
            else if (outputsSize == 3)
            {
                // um 3 mittig
                if ((i == 4) || (i == 6) || (i == 8))
                {
                    drawIt = true;
                }
            }
            else if (outputsSize == 4)
            {
                // um 4 mittig
                if ((i == 3) || (i == 5) || (i == 7) || (i == 9))
                {
                    drawIt = true;
                }
            }
            else if (outputsSize == 5)
            {
                // um 5 mittig
                if ((i == 2) || (i == 4) || (i == 6) || (i == 8) || (i == 10))
                {
                    drawIt = true;
                }
            }
            else if (outputsSize == 6)
            {
                // um 6 mittig
                if ((i == 1) || (i == 3) || (i == 5) || (i == 7) || (i == 9)
                        || (i == 11))
                {
                    drawIt = true;
                }
            }
            else
            {
                // any other count uses every row
                drawIt = true;
            }

            // Only chosen rows consume an output, so outputsIndex counts placed outputs while i
            // counts rows.
            if (drawIt)
            {
                // i is one-based here, hence i - 1; two outputs at tag height 20 and scale 1.0 sit
                // on rows 5 and 7, at y 85 and 125.
                int yPos = ((int) ((i - 1) * (_sizing.getTagHeight() * _scale)))
                        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
                Control tmpCtrl = _outputs.get(outputsIndex);
                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    // The composite width minus the connector width puts the connector flush with
                    // the right edge.
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos,
                            width, height);
                }
                outputsIndex++;
            }
        }

    }

    /**
     * Handles exactly one input and one output: the input is centred on row 7 and the output on
     * row 5, counting rows from 0; any other count leaves those connectors where they were.
     */
    private void layoutCollectivePVISBlockConnectors(Composite composite) {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();

        if (inputsSize == 1) {

            Control tmpCtrl = _inputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((7 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }

        int outputsSize = _outputs.size();

        if (outputsSize == 1) {

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((5 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }
    }

    /**
     * Needs exactly two inputs, put on rows 2 and 4, and exactly one output, put on row 2 level
     * with the first input; other counts are not positioned. At tag height 20 and scale 1.0 the
     * inputs land at y 45 and 85.
     */
    private void layoutResetBlockConnectors(Composite composite) {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();

        if (inputsSize == 2) {

            Control tmpCtrl = _inputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(0, yPos, width, height);
            }
            tmpCtrl = _inputs.get(1);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((4 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }

        int outputsSize = _outputs.size();

        if (outputsSize == 1) {

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }
    }

    /**
     * Like the reset block, but a single input on row 2 is accepted as well, and the one output
     * sits on row 3, midway between input rows 2 and 4, at y 65 for tag height 20 and scale 1.0.
     */
    private void layoutResetOnCascadingOutputBlockConnectors(Composite composite) {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();

        if (inputsSize == 1) {

            Control tmpCtrl = _inputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }
        else if (inputsSize == 2) {

            Control tmpCtrl = _inputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(0, yPos, width, height);
            }
            tmpCtrl = _inputs.get(1);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((4 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }

        int outputsSize = _outputs.size();

        if (outputsSize == 1) {

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((3 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }
    }

    /**
     * Inputs are spread over the block above its last tag row, with the final input fixed on row
     * 4, and outputs follow the five-row tag pattern.
     */
    private void layoutMutingSensorConnectors(Composite composite) {
        // inputs
        layoutMutingSensorInputs(composite);

        // outputs
        layoutOutputsInlineWithInputTags(composite);
    }

	/**
	 * Shares the muting sensor input placement but positions outputs by their layout data index.
	 */
	private void layoutPSENConnectors(Composite composite) {
        // inputs
        layoutMutingSensorInputs(composite);

        // outputs
        layoutBlockOutputsFromTop( composite );
    }

    /**
     * Inputs follow the five-row pattern of layoutInlineWithInputTags, which places at most five
     * of them, and outputs are spread over the block height above its last row.
     */
    private void layoutMBXMotionMonitorConnectors(Composite composite) {
        // inputs
        layoutInlineWithInputTags( composite );

        // outputs
        layoutMBXMotionMonitorOutputs(composite);
    }

    /**
     * Only outputs are placed; inputs of this block type are not moved by any routine in layout().
     */
    private void layoutMBXSafeSpeedMonitorConnectors(Composite composite) {
        // outputs
        layoutBlockOutputsFromTop( composite );
    }

    /**
     * Gives each output an equal slot of the usable height, the block height minus one scaled tag
     * row, and centres a connector of at most the default height in each slot at the right edge.
     * Slots start at the default height and grow by the spare height divided by the count, with
     * the integer remainder added to the last slot. For usable height 100, default 10 and three
     * outputs, the spare 70 gives slots 33, 33 and 34 and tops 11, 45 and 78.
     */
    private void layoutMBXMotionMonitorOutputs(Composite composite) {

        final Rectangle parentBackground = 	composite.getBounds();

        final int USABLE_HEIGHT = parentBackground.height - (int)(_sizing.getTagHeight() * _scale);

        final int START_X = parentBackground.width - (int) (10.0 * _scale);

        final int defaultHeight = (int) (10.0 * _scale);
        int extraHeight = 0;
        final int width = (int) (10.0 * _scale);

        int rawCalculatedPosition = 0;
        int outputCounter = 0;

        int startIncrement = 0;
        int remainder = 0;

        final int count = _outputs.size();

        // Returning here keeps count non-zero for the divisions below.
        if ( _outputs.size() == 0)
        	return;

        final int[] calculatedHeights =  new int[count];

        for ( int currentElement = 0; currentElement < calculatedHeights.length; currentElement++ )
        {
        	calculatedHeights[currentElement] = defaultHeight;
        }

        // find rests

        for (int i = 0; i < count; i++) {
            rawCalculatedPosition += calculatedHeights[i];
        }

        // check if the calculated position is already the same as the maximum height of the Block
        // if not we need to set it, because the floor function of (MAX-WIn / BlockCount ) can differ
        int currentPos = rawCalculatedPosition;
        int lastItem = -1;
        // startIncrement times count plus remainder is exactly the spare height, so one pass of
        // the loop below brings the slot sum to USABLE_HEIGHT. Java division truncates toward
        // zero, so a block shorter than the summed default heights gives a negative increment and
        // shrinks the slots instead.
        startIncrement = (USABLE_HEIGHT - rawCalculatedPosition) / count;
        remainder = (USABLE_HEIGHT - rawCalculatedPosition)
                - (startIncrement * count);
        boolean setFixPoint = false;

        // check if we have a odd object → if yes than we need to set the default fix point at the center
        if ((remainder > 0) && (count % 2 == 1)) {
        	// The choice uses the remainder computed before the loop; a zero or negative remainder
        	// leaves the middle output in its slot.
        	setFixPoint = true;
        }

        // Runs once in the normal case and not at all when the default heights already fill
        // USABLE_HEIGHT exactly.
        while (currentPos != USABLE_HEIGHT) {

            // add the remainder to the last item.
            for (int i = 0; i < count; i++) {
                lastItem = i;
                calculatedHeights[i] += startIncrement;
            }
            if (lastItem > -1)
                calculatedHeights[lastItem] += remainder;

            if (count == 0)
            	break;

            currentPos = 0;
            for (int i = 0; i < count; i++) {
                currentPos = currentPos + calculatedHeights[i];
            }

            startIncrement = (USABLE_HEIGHT - currentPos) / count;
            remainder = (USABLE_HEIGHT - currentPos)
                    - (startIncrement * count);
            lastItem = -1;
        }

        int Ypos = 0;
        for (int i = 0; i < count; i++) {

            // A slot shorter than the default height shrinks the connector to the slot height;
            // otherwise the connector keeps the default height and is centred in its slot.
            extraHeight = Math.min(defaultHeight, calculatedHeights[i]);
            currentPos = Ypos + Math.max(0, (calculatedHeights[i] - extraHeight) / 2);


            Control tmpCtrl = _outputs.get( outputCounter );

            if ( (tmpCtrl != null) && (tmpCtrl.isDisposed() == false))
            {
            	// count / 2 is the middle index for an odd count, such as index 1 of 3, which is
            	// pinned at (100 - 10) / 2 = 45 in the example above instead of its slot position
            	// 44.
            	if ( (setFixPoint) && (i == (count / 2) ) )
            	{
            		currentPos = ((USABLE_HEIGHT - defaultHeight) / 2);
            	}

            	tmpCtrl.setBounds( START_X, currentPos, width, extraHeight);
            }

            outputCounter++;

            // Ypos advances by the whole slot rather than the connector height, so the slots stay
            // contiguous from the top.
            Ypos += calculatedHeights[i];
        }

    }

    /**
     * Spaces every input except the last at the left edge with the same equal-slot arithmetic as
     * layoutMBXMotionMonitorOutputs, then fixes the last input on row 4. With five inputs, four
     * share the usable height and the fifth lands at y 85 for tag height 20 and scale 1.0.
     */
    private void layoutMutingSensorInputs(Composite composite) {

        final Rectangle parentBackground = 	composite.getBounds();

        final int USABLE_HEIGHT = parentBackground.height - (int)(_sizing.getTagHeight() * _scale);

        final int defaultHeight = (int) (10.0 * _scale);
        int extraHeight = 0;
        final int width = (int) (10.0 * _scale);

        int rawCalculatedPosition = 0;
        int outputCounter = 0;

        int startIncrement = 0;
        int remainder = 0;

        final int count = _inputs.size() - 1;		// the last input is placed separately

        // The check comes after count is computed, so an empty list returns before count = -1
        // could size the array.
        if (_inputs.size() == 0)
            return;

        final int[] calculatedHeights = new int[count];

        for ( int currentElement = 0; currentElement < calculatedHeights.length; currentElement++ )
        {
        	calculatedHeights[currentElement] = defaultHeight;
        }

        // find rests

        for (int i = 0; i < count; i++) {
            rawCalculatedPosition += calculatedHeights[i];
        }

        // check if the calculated position is already the same as the maximum height of the Block
        // if not we need to set it, because the floor function of (MAX-WIn / BlockCount ) can differ
        int currentPos = rawCalculatedPosition;
        int lastItem = -1;
        // The spare height is divided by count, so this routine needs at least two inputs, one of
        // them being the separately placed last input.
        startIncrement = (USABLE_HEIGHT - rawCalculatedPosition) / count;
        remainder = (USABLE_HEIGHT - rawCalculatedPosition)
                - (startIncrement * count);
        boolean setFixPoint = false;

        // check if we have a odd object → if yes than we need to set the default fix point at the center
        if ((remainder > 0) && (count % 2 == 1)) {
        	setFixPoint = true;
        }

        while (currentPos != USABLE_HEIGHT) {

            // add the remainder to the last item.
            for (int i = 0; i < count; i++) {
                lastItem = i;
                calculatedHeights[i] += startIncrement;
            }
            if (lastItem > -1)
                calculatedHeights[lastItem] += remainder;

            if (count == 0)
            	break;

            currentPos = 0;
            for (int i = 0; i < count; i++) {
                currentPos = currentPos + calculatedHeights[i];
            }

            startIncrement = (USABLE_HEIGHT - currentPos) / count;
            remainder = (USABLE_HEIGHT - currentPos)
                    - (startIncrement * count);
            lastItem = -1;
        }

        int Ypos = 0;
        for (int i = 0; i < count; i++) {

            extraHeight = Math.min(defaultHeight, calculatedHeights[i]);
            currentPos = Ypos + Math.max(0, (calculatedHeights[i] - extraHeight) / 2);

            Control tmpCtrl = _inputs.get( outputCounter );

            if ( (tmpCtrl != null) && (tmpCtrl.isDisposed() == false))
            {
            	if ( (setFixPoint) && (i == (count / 2) ) )
            	{
            		currentPos = ((USABLE_HEIGHT - defaultHeight) / 2);
            	}

            	tmpCtrl.setBounds( 0, currentPos, width, extraHeight);
            }

            outputCounter++;

            Ypos += calculatedHeights[i];
        }

        // The last input ignores the slot spacing and sits centred on row 4 by the usual row
        // formula.
        Control tmpCtrl = _inputs.get( _inputs.size() - 1 );
        if ( (tmpCtrl!= null) && (tmpCtrl.isDisposed() == false))
        {
        	tmpCtrl.setBounds( 0, ((int)(4 * (_sizing.getTagHeight() * _scale)) + (int)(((_sizing.getTagHeight() * _scale) / 2))) - (defaultHeight / 2),  width, defaultHeight);
        }
    }

    /**
     * Analog plausibility blocks use the rows of layoutBwdFwdCounterBlockConnectors unchanged.
     */
    private void layoutAnalogPlausibilityBlockConnectors(Composite composite) {

    	layoutBwdFwdCounterBlockConnectors( composite );

    }

    /**
     * Two inputs go on rows 1 and 3, three inputs on rows 1, 3 and 4, and exactly two outputs on
     * rows 1 and 3 level with the first two inputs; other counts leave their connectors unplaced.
     */
    private void layoutBwdFwdCounterBlockConnectors(Composite composite) {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();

        if ( inputsSize == 2 )
        {

	        Control tmpCtrl = _inputs.get(0);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((1 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
	        tmpCtrl = _inputs.get(1);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((3 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
        }
        else if ( inputsSize == 3 ) {

        	Control tmpCtrl = _inputs.get(0);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((1 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
	        tmpCtrl = _inputs.get(1);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((3 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
	        tmpCtrl = _inputs.get(2);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((4 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }

        }

        int outputsSize = _outputs.size();

        if (outputsSize == 2) {

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed())
            {

                int yPos = (int) (((1 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width, height);
            }

            tmpCtrl = _outputs.get(1);
            if (tmpCtrl != null && !tmpCtrl.isDisposed())
            {
                int yPos = (int) (((3 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width, height);
            }
        }
    }

    /**
     * One input on row 2 or two inputs on rows 2 and 4, and a single output on row 2 level with
     * the first input; other counts are not positioned.
     */
    private void layoutCounterBlockConnectors(Composite composite) {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();

        if ( inputsSize == 1 )
        {

	        Control tmpCtrl = _inputs.get(0);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
        }
        else if ( inputsSize == 2 ) {
        	Control tmpCtrl = _inputs.get(0);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
	        tmpCtrl = _inputs.get(1);
	        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

	            int yPos = (int) (((4 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
	                    .getTagHeight() * _scale / 2)))
	                    - (height / 2));
	            tmpCtrl.setBounds(0, yPos, width, height);
	        }
        }

        int outputsSize = _outputs.size();

        if (outputsSize == 1) {

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }
    }

    /**
     * One output sits on row 2, two to five follow the five-row tag pattern, and more than five go
     * one per row starting at row _inputLayoutOffset. With six outputs, offset 1, tag height 20
     * and scale 1.0, the first lands at y 25 and the last at y 125.
     */
    private void layoutFunctionBlockOutputs( Composite composite )
    {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int outputsSize = _outputs.size();
        // tagH is truncated to int before it is multiplied by a row, while other routines multiply
        // first, so at fractional scales positions can differ by a pixel; tag height 21 at scale
        // 1.1 gives 230 here against 231 there for row 10.
        int tagH = (int) (_sizing.getTagHeight() * _scale);

        if ( outputsSize == 0 )
            return;

        if ( outputsSize == 1 ) {

            Control tmpCtrl = _outputs.get(0);
            int yPos = (tagH * 2) + (tagH / 2) - (height / 2);

            // set the single output connector at the midpoint of the third row
            if (tmpCtrl != null && !tmpCtrl.isDisposed())
            {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width, height);
            }
            return;
        }
        else if ( outputsSize <= 5 )
        {
        	layoutOutputsInlineWithInputTags(composite);
        	return;
        }

        for (int i = 0; i < outputsSize; i++) {

            Control tmpCtrl = _outputs.get(i);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                // The row is shifted by _inputLayoutOffset, the same offset the input side uses.
                int yPos = (tagH * (i + _inputLayoutOffset)) + (tagH / 2) - (height / 2);
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }

    }

    /**
     * Outputs go one per row starting at row 1, leaving the first row empty; at tag height 20 and
     * scale 1.0 output 0 sits at y 25.
     */
    private void layoutPITmodeOutputs( Composite composite )
    {
    	int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int outputsSize = _outputs.size();
        int tagH = (int) (_sizing.getTagHeight() * _scale);

        if ( outputsSize == 0 )
             return;

        for (int i = 0; i < outputsSize; i++) {

            Control tmpCtrl = _outputs.get(i);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (tagH * (i + 1)) + (tagH / 2) - (height / 2);
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }
    }

    /**
     * Outputs fill consecutive rows from row 0, except the last one, which is pushed six rows
     * further down, and every top gets an extra 2 pixels that are not scaled. Four outputs at tag
     * height 20 and scale 1.0 land at y 7, 27, 47 and 187.
     */
    private void layoutDigitalCoderOutputs( Composite composite )
    {
    	int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int outputsSize = _outputs.size();
        int tagH = (int) (_sizing.getTagHeight() * _scale);

        if ( outputsSize == 0 )
             return;

        int thirdOffset = 0;

        for (int i = 0; i < outputsSize; i++) {

        	Control tmpCtrl = _outputs.get(i);

        	// Set only on the final iteration, so the six-row jump affects just the last output.
        	if ( i == (outputsSize - 1) )
        		thirdOffset = 6;

            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (tagH * (i + thirdOffset)) + (tagH / 2) - (height / 2) + 2;
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }
    }

    /**
     * Left-edge twin of layoutDigitalCoderOutputs: inputs on consecutive rows from row 0, the last
     * one six rows lower, all shifted down 2 unscaled pixels.
     */
    private void layoutDigitalDecoderInputs( Composite composite )
    {
    	int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();
        int tagH = (int) (_sizing.getTagHeight() * _scale);

        if ( inputsSize == 0 )
             return;

        int thirdOffset = 0;

        for (int i = 0; i < inputsSize; i++) {

        	Control tmpCtrl = _inputs.get(i);

        	if ( i == (inputsSize - 1) )
        		thirdOffset = 6;

            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (tagH * (i + thirdOffset)) + (tagH / 2) - (height / 2) + 2;
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }
    }

    /**
     * Decoder outputs ignore the tag rows and share the whole composite height in equal slots.
     */
    private void layoutDigitalDecoderConnectors(Composite composite) {

        // layout of the inputs
        layoutDigitalDecoderInputs( composite );

        // layout of the outputs
        layoutOutputsEqually( composite );
    }

    /**
     * One input sits on row 2, two to five follow the five-row pattern of
     * layoutInlineWithOutputTags, and more than five go one per row starting at row
     * _inputLayoutOffset, all at the left edge.
     */
    private void layoutOutputBlockInputs( Composite composite )
    {
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();
        int tagH = (int) (_sizing.getTagHeight() * _scale);
        if (inputsSize == 0)
            return;

        if ( inputsSize == 1 ) {

            Control tmpCtrl = _inputs.get(0);
            int yPos = (tagH * 2) + (tagH / 2) - (height / 2);

            // set the default InputConnector at the midpoint of the Third element
            if (tmpCtrl != null && !tmpCtrl.isDisposed())
            {
                tmpCtrl.setBounds(0, yPos, width, height);
            }
            return;
        }
        else if ( inputsSize <= 5 )
        {
        	layoutInlineWithOutputTags(composite);
        	return;
        }

        for (int i = 0; i < inputsSize; i++) {

            Control tmpCtrl = _inputs.get(i);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {

                int yPos = (tagH * (i + _inputLayoutOffset)) + (tagH / 2) - (height / 2);
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }
    }

    private void layoutInlineWithOutputTags(Composite composite) {

        // places the inputs on the five tag rows, skipping rows depending on the input count

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int inputsSize = _inputs.size();

        if (inputsSize == 0)
            return;

        // visibleBoxNumber counts the rows actually used and so gives the list index: one input on
        // row 2, two on rows 1 and 3, three on rows 0, 2 and 4, four on every row but 2, five on
        // all rows.
        int visibleBoxNumber = -1;
        for (int i = 0; i < 5; i++) {

            // skip row 3 if 4
            if (inputsSize == 4) {
                if (i == 2) {
                    continue;
                }
            }

            // skip row 2, 4 if 3
            if (inputsSize == 3) {
                if ((i == 1) || (i == 3)) {
                    continue;
                }
            }

            // skip row 1, 3, 5 if 2
            if (inputsSize == 2) {
                if ((i == 0) || (i == 2) || (i == 4)) {
                    continue;
                }
            }
            // keep only the middle row if 1
            if (inputsSize == 1) {
                if ((i == 0) || (i == 1) || (i == 3) || (i == 4)) {
                    continue;
                }
            }

            visibleBoxNumber++;

            // Multiplying the row by the unrounded tag height before truncating keeps rounding
            // errors from adding up down the block.
            int yPos = ((int) (i * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            Control tmpCtrl = _inputs.get(visibleBoxNumber);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }
        return;
    }

    /**
     * Casts the composite to GUILogicBlock, so this works only for block composites; an Ms4p speed
     * monitor type gets its own row map, and any other type is cast to GUISpeedMonitor. Inputs
     * fill rows from 0, and when the monitor reports a reset connector the last list entry is
     * taken out of that run and moved to row 10.
     */
    private void layoutMotionControlInputs(Composite composite) {

    	// if it's an ms4p
    	if ( ((GUILogicBlock)composite).getType() instanceof GUISpeedMonitorMs4p )
    	{
        	layoutSpeedMonMs4pInputs( composite );
    	}
    	else
    	{
	    	int height = (int) (10.0 * _scale);
	        int width = (int) (10.0 * _scale);
	        int inputsSize = _inputs.size();

	        GUISpeedMonitor speedMonitorType = (GUISpeedMonitor)((GUILogicBlock)composite).getType();

	        // the reset connector is placed separately further down
	        if ( speedMonitorType.hasResetConnector() )
	        	inputsSize--;

	        if (inputsSize == 0)
	            return;

	        for ( int i = 0; i < inputsSize; i++ )
	        {
	        	// Input i goes on row i; at tag height 20 and scale 1.0 three inputs land at y 5,
	        	// 25 and 45.
	        	int yPos = ((int) (i * _sizing.getTagHeight() * _scale))
	                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

	            Control tmpCtrl = _inputs.get(i);
	            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
	                tmpCtrl.setBounds(0, yPos, width, height);
	            }
	        }

	        // set the last one
	        if ( speedMonitorType.hasResetConnector() )
	        {
	        	// Row 10 keeps the reset connector well below the regular inputs, at y 205 for tag
	        	// height 20 and scale 1.0.
	        	int yPos = ((int) (10 * _sizing.getTagHeight() * _scale))
	        	        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
	        	Control tmpCtrl = _inputs.get(_inputs.size() - 1);
	            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
	                tmpCtrl.setBounds(0, yPos, width, height);
	            }
	        }
    	}
    }

    /**
     * Fixed row map: inputs 0 to 3 on rows 0 to 3, input 4 on row 5, input 5 on row 6, the
     * second-to-last on row 8, and the last on row 10 when the monitor reports a reset connector.
     * Indexes up to 5 are read directly, so the list needs at least six inputs.
     */
    private void layoutSpeedMonMs4pInputs( Composite composite )
    {
    	GUISpeedMonitorMs4p speedMonitorType = (GUISpeedMonitorMs4p)((GUILogicBlock)composite).getType();

    	int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        if ( _inputs.size() == 0 )
            return;

        // the first four inputs on rows 1 to 4
        for ( int i = 0; i < 4; i++ )
        {
        	int yPos = ((int) (i * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            Control tmpCtrl = _inputs.get(i);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(0, yPos, width, height);
            }
        }

        // fifth input in line 6
        int yPos = ((int) (5 * _sizing.getTagHeight() * _scale))
                + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
        Control tmpCtrl = _inputs.get(4);
        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
            tmpCtrl.setBounds(0, yPos, width, height);
        }

        // sixth input in line 7
        yPos = ((int) (6 * _sizing.getTagHeight() * _scale))
                + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
        tmpCtrl = _inputs.get(5);
        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
            tmpCtrl.setBounds(0, yPos, width, height);
        }

        // second to last input in line 9
        yPos = ((int) (8 * _sizing.getTagHeight() * _scale))
                + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
        // Counted from the end of the list, so its row does not depend on how many inputs lie
        // between index 5 and it.
        tmpCtrl = _inputs.get(_inputs.size() - 2);
        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
            tmpCtrl.setBounds(0, yPos, width, height);
        }

        // set the last one
        if (speedMonitorType.hasResetConnector())
        {
            int y4Pos = ((int) (10 * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
            tmpCtrl = _inputs.get(_inputs.size() - 1);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(0, y4Pos, width, height);
            }
        }
    }

    /**
     * Three or more inputs are spread over the full block height in equal slots instead of using
     * the tag rows.
     */
    private void layoutStandardInputs(Composite composite, boolean flushCache) {
        if (_inputs.size() == 0)
            return;

        // up to 2 inputs are placed in line with the tag rows
        if ( _inputs.size() <= 2 )
        {
        	layoutInlineWithInputTags( composite );
        	return;
    	}
    	layoutInputsEqually( composite );
    }

    /**
     * Picks rows among the first five tag rows by input count, one input on row 2, two on rows 1
     * and 3, three on rows 0, 2 and 4, four on all but row 2, and places inputs in list order
     * through drawInput. With five or more inputs the first five fill rows 0 to 4 and the rest are
     * not moved.
     */
    private void layoutInlineWithInputTags( Composite composite )
    {
        int inputsSize = _inputs.size();

        if (inputsSize == 0)
            return;

        int inputsIndex = 0;

        for (int i = 0; i < 5; i++) {

            // skip row 3 if 4
            if (inputsSize == 4) {
                if (i == 2) {
                    continue;
                }
            }

            // skip row 2, 4 if 3
            if (inputsSize == 3) {
                if ((i == 1) || (i == 3)) {
                    continue;
                }
            }

            // skip row 1, 3, 5 if 2
            if (inputsSize == 2) {
                if ((i == 0) || (i == 2) || (i == 4)) {
                    continue;
                }
            }
            // keep only the middle row if 1
            if (inputsSize == 1) {
                if ((i == 0) || (i == 1) || (i == 3) || (i == 4)) {
                    continue;
                }
            }
            // drawInput returns the next list index, so inputsIndex always names the input for the
            // next row that is used.
            drawInput(inputsIndex++, i);
            if (inputsIndex > _inputs.size())
            {
                return;
            }
        }
    }

    /**
     * Places input 0 on row 2 and input 1 on row 4, so whenever the list is not empty it reads two
     * inputs.
     */
    private void layoutMotionMonitoringDeviceProgramInput( Composite composite )
    {
        if (_inputs.size() == 0)
            return;

        int slot = drawInput(0, 2);
        drawInput(slot, 4);
    }

	/**
	 * Places the first input on row 4; any further inputs are left where they are.
	 */
	private void layoutSafeSpeedMonitoringDeviceProgramInput( Composite composite )
    {
        if (_inputs.size() == 0)
            return;

        drawInput(0, 4);
    }

    /**
     * Centres input inputIndex at the left edge of row lineNumber and returns inputIndex + 1 so
     * that calls can be chained; at tag height 20 and scale 1.0, row 4 gives y = 80 + 10 - 5 = 85.
     */
    private int drawInput(int inputIndex, int lineNumber) {
        int height = (int) (10.0 * _scale); int width = (int) (10.0 * _scale);

        int yPos = ((int) (lineNumber * _sizing.getTagHeight() * _scale))
                + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
        Control tmpCtrl = _inputs.get(inputIndex++);
        if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
            tmpCtrl.setBounds(0, yPos, width, height);
        }
        return inputIndex;
    }

    /**
     * Right-edge twin of layoutInlineWithInputTags with one difference: a single output goes to
     * row 0 on INPUT_TAG blocks and to row 2 otherwise. With more than five outputs only the first
     * five are placed, on rows 0 to 4.
     */
    private void layoutOutputsInlineWithInputTags(Composite composite) {

        // places the outputs on the five tag rows, skipping rows depending on the output count

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int outputsSize = _outputs.size();

        if (outputsSize == 0)
            return;

        int outputsIndex = 0;
        for (int i = 0; i < 5; i++) {

            // skip row 3 if 4
            if (outputsSize == 4) {
                if (i == 2) {
                    continue;
                }
            }
            // skip row 2, 4 if 3
            if (outputsSize == 3) {
                if ((i == 1) || (i == 3)) {
                    continue;
                }
            }
            // skip row 1, 3, 5 if 2
            if (outputsSize == 2) {
                if ((i == 0) || (i == 2) || (i == 4)) {
                    continue;
                }
            }

            if (outputsSize == 1) {
            	// The loop variable is reused as the row and the loop ends right after, so the
            	// single-output case never reaches the regular placement below.
            	if ( _blockType == INPUT_TAG )
                	i = 0;
                else
                	i = 2;

                int yPos = ((int) (i * _sizing.getTagHeight() * _scale))
                        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
                Control tmpCtrl = _outputs.get(0);
                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                            height);
                }
                break;
            }

            int yPos = ((int) (i * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            Control tmpCtrl = _outputs.get(outputsIndex);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }

            outputsIndex++;
            // Returns as soon as the last output has a row, before any remaining rows are visited.
            if (outputsIndex == _outputs.size())
                return;
        }
    }

    /**
     * Divides the full composite height into one slot per input, starting from the connector
     * height and sharing the spare height equally with the remainder on the last slot, then
     * centres each connector in its slot. For height 100 and four inputs at scale 1.0, the spare
     * 60 gives slots of 25 and tops 7, 32, 57 and 82. Callers pass 12 or at least three inputs, so
     * count is never zero here.
     */
    private void layoutInputsEqually(Composite composite) {
        int maxHeight = composite.getBounds().height;
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int rawCalculatedPosition = 0;

        int startIncrement = 0;
        int remainder = 0;

        final int count = _inputs.size();
        final int[] calculatedHeights = new int[count];

        for ( int currentElement = 0; currentElement < calculatedHeights.length; currentElement++ )
        {
            calculatedHeights[currentElement] = height;
        }

        // calculate the sum
        for (int i = 0; i < count; i++) {
            rawCalculatedPosition += calculatedHeights[i];
        }

        // if not we need to set it, because the floor function of (MAX-WIn / BlockCount ) can differ
        int currentPos = rawCalculatedPosition;
        int lastItem = -1;
        // Increment times count plus remainder equals the spare height exactly, so the loop below
        // finishes after a single pass.
        startIncrement = (maxHeight - rawCalculatedPosition) / count;
        remainder = (maxHeight - rawCalculatedPosition)
                - (startIncrement * count);
        boolean setFixPoint = false;

        // check if we have a odd object → if yes than we need to set the default fix point at the center
        if ((remainder > 0) && (count % 2 == 1)) {
            setFixPoint = true;
        }

        while (currentPos != maxHeight) {

            // add the remainder to the last item.
            for (int i = 0; i < count; i++) {
                lastItem = i;
                calculatedHeights[i] += startIncrement;
            }
            if (lastItem > -1)
            {
            	calculatedHeights[lastItem] += remainder;
            }

            if (count == 0)
                break;

            currentPos = 0;
            for (int i = 0; i < count; i++) {
                currentPos = currentPos + calculatedHeights[i];
            }

            startIncrement = (maxHeight - currentPos) / count;
            remainder = (maxHeight - currentPos)
                    - (startIncrement * count);
            lastItem = -1;
        }

        int exH = 0;
        int Ypos = 0;
        for (int i = 0; i < count; i++) {

            exH = Math.min(height, calculatedHeights[i]);
            currentPos = Ypos + Math.max(0, (calculatedHeights[i] - exH) / 2);

            Control tmpCtrl = _inputs.get( i );

            if ( (tmpCtrl != null) && (tmpCtrl.isDisposed() == false))
            {
                if ( (setFixPoint) && (i == (count / 2) ) )
                {
                    // The pinned middle input is centred in maxHeight, the whole composite height,
                    // not in a usable height above a last row.
                    currentPos = ((maxHeight - height) / 2);
                }

                tmpCtrl.setBounds( 0, currentPos, width, exH);
            }

            Ypos += calculatedHeights[i];
        }
    }

    /**
     * Right-edge version of layoutInputsEqually over the full composite height, used for decoder
     * outputs.
     */
    private void layoutOutputsEqually(Composite composite) {

        int maxHeight = composite.getBounds().height;
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int rawCalculatedPosition = 0;

        int startIncrement = 0;
        int remainder = 0;

        final int count = _outputs.size();
        final int[] calculatedHeights = new int[count];

        for ( int currentElement = 0; currentElement < calculatedHeights.length; currentElement++ )
        {
            calculatedHeights[currentElement] = height;
        }

        // find rests
        for (int i = 0; i < count; i++) {
            rawCalculatedPosition += calculatedHeights[i];
        }

        // check if the calculated position is already the same as the maximum height of the Block
        // if not we need to set it, because the floor function of (MAX-WIn / BlockCount ) can differ
        int currentPos = rawCalculatedPosition;
        int lastItem = -1;
        startIncrement = (maxHeight - rawCalculatedPosition) / count;
        remainder = (maxHeight - rawCalculatedPosition)
                - (startIncrement * count);
        boolean setFixPoint = false;

        // check if we have a odd object → if yes than we need to set the default fix point at the center
        if ((remainder > 0) && (count % 2 == 1)) {
            setFixPoint = true;
        }

        while (currentPos != maxHeight) {

            // add the remainder to the last item.
            for (int i = 0; i < count; i++) {
                lastItem = i;
                calculatedHeights[i] += startIncrement;
            }
            if (lastItem > -1)
                calculatedHeights[lastItem] += remainder;

            if (count == 0)
                break;

            currentPos = 0;
            for (int i = 0; i < count; i++) {
                currentPos = currentPos + calculatedHeights[i];
            }

            startIncrement = (maxHeight - currentPos) / count;
            remainder = (maxHeight - currentPos)
                    - (startIncrement * count);
            lastItem = -1;
        }

        int exH = 0;
        int Ypos = 0;
        for (int i = 0; i < count; i++) {

            exH = Math.min(height, calculatedHeights[i]);
            currentPos = Ypos + Math.max(0, (calculatedHeights[i] - exH) / 2);

            Control tmpCtrl = _outputs.get( i );

            if ( (tmpCtrl != null) && (tmpCtrl.isDisposed() == false))
            {
                if ( (setFixPoint) && (i == (count / 2) ) )
                {
                    currentPos = ((maxHeight - height) / 2);
                }

                tmpCtrl.setBounds( composite.getSize().x - width, currentPos, width, exH);
            }

            Ypos += calculatedHeights[i];
        }

    }

    /**
     * Up to five outputs go on the tag rows; more are spread over composite.getSize().y with the
     * slot arithmetic of layoutOutputsEqually. Unlike that routine, every connector here keeps the
     * full default height even when its slot is shorter, while its top still follows the slot
     * centring.
     */
    private void layoutStandardOutputs(Composite composite) {
        // up to 5 outputs are placed in line with the tag rows
        if ( _outputs.size() <= 5 )
        {
            layoutOutputsInlineWithInputTags(composite);
            return;
        }

        int maxHeight = composite.getSize().y;
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int rawCalculatedPosition = 0;

        int startIncrement = 0;
        int remainder = 0;

        final int count = _outputs.size();

        if (count == 0)
            return;

        final int[] calculatedHeights = new int[count];

        for ( int i = 0; i < calculatedHeights.length; i++ )
        {
            calculatedHeights[i] = height;
        }

        // find rests
        for (int i = 0; i < count; i++) {
            rawCalculatedPosition += calculatedHeights[i];
        }

        // check if the calculated position is already the same as the maximum height of the Block
        // if not we need to set it, because the floor function of (MAX-WIn / BlockCount ) can differ
        int currentPos = rawCalculatedPosition;
        int lastItem = -1;
        startIncrement = (maxHeight - rawCalculatedPosition) / count;
        remainder = (maxHeight - rawCalculatedPosition)
                - (startIncrement * count);
        boolean setFixPoint = false;

        // check if we have a odd object → if yes than we need to set the default fix point at the center
        if ((remainder > 0) && (count % 2 == 1)) {
            setFixPoint = true;
        }

        while (currentPos != maxHeight) {

            // add the remainder to the last item.
            for (int i = 0; i < count; i++) {
                lastItem = i;
                calculatedHeights[i] += startIncrement;
            }
            if (lastItem > -1)
                calculatedHeights[lastItem] += remainder;

            if (count == 0)
                break;

            currentPos = 0;
            for (int i = 0; i < count; i++) {
                currentPos = currentPos + calculatedHeights[i];
            }

            startIncrement = (maxHeight - currentPos) / count;
            remainder = (maxHeight - currentPos)
                    - (startIncrement * count);
            lastItem = -1;
        }

        int extraHeight = 0;
        int Ypos = 0;
        for (int i = 0; i < count; i++) {

            extraHeight = Math.min(height, calculatedHeights[i]);
            currentPos = Ypos + Math.max(0, (calculatedHeights[i] - extraHeight) / 2);

            Control tmpCtrl = _outputs.get( i );

            if ( (tmpCtrl != null) && (tmpCtrl.isDisposed() == false))
            {
                if ( (setFixPoint) && (i == (count / 2) ) )
                {
                    currentPos = ((maxHeight - height) / 2);
                }

                tmpCtrl.setBounds( composite.getSize().x - width, currentPos, width, height);
            }

            Ypos += calculatedHeights[i];
        }
    }

    /**
     * One output goes on row 2, two on rows 1 and 3, three or four on rows 0 upward, and five or
     * more are handed to layoutStandardOutputs. Three outputs at tag height 20 and scale 1.0 land
     * at y 5, 25 and 45.
     */
    private void layoutOutputsAboveResetLine(Composite composite) {

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int outputsSize = _outputs.size();

        if (outputsSize == 0)
            return;

        if ( outputsSize <= 4 ) {

            int yPos = 0;

            if ( outputsSize == 1 ) {

                Control tmpCtrl = _outputs.get(0);
                yPos = (int) (((2 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                        .getTagHeight() * _scale / 2)))
                        - (height / 2));

                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                            height);
                }
                return;
            }
            else if ( outputsSize == 2 ) {

                final int countIndex = 0;

                Control tmpCtrl = _outputs.get(countIndex);
                yPos = (int) (((1 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                            .getTagHeight() * _scale / 2)))
                        - (height / 2));

                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                            height);
                }

                tmpCtrl = _outputs.get(countIndex + 1);
                yPos = (int) (((3 * (_sizing.getTagHeight() * _scale)) + ((int) (_sizing
                            .getTagHeight() * _scale / 2)))
                        - (height / 2));

                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                            height);
                }
                return;

            }

            for (int i = 0; i < outputsSize; i++) {

                Control tmpCtrl = _outputs.get(i);
                yPos = ((int) (i * _sizing.getTagHeight() * _scale))
                        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                            height);
                }
            }
        } else {
            layoutStandardOutputs(composite);
        }
    }

    /**
     * Reads four outputs once any exist, indexes 0 and 1 on rows 0 and 1 and indexes 2 and 3 on
     * rows 5 and 6 counted from 0, so at least four outputs must be present.
     */
    private void layoutMotionControlOutputs(Composite composite) {
        // position the outputs on rows 1, 2, 6 and 7

        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int yPos;

        if (_outputs.size() > 0) {

            yPos = ((int) (0 * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }

            // second on (line 2)
            yPos = ((int) (1 * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            tmpCtrl = _outputs.get(1);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }

            yPos = ((int) (5 * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            tmpCtrl = _outputs.get(2);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }

            yPos = ((int) (6 * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            tmpCtrl = _outputs.get(3);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }

    }

    /**
     * Each output takes the current top of input i + 3, so output 0 lines up with the fourth
     * input; the input list needs at least three more entries than the output list, and those
     * inputs must already be positioned in this pass.
     */
    private void layoutBurnerOutputs(Composite composite) {
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        Control tmpCtrl;
        int yPos;

        for (int i = 0; i < _outputs.size(); i++) {
            // Copies input bounds instead of using a row formula, so whatever placement the inputs
            // got, equal spacing included, is mirrored on the output side.
            yPos = _inputs.get(i + 3).getBounds().y;
            tmpCtrl = _outputs.get(i);

            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }
        }

    }

    private void layoutAnalogOutputs(Composite composite) {
        // first output on row 1, the others from row 3 on
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int yPos;

        int outputsCount = _outputs.size();

        if (outputsCount > 0) {

            yPos = ((int) (0 * _sizing.getTagHeight() * _scale))
                    + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

            Control tmpCtrl = _outputs.get(0);
            if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                        height);
            }

            // Output x for x of 1 or more goes to row x + 1, leaving row 1 empty; three outputs at
            // tag height 20 and scale 1.0 land at y 5, 45 and 65.
            for (int x = 1; x < outputsCount; x++) {

                yPos = ((int) ((x + 1)* _sizing.getTagHeight() * _scale))
                        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

                tmpCtrl = _outputs.get( x );
                if (tmpCtrl != null && !tmpCtrl.isDisposed()) {
                    tmpCtrl.setBounds(composite.getSize().x - width, yPos, width,
                            height);
                }
            }
        }

    }

    /**
     * The row comes from each input's ConnectionsLayoutData index plus _inputLayoutOffset, so list
     * order and gaps do not matter; an input with index 2 and offset 1 lands on row 3, at y 65 for
     * tag height 20 and scale 1.0. Disposed inputs are skipped.
     */
    private void layoutBlockInputsFromTop() {
        // size of the connections
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int xPos;
        int yPos;
        Control ctrl;
        ConnectionsLayoutData layoutData;

        int inputsCount = _inputs.size();

        if (inputsCount > 0) {

            for (int i = 0; i < inputsCount; i++) {

                ctrl = _inputs.get(i);
                if (ctrl.isDisposed()) {
                    continue;
                }

                layoutData = (ConnectionsLayoutData) ctrl.getLayoutData();

                // First on the Left
                xPos = 0;
                yPos = ((int) ((layoutData.getIndex() + _inputLayoutOffset) * _sizing
                        .getTagHeight() * _scale))
                        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));

                ctrl.setBounds(xPos, yPos, width, height);
            }
        }
    }

    /**
     * Right-edge twin of layoutBlockInputsFromTop using _outputLayoutOffset; two outputs with the
     * same layout data index get the same bounds.
     */
    private void layoutBlockOutputsFromTop(Composite composite) {
        // size of the connections
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int xPos;
        int yPos;
        Control ctrl;
        ConnectionsLayoutData layoutData;

        int outputsCount = _outputs.size();

        if (outputsCount > 0) {

            for (int i = 0; i < outputsCount; i++) {

                ctrl = _outputs.get(i);
                if (ctrl.isDisposed()) {
                    continue;
                }

                layoutData = (ConnectionsLayoutData) ctrl.getLayoutData();

                // on the right side
                xPos = composite.getSize().x - width;
                yPos = ((int) ((layoutData.getIndex() + _outputLayoutOffset) * _sizing
                        .getTagHeight() * _scale))
                        + ((int) ((_sizing.getTagHeight() * _scale) / 2) - (height / 2));
                ctrl.setBounds(xPos, yPos, width, height);
            }
        }
    }

    private void layoutInputTagOutputs(Composite composite) {
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int yPos;
        int xPos;
        for (Control item : composite.getChildren()) {
            if (item.isDisposed()) {
                continue;
            }
            ConnectionsLayoutData layoutData = (ConnectionsLayoutData) item
                    .getLayoutData();
            if ((layoutData != null)
                    && (layoutData.getConnectionType() == 1)) {

                yPos = (new Double(_tagHeight * _scale).intValue() - height) / 2;

                xPos = composite.getBounds().width - width;

                // aligned at top
                item.setBounds(xPos, yPos - 10,
                        width + 10, height
                                + 10);

            } else {

                Point size = item.computeSize(100, (int) ((_tagHeight - 10) * _scale));
                // aligned in middle
                yPos = (composite.getSize().y - size.y) / 2;

                xPos = (int) (6.0 * _scale);

                // size between connection and button
                item.setBounds(xPos, yPos + 1, composite.getSize().x - width
                        - (int) (6.0 * _scale),
                        size.y);
            }
        }
    }

    /**
     * Walks all children rather than the cached lists: an input connector with connection type 0
     * is centred in one tag height at the left edge, and every other child, including ones without
     * layout data, is measured and stretched across the remaining width. At tag height 20 and
     * scale 1.0 the connector top is (20 - 10) / 2 = 5.
     */
    private void layoutOutputTagInputs(Composite composite) {
        int height = (int) (10.0 * _scale);
        int width = (int) (10.0 * _scale);

        int yPos;
        for (Control item : composite.getChildren()) {
            if (item == null || item.isDisposed()) {
                continue;
            }
            ConnectionsLayoutData layoutData = (ConnectionsLayoutData) item
                    .getLayoutData();
            if ((layoutData != null)
                    && (layoutData.getConnectionType() == 0)) {
                // Uses _tagHeight cached at construction instead of asking _sizing again.
                yPos = (new Double(_tagHeight * _scale).intValue() - height) / 2;
                item.setBounds(0, yPos, width, height);
            } else {
                // Measured with a width hint of 100 and a height hint of the tag height minus 10,
                // scaled; only the returned height is used, and the child is centred vertically in
                // the composite.
                Point size = item.computeSize(100, (int) ((_tagHeight - 10) * _scale));
                yPos = (composite.getSize().y - size.y) / 2;
                // The 5 pixel gap between connector and child is not scaled with the zoom.
                item.setBounds(width + 5,
                        yPos + 1,
                        composite.getSize().x - width
                                - 5, size.y);
            }
        }
    }

    public int getBlockType() {
        return _blockType;
    }

    /**
     * Only changes which routine the next layout pass picks; the composite has to be laid out
     * again for the change to show.
     */
    public void setBlockType(int blockType) {
        _blockType = blockType;
    }

    public int getInputLayoutOffset() {
        return _inputLayoutOffset;
    }

    public int getInputLayoutType() {
        return _inputLayoutType;
    }

    public int getOutputLayoutOffset() {
        return _outputLayoutOffset;
    }

    public int getOutputLayoutType() {
        return _outputLayoutType;
    }

    /**
     * Counted in tag rows, not pixels, and read only on the next layout pass.
     */
    public void setInputLayoutOffset(int offset) {
        _inputLayoutOffset = offset;
    }

    /**
     * Values that match no branch in layout(), such as the LAYOUT_CENTER default, fall back to the
     * standard input placement.
     */
    public void setInputLayoutType(int layoutType) {
        _inputLayoutType = layoutType;
    }

    public void setOutputLayoutOffset(int offset) {
        _outputLayoutOffset = offset;
    }

    /**
     * Read in layout() only when the block type has not already returned in the input chain;
     * unmatched values lead to standard outputs unless an MBX block type applies.
     */
    public void setOutputLayoutType(int layoutType) {
        _outputLayoutType = layoutType;
    }
}
