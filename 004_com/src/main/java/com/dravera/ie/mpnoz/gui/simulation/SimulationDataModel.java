package com.dravera.ie.mpnoz.gui.simulation;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Data model of a simulation run: the namespace of the simulated controller (the values of its
 * IOs, block outputs and counters by debug URL, with the cycle time and number), read from the
 * provider that the simulator sets when it starts, and the listeners told after each change.
 */
public class SimulationDataModel {

	private final Simulator _simulator;

	private final List<Consumer<SimulationDataModel>> _dataListeners = new CopyOnWriteArrayList<Consumer<SimulationDataModel>>();

	private Supplier<Map<String, Object>> _provider;

	public SimulationDataModel(Simulator simulator) {
		_simulator = simulator;
	}

	public Simulator getSimulator() {
		return _simulator;
	}

	/**
	 * @param provider gives the controller's current namespace on each query
	 */
	public void setProvider(Supplier<Map<String, Object>> provider) {
		_provider = provider;
	}

	/**
	 * @return the controller's current namespace; empty before the simulation starts
	 */
	public Map<String, Object> getNamespace() {
		if (_provider == null) {
			return Collections.emptyMap();
		}
		return _provider.get();
	}

	/**
	 * @param debugURL name of an IO or block pin in the namespace
	 * @return its boolean value, or null when the namespace does not hold it
	 */
	public Boolean get(String debugURL) {
		return (Boolean) getNamespace().get(debugURL);
	}

	public void registerDataListener(Consumer<SimulationDataModel> listener) {
		_dataListeners.add(listener);
	}

	public void unregisterDataListener(Consumer<SimulationDataModel> listener) {
		_dataListeners.remove(listener);
	}

	/**
	 * Tells every registered listener that the namespace has changed.
	 */
	public void notifyListeners() {
		for (Consumer<SimulationDataModel> listener : _dataListeners) {
			listener.accept(this);
		}
	}
}
