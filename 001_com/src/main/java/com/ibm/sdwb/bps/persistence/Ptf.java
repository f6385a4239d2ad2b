package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.subsystem.service390.PtfInfo;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;

import java.sql.SQLException;

/**
 * Persistent form of one PTF. Field values live in info_, and every setter marks the object as
 * updated so the handler knows there is something to write.
 */
public class Ptf extends Persistence {

  private PtfInfo info_ = new PtfInfo();

/**
 * This is the public constructor for the Ptf bean
 */
  public Ptf() 
  {
    // The handler is linked to this object after super returns, because `this` cannot be passed
    // inside the super call.
    super(new PtfPH());
    
    // The likelyhood of not getting all of the parameters set 
    // is much better if they're set to empty strings instead of null.
    setName("");
    setAparName("");
    setRetainReleaseName("");
    setBuilderName("");
    setLevelName("");
    setFamilyName("");
    setFileset("");
    // Let the subordinate Persistence Handler know its container
    ((PtfPH)ph_).setContainer( this );
  }

/**
 * This constructor sets the primary key and reads from the database
 * @param databaseKey int
 * @exception java.sql.SQLException if reading from the database fails
 */
  public Ptf( int databaseKey ) 
    throws java.sql.SQLException 
  {
    // read() looks a PTF up by name only while the database key is -1, so here the key chosen
    // below decides which row is read.
    this();  // Call default constructor

    setDatabaseKey(databaseKey);
    readFromDB();
  }

/**
 * This other constructor sets the name and reads from the database
 * @param name The string value passed as the name
 * @exception java.sql.SQLException if reading from the database fails
 */
  public Ptf( String name ) 
    throws java.sql.SQLException 
  {
    this();  // Call default constructor

    // This lookup goes by name, so it depends on the database key still being -1 after the default
    // constructor.
    setName(name);
    readFromDB();
  }

   public Ptf(String aparName, String retRelName) throws SQLException
   {
      this(aparName, retRelName, "");
   }

   public Ptf(String aparName, String retRelName, String fileset) 
     throws SQLException 
   {
      this();
      // A null or empty result means no row matches. The object is then left unread, holding only
      // the three lookup values.
      String name = getRealPTF(aparName, retRelName, fileset);
      if ( name != null && !name.equals("") ){
        setName( name );
        readFromDB();  // Read and set
      }else{
        setAparName(aparName);
        setRetainReleaseName(retRelName);
        setFileset(fileset);
      }
   }

  public Ptf( Ptf orig )
  {
    this();    
    copy( orig );
  }

//---------------------------------------
// Public Methods
//

/**
 * Make an exact but independent copy of this object
 * @return java.lang.Object
 */
  public synchronized Object clone()
  {
    int key = getDatabaseKey();
    // The key is set on the clone explicitly, because equals compares database keys and nothing
    // else.
    Ptf clone = new Ptf( this );
    clone.setDatabaseKey(key);
    return clone;
  }

/**
 * Copies the values of another Ptf into this object
 * @param right the Ptf to copy from
 */
  public synchronized void copy( Ptf right )
  {
    super.copy(right);
    // setName also raises the key-updated flag, so a copy always counts as having a changed key.
    setName(right.getName());
    setAparName(right.getAparName());
    setRetainReleaseName(right.getRetainReleaseName());
    setBuilderName(right.getBuilderName());
    setLevelName(right.getLevelName());
    setFamilyName(right.getFamilyName());
    setFileset(right.getFileset());
  }


/**
 * Two Ptf objects are equal only when their database keys are equal; names and other fields are
 * ignored.
 */
public boolean equals(Object obj)
{
  if( obj instanceof Ptf ){
    return (getDatabaseKey()==((Ptf)obj).getDatabaseKey() );
  }
  return false;
}


  public String toString()
  {
    return info_.toString();
  }
/**
 * Promote the PTF to the 'complete' state.  
 */
  public void promoteLevelToComplete() throws CmvcException
  {
    // With no level there is nothing to promote.
    if (getLevelName() == null || getLevelName().equals(""))
       return;

    try {
      // A level that is already complete is left alone.
      if(Cmvc.getLevelState( getFamilyName(), getLevelName() ).equals("complete") )      
         return;
 
      // The CMVC release name is derived from the RETAIN release together with the APAR's RETAIN
      // component.
      Apar apar = new Apar( getAparName() );
      RetainRelease retRel = new RetainRelease(
                                 getRetainReleaseName(),
                                 apar.getRetainCompName());
      String cmvcRelName = retRel.getCmvcRelName();
      Cmvc.performLevelAction(getFamilyName(), cmvcRelName,
			      getLevelName(), "complete", "", "");
    } catch ( Exception e ) {
      // Any failure here, including database errors from Apar or RetainRelease, is rethrown as a
      // CmvcException that carries only the message.
      throw new com.ibm.sdwb.bps.api.cmvc.CmvcException( e.getMessage() );
    }
  }

/**
 * Send a message to the builder that the PTF has been closed.
 */
  public void notifyBuilder() 
       throws MailerException
  {
    String from = null;
    String to = null;
    // Notify the builder
    String bName = getBuilderName(); // email name
    // No builder means no mail is sent.
    if (bName.equals("")) return;
    try {
      to = Cmvc.getUsersEmailAddress( bName, getFamilyName() ).trim();
    } catch( Exception e2 ) {
      throw new MailerException( "Unable to obtain email id for " +
                                 getBuilderName() + " within family " +
                                 getFamilyName() );
    }
    // The family name is used as the sender's user id. If that lookup fails, the error is ignored
    // and from stays null.
    try {
      from = Cmvc.getUsersEmailAddress( getFamilyName(), getFamilyName() ).trim();
    } catch( Exception e ) {}

    // The same text is passed twice to Mailer.send.
    String data = "PTF " + getName() + " has been COR CLOSED in RETAIN";
    Mailer.send(from, to, data, data);
  }

/**
 * This method returns a real name for the PTF
 * 
 * @param aparName The name of the APAR for which the PTF is being looked for
 * @param retRelName The name of the retain release
 * @return returns real PTF name
 */
   static public String getRealPTF(String aparName, String retRelName)
       throws java.sql.SQLException
   {
   	return getRealPTF(aparName, retRelName, "");
   }

/**
 * This method returns a real name for the PTF
 * 
 * @param aparName The name of the APAR for which the PTF is being looked for
 * @param retRelName The name of the retain release
 * @return returns real PTF name
 */
   static public String getRealPTF(String aparName, 
           		      String retRelName, String fileset)
       throws java.sql.SQLException
   {
   	return PtfPH. getRealPTF(aparName, retRelName, fileset);
   }

/**
 * Retrieves all of the PTFs
 * 
 * @return returns all of the PTFs
 */
   static public Array getAllPtfs()
       throws java.sql.SQLException
   {
   	return PtfPH.getAllPtfs();
   }

/**
 * Associates the given Apars with this PTF.
 * 
 * @param apars The array of apar names
 */
   public void associateAparsToPtf (Array apars)
     throws java.sql.SQLException
   {
   	PtfPH.associateAparsToPtf(this, apars);
   }

  public PtfInfo toPtfInfo()
  {
    return new PtfInfo(getName(), getAparName(), getRetainReleaseName(),
                       getBuilderName(), getLevelName(), getFamilyName(),
                       getFileset());
  }

// For bps-as400
  public com.ibm.sdwb.bps.subsystem.service400.PtfInfo toAs400PtfInfo()
  {
    // The AS/400 form carries only the name, APAR, builder and family.
    return new com.ibm.sdwb.bps.subsystem.service400.PtfInfo(getName(), 
							     getAparName(), 
							     getBuilderName(), 
							     getFamilyName());
  }

  // Access methods
  //
  public String getName()
  {
    return info_.getName();
  }
  public void setName(String name)
  {
    info_.setName(name);
    iHaveBeenUpdated_ = true;
    // The name is what verifyIsInDB and name-based reads match on, so changing it is recorded as a
    // key change.
    aKeyHasBeenUpdated_ = true;
  }
  public String getAparName()
  {
    return info_.getAparName();
  }
  public void setAparName(String aparName)
  {
    info_.setAparName(aparName);
    iHaveBeenUpdated_ = true;
  }
  public String getRetainReleaseName()
  {
    return info_.getRetainReleaseName();
  }
  public void setRetainReleaseName(String retainReleaseName)
  {
    info_.setRetainReleaseName(retainReleaseName);
    iHaveBeenUpdated_ = true;
  }
  public String getBuilderName()
  {
    return info_.getBuilderName();
  }
  public void setBuilderName(String builderName)
  {
    info_.setBuilderName(builderName);
    iHaveBeenUpdated_ = true;
  }
  public String getFamilyName()
  {
    return info_.getFamilyName();
  }
  public void setFamilyName(String familyName)
  {
    info_.setFamilyName(familyName);
    iHaveBeenUpdated_ = true;
  }
  public String getLevelName()
  {
    return info_.getLevelName();
  }
  public void setLevelName(String levelName)
  {
    info_.setLevelName(levelName);
    iHaveBeenUpdated_ = true;
  }
  public String getFileset()
  {
    return info_.getFileset();
  }
  public void setFileset(String fileset)
  {
    info_.setFileset(fileset);
    iHaveBeenUpdated_ = true;
  }

/**
 *
 * Starts the application.
 * @param args An array of command-line arguments
 */
  public static void main(java.lang.String[] args) throws Exception 
  {
    // Accepts 1 argument (read by name), 2 (read, optionally delete) or 7 (look up, create and
    // write).
    if (args.length != 1 && args.length != 2 && args.length != 7)
    {
      String u = "usage: java ...Ptf <ptf> <apar> <retRel> <builder> <level>"
                 + " <family> <fileset>";
      System.out.println(u);
      System.exit(-1);
    }

    com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
    Ptf ptf = null;

    // With 1 or 2 arguments the PTF is read from the database; with 7 a new one is built from the
    // arguments.
    if (args.length != 7)
      ptf = new Ptf(args[0]);
    else
    {
      ptf = new Ptf();
      ptf.setName(args[0]);
    }

    if (args.length > 2)
      System.out.println("Ptf.getRealPTF( " + args[1] + "," + args[2] + ") = " 
                       + getRealPTF(args[1], args[2]));

    if (args.length == 7)
    {
      ptf.setAparName(args[1]);
      ptf.setRetainReleaseName(args[2]);
      ptf.setBuilderName(args[3]);
      ptf.setLevelName(args[4]);
      ptf.setFamilyName(args[5]);
      ptf.setFileset(args[6]);
      ptf.writeToDB();
    }

    System.out.println("PTF:");
    System.out.println("DatabaseKey:" + ptf.getDatabaseKey());
    System.out.println("ExistsInDB :" + ptf.isInDB());
    System.out.println(ptf.toString());
    
    // A second argument of "DELETE" removes the PTF after it has been printed.
    if( args.length == 2 && args[1].equals("DELETE"))
      ptf.deleteFromDB();

// This section just shows all of the Ptfs defined in our database
    System.out.println("ALL PTFS IN DATABASE:");
    Array array = getAllPtfs();
    ArrayIterator iter = array.begin();
    while(iter.hasMoreElements())
    {
     System.out.println(((Ptf)iter.nextElement()).toString());
     System.out.println("");
    }
  }
}
