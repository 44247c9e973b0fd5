/*
 * Builds one category node in the tree of available hardware: its label comes from a resource
 * string chosen by the order type, and its parent is the hardware model passed in. Module nodes
 * added under it are merged when their text already matches an existing child. After a module node
 * is placed, it may also get one generated child. An interface module gets an Ip67ChildModule
 * peripheral, and a mini communication module without IOs gets the VirtualFieldbusModule entry.
 * Both depend on what the project's current hardware configuration already contains.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.AvailableHardwareModel;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.Ip67ChildModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public class AvailableHardwareModuleCategoryNode implements IAvailableHWTreeNode
{
	/**
	 * These negative values lie outside the 0 to 15 category range and have no case in
	 * getCategoryNameForType, so a node built with them gets an empty label.
	 */
	public final static int	ROOT_TYPE							= -2;
	public final static int	A_MODULE_TYPE						= -1;

	/**
	 * Category positions run from 0 to 15; SPECIFIC_FIELDBUS_TYPE has no label case, and
	 * MBX_ANALOG_TYPE_POSITION shares the analog label.
	 */
	public final static int	ANALOG_TYPE_POSITION				= 0;
	public final static int	LINK_TYPE_POSITION					= 1;
	public final static int	COMMS_TYPE_POSITION					= 2;
	public final static int	BASE_TYPE_RS232_POSITION			= 3;
	public final static int	BASE_TYPE_ETH_POSITION				= 4;
	public final static int	BASE_TYPE_MINI_POSITION				= 5;
	public final static int	BASE_TYPE_MBXP						= 6;
	public final static int	PIT_MODE_TYPE_POSITION				= 7;
	public final static int	FIELD_TYPE_POSITION					= 8;
	public final static int	INPUT_TYPE_POSITION					= 9;
	public final static int	OUTPUT_TYPE_POSITION				= 10;
	public final static int	RELAY_TYPE_POSITION					= 11;
	public final static int	SEMI_CONDUCTOR_TYPE_POSITION		= 12;
	public final static int	SPEED_MONITOR_TYPE_POSITION			= 13;
	public final static int	MBX_ANALOG_TYPE_POSITION			= 14;
	public final static int	SPECIFIC_FIELDBUS_TYPE				= 15;

	private final int		_requiredOrderType;
	private final String	_categoryName;
	/**
	 * Holds the model given to the constructor; the helper methods cast it back to
	 * AvailableHardwareModel to reach its hardware list.
	 */
	private final IAvailableHWTreeNode		_parent;
	private final List<IAvailableHWTreeNode>	_children;

	public AvailableHardwareModuleCategoryNode( final int requiredOrderType, final AvailableHardwareModel model )
	{
		_requiredOrderType = requiredOrderType;
		// The label is resolved once here, so getText stays fixed for the node's lifetime.
		_categoryName = getCategoryNameForType( requiredOrderType );
		_parent = model;
		_children = new ArrayList<IAvailableHWTreeNode>();
	}

	private String getCategoryNameForType( final int type )
	{
		IPilzResourceManager manager = MPNOZResourceManager.instance();
		switch( type )
		{
			case ANALOG_TYPE_POSITION:
			{
				return manager.getResourceString( "ANALOG_MODULES" );
			}
			case LINK_TYPE_POSITION:
			{
				return manager.getResourceString( "LINK_MODULES" );
			}
			case COMMS_TYPE_POSITION:
			{
				return manager.getResourceString( "COMMS_MODULES" );
			}
			case BASE_TYPE_RS232_POSITION:
			{
				return manager.getResourceString( "BASE_MODULES_RS232" );
			}
			case BASE_TYPE_ETH_POSITION:
			{
				return manager.getResourceString( "BASE_MODULES_ETH" );
			}
			case BASE_TYPE_MINI_POSITION:
			{
				return manager.getResourceString( "BASE_MODULES_MINI" );
			}
			case BASE_TYPE_MBXP:
			{
				return manager.getResourceString( "BASE_MODULES_MBXP" );
			}
			case INPUT_TYPE_POSITION:
			{
				return manager.getResourceString( "INPUT_MODULES" );
			}
			case OUTPUT_TYPE_POSITION:
			{
				return manager.getResourceString( "OUTPUT_MODULES" );
			}
			case RELAY_TYPE_POSITION:
			{
				return manager.getResourceString( "RELAY_MODULES" );
			}
			case SEMI_CONDUCTOR_TYPE_POSITION:
			{
				return manager.getResourceString( "SEMI_CONDUCTOR_MODULES" );
			}
			case SPEED_MONITOR_TYPE_POSITION:
			{
				return manager.getResourceString( "SPEED_MONITOR_MODULES" );
			}
			case MBX_ANALOG_TYPE_POSITION:
			{
				// Same resource key as ANALOG_TYPE_POSITION, so both categories show identical
				// text and their module children would dedupe alike by text.
				return manager.getResourceString( "ANALOG_MODULES" );
			}
			case PIT_MODE_TYPE_POSITION:
			{
				return manager.getResourceString( "GRP_PIT-MODE-FEATURE_CONNECTED_DEVICES" );
			}
			case FIELD_TYPE_POSITION:
			{
				return manager.getResourceString( "FIELD_BUS_MODULES" );
			}
		}
		// Reached for ROOT_TYPE, A_MODULE_TYPE, SPECIFIC_FIELDBUS_TYPE or any unlisted value.
		return "";
	}

	@Override
	public int getRequiredOrderType()
	{
		return _requiredOrderType;
	}

	@Override
	public boolean hasChildren()
	{
		if ( _children == null || _children.size() == 0 )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	public void addChildNode( final IAvailableHWTreeNode node )
	{
		final IAvailableHWTreeNode moduleNodeIfAlreadyAvailable = getModuleNodeIfAlreadyAvailable( node );
		// The node must be an AvailableHWTreeNode; any other implementation fails this cast with a
		// ClassCastException.
		final HardwareModuleData moduleData = ( (AvailableHWTreeNode)node ).getModuleData();
		IAvailableHWTreeNode moduleNode = null;
		// If a child with the same text exists, the incoming node is dropped and the existing one
		// is reused. For example, adding "X" twice keeps one "X" child.
		if ( moduleNodeIfAlreadyAvailable == null )
		{
			moduleNode = node;
			_children.add( node );
		}
		else
		{
			moduleNode = moduleNodeIfAlreadyAvailable;
		}
		// The choice uses the incoming node's data even when an existing node was reused; the two
		// branches are exclusive.
		if ( moduleData.isInterfaceModule() )
		{
			addPeripheralNodeChildIfInterfaceModule( moduleNode );
		}
		else if (moduleData.isMiniCommunicationModuleWithoutIOs())
		{
			addIntegratedIOsUnderModule( moduleNode );
		}
	}

	private void addIntegratedIOsUnderModule(final IAvailableHWTreeNode node)
	{
		HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		final HardwareModuleData moduleData = ( (AvailableHWTreeNode)node ).getModuleData();
		HardwareModule2 ioModule = null;

		// ioModule is assigned only in this case; otherwise it stays null.
		if ( moduleData.isMiniCommunicationModule() )
		{
			ioModule = VirtualFieldbusModule.getInstance();
		}

		// && binds tighter than ||, so this reads as (ETH in project and ETH module) or (RS232 in
		// project and RS232 module).
		if ( hardwareInterface.containsMiniCommunicationModuleMMC1P_ETH() && moduleData.isMiniCommunicationModuleMMC1P_ETH() || hardwareInterface.containsMiniCommunicationModuleMMC2P_RS232() && moduleData.isMiniCommunicationModuleMMC2P_RS232())
		{
			HardwareModuleData ioData = new HardwareModuleData( ioModule );
			ioData.addVersionNumber( ioModule.getVersionString(), ioModule.getVersion() );
			( (AvailableHardwareModel)_parent ).getAvailableHardwareList().add( ioData );
			final AvailableHWTreeNode ioNode = new AvailableHWTreeNode( ioData, node );
			node.addChildNode( ioNode );
		}
	}

	private void addPeripheralNodeChildIfInterfaceModule( final IAvailableHWTreeNode node )
	{
		final EquipmentModule module = new Ip67ChildModule();
		final HardwareModuleData moduleData = ( (AvailableHWTreeNode)node ).getModuleData();
		// The child data is built with the interface module's data as its second argument.
		final HardwareModuleData childData = new HardwareModuleData( module, moduleData );
		childData.addVersionNumber( module.getVersionString(), module.getVersion() );

		if ( projectContainsAnMl2p() )
		{
			// Any existing child of the module node counts as the peripheral, so a reused module
			// node gets no second peripheral.
			if ( !isPeripheralModuleAlreadyAvailable( node ) )
			{
				( (AvailableHardwareModel)_parent ).getAvailableHardwareList().add( childData );
				final AvailableHWTreeNode peripheralNode = new AvailableHWTreeNode( childData, node );
				node.addChildNode( peripheralNode );
			}
		}
	}

	/**
	 * Linear scan comparing getText with equals; returns the first match, or null when none
	 * matches or the list is empty.
	 */
	private IAvailableHWTreeNode getModuleNodeIfAlreadyAvailable( final IAvailableHWTreeNode node )
	{
		for ( final IAvailableHWTreeNode child : _children )
		{
			if ( child.getText().equals( node.getText() ) )
			{
				return child;
			}
		}
		return null;
	}

	private boolean projectContainsAnMl2p()
	{
		// True when the project's hardware configuration contains an interface module.
		return MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().containsInterfaceModule();
	}

	private boolean isPeripheralModuleAlreadyAvailable( final IAvailableHWTreeNode node )
	{
		return node.hasChildren();
	}

	@Override
	public List<IAvailableHWTreeNode> getChildren()
	{
		return _children;
	}

	@Override
	public IAvailableHWTreeNode getParent()
	{
		return _parent;
	}

	@Override
	public String getText()
	{
		return _categoryName;
	}
}
