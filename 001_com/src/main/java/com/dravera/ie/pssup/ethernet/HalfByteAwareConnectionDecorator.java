/*
 * Builds a display text from a wrapped connection's order number. Its toString compares the number
 * with the part numbers of the ST, half-byte FS, FS and FS-o PROFINET head modules, in that order.
 * The ST head shows only its name. The FS heads show their name with the number in brackets. Any
 * other number is shown on its own, so 12345 gives "12345". When two heads share a part number,
 * the first match in that order wins.
 */
package com.dravera.ie.pssup.ethernet;

import com.dravera.ie.pssup.profinet.PROFINET_HEAD_TYPE;
import com.dravera.ie.pssup.profinet.ProfinetConstants;

/**
 * Decorates a connection so that its text shows the PROFINET head name
 * for known head order numbers.
 * 
 * Variation: connection.toString
 *
 */
public class HalfByteAwareConnectionDecorator extends ConnectionDecorator {
	/**
	 * Only the order number of this connection is read; nothing is changed on it.
	 */
	private Connection decoratedConnection;



	public HalfByteAwareConnectionDecorator(Connection connection) {
		this.decoratedConnection = connection;
	}
	




	@Override
	public String toString() {
		boolean nameFound = true;
		String headName = "";
		 int orderNumber = this.decoratedConnection.getOrderNumber();
		 // Each branch looks up its head in PROFINET_HEAD_MODULES again, so the text always
		 // reflects that table's current entries.
		 if(orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID).getPartNumber()) {
		 	headName += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID).getName();
		 } else if(orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_HB_ARRAY_ID).getPartNumber()) {
		 	headName += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_HB_ARRAY_ID).getName() + " (" + orderNumber +")";
		 } else if(orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_ARRAY_ID).getPartNumber()) {
		 	headName += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_ARRAY_ID).getName() + " (" + orderNumber +")";
		 } else if(orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_o_HEAD_ARRAY_ID).getPartNumber()) {
		 	headName += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_o_HEAD_ARRAY_ID).getName() + " (" + orderNumber +")";
		 } else {
		 	nameFound = false;
		 }
		 
		 // Unmatched numbers make headName "" plus the int, giving just its decimal digits.
		 if(!nameFound) {
		 	headName += orderNumber;
		 }
		 
		 return headName;
	}
}
