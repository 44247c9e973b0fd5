package com.dravera.ie.swt.gui.framework.standard.palette;

import images.ImageGetter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates a test window for the PilzPalette.
 * The user is given the opportunity to add
 * drawers etc. and remove some too.
 */
public class TestPaletteClass
{
	// Static integers representing the type of button
	private static byte ADD_DRAWER = 0;
	/**
	 * The values are not contiguous; ButtonListener only compares them for equality, so any
	 * distinct values work, and a new button type needs a value not already used here.
	 */
	private static byte REMOVE_DRAWER = 2;
	private static byte ADD_LABEL = 3;
	private static byte REMOVE_LABEL = 4;

	/**
	 * Builds the palette and the control buttons in one shell and runs the SWT event loop until
	 * that shell is closed.
	 */
	public static void main( String[] args )
	{
		// Create an instance of the class
		TestPaletteClass test = new TestPaletteClass( );

		// Create Display object
		Display display = new Display( );

		// Create a new window (Shell)
		Shell mainShell = new Shell( display );
		mainShell.setSize( 500, 600 );

		// Get the content created for the shell
		test.createContents( mainShell );

		// open window
		mainShell.open( );

		// start event loop
		while ( !mainShell.isDisposed( ) )
		{
			// readAndDispatch returns false when no events are queued, so the thread sleeps
			// instead of spinning.
			if ( !display.readAndDispatch( ) )
				display.sleep( );
		}
		// Tidyup
		display.dispose( );
	}

	/**
	 * Create the window's content
	 *
	 * @param mainShell the new window
	 */
	private void createContents( Shell mainShell )
	{
		mainShell.setText( "PilzPalette Test" );

		mainShell.setLayout( new FillLayout( ) );
		// The scrolled composite takes the palette as its content, so the palette's own size
		// decides when scroll bars appear.
		ScrolledComposite scrolledComposite = new ScrolledComposite( mainShell, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
		scrolledComposite.setLayout( new FillLayout( ) );

		PilzPalette pilzPalette = new PilzPalette( scrolledComposite, SWT.NONE );

		// This GridData only matters if the parent uses a GridLayout; the scrolled composite here
		// sets the content size directly.
		GridData paletteData = new GridData( GridData.FILL_BOTH );
		paletteData.grabExcessHorizontalSpace = true;
		paletteData.grabExcessVerticalSpace = true;

		pilzPalette.setLayoutData( paletteData );

		setupPalette( pilzPalette );

		// ScrolledComposite does not size its content, so without an explicit size the palette
		// would stay zero by zero and show nothing.
		pilzPalette.setSize( 350, 700 ); // Just for test window

		scrolledComposite.setContent(pilzPalette);

		// The button composite is the shell's second child, so FillLayout splits the shell between
		// the scrolled palette and the buttons.
		addButtonComposite( mainShell, pilzPalette );

	}

	/**
	 * Create some example drawers on the palette
	 *
	 * @param palette the palette we want to work on
	 */
	private void setupPalette( PilzPalette palette )
	{
		ImageGetter imageGetter = new ImageGetter( );
		Drawer []drawers = new Drawer[ 2 ];

		drawers[ 0 ] = new Drawer( palette, "Zones" );

		// One item (Drawer Label) in the first drawer
		String []labelNames = new String[ 1 ];
		labelNames[ 0 ] = "Warning Zone";

		Image []images = new Image[ 1 ];
		images[ 0 ] = imageGetter.getImage( "palette/WarningZone.gif" );

		// One name pairs with one image by index; both arrays must be the same length.
		DrawerLabelFactory.createDrawerLabels( labelNames, images, drawers[ 0 ], null );

		// Second drawer
		drawers[ 1 ] = new Drawer( palette, "Bog Files" );

		// Now 20 items (Drawer Label) in the second drawer
		labelNames = new String[ 20 ];
		images = new Image[ 20 ];

		int index = 0;

		// Builds twenty labels named Project0.bog through Project19.bog, each with the same image
		// path.
		for ( int i = 0;i < 20;i++ )
		{
			index = i;

			labelNames[ index ] = "Project" + i + ".bog";
			images[ i ] = imageGetter.getImage( "palette/WarningZone.gif" );
		}

		// Create the labels for drawer 2
		DrawerLabelFactory.createDrawerLabels( labelNames, images, drawers[ 1 ], null );

		// Add both drawers to palette
		palette.addDrawers( drawers );
	}

	/**
	 * We want to add a set of for buttons
	 * for testing the PilzPalette's functions (add Drawer etc.)
	 *
	 * @param mainShell the shell to place the composite containing the
	 * 		buttons on
	 * @param palette the palette the buttons have an effect on
	 */
	private void addButtonComposite( Shell mainShell, PilzPalette palette )
	{
		// Create new Composite for buttons
		Composite buttonComposite = new Composite( mainShell, SWT.NONE );

		RowLayout rowLayout = new RowLayout( SWT.VERTICAL );
		rowLayout.fill = true;

		buttonComposite.setLayout( rowLayout );

		Button addDrawerButton = new Button( buttonComposite, SWT.NONE );
		Button removeDrawerButton = new Button( buttonComposite, SWT.NONE );
		Button AddLabelButton = new Button( buttonComposite, SWT.NONE );
		Button removeLabelButton = new Button( buttonComposite, SWT.NONE );

		// Labels for buttons
		addDrawerButton.setText( "Add Drawer" );
		removeDrawerButton.setText( "Remove Drawer" );
		AddLabelButton.setText( "Add Label" );
		removeLabelButton.setText( "Remove Label" );

		addDrawerButton.addListener( SWT.Selection, new ButtonListener( ADD_DRAWER, palette ) );
		removeDrawerButton.addListener( SWT.Selection, new ButtonListener( REMOVE_DRAWER, palette ) );
		AddLabelButton.addListener( SWT.Selection, new ButtonListener( ADD_LABEL, palette ) );
		removeLabelButton.addListener( SWT.Selection, new ButtonListener( REMOVE_LABEL, palette ) );

	}

	/**
	 * Listener class for Drawer test window buttons.
	 */
	class ButtonListener implements Listener
	{
		private int _buttonType;
		private PilzPalette _palette;

		public ButtonListener( int buttonType, PilzPalette palette )
		{
			_buttonType = buttonType;
			_palette = palette;
		}

		/**
		 * Simply calls the palette's methods (addDrawer, removeDrawer etc.)
		 * depending on the button clicked.
		 * The Listener has to differentiate clicks from add to remove and
		 * label or drawer. With the _buttonType information this works quite
		 * easy.
		 */
		public void handleEvent( Event event )
		{
			if ( _buttonType == ADD_DRAWER )
			{
				// Add a drawer to the palette
				ImageGetter imageGetter = new ImageGetter( );
				// Naming uses the drawer count before this drawer is added, so with two drawers
				// the new one is "New Drawer 2".
				Drawer drawer = new Drawer( _palette, "New Drawer " + _palette.getDrawerCount( ) );

				// Add a label to the drawer
				String labelName = "A Label";
				Image image = imageGetter.getImage( "palette/WarningZone.gif" );

				DrawerLabelFactory.createDrawerLabel( labelName, image, drawer, null );

				_palette.addDrawer( drawer );
			}
			else if ( _buttonType == REMOVE_DRAWER )
			{
				// Remove drawer at [1]. This might fail if the palette
				// doesn't have enough drawers
				_palette.removeDrawer( 1 );
			}
			else if ( _buttonType == ADD_LABEL )
			{
				// Create a new DrawerLabel and add it using the static factory method
				ImageGetter imageGetter = new ImageGetter( );

				Image image = imageGetter.getImage( "palette/WarningZone.gif" );

				// Always targets drawer 0, so this needs at least one drawer on the palette.
				DrawerLabelFactory.createDrawerLabel( "Hello", image, _palette.getDrawer( 0 ), null );

			}
			else if ( _buttonType == REMOVE_LABEL )
			{
				// We want to remove the label at [0] on drawer [0]
				// This might crash, depending on which buttons are pressed

				_palette.getDrawer( 0 ).removeLabel( 0 );
			}

		}
	}

}
