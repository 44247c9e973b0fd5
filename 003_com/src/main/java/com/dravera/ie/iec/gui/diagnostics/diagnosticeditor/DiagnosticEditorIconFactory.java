package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * DiagnosticEditorIconFactory
 * 
 */
public final class DiagnosticEditorIconFactory 
{
	/**
	 * Image location.
	 */
	private static final String IMAGE_LOCATION = "images/";
	
	/**
	 * MBS Root Icon.
	 */
	private static ImageIcon _mbsRootIcon = null;
	
	/**
	 * Bit Root Icon.
	 */
	private static ImageIcon _bitRootIcon = null;
	
	/**
	 * Word Root Icon.
	 */
	private static ImageIcon _wordRootIcon = null;
	
	/**
	 * MBS Diagnostic Type Icon.
	 */
	private static ImageIcon _mbsDiagTypeIcon = null;
	
	/**
	 * Bit Diagnostic Type Icon.
	 */
	private static ImageIcon _bitDiagTypeIcon = null;
	
	/**
	 * Word Diagnostic Type Icon.
	 */
	private static ImageIcon _wordDiagTypeIcon = null;
	
	/**
	 * Diagnostic Action Icon.
	 */
	private static ImageIcon _diagActionIcon = null;
	
	/**
	 * Diagnostic Event Icon.
	 */
	private static ImageIcon _diagEventIcon = null;
	
	/**
	 * Pilz MBS Instance Icon.
	 */
	private static ImageIcon _pilzMbsInstanceIcon = null;
	
	/**
	 * User MBS Instance Icon.
	 */
	private static ImageIcon _userMbsInstanceIcon = null;
	
	/**
	 * Priority Error Icon.
	 */
	private static ImageIcon _priorityErrorIcon = null;
	
	/**
	 * Priority Warning Icon.
	 */
	private static ImageIcon _priorityWarningIcon = null;
	
	/**
	 * Priority Status Icon.
	 */
	private static ImageIcon _priorityStatusIcon = null;
	
	/**
	 * Gets the bit root icon.
	 * 
	 * @return The bit root icon.
	 */
	public static ImageIcon getBitRootIcon()
	{
		// The icon is built on first request and then cached for the life of the class loader;
		// there is no locking, so two threads arriving together may each build one and the last
		// write wins.
		if ( _bitRootIcon == null )
		{
			String iconName = ResUtils.getResString( "DIAGNOSTIC_BIT_TYPE_ICON_NAME" );
			// The name is looked up through the system class loader, not this class's loader, so
			// the image must be on the application class path under the images folder; if it is
			// not found the URL is null.
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			// An ImageIcon built from a null URL is not guarded here, so a missing resource string
			// or image file shows up only when this line runs.
			_bitRootIcon = new ImageIcon( iconURL );
		}
		
		return _bitRootIcon;
	}

	/**
	 * Gets the root icon object.
	 * 
	 * @return The root icon.
	 */
	public static ImageIcon getMbsRootIcon()
	{
		// Same lazy pattern as the other getters: a null field means not yet loaded, and once set
		// the field is never cleared.
		if ( _mbsRootIcon == null )
		{
			String iconName = ResUtils.getResString( "MBS_CATEGORY_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_mbsRootIcon = new ImageIcon( iconURL );
		}
		
		return _mbsRootIcon;
	}
	
	/**
	 * Gets the word root icon.
	 * 
	 * @return The word root icon.
	 */
	public static ImageIcon getWordRootIcon()
	{
		if ( _wordRootIcon == null )
		{
			String iconName = ResUtils.getResString( "DIAGNOSTIC_WORD_TYPE_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_wordRootIcon = new ImageIcon( iconURL );
		}
		
		return _wordRootIcon;
	}

	/**
	 * Gets the diagnostic type icon.
	 * 
	 * @return The diagnostic type icon.
	 */
	public static ImageIcon getMbsDiagTypeIcon()
	{
		if ( _mbsDiagTypeIcon == null )
		{
			// This icon uses the plain diagnostic type key, while the bit and word variants below
			// use their own keys; keep the keys distinct so each node kind gets its own image.
			String iconName = ResUtils.getResString( "DIAGNOSTIC_TYPE_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_mbsDiagTypeIcon = new ImageIcon( iconURL );
		}
		
		return _mbsDiagTypeIcon;
	}
	
	/**
	 * Gets the diagnostic action icon.
	 * 
	 * @return The diagnostic action icon.
	 */
	public static ImageIcon getDiagActionIcon()
	{
		if ( _diagActionIcon == null )
		{
			String iconName = ResUtils.getResString( "DIAGNOSTIC_ACTION_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_diagActionIcon = new ImageIcon( iconURL );
		}
		
		return _diagActionIcon;
	}
	
	/**
	 * Gets the bit diagnostic type icon.
	 * 
	 * @return The bit diagnostic type icon.
	 */
	public static ImageIcon getBitDiagTypeIcon()
	{
		if ( _bitDiagTypeIcon == null )
		{
			String iconName = ResUtils.getResString( "BIT_DIAGNOSTIC_TYPE_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_bitDiagTypeIcon = new ImageIcon( iconURL );
		}
		
		return _bitDiagTypeIcon;
	}
	
	/**
	 * Gets the word diagnostic type icon.
	 * 
	 * @return The word diagnostic type icon.
	 */
	public static ImageIcon getWordDiagTypeIcon()
	{
		if ( _wordDiagTypeIcon == null )
		{
			String iconName = ResUtils.getResString( "WORD_DIAGNOSTIC_TYPE_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_wordDiagTypeIcon = new ImageIcon( iconURL );
		}
		
		return _wordDiagTypeIcon;
	}
	
	/**
	 * Gets the diagnostic event icon.
	 * 
	 * @return The diagnostic event icon.
	 */
	public static ImageIcon getDiagEventIcon()
	{
		if ( _diagEventIcon == null )
		{
			String iconName = ResUtils.getResString( "DIAGNOSTIC_EVENT_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_diagEventIcon = new ImageIcon( iconURL );
		}
		
		return _diagEventIcon;
	}
	
	/**
	 * Gets the pilz mbs instance Icon.
	 * 
	 * @return The pilz mbs instance icon.
	 */
	public static ImageIcon getPilzMbsIcon()
	{
		if ( _pilzMbsInstanceIcon == null )
		{
			// The resource key differs from the field name; the key decides which image is shown
			// for Pilz instances.
			String iconName = ResUtils.getResString( "PILZ_DIAGNOSTIC_TYPE_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_pilzMbsInstanceIcon = new ImageIcon( iconURL );
		}
		
		return _pilzMbsInstanceIcon;
	}
	
	/**
	 * Gets the user mbs instance Icon.
	 * 
	 * @return The user mbs instance icon.
	 */
	public static ImageIcon getUserMbsInstanceIcon()
	{
		if ( _userMbsInstanceIcon == null )
		{
			String iconName = ResUtils.getResString( "DIAGNOSTIC_INSTANCE_ICON_NAME" );
			URL iconURL = ClassLoader.getSystemResource( IMAGE_LOCATION + iconName );
			_userMbsInstanceIcon = new ImageIcon( iconURL );
		}
		
		return _userMbsInstanceIcon;
	}
	
	/**
	 * Gets the Priority error icon.
	 * 
	 * @return The priority error icon.
	 */
	public static ImageIcon getPriorityErrorIcon()
	{
		if ( _priorityErrorIcon == null )
		{
			// The priority icons use fixed file names instead of resource keys, so they cannot be
			// changed through the resource bundle.
			URL url = ClassLoader.getSystemResource( IMAGE_LOCATION + "diag_priority_error.PNG" );
			_priorityErrorIcon = new ImageIcon( url );
		}
		
		return _priorityErrorIcon;
	}
	
	/**
	 * Gets the Priority warning icon.
	 * 
	 * @return The priority warning icon.
	 */
	public static ImageIcon getPriorityWarningIcon()
	{
		if ( _priorityWarningIcon == null )
		{
			// The extension is upper case here and in the error icon but lower case in the status
			// icon; the lookup is a path match, so the case must agree with the packaged file on
			// case-sensitive class paths.
			URL url = ClassLoader.getSystemResource( IMAGE_LOCATION + "diag_priority_warning.PNG" );
			_priorityWarningIcon = new ImageIcon( url );
		}
		
		return _priorityWarningIcon;
	}
	
	/**
	 * Gets the Priority status icon.
	 * 
	 * @return The priority status icon.
	 */
	public static ImageIcon getPriorityStatusIcon()
	{
		if ( _priorityStatusIcon == null )
		{
			// Lower-case extension, unlike the other two priority icons; the file name must match
			// exactly.
			URL url = ClassLoader.getSystemResource( IMAGE_LOCATION + "diag_priority_status.png" );
			_priorityStatusIcon = new ImageIcon( url );
		}
		
		return _priorityStatusIcon;
	}
}
