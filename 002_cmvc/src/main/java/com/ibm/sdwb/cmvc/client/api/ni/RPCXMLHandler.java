/*
 * Builds an RPC definition from an XML file as a SAX parser reports its elements. startElement
 * checks each element name: the attributes of a CmvcRPC element fill in the RPC's attributes, and
 * each Field element becomes an RPCField added to that RPC. The RPC being filled lives in the
 * inherited obj_ field, set by the one-argument constructor or replaced by a fresh RPC in reset().
 * Element and attribute names are matched exactly and case-sensitively against the qualified
 * names.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.util.XMLSAXHandler;

import org.xml.sax.Attributes;

/**
! RPCXMLHandler parses the RPC XML definition file.
*/
public class RPCXMLHandler
extends XMLSAXHandler
{
   private static final String RPC_ELEMENT 				= "CmvcRPC";
	private static final String NAME_ATTR					= "name";
	private static final String KEY_ATTR					= "key";
	private static final String CLIENT_APPLICABILITY_ATTR	= "clientApplicable";
	private static final String F2F_APPLICABILITY_ATTR		= "f2fApplicable";
	private static final String MAINTENANCE_ATTR			= "maintenance";
	private static final String ACTION_VERSION_ATTR			= "actionVersion";
	private static final String ACCOMMODATION_ATTR			= "accommodationVersion";
	private static final String FIELD_ELEMENT				= "Field";
	private static final String VERSION_INTRODUCED_ATTR	= "versionIntroduced";
	private static final String MAX_LENGTH_ATTR			= "maxLength";
	private static final String DATA_TYPE_ATTR			= "dataType";
   private static final String DIRECTION_ATTR 			= "direction";
	private static final String TO_LOCAL_FILE_ATTR		= "toLocalFile";
	private static final String ENCRYPT_ATTR				= "encrypt";
	private static final String ENCRYPT_KEY_FIELD_ATTR	= "encryptKeyField";
	private static final String PIPES_ALLOWED_ATTR		= "pipesAllowed";
	private static final String SUPPRESS_ON_ATTR			= "suppressOn";
	
	public RPCXMLHandler() {
	   super();
	}
	
	public RPCXMLHandler(
	   RPC rpc ) {
	   obj_ = rpc;
	}
	
	public void startElement( 
	   String uri, 
	   String localName,
	   String qName, 
	   Attributes attributes ) 
	{
	   // The cast expects obj_ to hold an RPC; any other type throws ClassCastException on the
	   // first element.
	   RPC rpc = (RPC) obj_;
	   
	   // The element name is recorded in the inherited currentElement_ field before dispatching,
	   // for every element including ones ignored below.
	   currentElement_ = qName;
	   
	   if ( qName.equals( RPC_ELEMENT ) ) {
	      grabRPCElementAttributes( attributes );
	   } else if ( qName.equals( FIELD_ELEMENT ) ) {
	      // Fields are added in the order they appear in the file.
	      RPCField f = grabField( attributes );
	      rpc.addField( f );
	   }	   	         
	}
	   
	/**
	! Grabs a field out of the XML attributes.
	*/
	private RPCField grabField( Attributes attributes ) {
	   
	   // Any of these attributes that is absent stays null; versionIntroduced must be present and
	   // numeric, since it is passed to Integer.parseInt below.
	   String name 				= null;
	   String dataType 			= null;
	   String direction 			= null;
	   String versionIntroduced 	= null;
	   String maxLength			= null;
	   
	   int numAttrs = attributes.getLength();
		for ( int i = 0; i < numAttrs; ++i ) {
			String attrName = attributes.getQName( i );
			String attrValue = attributes.getValue( i );
						
			if ( attrName.equals( NAME_ATTR ) ) {
				name = attrValue;
			} else if ( attrName.equals( DATA_TYPE_ATTR ) ) {
			   dataType = attrValue;
			} else if ( attrName.equals( DIRECTION_ATTR ) ) {
			   direction = attrValue;
			} else if ( attrName.equals( VERSION_INTRODUCED_ATTR ) ) {
			   versionIntroduced = attrValue;
			} else if ( attrName.equals( MAX_LENGTH_ATTR ) ) {
			   maxLength = attrValue;
			}
		}
		
		// The max length in the XML definition file counts one extra
		// character; the field's limit is one less.
		int maxLengthInt = -1;
		// For example, maxLength="81" gives a limit of 80, and no maxLength attribute gives -1.
		if ( maxLength != null ) {
   		maxLengthInt = Integer.parseInt( maxLength ) - 1;
   	}
   	
   	String toLocalFileStr = attributes.getValue( TO_LOCAL_FILE_ATTR );
   	// The default is true; only the exact value "no" turns it off, so "No" or "false" leave it
   	// true.
   	boolean toLocalFile = true;
   	if ( toLocalFileStr != null ) {
   	   if ( toLocalFileStr.equals( "no" ) ) {
   	      toLocalFile = false;
   	   }
   	}
   	
   	RPCField f = new RPCField( 
   	   name, 
   	   dataType, 
   	   direction, 
   	   Integer.parseInt( versionIntroduced ),
   	   maxLengthInt );
   	f.setToLocalFile( toLocalFile );
   	
   	String encrypt = attributes.getValue( ENCRYPT_ATTR );
   	// Encryption is turned on only by the exact value "yes"; if encryptKeyField is absent, a null
   	// key field name is set.
   	if ( encrypt != null && encrypt.equals( "yes" ) ) {
   	   f.setValueEncrypt( true );
   	   String encryptKeyField = attributes.getValue( ENCRYPT_KEY_FIELD_ATTR );
   	   f.setEncryptKeyField( encryptKeyField );
   	}
   	
   	String pipesAllowedStr = attributes.getValue( PIPES_ALLOWED_ATTR );
   	// Pipes are disallowed unless the attribute is exactly "yes".
   	boolean pipesAllowed = false;
   	if ( pipesAllowedStr != null ) {
   	   if ( pipesAllowedStr.equals( "yes" ) ) {
   	      pipesAllowed = true;
   	   }
   	}
   	f.setPipeAllowed( pipesAllowed );

   	String suppressOn = attributes.getValue( SUPPRESS_ON_ATTR );
   	// A missing, empty or whitespace-only value becomes "never"; any other value is stored
   	// untrimmed.
   	if ( suppressOn == null || suppressOn.trim().length() == 0 ) {
   	   f.setSuppressingOn( "never" );
   	} else {
   	   f.setSuppressingOn( suppressOn );
   	}
   	
   	return f;
	}
	
	public void reset() {
	   // Call this before reusing the handler for another file, or the new fields are added to the
	   // previous RPC.
	   obj_ = new RPC();
	}
	
	private void grabRPCElementAttributes( Attributes attributes )
	{
	   RPC rpc = (RPC) obj_;
	   
	   // Attributes with unrecognized names are ignored, and yes/no flags are true only for the
	   // exact value "yes".
	   int numAttrs = attributes.getLength();
		for ( int i = 0; i < numAttrs; ++i ) {
			String attrName = attributes.getQName( i );
			String attrValue = attributes.getValue( i );
						
			if ( attrName.equals( NAME_ATTR ) ) {
				rpc.getAttributes().setName( attrValue );
			} else if ( attrName.equals( CLIENT_APPLICABILITY_ATTR ) ) {
				rpc.getAttributes().setApplicableToClient( 
				   attrValue.equals( "yes" ) ? true : false );
			} else if ( attrName.equals( F2F_APPLICABILITY_ATTR ) ) {
				rpc.getAttributes().setApplicableToF2F( 
				   attrValue.equals( "yes" ) ? true : false );
			} else if ( attrName.equals( MAINTENANCE_ATTR ) ) {
				rpc.getAttributes().setUsedInMaintenanceMode( 
				   attrValue.equals( "yes" ) ? true : false );
			} else if ( attrName.equals( ACTION_VERSION_ATTR ) ) {
				// Non-numeric actionVersion, accommodationVersion or key values throw
				// NumberFormatException out of startElement.
				rpc.getAttributes().setActionVersion( 
				   Integer.parseInt( attrValue ) );
			} else if ( attrName.equals( ACCOMMODATION_ATTR ) ) {
				rpc.getAttributes().setAccommodationVersion( 
				   Integer.parseInt( attrValue ) );
			} else if ( attrName.equals( KEY_ATTR ) ) {
				rpc.getAttributes().setKey( Integer.parseInt( attrValue ) );
			}
		}
		
	}
}
