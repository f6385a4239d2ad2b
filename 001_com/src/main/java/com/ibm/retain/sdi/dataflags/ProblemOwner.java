package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/** 
 * Class ProblemOwner for the following purpose:
 *    Holds the name, employee number and phone of a problem owner.
 */

public class ProblemOwner implements Serializable {

    // ***********************************************************************************
    //    VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES
    // ***********************************************************************************

    private String name       = null;
    private String employeeNo = null;
    private String phone      = null;
    
    // ***********************************************************************************
    //    CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS
    // ***********************************************************************************
    
    public ProblemOwner() {
    }

    /**
     * The setters are final, so a subclass cannot change what this constructor does. Null values
     * are stored as given.
     */
    public ProblemOwner(String name, String employeeNo, String phone) {
      setName(name);
      setEmployeeNo(employeeNo);
      setPhone(phone);
    }
    
    // ***********************************************************************************
    //    SETTER AND GETTER METHODS SETTER AND GETTER METHODS SETTER AND GETTER METHODS
    // ***********************************************************************************
    
    public final void setName(String value) {
        // No check or trimming is done on any field; each setter stores the value exactly as
        // passed.
        name = value;
    }
    public final String getName() {
        return name;
    }

    public final void setEmployeeNo(String value) {
        employeeNo = value;
    }
    public final String getEmployeeNo() {
        return employeeNo;
    }

    public final void setPhone(String value) {
        phone = value;
    }
    public final String getPhone() {
        return phone;
    }

}
