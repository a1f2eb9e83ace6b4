/*
 * Copies custom pictures from jpg files in a default folder into a preference database as bitmaps.
 * Each row of preferenceSetupCustomPic is kept and updated with its decoded file, or deleted when
 * the file is missing or will not decode. Three fixed player files, Player0 to Player2, are then
 * decoded and inserted under ids -11, -12 and -13 when readable. A single adapter is opened for
 * the whole call and closed at its end.
 */
package studio.norvavel.iPokerTenHalf.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import studio.norvavel.iPokerTenHalf.free.dbPreferenceAdapter;
import studio.norvavel.library.file.FileInfo;

public class FilesToDB{
	
	private String gPreferenceDB;
	private Context gContext;
	private int gVersion;
	private String gDefaultPath;
	
	public FilesToDB(Context context, String preferenceDB, int version){
		
		gContext = context;
		gPreferenceDB = preferenceDB;
		gVersion = version;
	
		// Every picture path in this class is built under this folder.
		gDefaultPath = FileInfo.getDefaultPath("iCan");
		
	}
	
	public void LoadFilesToBlobAndSave(){
		
		dbPreferenceAdapter preferenceDB = new dbPreferenceAdapter(gContext, gPreferenceDB, null, gVersion);
		
		Cursor cursor = preferenceDB.select("select pic_seq  from preferenceSetupCustomPic order by pic_seq desc");
		Bitmap bitmap;
		int picSeq;
		String filePath;
		File file;
		
		// The loop runs only when rows exist, and moveToFirst must come before the first read.
		if (cursor.getCount() > 0){
			
			cursor.moveToFirst(); 
			
			if (cursor != null){
				
				do {
					
					picSeq = cursor.getInt(cursor.getColumnIndex("pic_seq"));
					// For example, pic_seq 5 gives photoCutPrefix followed by "5.jpg" in
					// gDefaultPath.
					file = new File(gDefaultPath, GameRule.photoCutPrefix + picSeq + ".jpg");
				
					if (file.exists() == false){
					
						preferenceDB.deleteCustomPic("pic_seq = " + picSeq);
						
					}else{

						bitmap = null;
						
						try{
							
							bitmap = BitmapFactory.decodeFile(gDefaultPath + "/" + GameRule.photoCutPrefix + picSeq + ".jpg");
						
						}catch(Exception e){
							// an unreadable picture is treated as missing below
						}
						
						// A null bitmap means either that decodeFile could not decode the file or
						// that it threw, so the row is removed either way.
						if (bitmap == null){
							
							preferenceDB.deleteCustomPic("pic_seq = " + picSeq);
							
						}else{
							
							preferenceDB.updateCustomPic("pic_seq = " + picSeq, bitmap, null);
							
						}
						
					}
					
				} while (cursor.moveToNext()); 
				
			}
				
		}
		
		cursor.close();
		
		filePath = gDefaultPath + "/" + GameRule.photoCutPrefix + "Player0.jpg";
		file = new File(filePath);
		
		if (file.exists() == true){
			
			// Player numbers are one-based here, so 1 reads Player0.jpg and is stored as -11.
			bitmap = getComputerPlayerCustomImage(1);
			
			if (bitmap != null)
				preferenceDB.insertCustomPic(-11, bitmap);
			
		}
		
		filePath = gDefaultPath + "/" + GameRule.photoCutPrefix + "Player1.jpg";
		file = new File(filePath);
		
		if (file.exists() == true){
			
			bitmap = getComputerPlayerCustomImage(2);
			
			if (bitmap != null)
				preferenceDB.insertCustomPic(-12, bitmap);
			
		}
		
		filePath = gDefaultPath + "/" + GameRule.photoCutPrefix + "Player2.jpg";
		file = new File(filePath);
		
		if (file.exists() == true){
			
			bitmap = getComputerPlayerCustomImage(3);
			
			if (bitmap != null)
				preferenceDB.insertCustomPic(-13, bitmap);
			
		}
		
		// The adapter is closed only after the three inserts, since they share it.
		preferenceDB.close();
		
	}
	
	private Bitmap getComputerPlayerCustomImage(int playerNo){
		
		try{
			
            // Subtracting one maps playerNo 3 to "Player2.jpg".
            return BitmapFactory.decodeFile(gDefaultPath + "/" + GameRule.photoCutPrefix + "Player" + (playerNo - 1) + ".jpg");
			
		}catch (Exception e){
			
		}
		
		return null;
		
	}
	
}
