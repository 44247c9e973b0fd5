/*
 * Keeps a hardware configuration's modules in four ordered lists by position category:
 * fieldbus/comms, right-hand side, left-hand side and pit-mode. The base module is not stored
 * here; it is read from and written to the HardwareConfigManager. Added modules are routed by
 * category and inserted in relative-position order, and removals and moves renumber relative
 * positions so they stay equal to list indexes. Two flattened views are built from these lists: a
 * plain concatenation, and a slot list whose size and layout come from the manager's limits.
 * Position lookups return null for an empty list or an out-of-range index, except that a negative
 * pit-mode position throws.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.ConnectionInfo2;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardwareModuleRegistry implements Serializable
{

  private static final Logger logger = LoggerFactory.getLogger(HardwareModuleRegistry.class);
  /**
   * These lists start empty and the setters replace them whole. The getters hand out the live
   * lists, so a caller's changes alter the registry directly.
   */
  private List<HardwareModule2> _fieldbusAndCommsModules;
  private List<HardwareModule2> _pitModeModules;
  private List<HardwareModule2> _rightHandSideModules;
  private List<HardwareModule2> _leftHandSideModules;
  private static final long serialVersionUID = -1565854538710190003L;
  /**
   * Holds the base module and the per-category maximum counts; every base-module read goes through
   * this manager, so it always reflects the current value.
   */
  private final HardwareConfigManager _moduleManager;

  public HardwareModuleRegistry(HardwareConfigManager moduleManager)
  {
    _moduleManager = moduleManager;

    _fieldbusAndCommsModules = new ArrayList<>();
    _pitModeModules = new ArrayList<>();
    _rightHandSideModules = new ArrayList<>();
    _leftHandSideModules = new ArrayList<>();
  }

  protected void setFieldbusCommsModules(List<HardwareModule2> list)
  {
    _fieldbusAndCommsModules = list;
  }

  protected void setLHSModules(List<HardwareModule2> list)
  {
    _leftHandSideModules = list;
  }

  protected void setRHSModules(List<HardwareModule2> list)
  {
    _rightHandSideModules = list;
  }

  /**
   * Order is fieldbus/comms, then the base module if set, then right-hand side, left-hand side and
   * pit-mode. Unlike the slot list, pit-mode modules are included here.
   */
  protected List<HardwareModule2> getCompleteModulesList()
  {
    List<HardwareModule2> list = Lists.newArrayList();
    list.addAll(_fieldbusAndCommsModules);
    if (_moduleManager.getBaseModule() != null)
    {
      list.add(_moduleManager.getBaseModule());
    }
    list.addAll(_rightHandSideModules);
    list.addAll(_leftHandSideModules);
    list.addAll(_pitModeModules);
    return list;
  }

  /**
   * Pre-fills hardwareSize null slots so that set() can address them by index; set() past the end
   * would throw. The table size must therefore be at least the fieldbus maximum + 1 + the RHS
   * maximum + the LHS maximum. For example, maxima of 2, 3 and 1 give slots 0-1 fieldbus, 2 base,
   * 3-5 RHS and 6 LHS, so at least 7 slots are needed. Unfilled positions stay null, and pit-mode
   * modules are never placed.
   */
  protected List<HardwareModule2> getOldHardwareModuleList()
  {
    int hardwareSize = _moduleManager.getTableManager().getHardwareSize();
    List<HardwareModule2> list = Lists.newArrayList();
    for (int i = 0 ; i < hardwareSize ; i++)
    {
      list.add(i, null);
    }
    int pos = 0;
    for (int i = 0 ;
            i < _moduleManager.getMaxNumberOfFieldbusCommsModulesAllowed() ;
            i++)
    {
      // Slots for positions beyond the configured modules receive null from the lookup, which
      // keeps every later category at a fixed offset.
      list.set(pos, getFieldbusCommsModule((byte) i));
      pos++;
    }
    list.set(pos, _moduleManager.getBaseModule());
    pos++;
    HardwareModule2 hardwareModule = null;
    for (int i = 0 ;
            i < _moduleManager.getMaxNumberOfRHSModulesAllowed() ;
            i++)
    {
      list.set(pos, getRightHandSideModuleAtPosition((byte) i));
      pos++;
    }

    for (int i = 0 ;
            i < _moduleManager.getTableManager().getMaxNumberOfLHSModulesAllowed() ;
            i++)
    {
      list.set(pos, getLeftHandSideModuleAtPosition((byte) i));
      pos++;
    }
    return list;
  }

  public List<HardwareModule2> getFieldbusCommsModules()
  {
    return _fieldbusAndCommsModules;
  }

  public List<PitModeReader> getPitModeReaderModules()
  {
    // Narrows the pit-mode list by runtime type, keeping list order; an empty list is returned
    // when nothing matches.
    return _pitModeModules.stream().filter(m -> m instanceof PitModeReader).map(m -> (PitModeReader) m).collect(Collectors.toList());
  }

  public List<HardwareModule2> getPitModeConnectedDevices()
  {
    return _pitModeModules.stream().filter(m -> m instanceof ConnectionInfo2).map(m -> m).collect(Collectors.toList());
  }

  public List<PitModeTouchModule> getPitModeTouchModules()
  {
    return _pitModeModules.stream().filter(m -> m instanceof PitModeTouchModule).map(m -> (PitModeTouchModule) m).collect(Collectors.toList());
  }

  /**
   * Negative positions throw, while positions past the end return null, so callers can probe
   * upward until they get null.
   */
  public HardwareModule2 getPitModeModuleAtPosition(int position)
  {
    if (position < 0)
    {
      throw new IllegalArgumentException("Invalid position: "
              + position
              + " when trying to access a PITReader");
    }
    else if (position >= _pitModeModules.size())
    {
      return null;
    }
    return _pitModeModules.get(position);
  }

  public List<HardwareModule2> getRightHandSideModules()
  {
    return _rightHandSideModules;
  }

  /**
   * Keeps right-hand-side order. That order sets each standard output module's UI offset in
   * getUIIndexStandardRHSModuleWithEquipmentID.
   */
  protected List<HardwareModule2> getMBXStandardOutputModules()
  {
    List<HardwareModule2> standardStuff = new ArrayList<>();
    for (HardwareModule2 hardwareModule : getRightHandSideModules())
    {
      if (hardwareModule instanceof ModuleMarkerI)
      {
        standardStuff.add(hardwareModule);
      }
    }
    return standardStuff;
  }

  /**
   * Gives null for an empty list, a negative position or one at or past the list size; otherwise
   * the entry at that index.
   */
  protected HardwareModule2 getRightHandSideModuleAtPosition(byte position)
  {
    if (position <= 0 && _rightHandSideModules.size() == 0)
      return null;
    if (_rightHandSideModules.size() > position && position >= 0)
    {
      return _rightHandSideModules.get(position);
    }
    return null;
  }

  protected HardwareModule2 getLeftHandSideModuleAtPosition(byte position)
  {
    if (position <= 0 && _leftHandSideModules.size() == 0)
      return null;
    if (_leftHandSideModules.size() > position && position >= 0)
    {
      return _leftHandSideModules.get(position);
    }
    return null;
  }

  protected HardwareModule2 getFieldbusCommsModule(byte position)
  {
    if (_fieldbusAndCommsModules.isEmpty())
    {
      return null;
    }
    if (_fieldbusAndCommsModules.size() > position && position >= 0)
    {
      return _fieldbusAndCommsModules.get(position);
    }
    return null;
  }

  /**
   * Works like getPitModeModuleAtPosition, but returns null instead of throwing for a negative
   * position.
   */
  protected HardwareModule2 getClientServerConnectionModule(byte position)
  {
    if (_pitModeModules.isEmpty())
    {
      return null;
    }
    if (_pitModeModules.size() > position && position >= 0)
    {
      return _pitModeModules.get(position);
    }
    return null;
  }

  public List<HardwareModule2> getLeftHandSideModules()
  {
    return _leftHandSideModules;
  }

  protected HardwareModule2[] getOldHardwareModulesArray()
  {
    List<HardwareModule2> list = getOldHardwareModuleList();
    // Same length and slot layout as getOldHardwareModuleList, including its null slots.
    return list.toArray(new HardwareModule2[list.size()]);
  }

  public void addHardwareModule(HardwareModule2 hardwareModule)
  {
    addModuleToDedicatedList(hardwareModule);
  }

  /**
   * Null input is ignored. An ExpandableModule becomes the base module and never enters a list.
   * Categories without a list (BASE_MODULE and unlisted ones) are dropped silently.
   */
  private void addModuleToDedicatedList(HardwareModule2 hardwareModule)
  {
    if (hardwareModule != null)
    {
      if (hardwareModule instanceof ExpandableModule)
      {
        _moduleManager.setBaseModule((ExpandableModule) hardwareModule);
        return;
      }

      List<HardwareModule2> list = getModuleListForPositionCategory(hardwareModule.getModulePositionCategory());
      if (list == null)
      {
        return;
      }

      HardwareModule2 mod = null;
      int index = 0;
      Iterator<HardwareModule2> iterator = list.iterator();
      if (!list.isEmpty())
      {
        while (iterator.hasNext())
        {
          mod = iterator.next();
          // Relies on the list being sorted by relative position. An equal position removes the
          // old entry so the new one takes its index; a smaller position stops the walk so the new
          // one goes in front. For example, with positions [0,2,5], adding 3 stops at index 2 and
          // gives [0,2,3,5]; adding 2 replaces the entry at index 1.
          if (mod.getRelativePosition() == hardwareModule.getRelativePosition())
          {
            iterator.remove();
            break;
          }
          else if (hardwareModule.getRelativePosition() < mod.getRelativePosition())
          {
            break;
          }
          index++;
        }
        list.add(index, hardwareModule);
        return;
      }
      // An empty list takes the module at index 0 whatever its relative position.
      list.add(0, hardwareModule);
    }
  }

  /**
   * A true direction moves toward higher indexes. The distance comes from the two given positions,
   * but the move below starts from the module's actual index in its list.
   */
  public void moveHardwareModule(int fromPosition, int toPosition, boolean direction, HardwareModule2 hardwareModule)
  {
    List<HardwareModule2> moduleList = getModuleListForPositionCategory(hardwareModule.getModulePositionCategory());
    int distance;
    if (direction)
    {
      distance = toPosition - fromPosition;
    }
    else
    {
      distance = fromPosition - toPosition;
    }
    if (distance >= moduleList.size())
    {
      throw new IllegalArgumentException("Cannot move "
              + distance
              + " spaces in a list size of: "
              + moduleList.size());
    }
    moveHardwareModulesWithinInternalList(hardwareModule, moduleList, distance, direction);
  }

  private void moveHardwareModulesWithinInternalList(HardwareModule2 module, List<HardwareModule2> moduleList, int distance, boolean direction)
  {
    // Bubbles the module by adjacent swaps and renumbers both swapped entries each step, so
    // relative positions match indexes afterwards. For example, moving A forward 2 in [A,B,C,D]
    // goes through [B,A,C,D] to [B,C,A,D], leaving positions B=0, C=1, A=2.
    int currentPosition = moduleList.indexOf(module);
    if (direction)
    {
      int endPosition = currentPosition + distance;
      for (int i = currentPosition; i < endPosition; i++)
      {
        Collections.swap(moduleList, i, i + 1);
        moduleList.get(i).setRelativePosition((byte) i);
        moduleList.get(i + 1).setRelativePosition((byte) (i + 1));
      }
    }
    else
    {
      int endPosition = currentPosition - distance;
      for (int i = currentPosition; i > endPosition; i--)
      {
        Collections.swap(moduleList, i, i - 1);
        moduleList.get(i).setRelativePosition((byte) i);
        moduleList.get(i - 1).setRelativePosition((byte) (i - 1));
      }
    }
  }

  /**
   * BASE_MODULE and any other unlisted category give null, which callers treat as "no list to
   * change".
   */
  private List<HardwareModule2> getModuleListForPositionCategory(ModuleCategory category)
  {
    List<HardwareModule2> moduleList = null;
    switch (category)
    {
      case FIELDBUS_COMMS:
        moduleList = _fieldbusAndCommsModules;
        break;
      case BASE_MODULE:
        break;
      case RIGHT_HAND_SIDE:
        moduleList = _rightHandSideModules;
        break;
      case LEFT_HAND_SIDE:
        moduleList = _leftHandSideModules;
        break;
      case PITMODE_CONNECTED_DEVICE_MODULE:
        moduleList = _pitModeModules;
        break;
      default:
        break;
    }
    return moduleList;
  }

  protected int getNumberOfConfiguredHardwareModules()
  {
    // The leading 1 counts the base module whether or not one is currently set.
    int number = 1 + _leftHandSideModules.size() + _rightHandSideModules.size() + _fieldbusAndCommsModules.size() + _pitModeModules.size();
    return number;
  }

  /**
   * The module is looked up before removal because its relative position drives renumbering. For
   * BASE_MODULE no list exists, so only the manager's base module is cleared. The result is true
   * in every case that returns.
   */
  public boolean removeHardwareModuleAtPosition(ModulePosition position)
  {
    HardwareModule2 hardwareModule = getModuleAtPosition(position.getPosition(), position.getPositionCategory());
    removeModuleFromLists(hardwareModule, position.getPositionCategory());
    if (position.getPositionCategory() == ModuleCategory.BASE_MODULE)
    {
      _moduleManager.setBaseModule(null);
    }
    return true;
  }

  private void removeModuleFromLists(HardwareModule2 hardwareModule, ModuleCategory moduleCategory)
  {
    List<HardwareModule2> list = getModuleListForPositionCategory(moduleCategory);
    if (list != null)
    {
      // Read before removal. Entries from this index onward are then shifted down by one, which
      // assumes relative position equals index. For example, positions [0,1,2,3] with 1 removed
      // become [0,2,3] and are renumbered to [0,1,2].
      byte startPosition = hardwareModule.getRelativePosition();
      HardwareModule2 mod = null;

      list.remove(hardwareModule);
      for (int i = startPosition ; i < list.size() ; i++)
      {
        mod = list.get(i);
        if (mod != null)
        {
          mod.setRelativePosition((byte) (mod.getRelativePosition() - 1));
          if (mod instanceof ConfigurationManagerHolder)
          {
            FieldbusConfiguration configManager = ((ConfigurationManagerHolder) mod).getConfigurationManager();
            if (configManager != null)
            {

              // The rebuilt position wrapper always uses the FIELDBUS_COMMS category, whichever
              // list the module sits in.
              configManager.setModulePositionWrapper(new ModulePosition(mod.getRelativePosition(), ModuleCategory.FIELDBUS_COMMS));
            }
          }
        }
      }
    }
  }

  /**
   * The equipment ID must pass the manager's check first, or this throws. The result is the
   * manager's start index plus the module's index among standard output modules; for example, a
   * start of 10 and a third match give 12. When several modules match, the last one wins, and when
   * none matches the result is 0.
   */
  protected int getUIIndexStandardRHSModuleWithEquipmentID(String equipmentID)
  {
    if (!_moduleManager.isMBXStandardOutputModule(equipmentID))
    {
      throw new IllegalArgumentException("No valid ST RHS Module found for equipment ID: " + equipmentID);
    }
    int index = 0;
    int position = 0;
    for (HardwareModule2 mod : getMBXStandardOutputModules())
    {
      String equipmentStringID = mod.getEquipmentId();
      if (equipmentStringID.equals(equipmentID))
      {
        position = _moduleManager.getUIStartIndexForMBXStandardOutputModules() + index;
      }
      index++;
    }
    return position;
  }

  /**
   * For list categories the next position is the current size, i.e. the slot just past the last
   * entry. BASE_MODULE and unlisted categories give 0.
   */
  protected int getNextAvailablePositionForPositionCategory(ModuleCategory category)
  {
    int nextPosition = 0;
    switch (category)
    {
      case RIGHT_HAND_SIDE:
        nextPosition = _rightHandSideModules.size();
        break;
      case LEFT_HAND_SIDE:
        nextPosition = _leftHandSideModules.size();
        break;
      case FIELDBUS_COMMS:
        nextPosition = _fieldbusAndCommsModules.size();
        break;
      case PITMODE_CONNECTED_DEVICE_MODULE:
        nextPosition = _pitModeModules.size();
        break;
      case BASE_MODULE:
        // the only possible position
        nextPosition = 0;
        break;
      default:
        break;
    }
    return nextPosition;
  }

  /**
   * For BASE_MODULE the position is ignored and the manager's base module is returned, which may
   * be null.
   */
  protected HardwareModule2 getModuleAtPosition(byte position, ModuleCategory category)
  {
    HardwareModule2 module = null;
    switch (category)
    {
      case RIGHT_HAND_SIDE:
        module = getRightHandSideModuleAtPosition(position);
        break;
      case LEFT_HAND_SIDE:
        module = getLeftHandSideModuleAtPosition(position);
        break;
      case FIELDBUS_COMMS:
        module = getFieldbusCommsModule(position);
        break;
      case PITMODE_CONNECTED_DEVICE_MODULE:
        module = getClientServerConnectionModule(position);
        break;
      case BASE_MODULE:
        module = _moduleManager.getBaseModule();
        break;
      default:
        break;
    }
    return module;
  }

  /**
   * Wraps the single right-hand-side module in a list, which holds null when no module is at that
   * position, so the list-based ModuleFilters can be applied. The result is true when it matches
   * either isVersionFiveOrLaterModule or isCoupledModule.
   */
  public boolean doesModuleSupportBekaertSensors(byte position)
  {
    List<HardwareModule2> moduleList = new ArrayList<>();
    moduleList.add(getModuleAtPosition(position, ModuleCategory.RIGHT_HAND_SIDE));
    return ModuleFilters.anyMatch3(moduleList, ModuleFilters.isVersionFiveOrLaterModule)
            || ModuleFilters.anyMatch3(moduleList, ModuleFilters.isCoupledModule);
  }
}
