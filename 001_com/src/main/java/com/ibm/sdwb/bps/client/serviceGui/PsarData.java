/*
 * Holds one service activity record as plain String fields, each read and written by its own
 * getter and setter with no checks, so any field stays null until something sets it. Two setter
 * overloads build the chargeable and after-hours times by joining an hour string and a minute
 * string. toString turns the fields into labelled lines under two headings, and main fills three
 * codes and prints that text. The class is Serializable, so its state is these String fields plus
 * the newline field used by toString.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class PsarData
implements Cloneable,
Serializable
{
    /**
     * The nine fields status_ through logComments_ are the ones toString prints under its first
     * heading, though it prints callClass_ before callDisposition_ and eff_dl_ before eff_db_.
     */
    private String status_;
    private String svcgiven_;
    private String callDisposition_;
    private String callClass_;
    private String survey4_;
    private String eff_db_;
    private String eff_dl_;
    private String offlineTime_;
    private String logComments_;
    /**
     * From serviceCode_ on, fields are printed under the PSAR heading of toString, in an order
     * that differs from this declaration order.
     */
    private String serviceCode_;
    private String action_;
    private String cause_;
    private String impact_;
    private String reliefIndicator_;
    private String survey2_;
    private String stopTime_;
    private String stopDate_;
    private String callRecvdTime_;
    private String actualHours_;
    private String psi_;
    private String travelTime_;
    private String chargeableTime_;
    private String afterHoursTime_;
    private String overtime_;
    private String travelOverTime_;
    private String fesn_;
    private String release_;
    private String apar_Tape_;
    private String cia_;
    private String optionalData_ ;
    private String specialActivity_ ;
    private String otherOffice_ ;
    private String miles_ ;
    private String expense_ ;
    private String employeeSerial_ ;
    private String cpuSerial_ ;  
    private String cpuType_ ;
    private String projectNumber_ ;
    private String survey1_;
    /**
     * tac_, activeCode_, wreleaseSU_ and machineTypeSerial_ have getters and setters, but toString
     * does not print them, so their values never show up in that text.
     */
    private String tac_;
    private String activeCode_;
    private String meseca_;
    private String wreleaseSU_;
    private String machineTypeSerial_;
    
    /**
     * Instance field, neither static nor transient, so it is written out with each serialized
     * object; toString ends every line with it.
     */
    String nl = "\n";
    
    /**
     * Leaves every field null; toString of a fresh object prints "null" after each label, because
     * StringBuffer.append writes a null String as "null".
     */
    public PsarData ()
    {
    }
    /**
     * Returns the stored reference as is, which is null until setServiceCode runs.
     */
    public String getServiceCode ()
    {
        return serviceCode_;
    }

    /**
     * Like every setter in this class, this stores the argument exactly as given, including null
     * or an empty string, with no trimming or validation.
     */
    public void setServiceCode (String serviceCode)
    {
        serviceCode_ = serviceCode;
    }

    public String getAction ()
    {
        return action_;
    }

    public void setAction (String action)
    {
        action_ = action;
    }

    public String getCause ()
    {
        return cause_;
    }

    public void setCause (String cause)
    {
        cause_ = cause;
    }

    public String getImpact ()
    {
        return impact_;
    }

    public void setImpact (String impact)
    {
        impact_ = impact;
    }
    
    public String getReliefIndicator ()
    {
        return reliefIndicator_;
    }

    public void setReliefIndicator (String reliefIndicator)
    {
        reliefIndicator_ = reliefIndicator;
    }

    public String getStopTime ()
    {
        return stopTime_;
    }

    public void setStopTime (String stopTime)
    {
        stopTime_ = stopTime;
    }
    
    public String getStopDate ()
    {
        return stopDate_;
    }

    public void setStopDate (String stopDate)
    {
        stopDate_ = stopDate;
    } 
    
    
    public String getCallRecvdTime ()
    {
        return callRecvdTime_;
    }

    public void setCallRecvdTime (String callRecvdTime)
    {
        callRecvdTime_ = callRecvdTime;
    }
     
    public String getActualHours ()
    {
        return actualHours_;
    }

    public void setActualHours (String actualHours)
    {
        actualHours_ = actualHours;
    }
    
    public String getTravelTime ()
    {
        return travelTime_;
    }

    public void setTravelTime (String travelTime)
    {
        travelTime_ = travelTime;
    } 
     
    public String getOvertime ()
    {
        return overtime_;
    }

    public void setOvertime (String overtime)
    {
        overtime_ = overtime;
    }

    /**
     * travelOverTime_ is kept apart from overtime_, and toString prints the two on separate lines.
     */
    public void setTravelOverTime (String ot)
    {
        travelOverTime_ = ot;
    }
    
    public String getTravelOverTime ()
    {
        return travelOverTime_;
    }

    public String getFesn ()
    {
        return fesn_;
    }

    public void setFesn (String fesn)
    {
        fesn_ = fesn;
    }  

    public String getRelease ()
    {
        return release_;
    }

    public void setRelease (String release)
    {
        release_ = release;
    }

    public String getWreleaseSU ()
    {
        return wreleaseSU_;
    }

    public void setWreleaseSU (String wreleaseSU)
    {
       wreleaseSU_ = wreleaseSU;
    }

    public String getAparTape ()
    {
        return apar_Tape_;
    }

    public void setAparTape (String aparTape)
    {
        apar_Tape_ = aparTape;
    }  

    public String getStatus ()
    {
        return status_;
    }

    public void setStatus (String status)
    {
        status_ = status;
    }
         
    public String getCia ()
    {
        return cia_;
    }

    public void setCia (String cia)
    {
        cia_ = cia;
    } 
 
    public String getOptionalData ()
    {
        return optionalData_  ;
    }

    public void setOptionalData (String optionalData )
    {
        optionalData_  = optionalData ;
    }
    public String getSpecialActivity ()
    {
        return specialActivity_  ;
    }

    public void setSpecialActivity (String specialActivity )
    {
        specialActivity_  = specialActivity ;
    }

    public String getOtherOffice ()
    {
        return  otherOffice_ ;
    }

    public void setOtherOffice (String otherOffice )
    {
        otherOffice_  = otherOffice ;
    }
    
     public String getMiles ()
    {
        return miles_  ;
    }

    public void setMiles (String miles )
    {
        miles_  = miles ;
    }

    public String getExpense ()
    {
        return expense_  ;
    }

    public void setExpense (String expense )
    {
        expense_  = expense ;
    }

    public String getEmployeeSerial ()
    {
        return employeeSerial_  ;
    }

    public void setEmployeeSerial (String employeeSerial )
    {
        employeeSerial_  = employeeSerial ;
    }   
    
    public String getMachineTypeSerial ()
    {
        return machineTypeSerial_;
    }

    public void setMachineTypeSerial (String machineTypeSerial)
    {
        machineTypeSerial_ = machineTypeSerial;
    }
    public String getProjectNumber ()
    {
        return projectNumber_  ;
    }

    public void setProjectNumber (String projectNumber )
    {
        projectNumber_  = projectNumber ;
    }
    public String getSurvey1 ()
    {
        return survey1_;
    }

    public void setSurvey1 (String survey1)
    {
        survey1_ = survey1;
    } 

    public String getSurvey2 ()
    {
        return survey2_;
    }

    public void setSurvey2 (String survey2)
    {
        survey2_ = survey2;
    } 
            
    public String getSurvey4 ()
    {
        return survey4_;
    }

    public void setSurvey4 (String survey4)
    {
        survey4_ = survey4;
    } 

    public String getSvcgiven ()
    {
        return svcgiven_;
    }

    public void setSvcgiven (String svcgiven)
    {
        svcgiven_ = svcgiven;
    } 
    
    public String getCallClass()
    {
        return callClass_;
    }

    public void setCallClass(String callClass)
    {
        callClass_ = callClass;
    } 
    
     public String getCallDisposition()
    {
        return callDisposition_;
    }

    public void setCallDisposition(String callDisposition)
    {
        callDisposition_ = callDisposition;
    } 
    
    public String getPsi()
    {
        return psi_;
    }

    public void setPsi(String psi)
    {
        psi_ = psi;
    } 
    
    /**
     * Returns whichever value was stored last, whether it came from the one-argument setter or
     * from the hour and minute overload.
     */
    public String getChargeableTime()
    {
        return chargeableTime_;
    }

    public void setChargeableTime(String chargeableTime)
    {
        chargeableTime_ = chargeableTime;
    } 

    /**
     * Joins the two parts with no separator and no padding: "02","30" gives "0230", but "2","30"
     * gives "230", and null,"30" gives "null30" because append writes null as text.
     */
    public void setChargeableTime(String hh, String mm)
    {
        chargeableTime_ = new StringBuffer().
                                append(hh).
                                append(mm).toString();
    } 
    
    public String getAfterHoursTime()
    {
        return afterHoursTime_;
    }

    /**
     * Stores the value as given, without the joining done by the two-argument overload below.
     */
    public void setAfterHoursTime(String afterHoursTime)
    {
        afterHoursTime_ = afterHoursTime;
    } 

    /**
     * Same joining rule as setChargeableTime(hh, mm): "18","05" is stored as "1805" and "6","5" as
     * "65", so callers must pad the parts themselves if a fixed width matters.
     */
    public void setAfterHoursTime(String hh, String mm)
    {
        afterHoursTime_ = new StringBuffer().
                                append(hh).
                                append(mm).toString();
    } 
    
    public String getOfflineTime(){
        return offlineTime_;
    } 
    public void setOfflineTime(String offlineTime){
        offlineTime_ = offlineTime;
    } 

    public String getEffDl(){
        return eff_dl_;
    } 
    public void setEffDl(String eff_dl){
        eff_dl_ = eff_dl;
    } 

    public String getEffDb(){
        return eff_db_;
    } 
    public void setEffDb(String eff_db){
        eff_db_ = eff_db;
    } 

    /**
     * The text is appended to toString unchanged, so a comment that holds line breaks carries on
     * over later lines with no label.
     */
    public void setLogComments (String log)
    {
        logComments_ = log;
    }
    public String  getLogComments ()
    {
        return logComments_;
    }

    public void setCpuType (String type)
    {
        cpuType_ = type;
    }
    public String  getCpuType ()
    {
        return cpuType_;
    }

    public void setCpuSerial (String serial)
    {
        cpuSerial_ = serial;
    }
    public String  getCpuSerial ()
    {
        return cpuSerial_;
    }

    public void setTac (String tac)
    {
        tac_ = tac;
    }
    public String  getTac ()
    {
        return tac_;
    }
    public void setActiveCode(String code){
        activeCode_ = code;
    }

    public String getActiveCode(){
        return activeCode_;
    }

    /**
     * Builds a multi-line dump in which each label is padded with spaces so the values start in
     * the same column; null fields appear as "null" and the result ends with "}" and no newline.
     */
    public String toString ()
    {
        // Starts the buffer with the opening header line, so every later append follows it.
        StringBuffer sb = new StringBuffer(new StringBuffer().append("PsarData { ").append(nl).toString());
        // First section: the nine queue-related fields declared first.
        sb.append(new StringBuffer().append("****** Reque data ******").append(nl).toString());
        sb.append(nl);
        sb.append(new StringBuffer().append("status                 ").append(status_).append(nl).toString());
        sb.append(new StringBuffer().append("svcgiven               ").append(svcgiven_).append(nl).toString());
        sb.append(new StringBuffer().append("call class             ").append(callClass_).append(nl).toString());
        sb.append(new StringBuffer().append("call disposition       ").append(callDisposition_).append(nl).toString());
        sb.append(new StringBuffer().append("survey4                ").append(survey4_).append(nl).toString());
        sb.append(new StringBuffer().append("eff dl                 ").append(eff_dl_).append(nl).toString());
        sb.append(new StringBuffer().append("eff db                 ").append(eff_db_).append(nl).toString());
        sb.append(new StringBuffer().append("offlineTime            ").append(offlineTime_).append(nl).toString());
        sb.append(new StringBuffer().append("logComments            ").append(logComments_).append(nl).toString());
        // A blank line separates the first section from the PSAR heading.
        sb.append(nl);
        sb.append(new StringBuffer().append("****** PSAR data ******").append(nl).toString());
        sb.append(new StringBuffer().append("Service code           ").append(serviceCode_).append(nl).toString());
        sb.append(new StringBuffer().append("Action code            ").append(action_).append(nl).toString());
        sb.append(new StringBuffer().append("cause  code            ").append(cause_).append(nl).toString());
        sb.append(new StringBuffer().append("impact code            ").append(impact_).append(nl).toString());
        sb.append(new StringBuffer().append("relief indicator       ").append(reliefIndicator_).append(nl).toString());
        sb.append(new StringBuffer().append("susrvey2               ").append(survey2_).append(nl).toString());
        sb.append(new StringBuffer().append("stoptime               ").append(stopTime_).append(nl).toString());
        sb.append(new StringBuffer().append("stopdate               ").append(stopDate_).append(nl).toString());
        sb.append(new StringBuffer().append("callRevcdTime          ").append(callRecvdTime_).append(nl).toString());
        sb.append(new StringBuffer().append("actualHours            ").append(actualHours_).append(nl).toString());
        sb.append(new StringBuffer().append("after hours            ").append(afterHoursTime_).append(nl).toString());
        sb.append(new StringBuffer().append("chargeable hours       ").append(chargeableTime_).append(nl).toString());
        sb.append(new StringBuffer().append("psi                    ").append(psi_).append(nl).toString());
        sb.append(new StringBuffer().append("travel time            ").append(travelTime_).append(nl).toString());
        sb.append(new StringBuffer().append("over time              ").append(overtime_).append(nl).toString());
        sb.append(new StringBuffer().append("travel over time       ").append(travelOverTime_).append(nl).toString());
        sb.append(new StringBuffer().append("fesn                   ").append(fesn_).append(nl).toString());
        sb.append(new StringBuffer().append("release                ").append(release_).append(nl).toString());
        sb.append(new StringBuffer().append("apar/tape              ").append(apar_Tape_).append(nl).toString());
        sb.append(new StringBuffer().append(" cia                   ").append(cia_).append(nl).toString());
        sb.append(new StringBuffer().append("optional data          ").append(optionalData_).append(nl).toString());
        sb.append(new StringBuffer().append("secial activity        ").append(specialActivity_).append(nl).toString());
        sb.append(new StringBuffer().append("other office           ").append(otherOffice_).append(nl).toString());
        sb.append(new StringBuffer().append("miles                  ").append(miles_).append(nl).toString());
        sb.append(new StringBuffer().append("expense                ").append(expense_).append(nl).toString());
        sb.append(new StringBuffer().append("emp serial             ").append(employeeSerial_).append(nl).toString());
        sb.append(new StringBuffer().append("cpu type               ").append(cpuType_).append(nl).toString());
        sb.append(new StringBuffer().append("cpu serial             ").append(cpuSerial_).append(nl).toString());
        sb.append(new StringBuffer().append("project number         ").append(projectNumber_).append(nl).toString());
        sb.append(new StringBuffer().append("survey1                ").append(survey1_).append(nl).toString());
        // The closing brace is added with no newline after it, so callers that print this text
        // supply their own line end.
        sb.append("}");
        return sb.toString();
        
    }
    /**
     * Sets only the service, action and cause codes, so the printed dump shows AA, BB and CC under
     * the PSAR heading and "null" for every other field.
     */
    public static void main (String[] args)
    {
        PsarData ps = new PsarData ();
        ps.setServiceCode ("AA");
        ps.setAction ("BB");
        ps.setCause ("CC");
        System.out.println (ps);
        
    }
    

}
