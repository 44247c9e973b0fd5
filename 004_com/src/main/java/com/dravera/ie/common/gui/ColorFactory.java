/*
 * Hands out shared SWT colors. Each one is kept in a static field that its getter fills on first
 * use, and fills again whenever the cached handle has been disposed. java.awt.Color counterparts
 * are built fresh on every call. Each lazy getter creates its color inside Display.syncExec on the
 * display captured at class load, so the allocation runs on the UI thread and the caller waits
 * until the field is set before reading it. Several getters only delegate to others and so return
 * the very same instance. disposeAll disposes the colors this class allocated, leaves
 * display-owned system colors undisposed, and nulls the fields it handles so later getter calls
 * rebuild them.
 */
package com.dravera.ie.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Lazily creates the shared SWT colors on the display thread; AWT variants are created on each call.
 */
public class ColorFactory {

	/**
	 * Display captured once at class load. Every getter runs its creation code through this
	 * display's syncExec, and getters that pass _display to the Color constructor also allocate on
	 * it.
	 */
	static Display _display;

	/**
	 * Cached colors. Fields filled from getSystemColor hold handles owned by the display. The
	 * others hold colors this class allocated and disposes in disposeAll. A null field or a
	 * disposed handle tells the getter to build the color again.
	 */
	static Color _black;

	static Color _white;

	static Color _darkGray;

	static Color _gray;

	static Color _anthraciteGrey;

	static Color _widgetBackground;

	static Color _gridBackground;

	static Color _colourInfoBackground;

	static Color _colourInfoForeground;

	static Color _usedCell;

	private static Color _unavailableConnector;

	static Color _highlightTextColor;

	static Color _darkGreen;

	static Color _widgetForeground;

	static Color _red;

	static Color _yellow;

	static Color _pilzYellow;

	static Color _orange;

	static Color _green;

	static Color _blue;

	static Color _system_gradient;

	static Color _darkYellow;

	static Color _purple;

	static Color _counterBlockBorder;

	static Color _safeBlockBackground;

	static Color _standardBlockBackground;

	static Color _listSelectionColor, _listSelectionTextColor;

	static Color _highlightShadowColor, _widgetShadowColor;

	static Color _ms4pTooltipGreen;

	static Color _probBlockGray;

	static Color _tempCell;

	static Color _probCell;

	static Color _darkRed;

	static Color _usedConnectorConnected;

	static Color _mainActiveTab;

	static Color _subActiveTab;

	static Color _inactiveTab;

	static Color _virtualConnector;

	static Color _annotationBackground, _annotationHeader;

	private static Color _selectionOn;

	static Color _numericValidDash, _numericInvalidDash, _numericValidLine, _numericInvalidLine;

	static {
		// Display.getDefault creates the default display if none exists yet, and the creating
		// thread becomes its UI thread. So when no display was made earlier, the thread that first
		// touches this class decides which thread every later syncExec runs on.
		_display = Display.getDefault();
	}

	/**
	 * Lazy pattern shared by the getters below. The first call finds the field null, and syncExec
	 * runs the Runnable on the UI thread, blocking until it has stored a new 107, 241, 120 color;
	 * the method then returns that field. Later calls skip syncExec and return the cached instance
	 * until it is disposed or disposeAll nulls it.
	 */
	public static Color NUMERIC_VALID_LINE() {
		// Testing isDisposed as well as null means a handle disposed elsewhere is rebuilt instead
		// of being handed out dead.
		if (_numericValidLine == null || _numericValidLine.isDisposed()) {
			// syncExec, not asyncExec, because the return below reads the field the Runnable
			// writes. When the caller already is the UI thread, the Runnable runs at once.
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// Allocated on _display, so this instance belongs to the class and is freed in
					// disposeAll.
					_numericValidLine = new Color(_display, 107, 241, 120);
				}
			});
		}
		return _numericValidLine;
	}

	/**
	 * Same lazy pattern, building 255, 107, 120 in its own field.
	 */
	public static Color NUMERIC_INVALID_LINE() {
		if (_numericInvalidLine == null || _numericInvalidLine.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_numericInvalidLine = new Color(_display, 255, 107, 120);
				}
			});
		}
		return _numericInvalidLine;
	}

	/**
	 * Same lazy pattern with 69, 154, 77. The line and dash colors are four separate fields, so
	 * each is built and rebuilt on its own.
	 */
	public static Color NUMERIC_VALID_DASH() {
		if (_numericValidDash == null || _numericValidDash.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_numericValidDash = new Color(_display, 69, 154, 77);
				}
			});
		}
		return _numericValidDash;
	}

	/**
	 * Same lazy pattern with 185, 46, 0.
	 */
	public static Color NUMERIC_INVALID_DASH() {
		if (_numericInvalidDash == null || _numericInvalidDash.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_numericInvalidDash = new Color(_display, 185, 46, 0);
				}
			});
		}
		return _numericInvalidDash;
	}

	/**
	 * A system color is fetched from the display rather than constructed, so the handle is shared
	 * with SWT itself. disposeAll only drops this reference. FORCED_LOW also returns this
	 * instance.
	 */
	public static Color BLACK() {
		if (_black == null || _black.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_black = _display.getSystemColor(SWT.COLOR_BLACK);
				}
			});
		}
		return _black;
	}

	/**
	 * Allocated 152, 42, 254, cached until disposeAll frees it.
	 */
	public static Color PURPLE() {
		if (_purple == null || _purple.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_purple = new Color(_display, 152, 42, 254);
				}
			});
		}
		return _purple;
	}

	public static Color COLOUR_COUNTER_BLOCK_BORDER() {
		if (_counterBlockBorder == null || _counterBlockBorder.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_counterBlockBorder = new Color(_display, 175, 147, 40);
				}
			});
		}
		return _counterBlockBorder;
	}

	/**
	 * 255, 200, 100 allocated on _display and freed by disposeAll.
	 */
	public static Color COLOUR_GRID_BACKGROUND() {
		if (_gridBackground == null || _gridBackground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_gridBackground = new Color(_display, 255, 200, 100);
				}
			});
		}
		return _gridBackground;
	}

	/**
	 * SWT side of the annotation background. COLOUR_ANNOTATION_BACKGROUND_AWT builds the same 255,
	 * 255, 225 channels.
	 */
	public static Color COLOUR_ANNOTATION_BACKGROUND() {
		if (_annotationBackground == null || _annotationBackground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_annotationBackground = new Color(_display, 255, 255, 225);
				}
			});
		}
		return _annotationBackground;
	}

	/**
	 * AWT colors need no display or UI thread, so a new immutable java.awt.Color is returned on
	 * each call; nothing is cached or disposed.
	 */
	public static java.awt.Color COLOUR_ANNOTATION_BACKGROUND_AWT() {
		return new java.awt.Color(255, 255, 225);
	}

	/**
	 * 255, 232, 140 is shared by this getter and COLOUR_ANNOTATION_HEADER_AWT, but the two are
	 * separate objects of separate toolkits.
	 */
	public static Color COLOUR_ANNOTATION_HEADER() {
		if (_annotationHeader == null || _annotationHeader.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_annotationHeader = new Color(_display, 255, 232, 140);
				}
			});
		}
		return _annotationHeader;
	}

	public static java.awt.Color COLOUR_ANNOTATION_HEADER_AWT() {
		return new java.awt.Color(255, 232, 140);
	}

	/**
	 * Tooltip-style system color supplied by the display. It is reset but not disposed in
	 * disposeAll.
	 */
	public static Color COLOUR_INFO_BACKGROUND() {
		if (_colourInfoBackground == null || _colourInfoBackground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_colourInfoBackground = _display.getSystemColor(SWT.COLOR_INFO_BACKGROUND);
				}
			});
		}
		return _colourInfoBackground;
	}

	public static Color COLOUR_INFO_FOREGROUND() {
		if (_colourInfoForeground == null || _colourInfoForeground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_colourInfoForeground = _display.getSystemColor(SWT.COLOR_INFO_FOREGROUND);
				}
			});
		}
		return _colourInfoForeground;
	}

	/**
	 * 255, 200, 0 allocated on _display and cached.
	 */
	public static Color ORANGE() {
		if (_orange == null || _orange.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_orange = new Color(_display, 255, 200, 0);
				}
			});
		}
		return _orange;
	}

	public static Color PILZ_YELLOW() {
		if (_pilzYellow == null || _pilzYellow.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// Built with a null device, which leaves the choice of device to SWT. Because
					// this runs inside syncExec, the call happens on the UI thread of _display.
					_pilzYellow = new Color(null, 255, 204, 0);
				}
			});
		}
		return _pilzYellow;
	}

	public static Color YELLOW() {
		if (_yellow == null || _yellow.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_yellow = _display.getSystemColor(SWT.COLOR_YELLOW);
				}
			});
		}
		return _yellow;
	}

	public static Color DARK_YELLOW() {
		if (_darkYellow == null || _darkYellow.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// The RGB form carries the same channels a three-int constructor would. Here
					// they are 232, 196, 37, again with a null device.
					final RGB rgb = new RGB(232, 196, 37);
					_darkYellow = new Color(null, rgb);
				}
			});
		}
		return _darkYellow;
	}

	public static Color SAFE_BLOCK_BACKGROUND() {
		if (_safeBlockBackground == null || _safeBlockBackground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// Same channels 251, 185, 0 as COLOUR_USED_CELL, yet held in its own field.
					// Disposing one of the two SWT instances therefore leaves the other usable.
					final RGB rgb = new RGB(251, 185, 0);
					_safeBlockBackground = new Color(null, rgb);
				}
			});
		}
		return _safeBlockBackground;
	}

	public static Color STANDARD_BLOCK_BACKGROUND() {
		if (_standardBlockBackground == null || _standardBlockBackground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// 168, 160, 67, matched on the AWT side by COLOUR_STANDARD_BLOCK_AWT.
					final RGB rgb = new RGB(168, 160, 67);
					_standardBlockBackground = new Color(null, rgb);
				}
			});
		}
		return _standardBlockBackground;
	}

	public static Color WHITE() {
		if (_white == null || _white.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_white = _display.getSystemColor(SWT.COLOR_WHITE);
				}
			});
		}
		return _white;
	}

	public static Color DARK_GRAY() {
		if (_darkGray == null || _darkGray.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// COLOUR_UNAVAILABLE_CONNECTOR returns this same instance, so both names
					// change together.
					_darkGray = new Color(_display, new RGB(90, 90, 90));
				}
			});
		}
		return _darkGray;
	}

	/**
	 * @return the grey color for problem blocks.
	 */
	public static Color COLOUR_PROBLEM_BLOCK_GRAY() {
		// 156, 156, 156 allocated on _display and freed by disposeAll like the other constructed
		// colors.
		if (_probBlockGray == null || _probBlockGray.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_probBlockGray = new Color(_display, new RGB(156, 156, 156));
				}
			});
		}
		return _probBlockGray;
	}

	public static Color GRAY() {
		if (_gray == null || _gray.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_gray = _display.getSystemColor(SWT.COLOR_GRAY);
				}
			});
		}
		return _gray;
	}

	/**
	 * COLOUR_USED_CONNECTOR hands out this same display-owned red.
	 */
	public static Color RED() {
		if (_red == null || _red.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_red = _display.getSystemColor(SWT.COLOR_RED);
				}
			});
		}
		return _red;
	}

	public static Color BLUE() {
		if (_blue == null || _blue.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_blue = _display.getSystemColor(SWT.COLOR_BLUE);
				}
			});
		}
		return _blue;
	}

	/**
	 * @return the system color used as title background gradient.
	 */
	public static Color COLOUR_SYS_GRADIENT() {
		if (_system_gradient == null || _system_gradient.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_system_gradient = _display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
				}
			});
		}
		return _system_gradient;
	}

	/**
	 * COLOUR_HIGH_CONNECTION and, through it, FORCED_HIGH return this same display-owned instance.
	 */
	public static Color GREEN() {
		if (_green == null || _green.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_green = _display.getSystemColor(SWT.COLOR_GREEN);
				}
			});
		}
		return _green;
	}

	public static Color DARK_GREEN() {
		if (_darkGreen == null || _darkGreen.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_darkGreen = _display.getSystemColor(SWT.COLOR_DARK_GREEN);
				}
			});
		}
		return _darkGreen;
	}

	public static Color COLOUR_ANTHRACITE_GRAY() {
		if (_anthraciteGrey == null || _anthraciteGrey.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// 128, 128, 128 with a null device. COLOUR_ANTHRACITE_GRAY_AWT mirrors these
					// channels.
					_anthraciteGrey = new Color(null, 128, 128, 128);
				}
			});
		}
		return _anthraciteGrey;
	}

	public static java.awt.Color COLOUR_ANTHRACITE_GRAY_AWT() {
		return new java.awt.Color(128, 128, 128);
	}

	/**
	 * Same 168, 160, 67 as STANDARD_BLOCK_BACKGROUND, created anew each call.
	 */
	public static java.awt.Color COLOUR_STANDARD_BLOCK_AWT() {
		return new java.awt.Color(168, 160, 67);
	}

	public static Color COLOUR_WIDGET_BACKGROUND() {
		if (_widgetBackground == null || _widgetBackground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_widgetBackground = _display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
				}
			});
		}
		return _widgetBackground;
	}

	public static Color COLOUR_WIDGET_FOREGROUND() {
		if (_widgetForeground == null || _widgetForeground.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_widgetForeground = _display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
				}
			});
		}
		return _widgetForeground;
	}

	/**
	 * COLOUR_UNUSED_CONNECTOR also returns this instance, so a used cell and an unused connector
	 * share one SWT color.
	 */
	public static Color COLOUR_USED_CELL() {
		if (_usedCell == null || _usedCell.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_usedCell = new Color(null, 251, 185, 0);// 0xFB, 0xB9, 0x00
				}
			});
		}
		return _usedCell;
	}

	/**
	 * Declared next to its getter rather than with the other caches. It follows the same
	 * null-or-disposed rule and is freed in disposeAll.
	 */
	static Color _unUsedCellBackGround;

	/**
	 * 233, 233, 233, distinct from both COLOUR_UNUSED_CELL, which is the display's white, and the
	 * 241, 241, 241 AWT variant.
	 */
	public static Color COLOUR_UNUSED_CELL_BACKGROUND() {
		if (_unUsedCellBackGround == null || _unUsedCellBackGround.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_unUsedCellBackGround = new Color(null, 233, 233, 233);
				}
			});
		}
		return _unUsedCellBackGround;
	}

	/**
	 * COLOUR_USED_CELL_AWT and COLOUR_SAFE_BLOCK_AWT build equal colors. java.awt.Color compares
	 * by value, so equals holds between their results though each call yields a new object.
	 */
	public static java.awt.Color COLOUR_USED_CELL_AWT() {
		return new java.awt.Color(251, 185, 0);
	}

	public static java.awt.Color COLOUR_SAFE_BLOCK_AWT() {
		return new java.awt.Color(251, 185, 0);
	}

	/**
	 * 176, 209, 236 with a null device. COLOUR_TEMP_CELL_AWT builds the same channels.
	 */
	public static Color COLOUR_TEMP_CELL() {
		if (_tempCell == null || _tempCell.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_tempCell = new Color(null, 176, 209, 236);
				}
			});
		}
		return _tempCell;
	}

	public static Color COLOUR_HIGHLIGHT_TEXT() {
		if (_highlightTextColor == null || _highlightTextColor.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_highlightTextColor = new Color(null, 100, 200, 255);
				}
			});
		}
		return _highlightTextColor;
	}

	/**
	 * Display's list-selection color. COLOUR_SELECTION is an alias for this getter.
	 */
	public static Color COLOUR_LIST_SELECTION() {
		if (_listSelectionColor == null || _listSelectionColor.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_listSelectionColor = _display.getSystemColor(SWT.COLOR_LIST_SELECTION);
				}
			});
		}
		return _listSelectionColor;
	}

	public static Color COLOUR_LIST_SELECTION_TEXT() {

		if (_listSelectionTextColor == null || _listSelectionTextColor.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_listSelectionTextColor = _display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
				}
			});
		}
		return _listSelectionTextColor;
	}

	/**
	 * Maps to SWT's normal widget shadow; the highlight shadow below is a separate system color.
	 */
	public static Color COLOUR_WIDGET_SHADOW() {
		if (_widgetShadowColor == null || _widgetShadowColor.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_widgetShadowColor = _display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
				}
			});
		}
		return _widgetShadowColor;
	}

	public static Color COLOUR_HIGHLIGHT_SHADOW() {
		if (_highlightShadowColor == null || _highlightShadowColor.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_highlightShadowColor = _display.getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW);
				}
			});
		}
		return _highlightShadowColor;
	}

	public static java.awt.Color COLOUR_TEMP_CELL_AWT() {
		return new java.awt.Color(176, 209, 236);
	}

	/**
	 * 255, 204, 204, mirrored by COLOUR_PROB_CELL_AWT.
	 */
	public static Color COLOUR_PROB_CELL() {
		if (_probCell == null || _probCell.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_probCell = new Color(null, 255, 204, 204);
				}
			});
		}
		return _probCell;
	}

	public static java.awt.Color COLOUR_PROB_CELL_AWT() {
		return new java.awt.Color(255, 204, 204);
	}

	/**
	 * In SWT an unused cell is plain white, while the AWT variant below is 241, 241, 241. The two
	 * toolkits do not render this state identically.
	 */
	public static Color COLOUR_UNUSED_CELL() {
		return WHITE();
	}

	public static java.awt.Color COLOUR_UNUSED_CELL_AWT() {
		return new java.awt.Color(241, 241, 241);
	}

	public static Color COLOUR_SELECTION() {
		return COLOUR_LIST_SELECTION();
	}

	public static Color COLOUR_USED_CONNECTOR() {
		return RED();
	}

	/**
	 * Returns the shared java.awt.Color.RED constant rather than a new object.
	 */
	public static java.awt.Color COLOUR_USED_CONNECTOR_AWT() {
		return java.awt.Color.RED;
	}

	/**
	 * Unused connectors reuse the used-cell color 251, 185, 0 in SWT, whereas the AWT variant is
	 * 220, 220, 220.
	 */
	public static Color COLOUR_UNUSED_CONNECTOR() {
		return COLOUR_USED_CELL();
	}

	public static java.awt.Color COLOUR_UNUSED_CONNECTOR_AWT() {
		return new java.awt.Color(220, 220, 220);
	}

	/**
	 * 83, 166, 69 in SWT. The AWT variant below uses 70, 165, 130, so the two outputs differ for
	 * the same state.
	 */
	public static Color COLOUR_USED_CONNECTOR_CONNECTED() {
		if (_usedConnectorConnected == null || _usedConnectorConnected.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_usedConnectorConnected = new Color(null, 83, 166, 69);
				}
			});
		}
		return _usedConnectorConnected;
	}

	public static java.awt.Color COLOUR_USED_CONNECTOR_CONNECTED_AWT() {
		return new java.awt.Color(70, 165, 130);
	}

	public static Color COLOUR_VIRTUAL_CONNECTOR() {
		if (_virtualConnector == null || _virtualConnector.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// 66, 205, 170, the same channels COLOUR_VIRTUAL_CONNECTOR_AWT builds.
					_virtualConnector = new Color(null, 66, 205, 170);
				}
			});
		}
		return _virtualConnector;
	}

	public static java.awt.Color COLOUR_VIRTUAL_CONNECTOR_AWT() {
		return new java.awt.Color(66, 205, 170);
	}

	public static Color COLOUR_UNAVAILABLE_CONNECTOR() {
		return DARK_GRAY();
	}

	public static java.awt.Color COLOUR_UNAVAILABLE_CONNECTOR_AWT() {
		// The java.awt.Color.DARK_GRAY constant is 64, 64, 64, not the 90, 90, 90 that DARK_GRAY
		// and DARK_GRAY_AWT use.
		return java.awt.Color.DARK_GRAY;
	}

	public static Color COLOUR_HIGH_CONNECTION() {
		return GREEN();
	}

	/**
	 * Resolves through COLOUR_HIGH_CONNECTION to GREEN. Changing either intermediate method also
	 * changes what forced-high returns.
	 */
	public static Color FORCED_HIGH() {
		return COLOUR_HIGH_CONNECTION();
	}

	public static Color FORCED_LOW() {
		return BLACK();
	}

	public static java.awt.Color COLOUR_HIGH_CONNECTION_AWT() {
		return java.awt.Color.GREEN;
	}

	/**
	 * 
	 * Disposes the cached SWT colors and resets them.
	 * 
	 * @see org.eclipse.swt.graphics.Color#dispose()
	 */

	public static void disposeAll() {

		// Every branch nulls its field, so the matching getter sees null and builds a fresh color
		// on its next call. Colors allocated by this class are disposed first; system colors
		// belong to the display and are only reset. The isDisposed guard skips handles that were
		// already disposed elsewhere.
		if (_black != null && !_black.isDisposed()) {
			_black = null;
		}

		if (_white != null && !_white.isDisposed()) {
			_white = null;
		}

		if (_darkGray != null && !_darkGray.isDisposed()) {
			// Disposing before nulling matters: dropping the reference alone would leave the
			// native color allocated with nothing left to free it.
			_darkGray.dispose();
			_darkGray = null;
		}

		if (_widgetBackground != null && !_widgetBackground.isDisposed()) {
			_widgetBackground = null;
		}

		if (_gridBackground != null && !_gridBackground.isDisposed()) {
			_gridBackground.dispose();
			_gridBackground = null;
		}

		if (_colourInfoBackground != null && !_colourInfoBackground.isDisposed()) {
			_colourInfoBackground = null;
		}

		if (_colourInfoForeground != null && !_colourInfoForeground.isDisposed()) {
			_colourInfoForeground = null;
		}

		if (_usedCell != null && !_usedCell.isDisposed()) {
			_usedCell.dispose();
			_usedCell = null;
		}

		if (_highlightTextColor != null && !_highlightTextColor.isDisposed()) {
			_highlightTextColor.dispose();
			_highlightTextColor = null;
		}

		if (_darkGreen != null && !_darkGreen.isDisposed()) {
			_darkGreen = null;
		}

		if (_widgetForeground != null && !_widgetForeground.isDisposed()) {
			_widgetForeground = null;
		}

		if (_selectionOn != null && !_selectionOn.isDisposed()) {
			_selectionOn.dispose();
			_selectionOn = null;
		}

		if (_red != null && !_red.isDisposed()) {
			_red = null;
		}

		if (_usedConnectorConnected != null && !_usedConnectorConnected.isDisposed()) {
			_usedConnectorConnected.dispose();
			_usedConnectorConnected = null;
		}

		if (_virtualConnector != null && !_virtualConnector.isDisposed()) {
			_virtualConnector.dispose();
			_virtualConnector = null;
		}

		if (_unavailableConnector != null && !_unavailableConnector.isDisposed()) {
			_unavailableConnector.dispose();
			_unavailableConnector = null;
		}

		if (_counterBlockBorder != null && !_counterBlockBorder.isDisposed()) {
			_counterBlockBorder.dispose();
			_counterBlockBorder = null;
		}

		if (_listSelectionColor != null && !_listSelectionColor.isDisposed()) {
			_listSelectionColor = null;
		}

		if (_listSelectionTextColor != null && !_listSelectionTextColor.isDisposed()) {
			_listSelectionTextColor = null;
		}

		if (_highlightShadowColor != null && !_highlightShadowColor.isDisposed()) {
			_highlightShadowColor = null;
		}

		if (_widgetShadowColor != null && !_widgetShadowColor.isDisposed()) {
			_widgetShadowColor = null;
		}

		if (_green != null && !_green.isDisposed()) {
			_green = null;
		}

		if (_blue != null && !_blue.isDisposed()) {
			_blue = null;
		}

		if (_system_gradient != null && !_system_gradient.isDisposed()) {
			_system_gradient = null;
		}

		if (_darkYellow != null && !_darkYellow.isDisposed()) {
			_darkYellow.dispose();
			_darkYellow = null;
		}

		// The three tab colors come from the getters at the end of the class; after this each is
		// rebuilt on its next call.
		if (_mainActiveTab != null && !_mainActiveTab.isDisposed()) {
			_mainActiveTab.dispose();
			_mainActiveTab = null;
		}

		if (_subActiveTab != null && !_subActiveTab.isDisposed()) {
			_subActiveTab.dispose();
			_subActiveTab = null;
		}

		if (_inactiveTab != null && !_inactiveTab.isDisposed()) {
			_inactiveTab.dispose();
			_inactiveTab = null;
		}

		if (_annotationHeader != null && !_annotationHeader.isDisposed()) {
			_annotationHeader.dispose();
			_annotationHeader = null;
		}

		if (_annotationBackground != null && !_annotationBackground.isDisposed()) {
			_annotationBackground.dispose();
			_annotationBackground = null;
		}

		// Example: PURPLE() allocates, disposeAll frees and nulls it, and a second PURPLE()
		// allocates a new Color. A reference a caller kept from the first call now points at a
		// disposed handle and must be fetched again.
		if (_purple != null && !_purple.isDisposed()) {
			_purple.dispose();
			_purple = null;
		}

		if (_orange != null && !_orange.isDisposed()) {
			_orange.dispose();
			_orange = null;
		}

		if (_pilzYellow != null && !_pilzYellow.isDisposed()) {
			_pilzYellow.dispose();
			_pilzYellow = null;
		}

		if (_safeBlockBackground != null && !_safeBlockBackground.isDisposed()) {
			_safeBlockBackground.dispose();
			_safeBlockBackground = null;
		}

		if (_standardBlockBackground != null && !_standardBlockBackground.isDisposed()) {
			_standardBlockBackground.dispose();
			_standardBlockBackground = null;
		}

		if (_probBlockGray != null && !_probBlockGray.isDisposed()) {
			_probBlockGray.dispose();
			_probBlockGray = null;
		}

		if (_anthraciteGrey != null && !_anthraciteGrey.isDisposed()) {
			_anthraciteGrey.dispose();
			_anthraciteGrey = null;
		}

		if (_unUsedCellBackGround != null && !_unUsedCellBackGround.isDisposed()) {
			_unUsedCellBackGround.dispose();
			_unUsedCellBackGround = null;
		}

		if (_tempCell != null && !_tempCell.isDisposed()) {
			_tempCell.dispose();
			_tempCell = null;
		}

		if (_probCell != null && !_probCell.isDisposed()) {
			_probCell.dispose();
			_probCell = null;
		}

		if (_ms4pTooltipGreen != null && !_ms4pTooltipGreen.isDisposed()) {
			_ms4pTooltipGreen.dispose();
			_ms4pTooltipGreen = null;
		}

		if (_darkRed != null && !_darkRed.isDisposed()) {
			_darkRed.dispose();
			_darkRed = null;
		}

		// The four numeric colors are released one by one; each getter rebuilds its own field
		// independently afterwards.
		if (_numericValidLine != null && !_numericValidLine.isDisposed()) {
			_numericValidLine.dispose();
			_numericValidLine = null;
		}

		if (_numericInvalidLine != null && !_numericInvalidLine.isDisposed()) {
			_numericInvalidLine.dispose();
			_numericInvalidLine = null;
		}

		if (_numericValidDash != null && !_numericValidDash.isDisposed()) {
			_numericValidDash.dispose();
			_numericValidDash = null;
		}

		if (_numericInvalidDash != null && !_numericInvalidDash.isDisposed()) {
			_numericInvalidDash.dispose();
			_numericInvalidDash = null;
		}
	}

	/**
	 * 0, 180, 0 with a null device, held apart from the display's system green that GREEN returns.
	 */
	public static Color COLOUR_MS4P_GREEN() {
		if (_ms4pTooltipGreen == null || _ms4pTooltipGreen.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_ms4pTooltipGreen = new Color(null, 0, 180, 0);
				}
			});
		}
		return _ms4pTooltipGreen;
	}

	/**
	 * Same 90, 90, 90 as the SWT DARK_GRAY, as a new AWT object on each call.
	 */
	public static java.awt.Color DARK_GRAY_AWT() {
		return new java.awt.Color(90, 90, 90);
	}

	public static Color DARK_RED() {
		if (_darkRed == null || _darkRed.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					// 180, 0, 0, a constructed color freed by disposeAll, unlike the system red
					// from RED.
					_darkRed = new Color(null, 180, 0, 0);
				}
			});
		}
		return _darkRed;
	}

	/**
	 * The tab grays run from darkest to lightest: main active 94, sub active 143, inactive 185,
	 * each in its own field.
	 */
	public static Color COLOUR_MAIN_ACTIVE_TAB() {
		if (_mainActiveTab == null || _mainActiveTab.isDisposed()) {
			_display.syncExec(new Runnable() {

				@Override
				public void run() {
					_mainActiveTab = new Color(null, 94, 94, 94);
				}
			});
		}
		return _mainActiveTab;
	}

	public static Color COLOUR_SUB_ACTIVE_TAB() {

		if (_subActiveTab == null || _subActiveTab.isDisposed()) {
			_display.syncExec(new Runnable() {
				@Override
				public void run() {
					// Middle gray 143, 143, 143, built with a null device inside syncExec.
					_subActiveTab = new Color(null, 143, 143, 143);
				}
			});
		}

		return _subActiveTab;
	}

	public static Color COLOUR_INACTIVE_TAB() {

		if (_inactiveTab == null || _inactiveTab.isDisposed()) {
			_display.syncExec(new Runnable() {
				@Override
				public void run() {
					// Lightest tab gray 185, 185, 185, freed by disposeAll and rebuilt on the next
					// call.
					_inactiveTab = new Color(null, 185, 185, 185);
				}
			});
		}

		return _inactiveTab;
	}
}
