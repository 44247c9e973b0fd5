/*
 * Keeps the device programs of a project in a TreeMap keyed by a signed byte position, so every
 * walk over the map runs in ascending position order. The registry gets its map from the builder
 * and then changes it through add, remove, update and move. Most queries walk the map values and
 * reach each hardware module through a cast of the program's table manager to DeviceProgramTable.
 * They then filter or collect by module type, equipment id, program name or connector names. The
 * map field is transient, so default Java serialization skips it.
 */
package com.dravera.ie.mpnoz.middleware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf1mm2doModule;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitoringCapable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the association of an instance of a DeviceProgram with a position of SmartModule. Each
 * instance of a DeviceProgram for SmartModule is registered here.
 */
public class DeviceProgramRegistry implements DeviceProgramRepository,
    Serializable {

  private static final long serialVersionUID = 3173126379239218506L;

  /**
   * Returns an empty DeviceProgramRegistryBuilder.
   */
  public static DeviceProgramRegistryBuilder newBuilder() {
    return new DeviceProgramRegistryBuilder();
  }

  /**
   * Entry Point, creates empty DeviceProgramRegistryBuilder calls build().
   */
  public static DeviceProgramRegistry createEmpty() {
    // Goes through the builder, so an empty registry gets its map the same way as every other
    // registry.
    return DeviceProgramRegistry.newBuilder().build();
  }

  /**
   * Used only to report table managers that are not DeviceProgramTable instances.
   */
  private final Logger logger = LoggerFactory
      .getLogger(DeviceProgramRegistry.class);

  /**
   * Map of DeviceProgram and the byte position of associated ProgramHWModule.
   */
  private final transient TreeMap<Byte, ProgramInterface> deviceProgramMap;

  /**
   * Constructor is package local, which means that {@link DeviceProgramRegistry} objects must be
   * created by {@link DeviceProgramRegistryBuilder}.
   */
  DeviceProgramRegistry(DeviceProgramRegistryBuilder builder) {
    // The builder's map is assigned, not copied, so the builder and this registry hold the same
    // map instance.
    this.deviceProgramMap = builder.deviceProgramMap;
  }

  /**
   * Lookup Device Program by relative position.
   */
  @Override
  public ProgramInterface getDeviceProgram(byte key)
      throws DeviceProgramException {

    ProgramInterface dp = this.deviceProgramMap.get(key);

    /* a key that is present but mapped to null is an error */
    if (dp == null && this.deviceProgramMap.containsKey(key)) {
      throw new DeviceProgramException(
          "Found a Null DeviceProgram is mapped for this key: " + key);
    }

    // A key with no entry returns null rather than throwing, so callers must treat null as nothing
    // registered at that position.
    return dp;
  }

  @Override
  public ProgramInterface getDeviceProgramFromProgramName(String programName) {
    // Linear scan in ascending position order that compares the short program name. The first
    // match wins when names repeat, and null is returned when nothing matches.
    for (ProgramInterface program : deviceProgramMap.values()) {
      if (programName.equals(program.getTableManager()
          .getProgramDataManager().getShortProgramName())) {
        return program;
      }
    }
    return null;
  }

  /**
   * Returns TRUE if a program is registered for the given position, else FALSE.
   */
  @Override
  public boolean containsDeviceProgramForHardwareModule(byte key) {
    // A key mapped to null still counts as present here, while getDeviceProgram throws for it.
    return this.deviceProgramMap.containsKey(key);
  }

  /**
   * Returns a map of each registered DeviceProgram and the equipmentId of the associated
   * SmartModule.
   * 
   * @return a mapping from equipmentId to DeviceProgram.
   */
  @Override
  public Map<String, ProgramInterface> getDeviceProgramMapWithEquipmentId() {
    // Keyed by equipment id, so if two modules report the same id, the program at the higher
    // position overwrites the earlier one.
    final Map<String, ProgramInterface> hashMap = Maps.newHashMap();

    for (Map.Entry<Byte, ProgramInterface> entry : this.deviceProgramMap
        .entrySet()) {

      // Throws ClassCastException if a program's table manager is not a DeviceProgramTable.
      HardwareModule2 hwModule = ((DeviceProgramTable) entry
          .getValue().getTableManager()).getAssociatedHWModule();
      if (hwModule == null) {
        // Throws NullPointerException with a message naming the position and program, so the put
        // below is reached only with a module present.
        Preconditions
            .checkNotNull(hwModule,
                "getDeviceProgramMapWithEquipmentId returns Null Hardware Module at "
                    + "DeviceProgramMap[position=" + entry.getKey()
                    + ", IProgramInterface=" + entry.getValue());
      }

      String equipmentId = hwModule.getEquipmentId();
      hashMap.put(equipmentId, entry.getValue());
    }

    return hashMap;
  }

  /**
   * Gets the equipmentIDs of all DeviceProgramTables in sorted order by the position of the
   * HardwareModule.
   * 
   * @return the list containing the equipmentIDs of all deviceprogram tables sorted by the
   *      position of the associated hw module
   */
  @Override
  public List<String> getDeviceProgramEquipmentIDs_OrderedByPosition() {
    final List<String> result = Lists.newArrayListWithCapacity(this.deviceProgramMap.size());
    List<ProgramInterface> tmp = Lists.newArrayList(this.deviceProgramMap
        .values());

    // Order comes from DeviceProgramPositionComparator, which is given this registry, not from the
    // map's key order.
    Collections.sort(tmp, new DeviceProgramPositionComparator(this));

    for (ProgramInterface deviceProgram : tmp) {
      ProgramTableManager tm = deviceProgram.getTableManager();
      if (!(tm instanceof DeviceProgramTable)) {
        // Only logs; execution continues to the cast on the next line, which then throws
        // ClassCastException.
        logger.error("tm is not a deviceProgramTableManager");
      }
      DeviceProgramTable dptm = (DeviceProgramTable) tm;

      HardwareModule2 hwModule = dptm.getAssociatedHWModule();
      if (hwModule == null) {
        Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
      }
      result.add(hwModule.getEquipmentId());
    }

    // ImmutableList rejects null elements, so a module with a null equipment id makes this throw
    // NullPointerException.
    return ImmutableList.copyOf(result);
  }

  @Override
  public void addDeviceProgram(byte pos, ProgramInterface deviceProgram) {
    // Replaces any program already at pos. The module's relative position is left untouched,
    // unlike in moveDeviceProgram.
    this.deviceProgramMap.put(pos, deviceProgram);
  }

  @Override
  public void removeDeviceProgram(byte pos) {
    // Does nothing when pos has no entry.
    this.deviceProgramMap.remove(pos);

  }

  @Override
  public boolean removeAllDevicePrograms() {
    this.deviceProgramMap.clear();
    // Returns true once the map is empty after the clear.
    return this.deviceProgramMap.size() == 0 ? true : false;
  }

  @Override
  public List<Byte> getDeviceProgramKeys() {
    // Snapshot in ascending key order; changing the returned list does not change the registry.
    return Lists.newArrayList(deviceProgramMap.keySet());
  }

  @Override
  public boolean updateDeviceProgramKey(byte key, byte newKey) {
    // When key is absent nothing changes, yet true is still returned. Any program already at
    // newKey is overwritten.
    if (deviceProgramMap.containsKey(key)) {
      ProgramInterface program = this.deviceProgramMap
          .get(key);
      deviceProgramMap.remove(key);
      deviceProgramMap.put(newKey, program);
    }
    return true;
  }

  @Override
  public void moveDeviceProgram(byte fromKey, byte toKey) {
    // Stays null when fromKey has no entry. In that case the programs in between are still
    // shifted, but nothing is placed at toKey.
    ProgramInterface programToMove = null;
    if (deviceProgramMap.containsKey(fromKey)) {
      programToMove = deviceProgramMap.get(fromKey);
      deviceProgramMap.remove(fromKey);
    }
    // True when the program moves to a higher position. Equal keys take the else branch, whose
    // range is then empty because fromKey was already removed.
    final boolean moveUp = fromKey < toKey ? true : false;
    final ImmutableSortedMap<Byte, ProgramInterface> layerForUpdate;
    if (moveUp) {
      // Upward move, e.g. 2 to 4 with A..E at 1..5: B is removed, keys 3 and 4 shift down in
      // ascending order to 2 and 3, and B lands at 4, giving A,C,D,B,E. Ascending order matters
      // because each key - 1 is already free.
      layerForUpdate = ImmutableSortedMap.copyOf(deviceProgramMap.subMap(
          fromKey, false, toKey, true));
    } else {
      // Downward move, e.g. 4 to 2: D is removed, and the range [2,4] now holds 2 and 3. These are
      // walked in reverse, so 3 goes to 4 and 2 goes to 3 before D lands at 2, giving A,D,B,C,E.
      // Reversing keeps each key + 1 free.
      layerForUpdate = ImmutableSortedMap.copyOf(deviceProgramMap.subMap(
          toKey, true, fromKey, true), Collections.reverseOrder());
    }
    for (byte key : layerForUpdate.keySet()) {
      // The byte casts cannot wrap. Upward keys are above fromKey, so key - 1 is at least -128,
      // and a downward key of 127 can exist only as fromKey, which was already removed.
      byte newKey = moveUp ? (byte) (key - 1) : (byte) (key + 1);
      updateDeviceProgramKey(key, newKey);
    }
    if (programToMove != null) {
      ((DeviceProgramTable) programToMove.getTableManager())
          .getAssociatedHWModule().setRelativePosition(toKey);
      // Only the moved program's module gets setRelativePosition; the shifted programs change only
      // their map key.
      deviceProgramMap.put(toKey, programToMove);
    }
  }

  @Override
  public Collection<ProgramInterface> getAllDevicePrograms() {
    // A live view of the map values: it reflects later registry changes and, as a TreeMap view,
    // fails fast if the map is modified during iteration.
    return deviceProgramMap.values();
  }

  @Override
  public Collection<ProgramInterface> getAllMotionMonitoringDevicePrograms() {

    final Collection<ProgramInterface> result = Lists
        .newArrayListWithCapacity(this.deviceProgramMap.size());

    for (final ProgramInterface deviceProgram : Lists
        .newArrayList(this.deviceProgramMap.values())) {
      final ProgramTableManager tm = deviceProgram.getTableManager();

      if (!(tm instanceof DeviceProgramTable)) {
        logger.error("tm is not a deviceProgramTableManager");
      }
      DeviceProgramTable dptm = (DeviceProgramTable) tm;
      final HardwareModule2 hwModule = dptm.getAssociatedHWModule();
      if (hwModule == null) {
        Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
      }
      // Requires both supportsDeviceProgram() and the MotionMonitoringCapable type.
      if (hwModule.supportsDeviceProgram()
          && hwModule instanceof MotionMonitoringCapable) {
        result.add(deviceProgram);
      }
    }
    return ImmutableList.copyOf(result);
  }

  @Override
  public Collection<ProgramInterface> getAllMotionMonitoringStep5DevicePrograms() {

    final Collection<ProgramInterface> result = Lists
        .newArrayListWithCapacity(this.deviceProgramMap.size());

    for (final ProgramInterface deviceProgram : Lists
        .newArrayList(this.deviceProgramMap.values())) {
      final ProgramTableManager tm = deviceProgram.getTableManager();

      if (!(tm instanceof DeviceProgramTable)) {
        logger.error("tm is not a deviceProgramTableManager");
      }
      DeviceProgramTable dptm = (DeviceProgramTable) tm;

      final HardwareModule2 hwModule = dptm.getAssociatedHWModule();
      if (hwModule == null) {
        Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
      }
      // Filters by module class only; supportsDeviceProgram() is not consulted here.
      if (hwModule instanceof MotionMonitorEf1mm2doModule) {
        result.add(deviceProgram);
      }
    }
    return ImmutableList.copyOf(result);
  }

  @Override
  public Collection<ProgramInterface> getAllDualPoleDevicePrograms() {
    final Collection<ProgramInterface> result = Lists
        .newArrayListWithCapacity(this.deviceProgramMap.size());

    for (final ProgramInterface deviceProgram : Lists
        .newArrayList(this.deviceProgramMap.values())) {
      final ProgramTableManager tm = deviceProgram.getTableManager();

      if (!(tm instanceof DeviceProgramTable)) {
        logger.error("tm is not a deviceProgramTableManager");
      }
      DeviceProgramTable dptm = (DeviceProgramTable) tm;

      final HardwareModule2 hwModule = dptm.getAssociatedHWModule();
      if (hwModule == null) {
        Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
      }
      // Requires both supportsDeviceProgram() and the MBXDualPoleOutput8DI2DotModule type.
      if (hwModule.supportsDeviceProgram()
          && hwModule instanceof MBXDualPoleOutput8DI2DotModule) {
        result.add(deviceProgram);
      }
    }
    return ImmutableList.copyOf(result);
  }

  @Override
  public int getDeviceProgramCount() {
    return this.deviceProgramMap.size();
  }

  @Override
  public boolean isDeviceProgram(String deviceProgramTableName) {

    for (ProgramInterface dp : this.getAllDevicePrograms()) {
      // Compares the full program name from ProgramInfoInterface, not the short name used by
      // getDeviceProgramFromProgramName.
      if (dp.getProgramInfoInterface().getProgramName()
          .equals(deviceProgramTableName)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isSmartModule(String moduleTableName) {
    for (ProgramInterface dp : this.getAllDevicePrograms()) {
      // Matches the given name against each program's associated equipment id.
      if (dp.getAssociatedHWModuleEquipmentID().equals(moduleTableName)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public List<String> getAllAvailableInputsForUserProgramConnectors() {
    // Gathers the used output connectors of every program, keeps duplicates, and sorts them in
    // natural order.
    List<String> outputs = Lists.newArrayList();
    for (ProgramInterface dp : this.getAllDevicePrograms()) {
      DeviceProgramTable deviceProgramTable = (DeviceProgramTable) dp
          .getTableManager();
      outputs.addAll(deviceProgramTable.getDeviceProgramConnectorsManager()
          .getUsedOutputDeviceProgramConnectors());
    }
    Collections.sort(outputs, new NaturalOrderComparator());
    return outputs;
  }

  @Override
  public List<String> getAllAvailableOutputsForUserProgramConnectors() {
    // Gathers the used input connectors of every program, keeps duplicates, and leaves them in
    // position order without sorting.
    List<String> inputs = new ArrayList<String>();
    for (ProgramInterface dp : this.getAllDevicePrograms()) {
      DeviceProgramTable deviceProgramTable = (DeviceProgramTable) dp
          .getTableManager();
      inputs.addAll(deviceProgramTable.getDeviceProgramConnectorsManager()
          .getUsedInputDeviceProgramConnectors());
    }
    return inputs;
  }

  @Override
  public List<String> getAllAvailableUnusedOutputsForUserProgramConnectors(
      ProgramTableManager programTableManager) {
    // Starts from the used input connectors collected by
    // getAllAvailableOutputsForUserProgramConnectors. The loop walks the original list, so a name
    // listed twice triggers two single-element removals and disappears entirely if the given
    // manager uses it.
    List<String> outputs = getAllAvailableOutputsForUserProgramConnectors();
    List<String> availableOutputs = new ArrayList<String>();
    availableOutputs.addAll(outputs);
    for (String string : outputs) {
      if (programTableManager.usesIO(string))
        availableOutputs.remove(string);
    }
    Collections.sort(availableOutputs, new NaturalOrderComparator());
    return availableOutputs;
  }

  @Override
  public List<String> getUnusedConnectorOutputsForDeviceProgram(
      ProgramInterface currentDeviceProgram) {
    List<String> availableInputs = new ArrayList<String>();
    DeviceProgramTable dpTable = (DeviceProgramTable) currentDeviceProgram
        .getTableManager();
    // The empty list created above is discarded; the connectors manager's list is returned
    // directly.
    availableInputs = dpTable.getDeviceProgramConnectorsManager()
        .getUnusedOutputDeviceProgramConnectors();
    return availableInputs;
  }

  @Override
  public List<String> getUnusedConnectorInputsForDeviceProgram(
      ProgramInterface currentDeviceProgram) {
    DeviceProgramTable dpTable = (DeviceProgramTable) currentDeviceProgram
        .getTableManager();
    // Like the neighbouring methods, throws ClassCastException when the table manager is not a
    // DeviceProgramTable.
    return dpTable.getDeviceProgramConnectorsManager()
        .getUnusedInputDeviceProgramConnectors();
  }

  @Override
  public List<String> getInputDeviceProgramConnectorsForReset(
      ProgramInterface currentDeviceProgram) {
    DeviceProgramTable dpTable = (DeviceProgramTable) currentDeviceProgram
        .getTableManager();
    return dpTable.getDeviceProgramConnectorsManager()
        .getInputDeviceProgramConnectorsForReset();
  }

  @Override
  public Collection<ProgramInterface> getAllAnalogDevicePrograms() {

    final Collection<ProgramInterface> result = Lists
        .newArrayListWithCapacity(this.deviceProgramMap.size());

    for (final ProgramInterface deviceProgram : Lists
        .newArrayList(this.deviceProgramMap.values())) {

      // Uses only the program's own flag, so no table manager cast or module lookup happens here.
      if (deviceProgram.isAnalogDeviceProgram()) {
        result.add(deviceProgram);
      }
    }
    return ImmutableList.copyOf(result);
  }

  @Override
  public Map<Integer, DeviceProgramDiagId> getDeviceProgramDiagIds() {

    // Keyed by diag id, so when two programs report the same id, the later program in position
    // order replaces the earlier entry.
    Map<Integer, DeviceProgramDiagId> result = new HashMap<Integer, DeviceProgramDiagId>();

    for (ProgramInterface program : getAllDevicePrograms()) {

      ProgramInfoInterface progInfo = program.getProgramInfoInterface();

      // Restarts at 1 for each program and is used before incrementing, so a program's first diag
      // id gets 1 and its second gets 2.
      short index = 1; // Note, this it not the array index, its just the counter on what is on the
                       // DIAG-id number, 1 and 2.

      for (Integer diag : progInfo.getDPPropertiesDiagIds()) {

        final DeviceProgramDiagId diagId = new DeviceProgramDiagId(this,
            progInfo.getProgramName(), index++);

        result.put(diag, diagId);
      }
    }
    return result;
  }

}
