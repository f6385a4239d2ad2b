/*
 * Shows the APARs that a server search returns for a search text and library, in a four-column
 * list whose rows cannot be selected. displayData searches again only when the text or library
 * changes or a refresh was requested. populateData then clears the list and adds one row per
 * non-null result. It also restores the earlier selection by key and re-sorts the list.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class AparSearchPanel extends KeyedMultiColumnListPanel
{
  String searchText_;
  String searchLib_;
  
  public AparSearchPanel(AparPanel parentPanel)
  { 
    super(parentPanel);
    displayGui();
  }
  
  // For test.
  public AparSearchPanel() {
      displayGui();
  }
  
  /**
    Set up the search result list of the Search panel
  */  
  private void displayGui() 
  {
    String[] searchResultColumnLabels = {"Name","State","Defect","Abstract"};
    int[] searchResultHeadAlignments = {3,3,3,3,3,3,3};
    int[] searchResultListAlignments = {0,0,0,0,0,0,0};
      
    if (list_ == null)
        list_ = new JCMultiColumnList();
    setHeaderLabels(searchResultColumnLabels);
    list_.setColumnAlignments(searchResultListAlignments);
    list_.getHeader().setColumnAlignments(searchResultHeadAlignments);
    
    setupActionPanel(false);
    setupTitlePanel(false);
    setupLayout();
    
    sortByColumn(0);
    list_.getList().setEnabled(false); //Set Apar Tab list non selectable
  }   
  
  /**
   * The key built from the cells maps back to the AparView in hashtable_, and the row is selected
   * again if its key equals the one saved before the list was cleared.
   */
  protected void addItemToMultiList(AparView item, int row) 
  {
    JCVector cells = new JCVector();
    cells.addElement(item.getName());
    cells.addElement(item.getState() );
    cells.addElement(item.getDefectName());  
    cells.addElement(item.getAbstract());
    
    list_.addItem(cells);
    // create the hashtable for getting back later.
    hashtable_.put(getKey(cells),item);
    if (selectedKey_ != null && selectedKey_.equals(getKey(cells)))
    {
      select(row);
    }
  }   
  
  /**
    Search for apars and display them in the Search panel
    
    @param String search text
    @param String search library
  */
  public void displayData(String text, String lib)
  {
    // A null saved text or library counts as a change, so the first call always searches.
    if (searchText_ == null || searchLib_ == null || !searchText_.equals(text) || !searchLib_.equals(lib))
    {  
      searchText_ = text;
      searchLib_ = lib;
      setRefreshRequest(true);
    }
    if (getRefreshRequest())
    {
      populateData();
      return;
    }
  }
  
  private void populateData()
  {
    // The flag is cleared first, so a failed search is not retried until the inputs change or a
    // refresh is requested again.
    setRefreshRequest(false);
    selectedKey_ = getSelectedKey();
    clearData();
    AparView[] outputArray = null;
    try {
      ServiceGuiInterface sgs = ServerHandler.getServiceGuiServer();    
      BpsUserData bpsUserData = ServerHandler.getBpsUserData();    
      outputArray = sgs.searchForApars(bpsUserData,searchText_, searchLib_);
    }
    catch (Exception e)
    {
      // After an exception outputArray stays null, so the method returns and leaves the list
      // empty.
      MessageBox.showErrorMessage(new Frame(),"Error","Exception is thrown, see details",e);
    }
    if (outputArray == null)
    {
        return;
    }
    String output = "";
    AparView av;
    int row = 0;
    setBatched(true);
    // row counts only added items, so skipped null entries leave no gaps in list positions.
    for (int i = 0; i < outputArray.length; i++)
    {
      av = outputArray[i];
      if (av == null)
          continue;
      addItemToMultiList(av, row);
      row++;
    }
    setBatched(false);
    sortByColumn(getSortedColumnIndex());
  }
  
  
  /**
   * The saved text and library are reused, so this searches only if a refresh request is already
   * set.
   */
  public void refresh() 
  {
    displayData(searchText_, searchLib_);
  }
  
  /**
    Use to test 
  */
  public static void main(String args[]) 
  {
    Frame frame = new Frame();
    AparSearchPanel panel = new AparSearchPanel();
    frame.add(panel);
    frame.setSize(648,382);
    frame.setVisible(true);
  }  
}
