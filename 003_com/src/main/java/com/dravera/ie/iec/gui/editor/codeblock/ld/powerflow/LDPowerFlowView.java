package com.dravera.ie.iec.gui.editor.codeblock.ld.powerflow;

import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ld.TextHolderElement;
import com.dravera.ie.iec.gui.middletiermodel.ILDPFData;
import com.dravera.ie.iec.gui.middletiermodel.ILDPFDataList;
import com.dravera.ie.iec.gui.middletiermodel.ILDPFPower;
import com.dravera.ie.iec.gui.middletiermodel.ILDPFPowerList;
import com.dravera.ie.iec.gui.middletiermodel.ILDPFResult;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowController;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.List;

/**
 * PowerflowView for the LD language. 
 *
 */
public class LDPowerFlowView implements IPowerFlowView {

	/**
	 * Source of the power-flow results that are read in updatePowerFlow and of repaints.
	 */
	private LDComposite _composite; //The composite that the Elements belong to.
	private LDContainer _container; //The container that the composite belongs to.
	/**
	 * Null entries are skipped only in start and stop; every other loop dereferences each entry
	 * without a check.
	 */
	private CompositeElement[] _elems; //An array of the displayed elements.
	
	/**
	 * Constructor for an LDPowerFlowView
	 * @param composite The composite that the Elements belong to.
	 * @param container The container that the composite belongs to.
	 * @param elements An array of the displayed elements.
	 */
	public LDPowerFlowView(LDComposite composite, LDContainer container, CompositeElement[] elements) {
		_composite = composite;
		_container = container;
		_elems = elements;
	}
	
	/**
	 * Sets up the LDPowerFlowView for Powerflow.
	 */
	@Override
	public void startPowerFlowView() {
		// Blocks text editing while power flow is shown; stopPowerFlowView re-enables it.
		for (int i = 0; i < _elems.length; i++) {
			if (_elems[i] != null) {
				_elems[i].setPowerflowRunning(true);
				_elems[i].setTextFieldsFocusable(false);
			}
		}
	}
	
	/**
	 * Called when powerflow are stopped to allow the PowerFlow view to return to it's normal state.
	 *
	 */
	@Override
	public void stopPowerFlowView() {
		for (int i = 0; i < _elems.length; i++) {
			if (_elems[i] != null) {
				_elems[i].setPowerflowRunning(false);
				_elems[i].setTextFieldsFocusable(true);
			}
		}
	}
	
	/**
	 * Sets the powerflow Data onto an LDComposite.
	 * Iterates through the PowerFlowDataList and PowerFlowPowerList and sets the powerflow
	 * data or power status of the elements to display in the power flow view.
	 * @param position Not used.
	 * @return Returns true if at least ONE element of the composite is powered or has powerflow data, false otherwise.
	 */
	@Override
	public boolean updatePowerFlow(IPosition position) {
		//Pass the powerflow data to the dataList and powerList variables from the Data received.
		
		ILDPFResult ldpfResult = _composite.getCompositeLD().GetPFData();
		ILDPFDataList dataList = ldpfResult.getLDPFDataList();
		ILDPFPowerList powerList = ldpfResult.getLDPFPowerList();
		
		// Returning early happens only when both lists are null. If only one is null, it is
		// treated as empty below.
		if (dataList == null && powerList == null)
			//If neither contain data, return false;
			return false;
		
		List dataListList;
		List powerListList;
		boolean powered = false; //Whether or not at least ONE element of the composite is powered. 
		dataListList = (dataList != null) ? dataList.getLDPFDataList() : Collections.EMPTY_LIST;
		powerListList = (powerList != null) ? powerList.getLDPFPowerList() : Collections.EMPTY_LIST;
		
		int dataListCount = dataListList.size();
		int powerListCount = powerListList.size();
				
		//Iterate through data
		for( int i = 0; i < dataListCount; i++ )
		{
			ILDPFData ldpfData = (ILDPFData)dataListList.get(i);
			IPowerFlowDataList data = ldpfData.getPflowDataList();
			// Results are matched to elements by logical grid position, not by object identity, so
			// every element at that X/Y receives the data.
			int mapppedX = ldpfData.getX();
			int mapppedY = ldpfData.getY();
			//Set data for element in relevant location
			for(int j=0; j<_elems.length; j++){
				if ((_elems[j].getIElementLD().getLogicalX() == mapppedX) &&
					(_elems[j].getIElementLD().getLogicalY() == mapppedY))
				{
					if (_elems[j] instanceof TextHolderElement) {
						TextHolderElement el = (TextHolderElement) _elems[j];
						el.setPowerflowDisplayValue(data);
						// The grey colour overrides the display colour when power flow is greyed
						// globally or any entry carries cycle information 1.
						if(PowerFlowController.powerflowIsGreyed || isOldCycleData(data)) {
							el.setPowerFlowColor(PowerFlowController.GREYED_COLOR);
						}
						List powerFlowList = data.getPowerFlowDataList();
						int powerFlowListCount = powerFlowList.size();
						// The element counts as powered if it has at least one non-null entry; the
						// check is skipped once something is already known to be powered.
						if (!powered && data.getPowerFlowDataList().size() > 0) {
							for (int x = 0; x < powerFlowListCount; x++) {
								if (powerFlowList.get(x) != null)
									powered = true;
							}
						}
					}
				}
			}
		}
		
		//Iterate through powerList
		for( int i = 0; i < powerListCount; i++ )
		{
			ILDPFPower ldpfPower = (ILDPFPower)powerListList.get(i);
			boolean powerValue = ldpfPower.getIsPowered();
			// The result is true if any power entry is powered, even when no element is at its
			// position.
			if (powerValue == true)
				powered = true;
			//Set Power flag for relevant element if power flow exists.
			for (int j = 0; j < _elems.length; j++) {
				if ((_elems[j].getIElementLD().getLogicalX() == ldpfPower.getX()) &&
					(_elems[j].getIElementLD().getLogicalY() == ldpfPower.getY())) 
				{
					// This applies false values as well, so unpowered elements are cleared
					// explicitly.
					_elems[j].setPowerflowValue(powerValue);
				}
			}
		}//end iterate through powerList
		
		// The result is true if at least one text element has non-null data or at least one power
		// entry is set.
		return powered;
	}
		
	
	/**
	 * Clears all the powerflow data and power status from all the elements and from the powerflow view.
	 *
	 */
	@Override
	public void clearPowerFlowData() {
		// This resets both the power flag and the displayed value. Text colours set through
		// setColor are left unchanged.
		for (int i = 0; i < _elems.length; i++) {
			_elems[i].setPowerflowValue(false);
			if (_elems[i] instanceof TextHolderElement)
				((TextHolderElement) _elems[i]).setPowerflowDisplayValue(null);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView#setPrintColour(java.awt.Color)
	 */
	@Override
	public void setPrintColour(Color printColor) {
	}
	
	/**
	 * Sets the color of ALL the powerflow data text items on the composite.
	 * @param color The color to change all the texts to.
	 */
	@Override
	public void setColor(Color color){
		for (int i = 0; i < _elems.length; i++) {
			if (_elems[i] instanceof TextHolderElement) {
				((TextHolderElement) _elems[i]).setPowerFlowColor(color);
			}
		}
	}
	
	/**
	 * Always returns null.
	 */
	@Override
	public Color getPowerFlowColour() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView#repaint()
	 */
	@Override
	public void repaint() {
		_composite.repaint();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView#getBounds()
	 */
	@Override
	public Rectangle getBounds() {
		return _composite.getBounds();
	}
	
	/**
	 * Sets the display type. This method passes the display type to each
	 * CompositeElement which it handles in the manner inherent to the CompositeElement.
	 * @param displayType The display type of the powerflow view.
	 */
	@Override
	public void setDisplayType(short displayType) {
		for (int i = 0; i < _elems.length; i++) {
			_elems[i].setDisplayType(displayType);
		}
	}
	
	/**
	 * Returns true if any non-null entry reports cycle information 1; an empty list gives false.
	 */
	private boolean isOldCycleData(IPowerFlowDataList data) {
		boolean retVal = false;
		for (int i = 0; i < data.getPowerFlowDataList().size(); i++) {
			IPflowData pfData = (IPflowData) data.getPowerFlowDataList().get(i) ;
			if (pfData != null && pfData.getCycleInformation() == 1) {
				retVal = true;
			}
		}
		return retVal;
	}
}
