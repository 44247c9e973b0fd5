package org.eclipse.swt.printing;

import com.dravera.ie.swt.printing.PrintManager;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.PRINTDLG;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Instances of this class allow the user to
 * select a printer and various print-related
 * parameters prior to starting a print job.
 * <p>
 * <dl>
 * <dt><b>Styles:</b>
 * <dd>PRIMARY_MODAL, APPLICATION_MODAL, SYSTEM_MODAL</dd>
 * <dt><b>Events:</b></dt>
 * <dd>(none)</dd>
 * </dl>
 * <p>
 * IMPORTANT: This class is <em>not</em> intended to be subclassed.
 * It is only intended to be instantiated and used within a Eclipse Pilz context.
 * </p>
 */

public class PilzPrintDialog extends PrintDialog
{
    /**
     * These are Win32 PrintDlg flag values that this class declares itself.
     */
    private int PD_NOSELECTION = 0x00000004;
    private int PD_RETURNDEFAULT = 0x00000400;
    private int PD_HIDEPRINTTOFILE = 0x00100000;
/**
 * Constructs a new instance of this class given only its parent.
 *
 * @param parent a window which will be the parent of the new instance (cannot be null)
 *
 * @exception IllegalArgumentException <ul>
 *    <li>ERROR_NULL_ARGUMENT - if the parent is null</li>
 * </ul>
 * @exception SWTException <ul>
 *    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the parent</li>
 * </ul>
 *
 */
public PilzPrintDialog(Shell parent) { super(parent); }

/**
 * Constructs a new instance of this class given its parent
 * and a style value describing its behavior and appearance.
 * <p>
 * The style value is either one of the style constants defined in
 * class <code>SWT</code> which is applicable to instances of this
 * class, or must be built by <em>bitwise OR</em>'ing together 
 * (that is, using the <code>int</code> "|" operator) two or more
 * of those <code>SWT</code> style constants. The class description
 * lists the style constants that are applicable to the class.
 * Style bits are also inherited from superclasses.
 * </p>
 *
 * @param parent a window which will be the parent of the new instance (cannot be null)
 * @param style the style of dialog to construct
 *
 * @exception IllegalArgumentException <ul>
 *    <li>ERROR_NULL_ARGUMENT - if the parent is null</li>
 * </ul>
 * @exception SWTException <ul>
 *    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the parent</li>
 * </ul>
 *
 */
public PilzPrintDialog (Shell parent, int style) { super(parent, style); }

/**
 * Returns a <code>PrinterData</code> object
 * representing the data that the user selected
 * for printing.
 *
 * @return the data for the printer which the user selected to print to
 *  
 * @exception SWTException <ul>
 *    <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
 *    <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the widget</li>
 * </ul>
 */
public PrinterData open () {
	PRINTDLG pd = new PRINTDLG ();
	pd.lStructSize = PRINTDLG.sizeof;
	Control parent = getParent ();
	if (parent != null) pd.hwndOwner = parent.handle;
	pd.Flags = OS.PD_USEDEVMODECOPIESANDCOLLATE;
	if (printToFile) pd.Flags |= OS.PD_PRINTTOFILE;
	switch (scope) {
		case PrinterData.PAGE_RANGE:
			pd.Flags |= OS.PD_PAGENUMS;
			break;
		case PrinterData.SELECTION:
			pd.Flags |= OS.PD_SELECTION;
			break;
		case PrinterData.ALL_PAGES:
		default:
			pd.Flags |= OS.PD_ALLPAGES;
			break;
	}
	pd.nMinPage = 1;
	// With -1 as the maximum page, no upper page limit is enforced in the dialog.
	pd.nMaxPage = -1;
	// The page numbers are clamped to the range 1 to 0xFFFF to fit the dialog's 16-bit fields.
	pd.nFromPage = (short)Math.min(0xFFFF, Math.max(1, startPage));
	pd.nToPage = (short)Math.min(0xFFFF, Math.max(1, endPage));
	pd.Flags |= PD_HIDEPRINTTOFILE | PD_NOSELECTION;

	int whichfieldsused = 3;//default whichfieldsused

		byte[] field = toByte(whichfieldsused); 
		byte[] orient = toByte(PrintManager.getInstance().getOrientation()); 
		byte[] paperType = toByte(PrintManager.getInstance().getPaper());
		PRINTDLG tempPD = new PRINTDLG();
		tempPD.lStructSize = PRINTDLG.sizeof;
		if (parent != null) tempPD.hwndOwner = parent.handle;
		// This first PrintDlg call returns the default printer's DEVMODE without showing a dialog,
		// so it can be changed before the user sees it.
		tempPD.Flags = PD_RETURNDEFAULT;

		boolean hasDefault = OS.PrintDlg(tempPD);
		if (tempPD.hDevNames != 0) OS.GlobalFree(tempPD.hDevNames);

		// patch the default DEVMODE with the stored orientation and paper size
		int hDevMode = tempPD.hDevMode;
		int size = OS.GlobalSize(hDevMode);
		int pointer = OS.GlobalLock(hDevMode);
		byte[] bytes = new byte[size];

		OS.MoveMemory(bytes, pointer, size);

		// The offsets follow the layout of DEVMODE: 72 is the fields mask, 76 the orientation and
		// 78 the paper size. toByte gives the bytes low byte first, which is the order Windows
		// stores them in.
		if (hasDefault) {
		bytes[72] = field[0];	// WhatFieldsBeUsed
		bytes[73] = field[1];	// first 2 bytes
		bytes[74] = field[2]; 	// pair is reversed
		bytes[75] = field[3];
		bytes[76] = orient[0]; 	// orientation
		bytes[77] = orient[1];	// pair is reversed.
		bytes[78] = paperType[0]; 	// paper size
		bytes[79] = paperType[1]; // pair is reversed.

		OS.MoveMemory(pointer, bytes, size);
		}

		// The real dialog opens with the patched DEVMODE, so it starts from the stored orientation
		// and paper.
		pd.hDevMode = tempPD.hDevMode;
	
		OS.GlobalUnlock(hDevMode);

	// Returns null when the user cancels.
	if (!OS.PrintDlg(pd)) return null;
	int hMem = pd.hDevNames;
	// The size is rounded down to whole TCHARs; the offsets in DEVNAMES are counted in characters.
	size = OS.GlobalSize (hMem) / TCHAR.sizeof * TCHAR.sizeof;
	pointer = OS.GlobalLock (hMem);
	short[] data = new short[4];
	OS.MoveMemory(data, pointer, 2*data.length);
		
	TCHAR buffer = new TCHAR(0, size);
	OS.MoveMemory(buffer, pointer, size);
	OS.GlobalUnlock(hMem);
	OS.GlobalFree(hMem);

	int start = data[0];	int i=0;
	while ((start+i)<size && buffer.tcharAt(start+i) != 0) i++;	
	String driver = buffer.toString(start, i);

	start = data[1]; i=0;
	while ((start+i)<size && buffer.tcharAt(start+i) != 0) i++;
	String device = buffer.toString(start, i);

	start = data[2]; i=0;
	while ((start+i)<size && buffer.tcharAt(start+i) != 0) i++;	
	String output = buffer.toString(start, i);

	PrinterData printerData = new PrinterData(driver, device);	
	if ((pd.Flags & OS.PD_PAGENUMS) != 0) {
		printerData.scope = PrinterData.PAGE_RANGE;
		printerData.startPage = pd.nFromPage & 0xFFFF;
		printerData.endPage = pd.nToPage & 0xFFFF;	
	} else
	if ((pd.Flags & OS.PD_SELECTION) != 0) {
		printerData.scope = PrinterData.SELECTION;
	}
	printerData.printToFile = (pd.Flags & OS.PD_PRINTTOFILE) != 0;
	if (printerData.printToFile) printerData.fileName = output;
	printerData.copyCount = pd.nCopies;
	printerData.collate = (pd.Flags & OS.PD_COLLATE) != 0;

	hMem = pd.hDevMode;
	size = OS.GlobalSize(hMem);
	pointer = OS.GlobalLock(hMem);
	printerData.otherData = new byte[size];

	OS.MoveMemory(printerData.otherData, pointer, size);
	OS.GlobalUnlock(hMem);
	// Stores the choices back on the dialog so that the next open starts from them.
	endPage = printerData.endPage;
	printToFile = printerData.printToFile;
	scope = printerData.scope;
	startPage = printerData.startPage;	
	
	// Now query the device and set the orientation to the users preference. Doesn't lock in orientation
	hDevMode = pd.hDevMode;
	size = OS.GlobalSize(hDevMode);
	pointer = OS.GlobalLock(hDevMode);
	bytes = new byte[size];
	OS.MoveMemory(bytes, pointer, size);
	OS.GlobalUnlock(hDevMode);
	OS.GlobalFree(hDevMode);
	// orientation 1 = portrait, 2 = landscape; paper 1 = letter, 8 = A3, 9 = A4
	if (bytes[76] == 1)
		PrintManager.getInstance().setOrientation((short)1);
	else PrintManager.getInstance().setOrientation((short)2);

	if (bytes[78] == 1)
		PrintManager.getInstance().setPaper((short)1);
	else if (bytes[78] == 8)
		PrintManager.getInstance().setPaper((short)8);
	else PrintManager.getInstance().setPaper((short)9);

	return printerData;
}

/**
 * convert int value to  byte array  
 * @param value Convert parameter value to byte [].
 * @return byte [] Byte array value.
 */
public static final byte[] toByte(int value){
  byte[] byte_value = new byte[4];

  for(int i=0; i<=3; i++){
    // The int is written high byte first and then reversed, so the result is low byte first: 3
    // becomes 03 00 00 00.
    byte_value[i]= (byte)(value>>>((3-i)*8));
  }  
  byte_value = reverse_order(byte_value,4);  
  return byte_value;
}

/**
 * convert short value to  byte array  
 * @param v Convert parameter value to byte [].
 * @return byte [] Byte array value.
 */
public static final byte[] toByte(short v){
  byte[] b = new byte[2];

  for(int i=0; i<=1; i++){
    b[i]= (byte)(v>>>((1-i)*8));
  }  
  b = reverse_order(b,2);  
  return b;
}


/**
 * Reverses the order of the bytes in an array.
 * @param byte_data Array byte type.
 * @param siz byte array size .
 * @return byte [] The bytes in reverse order.
 */
private static final byte[] reverse_order(byte [] byte_data ,int siz){

	byte [] b = new byte[siz];  

  for(int i=0; i<=siz-1 ; i++){
    b[i]= byte_data [siz-1-i]; 
  }  

  return b;
}


/* (non-Javadoc)
 * @see org.eclipse.swt.widgets.Dialog#checkSubclass()
 */
protected void checkSubclass(){
	// allows this dialog to subclass PrintDialog
}


}
