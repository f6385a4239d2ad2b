package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.Array;

import java.awt.Frame;
import java.util.Vector;

import jclass.util.JCVector;

/**
 * <P>
 * <B>KeyedMultiColumnListPanel Class</b>
 * <P>
 *
 * this class is a inherited class from the MultiColumnListPanel class.
 *
 */
public class KeyedMultiColumnListPanel extends MultiColumnListPanel {
    /**
     * Column indexes that make up a row's key. Null or empty means column 0 alone is the key.
     */
    private int[] keyIdx_;
    protected String selectedKey_;
    protected Vector selectedKeys_;
    
    public KeyedMultiColumnListPanel(Object aParent) {
        super(aParent);
    }

    public KeyedMultiColumnListPanel() {
        super();
    }

    public void setKeyIndex(int[] keys) {
        keyIdx_ = keys;
    }

    /**
     * Returns the key of the specified row vector for using
     * as a key for hashtable.
     * <p>
     * Get a key value corresponding to a user specified key index
     * in the JCVector row vector.
     */
    public String getKey(JCVector vec) {
        // A null row maps to the empty key.
        if (vec == null)
            return "";

        // no key indexes means the first column vector is the key of the hashtable
        if (keyIdx_ == null || keyIdx_.length == 0)
            return (String) vec.at(0);
        else {
            // Composite form: each column value followed by a comma. For example, indexes {0,2} on
            // the row a,b,c give "a,c,", and {0} gives "a,", unlike the plain "a" of the no-index
            // case.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < keyIdx_.length; i++) {
                // The empty-string concatenation turns a null cell into "null".
                sb.append("" + vec.at(keyIdx_[i]) + ",");
            }
            return sb.toString();
        }
    }

    /**
     * Returns a key of the selected object or null if an object is not selected.
     */
    public String getSelectedKey() {
        JCVector v = (JCVector) list_.getSelectedItem();
        if (v == null)
            return null;

        return getKey(v);
    }

    /**
     * Returns the selected data object or null if data is not selected.
     * @return java.lang.Object
     */
    public Object getSelectedObject() {
        JCVector cells = (JCVector) list_.getSelectedItem();
        if (cells == null) {
            return null;
        }

        // get the data object
        return hashtable_.get(getKey(cells));
    }

    /**
     * Removes the selected data object from Hashtable.
     * It means to remove a <key, Value> pair from the hashtable.
     * @return void
     */
    public void removeSelectedObject() {
        // get a cell of the selected row in List
        JCVector cells = (JCVector) list_.getSelectedItem();
        if (cells != null) {
            // The map entry is removed by the row's key before the row itself is deleted.
            hashtable_.remove(getKey(cells));
        }

        // remove a row from list
        list_.deleteItem(list_.getSelectedIndex());
    }

    /**
     * sets the specified display data and object data into the current selected row.
     */
    public void updateSelectedItem(JCVector newCells, Object newObj) {
        // check the selection of an item (-999 means no selection)
        int idx = list_.getSelectedIndex();
        if (idx == -999) {
            MessageBox.showMessage(new Frame(), "WARNING", 1, MessageBox.WARNING_ICON, "No item is selected.");
            return;
        }

        // get a cell of the selected row in List
        JCVector cells = (JCVector) list_.getSelectedItem();
        // The key is taken from the current row, not from newCells.
        updateItem(getKey(cells), idx, newCells, newObj);
    }

    /**
     * replaces the first row from idx on whose key is the given key, and returns the row after it.
     */
    public int updateNextItemOfKey(String key, int idx, JCVector newCells, Object newObj) {
        while (idx < list_.countItems() && !key.equals(getKey((JCVector) list_.getItems().at(idx)))) idx++;
        updateItem(key, idx, newCells, newObj);
        return idx + 1;
    }

    /**
     * Gets the selected objects from the list.
     * @return COM.objectspace.jgl.Array
     */
    public Array getSelectedObjects() {
        Object[] cells = list_.getSelectedObjects();
        if (cells == null)
            return null;
        else {
            Array ary = new Array();
            String tempKey;
            // The same Vector is cleared and refilled on each call. addItemToMultiList reads it to
            // reselect rows after a reload.
            if (selectedKeys_ == null) {
                selectedKeys_ = new Vector();
            } else {
                selectedKeys_.clear();
            }

            for (int i = 0; i < cells.length; i++) {
                tempKey = getKey((JCVector) cells[i]);
                // A row with no map entry adds null to the result, keeping it aligned with the
                // selected rows.
                Object selectedObj = hashtable_.get(tempKey);
                ary.add(selectedObj);
                selectedKeys_.addElement(tempKey);
            }

            return ary;
        }
    }

    /**
     * Reload the current data to the list.
     * 
     */
    public void refresh() {
        // The reload calls addItemToMultiList, which reselects rows whose keys match the saved
        // selection.
        setRefreshRequest(true);
        displayData();
    }

    /**
     * This method is called when a new data is loaded or added to the list panel.
     * the given cells must be the display data of a given one dataObject.
     */
    public void addItemToMultiList(Object item, JCVector cells, int row) {
        // add new data to list
        list_.addItem(cells);
        // add new object to hashtable
        hashtable_.put(getKey(cells), item);

        // select all related rows which is selected in previous
        if (row >= 0) {
            // Multiple-selection lists match against selectedKeys_; single-selection lists match
            // against selectedKey_.
            if (list_.allowsMultipleSelections()) {
                if (selectedKeys_ != null && selectedKeys_.contains(getKey(cells)))
                    select(row);
            } else {
                if (selectedKey_ != null && selectedKey_.equals(getKey(cells)))
                    select(row);
            }
        }
    }

    /**
     * Returns a data object corresponding to the key specified.
     * The key is used as a key of the identical object.
     * @return the present data object or null in case that the defined data
     * 			is not found in the list.
     */
    public Object find(String key) {
        // Returns null both for a missing key and for a key mapped to null.
        return (hashtable_.containsKey(key) ? hashtable_.get(key) : null);
    }

    /**
     * Returns the physical row number of the specified row vector in the list.
     */
    public int findRow(JCVector obj) {
        return list_.getList().find(obj);
    }

    /**
     * replaces a pair of JCVector object and a data object at the user specified row.
     */
    public synchronized void updateItem(String key, int idx, JCVector newCells, Object newObj) {
        // The given key names the entry being replaced; the new entry is stored under the key of
        // newCells so that later lookups by the new row's key find it.
        if (key == null)
            return;

        // remove prev item information from "hashtable_"
        hashtable_.remove(key);

        // update list
        list_.replaceItem(newCells, idx);

        // add the new item information into a hashtable
        hashtable_.put(getKey(newCells), newObj);
    }

    /**
     * deletes a pair of the display data and the object data at the user specified row.
     */
    public synchronized void deleteItem(String key, int idx) {
        // A null key or a negative index changes nothing.
        if (key == null ||  idx < 0){
            return;
        }
        
        // remove prev item information from "hashtable" by its key
        hashtable_.remove(key);
        // update list
        list_.deleteItem(idx);
    }
}
