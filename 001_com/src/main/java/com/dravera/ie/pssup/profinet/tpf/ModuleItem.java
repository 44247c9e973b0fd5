package com.dravera.ie.pssup.profinet.tpf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A ModuleItem represents a single Module (I/O module, power supply, etc.) within a single DeviceItem in an TCI SafetyProject.
 *
 */
public class ModuleItem implements Comparable<ModuleItem>, Serializable{
	private static final long serialVersionUID = 5947546231504018670L;
	private String _name;
	private boolean _isSelected;
	private Map<String, String> _parameterList;
	private int _partNumber; // i.e. the order number
	private int _slot;
	private int _deviceId;
	/**
	 * Marks a module that fills only half a byte, so two such modules can share one I/O address.
	 */
	private boolean _isHalfByteProcessImage=false; 	// flag to determine if this an input or output byte -- important
													// when the user wants to have 4 inputs, but they are on the same 
													// I/O address.
	private int _anding=0; // ST access flags, see ST_READ and ST_WRITE
	private String _moduleReference;

	public final int NO_ST_ACCESS=0;
	public final int ST_READ=2;
	public final int ST_WRITE=3;

	/**
	 * Mask 0x2000 tests bit 13 alone. Mask 0x3000 tests bits 13 and 12 together.
	 */
	private final int ST_READ_MASK=0x2000; // masks to determine if the ST read, ST write bits are set
	private final int ST_WRITE_MASK=0x3000;

	public ModuleItem(String name, boolean isSelected){
		_name = name;
		_isSelected = isSelected;
	}

	public ModuleItem() {
		_name = "";
		_isSelected = false;
	}

	public void addToParameterList(String paramName, String value){
		if(_parameterList==null){
			_parameterList=new HashMap<String, String>();
		}
		// The Slot value is cached as an int for sorting. If it is unparseable, the trace is
		// printed, the previous slot value is kept, and the raw string is still stored.
		if(paramName.equalsIgnoreCase("Slot")){
			try{
				this._slot=Integer.parseInt(value);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		_parameterList.put(paramName, value);
	}
	
	public String getName(){
		return _name;
	}

	public void setName(String name){
		_name = name;
	}

	public boolean isSelected(){
		return _isSelected;
	}

	public void setSelected(boolean isSelected){
		this._isSelected = isSelected;
	}

	public int getDeviceId(){
		return _deviceId;
	}
	
	public int getPartNumber() {
		return _partNumber;
	}

	public void setPartNumber(int orderNumber) {
		_partNumber = orderNumber;
	}

	public void setDeviceId(int deviceId)
	{
		this._deviceId=deviceId;
	}
	
	public String getModuleReference()
	{
		return _moduleReference;
	}
	
	public void setModuleReference(String moduleReference)
	{
		this._moduleReference=moduleReference;
	}

	@Override
	public String toString(){
		String toString = "Name: " + _name;
		toString += "\nIsSelected: " + _isSelected;
		if(_moduleReference != null && _moduleReference.length() != 0){
			toString +="\nModuleReference: " + _moduleReference;
		}
		toString += "\nParameters:\n " + _parameterList + "\n";
		return toString;
	}

	public String getParameter(String paramName){
		if(_parameterList==null){
			return null;
		}
		return _parameterList.get(paramName);
	}

	public int getSlot(){
		return _slot;
	}
	
	@Override
	public int compareTo(ModuleItem item){
		if(item._slot < this._slot){
			return 1;
		}
		else if(item._slot > this._slot){
			return -1;
		}else{
			return 0;
		}
	}

	public void setIsHalfByteProcessImage(boolean isHalfByteProcessImage){
		_isHalfByteProcessImage=isHalfByteProcessImage;
	}

	public boolean isHalfByteProcessImage(){
		return _isHalfByteProcessImage;
	}

	public void setSTRead(){
		_anding=_anding|ST_READ;
	}

	public void setSTWrite(){
		// ST_WRITE is 3, which includes the ST_READ bit 2, so setting write also makes getSTRead
		// true.
		_anding=_anding|ST_WRITE;
	}

	public void setSTAccess(int moduleIdentNumber){
		// check if bits 13 and 12 are set;
		if((moduleIdentNumber & ST_READ_MASK)==ST_READ_MASK){
			// st read bit is set
			setSTRead();
		}
		if((moduleIdentNumber & ST_WRITE_MASK)==ST_WRITE_MASK){
			// st write bit is set
			setSTWrite();
		}
	}

	public boolean getSTRead(){
		return (_anding & ST_READ)==ST_READ;
	}

	public boolean getSTWrite(){
		return (_anding & ST_WRITE)==ST_WRITE;
	}
}
