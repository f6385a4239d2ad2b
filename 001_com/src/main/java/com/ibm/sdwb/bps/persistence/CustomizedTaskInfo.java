/*
 * Holds a customized task's name and owner user ID as a plain serializable value with no database
 * access. Equality and hashing use only the name, and an instance compares equal to a
 * CustomizedTask of the same name, matching CustomizedTask.equals.
 */
package com.ibm.sdwb.bps.persistence;

import java.io.Serializable;
import java.sql.SQLException;

/*
 * This class will store information about customized tasks.
 */
public class CustomizedTaskInfo implements Serializable {


	private String name_="";

	private String userID_="";  

//constructors

public CustomizedTaskInfo() {
	
}

public CustomizedTaskInfo(String name) throws SQLException {
	this();
	name_ = name;
}

public CustomizedTaskInfo(String name, String userID) throws SQLException {
	this();
	name_ = name;
	userID_ = userID;
}

/**
 * A CustomizedTask is matched by name before the type check, so equals works in both directions
 * between the two classes.
 */
public boolean equals(Object obj) {
	if (obj instanceof CustomizedTask) {
		return name_.equals(((CustomizedTask)obj).getName());
	}
	if (!(obj instanceof CustomizedTaskInfo)) {
		return false;
	}
	return name_.equals(((CustomizedTaskInfo)obj).getName());
}

public int hashCode() {
	return name_.hashCode();
}

public String toString() {
	String s = "Name: " + name_ + "\n"+
	"UserID: "+userID_   + "\n";
	return s;
}


/////  ------ GETS AND SETS BEGIN HERE ---=-=-=-==-=-=-=-=--====

public String getName(){
	return name_;
}

public void setName(String name){
	name_ = name;
}

public String getUserID(){
	return userID_;
}

public void setUserID(String userID){
	userID_ = userID;
}


}
