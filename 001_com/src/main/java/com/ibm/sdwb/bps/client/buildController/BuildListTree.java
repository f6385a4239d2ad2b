/*
 * Single-selection tree over a BuildListTreeModel, with its root hidden, that turns each selection
 * change into a BuildSelectionEvent for registered listeners. Selecting a BuildDocumentTreeNode
 * yields an event carrying its name, build id and executable flag; any other selection yields an
 * empty event. suppressBuildSelectionEvents can mute these events, and fireVersionSelectionEvent
 * adds a chosen version to the event for the current document. The query methods read the last
 * selected node and return null, -1 or false when that node is not a document.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionListener;
import com.ibm.sdwb.bps.persistence.Version;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class BuildListTree extends JTree
{
    private Vector buildSelectionListeners          = new Vector();
    /**
     * While true, ordinary selection events are dropped until a caller clears the flag;
     * fireVersionSelectionEvent with a non-null version does not check it.
     */
    private boolean suppressBuildSelectionEvents    = false;

    public BuildListTree( BuildListTreeModel model )
    {
        super(model);

        // With single selection the last selected path component is the whole selection, and the
        // getters below rely on that.
        getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION ); 
        // Hiding the root with root handles shown puts group nodes and ungrouped documents at the
        // top level.
        setRootVisible(false);
        setEditable(false);    
        setShowsRootHandles(true);   
        putClientProperty("JTree.lineStyle", "Angled");

        // Need this to fire build selection events whenever a new node is selected.
        addTreeSelectionListener( new TreeSelectionListener()
        { 
            public void valueChanged( TreeSelectionEvent e )
            {              
                fireBuildSelectionEvent();
            }
	    } );    
    }
    
    public boolean isDocumentSelected()
    {
        return ( getSelectedDocumentNode() != null );
    }

    public String getSelectedDocumentName()
    {
        BuildDocumentTreeNode selectedDocument = getSelectedDocumentNode();
        if (selectedDocument == null)
        {
            return null;
        }
        return selectedDocument.getDocumentName();
    }
    
    /**
     * A selection in the main frame's version list takes precedence: with a version selected, its
     * object ID is returned even when a different document node is selected in this tree.
     */
    public int getSelectedDocumentId()
    {
        VersionList versionList = BuildController.getInstance().getMainFrame().getVersionList();
        if ( versionList.isVersionSelected() )
        {
            return versionList.getSelectedVersion().getObjectID();
        }
        else
        {
            return getSelectedBuildListDocumentId();
        }
    }

    public int getSelectedBuildListDocumentId()
    {
        BuildDocumentTreeNode selectedDocument = getSelectedDocumentNode();
        // -1 means no document is selected, for example when a group node is selected or nothing
        // is.
        if (selectedDocument == null)
        {
            return -1;
        }
        return selectedDocument.getBuildId();
    }

    public boolean isSelectedDocumentExecutable()
    {
        BuildDocumentTreeNode selectedDocument = getSelectedDocumentNode();
        if (selectedDocument == null)
        {
            return false;
        }
        return selectedDocument.isExecutable();
    }


    public void addBuildSelectionListener( BuildSelectionListener l )
    {
        buildSelectionListeners.add( l );
    }

    public void removeBuildSelectionListener( BuildSelectionListener l )
    {
        buildSelectionListeners.remove( l );
    }

    public void suppressBuildSelectionEvents( boolean b )
    {
        suppressBuildSelectionEvents = b;
    }

    private BuildDocumentTreeNode getSelectedDocumentNode()
    {
        Object selectedNode = getLastSelectedPathComponent();
        // Group nodes fail the instanceof test, so selecting a group reads as no document being
        // selected.
        if (selectedNode == null  ||  !(selectedNode instanceof BuildDocumentTreeNode) )
        {
            return null;
        }
        return (BuildDocumentTreeNode)selectedNode;
    }

    private void fireBuildSelectionEvent()
    {
        // Suppressed events are dropped, not queued, so listeners never hear of selections made
        // while the flag is set.
        if (suppressBuildSelectionEvents)
        {
            return;
        }

        BuildDocumentTreeNode selectedNode = getSelectedDocumentNode();

        BuildSelectionEvent e;
        if (selectedNode == null)
        {
            // We didn't select a build document.  Send out an empty selection event.
            e = new BuildSelectionEvent( this );
        }
        else
        {            
            // Create and fire an event so that the other components are aware.
            e = new BuildSelectionEvent( this,
                                         selectedNode.getDocumentName(),
                                         selectedNode.getBuildId(),
                                         selectedNode.isExecutable() );
        }

        // Clone the vector to prevent ConcurrentModificationExceptions when added.
        Vector clone = (Vector)buildSelectionListeners.clone();
        for ( Enumeration listeners = clone.elements();
              listeners.hasMoreElements(); )
        {
            BuildSelectionListener l = (BuildSelectionListener)listeners.nextElement();
            // Every listener receives the same event object.
            l.valueChanged( e );
        }
    }
    
    void fireVersionSelectionEvent( Version version )
    {
        // A null version falls back to an ordinary selection event; a non-null version needs a
        // document node to be selected, because that node's name and id are read to build the
        // event.
        if ( version != null )
        {
            BuildDocumentTreeNode selectedNode = getSelectedDocumentNode();
            BuildSelectionEvent e = new BuildSelectionEvent( this,
                                                             selectedNode.getDocumentName(),
                                                             selectedNode.getBuildId(),
                                                             selectedNode.isExecutable(),
                                                             version );
            // Clone the vector to prevent ConcurrentModificationExceptions when added.
            Vector clone = (Vector)buildSelectionListeners.clone();
            for ( Enumeration listeners = clone.elements();
                  listeners.hasMoreElements(); )
            {
                BuildSelectionListener l = (BuildSelectionListener)listeners.nextElement();
                l.valueChanged( e );
            }
        }
        else
        {
            fireBuildSelectionEvent();
        }
    }
    
}
