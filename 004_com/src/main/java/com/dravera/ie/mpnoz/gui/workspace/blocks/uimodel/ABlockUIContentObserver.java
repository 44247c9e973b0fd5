package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.widgets.Composite;

/**
 * The Class {@link ABlockUIContentObserver} describes the abstract generic form
 * for all UI Components which are filled with information depending on the type
 * of block (e.g {@link AbstractBlockController}s).
 * 
 */
public abstract class ABlockUIContentObserver extends Composite implements Observer {

	private final AbstractBlockController _controller;

	public final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	private boolean _enableListeners;

	/**
	 * Instantiates a new content observer.
	 *
	 * @param controller
	 *            the controller
	 * @param parent
	 *            the parent composite
	 * @param style
	 *            the style
	 */
	public ABlockUIContentObserver(final AbstractBlockController controller, final Composite parent, int style) {
		// initLayout and refreshData run from this constructor, before the subclass's own field
		// initializers, so subclass fields are still unset when they run.
		super(parent, style);
		_controller = controller;
		initLayout();
		// Registers before the first refresh, so later model changes reach this panel; the update
		// call then fills the widgets once from the current model.
		getModel().addUIModelObserver(this);
		update(null, getModel());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(final Observable observable, final Object arg) {
		// Widgets are filled with listeners disabled, so handlers checking isListening ignore the
		// values refreshData writes.
		enableListeners(false);
		// Drawing stays off while the widgets change and is turned back on before the forced
		// repaint.
		setRedraw(false);
		refreshData();
		enableListeners(true);
		setRedraw(true);
		redraw();
	}

	/**
	 * Contains all information needed to initialize the layout
	 */
	public abstract void initLayout();

	/**
	 * Updates all data/attributes of the block associated with this layout.
	 */
	public abstract void refreshData();

	/**
	 * Gets the controller object which controls the current block
	 * 
	 * @return block logic controller
	 */
	protected AbstractBlockController getController() {
		return _controller;
	}

	protected ABlockUIModel getModel() {
		return (ABlockUIModel) getController().getUIModel();
	}

	protected void enableListeners(boolean en) {
		_enableListeners = en;
	}

	public boolean isListening() {
		// A panel with no controller never reports itself as listening.
		return _enableListeners && getController() != null;
	}

	/**
	 * Return the {@link IPilzResourceManager} mostly for translation purposes.
	 * 
	 * @return resource manager
	 */
	public IPilzResourceManager getResMgr() {
		return _resMgr;
	}
}
