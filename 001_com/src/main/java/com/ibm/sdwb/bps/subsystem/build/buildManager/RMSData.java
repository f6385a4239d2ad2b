/*
 * Holds the options for one request sent to a service provider: the platform or specific host that
 * runs it, group, priority, command qualifier, DCE login settings, monitoring and logging options.
 * Values come in through the constructors or setData(ExecutionOptions). They go back out through
 * asExecutionOptions, a name/value summary for display, or toString. Most strings sit in mutable
 * BuildDataString holders, so clone and the copy constructor give each copy new holders rather
 * than sharing them. The databaseKey, dataHasBeenChanged and dataLock fields steer
 * RMSDataPH.write: a key of -1 causes an insert, a set change flag causes an update, and a lock
 * skips the write.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.rms.ExecutionOptions;
import com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions;

import java.io.Serializable;

   /*
    * Class contains data typically used by the RMS.
    */
   public class RMSData implements Serializable, Cloneable{
   
      /**
       * When true, RMSDataPH.write returns without touching the database; nothing in this class
       * reads it.
       */
      protected boolean dataLock;
      /**
       * The no-argument constructor sets this, and so do the setters for hostname mode, platform,
       * hostname, qualifier and priority; the other setters leave it alone. RMSDataPH.write
       * updates an existing row only while this is true, and clears it afterwards.
       */
      protected boolean dataHasBeenChanged;
      /**
       * Row key in the RmsInfo table. A value of -1 means the data was never inserted, so
       * RMSDataPH.write inserts a row and RMSDataPH.delete does nothing.
       */
      protected int databaseKey;
              
      /**
       * True means hostName is required by checkData and is shown in place of platform by the
       * summary and toString; false means platform is used.
       */
      protected boolean useSpecificHostname;
   
      protected BuildDataString platform;
      protected BuildDataString hostName;      
      protected BuildDataString commandQualifier;
      /**
       * The no-argument constructor defaults this to 50; no range is enforced here.
       */
      protected int requestPriority;
      protected String returnPlatformInfo;
      protected boolean requestDedicatedProviderFlag;
      
      /**
       * When true, checkData requires a non-blank password, and the summary lists the user id and
       * a masked password.
       */
      protected boolean dceAuthenticationRequired_ = false;
      protected BuildDataString dceLoginUserId_ = new BuildDataString("");
      protected BuildDataString dceLoginPassword_ = new BuildDataString("");
   
      protected BuildDataString group_ = new BuildDataString("");
   
      protected boolean monitorOn_ = false;
            
      /**
       * setLoggingOptions and setData replace it as given. checkData and toString call methods on
       * it, so it must be non-null before either runs.
       */
      protected RmsLoggingOptions loggingOptions;
   
   /*
    * Constructor. Default.
    *
   */
      public RMSData()
      {
         // -1 marks an object not yet saved to the database.
         databaseKey = -1;
         useSpecificHostname = false;
         platform = new BuildDataString("Any platform");         
         hostName = new BuildDataString("");         
         commandQualifier = new BuildDataString("");         
         requestPriority = 50;  
         
         group_ = new BuildDataString("");  
         requestDedicatedProviderFlag = false;
         monitorOn_ = false;
         loggingOptions = new RmsLoggingOptions();
                  
         // A fresh default object counts as changed, unlike the argument constructors below, which
         // start with the flag false.
         dataHasBeenChanged = true;				 
         dataLock = false;
         
      }
      

/*
 * Constructor.
 *
 * @param ex ExecutionOptions object from which RMSData will be built 
 */
   public RMSData( ExecutionOptions ex )
   {
      // Set defaults with the default constructor.
      this();     
      // Now set data to values in the ExecutionOptions object.
      setData( ex );
   }
   
   /**
    * Copies every option from ex through this class's own setters, so dataHasBeenChanged ends up
    * true; databaseKey and dataLock are left as they were. setGroup trims its argument, so ex must
    * supply a non-null group. asExecutionOptions does the reverse copy.
    */
   public void setData( ExecutionOptions ex )
   {
      selectProviderBySpecificHostname( ex.selectProviderBySpecificHostname() );
      setPlatform( ex.getExecutionPlatform() );
      setProviderHostName( ex.getExecutionHostname() );
      setGroup( ex.getExecutionGroup() );
      setRequestPriority( ex.getExecutionPriority() );
      setCommandQualifier( ex.getExecutionCommandQualifier() );
      setRequestDedicatedProviderFlag( ex.getRequestDedicatedProviderFlag() );
      setDceAuthenticationRequired( ex.isDceAuthenticationRequired() );
      setDceLoginUserId( ex.getDceLoginId() );
      setDceLoginPassword( ex.getDceLoginPassword() );
      setMonitorOn( ex.isMonitorOn() );
      setLoggingOptions( ex.getLoggingOptions() );
   }
   
   // Set key for use when saving to Database.
   public void setDatabaseKey(int key) { this.databaseKey = key; }
   public int getDatabaseKey() { return this.databaseKey; }
   
   /*
    * Method sets true or false option if user choose to send request to a
    * specific provider machine.  If true, then hostname is found by the
    * call to getProviderHostName().
    * 
    */
   public void selectProviderBySpecificHostname(boolean val) { this.useSpecificHostname = val; 
                                                               this.dataHasBeenChanged = true;}
   /*
    * Method returns true if the user  has specified a particular hostname
    * to use for the request service.  Hostname is returned with 
    * getProviderHostname().
    *
    * @return boolean true if user chose to send request to particular provider.
    */
   public boolean selectProviderBySpecificHostname() { return this.useSpecificHostname; }
   
   /**
    * Writes into the existing BuildDataString holder rather than replacing it, which is why clone
    * and the copy constructor give each copy its own holder.
    */
   public void setPlatform(String pform) { this.platform.setString(pform); 
                                           this.dataHasBeenChanged = true;}
   public String getPlatform() { return this.platform.getString(); }
   
   public String getProviderHostName() { return this.hostName.getString(); }
   public void setProviderHostName( String val ) { this.hostName.setString( val ); 
                                                    this.dataHasBeenChanged = true; }
         
   /**
    * Trims surrounding whitespace, so " g1 " is stored as "g1", and a null value throws
    * NullPointerException from trim. Unlike the platform setter, it does not set
    * dataHasBeenChanged.
    */
   public void setGroup( String val ) {this.group_.setString( val.trim() ); }
   public String getGroup() { 
      // A null held string is reported as "", so the summary, toString and asExecutionOptions
      // never receive a null group.
      if ( this.group_.getString() == null )
         return "";
      else 
         return this.group_.getString(); 
   }
   
   public void setCommandQualifier( String val ) { this.commandQualifier.setString( val ); 
                                                   this.dataHasBeenChanged = true; }
   public String getCommandQualifier() { return this.commandQualifier.getString(); }
   
   public void setRequestPriority( int val ) { this.requestPriority = val; 
                                               this.dataHasBeenChanged = true; }
   public int getRequestPriority() { return this.requestPriority; }


   // Whether the provider should be dedicated to the request.
   public boolean getRequestDedicatedProviderFlag() { return this.requestDedicatedProviderFlag; }
   /**
    * Does not set dataHasBeenChanged, and neither do the DCE, monitor and logging setters below.
    */
   public void setRequestDedicatedProviderFlag( boolean val ) { this.requestDedicatedProviderFlag = val; }
   
   public  boolean isDceAuthenticationRequired()
      { return dceAuthenticationRequired_; }
   public  void setDceAuthenticationRequired( boolean required )
      { dceAuthenticationRequired_ = required; }
   
   public  String getDceLoginUserId() { return dceLoginUserId_.getString(); }
   public  void setDceLoginUserId( String userid )
      { dceLoginUserId_.setString( userid ); }
      
   public String getDceLoginPassword()
      { return dceLoginPassword_.getString(); }
   public void setDceLoginPassword( String password )
      { this.dceLoginPassword_.setString( password ); }

   public RmsLoggingOptions getLoggingOptions() { return this.loggingOptions; }
   /**
    * Stores the reference as given; clone and the copy constructor are where it gets duplicated.
    */
   public void setLoggingOptions( RmsLoggingOptions loggingOptions ) { this.loggingOptions = loggingOptions; }
   
   /**
    * RMSDataPH.write reads this to decide whether a row that is already saved needs an update.
    */
   public boolean isDataChanged() { return dataHasBeenChanged; }
   public void setDataChanged( boolean state ) { dataHasBeenChanged = state; }
			
   public void setDataLocked(boolean state) { dataLock = state; }
   public boolean isDataLocked() { return dataLock; }
   
   
   /**
    * super.clone copies every field, references included. Each non-null string holder and the
    * logging options are then cloned again, so the copy owns its own mutable objects. A null
    * holder stays null in the copy.
    */
   public Object clone() throws CloneNotSupportedException {
   	// Do a deep copy of 'this'
   	RMSData rmsDataClone = (RMSData)super.clone();

      if (this.loggingOptions != null) {
      	rmsDataClone.loggingOptions = (RmsLoggingOptions)this.loggingOptions.clone();
      }
      
      if (this.commandQualifier != null) {
       rmsDataClone.commandQualifier = (BuildDataString)this.commandQualifier.clone();	
      }
      
      if (this.dceLoginPassword_ != null) {
       rmsDataClone.dceLoginPassword_ = (BuildDataString)this.dceLoginPassword_.clone();	
      }

      if (this.dceLoginUserId_ != null) {
       rmsDataClone.dceLoginUserId_ = (BuildDataString)this.dceLoginUserId_.clone();		
      }

      if (this.group_ != null) {
       rmsDataClone.group_ = (BuildDataString)this.group_.clone();
      }
      
      if (this.hostName != null) {
       rmsDataClone.hostName = (BuildDataString)this.hostName.clone();
      }
      
      if (this.platform != null) {
       rmsDataClone.platform = (BuildDataString)this.platform.clone();
      }
      
      // super.clone already copied these primitive fields, so these assignments leave their values
      // unchanged.
      rmsDataClone.databaseKey = this.databaseKey;
      rmsDataClone.dataLock = this.dataLock;
      rmsDataClone.dataHasBeenChanged = this.dataHasBeenChanged;
      rmsDataClone.dceAuthenticationRequired_ = this.dceAuthenticationRequired_;
      rmsDataClone.monitorOn_ = this.monitorOn_;
      rmsDataClone.requestDedicatedProviderFlag = this.requestDedicatedProviderFlag;
      rmsDataClone.requestPriority = this.requestPriority;
      rmsDataClone.useSpecificHostname = this.useSpecificHostname;
      
      return rmsDataClone;
   }
   

/*
 * Method checks the completness of the data.
 *
 */
   public void checkData()
   throws TaskFieldException 
   {  
      // The checks run in order: hostname, then password, then logging options. The first missing
      // value throws, so each call reports at most one missing field.
      if ( selectProviderBySpecificHostname() )
      {
         // Runs only when a specific host was requested; an empty hostname is accepted while the
         // platform is used instead.
         if ( this.hostName == null || this.hostName.length() == 0 )
         {
            String fieldRequired = "Specific Provider Hostname";
            String panelThatContainsField = "Execution Options";
            String tabName = "";
            
            EmptyRequiredFieldException e = 
               new EmptyRequiredFieldException( panelThatContainsField, tabName, 
                                                fieldRequired );
            throw e;
         }
         
      }
      if ( isDceAuthenticationRequired() ) 
      {
         // A password made only of spaces counts as missing, because it is trimmed before the
         // comparison.
         if ( dceLoginPassword_.getString() == null ||
              dceLoginPassword_.getString().trim().equals( "" ) ) 
         {
            String fieldRequired = "Password";
            String panelThatContainsField = "Advanced Execution Options";
            String tabName = "";
            
            EmptyRequiredFieldException e =
               new EmptyRequiredFieldException( panelThatContainsField, tabName,
                                                fieldRequired );
            throw e;
         }
      }
      
      // Reached only after both checks above pass; it throws NullPointerException if
      // loggingOptions is null.
      loggingOptions.checkData();
   }
   
	/**
	 * Builds label/value pairs for display. The hostname replaces the platform when a specific
	 * host is chosen, and the DCE user id and masked password are added only when DCE
	 * authentication is required.
	 */
	public NameValuePairs getNameValuePairSummary()
	{
		StringBuffer dummyPassword = new StringBuffer();
		NameValuePairs RMSDataPairs = new NameValuePairs();

      // Show the hostname if using it instead of platform.
      if ( selectProviderBySpecificHostname() )
         RMSDataPairs.addPair( "Provider Hostname", getProviderHostName() );
      else 
			RMSDataPairs.addPair("Platform", getPlatform());

		RMSDataPairs.addPair("Group ID", getGroup());
		RMSDataPairs.addPair("Request Priority", getRequestPriority());
		RMSDataPairs.addPair("Command Qualifier", getCommandQualifier());
		RMSDataPairs.addPair("Dedicate Provider to Request", getRequestDedicatedProviderFlag());

		RMSDataPairs.addPair("Logging Options", getLoggingOptions());

		RMSDataPairs.addPair("DCE Authentication Required?", isDceAuthenticationRequired());
		if (isDceAuthenticationRequired())
		{ 
			RMSDataPairs.addPair("DCE Login User's Id", getDceLoginUserId());

			// replace password with an equivalent number of asterisks
			if (getDceLoginPassword() != null)
			{
				// Adds one asterisk per character, counting any spaces: a four-character password
				// "ab c" shows as "****", so the length is visible but the text is not.
				for (int i = 0; i < getDceLoginPassword().length(); i++)
					dummyPassword.append("*");
			}
			// A null password leaves the buffer empty, so an empty value is added.
			RMSDataPairs.addPair("DCE Password", dummyPassword);
		}
		RMSDataPairs.addPair( "Service Provider Task Monitor On?", isMonitorOn() );
      
		return RMSDataPairs; 
	}

	/**
	 * Unlike the summary, this leaves out every DCE setting, so neither the user id nor the
	 * password appears in the text.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		String lineEnd = System.getProperty("line.separator");
		// The header ends with a literal "\n", while every later line uses the system line
		// separator.
		sb.append("RMSData:\n");
		// Add host or platform
		if ( selectProviderBySpecificHostname() )
		{
			sb.append("  Hostname  - ");
			sb.append(getProviderHostName());	
			sb.append(lineEnd);
		}
		else
		{
			sb.append("  Platform  - ");
			sb.append(getPlatform());
			sb.append(lineEnd);
		}
		sb.append("  Group ID  - ");
		sb.append(getGroup());	
		sb.append(lineEnd);
		sb.append("  Priority  - ");
		sb.append(getRequestPriority());	
		sb.append(lineEnd);
		sb.append("  Qualifier - ");
		sb.append(getCommandQualifier());	
		sb.append(lineEnd);
		sb.append("  Dedicate Provider to Task - ");
		sb.append(getRequestDedicatedProviderFlag());		
		sb.append(lineEnd);
		sb.append("  Monitor On? - ");
		sb.append(isMonitorOn());          
		sb.append(lineEnd);
		// A blank line separates the request options from the logging options text that follows.
		sb.append(lineEnd);
		sb.append(getLoggingOptions().toString());
		return sb.toString();
	}
   
   public void setMonitorOn( boolean flag ) { monitorOn_ = flag; }
   public boolean isMonitorOn() { return monitorOn_; }
   
   // Builds an ExecutionOptions object holding the values of this object.
   // The logging options object is shared, not copied.
   public ExecutionOptions asExecutionOptions() 
   {
      ExecutionOptions ex = new ExecutionOptions();
      ex.selectProviderBySpecificHostname( this.selectProviderBySpecificHostname() );
      ex.setExecutionPlatform( this.getPlatform() );
      ex.setExecutionHostname( this.getProviderHostName() );
      ex.setExecutionGroup( this.getGroup() );
      ex.setExecutionPriority( this.getRequestPriority() );
      ex.setExecutionCommandQualifier( this.getCommandQualifier() );
      ex.setRequestDedicatedProviderFlag( this.getRequestDedicatedProviderFlag() );
      ex.setLoggingOptions( this.getLoggingOptions() );
      
      ex.setDceLoginId( this.getDceLoginUserId() );
      ex.setDceAuthenticationRequired( this.isDceAuthenticationRequired() );
      ex.setDceLoginPassword( this.getDceLoginPassword() );
      
      ex.setMonitorOn( this.isMonitorOn() );
      
      return ex;
   }
  /*
   * Constructor. Just set some instance variables to default values.
   * 
   * @param key int Database key.
   * @param pform String platform.
   * @param host String hostname.
   * @param commandQual String RMS command qualifier
   * @param priority Integer Priority of service provider request
   * @param returnPlatform - String Return PlatformInfo option (ignored)
   *
   * @see getPlatform()
   * @see getProviderHostName()
   * @see getCommandQualifier()
   * @see getRequestPriority()
   * @see getReturnPlatformInfoOption()
  */
public RMSData( int key,
                String pform, String host, String commandQual, 
                int priority, String returnPlatform )
   {
      // Starts with dataHasBeenChanged false, so RMSDataPH.write will not update the row until a
      // tracking setter marks a change. The returnPlatform argument is not used, and the DCE
      // fields keep their empty initial holders.
      this.databaseKey = key;        
      useSpecificHostname = false;
      platform = new BuildDataString( pform );
      hostName = new BuildDataString( host );
      commandQualifier = new BuildDataString( commandQual );
      requestPriority = priority;   
      requestDedicatedProviderFlag = false;
      group_ = new BuildDataString( "" );
      monitorOn_ = false;
      loggingOptions = new RmsLoggingOptions();
      dataHasBeenChanged = false;
      dataLock = false;
   }

public RMSData( String pform, String host, String commandQual, int priority, String returnPlatform )
{
   // Same as the keyed constructor but with key -1, so the first RMSDataPH.write inserts a row
   // even though the change flag starts false.
   this.databaseKey = -1;        
   useSpecificHostname = false;
   platform = new BuildDataString( pform );
   hostName = new BuildDataString( host );
   commandQualifier = new BuildDataString( commandQual );
   requestPriority = priority;   
   requestDedicatedProviderFlag = false;
   group_ = new BuildDataString( "" );
   monitorOn_ = false;
   loggingOptions = new RmsLoggingOptions();
   dataHasBeenChanged = false;
   dataLock = false;
}


   // Copy constructor.
   public RMSData( RMSData original )
   {
      // Set defaults with the default constructor.
      this();
      
      // this() ran first only to fill in defaults. Each field is then overwritten from original,
      // with strings wrapped in new holders so the two objects never share a BuildDataString.
      dataLock = original.dataLock;
      dataHasBeenChanged = original.dataHasBeenChanged;	
      this.databaseKey = original.databaseKey;
      useSpecificHostname = original.useSpecificHostname;
      this.platform = new BuildDataString( original.getPlatform() );
      this.hostName = new BuildDataString( original.getProviderHostName() );
      this.commandQualifier = new BuildDataString( original.getCommandQualifier() );
      requestPriority = original.requestPriority; 					
      requestDedicatedProviderFlag = original.requestDedicatedProviderFlag;

      dceAuthenticationRequired_ = original.dceAuthenticationRequired_;
      dceLoginUserId_ = new BuildDataString( original.getDceLoginUserId() );
      dceLoginPassword_ = new BuildDataString( original.getDceLoginPassword() );
      // getGroup turns a null group into "", so the copy never holds a null group string.
      group_ = new BuildDataString( original.getGroup() );
      monitorOn_ = original.monitorOn_;
      
      // A null logging object in original stays null here. A failing clone is rethrown as an
      // unchecked exception carrying only the cause's text.
      if ( original.loggingOptions != null ) {
         try {
            loggingOptions = (RmsLoggingOptions)original.loggingOptions.clone();
         } catch ( Exception e ) {
            throw new RuntimeException( e.toString() );
         }
      } else {
         loggingOptions = null;
      }
   }
   
   // Do nothing. getReturnPlatformInfoOption() always returns 'Y'.
   public void setReturnPlatformInfoOption( String val )
   {
      // The value is discarded; the getter below always returns "Y".
      return;
   }
   
   public String getReturnPlatformInfoOption() 
   { 
      return "Y"; 
   }
   
   // Alternate method names.
   public boolean isDataHasBeenChanged() { return isDataChanged(); }
   /**
    * These aliases forward to the methods above, so both pairs of names read and write the same
    * two fields.
    */
   public void setDataHasBeenChanged( boolean state ) { setDataChanged( state ); }
   public void setDataLock( boolean state ) { setDataLocked( state ); }
   public boolean isDataLock() { return isDataLocked(); }   
}
