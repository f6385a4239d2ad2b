package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 *  This is the ++HOLD panel for APAR's. It lists the hold data of the
 *  selected APAR and provides buttons to add, view, edit and delete it.
 */

public class AparHoldPanel extends ActionMultiColumnListAdapter
    implements ActionListener
{
    Button addButton_;
    Button viewButton_;
    Button editButton_;
    Button deleteButton_;

    // a list of hold types that the currently selected APAR should not
    //  be allowed to have in it's HOLD data
    protected Array excludedTypes_ = new Array(); ;

    AparData aparData_;
    boolean changed_;
    boolean collectDataRequest_;// indicate if the Holddata need to be retrieved
    private int currentCommandTask_;
    private boolean editable_ = false;

    /**
     * displayGui runs here, so all buttons exist once the constructor returns.
     */
    public AparHoldPanel( Frame aFrame )
    {
        super(aFrame);
        displayGui();
    }

    protected void displayGui()
    {
        // create headers for the columns and data areas
        String[] columnLabels =
        {
            "Type", "Selection", "Function Affected", "Description",
            "Timing", "Comments", "Retain Release(s)"
        };

        // create alignments for headers and CELL's
        int[] headerAlignments =
        {
            3, 3, 3, 3, 3, 3, 3
        };
        int[] listAlignments =
        {
            0, 0, 0, 0, 0, 0, 0
        };

        // create the list if it does not exist yet
        if (list_ == null)
        {
            list_ = new JCMultiColumnList();
        };

        // headers
        setHeaderLabels(columnLabels);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headerAlignments);

        setupActionPanel(true);

        // create and initialize the buttons on the action panel
        addButton_ = new Button("Add");
        viewButton_ = new Button("View");
        // View, Edit and Delete stay disabled until a row is selected.
        viewButton_.setEnabled(false);
        editButton_ = new Button("Edit");
        editButton_.setEnabled(false);
        deleteButton_ = new Button("Delete");
        deleteButton_.setEnabled(false);

        // add listeners to the buttons
        addButton_.addActionListener(this);
        viewButton_.addActionListener(this);
        editButton_.addActionListener(this);
        deleteButton_.addActionListener(this);

        // add buttons to the action Panel
        actionPanel_.add(addButton_);
        actionPanel_.add(viewButton_);
        actionPanel_.add(editButton_);
        actionPanel_.add(deleteButton_);

        // Setup the title panel and layout
        setupTitlePanel(false);
        setupLayout();

        // set the selection mode to single selection
        setAllowMultipleSelections(false);

        // default sort
        setSortedColumnIndex(0);

    }// displayGui()

    /**
     * Populate the list with the hold data of the passed AparData
     * parameter
     *
     * @param data AparData
     */
    public void displayData(AparData data)
    {
        aparData_ = data;

        // Forces a full repopulate, even if the same APAR is shown again.
        setRefreshRequest(true);
        displayData();

    }// displayData()

    /**
     * Content display
     */
    public void displayData()
    {
        if (aparData_ == null)
        {
            clearData();
            return;
        }

        // Without a refresh request, the rows already shown are left untouched.
        if (getRefreshRequest())
        {
           populateData();
            return;
        }

    }// displayData()

    /**
     * Populate multi column list with the data
     */
    protected void populateData()
    {
        Array holdDataArray;

        selectedKey_ = getSelectedKey();
        // clearData also empties excludedTypes_. The loop below rebuilds it from every hold type
        // it loads.
        clearData();

        holdDataArray = getAllHoldData();
        if(holdDataArray==null || holdDataArray.size()==0)return;

        setBatched(true);
        // now populate the data
        int row = 0;

        AparHoldData tmp = null;
        Enumeration iter = holdDataArray.elements();
        while(iter.hasMoreElements())
        {
            tmp = (AparHoldData)iter.nextElement();

            // Adds one row per HoldText entry, so a single AparHoldData can fill several rows that
            // share its type and selection. The row counter runs across all hold data. An entry
            // with no hold text adds no row, but its type is still excluded.
            for(int i=0;i<tmp.getHoldText().length;i++){
                addItemToMultiList(tmp, i, row);
                row++;
            }
            // add the hold type to exclusion list
            excludedTypes_.add(tmp.getHoldType());
        }

        setBatched(false);

        sortByColumn(getSortedColumnIndex());

        setRefreshRequest(false);

        // disable the buttons if nothing is selected
        selectedKey_ = getSelectedKey();
        if (selectedKey_ == null)
        {
            setButtonsEnabled(false);
        }

        sortByColumn(getSortedColumnIndex());

        setRefreshRequest(false);

    }

    /**
     * Adds data to the multicolumn list
     *
     * @param item AparHoldData - item containing the data to be added to the list
     */
    protected void addItemToMultiList(AparHoldData item, int element, int row)
    {
        JCVector cells = new JCVector();

        HoldText[] holdtext = item.getHoldText();

        cells.addElement(item.getHoldType());
        cells.addElement(item.getHoldSelectionAsString());
        cells.addElement(holdtext[element].getFunctionAffected());
        cells.addElement(holdtext[element].getDescription());
        cells.addElement(holdtext[element].getTiming());
        cells.addElement(holdtext[element].getComments());

        if(item.getRetRelSelection()!=null)
            cells.addElement(item.getRetRelSelectionAsString());
        else
            cells.addElement("");

        super.addItemToMultiList(item, cells, row);

    }// addItemToMultiList()

    /**
     * Returns the hold data of the current APAR
     *
     * @return Array
     */
    public Array getAllHoldData()
    {
        if (aparData_ == null)
        {
            return null;
        }
        return aparData_.getAparHoldData();
    }

    /**
     * Clear the data
     */
    public void reset()
    {
        aparData_ = null;

    }// reset()

    /**
     * Set the APAR data and update it from the list
     */
    public AparData updateData(AparData data)
    {
        aparData_ = data;

        return updateData();
    }

    /**
     * Collect the hold data from the list and return it in AparData
     *
     * @return AparData
     */
    public AparData updateData()
    {
        // Rebuilds the APAR's hold data from the rows' objects and replaces its previous hold data
        // entirely. changed_ is passed along as the check flag. Returns null when there are no
        // rows or no APAR is set.
        if (hashtable_!=null && aparData_ != null)
        {
           Array dataArray = new Array();
            Enumeration iter = hashtable_.elements();
            while(iter.hasMoreElements())dataArray.add((AparHoldData)iter.nextElement());
            aparData_.setCheckHoldData(changed_);
            aparData_.setAparHoldData(dataArray);

            return aparData_;
        }

        return null;
    }

    /**
     * Returns whether the hold data has changed
     */
    private boolean getHoldDataChanged()
    {
        return changed_;
    }

    /**
     *  Sets whether the hold data has changed
     */
    public void setHoldDataChanged(boolean flag)
    {
        changed_ = flag;
    }

    /**
     * Set the data collect request
     */
    public void setDataCollectRequest(boolean value)
    {
        collectDataRequest_ = value;
    }

    /**
     * Get the data collect request
     */
     public boolean getDataCollectRequest()
     {
         return collectDataRequest_;
     }

    /**
     * Event handler of all buttons
     *
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object obj = ae.getSource();
        AparHoldData ahd=null;

        if (obj == addButton_)
        { // add button
            // Each button opens DialogHoldData with its own mode number. Add passes the live
            // exclusion list so the dialog knows which hold types the APAR already has.
            new DialogHoldData((Frame) parent_, this,1,"APAR ++HOLD Data",getDialogHoldDataTopLabel(),excludedTypes_,
              aparData_ == null ? "" : aparData_.getRetCompName(),getRetRelsArray()).setVisible(true);

        }
        else if (obj == viewButton_)
        { // view button
            if(getSelectedObject()==null){
                MessageBox.showMessage((Frame) parent_,"No Selection",1,11,"No object is selected.");
                return;
            }
            new DialogHoldData((Frame) parent_,this,3,"APAR ++HOLD Data",getDialogHoldDataTopLabel(),
               (AparHoldData)getSelectedObject(),aparData_ == null ? "" : aparData_.getRetCompName()).setVisible(true);
        }
        else if (obj == editButton_)
        { // edit button
            if(getSelectedObject()==null){
                MessageBox.showMessage((Frame) parent_,"No Selection",1,11,"No object is selected.");
                return;
            }
            new DialogHoldData((Frame) parent_,this,2,"APAR ++HOLD Data",getDialogHoldDataTopLabel(),
               ((AparHoldData)getSelectedObject()),aparData_ == null ? "" : aparData_.getRetCompName(),getRetRelsArray()).setVisible(true);
        }
        else if (obj == deleteButton_)
        { // delete button
            ahd=(AparHoldData)getSelectedObject();
            if(ahd==null){
                MessageBox.showMessage((Frame) parent_,"No Selection",1,11,"No object is selected.");
                return;
            }
            // After deletion, Add may offer this hold type again.
            excludedTypes_.remove(ahd.getHoldType());
            removeSelectedObject();

            // Once no rows remain, nothing can be selected, so the selection buttons are turned
            // off.
            if (hashtable_.size() == 0)
            {
                setButtonsEnabled(false);
            }
        }
    }// actionPerformed()

    /**
     * Sets the editable mode and enables the buttons accordingly
     *
     */
    public void setEditable(boolean value)
    {
        editable_ = value;
        // Add follows the editable flag alone. The other buttons are only switched off here;
        // selection switches them back on.
        addButton_.setEnabled(value);
        if (!value)
        {
            setButtonsEnabled(value);
        }
    }

    /**
     * Gets the boolean value which determines if this panel is
     * in editable mode or not
     *
     * @return boolean true - editable
     *                false - not editable
     */
    public boolean isEditable()
    {
        return editable_;
    }

    /**
     * Enable the buttons when an item is selected
     */
    public void itemSelectedAction()
    {
        setButtonsEnabled(true);
    }

    /**
     * Disable the buttons when the item is deselected
     */
    public void itemDeselectedAction()
    {
        setButtonsEnabled(false);
    }

    /**
      * Refresh the panel
      */
     public void refresh() {
         // Exclusions are cleared because repopulating adds every hold type again.
         excludedTypes_.clear();
         super.refresh();
     }

     /**
      * clear the panel
      */
     public void clearData() {
         excludedTypes_.clear();
         super.clearData();
     }

    /**
     * Gets the label for the top of the associated dialog
     */
    protected MultiLineLabel getDialogHoldDataTopLabel(){
       MultiLineLabel label = null;
       // With no APAR set, the label shows an empty name.
       String s = "APAR Name = " + (aparData_ == null ? "" : aparData_.getName());
       label = new MultiLineLabel(s,0);
       label = new MultiLineLabel(s,0);

        return label;
    }

    public void performDefineAction( Object updatedObject ){

        AparHoldData holdData =(AparHoldData)updatedObject;
        HoldText[] holdtext =holdData.getHoldText();

        // Appends one row per HoldText at the end of the list (row -1) and marks each entry
        // temporary. It then flags the data as changed and blocks this hold type from further
        // adds.
        for(int i=0;i<holdData.getHoldText().length;i++){

            JCVector cells = new JCVector();

            cells.addElement(holdData.getHoldType());
            cells.addElement(holdData.getHoldSelectionAsString());
            cells.addElement(holdtext[i].getFunctionAffected());
            cells.addElement(holdtext[i].getDescription());
            cells.addElement(holdtext[i].getTiming());
            cells.addElement(holdtext[i].getComments());
            cells.addElement(holdData.getRetRelSelectionAsString());
            holdtext[i].setTemp(true);
            addItemToMultiList(holdData,cells,-1);
        }

       setHoldDataChanged(true);

       excludedTypes_.add(holdData.getHoldType());
    }

    public void performEditAction( Object updatedObject ){

        AparHoldData holdData = (AparHoldData)updatedObject;
        HoldText[] holdtext =holdData.getHoldText();

        // Each HoldText replaces, in list order, the next row that shows this hold data.
        int row = 0;
        for(int i=0;i<holdData.getHoldText().length;i++){

            JCVector cells = new JCVector();

            cells.addElement(holdData.getHoldType());
            cells.addElement(holdData.getHoldSelectionAsString());
            cells.addElement(holdtext[i].getFunctionAffected());
            cells.addElement(holdtext[i].getDescription());
            cells.addElement(holdtext[i].getTiming());
            cells.addElement(holdtext[i].getComments());
            cells.addElement(holdData.getRetRelSelectionAsString());
            row = updateNextItemOfKey(holdData.getHoldType(),row,cells,holdData);
        }

        setHoldDataChanged(true);
    }

    /**
     * Enable diable the Action buttons
     *
     * @param v boolean - true means enable
     *                    false means disable
     */
    private void setButtonsEnabled(boolean v)
    {
        viewButton_.setEnabled(v);
        // View remains usable in read-only mode; Edit and Delete also require editable_.
        editButton_.setEnabled(v && editable_);
        deleteButton_.setEnabled(v && editable_);
    }

    /**
     * Each token must be at least four characters long: a three-character release name followed by
     * a flag. For example, "R01Y R02N R03y" gives {"R01", "R03"}. Returns null when there is no
     * APAR or no release string, and an empty array for a blank string.
     */
    private String[] getRetRelsArray()
    {
            if(aparData_==null)return null;
            String str = aparData_.getApplicableRels();
            if(str==null)return null;

            Array tmp = new Array();
            StringTokenizer st = new StringTokenizer(str.trim());

            String next=null;

            // keep the release names whose fourth character flags them as applicable
            while(st.hasMoreTokens()){
               next = st.nextToken();
               if(next.charAt(3) == 'Y' || next.charAt(3) == 'y')tmp.add(next.substring(0,3));
            }

            String[] tmpStr = new String[tmp.size()];
            for(int i=0;i<tmpStr.length;i++) tmpStr[i]=(String)tmp.at(i);

       return tmpStr;
    }

    public void setCurrentCommand(int cmd)
    {
        // The command is always stored. Other commands can only disable editing; this method never
        // enables it.
        currentCommandTask_ = cmd;
        // only CLOSE and UPDATE_CLOSING_TEXT keep the panel editable
        if (currentCommandTask_ != TaskCommand.CLOSE &&
            currentCommandTask_ != TaskCommand.UPDATE_CLOSING_TEXT)
        {
            this.setEditable(false);
        }
    }

    public int getCurrentCommand()
    {
        return currentCommandTask_;
    }

}// AparHoldPanel
