package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.popup.AddConfiguratorActionsToMenu;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ACellComposite;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIFunctionBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.FunctionBlockModel;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GUITag extends GUICell
{
	public static final int TAG_TYPE_FREE = -1;
	public static final int TAG_TYPE_REGULAR = 1;
	public static final int TAG_TYPE_COPY_MODULE = 2;
	public static final int TAG_TYPE_PAGE_COMMENT = 3;
	public static final int TAG_TYPE_RLO = 4;
	public static final int TAG_TYPE_STANDARD = 5;
	public static final int TAG_TYPE_STATUS_BLOCK_CONNECTION_MODULE = 6;
	public static final int TAG_TYPE_STATUS_BLOCK_INTERFACE_MODULE = 7;
	public static final int TAG_TYPE_LOOP = 8;
	public static final int TAG_TYPE_MBX_ANALOG = 9;
	public static final int TAG_TYPE_STANDARD_PITMODE_MODULE = 10;
	public static final int TOOLTIP_WRAP_LIMIT = 40;
	public static final int NORMAL_SIZE = 0;
	public static final String HORIZONTAL_ELLIPSIS = new String(new char[]{'\u2026'});

	private final static Logger logger = LoggerFactory.getLogger(GUITag.class);

	/**
	 * The middleware is taken once, when the tag is created.
	 */
	private Middleware lnkMiddle = MiddlewareHolder.getMiddleware();

	/**
	 * Width is the circle diameter plus the distance to the block section, plus the text width if
	 * there is display text. The text is measured with a temporary Shell and GC, which are
	 * disposed straight away because SWT resources are not freed automatically.
	 */
	private Integer getEffectiveWidth()
	{
		Integer width = diametro + getDistanceToBlockSection();
		String displayText = getDisplayText();

		if (null != displayText)
		{
			Shell shell = new Shell(getDisplay());
			GC gc = new GC(shell);
			int textWidth = gc.stringExtent(displayText).x; 
			gc.dispose();
			shell.dispose();
			width += textWidth;
		}

		return width;
	}

	public void adjustBounds(Rectangle rectangle)
	{
		Integer effectiveWidth = getEffectiveWidth();
		// extraWidth is negative when the text is wider than the given rectangle. For
		// right-aligned tags, shifting x by it keeps the right edge fixed. Example: width 100 and
		// effective width 70 move x right by 30.
		Integer extraWidth = rectangle.width - effectiveWidth;
		rectangle.width = effectiveWidth;

		if (!copyModuleIsLeftAligned())
		{
			rectangle.x += extraWidth;
		}
	}

	protected abstract boolean copyModuleIsLeftAligned();

	public abstract Integer getDistanceToBlockSection();

	protected int _tagType;

	protected ConnectorSet _connectorSet;

	protected String _nameID;

	protected String _displayText;

	protected int _powerflowState;

	protected Font _font;

	private boolean _temp;

	private boolean _isProblem;

	private GUIBlock _block;

	protected static final StringBuilder stringBuffer = new StringBuilder();

	protected Image _filterImage;

	protected Image _testPulseNumberImage;
	
	protected Image _HWfilterImage;

	protected Color _backgroundColor;

	private String _tooltipText;
	
	protected int startLineX;
    protected int startLineY;
    protected int finnishLineX;
    protected int finnishLineY;
	protected int xCircle;
	protected int yCircle;
	protected int diametro;
	protected boolean isDualPoleModuleInCopyModuleBlock;

	/**
	 * Constructor
	 * @param parent
	 * @param mngr
	 * @param gridX
	 * @param gridY
	 * @param tablePosY
	 */
	public GUITag(final ACellComposite parent, final AWorkspaceManager mngr,
			final int gridX, 
			final int gridY,
			final int tablePosY)
	{
		super(parent, mngr, gridX, gridY, tablePosY);

		// Set the tag in a default state
		setBackground(ColorFactory.WHITE());
		_tagType = TAG_TYPE_FREE;
		_temp = false;
		_isProblem = false;
	}

	/**
	 * Set the name ID for the tag.
	 * This marks the tag as used.
	 * @param id
	 */
	public void setNameID(final String id)
	{
		// Setting a name always marks the tag as used, and the display text is computed before
		// that happens.
		this._nameID = id;
		setupDisplayText();
		setUsed(true);
	}

	/**
	 * Get the name ID of the tag i.e. the I/O
	 * @return
	 */
	public String getNameID()
	{
		return _nameID;
	}

	/**
	 * @return the _backgroundColor
	 */
	public Color getBackgroundColour()
	{
		return _backgroundColor;
	}

	/**
	 * @return the _displayText
	 */
	public String getDisplayText()
	{
		return _displayText;
	}

	/**
	 * Set a tag is used.
	 * If the tag is no longer being used then clean up the connector set
	 * @param used
	 */
	@Override
	public void setUsed(final boolean used)
	{
		super.setUsed(used);

		if (used == true)
		{
			// Set all of the IO tag properties correct for tags
			setConnectorProperties();
		}

		// Clean-up
		if (used == false)
		{
			if (this._connectorSet != null)
			{
				this._connectorSet.clear();
			}

			if (_filterImage != null && _filterImage.isDisposed() == false) {
				_filterImage.dispose();
				_filterImage = null;
			}

			if (_testPulseNumberImage != null && _testPulseNumberImage.isDisposed() == false) {
				_testPulseNumberImage.dispose();
				_testPulseNumberImage = null;
			}
			
			if (_HWfilterImage != null && _HWfilterImage.isDisposed() == false) {
				_HWfilterImage.dispose();
				_HWfilterImage = null;
			}
			
			isDualPoleModuleInCopyModuleBlock = false;

			this._connectorSet = null;
			this._tagType = TAG_TYPE_FREE;

			if(_font != null){
				_font = null;
			}
		}
	}

	/**
	 * Double click event 
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e)
	{
		if (isOutOfTagArea(e.x, e.y))
		{
			return;
		}
		
		if(PowerflowManager.instance().isProjectPowerflowRunning())
		{
			// Do nothing while the powerflow is running
			return;
		}
		
		setCommandOptions();
		  
	    return; 
	}
	
	public void setCommandOptions()
	{
		//if the tag is not used
		if (!isUsed())
		{
			// Double left click on free I/O tag -> activate selected cell
			PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
			
			// A free tag is never activated by double click in service, online or debug mode. It
			// is also not activated under level 2 or level 3 protection unless the model is a
			// macro.
			if(stateMgr.getState("SERVICE").getState()
			 ||stateMgr.getState("ONLINE").getState()
			 ||stateMgr.getState("DEBUG_MODE").getState()
			 ||((stateMgr.getState("LEVEL_3").getState()
			 ||stateMgr.getState("LEVEL_2").getState()) && !_wmngr.getModelManager().isMacroModel())
			 )
			{
				// do nothing as no double left click action required in online, service
				// and debug mode or when password protected outside a macro
				return;
			}

			// Regular tags are not activated as copy module
			if(this.getTagType()!=TAG_TYPE_REGULAR)
			{
				if(canActivateAsCopyModule()==true)
				{
					IAction activateAction = _wmngr.getModelManager().getActionFactory().getActivateAction();
					// The shared activate action's enabled state is set here, so it reflects this
					// tag when it runs.
					activateAction.setEnabled(canActivateAsCopyModule());
		
					if (activateAction.isEnabled() == true)
					{
						activateAction.run();
					}
				}
			}
		}
		//if a tag is used (essentially not free tag). Show properties dialog.
		else
		{
			// Select command - opens properties dialog for the selected cell
			//Double left click on a used I/O copy tag and RLO tag -> open properties dialog
			if ((this.getTagType()==TAG_TYPE_COPY_MODULE) 
					|| this.getTagType()==TAG_TYPE_RLO
					|| this.getTagType()==TAG_TYPE_LOOP)
			{		
				//reset the selected cell
				_wmngr.getSelectionController().setSelectedCell(this);

				IAction propertiesAction = _wmngr.getModelManager().getActionFactory().getPropertiesAction();

				if (propertiesAction != null && propertiesAction.isEnabled())
				{	
					propertiesAction.run();
				}
			}
			//Double left click on input or output tag id regular or analog type -> open
			//IO properties dialog
			else if ((this.getTagType()==TAG_TYPE_REGULAR)
					|| this.getTagType()==TAG_TYPE_MBX_ANALOG
					|| this.getTagType()==0
					|| this.getTagType()==TAG_TYPE_STANDARD)
			{ 
				IAction a = _wmngr.getModelManager().getActionFactory().getIOPropertiesAction(
						this.getGridX(), 
						this.getGridY());
				if (a.isEnabled()) a.run();
			}
		}
		// Reached on every path that does not return early above, so the tag always ends up
		// selected.
		_wmngr.getSelectionController().select(this);
	}

	/**
	 * Return <code>true</code> if the ioName parameter is a safety net input or output
	 */
	private static boolean isSafetyNetIO(String ioName)
	{
		HardwareConfiguration hwinterface =
						MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		return hwinterface.isSafetyNetInput(ioName) || hwinterface.isSafetyNetOutput(ioName);
	}

	/** (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell#populatePopupMenu(org.eclipse.jface.action.IMenuManager, com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager)
	 * Override to handle the special cases of GUIIO Tags.
	 */
	@Override
	protected void populatePopupMenu(final IMenuManager menuMgr, final AWorkspaceManager workspaceMgr)
	{
		// Only populate the menu for a single selection
		if( _wmngr.getSelectionController().isMultipleSelection())
		{
			return;
		}
		_wmngr.getSelectionController().select(this);
		
		super.populatePopupMenu(menuMgr,_wmngr);	
		
		// Do not add further entries when read only or level 3 protected, unless in debug mode.
		PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		// Read-only or level 3 protected workspaces get only the superclass entries, unless debug
		// mode is on.
		if( (_wmngr.isReadOnly() || stateMgr.getState("LEVEL_3").getState()) &&
		  !(stateMgr.getState("DEBUG_MODE").getState()))
		{
			return;
		}
		
		// Only tags without a type get the analog watch entry. The watch index is always 0, and
		// the grid X is narrowed to byte for the position.
		if ((PowerflowManager.instance().isProjectPowerflowRunning()
				 || PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
				&& getType() == null)
		{
			//debug data handling
			WatchListManager watchListManager = workspaceMgr.getModelManager().getProjectInterface().getCurrentProgram()
					.getWatchListManager();
			int watchIndex = 0;
			if (watchListManager != null)
			{
				// a tag without type can be watched as analog entry
				final GridPosition pos = new GridPosition((byte)getGridX(), getGridY());
				final int pageNumber = getWorkspaceManager().getCurrentPageNumber();
				
				menuMgr.add(new Separator());
				if (!watchListManager.isWatched(pageNumber, pos, watchIndex))
				{
					menuMgr.add(IPopupActionFactory.SingleTon.getInstance().getAddAnalogWatchListEntryAction());
				}
				else
				{
					menuMgr.add(IPopupActionFactory.SingleTon.getInstance().getDeleteAnalogWatchListEntryAction(pageNumber, pos));
				}
				menuMgr.add(new Separator());
			}
		}

		// Paste is offered for free tags and for tags that are not regular, physical (0) or
		// standard IO. Activate is offered only for free tags.
		if ((this.getTagType()!=TAG_TYPE_REGULAR &&
				this.getTagType()!=0 &&
				this.getTagType()!=TAG_TYPE_STANDARD) ||
				!isUsed())
		{
			menuMgr.add(_wmngr.getModelManager().getActionFactory().getPasteAction(this.getGridX(), this.getGridY()));

			if (!isUsed())
			{
				_wmngr.getSelectionController().select(this);
				IAction a = _wmngr.getModelManager().getActionFactory().getActivateAction();
				a.setEnabled(canActivateAsCopyModule());
				menuMgr.add(a);
			}

			menuMgr.add(new Separator());												
		}
		else
		{
			// Used IO tag: offer the IO properties
			IAction a = _wmngr.getModelManager().getActionFactory().getIOPropertiesAction(
					this.getGridX(), 
					this.getGridY());
		
			_wmngr.getSelectionController().select(this);
			menuMgr.add(a);

			//add cross reference action
			ProgramInterface program = workspaceMgr.getProjectInterface().getCurrentProgram();

			if (program.getBlockInterface().isDeviceProgramConnectorIO(getIO()))
			{
				// datalink connection tag cross reference
				menuMgr.add(new CrossReferenceAction(
					ICrossReferenceController.CrossReferenceType.PROGRAM_CONNECTORS, 
					getIO(),
					program));
			}

			if (isSafetyNetIO(getIO()))
			{
				launchPNOZmultiAndNetworkEditor(menuMgr, getIO());
				menuMgr.add(new Separator());
			}
		}
	}
	
	public static void launchPNOZmultiAndNetworkEditor(IMenuManager menuMgr, String ioName)
	{
		// Nothing is added for IO that is neither a safety net input nor a safety net output. The
		// configurator entries additionally need the IO to be used and mapped.
		if (isSafetyNetIO(ioName))
		{
			menuMgr.add(new Separator());
			menuMgr.add(IPopupActionFactory.SingleTon.getInstance().launchPNOZmultiNetworkEditor());

			if (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isUsed(ioName))
			{
				Collection<SafetyNetConfigData.MapItem> mappingItems = getSafetyNetMappingItems(ioName);
				boolean hasMapping = !mappingItems.isEmpty();
				if (hasMapping)
				{
					// The module is the part of each mapped IO before the first dot, so an IO
					// "A.B" yields "A". The set collapses duplicates, so each module gets one
					// configurator entry.
					Set<String> mappedModules = mappingItems.stream()
						.map(item -> item.io().split("\\.")[0])
						.collect(Collectors.toSet());
	
					AddConfiguratorActionsToMenu addConfiguratorActions = new AddConfiguratorActionsToMenu(menuMgr, mappedModules);
					addConfiguratorActions.addConfiguratorActionsToMenu();
				}
			}
			menuMgr.add(new Separator());
		}
	}

	/**
	 * Update the zoom scale of the connector set and refresh the display
	 * @param scale
	 */
	@Override
	public void updateWithZoomScale(double scale)
	{
		_scale = scale;

		if (isUsed() && _connectorSet!= null)
		{
			_connectorSet.updateWithZoomScale(scale);
		}
		
		refreshDisplay();
	}
	
	/*
	 * Refresh the display of the tag 
	 */
	@Override
	public void refreshDisplay()
	{
		// Call super method
		super.refreshDisplay();
		
		if(isUsed())
		{
			// Tag is used
			if(_connectorSet==null)
			{
				// A used tag that has no connector set yet gets one with a single connector.
				int connectorTotal = 1;
				createConnectorSet(connectorTotal);
			}

			addConnectorSet();

			Connector connector = getConnector(0);
			Image clockImage = null;

			if((getType()!=null) && (connector!=null) &&
			   getType().getController() instanceof CopyModuleBlockModel) 
			{
				CopyModuleBlockModel copyMod = ((CopyModuleBlockModel)getType().getController());
				boolean projectUnlocked = !(lnkMiddle.getProject().isReadOnly() || 
						                             _wmngr.isReadOnly() || 
						                             lnkMiddle.getProject().isProjectCertified() || 
						                             lnkMiddle.getProject().isLevel3Password());
	
				String imgFile = copyMod.getClockImageName(
						MiddlewareHolder.getMiddleware().getProject().getCurrentProgram());
	
				if(imgFile != null)
				{
					// When the project is locked and the copy module is connected, the clock image
					// is kept as the static test pulse image instead of decorating the connector.
					if(projectUnlocked == false && copyMod.isConnected() == true)
					{
						// Project is locked so do not change clock from static pulse number
						_testPulseNumberImage = IconManager.getInstance().getImageIcon(imgFile);
					}
					else
					{
						clockImage = IconManager.getInstance().getImageIcon(imgFile);
	
						// Decorate the connector with the clock (pulse) image
						connector.decorate(clockImage);
						clockImage.dispose();
					}
				}
	
				// When locked, the connector is disabled but keeps its colour. If a test pulse
				// image is shown, the connector is hidden instead.
				if(projectUnlocked==false)
				{
					if (_testPulseNumberImage == null)
					{
						connector.setEnabledWithoutChangingColour(false);
					}
					else
					{
						// Test pulse number image shown so hide the connector
						connector.displayAsInvisible();
					}
				}
				
	
				connector.getController().setNegated(copyMod.isNegated());
	
				// Get the filter state and display image accordingly
				if(copyMod.supportsFilter(copyMod.getIOString()))
				{
					boolean filterValue = copyMod.isFilterBlock();
					String filterImageFile = 
							PNOZImages.instance().getFilterImageEnabled(filterValue);
	
					// Set filter image attributes
					this._filterImage = IconManager.getInstance().getImageIcon(filterImageFile);
					connector.getController().setNegated(copyMod.isNegated());
				}
				
				// Get Hardware filter state
				if(copyMod.supportsHardwareFilter(copyMod.getIOString()) && copyMod.isInputSideBlock())
				{
					// Marks the tag as the input side of a dual pole module in a copy module
					// block. setUsed(false) resets this.
					isDualPoleModuleInCopyModuleBlock = true;

					// Set filter image attributes
					this._HWfilterImage = IconManager.getInstance().getImageIcon("images/HWFilterTIme_16x16.png");
				}
				
				if(copyMod.isConnected()== true)
					{
						connector.setBackground(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
					}
				
			}		
			
			layout();

			setToolTipTextToCell();
		}
		else
		{
			// Text on the tag
			setToolTipText(null);
			// An unused tag drops its name ID and keeps a context menu. The menu is recreated if
			// it is missing or disposed.
			this._nameID = null;

			// Add a context menu
			if(getMenu() == null || getMenu().isDisposed())
			{
				setMenu(getMenuManager().createContextMenu(this));
			}
		}
	}

	/**
	 *  Set image for filter if tag assigned to filter block or show any tag
	 *  image after removing block.
	 * @param isFilterBlock
	 * @param showAnyTag
	 */
	public void setFilterImg(boolean isFilterBlock, boolean showAnyTag) 
	{
		// This reduces to isFilterBlock or showAnyTag. The image shows the enabled state only when
		// isFilterBlock is true.
		if ((isFilterBlock) || (showAnyTag && !isFilterBlock)) 
		{
			// Get filter state enabled/disabled image name
			String filterImageFile = PNOZImages.instance().getFilterImageEnabled(isFilterBlock);
			this._filterImage = IconManager.getInstance().getImageIcon(filterImageFile);
		}
	}
	
	/**
	 *  Set image for HW filter if the tag is a dual pole input of a dual pole
	 *  module used in a function block.
	 */
	public void setHardwareFilterImg() 
	{
		// Sets the image only; nothing here clears it when the condition no longer holds.
		if (isDualPoleModuleUsedInFunctionBlock())
		{
			this._HWfilterImage = IconManager.getInstance().getImageIcon("images/HWFilterTIme_16x16.png");
		}
	}

	/**
	 * Set the gui tag type
	 * @param tagType
	 */
	public void setType(final int tagType)
	{
		this._tagType = tagType;
	}

	/**
	 * Set the block to which this tag belongs
	 * @param block
	 */
	public void setBlock(GUIBlock block)
	{
		this._block = block;
	}

	/**
	 * Get the gui tag type
	 * @return _tagType
	 */
	public int getTagType()
	{
		return this._tagType;
	}


	/**
	 * Activate free I/O tag
	 */
	@Override
	public void activate()
	{
		//Constant names depend on what is selected
		final IGUIIOType inputData =(IGUIIOType) getType();
		String constantName =inputData.getIOName();

		//Activate copy module 
		// Check if this is a RLO tag
		if(inputData.isRloInput())
			setType(TAG_TYPE_RLO);
		else if(inputData.isPhysicalInput())
			setType(0);
		else if(inputData.isLOOPBlock())
			setType(TAG_TYPE_LOOP);
		else
			setType(TAG_TYPE_COPY_MODULE);

		//Set the name ID
		setNameID(constantName);
		// setNameID() already ran setupDisplayText() and setConnectorProperties() through
		// setUsed(true); both run again here.
		setupDisplayText();
		setConnectorProperties();
		layout();

		if (isSelected())
		{
			_wmngr.getSelectionController().select(this);
		}
	}
	

	/** 
	 * Set up the display text for this tag
	 */
	protected void setupDisplayText()
	{
		// The display text is "name (user text)", or the name alone when there is no user text. A
		// peripheral IO name replaces the name when one exists. Without a name ID the text is
		// empty.
		if(this._nameID!=null)
		{
			// For RLO tags, the equipment id of the controller is used as the bracketed text
			// instead of the IO user text.
			if(getType()!=null && getType().getController().isRLO())
			{
				// RLO display text
				String displayID = getType().getController().getEquipmentId();
				if(displayID!=null && displayID.length()>0)
				{
					_displayText = 
						this._nameID + " (" + displayID + ")";
				}
				else
				{
					_displayText = this._nameID;
				}
			}
			else
			{
				// Text on IO/COPY tag
				String tmpName = this._nameID;
				String displayID = 
					lnkMiddle.getProject().getHardwareInterface().getShortIOUserTextForIO(this._nameID);
				
				//Has the IO got a peripheral device?
				String peripheralIO = IOConfigurationUtils.getPeripheralIOWithoutParent(this._nameID);
				if (peripheralIO != null)
				{
					tmpName	= peripheralIO;
				}
				
				if(displayID!=null && displayID.length()>0)
				{
					_displayText = tmpName+ " (" + displayID + ")";
				}
				else
				{
					_displayText = tmpName;
				}
							
			}
		}
		else
		{
			_displayText = "";
		}
	}



	/**
	 * Set the tool tip text for the cell.
	 * We don not want to do this for unused cells and so now we override this method (in GUICell) to
	 * do nothing if the tag is not used
	 */
	@Override
	public void setToolTipTextToCell()
	{
		if(isUsed())
		{
			HardwareConfiguration hwint = 
				IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject().getHardwareInterface();

			// Default text is the IO name i.e. I06K01 or MA0 etc.
			StringBuilder tooltipText = new StringBuilder(_nameID);

			// Get any user text that has been added
			String shortUserText = hwint.getShortIOUserTextForIO(this._nameID);
			String longUserText = hwint.getLongIOUserTextForIO(this._nameID);

			String tmpName = this._nameID;
			String peripheralIO = IOConfigurationUtils.getPeripheralIOWithoutParent(this._nameID);
			
			//Has the IO got a peripheral device?
			if (peripheralIO != null)
			{
				tooltipText = new StringBuilder(peripheralIO);
			}
			
			// Add user text if it is not NULL
			if(shortUserText!=null && shortUserText.length()>0)
			{
				tooltipText.append(".").append(shortUserText);
			}

			// Add user text if it is not NULL
			if(longUserText!=null && longUserText.length()>0)
			{
				tooltipText.append("\n");

				if(longUserText.length()>TOOLTIP_WRAP_LIMIT)
				{
					StringBuilder wrappedText = new StringBuilder(longUserText);

					// The bound is the original length, while each insert shifts later text by
					// one, hence the step of limit plus one. Example: 100 characters get breaks
					// after positions 40 and 81, giving lines of 40, 40 and 20. Because the bound
					// stays at the original length, the last line can hold up to 41 characters:
					// 121 characters give 40, 40 and 41.
					for(int i=TOOLTIP_WRAP_LIMIT, charCount=longUserText.length(); i<charCount; i=i+TOOLTIP_WRAP_LIMIT+"\n".length())
					{
						wrappedText.insert(i, '\n');						
					}

					longUserText = wrappedText.toString();					
				}
				tooltipText.append(longUserText);
			}
			
			HardwareModule2 safetyNetDevice = MiddlewareHolder.getMiddleware().getProject().getMainProgram()
					.getTableManager().getHardwareModuleManager().getSafetyNetDevice();
			
			String equipmentId = safetyNetDevice == null ? "" : safetyNetDevice.getEquipmentId().trim();
			// A mapping applies only to IO names that start with the safety net device's equipment
			// id and are longer than it. Without a device the id is empty and no mapping is shown.
			// tmpName stays the raw name ID even when a peripheral IO name is shown.
			boolean hasMapping = !equipmentId.isEmpty() && tmpName.startsWith(equipmentId) && !tmpName.equals(equipmentId);

			if (hasMapping)
			{
				String tmpStr = "";
				ProjectInterface projInterface = MiddlewareHolder.getMiddleware().getProject();
				// Mapping entries are looked up by short project name, a dot, and the IO name.
				tmpStr = projInterface.getShortProjectName() + "." + tmpName;

				tooltipText.append(" -> ");
				List<String> mappingItems = SafetyNetImportStore
						.getInstance().getItemMapping(tmpStr).stream().map(SafetyNetConfigData.MapItem::name)
						.collect(Collectors.toList());

				// While the project is uploaded, a fixed notice is shown instead of the mapping.
				if (PowerflowManager.instance().isProjectUploaded())
				{
					tooltipText.append(SafetyNetImportStore.MAPPING_INFORMATION_NOT_VISIBLE);
				}

				else if (!mappingItems.isEmpty())
				{
					tooltipText.append(Joiner.on("\n").join(mappingItems));
				}

				else
				{
					tooltipText.append(SafetyNetImportStore.NO_MAPPING_AVAILABLE);
				}
			}
			
			setToolTipText(tooltipText.toString(), this);
		}
	}
	
	
	private static Collection<SafetyNetConfigData.MapItem> getSafetyNetMappingItems(final String ioName)
	{
		final HardwareModule2 safetyNetDevice = MiddlewareHolder.getMiddleware().getProject().getMainProgram()
						.getTableManager().getHardwareModuleManager().getSafetyNetDevice();

		// Returns an empty set when there is no safety net device or the name does not extend its
		// equipment id.
		final String equipmentId = safetyNetDevice == null ? "" : safetyNetDevice.getEquipmentId().trim();
		boolean hasMapping = !equipmentId.isEmpty() && ioName.startsWith(equipmentId) && !ioName.equals(equipmentId);
		Collection<SafetyNetConfigData.MapItem> mappingItems = new HashSet<>();

		if (hasMapping)
		{
			ProjectInterface projInterface = MiddlewareHolder.getMiddleware().getProject();
			String tmpStr = projInterface.getShortProjectName() + "." + ioName;
			mappingItems = SafetyNetImportStore.getInstance().getItemMapping(tmpStr);
		}

		return mappingItems;
	}

	@Override
	public void setToolTipText(String text, Control control)
	{
		_tooltipText = text;
	}

	/**
	 * Set the read-only state of the tag and of its connectors.
	 */
	@Override
	public void setRO(boolean readOnly)
	{
		super.setRO(readOnly);
		if (isUsed())
		{
			// Relies on a used tag always having a connector set.
			for (int i = 0, channelCount = _connectorSet.getNumConnectors(); i < channelCount; i++)
			{
				Connector con = _connectorSet.getConnectorAt(i);
				con.setReadOnly(readOnly);
			}
		}
	}

	/**
	 * Redraw the tag when the selection changes
	 */
	@Override
	public void setSelected(boolean selected)
	{
		// Redraws only when the selection state actually changes, and checks that before super
		// updates _selected.
		if (_selected!=selected) redraw();
		super.setSelected(selected);
		// The state is true when this tag is selected and is regular, has no type, or is a speed
		// monitor input.
		_stateMgr.getState("DUMMY_TAG_ONLY_SELECTED").setState(
			_selected && (getTagType()==TAG_TYPE_REGULAR || (getType()==null) || (getType() instanceof GUISpeedMonitorInput)));
	}


	/**
	 *  Draw a border around the tag with the color according to the powerflow state
	 */
	public void drawPowerflowBorder(final int newPowerflowState)
	{
		logger.trace("(" +getGridX() + "," + getGridY() + ") _powerflowState => " + newPowerflowState);

		// Redraws only on a change of state, so repeated updates with the same value cost nothing.
		if (newPowerflowState != _powerflowState)
		{
			logger.trace("Changing _powerflow state to " + newPowerflowState);

			_powerflowState = newPowerflowState;
			redraw();
		}
	}

	protected abstract void createTagModel(int selectedTagType);

	/**
	 * Create the connector set with the number of connectors required
	 * @param connectorNumber
	 */
	protected abstract void createConnectorSet(int connectorNumber);

	protected void addConnectorSet()
	{

	}

	public abstract boolean canActivateAsCopyModule();

	/**
	 * Get Top left corner in the workspace of the GUITag instance
	 * @return
	 */
	@Override
	public Point getTopLeftCornerPointOnWorkspace()
	{
		Point leftTopCornerPointOnThisTag = new Point(0,0);
		// Adds the parent's location to this tag's position to get workspace coordinates.
		Point thisCellLocation = getParent().getLocation();
		double xLocation = this.getX() + thisCellLocation.x;
		double yLocation = this.getY() + thisCellLocation.y;
		leftTopCornerPointOnThisTag.x = new Double(xLocation).intValue();
		leftTopCornerPointOnThisTag.y = new Double(yLocation).intValue();
		return leftTopCornerPointOnThisTag;
	}

	/**
	 * Get the specified connector in the connector set
	 * @return Input Connector Instance/ Output Connector Instance
	 */
	public Connector getConnector(int selectedConnectorNumber)
	{
		// Returns null for unused tags and for tags that do not draw connectors.
		if (isUsed() && drawConnectors())
		{
			return _connectorSet.getConnectorAt(selectedConnectorNumber);
		}
		return null;
	}

	@Override
	public Font getUserTextFont()
	{
		IWorkspaceSizingStrategy sizingStrategy = this._wmngr.getSizingStrategy();
		double fontRatio = this._scale;
		double scalingFactor = 1.0;

		// At scale 1.0 the sizing strategy factor is skipped, so the font stays at 8 points.
		if (fontRatio != 1.0)
		{
			scalingFactor = sizingStrategy.getFontScalingFactor();
			fontRatio *= scalingFactor;
		}
		
		// Returns a new Font on every call. The caller owns it and must dispose it. Example: scale
		// 1.5 with a strategy factor of 0.8 gives 8 * 1.2 = 9.6, truncated to 9 points.
		Font font = new Font(null,
				LocalisationManager.getInstance().getWorkspaceFontName(), 
				(int)(8 * fontRatio),
				SWT.NORMAL);
		return font;
	}

	@Override
	public void powerFlowUpdate(PowerflowData data)
	{
		int ioState = 0;
		int flagState = 0;

		Objects.requireNonNull(data, "data cannot be null");

		if (logger.isTraceEnabled() == true)
		{
			final String s = MoreObjects.toStringHelper("PowerflowData")
				.add("x", data.getGridX())
				.add("y", data.getGridY())
				.add("ioLength", data.getIoLength())
				.add("flagLength", data.getFlagLength())
				.toString();

			logger.trace("Powerflow Data update received: " + s);
		}

		byte[] ioData = data.getIOData();
		int ioLength = data.getIoLength();
		byte[] flagData = data.getFlagData();
		int flagLength = data.getFlagLength();

		// Free, page comment and regular tags ignore powerflow data entirely, and the superclass
		// is not updated for them either. For the others, the border is on whenever any IO data
		// arrived and the connector shows 1 whenever any flag data arrived. The byte values
		// themselves are not read.
		if (getTagType() != TAG_TYPE_FREE
			&& getTagType() != TAG_TYPE_PAGE_COMMENT
			&& getTagType() != TAG_TYPE_REGULAR)
		{
			// IO and Flag state.  
			super.powerFlowUpdate(data);

			if (ioData != null && ioLength > 0)
				ioState = 1;
			if (flagData != null && flagLength > 0)
				flagState = 1;

			drawPowerflowBorder(ioState);

			Connector con = getConnector(0);
			if (con != null)
			{
				con.getController().updatePowerflowValue(flagState);
			}
		}
	}

	@Override
	public void debugRender(SimulationDataModel sdm)
	{
		Boolean val = false;
		
		if (!PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
		{
			val = false;
		}

		// The border shows the tag's own simulator value. A missing entry is logged and the value
		// stays false.
		String ns = getDebugURL();
		Optional<?> ov = Optional.ofNullable(sdm.get(ns));
		if (ov.isPresent())
		{
			val = (Boolean) ov.get();
		}
		else
		{
			logger.error(ns + " is not in the simulator namespace");
		}
		logger.debug(ns + ": val==" + val + " (" + this + ")");
		drawPowerflowBorder(val ? 1 : 0);
		
		// The connector shows the value of the block at this position, if there is one
		Boolean internalVal = val; 
		int tableY = 0;
		int gridX = getGridX();
		// The grid X is narrowed to byte for the model lookups, so it must fit in a byte.
		tableY = _wmngr.getModelManager().getTableYCoord((byte)gridX, getGridY());
		
		TableBlock2 b = _wmngr.getModelManager().getProgramInterface().getTableManager().findBlock((byte)gridX, tableY);
		if (b != null)
		{
			String internalns = Simulator.debugURLFromBlock(b);
			ov = Optional.ofNullable(sdm.get(internalns));
			if (ov.isPresent())
			{
				internalVal = (Boolean) ov.get();
			}
			else
			{
				logger.error(internalns + " is not in the simulator namespace");
			}
			logger.debug(internalns + ": val==" + internalVal + " (" + this + ")");
		}

		if (getConnector(0) != null)
		{
			logger.debug("Updating powerflowValue for {}", getConnector(0));
			getConnector(0).getController().updatePowerflowValue(internalVal ? 1 : 0);
		}
	}

	@Override
	public boolean isVirtualIO(byte type)
	{
		// The argument is ignored; the result depends only on the tag type being 0.
		return this.getTagType() == 0;
	}

	protected abstract void setConnectorProperties();

	/**
	 * Returns the _temp.
	 * @return boolean
	 */
	@Override
	public boolean isTemp()
	{
		// When the tag has a type, its controller decides, and the local flag is ignored.
		boolean isTemp = _temp;
		if(getType() != null)
		{
			isTemp = getType().getController().isTempBlock();
		}
		return isTemp;
	}

	/** 
	 * Returns whether the tag is a problem block
	 */
	@Override
	public boolean isProblem()
	{
		// When the tag has a type, its controller decides, and the local flag is ignored.
		boolean isProblem = _isProblem;
		if(getType() != null)
		{
			isProblem = getType().getController().isProblemBlock();
		}
		return isProblem;
	}

	/**
	 * Sets the _temp.
	 * @param temp The _temp to set
	 */
	public void setTemp(boolean temp)
	{
		_temp = temp;
	}

	/**
	 * Sets the _isProblem.
	 * @param problem The _isProblem to set
	 */
	public void setIsProblem(boolean problem)
	{
		_isProblem = problem;
	}

	public GUIBlock getBlock()
	{
		return _block;
	}

	/**
	 * Tags are not cloned, returns null.
	 */
	@Override
	public Object clone()
	{
		// Tags are never cloned; callers get null.
		return null;
	}

	/**
	 * Gets Input connector for the specified index
	 * @param index
	 * @return
	 */
	public InputConnector getInputConnector(int index)
	{
		// Requires a used tag whose connector at the index is an InputConnector.
		return (InputConnector) _connectorSet.getConnectorAt(index);
	}

	/**
	 * @return "true" if this cell can be considered as a GUIIO cell.
	 */
	@Override
	public boolean isGUIIOCell()
	{
		return true;
	}

	/**
	 * @return <code>true</code> if this tag can be deleted, i.e. for
	 * <code>COPY_MODULE</code>, <code>RLO</code> and <code>LOOP</code> tags.
	 */
	public boolean canDelete()
	{
		// Only copy module, RLO and LOOP tags can be deleted.
		return (getTagType() == TAG_TYPE_COPY_MODULE)
			|| (getTagType() == TAG_TYPE_RLO)
			|| (getTagType() == TAG_TYPE_LOOP);
	}

	public String getIO()
	{
		// The name ID passed through trimTrailingSign. The debug URL, the safety net checks and
		// the cross reference use this form.
		return ByteStreamUtils.trimTrailingSign(getNameID());
	}

	@Override
	public String getToolTipFromBlock()
	{
		return _tooltipText;
	}

	@Override
	public void paintBackgroundImage(GC gc) {
		//Create the new font required
		_font = getUserTextFont();
		Font oldFont = gc.getFont();
		gc.setFont(_font);

		int textStartXOffset;
		
		//Get the x pos where we should start drawing the text
		if ((this instanceof InputTag) || (this instanceof MacroInputTag))
		{
			// Text starts 10 scaled units in for input and macro input tags, 45 for macro output
			// tags, and 20 for all others.
			textStartXOffset = (int) (10 * _scale);
		}
		else if (this instanceof MacroOutputTag)
		{
			textStartXOffset = (int) (45 * _scale);
		}
		else
		{
			textStartXOffset = (int) (10 * _scale * 2);
		}
		// The text area ends 30 scaled units before the right edge, 60 for macro input tags and 50
		// for macro output tags. Longer text is clipped there and "..." is drawn from that point.
		int maxWidth = this.getBounds().width - (int) (10 * (_scale * 3));
		
		if (this instanceof MacroInputTag)
		{
			maxWidth = this.getBounds().width - (int) (10 * (_scale * 6));
		}

		if (this instanceof MacroOutputTag)
		{
			maxWidth = this.getBounds().width - (int) (10 * (_scale * 5));
		}

		if(_displayText != null)
		{
			int yPos = this.getBounds().height / 2 - gc.getFontMetrics().getHeight() / 2;
			Point stringSize = PNOZGUIUtil.getStringSize(_displayText, gc.getFont());

			//If the string is longer than whatever would fill the available 
			// width then clip the text
			if(stringSize.x > maxWidth)
			{                    
				gc.setClipping(0, 0, maxWidth, this.getBounds().height);
				gc.drawString(_displayText, textStartXOffset, yPos, true);
				
				//Draw additional characters to signify the continuation there
				gc.setClipping(0,0,this.getBounds().width, this.getBounds().height);
				gc.drawString("...", maxWidth, yPos, true);
			}
			else
			{
				gc.drawString(_displayText, textStartXOffset, yPos, true);
			}
		}

		//Reselect the default font
		gc.setFont(oldFont);
		// The font is created anew on every paint and disposed here. _font is therefore only valid
		// during painting and must not be used afterwards.
		_font.dispose();
	}
	
	/**
	 * yields a string that identifies this tag, eg. "x==7, y==2"
	 */
	@Override
	public String toString()
	{
		return "x==" + this.getGridX() + ", y==" + this.getGridY(); 
	}

	/**
	 * Fits the font to the workspace
	 * @return
	 */
	protected Font scaleFont()
	{
		IWorkspaceSizingStrategy sizingStrategy = this._wmngr.getSizingStrategy();
		// At scale 1.0 the strategy factor is not applied. Example: scale 2.0 with factor 0.5
		// gives ratio 1.0, so a 12 point font stays at 12.
		double fontRatio = this._scale == 1.0 ? this._scale : this._scale * sizingStrategy.getFontScalingFactor();
		Font font = null;

		//If the locale is Japanese or Korean
		if(ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean())
		{
			font = new Font(null, "MS Gothic", (int)(12 * fontRatio), SWT.NORMAL);
		}
		else if(ToolLanguageManager.getInstance().isChinese())
		{
			font = new Font(null, "SimSun", (int) (12 * fontRatio), SWT.NORMAL);
		}
		else if(ToolLanguageManager.getInstance().areWideCharactersrequired())
		{
			font = new Font(null, "Arial Unicode MS", (int) (12 * fontRatio), SWT.NORMAL);
		}
		else if(ToolLanguageManager.getInstance().isEuropean())
		{
			font = new Font(null, "Andale Mono", (int) (8 * fontRatio), SWT.NORMAL);
		}
		else
		{
			font = new Font(null, "Arial Unicode MS", (int) (6 * fontRatio), SWT.NORMAL);
		}

		return font;
	}

	protected boolean isOutOfTagArea(int mouseX, int mouseY)
	{ 
		// This tests the bounding square of the circle, so clicks in its corners also count as
		// inside the tag.
		return !new java.awt.Rectangle(
			xCircle, 
			yCircle, 
			diametro, 
			diametro
		)
			.contains(mouseX, mouseY);
	}

	public Point getClickTagArea()
	{ 
		// The centre of the circle.
		return new Point(xCircle + diametro/2, yCircle + diametro/2);
	}
	
	protected boolean isDualPoleModuleUsedInFunctionBlock()
	{
		boolean isDualPoleModule = false;
		
		if (getBlock() != null && getBlock().getType() instanceof GUIFunctionBlock)
		{
			GUIFunctionBlock gfb = (GUIFunctionBlock) getBlock().getType();
			if (gfb.getController() instanceof FunctionBlockModel)
			{
				FunctionBlockModel fbModel = (FunctionBlockModel) gfb.getController();
				isDualPoleModule = fbModel.isDualPoleInputFromDualPoleModule(getNameID());
			}
		}
		return isDualPoleModule;
	}
	
	
	/**
	 * Returns the remote simulator representation. This method is overloaded so we can
	 * deal with the RLO ports
	 */
	@Override
	public String getDebugURL()
	{
		// RLO tags use the superclass URL; all other tags are addressed by their IO name.
		if (getTagType() == TAG_TYPE_RLO)
			return super.getDebugURL();

		return Simulator.debugURLFromIO(getIO());
	}
}
