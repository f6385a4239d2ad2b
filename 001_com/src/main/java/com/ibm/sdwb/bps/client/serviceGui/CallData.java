/*
 * Holds the details of one call on top of what CallView already carries, and keeps a PmrData next
 * to the PmrView the superclass stores. setPmrData and setPmrView feed each other. setPmrData
 * stores the object and passes it up as the view. setPmrView copies the non-null PMR number,
 * branch, country and abstract from any view into the held PmrData, creating one first if none
 * exists. The other members are plain getters and setters with no checks, and toString lists the
 * superclass text and some of the fields, one per line.
 */
package com.ibm.sdwb.bps.client.serviceGui;

public class CallData
    extends CallView {

     /**
      * Stays null until setPmrData or setPmrView runs; setPmrView creates it when needed, so
      * getPmrData returns null before either setter is called.
      */
     private PmrData pmrData_;

     private String contactPhone1_;
     private String contactPhone2_;
     private String customerNumber_;
     private String customerName_;
     /**
      * Like the other char fields below, this holds the zero char until a setter runs.
      */
     private char callerType_;
     private String tz_;

     private String queueLevel_;
     private String dispatchedTo_;

     private String cpuType_;
     private String cpuSerial_;
     private String delayHH_;
     private String delayMM_;
     private String delayDD_;
     private String terr_;
     private String callDirector_;
     private String caller_;
     private String premium_;
     private String probType_;
     private String priority_;

     /**
      * The dispatch and completion fields, like the category and entry fields, are kept only for
      * the getters and are left out of toString.
      */
     private char dispatched_;
     private String dispatchCenter_;
     private String dispatchedTS_;
     private char complete_;
     private String completedBy_;
     private String completeCenter_;
     private String completedTS_;

     private String category_;
     private String enteredBy_;
     private String enteredCenter_;
     private String enteredTS_;
     /**
      * Line separator for toString; it is fixed to "\n" whatever the platform's separator is.
      */
     String nl = "\n";

     public PmrData  getPmrData() {
          return pmrData_;
     }

     /**
      * Passing the object on to setPmrView makes the superclass view the same object as pmrData_,
      * so getPmrView and getPmrData both see it. The copy inside setPmrView then writes the
      * object's own fields back onto itself.
      */
     public void setPmrData(PmrData pomrData) {
          pmrData_ = pomrData;
          setPmrView(pmrData_);
     }

     /**
      * pom must not be null, because its getters are called directly after the superclass call.
      */
     public void setPmrView(PmrView pom) {
          super.setPmrView(pom);

          // A PmrData is created here only on the first call, when no PmrData was set; later calls
          // update the same object.
          if (pmrData_ == null) {
             pmrData_ = new PmrData();
          }

          // A field is overwritten only when the view has a non-null value. A view without an
          // abstract, for example, keeps the abstract stored earlier. PmrData fields that a view
          // does not carry, such as severity, are never touched here.
          if (pom.getPmrNo() != null) {
              pmrData_.setPmrNo(pom.getPmrNo());
          }
          if (pom.getBranch() != null) {
              pmrData_.setBranch(pom.getBranch());
          }
          if (pom.getCountry() != null) {
              pmrData_.setCountry(pom.getCountry());
          }
          if (pom.getAbstract() != null) {
              pmrData_.setAbstract(pom.getAbstract());
          }
     }

     public String getContactPhone1() {
         return contactPhone1_;
     }

     public void setContactPhone1(String pone) {
         contactPhone1_ = pone;
     }

     public String getContactPhone2() {
          return contactPhone2_;
     }

     public void setContactPhone2(String ptwo) {
          contactPhone2_ = ptwo;
     }

     public String getCustomerNumber() {
         return customerNumber_;
     }

     public void setCustomerNumber(String custnum) {
         customerNumber_ = custnum;
     }

     public String getCustomerName() {
          return customerName_;
     }

     public void setCustomerName(String custname) {
          customerName_ = custname;
     }

     public char getCallerType() {
         return callerType_;
     }

     public void setCallerType(char calltype) {
         callerType_ = calltype;
     }

     public String getTz() {
          return tz_;
     }

     public void setTz(String ptz) {
          tz_ = ptz;
     }

     public String getQueueLevel() {
          return queueLevel_;
     }

     public void setQueueLevel(String qlevel) {
          queueLevel_ = qlevel;
     }

     public String getDispatchedTo() {
         return dispatchedTo_;
     }

     public void setDispatchedTo(String disto) {
         dispatchedTo_ = disto;
     }

     public char getDispatched() {
         return dispatched_;
     }

     public void setDispatched(char disby) {
         dispatched_ = disby;
     }

     public String getDispatchCenter() {
          return dispatchCenter_;
     }

     public void setDispatchCenter(String discent) {
          dispatchCenter_ = discent;
     }

     public String getDispatchedTS() {
          return dispatchedTS_;
     }

     public void setDispatchedTS(String ts) {
         dispatchedTS_ = ts;
     }

     public char getComplete() {
         return complete_;
     }

     public void setComplete(char complete) {
          complete_ = complete;
     }

     public String getCompletedBy() {
         return completedBy_;
     }

     public void setCompletedBy(String completedby) {
          completedBy_ = completedby;
     }

     public String getCompleteCenter() {
         return completeCenter_;
     }

     public void setCompleteCenter(String compcnt) {
          completeCenter_ = compcnt;
     }

     public String getCompletedTS() {
          return completedTS_;
     }

     public void setCompletedTS(String compts) {
          completedTS_ = compts;
     }

     public String getCategory() {
          return category_;
     }

     public void setCategory(String pcategory) {
          category_ = pcategory;
     }

     public String getEnteredBy() {
          return enteredBy_;
     }

     public void setEnteredBy(String enby) {
         enteredBy_ = enby;
     }

     public String getEnteredCenter() {
         return enteredCenter_;
     }

     public void setEnteredCenter(String entcent) {
          enteredCenter_ = entcent;
     }

     public String getEnteredTS() {
          return enteredTS_;
     }

     public void setEnteredTS(String ts) {
         enteredTS_ = ts;
     }

     public String getCpuType() {
         return cpuType_;
     }

     public void setCpuType(String type) {
         cpuType_ = type;
     }

     public String getCpuSerial() {
         return cpuSerial_;
     }

     public void setCpuSerial(String serial) {
         cpuSerial_ = serial;
     }

     public String getDelayHH() {
         return delayHH_;
     }

     public void setDelayHH(String delayhh) {
          delayHH_ = delayhh;
     }

     public String getDelayMM() {
         return delayMM_;
     }

     public void setDelayMM(String delaymm) {
          delayMM_ = delaymm;
     }

     public String getDelayDD() {
          return delayDD_;
     }

     public void setDelayDD(String delaydd) {
          delayDD_ = delaydd;
     }

     public String getTerr() {
          return terr_;
     }

     public void setTerr(String terr) {
          terr_ = terr;
     }

     public String getCallDirector() {
          return callDirector_;
     }

     public void setCallDirector(String dir) {
          callDirector_ = dir;
     }

     public String getCaller() {
          return caller_;
     }

     public void setCaller(String caller) {
          caller_ = caller;
     }

     public String getPremium() {
          return premium_;
     }

     public void setPremium(String premium) {
          premium_ = premium;
     }

     public String getProbType() {
          return probType_;
     }

     public void setProbType(String type) {
          probType_ = type;
     }

     public String getPriority() {
          return priority_;
     }

     public void setPriority(String priority) {
          priority_ = priority;
     }

     /**
      * Values are printed without labels, each indented three spaces on its own line, and a null
      * field prints as "null". pmrData_ shows as its own toString output. Territory, caller,
      * premium, category, entry, dispatch and completion fields are not included.
      */
     public String toString() {
          StringBuffer sb = new StringBuffer();

          sb.append("CallData { "+nl);
          sb.append(super.toString()+nl);

          sb.append("   "+pmrData_+nl);

          sb.append("   "+contactPhone1_+nl);
          sb.append("   "+contactPhone2_+nl);
          sb.append("   "+customerNumber_+nl);
          sb.append("   "+customerName_+nl);
          sb.append("   "+callerType_+nl);
          sb.append("   "+tz_+nl);

          sb.append("   "+queueLevel_+nl);
          sb.append("   "+dispatchedTo_+nl);

          sb.append("   "+cpuType_+nl);
          sb.append("   "+cpuSerial_+nl);
          sb.append("   "+delayHH_+nl);
          sb.append("   "+delayMM_+nl);
          sb.append("   "+delayDD_+nl);

          sb.append("   "+probType_+nl);
          sb.append("   "+priority_+nl);
          sb.append("}"+nl);

          return sb.toString();
     }

     /**
      * Attaches a three-string view to a new CallData. Because pmrData_ is null at that point,
      * setPmrView creates one and copies the view's non-null fields into it, and the printout
      * shows those values.
      */
     public static void main(String[] args) {
         PmrView pmrview = new PmrView("branch", "jfdlkdsj", "skdjfd");
         CallData call = new CallData();
         PmrData pmr = new PmrData();
         pmr.setBranch("Branch");
         pmr.setCountry("country");
         call.setPmrView(pmrview);
         System.out.println(call);
     }

}
