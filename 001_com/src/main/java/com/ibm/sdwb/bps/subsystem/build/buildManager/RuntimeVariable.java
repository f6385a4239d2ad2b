package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * This class represents a Build Document variable.  It extends the Variable class by
 * having an associated Build Document name indiciator.
 */
public class RuntimeVariable extends Variable {
    /**
     * The name of the document to which this variable is associated.  This
     * serves as identification of the "owner" of the variable.
     */
    private String associatedDocumentName_;
    /**
     * Indicates whether this variable is overriding a variable with the same name
     * that has a definined value in the build document.  A value of true indicates
     * that this variable should be <b> IGNORED </b>.
     */
    private boolean overridesBuildVariableValue_;
    /**
     * Default constructor.  Initializes empty variable.
     */
    public RuntimeVariable()
    {
    	// Name, value and description are left to Variable's no-argument constructor. Only the
    	// owner and the override flag are set here.
    	associatedDocumentName_ = "";
    	overridesBuildVariableValue_ = false;
    }
    /**
     * Build document variable constructor.
     */
    public RuntimeVariable( String name, String value,
                            String description, String associatedDocumentName )
    {
        super( name, value, description );
        associatedDocumentName_ = associatedDocumentName;
        // This form never marks an override. Use the five-argument constructor or the setter for
        // that.
        overridesBuildVariableValue_ = false;
    }
    /**
     * Build document variable constructor.
     */
    public RuntimeVariable( String name, String value,
                            String description, String associatedDocumentName,
                            boolean overridesBuildVariableValue )
    {
        super( name, value, description );
        associatedDocumentName_ = associatedDocumentName;
        overridesBuildVariableValue_ = overridesBuildVariableValue;
    }
    /**
     * Gets a reference to the name of the document associated with this variable.
     * @return name of the associated document
     */
    public String getAssociatedDocumentName()
    {
        return associatedDocumentName_;
    }
    /**
     * Sets the name of the document associated with this variable.
     * @param associatedDocumentName name of the associated document
     */
    public void setAssociatedDocumentName( String associatedDocumentName )
    {
        associatedDocumentName_ = associatedDocumentName;
    }
    /**
     * Gets value of the overrides build variable indicator.
     * @return value of the overrides build variable indicator
     */
    public boolean isOverridingBuildVariableValue()
    {
        return overridesBuildVariableValue_;
    }
    /**
     * Sets value of the overrides build variable indicator.
     * @param state value of the overrides build variable indicator
     */
    public void setOverridesBuildVariableValue( boolean state )
    {
	overridesBuildVariableValue_ = state;
    }
    /**
     * Returns a string representation of the object.
     * @return string representation of the object
     */
    public String toString()
    {
        // Output is the owner name, a colon and two spaces, then Variable's text. An empty owner
        // makes the text start with the colon.
        return new StringBuffer().append( associatedDocumentName_ )
                                 .append( ":  " )
	                             .append(super.toString())
                                 .toString();
    }
    /////////////////////////////////////////////////////////////////////////
    //                          wrapper methods                            //
    /////////////////////////////////////////////////////////////////////////
    public String getBuildDocumentName()
    {
      // The methods below only forward to the accessors above, so both sets of names always behave
      // alike. Change behaviour in the accessors, not here.
      return getAssociatedDocumentName();

    }
    public void setBuildDocumentName( String associatedDocumentName )
    {
        setAssociatedDocumentName( associatedDocumentName );
    }
    public boolean overridesBuildVariableValue()
    {
        return isOverridingBuildVariableValue();
    }
    public void overridesBuildVariableValue( boolean state )
    {
        setOverridesBuildVariableValue( state );
    }
}
