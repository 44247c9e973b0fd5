package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.diagnostic.winpro.types.DataType;
import com.dravera.ie.diagnostic.winpro.types.InputOutput;
import com.dravera.ie.diagnostic.winpro.types.Mode;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * DiagnosticRow has the basic information of a table row like address, symbol,
 * type and comment. The address, type and symbol are considered valid by
 * setting the valid field. The address, type and symbol are considered unique
 * by setting the unique field.
 */
class DiagnosticRow implements IPilzTableModelRow {

	/** the address */
	private String _address;

	/** The address is valid. */
	private boolean _addressValid;

	/** The address is already defined */
	private boolean _addressUnique;

	/** table row valid**/
	private boolean _rowValid;

	/** type valid**/
	private boolean _typeValid = true;

	/** the Image1 (Img1) field is valid or not */
	private boolean _image1Valid = true;

	/** The Image2 (Img2) field is valid or not */
	private boolean _image2Valid = true;

	/** The symbol. */
	private String _symbol;

	/** The symbol is already defined. */
	private boolean _symbolUnique;

	/** The symbol is already defined in the @ tab. */
	private boolean _atSymbolUnique;

	/** The address is already defined in the @ tab. */
	private boolean _atAddressUnique;

	/** The symbol  is  valid. */
	private boolean _symbolValid;

	/** The operand. */
	private PgOperandDiagItem _operand = null;

	/** The SSNR. */
	private PgSsnrDiagItem _ssnr = null;

	/** The comment. */
	private String _comment;

	/** The location description. */
	private String _locationDescription = "";

	/** The first image. */
	private String _imageNo1 = "";

	/** The second image. */
	private String _imageNo2 = "";

	/** The diagnostic type. */
	private PgDiagnosticType _diagType;

	/** The type of the item of this diagnostic row. */
	private int _itemType;

	/** The type of the mode (SF/S) of this diagnostic row. */
	private int _modeType;

	/** The index field denotes the index of the diagtype in the current row.
	 *  default is set to zero */
	private int _index = 0;

	/** The row number of this diagnostic row. */
	private int _rowNumber = -1;

	/**
	 * Instantiates a new diagnostic row with the address,symbol,type comment.
	 *
	 * @param address
	 *            the address
	 * @param symbol
	 *            the symbol
	 * @param type
	 *            the type
	 * @param comment
	 *            the comment
	 * @param operand
	 *            the operand
	 */
	public DiagnosticRow(final String address, final String symbol, final PgDiagnosticType type, final String comment,
	        final PgOperandDiagItem operand) {
		// Every flag starts true, so a new row shows no error until the error manager has checked
		// it and cleared one.
		this.setAddress(address);
		this.setAddressValid(true);
		this.setAddressUnique(true);
		this.setSymbol(symbol);
		this.setSymbolUnique(true);
		this.setSymbolValid(true);
		this.setATAddressUnique(true);
		this.setATSymbolUnique(true);
		this.setComment(comment);
		this.setDiagType(type);
		this.setOperand(operand);
		// This only writes _index back to itself, so a new row always has index 0.
		this.setIndex(this._index);
		this.setRowValid(true);
	}

	/**
	 * Instantiates a new empty diagnostic row.
	 */
	public DiagnosticRow() {
		// Type and operand stay null; the strings are empty rather than null, so equals and
		// isRowEmpty can call methods on them safely.
		this("", "", null, "", null);
	}

	/**
	 * Sets the index.
	 *
	 * @param index
	 *            the new index
	 */
	public void setIndex(final int index) {
		this._index = index;
	}

	/**
	 * Gets the index.
	 *
	 * @return the index
	 */
	public int getIndex() {
		return this._index;
	}

	/**
	 * Clears the the symbol, address, comment, diagnosticType Fields.
	 */
	public void clear() {
		// Unlike clearValues, this resets every validity flag as well.
		this.setOperand(null);
		this.setSSNR(null);
		this.setAddress("");
		this.setAddressValid(true);
		this.setAddressUnique(true);
		this.setSymbol("");
		this.setSymbolUnique(true);
		this.setSymbolValid(true);
		this.setDiagType(null);
		// The comment is empty rather than null, so equals and isRowEmpty stay safe.
		this.setComment("");
		this.setRowValid(true);
		this.setTypeValid(true);
	}

	/**
	 * Clears values.
	 */
	public void clearValues() {
		// Only the values are cleared; every validity and uniqueness flag keeps its current state.
		this.setOperand(null);
		this.setSSNR(null);
		this.setAddress("");
		this.setSymbol("");
		this.setDiagType(null);
		this.setComment("");
	}

	/**
	 * Sets the values valid.
	 */
	public void setValuesValid() {
		this.setAddressValid(true);
		this.setSymbolValid(true);
		this.setTypeValid(true);
		this.setRowValid(true);
	}

	/**
	 * Gets the operand.
	 *
	 * @return the operand
	 */
	public PgOperandDiagItem getOperand() {
		return this._operand;
	}

	/**
	 * Sets the operand.
	 *
	 * @param operand
	 *            the new operand
	 */
	public void setOperand(final PgOperandDiagItem operand) {
		this._operand = operand;
	}

	/**
	 * Gets the SSNR item.
	 *
	 * @return the sSNR
	 */
	public PgSsnrDiagItem getSSNR() {
		return this._ssnr;
	}

	/**
	 * Sets the SSNR item.
	 *
	 * @param ssnr
	 *            the new sSNR
	 */
	public void setSSNR(final PgSsnrDiagItem ssnr) {
		this._ssnr = ssnr;
	}

	/**
	 * Gets the address.
	 *
	 * @return the address
	 */
	public String getAddress() {
		return this._address;
	}

	/**
	 * Sets the address.
	 *
	 * @param address
	 *            the new address
	 */
	public void setAddress(final String address) {
		this._address = address;
	}

	/**
	 * Clears the address.
	 *
	 * @param dtm the dtm
	 */
	public void deleteAddress(final IPilzTableModel dtm) {
		// The undo edit is recorded before the value is cleared so that it captures the old
		// address.
		final UndoPGTableSetValue undoAddress = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.ADDRESS, this.getAddress(), "", dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteAddress", undoAddress);

		// Deleting the address also records an undo edit that sets the type to null, and clears
		// the type field of this row.
		deleteDiagType(dtm);

		this.setAddress("");

	}

	/**
	 * Clears the type.
	 *
	 * @param dtm the dtm
	 */
	public void deleteDiagType(final IPilzTableModel dtm) {
		final UndoPGTableSetValue undoType = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.DIAG_TYPE, this.getDiagType(), null, dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteDiagType", undoType);
		this.setDiagType(null);
	}

	/**
	 * Returns the P-Vis address representing this operand address.
	 *
	 * @return the pVis address from the operand
	 */
	public String getPvisAddress() {
		return getPVisAddressFromAddress(this._address);
	}

	/**
	 * Gets PVis Address From the specified MT Address.
	 *
	 * @param mtAddress
	 *            the MT address
	 * @return the address used in PVis pgm-file. If mtAddress does not
	 *         represent an operand the returned address is invalid
	 */
	static String getPVisAddressFromAddress(final String mtAddress) {
		String pVisAddress = "";
		if ((mtAddress != null) && (mtAddress.length() > 0)) {
			// Everything before the first digit is cut off, for example "AX12.3" gives "12.3"; an
			// address with no digit gives "".
			final int firstDigit = StringUtil.getFirstDigit(mtAddress);
			if (firstDigit >= 0) {
				pVisAddress = mtAddress.substring(firstDigit);
			}
		}
		return pVisAddress;
	}

	/**
	 * Sets the diagType.
	 *
	 * @param diagType
	 *            the new diagnostic type
	 */
	public void setDiagType(final PgDiagnosticType diagType) {
		this._diagType = diagType;
	}

	/**
	 * Change value of the type in operand or ssnr if it's relevant.
	 *
	 * @param diagType the diag type
	 */
	public void saveDiagnosticType(final PgDiagnosticType diagType) {
		if (diagType != null) {
			if (this.getOperand() != null) {
				if (diagType instanceof PgUserDiag) {
					final PgUserDiag userType = (PgUserDiag) diagType;
					this.getOperand().setUserType(userType);
				} else if ((this.getAddress().length() == 0) && !(diagType instanceof PgUserDiag)) {
					// remove the operand diagnostic item
					this.setOperand(null);
				}
			} else if (this.getSSNR() != null) {
				// The SSNR item is reached only when there is no operand, so a row holding both
				// updates only the operand.
				if (diagType instanceof PgMbsDiag) {
					final PgMbsDiag mbsType = (PgMbsDiag) diagType;
					this.getSSNR().setType(mbsType);
				} else if ((this.getAddress().length() == 0) && !(diagType instanceof PgMbsDiag)) {
					// remove the ssnr diagnostic item
					this.setSSNR(null);
				}
			}

		} else {
			// A null type clears the type held in the item but keeps the item itself.
			if (this.getOperand() != null) {
				this.getOperand().setUserType(null);
			} else if (this.getSSNR() != null) {
				this.getSSNR().setType(null);
			}
		}
	}

	/**
	 * Is the address valid.
	 *
	 * @return true, if is address valid
	 */
	public boolean isAddressValid() {
		return this._addressValid;
	}

	/**
	 * Sets the address valid.
	 *
	 * @param addressValid
	 *            the new address valid
	 */
	public void setAddressValid(final boolean addressValid) {
		this._addressValid = addressValid;
	}


	/**
	 * Set Address Validity based on empty settings
	 */
	public void setAddressValidity() {
		// An empty address is marked invalid when a location description or image is filled in.
		// This only ever sets the flag to false; it never sets it back to true.
		if ((this.getAddress() != null)
				&& (this.getAddress().length() == 0)
				&& ((this.getLocationDescription().length() > 0)
						|| (this.getImageNo1().length() > 0)
						|| (this.getImageNo2().length() > 0))) {
			this.setAddressValid(false);
		}
	}

	/**
	 * Sets the type valid.
	 *
	 * @param diagTypeValid
	 *            the new type valid
	 */
	public void setTypeValid(final boolean diagTypeValid) {
		this._typeValid = diagTypeValid;
	}

	/**
	 * Is the type valid.
	 *
	 * @return true, if is type valid
	 */
	public boolean isTypeValid() {
		return this._typeValid;
	}

	/**
	 * is row valid.
	 *
	 * @return true, if is row valid
	 */
	public boolean isRowValid() {
		return this._rowValid;
	}

	/**
	 * Sets the row valid.
	 *
	 * @param rowValid
	 *            the new row valid
	 */
	public void setRowValid(final boolean rowValid) {
		this._rowValid = rowValid;
	}

	/**
	 * Is the address unique.
	 *
	 * @return true, if is address unique
	 */
	public boolean isAddressUnique() {
		boolean result = false;
		result = this._addressUnique;
		return result;
	}

	/**
	 * Sets the address unique.
	 *
	 * @param addressUnique
	 *            the new address unique
	 */
	public void setAddressUnique(final boolean addressUnique) {
		this._addressUnique = addressUnique;
	}

	/**
	 * Gets the symbol.
	 *
	 * @return the symbol
	 */
	public String getSymbol() {
		return this._symbol;
	}

	/**
	 * Sets the symbol.
	 *
	 * @param symbol
	 *            the new symbol
	 */
	public void setSymbol(final String symbol) {
		this._symbol = symbol;
	}

	/**
	 * Clears the Symbol.
	 *
	 * @param dtm the dtm
	 */
	public void deleteSymbol(final IPilzTableModel dtm) {
		final UndoPGTableSetValue undoSymbol = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.SYMBOL, this.getSymbol(), "", dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteSymbol", undoSymbol);

		deleteDiagType(dtm);

		this.setSymbol("");

	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public PgDiagnosticType getDiagType() {
		return this._diagType;
	}

	/**
	 * Is the symbol unique.
	 *
	 * @return true, if is symbol unique
	 */
	public boolean isSymbolUnique() {
		return this._symbolUnique;
	}

	/**
	 * Sets the symbol unique.
	 *
	 * @param symbolUnique
	 *            the new symbol unique
	 */
	public void setSymbolUnique(final boolean symbolUnique) {
		this._symbolUnique = symbolUnique;
	}

	/**
	 * Sets the symbol valid.
	 *
	 * @param symbolValid
	 *            the new valid symbol
	 */
	public void setSymbolValid(final boolean symbolValid) {
		this._symbolValid = symbolValid;
	}


	/**
	 * Sets the Image1 valid.
	 *
	 * @param image1Valid
	 *            the new Image1 validity
	 */
	public void setImage1Valid(final boolean image1Valid) {
		this._image1Valid = image1Valid;
	}


	/**
	 * Sets the Image2 valid.
	 *
	 * @param image2Valid
	 *            the new Image2 validity
	 */
	public void setImage2Valid(final boolean image2Valid) {
		this._image2Valid = image2Valid;
	}

	/**
	 * is the symbol valid.
	 *
	 * @return true, if is symbol valid
	 */
	public boolean isSymbolValid() {
		return this._symbolValid;
	}


	/**
	 * is the Image1 valid.
	 *
	 * @return true, if Image1 is valid
	 */
	public boolean isImage1Valid() {
		return this._image1Valid;
	}

	/**
	 * is the Image2 valid.
	 *
	 * @return true, if Image2 is valid
	 */
	public boolean isImage2Valid() {
		return this._image2Valid;
	}


	/**
	 * Sets the @Symbol Unique flag.
	 *
	 * @param symbolUnique
	 *            the new @Symbol unique
	 */
	public void setATSymbolUnique(final boolean symbolUnique) {
		this._atSymbolUnique = symbolUnique;
	}

	/**
	 * Gets the @Symbol Unique flag.
	 *
	 * @return _atSymbolUnique field of this row
	 */
	public boolean isATSymbolUnique() {
		return this._atSymbolUnique;
	}

	/**
	 * Sets the @Address Unique flag.
	 *
	 * @param addressUnique
	 *            the new @Address unique
	 */
	public void setATAddressUnique(final boolean addressUnique) {
		this._atAddressUnique = addressUnique;
	}

	/**
	 * Gets the @Address Unique flag.
	 *
	 * @return _atAddressUnique field of this row
	 */
	public boolean isATAddressUnique() {
		return this._atAddressUnique;
	}


	/**
	 * Gets the comment.
	 *
	 * @return the comment
	 */
	public String getComment() {
		return this._comment;
	}

	/**
	 * Sets the comment.
	 *
	 * @param comment
	 *            the new comment
	 */
	public void setComment(final String comment) {
		this._comment = comment;
	}

	/**
	 * Clears the Comment.
	 *
	 * @param dtm the dtm
	 */
	public void deleteComment(final IPilzTableModel dtm) {
		final UndoPGTableSetValue undoComment = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.COMMENT, this.getComment(), "", dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteComment", undoComment);
		this.setComment("");
	}

	/**
	 * Gets the type item.
	 *
	 * @return the type item
	 */
	public int getItemType() {
		return this._itemType;
	}

	/**
	 * Sets the type of the item.
	 *
	 * @param type
	 *            the _type of the item
	 */
	public void setItemType(final int type) {
		this._itemType = type;
	}

	/**
	 * Returns the pvis mode.
	 *
	 * @return F for SF, S otherwise
	 */
	public Mode getMode() {
		// Mode type 0 stands for SF and maps to Mode.F; every other value maps to Mode.S.
		if (this._modeType == 0) {
			return Mode.F;
		} else {
			return Mode.S;
		}
	}

	/**
	 * Sets the mode field to SF/S
	 *
	 * @param isSF
	 *            specify whether the mode is set to SF/S:
	 *            true=SF false=S
	 */
	public void setModeType(final boolean isSF) {
		if (isSF) {
			this._modeType = 0;
		} else {
			this._modeType = 1;
		}
	}

	/**
	 * Returns pvis data type.
	 *
	 * @return PVis operand data type
	 */
	// Get PVis operand data type from MTOperand.
	public DataType getPvisDataType() {
		DataType pVisDataType = DataType.X;
		// The second character gives the data type, for example "AB5" gives B. Addresses of three
		// characters or fewer, and unknown letters, default to X.
		if ((this._address != null) && (this._address.length() > 2)) {
			switch (this._address.charAt(1)) {
			case 'x': // fall through both X same.
			case 'X':
				pVisDataType = DataType.X;
				break;
			case 'b':
			case 'B':
				pVisDataType = DataType.B;
				break;
			case 'w':
			case 'W':
				pVisDataType = DataType.W;
				break;
			case 'Q':
			case 'q':
				pVisDataType = DataType.Q;
				break;
			default:
				pVisDataType = DataType.X;
				break;
			}
		}
		return pVisDataType;
	}

	/**
	 * Returns pvis inputOutput.
	 *
	 * @return pvis operand inputOutput
	 */
	// Get PVis address input output from MT Operand.
	public InputOutput getPvisInputOutput() {
		InputOutput pVisIO = InputOutput.F;
		// The first character gives the direction: A/a maps to O and E/e maps to I. Anything else,
		// or an address shorter than two characters, maps to F.
		if ((this._address != null) && (this._address.length() > 1)) {
			switch (this._address.charAt(0)) {
			case 'a': // fall through case A/a same.
			case 'A':
				pVisIO = InputOutput.O;
				break;
			case 'e': // fall through case E/e same.
			case 'E':
				pVisIO = InputOutput.I;
				break;
			default:
				pVisIO = InputOutput.F;
				break;
			}
		}
		return pVisIO;
	}

	/**
	 * To string print of the table row.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("Address        :").append(this.getAddress()).append("-\n");
		sb.append("Address Valid  :").append(this.isAddressValid()).append("-\n");
		sb.append("Symbol         :").append(this.getSymbol()).append("-\n");
		sb.append("Symbol Valid   :").append(this.isSymbolValid()).append("-\n");
		sb.append("Comment        :").append(this.getComment()).append("-\n");
		return sb.toString();
	}

	/**
	 * Returns the elements of Diagnostic Row.
	 *
	 * @return the enumeration
	 */
	@Override
	public Enumeration elements() {
		// The element order must match the column indexes ADD_COL_INDEX through COM_COL_INDEX (0
		// to 6).
		final Vector vector = new Vector();
		vector.add(this.getAddress());
		vector.add(this.getSymbol());
		vector.add(this.getDiagType());
		vector.add(this.getLocationDescription());
		vector.add(this.getImageNo1());
		vector.add(this.getImageNo2());
		vector.add(this.getComment());
		return vector.elements();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#getRowIcon()
	 */
	@Override
	public ImageIcon getRowIcon() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#setRowIcon(javax
	 * .swing.ImageIcon)
	 */
	@Override
	public void setRowIcon(final ImageIcon icon) {
		return;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#getRowNumber()
	 */
	@Override
	public int getRowNumber() {
		return this._rowNumber;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#setRowNumber(int)
	 */
	@Override
	public void setRowNumber(final int rowNo) {
		this._rowNumber = rowNo;
	}

	/**
	 * Gets the data type.
	 *
	 * @return the data type
	 */
	public byte getDataType() {
		// The operand takes precedence over the SSNR; an operand whose data type matches none of
		// the four falls back to DATATYPE_UNKNOWN.
		int returnValue = IDiagTableConstants.DATATYPE_UNKNOWN;
		if (this._operand != null) {
			if (this._operand.getDataType().equals(DataType.B)) {
				returnValue = IDiagTableConstants.DATATYPE_BYTE;
			} else if (this._operand.getDataType().equals(DataType.W)) {
				returnValue = IDiagTableConstants.DATATYPE_WORD;
			} else if (this._operand.getDataType().equals(DataType.X)) {
				returnValue = IDiagTableConstants.DATATYPE_BIT;
			} else if (this._operand.getDataType().equals(DataType.Q)) {
				returnValue = IDiagTableConstants.DATATYPE_Q;
			}
		} else if (this._ssnr != null) {
			returnValue = IDiagTableConstants.DATATYPE_SSNR;
		}
		return (byte) returnValue;
	}

	/**
	 * Equals. Two DiagnosticRow are said to be equal when their Addresses,Symbols,Type, and Comments are equal
	 *
	 * @param obj
	 *            the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(final Object obj) {
		// equals is overridden without hashCode, so rows that are equal may still hash
		// differently.
		int result = 0;
		if (obj == this) {
			return true;
		}
		if ((obj == null) || !(obj instanceof DiagnosticRow)) {
			return false;
		}
		final DiagnosticRow candidate = (DiagnosticRow) obj;
		boolean diagTypeThisIsNull = false;
		boolean diagTypeCandidateIsNull = false;
		if (this.getDiagType() == null) {
			diagTypeThisIsNull = true;
		}
		if (candidate.getDiagType() == null) {
			diagTypeCandidateIsNull = true;
		}
		boolean isSameDiagType = false;
		if (diagTypeThisIsNull) {
			isSameDiagType = diagTypeCandidateIsNull;
		} else if (this.getDiagType().equals(candidate.getDiagType())) {
			isSameDiagType = true;
		}
		// Location description, images and flags are not compared. A null address, symbol or
		// comment on this row throws.
		return this.getAddress().equals(candidate.getAddress()) && this.getSymbol().equals(candidate.getSymbol())
		        && this.getComment().equals(candidate.getComment()) && isSameDiagType;
	}

	/**
	 * Checks if is row which is to be deleted is empty.
	 *
	 * @return true, if is row empty
	 */
	public boolean isRowEmpty() {
		boolean emptyRow = false;
		// The location description and images do not count, so a row holding only those is still
		// reported as empty.
		if ((this.getAddress().length() == 0) && (this.getSymbol().length() == 0) && (this.getComment().length() == 0)
		        && (this.getDiagType() == null)) {
			emptyRow = true;
		}
		return emptyRow;
	}

	/**
	 * Gets the location description.
	 *
	 * @return the location description
	 */
	public String getLocationDescription() {
		return this._locationDescription;
	}

	/**
	 * Sets the location description.
	 *
	 * @param locationDescription
	 *            the new location description
	 */
	public void setLocationDescription(final String locationDescription) {
		this._locationDescription = locationDescription;
		// Setting a location description can mark an empty address as invalid, but clearing it
		// never makes the address valid again.
		setAddressValidity();
	}

	/**
	 * Clears the location description.
	 *
	 * @param dtm the dtm
	 */
	public void deleteLocationDescription(final IPilzTableModel dtm) {
		final UndoPGTableSetValue undoLocationDescription = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.LOC_DES_INDEX, this.getLocationDescription(), "", dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteLocationDescription", undoLocationDescription);
		this.setLocationDescription("");
	}

	/**
	 * Gets the image1.
	 *
	 * @return the image1
	 */
	public String getImageNo1() {
		return this._imageNo1;
	}

	/**
	 * Sets the image1.
	 *
	 * @param imageNo1
	 *            the new imageNo1
	 */
	public void setImageNo1(final String imageNo1) {
		this._imageNo1 = imageNo1;
		// The file is checked on every set; an empty name counts as valid.
		this.setImage1Valid(this.doesFileExist(imageNo1));

		setAddressValidity();
	}

	/**
	 * Clears the Image no1
	 *
	 * @param dtm the dtm
	 */
	public void deleteImageNo1(final IPilzTableModel dtm) {
		final UndoPGTableSetValue undoImageNo1 = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.IMAGE_NO_1_INDEX, this.getImageNo1(), "", dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteImageNo1", undoImageNo1);
		this.setImageNo1("");
	}

	/**
	 * Gets the image2.
	 *
	 * @return the image2
	 */
	public String getImageNo2() {
		return this._imageNo2;
	}

	/**
	 * Sets the image2.
	 *
	 * @param imageNo2
	 *            the new imageNo2
	 */
	public void setImageNo2(final String imageNo2) {
		this._imageNo2 = imageNo2;
		this.setImage2Valid(this.doesFileExist(imageNo2));
		setAddressValidity();
	}

	/**
	 * Clears the Image no2
	 *
	 * @param dtm the dtm
	 */
	public void deleteImageNo2(final IPilzTableModel dtm) {
		final UndoPGTableSetValue undoImageNo2 = new UndoPGTableSetValue(this.getRowNumber(),
				IDiagTableConstants.IMAGE_NO_2_INDEX, this.getImageNo2(), "", dtm);
		dtm.getTable().getUndoManager().addNamedEdit("deleteImageNo2", undoImageNo2);
		this.setImageNo2("");
	}

	/**
	 * Checks if the image exists in the images folder
	 *
	 * @param imageNo
	 *            the imageNo
	 * @return true if the image is present otherwise false
	 *
	 */

	private boolean doesFileExist(final String imageNo) {
		// A blank name counts as present, so an empty image field is never flagged. A null name
		// throws.
		if (imageNo.trim().length() == 0) {
			return true;
		}

		// Get the project Currently being edited
		final IPssProject project = Application.instance().getProject();
		// The path is resolved under the Images folder of the open project.
		File file = new File(project.GetPath() + File.separator + "Images" + File.separator + imageNo);
		// The extension is everything after the last dot, so "a.b.png" gives "png". A name with
		// no dot, or one ending in a dot, is only checked for existence.
		if (imageNo.lastIndexOf('.') != -1) {
			if (imageNo.lastIndexOf('.') + 1 < imageNo.length()) {
				final String imageExt = imageNo.substring(imageNo.lastIndexOf('.') + 1).toLowerCase();
				if (!imageExt.equals("jpg") && !imageExt.equals("bmp") && !imageExt.equals("png")) {
					file = null;
				}
			}
		}
		if (file != null) {
			return file.exists();
		}
		return false;
	}
}
