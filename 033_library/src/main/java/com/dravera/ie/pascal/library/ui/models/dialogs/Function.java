/*
 * Holds three independent flags, all false after the no-argument constructor.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

public class Function {

	private boolean isInput;
	private boolean isOutput;
	private boolean isLogic;
	
	/**
	 * Copies the flag values, so later changes to either object do not affect the other.
	 */
	public Function(Function function){
		
		this.isInput = function.isInput;
		this.isOutput = function.isOutput;
		this.isLogic = function.isLogic;
	}
	
	public Function(){}
	
	public void setInput(boolean isInput){
		this.isInput = isInput;
	}
	
	public void setLogic(boolean isLogic){
		this.isLogic = isLogic;
	}
	
	public void setOutput(boolean isOutput){
		this.isOutput = isOutput;
	}
	
	public boolean isInput(){
		return this.isInput;
	}
	
	public boolean isLogic(){
		return this.isLogic;
	}
	
	public boolean isOutput(){
		return this.isOutput;
	}
}
