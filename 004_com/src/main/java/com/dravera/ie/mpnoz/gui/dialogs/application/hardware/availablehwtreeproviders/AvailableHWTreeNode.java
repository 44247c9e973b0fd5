package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * A module in the available-hardware tree, shown by its hardware name, with the modules that
 * hang below it (the peripheral of an interface module, the integrated IOs of a communication
 * module).
 */
public class AvailableHWTreeNode implements IAvailableHWTreeNode
{
	private final HardwareModuleData _moduleData;

	private final IAvailableHWTreeNode _parent;

	private final List<IAvailableHWTreeNode> _children = new ArrayList<IAvailableHWTreeNode>();

	public AvailableHWTreeNode(HardwareModuleData moduleData, IAvailableHWTreeNode parent)
	{
		_moduleData = moduleData;
		_parent = parent;
	}

	public HardwareModuleData getModuleData()
	{
		return _moduleData;
	}

	@Override
	public String getText()
	{
		return _moduleData.getHardwareName();
	}

	@Override
	public void addChildNode(IAvailableHWTreeNode node)
	{
		_children.add(node);
	}

	/** A module node has no order type of its own. */
	@Override
	public int getRequiredOrderType()
	{
		return AvailableHardwareModuleCategoryNode.A_MODULE_TYPE;
	}

	@Override
	public boolean hasChildren()
	{
		return !_children.isEmpty();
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
}
