package com.dravera.ie.pssup.force.model;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * ModuleList which contains the loaded modules. Information and methods for a
 * specific module can be requested from this class. There are methods for
 * getting fail-safe and standard as well as digital and analog inputs and
 * outputs from all modules. Adding modules and changes to modules are
 * forwarded to the registered observers.
 */
public class ModuleList {
	// instance variables
	/** Initial capacity of the module vector */
	private final int _count = 10;
	/** Modules */
	private Vector<ModuleIO> _modules = new Vector<ModuleIO>(_count);
	/** Hashtable with module indices of the IO numbers, for faster access */
	private Hashtable<String, Integer>  _moduleListIndexByIoNumber = new Hashtable<String, Integer>();
	/*observers*/
	private Set<IModuleListViewer>changeListeners  =  new HashSet<IModuleListViewer>();

	/**
	 * Method getModuleIOs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getModuleIOs() {
		// The live vector is returned, so callers that add or remove through it bypass the IO
		// number index and the observers.
		return _modules;
	}

	/**
	 * Method getModuleIO.
	 *
	 * @param index int
	 *
	 * @return ModuleIO
	 */
	public ModuleIO getModuleIO(int index) {
		return _modules.elementAt(index);
	}

	/**
	 * Method getFSDigitalInputs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getFSDigitalInputs() {
		return getInputs(true, false);
	}

	/**
	 * Method getFSDigitalOutputs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getFSDigitalOutputs() {
		return getOutputs(true, false);
	}

	/**
	 * Method getSTDigitalInputs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getSTDigitalInputs() {
		return getInputs(false, false);
	}

	/**
	 * Method getSTDigitalOutputs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getSTDigitalOutputs() {
		return getOutputs(false, false);
	}

	/**
	 * Method getSTAnalogInputs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getSTAnalogInputs() {
		return getInputs(false, true);
	}

	/**
	 * Method getSTAnalogOutputs.
	 *
	 * @return Vector<ModuleIO>
	 */
	public Vector<ModuleIO> getSTAnalogOutputs() {
		return getOutputs(false, true);
	}

	/**
	 * Method getInputs.
	 *
	 * @param bIsFailSafe boolean
	 * @param bIsAnalog boolean
	 *
	 * @return Vector<ModuleIO>
	 */
	private Vector<ModuleIO> getInputs(boolean bIsFailSafe, boolean bIsAnalog){
		Vector<ModuleIO> stInputs = new Vector<ModuleIO>();
		ModuleIO module;
		boolean isFS, isInput, isAnalog;
		for (int i = 0; i < _modules.size(); i++) {
			module = _modules.elementAt(i);
			// A module passes only if all three flags match, so each selection asks for exactly
			// one fail-safe/analog combination.
			isFS = (module.getParentModule().isFailSafe() == bIsFailSafe);
			isInput = (module.isOutput() == false);
			isAnalog = (module.getParentModule().isAnalog() == bIsAnalog);
			// Non-short-circuit & means getParentModule() is evaluated for every module; a module
			// without a parent fails here regardless of the flags.
			if (isFS & isInput & isAnalog) {
				stInputs.addElement(module);
			}
		}
		return stInputs;
	}

	/**
	 * Method getOutputs.
	 *
	 * @param bIsFailSafe boolean
	 * @param bIsAnalog boolean
	 *
	 * @return Vector<ModuleIO>
	 */
	private Vector<ModuleIO> getOutputs(boolean bIsFailSafe, boolean bIsAnalog){
		Vector<ModuleIO> outputs = new Vector<ModuleIO>();
		ModuleIO module;
		boolean isFS, isOutput, isAnalog;
		for (int i = 0; i < _modules.size(); i++) {
			module = _modules.elementAt(i);
			short deviceID = module.getParentModule().getDeviceID();
			isFS = (module.getParentModule().isFailSafe() == bIsFailSafe);
			isOutput = (module.isOutput() == true);
			isAnalog = (module.getParentModule().isAnalog() == bIsAnalog);

			// these devices are treated as outputs regardless of the IO direction
			boolean isOs_Outputs = 
				     (deviceID == 801
					| deviceID == 802
					| deviceID == 1824
					| deviceID == 1825);
			
			// Device IDs 801, 802, 1824 and 1825 are also selected when their direction is input,
			// as long as the fail-safe and analog flags match.
			if (isFS & isOutput & isAnalog) {
				outputs.addElement(module);
			}
			else if ((isFS & isOs_Outputs
					& isAnalog)) 
			{
				outputs.addElement(module);
			}
		}
		return outputs;
	}

	/**
	 * Method addModule.
	 *
	 * @param module ModuleIO
	 */
	public void addModule(ModuleIO module){
		// The index stored in the map is the append position; it stays valid only because modules
		// are never removed singly.
		int index = _modules.size();
		_modules.add(index, module);
		// A duplicate IO number overwrites the earlier entry, so lookups then return the later
		// module's index.
		_moduleListIndexByIoNumber.put(module.getIoNumber(), new Integer(index));
		
		Iterator<IModuleListViewer> iterator = changeListeners.iterator();
		
		while(iterator.hasNext()) {
			iterator.next().addModule(module);
		}
	}

	/**
	 * Method removeAllModules.
	 *
	 * Clears all modules, listeners and the IO number index, sets them to
	 * null and recreates them empty.
	 */
	public void removeAllModules()
	{		
		// clear any current modules and start fresh
		_modules.clear();
		// Listeners are dropped along with the modules; viewers must register again after a reset.
		_modules = null;
		
		// nullify the listeners
		changeListeners.clear();
		changeListeners = null;
		
		_moduleListIndexByIoNumber.clear();
		_moduleListIndexByIoNumber = null;

		// recreate the objects
		_modules = new Vector<ModuleIO>();
		changeListeners  =  new HashSet<IModuleListViewer>();
		_moduleListIndexByIoNumber = new Hashtable<String, Integer>();
	}
	
	/**
	 * Method moduleChanged.
	 *
	 * @param module ModuleIO
	 */
	public void moduleChanged(ModuleIO module){
		Iterator<IModuleListViewer> iterator = changeListeners.iterator();
		while(iterator.hasNext()) {
			iterator.next().updateModule(module);
		}
	}

	/**
	 * Method modulesChanged.
	 */
	public void modulesChanged(){
		Iterator<IModuleListViewer> iterator = changeListeners.iterator();
		while(iterator.hasNext()) {
			// Each listener is told of every module, since the change may touch any of them.
			IModuleListViewer viewer = iterator.next();
			for (int i = 0; i < _modules.size(); i++) {
				viewer.updateModule(_modules.elementAt(i));
			}
		}
	}

	/**
	 * Method removeChangeListener.
	 *
	 * @param l IModuleListViewer
	 */
	public void removeChangeListener(IModuleListViewer l) {
		changeListeners.remove(l);
	}

	/**
	 * Method addChangeListener.
	 *
	 * @param l IModuleListViewer
	 */
	public void addChangeListener(IModuleListViewer l) {
		changeListeners.add(l);
	}

	/**
	 * Method getModuleIndexByIONumber.
	 *
	 * @param ioNumber String
	 *
	 * @return int
	 */
	public int getModuleIndexByIONumber(String ioNumber)
	{
		Integer indexInt = _moduleListIndexByIoNumber.get(ioNumber);
		if (indexInt != null)
		{
			return indexInt.intValue();
		}
		// -1 signals an IO number that was never added or was cleared by removeAllModules.
		return -1;
	}
}
