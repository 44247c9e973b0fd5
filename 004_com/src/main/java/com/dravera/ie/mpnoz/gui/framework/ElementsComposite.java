/*
 * Shows the element palettes in a vertically scrolling panel: PaletteBuilder creates the
 * PaletteCanvas children, their buttons are flattened into one array, and each button gets a
 * PaletteObserver. Rebuilding and restoring defaults are handed to PaletteRebuilder and
 * PaletteRestorer, which run synchronously on the display thread. PaletteRebuilder works directly
 * on the package-visible _palettes, _paletteButtons and _frame fields, so those fields are shared
 * with it. Observers must be registered again whenever the button array is replaced, and they are
 * removed before the widget is disposed.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.palette.EditPaletteDialog;
import com.dravera.ie.common.palette.PaletteBuilder;
import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.common.palette.PaletteCanvas;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElementsComposite extends ScrolledComposite {

	private static final Logger logger = LoggerFactory.getLogger(ElementsComposite.class);

	PaletteCanvas _palettes[];
	/**
	 * Always the buttons of _palettes, in canvas order; it is replaced together with _palettes.
	 */
	PaletteButton _paletteButtons[];
	/**
	 * Index i observes _paletteButtons[i]; null until the first registration and after removal.
	 */
	private PaletteObserver _observers[];
	private PaletteBuilder _builder; //palette builder instance which builds the palettes
	final MPNOZFrame _frame;


	public ElementsComposite(Composite parent, int style) {

		super(parent, SWT.V_SCROLL | SWT.BORDER | SWT.DOUBLE_BUFFERED);
		setLayout(new FillLayout());

		// Kept for PaletteRebuilder, which reapplies the icon style and reaches the preference
		// checker through it.
		_frame =  MPNOZFrame.getInstance();
		

		//always create new instance of palette builder
		_builder = new PaletteBuilder();

		/*
		 * Get the instance representing the palettes from the palettebuilder
		 */
		_palettes = _builder.getPalettes(this);

		_paletteButtons = getPaletteButtons(_palettes);
		
		setExpandHorizontal(true);
		setExpandVertical(true);
	        
		// Runs after the button array exists, so every current button is observed.
		addPaletteObservers(_paletteButtons);

	}

	public synchronized void rebuildPalette(){

		// syncExec runs the rebuild on the UI thread and returns only when it has finished, so
		// callers see the new palettes afterwards.
		getShell().getDisplay().syncExec(new PaletteRebuilder(this));
	}

	public PaletteButton[] getPaletteButtons(PaletteCanvas palettes[])
	{	
		List<PaletteButton> buttonList = new ArrayList<PaletteButton>();
		// Example: canvases with 3 and 2 buttons give an array of 5, with the first canvas's
		// buttons first; no canvases give an empty array.
		for(PaletteCanvas palette: palettes){
			buttonList.addAll(palette.getPaletteButtons()); //collect buttons to a list
		}		
		
		//second step: convert to array
		int size = buttonList.size();
		PaletteButton[] buttonArray = new PaletteButton[size];
		for(int i = 0; i < size; i++)
		{
			buttonArray[i] = buttonList.get(i);
		}	
		return buttonArray;
	}

	public void restorePaletteDefaults()
	{
		final String msg = MPNOZResourceManager.instance().getResourceString("PaletteComposite_Restore_Question");

		final int button = AppController.getInstance().openWarningDialog(msg, SWT.NO);
		// Any answer other than Yes leaves the palette unchanged.
		final boolean isPositive = (button == SWT.YES);
		if(isPositive){
			getShell().getDisplay().syncExec(new PaletteRestorer(this));
		}
	}


	final void addPaletteObservers(PaletteButton[] paletteButtons)
	{
		// Unregister existing palette button observers so that we don't leak
		// old objects.
		removePaletteObservers();

		_observers = new PaletteObserver[paletteButtons.length];
		for (int i = 0; i < paletteButtons.length; i++) {
			_observers[i] = new PaletteObserver(paletteButtons[i]);
		}
	}

	public void removePaletteObservers()
	{
		// Null before the first registration, so the first call from the constructor skips the
		// loop.
		if (_observers != null) {
			for (PaletteObserver po : _observers) {
				po.removeAll();
			}
			_observers = null;
		}		
	}

	public void editPalette(Shell shell) {
		EditPaletteDialog these = new EditPaletteDialog(shell);

		these.open();

		// Cancel skips the rebuild, but the log line below is written in both cases.
		if (!these.wasCancelPressed()) {  //editing was OK pressed
			// Rebuild the palette after editing so it reflects changes.
			rebuildPalette();
		}
		logger.info("Finished rebuilding palette after edit");	  
	}
	
	public void setEuIcons(boolean value)
	{
		if(value)
		{
			for (final PaletteCanvas paletteCanvas : _palettes) {
				paletteCanvas.showSmallEUIcons();
			}
		}else{
			for (final PaletteCanvas paletteCanvas : _palettes) {
				paletteCanvas.showSmallUSIcons();
			}
		}
	}

	/**
	 * Iterate over all paletteCanvases and get all included paletteButtons
	 */
	public List<PaletteButton> getPaletteButtons() {
		List<PaletteButton> buttons = new ArrayList<PaletteButton>();
		for(PaletteCanvas canvas: _palettes) {
			buttons.addAll(canvas.getPaletteButtons());
		}
		return buttons;
	}

	@Override
	public void dispose() {
		removePaletteObservers();
		_observers = null;
		super.dispose();
	}

}
