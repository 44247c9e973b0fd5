/*
 * Composite record whose write passes the writer to each child record in the order the children
 * were added.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ALddaWriter;

import java.util.Vector;

public abstract class ALddaRecord {
	private Vector records = new Vector();
	
	public void write(ALddaWriter writer){
		int sz = records.size();
		for( int i=0; i < sz; i++ ){
			( (ALddaRecord)records.elementAt( i ) ).write( writer );
		}
	}
	public Vector getRecords(){
		return records;
	}
	public void addRecord( ALddaRecord rec ){
		records.add( rec );
	}
}
