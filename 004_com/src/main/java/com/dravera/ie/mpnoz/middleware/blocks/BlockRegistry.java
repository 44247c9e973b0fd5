/*
 * Holds the result of one export pass: five maps of blocks sorted into roles and one list of
 * connections between them. BlockRegistryBuilder creates it through the protected constructor and
 * fills every collection through the getters, which hand out the live maps and list rather than
 * copies. toString dumps each collection with its size for debugging.
 */
package com.dravera.ie.mpnoz.middleware.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BlockRegistry {

  /**
   * Each map is keyed by BlockRegistryBuilder.blockKey, so a later block with the same key
   * replaces the earlier one; being TreeMaps they iterate in ascending key order, e.g. key 196613
   * (x 3, y 5) comes before 262144 (x 4, y 0).
   */
  private final Map<Integer, TableBlock2> _inputBlocks;
  private final Map<Integer, TableBlock2> _logicBlocks;
  private final Map<Integer, TableBlock2> _outputBlocks;
  private final List<Connection2>    _connections;
  private final Map<Integer, TableBlock2> _inputs;
  private final Map<Integer, TableBlock2> _outputs;

  public Map<Integer, TableBlock2> getInputBlocks() {
    return _inputBlocks;
  }

  public Map<Integer, TableBlock2> getLogicBlocks() {
    return _logicBlocks;
  }

  public Map<Integer, TableBlock2> getOutputBlocks() {
    return _outputBlocks;
  }

  public List<Connection2> getConnections() {
    return _connections;
  }

  public Map<Integer, TableBlock2> getInputs() {
    return _inputs;
  }

  public Map<Integer, TableBlock2> getOutputs() {
    return _outputs;
  }

  @Override
  public String toString() {

    // Sections follow a fixed order: input blocks, logic blocks, output blocks, connections, input
    // data, output data; each keyed entry is written as a key line, a value line and a blank line.
    StringBuilder sb = new StringBuilder();

    // input blocks
    sb.append("****     Input Blocks    *****  count = " + _inputBlocks.size() + "\n");
    for (int key : _inputBlocks.keySet()) {
      sb.append("key " + key + "\n");
      sb.append("value  " + _inputBlocks.get(key) + "\n");
      sb.append("\n");
    }

    // logic blocks
    sb.append("****     Logic Blocks    *****  count = " + _logicBlocks.size() + "\n");
    for (int key : _logicBlocks.keySet()) {
      sb.append("key " + key + "\n");
      sb.append("value  " + _logicBlocks.get(key) + "\n");
      sb.append("\n");
    }

    // output blocks
    sb.append("****     Output Blocks    *****  count = " + _outputBlocks.size() + "\n");
    for (int key : _outputBlocks.keySet()) {
      sb.append("key " + key + "\n");
      sb.append("value  " + _outputBlocks.get(key) + "\n");
      sb.append("\n");
    }

    // connections
    sb.append("****     Connection Data    *****  count = " + _connections.size() + "\n");
    for (Connection2 connection : _connections) {
      sb.append(connection + "\n");
    }
    sb.append("\n");

    // inputs
    sb.append("****     Input Data    *****  count = " + _inputs.size() + "\n");
    for (int key : _inputs.keySet()) {
      sb.append("key " + key + "\n");
      sb.append("value  " + _inputs.get(key) + "\n");
      sb.append("\n");
    }
    sb.append("\n");

    // outputs
    sb.append("****     Output Data    *****  count = " + _outputs.size() + "\n");
    for (int key : _outputs.keySet()) {
      sb.append("key " + key + "\n");
      sb.append("value  " + _outputs.get(key) + "\n");
      sb.append("\n");
    }
    sb.append("\n");

    return sb.toString();
  }

  protected BlockRegistry() {
    _inputBlocks = new TreeMap<>();
    _logicBlocks = new TreeMap<>();
    _outputBlocks = new TreeMap<>();
    // The connection list keeps insertion order, which is the order the builder visits blocks and
    // then their input pins.
    _connections = new ArrayList<>();
    _inputs = new TreeMap<>();
    _outputs = new TreeMap<>();
  }
}
