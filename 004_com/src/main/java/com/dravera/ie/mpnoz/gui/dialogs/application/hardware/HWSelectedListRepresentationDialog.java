/*
 * Shows the configured hardware modules side by side in a modal SWT dialog and can export their
 * pictures as one image file. Each module fills a column in a horizontally scrolling white panel,
 * with its equipment id above its picture and its version string below. The constructor stores the
 * module list, sizes an image array to match it, fills the panel and then opens the dialog. The
 * base button row is swapped for Save Image As, OK and Help buttons. The dialog owns the loaded
 * module images and disposes them when the panel is disposed.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.PNOZPrint2DUtils;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class HWSelectedListRepresentationDialog extends
		PNOZSWTBaseDialog {
	
	private static final Logger logger = LoggerFactory.getLogger(HWSelectedListRepresentationDialog.class);

    private ScrolledComposite _scroller;

    private Composite _innerComposite;

    /**
     * Stays 0 when the module list is null, so no labels are built and the Save Image As button is
     * disabled.
     */
    int _numOfImages = 0;

    /**
     * Holds one image per module, at the same index as in _configModules; it stays null when the
     * module list is null.
     */
    Image[] _images;

    private final List<IConfiguredHardwareTreeNode> _configModules;

    private IPilzResourceManager _resMgr;

    private GridData _saveImageGd;

    private GridData _okButtonGd;

    private GridData _helpButtonGd;

    private Button _saveImageAsButton;

    private Button _okButton;

    private Button _helpButton;

    public HWSelectedListRepresentationDialog(Shell shell, String title,List<IConfiguredHardwareTreeNode> modules) {
        super(shell, SWT.BORDER | SWT.CLOSE | SWT.TITLE | SWT.RESIZE | SWT.PRIMARY_MODAL, title, (short) 1, true, MPNOZResourceManager.instance().getResourceString( "DIA_representation" ), null);
        this._configModules = modules;
        if (this._configModules != null) {
            _numOfImages = this._configModules.size();
            _images = new Image[_numOfImages];
        }
        // displayImages runs right after the super call and uses _innerComposite, _scroller and
        // _saveImageAsButton, so all three must already exist by then or it throws
        // NullPointerException.
        displayImages();
        open();
    }

    @Override
    public Composite createButtonPane() {
        try {
			Composite superRet = (Composite) super.createButtonPane();
			Composite ret;
			
			// replace the last control of the base button pane with our own button row
			Composite superRetParent = superRet.getParent();
			// Only the last child is disposed, because the child array is read again on each pass;
			// with three children, only index 2 is removed.
			for (int indexX = 0; indexX < superRetParent.getChildren().length; indexX++) {
				if (indexX == superRetParent.getChildren().length-1) {
					Control cntrl = superRetParent.getChildren()[indexX];
					cntrl.dispose();
				}
			}
			_resMgr = MPNOZResourceManager.instance();       
			// The new composite is added as the parent's last child, so it takes the place of the
			// control that was just disposed.
			ret = new Composite(superRetParent, SWT.NONE);
			ret.setLayout( new GridLayout( 3, false ) );
			GridData gdAux = new GridData( SWT.FILL, SWT.CENTER, true, false );
			ret.setLayoutData( gdAux );
			_saveImageAsButton = new Button( ret, SWT.NONE );
			_okButton          = new Button( ret, SWT.NONE );
			_helpButton        = new Button( ret, SWT.NONE );
			// Must run after the three buttons exist and _resMgr is set, because it reads their
			// font and the resource strings.
			setupButtonLayoutData();
			addListeners();
			_okButton.setFocus();
			return ret;
		} catch (Exception e) {
			// On any exception the failure is logged and the method falls through to return null.
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
		return null;
    }

    private void addListeners() {
        // Default selection is routed to widgetSelected, so keyboard activation acts the same as a
        // click; the OK and Help listeners do the same.
        _saveImageAsButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected( SelectionEvent e ) {
                widgetSelected( e );
            }
            public void widgetSelected( SelectionEvent e ) {
            	HWSelectedListRepresentationDialog.this.saveImageToDisc();
            }
        });
        _okButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected( SelectionEvent e ) {
                widgetSelected( e );
            }
            public void widgetSelected( SelectionEvent e ) {
            	// Calls the base close action directly and skips this class's processCancelAction
            	// override, so OK never adds the listener that clears HELPGOT.
            	HWSelectedListRepresentationDialog.super.processCancelAction();
            }
        });
        _helpButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected( SelectionEvent e ) {
                widgetSelected( e );
            }
            public void widgetSelected( SelectionEvent e ) {
            	HWSelectedListRepresentationDialog.super.processHelpAction();
            }
        });
    }

    private void setupButtonLayoutData() {
        String saveImageTT = _resMgr.getResourceString( "SAVE_IMAGE_AS" );
        String okButtonTT  = _resMgr.getResourceString( "OK" );
        String helpButtonTT = _resMgr.getResourceString( "HELP" );
        // Save Image As sits at the left and takes the spare width; OK takes spare width too but
        // aligns right, which pushes it next to Help on the right.
        _saveImageGd = new GridData( SWT.BEGINNING, SWT.CENTER, true, false );
        _okButtonGd  = new GridData( SWT.RIGHT, SWT.CENTER, true, false );
        _helpButtonGd = new GridData( SWT.BEGINNING, SWT.CENTER, false, false );

        Font actualFont = _okButton.getFont();
        int saveImageTTWidth = PNOZGUIUtil.getStringSize( saveImageTT, actualFont ).x;  
        int okButtonTTWidth  = PNOZGUIUtil.getStringSize( okButtonTT, actualFont ).x;  
        int helpButtonTTWidth = PNOZGUIUtil.getStringSize( helpButtonTT, actualFont ).x;

        // Each button is its text width plus 25 pixels, so a caption 40 pixels wide gives a width
        // hint of 65.
        int additionalWidth = 25;
        _saveImageGd.widthHint = saveImageTTWidth + additionalWidth;
        _okButtonGd.widthHint  = okButtonTTWidth + additionalWidth;
        _helpButtonGd.widthHint = helpButtonTTWidth + additionalWidth;

        _saveImageAsButton.setText( saveImageTT );
        _saveImageAsButton.setLayoutData( _saveImageGd );
        _okButton.setText( okButtonTT );
        _okButton.setLayoutData( _okButtonGd );
        _helpButton.setText( helpButtonTT );
        _helpButton.setLayoutData( _helpButtonGd );
    }

    @Override
    // creates the scroller that contains the images
    public Composite createInputPane()
    {
        // set the current icons to the dialog
        PNOZGUIUtil.setApplicationImagesToShell (getShell());

        // Only a horizontal scrollbar is made; setExpandVertical stretches the content to the
        // scroller's height, so rows never need vertical scrolling.
        _scroller = new ScrolledComposite( getShell(), SWT.BORDER | SWT.H_SCROLL );
        _scroller.setExpandVertical( true );
        GridData data = new GridData();
        data.widthHint = 600;
        data.grabExcessHorizontalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        _scroller.setLayoutData( data );
        _scroller.getHorizontalBar().setIncrement( 10 );
        _scroller.setBackground( ColorFactory.BLACK() );
        _innerComposite = new Composite( _scroller, SWT.NONE );
        _innerComposite.setBackground( ColorFactory.WHITE() );
        return _scroller;
    }

    /**
     * Loads the module images and displays them on labels, with the equipment ids above
     * and the version strings below them.
     */
    public void displayImages() {
        GridLayout gridL = new GridLayout();
        // One column per module, and GridLayout fills row by row, so the three loops below make
        // three rows: with 3 modules, labels 0 to 2 hold ids, 3 to 5 images and 6 to 7 versions...
        // more exactly labels 6 to 8 hold versions.
        gridL.numColumns = _numOfImages;
        // leave some space between pictures
        gridL.marginWidth = 80;
        gridL.marginHeight = 40;
        _innerComposite.setLayout( gridL );
        // This listener disposes the loaded images once the panel goes away, because SWT images
        // are not freed with their labels.
        _innerComposite.addDisposeListener( new InnerCompositeListener() );

        // add equipment id to every label
        for (int i = 0; i < _numOfImages; i++) {            
            String eqId = this._configModules.get( i ).getModuleData().getEquipmentId();
            Label lab = new Label( _innerComposite, SWT.NONE );
            lab.setText( eqId );
            lab.setBackground( ColorFactory.WHITE() );
            final GridData gd = new GridData (GridData.HORIZONTAL_ALIGN_CENTER);
            lab.setLayoutData( gd );
        }

        // put the images right onto a label (not a button)
        for (int i = 0; i < _numOfImages; i++) {
            // The image path from the module data is resolved through the system class loader, and
            // the image is created here and kept in _images.
            ImageDescriptor desc = ImageDescriptor.createFromURL(ClassLoader.getSystemResource(this._configModules.get( i ).getModuleData().getModuleDisplayImage()));
            Image img = desc.createImage();
        	_images[i] = img;
        	final Label lab = new Label( _innerComposite, SWT.NONE );
            lab.setBackground( ColorFactory.WHITE() );
            GridData gd5 = new GridData (GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
            lab.setLayoutData( gd5 );
            lab.setImage( _images[i] );
        }

        // add version to every label
        for (int i = 0; i < _numOfImages; i++) {            
            String ver = this._configModules.get( i ).getModuleData().getVersionString();
            Label lab = new Label( _innerComposite, SWT.NONE );
            lab.setText( ver );
            lab.setBackground( ColorFactory.WHITE() );
            GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
            lab.setLayoutData( gd );
        }

        // ScrolledComposite does not size its content on its own, so the preferred size is set
        // explicitly; when it is wider than the 600 pixel hint, horizontal scrolling is enabled.
        Point p = this._innerComposite.computeSize( SWT.DEFAULT, SWT.DEFAULT );
        this._innerComposite.setSize( p );
        _scroller.setBackground( ColorFactory.WHITE() );
        _scroller.setContent( _innerComposite );

        //Save Image button is enabled only if there is any image displayed
        if( _images == null || _images.length == 0 ) {
            _saveImageAsButton.setEnabled( false );
        }
    }
    
    private class InnerCompositeListener implements DisposeListener
    {
        public void widgetDisposed(DisposeEvent e)
        {
            // The null test sits in the loop condition so that a null array ends the loop at once;
            // null entries are skipped one by one.
            for( int i = 0; _images != null && i < _images.length; i++)
            {
                if( _images[i] != null ) {
                    _images[i].dispose();
                }
            }

            // HELPGOT is a static flag on PNOZGUIUtil, so it is read here at dispose time and not
            // when the listener is built.
            if( PNOZGUIUtil.HELPGOT )
            {
                PNOZGUIUtil.setHELPGOT_if_ObjectIsOldCriticallyFullObject( getShell(), "windowHW_RepresentationHelp.txt" );
            }
        }
    }

    @Override
    public void processCancelAction()
    {
        // Added before closing so the flag is cleared when the panel is disposed during close; SWT
        // calls dispose listeners in the order they were added, so InnerCompositeListener still
        // sees the flag set first.
        _innerComposite.addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent e)
            {
                if( PNOZGUIUtil.HELPGOT )
                {
                    PNOZGUIUtil.HELPGOT = false;
                }
            }
        });

        super.processCancelAction();
    }

    @Override
    public void processHelpAction()
    {
        super.processHelpAction();
    }

    @SuppressWarnings("nls")
    final void saveImageToDisc() 
    {                      
        Display disp = getShell().getDisplay();
        // Pixel gap between module columns, passed to both the sizing call and the drawing call so
        // the canvas matches what is drawn.
        int betweenColumns = 10;

        //choose file name + file path
        String[]       filterExtensions = new String[] {"*.png", "*.jpeg","*.tiff", "*.bmp"};
        //determine the size of the image based on the sizes of the modules images and the offsets to be used
        Point signatImgBounds = PNOZPrint2DUtils.determineImageBoundsForHWReportImageWithCaptions(this._images, 0, betweenColumns, 1.0);
        // The canvas is sized to all module images together with their gaps, at scale 1.0.
        Image hwSigNatImage = new Image(disp, signatImgBounds.x, signatImgBounds.y);
        GC gc = new GC(hwSigNatImage);
        
        gc.setBackground(ColorFactory.WHITE());
        // Fills the whole canvas with white, so areas that no module image covers come out white
        // in the saved file.
        gc.fillRectangle(hwSigNatImage.getBounds());
        PNOZPrint2DUtils.drawImagesWithCaptionsOnLargeSWTImage(gc, this._images, null , betweenColumns, 0, 0, 1.0);
        // The GC is disposed before the pixels are read, so the drawing is complete.
        gc.dispose();

        ImageData [] hwSigNatImageData = {hwSigNatImage.getImageData()};        
        // The pixel data has already been copied into ImageData, so the image can be freed at
        // once; the ImageLoader only needs the data.
        hwSigNatImage.dispose();
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.data = hwSigNatImageData;
        String  startSavePath = PNOZOptions.getInstance().getPreferenceValue( "saveFileDir" );
        // The composite picture is built before the user picks a path, and the chosen path,
        // starting in the saved folder preference, goes straight to the save helper, which picks
        // the format from its extension.
        String filePathName = PNOZGUIUtil.showSaveAsDialog( this.getShell(), null, startSavePath, filterExtensions );
        PNOZGUIUtil.saveFileAccordingToExtension( imageLoader, filePathName );
    }
}
