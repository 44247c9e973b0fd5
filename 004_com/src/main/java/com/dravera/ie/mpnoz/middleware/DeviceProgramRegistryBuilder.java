package com.dravera.ie.mpnoz.middleware;

import java.util.TreeMap;

/**
 * DeviceProgramRegistry Builder.
 */
public class DeviceProgramRegistryBuilder {

  /**
   * Map of DeviceProgram and the byte position of associated SmartModule.
   */
  TreeMap<Byte, ProgramInterface> deviceProgramMap;

  DeviceProgramRegistryBuilder() {
    // A TreeMap keeps positions in signed Byte order, -128 first; a null position throws
    // NullPointerException on put.
    this.deviceProgramMap = new TreeMap<>();
  }

  /**
   * Sets the map field of this builder.
   * 
   * @param deviceProgramMap
   *          map of DeviceProgram and the byte position of associated SmartModule.
   */
  public DeviceProgramRegistryBuilder withDeviceProgramMap(
      TreeMap<Byte, ProgramInterface> deviceProgramMap) {
    // Replaces the current map by reference, dropping entries added earlier. Later
    // withDeviceProgram calls write into the caller's map.
    this.deviceProgramMap = deviceProgramMap;
    return this;
  }

  /**
   * Associates a DeviceProgram with a Relative Position.
   * 
   * @param position
   *          the relative position of the Hardware Module associated with the DeviceProgramTable.
   * @param deviceProgram
   *          the DeviceProgram to be registered.
   */
  public DeviceProgramRegistryBuilder withDeviceProgram(Byte position,
      ProgramInterface deviceProgram) {
    // A repeated position replaces the program registered there before.
    this.deviceProgramMap.put(position, deviceProgram);
    return this;
  }

  /**
   * Calls DeviceProgramRegistry package local constructor and passes in this builder.
   * 
   * @return a new instance of DeviceProgramRegistry
   */
  public DeviceProgramRegistry build() {
    // Every registry built here shares this builder's map, so two builds from one builder see each
    // other's changes.
    return new DeviceProgramRegistry(this);
  }

}
