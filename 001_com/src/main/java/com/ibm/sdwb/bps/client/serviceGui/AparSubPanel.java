package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.MessageBox;

/**
 * Single-selection list of APARs fetched from the server with the parent's filter; selecting a row
 * enables the detail tab.
 */
public class AparSubPanel extends AparListUI
{
  Array aparsArray_;
  boolean filterChanged_;
 
  /**
    Constructor with the parent panel
  */
  public AparSubPanel(AparPanel parentPanel)
  { 
    super(parentPanel);
    displayGui();
  }
  
  /**
    Default constructor 
  */
  public AparSubPanel()
  {
    displayGui();
  }
  
  /**
    Display the SubList
  */
  protected void displayGui()
  {
    super.displayGui();
    setupActionPanel(false);
    setupTitlePanel(false);
    setupLayout();
    setAllowMultipleSelections(false);
    setSortedColumnIndex(0);
    list_.addItemListener(this);
  }
  
  /**
     Adds an Item to the MultiListList
  */
  public void addItemToMultiList(AparView item, int i)
  {
    super.addItemToMultiList(item,i,true);
  }
  
  /**
    Display the data in SubList panel
    
    @param Array object
  */  
  public void displayData(Array data)
  {
    aparsArray_ = data;
    setRefreshRequest(true);
    displayData();
  }
  
  /**
    Sets the filter used to list the apars, then displays the data
    
    @param AparFilter object - associated with the filters for listApars
  */
  public void displayData(AparFilter filter)
  {
    ((AparPanel) parent_).setAparFilter(filter);
    // This makes getAparsArray fetch again with the new filter.
    filterChanged_ = true;
    setRefreshRequest(true);
    displayData();
  }
  
  /**
    Display the data in SubList panel
  */
  public void displayData()
  {
    GeneralUtil.println("refreshRequest_="+refreshRequest_);
    GeneralUtil.println("filterChanged_="+filterChanged_);
    // getAparsArray fetches from the server when any of these holds; null means there is no filter
    // or nothing came back.
    if ((aparsArray_ == null || filterChanged_ || getRefreshRequest()))
    {
      if (getAparsArray() == null)
      {
          clearData(); // Still need to clear
          return;
      }
      // Makes sure the fetched array is shown even if only the array was missing.
      if (!getRefreshRequest())
        setRefreshRequest(true);
    }
    if (!getRefreshRequest())
     return;
    populateData();
  }
  
  /**
    Populate the SubList
  */
  private void populateData()
  {
    selectedKey_ = getSelectedKey();
    clearData();
    // Clearing the key stops a stale selection from being restored later.
    if (aparsArray_ == null)
    {
      selectedKey_ = null;
      return;
    }
    else if (aparsArray_.size() == 0)
    {
      MessageBox.showMessage(((AparPanel)parent_).getServiceGuiFrame(),
        "No Data Can be shown",1,12,
        "Data is empty.");
      return;
    }
    int row = 0;
    setBatched(true);
    for (int i = 0; i < aparsArray_.size(); i++)
    {
      AparView av = (AparView) aparsArray_.at(i);
      if (av == null)
          continue;
      addItemToMultiList(av, row);
      row++;
    }
    setBatched(false);
    repaint();
    sortByColumn(getSortedColumnIndex());
    // The flags are cleared only after the list has been filled.
    setRefreshRequest(false);
    setFilterChanged(false);
  }
  
  /**
    Get the Array of Apars
    
    @return Array
  */
  public Array getAparsArray()
  {
    // A fetch happens when there is no array, the filter changed or a refresh is requested;
    // otherwise the cached array is returned.
    if (aparsArray_ == null || filterChanged_ || getRefreshRequest())
    {
      GeneralUtil.println(this, "Invoke getAparsArray()");
      AparFilter filter = ((AparPanel) parent_).getAparFilter();  
      if (filter == null)
      {
        GeneralUtil.println(this, "filter is null");
        return null;
      }
      try
      {      
        ServiceGuiInterface sgs = ServerHandler.getServiceGuiServer();
        GeneralUtil.println(this, "preparing to get data...");
        aparsArray_ = sgs.listApars(filter);
        GeneralUtil.println(this, "Done.");
        if (aparsArray_ == null)
        {
          GeneralUtil.println(this, "aparsArray is null");
        }
        else
        {
          GeneralUtil.println(this, "AparsArray size is:"+aparsArray_.size());
        } 
        ((AparPanel) parent_).resetStatusText();
        // Set after a fetch so displayData repopulates the list.
        setRefreshRequest(true);
      }
      catch (Exception e)
      {
        // On an exception aparsArray_ keeps its earlier value.
        MessageBox.showErrorMessage(((AparPanel)parent_).getServiceGuiFrame(),"Error","Exception is caught",e);
      }
    } 
    return aparsArray_;
  }
  /**
    Sets the array of apars and requests a refresh of the list
    
    @param Array object of apars
  */
  public void setAparsArray(Array apars)
  {
    // Setting this array does not clear filterChanged_, so a pending filter change still causes a
    // fetch.
    aparsArray_ = apars;
    // force the refresh.
    setRefreshRequest(true);
  }
  
  /**
    Call this when item in the list is deselected
    - call the parent to disable the apar detail tab
  */
  public void itemDeselectedAction()
  {
    if (parent_ != null)
      ((AparPanel)parent_).setTabEnabled(1,false);
  }
  /**
    When the item is selected, this will be called
    - call the parent to enable the apar detail tab
  */
  public void itemSelectedAction()
  {
    ((AparPanel)parent_).setTabEnabled(1,true);
    ((AparPanel) parent_).setCurrentCommandType(-1);
  }
  /*
    get and set methods
  */
  public void setFilterChanged(boolean value)
  {
    filterChanged_ = value;
  }
  /**
    Get the 'filterChanged_' flag
    
    @return boolean
  */
  public boolean getFilterChanged()
  {
    return filterChanged_;
  }
}
