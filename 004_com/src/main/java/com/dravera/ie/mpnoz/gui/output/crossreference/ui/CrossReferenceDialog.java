/*
 * Shows a modal dialog with two read-only drop-downs, one listing programs and one listing
 * cross-reference choices for the selected program, both filled from an ICrossReferenceHandler.
 * Choosing a program tells the handler which program is current and then refills the choices list,
 * so the second list always follows the first. On OK, the chosen element either starts a
 * cross-reference of everything or a cross-reference of that single item for the selected program.
 * The order matters: the widgets must exist before initData fills them, and the handler must know
 * the current program before its choices are fetched.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceElement;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceHandler;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Base class for creating a dialog for showing a list of choices.
 */
public class CrossReferenceDialog extends PNOZSWTBaseDialog
{   
    /** 
     * Creates a CrossReferenceDialog
     * @param parent the parent shell
     * @param controller
     * @param type the type of cross reference modelled
     * @param crHandler the handler supplying the choices
     * @param title the title 
     */
    
    public CrossReferenceDialog(Shell parent, ICrossReferenceController controller, CrossReferenceType type, ICrossReferenceHandler crHandler, String title) 
    {
        super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, title, true, "", null);
        
        _controller = controller;
        _type = type;
        _handler = crHandler;

        // With no handler, no help tag is set, and initData later returns early and leaves both
        // combos empty.
        if (_handler != null)
            setHelpTag(_handler.getHelpTag());
       
        // Filling the lists before open lets the dialog appear with a program and a choice already
        // selected.
        initData();
        open();
    }

    @Override
    public Composite createInputPane() 
    {
        _mainComp = new Composite(getShell(), SWT.NONE);
        _mainComp.setLayout(new RowLayout(SWT.VERTICAL));

        _progLabel = new Label(_mainComp, SWT.NONE);

        _progCombo = new Combo(_mainComp, SWT.DROP_DOWN | SWT.READ_ONLY);
        _progCombo.setData("name", "CROSS_REFERENCE_DIALOG_COMBO");
        // Changing the program refreshes the choices combo, so its entries always belong to the
        // program shown.
        _progCombo.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(SelectionEvent selectionEvent)
            {
                // A default selection, such as pressing Enter in the combo, is handled exactly
                // like a normal selection.
                widgetSelected(selectionEvent);
            }

            public void widgetSelected(SelectionEvent e)
            {
                // Set the current program here
               _handler.setCurrentProgram(_progCombo.getText());
               // This runs after setCurrentProgram so the handler is asked for choices only once
               // it knows the new program.
               getChoicesListForCurrproject();
            }          
        });
       
        _descLabel = new Label(_mainComp, SWT.NONE);

        _combo = new Combo(_mainComp, SWT.DROP_DOWN | SWT.READ_ONLY);
        _combo.setData("name", "CROSS_REFERENCE_DIALOG_COMBO");
       
        return _mainComp;        
    }
    
    /**
     * Called internally to populate the objects on the dialog
     */
    protected void initData()
    {
        // initData uses _progCombo, _progLabel, _descLabel and _combo, so createInputPane must
        // already have built them.
        if (_handler == null)
            return;
        
        // Macro and diagnostic point types disable the programs combo.
        if (_handler.getType() == CrossReferenceType.MACROS 
                || _handler.getType() == CrossReferenceType.DIAGNOSTIC_POINT   )
        {
            // Disabling comes first because the enabled state is passed to getProgChoicesList just
            // below.
            _progCombo.setEnabled(false);
        }
        
        _progLabel.setText(_handler.getProgDialogLabel());
        
        final List<String> progList = 
            _handler.getProgChoicesList(_progCombo.isEnabled());
        if (progList != null)
        {
            for (String program : progList)
            {                                
                _progCombo.add(program);
            }                
        }

        // If the program list is empty, SWT ignores the out-of-range index, nothing is selected
        // and getText returns an empty string.
        _progCombo.select(0);
        
        // When only one program is listed there is nothing to pick, so the combo is locked. For
        // example, a list of ["P1"] shows P1 as disabled.
        if (_progCombo.getItemCount() == 1)
            _progCombo.setEnabled(false);
        
        // The handler is given the current program before the label and choices are read, the same
        // order the selection listener uses.
        _handler.setCurrentProgram(_progCombo.getText());
      
        _descLabel.setText(_handler.getDialogLabel());
        getChoicesListForCurrproject();
    }
    
    /**
     * Fills the choices combo for the current program.
     */
    final void getChoicesListForCurrproject()
    {
        // Clearing first keeps a refresh from appending to the old entries. Combo index i then
        // matches _choicesElements index i, which processOKAction depends on.
        _combo.removeAll();
        
        _choicesElements = _handler.getChoicesList();

        if (_choicesElements != null)
        {
            for (ICrossReferenceElement element : _choicesElements) 
                _combo.add(element.getName());
        }
        
        // A null or empty choices list leaves the combo empty, so this select is ignored and
        // getSelectionIndex later returns -1.
        _combo.select(0);    
    }
    
    @Override
    public void processOKAction()
    {     
        // -1 means nothing is selected, and in that case no cross-reference is requested.
        int selectedIndex = _combo.getSelectionIndex(); 
        
        if (selectedIndex != -1)
        {
            if (_choicesElements != null)
            {                
                // The combo index is used straight as a list index. This holds because the combo
                // was filled from this same list, in the same order.
                final ICrossReferenceElement element = _choicesElements.get(selectedIndex);
                final Object parentPartID = element.getID();
            
                if (element != null && _handler != null)
                {
                    // The handler decides whether this element stands for "all". If it does, the
                    // controller cross-references everything and ignores type and program.
                    if (_handler.isCrossReferenceAllElement(element))
                    {
                        _controller.crossReferenceAll();
                    }
                    else if (_type != null && _controller != null)
                    {
                        // The program text is read from the combo when OK is pressed, so it is the
                        // program whose choices are currently listed.
                        _controller.crossReferenceItem(_type, parentPartID, _progCombo.getText());
                    }
                } // end null check
            }   // null check
        } // end selection index != -1 check
            
        // The base OK handling always runs, whether or not a cross-reference was requested.
        super.processOKAction();
    }
    
    protected Combo _combo;
    Combo _progCombo;
    
    protected Composite _mainComp;
    
    protected Label _descLabel;
    
    private Label _progLabel;
    
    protected final ICrossReferenceController _controller;
    private final ICrossReferenceController.CrossReferenceType _type;
    
    /**
     * These are the handler elements in the same order as the entries in _combo. They are replaced
     * each time the choices are refreshed.
     */
    protected List<ICrossReferenceElement> _choicesElements;

    protected ICrossReferenceHandler _handler = null;

}
