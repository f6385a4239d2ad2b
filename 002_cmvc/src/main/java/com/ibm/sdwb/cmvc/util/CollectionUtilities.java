package com.ibm.sdwb.cmvc.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CollectionUtilities {
	private CollectionUtilities() {}

    public static List uniqueList(List list) {
    Iterator setIt =  new HashSet(list).iterator();
    Iterator listIt;
    Object curObj;
    boolean firstFound;
    Vector indicesToRemove = new Vector();
    int index, removeSize,i;

    while (setIt.hasNext()) {
    //get next set element
    Object u = setIt.next();
    listIt = list.iterator();
    firstFound = true;
    index = 0;
    //iterate through list looking for equals; keep the first one and record the indices of later duplicates
    while (listIt.hasNext()) {
    curObj = listIt.next();
    if (curObj.equals(u)) {
    if (firstFound)
    firstFound = false;
    else
    indicesToRemove.add(new Integer(index));
    }
    index++;
    }
    //remove the indices (remove from the back of list to keep indices accurate - shifts.
    removeSize = indicesToRemove.size();
    for(i=(removeSize-1);i>=0;i--)
    list.remove(((Integer)(indicesToRemove.get(i))).intValue());
    indicesToRemove.clear();
    }
    return list;
    }

}
