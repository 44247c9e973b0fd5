/*
 * Supplies the column texts and images for a table whose rows are ModuleIO objects. Digital inputs
 * are drawn as on or off images with their IO number on them; getImageDigital builds these on
 * first use from two base images loaded in the static block and caches them in a shared
 * ImageRegistry. Column text is produced only for column 0 and only for analog modules whose input
 * is shown. Its format depends on the device ID and on display states read from PilzStateManager.
 * For device IDs 560, 1584 and 11, one row spreads a module's inputs over four image columns.
 */
package com.dravera.ie.pssup.force.model;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.force.analog.ForceMonitorAnalogUtils;
import com.google.common.io.Closeables;

import images.ImageGetter;

import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * ZoomTableLabelProvider provides the text and images for the columns of the
 * zoom table.
 */
public class ZoomTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	/** INPUT_ON_IMAGE */
	public static final String INPUT_ON_IMAGE = "inputOn";

	/** INPUT_OFF_IMAGE */
	public static final String INPUT_OFF_IMAGE = "inputOff";

	/** ImageRegistry */
	private static ImageRegistry imageRegistry = new ImageRegistry();

	/**
	 * Base images are created once, when the class loads; the registry holds descriptors built
	 * from them.
	 */
	private static Image _inputOn;
	private static Image _inputOff;

	private Shell _shell;

	private Font _ioFont;

	static {
		// The static block uses Display.getCurrent(), which returns null off the SWT UI thread, so
		// the class should first be loaded on a thread that has a Display.
		InputStream is = ImageGetter.class.getResourceAsStream("inputOn.gif");
		_inputOn = new Image(Display.getCurrent(), is);
		Closeables.closeQuietly(is);

		is = ImageGetter.class.getResourceAsStream("inputOff.gif");
		_inputOff = new Image(Display.getCurrent(), is);
		Closeables.closeQuietly(is);

		// Registering the base images under the two constants lets getImageDigital copy them as
		// templates for labelled variants.
		imageRegistry.put(INPUT_ON_IMAGE, ImageDescriptor.createFromImage(_inputOn));
		imageRegistry.put(INPUT_OFF_IMAGE, ImageDescriptor.createFromImage(_inputOff));
	}

	/**
	 * Constructor for ZoomTableLabelProvider.
	 * @param shell Shell
	 */
	public ZoomTableLabelProvider(Shell shell) {
		_shell = shell;
	}

	/**
	 * Method getImageDigital.
	 * @param force int
	 * @param ioNum String
	 * @return Image
	 */
	private Image getImageDigital(int force, String ioNum){
		String key = null;

		// Status 1 selects the on image and status 0 the off image.
		if (force == 1)
			key = INPUT_ON_IMAGE;
		else if (force == 0)
			key = INPUT_OFF_IMAGE;

		// The cache key joins the IO number and the state name; for example, "12" and "inputOn"
		// give "12inputOn".
		Image image = imageRegistry.get(ioNum + key);
		// A single cache miss draws both the on and the off variant, so later requests for either
		// state are served from the registry.
		if(image == null){
			// create and cache both the on and the off image labelled with the IO number
			image = new Image(_shell.getDisplay(), imageRegistry.get(INPUT_ON_IMAGE), SWT.NONE);
			GC gc = new GC(image);
			Font initialFont = gc.getFont();
			FontData[] fontData = initialFont.getFontData();
			for(int i = 0; i< fontData.length; ++i){
				fontData[i].setHeight(44);
			}

			_ioFont = new Font(_shell.getDisplay(), fontData);
			gc.setFont(_ioFont);

			// fontWidth is how far left of the image centre the text starts: 25 by default, 40 for
			// three characters, 50 for four. For example, a 100 px wide image and "123" give x =
			// 50 - 40 = 10.
			int fontWidth = 25;
			if(ioNum.length() == 3)
				fontWidth = 40;
			else if (ioNum.length() == 4)
				fontWidth = 50;

			gc.setForeground(IPSSUP.BLUE);
			gc.setBackground(IPSSUP.BLACK);
			gc.drawText(ioNum, image.getBounds().width/2 - fontWidth, 10, true);
			gc.dispose();
			imageRegistry.put(ioNum + INPUT_ON_IMAGE, image);

			// The off variant is drawn with the same font and offset as the on variant.
			image = new Image(_shell.getDisplay(), imageRegistry.get(INPUT_OFF_IMAGE), SWT.NONE);
			gc = new GC(image);
			gc.setFont(_ioFont);
			gc.setForeground(IPSSUP.BLUE);
			gc.setBackground(IPSSUP.BLACK);
			if (ioNum.length() == 3)
				fontWidth = 40;
			else if (ioNum.length() == 4)
				fontWidth = 50;

			gc.drawText(ioNum, image.getBounds().width/2 - fontWidth, 10, true);
			gc.dispose();
			_ioFont.dispose();
			imageRegistry.put(ioNum + INPUT_OFF_IMAGE, image);
		}
		// Returns the cached variant for the requested state, which may not be the one drawn last.
		return imageRegistry.get(ioNum + key);
	}

	// (non-Javadoc)
	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {		
		// Any column other than 0, any digital module and any hidden input gets null text.
		if(columnIndex == 0){
			ModuleIO module = (ModuleIO) element;
			if(module.getParentModule().isAnalog()  && module.isShowInput()){
				String result = null;
				short deviceID = module.getParentModule().getDeviceID();
				
				// For devices 800, 801 and 802 the raw status is shown in digital format, with an
				// upper-case hex suffix when the hex display state is set.
				if ((deviceID == 801)
					| (deviceID == 802)
					| (deviceID == 800))
				{
					result = IPSSUP.DIGITAL_VALUE_FORMAT.format(module.getStatus());
					if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState() == true)
					{
						result += " / " + Integer.toHexString((int)module.getStatus()).toUpperCase();
					}			
				}
				else if ((deviceID == 1825)
					| (deviceID == 1824))
				{
					// Devices 1824 and 1825 show only a localized resource string.
					result = PilzResourceManager.instance().getResourceString("FORCE_TABLE_NOT_SUPPORTED");
				}	
				else
				{
					// raw value
					double rawValue = ForceMonitorAnalogUtils.calculateInputDACRawValue(module);				
					
					// physical value
					double physicalValue = rawValue * module.getParentModule().getLSB();
					// The physical value is raw × LSB, shifted by the physical minimum only when
					// that minimum is non-negative. For example, raw 100, LSB 0.01 and min 4 give
					// 5.0, while min -10 gives 1.0.
					if (module.getParentModule().getPhysicalMin() >= 0)
					{
						physicalValue += module.getParentModule().getPhysicalMin();
					}				
			
					// measurement
					String measurement = "";
					// The parent module's unit takes precedence over the IO's own unit; with
					// neither set, no unit is appended.
					if (module.getParentModule().getMeasurement() != null)
					{
						measurement = module.getParentModule().getMeasurement();
					}
					else if (module.getMeasurement() != null)
					{
						measurement = module.getMeasurement();
					}		
					result = IPSSUP.ANALOG_VALUE_FORMAT_2_DECIMAL_PLACES.format(physicalValue) + measurement;
					// The decimal state is checked first, so the hex suffix appears only when
					// decimal display is off.
					if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState() == true)
					{
						result += " / " + (int)module.getStatus();
					}
					else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState() == true)
					{
						result += " / " + ForceMonitorAnalogUtils.getHexValue((int)module.getStatus(), module.isSignAndMagnitudeRepresentation());
					}
				}
				// The IO number is prefixed, as in "5 - 3.20V".
				result = module.getIoNumber() + " - " + result;
				return result;
			}
		}
		return null;
	}

	// (non-Javadoc)
	/**
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	@Override
	public void dispose() {
	}

	// (non-Javadoc)
	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(Object, int)
	 */
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		ModuleIO io = (ModuleIO) element;
		
		// For these devices, column n shows the input at the row input's index plus 4 × n in the
		// module's input array.
		if(io.getParentModule().getDeviceID() == 560 || io.getParentModule().getDeviceID() == 1584|| io.getParentModule().getDeviceID() == 11){
			ForcingModule module = io.getParentModule();
			Image image = null;
			ModuleIO[] ios = module.getInputs();
			if(columnIndex == 0){
				int ioIndex = 0;
				// In column 0, an input at index 4 or higher returns null; an input not found in
				// the array falls through and is drawn itself.
				for(; ioIndex < ios.length; ioIndex++){
					if(!io.equals(ios[ioIndex])){
						continue;
					}
					if(ioIndex < 4){
						break;
					}else{
						return null;
					}
				}
				if(io.isShowInput()){
					image = getImageDigital((int)((ModuleIO)element).getStatus(), io.getIoNumber());
				}
			}else if(columnIndex == 1){
				int ioIndex = 0;
				for(; ioIndex < ios.length; ioIndex++){
					if(!io.equals(ios[ioIndex])){
						continue;
					}
					// Columns 1 and 2 accept only rows whose input index is below 4; column 3 is
					// instead bounded by the array length.
					if(ioIndex + 4 < 8){
						element = io = ios[ioIndex + 4];
						break;
					}else{
						return null;
					}
				}
				if(io.isShowInput()){
					image = getImageDigital((int)((ModuleIO)element).getStatus(), io.getIoNumber());
				}
			}else if(columnIndex == 2){
				int ioIndex = 0;
				for(; ioIndex < ios.length; ioIndex++){
					if(!io.equals(ios[ioIndex])){
						continue;
					}
					if(ioIndex + 8 < 12){
						element = io = ios[ioIndex + 8];
						break;
					}else{
						return null;
					}
				}
				if(io.isShowInput()){
					image = getImageDigital((int)((ModuleIO)element).getStatus(), io.getIoNumber());
				}
			}else if(columnIndex == 3){
				int ioIndex = 0;
				for(; ioIndex < ios.length; ioIndex++){
					if(!io.equals(ios[ioIndex])){
						continue;
					}
					if(ioIndex + 12 < ios.length){
						element = io = ios[ioIndex + 12];
						break;
					}else{
						return null;
					}
				}
				if(io.isShowInput()){
					image = getImageDigital((int)((ModuleIO)element).getStatus(), io.getIoNumber());
				}
			}
			return image;
		}
		// Other devices show an image only in column 0, and only for a digital input that is
		// shown.
		if(columnIndex == 0){
			Image image = null;
			if(!io.getParentModule().isAnalog() && io.isShowInput()){
				image = getImageDigital((int)((ModuleIO)element).getStatus(), io.getIoNumber());
			}
			return image;
		}
		return null;
	}
}
