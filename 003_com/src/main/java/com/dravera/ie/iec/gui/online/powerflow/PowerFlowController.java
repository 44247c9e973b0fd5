package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.BaseMenuActionListener;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Controls the power flow display of a code block.
 */
public class PowerFlowController
	extends BaseMenuActionListener
	implements com.dravera.ie.iec.gui.middletiermodel.IPowerFlowListener {

	/**
	 * Coordinates the power flow of one code block. Only one controller at a time is current,
	 * tracked in static state.
	 */
	private ICodeBlock _codeBlock;
	private IPosition _posa = new IXYPosition();
	private IPosition _posb = new IXYPosition();
	private IPosition _posc = new IXYPosition();
	private boolean _startedPowerFlow = false;
	private int _displayMode = IPowerFlowView.DISPLAY_HEX;

	private boolean _powerFlowRunning = false;
	/**
	 * Static fields are shared by all code block windows, and selecting a window changes them.
	 */
	private static PowerFlowController _current = null;
	private static PowerFlowController _old = null;
	private static PowerFlowController _actionManagerInstance = null;
	/**
	 * A single flag for the whole application, cleared whenever new data arrives.
	 */
	public static boolean powerflowIsGreyed = false;
	public final static Color GREYED_COLOR =
	Color.DARK_GRAY.brighter().brighter();
	

	private boolean _paused = false;
	private ArrayList _frameColours = new ArrayList();
	private IPowerFlowView[] _powerFlowViews;
	private PowerFlowThreadProviderListener _threadProvider;
	
	private final static int POWERFLOWTABLE_HEIGHT_IN_PIXELS = 30;
  
	private boolean _bSetOnce = false;
	private boolean _colorChangeAllowed = true;
	
	IPosition _previousCursorPos = null;
	
	private JPanel _codeUIMainPanel;
	private PowerFlowMediator _prev;
	/**
	 * Constructor.
	 * 
	 * @param mainPanel the main panel of the code UI
	 * @param prev the power flow mediator of the code UI
	 * @param codeBlock the code block of this panel
	 * @param powerFlowViews an array of <code>IPowerflowView</code> instances
	 */
	public PowerFlowController(JPanel mainPanel, PowerFlowMediator prev, ICodeBlock codeBlock, IPowerFlowView[] powerFlowViews) {
	
		super();
		_powerFlowViews = powerFlowViews;
		_codeUIMainPanel = mainPanel;
		_prev = prev;
		_codeBlock = codeBlock;
		_threadProvider =
			new PowerFlowThreadProviderListener(_codeBlock);

		// A frame that is already selected when the controller is built becomes current straight
		// away.
		if(_prev.getCodeblockFrame().isSelected()){
			setCurrent();
		}
	}

	/**
	 * Only the visible views are refreshed, all using the visible start position.
	 */
	private void monitorIt(){
		if(this._prev.getCodeblockFrame().isPowerFlowRunning()){
			clearPowerFlow();
			IPowerFlowView[] powerFlowViews = _prev.getVisibleViews();
			for(int i = 0; i < powerFlowViews.length;i++){
				powerFlowViews[i].updatePowerFlow(_posa);
			}
		}
	}
	
	public void setPowerFlowRunning(boolean running) {
	}

	public boolean isPowerflowRunning() {
		return _powerFlowRunning;
	}

	/**
	 * Make this instance the current controller and 
	 * restart the power flow if it is not running.
	 */
	public void setCurrent() {
		// The previous controller's views are cleared so that they stop showing stale values.
		_old = _current;
		_current = this;
		if (_old != null) {
			_old.clearPowerFlow();
		}
		// Positions are reset before setPowerFlowData fills them in from the current view.
		_posa = new IXYPosition();
		_posb = new IXYPosition();
		_posc = new IXYPosition();

		setPowerFlowData();
		if (!_powerFlowRunning) {
			restartPowerflow();
			PowerFlowPopupModel.instance().setPowerFlowDisplayType(
				(short) _displayMode);
		}
	}

	public void removeCurrent() {
		if (_actionManagerInstance != null) {
			_actionManagerInstance.deinitialize();
		}
		_current = null;
	}

	/**
	 * Type 2 appears to be one-shot mode: once its data is available it does not start again.
	 * Types 0 and 1 always restart, and any other type never does.
	 */
	public void restartPowerflow() {
		// do nothing if one shot
		// power flow is already done.
		if (
			(	_prev.getCodeblockFrame().getPowerflowType()
				== 2
				&& !_prev.getCodeblockFrame().isOneShotDataAvailable())
				|| _prev.getCodeblockFrame().getPowerflowType() == 1
				|| _prev.getCodeblockFrame().getPowerflowType() == 0) {
			
			_codeBlock.RegisterPflowThreadProvider(_threadProvider);
			_codeBlock.StartPowerFlow(this);
			_powerFlowRunning = true;

		}

	}
	
	public void pausePowerflow() {
		// Greys out the values so the user can see they are frozen while stopped.
		_codeBlock.StopPflow();
		this.greyAllValues();
		_powerFlowRunning = false;
		
	}
	
	/**
	 * Clears the power flow data of all views while the power flow is running.
	 */
	public void clearPowerFlow() {
		if(_powerFlowRunning){ 
			for(int i = 0; i < _powerFlowViews.length; i++){
				_powerFlowViews[i].clearPowerFlowData();
			}
		}
		
	}
	
	/**
	 * Grays the current tab's positions.
	 */
	public void greyAllValues(){
		
		// When colour changes are switched off, for example while printing, the grey-out is
		// skipped entirely, including the global flag.
		if(!_colorChangeAllowed){
			return;
		}
		powerflowIsGreyed = true;
	
		for(int i = 0; i < _powerFlowViews.length; i++){
			_powerFlowViews[i].setColor(GREYED_COLOR);
		}
	
		PowerFlowPopupModel.instance().setGrayColor();
		PowerFlowPopupModel.instance().setGrayed(true);
		PowerFlowPopupDialog.instance().repaint();
	}
	
	public void setPrintColours() {

		if(!_colorChangeAllowed){
			return;
		}

		for(int i = 0; i < _powerFlowViews.length; i++){
			_powerFlowViews[i].setPrintColour(Color.BLACK);
		}
	
	}
	
	public void setColorChangeAllowed(boolean value){
		_colorChangeAllowed = value;
	}
	
	public void setChanged() {
	}

	/**
	 * Pass the visible range and the cursor position 
	 * to the code block as the new power flow view port.
	 */
	public void setPowerFlowData() {
			
		// if close is already initialized, ignore any further event: 
		if (_prev.getCodeMan().isClosing()){
			return;
		}
		

		IPosition currVisibleStart = _prev.getVisibleRectStart();
		IPosition currVisibleEnd = _prev.getVisibleRectEnd();
		
		
		if (currVisibleStart != null && currVisibleEnd != null) {
			
			// The cursor falls back in order: caret, last cursor used, power flow cursor, and
			// finally the top of the visible area, so it is never null.
			IPosition currCursor = _prev.getCaretPosition();
			
			
			if (currCursor == null) {
				currCursor = this._previousCursorPos;
			}

			if (currCursor == null) {
				currCursor = _prev.getPowerflowCursorPosition();
			}

			if (currCursor == null) {
				currCursor = currVisibleStart;
			}

			this._previousCursorPos = currCursor;

			_posa = currVisibleStart;  
			_posb = currCursor;
			_posc = currVisibleEnd;

			short ladderFlag = _prev.getPowerFlowType();

			// In type 2 mode the view port is sent to the code block only once, guarded by
			// _bSetOnce; other types send it on every call.
			if (_prev.getCodeblockFrame().getPowerflowType()
				== 1
				|| _prev.getCodeblockFrame().getPowerflowType()
					== 0
				|| (_prev.getCodeblockFrame().getPowerflowType() == 2 && _bSetOnce == false)) {
								
				// the view port call reports whether the power flow data is not ready yet
				boolean calcWithNotReadyDataBlock =(_codeBlock.SetViewPort(_posa,_posc,_posb,ladderFlag) == 536891417L);

				_bSetOnce = true;

				_startedPowerFlow = true;
				_threadProvider.setPowerFlowAvailable(calcWithNotReadyDataBlock == false);
			}
		}

	}

	public void setDisplay(int mode) {
		_displayMode = mode;

	}
	public void setDisplayType(int type) {
		PowerFlowPopupModel.instance().setPowerFlowDisplayType((short) type);
		for (int i = 0; i < _powerFlowViews.length; i++) {
			_powerFlowViews[i].setDisplayType((short) type);
		}
		if (type
			== IPowerFlowView.DISPLAY_HEX) {
				_prev.setStatusBarDisplayType(		
					PilzResourceManager
						.instance()
						.getResourceString(
						"PG_PF_HEX"));
		}
		else{if
			(type
				== IPowerFlowView.DISPLAY_DEC) {
					_prev.setStatusBarDisplayType(		
						PilzResourceManager
							.instance()
							.getResourceString(
							"PG_PF_DECIMAL"));
			     }
			else{
				if (type
					== IPowerFlowView.DISPLAY_BINARY) {
						_prev.setStatusBarDisplayType(		
							PilzResourceManager
								.instance()
								.getResourceString(
								"PG_PF_BINARY"));
				     }
			}
		}
		
		// The mode is stored last so that it reflects the type after views and popup have been
		// updated.
		_displayMode = type;
	}
	public int getDisplayType(){
		return _displayMode;
	}

	/*
	 * Pause the power flow view.
	 * 
	 */
	public void pause() {
		_paused = true;
	}
	

	/**
	 * Notify that pflowdata is present.
	 * @param powerFlowProcessed <code>false</code> to update the views, otherwise grey all values; in both cases new Powerflowdata is set
	 */
	public void PowerflowDataAvailable(final boolean powerFlowProcessed) {
		// The grey flag is cleared even if this frame is not selected, so it is never left set by
		// a window that is not shown.
		powerflowIsGreyed = false;
		
		if (!_prev.getCodeblockFrame().isSelected()) {
			return;
		}
		
		if (powerFlowProcessed == false) {
			
			// Swing components are updated on the event thread, because this notification can
			// arrive from another thread.
			SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					PowerFlowController.this.monitorIt();
					if (_prev.getPowerFlowType()
					== 2) {
						_prev.setStatusBarText(ResUtils
							.getResString(
							"PG_PF_ONESHOT_READY"));
							_prev.getCodeblockFrame().setOneShotDataAvailable();
					}
					else {
						_prev.setStatusBarText(""); //$NON-NLS-1$
					}
					_codeUIMainPanel.repaint();
					((PGMainFrame) PGMainFrame.instance()).repaint();
				}
			});
		}
		else {
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						_prev.grayAllValues();
						if (_prev.getPowerFlowType()
							!= 2) {
							_prev.setStatusBarText(
								ResUtils
									.getResString(
									"PG_PF_NOT_PROCESSED"));
						}
						else {
							if (_prev.getCodeblockFrame().isPowerFlowStarted())
								_prev.setStatusBarText(
									ResUtils
										.getResString(
										"PG_PF_ONESHOT_NOTREADY"));
							else
								_prev.setStatusBarText(""); //$NON-NLS-1$						
						}
					}
				});
		}		
		// This is queued after the update above, so the view port is refreshed once the views have
		// been redrawn.
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					setPowerFlowData();
					
				}
			});
	}



	/**
	 * Decide if position a is the same as position b.
	 * 
	 * Two positions are identical if the composite index 
	 * and, for <code>IXYPosition</code>s, the x and y coordinates 
	 * of <code>a</code> and <code>b</code> are equal.
	 * 
	 * @param a <code>IPosition</code> position a.
	 * @param b <code>IPosition</code> position b
	 * 
	 * @return True if pos a equals pos b as defined above, False otherwise.
	 */
		private boolean isSameAs(IPosition a, IPosition b) {
		// A null position is never the same as anything, not even another null.
		if (a == null || b == null) {
			return false;
		}
		if (a.getCompositeIndex() != b.getCompositeIndex()) {
			return false;
		}
  
		// The coordinates are compared only when both positions are IXYPosition; otherwise the
		// composite index alone decides.
		if (a instanceof IXYPosition && b instanceof IXYPosition) {
			IXYPosition xya = (IXYPosition) a;
			IXYPosition xyb = (IXYPosition) b;
			
			if (xya.getXCoord() != xyb.getXCoord()) {
				return false;
			}

			if (xya.getYCoord() != xyb.getYCoord()) {
				return false;
			}
		}

		return true;
	}

	/* 
	 * Get the current controller.
	 * 
	 * @see com.dravera.ie.iec.gui.common.util.BaseMenuActionListener#instance()
	 * 
	 * @return the current <code>PowerFlowController</code> or null
	 */
	public BaseMenuActionListener instance() {
		return _current;
	}
	
	public void handleDisplayDec() {
		setDisplayType(IPowerFlowView.DISPLAY_DEC);
	}
	
	public void handleDisplayHex() {
		setDisplayType(IPowerFlowView.DISPLAY_HEX);
	}

	public void handleDisplayBin() {
		setDisplayType(IPowerFlowView.DISPLAY_BINARY);
	}
	
	public void adaptStartPowerFlow() {
		
		
		// The view port is shifted down to leave room for the heading rows, then set again after
		// the views have started, which may have changed the layout.
		Rectangle port = _prev.getVisibleRect();
		this.adaptForPowerflowTextHeadings(port);
		for (int i = 0; i < _powerFlowViews.length; i++) {
			_powerFlowViews[i].startPowerFlowView();
		}
		_prev.setVisibleRect(port);
		// Starting the power flow always goes back to hex display.
		handleDisplayHex();
		setPowerFlowData();
		
				
	}
	
	public void adaptStopPowerFlow() {

		for(int i = 0; i < _powerFlowViews.length; i++){
			_powerFlowViews[i].stopPowerFlowView();
		}
	}
	
	/**
	 * The port moves down depending on the 
	 * occurance of powerflow Headings
	 * 
	 * @param vis the visible rectangle to move
	 */
	private void adaptForPowerflowTextHeadings(Rectangle vis) {
		IPosition cur = _prev.getCaretPosition();
		if (cur != null) {
			short index = cur.getCompositeIndex();
			
			short countHeadingLines = 0;
			
			if (this._codeBlock.GetProgLang() == 1) {
				// Only language 1 has headings. Each composite of type 2 above the caret adds one
				// 30-pixel row, so 3 of them move the view down by 90 pixels.
				for (int i = 0; i < index; i++) {
					if (this._codeBlock.getCompositeType(i)
						== 2) {
							++countHeadingLines;
					}			
				}
			}
			
			vis.translate(0, countHeadingLines * POWERFLOWTABLE_HEIGHT_IN_PIXELS);
		}	
	
	}

}
