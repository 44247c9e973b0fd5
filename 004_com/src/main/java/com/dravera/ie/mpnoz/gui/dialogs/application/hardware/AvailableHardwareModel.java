/*
 * Builds the catalogue of hardware a user can add, both as a flat list and as a tree of category
 * nodes, and serves as that tree's root node and as the comparator that orders its categories. The
 * constructor refreshes the module registry and collects one entry per base module type with all
 * its versions. Then load(...) resets both views to those base entries and adds the expansion
 * modules and optional dummy modules that a chosen base module allows, sorting the categories by
 * order-type number at the end. setSelectedAvailableModule picks the entry that the
 * selected-module version lookups read.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders.AvailableHWTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders.AvailableHardwareModuleCategoryNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders.IAvailableHWTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class AvailableHardwareModel implements IAvailableHWTreeNode, Comparator<IAvailableHWTreeNode>
{
	/**
	 * Top-level category nodes only; module nodes hang beneath them. Entries are added solely by
	 * getParentCategoryForNodeType, which is what makes the casts in compare and
	 * getCategoryNodePositionInTreeModel hold.
	 */
	private final ArrayList<IAvailableHWTreeNode> _availableHardwareTreeModel;
	/**
	 * Everything available for the base module last passed to load, including the base entries.
	 * Lookups search it by hardware name or by unique type.
	 */
	private final ArrayList<HardwareModuleData> _availableHardwareList = new ArrayList<>();
	/**
	 * One entry per base module type, filled once in the constructor; every load starts from a
	 * copy of it.
	 */
	private final ArrayList<HardwareModuleData> _availableBaseModuleList = new ArrayList<>();
	private final ModuleRegistry _hwList;
	/**
	 * Stays null until setSelectedAvailableModule finds a matching name, and must be set before
	 * getVersionsForSelectedModule is called.
	 */
	private HardwareModuleData _selectedAvailableModule;
	private ExpandableModule _configuredBaseModule;

	public AvailableHardwareModel()
	{
		_availableHardwareTreeModel = new ArrayList<>();
		_hwList = ModuleRegistry.getInstance();
		// Refreshes the registry lists before loadBaseModuleList reads them by index.
		_hwList.refreshLists();
		loadBaseModuleList();
	}

	protected void resetAvailableHWTreeModel()
	{
		// Drops every category together with its children, then rebuilds nodes for the base
		// entries; categories reappear on demand.
		_availableHardwareTreeModel.clear();
		for (final HardwareModuleData module : _availableBaseModuleList)
		{
			addNodeToAvailableHardwareTreeModel(module);
		}

	}

	/**
	 * Searches the whole registry rather than the available list, so any registered module can be
	 * found. It wraps the module in a new data object on each call and returns null when no
	 * physical name matches.
	 */
	public HardwareModuleData getModule(final String physicalHardwareName)
	{
		final List<HardwareModule2> moduleList = ModuleRegistry.getInstance().getListOfModules();
		for (final HardwareModule2 module : moduleList)
		{
			if (module.getPhysicalHardwareName().equals(physicalHardwareName))
			{
				return new HardwareModuleData(module);
			}
		}
		return null;
	}

	protected void load(final ExpandableModule baseModule)
	{
		HardwareModuleData mData = null;
		int version = -1;
		List<String> availableUpgrades = null;
		ModuleCount[] modCntList = null;
		_configuredBaseModule = baseModule;
		// Clear the available modules list before starting
		_availableHardwareList.clear();

		// Populate the list with the base modules
		_availableHardwareList.addAll(_availableBaseModuleList);

		// reset the node in the tree to the base modules
		resetAvailableHWTreeModel();

		// With a null base module, only the base entries remain in the list and the tree.
		if (baseModule != null)
		{
			modCntList = baseModule.getModuleExpansionList();
			final int cLen = modCntList.length;
			// Evaluated once per load; it decides whether fieldbus modules are treated as separate
			// variants.
			final boolean isVariantsFeatureAvailable = _configuredBaseModule.getVersionInformationManager().getAllFeatures().contains(FeatureId.FIELDBUS_VARIANTS_FEATURE);
			for (int i = 0; i < cLen; i++)
			{
				final HardwareModule2 expModule = (HardwareModule2) modCntList[i].getHardwareModule();
				final byte id = expModule.getUniqueType();
				boolean isNewEntry = true;
				// Fieldbus variants are not merged by unique type: each gets its own entry and its
				// own tree node, since isNewEntry stays true. Their upgrades are the full names of
				// the alternative module types for the configured base module.
				if (expModule instanceof FieldbusModule2 && isVariantsFeatureAvailable)
				{
					mData = new HardwareModuleData(expModule);
					_availableHardwareList.add(mData);
					availableUpgrades = expModule.getListOfAlternativeModuleTypes(_configuredBaseModule).stream().map(ModuleType::getModuleTypeFullName).collect(Collectors.toList());
					mData.addAvailableUpgrade(availableUpgrades);
				}
				else
				{
					// Other modules are merged by unique type. For example, two expansion entries
					// sharing one type with versions 1 and 2 yield a single entry holding both
					// versions and a single tree node.
					mData = getHardwareModuleDataWithID(id);
					isNewEntry = mData == null;
					if (mData == null)
					{
						mData = new HardwareModuleData(expModule);
						_availableHardwareList.add(mData);
						// Special case: mini communication modules with IOs
						// get no upgrades and no tree node
						if (mData.isMiniCommunicationModuleWithIOs())
						{
							// The version is recorded here because the continue below skips the
							// shared addVersionNumber at the end of the loop.
							mData.addVersionNumber(expModule.getVersionString(), expModule.getVersion());
							continue;
						}
						// Upgrade targets depend on the base module's version and are computed
						// only when the entry is first created.
						availableUpgrades = expModule.getListOfModulesToUpgradeDowngradeTo(_configuredBaseModule.getVersion());
						mData.addAvailableUpgrade(availableUpgrades);
					}
				}
				if (isNewEntry)
				{
					addNodeToAvailableHardwareTreeModel(mData);
				}
				// Runs for repeated unique types as well, so each further version is added to the
				// existing entry.
				mData.addVersionNumber(expModule.getVersionString(), expModule.getVersion());
			}
			// Add in all of the available dummy modules
			mData = null;
			modCntList = baseModule.getDummyModuleCountList();
			for (final ModuleCount dummyModuleCount : modCntList)
			{
				final EquipmentModule module = (EquipmentModule) dummyModuleCount.getHardwareModule();

				// Only add in modules which are optional.
				if (module.isOptional())
				{
					// Dummy modules are not merged; each optional one becomes its own entry with a
					// single version.
					mData = new HardwareModuleData(module, null);
					version = module.getVersion();
					mData.addVersionNumber(module.getVersionString(), version);
					addNodeToAvailableHardwareTreeModel(mData);
					_availableHardwareList.add(mData);

				}
			}
		}

		// sort the tree which is based upon a fixed order
		Collections.sort(_availableHardwareTreeModel, this);
	}

	/**
	 * Picks the category order-type for a module's kind. The checks run in sequence and the first
	 * match decides. A base module whose type is in none of the four sets falls under a category
	 * numbered -1.
	 */
	private void addNodeToAvailableHardwareTreeModel(final HardwareModuleData mData)
	{

		IAvailableHWTreeNode parentNode = null;
		if (mData.isBaseModule())
		{
			final BaseModuleType moduleType = mData.getModuleVersionType();
			int requiredOrderType = -1;
			if (BaseModuleType.getNonEthernetBaseTypes().contains(moduleType))
			{
				requiredOrderType = 3;
			}
			else if (BaseModuleType.getEthernetBaseTypes().contains(moduleType))
			{
				requiredOrderType = 4;
			}
			else if (BaseModuleType.getMm0pAndMm01Types().contains(moduleType))
			{
				requiredOrderType = 5;
			}
			else if (BaseModuleType.getMbBaseTypes().contains(moduleType))
			{
				requiredOrderType = 6;
			}
			parentNode = getParentCategoryForNodeType(requiredOrderType);
		}
		else if (mData.isStandardOutputModule())
		{
			parentNode = getParentCategoryForNodeType(10);
		}
		else if (mData.isLHSAnalogueModule())
		{
			parentNode = getParentCategoryForNodeType(0);
		}
		else if (mData.isFieldbusModuleOrVirtualFieldBus() || mData.isIOInterface())
		{
			parentNode = getParentCategoryForNodeType(8);
		}
		else if (mData.isRHSInputModule())
		{
			parentNode = getParentCategoryForNodeType(9);
		}
		else if (mData.isLinkModule() || mData.isInterfaceModule() || mData.isSafetyNetModule())
		{
			parentNode = getParentCategoryForNodeType(1);
		}
		else if (mData.isRelayOutputModule())
		{
			parentNode = getParentCategoryForNodeType(11);
		}
		else if (mData.isSemiconductorModule() || mData.isBipolarModule())
		{
			parentNode = getParentCategoryForNodeType(12);
		}
		else if (mData.isMiniCommunicationModule())
		{
			// These two mini communication variants get category 2; every other mini communication
			// module shares category 8 with fieldbus modules.
			if (mData.isMiniCommunicationModuleMMC1P_ETH() || mData.isMiniCommunicationModuleMMC2P_RS232())
			{
				parentNode = getParentCategoryForNodeType(2);
			}
			else
			{
				parentNode = getParentCategoryForNodeType(8);
			}
		}
		else if (mData.isSpeedMonitorModule() || mData.isMBXMotionMonitorModule())
		{
			parentNode = getParentCategoryForNodeType(13);
		}
		else if (mData.isMBXAnalogueModule())
		{
			parentNode = getParentCategoryForNodeType(14);
		}
		else if (mData.isPitModeReaderModule())
		{
			parentNode = getParentCategoryForNodeType(7);
		}
		else if (mData.isPitModeTouchModule())
		{
			parentNode = getParentCategoryForNodeType(7);
		}
		// A module matching none of the kinds stays in the flat list but gets no tree node.
		if (parentNode == null)
		{
			return;
		}
		final IAvailableHWTreeNode node = new AvailableHWTreeNode(mData, parentNode);
		parentNode.addChildNode(node);

	}

	/**
	 * Linear search of the top-level categories. When none has the number, a new category is
	 * created with this object as its parent and appended, so each order type occurs at most once.
	 */
	private IAvailableHWTreeNode getParentCategoryForNodeType(final int requiredOrderType)
	{

		IAvailableHWTreeNode categoryNode = null;
		for (final IAvailableHWTreeNode node : _availableHardwareTreeModel)
		{

			if (node.getRequiredOrderType() == requiredOrderType)
			{
				categoryNode = node;
				return categoryNode;
			}

		}
		categoryNode = new AvailableHardwareModuleCategoryNode(requiredOrderType, this);
		_availableHardwareTreeModel.add(categoryNode);
		return categoryNode;
	}

	/**
	 * Returns the available versions of the selected module, biggest number
	 * first.
	 */
	public List<String> getVersionsForSelectedModule()
	{
		final List<String> verList = _selectedAvailableModule.getAvailVersions();
		// Order the items biggest number first
		Collections.sort(_selectedAvailableModule.getAvailVersions(), Collections.reverseOrder());
		return verList;
	}

	/**
	 * Uses the first entry whose hardware name matches and sorts its version list in place. It
	 * returns a new empty list, never null, when no name matches.
	 */
	public List<String> getVersionsForModuleType(final String hwDescription)
	{
		HardwareModuleData mData = null;
		List<String> verList = null;
		final int size = _availableHardwareList.size();
		for (int i = 0; i < size; i++)
		{
			mData = _availableHardwareList.get(i);
			if (mData.getHardwareName().equals(hwDescription))
			{
				verList = mData.getAvailVersions();
				break;
			}
		}
		if (verList != null)
		{
			// Order the items biggest number first
			Collections.sort(verList, Collections.reverseOrder());
		}
		return verList != null ? verList : new ArrayList<>();
	}

	/**
	 * The loop does not break, so the last entry with a matching name wins. The result is null
	 * when none matches.
	 */
	protected List<String> getAvailableUpgradesListForSpeedModuleType(final String oldModuleName, final String newModuleName)
	{
		List<String> speedTypeList = null;
		HardwareModuleData speedMonModule = null;
		final int size = _availableHardwareList.size();
		for (int i = 0; i < size; i++)
		{
			speedMonModule = _availableHardwareList.get(i);
			if (speedMonModule.getHardwareName().equals(oldModuleName))
			{
				speedTypeList = speedMonModule.getAvailUpgradeSpeedTypes();
			}
		}
		return speedTypeList;
	}

	/**
	 * Returns an immutable list that is empty for an unknown name. Speed-type upgrades and
	 * fieldbus alternatives are concatenated when a module is both, with the alternatives taken
	 * relative to the base module from the last load.
	 */
	public List<String> getAvailableAlternatives(final String oldModuleName, final String newModuleName)
	{
		final Optional<HardwareModuleData> hardwareModule = _availableHardwareList.stream().filter(p -> p.getHardwareName().equals(oldModuleName)).findAny();
		if (!hardwareModule.isPresent())
		{
			return ImmutableList.of();
		}
		final List<String> altList = Lists.newArrayList();
		final HardwareModuleData module = hardwareModule.get();
		if (module.isSpeedMonitorModule())
		{
			altList.addAll(module.getAvailUpgradeSpeedTypes());
		}
		if (module.isFieldBusModule())
		{
			altList.addAll(module.getModule().getListOfAlternativeModuleTypes(_configuredBaseModule).stream().map(ModuleType::getModuleTypeFullName).collect(Collectors.toList()));
		}
		return ImmutableList.copyOf(altList);
	}

	/**
	 * Receives the byte unique type from load widened to int, and returns the first entry with
	 * that type or null.
	 */
	private HardwareModuleData getHardwareModuleDataWithID(final int id)
	{
		HardwareModuleData mData = null;
		final int size = _availableHardwareList.size();
		for (int i = 0; i < size; i++)
		{
			mData = _availableHardwareList.get(i);
			if (mData.getModuleUniqueType() == id)
			{
				return mData;
			}
		}
		return null;
	}

	/**
	 * When no name matches, the previous selection is kept instead of cleared.
	 */
	public void setSelectedAvailableModule(final String hwDescription)
	{
		final Optional<HardwareModuleData> anyModule = _availableHardwareList.stream().filter(p -> p.getHardwareName().equals(hwDescription)).findFirst();
		if (anyModule.isPresent())
		{
			_selectedAvailableModule = anyModule.get();
		}
	}

	public HardwareModuleData getModuleInfoForSelectedModule()
	{
		return _selectedAvailableModule;
	}

	/**
	 * The names follow the order of the available list, index for index.
	 */
	public String[] getAllModuleDescriptions()
	{
		HardwareModuleData hwData = null;
		final String[] hwList = new String[_availableHardwareList.size()];
		for (int i = 0; i < hwList.length; i++)
		{
			hwData = _availableHardwareList.get(i);
			hwList[i] = hwData.getHardwareName();
		}
		return hwList;
	}

	/**
	 * Called only after containsBaseModuleType has confirmed a match. Without one it would return
	 * the last entry, or null for an empty list.
	 */
	private HardwareModuleData getHardwareModelData(final BaseModuleType bt)
	{
		HardwareModuleData mData = null;
		for (int i = 0; i < _availableBaseModuleList.size(); i++)
		{
			mData = _availableBaseModuleList.get(i);
			if (mData.getModuleVersionType() == bt)
			{
				break;
			}
		}
		return mData;
	}

	/**
	 * Base entries are matched by module type identity, not by name or version.
	 */
	private boolean containsBaseModuleType(final ExpandableModule baseModule)
	{
		final BaseModuleType bt = baseModule.getModuleType();
		boolean result = false;
		HardwareModuleData mData = null;
		final int size = _availableBaseModuleList.size();
		for (int i = 0; i < size; i++)
		{
			mData = _availableBaseModuleList.get(i);
			if (mData.getModuleVersionType() == bt)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns -1 when nothing is selected.
	 */
	public int getHardwareVersion(final String vString)
	{

		if (_selectedAvailableModule != null)
		{
			return _selectedAvailableModule.getVersionNumber(vString);
		}
		return -1;
	}

	/**
	 * Unlike the one-argument overload, it returns 0, not -1, when no name matches.
	 */
	protected int getHardwareVersion(final String vString, final String modType)
	{
		HardwareModuleData mData = null;
		for (final HardwareModuleData availableHardwareModuleData : _availableHardwareList)
		{
			mData = availableHardwareModuleData;
			if (mData.getHardwareName().equals(modType))
			{
				return mData.getVersionNumber(vString);
			}
		}
		return 0;
	}

	/**
	 * Walks the registry by index. Each expandable module either creates the entry and tree node
	 * for its type or adds its version to the existing entry. The list is re-sorted after each
	 * addition, so the default version ends up as the first of all versions seen. For example,
	 * version strings "2" then "3" leave "3" as the default.
	 */
	protected void loadBaseModuleList()
	{
		HardwareModuleData mData = null;
		ExpandableModule baseModule = null;
		List<String> verList = null;
		final int size = _hwList.getNumHWModules();
		for (int i = 0; i < size; i++)
		{
			final HardwareModule2 mod = _hwList.getModuleAt(i);
			if (mod instanceof ExpandableModule)
			{
				baseModule = (ExpandableModule) mod;
				if (containsBaseModuleType(baseModule))
				{
					mData = getHardwareModelData(baseModule.getModuleType());
				}
				else
				{
					mData = new HardwareModuleData(baseModule);
					_availableBaseModuleList.add(mData);
					addNodeToAvailableHardwareTreeModel(mData);
				}
				mData.addVersionNumber(baseModule.getVersionString(), baseModule.getVersion());
				verList = mData.getAvailVersions();
				Collections.sort(verList, Collections.reverseOrder());
				baseModule.getVersionString();
				if (verList != null && verList.size() > 0)
				{
					mData.setDefaultVersion(verList.get(0));
				}
			}
		}
	}

	/**
	 * Returns the model's own list, so changes made by callers affect later lookups.
	 */
	public ArrayList<HardwareModuleData> getAvailableBaseModuleList()
	{
		return _availableBaseModuleList;
	}

	/**
	 * Returns the model's own list, not a copy.
	 */
	public ArrayList<HardwareModuleData> getAvailableHardwareList()
	{
		return _availableHardwareList;
	}

	/**
	 * The loop does not stop at a match, and indexOf searches again from the start. It returns -1
	 * when no category has the number.
	 */
	public int getCategoryNodePositionInTreeModel(final int requiredOrderType)
	{
		AvailableHardwareModuleCategoryNode hwTreeNode = null;
		int indexPosition = -1;
		for (final IAvailableHWTreeNode node : _availableHardwareTreeModel)
		{
			hwTreeNode = (AvailableHardwareModuleCategoryNode) node;
			if (hwTreeNode.getRequiredOrderType() == requiredOrderType)
			{
				indexPosition = _availableHardwareTreeModel.indexOf(node);
			}
		}
		return indexPosition;

	}

	/**
	 * Categories enter only through getParentCategoryForNodeType, which adds to the list directly.
	 */
	@Override
	public void addChildNode(final IAvailableHWTreeNode node)
	{
		// ignored for the root node
	}

	@Override
	public List<IAvailableHWTreeNode> getChildren()
	{

		return _availableHardwareTreeModel;
	}

	@Override
	public IAvailableHWTreeNode getParent()
	{

		// A null parent marks this object as the tree root.
		return null;
	}

	@Override
	public String getText()
	{

		return null;
	}

	@Override
	public boolean hasChildren()
	{

		if (_availableHardwareTreeModel == null || _availableHardwareTreeModel.size() == 0)
		{
			return false;
		}

		return true;
	}

	@Override
	public int getRequiredOrderType()
	{

		// -2 differs from every category number this class assigns, which lie between -1 and 14.
		return -2;
	}

	@Override
	public int compare(final IAvailableHWTreeNode o1, final IAvailableHWTreeNode o2)
	{
		final AvailableHardwareModuleCategoryNode node1 = (AvailableHardwareModuleCategoryNode) o1;
		final AvailableHardwareModuleCategoryNode node2 = (AvailableHardwareModuleCategoryNode) o2;

		// Subtraction cannot overflow for these small numbers. For example, 3 against 10 gives -7,
		// so category 3 sorts before 10.
		return node1.getRequiredOrderType() - node2.getRequiredOrderType();
	}

}
