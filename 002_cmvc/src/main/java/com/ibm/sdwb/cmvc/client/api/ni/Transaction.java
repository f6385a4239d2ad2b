package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
! Transaction is like a collection object, but it is a list of RPCs that 
! represents one real 'transaction' on the server side.
*/
public class Transaction
implements Cloneable
{
   /**
    * Insertion order is kept, and several RPCs may share the same name.
    */
   private List rpcList_ = new Vector();
   private String name_;
   
   /**
    * Defaults to false.
    */
   protected boolean stopAtFirstFailure_;
   
   public Transaction() {
   }
   
   public Transaction( String name ) {
      this();
      name_ = name;
   }
   
   public String getName() {
      return name_;
   }
   
   public void setName( String name ) {
      name_ = name;
   }
   	
   public void addRPC( RPC rpc ) {
   	rpcList_.add( rpc );
   }
   
   /**
    * An index outside 0..size() throws IndexOutOfBoundsException.
    */
   public void addRPC( int index, RPC rpc ) {
   	rpcList_.add( index, rpc );
   }
   
   public int size() {
   	return rpcList_.size();
   }

	/** 
	@return whether or not this transaction is set to stop at the first RPC
		failure.
	@see #setStopAtFirstFailure
	*/
   public boolean getStopAtFirstFailure() {
   	return stopAtFirstFailure_;
   }
   
	/**
	Sets the transaction to stop processing as soon as one of the RPCs 
	inside the transaction fails.
	*/
   public void setStopAtFirstFailure( boolean b ) {
   	stopAtFirstFailure_ = b;
   }
	
	public RPC remove( int index ) 
	{		
		return (RPC) rpcList_.remove( index );
	}	
	
	public int indexOf( RPC rpc ) {
		return rpcList_.indexOf( rpc );
	}
   	
   public RPC get( int index ) {
   	return (RPC) rpcList_.get( index );
   }

	/**
	 *  Sometimes it is desirable to get a handle to an RPC contained in a 
	 *  Transaction by name alone.  This method provides the same functionality.
	 *@return the first RPC in the Transaction by the given rpcName.
	 *@see Transaction#getAllRpcsWithName(String)
	 */
   public RPC getRPCByName( String rpcName ) {
   	// An RPC whose name is null makes this throw NullPointerException. The same holds for the
   	// other name searches below.
   	Iterator i = iterator();
   	while ( i.hasNext() ) {
   		RPC rpc = (RPC) i.next();
   		if ( rpc.getName().equals( rpcName ) ) {
   			return rpc;
   		}
   	}   	
	   return null;
   }
   
   /** @return all the Remotecalls with a matching rpcName.
   	@see Transaction#getRPCByName(String)
   */
   public List getAllRpcsWithName( String rpcName ) {
   	List returnList = new Vector();
   	Iterator i = iterator();
   	while ( i.hasNext() ) {
   		RPC rpc = (RPC) i.next();
   		if ( rpc.getName().equals( rpcName ) ) {
   			returnList.add( rpc );
   		}
   	}   	
	   return returnList;		
   }
   
   /** @return The number of Remotecalls with a matching rpcName. */
   public int getRpcCount( String rpcName ) {
   	int count = 0;
   	Iterator i = iterator();
   	while ( i.hasNext() ) {
   		RPC rpc = (RPC) i.next();
   		if ( rpc.getName().equals( rpcName ) ) {
   			count += 1;
   		}
   	}   	
	   return count;		
   }
   
   /** Removes all Remotecalls with a matching name. */
   public void removeRpcs( String rpcName ) {
   	// Removal goes through the iterator, so the list is not changed behind the loop.
   	Iterator i = iterator();
   	while ( i.hasNext() ) {
   		RPC rpc = (RPC) i.next();
   		if ( rpc.getName().equals( rpcName ) ) {
   			i.remove();
   		}
   	}
   }
   
	/** 
	@return 
		the first index of the remote call with a matching rpcName.  If nothing
		is found, then it returns -1.
	*/
   public int firstIndexOf( String rpcName ) {
   	for ( int i = 0; i < rpcList_.size(); ++i ) {
   		RPC rpc = (RPC) rpcList_.get( i );
   		if ( rpc.getName().equals( rpcName ) ) {
   			return i;
   		}
   	}
   	return -1;
   }
   
   public void clear() {   
   	rpcList_.clear();
   }
   	
   /** Returns an iterator on the Transaction's RemoteCalls. */
   public Iterator iterator()
   {
       return rpcList_.iterator();
   }

   public int getFirstIndexOfLastRpc() {
   	// An empty transaction throws IndexOutOfBoundsException here. With names [A,B,A,C,C] the last
   	// is C and the result is 3. The loop always stops by the last element, so size() is never
   	// returned.
   	RPC lastRPC = (RPC) rpcList_.get( rpcList_.size()-1 );
   	String lastRpcName = lastRPC.getName();
   	
	   Iterator i = rpcList_.iterator();
	   int index = 0;
	   while ( i.hasNext() ) {
	   	RPC curRPC = (RPC) i.next();
	   	String curName = curRPC.getName();
	   	if ( curName.equals( lastRpcName ) ) {
	   		break;
	   	}
	   	index++;
	   }
	   return index;   	
   }
   
   /**
   ! @return true if all the final rpcs failed.
   */
   public boolean allFinalRpcsFailed() {
   	// An empty transaction throws here. All RPCs sharing the last name count, even non-adjacent
   	// earlier ones: for [A,B,A] with A return codes 4 and 0 the result is false.
   	RPC lastRPC = (RPC) rpcList_.get( rpcList_.size()-1 );
   	String lastRpcName = lastRPC.getName();

   	Iterator i = getAllRpcsWithName(lastRpcName).iterator();
	   while ( i.hasNext() ) {
	   	RPC curRPC = (RPC) i.next();
	   	// Return false if one of the final rpcs was successful
	   	if ( curRPC.getReturnCodeResult() == 0 ) {
	   		return false;
	   	}
	   }	   	
	   return true;
   }
   
   /** 
   Returns the first non-zero rc returned by an RPC of the transaction, else 0
   if all of them ran successfully.
   @see Transaction#getServerMessageArray()
   */
   public int getServerReturnCode() {  	
      // List order decides: return codes 0, 8, 4 give 8. An empty transaction gives 0.
      int rc;

      Iterator i = iterator();

      while( i.hasNext() ) {
	  if( 0 != (rc = ((RPC)i.next()).getReturnCodeResult()) ) {
	      return( rc );
	  }
      }

      return( 0 );
   }

   /** 
   Returns the messages generated by a Transaction
   @see Transaction#getServerReturnCode()
   */
   public String[] getServerMessageArray() {
      RPC rpc;
      int i = 0;
      // Entry i holds the message buffer of the RPC at index i.
      String[] messages = new String[ size() ];

      Iterator iter = iterator();
      
      while( iter.hasNext() ) {
	  rpc = (RPC)iter.next();
	  messages[i++] = rpc.getMessageBufferResult();
      }

      return messages;
   }
   
   public String toString() {
   	StringBuffer sb = new StringBuffer();
   	sb.append( "Transaction Name: " ).append( name_ ).append( 
   		PlatformInfo.NEWLINE 
   		);
   	sb.append( "  #RPCs: " ).append( size() ).append( PlatformInfo.NEWLINE );
   	Iterator i = iterator();
   	while ( i. hasNext() ) {
   		RPC rpc = (RPC) i.next();
   		sb.append( "  rpc: " ).append( rpc ).append( PlatformInfo.NEWLINE );
   	}
   	return sb.toString();
   }
   
   /**
   ! Clones the contained RPC objects as well, so the copy does not share
   ! their results with this transaction.
   */
   public Object clone() {
   	Transaction newObject = null;
   	
   	try {
  			newObject = (Transaction) super.clone();
  			
  			// Need to clone each rpc as well
  			newObject.rpcList_ = new Vector();
  			Iterator i = rpcList_.iterator();
  			while ( i.hasNext() ) {
  				newObject.rpcList_.add( ((RPC)i.next()).clone() );
  			}  					
  		} catch ( CloneNotSupportedException e ) {
  		}
  		
  		return newObject;
  	}
  	
}
