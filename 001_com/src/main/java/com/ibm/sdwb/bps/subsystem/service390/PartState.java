/*
 * Enumerates a part's action as three values: UNINITIALIZED (string "existing"), NEW ("new") and
 * DELETE ("delete"). The static block registers these with EnumBase under the key "PartState".
 * Every instance method passes that key to EnumBase, and the static methods look values up through
 * it without an instance.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PartState extends EnumBase {
   public static final int UNINITIALIZED = 0;
   public static final int NEW = 1;
   public static final int DELETE = 2;

   private final static String name_ = "PartState";

    static{
        EnumBase.addValuePair( UNINITIALIZED, "existing", name_);
        EnumBase.addValuePair( NEW, "new", name_);
        EnumBase.addValuePair( DELETE, "delete", name_);
    }
    
    //Constructor
    public PartState(){
        super();
        // Every constructor runs this through this(), so a new object holds UNINITIALIZED until
        // the given int, string or copied value replaces it.
        setInt(UNINITIALIZED, name_);
    }
    
    
    public PartState(int value){
        this();
        setInt(value, name_);
    }
    
    
    public PartState(String string){
        this();
        setString(string, name_);
    }
    
    
    public PartState(PartState orig){
        this();
        copy(orig);
    }
    
    
    public synchronized void copy(PartState orig){
        setInt(orig.getInt(), name_);
    }
    
    
    public Object clone(){
        // Goes through the copy constructor, so the clone and the original change independently.
        return new PartState(this);
    }
    
    
    public static Enumeration getAllInts(){
        return EnumBase.getAllInts(name_);
    }
    
    
    public static Enumeration getAllStrings(){
        return EnumBase.getAllStrings(name_);
    }
    
    
    public static int getInt(String string) throws NoSuchElementException{
        return EnumBase.getInt(string, name_);
    }
    
    
    public String getString() throws NoSuchElementException{
        return getString(name_);
    }
    

    public static String getString(int value) throws NoSuchElementException{
        return EnumBase.getString(value, name_);
    }
    
    
    public void setInt(int value){
        setInt(value, name_);
    }
    
    
    public void setString(String string){
        setString(string, name_);
    }
    
    
    public String toString(){
        return toString(name_);
    }
    
}
