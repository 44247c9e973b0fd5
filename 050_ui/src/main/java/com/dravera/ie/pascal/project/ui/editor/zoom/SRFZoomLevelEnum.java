/*
 * Lists the fixed zoom steps from 25% to 400%. Each step pairs a percentage string without the
 * sign with a scale factor, for example "150" with 1.5f. getZoomDisplay appends "%".
 */
package com.dravera.ie.pascal.project.ui.editor.zoom;

public enum SRFZoomLevelEnum {
	
	_25 ("25",0.25f),
	_50 ("50",0.50f),
	_75 ("75",0.75f),
	_100("100",1.00f),
	_125("125",1.25f),    
	_150("150",1.50f),
	_175("175",1.75f), 
	_200("200",2.00f),
	_400("400",4.00f);
	
	private String zoomStr;
	private float zoomFloat;
	
	SRFZoomLevelEnum(String zStr, float zFloat) {
		
		this.zoomStr=zStr;
		this.zoomFloat=zFloat;
	}

	public String getZoomDisplay() {
		return getZoomStr() + "%";
	}
	
	public String getZoomStr() {
		return this.zoomStr;
	}
	public float getZoomFloat() {
		return this.zoomFloat;
	}
	
	/**
	 * Holds the same steps as values(). Callers receive this shared array itself, not a copy.
	 */
	private static final SRFZoomLevelEnum[] VALUES_ARRAY = new SRFZoomLevelEnum[] {
		_25, _50, _75, _100, _125 , _150 ,_175,_200,_400
		
	};
	
	public static SRFZoomLevelEnum[] getValuesArray() {
		return VALUES_ARRAY;
	}
	
	
	
}
