/*
 * Lists the hold entries of one part's APAR hold data, one row per hold text, and lets the user
 * edit or delete them but not add new ones. A row key is read by dropping its first character and
 * parsing the rest as the hold text's index. This matches the hold type plus index written into a
 * row's first cell. Deleting a row nulls its hold text slot so that other rows' indexes stay
 * valid. updateData later compacts the arrays and writes one AparHoldData per hold type back into
 * the PartData. The hold-data source and the APAR name limit which entries may be changed.
 */
package com.ibm.sdwb.bps.client.common;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import jclass.util.JCVector;

public class PartHoldEditPanel extends AdminHoldsForPartListPanelUI {

    protected PartData partData_;

    /**
     * A negative value means isTempRestriction imposes no limits; ADMIN_SRC and CLOSE_APAR_SRC
     * each restrict which entries may be changed.
     */
    protected int holdDataSrc_ = -1;

    protected boolean editable_ = true;

    /**
     * Set by removeSelectedObject so that updateData strips the null slots left in the hold text
     * arrays.
     */
    protected boolean deleted_ = false;

    /**
     * Name of the APAR that edited hold texts are associated with.
     */
    private String aparName_ = "";

    public PartHoldEditPanel( Frame aFrame, int src, String aparName )
    {
        super( aFrame );
        holdDataSrc_ = src;
        aparName_ = aparName;
    }

    public PartHoldEditPanel( Frame aFrame, int src )
    {
        this( aFrame, src, "" );
    }

    public PartHoldEditPanel( Frame aFrame, int src, boolean editable,
            String aparName )
    {
        super( aFrame );
        holdDataSrc_ = src;
        editable_ = editable;
        aparName_ = aparName;
    }

    public PartHoldEditPanel( Frame aFrame, int src, boolean editable )
    {
        this( aFrame, src, editable, "" );
    }

    /**
     * The inherited Add button is removed, so this panel only edits and deletes existing entries.
     */
    protected void displayGui()
    {
        super.displayGui();

        actionPanel_.remove( addButton_ );

        invalidate();
        validate();
    }

    public void displayData( PartData data )
    {
        setPartData( data );
        displayData();
    }

    public void displayData()
    {
        populateData();
    }

    /**
     * Several rows can share one AparHoldData, so only the first entry seen for each hold type is
     * kept. The result replaces both the hold data array and the hold type list of the same
     * PartData, which is then returned. Returns null when there is no table or no part data.
     */
    public PartData updateData()
    {
        if( hashtable_ != null && partData_ != null )
        {
            Array dataArray = new Array();
            Array typeArray = new Array();

            AparHoldData tmp = null;
            Enumeration iter = hashtable_.elements();
            while( iter.hasMoreElements() )
            {
                tmp = (AparHoldData) iter.nextElement();
                if( !typeArray.contains( tmp.getHoldType() ) )
                {
                    // Compaction runs only after a delete, since only removeSelectedObject leaves
                    // null slots.
                    if( deleted_ )
                    {
                        updateHoldText( tmp );
                    }
                    dataArray.add( tmp );
                    typeArray.add( tmp.getHoldType() );
                }
            }
            partData_.setAparHoldDataArray( dataArray );
            partData_.setHoldType( typeArray );

            return this.partData_;
        }

        return null;
    }

    /**
     * Called with the edited AparHoldData for the selected row. The index in the row key picks the
     * edited hold text, which is stamped with this panel's APAR name before the row cells are
     * rebuilt. For example, a key ending in 3 selects holdtext[3], and the first cell becomes the
     * hold type followed by "3".
     */
    public void performEditAction( Object updatedObject )
    {
        AparHoldData holdData = (AparHoldData) updatedObject;
        HoldText[] holdtext = holdData.getHoldText();

        String rowkey = getSelectedKey();

        int holdtextelement = new Integer( rowkey.substring( 1 ) ).intValue();
        HoldText updatedHoldText = holdtext[holdtextelement];
        updatedHoldText.setAparName( aparName_ );

        // Cell order: key, hold type, function affected, description, timing, comments, APAR name.
        JCVector cells = new JCVector();
        cells.addElement( new String( holdData.getHoldType()
                + String.valueOf( holdtextelement ) ) );
        cells.addElement( holdData.getHoldType() );
        cells.addElement( updatedHoldText.getFunctionAffected() );
        cells.addElement( updatedHoldText.getDescription() );
        cells.addElement( updatedHoldText.getTiming() );
        cells.addElement( updatedHoldText.getComments() );
        cells.addElement( updatedHoldText.getAparName() );

        updateSelectedItem( cells, holdData );
    }

    public PartData getPartData()
    {
        return this.partData_;
    }

    public void setPartData( PartData data )
    {
        this.partData_ = data;
    }

    /**
     * Builds a new list holding clone() of each entry; returns null when no part is set.
     */
    public Array getAllHoldData()
    {
        if( this.partData_ == null )
        {
            return (Array) null;
        }

        Array temp = new Array();
        Array origArray = this.partData_.getAparHoldDataArray();
        for( int i = 0; i < origArray.size(); i++ )
        {
            temp.add( (AparHoldData) ( (AparHoldData) origArray.at( i ) )
                    .clone() );
        }
        return temp;
    }

    public void actionPerformed( ActionEvent ae )
    {
        Object obj = ae.getSource();
        if( obj == editButton_ )
        {
            if( getSelectedObject() == null )
            {
                MessageBox.showMessage( (Frame) parent_, "No Selection",
                        1, 11,
                        "No object is selected.");
                return;
            }

            String rowkey = getSelectedKey();

            int holdtextelement = new Integer( rowkey.substring( 1 ) )
                    .intValue();

            // isTempRestriction shows its own message box, so a restricted edit simply returns.
            if( isTempRestriction( "edit" ) )
            {
                return;
            }

            DialogAdminHoldData aDialog = new DialogAdminHoldData(
                    (Frame) parent_, this, 2,
                    5, "Part ++HOLD Data",
                    getDialogHoldDataTopLabel(),
                    (AparHoldData) getSelectedObject(), holdtextelement );
            aDialog.setVisible( true );

        }
        else if( obj == deleteButton_ )
        {
            if( getSelectedObject() == null )
            {
                MessageBox.showMessage( (Frame) parent_, "No Selection",
                        1, 11,
                        "No object is selected.");
                return;
            }
            if( isTempRestriction( "delete" ) )
            {
                return;
            }

            removeSelectedObject();
            // With no rows left there is nothing to select, so Edit and Delete are disabled.
            if( hashtable_.size() == 0 )
            {
                editButton_.setEnabled( false );
                deleteButton_.setEnabled( false );
            }
        }
    }

    protected MultiLineLabel getDialogHoldDataTopLabel()
    {
        String s = "Family Name = " + partData_.getFamilyName() + "\n"
                + "Library Release Name = " + partData_.getCmvcRelName() + "\n"
                + "Part Name = " + partData_.getName() + "\n"
                + "Class Name = " + partData_.getClassName();
        return new MultiLineLabel( s, 0 );
    }

    /**
     * Returns true, after telling the user why, when the selected entry may not be changed. With
     * ADMIN_SRC, Temp entries are blocked. With CLOSE_APAR_SRC, only Temp entries tied to this
     * panel's APAR name are allowed. A negative source, or any other value, imposes no
     * restriction.
     */
    private boolean isTempRestriction( String action )
    {
        boolean ans = false;

        AparHoldData data = (AparHoldData) getSelectedObject();
        String rowkey = getSelectedKey();

        int holdtextelement = new Integer( rowkey.substring( 1 ) ).intValue();

        if( holdDataSrc_ < 0 )
        {
            return ans;
        }

        HoldText[] holdtext = data.getHoldText();
        if( holdDataSrc_ == HoldDataCategory.ADMIN_SRC )
        {
            if( holdtext[holdtextelement].isTemp() == true )
            {
                MessageBox.showMessage( (Frame) parent_, "Invalid Action",
                        1, 11,
                        "This hold data is marked as Temp, you can't " + action
                                + " it. ");
                ans = true;
            }
        }
        else if( holdDataSrc_ == HoldDataCategory.CLOSE_APAR_SRC )
        {
            if( holdtext[holdtextelement].isTemp() == false )
            {
                MessageBox.showMessage( (Frame) parent_, "Invalid Action",
                        1, 11,
                        "This hold data is marked as NOT Temp, you can't "
                                + action + " it. ");
                ans = true;
            }
            else if( holdtext[holdtextelement].getAparName().equals( aparName_ ) == false )
            {
                MessageBox.showMessage( (Frame) parent_, "Invalid Action",
                        1, 11,
                        "This hold data is marked as Temp and is associated with\n" + "APAR "
                                + holdtext[holdtextelement].getAparName()
                                + ", you can't " + action + " it. ");
                ans = true;
            }
        }

        return ans;
    }

    /**
     * Editing is switched on for a selected row only in editable panels; a read-only panel never
     * calls setEditable.
     */
    public void itemSelectedAction()
    {
        if( editable_ == true )
        {
            super.setEditable( true );
        }
    }

    /**
     * The slot is nulled instead of shrinking the array, so the indexes in other rows' keys keep
     * pointing at the right hold texts; deleted_ tells updateData to compact the arrays later.
     */
    public void removeSelectedObject()
    {
        AparHoldData ahd = (AparHoldData) getSelectedObject();
        HoldText[] holdtext = ahd.getHoldText();

        String rowkey = getSelectedKey();
        int holdtextelement = new Integer( rowkey.substring( 1 ) ).intValue();

        holdtext[holdtextelement] = null;

        hashtable_.remove( rowkey );
        list_.deleteItem( list_.getSelectedIndex() );

        deleted_ = true;
    }

    /**
     * Rebuilds the array without null slots, keeping the order; an array without nulls is left
     * unchanged. For example, [a, null, c] becomes [a, c].
     */
    private void updateHoldText( AparHoldData data )
    {
        HoldText[] ht = data.getHoldText();
        Vector v = new Vector();
        for( int i = 0; i < ht.length; i++ )
        {
            if( ht[i] != null )
            {
                v.add( ht[i] );
            }
        }
        if( v.size() != ht.length )
        {
            HoldText[] newHt = new HoldText[v.size()];
            for( int i = 0; i < newHt.length; i++ )
            {
                newHt[i] = (HoldText) v.elementAt( i );
            }
            data.setHoldText( newHt );
        }
    }
}
