package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeHolder;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.pg2002guiapp.IMethodCommand;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * The PowerFlowMediator is the central point of dealing with the powerflow 
 * which handles the activation and deactivation of powerflow in the proper way.
 */
public class PowerFlowMediator implements IPowerFlow, ChangeListener, InternalFrameListener, WindowListener
{
          
	private ICodeBlock _codeBlock;

	/* 
	 * When true, the next viewport change event is ignored and the flag
	 * is reset.
	 */
	private boolean _viewAdapterDisabled = false;

	private CodeBlockManager _codeMan;
	
	private CodeBlockFrame _frame;

	private PowerFlowController _controller;

	private JPanel _codeUIMainPanel;
	
	private IPosition _lastCaretPosition;

	/**
	 * 
	 * @param codeBlockManager the codeblockmanager for the related codeblock.
	 * @param frame the codeblockFrame associated with the codeblock the powerflow is related to.
	 * @param codeBlock the codeblock the powerflow is to be started for.
	 */
	public PowerFlowMediator(CodeBlockManager codeBlockManager,
							 CodeBlockFrame frame, 
							 ICodeBlock codeBlock)
	{
		_codeMan = codeBlockManager;
		_frame = frame;
		_codeUIMainPanel = _codeMan.getPanel();
		_codeBlock = codeBlock;
		// The caret position is recorded before init, so it reflects the editor state from before
		// the views were adapted to powerflow.
		setLastCaretPosition(_codeMan.getCaretPosition());
		init();
		// The commands are registered after init because their execute methods use _controller,
		// which init creates.
		_frame.addCommand(new DisplayHexMethod(),"handleDisplayHex");
		_frame.addCommand(new DisplayDecMethod(),"handleDisplayDec");
		_frame.addCommand(new DisplayBinMethod(),"handleDisplayBin");
		// The status bar starts out showing hex, matching the default display type assumed here.
		setStatusBarDisplayType(PilzResourceManager.instance().getResourceString("PG_PF_HEX"));
	}

	/**
	 * Initializes the powerflow.
	 */
	private void init()
	{
		adaptCodeView();
	}

	/**
	 * Adapts the divers IViews to the PowerFow-Model by means of the 
	 * passed IEditorComponents;
	 */
	private void adaptCodeView()
	{
		int numIEditorComponents = _codeMan.getNumIEditorComponents();
		IPowerFlowView[] views = new IPowerFlowView[numIEditorComponents]; 
		for(int i = 0 ;i < numIEditorComponents; i++)
		{
			// One powerflow view is taken per editor component, in the manager's index order, and
			// the controller receives them in that same order.
			views[i] = _codeMan.getIEditorComponent(i).getPowerFlowView();
		}
		
		_controller = new PowerFlowController(
				_codeMan.getPanel(), this, _codeBlock, 
				views);
		_controller.adaptStartPowerFlow();
		// The owner is revalidated so layout changes from adaptStartPowerFlow take effect before
		// scrolling is tracked.
		_codeMan.getOwner().validate();
		
		/* 
		 * Register the listener for tracking the users scrolling in a codeblock.
		 */
		_codeMan.getCodeScrollPane().getViewport().addChangeListener(this);
	}

	/**
	 * Signals a viewport change to the controller, unless the viewport
	 * adapter is disabled.
	 */
	public void stateChanged(ChangeEvent e)
	{
		// A single viewport event is swallowed after disableViewPortAdapter. Later events reach
		// the controller again, so each disable call suppresses at most one event.
		if(!_viewAdapterDisabled)
		{
			_controller.setChanged();
		}
		else
		{
			_viewAdapterDisabled = false;
		}

	}
	
	/**
	 * Stops the powerflow and deregisters the viewport listener. The
	 * powerflow of the codeblock itself is only stopped when the owner is
	 * selected.
	 */
	public void stopPowerFlow()
	{
		// The current registration is removed and the views are unadapted before the listener is
		// detached. The codeblock itself is stopped only when the owner is selected, and otherwise
		// the powerflow keeps running.
		_controller.removeCurrent();
		_controller.adaptStopPowerFlow();
		_frame.powerflowStoppedUpdate();
		_codeMan.getCodeScrollPane().getViewport().removeChangeListener(this);
		if (getCodeMan().getOwner().isSelected())
		{
			_codeBlock.StopPflow();
			_controller.setPowerFlowRunning(false);
		}
		
		// The status bar text is always cleared, whether or not the codeblock was actually
		// stopped.
		setStatusBarText("");
	}
	
	
	
	//-------------------------------------------
	//Listener methods related to the focus of the containing windows
	//-------------------------------------------
	public void internalFrameActivated(InternalFrameEvent e)
	{
		_controller.setCurrent();
	}

	public void internalFrameClosed(InternalFrameEvent e)
	{
	}

	public void internalFrameClosing(InternalFrameEvent e)
	{
		System.out.println(_frame.getDesktopPane().getAllFrames().length);
		/* If the only Codeblockframe is closed, also the PowerflowPopup
		 * must be closed 
		 */
		if(_frame.getDesktopPane().getAllFrames().length == 1)
		{
			if(PowerFlowPopupDialog.instance().isVisible())
				PowerFlowPopupDialog.instance().setVisible(false);
		}
	}

	public void internalFrameDeactivated(InternalFrameEvent e)
	{
		_controller.pausePowerflow();
	}

	public void internalFrameDeiconified(InternalFrameEvent e)
	{
		/*
		 * Deiconification means, that the containing CodeblockFrame becomes
		 * visible again, and reactivates the Codeblock.
		 */
		if (!isPowerflowProcessFinished()) _controller.setCurrent();
	}

	public void internalFrameIconified(InternalFrameEvent e)
	{
		/*
		 * Iconification means, that the containing CodeblockFrame is reduced 
		 * to its icon, and the powerflow is paused.
		 */
		if (!isPowerflowProcessFinished()) _controller.pausePowerflow();
	}

	public void internalFrameOpened(InternalFrameEvent e)
	{
		_controller.setCurrent();
	}


	public void windowDeactivated(WindowEvent e)
	{
		/*
		 * Pauses the powerflow when not focused
		 */
		_controller.pausePowerflow();	
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
		_controller.setCurrent();
	}

	public void windowClosed(WindowEvent e)
	{
		_controller.pausePowerflow();
	}

	public void windowClosing(WindowEvent e)
	{
	}

	public void windowOpened(WindowEvent e)
	{
	}
	
	//---------------------------------------------
	
	public void disableViewPortAdapter()
	{
		_viewAdapterDisabled = true;
	}
	
	public void enableViewPortAdapter()
	{
		_viewAdapterDisabled = false;
	}
	
	//---------------------------------------------
	// 2 = hex, 1 = dec, 3 = bin
	public void setPowerflowDisplayType(int displayType)
	{
		_controller.setDisplayType(displayType);
		if(displayType == 2)
		{
			setStatusBarDisplayType(PilzResourceManager.instance().getResourceString("PG_PF_HEX"));
		}
		else if(displayType == 1)
		{
			setStatusBarDisplayType(PilzResourceManager.instance().getResourceString("PG_PF_DEC"));
		}
		else if(displayType == 3)
		{
			setStatusBarDisplayType(PilzResourceManager.instance().getResourceString("PG_PF_BIN"));
		}
	}

	public int getPowerFlowDisplayType()
	{
		return _controller.getDisplayType();
	}

	public short getPowerFlowType()
	{
		return _frame.getPowerflowType();
	}

	public void setStatusBarDisplayType(String display)
	{
		// Slot 3 of the frame's status bar holds the display type, and slot 1 holds general text.
		_frame.setStatusBarText(3,display);
	}

	int getPowerflowLoop()
	{
		return _frame.getPowerflowLoopNumber();
	}
	
	public void setStatusBarText(String text)
	{
		_frame.setStatusBarText(1,text);
	}

	public void powerFlowStartedUpdate()
	{
		_frame.powerflowStartedUpdate();
	}

	public void powerFlowStoppedUpdate()
	{
		_frame.powerflowStoppedUpdate();
	}

	//-----------------------------------------------------------

	/**
	 * Pauses the powerflow in the controller.
	 */
	public void pause()
	{
		_controller.pause();
	}
	
	/**
	 * Triggers the clearing of pause state.
	 */
	public void clearPause()
	{
		_controller.clearPowerFlow();
	}

	//-----------------------------------------------------------

	/**
	 * @return Returns the codeBlockManager for the codeblock the powerflow is 
	 * tracked for.
	 */
	public CodeBlockManager getCodeMan()
	{
		return _codeMan;
	}

	/**
	 * After execution of this Command all values in the corresponding codeblock
	 * are set to their print colours.
	 */
	public void darkGrayAllValues()
	{
		// Colour changes are allowed only for the duration of this call. grayAllValues leaves them
		// allowed afterwards.
		_controller.setColorChangeAllowed(true);
		_controller.setPrintColours();
		_controller.setColorChangeAllowed(false);
	}
	
	/**
	 * After execution of this Command all values in the corresponding 
	 * codeblock are set to gray.
	 */
	public void grayAllValues()
	{
		_controller.setColorChangeAllowed(true);
		_controller.greyAllValues();
	}

	/**
	 * @return Returns the powerflow views of the IEditorComponents visible
	 * on the screen.
	 */
	public com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView[] getVisibleViews()
	{
		// Components that are not IEditorComponent are dropped, so the result can be shorter than
		// the number of visible holders, or empty.
		Iterator visible = getVisibleFrames();
		Vector vec = new Vector();
		while(visible.hasNext())
		{
			JComponent co = (JComponent)visible.next();
			if(co instanceof IEditorComponent)
				vec.add(((IEditorComponent)co).getPowerFlowView());
		}
		
		IPowerFlowView[] views = new IPowerFlowView[vec.size()];
		for(int i = 0; i < views.length; i++)
		{
			views[i] = (IPowerFlowView)vec.get(i);
		}
		
		return views;
	}
	
	/**
	 * @return Returns the visible frames as an Iterator.
	 */
	private Iterator getVisibleFrames()
	{
		Rectangle visRec = _codeUIMainPanel.getVisibleRect();
		Vector vec = new Vector();
		/*
		 * Collect the editor components of all holders that intersect
		 * the visible rect.
		 */
		Enumeration holderEnum = _codeMan.getHolderBox().getCompositeHolderEnumeration();
	
		while(holderEnum.hasMoreElements())
		{
			ICompositeHolder holder = (ICompositeHolder)holderEnum.nextElement();

			// Holders that are not Components have no bounds and are never counted as visible.
			if(holder instanceof Component)
			{
				if(CodeBlockUtils.isRectsIntersecting(
						visRec, 
						((Component)holder).getBounds()) 
						&&
						holder.getEditorComponent() != null )
				{
					vec.add(holder.getEditorComponent().getJComponent());
				}
			}
		}
		return vec.iterator();
	}
	
	/**
	 * @return Returns the start of the visible rect of the current visable codeblockframe.
	 */
	public IPosition getVisibleRectStart()
	{
		return _codeMan.getVisisbleRectStart();
	}
	
	/**
	 * @return Returns the end of the visible rect of the current visable codeblockframe.
	 */
	public IPosition getVisibleRectEnd()
	{
		return _codeMan.getVisisbleRectEnd();
		
	}
	
	/**
	 * @return Returns the current position of the caret in the codeblockframe.
	 */
	public IPosition getCaretPosition()
	{
		return _codeMan.getCaretPosition();
	}

	/**
	 * @return Returns, whether powerflow for multisegment tracking was enabled
	 */
	public boolean getMultiSegmentEnabled()
	{
		return _frame.isMultiSegmentEnabled();
	}
	
	
	/**
	 * @return Returns the corresponding codeblockframe, for the codeblock which the powerflow is supervising
	 */
	public CodeBlockFrame getCodeblockFrame()
	{
		return _frame;
		
	}
	
	
	/**
	 * Pauses the powerflow-calculation on the frontend
	 */
	public void pausePowerFlow()
	{
		_controller.pausePowerflow();
	}

	
	/**
	 * @return Returns the visible rect of the viewport
	 */
	public Rectangle getVisibleRect()
	{
		return _codeMan.getVisibleRect();
	}
	
	/**
	 * Sets the visible rect of the viewport
	 * @param visibleRect the new visible rect.
	 */
	public void setVisibleRect(Rectangle visibleRect)
	{
		_codeMan.setVisibleRect(visibleRect);
	}

	public IPosition getLastCaretPosition()
	{
		return _lastCaretPosition;
	}

	public void setLastCaretPosition(IPosition lastCaretPosition)
	{
		_lastCaretPosition = lastCaretPosition;
	}
	
	public IPosition getPowerflowCursorPosition()
	{
		return _codeMan.GetPowerflowCursorPosition();
	}
	
	// A one-shot powerflow (type 2) is finished once its data is available.
	private boolean isPowerflowProcessFinished()
	{
		// Type 2 is the one-shot mode. Any other type is never reported as finished.
		if (_frame.getPowerflowType() == 2
				&& _frame.isOneShotDataAvailable())
		{	
			return true;
		}
		return false;
	}
		
	// --------------------- INNER COMMANDS ----------------------------------
	
	public class DisplayHexMethod implements IMethodCommand
	{

		public void execute()
		{
		    _controller.handleDisplayHex();
		}
	}
	
	public class DisplayDecMethod implements IMethodCommand
	{
		public void execute()
		{
		    _controller.handleDisplayDec();
		}
	}
	
	/**
	 * Method command for setting binary mode
	 */
	public class DisplayBinMethod implements IMethodCommand
	{
		public void execute()
		{
		    _controller.handleDisplayBin();
		}
	}
	// END INNER COMMANDS

}
