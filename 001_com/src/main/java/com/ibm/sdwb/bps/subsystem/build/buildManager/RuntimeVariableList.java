package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents a runtime variable list.  A run variable list is the set of all
 * the variables from all the build documents in the build document instance.  It is essentially
 * a hashtable of document names keys and VariableList elements.
 */
public class RuntimeVariableList extends VariableList {
    /**
     * List of all the runtime variables from all build documents.  The keys are document names,
     * and the elements are the runtime variable lists for the respective documents.
     */
    private Hashtable runtimeVariables_ = new Hashtable();
    /**
     * Name of the document down in the hierarchy for which this object is to represent
     * at the ResourceManagerDocumentDraw level (top level is "BuildDocument").  From
     * an API perspective, all the lists are split out by document name.  From the
     * ResourceManagerDocumentDraw perspective, the list is for one document so that an instance of
     * this class for going down into the document hierarchy does not have to be constructed.
     * In order to take advantage of both API perspectives, an instance variable is used to specify the
     * document for which this instance is acting on (for methods where this parameter is not reuqired).
     */
    private String parentDocument_;
    /**
     * Constructor.
     */
    public RuntimeVariableList()
    {
        // With an empty parent name, the one-argument methods read and write the list filed under
        // "" rather than failing.
        parentDocument_ = "";
    }
    /**
     * Constructor.  Initializes the current document name.
     */
    public RuntimeVariableList( String parentDocument )
    {
        parentDocument_ = parentDocument;
    }
    /**
     * Makes a copy of this object.
     * @return reference to a copy of the object
     * @exception CloneNotSupportedException if cloning of the object is not
     *            supported
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly, so the per-document table is replaced below.
        // Without that, the original and the copy would share and change the same lists.
        RuntimeVariableList copy = (RuntimeVariableList)super.clone();
        copy.runtimeVariables_ = new Hashtable();
        // copy the runtime variables imported from all the build documents
        Enumeration documentNames = runtimeVariables_.keys();
        while ( documentNames.hasMoreElements() )
        {
            String document = (String)documentNames.nextElement();
            VariableList variables = (VariableList)runtimeVariables_.get( document );
            // Each per-document list is cloned separately, so later puts into one copy's document
            // lists do not reach the other.
            copy.runtimeVariables_.put( document, variables.clone() );
        }
        copy.parentDocument_ = new String( parentDocument_ );
        return copy;
    }
    /**
     * Returns an enumeration of the values in this list.
     */
    public Enumeration elements()
    {
        // All documents' variables are flattened into one snapshot. A name defined in two
        // documents appears twice, and later puts do not show in an enumeration already returned.
        Vector allRuntimeVariables = new Vector();
        Enumeration variableListEnumeration = runtimeVariables_.elements();
        while ( variableListEnumeration.hasMoreElements() )
        {
            VariableList documentRuntimeVariableList = (VariableList)variableListEnumeration
                                                           .nextElement();
            Enumeration variables = documentRuntimeVariableList.elements();
            while ( variables.hasMoreElements() )
            {
                allRuntimeVariables.addElement( variables.nextElement() );
            }
        }
        return allRuntimeVariables.elements();
    }
    /**
     * Returns true if this list is empty.
     */
    public boolean isEmpty()
    {
        // The list counts as empty when every document list is empty. This includes document lists
        // created only by lookups, and the case of no documents at all.
        Enumeration variableListEnumeration = runtimeVariables_.elements();
        while ( variableListEnumeration.hasMoreElements() )
        {
            VariableList variableList = (VariableList)variableListEnumeration
                                            .nextElement();
            if ( !variableList.isEmpty() )
                return false;
        }
        return true;
    }
    /**
     * Gets the variable with the specified name.
     */
    public Variable get( String variableName )
    {
        // The one-argument forms act on parentDocument_, so setParentDocument redirects every one
        // of them.
        return get( parentDocument_, variableName );
    }
    /**
     * Gets the specified runtime variable.
     */
    public Variable get( String documentName,
                         String variableName )
    {
        // Reads also go through getVariableList, so even a get for an unknown document adds an
        // empty list for it.
        return getVariableList( documentName ).get( variableName );
    }
    /**
     * Adds a new variable.
     */
    public void put( Variable variable )
    {
        put( parentDocument_, variable );
    }
    /**
     * Puts the specified runtime variable.
     */
    public void put( String documentName, Variable variable )
    {
        getVariableList( documentName ).put( variable );
    }
    /**
     * Removes the variable with the specified name.
     */
    public Variable remove( String variableName )
    {
        return remove( parentDocument_, variableName );
    }
    /**
     * Removes the specified runtime variable.
     */
    public Variable remove( String documentName, String variableName )
    {
        return getVariableList( documentName ).remove( variableName );
    }
    /**
     * Clears this list so that it is empty.
     */
    public void clear()
    {
        // Each document's list is emptied but the document entries remain, so isEmpty becomes true
        // while the document names are kept.
        Enumeration variableListEnumeration = runtimeVariables_.elements();
        while ( variableListEnumeration.hasMoreElements() )
        {
            VariableList variableList = (VariableList)variableListEnumeration
                                            .nextElement();
            variableList.clear();
        }
    }
    /**
     * Returns true if the named variable is in the list.
     */
    public boolean isDefined( String variableName )
    {
        return isDefined( parentDocument_, variableName );
    }
    /**
     * Returns true if the named variable is defined in the given document.
     */
    public boolean isDefined( String documentName, String variableName )
    {
        return getVariableList( documentName ).isDefined( variableName );
    }
    /**
     * Gets the value associated with the named variable.
     */
    public String getVariableValue( String variableName )
    {
        return getVariableValue( parentDocument_, variableName );
    }
    /**
     * Gets the value of the given variable for the given document.
     */
    public String getVariableValue( String documentName, String variableName )
    {
        return getVariableList( documentName ).getVariableValue( variableName );
    }
    /**
     * Gets the name of the document hierarchy element for which this object
     * acts on.
     * @return the name of the parent document
     */
    public String getParentDocument()
    {
        return parentDocument_;
    }
    /**
     * Sets the name of the document hierarchy element for which this object
     * acts on.
     */
    public void setParentDocument( String documentName )
    {
        parentDocument_ = documentName;
    }
    /**
     * Gets the variable list for the specified document.  If the variable list 
     * is not in the RuntimeVariableList, it will be added.
     */
    public VariableList getVariableList( String documentName )
    {
        // Creating lists on demand means callers never get null back. A null document name throws
        // from Hashtable.
        VariableList variableList = (VariableList)runtimeVariables_
                                        .get( documentName );
        if ( variableList == null )
        {
            variableList = new VariableList();
            runtimeVariables_.put( documentName, variableList );
        }
        return variableList;
    }
    /**
     * Runs an internal test of this class.
     */
    public static void main( String[] args )
        throws CloneNotSupportedException
    {
        // Puts one variable into each of three documents, clones the list, then changes each list
        // separately to show that changes do not cross between them.
        String[] docList = { "document1", "documnet2", "document3" };
        System.out.println( "Creating runtime variable list..." );
        RuntimeVariableList varList1 = new RuntimeVariableList( docList[0] );
        RuntimeVariable nextVar;
        for ( int i = 0; i < docList.length; i++ )
        {
            nextVar = new RuntimeVariable( new StringBuffer().append( "var" )
                                               .append( i + 1 ).toString(),
                                           new StringBuffer().append( "val" )
                                               .append( i + 1 ).toString(),
                                           new StringBuffer().append( "test var" )
                                               .append( " " ).append( i + 1 )
                                               .toString(), docList[i] );
            varList1.put( docList[i], nextVar );
        }
        System.out.println( "List contents:" );
        System.out.println( varList1.toString() );
        System.out.println( "Copying the runtime variable list..." );
        // From here on, the two lists hold separate per-document tables.
        RuntimeVariableList varList2 = (RuntimeVariableList)varList1.clone();
        System.out.println( "Contents of copied list:" );
        System.out.println( varList2.toString() );
        System.out.println( "Adding another variable to first list..." );
        nextVar = new RuntimeVariable( new StringBuffer().append( "var" )
                                           .append( docList.length + 1 ).toString(),
                                       new StringBuffer().append( "val" )
                                           .append( docList.length + 1 ).toString(),
                                       new StringBuffer().append( "test var" )
                                           .append( " " ).append( docList.length + 1 )
                                           .toString(), docList[0] );
        varList1.put( docList[0], nextVar );
        System.out.println( "Contents of first list:" );
        System.out.println( varList1.toString() );
        System.out.println( "Contents of second list:" );
        System.out.println( varList2.toString() );
        System.out.println( "Adding another variable to second list..." );
        nextVar = new RuntimeVariable( new StringBuffer().append( "var" )
                                           .append( docList.length + 2 ).toString(),
                                       new StringBuffer().append( "val" )
					   .append( docList.length + 2 ).toString(),
                                       new StringBuffer().append( "test var" )
                                           .append( " " ).append( docList.length + 2 )
                                           .toString(), docList[1] );
        varList2.put( docList[1], nextVar );
        System.out.println( "Contents of first list:" );
        System.out.println( varList1.toString() );
        System.out.println( "Contents of second list:" );
        System.out.println( varList2.toString() );
        System.out.println( "Removing variable from first list..." );
        // var1 is removed from the first document of the first list only; the copy keeps it.
        varList1.remove( docList[0], "var1" );
        System.out.println( "Contents of first list:" );
        System.out.println( varList1.toString() );
        System.out.println( "Contents of second list:" );
        System.out.println( varList2.toString() );
    }
}
