/*
 * Tree-table model over phase history records, with a synthetic PhaseHistoryData root that holds
 * the top-level records. getValueAt maps columns 0 to 4 to task fields and returns an empty string
 * for any other column. Compound tasks fetch their children from the build manager over RMI when
 * they are first asked for, and cache them on the node. Listener registration, setValueAt and
 * valueForPathChanged do nothing, so the model never notifies views itself.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonParameters;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseHistoryData;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;


public class BuildHistoryModel implements JCTreeTableModel, TreeModel {
	
    /**
     * Synthetic root, not a real history record; setPhaseHistoryDataVector makes nodes_ its
     * children.
     */
    protected Object    root_;
    protected Vector    nodes_;
    /**
     * Counts only top-level records, not the children of expanded compound tasks.
     */
    private int rowCount;
    /**
     * One flag for every cell: setCellEditable ignores its node and column, so the last call
     * decides editability for the whole model.
     */
    private boolean editable_;


    public BuildHistoryModel(){
    	root_ = new PhaseHistoryData();
    	nodes_=new Vector();
    	rowCount = 0;
    }
    
    public BuildHistoryModel( Vector thDataObjects ) {
        root_ = new PhaseHistoryData();
        nodes_ = thDataObjects;
        rowCount = nodes_.size();
    }
    
    /**
     * Changes the PhaseHistoryData Vector that is being displayed in this model.
     */
    public void setPhaseHistoryDataVector( Vector dataVector ) {
    	for( int i=0; i< nodes_.size(); i++ ){
    		Object curNode=nodes_.elementAt(i);
   			for( int j=0; j< getColumnCount(); j++ ){
				setCellEditable(curNode,j,true);
			}
    		
    	}
    	// Because the flag is model-wide, the loop below leaves every cell read-only as soon as
    	// the new vector holds at least one record.
    	nodes_ = dataVector;
    	rowCount = nodes_.size();
    	((PhaseHistoryData)root_).setChildren(nodes_);
		for( int i=0; i< nodes_.size(); i++ ){
    		Object curNode=nodes_.elementAt(i);
   			for( int j=0; j< getColumnCount(); j++ ){
				setCellEditable(curNode,j,false);
			}
    		
    	}
    }

    public Class getColumnClass( int column ) {
        return PhaseHistoryData.COLUMN_CLASSES[column];
    }

    public int getColumnCount() {
        return PhaseHistoryData.COLUMN_CLASSES.length;
    }

    public String getColumnName( int column ) {
        return PhaseHistoryData.COLUMN_NAMES[column];
    }

    public Object getValueAt( Object node, int column ) {
        if( !(node instanceof PhaseHistoryData) )
            return "Unknown object";

        PhaseHistoryData data = (PhaseHistoryData)node;

        // Columns 3 and 4 come from positions 2 and 3 of the record's string form, while columns 0
        // to 2 use getters, with the mode converted to text by CommonParameters.
        Vector values = data.toStringVector();
        switch( column )
        {
            case 0:
                return data.getTaskName();

            case 1:
                return data.getTaskType();

            case 2:
                return CommonParameters.getPhaseModeString(data.getTaskMode());

            case 3:
                return values.elementAt(2);

            case 4:
                return values.elementAt(3);

            default:
                return "";
        }
    }

    public boolean isCellEditable( Object node, int column ) {
		return editable_;
    }
    
    public void setCellEditable( Object node,int column, boolean state ) {
		editable_=state;
    }
    
    public void setValueAt( Object value, Object node, int column ) {
    }

	protected Vector getChildren( Object node ) {
        if( !(node instanceof PhaseHistoryData) )
            return null;

        PhaseHistoryData phData = ( PhaseHistoryData )node;
        // Identity check: only the model's own root returns its stored children without a type
        // test.
        if( phData == root_ )
            return phData.getChildren();

		// Compound tasks load their children when expanded.
        //
        if( "Compound".equals( phData.getTaskType() )) {
			// An empty child list is treated as not yet loaded, so a compound task that really has
			// no children queries the server again each time it is asked.
			if( phData.getChildren().size() == 0 )
				phData.setChildren( retrieveChildTaskHistory( phData ));

			return phData.getChildren();
        }
        else
			return new Vector( 0 );
    }

    public int getRowCount() {
        return rowCount;
    }

    public void addTreeModelListener( TreeModelListener l ) {
    }

    public Object getChild( Object parent, int index ) {
        // getChildren returns null for a node that is not a PhaseHistoryData, so the parent passed
        // here must be a model node.
        return getChildren( parent ).elementAt( index );
    }

    public int getChildCount( Object node ) {
        Vector children = getChildren( node );
        if( children == null )
            return 0;

        return children.size();
    }

    public int getIndexOfChild( Object parent, Object child ) {
        // Linear search by equals over the parent's children; -1 means the child was not found.
        for( int ii=0; ii < getChildCount(parent); ii++ )
            if( getChild(parent,ii).equals(child) )
                return ii;

        return -1;
    }

    public Object getRoot() {
        return root_;
    }

    public boolean isLeaf( Object node ) {
        // A node that is not a record counts as a leaf only when there are no top-level records.
        if( !(node instanceof PhaseHistoryData) )
            return (nodes_.size() == 0);

        if( getChildCount(node) != 0 )
            return false;

        else {
			// Reached only when loading produced no children: a Compound task is still reported as
			// a non-leaf, and a null task type counts as a leaf.
			if( node instanceof PhaseHistoryData )
            	return ((((PhaseHistoryData)node).getTaskType() == null) ||
                    	   (! ((PhaseHistoryData)node).getTaskType().equals("Compound")));
	        else return true;
		}
    }

    public void removeTreeModelListener( TreeModelListener l ) {
    }

    public void valueForPathChanged( TreePath path, Object newValue ) {
    }
    
    private Vector retrieveChildTaskHistory( PhaseHistoryData parent ) {
		try {
            return ( ServerAccess.getBuildManagerInterface().retrieveChildPhaseHistory( parent.getDatabaseKey() ) );
        }
        catch ( RemoteException e ) {
            // On a remote failure the trace is printed and an empty list is cached on the node, so
            // the next request tries the server again.
            e.printStackTrace();
            return new Vector(0);
        }

    }
}
