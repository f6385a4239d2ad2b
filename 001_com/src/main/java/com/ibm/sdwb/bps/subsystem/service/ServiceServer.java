/*
 * Carries out APAR, PTF and distribution-item work against Retain and keeps the BPS database, CMVC
 * defects, mail and change events in step with it. The request methods that take a database key
 * check the family guard and put an event on the ServiceSubsystem queue. The methods that take an
 * Apar call Retain, set the new state, write and commit, mail the notifier and publish a change
 * event, throwing ErrorID APAR_REROUTED when a reroute is found. Pulled APARs pass through
 * mapAparsToDefects or updateAparTable, and failures return through handleRetainException and
 * handleCmvcException, which roll back, count retries and send mail.
 */
package com.ibm.sdwb.bps.subsystem.service;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.OrderedMapIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.AparOwner;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PrepareForDistributionServerApi;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiState;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiTransactionPending;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.AparCloseEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.LastPollDateUpdateEvent;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.subsystem.service390.PtfPoller;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * A remote object whose fields publisher_, familyName_ and phaseUrl_ are read and written by every
 * remote call and by the queued work it runs. Setting familyName_ or phaseUrl_ therefore affects
 * every later request handled by the same instance.
 */
public class ServiceServer extends UnicastRemoteObject
    implements ServiceInterface, ServerAPIInterface
{
    /**
     * Created lazily, under a lock on this server, by closeApar or pollForApars, whichever runs
     * first, so the constructor arguments of that first call are the ones kept. cleanup finishes
     * it and sets it back to null, so the next use builds a new one.
     */
    private Publisher publisher_;
    /**
     * Name of the family being taken out of service; each request method that resolves a family
     * throws ServiceApiException when the names match. It starts as null, and String.equals(null)
     * is false, so nothing is refused until stopServicingFamily or setFamilyName sets it.
     */
    private String  familyName_;
    /**
     * Lookup URL of the distribution server. setPtfIdInDiItem and copySentFix store it, and
     * fixIdRequest, copysendRequest and sendRmi read it later when the queued work runs. It holds
     * only the latest value, so work queued by an earlier call uses whatever URL the most recent
     * call stored.
     */
    private String phaseUrl_;
    private boolean exported_ = false;
    /**
     * Same value as the literal event type 2 that mapAparsToDefects and pullApars pass to
     * handleRetainException and handleCmvcException, where it makes them read databaseKey as the
     * key of a RetainRelease.
     */
    public static final int SPA_POLL_APARS     = 2;


    public String getFamilyName()
    {
        return familyName_;
    }

    /**
     * Setting a name makes the request methods refuse that family, as stopServicingFamily does;
     * setting null lifts the refusal, because no family name equals null.
     */
    public void setFamilyName(String familyName)
    {
        familyName_ = familyName;
    }


    /**
     * The UnicastRemoteObject constructor exports the object on an anonymous port, so it can
     * accept remote calls even before bindToRegistry names it in the registry.
     */
    public ServiceServer ()
        throws ServiceApiException, RemoteException
    {
        super();
    }

    /**
     * Requeues every APAR the database reports as waiting on Retain work, each as event type 1
     * keyed by its database key. Event type 1 is the same one the request methods below put on the
     * queue.
     */
    public void qPendingWorkFromDB()
        throws SQLException
    {


        // Apar.getAparsWaitingRetainWork fills this set in place; when it stays empty, nothing is
        // queued.
        HashSet pendingAparSet = new HashSet();
        Apar.getAparsWaitingRetainWork(pendingAparSet);
        int databaseKey;

        for (HashSetIterator pendingAparSetIterator = pendingAparSet.begin();
             !pendingAparSetIterator.atEnd();
             pendingAparSetIterator.advance())
        {
            databaseKey = ((Apar)pendingAparSetIterator.get()).getDatabaseKey();
            ServiceSubsystem.addEventToQ(new Integer(1), new Integer(databaseKey));
        }

    }

    /**
     * A rerouted APAR raises ErrorID APAR_REROUTED, which handleRetainException answers by
     * detaching the APAR through handleReroutedApar. With bps.retain.noop set, Retain is not
     * called, but the BPS state, database and mail still advance as if it had been.
     */
    public void openApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
    {
        // A true answer from the reroute check skips the Retain call and every database change,
        // and it raises ErrorID APAR_REROUTED instead.
        if (!RetainServer.checkRetainForAparReroute(apar))
        {
            if (!BpsProperty.getBoolean("bps.retain.noop", false))
                RetainServer.openApar(apar);
            // State OPEN is set here but written by writeToDB below. notifyUser runs in between
            // and builds its mail from the APAR it loads again by key, not from this object.
            apar.setState(new AparState(AparState.OPEN));
            notifyUser (true, "", apar.getDatabaseKey());
            apar.writeToDB();
            // The change event is published only after the commit, and a publish failure is
            // ignored, so a lost event never undoes the Retain and database update.
            Database.commit();

            try
            {
                Apar.publishAparChangeEvent(null,apar);
            }
            catch (Exception ex){}

        }

        else
        {
            throw new RetainException("Apar has been Rerouted in Retain",
                                      new ErrorID(ErrorID.APAR_REROUTED));
        }

    }

    /**
     * Only Retain is changed here: there is no state change, no database write, no commit and no
     * mail. On an APAR that is not rerouted, an empty or null owner or bps.retain.noop makes the
     * whole call a no-op.
     */
    public void assignApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
    {

        if (!RetainServer.checkRetainForAparReroute(apar))
        {
            if (!BpsProperty.getBoolean("bps.retain.noop", false) &&
                    apar.getOwner() != null  &&  !apar.getOwner().equals(""))
                RetainServer.assignOwner(apar);
        }
        else
        {
            throw new RetainException("Apar has been Rerouted in Retain",
                                      new ErrorID(ErrorID.APAR_REROUTED));
        }

    }

    /**
     * Retain is closed first. If that throws, no state is written and nothing is published. The
     * mail goes out after the commit, whereas openApar mails before it writes.
     */
    public void closeApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
    {
        if (!RetainServer.checkRetainForAparReroute(apar))
        {



            if (!BpsProperty.getBoolean("bps.retain.noop", false))
                RetainServer.closeApar(apar);
            apar.setState(new AparState(AparState.CLOSED));
            apar.writeToDB();
            Database.commit();
            notifyUser (true, "", apar.getDatabaseKey());

        // send AparCloseEvent to ems
            try
            {
                // The lock only guards the creation of publisher_; publish itself runs outside it.
                synchronized (this)
                {
                    if (publisher_ == null)
                    {
                        // These arguments differ from the ones in pollForApars; whichever method
                        // first finds publisher_ null decides how the shared publisher is built.
                        publisher_ = new Publisher(false, false, "ServiceServer");
                    }
                }
                // Built only to read the family name that goes into the AparCloseEvent.
                RetainRelease relObj = new RetainRelease( apar.getRetainRelName(), apar.getRetainCompName() );
                AparCloseEvent aparCloseEvent = new AparCloseEvent(apar.getName(),
                                                                    apar.getDatabaseKey(),
                                                                    relObj.getFamilyName() );
                publisher_.publish(aparCloseEvent);

            }
            catch (Exception ex)
            {
                String message = "Service subsystem might have failed to publish AparCloseEvent for APAR '";
                message += apar.getName();
                message += "'";
                Log.createEntry(message, LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, ex);
            }


            try
            {
                Apar.publishAparChangeEvent(null,apar);
            }
            catch (Exception ex){}


            /* Update the part and hold table when the apar is closed */
            RetainComponent retCompObj = new RetainComponent( apar.getRetainCompName() );
            // The part and hold tables are updated only when the component's closing criteria is
            // ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES. This runs after the commit above, so
            // this method does not commit that update.
            if( retCompObj.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES )
            {
                Part.updatePartAndHoldTable( apar.getName() );
            }
        }

        else
        {
            throw new RetainException("Apar has been Rerouted in Retain",
                                      new ErrorID(ErrorID.APAR_REROUTED));
        }
    }

    /**
     * Acts only on the first pending transaction. Values other than SYSROUTE_TO_OPEN and
     * SYSROUTE_TO_CLOSED fall through the switch and change nothing; notifyUser labels both as a
     * sysroute.
     */
    static public void sysrouteApar(Apar apar)
        throws  RetainException, SQLException, InterruptedException,
                CmvcException
    {

        TransactionPending transactionPending = null;
        Array transactionPendingArray = new Array();
        transactionPendingArray = apar.getTransactionPending();
        ArrayIterator transIterator = transactionPendingArray.begin();

        // The list is read from the APAR object, and only its first element chooses the branch
        // below.
        transactionPending = (TransactionPending) transIterator.get();
        switch((transactionPending).getInt())
        {
            case TransactionPending.SYSROUTE_TO_OPEN:
                // The parent named in Retain is loaded from the BPS database by name, so its state
                // here is the stored one.
                Apar parentApar = new Apar(apar.getSysroutedParentInRetain());
                // A parent already in state CLOSED, as pollForSpecificApar reports it, is not
                // checked for a reroute in Retain. Otherwise, a rerouted parent stops the sysroute
                // with ErrorID APAR_REROUTED.
                if (parentApar.getState().getInt() == AparState.CLOSED ||
                        !RetainServer.checkRetainForAparReroute(parentApar))
                {
                    if (!BpsProperty.getBoolean("bps.retain.noop", false))
                        RetainServer.sysroute(apar);
                    // State INTRAN is written only after Retain accepted the sysroute or
                    // bps.retain.noop skipped the call. determineUpdateDefect(true) runs before
                    // writeToDB, so whatever it sets on the APAR is saved by the same write and
                    // commit.
                    apar.setState(new AparState(AparState.INTRAN));
                    apar.determineUpdateDefect(true);
                    apar.writeToDB();
                    Database.commit();
                    // The mail is sent after the commit and is built from the APAR loaded again by
                    // its key.
                    notifyUser (true, "", apar.getDatabaseKey());

                    try
                    {
                        Apar.publishAparChangeEvent(null,apar);
                    }
                    catch (Exception ex){}

                    break;
                }
                else
                {
                    throw new RetainException("Apar has been Rerouted in Retain",
                                               new ErrorID(ErrorID.APAR_REROUTED));
                }

            // Transaction SYSROUTE_TO_CLOSED skips every reroute check and leaves the APAR in state
            // CLOSED.
            case TransactionPending.SYSROUTE_TO_CLOSED:
            {

                if (!BpsProperty.getBoolean("bps.retain.noop", false))
                    RetainServer.sysroute(apar);
                apar.setState(new AparState(AparState.CLOSED));
                apar.determineUpdateDefect(true);
                apar.writeToDB();
                Database.commit();
                notifyUser (true, "", apar.getDatabaseKey());

                try
                {
                    Apar.publishAparChangeEvent(null,apar);
                }
                catch (Exception ex){}


                break;
            }

        } /* end of switch */
    } /* end of sysrouteApar */



    /*
        Sysroutes the apar using the given transaction pending value
        instead of the first one stored on the apar.
     */
    static public void sysrouteApar(Apar apar, int tp)
        throws  RetainException, RemoteException, SQLException, InterruptedException,
                CmvcException
    {

        // Unlike the one-argument form, this uses this class's checkRetainForAparReroute, goes to
        // Retain through RetainSDI.sysrouteApar and saves with updateInDB. Any failure other than
        // a RetainException is rewrapped as a RetainException carrying only the message. Values
        // other than 10 and 11 do nothing.
        switch (tp)
        {
            case 10:
            {
                // The parent named in Retain is loaded from the BPS database. When it is stored as
                // CLOSED, no Retain lookup is made for it at all.
                Apar parentApar = new Apar(apar.getSysroutedParentInRetain());
                // The parent is looked up in Retain only when it is not in state CLOSED.
                if (parentApar.getState().getInt() != AparState.CLOSED)
                {
                    try
                    {
                        // A true result means the parent's component or release in Retain differs
                        // from the stored one. The parent object is updated but not saved here.
                        if (checkRetainForAparReroute(parentApar))
                        {
                            throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(ErrorID.APAR_REROUTED));
                        }
                    }
                    catch (RetainException e)
                    {
                        // Rethrown as it is, so the ErrorID reaches the caller unchanged; the next
                        // catch would replace it with an exception built from the message alone.
                        throw e;
                    }
                    catch (Exception e)
                    {
                        throw new RetainException(e.getMessage());
                    }
                }
                if (!BpsProperty.getBoolean("bps.retain.noop", false))
                {
                    try
                    {
                        RetainSDI.sysrouteApar(apar, tp);
                    }
                    catch (Exception e)
                    {
                        throw new RetainException(e.getMessage());
                    }
                }
                apar.setState(new AparState(AparState.INTRAN));
                apar.determineUpdateDefect(true);
                apar.updateInDB();
                Database.commit();
                // The given value, not the APAR's first pending transaction, picks the mail text
                // and the subject in the four-argument notifyUser.
                notifyUser (true, "", tp, apar.getDatabaseKey());

                try
                {
                    Apar.publishAparChangeEvent(null,apar);
                }
                catch (Exception ex){}

                break;
            }

            case 11:
            {
                // Value 11 makes no reroute check on the APAR or its parent and ends in state
                // CLOSED.
                if (!BpsProperty.getBoolean("bps.retain.noop", false))
                {
                    try
                    {
                        RetainSDI.sysrouteApar(apar, tp);
                    }
                    catch (Exception e)
                    {
                        throw new RetainException(e.getMessage());
                    }
                }
                apar.setState(new AparState(AparState.CLOSED));
                apar.determineUpdateDefect(true);
                apar.updateInDB();
                Database.commit();
                notifyUser (true, "", tp, apar.getDatabaseKey());

                try
                {
                    Apar.publishAparChangeEvent(null,apar);
                }
                catch (Exception ex){}

                break;
            }

        } /* end of switch */
    } /* end of sysrouteApar */



    /**
     * Reads the APAR from Retain through RetainSDI and compares the trimmed component and release
     * there with the ones stored on the given object. On a mismatch the object is marked rerouted
     * and takes the Retain names, but nothing is written; the caller decides whether to save it.
     * In this class only sysrouteApar(Apar, int) calls this method; the other actions use
     * RetainServer.checkRetainForAparReroute.
     */
    static public boolean checkRetainForAparReroute(Apar apar)
        throws RetainException
    {
        String aparName = apar.getName();
        Apar retApar = null;


        try
        {
            RetainSDI.initialize();
            retApar = RetainSDI.getSpecificApar(aparName);
        }
        catch (Exception e)
        {
            // Any failure, including in initialize, becomes a RetainException with no ErrorID
            // given, carrying the message and the stack frames.
            throw new RetainException("Exception while reading Apar "
                                                          + aparName + " \n"
                                  + "The error text is as follows: \n"
                                  + e.getMessage() + "\n"
                                  + RuntimeStack.getStackFrames(e)
                                  + e.getMessage() + " \n");
        }

        String retainCompName = retApar.getRetainCompName().trim();
        String retainRelName  = retApar.getRetainRelName().trim();

        // For example, stored component A1 and Retain component B2 mark the APAR rerouted and
        // replace A1 with B2 on the object; matching names leave the object untouched.
        if ((!retainCompName.equals(apar.getRetainCompName()))
                           ||
            (!retainRelName.equals(apar.getRetainRelName())))
        {
            apar.setRerouted(true);
            apar.setRetainCompName(retainCompName);
            apar.setRetainRelName(retainRelName);
        }

        // Returns the flag, not the comparison, so an APAR already marked rerouted still yields
        // true even when the names now match.
        return apar.isRerouted();
    }

    /**
     * Updates the defect from the APAR, clears the defect release and comments, assigns a reviewer
     * in Retain unless bps.retain.noop is set, then writes and commits. No reroute check is made
     * and no mail is sent. The defect event is published only when both the defect name and the
     * family name are non-null, and a publish failure is ignored.
     */
    public void updateDefect(Apar apar)
      throws RetainException, SQLException, CmvcException, InterruptedException
    {
        apar.updateDefect();
        // Cleared after updateDefect and before writeToDB, so the stored row keeps both values
        // empty.
        apar.setDefectRelease("");
        apar.setDefectComments("");
        if (!BpsProperty.getBoolean("bps.retain.noop", false))
            RetainServer.assignReviewerToApar(apar);
        apar.writeToDB();
        Database.commit();

        try
        {
            String defectName = apar.getDefectName();
            String familyName = apar.getFamilyName();
            if( (defectName != null) && (familyName != null) )
            {
                Defect defect = new Defect(defectName, familyName);
                Defect.publishDefectGetsApar(defect);
            }
        }
        catch (Exception ex){}

    }

    /**
     * Same sequence as openApar, ending in state REOP, except that the mail is sent after the
     * commit instead of before the write.
     */
    public void reopenApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
    {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {
           if (!BpsProperty.getBoolean("bps.retain.noop", false))
               RetainServer.reopenApar(apar);
           apar.setState(new AparState(AparState.REOP));
           apar.writeToDB();
           Database.commit();
           notifyUser (true, "", apar.getDatabaseKey());

           try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}

       }

       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                     new ErrorID(ErrorID.APAR_REROUTED));
       }
    }

    /**
     * Dispatches on the first pending transaction. Values CREATE_FROM_DEFECT, CREATE_WITH_DEFECT
     * and CREATE all create the APAR in Retain and set state INTRAN; other values do nothing.
     * bps.retain.noop is not consulted here, so Retain is called even when it is set.
     */
    public void createApar(Apar apar)
      throws RetainException, SQLException, CmvcException, InterruptedException
    {

       TransactionPending transactionPending = null;
       Array transactionPendingArray = new Array();
       transactionPendingArray = apar.getTransactionPending();
       ArrayIterator transIterator = transactionPendingArray.begin();

       transactionPending = (TransactionPending) transIterator.get();
       switch((transactionPending).getInt())
       {
          case TransactionPending.CREATE_FROM_DEFECT:
             // RetainServer.createApar runs first in each branch. If it throws, the state, the
             // database and the mail are left untouched, and the exception goes to the caller.
             RetainServer.createApar(apar);
             apar.setState(new AparState(AparState.INTRAN));
             apar.writeToDB();
             Database.commit();
             // For CREATE_FROM_DEFECT the mail goes out before the change event; the other two
             // create branches publish first and mail afterwards.
             notifyUser (true, "", apar.getDatabaseKey());

             try
             {
                 Apar.publishAparChangeEvent(null,apar);
             }
             catch (Exception ex){}

             break;
          case TransactionPending.CREATE_WITH_DEFECT:
             RetainServer.createApar(apar);
             apar.setState(new AparState(AparState.INTRAN));
             // Transaction CREATE_WITH_DEFECT names the defect after the APAR itself.
             apar.setDefectName(apar.getName());
             apar.writeToDB();
             Database.commit();

             try
             {
                 Apar.publishAparChangeEvent(null,apar);
             }
             catch (Exception ex){}

             notifyUser (true, "", apar.getDatabaseKey());
             break;
          case TransactionPending.CREATE:
             RetainServer.createApar(apar);
             apar.setState(new AparState(AparState.INTRAN));
             apar.writeToDB();
             Database.commit();

             try
             {
                 Apar.publishAparChangeEvent(null,apar);
             }
             catch (Exception ex){}

             notifyUser (true, "", apar.getDatabaseKey());
             break;

       }

    }

    /**
     * Sends the S2 update to Retain and commits the APAR without a state change and without a
     * change event. The mail is sent before writeToDB and is built from the APAR loaded by key.
     */
    public void s2updateApar(Apar apar)
      throws RetainException, SQLException, InterruptedException
    {

        TransactionPending transactionPending = null;
        Array transactionPendingArray = new Array();
        transactionPendingArray = apar.getTransactionPending();
        ArrayIterator transIterator = transactionPendingArray.begin();

        transactionPending = (TransactionPending) transIterator.get();

        if (!RetainServer.checkRetainForAparReroute(apar))
        {
            if (!BpsProperty.getBoolean("bps.retain.noop", false))
                 RetainServer.s2updateApar(apar);
            notifyUser (true, "", apar.getDatabaseKey());
            apar.writeToDB();
            Database.commit();
        }

        else
        {
            throw new RetainException("Apar has been Rerouted in Retain",
                                      new ErrorID(ErrorID.APAR_REROUTED));
        }
    }

    /**
     * Pushes the defect's remarks into the text of each PMR that Retain lists for the APAR. A PMR
     * that Retain rejects as invalid is logged and skipped. Any other Retain or remote failure
     * stops the loop with ErrorID UPDATE_PMRS. The user is mailed only when the loop finishes, and
     * nothing is written to the database here.
     */
    public void updatePmrs(Apar apar)
      throws RetainException, SQLException, InterruptedException
    {
      if (!RetainServer.checkRetainForAparReroute(apar))
      {
         new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());

         String defectName = apar.getDefectName();
         String familyName = apar.getFamilyName();
         // The defect is loaded from the APAR's defect and family names, and its remarks are the
         // text sent to every PMR.
         Defect defect = new Defect( defectName, familyName );
         String nl = "\n";
         String remarks = defect.getRemarks();
         /* UPDATEPMR process */
         if(remarks.toUpperCase().startsWith("<UPDATEPMR>"))
         {
            // The marker is 11 characters long and matched in any case, so remarks such as
            // <updatepmr>Text become Text.
            remarks = remarks.substring(11);
         }
         String pmrInfo = null;
         String pmr = null;
         String branchOffice = null;
         String country = null;
         // Copies the list that RetainServer.getListOfPmrs returns. An empty list updates nothing
         // but still mails the user.
         Array pmrList = new Array( RetainServer.getListOfPmrs( apar ) );
         ArrayIterator pmrListIterator = pmrList.begin();
         while (! pmrListIterator.equals(pmrList.end()))
         {
            pmrInfo = (String) pmrListIterator.get();
            // Each entry is cut at fixed positions: characters 0 to 4 are the PMR, 6 to 8 the
            // branch office and 10 to 12 the country, with positions 5 and 9 skipped. For example,
            // 12345,678,901 gives PMR 12345, branch 678 and country 901. An entry shorter than 13
            // characters makes substring throw StringIndexOutOfBoundsException, which leaves the
            // method.
            pmr = pmrInfo.substring(0,5);
            branchOffice = pmrInfo.substring(6,9);
            country = pmrInfo.substring(10,13);

            try
            {
               RetainSDI.updatePMRText( pmr, branchOffice, country, remarks );
            }
            catch ( InvalidPMRException invalidPmrX )
            {
               Log.createEntry("Invalid PMR while updating PMRs for an Apar.",
                               LogEntryCatalogNumbers.UPDATE_PMR_INFO_3,
                                pmrInfo,
                                apar.getName(),
                                defectName,
                                invalidPmrX);

            }
            catch ( RetainSDIException retainX )
            {
               // Any other Retain failure stops the loop with ErrorID UPDATE_PMRS, which
               // handleRetainException sends to the PMR retry path. PMRs already updated in this
               // pass are updated again on the retry.
               throw new RetainException( "Exception while updating PMR: "
                                                                 + pmrInfo
                                                                 + nl
                                       + "Apar: "   
                                                   + apar.getName()   + nl
                                                   + "Defect: "
                                                   + defectName       + nl
                                                   + "The error text is as follows:"
                                                   + nl
                                                   + retainX.getMessage()
                                                   + nl,
                                          new ErrorID(ErrorID.UPDATE_PMRS) );
            }

            catch ( RemoteException retainX )
            {
               throw new RetainException( "Exception while updating PMR: "
                                                                 + pmrInfo
                                                                 + nl
                                       + "Apar: "
                                                   + apar.getName()   + nl
                                                   + "Defect: "
                                                   + defectName       + nl
                                                   + "The error text is as follows:"
                                                   + nl
                                                   + retainX.getMessage()
                                                   + nl,
                                          new ErrorID(ErrorID.UPDATE_PMRS) );
            }

            pmrListIterator.advance();
         }


         notifyUser (true, "", apar.getDatabaseKey());

      }

      else
      {
          throw new RetainException("Apar has been Rerouted in Retain",
                                    new ErrorID(ErrorID.APAR_REROUTED));
      }
   }


   /**
    * Pulls the APARs that Retain returns for one Retain release and the window from the request's
    * start date to now. It adjusts their target dates, then maps them to defects or only stores
    * them, depending on whether the release is mapped. The last poll date moves to the end of the
    * window only when no APAR failed, so a failed window is covered again by the next poll. A
    * LastPollDateUpdateEvent is published afterwards either way.
    */
   public void pollForApars(SpaPullNowStruct pullNowStruct)
        throws RetainException, SQLException, InterruptedException,
               CmvcException, IOException
   {
       Date pullStartDate = pullNowStruct.getStartDate();
       // Taken once, before the pull. The same instant is the upper bound of the pull window and
       // the value stored as the new last poll date.
       Date pullEndDate = new Date();
       Array aparArray = null;


       int databaseKey = pullNowStruct.getDatabaseKey();
       RetainRelease retainRelease = new RetainRelease(databaseKey);
       // With bps.retainSDI.enabled set, the pull goes through RetainSDI; otherwise
       // RetainServer.pullApars does it.
       if (BpsProperty.getBoolean("bps.retainSDI.enabled"))
       {
           try
           {
               aparArray = RetainSDI.getAparsForCompRel(retainRelease, pullStartDate, pullEndDate);
           }
           catch (InvalidAPARException inv)
           {
               Log.createEntry("Failure while handling a poll event for the \nRetain Component "
                                                       + retainRelease.getRetainCompName()        + " \n"
                        + " and the Retain Release "
                                                       + retainRelease.getName(),
                             LogEntryCatalogNumbers.APAR_POLLING_ERR_2,
                             retainRelease.getRetainCompName(),
                             retainRelease.getName(),
                             inv);
               // An invalid-APAR answer ends the poll quietly after logging: the last poll date is
               // not moved, nothing is committed here and no event is published.
               return;
           }
           catch (RetainSDIException rse)
           {
               // Error POLL_APARS goes to the caller; pullApars hands it to handleRetainException
               // as a poll failure.
               throw new RetainException("Exception while Polling Apars \n"
                                                       + " The error text is as follows: \n"
                                                       + rse.getMessage() + " \n" + "l",
                                          new ErrorID(ErrorID.POLL_APARS));
           }
           catch (RemoteException re)
           {
               throw new RetainException ("Exception while Polling Apars  \n"
                                                       + "The error text is as follows: \n"
                                                       + re.getMessage() + " \n",
                                          new ErrorID(ErrorID.POLL_APARS));
           }
       
       }
       else
       {

           aparArray = RetainServer.pullApars(retainRelease, pullStartDate, pullEndDate);
       }

       boolean exceptionThrown = false;
       // if there are apars, then adjust target fix date
       if (aparArray.size() != 0)
       {
           // Target dates are adjusted on every pulled APAR before any of them is mapped or
           // written.
           for (int i = 0; i < aparArray.size(); i++)
               ( (Apar) aparArray.at(i)).adjustTargetDates();


            // Both helpers commit each pulled APAR on its own and return true when at least one
            // failed and was rolled back; the others stay committed.
            if ( retainRelease.isMapped() )
            {
                exceptionThrown = mapAparsToDefects(aparArray);
            }
            else
            {
                exceptionThrown = updateAparTable(aparArray);
            }

        }
        if (!exceptionThrown)
        {
            // Set only when every APAR succeeded; otherwise the old date stays, and the next poll
            // starts from it again.
            retainRelease.setLastPollDate(pullEndDate);
            retainRelease.writeToDB();
    	}

        // Commits the last poll date written above; after a failed APAR there is nothing new for
        // it to commit.
        Database.commit();

    // send LastPollDateUpdateEvent to ems

        try
        {
            // Same lazy creation as in closeApar; whichever method creates publisher_ first fixes
            // its arguments.
            synchronized (this)
            {
                if (publisher_ == null)
                {
                     publisher_ = new Publisher(true, false, "ServiceServer");
                }
            }

            LastPollDateUpdateEvent lpdUpdateEvent = new LastPollDateUpdateEvent(databaseKey);
            // A publish failure is swallowed, so subscribers can miss the update while the new
            // date is already committed.
            publisher_.publish(lpdUpdateEvent);
        }
        catch (Exception x)
        {
            // don't send an event
        }

    }

    /**
     * Pulls one named APAR into BPS at a user's request and mails the notifier the outcome. It
     * stops with a mail when Retain does not know the APAR, when the APAR is CLOSED and closed
     * APARs were not asked for, when its Retain release is not defined in BPS, or when polling on
     * that release is held off. The SDI path maps or stores the APAR it read; the other path
     * checks through record reads and then calls readAparForBps.
     */
    public void pollForSpecificApar(PullSpecificAparStruct pullSpecificStruct)
        throws RetainException, SQLException, InterruptedException,
               CmvcException
    {
        String aparName      = pullSpecificStruct.getAparName();
        String notifier      = pullSpecificStruct.getNotifier();
        boolean pullClosedApars = pullSpecificStruct.getPullClosedApars();
        Apar ap = null;
        // Each failure path appends one reason before mailing, and success replaces the text, so
        // every mail carries exactly one outcome.
        String infoText="";
        boolean pullFailed;

       // The default passed here is true, so with the property unset this method takes the
       // RetainSDI path.
       if (BpsProperty.getBoolean("bps.retainSDI.enabled", true))
       {
            try
            {
                ap = RetainSDI.getSpecificApar(aparName);
                // Target dates are adjusted right after the read, before any of the checks below.
                ap.adjustTargetDates();

            }
            catch (InvalidAPARException inv)
            {              infoText += "Pull Specific Apar(s) task for " + aparName
                       + " failed because "
                       + "this APAR does not exist in Retain";

                try
                {
                    Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                                 LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                                 aparName + "'. " + infoText );
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
                // An unknown APAR is not thrown to the caller, unlike the Retain and remote
                // failures below; the requester learns the reason by mail.
                notifyPullSpecificAparUsers(infoText, notifier);

                return;

            }
            catch ( RetainSDIException rse )
            {
                // ErrorID PULL_SPECIFICAPAR goes to the caller, and no mail is sent on this path.
                throw new RetainException( "Exception while Pulling Apar " + aparName + " \n"
                                        + "The error text is as follows: \n"
                                        + rse.getMessage() + " \n",
                                             new ErrorID(ErrorID.PULL_SPECIFICAPAR) );

            }
            catch ( RemoteException re )
            {
                throw new RetainException( "Exception while Pulling Apar " + aparName + " \n"
                                        + "The error text is as follows: \n"
                                        + re.getMessage() + " \n",
                                             new ErrorID(ErrorID.PULL_SPECIFICAPAR) );

            }

           // AparState.CLOSED matches the status text compared in the non-SDI
           // branch.
           if ((!pullClosedApars) && (ap.getState().getInt() == AparState.CLOSED))
           {
                    infoText += "The Pull Specific Apar(s) task for Apar " + aparName
                     + " failed because" + "\n" + "the Apar is in CLOSED state in Retain";

                  Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                              LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                              aparName + "'. " + infoText );
                  notifyPullSpecificAparUsers(infoText, notifier);
                 return;
           }

          String retComp = ap.getRetainCompName();
          String retRel = ap.getRetainRelName();

        RetainRelease retainRelease = new RetainRelease(retRel, retComp);
         // An APAR whose Retain component and release are not in the database is not stored, and
         // the requester is told why.
         if (!retainRelease.isInDB() )
        {
              infoText += "The Pull Specific Apar(s) task for Apar " + aparName
                       + " failed because" + "\n"
                       + "Retain Component and Retain Release for " + "this Apar are not defined in BPS";

               Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                           LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                           aparName + "'. " + infoText );
              notifyPullSpecificAparUsers(infoText, notifier);
              return;

        }

          // A last poll date after now is how polling is held off for a release; pullApars checks
          // the last poll date against the current time directly before it starts a poll.
          if (retainRelease.isPullInFuture() )
          {
                  infoText += "The Pull Specific Apar(s) task for Apar " + aparName
                  + " failed because" + "\n"
                  + "polling has been disabled on Retain Release "
                           + retComp + "_" + retainRelease.getName()
                           + " until " + retainRelease.getLastPollDate();

               Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                            aparName + "'. " + infoText );
               notifyPullSpecificAparUsers(infoText, notifier);
               return;
          }

        Array aparSequence = new Array();
        aparSequence.add(ap);

        // map, if required
        if (retainRelease.isMapped())
        {
            // pullFailed is true when the helper rolled the APAR back. The mail then says only
            // that the task failed, and the cause is in the log.
            pullFailed = mapAparsToDefects(aparSequence);
        }

         // just update database
        else
        {
           pullFailed = updateAparTable(aparSequence);
        }
       }

       else



       {
            try
            {
             // The record reads below take no APAR name and are called only after this read
             // succeeds.
             RetainServer.directRecordRead(aparName);
            }
            catch (RetainException re) // not found in Retain
            {
               infoText += "Pull Specific Apar(s) task for " + aparName
                        + " failed because "  + "this APAR does not exist in Retain";
               notifyPullSpecificAparUsers(infoText, notifier);

               // Unlike on the SDI path, this failure is both mailed and rethrown.
               throw (re);
            }
            String status = RetainServer.readStatus();
            if ( (! pullClosedApars) && status.equals
                                             (AparState.getString(AparState.CLOSED)) )
            {
                infoText += "The Pull Specific Apar(s) task for Apar " + aparName
                     + " failed because" + "\n" + "the Apar is in CLOSED state in Retain";

               Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                            aparName + "'. " + infoText );
               notifyPullSpecificAparUsers(infoText, notifier);
               return;
            }

           String retComp = RetainServer.readComponentId();
           String retRel = RetainServer.readReportedRelease();

        RetainRelease retainRelease = new RetainRelease(retRel, retComp);
         if (!retainRelease.isInDB() )
        {
              infoText += "The Pull Specific Apar(s) task for Apar " + aparName
                       + " failed because" + "\n"
                       + "Retain Component and Retain Release for " + "this Apar are not defined in BPS";

              Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                           LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                           aparName + "'. " + infoText );
              notifyPullSpecificAparUsers(infoText, notifier);
              return;

        }

          if (retainRelease.isPullInFuture() )
          {
                  infoText += "The Pull Specific Apar(s) task for Apar " + aparName
                  + " failed because" + "\n"
                  + "polling has been disabled on Retain Release "
                           + retComp + "_" + retainRelease.getName()
                           + " until " + retainRelease.getLastPollDate();

               Log.createEntry("Failure while handling a pull specific apar event for the apar " + aparName,
                            LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                            aparName + "'. " + infoText );
               notifyPullSpecificAparUsers(infoText, notifier);
               return;
          }

            // The final step reads the APAR again through readAparForBps instead of storing what
            // the record reads returned.
            pullFailed = readAparForBps(aparName, null);

       }
        if (pullFailed)
        {
            infoText += "The Pull Specific Apar(s) task for Apar " + aparName + " failed";
            notifyPullSpecificAparUsers(infoText, notifier);
            return;
        }


             // Success replaces, rather than appends to, any text gathered above.
             infoText = "Pull Specific Apar task for " + aparName + " completed successfully";
              notifyPullSpecificAparUsers(infoText, notifier);

    }



    /**
     * Reads one APAR from Retain and maps or stores it. A non-null defectName overrides the defect
     * on the APAR read. Nothing happens when its Retain release is not in the database. Commits
     * are done per APAR by the helpers, and true is returned when they failed and rolled back.
     */
    static public boolean readAparForBps(String aparName, String defectName)
        throws RetainException, SQLException, InterruptedException,
               CmvcException
    {
          Apar apar = null;

           try
           {
              apar = RetainSDI.getSpecificApar(aparName);

           }
           catch ( Exception e )
           {

               // Any read failure becomes a RetainException carrying only the message.
               throw new RetainException ( e.getMessage() );
            }

           RetainRelease retainRelease =
              new RetainRelease( apar.getRetainRelName(), apar.getRetainCompName() );
           // When the release is unknown to BPS, the method returns false, the same value as
           // success, and stores nothing.
           if (retainRelease.isInDB())
           {
              Array aparSequence = new Array();
              // The override lets a caller keep an APAR on a defect name it already holds, as
              // updateReroutedApar does after a reroute.
              if (defectName != null)
                   apar.setDefectName(defectName);
              aparSequence.add(apar);


              // map, if required
              if (retainRelease.isMapped())
              {
                     return mapAparsToDefects(aparSequence);
              }

              // just update database
              else
              {
                   return updateAparTable(aparSequence);
              }
           }
           return false;

    }





   /**
    * Records the fix id outcome on a distribution item and tells the distribution server.
    * Transaction pending RMI_TO_BE_SENT is committed before the server is called and reset to NONE
    * only after the call returns, so an item whose notification failed stays marked pending.
    */
   public void fixIdRequest(DistributionItem distItem)
       throws RetainSDIException, SQLException, InterruptedException
    {

        String aparName = distItem.getAparName();
        String retainReleaseName = distItem.getRetainReleaseName();
        String ptfPackageIdentifier = distItem.getInstallableItemName()
                                        + distItem.getName();
        String fixId;

        try
        {
           fixId = "";
           if (BpsProperty.getBoolean("bps.retain.noop", false))
           {
           }


             if (fixId != null && !fixId.equals(""))
             {
               distItem.setFixid(fixId);
               distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.RMI_TO_BE_SENT));
               distItem.setState(new DiState(DiState.FIXID_ASSIGNED));
               distItem.writeToDB();
               Database.commit();
             }
             else
             {
                distItem.setState(new DiState(DiState.FIXID_UNASSIGNABLE));
                distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.RMI_TO_BE_SENT));
                distItem.writeToDB();
                Database.commit();
             }

             try {
                 // The registry lookup with phaseUrl_ comes before every notification in this
                 // class. phaseUrl_ holds the URL from the latest setPtfIdInDiItem or copySentFix
                 // call.
                 PrepareForDistributionServerApi.lookupInRegistry(phaseUrl_);
                 PrepareForDistributionServerApi.fixidNotification();
                 distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.NONE));
                 distItem.writeToDB();
                 Database.commit();
             } catch (Exception  e) {
                 // Rethrown to the outer handler, which marks the item with DiState
                 // FIXID_UNASSIGNABLE and reports the exception.
                 throw e;
             }


        }
        catch (Exception e) {
             // Any failure in the block above, including a failed notification, sets
             // FIXID_UNASSIGNABLE and RMI_TO_BE_SENT over whatever was committed there.
             distItem.setState(new DiState(DiState.FIXID_UNASSIGNABLE));
             distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.RMI_TO_BE_SENT));
             distItem.writeToDB();
             Database.commit();
              // try to notify over RMI, otherwise print the failure
             try
             {
                PrepareForDistributionServerApi.lookupInRegistry(phaseUrl_);
                PrepareForDistributionServerApi.nonFatalExceptionNotification(e);
             }
             catch ( Exception x )
             {
                x.printStackTrace();
             }
             // Reset to NONE and committed even when the failure report could not be sent, so the
             // item is not left pending on this path.
             distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.NONE));
             distItem.writeToDB();
             Database.commit();

             // Only RetainSDIException reaches the caller; SQL, remote and other failures end here
             // once the item has been recorded.
             if (e instanceof RetainSDIException)
                   throw (RetainSDIException)e;

        }
   }


/**
 * Marks a copy-sent fix in Retain. An empty fix id sets DiState COPY_SENT_FAILED. Retain error
 * COPYSENT_ALREADY_DONE (waiting on a hold) sets DiState COPY_SENT with a non-fatal report, and
 * any other Retain error sets DiState COPY_SENT_FAILED with a fatal report. With bps.retain.noop
 * set, the Retain call is skipped and the item goes straight to DiState COPY_SENT.
 */
public void copysendRequest(DistributionItem distItem)
    throws RetainSDIException, SQLException, InterruptedException
{

     String fixId = distItem.getFixid();
     String aparName = distItem.getAparName();
     String releaseName = distItem.getRetainReleaseName();


     // fixId is used without a null check, so the item must carry a fix id string, empty when none
     // was assigned.
     if (!fixId.equals(""))
     {
        if (!BpsProperty.getBoolean("bps.retain.noop", false))
        {

            /*  Error COPYSENT_ALREADY_DONE from copysent means the operation has to wait for a
                hold to be cleared; any other error is fatal.  */

            try
            {
               // Any failure of this call is sorted below into a wait on a hold or a fatal error.
               RetainSDI.copySentFixId(fixId, aparName, releaseName);
            }
            catch ( Exception re )
            {


                try
                {
                      // Only Retain error COPYSENT_ALREADY_DONE is a wait on a hold; any other
                      // failure is fatal.
                      boolean onHold = re instanceof RetainSDIException
                          && ((RetainSDIException) re).getErrorID().getInt() == ErrorID.COPYSENT_ALREADY_DONE;
                      // On this path the item is reset to NONE and committed before the server is
                      // told, so a failed notification is only printed and leaves nothing pending.
                      distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.NONE));
                      distItem.setState(new DiState(onHold ? DiState.COPY_SENT : DiState.COPY_SENT_FAILED));
                      distItem.writeToDB();
                      Database.commit();
                      PrepareForDistributionServerApi.lookupInRegistry(phaseUrl_);
                      if (onHold)
                      {
                         PrepareForDistributionServerApi.nonFatalExceptionNotification(re);
                      }
                      else
                      {
                         PrepareForDistributionServerApi.fatalExceptionNotification(re);
                      }


                }
                   catch ( Exception e )
                   {
                      e.printStackTrace();
                   }

                  // Returns without reaching the common commit at the end; this path commits for
                  // itself above.
                  return;
            }
        }
       // Transaction pending RMI_TO_BE_SENT is committed before the RMI call; it drops to NONE only
       // if the server was reached.
       distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.RMI_TO_BE_SENT));
       // Reached when Retain accepted the copy-sent call or bps.retain.noop skipped it.
       distItem.setState(new DiState(DiState.COPY_SENT));
       distItem.writeToDB();
       Database.commit();

       // rmi back
            try
            {
                 PrepareForDistributionServerApi.lookupInRegistry(phaseUrl_);
                 PrepareForDistributionServerApi.fixidNotification();
                 distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.NONE));
                 distItem.writeToDB();
             }
             catch ( Exception e )
             {
                e.printStackTrace();
             }

          }

        else // fixid is equal to "", set to fatal error
       {
            // An empty fix id never reaches Retain, and the item goes straight to
            // COPY_SENT_FAILED.
            distItem.setState(new DiState(DiState.COPY_SENT_FAILED));
            distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.RMI_TO_BE_SENT));
            distItem.writeToDB();
            Database.commit();

            // rmi back
                 try
                 {
                    PrepareForDistributionServerApi.lookupInRegistry(phaseUrl_);
                    PrepareForDistributionServerApi.fixidNotification();
                    distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.NONE));
                    distItem.writeToDB();
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }

        }

        // Commits the reset to NONE written in either branch above, since those branches do not
        // commit it themselves.
        Database.commit();

}
/**
 * Sends the same distribution-server notification as the success paths of fixIdRequest and
 * copysendRequest, without touching the item's state. On success the item is reset to NONE; on
 * failure the stack trace is printed and the item keeps its pending value. The commit at the end
 * saves the reset when there is one.
 */
public void sendRmi(DistributionItem distItem)
    throws RetainException, SQLException, InterruptedException

{

   try
                 {
                    PrepareForDistributionServerApi.lookupInRegistry(phaseUrl_);
                    PrepareForDistributionServerApi.fixidNotification();
                    distItem.setTransactionPending(new DiTransactionPending(DiTransactionPending.NONE));
                    distItem.writeToDB();
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
     Database.commit();

}

/**
 * Checks every stored PTF in Retain. For each one closed with closing code cor, it promotes the
 * level to complete, notifies the builder and deletes the PTF. A failure in one of these steps
 * skips the rest for that PTF, which is logged and remains for the next poll. A log entry with the
 * next poll time is written for each closed PTF, or once with the PTF count when none closed.
 */
public void pollPtfs()
    throws RetainException, SQLException, InterruptedException
{
    Array ptfs = null;
    int ptfsCorClosedCount=0;
    // Read once up front, so every log entry of this run names the same next poll time.
    String nextPoll = PtfPoller.getNextPollTime();


    try
    {
        ptfs = Ptf.getAllPtfs();
    }
    catch(Exception e)
    {
      Log.createEntry("Unable to retrieve PTFs from Database",
        LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,
        e);
        // When the PTF list cannot be read, nothing is polled and no summary entry is written.
        return;
    }

    ArrayIterator iter = ptfs.begin();
    while(iter.hasMoreElements())
    {
        Ptf ptf = (Ptf) iter.nextElement();
        // PTFs without a name are skipped and never looked up in Retain.
        if(ptf.getName() != null && !ptf.getName().equals(""))
        {
            // Two separate Retain reads per PTF. They sit outside the try below, so a failure in
            // either ends the whole poll rather than only this PTF.
            String status = RetainServer.readPTFStatus(ptf.getName());
            String cc = RetainServer.readPTFClosingCode(ptf.getName());
            // Both comparisons are exact and case-sensitive, and status is dereferenced first, so
            // Retain must return non-null strings.
            if(status.equals("closed") && cc.equals("cor"))
            {
                try
                {
                    //promote level and notify builder
                    ptf.promoteLevelToComplete();
                    // notifyBuilder runs only after the promotion succeeded, and deleteFromDB only
                    // after the builder was told, so a PTF is deleted only when both earlier steps
                    // succeeded.
                    ptf.notifyBuilder();
                    ptf.deleteFromDB();
                    // Counted only when promotion, notification and deletion all succeeded.
                    ptfsCorClosedCount++;
                    Log.createEntry("Service 390 Ptf Poller ",
                      LogEntryCatalogNumbers.PTF_POLLER_INFO_3,
                      ptf.getName(), ptf.getLevelName(), nextPoll);
                }
                catch(CmvcException ce)
                {
                  Log.createEntry("Unable to promote level '" + ptf.getLevelName() + "' in " +
                      "family '" + ptf.getFamilyName() + "' to complete state",
                      LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,
                      ce);
                }
                catch(MailerException me)
                {
                    Log.createEntry("Unable to notify PTF builder that the following PTF is COR closed: " +
                       " " + ptf.toString(), LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0, me);
                }
                catch(SQLException se)
                {
                  Log.createEntry("Unable to delete PTF '" + ptf.getName() + "'",
                        LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,
                        se);
                }
            }
        }
    }

    // Summary entry PTF_POLLER_NOPTFS_INFO_2 is written only when nothing was closed, and it
    // carries the number of PTFs checked.
    if(ptfsCorClosedCount == 0)
    {
        if(ptfs == null)
        {
            Log.createEntry("Service 390 Ptf Poller ", LogEntryCatalogNumbers.PTF_POLLER_NOPTFS_INFO_2,
               "0", nextPoll);
            return;
        }
        else
        {
            Log.createEntry("Service 390 Ptf Poller ", LogEntryCatalogNumbers.PTF_POLLER_NOPTFS_INFO_2,
               ""+ptfs.size(), nextPoll);
            return;
        }
        

    }

 }



    /**
     * Stores pulled APARs and attaches them to CMVC defects, one input APAR at a time. For each,
     * it follows the sysroute chain in Retain, keeps the members whose CMVC release is in service,
     * makes the chain's root their BPS parent, groups them by family, picks a defect name where
     * one is needed, writes and commits, then publishes change events. A failure rolls back only
     * the current chain, goes to the exception handlers and sets the returned flag, and the loop
     * moves on to the next APAR.
     */
    public static boolean mapAparsToDefects(Array aparSequence)
        throws SQLException, RetainException, InterruptedException,
               CmvcException
    {

        // WS1 holds the input APAR and its sysroute ancestors, WS2 those whose CMVC release is in
        // service, and WS3 the WS2 APARs keyed by family name. All three are cleared for each
        // input APAR, so nothing carries over between chains.
        Array WS1 = new Array();
        Array WS2 = new Array();
        // true lets the ordered map hold several entries under one family name. Entries with equal
        // keys sit next to each other, and step 7 relies on that grouping.
        OrderedMap WS3 = new OrderedMap(true);
        boolean exceptionThrown = false;



        for (ArrayIterator aparSeqIterator = aparSequence.begin();
             !aparSeqIterator.equals(aparSequence.end());
             aparSeqIterator.advance())
        {
          
          WS1.clear();
          WS2.clear();
          WS3.clear();

          Apar currentAparWS1 = null;
          RetainRelease retainRelease = null;
          try
          {

            currentAparWS1 = (Apar) aparSeqIterator.get();

            // step 2 of Apar pull algorithm
            boolean localIsInDB = currentAparWS1.isInDB();
            boolean localIsRerouted = currentAparWS1.isRerouted();
            // An APAR that is already stored and marked rerouted is first detached from its old
            // defect. handleReroutedApar deletes its row, and step 7 writes it again.
            if (localIsInDB && localIsRerouted)
            {
              handleReroutedApar(currentAparWS1);
            }
            WS1.add(currentAparWS1);

            // step 3

            retainRelease = new RetainRelease( currentAparWS1.getRetainRelName(),
                 currentAparWS1.getRetainCompName() );
            // Ancestors are followed only when bps.pull.sysroutes is not turned off and the pulled
            // APAR's release creates defects automatically.
            if( ( BpsProperty.getBoolean("bps.pull.sysroutes", true) )
                && retainRelease.autoCreateDefects() )
            {
               // Walks parent links in Retain until an APAR has a blank sysrouted parent; that
               // last APAR is the chain's root. For example, pulling A whose parent is P, whose
               // parent R has none, visits P and then R.
               while ( ! RetainServer.whiteSpace( currentAparWS1.getSysroutedParentInRetain() ) )
               {
                  String sysroutedParentInRetain = currentAparWS1.getSysroutedParentInRetain();

                  try
                  {
                      currentAparWS1 = RetainSDI.getSpecificApar(sysroutedParentInRetain);
                  }
                  catch (Exception e)
                  {
                      throw new RetainException(e.getMessage());
                  }

                  localIsInDB = currentAparWS1.isInDB();
                  localIsRerouted = currentAparWS1.isRerouted();
                  if (localIsInDB && localIsRerouted)
                  {
                      handleReroutedApar(currentAparWS1);
                  }


                  retainRelease = new RetainRelease( currentAparWS1.getRetainRelName(),
                         currentAparWS1.getRetainCompName() );
                  // An ancestor joins WS1 only if its own release is mapped and creates defects,
                  // but the walk still continues through the ones left out.
                  if ( retainRelease.isMapped() &&
              	          	 retainRelease.autoCreateDefects() )
                  {
                      WS1.add(currentAparWS1);
                  }
                 }

               // set OrigParentInRetain for all Apars in WS1
               for ( int i = 0; i < WS1.size(); i++ )
               {
                  // Each WS1 APAR other than the root records the root's name as its original
                  // parent in Retain, even when the root itself was not added to WS1.
                  if ( ! ((Apar)WS1.at(i)).getName().equals(currentAparWS1.getName()) )
                  {
                     ((Apar)WS1.at(i)).setOrigParentInRetain(currentAparWS1.getName());
                  }
               }
            } // end of step3




            // step 4

            for (ArrayIterator iteratorWS1 = WS1.begin();
                  ! iteratorWS1.equals(WS1.end());
                  iteratorWS1.advance())
            {
               currentAparWS1 = (Apar) iteratorWS1.get();

               retainRelease = new RetainRelease( currentAparWS1.getRetainRelName(),
                                                  currentAparWS1.getRetainCompName() );

               String cmvcRelName = retainRelease.getCmvcRelName();
               String familyName = retainRelease.getFamilyName();

               CmvcRelease cmvcRelease = new CmvcRelease(cmvcRelName, familyName);
               // Chain members whose CMVC release is not in service are dropped here; they are
               // neither written nor attached to a defect.
               if ( cmvcRelease.isInService() )
               {
                  WS2.add( currentAparWS1 );
               }
            }




            //step 5
            if( WS2.size() > 1)
            {
               // swap the first and the last apar, the last one becomes the parent
               int numberOfElements = WS2.size();
               // WS1 is built child first, so the swap moves the entry nearest the root to the
               // front. For example, [A, P, R] becomes [R, P, A]; P and A then get R as their BPS
               // sysroute parent, and R gets an empty one. With a single entry, nothing changes.
               int lastPosition = numberOfElements - 1;
               Apar temp = (Apar) WS2.at(0);
               WS2.put( 0, (Apar) WS2.at(lastPosition) );
               WS2.put( lastPosition, temp );
               String spi = ((Apar) WS2.at(0)).getName();
               ArrayIterator iteratorWS2 = WS2.begin();
               for( iteratorWS2.advance();
                    ! iteratorWS2.equals(WS2.end());
                    iteratorWS2.advance() )
               {
                  Apar currentAparWS2 = (Apar) iteratorWS2.get();
                  currentAparWS2.setSysroutedParentInBps(spi);
               }
               ((Apar) WS2.at(0)).setSysroutedParentInBps("");
            }

            // step 6

            for( ArrayIterator iteratorWS2 = WS2.begin();
                 ! iteratorWS2.equals(WS2.end());
                 iteratorWS2.advance() )
            {
               Apar currentAparWS2 = (Apar) iteratorWS2.get();

               retainRelease = new RetainRelease( currentAparWS2.getRetainRelName(),
                                                  currentAparWS2.getRetainCompName() );
               String cmvcRelName = retainRelease.getCmvcRelName();
               String familyName = retainRelease.getFamilyName();
                  Pair aparCmvcRelPair = new Pair( cmvcRelName, currentAparWS2 );
                  // The pair keeps the CMVC release name next to the APAR, so step 7 can pass it
                  // to checkAttachAparToParentsDefect.
                  WS3.add( familyName, aparCmvcRelPair );
            }

            // step7

            OrderedMapIterator parentIteratorWS3 = WS3.begin();
            // parentIteratorWS3 points at the first entry of the current family group, and that
            // entry's APAR serves as the parent for every later entry in the same group.
            OrderedMapIterator elementIteratorWS3 = WS3.begin();

            while( !elementIteratorWS3.atEnd() )
            {

               Apar elementApar = (Apar) ((Pair) elementIteratorWS3.value()).second;
               String elementCmvcRelName = (String) ((Pair) elementIteratorWS3.value()).first;
               String elementFamilyName = (String) elementIteratorWS3.key();

               Apar parentApar = (Apar) ((Pair) parentIteratorWS3.value()).second;
               String parentCmvcRelName =  (String) ((Pair) parentIteratorWS3.value()).first;
               String parentFamilyName = (String) parentIteratorWS3.key();

               RetainRelease elementRetainRelease = new RetainRelease(elementApar.getRetainRelName(), elementApar.getRetainCompName());
               // Only APARs whose release creates defects, and that are new or still without a
               // defect, get a defect name; all others are only written.
               if (elementRetainRelease.autoCreateDefects() &&
            		   (!elementApar.isInDB() || elementApar.getDefectName().equals("")) )
               {
            	  boolean useMyName = false;
                  // An APAR with no BPS parent and no original parent stands alone, and it uses
                  // its own name when it has no defect name yet.
                  if ( RetainServer.whiteSpace( elementApar.getSysroutedParentInBps() )
                  		&& elementApar.getOrigParentInRetain().equals("") )
                  {
                     if ( elementApar.getDefectName().equals("") )
                     {
                        useMyName = true;
                     }
                  }

                  else if (   (! RetainServer.whiteSpace( elementApar.getSysroutedParentInBps() ))
                           && ( parentApar.getDefectName().equals("")) )
                  {
                     // A child whose BPS parent has no defect has nothing to share, so it starts a
                     // defect under its own name.
                     useMyName = true;
                  }

                  else if ( ! RetainServer.whiteSpace( elementApar.getSysroutedParentInBps() ) )
                  {
                     // When the parent's defect already holds an APAR on the same CMVC release or
                     // Retain component, the child gets its own defect unless
                     // bps.retain.sysroutesamecomp is set; otherwise it shares the parent's
                     // defect.
                     boolean found = checkAttachAparToParentsDefect (elementApar, parentApar, elementCmvcRelName);
                     if (found && !BpsProperty.getBoolean("bps.retain.sysroutesamecomp"))
                        useMyName = true;
                  }

                  else if (  RetainServer.whiteSpace( elementApar.getSysroutedParentInBps() ) )
                  {
                     // Reached with a blank BPS parent but an original parent set: the first
                     // stored APAR of this family with the same original parent stands in as the
                     // parent. When none is stored, the APAR uses its own name.
                     Array aparArray = Apar.getAllAparsForFamilyAndOrigParentInRetain
                                                      (elementFamilyName,
                                                       elementApar.getOrigParentInRetain());
                     if( aparArray.size() == 0)
                     {
                        useMyName = true;
                     }

                     else
                     {
                        Apar firstAparInList = (Apar) aparArray.at(0);

                        firstAparInList.getDefectName();
                        boolean found = checkAttachAparToParentsDefect (elementApar, firstAparInList, elementCmvcRelName);
                        if (found && !BpsProperty.getBoolean("bps.retain.sysroutesamecomp"))
                           useMyName = true;
                        else
                        {
                           parentApar = firstAparInList;
                           elementApar.setSysroutedParentInBps(firstAparInList.getName());
                        }
                     }
                  }
                  if (useMyName)
                  {
                     elementApar.setDefectName(elementApar.getName());
                  }
                  else
                  {
                     elementApar.setDefectName(parentApar.getDefectName());
                  }
                  // Called after the defect name is set, so the defect it updates is the one just
                  // chosen.
                  elementApar.updateDefect();

               }
               // Every entry is written, including those that kept their defect, before the single
               // commit after the loop.
               elementApar.writeToDB();
               elementIteratorWS3.advance();

               // When the next entry belongs to another family, the parent iterator jumps to it,
               // so that entry becomes the parent of its own group.
               if ( !elementIteratorWS3.atEnd() )
               {
                  elementFamilyName = (String) elementIteratorWS3.key();
                  if ( ! elementFamilyName.equals(parentFamilyName) )
                  {
                     parentIteratorWS3 = (OrderedMapIterator) elementIteratorWS3.clone();
                  }
              }
            } // end of step 7

            // One commit covers the whole chain, and events are published only after it.
            Database.commit();

            for( elementIteratorWS3 = WS3.begin();
                 !elementIteratorWS3.atEnd();
                 elementIteratorWS3.advance() )
            {
               Apar elementApar = (Apar) ((Pair) elementIteratorWS3.value()).second;
               Apar.publishAparChangeEvent(null, elementApar);
            }

          } // end of try catch
          catch (Exception e)
          {
            // A RetainException is reported as a poll failure, event type 2, for the Retain
            // release of the APAR being handled when it failed. That APAR may be an ancestor
            // rather than the pulled one.
            if ( e instanceof RetainException )
            {
              try
              {
  			   retainRelease = new RetainRelease( currentAparWS1.getRetainRelName(),
  			                                      currentAparWS1.getRetainCompName() );
              handleRetainException(new RetainException (
                             "An error occured while mapping apars to defects.  "+
                              e.getMessage() ), 2, retainRelease.getDatabaseKey());
              }

              catch (Exception ee)
              {
                if (ee instanceof RetainException)
                {
                  // A RetainException raised while handling leaves this method at once, skipping
                  // the rollback below and any APARs not yet processed.
                  throw new RetainException ("An error occured while handling retain exception. "
                    + ee.getMessage());
                }
                else if (ee instanceof SQLException)
                {
                  Log.createEntry("Failure while handling retain exception \n"
                                                              + "which was being handled upon unsuccessful map apars to defects.",
                                                              LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                                                              ee);
                }
              }
            }
	    if(e instanceof CmvcException){
              retainRelease = new RetainRelease( currentAparWS1.getRetainRelName(),
			                      currentAparWS1.getRetainCompName() );
              handleCmvcException ( (CmvcException)e, 2, retainRelease.getDatabaseKey());
            }
	    if (e instanceof SQLException){
              Log.createEntry("Failure while mapping apars to defects.",
                          LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                          e);
            }
          // Discards whatever the failed chain left uncommitted; chains committed earlier stay.
          Database.rollback(true);
	      exceptionThrown = true;
          }
        } // end of step 1
        return exceptionThrown;
    }

    /**
     * Writes each pulled APAR as read from Retain, without defect mapping, and commits each one on
     * its own. A rerouted APAR is first detached from its old defect by handleReroutedApar. A
     * failure rolls back only that APAR, logs SQL errors and makes the method return true, and the
     * remaining APARs are still processed.
     */
    public static boolean updateAparTable(Array aparSequence)
    	throws SQLException, RetainException, InterruptedException
	{
     	// Starts as an empty Apar, so the catch below always has an object to name in its log
     	// entry.
     	Apar apar = new Apar();
     	boolean exceptionThrown = false;
     	for ( ArrayIterator aparSeqIterator = aparSequence.begin();
           ! aparSeqIterator.equals(aparSequence.end());
           aparSeqIterator.advance() )
       	{
           try
           {
              apar = (Apar) aparSeqIterator.get();
              if ( apar.isRerouted() )
              {
                   handleReroutedApar(apar);
              }
              apar.writeToDB();
              Database.commit();
            }
            catch (Exception e)
            {
                if (e instanceof SQLException)
                {
                   Log.createEntry("Failure while writing apar: " + apar.getName()
                                     + " during poll.", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, e);
                }
                Database.rollback(true);
                exceptionThrown = true;
            }
       	}
       	return exceptionThrown;
    }
    /**
     * Handles a Retain failure for an event. It logs the failure by event type, then acts on the
     * ErrorID: roll back and call RetainServer.Reset or MainMenu, drop or keep the failed
     * transaction, or retry PMR updates. For event type 1, the finally block counts the failure in
     * the APAR's edit level, and when the limit is reached it mails the user and puts FAILED_APAR
     * first in the pending list. databaseKey names a Retain release for type 2, an APAR for types
     * 1 and 7, and a distribution item for type 6.
     */
    public static void handleRetainException( RetainException rtnExc,
                                        		               int eventType,
                                        		               int databaseKey )
        throws SQLException, RetainException, InterruptedException,
               CmvcException
    {

        int errorID = rtnExc.getErrorID().getInt();
        Apar apar=null;
        RetainRelease retainRelease=null;
        DistributionItem distItem = null;
        TransactionPending transactionPending=null;
        Array             transactionPendingArray = new Array();
        boolean aparEventFound = false;
        // The try has no catch, so any exception leaves the method after the finally block has
        // done its edit-level work.
        try{
            switch ( eventType )
            {
               // Event type 2 only logs and leaves apar and transactionPending null.
               case 2:
                    retainRelease = new RetainRelease(databaseKey);
                             Log.createEntry("Failure while handling a poll event for the \n"
                                                              + "Retain Component "
                                                              + retainRelease.getRetainCompName()
                                                              + " \n" +
                                               " and the Retain Release "
                                                             + retainRelease.getName(),
                                             LogEntryCatalogNumbers.APAR_POLLING_ERR_2,
                                             retainRelease.getRetainCompName(),
                                            retainRelease.getName(),
                                            rtnExc);

                      break;
               case 1:
               {
                     apar = new Apar(databaseKey);
                    transactionPendingArray = apar.getTransactionPending();
                    ArrayIterator transIterator = transactionPendingArray.begin();
                    transactionPending = (TransactionPending) transIterator.get();
                    // Edit level 0 marks the first failure of the action, so the will-be-retried
                    // log entry and mail go out only once; the finally block raises the level
                    // afterwards.
                    if(apar.getEditLevel()==0){
                       String maxRetries = BpsProperty.getString("bps.service.max.retries");
                       String message = "APAR action failed. This action will be retried (" + maxRetries + ") more times.";
                       Log.createEntry(message,
                                       LogEntryCatalogNumbers.APAR_EVENT_ERR_2,
                                       apar.getName(),
                                       transactionPending.getString(),
                                       rtnExc);

		    // Error UPDATE_PMRS is left out because the PMR retry path below sends its own mail.
		    if ( errorID != ErrorID.UPDATE_PMRS ){

		      message = "APAR action failed: The APAR " + apar.getName() + " has the following transactions " +
		      	"pending: " + transactionPending.getString() + "\n" + " and has failed due to the following exception: " +
		      	"\n" + rtnExc.getMessage() + "\n" + "This action will be retried (" + maxRetries + ") more times.";

		      notifyUser(false, message, apar.getDatabaseKey());

		    }
                    }
                     // Turns on the edit-level handling in the finally block, which only APAR
                     // events receive.
                     aparEventFound = true;
                    break;
               }


               case 6:
                    // Event type 6 reads databaseKey as a distribution item and only logs.
                    distItem = new DistributionItem(databaseKey);
                    Log.createEntry("Failure while handling a fix id event for the "
                     + " Apar: " + distItem.getAparName(),
                     LogEntryCatalogNumbers.FIX_ID_EVENT_ERR_3,
                    distItem.getName(),
                  distItem.getAparName(),
                  distItem.getTransactionPending().getString(),
                  rtnExc);
                      break;

             case 7:
                    // Event type 7 reads databaseKey as an APAR and only logs. aparEventFound
                    // stays false, so no edit level is counted.
                    apar = new Apar(databaseKey);
                    Log.createEntry ("Failure while handling a pull specific apar event for the apar "
                               + apar.getName(),
                               LogEntryCatalogNumbers.PULL_SPECIFIC_APAR_ERR_1,
                               apar.getName(),
                               rtnExc);


                      break;
            } // end of switch(eventType)


            // errors APAR_REROUTED and UPDATE_PMRS go on to the PMR retry handling,
            // INVALID_APAR_STATE skips it
            pmrRetry:
            {
            switch (errorID)
            {
               // Errors ECL_ERROR, ECL_STRING_NOT_FOUND and BAD_DATA_READ discard uncommitted work
               // and call Reset. Errors INVALID_EVENT_TYPE, INVALID_APAR_TRANSACTION and
               // BAD_POLL_DATA discard it and call MainMenu instead.
               case ErrorID.ECL_ERROR:
                  Database.rollback(true);
                  RetainServer.Reset();
                  return;


               case ErrorID.ECL_STRING_NOT_FOUND:
                  Database.rollback(true);
                  RetainServer.Reset();
                  return;

               case ErrorID.BAD_DATA_ENTERED:

                  // Error BAD_DATA_ENTERED on a create or sysroute transaction (CREATE_FROM_DEFECT,
                  // CREATE_WITH_DEFECT, CREATE, SYSROUTE_TO_OPEN, SYSROUTE_TO_CLOSED,
                  // SYSROUTE_TO_OPEN_AND_CANCEL) deletes the APAR row.
                  if ((transactionPending.getInt() == TransactionPending.SYSROUTE_TO_CLOSED) ||
                      (transactionPending.getInt() == TransactionPending.SYSROUTE_TO_OPEN) ||
                      (transactionPending.getInt() == TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL) ||
                      (transactionPending.getInt() == TransactionPending.CREATE_FROM_DEFECT) ||
                      (transactionPending.getInt() == TransactionPending.CREATE_WITH_DEFECT) ||
                      (transactionPending.getInt() == TransactionPending.CREATE))
                  {

                     try
                     {
                          apar.deleteFromDB();
                          Database.commit();
                     }
                     catch (SQLException s)
                     {
                          Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                              LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                              s);
                        Database.rollback(true);
                        }

                  }
                  else
                  if ((transactionPending.getInt() == TransactionPending.CLOSE) ||
                      (transactionPending.getInt() == TransactionPending.ADD_PMR_TO_APAR_IP_PAGE) ||
                      (transactionPending.getInt() == TransactionPending.UPDATE_APAR) ||
                      (transactionPending.getInt() == TransactionPending.REROUTE_APAR) ||
                      (transactionPending.getInt() == TransactionPending.HANDLE_REROUTED_APAR) ||
                      (transactionPending.getInt() == TransactionPending.FIXTEST_APAR) ||
                      (transactionPending.getInt() == TransactionPending.REACTIVATE_APAR) ||
                      (transactionPending.getInt() == TransactionPending.FEEDBACK_APAR) ||
                      (transactionPending.getInt() == TransactionPending.UPDATE_CLOSING_TEXT))



                  {

                    // For these transactions, the failed one is dropped from the pending list so
                    // it is not retried.
                    transactionPendingArray.remove(transactionPending);
                    // When UPDATE_APAR carried IP data (update type IPDATA), the PMR number,
                    // country and branch are refreshed from Retain before the pending updates are
                    // cleared.
                    if (transactionPending.getInt() == TransactionPending.UPDATE_APAR)
                    {
                        boolean ipDataFound = false;
                        Array updateArray =  apar.getUpdateArray();
                        ArrayIterator iter = updateArray.begin();
                        while(iter.hasMoreElements())
                        {
                            UpdateEnum upEnum = (UpdateEnum)iter.nextElement();
                            if(upEnum.getInt() == UpdateEnum.IPDATA)
                                ipDataFound = true;
                        }
                        if(ipDataFound)
                        {
                            Apar aparTemp = null;
                            try
                            {
                                aparTemp = RetainSDI.getSpecificApar(apar.getName());
                            }
                            catch (Exception e)
                            {
                                throw new RetainException(e.getMessage());
                            }
                            // Only the PMR number, country and branch are copied from the Retain
                            // read; the rest of the stored APAR is kept.
                            apar.setPmrNumber(aparTemp.getPmrNumber());
                            apar.setCountry(aparTemp.getCountry());
                            apar.setBranch(aparTemp.getBranch());

                    }
                        apar.getUpdateArray().clear();
                    }

                    else
                    if (transactionPending.getInt() == TransactionPending.REROUTE_APAR)
                    {
                            // Dropping REROUTE_APAR also drops a pending HANDLE_REROUTED_APAR.
                            transactionPendingArray.remove
                                (new TransactionPending(TransactionPending.HANDLE_REROUTED_APAR));
                            apar.setTransactionPending(transactionPendingArray);

                    }


                    // For FEEDBACK_APAR, the last feedback entry and all stored feedback for the
                    // APAR are removed.
                    if (transactionPending.getInt() == TransactionPending.FEEDBACK_APAR)
                    {
                        int size = apar.getFeedback().size();
                        apar.getFeedback().remove(size-1);

                        Feedback.deleteAllFeedbackForApar(apar.getName());
                    }

                    apar.setTransactionPending(transactionPendingArray);
                    apar.writeToDB();
                    Database.commit();
                   }

                   else
                   {
                      // For any other transaction only the rollback happens, so the stored pending
                      // list is left as it was.
                      Database.rollback(true);
                   }



                   // Every BAD_DATA_ENTERED outcome, whether the row was deleted, the transaction
                   // dropped or the work rolled back, ends with RetainServer.Reset.
                   RetainServer.Reset();
                   return;

               case ErrorID.INVALID_EVENT_TYPE:
                   Database.rollback(true);
                   RetainServer.MainMenu();
                   return;

               case ErrorID.INVALID_APAR_TRANSACTION:
                   Database.rollback(true);
                   RetainServer.MainMenu();
                   return;

               case ErrorID.BAD_DATA_READ:
                   Database.rollback(true);
                   RetainServer.Reset();
                   return;

               // Error APAR_REROUTED means the APAR was rerouted in Retain, so it is detached from
               // its defect; a pending SYSROUTE_TO_OPEN also deletes it. Failures are logged and
               // rolled back, and processing continues to the PMR retry.
               case ErrorID.APAR_REROUTED:

                   try
                   {
                       // handleReroutedApar deletes the APAR row, so after this commit the isInDB
                       // check in the finally block skips the edit-level update.
                       handleReroutedApar(apar);
                       if (transactionPending.getInt() == TransactionPending.SYSROUTE_TO_OPEN)
                       {
                           apar.deleteFromDB();
                       }
                       Database.commit();
                       RetainServer.MainMenu();
                   }

                   catch (Exception e)
                   {
                       if (e instanceof CmvcException)
                       {
                           Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                               LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0,
                               e);
                       }
                       else
                       if (e instanceof SQLException)
                       {
                           Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                               LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                               e);

                       }
                       Database.rollback(true);
                   }
                   break;

               case ErrorID.UPDATE_PMRS:
                   break;

               case ErrorID.BAD_POLL_DATA:
                 Database.rollback(true);
                 RetainServer.MainMenu();
                 return;

               case ErrorID.INVALID_APAR_STATE:
                   break pmrRetry;

               // Error INVALID_FLAGSET drops the failed transaction and commits, with no mail and
               // no retry.
               case ErrorID.INVALID_FLAGSET:
               {
                   if (transactionPending.getInt() == TransactionPending.UPDATE_APAR)
                   {
                       apar.getUpdateArray().clear();
                   }
                   transactionPendingArray.remove(transactionPending);
                   apar.setTransactionPending(transactionPendingArray);
                   apar.writeToDB();
                   Database.commit();
                   return;
               }

               // Error COGNIZER_ERROR changes something only for FEEDBACK_APAR; for anything else
               // nothing is changed.
               case ErrorID.COGNIZER_ERROR:
                   if (transactionPending.getInt() == TransactionPending.FEEDBACK_APAR)
                   {
                       new Feedback(apar.getName());
                       int size = apar.getFeedback().size();
                       apar.getFeedback().remove(size-1);
                       Feedback.deleteAllFeedbackForApar(apar.getName());
                       transactionPendingArray.remove(transactionPending);
                       apar.setTransactionPending(transactionPendingArray);
                       apar.writeToDB();
                       Database.commit();
                   }
                   return;

               default:
                   return;
            } // end of switch (errorID)

                   String nl = "\n";
                   String defectName = apar.getDefectName();
                   String familyName = apar.getFamilyName();
                   Defect defect = new Defect( defectName, familyName );
                   int pmrRetryCount = defect.getRetryCount();
                   // The PMR retry count is kept on the defect and allows three retries. Counts 0,
                   // 1 and 2 become 1, 2 and 3 and requeue the APAR as event type 1. At 3 the
                   // count is reset to 0, an error is logged and the user is told the limit was
                   // exceeded.
                   if ( pmrRetryCount < 3 )
                   {
                       pmrRetryCount++;
                       defect.setRetryCount(pmrRetryCount);
                       Log.createEntry("Exception while updating PMRs for Apar: "
                                                        + apar.getName(),
                                       LogEntryCatalogNumbers.UPDATE_PMRS_WARN_1,
                                       apar.getName(),
                                       rtnExc);
                       // databaseKey is reused to hold the APAR's key for the requeued event.
                       databaseKey = apar.getDatabaseKey();
                       ServiceSubsystem.addEventToQ(
                            new Integer(1), new Integer(databaseKey));

                            notifyUser(false,
                                   "Exception while updating PMRs for Apar: "
                                                    + apar.getName()
                                                    + nl
                                                    + "The update request will be retried "
                                                    + nl
                                                    + rtnExc.getMessage(),
                                          apar.getDatabaseKey());
                   }
                   else
                   {
                            apar.writeToDB();
                            defect.setRetryCount(0);
                            Log.createEntry("Exception while updating PMRs for Apar: "
                                                         + apar.getName(),
                                            LogEntryCatalogNumbers.UPDATE_PMRS_ERR_1,
                                            apar.getName(),
                                            rtnExc);

                            notifyUser(false,
                                   "Exception while updating PMRs for Apar: "
                                                     + apar.getName()
                                                     + nl
                                                     + "Retry Limit has been exceeded "
                                                     + nl
                                                     + rtnExc.getMessage(),
                                   apar.getDatabaseKey());

               }
                   // Saves the retry count in both branches, to the database and to CMVC, before
                   // the commit.
                   defect.writeToDBAndCmvc();
                   Database.commit();
            } // end of pmrRetry

                   // Reached by errors APAR_REROUTED, UPDATE_PMRS and INVALID_APAR_STATE. The
                   // failed transaction is dropped even when a retry was queued above.
                   transactionPendingArray.remove(transactionPending);
                   if (transactionPending.getInt() == TransactionPending.REROUTE_APAR)
                   {
                        transactionPendingArray.remove
                                      (new TransactionPending(TransactionPending.HANDLE_REROUTED_APAR));
                   }
                   else
                   if (transactionPending.getInt() == TransactionPending.UPDATE_APAR)
                      apar.getUpdateArray().clear();
                   apar.setTransactionPending(transactionPendingArray);
                   apar.writeToDB();
                   Database.commit();

    } // end of try
    finally {

        if (aparEventFound)
        {
            // Rolls back whatever the handling above left uncommitted, including after an
            // exception, before the edit level is saved.
            Database.rollback(true);
            // The isInDB check keeps this from writing back an APAR that error BAD_DATA_ENTERED or
            // APAR_REROUTED deleted.
            if (apar!=null && apar.isInDB())
            {
                String maxRetries = BpsProperty.getString("bps.service.max.retries");
                // bps.service.max.retries must hold an integer; a missing or non-numeric value
                // makes parseInt throw from the finally block.
                int maxRetriesInt = Integer.parseInt(maxRetries);
                int level = apar.getEditLevel();
                // The level is clamped and then raised by one, and the final mail goes out when it
                // lands on max plus one. With max 3, levels 0 to 3 become 1 to 4, and reaching 4
                // sends the final mail and adds FAILED_APAR. Level 4 becomes 5 with no mail. A
                // level above 4, such as 5, is clamped to 3 and becomes 4 again, so the final mail
                // is sent again.
                if (level < 0){
                    level = 0;
                }
                if(level > maxRetriesInt + 1) {
                  level = maxRetriesInt;
                }
                level++;
                apar.setEditLevel(level);
                if(apar.getEditLevel()==maxRetriesInt+1){
                  String message = "APAR action failed. This action has been retried (" + maxRetries + ") times" +
                      " and will not be retried again. \n\n Please contact " +
                      "the BPS Administrator to resolve this issue.";

                  Log.createEntry(message,
                                  LogEntryCatalogNumbers.APAR_EVENT_ERR_2,
                                  apar.getName(),
                                  transactionPending.getString(),
                                  rtnExc);

		  message = "APAR action failed: The APAR '" + apar.getName() + "' has the following transactions pending: " +
		  	transactionPending.getString() + " and has failed due to the following exception: \n" + rtnExc.getMessage();

		  message += "\n" + ". This action has been retried (" + maxRetries + ") times" +
		      " and will not be retried again. \n\n Please contact the BPS Administrator to resolve this issue.\n" +
		      "If you receive this message again, you may need to contact BPS support.";

		  notifyUser(false, message, apar.getDatabaseKey());

                    // Transaction FAILED_APAR goes to the front of the pending list, ahead of the
                    // failed transaction.
                    transactionPendingArray.pushFront(new TransactionPending(TransactionPending.FAILED_APAR));
                    apar.setTransactionPending(transactionPendingArray);

                }
                // Written in every case, so the raised edit level is stored even when no mail was
                // sent.
                apar.writeToDB();
                Database.commit();
            }
        }

    }
  }


    /**
     * Counterpart of handleRetainException for CMVC failures, with no ErrorID handling. Event type
     * 2 logs two entries and mails all admins. Event type 1 mails the admins on the first failure,
     * then applies the same edit-level count and FAILED_APAR marking and mails the user when the
     * limit is reached. Any other event type does nothing.
     */
    public static void handleCmvcException( CmvcException cmvcExc, int eventType, int databaseKey )
        throws SQLException, InterruptedException, CmvcException
    {

        String message = null;
        Apar apar=null;
        boolean aparEventFound = false;
        Array transactionPendingArray = null;
        ArrayIterator transIterator = null;
        TransactionPending transactionPending = null;
            switch ( eventType )
            {
                case 2:
                    RetainRelease retainRelease = new RetainRelease(databaseKey);
                            Log.createEntry("CMVC Failure while handling a poll event for the  \n"
                                                              + "Retain Component "
                                                              + retainRelease.getRetainCompName()
                                                              + " \n"
                                       + "and the Retain Release "
                                                              + retainRelease.getName(),
                                             LogEntryCatalogNumbers.APAR_POLLING_ERR_2,
                                             retainRelease.getRetainCompName(),
                                            retainRelease.getName(),
                                            cmvcExc );

                    // This second entry, under CMVC_ACCESS_ERR_0, is the one the admin mail tells
                    // readers to look for.
                    Log.createEntry("Failure while mapping apars to defects.",
                                LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0,
                                cmvcExc);
                    message = "A cmvc exception occurred while processing a ";
                    message += "Poll event. Check the BPS error log for a ";
                    message += "cmvc failure while handling a poll followed by a ";
                    message += "failure while mapping apars to defects. \n";
                    message += "For more info ";
                    message += "the cmvc exception follows: \n";
                    message += cmvcExc;
                    notifyAdmins(message);
                break;

                // Event type 1 reads the APAR and its first pending transaction, and the final
                // mail names that transaction.
                case 1:
                    apar = new Apar(databaseKey);
                    transactionPendingArray = apar.getTransactionPending();
                    transIterator = transactionPendingArray.begin();
                    transactionPending = (TransactionPending) transIterator.get();

                    if(apar.getEditLevel()==0){
                        String maxRetries = BpsProperty.getString("bps.service.max.retries");
                        message = "APAR action failed. This action will be retried (" + maxRetries + ") more times.";
                        Log.createEntry(message,
                                        LogEntryCatalogNumbers.APAR_EVENT_ERR_2,
                                        apar.getName(),
                                        transactionPending.getString(),
                                        cmvcExc);


                          message = "APAR action failed: The APAR " + apar.getName() + " has the following transactions " +
                              "pending: " + transactionPending.getString() + "\n" + " and has failed due to the following exception: " +
                              "\n" + cmvcExc.getMessage() + "\n" + "This action will be retried (" + maxRetries + ") more times.";

                          // On the first failure of a CMVC action the admins are mailed rather
                          // than the APAR's notifier, unlike in handleRetainException.
                          notifyAdmins(message);

                    }
                    aparEventFound = true;
                    break;
             }  //  end of switch(eventType)

             if(aparEventFound)
             {
                 // Rolls back before saving the edit level, as in handleRetainException. This step
                 // is not in a finally block, so an exception thrown above skips it.
                 Database.rollback(true);
                 if(apar!=null && apar.isInDB())
                 {
                     String maxRetries = BpsProperty.getString("bps.service.max.retries");
                     int maxRetriesInt = Integer.parseInt(maxRetries);
                     int level = apar.getEditLevel();
                     if (level < 0)
                     {
                         level = 0;
                     }
                     // Same clamping as in handleRetainException: with max 3, the final mail goes
                     // out when the stored level moves from 3 to 4.
                     if(level > maxRetriesInt + 1) {
                       level = maxRetriesInt;
                     }
                     level++;
                     apar.setEditLevel(level);
                     if(apar.getEditLevel()==maxRetriesInt+1){
                         message = "APAR action failed. This action has been retried (" + maxRetries + ") times" +
                             " and will not be retried again. \n\n Please contact " +
                             "the BPS Administrator to resolve this issue.";

                         Log.createEntry(message,
                                         LogEntryCatalogNumbers.APAR_EVENT_ERR_2,
                                         apar.getName(),
                                         transactionPending.getString(),
                                         cmvcExc);

                         message = "CMVC action failed: The APAR '" + apar.getName() + "' has the following transactions pending: " +
                           transactionPending.getString() + " and has failed due to the following exception: \n" + cmvcExc.getMessage();

                         message += "\n" + ". This action has been retried (" + maxRetries + ") times" +
                             " and will not be retried again. \n\n Please contact the BPS Administrator to resolve this issue.\n" +
                             "If you receive this message again, you may need to contact BPS support.";

                         notifyUser(false, message, apar.getDatabaseKey());

                       transactionPendingArray.pushFront(new TransactionPending(TransactionPending.FAILED_APAR));
                       apar.setTransactionPending(transactionPendingArray);

                   }

                     apar.writeToDB();
                     Database.commit();
                 }
             }
    }



  /**
   * Mails a message to every user with authority 9, using the first such user's address as the
   * sender. A failed send to one admin is logged and the rest still receive theirs; any other
   * failure ends the method silently.
   */
  public static void notifyAdmins (String message)
  {
       try
       {
            // This heading, with the host name and script directory from the properties, is put in
            // front of every message.
            String heading = "From BPS ServiceSubsystem: "
                                + BpsProperty.getString("bps.hostName")  + "    "
                                + "Script Dir: "
                                + BpsProperty.getString("bps.script.dir") + "\n";


            Array authorityArray = new Array();
            authorityArray.add(new Integer(9));
            Array adminList = BpsUser.getAllUsersHavingAuthorityAmong(authorityArray);
            ArrayIterator adminListIterator = adminList.begin();
            String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();

            adminListIterator = adminList.begin();
            while (! adminListIterator.equals(adminList.end()))
            {
               String notifier = ((BpsUserData) adminListIterator.get()).getEmailAddress();

	        try
                {
                      Mailer.send(sender,
                                   "From the BPS ServiceSubsystem",
                                   notifier,
                                   null,
                                   "*IBM Confidential: Event Transaction Details",
                                   heading + message);
                }
                catch ( MailerException m )
                {
                    Log.createEntry("Exception during mailer.send to admins",
                                LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
                }
                adminListIterator.advance();
             }   // done with giving event details to all admins

       }

       catch (Exception e)
       {
       }

   }


   /**
    * Mails the outcome of the APAR's first pending transaction to its notifier. If no notifier is
    * set, the owner's address is used: taken from CMVC when the family's APAR owner setting is
    * DEFECT_OWNER or DEFECT_ORIGINATOR, otherwise from the BPS user record. Nothing is sent when
    * the APAR cannot be read or no address is found.
    */
   static public void notifyUser (boolean eventSuccessful,
                                   String text,
                                   int databaseKey)
   {
       Apar apar = null;
      RetainRelease retainRelease = null;
      CmvcFamily family = null;
      String relName = "";
      String compName = "";
      String notifier = "";
      String owner = "";
      String familyName = "";

      try
      {
         apar = new Apar(databaseKey);
         relName = apar.getRetainRelName();
         compName =  apar.getRetainCompName();
         retainRelease = new RetainRelease(relName, compName);

         notifier = apar.getNotifier();
         owner = apar.getOwner();
         familyName = apar.getFamilyName();
         family = new CmvcFamily(familyName);
      }
      catch (Exception x){return;} // don't send mail as error is in apar for which unable to read attributes

      // The owner is looked up only when no notifier is set. A failed CMVC lookup is logged and
      // leaves the notifier empty, so no mail is sent; a failed BPS user lookup ends the method.
      if (notifier.equals("") && ( ! owner.equals("")))
      {
          if (family.getAparOwner().getInt() == AparOwner.DEFECT_OWNER ||
              family.getAparOwner().getInt() == AparOwner.DEFECT_ORIGINATOR)
          {
              try
              {
                  notifier = Cmvc.getUsersEmailAddress(owner, familyName);
              }
              catch (Exception e)
              {
                  Log.createEntry("Exception during  Cmvc.getUsersEmailAddress",
                              LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
               }

          }
          else
          {
          try
              {
              BpsUser bpsUser = new BpsUser(owner);
              notifier = bpsUser.getEmailAddr();
              }
              catch (Exception x){return;} // don't send mail as error is in apar for which unable to read attributes
          }
      }

       TransactionPending transactionPending=null;
        Array             transactionPendingArray = new Array();
        transactionPendingArray = apar.getTransactionPending();
        ArrayIterator transIterator = transactionPendingArray.begin();

        // The first pending transaction of the reloaded APAR picks the text. A transaction not
        // listed in the switch leaves the prefix empty.
        transactionPending = (TransactionPending) transIterator.get();

      // if the owner information is null, don't send mail
      if (! notifier.equals(""))
      {
          String infoText = "";
          String suc = "";

          switch ( transactionPending.getInt() )
          {
        case TransactionPending.OPEN:
          infoText = "Open Apar was ";
          break;
        case TransactionPending.CLOSE:
          infoText = "Close Apar was ";
          break;
        case TransactionPending.CREATE_FROM_DEFECT:
          infoText = "Create Apar from Defect was ";
          break;
        case TransactionPending.CREATE_WITH_DEFECT:
          infoText = "Create Apar and Defect was ";
          break;
        case TransactionPending.UPDATE_CLOSING_TEXT:
          infoText = "Update closing text for Apar was ";
          break;
        case TransactionPending.REOPEN:
          infoText = "Reopen Apar was ";
          break;
        case TransactionPending.SYSROUTE_TO_OPEN:
        case TransactionPending.SYSROUTE_TO_CLOSED:
        case TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL:
          infoText = "Sysroute Apar was ";
          break;
        case TransactionPending.S2UPDATE:
          infoText = "S2update(SD/" + apar.getStatusDetail() + ") was ";
          break;
        case TransactionPending.ASSIGN:
          infoText = "Assign Apar was ";
          break;
        case TransactionPending.UPDATE_PMRS:
          infoText = "Update PMRs was ";
          break;
        case TransactionPending.ADD_PMR_TO_APAR_IP_PAGE:
          infoText = "Add Pmr to Apar IPPage was ";
          break;
        case TransactionPending.UPDATE_APAR:
          infoText = "Update Apar was ";
          break;
        case TransactionPending.REROUTE_APAR:
          infoText = "Reroute Apar was ";
          break;
        case TransactionPending.UPDATE_DEFECT:
          infoText = "Update Defect was ";
          break;
        case TransactionPending.CREATE:
          infoText = "Create Apar was ";
          break;
        case TransactionPending.FEEDBACK_APAR:
          infoText = "Feedback Apar was ";
          break;
        case TransactionPending.REACTIVATE_APAR:
          infoText = "Reactivate Apar was ";
          break;
        case TransactionPending.FIXTEST_APAR:
          infoText = "Fixtest Apar was ";
          break;
        case TransactionPending.CERTIFY_START:
          infoText = "Certify START was ";
          break;
        case TransactionPending.CERTIFY_END:
          infoText = "Certify END was ";
          break;
        case TransactionPending.OPENASSIGN_APAR:
          infoText = "Open Apar On Defect Assign was ";
          break;
          }

          // On success the APAR name is always shown; on failure an empty name is left out.
          if (eventSuccessful == true)
          {
              infoText += "successful \n";
              infoText += " Apar: " + apar.getName() + "\n";
              suc = "successful";

          }
          else
          {
             infoText += "unsuccessful \n";
             suc = "unsuccessful";
             // For a failed sysroute (SYSROUTE_TO_OPEN, SYSROUTE_TO_CLOSED,
             // SYSROUTE_TO_OPEN_AND_CANCEL), the mail names the BPS sysroute parent.
             if ((transactionPending.getInt() == TransactionPending.SYSROUTE_TO_OPEN) ||
                  (transactionPending.getInt() == TransactionPending.SYSROUTE_TO_CLOSED) ||
                  (transactionPending.getInt() == TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL))
                  infoText += " Apar: " + apar.getSysroutedParentInBps() + "\n";
             else
                if (! apar.getName().equals(""))
                    infoText += " Apar: " + apar.getName() + "\n";
          }


       if (! apar.getDefectName().equals(""))
          infoText += " Defect: " + apar.getDefectName() + "\n";
       if (! apar.getRetainCompName().equals(""))
          infoText += " Retain Component: " + apar.getRetainCompName() + "\n";
       if (! apar.getRetainRelName().equals(""))
          infoText += " Retain Release: " + apar.getRetainRelName() + "\n";

       // The caller's text follows the standard lines, for example the failure details passed by
       // handleRetainException.
       infoText += text + "\n";

       try
       {

           // send event details to requestor and copy all admins who have full authority
            Array adminList = new Array(BpsUser.getAllUsersHavingAuthority(9));
            // The first user with authority 9 is the sender of every mail sent here.
            ArrayIterator adminListIterator = adminList.begin();
            String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();
            String delim = ";, ";
            // The notifier is split on semicolons, commas and blanks, so first;second, third sends
            // three separate mails with the same text.
            StringTokenizer st = new StringTokenizer(notifier, delim);
            String subject = "Event Transaction Details";
            // Transaction S2UPDATE puts the status detail and the outcome in the subject.
            if (transactionPending.getInt() == TransactionPending.S2UPDATE)
            {
                subject = "S2update(SD/" + apar.getStatusDetail() + ") " + suc + " for APAR " + apar.getName();
            }
            // A send failure leaves the loop for the catch below, so later addresses in the list
            // receive nothing.
            while (st.hasMoreElements())
               Mailer.send(sender,
                        "From the BPS ServiceSubsystem",
                              st.nextToken().trim(),
                        null,
                        subject,
                        infoText);
       }

       catch (Exception m)
       {
           Log.createEntry("Exception during mailer.send",
                            LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
       }
       }
   }


   /**
    * Queues event type 1 for the APAR unless its family is being taken out of service. Unlike the
    * other request methods, it takes the family from the APAR itself rather than from its Retain
    * release. It returns false only when queuing throws.
    */
   public boolean pmrUpdate(int databaseKey)
     throws ServiceApiException, SQLException
   {
       Apar apar = new Apar(databaseKey);
       String familyName = apar.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }

   /**
    * Starts a poll of one Retain release in the background. When the release's last poll date is
    * in the future, polling is held off and true is returned without polling. Otherwise
    * pollForApars runs on a pool thread with its own database connection, and true means only that
    * the work was handed over.
    */
   public boolean pullApars(int dbKey, final Date start)
     throws ServiceApiException, SQLException
   {
       RetainRelease retainRelease = new RetainRelease(dbKey);
       int eventType = SPA_POLL_APARS;
       final int databaseKey = dbKey;
       final SpaPullNowStruct pullNowStruct;

        try
        {
            // start becomes the low end of the pull window; pollForApars takes the current time as
            // the high end.
            pullNowStruct = new SpaPullNowStruct(databaseKey, start);

            //check to see if release is in the future.

            if ( ( retainRelease.getLastPollDate().after( new Date() ) ) )
            {
                return true;
            }
            ThreadPool.performWork(
                new Runnable()
                    {
                        public void run()
                        {
                          try
                          {
                            try
                            {
                            // The pool thread opens its own connection, commits after the poll and
                            // disconnects, so it shares no transaction with the caller.
                            Database.connect();
                            pollForApars(pullNowStruct);
                            Database.commit();
                            Database.disconnect();
                            }
                        catch(Exception e)
                        {
                            if (e instanceof RetainException)
                            {
                                try
                                {
                                    // Reported as event type 2, so the handler reads databaseKey
                                    // as this Retain release.
                                    ServiceServer.handleRetainException ( (RetainException)e, 2, databaseKey);
                                }
                                catch (Exception ee)
                                {
                                    if (ee instanceof RetainException)
                                    {
                                        // This exception, like anything else escaping the
                                        // handling, is dropped by the outer catch below, which
                                        // also skips the rollback and disconnect in that case.
                                        throw new RetainException ("An error occured while handling retain exception. "
                                           + ee.getMessage());
                                    }
                                    else if (ee instanceof SQLException)
                                    {
                                        Log.createEntry("Failure while handling retain exception \n"
                                           + "which was being handled upon unsuccessful message \n"
                                           + "handling inside Service Subsystem.",
                                           LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, ee);
                                    }
                                }
                            }
                            if(e instanceof CmvcException)
                            {
                                ServiceServer.handleCmvcException((CmvcException)e, 2, databaseKey);
                            }
                            if (e instanceof SQLException)
                            {
                                Log.createEntry("Unsuccessful message handling inside Service Subsystem.",
                                LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, e);
                            }
                            // Rolls back whatever the failed poll left uncommitted and releases
                            // the pool thread's connection.
                            Database.rollback(true);
                            Database.disconnect();

                        }
                          }
                          catch (Exception exx)
                          {
                          }
                        }
                    }
            );
            // Returned before the pool thread has polled, so failures of the poll never reach this
            // caller.
            return true;


        }
        catch (Exception e)
        {
           return false;
        }
    }

   /**
    * Queues event type 1 for the APAR. The family guard runs only when the APAR has a family name,
    * so an APAR without one is always queued.
    */
   public boolean sendAparEventToService(int databaseKey)
     throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       if (!apar.getFamilyName().equals(""))
       {
           String familyName = apar.getFamilyName();
           if ( familyName.equals( familyName_ ) )
           {
               String str = "This family: "+ familyName_ + " is stopping servicing.";
               throw new ServiceApiException(str);
           }
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }

   /**
    * Resolves the family through the APAR's Retain release, refuses it while it is being taken out
    * of service, and otherwise queues event type 1. The request methods for the other APAR actions
    * below queue this same event type, so which action runs is not chosen here.
    */
   public boolean openApar(int databaseKey)
     throws ServiceApiException, SQLException
   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }

   /**
    * Same family guard and queueing as openApar(int).
    */
   public boolean assignOwner(int databaseKey)
     throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }

   /**
    * Same family guard and queueing as openApar(int).
    */
   public boolean reopenApar(int databaseKey)
     throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
             (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }

   }

   /**
    * Same family guard and queueing as openApar(int).
    */
   public boolean closeApar(int databaseKey)
     throws ServiceApiException, SQLException
   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));


           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }
   /**
    * Same family guard and queueing as openApar(int).
    */
   public boolean sysrouteApar(int databaseKey)
     throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }



 /**
  * Same family guard and queueing as openApar(int).
  */
 public boolean createApar(int databaseKey)
     throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
             (new Integer(1), new Integer(databaseKey));


           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }



  /**
   * Same family guard and queueing as openApar(int).
   */
  public boolean s2updateApar(int databaseKey)
    throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }




    /**
     * Same family guard and queueing as openApar(int).
     */
    public boolean updateApar(int databaseKey)
    throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }



   /**
    * Same family guard and queueing as openApar(int).
    */
   public boolean addPmrToAparsIpPage(int databaseKey)
   throws ServiceApiException, SQLException

   {
       Apar apar = new Apar(databaseKey);
       String relName = apar.getRetainRelName();
       String compName = apar.getRetainCompName();
       RetainRelease retainRelease = new RetainRelease(relName, compName);
       String familyName = retainRelease.getFamilyName();
       if ( familyName.equals( familyName_ ) )
       {
           String str = "This family: "+ familyName_ + " is stopping servicing.";
           throw new ServiceApiException(str);
       }
       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(1), new Integer(databaseKey));


           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }


   /**
    * Checks the family of the item's APAR, loaded by the name on the distribution item, and queues
    * event type 6 for the item.
    */
   public boolean setPtfIdInDiItem(String phaseUrl, int databaseKey)
     throws ServiceApiException, SQLException
   {

       DistributionItem distItem = new DistributionItem(databaseKey);
       Apar apar = new Apar(distItem.getAparName());
       // phaseUrl_ is stored before the guard, so it changes even when the request is refused.
       phaseUrl_ = phaseUrl;
       if (!apar.getFamilyName().equals(""))
       {
           String familyName = apar.getFamilyName();
           if ( familyName.equals( familyName_ ) )
           {
               String str = "This family: "+ familyName_ + " is stopping servicing.";
               throw new ServiceApiException(str);
           }
       }
       try
       {
           ServiceSubsystem.addEventToQ
                 (new Integer(6), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }

   }



   /**
    * Same steps as setPtfIdInDiItem, including storing phaseUrl before the guard, and it also
    * queues event type 6 for the item.
    */
   public boolean copySentFix(String phaseUrl, int databaseKey)
     throws ServiceApiException, SQLException

   {

       DistributionItem distItem = new DistributionItem(databaseKey);
       Apar apar = new Apar(distItem.getAparName());
       phaseUrl_ = phaseUrl;
       if (!apar.getFamilyName().equals(""))
       {
           String familyName = apar.getFamilyName();
           if ( familyName.equals( familyName_ ) )
           {
               String str = "This family: "+ familyName_ + " is stopping servicing.";
               throw new ServiceApiException(str);
           }
       }
       try
       {
           ServiceSubsystem.addEventToQ
                 (new Integer(6), new Integer(databaseKey));

           return true;
       }
       catch (Exception e)
       {
           return false;
       }
   }

   /**
    * Runs the pull in the caller's thread, unlike pullApars. It connects only when the thread has
    * no connection yet, and the finally block passes that flag to
    * rollbackAndDisconnectIfIConnected. By then the helpers in pollForSpecificApar have committed
    * their work. Any failure returns false.
    */
   public boolean pullSpecificApar(String aparName, String notifier, boolean pullClosedApars)
        throws ServiceApiException, SQLException
   {
       PullSpecificAparStruct pullSpecificStruct;
       boolean iConnected = false;
       try
       {
           iConnected = Database.connectIfIamNotConnected();
           pullSpecificStruct = new PullSpecificAparStruct(aparName, notifier, pullClosedApars);
           pollForSpecificApar(pullSpecificStruct);
           return true;
       }
       catch (Exception e)
       {
           return false;
       }
       finally
       {
           Database.rollbackAndDisconnectIfIConnected(iConnected);
       }
   }


   /**
    * Queues event type 4 for a Retain release. The family guard applies only to mapped releases,
    * so an unmapped release is queued even while a family is being stopped.
    */
   public boolean changePollingSettings(int databaseKey)
        throws ServiceApiException, SQLException
   {
       RetainRelease retainRelease = new RetainRelease(databaseKey);
       if (retainRelease.isMapped())
       {
           String familyName = retainRelease.getFamilyName();
           if ( familyName.equals( familyName_ ) )
           {
               String str = "This family: "+ familyName_ + " is stopping servicing.";
               throw new ServiceApiException(str);
           }
       }

       try
       {
           ServiceSubsystem.addEventToQ
              (new Integer(4), new Integer(databaseKey));

           return true;
       }

       catch (Exception e)
       {
           return false;
       }
   }

  /**
   * rebind replaces any object already bound under the name. With bps.service.url set to
   * host:1099/Service, the URL becomes //host:1099/Service.
   */
  public void bindToRegistry() throws MalformedURLException, RemoteException, UnknownHostException
    {
         // create string of url
         String url = "//" + BpsProperty.getString("bps.service.url");

         // bind object to registry with URL
         Naming.rebind(url, this);    // rebind could throw the MalformedURLException, RemoteException and UnknownHostException
   }

  /**
   * Uses the same bps.service.url as bindToRegistry; unbind throws NotBoundException when nothing
   * is bound under that name.
   */
  public void unbindFromRegistry() throws NotBoundException, MalformedURLException, RemoteException, UnknownHostException
    {
         // create string of url
          String url = "//" + BpsProperty.getString("bps.service.url");

         // unbind object from registry with URL
         Naming.unbind(url);    // unbind could throw the NotBoundException, MalformedURLException, RemoteException and UnknownHostException
   }

    /**
     * The finally block clears publisher_ even when finish fails, so the next closeApar or
     * pollForApars builds a new publisher.
     */
    public void cleanup()
    {
        try
        {
            // release the publisher
            if (publisher_ != null)
            {
                publisher_.finish();
            }
        }
        catch (Exception x)
        {
            Log.createEntry("Failure during cleanup in service server.  ",
                        LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
            return;
        }
        finally
        {
            publisher_ = null;
        }
    }

    /**
     * Takes a family out of service. It refuses new requests for the family, marks it state
     * INACTIVE, takes every CMVC release out of service, and deactivates each Retain release mapped
     * to those releases. On any failure it logs and returns false, and familyName_ stays set, so
     * requests are still refused.
     */
    public boolean stopServicingFamily(String familyName)
    {
        try
        {
          // Set first, so requests for the family are refused while the rest runs, and they stay
          // refused after a failure.
          familyName_ = familyName;
          Pair compRelPair;
          String compName;
          String relName;
	      CmvcFamily family = new CmvcFamily(familyName);
	      family.setState(new CmvcFamilyState(CmvcFamilyState.INACTIVE));
          family.updateInDB();
	      // Releases come from both the database and CMVC, and each is read again from the
	      // database before it is changed.
	      Array cmvcRels = CmvcRelease.getAllReleasesFromDBAndCmvc(family);


	      for (int i=0; i< (cmvcRels.size()); i++)
	      {
                ((CmvcRelease)cmvcRels.at(i)).readFromDB();
		        Array compRelPairs = ((CmvcRelease)cmvcRels.at(i)).getCompRelNames();
                // A release with mapped Retain pairs is always taken out of service, and each
                // mapped Retain release is deactivated. A release without pairs is updated only
                // when it is still in service.
                if (compRelPairs.size() != 0)
                {
                    ((CmvcRelease)cmvcRels.at(i)).readFromDB();
                    ((CmvcRelease)cmvcRels.at(i)).setInService(false);
                    ((CmvcRelease)cmvcRels.at(i)).updateInDBAndCmvc();


		            for (int j = 0; j < (compRelPairs.size()); j++)
		            {
                                compRelPair = (Pair) compRelPairs.at(j);

		                compName = (String) compRelPair.first;
		                relName  = (String) compRelPair.second;
		                // Each pair holds the component first and the release second, while the
		                // RetainRelease constructor takes the release first.
		                RetainRelease mappedRetRel = new RetainRelease (relName, compName);
		                mappedRetRel.deactivate();
                    }
                }

                else //comp rel part of release list is empty
                if ( ((CmvcRelease)cmvcRels.at(i)).isInService() )
                {
                         ((CmvcRelease)cmvcRels.at(i)).readFromDB();
                        ((CmvcRelease)cmvcRels.at(i)).setInService(false);
                        ((CmvcRelease)cmvcRels.at(i)).updateInDBAndCmvc();
                }
	     }

          return true;
          
        }
        catch( SQLException sqle )
        {
          Log.createEntry("Stopping service on family " + familyName,
            LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
            sqle);
          Log.createEntry("Stopping service on family ", LogEntryCatalogNumbers.STOP_SERVICING_FAMILY_ERR_1, familyName);
          return false;
        }
        catch(RemoteException re)
        {
           Log.createEntry("RemoteException is caught:", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
             re);
           Log.createEntry("RemoteException is caught:", LogEntryCatalogNumbers.STOP_SERVICING_FAMILY_ERR_1, familyName);
           return false;
        }
        catch(IOException ie)
        {
          Log.createEntry("IOException is caught:", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
              ie);
          Log.createEntry("IOException is caught:", LogEntryCatalogNumbers.STOP_SERVICING_FAMILY_ERR_1, familyName);
          return false;
        }
        catch(CmvcException ce)
        {
          Log.createEntry("CmvcException is caught:", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
              ce );
          Log.createEntry("CmvcException is caught:", LogEntryCatalogNumbers.STOP_SERVICING_FAMILY_ERR_1, familyName);
          return false;
        }
        catch(CmvcPathException cpe)
        {
          Log.createEntry("CmvcPathException is caught:", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
              cpe );
          Log.createEntry("CmvcPathException is caught:", LogEntryCatalogNumbers.STOP_SERVICING_FAMILY_ERR_1, familyName);
          return false;
        }
        catch(Exception e)
        {
          Log.createEntry("Exception is caught:", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
            e);
          Log.createEntry("Exception is caught: ", LogEntryCatalogNumbers.STOP_SERVICING_FAMILY_ERR_1, familyName);
          return false;
        }
  }

        /**
         * Only writes a trace line and never throws PrecheckException.
         */
        public void precheck() throws PrecheckException
        {
           Trace.println("In preCheck ",
                         4,
                         1);

        }


   /**
    * Queues event type 9 with no key. true means only that the event was queued; a failure is
    * logged and returns false.
    */
   public boolean pollPtfsNow()
   {

         try
         {
            ServiceSubsystem.addEventToQ
                  (new Integer(9), null);

            return true;
         }
         catch (Exception e)
         {
            Log.createEntry("Error trying to poll for PTFs",
               LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0, e);
             return false;
         }
      }
      /**
       * Same family guard and queueing as openApar(int).
       */
      public boolean rerouteApar(int databaseKey)
                      throws ServiceApiException, SQLException
      {


          Apar apar = new Apar(databaseKey);
          String relName = apar.getRetainRelName();
          String compName = apar.getRetainCompName();
          RetainRelease retainRelease = new RetainRelease(relName, compName);
          String familyName = retainRelease.getFamilyName();
          if ( familyName.equals( familyName_ ) )
          {
              String str = "This family: "+ familyName_ + " is stopping servicing.";
              throw new ServiceApiException(str);
          }

          try
          {
              ServiceSubsystem.addEventToQ
                 (new Integer(1), new Integer(databaseKey));


              return true;
          }
          catch (Exception e)
          {
              return false;
          }
      }

    /**
     * Reroutes the APAR in Retain to its reroute-to component and release. When the check finds
     * the APAR already moved, that counts as success only if it moved to exactly the reroute-to
     * pair; any other move raises ErrorID APAR_REROUTED. Both outcomes then mail, write, commit
     * and publish.
     */
    public void rerouteApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
    {
        if (!RetainServer.checkRetainForAparReroute(apar))
        {
            if (!BpsProperty.getBoolean("bps.retain.noop", false))
                RetainServer.rerouteApar(apar);
            apar.writeToDB();
            Database.commit();

        }

        else  // apar has been rerouted in retain, but is still in BPS database
        {
           // After the check these hold the names Retain reports. For example, reroute-to C2 and
           // R2 with Retain now at C2 and R2 gives C2R2 on both sides, so the reroute is treated
           // as already done.
           String newRetainCompRel = apar.getRetainCompName() + apar.getRetainRelName();
           String rerouteComp = apar.getRerouteToComp() + apar.getRerouteToRel();
           if (! newRetainCompRel.equals (rerouteComp) )
           {
                throw new RetainException("Apar has been Rerouted in Retain",
                                          new ErrorID(ErrorID.APAR_REROUTED));
           }
        }

                // Failures here are logged for CMVC and SQL, rewrapped for Retain, and dropped for
                // anything else; the change event below is published whenever none is rethrown.
                try
        {
            notifyUser (true, "", apar.getDatabaseKey());
            apar.writeToDB();
            Database.commit();
        }

        catch (Exception e)
        {
           if (e instanceof CmvcException)
           {
               Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                   LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0,
                   e);
           }
           else if (e instanceof SQLException)
           {
               Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                   LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                   e);

           }
           else if (e instanceof RetainException)
            {
                throw new RetainException ("An error occured while handling retain exception. "
                    + e.getMessage());
            }

       }

       try
       {
           Apar.publishAparChangeEvent(null,apar);
       }
       catch (Exception ex){}


   }


    /**
     * Detaches an APAR that Retain reports as rerouted and commits, then reads it again from
     * Retain and stores it under its new release. The defect name passed on is the one
     * handleReroutedApar left: kept when the defect survived, empty otherwise. Being non-null, it
     * replaces the defect read from Retain. A failure rolls back only what is uncommitted; CMVC
     * and Retain failures come back as RetainException and SQL failures as themselves.
     */
    public void updateReroutedApar(Apar apar)
        throws RetainException, SQLException, InterruptedException

    {
        try
        {
            handleReroutedApar(apar);
            Database.commit();

            readAparForBps(apar.getName(), apar.getDefectName());
        }
        catch (Exception e)
        {
            Database.rollback(true);
            if (e instanceof CmvcException)
            {
                Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                    LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0,
                    e);
                throw new RetainException ("An error occured while handling cmvc exception. "
                    + e.getMessage());
            }
            else
            if (e instanceof SQLException)
            {
                Log.createEntry("Unsuccessful handling inside Service Subsystem.",
                    LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                    e);
                throw (SQLException) e;
            }
            else
            if (e instanceof RetainException)
            {
                throw new RetainException ("An error occured while handling retain exception. "
                    + e.getMessage());
            }
        }

        try
        {
            Apar.publishAparChangeEvent(null,apar);
        }
        catch (Exception ex){}



   }

   /**
    * Detaches a rerouted APAR: its row is always deleted, and when it had a defect it is removed
    * from that defect's APAR list and its tracks are detached. An emptied defect is kept only if
    * the new release is in the same family and both releases are mapped with defect creation on;
    * otherwise the defect is deleted. The APAR's defect name is cleared in every case except when
    * the emptied defect is kept. Nothing is committed here, and the result is always true.
    */
   static public boolean handleReroutedApar(Apar apar)
       throws SQLException, CmvcException
   {

       String defectName = apar.getDefectName();
       // Written as "".equals, so a null defect name does not throw here and is treated like a
       // name that is set.
       if (!"".equals(defectName))
       {
           String familyName = null;
           String familyNameInDB = null;
           String retainCompName = null;
           String retainRelName  = null;



           // The reroute-to pair, when set, is the destination; otherwise the names now on the
           // object are used.
           if (apar.getRerouteToComp() != null && ! apar.getRerouteToComp().equals(""))
           {
              retainCompName = apar.getRerouteToComp();
              retainRelName  = apar.getRerouteToRel();
           }
           else
           {
              retainCompName = apar.getRetainCompName();
              retainRelName  = apar.getRetainRelName();
           }

           RetainRelease retainRelease =
                    new RetainRelease( retainRelName, retainCompName );
           if ( retainRelease.isMapped() )
           {
              familyName = retainRelease.getFamilyName();
           }
           else
           {
              familyName = "";
           }

           // The stored row, looked up by name, still holds the old component and release, which
           // locate the defect.
           Apar aparInDB = new Apar(apar.getName());
           String retainCompNameInDB = aparInDB.getRetainCompName();
           String retainRelNameInDB  = aparInDB.getRetainRelName();

           RetainRelease retainReleaseInDB =
                    new RetainRelease( retainRelNameInDB, retainCompNameInDB );
           if ( retainReleaseInDB.isMapped() )
           {
                familyNameInDB = retainReleaseInDB.getFamilyName();
           }
           else
           {
              familyNameInDB = aparInDB.getFamilyName();
           }

           // The defect is opened in the old family, where the APAR was attached.
           Defect defect = new Defect( defectName, familyNameInDB );
           defect.removeAparNameFromList( apar.getName() );
           defect.detachTracks( apar );
           // The row is deleted before the defect decisions; callers that keep the APAR write it
           // back afterwards.
           apar.deleteFromDB();
           HashSet listOfAparNames = defect.getListOfAparNames();
           if ( listOfAparNames.isEmpty() )
		   {
			   if ( familyName.equals( familyNameInDB ) )
			   {
			   	    if ( retainReleaseInDB.isMapped() )
			   	    {
			   	    	if ( retainRelease.isMapped() )
			   	        {
			   		        if ( ! retainRelease.isMapped() ||
			   		    	     retainRelease.autoCreateDefects() )
			   		        {
			   			        defect.writeToDBAndCmvc();
			   		   	     }
			   		        else  // new release does not create defects
			   		        {
			   		            apar.setDefectName("");
			   		            defect.deleteFromDBAndCmvc();
			   		        }
			   		     }
			   		     else  // new release is unmapped
						 {
						        apar.setDefectName("");
						        defect.deleteFromDBAndCmvc();
	                      }
	                }
	                else   // old release is unmapped
	                {
			   	        apar.setDefectName("");
				        defect.deleteFromDBAndCmvc();
		            }
		       }
		       else  // new release is in a different family
		       {
			        apar.setDefectName("");
				    defect.deleteFromDBAndCmvc();
			   }
            }
            else // list of apar names for defect is not empty
            {
               apar.setDefectName("");
               defect.writeToDBAndCmvc();
            }
        }  // end of reroute that has a defect

        // Reroute that was not attached to a defect
        else
        {
           apar.deleteFromDB();

        }

        return true;

    }





    /**
     * Same order as the other Retain actions: reroute check, Retain update unless bps.retain.noop
     * is set, mail, write, commit and change event. The state is not changed.
     */
    public void updateApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
        {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {
           if (!BpsProperty.getBoolean("bps.retain.noop", false))
               RetainServer.updateApar(apar);
           notifyUser (true, "", apar.getDatabaseKey());
           apar.writeToDB();
           Database.commit();

       try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}
       }
       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                     new ErrorID(ErrorID.APAR_REROUTED));
       }
   }



   /**
    * Same sequence as updateApar, but it calls RetainServer.addPmrToAparsIpPage.
    */
   public void addPmrToAparsIpPage(Apar apar)
   throws RetainException, SQLException, InterruptedException
   {
      if (!RetainServer.checkRetainForAparReroute(apar))
      {
         if (!BpsProperty.getBoolean("bps.retain.noop", false))
             RetainServer.addPmrToAparsIpPage(apar);
         notifyUser (true, "", apar.getDatabaseKey());
         apar.writeToDB();
         Database.commit();

         try
        {
            Apar.publishAparChangeEvent(null,apar);
        }
        catch (Exception ex){}
      }

      else
      {
         throw new RetainException("Apar has been Rerouted in Retain",
                                   new ErrorID(ErrorID.APAR_REROUTED));
      }
   }



   /**
    * Sets state FIXTST. Unlike openApar, the row is written before notifyUser loads the APAR
    * again, and the commit follows the mail.
    */
   public void fixtest(Apar apar)
     throws RetainException, SQLException, InterruptedException
   {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {
           if (!BpsProperty.getBoolean("bps.retain.noop", false))
                RetainServer.fixtest(apar);
           apar.setState(new AparState(AparState.FIXTST));
            apar.writeToDB();
           notifyUser (true, "", apar.getDatabaseKey());
           Database.commit();

       try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}

       }
       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                     new ErrorID(ErrorID.APAR_REROUTED));
       }
   }



   /**
    * Sends the feedback to Retain and writes the APAR without a state change; the mail is sent
    * after writeToDB and before the commit.
    */
   public void feedback(Apar apar)
     throws RetainException, SQLException, InterruptedException
   {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {

         if (!BpsProperty.getBoolean("bps.retain.noop", false))
             RetainServer.feedback(apar);


         apar.writeToDB();
         notifyUser (true, "", apar.getDatabaseKey());
         Database.commit();

       try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}
       }
       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                     new ErrorID(ErrorID.APAR_REROUTED));
       }
       }




        /**
         * Sets state REACT and follows the same write, mail and commit order as fixtest.
         */
        public void reactivateApar(Apar apar)
        throws RetainException, SQLException, InterruptedException

      {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {
           if (!BpsProperty.getBoolean("bps.retain.noop", false))
              RetainServer.reactivateApar(apar);
           apar.setState(new AparState(AparState.REACT));

          apar.writeToDB();
           notifyUser (true, "", apar.getDatabaseKey());
           Database.commit();

           try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}
       }
       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                     new ErrorID(ErrorID.APAR_REROUTED));
       }
   }



    /**
     * Writes the APAR without a state change, mails the user and adds a log entry before the
     * commit.
     */
    public void updateClosingText(Apar apar)
      throws RetainException, SQLException, InterruptedException
    {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {
           if (!BpsProperty.getBoolean("bps.retain.noop", false))
                RetainServer.updateClosingText(apar);
           apar.writeToDB();
           notifyUser (true, "", apar.getDatabaseKey());
           Log.createEntry("Sucessfully update closing text for APAR '" + apar.getName() + "' ",
                    LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                    new RetainException());

           Database.commit();
           try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}


       }
       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                 new ErrorID(ErrorID.APAR_REROUTED));
       }

   }


/**
 * cert 1 sets certificate START and clears the end code, and cert 2 sets certificate END. Any other
 * value only reaches Retain.
 */
public void certifyApar(Apar apar, int cert)
      throws RetainException, SQLException, InterruptedException
    {
       if (!RetainServer.checkRetainForAparReroute(apar))
       {
           if (!BpsProperty.getBoolean("bps.retain.noop", false))
                RetainServer.certifyApar(apar, cert);
           // cert is passed to Retain as given; only values 1 and 2 change the stored certificate.
           if (cert == 1)
           {
               apar.setCertificate(new AparCertificate(AparCertificate.START));
               apar.setCertEndCode("");
           }
           else if (cert == 2)
               apar.setCertificate(new AparCertificate(AparCertificate.END));

           apar.writeToDB();
           notifyUser (true, "", apar.getDatabaseKey());
           Log.createEntry("Sucessfully update closing text for APAR '" + apar.getName() + "' ",
                    LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,
                    new RetainException());

           Database.commit();
           try
           {
               Apar.publishAparChangeEvent(null,apar);
           }
           catch (Exception ex){}


       }
       else
       {
           throw new RetainException("Apar has been Rerouted in Retain",
                                 new ErrorID(ErrorID.APAR_REROUTED));
       }

   }


   /**
    * Goes through the APARs listed on the parent's defect, loading each by name, and returns true
    * at the first one whose Retain release maps to the element's CMVC release or whose Retain
    * component equals the element's. An empty list gives false. For example, an element on
    * component C1 that finds a listed APAR on C1 returns true whatever that APAR's release.
    */
   static private boolean checkAttachAparToParentsDefect
     (Apar elementApar, Apar parentApar, String elementCmvcRelName)
       throws RetainException, SQLException, InterruptedException
   {
       boolean found = false;

       Defect parentDefect = new Defect(parentApar.getDefectName(),
                                        parentApar.getFamilyName());
       HashSet aparNamesSet = parentDefect.getListOfAparNames();
       HashSetIterator aparNamesIter = aparNamesSet.begin();
       while (aparNamesIter.hasMoreElements())
       {
           Apar apar = new Apar((String)aparNamesIter.nextElement());
           RetainRelease retRel = new RetainRelease (apar.getRetainRelName(),
                                                             apar.getRetainCompName());

           if ((elementCmvcRelName).equals(retRel.getCmvcRelName()) ||
               elementApar.getRetainCompName().equals(apar.getRetainCompName()) )
           {
               found = true;
               break;
           }
       }
       return found;

   }


   /**
    * Mails the text to each address in notifier, split as in notifyUser, with the first
    * authority-9 user as sender. A null notifier sends nothing. An empty one still looks up the
    * admins but yields no address. A send failure is logged and ends the loop.
    */
   public void notifyPullSpecificAparUsers
            (String infoText, String notifier)
   {
       if (notifier == null) return;
       try
       {
           // send event details to requestor and copy all admins who have full authority
            Array adminList = new Array(BpsUser.getAllUsersHavingAuthority(9));
            ArrayIterator adminListIterator = adminList.begin();
            String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();
            String delim = ";, ";
            StringTokenizer st = new StringTokenizer(notifier, delim);
            while (st.hasMoreElements())
               Mailer.send(sender,
                        "From the BPS ServiceSubsystem",
                              st.nextToken().trim(),
                        null,
                        "Event Transaction Details",
                        infoText);

       }

       catch (Exception m)
       {
           Log.createEntry("Exception during mailer.send",
                            LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
       }
   }


    /**
     * The Retain call needs an owner, but state OPEN is set and committed even without one.
     */
    public void openAssignApar(Apar apar)
        throws RetainException, SQLException, InterruptedException
    {
        // The reroute check runs even when no Retain call follows it.
        if (!RetainServer.checkRetainForAparReroute(apar))
        {
            if (!BpsProperty.getBoolean("bps.retain.noop", false) &&
                    apar.getOwner() != null  &&  !apar.getOwner().equals(""))
                RetainServer.openAssignApar(apar);
            apar.setState(new AparState(AparState.OPEN));
            notifyUser (true, "", apar.getDatabaseKey());
            apar.writeToDB();
            Database.commit();

            try
            {
                Apar.publishAparChangeEvent(null,apar);
            }
            catch (Exception ex){}

        }

        else
        {
            throw new RetainException("Apar has been Rerouted in Retain",
                                      new ErrorID(ErrorID.APAR_REROUTED));
        }

    }

   /**
    * Lets a caller choose the transaction whose text is mailed, as sysrouteApar(Apar, int) does,
    * and always passes an empty main task.
    */
   static public void notifyUser (boolean eventSuccessful,
   								String text,
   								int transPending,
   								int databaseKey)
   {
   		notifyUser (eventSuccessful, text, transPending, databaseKey, "");
   }



   /**
    * Same address lookup and body as the three-argument notifyUser, but the given number picks the
    * text, and the subject is TransactionPending.getString of that number followed by the APAR
    * name and the outcome. Its only caller in this class passes an empty mainTask, so the line
    * about an implicit action is left out.
    */
   static private void notifyUser (boolean eventSuccessful,
                                   String text,
                                   int transPending,
                                   int databaseKey, String mainTask)
   {
       Apar apar = null;
       RetainRelease retainRelease = null;
       CmvcFamily family = null;
       String relName = "";
       String compName = "";
       String notifier = "";
       String owner = "";
       String familyName = "";

       try
       {
           apar = new Apar(databaseKey);
           relName = apar.getRetainRelName();
           compName =  apar.getRetainCompName();
           retainRelease = new RetainRelease(relName, compName);

           notifier = apar.getNotifier();
           owner = apar.getOwner();
           familyName = apar.getFamilyName();
           family = new CmvcFamily(familyName);
       }
       catch (Exception x){return;} // don't send mail as error is in apar for which unable to read attributes

       if (notifier.equals("") && ( ! owner.equals("")))
       {
           if (family.getAparOwner().getInt() == AparOwner.DEFECT_OWNER ||
               family.getAparOwner().getInt() == AparOwner.DEFECT_ORIGINATOR)
           {
               try
               {
                   notifier = Cmvc.getUsersEmailAddress(owner, familyName);
               }
               catch (Exception e)
               {
                   Log.createEntry("Exception during  Cmvc.getUsersEmailAddress",
                               LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
                }

           }
           else
           {
               try
               {
                   BpsUser bpsUser = new BpsUser(owner);
                   notifier = bpsUser.getEmailAddr();
               }
               catch (Exception x){return;} // don't send mail as error is in apar for which unable to read attributes
           }
       }

       // if the owner information is null, don't send mail
       if (! notifier.equals(""))
       {
           String infoText = "";
           String suc = "";

           // A number not listed leaves the prefix empty, so the body starts with the outcome
           // word; for example, 5 gives successful followed by the APAR line.
           switch ( transPending )
           {
               case 1:
                   infoText = "Open Apar was ";
                   break;
               case 2:
                   infoText = "Close Apar was ";
                   break;
               case 3:
                   infoText = "Create Apar from Defect was ";
                   break;
               case 4:
                   infoText = "Create Apar and Defect was ";
                   break;
               case 8:
                   infoText = "Update closing text for Apar was ";
                   break;
               case 9:
                   infoText = "Reopen Apar was ";
                   break;
               case 10:
               case 11:
               case 16:
                   infoText = "Sysroute Apar was ";
                   break;
               case 12:
                   infoText = "S2update(SD/" + apar.getStatusDetail() + ") was ";
                   break;
               case 14:
               	   infoText = "Assign Apar was ";
                   break;
               case 15:
                   infoText = "Update PMRs was ";
                   break;
               case 17:
                   infoText = "Add Pmr to Apar IPPage was ";
                   break;
               case 18:
                   infoText = "Update Apar was ";
                   break;
               case 19:
                   infoText = "Reroute Apar was ";
                   break;
               case 20:
                   infoText = "Update Defect was ";
                   break;
               case 21:
                   infoText = "Create Apar was ";
                   break;
               case 23:
                   infoText = "Feedback Apar was ";
                   break;
               case 24:
                   infoText = "Reactivate Apar was ";
                   break;
               case 25:
                   infoText = "Fixtest Apar was ";
                   break;
               case 26:
                   infoText = "Certify START was ";
                   break;
               case 27:
                   infoText = "Certify END was ";
                   break;
               case 29:
                   infoText = "Open Apar On Defect Assign was ";
                   break;
           }

           if ( eventSuccessful == true )
           {
               infoText += "successful \n";
               infoText += " Apar: " + apar.getName() + "\n";
               suc = "successful";

           }
           else
           {
               infoText += "unsuccessful \n";
               suc = "unsuccessful";
               if ((transPending == 10) ||
                   (transPending == 11) ||
                   (transPending == 16))
                   infoText += " Apar: " + apar.getSysroutedParentInBps() + "\n";
               else
                   if (! apar.getName().equals(""))
                       infoText += " Apar: " + apar.getName() + "\n";
           }


           if (!apar.getDefectName().equals(""))
               infoText += " Defect: " + apar.getDefectName() + "\n";
           if (!apar.getRetainCompName().equals(""))
               infoText += " Retain Component: " + apar.getRetainCompName() + "\n";
           if (!apar.getRetainRelName().equals(""))
               infoText += " Retain Release: " + apar.getRetainRelName() + "\n";

           infoText += text + "\n";

           if(!mainTask.equals("")){
           	infoText += "This implicit action was initiated by the " +
           	"'" + mainTask.toUpperCase() + "' task on the '" + BpsProperty.getString("bps.hostName"  ) + "' BPS Server.\n";
           }


           try
           {

               // send event details to requestor and copy all admins who have full authority
               Array adminList = new Array(BpsUser.getAllUsersHavingAuthority(9));
               ArrayIterator adminListIterator = adminList.begin();
               String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();
               String delim = ";, ";
               StringTokenizer st = new StringTokenizer(notifier, delim);
               String subject = "";
               subject = TransactionPending.getString(transPending) + " for APAR " + apar.getName() + 
               			" was " + suc;

               while (st.hasMoreElements())
                   Mailer.send(sender,
                               "From the BPS ServiceSubsystem",
                               st.nextToken().trim(),
                               null,
                               subject,
                               infoText);
           }

           catch (Exception m)
           {
               Log.createEntry("Exception during mailer.send",
                               LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, m);
           }
       }
   }
}
