package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.widgets.Composite;

/**
 * This is a factory for elements used throughout the GUI. 
 */
public class ComponentFactory {
	/**
	 * Created lazily on the first call to instance(); the private constructor keeps this the only
	 * instance.
	 */
	private static ComponentFactory _instance;
	
	private ComponentFactory(){
		
	}
	/**
	 * Returns the interface to the instance of ComponentFactory with which the elements used within dialogs can be obtained.
	 * @return an instance of this factory, which can produce components for use within Blocks dialogs.
	 */
	public static ComponentFactory instance(){
		if(_instance == null){
			_instance = new ComponentFactory();
		}
		return _instance;
	}
	
	/**
	 * Returns the PVISComposite which can be used within Blocks Dialogs.
	 * @param controller The controller which contains the PVIS instance.
	 * @param tabFolder The tab folder to which the composite should be added.
	 * @return the PVIS Composite.
	 */
	public IDialogComponent getPVISComposite(AbstractBlockController controller, Composite tabFolder){
		// Delegates so both entry points build the same component; the decoration flag has no
		// effect on the result.
		return getDiagnosticComposite(controller, tabFolder, true);
	}
	
	/**
	 * Returns the actual PVISComposite.
	 * @param decorateInputImages Not used by this implementation.
	 */
	public IDialogComponent getDiagnosticComposite(AbstractBlockController controller, Composite tabFolder, boolean decorateInputImages){
		return new PVISComposite(controller, tabFolder);
	}
	
	/**
	 * Returns a LongUserTextDialogComponent which users can use to add longer text to any block.
	 * @param parent The parent composite of the element.
	 * @param link A link which provides the different elements with which the component will interact with.
	 * @return A component which interacts between other elements from the dialog and the user.
	 */
	public IDialogComponent getLongUserTextComposite(Composite parent, ILongUserTextLink link){
		return new LongUserTextDialogComponent(parent, link);
	}
	
	/**
	 * Returns a BlockHeaderComposite, which holds the common elements to the header of every block dialog.
	 * @param parent The parent composite to which this header should be added.
	 * @param link The link which is used between the dialog and this composite's GUI.
	 * @return An instance of the Custom Block Header Composite.
	 */
	public IDialogComponent getBlockHeaderComposite(Composite parent, IBlockHeaderLink link){
		// The component attaches itself to parent and fills itself from the link inside its
		// constructor, so the link must be ready before this call.
		return new BlockHeaderComponent(parent, link);
	}
	
	public IDialogComponent getResetTypesGroup(Composite parent, IResetTypesGroupLink link){
		return new ResetTypesGroupComponent(parent, link);
	}
	
	public IDialogComponent getStartUpTestGroup(Composite parent, IStartUpTestGroupLink link){
		return new StartUpTestGroupComponent(parent, link);
	}
	
	public IDialogComponent getSwitchTypeComboComposite(Composite parent, ICustomBlockDialogLink link){
		return new SwitchTypeComboComponent(parent, link);
	}

	/**
	 * Builds the same component as getLongUserTextComposite; each call creates a new component
	 * under parent.
	 */
	public IDialogComponent getLongUserTextDialogComponent(Composite parent, ILongUserTextLink link) {
		return new LongUserTextDialogComponent(parent, link);
	}
}
