package com.dravera.ie.pascal.common;

/**
 * Interface to apply the filter on the library tree view.
 * 
 * 
 */
public interface IFilterable
{
    /**
     * Method to check whether the filter has been applied on the viewer or not.
     * 
     * @return true if filter is applied on the library tree viewer.
     */
    public boolean isFilterApplied();
    
    /**
     * Method used to clear the filter from viewer.
     */
    public void clearFilter();
    
    /**
     * Method used to retrieve the default filters applied on the viewer.
     * 
     * @return array of default filters and specifies the filter list.
     */
    public String[] getDefaultFilters();
    
    /**
     * Method used to retrieve all the filters applied on the viewer.
     * 
     * @return array of filters applied on the viewer.
     */
    public String[] getAppliedFilters();
    
    /**
     * Method used to set the filters on the viewer.
     * 
     * @param filters
     *            the filter to set on viewer.
     */
    public void applyFilter(String[] filters);
}
