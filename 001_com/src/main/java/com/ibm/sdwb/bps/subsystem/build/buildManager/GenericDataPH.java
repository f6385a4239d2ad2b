package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stores build data objects generically by reflecting over their declared fields. Each data object
 * gets one DataNameInfo row, and each stored field gets one UserDataInfo row. Long text and Vector
 * contents go to side tables keyed by that UserDataInfo key.
 */
public class GenericDataPH {

   ////////////////////////////////////////////////////////////////////////
   // Variables
   ////////////////////////////////////////////////////////////////////////

   /**
    * Generic package name for use in instantiating data classes
    */
   public static final transient String DATA_PACKAGE
      = "com.ibm.sdwb.bps.subsystem.build.buildManager.";

   /**
    * Used to indicate that the field is a long string (longer than 254 characters)
    */
   private static final transient String LONG_STRING = "Long String";

   /**
    * Used to indicate a Vector field type
    */
   private static final transient String VECTOR = "Vector";

   ////////////////////////////////////////////////////////////////////////
   // Static methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Retrieves build data object specific user-defined data. The data information is added to
    * the build document.
    *
    * @param buildDoc document to add the retrieved data to
    * @param dataLock lock for retrieved data
    */
   public static void retrieve(
      BuildDocument buildDoc,
      boolean dataLock)
      throws SQLException {

         String sql1 = "SELECT Key, DataName, DataType, RmsInfoKey FROM spadba.DataNameInfo "
            + "WHERE BuildInfoKey = ? ORDER BY Key";
         String sql2 = "SELECT Key, FieldName, FieldType, FieldValue FROM spadba.UserDataInfo "
            + "WHERE DataNameKey = ? ORDER BY Key";
         PreparedStatement statement1 = null;
         PreparedStatement statement2 = null;
         ResultSet resultSet1 = null;
         ResultSet resultSet2 = null;

         if (!Database.isConnected())
            throw(new SQLException("No database connection"));

         statement1 = Database.createPrepareStatement(sql1);
         try {
         // The field query is prepared once and reused for every data row; only its parameter is
         // rebound per row.
         statement2 = Database.createPrepareStatement(sql2);

         statement1.setInt(1, buildDoc.getBuildId());
         resultSet1 = statement1.executeQuery();
         }
         catch(SQLException e) {
            if(statement2 != null)
               statement2.close();
            statement1.close();
            throw e;
         }

         // Any exception inside this loop ends the whole retrieval after printing its trace. This
         // includes class loading, reflection, number parsing or an unknown field type. Items
         // already added to buildDoc stay there.
         try {
            while (resultSet1.next()) {
               
               String type = resultSet1.getString(3);
               
               // DataType names the class to load by appending "Data". For example,
               // "ImageCreation" loads ImageCreationData from DATA_PACKAGE. The class must be a
               // BuildDataBaseClass with a public no-argument constructor.
               BuildDataBaseClass data = (BuildDataBaseClass) Class.forName(
                  DATA_PACKAGE + type + "Data").newInstance();
               data.setDatabaseKey(resultSet1.getInt(1));
               data.setName(resultSet1.getString(2));
               data.setRmsData(RMSDataPH.retrieve(resultSet1.getInt(4)));
               
               statement2.setInt(1, data.getDatabaseKey());
               resultSet2 = statement2.executeQuery();
               
               while(resultSet2.next()) {
                  Object fieldValue = null;
                  int fieldKey = resultSet2.getInt(1);
                  String fieldName = resultSet2.getString(2);
                  String fieldType = resultSet2.getString(3);
                  String tempString = resultSet2.getString(4);
                  // Both primitive names and wrapper class names pass this test. Wrapper types are
                  // built by the String constructor branch of setPrimitiveField.
                  if(isPrimitiveType(fieldType)) {
                     setPrimitiveField(data, fieldName, fieldType, tempString);
                     continue;
                  }
                  if(fieldType.equals("java.lang.String")) {
                     // A stored value equal to LONG_STRING marks text over 254 characters, whose
                     // full text is held by LongStringPH under this field's key. If that lookup
                     // gives null, the marker text itself is assigned.
                     if(tempString.equals(LONG_STRING))
                        fieldValue = LongStringPH.retrieve(fieldKey);
                     if(fieldValue == null)
                        fieldValue = tempString;
                     data.getClass().getDeclaredField(fieldName).set(data, fieldValue);
                     continue;
                  }
                  // BuildDataString fields are not replaced. The instance made by the data class
                  // constructor has its text set in place, so that field must be non-null after
                  // construction.
                  if(fieldType.equals("com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataString")) {
                     try {
                        ((BuildDataString)data.getClass().getDeclaredField(fieldName).
                        get(data)).setString(tempString);
                     }
                     catch(IllegalAccessException e) { e.printStackTrace(); }
                     catch(IllegalArgumentException e) { e.printStackTrace(); }
                     continue;
                  }
                  // Vector fields store only a marker in FieldValue. The elements are read from
                  // SimpleVectorPH under the field's key.
                  if(fieldType.equals("java.util.Vector")) {
                     fieldValue = SimpleVectorPH.retrieve(fieldKey);
                     data.getClass().getDeclaredField(fieldName).set(data, fieldValue);
                     continue;
                  }
                  // Any other stored type stops the retrieval through the catch below.
                  throw(new IllegalArgumentException("Unacceptable type in database: " +
                     fieldType));
               }
               
               // Freshly loaded data is marked unchanged, so write() skips its update until
               // something modifies it.
               data.setDataChanged(false);
               data.setDataLocked(dataLock);
               buildDoc.addData(type, data);
            }
         }
         catch(Exception e) { e.printStackTrace(); }
         finally {
            // resultSet2 is still null when the build has no DataNameInfo rows.
            if(resultSet2 != null)
               resultSet2.close();
            statement2.close();
            resultSet1.close();
            statement1.close();
         }
      }

   /**
    * Writes the build data to database if it has changed and unlocked
    *
    * @param buildDoc document to write
    */
   public static void write(
      BuildDocument buildDoc)
      throws SQLException {

         Hashtable userSections;

         if (!Database.isConnected())
            throw(new SQLException("No database connection"));

         userSections = buildDoc.getDataListHashtable();
         Enumeration typeList = userSections.keys();
         String type;
         while (typeList.hasMoreElements()) {
            type = (String) typeList.nextElement();
            // Types listed in NON_GENERIC_TASK_TYPES are not handled by this class and are
            // skipped.
            if (BuildConstants.NON_GENERIC_TASK_TYPES.get(type) != null)
               continue;

            write((Vector) userSections.get(type), type,
               buildDoc.getBuildId(), buildDoc.getOwner());
         }
         // Deletion runs after all writes. It removes rows for the items the document lists as
         // deleted.
         delete(buildDoc); // delete any build data items that need it
      }

   /**
    * Writes the build items to database if it has changed and unlocked
    *
    * @param buildItems list of items to be written
    * @param type data type (e.g., BuildData, ApprovalData) to be written
    * @param buildKey build key
    * @param userId user id
    */
   public static void write(
      Vector buildItems,
      String type,
      int buildKey,
      String userId)
      throws SQLException {

         BuildDataBaseClass itemData;
         
         if (!Database.isConnected())
            Database.connect();
         // One GMT timestamp is shared by every item in this call, so they all get the same update
         // date.
         String date = DateConversion.dateToDBTimestamp(new Date(), "GMT");
         
         for (int i = 0; i < buildItems.size(); i++) {
            itemData = (BuildDataBaseClass) buildItems.elementAt(i);
            // RMS data is written for every item, locked ones included, before the lock check.
            RMSDataPH.write(itemData.getRmsData(), buildKey, date, userId);
            if (itemData.isDataLocked())
               continue;
            // A key of -1 means the item was never stored, so it is inserted. A stored item is
            // updated only when flagged as changed.
            if (itemData.getDatabaseKey() == -1) {
               (new GenericDataPH()).insert(itemData, type, buildKey, date, userId);
            }
            else if (itemData.isDataChanged()) {
               (new GenericDataPH()).update(itemData, type, buildKey, date, userId);
            }
            // The change flag is cleared for every unlocked item, even one that needed no write.
            itemData.setDataChanged(false);
         }
      }

   /**
    * Inserts generic build Data's database key variable
    *
    * @param data generic data object to be inserted into the database
    */
   public void insert(
      BuildDataBaseClass data,
      String type,
      int buildKey,
      String date,
      String userId)
      throws SQLException {

         String sql = "INSERT INTO spadba.DataNameInfo  ( Key, BuildInfoKey, RmsInfoKey, " +
            "DataType, DataName,  UpdateDate, UpdateUserId, CreateDate, CreateUserId )" +
            "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? ) ";
         PreparedStatement statement = null;
         int key;
         
         key = GeneralPH.getNewDatabaseKey("DataNameInfo");
         
         statement = Database.createPrepareStatement(sql);
         statement.setInt(1, key);
         statement.setInt(2, buildKey);
         statement.setInt(3, data.getRmsData().getDatabaseKey());
         statement.setString(4, type);
         statement.setString(5, data.getName());
         statement.setString(6, date);
         statement.setString(7, userId);
         statement.setString(8, date);
         statement.setString(9, userId);
         statement.executeUpdate();

         statement.close();

         // The new key must be set before the fields are stored, because each UserDataInfo row
         // takes data.getDatabaseKey() as its DataNameKey.
         data.setDatabaseKey(key);

         // update all hidden variables
         insertGenericData(data);
      }

   /**
    * Insert's generic build Data's variable fields into the database
    *
    * @param data generic data object that will have all of its hidden variable's values
    *             inserted into the database
    */
   private void insertGenericData(
      BuildDataBaseClass data)
      throws SQLException {

         // update all hidden variables
         Field fieldList[] = data.getClass().getDeclaredFields();
         int dataClassKey;
         // getDeclaredFields gives only fields declared by the concrete class, so inherited fields
         // are not stored here. Transient fields, such as the TYPE and status constants, are
         // skipped; all other access levels are stored.
         for(int i = 0; i < fieldList.length; i++) {
            if(Modifier.isTransient(fieldList[i].getModifiers()))
               continue;

            dataClassKey = insertClassField(data, fieldList[i]);
            // The side tables are keyed by the UserDataInfo row just inserted, so the field row
            // must exist first.
            saveFieldValue(fieldList[i], data, dataClassKey);
         }

      }

   /**
    * Helper method for insert
    */
   private int insertClassField(
      BuildDataBaseClass data,
      Field field)
      throws SQLException {

         String sql = "INSERT INTO spadba.UserDataInfo  " +
            "( Key, DataNameKey, FieldName, FieldType, FieldValue ) " +
            "VALUES ( ?, ?, ?, ?, ? ) ";

         PreparedStatement statement = null;
         int key = -1;

         try {
            statement = Database.createPrepareStatement(sql);
            key = GeneralPH.getNewDatabaseKey("UserDataInfo");
            statement.setInt(1, key);
            statement.setInt(2, data.getDatabaseKey());
            statement.setString(3, field.getName());
            statement.setString(4, field.getType().getName());
            // FieldValue holds the value text, or the LONG_STRING or VECTOR marker.
            statement.setString(5, getFieldValue(field, data));
            statement.executeUpdate();
         }
         finally {
            if(statement != null)
               statement.close();
         }

         return (key);
      }

   /**
    * Updates generic build Data's database key variable
    *
    * @param data generic data object to be updated in the database
    */
   public void update(
      BuildDataBaseClass data,
      String type,
      int buildKey,
      String date,
      String userId)
      throws SQLException {

         String sql = "UPDATE spadba.DataNameInfo SET  DataName = ?, " +
            "UpdateDate = ?, UpdateUserId = ? " + "WHERE Key = ? ";
         PreparedStatement statement = null;

         statement = Database.createPrepareStatement(sql);
         statement.setString(1, data.getName());
         statement.setString(2, date);
         statement.setString(3, userId);
         statement.setInt(4, data.getDatabaseKey());
         statement.executeUpdate();
         statement.close();

         // update all hidden variables
         updateGenericData(data);
      }

   /**
    * Updates generic build Data's variable fields into the database
    *
    * @param data generic data object that will have all of its hidden variable's values
    *             updated in the database
    */
   private void updateGenericData(
      BuildDataBaseClass data)
      throws SQLException {

         // An existing field row is found by owner key and field name. A field with no row yet is
         // inserted instead of updated.
         String sql1 = "SELECT Key FROM spadba.UserDataInfo WHERE DataNameKey = ? " +
            "AND FieldName = ? ";
         String sql2 = "UPDATE spadba.UserDataInfo SET FieldValue = ? WHERE Key = ? ";
         PreparedStatement statement1 = null;
         PreparedStatement statement2 = null;
         ResultSet resultSet = null;
         int dataClassKey;

         statement1 = Database.createPrepareStatement(sql1);

         try {
            // update all hidden variables
            Field fieldList[] = data.getClass().getDeclaredFields();
            for(int i = 0; i < fieldList.length; i++) {
               // Only non-transient fields that are not private are refreshed
               // here.
               if(Modifier.isTransient(fieldList[i].getModifiers()) ||
                  Modifier.isPrivate(fieldList[i].getModifiers()))
                  continue;

               statement1.setInt(1, data.getDatabaseKey());
               statement1.setString(2, fieldList[i].getName());
               resultSet = statement1.executeQuery();

               dataClassKey = -1;
               if(resultSet.next()) {
                  dataClassKey = resultSet.getInt(1);
                  if(statement2 == null)
                     statement2 = Database.createPrepareStatement(sql2);
                  statement2.setString(1, getFieldValue(fieldList[i], data));
                  statement2.setInt(2, dataClassKey);
                  statement2.executeUpdate();
               }
               else {
                  dataClassKey = insertClassField(data, fieldList[i]);
               }
               // Side-table contents are rewritten on both the update and the insert path.
               saveFieldValue(fieldList[i], data, dataClassKey);
            }
         }
         finally {
            if(resultSet != null)
               resultSet.close();
            if(statement1 != null)
               statement1.close();
            if(statement2 != null)
               statement2.close();
         }

      }

   /**
    * Deletes the user data that has been removed from the build document
    *
    * @param buildDoc document whose deleted data lists will be removed from the database
    */
   public static void delete(
      BuildDocument buildDoc)
      throws SQLException {

         Hashtable userSections;

         userSections = buildDoc.getDeletedDataListHashtable();
         Enumeration typeList = userSections.keys();
         String type;
         while (typeList.hasMoreElements()) {
            type = (String) typeList.nextElement();
            if (BuildConstants.NON_GENERIC_TASK_TYPES.get(type) != null)
               continue;

            delete((Vector) userSections.get(type));
         }
      }

   /**
    * Deletes the generic build data from the database if they no longer are attached to a build
    *
    * @param buildItems: the items to be deleted (if applicable)
    */
   public static void delete(
      Vector buildItems)
      throws SQLException {

         if (!Database.isConnected())
            throw(new SQLException("No database connection"));

         BuildDataBaseClass itemData;
         String sql = "DELETE FROM spadba.DataNameInfo WHERE Key = ? ";
         PreparedStatement statement = Database.createPrepareStatement(sql);
         for (int i = 0; i < buildItems.size(); i++) {
            itemData = (BuildDataBaseClass) buildItems.elementAt(i);
            // An item that was never stored has no rows to delete.
            if (itemData.getDatabaseKey() == -1)
               continue;
            statement.setInt(1, itemData.getDatabaseKey());
            statement.executeUpdate();
            RMSDataPH.delete(itemData.getRmsData());
         }
         statement.close();
      }

   /**
    * Returns a field's value as a string
    *
    * @param field desired field
    * @return the fields value as a string, or LONG_STRING if the field is a long character string
    */
   private String getFieldValue(
      Field field,
      BuildDataBaseClass data) throws SQLException {

         String tempString;

         try {
         // Primitives, wrappers, String and BuildDataString are stored as their toString() text.
         // Text over 254 characters is replaced by the LONG_STRING marker; a 300-character value
         // stores "Long String" here. A null field value throws inside the try and ends up at the
         // IllegalArgumentException below.
         if(isPrimitiveType(field.getType()) ||
            field.getType().getName().equals("java.lang.String") ||
            field.getType() == (buildDataStringClass == null ? (buildDataStringClass =
               loadClass("com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataString")) :
               buildDataStringClass)) {
            tempString = (field.get(data)).toString();
            if(tempString.length() > 254)
               return(LONG_STRING);
            return(tempString);
         }

         // Vectors are represented only by the VECTOR marker; saveFieldValue stores their
         // elements.
         if(field.getType() == (vectorClass == null ? (vectorClass =
            loadClass("java.util.Vector")) : vectorClass)) {
            return(VECTOR);
         }
         }
         catch(Exception e) { e.printStackTrace(); }

         // This is reached for any other field type, and after any exception in the checks above.
         throw(new IllegalArgumentException(
            "Unacceptable field type in user's data: " + field.getType()));
      }

   /**
    * Inserts a field's value into the database
    *
    * @param field desired field
    * @param data ImplicitData object that contains desired field
    * @param fieldKey the database key of the field to be updated
    */
   private void saveFieldValue(
      Field field,
      BuildDataBaseClass data,
      int fieldKey) throws SQLException {

         String tempString;

         try {
         if(isPrimitiveType(field.getType()) ||
            field.getType().getName().equals("java.lang.String") ||
            field.getType() == (buildDataStringClass == null ? (buildDataStringClass =
               loadClass("com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataString")) :
               buildDataStringClass)) {
            tempString = (field.get(data)).toString();
            // The 254 limit must match getFieldValue: values that fit are held entirely in
            // FieldValue.
            if(tempString.length() <= 254)
               return;
            // The delete comes before the insert so that saving the same field again replaces the
            // long text rather than adding a second copy.
            LongStringPH.delete(fieldKey);
            LongStringPH.insert((field.get(data)).toString(), fieldKey);
            return;
         }

         if(field.getType() == (vectorClass == null ? (vectorClass =
            loadClass("java.util.Vector")) : vectorClass)) {
            // Vector contents are also deleted and then inserted, so each save replaces the
            // previous elements.
            SimpleVectorPH.delete(fieldKey);
            SimpleVectorPH.insert((Vector)field.get(data), fieldKey);
            return;
         }
         }
         catch(Exception e) { e.printStackTrace(); }

         throw(new IllegalArgumentException(
            "Unacceptable field type in user's data: " + field.getType()));
      }

   /**
    * Determines if a data type value is a Java primitive type or not
    */
   public static boolean isPrimitiveType(String type) {
      // Class.getName() yields "int", "boolean" and so on for primitives, so these names match
      // both field types and stored FieldType text. java.lang.String is not included.
      if(type.equals("boolean") || type.equals("java.lang.Boolean") ||
         type.equals("byte") || type.equals("java.lang.Byte") ||
         type.equals("char") || type.equals("java.lang.Character") ||
         type.equals("double") || type.equals("java.lang.Double") ||
         type.equals("float") || type.equals("java.lang.Float") ||
         type.equals("int") || type.equals("java.lang.Integer") ||
         type.equals("long") || type.equals("java.lang.Long") ||
         type.equals("short") || type.equals("java.lang.Short"))
         return(true);
      return(false);
   }

   /**
    * Determines if a data type value is a Java primitive type or not
    */
   public static boolean isPrimitiveType(Class type) {
      return(isPrimitiveType(type.getName()));
   }

   /**
    * Determines if a data object value is a Java primitive type or not
    */
   public static boolean isPrimitiveType(Object data) {
      return(isPrimitiveType(data.getClass()));
   }

   /**
    * Sets data field's primitive type, treating it as any type would be treated
    */
   public static void setPrimitiveField(Object data, String fieldName, String fieldType, String tempString)
   throws Exception {

      // Primitive text is parsed with the wrapper's valueOf, so malformed numbers throw
      // NumberFormatException. For boolean, any text other than "true" (in any case) gives false.
      if(fieldType.equals("boolean")) {
         boolean tempValue = Boolean.valueOf(tempString).booleanValue();
         data.getClass().getDeclaredField(fieldName).setBoolean(data, tempValue);
      }
      else if(fieldType.equals("byte")) {
         byte tempValue = Byte.valueOf(tempString).byteValue();
         data.getClass().getDeclaredField(fieldName).setByte(data, tempValue);
      }
      else if(fieldType.equals("char")) {
         // Only the first character is used; an empty string throws
         // StringIndexOutOfBoundsException.
         char tempValue = tempString.charAt(0);
         data.getClass().getDeclaredField(fieldName).setChar(data, tempValue);
      }
      else if(fieldType.equals("double")) {
         double tempValue = Double.valueOf(tempString).doubleValue();
         data.getClass().getDeclaredField(fieldName).setDouble(data, tempValue);
      }
      else if(fieldType.equals("float")) {
         float tempValue = Float.valueOf(tempString).floatValue();
         data.getClass().getDeclaredField(fieldName).setFloat(data, tempValue);
      }
      else if(fieldType.equals("int")) {
         int tempValue = Integer.valueOf(tempString).intValue();
         data.getClass().getDeclaredField(fieldName).setInt(data, tempValue);
      }
      else if(fieldType.equals("long")) {
         long tempValue = Long.valueOf(tempString).longValue();
         data.getClass().getDeclaredField(fieldName).setLong(data, tempValue);
      }
      else if(fieldType.equals("short")) {
         short tempValue = Short.valueOf(tempString).shortValue();
         data.getClass().getDeclaredField(fieldName).setShort(data, tempValue);
      }
      else if(fieldType.equals("java.lang.Character")) {
         Character tempValue = new Character(tempString.charAt(0));
         data.getClass().getDeclaredField(fieldName).set(data, tempValue);
      }
      else {
         // Other types are built through a public constructor taking one String. For example,
         // "java.lang.Integer" with "42" calls new Integer("42").
         Class valueFieldClasses[] = { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
         Object valueFieldValues[] = { tempString };
         Object newObj = (Class.forName(fieldType).getConstructor(valueFieldClasses)).newInstance(valueFieldValues);
         data.getClass().getDeclaredField(fieldName).set(data, newObj);
      }

   }

   /**
    * Lazily loaded class objects used for field type comparisons
    */
   static Class buildDataStringClass;
   static Class vectorClass;
   static Class stringClass;

   /**
    * A missing class is rethrown as NoClassDefFoundError, an Error that the Exception catches in
    * this class do not intercept.
    */
   static Class loadClass(String className) {
      try {
         return (Class.forName(className));
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
