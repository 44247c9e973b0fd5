package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticBitBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DiagnosticBitBlockDialog extends AbstractBlockDialog {
	
	public static final String HELP_TAG = "DIA_macro_diagnostic_bit"; //$NON-NLS-1$
	
	// ================================================================================
	// Instance Data
	// ================================================================================
	
	private static final int ERROR_ICON_SIZE = 16;
	private static final int MAX_NUM_INPUTS = 6;
	
	private Combo _numInputsCbo;
	private Combo [] _inputCbos;
	private Label _errorIconLbl;
    private Label _errorLbl;

	// ================================================================================
	// Constructors
	// ================================================================================

	public DiagnosticBitBlockDialog ( final Shell parentShell, final AbstractBlockController controller ) {
		super ( parentShell, 
				SWT.BORDER, 
				MPNOZResourceManager.instance ( ).getResourceString ( "MACRO_DIAGNOSTIC_BIT_BLOCK_DIALOG_TITLE_TYPE" ), //$NON-NLS-1$
				true, 
				HELP_TAG,
				null,
				controller );
	}
	
	// ================================================================================
	// Public Interface
	// ================================================================================
	
	@Override 
    public void init ( ) {
    	super.init ( );
    	
    	// Call the controllers initBitSelectionList method to build the lookup map of 
    	// available diagnostic bit block selections
    	DiagnosticBitBlock controller = (DiagnosticBitBlock) getController();
    	controller.initBitSelectionList ( );
    	
    	// Determine the list of unused diagnostic bits for this block
    	
    	String[] availableBitsList = controller.getAvailableBitsList();
    	
    	// set the combo box values to the bits
    	for (int i=0 ; i<_inputCbos.length ; i++) {
    		
    		// for all available bits, update the 
    		// number of inputs choices
    		if( i < availableBitsList.length ){
    			// Offers counts from 1 up to the smaller of MAX_NUM_INPUTS and the number of
    			// available bits; with 4 available bits the choices are "1" to "4".
    			_numInputsCbo.add(String.valueOf(i + 1));
    		}
    		
    		// set the items and set the default selection
    		if( i > availableBitsList.length -1 ){
    			// Slots beyond the available bits get a single placeholder item and stay disabled,
    			// so they are never counted or read.
    			_inputCbos[i].setEnabled(false);
    			_inputCbos[i].setItems(new String[]{"--"}); //$NON-NLS-1$
    			_inputCbos[i].select(0);
    		}
    		else{
    			_inputCbos[i].setItems(availableBitsList);
            	// Slot i starts on the i-th available bit, so the default selections all differ;
            	// with 3 bits, inputs 1 to 3 show the first, second and third entries.
            	_inputCbos[i].select(i);
    		}
    	}
    	
    	// Set the number of inputs combo to a start value before
    	// block data is initialized
    	_numInputsCbo.select(0);
    	
    	// If this is an existing block init block data
    	if ( getController ( ).isExistingBlock ( ) ) {
        	// Runs after the combos are filled, because setText on a read-only combo only selects
        	// an item already in its list.
        	initBlockData();
        }
    	
    	// Comes last so the enabled slots and the validation reflect the final input count,
    	// whether default or loaded.
    	updateEnabledInputs();
    }
	
	/**
	 * Puts the configured bits into the first slots in list order, then fills the remaining slots
	 * with available bits that are not already configured.
	 */
	private void initBlockData(){
		// get the diagnostic bit block controller
		DiagnosticBitBlock controller = (DiagnosticBitBlock) getController();
		
		// get the list of configured bits
		List<String> configuredBitsDisplayList =controller.getConfiguredBitsDisplayList();
		
		// store the size of the list
		int numInputsToInit = configuredBitsDisplayList.size();
		
		// set the number of inputs to the number configured
		_numInputsCbo.setText(String.valueOf(numInputsToInit));
		
		// initialize all configured boxes
		int initBoxIdx = 0;
		for( initBoxIdx = 0; initBoxIdx<numInputsToInit ; initBoxIdx++ ){
			// The configured list must hold no more than MAX_NUM_INPUTS entries, one per combo.
			_inputCbos[initBoxIdx].setText(configuredBitsDisplayList.get(initBoxIdx));
		}
		
		// if all boxes are initialized we are done
		if( initBoxIdx == MAX_NUM_INPUTS){
			// After the loop initBoxIdx equals the configured count, so six configured bits leave
			// nothing to fill.
			return;
		}
		
		// if there are still selection boxes to configure, fill them with 
		// available selections
		// get the list of available choices
		String[] avaliableBitsList = controller.getAvailableBitsList();
		
		// find the length we should loop to
		// the number of options available; the loop also stops once all input combos are filled
		int loopLength = avaliableBitsList.length;
		
		// loop through the options
		for( int bitListIdx = 0 ; bitListIdx<loopLength && initBoxIdx<_inputCbos.length ; bitListIdx++){
			// if the bit option is not in the list yet
			// init the next input selection box
			if( !configuredBitsDisplayList.contains(avaliableBitsList[bitListIdx])){
				// Skipping configured bits keeps the slots distinct. All available entries are
				// scanned until every remaining slot is filled, so skips do not leave later slots
				// on their defaults while unused bits exist.
				_inputCbos[initBoxIdx].setText(avaliableBitsList[bitListIdx]);
				// The loop stops once initBoxIdx reaches the slot total, so the index stays
				// in range.
				initBoxIdx++;
			}
		}	
	}
	
	// ========================================
    // Create Sub Panels
    // ========================================
	
	@Override
    public void createSubPanels ( final Composite parentComp ) {
		// Add input table
		
    	GridLayout gridLayout;
    	GridData gridData;


    	Group inputsGroup = new Group ( parentComp, SWT.NONE );
    	
    	inputsGroup.setText( getResMgr().getResourceString ( "Inputs_group" ) ); //$NON-NLS-1$

    	// Two columns hold the label and the count combo.
    	gridLayout = new GridLayout (2, false );

    	inputsGroup.setLayout ( gridLayout );
    	gridData = new GridData ( GridData.FILL_HORIZONTAL );
    	
    	inputsGroup.setLayoutData ( gridData );
    	
    	new Label(inputsGroup, SWT.NONE).setText(getResMgr().getResourceString("NUM_INPUTS")); //$NON-NLS-1$

    	_numInputsCbo = new Combo(inputsGroup, SWT.READ_ONLY);
    	
    	gridData = new GridData(SWT.DEFAULT, SWT.DEFAULT );
    	gridData.widthHint = 20;
    	
    	_numInputsCbo.setLayoutData(gridData);
    	_numInputsCbo.addSelectionListener(new InputChoiceSelectionListener(this));
    	
    	_numInputsCbo.pack();

    	// Add bit choices table area
    	Group bitTableGroup = new Group( parentComp, SWT.NONE );
    	bitTableGroup.setText( getResMgr().getResourceString ( "MACRO_DIAGNOSTIC_BIT_TABLE_GROUP_HEADER" ) ); //$NON-NLS-1$

    	// Four columns hold two label and combo pairs per row, so the six inputs form three rows.
    	gridLayout = new GridLayout (4, false );

    	bitTableGroup.setLayout ( gridLayout );
    	gridData = new GridData ( GridData.FILL_HORIZONTAL );
    	
    	bitTableGroup.setLayoutData ( gridData );

    	_inputCbos = new Combo [MAX_NUM_INPUTS];
    	
    	Combo combo = null;
    	Label label = null;
    	
    	// loop through all of the available slots for bit choices
    	for ( int inputCboIdx = 0 ; inputCboIdx<MAX_NUM_INPUTS ; ++inputCboIdx ) {
    		
    		// Labels in the first column are aligned to the beginning
    		GridData comboGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        	
    		// Labels of odd numbered combos sit in the third column;
    		// they grab horizontal space and are aligned to the end
    		if(inputCboIdx > 0 &&  ( inputCboIdx % 2 ) >0){
    			comboGridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
    		}
    		
    		// Add the label of the combo
    		label = new Label( bitTableGroup, SWT.NONE );
    		label.setLayoutData ( comboGridData );
    		
    		// set the text
        	label.setText ( new MessageFormat( getResMgr().getResourceString ( "INPUT_N" ) ).format ( new Object [ ]{ String.valueOf( inputCboIdx + 1 ) } ).toString ( ) ); //$NON-NLS-1$

        	// Add the combo box next the the label
        	_inputCbos [ inputCboIdx ] = new Combo( bitTableGroup, SWT.READ_ONLY );
        	_inputCbos [ inputCboIdx ].setLayoutData( new GridData ( GridData.FILL_HORIZONTAL)  );
        	_inputCbos[inputCboIdx].addSelectionListener(new CheckAllBitSelectionsList(this));
    	}
    	
    	bitTableGroup.pack();

        // add some padding for error messages to display
        GridLayout gl = PNOZGUIUtil.getDefaultMarginLessGridLayout ( );
        gl.numColumns = 2;
        gl.makeColumnsEqualWidth = false;
        gl.horizontalSpacing = 6;

        GridData tmpGridData = new GridData ( GridData.FILL_HORIZONTAL );
        // Spans all four columns so the message row sits under the combos at full width.
        tmpGridData.horizontalSpan = 4;

        Composite errorPanel = new Composite ( bitTableGroup, SWT.NONE );
        errorPanel.setLayout ( gl );
        errorPanel.setLayoutData ( tmpGridData );

        tmpGridData = new GridData ( GridData.VERTICAL_ALIGN_BEGINNING | GridData.GRAB_VERTICAL );
        tmpGridData.widthHint = ERROR_ICON_SIZE;
        tmpGridData.minimumWidth = ERROR_ICON_SIZE;
        tmpGridData.minimumHeight = ERROR_ICON_SIZE;

        _errorIconLbl = new Label ( errorPanel, SWT.NONE );
        _errorIconLbl.setLayoutData ( tmpGridData );
        _errorIconLbl.setImage ( IconManager.getInstance ( ).getImageIcon ( "images/problem_error.png" ) ); //$NON-NLS-1$

        tmpGridData = new GridData ( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER );
        // The fixed height keeps room for a wrapped message whether or not it is shown.
        tmpGridData.heightHint = 45;
        tmpGridData.minimumWidth = 250;

        _errorLbl = new Label ( errorPanel, SWT.WRAP );
        _errorLbl.setLayoutData ( tmpGridData );
    }


	@Override
    public void updateSubPanels ( ) {
    }

    @Override
    public boolean getDataFromSubPanels ( ){
    	
		boolean success = false;
		
		// Get the diagnostic bit block controller
		DiagnosticBitBlock controller = (DiagnosticBitBlock) getController();
    	
		List<String> selectionList = new ArrayList<String>();
		
    	// For each enabled combo box, add the selection to the list of selections
		for( Combo combo : _inputCbos){
			// Disabled combos, whether beyond the chosen count or holding the placeholder, are
			// left out; the list keeps slot order.
			if(combo.isEnabled()){
				selectionList.add(combo.getText());
			}
		}
		
		// update the bit values with the selections
		success = controller.updatedBitValues(selectionList);

    	return success;
    }

    @Override
    protected Composite createUserTextComposite ( final Composite parent ) {
    	// Block name composite is not used so this is null.
        return null;
    }

    @Override
    protected String getTitleType ( ) {
        return getResMgr ( ).getResourceString ( "MACRO_DIAGNOSTIC_BIT_BLOCK_DIALOG_PREFIX" ); //$NON-NLS-1$
    }

    @Override
    protected String getTitleDescription ( ) {
    	return getResMgr ( ).getResourceString ( "MACRO_DIAGNOSTIC_BIT_BLOCK_DIALOG_TITLE_TYPE" ); //$NON-NLS-1$
    }
    
    final void updateEnabledInputs ( ) {
        // The text is empty when no bits were available and no count was added; that gives zero
        // inputs and disables every slot.
        String s = _numInputsCbo.getText ( );
        int numInputs = 0;

        if ( s.length ( ) > 0 ) {
        	numInputs = Integer.parseInt ( s );
        }

        for ( int i = 0 ; i < _inputCbos.length ; i++ ) {
        	// Slot i is enabled when i < numInputs; a count of 3 enables slots 0 to 2.
        	_inputCbos [ i ].setEnabled ( i < numInputs );
        }
        
        validateBitSelections();
    }
    
    /**
     * Replaces the text of the enabled slots, in order, with the connected bits. The count is
     * capped by both the slot total and the bit total, and disabled slots keep their text.
     */
    final void selectConnectedBits ( ) {
        DiagnosticBitBlock controller = (DiagnosticBitBlock) getController();

        List<Byte> connectedBits = controller.getConnectedBits();
        int minCount = Math.min ( _inputCbos.length, connectedBits.size ( ) );

        for ( int inIdx=0 ; inIdx<minCount; inIdx++ ) {
        	Combo combo = _inputCbos[inIdx];

        	if ( combo.isEnabled() ) {
        		combo.setText( controller.getStringForBit ( connectedBits.get ( inIdx ) ) );
        	}
        }
    }
    
    /**
     * Validates the current bit selections against conditions specific to this block.
     * Displays a warning message and disables the dialog's OK button until the selection
     * is corrected, otherwise makes sure the OK button is enabled.
     */
    final void validateBitSelections ( ) {
    	
    	// check that all bits are different. display to the user a warning
        // message if not
        
        // keep track of the number of enabled inputs so the
        // controller can validate the input count
        int selectedInputCount = 0;
        
        // only add selections if the combo box is enabled
        List<String> selectedComboTexts = new ArrayList <String>();
        
        // Only enabled combos are compared. The first duplicate returns early, so the controller's
        // count check is skipped and its message cannot replace the duplicate warning.
        for (Combo combo : _inputCbos) {
        	if(combo.isEnabled()){
        		selectedInputCount++;
        		
            	// check if the other boxes contain this bit
            	if ( selectedComboTexts.contains ( combo.getText ( ) ) ) {
            		// set the warning message
            		_errorLbl.setVisible( true );
                    _errorLbl.setText ( getResMgr ( ).getResourceString ( "MACRO_DIAGNOSTIC_BIT_WARNING" ) ); //$NON-NLS-1$
                    _errorIconLbl.setVisible( true );
            		
            		// disable the ok button
            		getOKButton().getControl().setEnabled(false);
            		
            		// return
            		return;
            	}

            	// otherwise add this combo to the list of compared combos
            	selectedComboTexts.add ( combo.getText ( ));
        	}
        }
        
        // let the controller validate the number of inputs
        StatusMessageUpdate error = getController().validateInputConnectionChange(selectedInputCount);

        // set the error message if there is one
        if ( error != null ) {
        	// Without an error the label keeps its old text, but it is hidden below.
        	_errorLbl.setText ( error.getMessage ( ) );
        }
        _errorLbl.setVisible ( error != null );
        _errorIconLbl.setVisible ( error != null );
        
        // if there was an error disable the OK button, otherwise enable it
        getOKButton().getControl().setEnabled( error == null );
    }       

    /**
     * Validates all bit selections again whenever one input's bit changes.
     */
    private static class CheckAllBitSelectionsList extends SelectionAdapter {
        private final DiagnosticBitBlockDialog dialog;

        CheckAllBitSelectionsList(DiagnosticBitBlockDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            dialog.validateBitSelections();
        }
    }
}
