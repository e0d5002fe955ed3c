/*
 * Manages a folder tree on external storage and the files kept in it: a root folder named by
 * DOWNLOAD_DIR with a cache subfolder, one folder per package for APK downloads, and text files
 * that hold chat history as JSON arrays. The static block builds the root when the class loads.
 * Most path helpers call initDirector again while mRootDir is null and return null if storage is
 * unmounted or a folder cannot be made. Chat history goes through readFromFile, which parses the
 * file and keeps at most the last 30 entries. ifCreateNewFile then deletes a file of 1 MiB or
 * more, and writeToFile rewrites the kept messages.
 */
package com.obmebex.sdkall.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obmebex.sdkall.sdk.entity.AppInfo;
import com.obmebex.sdkall.sdk.entity.ChatMessage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
	private static final String CLASS_NAME = FileUtils.class.getSimpleName();
	public static final String DOWNLOAD_DIR = "xxwan";
	public static final String CACHE_DIR = "cache";

	/**
	 * Stays null while storage is unmounted, so callers check it and retry initDirector before
	 * building paths under it.
	 */
	private static File mRootDir;

	static {
		initDirector();
	}

	private FileUtils() {

	}

	/**
	 * mRootDir is assigned before the folder is made, so it is non-null even when mkdir fails; in
	 * that case the method returns early without making the cache subfolder.
	 */
	public static void initDirector() {
		Logger.d(CLASS_NAME, "init director");
		// 判断SD卡是否存在
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			Logger.d(CLASS_NAME, "sdcard not mounted---------------");
			Log.d("wy", "sdcard not mounted -----------");
		} else {

			mRootDir = new File(Environment.getExternalStorageDirectory(),
					DOWNLOAD_DIR);
			// A plain file with the same name counts as missing, but mkdir returns false while
			// that file occupies the path, so the method returns here.
			if (!mRootDir.exists() || mRootDir.isFile()) { // 是文件 || 不存在
				if (!mRootDir.mkdir()) {// 创建不成功
					Logger.d(CLASS_NAME, "创建xxwan目录失败");
					return;
				}
			}
			File cacheDir = new File(mRootDir, FileUtils.CACHE_DIR);
			if (!cacheDir.exists() || cacheDir.isFile()) {
				if (!cacheDir.mkdir()) {
					Logger.d(CLASS_NAME, "创建cache目录失败");
					return;
				}
			}
		}
	}

	public static File getSavedApkFile(String packageName, String fullUrl) {
		File apkFile = null;

		// Returns null for empty arguments and also for any URL not ending in ".apk".
		if (TextUtils.isEmpty(fullUrl) || TextUtils.isEmpty(packageName)
				|| !fullUrl.endsWith(".apk")) {
			return null;
		}
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {

			if (mRootDir == null) {
				initDirector();
				if (mRootDir == null) {
					return null;
				}
			}

			File apkDir = new File(mRootDir, packageName);
			if (!apkDir.exists() || apkDir.isFile()) {
				if (!apkDir.mkdir()) {
					Logger.d(CLASS_NAME, "创建apk目录失败------------"
							+ packageName + "|");

					return null;
				}
			}

			String[] urls = fullUrl.split("/");

			if (urls != null && urls.length != 0) {
				// The URL ends in ".apk", so the last segment is non-empty; trim strips
				// surrounding spaces from the file name.
				String apkName = urls[urls.length - 1].trim();

				apkFile = new File(apkDir, apkName);
			}
		}
		return apkFile;
	}

	/**
	 * True only for an existing regular file whose name ends in ".apk"; null gives false.
	 */
	public static boolean isApkFileexists(File apkFile) {
		if (apkFile == null) {
			return false;
		}
		if (!apkFile.exists() || !apkFile.isFile()
				|| !apkFile.getName().endsWith(".apk")) {
			return false;
		}
		return true;
	}

	/**
	 * May still return null after the retry if storage is unmounted.
	 */
	public static File getRootDir() {
		if (mRootDir == null) {
			initDirector();
		}

		return mRootDir;
	}

	public static File getCollectionPictureFile(String fullUrl) {
		File file = null;
		if (!isMounted()) {
			return null;
		}

		if(fullUrl == null){
			return null;
		}

		if (mRootDir == null) {
			initDirector();
			if (mRootDir == null) {
				return null;
			}
		}

		File iconDir = new File(mRootDir, CACHE_DIR);
		if (!iconDir.exists() || iconDir.isFile()) {
			if (!iconDir.mkdir()) {
				return null;
			}
		}
		String[] url = fullUrl.split("/");
		if (url != null && url.length != 0) {
			file = new File(iconDir, url[url.length - 1]);
		}
		return file;
	}

	public static boolean isMounted() {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return false;
		}
		return true;
	}

	/*
	 * 判断同名文件是否存在
	 */
	public static boolean isEistFile(File file) {

		// Throws NullPointerException for a null file.
		return file.exists();
	}

	public static void toastNoMounted() {

	}

	

	/**
	 * 创建目录,并在其中创建文件
	 * @param role_id 文件名
	 * @return 文件路径
	 */
	public static String createSDCardDir(String role_id,Activity mContext){ 	
		// Uses storage/xxwan/cache/package when storage is mounted and /data/data/package
		// otherwise, then lets createFile add "role_id.txt"; e.g. package "com.x" and role "7"
		// give .../xxwan/cache/com.x/7.txt.
		String pkName = mContext.getPackageName();
		String file = "/data/data/"+pkName;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 获取SD卡的目录
			File sdcarDir = Environment.getExternalStorageDirectory();
			StringBuffer sb = new StringBuffer();
			sb.append(sdcarDir.getPath());
			sb.append(File.separator);
			sb.append("xxwan");
			sb.append(File.separator);
			sb.append("cache");
			sb.append(File.separator);
			sb.append(pkName);
			
			file = sb.toString();
		}
		File dir = new File(file);
		if(!dir.exists()){
			dir.mkdirs();   
		}
		String file_str = null;
		// The result of mkdirs is not checked, so this test decides the outcome: null is returned
		// if the path is still not a folder.
		if(dir.isDirectory()){
			file_str = createFile(file,role_id);
		}
		return file_str;
	}
	
	/**
	 * 创建文件
	 * @param path 目录
	 * @param leagueID 文件名
	 * @return 文件路径
	 */
	public static String createFile(String path,String leagueID){
		
		// Returns the built path even when createNewFile fails; that failure is printed only when
		// Logger.DEBUG is set.
		StringBuffer sb = new StringBuffer();
		sb.append(path);
		sb.append(File.separator);
		sb.append(leagueID);
		sb.append(".txt");
		String file = sb.toString();
		File myfile = new File(file);
		if(!myfile.exists()){
			try {
				myfile.createNewFile();
			} catch (IOException e) {
				if (Logger.DEBUG) e.printStackTrace();
			}
		}    
		return file;
	}
	
	/*
	 * 向文件输入一条记录
	 */
	   
	public static void writeToFile(ChatMessage chatMessage, String fileName){
		// FileOutputStream truncates the file, so it ends up holding a one-element JSON array and
		// any earlier history is replaced.
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			String json = getTextFromJson(chatMessage);
			out.write(json.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			if (Logger.DEBUG) e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole file with the list as one JSON array, which readFromFile can parse back.
	 */
	public static void writeToFile(List<ChatMessage> messages, String fileName){

		String json = null;
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			json =  getTextFromJson(messages);
			byte[] buff = json.getBytes(StandardCharsets.UTF_8);
			out.write(buff); 
		} catch (FileNotFoundException e) {
			if (Logger.DEBUG) e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			if (Logger.DEBUG) e.printStackTrace();
		} catch (IOException e) {
			if (Logger.DEBUG) e.printStackTrace();
		}
	}
	
	/**
	 * If a put throws, the partly filled object is still added to the array.
	 */
	public static String getTextFromJson(ChatMessage msg) {

		JSONArray ja = new JSONArray();

		JSONObject jo = new JSONObject();
		try {
			jo.put("direction", msg.getDirection());
			jo.put("userName", msg.getUserName());
			jo.put("time", msg.getTime());
			jo.put("content", msg.getContent());
			jo.put("flag", msg.getFlag());
		} catch (JSONException e) {
			if (Logger.DEBUG) e.printStackTrace();
		}
		ja.put(jo);

		return ja.toString();
	}

	/**
	 * An object whose put throws is left out, because ja.put is inside the same try.
	 */
	public static String getTextFromJson(List<ChatMessage> msgs) {

		JSONArray ja = new JSONArray();

		for (int i = 0; i < msgs.size(); i++) {
			ChatMessage msg = msgs.get(i);
			JSONObject jo = new JSONObject();
			try {
				jo.put("direction", msg.getDirection());
				jo.put("userName", msg.getUserName());
				jo.put("time", msg.getTime());
				jo.put("content", msg.getContent());
				jo.put("flag", msg.getFlag());
				ja.put(jo);
			} catch (JSONException e) {
				if (Logger.DEBUG) e.printStackTrace();
			}
		}

		return ja.toString();
	}
	
	/**
	 * Returns an empty list for a null name or a missing file. Otherwise it reads all bytes as
	 * UTF-8 and parses them as a JSON array; text that is not valid JSON leaves the array empty.
	 * roleID and mContext are used only by ifCreateNewFile.
	 */
	public static List<ChatMessage> readFromFile(int roleID, String fileName, Activity mContext)   {
		
       List<ChatMessage> msgs = new ArrayList<ChatMessage>();
		
		if(fileName == null){
			return msgs;
		}
		File file = new File(fileName);
		if(!file.exists() || !file.isFile()){
			return msgs;
		}
		byte[] buffer = new byte[1024];   
		int len = -1; 
		java.io.ByteArrayOutputStream baos = null;
		java.io.FileInputStream fis = null;
		try{
			buffer = new byte[1024];   
			fis = new FileInputStream(fileName);
			baos = new java.io.ByteArrayOutputStream();
			while ((len = fis.read(buffer)) != -1) {   
				baos.write(buffer, 0, len);   
			}
			
			byte[] arr =  baos.toByteArray();
			String data = new String(arr,StandardCharsets.UTF_8);  
			if (TextUtils.isEmpty(data)) {
				data = "";
			}
			
			JSONArray ja = new JSONArray();
			// Reference comparison works here because empty text was replaced by the literal ""
			// above, while any other text is a new String instance.
			if (data != "") {
				try {
					ja = new JSONArray(data);
				} catch (JSONException e) {
					if (Logger.DEBUG) e.printStackTrace();
				}
			}
			
			int count = ja.length();
		
			// 只读取最后30条记录
			if (  count > 30 ) {
				// For count 45, i runs 30 down to 1, so j runs 15 to 44: the last 30 entries,
				// oldest first. An entry missing a key is skipped, so fewer than 30 can come back.
				for ( int i = 30; i > 0; i --) {
					int j = count - i;
					try {
						JSONObject jo = ja.getJSONObject(j);
						ChatMessage msg = new ChatMessage();
						msg.setDirection(jo.getInt("direction"));
						msg.setUserName(jo.getString("userName"));
						msg.setTime(jo.getString("time"));
						msg.setContent(jo.getString("content"));
						msg.setFlag(jo.getInt("flag"));
						
						msgs.add(msg);
					} catch (JSONException e) {
						if (Logger.DEBUG) e.printStackTrace();
					}
				}
			} else {
				for ( int i = 0; i < count; i ++) {
					try {
						JSONObject jo = ja.getJSONObject(i);
						ChatMessage msg = new ChatMessage();
						msg.setDirection(jo.getInt("direction"));
						msg.setUserName(jo.getString("userName"));
						msg.setTime(jo.getString("time"));
						msg.setContent(jo.getString("content"));
						msg.setFlag(jo.getInt("flag"));
						
						msgs.add(msg);
					} catch (JSONException e) {
						if (Logger.DEBUG) e.printStackTrace();
					}
				}
			}
			
			// When a file of at least 1 MiB was deleted, the kept messages are written back, which
			// shrinks the history to at most 30 entries.
			if( ifCreateNewFile(roleID, file, mContext)){
				FileUtils.writeToFile(msgs,fileName);
			} 
			
		} catch (FileNotFoundException e) {
			if (Logger.DEBUG) e.printStackTrace();
		} catch (IOException e) {
			if (Logger.DEBUG) e.printStackTrace();
		} finally {
			// The file stream is closed here on every path, including after the write-back above.
			try {
				if (baos != null) {
					baos.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				if (Logger.DEBUG) e.printStackTrace();
			}
		}
		return msgs;
	}
	
	/**
	 * Returns true only when the file is at least 1048576 bytes and the delete succeeds.
	 * createSDCardDir is called whatever the delete result is, and it creates leagueID.txt in the
	 * folder that method picks.
	 */
	public static boolean ifCreateNewFile(int leagueID,File file,Activity mContext){
		boolean ifCreated = false;
		Long fileSize = file.length();
		if(fileSize >= 1024*1024 ){
			ifCreated = file.delete();
			createSDCardDir(String.valueOf(leagueID),mContext);
		}
		return ifCreated;
	}
	
	/**
	 * Names the file "_id_text after last '/'", e.g. id 5 with ".../icon.png" gives
	 * cache/_5_icon.png; with no '/', lastIndexOf is -1 and the whole URL is used. Unlike
	 * getCollectionPictureFile, this does not create the cache folder.
	 */
	public static File getIconSavedFile(int id,String fullUrl) {

		File iconFile = null;
		if(!isMounted()){
			return null;
		}
		
		
		if (fullUrl == null) {
			return null;
		}
		
		if (mRootDir == null) {
			initDirector();
			if (mRootDir == null) {
				return null;
			}
		}

		File iconDir = new File(mRootDir, CACHE_DIR);

		int pos = fullUrl.lastIndexOf("/");
		String icon_name = fullUrl.substring(pos+1);
		StringBuilder sb = new StringBuilder();
		sb.append("_");
		sb.append(id);
		sb.append("_");
		sb.append(icon_name);
		String name = sb.toString();
		iconFile = new File(iconDir, name);
		return iconFile;
	}

	/**
	 * Names the file "package_versionCode_base.apk", e.g. "com.x", 3, ".../game.apk" gives
	 * xxwan/com.x/com.x_3_game.apk, so each version gets its own file. Unlike the other overload,
	 * the URL need not end in ".apk", and the null checks run only after the mount check.
	 */
	public static File getSavedApkFile(AppInfo appInfo, String fullUrl) {
		File apkFile = null;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {

			if (mRootDir == null) {
				initDirector();
				if (mRootDir == null) {
					return null;
				}
			}

			if (appInfo == null || fullUrl == null) {
				return null;
			}

			File apkDir = new File(mRootDir, appInfo.packageName);

			if (!apkDir.exists() || apkDir.isFile()) {
				if (!apkDir.mkdir()) {
				
					return null;
				}
			}

			String[] urls = fullUrl.split("/");

			if (urls != null && urls.length != 0) {
				StringBuilder sb = new StringBuilder();
				String fileName = urls[urls.length - 1];
				// A name with no dot is kept whole.
				String apkName = fileName.lastIndexOf(".") < 0 ? fileName : fileName
						.substring(0, fileName.lastIndexOf("."));
				
				sb.append(appInfo.packageName);
				sb.append("_");
				sb.append(appInfo.versionCode);
				sb.append("_");
				sb.append(apkName);
				sb.append(".apk");
				apkFile = new File(apkDir, sb.toString());
			}
		}
		return apkFile;
	}
	/**
	 * Reads the stream to its end in 1024-byte chunks and closes the caller's stream before
	 * returning the bytes.
	 */
	public byte[] readStream(InputStream inStream) throws Exception{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while( ( len = inStream.read(buffer) ) != -1 ){
		      outStream.write(buffer, 0, len);
		     }
		     outStream.close();
		     inStream.close();
		     return outStream.toByteArray();

	}
	public void saveFile(Bitmap bm, File file) throws IOException{
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		// PNG is lossless, so the quality value 80 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
		bos.flush(); 
		bos.close();

	}
	/**
	 * Decodes the bytes as an image and writes them out as PNG. Any failure, including data that
	 * is not an image, is printed and swallowed.
	 */
	public void saveFile(InputStream inStream, File file){
		try {
			byte[] data = readStream(inStream);     
			Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			saveFile(mBitmap,file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
