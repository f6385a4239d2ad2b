package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * Class to hold routing information from RETAIN alias and supportLevel
 */

public class RoutingData implements Serializable {
    
    /**
     * alias string
     */
    private String alias = null;


    /**
     * Support level 
     */
    private char supportLevel = ' ';
    
    /**
     * Default Constructor
     */
    public RoutingData() {
    }

    /**
     * Constructor all fields
     * 
     * @param alias RETAIN alias name
     * @param supportLevel - Support level
     */
	public RoutingData(String alias, char supportLevel) {
		this.alias = alias;
		// Both values are stored as given, with no check. A default-constructed object keeps a
		// null alias and a space as supportLevel.
		this.supportLevel = supportLevel;
	}

	/**
	 * @param alias RETAIN alias name
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * @param supportLevel Support level
	 */
	public void setSupportLevel(char supportLevel) {
		this.supportLevel = supportLevel;
	}

	/**
	 * @return RETAIN alias name
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @return Support level
	 */
	public char getSupportLevel() {
		return supportLevel;
	}

}
