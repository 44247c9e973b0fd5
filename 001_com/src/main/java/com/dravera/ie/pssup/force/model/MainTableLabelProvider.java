/*
 * Supplies the text and image for each cell of a JFace table whose rows are ModuleIO objects, with
 * columns fixed by index (slot, IO number, clamp, value, force, forced value, range min, wildcard,
 * range max). getColumnText picks each cell's string from the row's parent module, its
 * analog/output flags and global display-mode flags read from the state manager singleton. Decimal
 * mode wins over hex mode wherever both are checked. getColumnImage fills only the force column,
 * using two images loaded once when the class loads.
 */
package com.dravera.ie.pssup.force.model;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.force.analog.ForceMonitorAnalogUtils;
import com.google.common.io.Closeables;

import images.ImageGetter;

import java.io.InputStream;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Slider;

public class MainTableLabelProvider extends LabelProvider implements
ITableLabelProvider
{
	public static final String CHECKED_IMAGE = "checked";
	public static final String UNCHECKED_IMAGE = "unchecked";

	/**
	 * Holds the same two images under the CHECKED_IMAGE and UNCHECKED_IMAGE keys, so other code
	 * can look them up by name.
	 */
	private static ImageRegistry imageRegistry = new ImageRegistry();
	
	private static org.eclipse.swt.graphics.Image _checked;
	private static org.eclipse.swt.graphics.Image _unchecked;
	
	/**
	 * Force codes matched by getImage; any other value from ModuleIO.getForce() leaves the force
	 * cell with no image.
	 */
	public static int FORCE_COL_CHECKED = 1;
	public static int FORCE_COL_UNCHECKED = 0;
	
	/**
	 * Runs once on class load and needs Display.getCurrent(), so the class must first be touched
	 * on the SWT UI thread, where that call returns the thread's display; elsewhere it returns
	 * null.
	 */
	static
	{
		InputStream stream;
		
		stream = ImageGetter.class.getResourceAsStream("checked.gif");
		_checked = new org.eclipse.swt.graphics.Image(Display.getCurrent(),stream);
		Closeables.closeQuietly(stream);
				
		stream = ImageGetter.class.getResourceAsStream("unchecked.gif");
		_unchecked = new org.eclipse.swt.graphics.Image(Display.getCurrent(),stream);
		Closeables.closeQuietly(stream);
		
		imageRegistry.put(CHECKED_IMAGE,_checked);
		imageRegistry.put(UNCHECKED_IMAGE,_unchecked);
	}

	/**
	 * Reads only the parent module's measurement, unlike the value column, which also falls back
	 * to the row's own measurement; a null unit becomes "" so it never appends the text "null".
	 */
	private static String unitText(ModuleIO module)
	{
		String unit = module.getParentModule().getMeasurement();
		return unit != null ? unit : "";
	}

	private Image getImage(int force)
	{		
		if ( force == FORCE_COL_CHECKED )
		{
			return _checked;
		}
		else if ( force == FORCE_COL_UNCHECKED )
		{			
			return _unchecked;
		}
		else
		{
			return null;
		}
	}

	/**
	 * This method takes care of everything after the image.
	 * The order defined in the MainTable is fixed and will not be read from the Table
	 * again.
	 * 
	 */
	public String getColumnText(Object element, int columnIndex)
	{
		String result = "";		
		double rawValue;
		double physicalValue;
		String measurement;
		// Any element that is not a ModuleIO throws ClassCastException here.
		ModuleIO module = (ModuleIO) element;
		
		switch (columnIndex)
		{
			case 0: // icon column
			        result = "";
			break;
			
			case 1: // slot
				
				int slot = module.getParentModule().getSlot();
								
				// When the REMOTE_SYSTEM state is on, every row shows just "WR" and the slot
				// number is ignored.
				if ( !PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState() )
				{
					// device ID 11: wireless remote module
					if (module.getParentModule().getDeviceID() == 11 )
					{
						// For example slot 3 with wireless remote ID 2 gives "3 (WR2)".
						result = slot + " ("+"WR"
							+module.getParentModule().getWirelessRemoteID()+")";
					}
					else
					{
						result = String.valueOf(slot);
					}
				}
				//Else it means it is remote system view
				else
				{
					result = "WR";
				}
				
			break;
			case 2: // DIN
				result = module.getIoNumber();
			break;
			case 3: // clamp
				result = module.getClamp();
			break;
			case 4: // value
	        	
					// Output rows skip this block and keep the empty initial result.
					if ( !module.isOutput() ) //force only in output
					{
						if ( module.isShowInput() ) //input view can also be toggled off!
						{
							if ( module.getParentModule().isAnalog() )
				        	{
								//Create formated string of digital FB IO
			        			short deviceId = module.getParentModule().getDeviceID();
			        			// Only these device IDs get the digital format inside an analog
			        			// parent; in this branch the hex flag is checked but the decimal
			        			// flag is not.
			        			boolean digitalModule = (deviceId == 801) |
			        						(deviceId == 800) |
			        						(deviceId == 802);
			        			
			        			if (digitalModule)
			        			{
			        				result = IPSSUP.DIGITAL_VALUE_FORMAT.format(module.getStatus());
			        				
			        				if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState())
									{
										// For example a status of 255 gives "FF"; a negative
										// status gives eight hex digits, such as "FFFFFFFF" for
										// -1.
										result += " / "+
										Integer.toHexString((int)module.getStatus()).toUpperCase();	
									}
			        			}//Create formated string of non-digital FB IO
			        			else
			        			{
			        				//Message instead of status for pi_output
			        				if ( deviceId == 1824 || deviceId == 1825 )
				        			{
			        					result = PilzResourceManager.instance().getResourceString("FORCE_TABLE_NOT_SUPPORTED");
				        			}
			        				else
			        				{
										
										rawValue = ForceMonitorAnalogUtils.calculateInputDACRawValue( module ); //in multiples of LSB
										physicalValue = rawValue * ModuleIO.getLSB(module);
										
										// The minimum is added as an offset only when it is zero
										// or positive. For example raw 100 with an LSB of 0.01
										// gives 1.0, and a minimum of 4 shifts it to 5.0; a
										// minimum of -10 leaves 1.0.
										if ( module.getParentModule().getPhysicalMin() >= 0)
										{
											physicalValue = physicalValue + (double)module.getParentModule().getPhysicalMin();
										}
			        				
										// The unit comes from the parent module first, then from
										// the row itself, else stays empty.
										measurement = "";
							        	
							        	if ( module.getParentModule().getMeasurement() != null )
							        	{
							        		measurement = module.getParentModule().getMeasurement();
							        	}
							        	else if ( module.getMeasurement() != null )
							        	{
							        		measurement = module.getMeasurement();
							        	}
							        	
							        	result = IPSSUP.ANALOG_VALUE_FORMAT_2_DECIMAL_PLACES.format(physicalValue) + measurement;
										
							        	if ( PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState() )
							        	{
							        		result += " / "+(int)module.getStatus();
							        	}
							        	else if ( PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState() )
							        	{
							        		result += " / "+ForceMonitorAnalogUtils.getHexValue((int)module.getStatus(), module.isSignAndMagnitudeRepresentation());
							        	}
				        			}
			        			}
				        	}
				        	else
				        	{
				        		result = IPSSUP.DIGITAL_VALUE_FORMAT.format(module.getStatus());
				        	}
						}
						else
						{
							result = "-";
						}
	        		}
			break;
			case 5: // force - shown as image only
			break;
			
			case 6: // forcedValue
				// Columns 6 to 9 show text only for analog output rows; all other rows keep "".
				if ( module.getParentModule().isAnalog() && module.isOutput() ) //force only in output
				{
					if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState())
					{
						result = ""+module.getForceValue();
					}
					else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState())
					{
						result = ForceMonitorAnalogUtils.getHexValue(module.getForceValue(), module.isSignAndMagnitudeRepresentation());
					}
					else
					{
						Slider slider = module.getSliderReference();
						// A slider that exists but has been disposed leaves the cell empty, while
						// a row with no slider still shows its physical value.
						if (slider != null)
						{
							if (!slider.isDisposed())
							{
								result = IPSSUP.ANALOG_VALUE_FORMAT_2_DECIMAL_PLACES.format(module.getPhysicalValue()) + unitText(module);
							}
						}
						else
						{
							result = IPSSUP.ANALOG_VALUE_FORMAT_2_DECIMAL_PLACES.format(module.getPhysicalValue()) + unitText(module);
						}
					}
				}
			break;
			
			case 7: // RangeMin
				if ( module.getParentModule().isAnalog() && module.isOutput() ) //force only in output
				{
					if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState())
					{
						result = ""+module.getScaledMinDecimal();
					}
					else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState())
					{
						result = ForceMonitorAnalogUtils.getHexValue(module.getScaledMinDecimal(), module.isSignAndMagnitudeRepresentation());
					}
					else
					{
						// The minimum goes through plain string concatenation, not the two-decimal
						// format used elsewhere.
						result =  module.getParentModule().getPhysicalMin() 
								+ unitText(module);				
					}
				}
			break;
			
			case 8: // WildChar
				if ( module.getParentModule().isAnalog() && module.isOutput() ) //force only in output
				{
					// Set to "" for every row, so this column never shows text.
					result = "";
				}
			break;
			
			case 9: // RangeMax
				if ( module.getParentModule().isAnalog() && module.isOutput() ) //force only in output
				{
					if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState())
					{
						result = ""+module.getScaledMaxDecimal();
					}
					else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState())
					{
						result = ForceMonitorAnalogUtils.getHexValue(module.getScaledMaxDecimal(), module.isSignAndMagnitudeRepresentation());
					}
					else
					{
						// Like RangeMin, the maximum is concatenated unformatted with the parent's
						// unit.
						result =  module.getParentModule().getPhysicalMax() 
								+ unitText(module);				
					}
				}
			break;
			
			default: result = "";
		}
		
		return result;
	}

	public org.eclipse.swt.graphics.Image getColumnImage(Object element, int columnIndex)
	{
		ModuleIO module = (ModuleIO) element;

		switch (columnIndex)
		{
		// Column 5's text is empty, so this check image is the cell's only content.
		case 5: // Forced Image
			return getImage(module.getForce());
		default: 
			return null;
		}
	}	    			
}
