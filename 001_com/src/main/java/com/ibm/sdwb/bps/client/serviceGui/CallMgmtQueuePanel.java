/*
 * Shows the user's monitored call queues in a keyed three-column list (country, center, name),
 * with Add, Remove and Owner buttons that act on the selection. Data flows from displayData
 * through the linked CallMgmtQueueHandler, which fetches the queues from the server, into
 * populateData, which fills the list rows and the key-to-QueueView hashtable. Each button handler
 * runs on the ThreadPool, shows a wait cursor and restores it in a finally block. Selection
 * changes enable or disable tab 1 of the parent panel and reset the call panel.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class CallMgmtQueuePanel extends KeyedMultiColumnListPanel {


    /**
     * Column positions in each row; together all three form the row key set in displayGui.
     */
    final static int COUNTRY_INDEX = 0;
    final static int CENTER_INDEX  = 1;
    final static int NAME_INDEX    = 2;

    protected Array queues_;
    /**
     * Must be set through setHandler (the handler's constructor does this) before displayData or
     * the Remove button is used, since both dereference it.
     */
    protected CallMgmtQueueHandler handler_;
    protected boolean updateHashRequest = true;
    protected ActionButton addButton_;
    protected ActionButton removeButton_;
    protected ActionButton ownersButton_;

    public CallMgmtQueuePanel (  CallMgmtPanel panel ) {
      super( panel );
      displayGui();
    }

    public void displayGui()
    {
        String[] columnLabels = {"Country", "Center", "Name" };
        int[] headAlignments = { 3, 3, 3 };
        int[] listAlignments = { 0, 0, 0 };

        // create the list first
        if ( list_ ==  null ) {
            // A list is built only when none exists yet; an existing list_ is kept and just
            // reconfigured.
            list_ = new JCMultiColumnList();
        }
        setHeaderLabels ( columnLabels );
        list_.setColumnAlignments( listAlignments );
        list_.getHeader().setColumnAlignments( headAlignments );

        // set up the button panel
        this.setupActionPanel( true );

        // setupActionPanel(true) above runs before these buttons are added to actionPanel_.
        addButton_ = new ActionButton( "Add" );
        removeButton_ = new ActionButton( "Remove" );
        ownersButton_ = new ActionButton( "Owner" );

        this.actionPanel_.add ( addButton_ );
        this.actionPanel_.add ( removeButton_ );
        this.actionPanel_.add ( ownersButton_ );


        addButton_.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // The work runs on a pool thread rather than the event thread, and the finally
                // block resets the cursor to READY even if the dialog throws.
                ThreadPool.performWork( new Runnable() {
                    public void run() {
                        ((CallMgmtPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set( CursorControl.WAIT );
                        try {
                            DialogCallQueues queuesDialog = new DialogCallQueues ( ((CallMgmtPanel)getParentObject()).getServiceGuiFrame(),
                                                                               "Call Queues Dialog", true, CallMgmtQueuePanel.this );
                            queuesDialog.setVisible ( true );
                        } finally {
                            ((CallMgmtPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set( CursorControl.READY );
                         }
                    }
                });
            }
        });

        removeButton_.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                ThreadPool.performWork( new Runnable() {
                    public void run() {
                        ((CallMgmtPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set( CursorControl.WAIT );
                        try {
                            Array qList = getSelectedObjects();
                            GeneralUtil.println( this, "remove button is hit");
                            GeneralUtil.println( this, "remove queue length ="+( qList == null ? 0 : qList.size() ) );
                            // A null selection and an empty selection both stop here with a
                            // warning, and no server call is made.
                            if( qList == null || qList.size() == 0 ) {
                                MessageBox.showMessage( ((CallMgmtPanel)getParentObject()).getServiceGuiFrame(), "Warning",
                                                        1, 11, "No Queue is selected, please select one." );
                                return;
                            }
                            int ans = MessageBox.showMessage( ((CallMgmtPanel)getParentObject()).getServiceGuiFrame(), "Remove Queue",
                                                              6, 11,
                                                              "The selected Queues will be removed." );
                            // The removal goes to the handler only when the confirmation returns
                            // 1; on success the handler refreshes this panel.
                            if ( ans == 1 ) {
                                handler_.removeMonitorQueues( qList );
                            }
                        } finally {
                            ((CallMgmtPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set( CursorControl.READY );
                        }
                    }
                });
            }
        });


        ownersButton_.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                ThreadPool.performWork( new Runnable() {
                    public void run() {
                        ((CallMgmtPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set( CursorControl.WAIT );
                        try {
                            Array qList = getSelectedObjects();
                            // A null selection and a selection of more than one queue are both
                            // rejected, so the owner dialog gets the first selected QueueView.
                            if ( qList == null ) {
                                MessageBox.showMessage( ((CallMgmtPanel)getParentObject()).getServiceGuiFrame(), "No queues is selected",
                                                        5, 13, "Please selected a queue." );
                                return;
                            }
                            if ( qList.size() > 1 ) {
                                MessageBox.showMessage( ((CallMgmtPanel)getParentObject()).getServiceGuiFrame(), "Too many queues selected",
                                                        5, 13, "Please selected only one queue." );
                                return;
                            }
                            DialogQueueOwner dqo = new DialogQueueOwner ( ((CallMgmtPanel)getParentObject()).getServiceGuiFrame(),
                                                                          "Queue Owner Dialog", (QueueView) qList.at(0), CallMgmtQueuePanel.this );
                            dqo.setVisible( true );
                            dqo.displayData();
                        } finally {
                            ((CallMgmtPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set( CursorControl.READY );
                        }
                    }
                });
            }
        });


        setupTitlePanel( false );
        setupLayout();
        // Multiple selection is allowed for Remove, while the Owner button refuses more than one
        // queue.
        setAllowMultipleSelections( true );

        // Rows are keyed on country, center and name together, which matches the getKey lookups in
        // addItemToMultiList.
        int [] k = {COUNTRY_INDEX, CENTER_INDEX, NAME_INDEX};
	setKeyIndex( k );

        // disable the related buttons
        setButtonsEnabled ( false );

    } // end of displayGui


    /**
     * connect the list with the array, and display the latest info
     * on the GUI. This method will also update the hashable
     */
    public void displayData( Array qViews ) {
        // The passed array is kept only briefly, because displayData() below replaces queues_ with
        // the handler's server result.
        queues_ = qViews;
        setRefreshRequest( true );
        displayData();
    }


    public void displayData() {
        // With no data loaded yet a refresh is forced, so the first call always fetches.
        if ( queues_ == null ) {
            setRefreshRequest( true );
        }
        if ( !getRefreshRequest() ) return;

        // The current selection is saved before the reload clears the list.
        selectedObjects_ = getSelectedObjects();
        queues_ = handler_.populateData();
        // A null result empties the list instead of keeping stale rows. The handler returns null
        // when it has no GUI, or when a fetch fails and none ever succeeded.
        if ( queues_ == null ) {
            clearData();
            return;
        }
        populateData();
    }


    /**
     * fill the list and the hashtable with the current queues
     * and display them on the GUI
     */
    private void populateData() {

        if( queues_ == null ) return;
        clearData();
        // row counts only the items added, so null entries in queues_ leave no gaps. For example,
        // with entries [A, null, B], B goes into row 1.
        int row = 0;

        // List updates are batched for the loop and released once afterwards.
        setBatched( true );
        for( int i=0; i < queues_.size(); i++ ) {
            QueueView qv = (QueueView) queues_.at( i );
            if ( qv != null ) {
                addItemToMultiList ( qv, row ); // this will also add the hashtable item
                row++;
            }
        }
        setBatched( false );

        // resort if necessary
        sortByColumn( getSortedColumnIndex() );
        // Rows are re-sorted by the current sort column, since they were added in queues_ order.
        // Clearing the flag then makes later displayData() calls return early until a refresh is
        // requested again.
        setRefreshRequest( false );

        // for the button enable/disable
        selectedKey_ = getSelectedKey();
        // If no row is selected after the reload, Remove and Owner are disabled.
        if(selectedKey_==null) setButtonsEnabled( false );

    } // end of populateData()


    /**
     * populate one queue item to the list.
     *  This method may be overridden by the children of this class
     *  in order to add the proper special logic to add the item
     */
    public void addItemToMultiList( QueueView item, int row ) {
        JCVector cells = new JCVector();

        // Each field is trimmed before display, and the key is built from these trimmed cells, so
        // lookups must use trimmed values.
        cells.addElement ( item.getCountry().trim() );
        cells.addElement ( item.getCenter().trim() );
        cells.addElement ( item.getName().trim() );
        list_.addItem( cells );
        // The hashtable maps the row key back to its QueueView. Rows whose key is in selectedKeys_
        // are selected as they are added, using the same row index as the list.
        hashtable_.put ( getKey( cells ), item );

        // select the item if it remembers
        if ( selectedKeys_ != null &&  selectedKeys_.contains( getKey( cells ) ) ) select( row );
    }


    /**
     * method invokes when a queue panel object is deselected
     */
    public void itemDeselectedAction() {
        GeneralUtil.println( this, "deselect is invoked." );
        if( ((CallMgmtPanel)parent_) != null ) {
            // Tab 1 is disabled only when no queue remains selected, but the call panel is cleared
            // and flagged for refresh in every case. The buttons then stay enabled only while some
            // row is still selected.
            if ( getSelectedObjects() == null ) {
                ((CallMgmtPanel)parent_).setTabEnabled( 1, false );
            }
            ((CallMgmtPanel)parent_).getCallPanel().deselectAll();
            ((CallMgmtPanel)parent_).getCallPanel().setRefreshRequest( true );
        }

        // for the button enable/disable
        setButtonsEnabled ( getSelectedObjects() != null );
    }


    /**
     * method invokes when a queue panel object is selected
     * when queue selected, enable the call tab, and set the refresh to true
     */
    public void itemSelectedAction() {

        GeneralUtil.println( this, "select is invoked." );
        // Selecting a queue enables tab 1, clears the call panel's selection and flags that panel
        // for refresh.
        if( ((CallMgmtPanel)parent_) != null ) {
            ((CallMgmtPanel)parent_).setTabEnabled( 1, true );
            ((CallMgmtPanel)parent_).getCallPanel().deselectAll();
            ((CallMgmtPanel)parent_).getCallPanel().setRefreshRequest( true );
        }

        // for the button enable/disable
        setButtonsEnabled ( true );
    }


    public Array getQueues() {
        return queues_;
    }

    public void setQueues( Array qList ) {
        queues_ = qList;
    }

    public void setUpdateHashRequest( boolean aValue ) {
        updateHashRequest = aValue;
    }

    public void setHandler( CallMgmtQueueHandler aHandler ) {
        handler_ = aHandler;
    }

    public CallMgmtQueueHandler getHandler() {
        return handler_;
    }

    public void setParentPanel( CallMgmtPanel panel ) {
        parent_ = panel;
    }

    public CallMgmtPanel getParentPanel() {
        return (CallMgmtPanel) parent_ ;
    }


    /**
     * The Add button is never disabled here, since adding queues does not use the selection.
     */
    private void setButtonsEnabled( boolean v ) {
        removeButton_.setEnabled( v );
        ownersButton_.setEnabled( v );
    }

}
