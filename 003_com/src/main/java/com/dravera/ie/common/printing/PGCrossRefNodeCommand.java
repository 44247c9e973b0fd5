/*
 * Turns a print node command into cross-reference tables ready to print. executePrint reads the
 * command and node name from the base class and asks setUpQueryStrings for the matching query
 * patterns. For each pattern it fetches a table from the cross reference manager behind
 * ICrossReference.singleton, titles it and wraps it in an adapter with the print manager. The
 * adapters come back in a Vector in pattern order.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceTable;
import com.dravera.ie.iec.gui.crossreference.ICrossReference;

import java.util.Vector;

/**
 * To create a cross reference table to print.
 */

public class PGCrossRefNodeCommand extends PGPrintNodeCommand 
{
  /**
   * Maps a node command to its cross reference query patterns.
   * @param queryString the node command
   */
  private String[] setUpQueryStrings( String queryString )
  {
    // An unrecognised command skips every branch and returns this one-element array, whose only
    // entry is null.
    String[] queryVals = new String[ 1 ];
    if( queryString.equals( "FREEADD" ) )
    {
      queryVals = new String[ 1 ];
      queryVals[ 0 ] = "??XW??";
    }
    else if( queryString.equals( "INP" ) )
    {
      queryVals = new String[ 3 ];
      queryVals[ 0 ] = "??E??";
      queryVals[ 1 ] = "??EB??";
      queryVals[ 2 ] = "??EW??";
    }
    else if( queryString.equals( "OUT" ) )
    {
      queryVals = new String[ 3 ];
      queryVals[ 0 ] = "??A??";
      queryVals[ 1 ] = "??AB??";
      queryVals[ 2 ] = "??AW??";
    }
    else if( queryString.equals( "FLAGS" ) )
    {
      queryVals = new String[ 3 ];
      queryVals[ 0 ] = "??M??";
      queryVals[ 1 ] = "??MB??";
      queryVals[ 2 ] = "??MW??";
    }
    else if( queryString.equals( "DATA" ) )
    {
      queryVals = new String[ 3 ];
      queryVals[ 0 ] = "??DL??";
      queryVals[ 1 ] = "??DR??";
      queryVals[ 2 ] = "??DW??";
    }
    else if( queryString.equals( "TIMER" ) )
    {
      queryVals = new String[ 1 ];
      queryVals[ 0 ] = "??T??";
    }
    else if( queryString.equals( "COUNTER" ) )
    {
      queryVals = new String[ 2 ];
      queryVals[ 0 ] = "??ZW??";
      queryVals[ 1 ] = "??Z??";
    }
    return queryVals;
  }

  /**
   * @see com.dravera.ie.common.printing.PGPrintNodeCommand#executePrint()
   */
  public Vector executePrint()
  {
    Vector vprintAdapters = new Vector();

    String commandString = getCommandString();
    String nodeName = getNodeName();

    String[] queryVals = setUpQueryStrings( commandString );

    ICrossReference ref = ICrossReference.singleton;

    // One table and one adapter are made per pattern, so INP yields three and TIMER yields one.
    for( int i = 0; i < queryVals.length; i++ )
    {
      CrossReferenceTable crossRefPrintTable = ref
          .getCrossReferenceManager().getCrossRefPrintTable( queryVals[ i ] );
      int opIndex = i + 1;

      String queryOperand;
      // The operand is the text between the two-character wildcards on each side: "??E??" has
      // length 5 and gives "E", while six-character patterns such as "??EB??" give "EB".
      if( queryVals[ i ].length() == 5 )
      {
        queryOperand = queryVals[ i ].substring( 2, 3 );
      }
      else
      {
        queryOperand = queryVals[ i ].substring( 2, 4 );
      }

      String tableName = new String();

      // When the node name starts with the operand, the plain title is used; otherwise the operand
      // is added as a query suffix.
      if( ( nodeName.startsWith( queryOperand ) ) )
      {
        tableName = PilzResourceManager.instance().getResourceString(
            "CMD_PRINT_Cross_Reference_Table_for__24" )
            + " " + nodeName;
      }
      else
      {
        // For example, node name "E1" with pattern "??EB??" gets operand "EB"; "E1" does not start
        // with "EB", so the title gains the query suffix followed by "EB".
        tableName = PilzResourceManager.instance().getResourceString(
            "CMD_PRINT_Cross_Reference_Table_for__24" )
            + " " + nodeName + " "
            + PilzResourceManager.instance().getResourceString(
                "CMD_PRINT__with_query__25" ) + " " + queryOperand;
      }
      crossRefPrintTable.setName( tableName );
      CrossReferenceTableAdadpter crossRefPrintTableAdapter;

      crossRefPrintTableAdapter = new CrossReferenceTableAdadpter(
          crossRefPrintTable, PGPrintManager
              .getInstance() );

      // Every adapter gets the same localized page name, so only the table title tells them apart.
      crossRefPrintTableAdapter.setPageName( PilzResourceManager.instance()
          .getResourceString( "CMD_PRINT_CrossReference_26" ) );

      vprintAdapters.add( crossRefPrintTableAdapter );
    }

    return vprintAdapters;
  }

}
