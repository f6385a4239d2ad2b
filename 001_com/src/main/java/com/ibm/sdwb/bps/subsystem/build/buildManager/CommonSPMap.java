package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.ForwardIterator;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.OrderedMapIterator;
import COM.objectspace.jgl.Pair;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Platform names are kept in LessString order, so keys(), begin(), at(n) and the rows that write
 * inserts all follow sorted platform order.
 */
public class CommonSPMap implements Serializable {

    private OrderedMap orderedMap_;

    public CommonSPMap() {
	orderedMap_ = new OrderedMap( new LessString() );
    } // end of CommonSPMap()

    private CommonSPMap(OrderedMap orderedMap) {
	orderedMap_ = orderedMap;
    } // end of CommonSPMap(OrderedMap)

    /**
     * With duplicate keys off, JGL's add leaves an existing entry for the platform in place, while
     * put replaces it.
     */
    public CommonSPData add(String platform, CommonSPData commonSPData) {
	return (CommonSPData) orderedMap_.add( platform, commonSPData );
    } // end of add(String, CommonSPData)

    public CommonSPData get(String platform) {
	return (CommonSPData) orderedMap_.get( platform );
    } // end of get(String)

    public CommonSPData remove(String platform) {
	return (CommonSPData) orderedMap_.remove( platform );
    } // end of remove(String)

    public Enumeration keys() {
	return orderedMap_.keys();
    } // end of keys()

    public CommonSPData put(String platform, CommonSPData commonSPData) {
	return (CommonSPData) orderedMap_.put( platform, commonSPData );
    } // end of put(String, CommonSPData)

    public int size() {
	return orderedMap_.size();
    } // end of size()

    public boolean isEmpty() {
	return orderedMap_.isEmpty();
    } // end of isEmpty()

    public void clear() {
	orderedMap_.clear();
    } // end of clear()

    /**
     * n counts from the first entry in sorted order. at(0) returns the first pair without
     * advancing.
     */
    public Pair at(int n) {
	ForwardIterator i = orderedMap_.start();
	if( 0 != n )
	    i.advance( n );
	return (Pair) i.get();
    } // end of at(int)

    public String platformAt(int n) {
	Pair p = at( n );
	return (String) p.first;
    } // end of platformAt(int)

    public CommonSPData commonSPDataAt(int n) {
	Pair p = at( n );
	return (CommonSPData) p.second;
    } // end of commonSPDataAt(int)

    public boolean exists(String platform) {
	return ( 0 < orderedMap_.count( platform ) );
    } // end of exists(String)

    // return a new CommonSPMap containing the union of [this] and [commonSPMap]
    public CommonSPMap union(CommonSPMap commonSPMap) {
	CommonSPMap newCommonSPMap = this.cloneOrderedMap();
	OrderedMapIterator i = commonSPMap.begin();
	CommonSPData    currentCommonSPData;
	String          currentPlatform;
	for( ; i.hasMoreElements(); i.advance() ) {
	    currentPlatform     = (String) i.key();
	    currentCommonSPData = newCommonSPMap.get( currentPlatform );
	    if ( null != currentCommonSPData )
		continue;
	    currentCommonSPData = (CommonSPData) i.value();
	    newCommonSPMap.add( currentPlatform, currentCommonSPData );
	}
	return newCommonSPMap;
    } // end of union(CommonSPMap)

    protected CommonSPMap cloneOrderedMap() {
	OrderedMap orderedMap = (OrderedMap) orderedMap_.clone();
	return new CommonSPMap( orderedMap );
    } // end of cloneOrderedMap()

    public OrderedMapIterator begin() {
	return orderedMap_.begin();
    } // end of begin()

} // end of CommonSPMap
