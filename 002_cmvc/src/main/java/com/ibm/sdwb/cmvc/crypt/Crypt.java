package com.ibm.sdwb.cmvc.crypt;

import java.util.Random;

public class Crypt {
	//force incrementing or decrementing the selected char
	private static char inc =  '0';
	private static char dec =  '1';
  public static String encryptPassword(String userName, String password) {
    String salt
      = "" + userName.charAt(userName.length() - 1) + userName.charAt(0);
    return CL.unixCrypt3(salt, password).substring(2);
  }
  public static byte[] crypt( byte[] data, int mode ) {
	  // placeholder key
	  byte[] rawKey_ = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
      CL3 key = CL3.aesKey( rawKey_, 0, 16, 16 );
	  CL3.aes( key, mode, null, 0, data, 0, data, 0, 0 );
	  return data;
	  }
	  public static String encryptPasswordAES(String text){
		String encryptedPassword="";
		byte[] data = text.getBytes();
		data = crypt(data,0);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < data.length; i++){
			Byte b = new Byte(data[i]);
			int integerValue = b.intValue();
			if(integerValue<0)
				integerValue = 256+integerValue;
			
			if (integerValue < 16)
    			buffer.append('0');
    			buffer.append(Integer.toHexString(integerValue));

		}
		encryptedPassword=buffer.toString();
		return encryptSecondLevel(encryptedPassword);
	  }
	  public static String decryptPasswordAES(String text){
		text= decryptSecondLevel(text);
		byte[] data = new byte[text.length() / 2];
		char c[] = text.toCharArray();
		for (int i = 0; i < c.length; i += 2)
    	{
        	int integerValue = Integer.parseInt(new String(c, i, 2), 16);
        	if (integerValue > 127)
           	integerValue -= 256;
        	data[i / 2] = new Integer(integerValue).byteValue();
    	}
		return new String(crypt(data,1));
	  }

	  public static String decryptSecondLevel(String strToDecrypt)
			  								throws IllegalArgumentException {
		  char[] result = null;
		  char[] chars=strToDecrypt.toCharArray();
		  String errMessage = "Incorrect password. Please re-enter the password!\n" +
		  	"You might be seeing this message due to a recent change of the behavior of the CMVC DC GUI\n" +
		  	"which caused a one-time only reset of the password (it does not affect your password in the family).\n" +
		  	"You need to re-enter the password for this family. One way is: Actions -> Login.";

		  if ((chars.length - 1) % 2 != 0)
			  throw new IllegalArgumentException(errMessage);

		  result = new char[(chars.length - 1) / 2];

		  Character eo = new Character(chars[0]);
		  // we have to have a digit as the first one in the 'chars' vector

		  if (!Character.isDigit(chars[0]))
			  throw new IllegalArgumentException(errMessage);

		  //grab the even or odd - one integer
		  int evodd = Integer.parseInt(eo.toString());

		  //remember, since we start 'off' the encrypted pw with:
		  // even or odd digit
		  // '0' or '1' ==> inc or dec of alpha value
		  // encrypted char
		  // let us go from there
		  for (int i=1;i<chars.length;i+=2){
		  	//get the stuff
		  	char incdec = chars[i];
		  	Character thisChar = new Character(chars[i+1]);
		  	Character comparisonChar = null;
		  	int val = 0;

			if (incdec != inc && incdec != dec)
				throw new IllegalArgumentException(errMessage);

		  	//if at an even number, do a +/- 2 to the value of the char
		  	//subtract if '0', add if '1'
		  	if (((i)/2)%2 == evodd%2)  {
		  		//should be an even
		  		if (incdec == inc)
		  			result[(i-1)/2] = (char) (chars[i+1]-2);
				else
				  result[(i-1)/2] = (char) (chars[i+1]+2);
			}
		  	 //if at an odd number, do a +/- 1 to the value of the char
		  	//subtract if '0', add if '1'
			 else {
		  		//should be an odd
		  		if (incdec == inc)
					result[(i-1)/2] = (char) (chars[i+1]-1);
				else
					result[(i-1)/2] = (char) (chars[i+1]+1);
		     }
		  }
		  return new String(result);
	  }
	  
	  public static String encryptSecondLevel(String strToEncrypt) {
		  char[] result = null;
		  char[] chars=strToEncrypt.toCharArray();
		  result =  new char[chars.length*2+1];
		  // random digit whose parity decides which positions get +/- 2
		  int evodd = new Random().nextInt(10);
		  result[0] = Integer.toString(evodd).charAt(0);
		  for (int i=0;i<chars.length;i++){
		  	//Cheat. The letters are consecutive (both upper and lower case)
		  	//so to check if a char is to the 'right' or 'left' of a letter just
		  	//trust in ASCII <blah>
		  	Character thisChar = new Character(chars[i]);
		  	Character comparisonChar = null;

		  	if (Character.isDigit(chars[i]))
		  		comparisonChar = new Character('5');
		  	else if (Character.isLetter(chars[i]) && Character.isUpperCase(chars[i]))
		  		comparisonChar = new Character('M');
		  	else if (Character.isLetter(chars[i]) && Character.isLowerCase(chars[i]))
		  		comparisonChar = new Character('m');
		  	else
		  		comparisonChar = new Character('@');
		  	//if at an even number, do a +/- 2 to the value of the char
		  	//subtract if '1', add if '0'
		  	if (i%2 == evodd%2)  {
		  		//should be an even
			  	if (thisChar.compareTo(comparisonChar) < 0) {
		  			result[i*2+1] = inc;
			  		result[i*2+2] = (char) (chars[i]+2);}
			  	else {
			  		result[i*2+1] = dec;
			  		result[i*2+2] = (char) (chars[i]-2);}

			 }
			 //if at an odd number, do a +/- 1 to the value of the char
			 //subtract if '1', add if '0'
			 else   {
			 	//should be an odd
			  	if (thisChar.compareTo(comparisonChar) < 0) {
		  			result[i*2+1] = inc;
			  		result[i*2+2] = (char) (chars[i]+1);}
			  	else {
			  		result[i*2+1] = dec;
			  		result[i*2+2] = (char) (chars[i]-1);}
			 }
		  }
		  return new String(result);
		  }
		  
	  public static String encryptIntranetPassword(String strToEncrypt) {
		  //first encrypt the way we encrypt normally
		  strToEncrypt = encryptSecondLevel(strToEncrypt);
		  
		  //now rip off the first char
		  char firstRandom = strToEncrypt.charAt(0);
		  strToEncrypt = strToEncrypt.substring(1);
		  
		  // now reverse the password
		  char[] reversePass = strToEncrypt.toCharArray();
		  String revPass = "";
		  for (int j=reversePass.length-1; j>=0; j--)
			  revPass = revPass + reversePass[j];
		  
		  //encrypt again
		  strToEncrypt = encryptSecondLevel(revPass);
		  
		  // now put the "salt" back in
		  return firstRandom+strToEncrypt;
	  } 
  public static void main(String args[]) {
    if (args.length != 2) {
      System.out.println(
        "Usage: java com.ibm.sdwb.cmvc.crypt.Crypt {userName} {password}"
      );
      System.exit(1);
    }
    System.out.println(
      "[" + args[0] + "] [" + args[1] + "] => ["
      + encryptPassword(args[0], args[1]) + "]"
    );
  }
}
