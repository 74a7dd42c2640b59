/*
 * Static access to the history_data table. save, loadAll and deleteByUserId each open their own
 * helper and close the database before they return. exists works on a database the caller already
 * opened. save keeps one row per user id by checking exists and then inserting or updating, and it
 * stamps SCAN_DATE with the current time. Errors from reads and deletes are logged and rethrown,
 * while errors from save are logged and swallowed.
 */
package com.obdalia.aadharcarddetails.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.obdalia.aadharcarddetails.model.AadhaarDetails;
import com.obdalia.aadharcarddetails.util.AppLogger;
import com.obdalia.aadharcarddetails.util.DateTimeUtil;

import java.util.ArrayList;

public class HistoryRepository {
    protected static final String TAG = HistoryRepository.class.getSimpleName();

    public static int deleteByUserId(Context context, String userId){
        AppSQLiteHelper dbHelper = new AppSQLiteHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            String query ="DELETE FROM history_data WHERE USER_ID = ?";
            SQLiteStatement statement = database.compileStatement(query);
            // String.valueOf turns a null id into the text "null", so bindString never receives
            // null, which would throw.
            statement.bindString(1, String.valueOf(userId));
            // Returns the number of rows removed, which is 0 when no row matches.
            int deleted = statement.executeUpdateDelete();
            statement.close();
            database.close();
            return deleted;
        }
        catch (SQLException e) {
            // The database is closed before the SQLException is passed on to the caller.
            database.close();
            AppLogger.error(TAG, "Error in delete", e);
            throw e;
        }
    }

    /**
     * SCAN_DATE comes from DateTimeUtil.now() at write time, not from the object's scanDate, so
     * every save, including an update, refreshes the stored date.
     */
    private static ContentValues toContentValues(AadhaarDetails aadhaarDetails){
        ContentValues contentValues = new ContentValues();
        contentValues.put("USER_ID", aadhaarDetails.userId);
        contentValues.put("NAME", aadhaarDetails.name);
        contentValues.put("CARE_OF", aadhaarDetails.careOf);
        contentValues.put("PINCODE", aadhaarDetails.pincode);
        contentValues.put("DISTRICT", aadhaarDetails.district);
        contentValues.put("DOB", aadhaarDetails.dob);
        contentValues.put("GENDER", aadhaarDetails.gender);
        contentValues.put("LOCATION", aadhaarDetails.location);
        contentValues.put("PO", aadhaarDetails.po);
        contentValues.put("VTC", aadhaarDetails.vtc);
        contentValues.put("STREET", aadhaarDetails.street);
        contentValues.put("STATE", aadhaarDetails.state);
        contentValues.put("KEY_HOUSE", aadhaarDetails.keyHouse);
        contentValues.put("KEY_URL", aadhaarDetails.keyUrl);
        contentValues.put("SCAN_DATE", DateTimeUtil.now());
        return contentValues;
    }
    
    public static ArrayList<AadhaarDetails> loadAll(Context context){
    	ArrayList<AadhaarDetails> aadhaarDetails = new ArrayList<AadhaarDetails>();
    	AppSQLiteHelper dbHelper = new AppSQLiteHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            // The query has no ORDER BY, so the list keeps whatever row order SQLite returns.
            String query ="SELECT * "+" FROM history_data";
            Cursor cursor = database.rawQuery(query, null);
            if(cursor!= null){
            	// On an empty result, moveToFirst leaves the cursor after the last row, so the
            	// loop is skipped and an empty list is returned.
            	cursor.moveToFirst();
            	// Column indexes are looked up once, outside the loop, and reused for every row.
            	int userIdIndex = cursor.getColumnIndex("USER_ID");
            	int nameIndex = cursor.getColumnIndex("NAME");
            	int careOfIndex = cursor.getColumnIndex("CARE_OF");
            	int pincodeIndex = cursor.getColumnIndex("PINCODE");
            	int dobIndex = cursor.getColumnIndex("DOB");
            	int streetIndex = cursor.getColumnIndex("STREET");
            	int poIndex = cursor.getColumnIndex("PO");
            	int districtIndex = cursor.getColumnIndex("DISTRICT");
            	int stateIndex = cursor.getColumnIndex("STATE");
            	int vtcIndex = cursor.getColumnIndex("VTC");
            	int genderIndex = cursor.getColumnIndex("GENDER");
            	int locationIndex = cursor.getColumnIndex("LOCATION");
            	int keyUrlIndex = cursor.getColumnIndex("KEY_URL");
            	int keyHouseIndex = cursor.getColumnIndex("KEY_HOUSE");
            	int scanDateIndex = cursor.getColumnIndex("SCAN_DATE");
                while(!cursor.isAfterLast()) {
                	AadhaarDetails details = new AadhaarDetails();
                	details.userId = cursor.getString(userIdIndex);
                	details.name =cursor.getString(nameIndex);
                	details.careOf =cursor.getString(careOfIndex);
                	details.pincode =cursor.getString(pincodeIndex);
                	details.dob =cursor.getString(dobIndex);
                	details.street =cursor.getString(streetIndex);
                	details.po =cursor.getString(poIndex);
                	details.district =cursor.getString(districtIndex);
                	details.state =cursor.getString(stateIndex);
                	details.vtc =cursor.getString(vtcIndex);
                	details.gender =cursor.getString(genderIndex);
                	details.location =cursor.getString(locationIndex);
                	details.keyUrl =cursor.getString(keyUrlIndex);
                	details.keyHouse =cursor.getString(keyHouseIndex);
                	details.scanDate =cursor.getString(scanDateIndex);
                	aadhaarDetails.add(details);
                	cursor.moveToNext();
                }
                cursor.close();
            }
            database.close();
        } catch (SQLException e) {
            database.close();
            AppLogger.error(TAG, "Error in Getting data from Direct Ans", e);
            throw e;
        }
    	return aadhaarDetails;
    }

    /**
     * Because failures are only logged here, ScanningActivity still opens the details screen when
     * the write fails.
     */
    public static void save(Context context, AadhaarDetails responseData){
        AppSQLiteHelper dbHelper = new AppSQLiteHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			ContentValues contentValues = toContentValues(responseData);
			// The existence check runs on the same writable database, before the write.
			if(!exists(database, responseData.userId)){
                database.insert("history_data", null, contentValues);
            }
            else {
                String userIdString = "USER_ID = ?";
                // The update matches every row that has this id, so any duplicate rows are
                // overwritten together.
                database.update(
                        "history_data",
                        contentValues,
                        userIdString,
                        new String[]{String.valueOf(responseData.userId)});
            }
			 AppLogger.info(TAG, "Direct Ans DB update is successful.");
		} catch (Exception e) {
			 AppLogger.error(TAG, "Direct Ans DB insertion failed.", e);
		} 
		// Reached on both success and failure, because the catch does not rethrow.
		database.close();
    }

    public static boolean exists(SQLiteDatabase database, String userId){
        try {
            String query ="SELECT * FROM history_data WHERE USER_ID = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(userId)});
            if(cursor!= null)
                cursor.moveToNext();
            // getCount counts all rows that match, whatever the cursor position, so found is true
            // for one or more rows.
            boolean found = cursor != null && cursor.getCount() > 0;
            if(cursor!= null)
                cursor.close();
            return found;
        }
        catch (SQLException e) {
            // On failure the database that the caller passed in is closed here before the
            // exception is rethrown.
            database.close();
            AppLogger.error(TAG, "Error in Entry Present check in Direct Ans", e);
            throw e;
        }
    }
}
