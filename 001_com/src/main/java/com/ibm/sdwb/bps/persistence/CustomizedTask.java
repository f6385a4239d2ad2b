package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.Pair;

import java.io.Serializable;
import java.sql.SQLException;

/*
 * This class will store information needed by the GUI to build a customized task
 */
public class CustomizedTask extends Persistence implements Serializable {


	private String name_="";

	private String userID_="";  

//constructors

public CustomizedTask() {
	// The handler is built before this object exists, so setContainer links it back right after.
	// Its read and write methods work on that container.
	super(new CustomizedTaskPH());
	((CustomizedTaskPH)ph_).setContainer(this);
}

public CustomizedTask(String name) throws SQLException {
	// name_ must be set before readFromDB, because the handler looks the row up by name.
	this();
	name_ = name;
	readFromDB();
}

public CustomizedTask(CustomizedTask orig) {
	this();
	copy( orig );
}


//clone method
public synchronized Object clone() {
	return new CustomizedTask(this);
}

protected synchronized void copy(CustomizedTask right) {
	super.copy(right);
	name_ = right.name_;
	userID_ = right.userID_;
}

/**
 * Equality and hashing use only the name, so two tasks with the same name but different user IDs
 * are equal. A CustomizedTaskInfo of the same name is equal too, as CustomizedTaskInfo.equals says.
 */
public boolean equals(Object obj) {
	if (obj instanceof CustomizedTaskInfo) {
		return name_.equals(((CustomizedTaskInfo)obj).getName());
	}
	if (!(obj instanceof CustomizedTask)) {
		return false;
	}
	return name_.equals(((CustomizedTask)obj).getName());
}

public int hashCode() {
	return name_.hashCode();
}

public String toString() {
	String s = "Name: " + name_ + "\n"+
	"UserID: "+userID_   + "\n";
	return s;
}


public CustomizedTaskInfo toCustomizedTaskInfo() throws SQLException {
	return new CustomizedTaskInfo(name_,userID_);
}


/////  ------ GETS AND SETS BEGIN HERE ---=-=-=-==-=-=-=-=--====

public String getName(){
	return name_;
}

public void setName(String name){
	name_ = name;
	// The name selects the row in the handler's WHERE clauses, so changing it also raises the key
	// flag. setUserID does not raise it.
	aKeyHasBeenUpdated_ = true;
	iHaveBeenUpdated_ = true;
}

public String getUserID(){
	return userID_;
}

public void setUserID(String userID){
	userID_ = userID;
	iHaveBeenUpdated_ = true;
}

/////  ------ CLASSSPECIFIC STATIC FUNCTIONS BEGIN HERE ----=-=-=-==-=-=-=----====

public static HashMap getAllCustomizedTasks() throws SQLException{
	return CustomizedTaskPH.getAllCustomizedTasks();
}

public static HashMap getCustomizedTasksInGroups(Array groups) throws SQLException{
	return CustomizedTaskPH.getCustomizedTasksInGroups(groups);
}

public static HashMap getCustomizedTasksForUserPermission(Array groups,String userID, int highestAuthority) throws SQLException {
	return CustomizedTaskPH.getCustomizedTasksForUserPermission(groups,userID,highestAuthority);
}



////// ------ DEBUG FUNCTIONS BEGIN HERE ----------====--=-==-=-

public static void main( String[] args) throws Exception{

	// Running this writes a row named Hello to the database.
	CustomizedTask task = new CustomizedTask("Hello");
	task.setUserID("TESTUSER");
	task.writeToDB();

	HashMap map = getAllCustomizedTasks();

	HashMapIterator iter = map.begin();
	while( iter.hasMoreElements() ) 
	{
		Pair pair = (Pair) iter.nextElement();
	}

}

}
