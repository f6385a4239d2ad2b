/*
 * Runs users' scripts on a service provider in answer to events from the event server, and keeps
 * the subscriptions that say which. Subscriptions and script argument names live in memory and are
 * rewritten to one file after each change, while locks and the set of event types subscribed at
 * the event server are kept only in memory. registerInEMS must run before types are subscribed;
 * until then subscribeType does nothing. An event flows through receiveEvent, matches, fire and
 * createRequest to the Requester, and the Requester's notifyDone writes the result to the log.
 * Each change to a subscription or to argument names is also published as an event.
 */
package com.ibm.sdwb.bps.subsystem.ens;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.DuplicateKeyException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.ens.EditMap;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.Registration;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsArgNameChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsEntryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.subsystem.rms.EnsRequest;
import com.ibm.sdwb.bps.subsystem.rms.ExecutionOptions;
import com.ibm.sdwb.bps.subsystem.rms.MultiRequestMakerInterface;
import com.ibm.sdwb.bps.subsystem.rms.Requester;
import com.ibm.sdwb.bps.subsystem.rms.Results;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.LockException;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The event notification server. It keeps the subscriptions of every user and the argument names
 * of every script in one serialized file, subscribes at the event server for the subscribed event
 * types, and runs the script of each enabled subscription whose filters an event passes on a
 * service provider, as an EnsRequest sent through RMS. The provider's output goes to the log.
 */
public class EnsServer extends UnicastRemoteObject
    implements EnsServerInterface, EventRecipient, MultiRequestMakerInterface, LogEntryCatalogNumbers {

  /**
   * The file holds two objects in a fixed order, entries_ then argNames_; the constructor reads
   * them in that same order.
   */
  private File store_;
  /**
   * EnsEntryData items identified by key(); addSubscription and alterSubscription refuse a second
   * item with the same key.
   */
  private Vector entries_ = new Vector();
  /**
   * Script name to a Vector of argument names, where position i names argument i of that script's
   * subscriptions.
   */
  private Hashtable argNames_ = new Hashtable();
  /**
   * Subscription key to the user holding its lock; argLocks_ does the same for script names.
   */
  private Hashtable locks_ = new Hashtable();
  private Hashtable argLocks_ = new Hashtable();
  /**
   * Event types already subscribed at the event server, so each is subscribed only once while the
   * server runs.
   */
  private Vector registeredTypes_ = new Vector();
  /**
   * Request id to the subscription whose script it runs, filled by fire and emptied by notifyDone.
   */
  private Hashtable pending_ = new Hashtable();

  private Subscriber subscriber_;
  private EventGrabber grabber_;
  private Publisher publisher_;
  private Requester requester_;

  /**
   * store is the file that keeps the subscriptions; it is read here when it exists.
   */
  public EnsServer(File store) throws RemoteException {
    // Port 0 lets the runtime choose the port.
    super(0);
    store_ = store;
    if (store_.exists()) {
      try {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(store_));
        try {
          entries_ = (Vector)in.readObject();
          argNames_ = (Hashtable)in.readObject();
        } finally {
          in.close();
        }
      } catch (Exception x) {
        // Any read failure, including contents of the wrong type, stops construction rather than
        // starting with no subscriptions.
        throw new RemoteException("Cannot read the ENS subscriptions in " + store_, x);
      }
    }
  }

  /**
   * The whole state is rewritten each time, and a write failure comes back as an SQLException,
   * which the callers already declare.
   */
  private synchronized void save() throws SQLException {
    try {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store_));
      try {
        out.writeObject(entries_);
        out.writeObject(argNames_);
      } finally {
        out.close();
      }
    } catch (java.io.IOException x) {
      throw new SQLException("Cannot write the ENS subscriptions to " + store_ + ": " + x);
    }
  }

  public String hello(String name) {
    return "Hello, " + name;
  }

  public synchronized void registerInEMS() throws RemoteException {
    // Only the first call creates the subscriber and the grabber; later calls just subscribe the
    // stored types again.
    if (subscriber_ == null) {
      subscriber_ = new Subscriber("ENS/eventSub");
      grabber_ = new EventGrabber("ENS_eventGrabber", subscriber_, this);
      grabber_.start();
    }
    for (int i = 0; i < entries_.size(); i++)
      subscribeType(((EnsEntryData)entries_.elementAt(i)).getEventType());
  }

  /** Stops receiving events and takes the server off the network. */
  public synchronized void finish() {
    try {
      // A RemoteException from any of these skips the remaining ones, including the unexport, but
      // the fields are cleared in every case.
      if (grabber_ != null) grabber_.finish();
      if (subscriber_ != null) subscriber_.finish();
      if (publisher_ != null) publisher_.finish();
      UnicastRemoteObject.unexportObject(this, true);
    } catch (RemoteException x) {
    }
    grabber_ = null;
    subscriber_ = null;
    publisher_ = null;
  }

  // subscribes, once a type, with the heading that a new event of the type carries
  private void subscribeType(String eventType) throws RemoteException {
    if (subscriber_ == null || registeredTypes_.contains(eventType)) return;
    try {
      // The heading comes from a freshly constructed event of the type; any failure other than a
      // RemoteException, such as an unknown title or class, is reported as an unknown event type.
      Event e = (Event)eventClass(eventType).newInstance();
      subscriber_.subscribeEvent(new Registration(e.heading));
      // Recorded only after the subscribe succeeded, so a type that failed is tried again on the
      // next call.
      registeredTypes_.addElement(eventType);
    } catch (RemoteException x) {
      throw x;
    } catch (Exception x) {
      throw new RemoteException("Unknown event type " + eventType, x);
    }
  }

  private static Class eventClass(String eventType) throws ClassNotFoundException {
    // An event type is a title, which EventDescription maps to a class name.
    return Class.forName(EventDescription.findByTitle(eventType).getEventClassName());
  }

  private void publish(Event e) {
    try {
      // The publisher is made on the first change, and a failure to publish is swallowed, so a
      // change that was already saved never fails because of it.
      if (publisher_ == null) publisher_ = new Publisher("ENS/changePub");
      publisher_.publish(e);
    } catch (RemoteException x) {
    }
  }

  public synchronized Vector getEntries(String userId) {
    Vector v = new Vector();
    for (int i = 0; i < entries_.size(); i++) {
      EnsEntryData e = (EnsEntryData)entries_.elementAt(i);
      if (userId.equals(e.getUserId())) v.addElement(e);
    }
    return v;
  }

  private static String key(EnsEntryData e) {
    // With user "u1", type "T" and script "s" the key is "u1/T/s"; two entries that differ only in
    // filters or arguments have the same key.
    return e.getUserId() + "/" + e.getEventType() + "/" + e.getScriptName();
  }

  private int indexOf(EnsEntryData e) {
    for (int i = 0; i < entries_.size(); i++)
      if (key((EnsEntryData)entries_.elementAt(i)).equals(key(e))) return i;
    return -1;
  }

  public synchronized void addSubscription(EnsEntryData ensEntryData)
    throws RemoteException, SQLException, DuplicateKeyException {
    if (indexOf(ensEntryData) >= 0)
      throw new DuplicateKeyException("Subscription " + key(ensEntryData) + " already exists.");
    // The type is subscribed before the entry is stored, so a failure there adds nothing.
    subscribeType(ensEntryData.getEventType());
    ensEntryData.setSavedAsEnabled(ensEntryData.getEnabled());
    entries_.addElement(ensEntryData);
    save();
    // A null old value marks an addition, as a null new value marks a deletion.
    publish(new EnsEntryChangeEvent(null, ensEntryData));
  }

  public synchronized void alterSubscription(String userId, EnsEntryData oldData, EnsEntryData newData)
    throws RemoteException, LockException, SQLException, DuplicateKeyException {
    // Locking is optional: an unlocked subscription can be changed by anyone, and only a lock held
    // by another user refuses the call.
    checkLock(locks_, key(oldData), userId);
    int i = indexOf(oldData);
    int j = indexOf(newData);
    // j equal to i means the key did not change; a new key that is already taken by another entry,
    // say i 2 and j 5, is refused.
    if (j >= 0 && j != i)
      throw new DuplicateKeyException("Subscription " + key(newData) + " already exists.");
    subscribeType(newData.getEventType());
    newData.setSavedAsEnabled(newData.getEnabled());
    // When the old entry is not found, the new one is appended, so the call then acts as an add.
    if (i >= 0) entries_.setElementAt(newData, i);
    else entries_.addElement(newData);
    save();
    // Only the old key's lock is released; a changed key is left unlocked.
    locks_.remove(key(oldData));
    publish(new EnsEntryChangeEvent(oldData, newData));
  }

  public synchronized void deleteSubscription(String userId, EnsEntryData entryData)
    throws RemoteException, LockException, SQLException {
    checkLock(locks_, key(entryData), userId);
    int i = indexOf(entryData);
    if (i >= 0) {
      entries_.removeElementAt(i);
      save();
    }
    locks_.remove(key(entryData));
    // The change event is published even when no entry was found.
    publish(new EnsEntryChangeEvent(entryData, null));
  }

  // a lock held by another user refuses the caller
  private static void checkLock(Hashtable locks, String key, String userId) throws LockException {
    Object owner = locks.get(key);
    if (owner != null && !owner.equals(userId))
      throw new LockException(key + " is locked by " + owner + ".");
  }

  public synchronized String lockSubscription(String userId, EnsEntryData entryData)
    throws LockException {
    String key = key(entryData);
    // Not reentrant: a user who already holds the lock is refused as well.
    if (locks_.containsKey(key))
      throw new LockException(key + " is locked by " + locks_.get(key) + ".");
    locks_.put(key, userId);
    return key;
  }

  public synchronized void unlockSubscription(String userId, EnsEntryData entryData)
    throws LockException {
    checkLock(locks_, key(entryData), userId);
    locks_.remove(key(entryData));
  }

  /**
   * Answers null when the script was sent, or a message why not; the whole method is not
   * synchronized, so sending the script does not hold the server lock.
   */
  public String testSubscription(String userId, EnsEntryData entryData, Event ev)
    throws LockException {
    synchronized (this) {
      checkLock(locks_, key(entryData), userId);
    }
    if (!matches(entryData, ev))
      return "The test event does not pass the filters of this subscription, so no script was run.";
    try {
      fire(entryData, ev);
    } catch (Exception x) {
      return "The script could not be sent to a service provider: " + x;
    }
    return null;
  }

  /**
   * True when the event is of the subscription's event type, or of a subclass of it, and every
   * filter's field holds the filter's value.
   */
  static boolean matches(EnsEntryData entry, Event ev) {
    try {
      // isInstance lets events of subclasses of the subscribed type match too.
      if (!eventClass(entry.getEventType()).isInstance(ev)) return false;
    } catch (Exception x) {
      return false;
    }
    Vector filters = entry.getFilters();
    for (int i = 0; filters != null && i < filters.size(); i++) {
      FieldInfo f = (FieldInfo)filters.elementAt(i);
      // Fields not marked as filters are skipped.
      if (!f.getIsFilter()) continue;
      Object value;
      try {
        value = f.invokeGetter(ev);
      } catch (NoSuchMethodException x) {
        return false;
      }
      // Compared as strings, so an int field holding 5 passes a filter value "5"; a null on either
      // side fails.
      if (value == null || f.getValue() == null || !value.toString().equals(f.getValue().getValue()))
        return false;
    }
    return true;
  }

  /**
   * Matching entries are picked under the lock and run outside it; a failure for one entry is
   * logged and the others still run.
   */
  public void receiveEvent(Subscriber s, Event e) {
    Vector hits = new Vector();
    synchronized (this) {
      for (int i = 0; i < entries_.size(); i++) {
        EnsEntryData d = (EnsEntryData)entries_.elementAt(i);
        // Disabled entries are skipped here only; testSubscription runs a subscription whether or
        // not it is enabled.
        if (d.getEnabled() && matches(d, e)) hits.addElement(d);
      }
    }
    for (int i = 0; i < hits.size(); i++) {
      EnsEntryData d = (EnsEntryData)hits.elementAt(i);
      try {
        fire(d, e);
      } catch (Exception x) {
        Log.createEntry("ENS action for " + e.getClass().getName(), SubsystemName.getString(SubsystemName.ENS),
                        ENS_EVENT_ACTION_ERR_4, d.getUserId(), d.getEventType(), d.getScriptName(),
                        x.toString(), x);
      }
    }
  }

  /** The subscription's script with its arguments, as an EnsRequest for a service provider. */
  EnsRequest createRequest(EnsEntryData d, Event e) throws NoSuchMethodException {
    ExecutionOptions ex = (d.getExecOptions() == null) ? new ExecutionOptions()
                                                       : d.getExecOptions().asExecutionOptions();
    EnsRequest r = new EnsRequest(d.getScriptName(), ex);
    r.setOwnerId(d.getUserId());
    r.setDirectory(d.getRemoteDir());
    Vector args = d.getArgs();
    Vector names = (Vector)argNames_.get(d.getScriptName());
    for (int i = 0; args != null && i < args.size(); i++) {
      FieldInfo a = (FieldInfo)args.elementAt(i);
      // A constant wins over the event's field, and a null value becomes an empty string.
      Object value = (a.getConstant() != null) ? a.getConstant() : a.invokeGetter(e);
      String s = (value == null) ? "" : value.toString();
      if (a.getPassByFile()) {
        // The name is the script's argument name at the same position, or "arg" with the 1-based
        // position, so a third argument without a name becomes "arg3".
        String name = (names != null && i < names.size() && names.elementAt(i) != null)
                      ? (String)names.elementAt(i) : "arg" + (i + 1);
        r.addFileArgument(name, s, a.getDeleteFile());
      } else {
        r.addConstantArgument(s);
      }
    }
    return r;
  }

  void fire(EnsEntryData d, Event e) throws Exception {
    EnsRequest r = createRequest(d, e);
    synchronized (this) {
      if (requester_ == null) {
        // Made on the first fire and reused afterwards, so the URL property is read only once.
        requester_ = new Requester(BpsProperty.getString("bps.rms.url"));
        requester_.addNotifyMaker(this);
      }
    }
    // The Requester holds its own lock while it reports a request done, so notifyDone waits
    // until the entry is recorded; taking pending_ here instead could deadlock with it.
    synchronized (requester_) {
      requester_.submitRequest(r);
      pending_.put(new Integer(r.getRequestId()), d);
    }
  }

  public void notifyDone(int requestId) {
    EnsEntryData d;
    synchronized (requester_) {
      // Ids that fire did not record are ignored.
      d = (EnsEntryData)pending_.remove(new Integer(requestId));
    }
    if (d == null) return;
    Results r = requester_.queryRequestResults(requestId);
    String ens = SubsystemName.getString(SubsystemName.ENS);
    // A return code of 0 logs the output as information; anything else, or no results at all, logs
    // an error with the return code and error stream.
    if (r != null && r.getReturnCode() == 0)
      Log.createEntry("ENS request " + requestId, ens, ENS_SCRIPT_OUTPUT_INFO_4, d.getUserId(),
                      d.getEventType(), d.getScriptName(), r.getOutputStream(), null);
    else
      Log.createEntry("ENS request " + requestId, ens, ENS_EVENT_ACTION_ERR_4, d.getUserId(),
                      d.getEventType(), d.getScriptName(),
                      (r == null) ? "no results" : "rc " + r.getReturnCode() + ": " + r.getErrorStream(),
                      null);
  }

  /**
   * Only completion is acted on; these notifications are ignored.
   */
  public void notifyResultsUpdated(int requestId) {}
  public void notifyEnvironmentDescriptionUpdated(int requestId) {}
  public void notifyResultsUpdated() {}
  public void notifyEnvironmentDescriptionUpdated() {}
  public void notifyDone() {}

  /**
   * The fields a filter or an argument can name: the event class's public getters of a String or
   * int that have a matching setter, so the test panel can fill them.
   */
  public FieldDescr[] getFieldDescriptions(String className) throws RemoteException {
    TreeMap fields = new TreeMap();
    try {
      Class c = Class.forName(className);
      Method[] methods = c.getMethods();
      for (int i = 0; i < methods.length; i++) {
        Method m = methods[i];
        Class t = m.getReturnType();
        String name = m.getName();
        // A getName returning a String with a setName(String) yields field "Name"; a method named
        // just "get", static getters and getters of other types are left out.
        if (!name.startsWith("get") || name.length() == 3 || m.getParameterTypes().length != 0
            || Modifier.isStatic(m.getModifiers()) || (t != String.class && t != int.class))
          continue;
        String field = name.substring(3);
        try {
          c.getMethod("set" + field, new Class[] {t});
        } catch (NoSuchMethodException x) {
          continue;
        }
        // The TreeMap keeps one description per field name and orders them by name.
        fields.put(field, new FieldDescr(field, null, field, t == String.class, true, false, false));
      }
    } catch (ClassNotFoundException x) {
      throw new RemoteException("Unknown event class " + className, x);
    }
    return (FieldDescr[])fields.values().toArray(new FieldDescr[0]);
  }

  /** The given event class first, then every known event class that extends it. */
  public String[] getSubclassNames(String className) throws RemoteException {
    Vector names = new Vector();
    names.addElement(className);
    try {
      Class c = Class.forName(className);
      Vector known = EventDescription.getKnownEvents();
      for (int i = 0; i < known.size(); i++) {
        String n = ((EventDescription)known.elementAt(i)).getEventClassName();
        try {
          // Known classes that cannot be loaded are skipped without a message.
          if (!n.equals(className) && c.isAssignableFrom(Class.forName(n))) names.addElement(n);
        } catch (ClassNotFoundException x) {
        }
      }
    } catch (ClassNotFoundException x) {
      throw new RemoteException("Unknown event class " + className, x);
    }
    return (String[])names.toArray(new String[0]);
  }

  // true when the user holds one of the authorities
  private static boolean hasAny(String userId, int[] authorities) {
    // Any failure while looking up the user counts as no authority.
    try {
      BpsUserData user = new BpsUser(userId).toBpsUserData();
      for (int i = 0; i < authorities.length; i++)
        if (user.hasAuthority(authorities[i])) return true;
    } catch (Exception x) {
    }
    return false;
  }

  public boolean checkServiceAccess(String userId) {
    // Authority 9, the only one checkAdminAccess accepts, is in each list, so a user passing
    // checkAdminAccess passes the other checks too.
    return hasAny(userId, new int[] {1, 2, 3, 4, 5, 9});
  }

  public boolean checkBuildAccess(String buildIssuer) {
    return hasAny(buildIssuer, new int[] {6, 7, 8, 9});
  }

  public boolean checkBuildAccess(String buildIssuer, String projectName) {
    // The project name does not change the answer.
    return checkBuildAccess(buildIssuer);
  }

  public boolean checkAdminAccess(String userId) {
    return hasAny(userId, new int[] {9});
  }

  public synchronized void setArgNames(String userId, String subType, Vector argNames)
      throws LockException, SQLException {
    // Argument-name locks are separate from subscription locks; unlocked names can be set by
    // anyone.
    checkLock(argLocks_, subType, userId);
    argNames_.put(subType, argNames);
    save();
  }

  public synchronized Vector getArgNames(String subType) {
    Vector v = (Vector)argNames_.get(subType);
    // The stored Vector itself is returned, which is why editArgNames copies it before editing.
    return (v == null) ? new Vector() : v;
  }

  /** Applies the edits to the script's names and to the arguments of its subscriptions. */
  public synchronized void editArgNames(String userId, String subType, EditMap editMap, Vector argNames)
      throws LockException, SQLException {
    checkLock(argLocks_, subType, userId);
    Vector names = new Vector(getArgNames(subType));
    // The same edit map is applied to the names and to each of the script's subscriptions, so
    // argument positions stay aligned with the names.
    editMap.apply(names, true, null);
    argNames_.put(subType, names);
    for (int i = 0; i < entries_.size(); i++) {
      EnsEntryData d = (EnsEntryData)entries_.elementAt(i);
      if (subType.equals(d.getScriptName()) && d.getArgs() != null) {
        editMap.apply(d.getArgs(), false, null);
        for (int j = 0; j < d.getArgs().size(); j++)
          if (d.getArgs().elementAt(j) == null) d.getArgs().setElementAt(new FieldInfo(), j);
      }
    }
    save();
    // Published only after the edit was saved.
    publish(new EnsArgNameChangeEvent(subType, editMap));
  }

  public synchronized void lockScriptArgNames(String userId, String subType) throws LockException {
    if (argLocks_.containsKey(subType))
      throw new LockException("The arguments of " + subType + " are locked by " + argLocks_.get(subType) + ".");
    argLocks_.put(subType, userId);
  }

  public synchronized void unlockScriptArgNames(String userId, String subType) throws LockException {
    checkLock(argLocks_, subType, userId);
    argLocks_.remove(subType);
  }

  public int getCurrentLogID() throws SQLException {
    return Log.getCurrentLogID();
  }

  public Array getLogEntryData(int maxCount, String userId, int maxEntries, int minID, Timestamp since)
      throws SQLException {
    Array entries = new Array();
    // Log fills the given Array, which is then returned.
    Log.getLogEntryData(maxCount, userId, maxEntries, minID, since, entries);
    return entries;
  }
}
