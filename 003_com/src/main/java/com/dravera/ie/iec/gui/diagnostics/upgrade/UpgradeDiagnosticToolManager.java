package com.dravera.ie.iec.gui.diagnostics.upgrade;

public class UpgradeDiagnosticToolManager {
	public static UpgradeDiagnosticToolManager _manager = new UpgradeDiagnosticToolManager();
	private UpgradeDiagnosticToolManager() {
		// default constructor
	}	
	public void upgradeProject(String serialPathObj , String outputPath) throws UpgradeDiagnosticToolException {
		
		if ((null == serialPathObj) ||  (serialPathObj.length() == 0)) {
			throw new IllegalArgumentException(UpgradeDiagnosticToolConstants.SERIAL_PARM_EMPTY);
		}
		
		/**
		 * Check if the passed parameter is empty or null
		 */
		if ((null == outputPath) || ( outputPath.length() == 0 )) {
			throw new IllegalArgumentException(UpgradeDiagnosticToolConstants.MAPPING_PARAM_EMPTY);
		}
		/**
		 * Get an instance of the upgrade tool. Call the convert method and
		 * it will do the trick.
		 */
		UpgradeDiagnosticTool tool = UpgradeDiagnosticTool.getInstance();
		tool.convertToXMLFile(serialPathObj, outputPath);
		
	}
	public static UpgradeDiagnosticToolManager getInstance() {
		return _manager;
	}
	
	public static void main (String [] args) throws UpgradeDiagnosticToolException {
		/**
		 * Check if the main gets exactly 2 arguments --> the path to the serialized object and the path
		 * to the xml file.
		 */
		if ((null == args) || (args.length != 2)) {
			_manager.printInstructions();
			System.exit(1);
		}
		/**
		 * We should have two paths. Fine. Proceed
		 */
		try {
			String pathToSerial = args[0];
			String pathToXML = args[1];
			_manager.upgradeProject(pathToSerial, pathToXML);
		} catch (UpgradeDiagnosticToolException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	public void printInstructions() {
		System.out.println(UpgradeDiagnosticToolConstants.USAGE_MESSAGE);
	}
}
