/*
 * Holds the text fields of one Apar record (state, symptom code, releases, problem text, fixes,
 * closing type and sysrouted parent) as plain strings, and renders them as a labelled multi-line
 * report through toString. Fields are filled either all at once by the fourteen-argument
 * constructor or one by one through the paired getters and setters. Nothing is validated or
 * trimmed. Being Serializable, every field travels with the object when it is serialized.
 */
package com.ibm.sdwb.bps.subsystem.service400;

import java.io.Serializable;

public class AparInfo implements Serializable{
   
  /**
   * Starts every field as an empty string rather than null, so toString on a fresh object prints
   * each label followed by nothing instead of the text null.
   */
  public AparInfo(){
     state_ = "";
     symptomCode_ = "";
     applicableRels_ = "";
     srls_ = "";
     usersAffected_ = "";
     probDescription_ = "";
     recommendation_ = "";
     probSummary_ = "";
     probConclusion_ = "";
     circumvention_ = "";
     temporaryFix_ = "";
     abstract_ = "";
     closingType_ = "";
     sysroutedParentInRetain_ = "";
  }
  
  /**
   * Arguments are stored as given, in this order. A null argument is kept, and toString later
   * appends it as the four characters null.
   */
  public AparInfo(String state, String symptomCode,
                  String applicableRels, String srls,
                  String usersAffected, String probDescription,
                  String recommendation, String probSummary,
                  String probConclusion, String circumvention,
                  String temporaryFix, String aparAbstract,
                  String closingType, String parent){
     state_ = state;
     symptomCode_ = symptomCode;
     applicableRels_ = applicableRels;
     srls_ = srls;
     usersAffected_ = usersAffected;
     probDescription_ = probDescription;
     recommendation_ = recommendation;
     probSummary_ = probSummary;
     probConclusion_ = probConclusion;
     circumvention_ = circumvention;
     temporaryFix_ = temporaryFix;
     // The aparAbstract argument lands in abstract_ and is read back through getAbstract.
     abstract_ = aparAbstract;
     closingType_ = closingType;
     // The last argument, parent, becomes sysroutedParentInRetain_. The accessors expose it as
     // getParent and setParent, and toString labels it Sysroute Parent Apar.
     sysroutedParentInRetain_ = parent;
  }
  
  /**
   ** Convert to human-readable string.
   */
  public String toString() {
     // Builds one label:value line per field in a fixed order, with each label running directly
     // into its value and no space between them; for example, a state of OPEN yields the line
     // State:OPEN.
     StringBuffer s = new StringBuffer("State:");
     s.append(state_);
     s.append("\n");
     s.append("Symptom Code:");
     s.append(symptomCode_);
     s.append("\n");
     s.append("Applicable Rels:");
     s.append(applicableRels_);
     s.append("\n");
     s.append("Srls:");
     s.append(srls_);
     s.append("\n");
     s.append("Users Affected:");
     s.append(usersAffected_);
     s.append("\n");
     s.append("Problem Description:");
     s.append(probDescription_);
     s.append("\n");     
     s.append("Recommendation:");
     s.append(recommendation_);
     s.append("\n");
     s.append("Problem summary:");
     s.append(probSummary_);
     s.append("\n");
     s.append("Problem Conclusion:");
     s.append(probConclusion_);
     s.append("\n");
     s.append("Circumvention:");
     s.append(circumvention_);
     s.append("\n");
     s.append("Temporary fix:");
     s.append(temporaryFix_);
     s.append("\n");
     s.append("Abstract:");
     s.append(abstract_);
     s.append("\n");
     s.append("Closing type:");
     s.append(closingType_);
     s.append("\n");
     s.append("Sysroute Parent Apar:");
     // The final field gets no trailing newline, so the result ends with the parent value rather
     // than a line break.
     s.append(sysroutedParentInRetain_);
     
     return s.toString();
  }
  
  public String getState() {
    return state_;
  }
  /**
   * Setters replace the field with no check, so passing null undoes the empty-string default set
   * by the no-argument constructor.
   */
  public void setState(String state) {
    state_ = state;
  }
  public String getSymptomCode() {
    return symptomCode_;
  }
  public void setSymptomCode(String symptomCode) {
    symptomCode_ = symptomCode;
  }
  public String getApplicableRels() {
    return applicableRels_;
  }
  public void setApplicableRels(String applicableRels) {
    applicableRels_ = applicableRels;
  }
  public String getSrls() {
    return srls_;
  }
  public void setSrls(String srls) {
    srls_ = srls;
  }
  public String getUsersAffected() {
    return usersAffected_;
  }
  public void setUsersAffected(String usersAffected) {
    usersAffected_ = usersAffected;
  }
  public String getProbDescription() {
    return probDescription_;
  }
  public void setProbDescription(String probDescription) {
    probDescription_ = probDescription;
  }
  public String getRecommendation() {
    return recommendation_;
  }
  public void setRecommendation(String recommendation) {
    recommendation_ = recommendation;
  }
  public String getProbSummary() {
    return probSummary_;
  }
  public void setProbSummary(String probSummary) {
    probSummary_ = probSummary;
  }
  public String getProbConclusion() {
    return probConclusion_;
  }
  public void setProbConclusion(String probConclusion) {
    probConclusion_ = probConclusion;
  }
  public String getCircumvention() {
    return circumvention_;
  }
  public void setCircumvention(String circumvention) {
    circumvention_ = circumvention;
  }
  public String getTemporaryFix() {
    return temporaryFix_;
  }
  public void setTemporaryFix(String temporaryFix) {
    temporaryFix_ = temporaryFix;
  }
  public String getAbstract() {
    return abstract_;
  }
  public void setAbstract(String aparAbstract) {
    abstract_ = aparAbstract;
  }
  public String getClosingType() {
    return closingType_;
  }
  public void setClosingType(String closingType) {
    closingType_ = closingType;
  }
  /**
   * Parent accessors read and write sysroutedParentInRetain_, even though their names are shorter.
   */
  public String getParent() {
    return sysroutedParentInRetain_;
  }
  public void setParent(String parent) {
    sysroutedParentInRetain_ = parent;
  }
  

  /**
   *       Apar state.
   */
  private String state_;     

  /**
   *       Symptom code field fron As/400 Apar.
   */
  private String symptomCode_;

  /**
   *       Applicable releases.
   */
  private String applicableRels_;
  
  /**
   *       Srls of the Apar.
   */
  private String srls_;
  
  /**
   *       Users affected by the Apar.
   */
  private String usersAffected_;
  
  /**
   *       Problem description of the Apar.
   */
  private String probDescription_;
  
  /**
   *       Recommendation to the Apar.
   */
  private String recommendation_;
  
  /**
   *       Problem summary of the Apar.
   */
  private String probSummary_;
  
  /**
   *       Problem conclusion of the Apar.
   */
  private String probConclusion_;
  
  /**
   *       Circumvention of the Apar.
   */
  private String circumvention_;
  
  /**
   *       Temporary fix of the Apar.
   */
  private String temporaryFix_;

  /**
   *       Abstract of the Apar.
   */
  private String abstract_;

  /**
   *       Closing type of the Apar.
   */
  private String closingType_;

  /**
   *       The sysrouted parent apar.
   */
  private String sysroutedParentInRetain_;
}
