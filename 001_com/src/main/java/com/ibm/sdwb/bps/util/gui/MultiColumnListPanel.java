/*
 * Wraps a multi-column list in a panel with an optional title panel on top and an optional action
 * box below, and maps each row's cell text back to the object that produced it. Rows come from
 * objects that supply a cell vector, and the vector's string form keys hashtable_, so selection,
 * update and removal all look objects up by that text. Callers configure the title and action
 * panels, or supply a list, before setupLayout, which builds the layout once and registers this
 * panel for header clicks and item events. Header clicks update per-column sort state that
 * sortByColumn reads, and selection changes are routed to the overridable selected and deselected
 * hooks.
 */
package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.util.Hashtable;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class MultiColumnListPanel extends Panel implements Helpable, JCActionListener, JCItemListener, MclSelectionInterface {

        //========================================================================
        // Constants
        //========================================================================
    protected static String NL = "\n";
    /**
     * Per-column states kept in sortOrder_; a column starts at NO_SORT because a new int array
     * holds zeros.
     */
    protected static final int NO_SORT = 0;
    protected static final int ASCENDING_SORT  = 1;
    protected static final int DESCENDING_SORT  = 2;


        //========================================================================
        // Data Members
        //========================================================================

    	//-- The parent of this MultiColumnListPanel
    protected Object parent_;    

    	//-- main components
    protected JCMultiColumnList list_;    
    /**
     * Null means setupLayout adds nothing at the south edge; a null titlePanel_ likewise leaves
     * the north edge empty.
     */
    protected GroupBox actionPanel_;
    protected Panel titlePanel_;
    protected PopupMenu popupMenu_;

    	// this holds something that gets added to a list item,
        //    formatted into the list item as a string
    protected Hashtable hashtable_ = new Hashtable();
    /**
     * Created by the first showHelp call and reused until closeHelp disposes it and resets it to
     * null.
     */
    protected Help help_;

    	//-- header labels
    protected JCVector headerLabels_;

        //-- keep track of the sort order
    protected int[] sortOrder_;

        //-- keep track of the most recently sorted column
    protected int sortedColIndex_=0;


    protected Object selectedObject_;
    protected Array selectedObjects_;

    protected boolean refreshRequest_;



        //========================================================================
        // Constructors
        //========================================================================
    public MultiColumnListPanel(Object aParent)
    {
        // Runs the no-argument constructor first so the popup menu exists before the parent is
        // stored.
        this();
        parent_ = aParent;
    }

    public MultiColumnListPanel()
    {
        // Only the popup menu is built here; the list, the panels and the layout wait for
        // setupLayout.
        popupMenu_ = new PopupMenu("Actions");
    }


        //========================================================================
        // Methods
        //========================================================================

    public void setupActionPanel(boolean value)
    {
        // Passing true creates a fresh empty box and discards any box set earlier, while false
        // removes it; either way it only matters if called before setupLayout.
        if(value)
            actionPanel_ = new GroupBox();
        else
            actionPanel_ = null;
    }

    public void setActionPanel(GroupBox aPanel)
    {
        actionPanel_ = aPanel;
    }

    public GroupBox getActionPanel()
    {
        return actionPanel_;
    }

    public void setupTitlePanel(boolean value)
    {
        if(value)
            titlePanel_ = new Panel();
        else
            titlePanel_ = null;
    }

    public void setTitlePanel(Panel aPanel)
    {
        titlePanel_ = aPanel;
    }

    public Panel getTitlePanel()
    {
        return titlePanel_;
    }

        //----------------------------------------
        // Layouts
        //----------------------------------------
    public void setupLayout()
    {
        // Reads titlePanel_ and actionPanel_ once, so they must be set before this call; changing
        // them afterwards does not change what is shown.
        setLayout(new BorderLayout());

        if(titlePanel_ != null)
            add("North",titlePanel_);

        if(actionPanel_ != null) {
            // The action box is wrapped in a left-aligned flow panel so it keeps its preferred
            // size instead of being stretched across the south edge by BorderLayout.
            Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
            p.add(actionPanel_);
            add("South",p);
        }

        // A list supplied through setMultiColumnListbox is kept; a new one is created only when
        // none was given.
        if(list_ == null)
            list_ = new JCMultiColumnList();
        list_.setSpacing(4);
        list_.setAllowMultipleSelections(true);
        list_.getHeader().setFont(new Font("Helvetica", Font.BOLD, 12));

        list_.setColumnResizePolicy(0);

        // Header button clicks drive actionPerformed and item events drive itemStateChanged;
        // neither reaches this panel until this registration runs.
        list_.getHeader().addActionListener(this);
        list_.addItemListener(this);

        Panel centrePanel = new Panel(new GridBagLayout());

        Layout.constrain(centrePanel, list_,
            0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 4);
        // Added without a constraint, which BorderLayout treats as the centre, so the list takes
        // all space left by the north and south areas.
        add(centrePanel);

    }

        //----------------------------------------
        // Lists
        //----------------------------------------

    public void setMultiColumnListbox(JCMultiColumnList list) {

        // Only the reference changes; listeners and layout are attached by setupLayout, so a list
        // set after it is not shown or listened to.
        if(list_ != list) {
            list_ = list;
        }
    }


    public void addItemToMultiList(MclCellInterface anItem)
    {

        //--add to list box--
        JCVector cells = anItem.getCellsVector();
        // Rows whose cell text matches an earlier row share one key, so the later put replaces the
        // earlier row's object and both rows then resolve to the newer one.
        list_.addItem(cells);

        //--associate the hostitem with the string used on the list--
        hashtable_.put(cells.toString(), anItem);
    }

    public void addItemToMultiList(Object obj) {} //empty


    /*
     * Get selected item.
     * Use this method instead of getSelectedItem() in order to get
     * the reference to the actual object that the list item represents.
     */
    public Object getSelectedObject()
    {

        // The selected row's cell text is the lookup key; the result is null when nothing is
        // selected or no object was stored under that text.
        JCVector cells = (JCVector)list_.getSelectedItem();

        if(cells == null) {
            return null;
        }

        // gets the reference to the object which created the list item
        return hashtable_.get(cells.toString());
    }


    // Removing the selected item
    public void removeSelectedObject()
    {
        // remove from hashtable.
        JCVector cells = (JCVector)list_.getSelectedItem();
        // The key is removed before the row is deleted, because the row's cell text cannot be read
        // once it is gone.
        if(cells != null)
        hashtable_.remove(cells.toString());

        // remove from list
        list_.deleteItem(list_.getSelectedIndex());
    }


    public void closeHelp()
    {
        // Disposing and forgetting the window makes the next showHelp build a new one.
        if (help_ != null) {
            help_.dispose();
            help_ = null;
        }
    }

    public void showHelp(String content)
    {
        GeneralUtil.println(this,"HELP is pushed");
        // The content string shapes the window only when it is first built; later calls reuse it
        // and just select the requested content item.
        if (help_ == null) {
            help_ = new Help(content, this);
        }
        help_.setVisible(true);
        help_.selectContentItem(content);
        help_.toFront();

    }


    public void refresh()
    {
        GeneralUtil.println(this,"Refresh...");
        // clear the hashtable (so the old data associated with
        // the selected item is gone.)
        if(hashtable_ != null) hashtable_.clear();
        // Clearing both the map and the list keeps them in step before displayData fills them
        // again.
        if(list_ != null) list_.clear();

        // displayData does nothing in this class, so refresh here leaves the panel empty unless
        // displayData is overridden.
        displayData();
    }


    public JCMultiColumnList getList()
    {
        return list_;
    }

    public Hashtable getHashtable()
    {
        return hashtable_;
    }

    public void displayData() {}

    public void updateSelectedItem(Object newObj)
    {
        // get the list index of selected activity.
        int idx = list_.getSelectedIndex();
        // The old key is dropped before the index is checked; with no selection there are no
        // cells, so nothing is removed and the warning follows.
        JCVector cells = (JCVector)list_.getSelectedItem();
        if(cells != null)
            hashtable_.remove(cells.toString());

        // -999 is the index the list reports when no row is selected, which is the case the
        // warning covers.
        if(idx == -999) {
            MessageBox.showMessage(new Frame(),
                                   "WARNING", 1, MessageBox.WARNING_ICON,
                                   "No item is selected.");
            return;
        }

        // update the list
        list_.replaceItem(newObj, idx);

        // Unlike the two-argument form, the row and the stored object are the same value, keyed by
        // its own string form.
        hashtable_.put(newObj.toString(), newObj);

    }


    public void updateSelectedItem(JCVector newCells, Object newObj)
    {
        // get the list index of selected activity.
        int idx = list_.getSelectedIndex();
        JCVector cells = (JCVector)list_.getSelectedItem();
        if(cells != null)
            hashtable_.remove(cells.toString());

        if(idx == -999) {
            MessageBox.showMessage(new Frame(),
                                   "WARNING", 1, MessageBox.WARNING_ICON,
                                   "No item is selected.");
            return;
        }

        // update the list
        list_.replaceItem(newCells, idx);

        // The row shows newCells while the map links that text to newObj, the same pairing
        // addItemToMultiList makes between cells and their item.
        hashtable_.put(newCells.toString(), newObj);

    }

    public Object getParentObject()
    {
        return parent_;
    }

    public void clearData()
    {
        // deselectAll uses list_ without a null check, so list_ must exist before clearData is
        // called even though the clears below allow for null.
        deselectAll();
        if(hashtable_ != null) hashtable_.clear();
        if(list_ != null) list_.clear();
    }


    public void setAllowMultipleSelections(boolean v)
    {
        list_.setAllowMultipleSelections(v);
    }

    public boolean isAllowMultipleSelections()
    {
        return list_.allowsMultipleSelections();
    }

    public Array getSelectedObjects()
    {
        // Each selected row's text is looked up in hashtable_, giving one entry per selected row
        // in the order the list returns them.
        Object[] cells = list_.getSelectedObjects();
        if(cells == null) {
            return null;
        }
        Array ary = new Array();
        for(int i=0; i<cells.length; i++) {
            Object selectedObj = hashtable_.get(cells[i].toString());
            ary.add(selectedObj);
        }
        return ary;
    }

    public void selectAll()
    {
        // Does nothing when the list allows only single selection.
        if(list_.getAllowMultipleSelections()){
            for(int i=0; i<list_.getItems().size(); i++){
                list_.select(i);
            }
        }
    }
    public void deselectAll()
    {
        if(list_.getAllowMultipleSelections()){
            // The selected indexes are read once before the loop, so deselecting rows does not
            // change the set being walked.
            int[] idxes = list_.getSelectedIndexes();
            if((idxes==null)||(idxes.length==0))
                return;
            for(int i=0; i<idxes.length; i++){
                list_.deselect(idxes[i]);
            }
        } else {
            // Single-selection mode: -999 again marks no selected row, in which case nothing is
            // deselected.
            if(list_.getSelectedIndex() != -999){
                list_.deselect(list_.getSelectedIndex());
            }
        }
    }


    public void select(int row)
    {
        // Returning early for an already selected row avoids raising a second selected event for
        // it.
        if(list_.isSelected(row))
            return;
        list_.select(row);
        // 701 = item state changed, 1 = selected
        list_.dispatchEvent(new JCItemEvent(list_, 701, list_, 1));
    }



        //-----------------------------------------------------------------------
        // Sorting data depending on column
        //-----------------------------------------------------------------------
    // This method should be called after list_ object has been assigned.
    protected void setHeaderLabels(String[] labels)
    {
        // Without a list there is no header to label, so labels and sort state stay unset.
        if(list_ == null) return;

        // sortOrder_ is sized on the first call. Later calls keep each existing column's state and
        // resize it when the number of labels changes.
        if(headerLabels_ != null) {
            if(headerLabels_.size() != 0)
                headerLabels_.removeAllElements();
            for(int i=0; i<labels.length; i++) headerLabels_.addElement(labels[i]);
            // For example, going from three labels to five copies the first three states and
            // starts the two new columns at NO_SORT; going from five to three keeps the first
            // three.
            if(sortOrder_.length != labels.length) {
                int[] old = sortOrder_;
                sortOrder_ = new int[labels.length];
                System.arraycopy(old, 0, sortOrder_, 0, Math.min(old.length, labels.length));
            }
        } else {
            headerLabels_ = new JCVector(labels);
            sortOrder_ = new int[labels.length];
        }

        list_.getHeader().setColumnButtons(headerLabels_);
    }

    protected int getSortedColumnIndex()
    {
        return sortedColIndex_;
    }

    protected void setSortedColumnIndex(int idx)
    {

        // indexOf gives -1 for a label it cannot find, which falls back to column 0, as does any
        // call made before labels are set.
        if(idx >= 0 && headerLabels_ != null && idx <= headerLabels_.size() ) {
            sortedColIndex_ = idx;
        } else {
            sortedColIndex_ = 0;
        }
    }


    protected void sortByColumn(int idx)
    {
        // last argument: 0 = ascending, 1 = descending
        if(sortOrder_[idx] == ASCENDING_SORT)
            list_.sortByColumn(idx, list_.getColumnLabelSortMethod(), 0);
        else if(sortOrder_[idx] == DESCENDING_SORT)
            list_.sortByColumn(idx, list_.getColumnLabelSortMethod(), 1);

    }


    public void actionPerformed(JCActionEvent ae)
    {

        if(headerLabels_ == null) return;

        // The action command is matched against headerLabels_ to find the clicked column.
        setSortedColumnIndex(headerLabels_.indexOf(ae.getActionCommand()));
        int index = headerLabels_.indexOf(ae.getActionCommand());
        // Clicks cycle a column's state: the first turns NO_SORT into ASCENDING_SORT, and each
        // later click alternates descending and ascending; rows are reordered only when
        // sortByColumn is called.
        if(sortOrder_[index] == NO_SORT) {
            sortOrder_[index] = ASCENDING_SORT;
        } else if((sortOrder_[index] == ASCENDING_SORT) ||
                  (sortOrder_[index] == DESCENDING_SORT)) {
            setSortOrderReverse(index);
        }

    }

        //-----------------------------------------------------------------------
        // Item listener
        //-----------------------------------------------------------------------
    public void itemStateChanged(JCItemEvent ie)
    {
        // Any state change other than selected or deselected calls neither hook.
        ie.getSource();
        // 2 = deselected, 1 = selected
        if (ie.getStateChange() == 2) {
            itemDeselectedAction();
        } else if (ie.getStateChange() == 1) {
            itemSelectedAction();
        }
    }

    /**
     * Empty here; an override reacts to selections, including the ones raised through select.
     */
    public void itemSelectedAction()
    {
    //Overridden
    }

    public void itemDeselectedAction()
    {
    //Overridden
    }


    public void setSortOrderReverse(int ind)
    {
        // NO_SORT is left unchanged, so reversing a column that was never sorted does nothing.
        if(sortOrder_[ind] == ASCENDING_SORT) sortOrder_[ind] = DESCENDING_SORT;
        else if(sortOrder_[ind] == DESCENDING_SORT) sortOrder_[ind] = ASCENDING_SORT;
    }


        /*=============================================================================
         * Check whether refresh request was made or not.
         ============================================================================*/
    public void setRefreshRequest(boolean v) { refreshRequest_ = v; }
    public boolean getRefreshRequest() { return refreshRequest_; }


        /**
    * set the batched flag on the multicolumnlist.
    */

    public void setBatched(boolean b) {

        // Skipped when no list exists yet, so a setting made before the list is created is not
        // applied to it later.
        if (list_ != null) {
            list_.setBatched(b);
       }
    }
}
