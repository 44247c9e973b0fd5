package ValriLor.ui.editors.diagram.styles;

import ValriLor.ui.editors.style.parts.DecorationPrefDialog;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;

public class ImageSelectionGroup  
{	
	/**
	 * Buttons and their images are indexed [x][y] with x as column and y as row, matching the 3x3
	 * decoration regions of the style.
	 */
	protected Button[][] _chooseImageButton = new Button[3][3];
	protected Image[][] _imageButtons = new Image[3][3];	
	protected ElementVisualization _style = null;
	
	/**
	 * When set to true, the buttons on this group clear their decoration.
	 * When set to false, the buttons on this group prompt for a new decoration.
	 */
	protected boolean _clearMode = false;
	
	protected ImagePreviewer _previewer;
	
	public void setClearMode( boolean mode )
	{
		_clearMode = mode;
	}
	
	/**
	 * Constructs an ImageSelectionGroup object on the specified parent component.
	 */
	public ImageSelectionGroup( Composite parent, ElementVisualization style, ImagePreviewer previewer )
	{
		_style = style;
		_previewer = previewer;
		createControl( parent );
	}
	
	public void createControl( final Composite parent )
	{		
		//Create a composite for the images
		Group images = new Group (parent, SWT.NONE);
		images.setLayout (new GridLayout(3, true));
		
		//Produce and initialize the 3x3 grid of images
		for( int y = 0; y < 3; y++ )
		{
			for( int x = 0; x < 3; x++ ) 
			{			
				// Loop variables are copied to finals so each listener keeps its own cell, not the
				// last loop value.
				final int xRegion = x;
				final int yRegion = y;
				
				_chooseImageButton[x][y] = new Button(images, SWT.PUSH);
											
				// Each button image is a third of the style's size, so a 100x50 style gives 33x16
				// button images.
				int iWidth  = _style.getSize().width / 3;
				int iHeight = _style.getSize().height / 3;
				
				//Images cannot be zero, so we force them to at least 1 x 1
				iWidth  = ( iWidth  == 0 ) ? 1 : iWidth;
				iHeight = ( iHeight == 0 ) ? 1 : iHeight;
				
				// These images belong to this group and are released only by dispose(); the
				// buttons just display them.
				_imageButtons[x][y] = new Image(Display.getDefault(), iWidth, iHeight);
								
				//The true here indicates we should use the decoration
				resetButtonImage( x, y, true );				
								
				_chooseImageButton[x][y].addSelectionListener( new SelectionAdapter()
				{
					public void widgetSelected( SelectionEvent evt )
					{
						//If we're in clear mode, we clear the button
						if ( _clearMode)
						{
							//The false parameter indicates we should not use the defined decoration
							resetButtonImage( xRegion, yRegion, false );
							_previewer.updatePreview();
						}
						else
						{							
							//Else ask whether the decoration should be an image or text
							int selection = -1;
							                        
							DecorationPrefDialog dpd = new DecorationPrefDialog( parent.getShell() );
							dpd.open();
							if( Window.CANCEL != dpd.getReturnCode() )
							{
								selection = dpd.getSelection();
								// Selection 1 means an image was chosen; any other value is
								// treated as text taken from the dialog.
								if( selection == 1 )
								{
									chooseImage(xRegion,yRegion);
								}
								else
								{								
									chooseText(xRegion,yRegion,dpd.getText());
								}
							}
						}
					}
				} );
			}
		}
	}
		
	/**
	 * Repaints one button image with the fill color and, when useImage is true, the style's
	 * decoration centered on it. With useImage false it also clears that decoration from the
	 * style.
	 */
	final void resetButtonImage( int x, int y, boolean useImage )
	{
		//Draw the background
		GC gc = new GC (_imageButtons[x][y]);
		Graphics g = new SWTGraphics(gc);  
		
		g.setBackgroundColor( _style.getFillColor() );
		Dimension oD = new Dimension( _imageButtons[x][y].getBounds().width, _imageButtons[x][y].getBounds().height );
		g.fillRectangle(0,0,oD.width,oD.height);
		
		//Draw the image
		if ( useImage )
		{
			Image decoration = _style.getDecoration(x,y);
			if ( decoration != null )
			{
				org.eclipse.swt.graphics.Rectangle r = _style.getDecoration(x,y).getBounds();
				Dimension iD = new Dimension(r.width, r.height);
				
				if ( decoration != null )
				{
					// Centering can give negative offsets when the decoration is larger than the
					// button image, so only its middle shows.
					g.drawImage( decoration, oD.width/2 - iD.width/2, oD.height/2 - iD.height/2 );
				}
			}
		}
		
		//Try to free up resources
		g.dispose();
		gc.dispose();
		
		//Set the button's image
		_chooseImageButton[x][y].setImage( _imageButtons[x][y] );
		// The style is cleared only after the button shows the blank image, so the preview update
		// that follows sees no decoration.
		if (!useImage) _style.setDecoration( (Image)null, x, y);
	}
	
	protected void chooseImage( int xRegion, int yRegion )
	{
		String filename;
		FileDialog dialog = new FileDialog (Display.getDefault().getActiveShell(), SWT.OPEN);
		dialog.setFilterExtensions(new String [] {"*.gif", "*.jpg", "*.png"});
		// A null filename means the dialog was cancelled, so the style and preview stay unchanged.
		if ((filename = dialog.open ()) != null)
		{		
			_style.setDecoration( filename, xRegion, yRegion );
			resetButtonImage(xRegion,yRegion,true);
			_previewer.updatePreview();
		}		
	}
	
	protected void chooseText( int xRegion, int yRegion, String text )
	{
		_style.setDecoration( xRegion, yRegion, text );
		resetButtonImage( xRegion, yRegion, true );
		_previewer.updatePreview();
	}
	
	/**
	 * Redraws only cells whose style has a decoration; empty cells keep whatever they last showed.
	 */
	public void importStyle()
	{
		for( int y = 0; y < 3; y++ )
		{
			for( int x = 0; x < 3; x++ )
			{
				if ( _style.getDecoration( x,y ) != null )
				{
					//Keep in mind that we pass in the true to indicate we should use the decoration
					resetButtonImage( x, y, true );
				}
			}			
		}
	}
	
	/**
	 * Frees the button images created in createControl; the buttons themselves are disposed with
	 * their parent.
	 */
	public void dispose()
	{
		for ( int i=0; i<3; i++ )
		{
			for ( int j=0; j<3; j++ )
			{
				if ( _imageButtons[i][j] != null ) _imageButtons[i][j].dispose();	
			}
		}
	}
}
