/*
 * Maps three-character country code strings to country names through one static Hashtable that is
 * filled once, when the class is initialized. Callers pass a code to getCountry, which reads from
 * that shared table. The table is built by the static block below and is also public, so any
 * change made to it is seen by every later lookup.
 */
package com.ibm.retain.sdi.helpers;

import java.util.Hashtable;

/** 
 * This class is a helper class for country codes.
 */
public class CountryHelper
{


//-  ********************************************************************************
//-       Country Code Helpers
//-  ********************************************************************************

 public static String getCountry(String code)
 {
   // The key must match exactly, so "0" or " 000" will not find the "000" entry, and an unknown
   // code returns null. Hashtable rejects a null key with a NullPointerException. The cast is
   // needed because the table is a raw type.
   return (String) countryList.get(code);
 }

 /**
  * This field initializer comes before the static block in the source, so the table exists when
  * the block fills it. If the block were moved above this line, the block would fill the table and
  * then this initializer would replace it with an empty one. The 150 is only an initial sizing
  * hint; the table grows past it as needed.
  */
 public static Hashtable countryList = new Hashtable(150);

 /**
  * Runs once, the first time the class is initialized, so every lookup sees the full set of
  * entries. Each put with a key already in the table would replace the earlier name.
  */
 static
 {
  // This is the only key outside the 6xx to 8xx range used by every other entry below.
  countryList.put("000","United States of America");
  countryList.put("603","Albania");
  countryList.put("607","Armenia");
  countryList.put("610","Angola");
  countryList.put("612","Algeria");
  countryList.put("613","Argentina");
  countryList.put("615","Bangladesh");
  countryList.put("616","Australia");
  countryList.put("618","Austria");
  countryList.put("619","Bahamas");
  countryList.put("620","Bahrain");
  countryList.put("621","Barbados");
  countryList.put("624","Belgium");
  countryList.put("626","Belarus");
  countryList.put("627","Bermuda");
  countryList.put("629","Bolivia");
  countryList.put("631","Brasil");
  countryList.put("636","Botzwana");
  countryList.put("640","Guyana");
  countryList.put("643","Brunei");
  countryList.put("644","Bulgaria");
  countryList.put("645","Burundi");
  countryList.put("647","Cayman Islands");
  countryList.put("649","Canada");
  countryList.put("650","Cameroon");
  countryList.put("651","Georgia");
  countryList.put("652","Sri Lanka");
  countryList.put("654","Central African Republic");
  countryList.put("655","Chile");
  countryList.put("656","Chad");
  countryList.put("661","Colombia");
  countryList.put("662","Zaire");
  countryList.put("663","Costa Rica");
  countryList.put("664","Congo");
  countryList.put("666","Cyprus");
  countryList.put("668","Czech Republic");
  countryList.put("669","Capo Verde");
  countryList.put("672","China");
  countryList.put("677","Dubai");
  countryList.put("678","Denmark");
  countryList.put("680","Abu Dhabi");
  countryList.put("681","Dominican Republic");
  countryList.put("683","Ecuador");
  countryList.put("693","Slovakia");
  countryList.put("694","Kazakhstan");
  countryList.put("695","Kyrgyzstan");
  countryList.put("698","Ethiopia");
  countryList.put("699","Bosnia");
  countryList.put("702","Finland");
  countryList.put("704","Croatia");
  countryList.put("705","Macedonia");
  countryList.put("706","France");
  countryList.put("707","Yugoslavia");
  countryList.put("708","Slovenia");
  countryList.put("711","Lesotho");
  countryList.put("714","Gabon");
  countryList.put("724","Germany");
  countryList.put("725","Ghana");
  countryList.put("726","Greece");
  countryList.put("731","Guatemala");
  countryList.put("732","Guinea");
  countryList.put("733","Haiti");
  countryList.put("735","Honduras");
  countryList.put("738","Hong Kong");
  countryList.put("740","Hungary");
  countryList.put("742","Iceland");
  countryList.put("744","India");
  countryList.put("745","Eritrea");
  countryList.put("749","Indonesia");
  countryList.put("750","Iran");
  countryList.put("752","Iraq");
  countryList.put("754","Ireland");
  countryList.put("756","Israel");
  countryList.put("758","Italy");
  countryList.put("759","Jamaica");
  countryList.put("760","Japan");
  countryList.put("762","Jordan");
  countryList.put("764","Kenya");
  countryList.put("766","Korea");
  countryList.put("767","Kuwait");
  countryList.put("768","Lebanon");
  countryList.put("769","Malawi");
  countryList.put("770","Liberia");
  countryList.put("772","Libya");
  countryList.put("773","Luxembourg");
  countryList.put("776","Mali");
  countryList.put("777","Martinique");
  countryList.put("778","Malaysia");
  countryList.put("780","Malta");
  countryList.put("781","Mexico");
  countryList.put("782","Mozambique");
  countryList.put("783","Mauritania");
  countryList.put("784","Morocco");
  countryList.put("787","Moldava, Republic of");
  countryList.put("788","Netherlands");
  countryList.put("791","Netherland Antilles");
  countryList.put("794","New Caledonia");
  countryList.put("796","New Zealand");
  countryList.put("799","Nicaragua");
  countryList.put("803","Niger");
  countryList.put("804","Nigeria");
  countryList.put("805","Oman");
  countryList.put("806","Norway");
  countryList.put("808","Pakistan");
  countryList.put("809","Antigua");
  countryList.put("811","Panama");
  countryList.put("813","Paraguay");
  countryList.put("815","Peru");
  countryList.put("818","Philippines");
  countryList.put("820","Poland");
  countryList.put("821","Russia");
  countryList.put("822","Portugal");
  countryList.put("823","Qatar");
  countryList.put("824","Senegal");
  countryList.put("825","Zimbabwe");
  countryList.put("826","Romania");
  countryList.put("827","Sao Tome");
  countryList.put("829","El Salvador");
  countryList.put("832","Saudi Arabia");
  countryList.put("833","Sierre Leone");
  countryList.put("834","Singapore");
  countryList.put("838","Spain");
  countryList.put("840","Tunisia");
  countryList.put("842","Sudan");
  countryList.put("843","Suriname");
  countryList.put("846","Sweden");
  countryList.put("848","Switzerland");
  countryList.put("850","Syria");
  countryList.put("851","Tanzania");
  countryList.put("852","Vietnam");
  countryList.put("853","Swaziland");
  countryList.put("856","Thailand");
  countryList.put("857","Uganda");
  countryList.put("858","Taiwan");
  countryList.put("859","Trinidad");
  countryList.put("862","Turkey");
  countryList.put("864","South Africa");
  countryList.put("865","Egypt");
  countryList.put("866","United Kingdom");
  countryList.put("869","Uruguay");
  countryList.put("871","Venezuela");
  // Maps code "875" to a test entry, so the lookup returns a test name rather than a real country
  // for that code.
  countryList.put("875","EMEA Test Country");
  countryList.put("883","Zambia");
  // This is the last entry. Because the table is mutable and shared, new codes can also be added
  // at run time with put, but such additions are lost when the class is next loaded.
  countryList.put("889","Ukraine");

 }
}
