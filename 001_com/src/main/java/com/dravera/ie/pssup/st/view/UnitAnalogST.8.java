package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class UnitAnalogST extends BaseDialog
{
	private Tree _tree;
	private ArrayList<Button> _moduleButtons;
	private ArrayList<Button> _outputButtons;
	private int _outputIndex = 0;
	private int _inputIndex = 0;
	private int _moduleIndex = 0;
	private ArrayList<Button> _circuitButtons;
	private ArrayList<CCombo> _modModeCombos;
	private ArrayList<CCombo> _filterConstInpCombos;
	private ArrayList<CCombo> _userStepInpCombos; 
	private ArrayList<Text> _manuOffsetInpTexts, _manuGainInpTexts, _overrangeInpTexts, _underrangeInpTexts, _adcInpTexts;
	private ArrayList<Text> _userOffsetInpTexts, _userGainInpTexts, _limit1InpTexts, _limit2InpTexts;
	private ArrayList<Button> _signInpButtons, _adcRawInpButtons;
	private ArrayList<CCombo> _switchOnOutCombos;
	private ArrayList<CCombo> _userStepOutCombos; 
	private ArrayList<Text> _manuOffsetOutTexts, _manuGainOutTexts, _userOffsetOutTexts, _userGainOutTexts, _manuSwitchOnOutTexts, _userSwitchOnOutTexts;
	private ArrayList<Button> _signOutButtons, _absoluteOutButtons, _dacOutButtons, _manuOutButtons, _userOutButtons;
	private ArrayList<Button> _manuInpButtons, _userInpButtons, _overrangeInpButtons, _limit1InpButtons, _limit2InpButtons;
	private ArrayList<Button> _incCounterModeButtons , _incCountAscButtons, _incCounterBlkButtons;
	private ArrayList<CCombo> _incPeriodMeasureButtons;
	private ArrayList<Button> _incExtLatchButtons;
	private ArrayList<CCombo> _incQuadEvalButtons, _incStatusImpButtons;
	private ArrayList<CCombo> _absBaudRateButtons;
	private ArrayList<Button> _absGrayBinaryNumButtons, _absAltOutputButtons, _absMultiTurnButtons, _absDataFrameFaultButtons;
	private ArrayList<Text> _absDataLenButtons;
	private ArrayList<Button> _absSynchOpButtons;
	private CCombo _format, _sequence;
	private ArrayList<Button> _filterInpButtons; 
	private TreeColumn _column1;
	private ArrayList<Button> _rtdManuScalingButtons, _rtdUserScalingButtons, _rtdSignPresentationButtons;
	private ArrayList<CCombo> _rtdMeteringRangeButtons, _rtdConnectionTypeButtons, _rtdADCRawValueButtons, _rtdFilterCharacteristicButtons;
	private ArrayList<Button> _rtdFilterButtons,
							  _rtdMonitoringRangeButtons;
	private ArrayList<Text> _rtdManuScalingOffsetButtons, _rtdManuScalingGainButtons, _rtdUserScalingOffsetButtons, _rtdUserScalingGainButtons, _rtdOffsetRegisterButtons;
	private ArrayList<Button> _tcManuScalingButtons, _tcUserScalingButtons, _tcSignPresentationButtons, _tcMonitoringRangeButtons;
	private ArrayList<CCombo> _tcFilterCharacteristicButtons;
	private ArrayList<Button> _tcFilterButtons;
	private ArrayList<Text> _tcManuScalingOffsetButtons, _tcManuScalingGainButtons, _tcUserScalingOffsetButtons, _tcUserScalingGainButtons;
	private ArrayList<CCombo> _tcMeteringRangeButtons;
	private ArrayList<Button> _tcWireBreakDetectionButtons;
	private ArrayList<Button> _tcReferenceTempButtons;
	private ArrayList<CCombo> _serial232TransmissionRate;
	
	
	/**
	 * The buttons are cleared 
	 */
	private void clearTree()
	{
		// removeAll drops the tree items but not the editor controls, which are children of the
		// tree. Each list of controls is disposed below so old controls do not stay drawn over the
		// rebuilt rows.
		_tree.removeAll();
		// Special dropdowns
		if(_format != null)
			_format.dispose();
		if(_sequence != null)
			_sequence.dispose();
		// For input circuit
		clearCCombo(_modModeCombos);
		clearCCombo(_filterConstInpCombos);
		clearCCombo(_userStepInpCombos);
		clearText(_manuOffsetInpTexts);
		clearText(_manuGainInpTexts);
		clearText(_overrangeInpTexts);
		clearText(_underrangeInpTexts);
		clearText(_adcInpTexts);
		clearText(_userOffsetInpTexts);
		clearText(_userGainInpTexts);
		clearText(_limit1InpTexts);
		clearText(_limit2InpTexts);
		clearButton(_filterInpButtons);
		clearButton(_signInpButtons);
		clearButton(_adcRawInpButtons);
		// For output circuit
		clearCCombo(_switchOnOutCombos);
		clearCCombo(_userStepOutCombos);
		clearText(_manuOffsetOutTexts);
		clearText(_manuGainOutTexts);
		clearText(_userOffsetOutTexts);
		clearText(_userGainOutTexts);
		clearText(_manuSwitchOnOutTexts);
		clearText(_userSwitchOnOutTexts);
		clearButton(_signOutButtons);
		clearButton(_absoluteOutButtons);
		clearButton(_dacOutButtons);
		clearButton(_manuOutButtons);
		clearButton(_userOutButtons);
		// For input circuit
		clearButton(_manuInpButtons);
		clearButton(_userInpButtons);
		clearButton(_overrangeInpButtons);
		clearButton(_limit1InpButtons);
		clearButton(_limit2InpButtons);
		clearButton(_incCounterModeButtons);
		clearButton(_incCountAscButtons);
		clearButton(_incCounterBlkButtons);
		clearCCombo(_incPeriodMeasureButtons);
		clearButton(_incExtLatchButtons);
		clearCCombo(_incQuadEvalButtons);
		clearCCombo(_incStatusImpButtons);
		clearCCombo(_absBaudRateButtons);
		clearButton(_absGrayBinaryNumButtons);
		clearButton(_absAltOutputButtons);
		clearButton(_absMultiTurnButtons);
		clearButton(_absDataFrameFaultButtons);
		clearText(_absDataLenButtons);
		clearButton(_absSynchOpButtons);
		// For output circuit
		clearButton(_outputButtons);
		clearButton(_moduleButtons);
		clearButton(_circuitButtons);
		// Specifically for RTD
		clearButton(_rtdManuScalingButtons);
		clearButton(_rtdUserScalingButtons);
		clearButton(_rtdSignPresentationButtons);
		clearCCombo(_rtdMeteringRangeButtons);
		clearCCombo(_rtdConnectionTypeButtons);
		clearCCombo(_rtdADCRawValueButtons);
		clearCCombo(_rtdFilterCharacteristicButtons);
		clearButton(_rtdFilterButtons);
		clearText(_rtdManuScalingOffsetButtons);
		clearText(_rtdManuScalingGainButtons);
		clearText(_rtdUserScalingOffsetButtons);
		clearText(_rtdUserScalingGainButtons);
		clearText(_rtdOffsetRegisterButtons);
		clearButton(_rtdMonitoringRangeButtons);
		// Specifically for T Couple
		clearButton(_tcManuScalingButtons);
		clearButton(_tcUserScalingButtons);
		clearButton(_tcSignPresentationButtons);
		clearButton(_tcMonitoringRangeButtons);
		clearCCombo(_tcFilterCharacteristicButtons);
		clearButton(_tcFilterButtons);
		clearText(_tcManuScalingOffsetButtons);
		clearText(_tcManuScalingGainButtons);
		clearText(_tcUserScalingOffsetButtons);
		clearText(_tcUserScalingGainButtons);
		clearCCombo(_tcMeteringRangeButtons);
		clearButton(_tcWireBreakDetectionButtons);
		clearButton(_tcReferenceTempButtons);
		// Module diagnostics
		clearButtonArray(_enableDiagnosticsButtons);
		clearCCombo(_serial232TransmissionRate);
		clearCCombo(_serial485TransmissionRate);
		clearCCombo(_serial232DataFrame);
		clearCCombo(_serial485DataFrame);
		clearCCombo(_serial232StopBits);
		clearCCombo(_serial485StopBits);
		clearButton(_serial232ContinuousSending);
		clearButton(_serial485ContinuousSending);
		clearButton(_serial232TxXonXOff);
		clearButton(_serial485TxXonXOff);
		clearButton(_serial232RxXonXOff);
		clearButton(_serial485RxXonXOff);
		clearButton(_serial232RTSandCTSenabled);
		clearCCombo(_serial485Duplex);
		clearText(_serial232RxBufferThreshold);
		clearText(_serial485RxBufferThreshold);
		clearButton(_lowVoltageDiagnosticsSuppression);
		// This single checkbox is held in a field, not a list, so it is checked for disposal and
		// then set to null so a later clear skips it.
		if(_lowVoltageDiagnosticsSuppressForSupplyModule != null && !_lowVoltageDiagnosticsSuppressForSupplyModule.isDisposed())
		{
			_lowVoltageDiagnosticsSuppressForSupplyModule.dispose();
			_lowVoltageDiagnosticsSuppressForSupplyModule  = null;
		}
		// The counters go back to zero so the next tree build numbers modules, inputs and outputs
		// from the start.
		_moduleIndex = 0;
		_inputIndex = 0;
		_outputIndex = 0;
	}
	
	/**
	 * Disposes every button in each array and nulls the array slots. The list keeps its arrays, so
	 * calling this again reaches null elements in those arrays.
	 */
	private void clearButtonArray(ArrayList<Button[]> buttons)
	{
		if(buttons == null)
			return;
		else
		{
			if(!buttons.isEmpty())
			{
				int size = buttons.size();
				for(int j=0;j<size;j++)
				{	
					Button[] bt = (Button[]) buttons.get(j);
					if(bt != null)
					{
						for(int p=0; p < bt.length; p++)
						{
							bt[p].dispose();
							bt[p] = null;
						}
						bt = null;
					}
				}
			}
		}
	}
	/**
	 * The list keeps its entries after disposal, so calling this twice disposes each widget again.
	 * SWT treats dispose on a disposed widget as a no-op.
	 */
	private void clearButton(ArrayList<Button> buttons)
	{
		if(buttons == null)
			return;
		else
		{
			if(!buttons.isEmpty())
			{
				int size = buttons.size();
				for(int j=0;j<size;j++)
				{	
					Button bt = (Button) buttons.get(j);
					bt.dispose();
				}
			}
		}
	}
	private void clearCCombo(ArrayList<CCombo> combos)
	{
		if(combos == null)
			return;
		else
		{
			if(!combos.isEmpty())
			{
				int size = combos.size();
				for(int j=0;j<size;j++)
				{
					CCombo bt = (CCombo) combos.get(j);
					bt.dispose();
				}
			}
		}
	}
	private void clearText(ArrayList<Text> texts)
	{
		if(texts == null)
			return;
		else
		{
			if(!texts.isEmpty())
			{
				int size = texts.size();
				for(int j=0;j<size;j++)
				{
					Text bt = (Text) texts.get(j);
					bt.dispose();
				}
			}
		}
	}
	
	/**
		 * Handles selection events of the dialog buttons.
		 */
		private class SelListener implements SelectionListener 
		{
			public void widgetSelected(SelectionEvent evt) 
			{
				
				if (evt.getSource().equals(_reset)) 
				{
					processResetParametersAction();
				} 	
				else if (evt.getSource().equals(_ok)) 
				{
					// The dialog is torn down only when saving succeeds. On failure it stays open
					// with its controls in place.
					if (saveSTModuleData() == true) 
					{
						MainFrame frame = (MainFrame) MainFrame.getInstance();
						frame.setSaved(false);
						// The tree editor controls are disposed before the tree, then the shells
						// and the dialog itself. This order keeps clearTree from touching a tree
						// that is already disposed.
						_dialog.setVisible(false);
						clearTree();
						_tree.dispose();
						clearAll();
						_shell.dispose();
						getShell().dispose();
						_dialog.dispose();
					}
				} 	
				else if (evt.getSource().equals(_cancel))
				{
					_dialog.setVisible(false);
					clearTree();
					_tree.dispose();
					clearAll();
					_shell.dispose();
					getShell().dispose();
					_dialog.dispose();
				} 	
				else if (evt.getSource().equals(_help))
				{
					PilzHelp testHelp = new PilzHelp(_helpLocation);
					testHelp.showHelpTopic(_helpTag);
				}
				
			}
			public void widgetDefaultSelected(SelectionEvent event) 
			{
			}
		}
	
	/*
	 * Keyboard listener to implement ctrl/shift with keypad + and -
	 */
	private class treeKeyListener implements KeyListener
	{
		public void keyPressed(final KeyEvent event) 
		{
				// A bitwise & on two booleans still yields the logical AND, but both sides are
				// always evaluated. stateMask must equal SWT.CTRL exactly, so Ctrl+Shift with
				// keypad plus matches none of the four branches.
				if (((event.stateMask == SWT.CTRL) & (event.keyCode == SWT.KEYPAD_ADD)))
				{
					// Only the top two levels are expanded: the roots and their direct children.
					// Deeper items keep their state.
					for(int i = 0; i < _tree.getItemCount(); i++)
					{
						_tree.getItem(i).setExpanded(true);
						if(_tree.getItem(i).getItemCount()>0)
						{
							for(int x=0; x < _tree.getItem(i).getItemCount(); x++)
							{
								_tree.getItem(i).getItem(x).setExpanded(true);
							}
						}
					}
					// Consuming the key stops the tree's default keypad handling from expanding or
					// collapsing the focused item again after this loop has done so.
					event.doit = false;
				}
				else if (((event.stateMask == SWT.CTRL) & (event.keyCode == SWT.KEYPAD_SUBTRACT)))
				{
					for(int i = 0; i < _tree.getItemCount(); i++)
					{
						_tree.getItem(i).setExpanded(false);
						if(_tree.getItem(i).getItemCount()>0)
						{
							for(int x=0; x < _tree.getItem(i).getItemCount(); x++)
							{
								_tree.getItem(i).getItem(x).setExpanded(false);
							}
						}
					}
					event.doit = false;
				}
				else if (((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_ADD)))
				{
					// Acts on the current selection instead of the whole tree, again only the
					// selected items and their direct children.
					for(int i = 0; i < _tree.getSelectionCount(); i++)
					{
						_tree.getSelection()[i].setExpanded(true);
						if(_tree.getSelection()[i].getItemCount()>0)
						{
							for(int x=0; x < _tree.getSelection()[i].getItemCount(); x++)
							{
								_tree.getSelection()[i].getItem(x).setExpanded(true);
							}
						}
					}
					
					event.doit = false;
				}
				else if (((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_SUBTRACT)))
				{
					for(int i = 0; i < _tree.getSelectionCount(); i++)
					{
						_tree.getSelection()[i].setExpanded(false);
						if(_tree.getSelection()[i].getItemCount()>0)
						{
							for(int x=0; x < _tree.getSelection()[i].getItemCount(); x++)
							{
								_tree.getSelection()[i].getItem(x).setExpanded(false);
							}
						}
					}
					
					event.doit = false;
				}
				// Setting the column width to its current value forces a relayout, so tree editors
				// move to match rows that were just expanded or collapsed. This runs for every key
				// press, not only the four handled combinations.
				_column1.setWidth(_column1.getWidth());
				_tree.redraw();
				_tree.update();			
		}
		public void keyReleased(KeyEvent arg0) { }

	}
	
	/**
	 * This method just adds a checkbox button to the currently added tree editor item 
	 * @param labelText
	 * @param toBeSelected
	 * @param item parent tree item, or null to use the current item
	 * @return checkbox widget
	 */
	private Button addCheckboxButton(String labelText, boolean toBeSelected, TreeItem item)
	{
		// With a null item the checkbox goes under the current item field, as the drop-down and
		// textbox helpers always do. subItem and editor are overwritten on each call, so they only
		// ever refer to the most recently added row.
		if(item !=null)
			subItem = new TreeItem(item,SWT.NONE);
		else
			subItem = new TreeItem(this.item,SWT.NONE);
		subItem.setText(new String[] 
				{ PilzResourceManager.instance().getResourceString(labelText),"" });
		editor = new TreeEditor(this._tree);
		// The control is a child of the tree, not of the row. The TreeEditor positions it over
		// column 1, and it must be disposed on its own when the tree is cleared.
		Button bCheck = new Button(this._tree, SWT.CHECK);
		bCheck.addFocusListener(new FocusAdapter() 
		  {
	    public void focusGained(FocusEvent fe) 
	    {
	    	System.out.println("setting the background colour");
	    	((Button) fe.widget).setBackground(_parent.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
	    	((Button) fe.widget).setForeground(_parent.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
	    }

	    public void focusLost(FocusEvent fe) {
	    	System.out.println("RE-setting the background colour");
	    	((Button) fe.widget).setBackground(null);
	    	((Button) fe.widget).setForeground(null);
	    }
	  });
		bCheck.pack();
		// The editor is at least as wide as the packed checkbox, so the box is never clipped
		// narrower than its natural size.
		editor.minimumWidth = bCheck
		.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(bCheck, subItem, 1);
		// The selection is set after setEditor, so the initial state does not depend on the editor
		// layout.
		bCheck.setSelection(toBeSelected);
		return bCheck;
	}
	
	/**
	 * This method just adds a dropdown list to the currently added tree editor item 
	 * @param label
	 * @param combo_list_name
	 * @param num_of_elements : the number of elements to add to the dropdown comboList 
	 * @param value : current value of the elements of the dropdown list. this will be set as the text in combo
	 * @return dropdown widget
	 */
	private CCombo addDropDownButton(String label, String combo_list_name, int num_of_elements, int value)
	{
		String toAdd = "";
		subItem = new TreeItem(this.item,SWT.NONE);
		subItem.setText(new String[] 
				{ PilzResourceManager.instance().getResourceString(label),"" });
		editor = new TreeEditor(this._tree);
		final CCombo dropDownItem = new CCombo(this._tree, SWT.READ_ONLY );
		
		// Entries are looked up as resource keys made of the list name plus an index, for example
		// a name "mode" with 3 elements gives keys "mode0" to "mode2". Keys with no resource
		// string are skipped, so a combo's index can differ from its resource suffix after a gap.
		for(int i=0;i<num_of_elements;i++)
		{
			toAdd = combo_list_name+i;
			toAdd = 	PilzResourceManager.instance().getResourceString(toAdd);
			if(toAdd !=null)
			{
				dropDownItem.add(toAdd);
			}
		}
		
		dropDownItem.pack();
		dropDownItem.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The combo takes the full width of column 2, read when the row is built. Later column
		// resizes do not change this minimum.
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(dropDownItem, subItem, 1);
		System.out.println("combo_list+value: " + combo_list_name+value);
		// The shown text is looked up with the same name-plus-value key. If value is outside the
		// listed range, the lookup may give a text that is not one of the entries.
		final String curr = PilzResourceManager.instance().getResourceString(combo_list_name+value);
		dropDownItem.setText(curr);
		editor.setEditor(dropDownItem, subItem, 1);
		return dropDownItem;
	}
	
	/**
	 * This method just adds a textbox to the currently added tree editor item 
	 * @param label
	 * @param value
	 * @return textbox widget
	 */
	private Text addTextboxButton(String label, int value)
	{
		subItem = new TreeItem(this.item,SWT.NONE);
		subItem.setText(new String[] 
				{ PilzResourceManager.instance().getResourceString(label),"" });
		editor = new TreeEditor(this._tree);
		final Text textbox = new Text(this._tree, SWT.NONE);
		textbox.pack();
		// The textbox is 15 pixels narrower than column 2, for example 85 for a 100-pixel column.
		editor.minimumWidth = _column2.getWidth() - 15;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(textbox, subItem, 1);
		// Typing is capped at 6 characters. This holds, for example, "-32768" or "999999".
		textbox.setTextLimit(6);
		// The limit applies only to typing, so an initial value longer than 6 digits is still
		// shown in full.
		textbox.setText(value+"");
		return textbox;
	}

}
