/*
 * Lets the user move element types between two multi-select lists: the types a scope offers,
 * narrowed by a filter, sit in the right list, and the chosen ones sit in the left list. Each list
 * shows type names and stores the AcmeElementType object as widget data under that name, so moving
 * a name means copying its data to the other list. The four push buttons get adapters built with
 * this widget, and callers can hang their own listeners on the add pair or the remove pair. The
 * Set that getSelectedTypes returns is rebuilt from the left list only when updateTypes runs, so
 * until then it can lag behind the lists.
 */
package ValriLor.ui.views.parts;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.AcmeObjectFilter;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * This class represents a special widget to select types
 * to be part of a set which will be used to test something.
 *
 */
public class TypeSelectionWidget extends Composite {
    /**
     * Element whose available types fill the right-hand list; the filter decides which of them
     * appear.
     */
    private AcmeElement          _scope;
	private AcmeObjectFilter _filter;
	
	/**
	 * Left-hand list of chosen type names; package-private, so other classes in this package can
	 * reach it directly.
	 */
	List           _lstSelectedTypes;
	/**
	 * Type objects behind the left list, refilled only by updateTypes; the set is raw, so it holds
	 * whatever getData returned.
	 */
	private        Set _selectedTypes = new HashSet();

	
	private Button _btnMoveToSelection;
	
	List           _lstAvailableTypes;
	
	private Button _btnMoveAllToSelection;
	private Button _btnMoveFromSelection;
	private Button _btnMoveAllFromSelection;

	private String _selectedTypeLabel;
	
	/**
	 * Fields are set before createPart because it reads the label text, and createPart must run
	 * before updateAvailableTypes because it creates the list that method fills.
	 */
	public TypeSelectionWidget(Composite parent, AcmeElement scope, AcmeObjectFilter filter) {
        super(parent, SWT.NONE);
        _scope              = scope; 
		_filter             = filter;
        _selectedTypeLabel  = "Selected types:";
        createPart(parent);
        updateAvailableTypes();
	}

	public TypeSelectionWidget(Composite parent, AcmeElement scope, AcmeObjectFilter filter, String selectedTypeLabel) {
        super(parent, SWT.NONE);
        _selectedTypeLabel  = selectedTypeLabel; 
        _scope              = scope; 
		_filter             = filter;
        createPart(parent);
        updateAvailableTypes();
	}

	
	/**
	 * Clears and refills only the right list, leaving the left list untouched; a repeated type
	 * name gets a second list entry, while the data under that name is replaced by the later type.
	 */
	public void updateAvailableTypes() {
        _lstAvailableTypes.removeAll();
        
        AcmeEnumeration types = _scope.getAvailableTypes().castToAcmeSetVector().enumerate(_filter);
        while(types.moreItems()) {
            AcmeElementType type = (AcmeElementType)types.getNextItem();
            _lstAvailableTypes.add(type.getTypeName());
            _lstAvailableTypes.setData(type.getTypeName(), type);
        }
	}
	
	/**
	 * Three-column grid: the first row holds the two captions with an empty label in the middle
	 * cell, and the second row holds the chosen list, the button column and the available list.
	 */
	private void createPart(Composite parent) {
		this.setLayout(new GridLayout(3, false));
		Label typesL = new Label(this, SWT.NONE);
		typesL.setText(_selectedTypeLabel);
		
		new Label(this, SWT.NONE);

		Label avaiLabel = new Label(this, SWT.NONE);
		avaiLabel.setText("Available types:");

		
		_lstSelectedTypes = new List(this, SWT.V_SCROLL | SWT.MULTI);

		GridData stgd = new GridData();
		stgd.grabExcessHorizontalSpace = true;
		stgd.grabExcessVerticalSpace = true;
		stgd.horizontalAlignment = GridData.FILL;
		stgd.verticalAlignment = GridData.FILL;
		_lstSelectedTypes.setLayoutData(stgd);

		Composite cmpButtons = new Composite(this, SWT.NONE);
		cmpButtons.setLayout(new FillLayout(SWT.VERTICAL));

		_btnMoveToSelection = new Button(cmpButtons, SWT.PUSH);
		_btnMoveToSelection.setText("< Add");
		_btnMoveToSelection.addSelectionListener(new AddSelectedAdapter(this));

		_btnMoveAllToSelection = new Button(cmpButtons, SWT.PUSH);
		_btnMoveAllToSelection.setText("<< Add all");
		_btnMoveAllToSelection.addSelectionListener(new AddAllAdapter(this));

		_btnMoveFromSelection = new Button(cmpButtons, SWT.PUSH);
		_btnMoveFromSelection.setText("Remove >");
		_btnMoveFromSelection.addSelectionListener(new RemoveSelectedAdapter(this));

		_btnMoveAllFromSelection = new Button(cmpButtons, SWT.PUSH);
		_btnMoveAllFromSelection.setText("Remove All >>");
		_btnMoveAllFromSelection.addSelectionListener(new RemoveAllAdapter(this));

		_lstAvailableTypes = new List(this, SWT.V_SCROLL | SWT.MULTI);

		GridData atgd = new GridData();
		atgd.grabExcessHorizontalSpace = true;
		atgd.horizontalAlignment = GridData.FILL;
		atgd.verticalAlignment = GridData.FILL;
		_lstAvailableTypes.setLayoutData(atgd);
	}
	
	
	/**
	 * Rebuilds _selectedTypes from the data stored under each name in the left list; a name with
	 * no stored data adds null, which HashSet accepts.
	 */
	protected void updateTypes() {
		_selectedTypes.clear();
		String[] selection = _lstSelectedTypes.getItems();
		for(int i=0; i<selection.length; i++)
			_selectedTypes.add(_lstSelectedTypes.getData(selection[i]));
	}

	/**
	 * Returns the live set rather than a copy, holding what the last updateTypes call found.
	 */
	public Set getSelectedTypes() {
		return _selectedTypes;
	}

	
	/**
	 * Moves each given name from right to left and carries its type object along; names missing
	 * from the right list or without stored data are skipped, so ["A","Z"] with only A available
	 * moves just A. It does not call updateTypes, so getSelectedTypes does not reflect the move
	 * yet.
	 */
	public void updateSelectedTypes(String[] selectedTypes) {
        for(int i=0; i<selectedTypes.length; i++) {
            if(_lstAvailableTypes.indexOf(selectedTypes[i])!=-1 && _lstAvailableTypes.getData(selectedTypes[i])!=null) {
                _lstSelectedTypes.add(selectedTypes[i]);
                _lstSelectedTypes.setData(selectedTypes[i], _lstAvailableTypes.getData(selectedTypes[i]));
                _lstAvailableTypes.remove(selectedTypes[i]);}
        }
	}
	
	/**
	 * Besides the composite itself, each button and list is switched explicitly so that every
	 * child shows the new state.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_btnMoveAllFromSelection.setEnabled(enabled);
		_btnMoveAllToSelection.setEnabled(enabled);
		_btnMoveFromSelection.setEnabled(enabled);
		_btnMoveToSelection.setEnabled(enabled);
		_lstAvailableTypes.setEnabled(enabled);
		_lstSelectedTypes.setEnabled(enabled);
	}

	/**
	 * The listener is added after the widget's own adapter on both add buttons, so it fires for
	 * single adds and bulk adds alike.
	 */
	public void addAddSelectionListener(SelectionListener l) {
		_btnMoveAllToSelection.addSelectionListener(l);
		_btnMoveToSelection.addSelectionListener(l);
	}
	
	public void addRemoveSelectionListener(SelectionListener l) {
		_btnMoveAllFromSelection.addSelectionListener(l);
		_btnMoveFromSelection.addSelectionListener(l);

	}
}
