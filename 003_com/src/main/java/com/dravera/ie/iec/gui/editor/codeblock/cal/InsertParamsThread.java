/*
 * Asks the user in a yes/no dialog whether to fill in the parameters of a block call, naming the
 * call's frame with its spaces removed. On yes it writes the given values into the container's
 * address fields. Each map key is a parameter name, as in the name-to-value maps
 * CalUtils.getParams builds. It is matched against the trimmed name of the parameter at the same
 * row. After one insertParams call the maps are cleared and every reference is dropped, so an
 * instance is single-use.
 */
package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.util.Map;

import javax.swing.JOptionPane;

/**
 * this class is used by bloboperation editor, to let other compos like ziaC_Switch show
 * a messagebox, asking the user if the parameter of the corresponding vme blocks should
 * be commented.
 * If the user answers with yes, the parameters are inserted
 * into the parameter text fields.
 */
public class InsertParamsThread implements Runnable {

	private Map _inputsParams = null;

	private Map _outputsParams = null;	
	
	private BPContainer _container = null;
		
	/**
	 * The maps are stored by reference, so the entries that insertParams removes and clears also
	 * disappear from the caller's maps.
	 */
	public InsertParamsThread(BPContainer container, Map inputsParams,Map outputsParams) {
		_container = container;
		_inputsParams = inputsParams;
		_outputsParams = outputsParams;
	}	
	
	public void run() {
		int res = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(), 
				ResUtils.getArgString("COMMENTING_BLOCK_CALLS_MESSAGE_DIALOG_TEXT", 
						new Object[]{_container.getCompositeCalIL().GetFrameData().getM_awcName().replaceAll(" ", "")}),
				Application.instance().getDialogTitle(), 
				JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE) ;
				
		if(res == JOptionPane.YES_OPTION){
			insertParams();
		}																
	}	
	
	public void insertParams(){
		if(_inputsParams!=null){
			BPContainer.AddressPair[] inputs = _container.getInputs();
			
			for(int i = 0; i < inputs.length; i++){
				String paramName = _container.getCompositeCalIL().GetParameter((short) 1, i).getM_awcName().trim();
				// The key is removed once it is used, so if two rows share a name only the first
				// gets the value. A key that maps to null is removed without inserting anything.
				if(_inputsParams.containsKey(paramName)){
					String value = (String)_inputsParams.get(paramName);
					_inputsParams.remove(paramName);
					if(value!=null){
						// The value goes in at offset 0 of the address field's document, ahead of
						// any text already there. manualUpdate is then called on the document.
						inputs[i].getAddressField().getDocument().insertString(value, 0);
						inputs[i].getAddressField().getDocument().manualUpdate();
					}
				}
				paramName = null;
			}
			inputs = null;			
		}
		
		if(_outputsParams!=null){
			BPContainer.AddressPair[] outputs = _container.getOutputs();
			
			for(int i = 0; i < outputs.length; i++){
				String paramName = _container.getCompositeCalIL().GetParameter((short) 2, i).getM_awcName().trim();
				if(_outputsParams.containsKey(paramName)){
					String value = (String)_outputsParams.get(paramName);
					_outputsParams.remove(paramName);
					if(value!=null){
						outputs[i].getAddressField().getDocument().insertString(value, 0);
						outputs[i].getAddressField().getDocument().manualUpdate();
					}
				}
				paramName = null;
			}
			outputs = null;
		}
		
		// Clearing runs after both loops, so the input and output maps are emptied even when some
		// of their keys matched no row.
		if(_inputsParams!=null){
			_inputsParams.clear();
			_inputsParams = null;
		}
		
		if(_outputsParams!=null){
			_outputsParams.clear();
			_outputsParams = null;
		}
		_container = null;
	}
}
