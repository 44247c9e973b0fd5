/*
 * Builds lists of diagnostic types from the PVIS adapter when constructed and hands them out by
 * reference. Every MBS type goes into both the combined list and the MBS list, and the combined
 * list is then sorted. Bit and word user types with instance 0 are split into word and bit lists,
 * each sorted, and appended to the combined list with words first and bits after.
 * getDiagTypesForAddress picks a list by a row's data type, and getDiagTypeWithName searches the
 * combined list by display name.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.comparators.DiagnosticTypeComparator;
import com.dravera.ie.iec.gui.diagnostics.facade.comparators.MbsDiagnosticTypeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiagTypesManager {

	private List _diagTypes;
	private List _mbsDiags;
	private List _bitDiags;
	private List _wordDiags;

	public DiagTypesManager(){
		_diagTypes = new ArrayList();
		_mbsDiags = new ArrayList();
		_bitDiags = new ArrayList();
		_wordDiags = new ArrayList();

		populateDiagTypes();
	}

	/**
	 * Clears all four lists first, so calling it again refreshes them without duplicates.
	 */
	void populateDiagTypes(){

		updateDiagLists();

		IMbsDiagnosticType[] mbsDiags = getPvisAdapter().getAllMbsDiagnosticTypes();
		PgUserDiag[] bitWordDiags = getPvisAdapter().getBitWordDiagnosticTypes();

		for(int i = 0; i < mbsDiags.length; i++){
			populateMBSTypes(mbsDiags[i]);
		}

		// Only MBS types are in the combined list at this point, so this sort orders just the MBS
		// block that comes before the word and bit types.
		Collections.sort(_diagTypes, new MbsDiagnosticTypeComparator(true));


		for(int i = 0; i < bitWordDiags.length; i++){
			populateUserTypes(bitWordDiags[i]);
			// Sorting after each addition still leaves each list sorted by the comparator at the
			// end of the loop.
			Collections.sort(_wordDiags, new DiagnosticTypeComparator());
			Collections.sort(_bitDiags, new DiagnosticTypeComparator());
		}

		for (int i = 0; i < _wordDiags.size(); i++){
			_diagTypes.add((PgUserDiag) _wordDiags.get(i));
		}

		for (int i = 0; i < _bitDiags.size(); i++){
			_diagTypes.add((PgUserDiag) _bitDiags.get(i));
		}


	}

	private IPvisAdapter getPvisAdapter() {

		return DiagnosticManager.instance().getPvisAdapter();
	}


	public void updateDiagLists(){

		_diagTypes.clear();
		_mbsDiags.clear();
		_wordDiags.clear();
		_bitDiags.clear();

	}


	private void populateMBSTypes(IMbsDiagnosticType type){

		// Here we might insert the Diag Type in order,
		//  but for now jsut add it
		_diagTypes.add(type);

		_mbsDiags.add(type);

	}

	private void populateUserTypes(PgUserDiag diagType){

			// User types with an instance other than 0 go into neither list.
			if (diagType.getInstance() == 0){

				if (diagType.getIsWord()) {
					_wordDiags.add(diagType);
				} else {
					_bitDiags.add(diagType);
				}
			}

	}



	/**
	 * Returns the live list, so changes made by callers affect this manager; data types other than
	 * 4, 3 and 1 give null.
	 */
	public List getDiagTypesForAddress(DiagnosticRow currRow) {

		// data types: 4 = MBS, 3 = word, 1 = bit
		if (currRow.getDataType() == 4){
			return _mbsDiags;

		} else if (currRow.getDataType() == 3){

			return _wordDiags;

		} else if (currRow.getDataType() == 1){

			return _bitDiags;

		}

		return null;
	}

	public List getDiagTypes() {

		return _diagTypes;
	}

    public PgDiagnosticType getDiagTypeWithName(String diagType){

        PgDiagnosticType result = null;

        // The first entry whose display name matches exactly, with case counted, is returned, and
        // null entries are skipped; no match returns null.
        for (PgDiagnosticType type : (List<PgDiagnosticType>)_diagTypes){

            if ( (type != null ) && type.getDisplayName().equals(diagType)){

                result = type;
                break;
            }
        }

        return result;
    }

}
