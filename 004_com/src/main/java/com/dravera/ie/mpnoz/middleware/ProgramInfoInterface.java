package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.comment.ProgramInfo;

import java.util.List;

//==============================================================================
public interface ProgramInfoInterface {

    /**
     * Returns the comment string.
     *
     * @return the comment string
     */
//------------------------------------------------------------------------------
    public String getComment();

    /**
     * Returns the author string.
     *
     * @return the author string
     */
//------------------------------------------------------------------------------
    public String getAuthor();

    /**
     * Returns the reviewedby string.
     *
     * @return the reviewedby string
     */
//------------------------------------------------------------------------------
    public String getReviewedBy();
   
    /**
     * Returns the CompanyName string.
     *
     * @return the companyname string
     */
//------------------------------------------------------------------------------
    public String getCompanyName();
    
    /**
     * Returns the CustomerName string.
     *
     * @return the customername string
     */
//------------------------------------------------------------------------------
    public String getCustomerName();
    
    /**
     * Returns the programname string.
     *
     * @return the programname string
     */
//------------------------------------------------------------------------------
    public String getProgramName();
    
    /**
     * Returns the DPPropertiesDiagId list.
     *
     * @return the DPPropertiesDiagId list
     */
//------------------------------------------------------------------------------
    public List<Integer> getDPPropertiesDiagIds();
    
    /**
     * Sets the program info
     *
     * @param programInfo the program info
     * @param programComment the program comment
     * @param dpPropertiesDiagIds the DPPropertiesDiagId list
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    public boolean setProgramInfo(ProgramInfo programInfo, 
    							  String programComment, 
    							  List<Integer> dpPropertiesDiagIds);
    
}
//==============================================================================
