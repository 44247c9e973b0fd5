package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import java.util.List;

/**
 * All error checking fuctions and determining factors of a DiagnosticRwo are touched by this class.
 *
 *
 */
public class DiagnosticsErrorManager {


	/**
	 * Is valid address for diagnostic rows.
	 *
	 * @param row
	 *            the row
	 * @return true, if is address valid
	 */
	public boolean isAddressValid(final DiagnosticRow row) {

		final PgDiagnosticType type = row.getDiagType();

		final String address = row.getAddress();

		boolean valid = false;
		// The type decides which check runs; without a type, the address format decides.
		if (type instanceof	PgUserDiag) {
			valid = checkOperand(address);
		} else if (type instanceof PgMbsDiag) {
			valid = checkSSNR(row.getSSNR());
		} else {
			// no type then we do not know the  address type
			if (DiagnosticUtils.isSsnr(address)) {
				 valid =checkSSNR(row.getSSNR());
			} else {
				 valid =checkOperand(address);
			}

		}

		return valid;
	}

	/**
	 * check whether the address contains all the necessary information to make a operand.
	 *
	 * @param operandAddress the operand address
	 * @return true, if successful
	 */
	public boolean checkOperand (final String operandAddress) {
		boolean correctOperand  = true;
		// An empty address and an SSNR address both pass here; SSNR addresses are checked through
		// checkSSNR instead.
		if (operandAddress.length() == 0) {
			return true;
		}
		if (DiagnosticUtils.isSsnr(operandAddress)) {
			return true;
		}
		final String pvisAddress = DiagnosticUtils.getFormattedAddressMTToGui(operandAddress);
		 if (pvisAddress == null) {
		 	correctOperand = false;
		 } else if	(pvisAddress.length()< 1) {
		 	correctOperand = false;
		 }

		return correctOperand;
	}

	/**
	 *  Checks whether the SSNR item has been defined or not with respect to the address.
	 *
	 * @param ssnrItem the ssnr row
	 * @return true, if successful
	 */
	public boolean checkSSNR (final PgSsnrDiagItem ssnrItem) {
		boolean validSsnr = true;
		// A missing SSNR item passes; only a number from MIN_SSNR to MAX_SSNR (0 to 600) is
		// accepted.
		if (ssnrItem == null) {
			return true;
		}
		if (ssnrItem.getNumber()	> IDiagTableConstants.MAX_SSNR) {
			validSsnr = false;
		} else if (ssnrItem.getNumber() < IDiagTableConstants.MIN_SSNR) {
			validSsnr = false;
		}
		return validSsnr;
	}



	/**
	 * Is valid symbol for diagnostic rows.
	 *
	 * @param row
	 *            the row
	 * @return true, if is symbol valid
	 */
	public boolean isSymbolValid(final DiagnosticRow row) {
		boolean valid = true;
		if (((row.getAddress()).length() == 0)	&& (row.getSymbol().length()	>	0)) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Is valid type for diagnostic rows.
	 *
	 * @param row
	 *            the row
	 * @return true, if is type valid
	 */
	public boolean isTypeValid(final DiagnosticRow row) {
		boolean valid = true;
		if ((row.getAddress()).length() > 0 && (row.getDiagType() == null)) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Checks whether the type defined belongs to the object tree or not.
	 *
	 * @param row
	 *            the row
	 * @param objectTree
	 *            the object tree
	 * @return true, if is valid assighnment
	 */
	public boolean isValidAssighnment(final DiagnosticRow row, final List objectTree) {
		boolean valid = true;
		// check type if relevant.
		final PgDiagnosticType diagType = row.getDiagType();
		// The address must not be null, because getAddress is called without a check.
		final int addressLength = (row.getAddress()).length();

		// set error if type is mbs but address is no ssnr
		if ((diagType instanceof	PgMbsDiag) && (addressLength > 0)) {
			final String address = row.getAddress();
			if (!DiagnosticUtils.isSsnr(address)) {
				valid	= false;
				return valid;
			}
		} else 	if ((diagType instanceof	PgUserDiag)	&& (addressLength	> 0)) {
				// if the type is user type
			final String address = row.getAddress();
			if (DiagnosticUtils.isSsnr(address)) {
				valid	= false;
				return valid;
			}
		}
		// set error if type is not available in the object tree.
		if (objectTree == null) {
			valid = true;
		}
		if ((addressLength	> 0) && (objectTree != null)) {
			// When the address is non-empty, diagType must not be null here, since isTypeAvailable
			// dereferences it; isTypeValid normally reports a null type first.
			if (!isTypeAvailable(objectTree, diagType)) {
				valid	= false;
			}
		}


		return valid;
	}

	/**
	 * Checks if is type available in the object tree.
	 *
	 * @param objectTree
	 *            the object tree
	 * @param diagType
	 *            the diag type
	 * @return true, if is type available
	 */
	private boolean isTypeAvailable(final List objectTree, final PgDiagnosticType diagType) {
		boolean valid = false;
		// Type names are compared after trimming and are case sensitive. Every element of
		// objectTree must be a PgDiagnosticType.
		final String typeName = diagType.getDiagnosticName().trim();

		for (int	i=0;	i<objectTree.size();	i++)	{
			  final PgDiagnosticType item = (PgDiagnosticType) objectTree.get(i);
			  final String itemName = item.getDiagnosticName().trim();
			  if (itemName.equals(typeName)) 	{
			  	valid = true ;
			  	break;
			  }
		  }
		return valid;
	}

		/**
		 * Sets the validity flags of the row fields.
		 *
		 * @param row
		 *            the row
		 * @param objectTree
		 *            vector contains the actual type in project
		 */
		public void setRowFieldsValid(final DiagnosticRow row, final List objectTree) {

			// Only the first failing check sets its flag, and flags are never set back to true on
			// the failing path. Only a row that passes every check has its values set valid.
			if (!isAddressValid(row))	{
				row.setAddressValid(false);
			} else if (!isSymbolValid(row))	{				row.setSymbolValid(false);
			} else if (!isTypeValid(row))	{				row.setTypeValid(false);
			} else if (!isValidAssighnment(row, objectTree))	{
				row.setRowValid(false);
				row.setTypeValid(false);
			} else if (!isAddressFieldValid(row, objectTree))	{
				row.setRowValid(false);
			} else if ((!isAddressFieldValid(row, objectTree)) && (!isSymbolValid(row)))	{
				row.setRowValid(false);
				row.setSymbolValid(false);
			} else {		row.setValuesValid();
			}
		}
	/**
	 * If address field is valid, then return true
	 * else return false
	 */
	public boolean isAddressFieldValid(final DiagnosticRow	row, final List objectTree)	{
		boolean valid	=	true;
		// A type with no address is invalid.
		if ((row.getAddress()).length() == 0 &&		row.getDiagType() != null) {
				valid	= false;	}

		return valid;
	}
}
