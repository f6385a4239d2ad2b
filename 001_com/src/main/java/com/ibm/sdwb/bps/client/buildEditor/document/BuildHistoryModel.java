package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonParameters;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseHistoryData;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * BuildHistoryModel is used as the model for the BuildHistoryTableTree
 * It contains PhaseHistoryData objects, which can contain other, child PhaseHistoryData objects
 * to indicate the phases which were run by a Compound task. When one of these is displayed
 * in the tree table, its children are retrieved from the server.
 *
 */

public class BuildHistoryModel implements JCTreeTableModel, TreeModel
{

    /**
     * The rowCount.
     * This value counts the number of top-level task history rows.
     */
    private int rowCount;

    /**
     * The root node. Its children are the PhaseHistoryData objects for each task.
     */
    protected Object root_ = new PhaseHistoryData();

    /**
     * This Vector contains the PhaseHistoryData objects for each task
     * Each entries children will be the child task histories if the current entry is a Compound task.
     */
    protected Vector nodes_;

    /**
     * One flag shared by every cell of every node. The node and column arguments are ignored, so
     * the last setCellEditable call wins.
     */
    private boolean editable_;

    /** Creates new BuildHistoryModel. Contains no PhaseHistoryData objects. */
    public BuildHistoryModel() {
        nodes_ = new Vector();
        rowCount = 0;
    }

    /** Creates new BuildHistoryModel */
    public BuildHistoryModel(Vector thDataObjects) {
        nodes_ = thDataObjects;
        // The vector is used as given, not copied. The root's children are set to it here as well.
        rowCount = nodes_.size();
        ((PhaseHistoryData)root_).setChildren(nodes_);
    }

    /**
     * Replaces the task history data shown by this model.
     */
    public void setPhaseHistoryDataVector(Vector dataVector) {
        for (int i = 0; i < nodes_.size(); i++)
        {
            Object curNode = nodes_.elementAt(i);
            for (int j = 0; j < getColumnCount(); j++)
                setCellEditable(curNode, j, true);
        }
        // The loops before and after this line all write the one shared editable_ flag. With a
        // non-empty new vector it ends up false; with an empty one it keeps the value the first
        // loop left.
        this.nodes_ = dataVector;
        // Counts only top-level task rows. Children of expanded Compound tasks are not included.
        rowCount = nodes_.size();
        ((PhaseHistoryData)root_).setChildren(nodes_);
        for (int i = 0; i < nodes_.size(); i++)
        {
            Object curNode = nodes_.elementAt(i);
            for (int j = 0; j < getColumnCount(); j++)
                setCellEditable(curNode, j, false);
        }
    }

    /** getColumnClass */
    public Class getColumnClass(int column) {
        // The column must be below COLUMN_CLASSES.length, or the array index throws.
        return PhaseHistoryData.COLUMN_CLASSES[column];
    }

    /** getColumnCount */
    public int getColumnCount() {
        return PhaseHistoryData.COLUMN_CLASSES.length;
    }

    /** getColumnName */
    public String getColumnName(int column) {
        return PhaseHistoryData.COLUMN_NAMES[column];
    }

    /** getValueAt */
    public Object getValueAt(Object node, int column) {

        if(node instanceof PhaseHistoryData)
        {
            PhaseHistoryData data = (PhaseHistoryData) node;
            Vector values = data.toStringVector();
            switch (column) {
                case 0:
                    return data.getTaskName();
                case 1:
                    return data.getTaskType();
                case 2:
                    return CommonParameters.getPhaseModeString(data.getTaskMode());
                case 3:
                    // Columns 3 and 4 come from positions 2 and 3 of toStringVector, so that
                    // vector must hold at least four entries.
                    return values.elementAt(2); //this is the build number
                case 4:
                    return values.elementAt(3); //the result code need the mapping
            }
        }
        else
        {
            GeneralUtil.println(this, "* * * * * Wrong object : " + node);
            return "Unknown object";
        }

        // Reached for any column past 4.
        return "";
    }

    /** isCellEditable */
    public boolean isCellEditable(Object node, int column) {
        return editable_;
    }

    /** setCellEditable */
    public void setCellEditable(Object node, int column, boolean state) {
        editable_ = state;
    }

    /** setValueAt */
    public void setValueAt(Object value, Object node, int column) {
    }

    /**
     * Gets the child data for the parent node, either the PhaseHistoryData node contained in this
     * model, or the child nodes of these nodes, if the parent is a compound task.
     */
    protected Vector getChildren(Object node) {
        // Non-PhaseHistoryData nodes have no children; getChildCount turns this null into 0.
        if (!(node instanceof PhaseHistoryData))
            return null;

        PhaseHistoryData phData = (PhaseHistoryData)node;
        if (phData == root_) //The root holds the top-level task histories
            return phData.getChildren();
        // Only Compound tasks have children. Any other task type gets a fresh empty vector.
        if ("Compound".equals(phData.getTaskType()))
        {
            //If children not yet loaded, retrieve from server
            if (phData.getChildren().size() == 0)
            {
                // Loaded lazily from the server on the first expand. An empty result is stored but
                // counts as "not loaded", so each later call asks the server again.
                Vector retData = retrieveChildTaskHistory(phData);
                phData.setChildren(retData);
            }

            return phData.getChildren();
        }

        // return an empty vector until we have valid children
        return new Vector(0);
    }

    /** getRowCount */
    public int getRowCount() {
        return this.rowCount;
    }

    /** addTreeModelListener */
    public void addTreeModelListener(TreeModelListener l) {
    }

    /** getChild */
    public Object getChild(Object parent, int index) {
        // Goes through getChildren, so asking for a Compound node's children can trigger a server
        // call.
        return getChildren(parent).elementAt(index);
    }

    /** getChildCount */
    public int getChildCount(Object node) {
        Vector children = getChildren(node);
        if (children == null)
            return 0;
        else
            return children.size();
    }

    /** getIndexOfChild */
    public int getIndexOfChild(Object parent, Object child) {
        // Matches with equals and returns -1 when no child matches. getChildCount is re-evaluated
        // on every pass.
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child))
                return i;
        }
        return -1;
    }

    /** getRoot */
    public Object getRoot() {
        return this.root_;
    }

    /** isLeaf */
    public boolean isLeaf(Object node) {
        // A non-PhaseHistoryData node is treated as a leaf only while the model holds no top-level
        // rows.
        if (!(node instanceof PhaseHistoryData))
            return nodes_.size() == 0;

        if (getChildCount(node) == 0) {
            if (node instanceof PhaseHistoryData)
            {
                PhaseHistoryData data = (PhaseHistoryData)node;
                // A Compound task with no loaded children is still not a leaf, so the tree keeps
                // showing it as expandable.
                if (data.getTaskType() == null || !data.getTaskType().equals("Compound"))
                    return true;
                else
                    return false;
            }
            else
            {
                GeneralUtil.println(this, "Unknown node in isLeaf: " + node);
                return true;
            }
        }

        return false;
    }

    /** removeTreeModelListener */
    public void removeTreeModelListener(TreeModelListener l) {
    }

    /** valueForPathChanged */
    public void valueForPathChanged(TreePath path, Object value) {
    }


    private Vector retrieveChildTaskHistory(PhaseHistoryData parent) {
        try
        {
            // Children are looked up by the parent's database key.
            return Utils.getServer().retrieveChildPhaseHistory(parent.getDatabaseKey());
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            // On RemoteException the stack trace is printed and an empty vector returned, so the
            // node shows no children and the next expand tries the server again.
            return new Vector(0);
        }
    }
}
