package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;

import org.eclipse.swt.widgets.Shell;

/**
 * Provides an interface to the cross reference controller for initiating a cross reference for a selected
 * object. Has to be implemented by all components which wish to access cross referencing.
 * 
 */
public interface ICrossReferenceController
{
	/**
	 * Indicates that the cross reference handler should show cross references for all items.
	 */
	public static final int ALL_ITEMS = -1;
	
	/** Indicates, that only decentralised items shall be shown. */
	public static final int DECENTRALISED_ONLY_ITEMS = -2;
	
	/**
	 * Identifies the type of the cross reference.
	 */
	public enum CrossReferenceType
	{
		/**
		 * Each handler reports one constant from getType and stamps it on every item it creates:
		 * LOOPS for feedback loops and HARDWARE_IO for hardware IOs.
		 */
		HARDWARE_INPUTS,
		HARDWARE_OUTPUTS,
		HARDWARE_CONDITIONS,
		KEYWORDS,
		CONNECTIONS,
		LOOPS,
		FB_FLAGS,		
		HARDWARE_IO,
		CONNECTION_POINT,
		DIAGNOSTIC_POINT,
		ELEMENT_ID,
		MACROS,
		MOTION_MONITORING,
		PROGRAM_CONNECTORS,
		TEST_PULSE; 
		
		private CrossReferenceType()
		{
		}

		/**
		 * A new handler that finds the cross references of this type.
		 */
		public ICrossReferenceHandler getHandler()
		{
			switch (this)
			{
				case CONNECTION_POINT:
					return new ConnectionPointCrossReferenceHandler();
				case DIAGNOSTIC_POINT:
					return new DiagnosticPointCrossReferenceHandler();
				case ELEMENT_ID:
					return new ElementIdCrossReferenceHandler();
				case LOOPS:
					return new FeedbackLoopCrossReferenceHandler();
				case HARDWARE_IO:
					return new HardwareIOCrossReferenceHandler();
				case MACROS:
					return new MacrosCrossReferenceHandler();
				case MOTION_MONITORING:
					return new MotionMonitoringCrossReferenceHandler();
				case PROGRAM_CONNECTORS:
					return new ProgramConnectorCrossReferenceHandler();
				case TEST_PULSE:
					return new TestPulseCrossReferenceHandler();
				default:
					throw new IllegalStateException("No cross reference handler for " + this);
			}
		}
	};
	
	/**
	 * Used to close the cross reference controlled dialog.
	 */
	public void closeCrossReference();

	/**
	 * Cross references all elements.
	 */
	public void crossReferenceAll();

	/**
	 * Cross references just the given element for the given cross reference type.
	 */
	public void crossReferenceItem(CrossReferenceType type, Object selectedElement, String startPlace);

	/**
	 * Shows the cross reference dialog.
	 * 
	 * @param parentShell
	 *            the parent shell.
	 * @param type
	 *            Defines the type of cross reference.
	 */
	public void showCrossReferenceDialog(Shell parentShell, CrossReferenceType type);

	/**
	 * Returns the handler registered with this controller.
	 * 
	 * @return the registered handler, may be null if no handler is registered.
	 */
	public ICrossReferenceHandler getHandler();

	/**
	 * Specifies that the identifier of the given item should be set when the data resulting from cross
	 * referencing is shown.
	 */
	public void selectItem(CrossReferenceItem item);

	/**
	 * Returns the identifier being selected.
	 * 
	 */
	public Object getID();

	/**
	 * The one CrossReferenceController of the application, created on first use.
	 */
	public static class SingleTon {
		private static ICrossReferenceController _instance;

		public static ICrossReferenceController getInstance() {
			if (_instance == null)
				_instance = new CrossReferenceController();
			return _instance;
		}
	}
}
