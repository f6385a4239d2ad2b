/*
 * Tree model that files build documents under a node for each of their groups, or directly under
 * the root when a document has no groups. Two indexes sit beside the tree: one maps a build ID to
 * the set of nodes that show that document (one per group), the other maps a group name to its
 * group node. Group nodes are created on first use and removed once their last document leaves.
 * Each structural change reloads the affected parent so views redraw it, and the public mutators
 * are synchronized on the model.
 */
package com.ibm.sdwb.bps.client.buildController;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.util.gui.OrderedTreeNode;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

public class BuildListTreeModel extends DefaultTreeModel
{
    /**
     * Maps an Integer build ID to a DocumentTreeNodeSet; a document in three groups has three
     * nodes in its set.
     */
    private Hashtable documentNodes = new Hashtable();
    /**
     * Maps a group name to the single group node under the root for that name.
     */
    private Hashtable groupNodes    = new Hashtable();

    public BuildListTreeModel()
    {
        super( new OrderedTreeNode("Build Document List") );
    }

    public synchronized void insert( BuildInfo documentInfo )
    {
        insert( documentInfo, true );   // Default executable to true.
    }
    
    public synchronized void insert( BuildInfo documentInfo, boolean isExecutable )
    {
        Array groups = documentInfo.getGroups();

        // A document gets one node in each of its groups and none at the root; for example, groups
        // "A" and "B" give two nodes, both recorded under its ID.
        if ( !groups.isEmpty() )
        {
            // There are groups.
            Enumeration e = groups.elements();
            while ( e.hasMoreElements() )
            {
                insertIntoGroup( documentInfo, isExecutable, (String)e.nextElement() );
            }
        }
        else
        {
            // There are no groups.  Attach the document to the root.
            OrderedTreeNode root = (OrderedTreeNode)getRoot();
            insertNodeInto( createBuildDocumentTreeNode( documentInfo, isExecutable ), root );
        }
    }

    public synchronized void remove( int buildId )
    {
        // The set leaves the index before its nodes leave the tree, so lookups for this ID already
        // find nothing; each node removal may also drop a group left empty.
        DocumentTreeNodeSet nodeSet = (DocumentTreeNodeSet)documentNodes.remove( new Integer(buildId) );
        if ( nodeSet != null )
        {
            for ( Enumeration e = nodeSet.getDocumentTreeNodes(); e.hasMoreElements(); )
            {
                removeDocumentTreeNode( (BuildDocumentTreeNode)e.nextElement() );
            }
        }
    }

    public synchronized void insertIntoGroup( BuildInfo documentInfo, boolean isExecutable, String groupName )
    {
        // getGroupTreeNode creates the group node and attaches it to the root the first time a
        // name is used.
        GroupTreeNode groupTreeNode = getGroupTreeNode(groupName);
        insertNodeInto( createBuildDocumentTreeNode( documentInfo, isExecutable ),
                        groupTreeNode );
    }

    public synchronized void removeFromGroup( int buildId, String groupName )
    {
        // Iterates over a copy, so removing nodes from the ID's set inside the loop does not
        // disturb the enumeration.
        Enumeration documentNodes = new Vector( Collections.list( getDocumentTreeNodesForId(buildId) ) ).elements();
        while ( documentNodes.hasMoreElements() )
        {
            BuildDocumentTreeNode node = (BuildDocumentTreeNode)documentNodes.nextElement();
            OrderedTreeNode parent = (OrderedTreeNode)node.getParent();
            // Do not remove a node from the root.
            if ( getRoot() != parent )
            {
                GroupTreeNode groupNode = (GroupTreeNode)parent;
                // If the document is in the specified group, remove it.
                if ( groupNode.getGroupName().equals( groupName ) )
                {
                    removeDocumentTreeNode(node);
                    // The ID's set stays in the index even if this empties it, so getAllBuildIds
                    // still lists the ID.
                    getDocumentTreeNodes(buildId).removeDocumentTreeNode(node);
                }
            }
        }
    }

    public Enumeration getAllBuildIds()
    {
        // The keys are the Integer build IDs that have a node set.
        return documentNodes.keys();
    }

    public Enumeration getDocumentTreeNodesForId( int buildId )
    {
        DocumentTreeNodeSet nodeSet = (DocumentTreeNodeSet)documentNodes.get( new Integer(buildId) );
        if ( nodeSet == null )
        {
            // An unknown ID yields an empty enumeration rather than null.
            return new Vector().elements();
        }
        else
        {
            return nodeSet.getDocumentTreeNodes();
        }
    }

    private void insertNodeInto( OrderedTreeNode child, OrderedTreeNode parent )
    {
        parent.addChild(child);
        // reload signals a structure change for the whole parent subtree instead of a single
        // insertion.
        reload(parent);
    }

    private void removeDocumentTreeNode( BuildDocumentTreeNode node )
    {
        OrderedTreeNode parent = (OrderedTreeNode)node.getParent();
        parent.removeChild(node);
        reload(parent);

        // Ungrouped documents sit under the root, which is never removed; any other parent is a
        // group node.
        if ( getRoot() != parent )
        {
            if ( parent.getChildCount() == 0 )
            {
                // Remove the group node as well.
                GroupTreeNode groupNode = (GroupTreeNode)parent;
                // The name index entry is dropped as well, so a later insert into the same group
                // creates a new group node.
                groupNodes.remove( groupNode.getGroupName() );
                OrderedTreeNode root = (OrderedTreeNode)getRoot();
                root.removeChild(groupNode);
                reload(root);
            }
        }
    }

    private DocumentTreeNodeSet getDocumentTreeNodes( int buildId )
    {
        DocumentTreeNodeSet nodes = (DocumentTreeNodeSet)documentNodes.get( new Integer(buildId) );
        if ( nodes == null )
        {
            nodes = new DocumentTreeNodeSet(buildId);
            // Creates the set on first use, so callers always receive a non-null set.
            documentNodes.put( new Integer(buildId), nodes );
        }
        return nodes;
    }

    private GroupTreeNode getGroupTreeNode( String groupName )
    {
        GroupTreeNode node = (GroupTreeNode)groupNodes.get( groupName );
        if ( node == null )
        {
            // Create it.
            node = new GroupTreeNode(groupName);
            groupNodes.put(groupName, node);
            OrderedTreeNode root = (OrderedTreeNode)getRoot();
            insertNodeInto( node, root );
        }
        return node;
    }

    private BuildDocumentTreeNode createBuildDocumentTreeNode( BuildInfo documentInfo,
                                                               boolean isExecutable)
    {
        BuildDocumentTreeNode node = new BuildDocumentTreeNode( documentInfo, isExecutable );
        // Each node is recorded in the ID index when it is created, which is how remove and
        // removeFromGroup find it later; the key is the document's database key.
        DocumentTreeNodeSet nodeSet = getDocumentTreeNodes( documentInfo.getDatabaseKey() );
        nodeSet.addDocumentTreeNode(node);
        return node;
    }

    /**
     * Holds every tree node that displays one build document, in insertion order.
     */
    private class DocumentTreeNodeSet
    {
        private int buildId;
        private Vector treeNodes;

        public DocumentTreeNodeSet( int buildId )
        {
            this.buildId  = buildId;
            this.treeNodes = new Vector();
        }

        public int getBuildId()
        {
            return buildId;
        }

        public Enumeration getDocumentTreeNodes()
        {
            return treeNodes.elements();
        }

        public void addDocumentTreeNode( BuildDocumentTreeNode node )
        {
           treeNodes.add(node);
        }

        public void removeDocumentTreeNode( BuildDocumentTreeNode node )
        {
            // By identity: the nodes of one ID in different groups are equal to each other.
            for ( int i = 0; i < treeNodes.size(); i++ )
            {
                if ( treeNodes.elementAt(i) == node )
                {
                    treeNodes.removeElementAt(i);
                    return;
                }
            }
        }

    }
    
}
