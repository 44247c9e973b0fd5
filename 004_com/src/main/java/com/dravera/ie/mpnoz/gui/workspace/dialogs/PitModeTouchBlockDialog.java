/*
 * Builds the configuration dialog for a PitModeTouchBlock. init casts the controller, adds the
 * title and creates a tab folder. It fills the folder, in order, with the input tab, the mode key
 * tab, the general tab and the PVIS tab, then loads the data, applies level-3 access handling and
 * observes the block's UI model. The controller builds the widgets of the input and mode key tabs.
 * A Traverse filter is added to the whole Display and removed when the tab folder is disposed. OK
 * copies the UI model into the block through updateBlockForSave before the inherited OK step runs.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.FilterTimeGroup;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.ABlockTabbedDialog;
import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class PitModeTouchBlockDialog extends ABlockTabbedDialog implements Observer
{
   /**
    * Assigned by the cast in init; the tab builders depend on it, so init must run before any of
    * them.
    */
   private PitModeTouchBlock _controller;

   private ColorProvider _colorProvider;

   private static final String HELP_TAG = "DIA_PITMODE_TOUCH_BLOCK";

	/**
	 * Evaluated once when the class is loaded.
	 */
	public static final String		CONFIGURE_FUNCTION_ELEMENT  = MPNOZResourceManager.instance().getResourceString( "MPNOZ_Safety_Configurator_Function_Settings" );

	/**
	 * A static field: all dialogs of this class share it, and the dispose listener resets it to
	 * null.
	 */
	static TabFolderKeyListener		_tabKeyTraverseListener;

	public PitModeTouchBlockDialog( Shell shell, String title, AbstractBlockController controller )
	{
		super( shell, SWT.NONE, title, true, HELP_TAG, null, controller );
	}

	@Override
	protected void init()
	{
		// The cast fails with ClassCastException for any controller that is not a
		// PitModeTouchBlock.
		_controller = ( PitModeTouchBlock ) this.getController();

		this.createTitleElement( this.getMainPanel(), this.getTitleImage(), this.getTitleType(), this.getTitleDescription() );

		this._tabFolder = new TabFolder( this.getMainPanel(), SWT.NONE );
		this._tabFolder.setData( "name", "GWT_DLG_TABFOLDER_ID" );

		this._tabKeyTraverseListener = new TabFolderKeyListener( this._tabFolder );
		// A Display filter receives Traverse events from all widgets, not only the tab folder,
		// until it is removed below.
		Display.getCurrent().addFilter( SWT.Traverse, this._tabKeyTraverseListener );

		// Runs when the tab folder is disposed together with the rest of the dialog.
		this._tabFolder.addDisposeListener( new DisposeListener()
		{
			public void widgetDisposed( DisposeEvent e )
			{
				if( _tabFolder != null )
				{
					_tabFolder.dispose();
				}

				if( _tabKeyTraverseListener != null )
				{
					Display.getCurrent().removeFilter( SWT.Traverse, _tabKeyTraverseListener );
					// Nulled so that a repeated dispose callback does not try to remove the filter
					// again.
					_tabKeyTraverseListener = null;
				}

				if( _colorProvider != null )
				{
					_colorProvider.disposeColors();
				}
			}
		} );

		// Call order fixes the tab order; the input and mode key builders skip their tab when the
		// title is null.
		this.createMainTab( this._tabFolder );
		this.createModeKeyTab( this._tabFolder );
		this.createGeneralTab( this._tabFolder );
		this.createPVISTab( this._tabFolder );

		this.updateData();
		this.handleLevel3Access();

		// The dialog becomes a UI model observer only after all of its widgets are built.
		this.getController().getUIModel().addUIModelObserver( this );
	}

	@Override
	public void createMainTab( TabFolder tabFolder )
	{
		String mainTabTitle = this.getMainTabTitle();

		// Check if there is a title for the MAIN Tab
		if( mainTabTitle == null )
		{
			return;
		}
		final TabItem mainItem = new TabItem( tabFolder, SWT.NONE );
		mainItem.setText( mainTabTitle );

		Composite mainComposite = new Composite( tabFolder, SWT.NONE );
		GridLayout mainLayout = new GridLayout();
		// Single column layout; the controller's controls are stacked.
		mainLayout.numColumns = 1;
		mainComposite.setLayout( mainLayout );
		mainItem.setControl( mainComposite );
		this.createMainTabSection( mainComposite );
	}

	@Override
	public void createMainTabSection( Composite mainComposite )
	{
		// Widget creation for the input tab is delegated to the controller.
		_controller.initInputUIControl( mainComposite );
	}

	public void createModeKeyTab( TabFolder tabFolder )
	{
	   String modeKeyTabTitle = this.getModeKeyTabTitle();

		// Check if there is a title for the "Mode Key" Tab
		if( modeKeyTabTitle == null )
		{
			return;
		}
		final TabItem mainItem = new TabItem( tabFolder, SWT.NONE );
		mainItem.setText( modeKeyTabTitle );

		Composite mainComposite = new Composite( tabFolder, SWT.NONE );
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 1;
		mainComposite.setLayout( mainLayout );
		mainItem.setControl( mainComposite );
		this.createModeKeySection( mainComposite );
	}

   public void createModeKeySection( Composite mainComposite )
   {
      // The mode key controls are likewise created by the controller.
      _controller.initModeKeyUIControl( mainComposite );
   }

	@Override
	public void createGeneralTabSections( Composite generalComposite )
	{
		// Adds the filter time group only if the controller says the delay time is configurable.
		if( _controller.isDelayTimeConfigurable() )
		{
			this._filterTimeGroup = new FilterTimeGroup( this._controller, this._controller.getFilterTimeController(), this._controller.getUIModel().getFilterTimeModel(),
					generalComposite, SWT.NONE );
		}
	}

	@Override
	public void createExtraTabs( TabFolder _tabFolder )
	{
	}

	@Override
	protected String getMainTabTitle()
	{
		// The tab text is a resource string with a mnemonic taken from the companion "_Mnem" key.
		return PNOZGUIUtil.formatSWTMnemonic( this.getResMgr().getResourceString( "GRP_PIT-MODE-FEATURE_ABSTRACT_TABBED_BLOCK_DIALOG_INPUT" ), this.getResMgr().getResourceChar(
				"GRP_PIT-MODE-FEATURE_ABSTRACT_TABBED_BLOCK_DIALOG_INPUT_Mnem" ) );
	}

   protected String getModeKeyTabTitle()
   {
      // Same pattern as the main title, using the touch-specific mode key resource keys.
      return PNOZGUIUtil.formatSWTMnemonic( this.getResMgr().getResourceString( "GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_TITLE" ),
            this.getResMgr().getResourceChar( "GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_TITLE_MNEM" ) );
   }

	@Override
	protected String getTitleType()
	{
		return MPNOZResourceManager.instance().getResourceString( "GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_CONNECTED_DEVICES_TITLE" );
	}

	@Override
	protected String getTitleDescription()
	{
      return MPNOZResourceManager.instance().getResourceString( "GRP_PIT-MODE-TOUCH-FEATURE_PITMODE_TOUCH_TITLE_DESCRIPTION" );
	}

	@Override
	protected boolean hasGeneralTab()
	{
		return true;
	}

	@Override
	public boolean usesSecondTab()
	{
		return true;
	}

	@Override
	public void updateDataForTabs()
	{
	}

	@Override
	public void update( Observable o, Object arg )
	{
   }

	@Override
	public void processOKAction()
	{
		// Saves the UI model into the block first, so the inherited OK processing sees the updated
		// block.
		_controller.getUIModel().updateBlockForSave();
		super.processOKAction();
	}
}
