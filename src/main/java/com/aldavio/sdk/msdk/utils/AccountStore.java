/*
 * Keeps a list of saved login accounts in one file, sim.config.100, inside a dot-named folder on
 * external storage. loadAccounts, saveAccount and removeAccount touch the file only when
 * WRITE_EXTERNAL_STORAGE is granted. Loading reads the whole file, passes it through
 * ApkUtils.decryptRaw and parses it as JSON in parseAccounts. Saving and removing rebuild the full
 * list, serialize it with accountsToJson, pass it through encryptRaw and overwrite the file. Each
 * password is also passed through encryptRaw or decryptRaw on its own inside that JSON.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.module.easypermissions.PermissionChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountStore {
	private final String versionCode = "100";
	private final String buildCode = "185";
	/**
	 * Also the second argument to encryptRaw and decryptRaw for the whole file contents, so the
	 * same value is used when a file is written and when it is read back.
	 */
	private final String dataFolderName = ".com.aldavio.sdk.datas";
	private final String configFileName = "sim.config";
	private final String visitorFileName = "visitor.config";
	/**
	 * Evaluates to "sim.config.100"; the same string is the account file name and the second
	 * argument of each password's encryptRaw.
	 */
	private final String accountFileName = "sim." + "config." + versionCode;
	private Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	/**
	 * Creates only the last folder level with mkdir, and the returned path ends with a separator;
	 * when getSdCardPath returns null the concatenated path begins with the text "null".
	 */
	private String getDataFolder(Context context) {
		File filesDataFolder = new File(getSdCardPath(context) + File.separator + dataFolderName);
		if (!filesDataFolder.exists()) {
			filesDataFolder.mkdir();
		}
		return getSdCardPath(context) + File.separator + dataFolderName + File.separator;
	}

	/**
	 * Returns the external storage root as an absolute path when the state is MEDIA_MOUNTED and
	 * null otherwise; exceptions from mkdirs are printed and ignored.
	 */
	public String getSdCardPath(Context context) {
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (exist) {
			File sdCardDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
			try {
				if ((!sdCardDir.exists()) || (sdCardDir.isDirectory())) {
					sdCardDir.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sdCardDir.getAbsolutePath();
		}
		return null;
	}

	private String getAccountFileName(Context context) {
		return accountFileName;
	}

	/**
	 * Creates the file empty when it is missing, so the callers' exists() checks normally pass; a
	 * failed creation is only printed and the File is still returned.
	 */
	public File getConfigFile(Context context, String filename) {
		File file = new File(getDataFolder(context) + "/" + filename);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Returns null both without the permission and when the file is empty or unreadable; the
	 * permission is checked on the constructor's context, not on the argument.
	 */
	public List<UserInfoBean> loadAccounts(Context context) {
		if (PermissionChecker.hasPermission(this.context,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:true");
			return loadAccountsFromFile(getAccountFileName(context), context);
		} else {
			LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:false");
		}
		return null;
	}

	/**
	 * Joins all lines without their line breaks, so the stored text is read as one string; an
	 * empty file gives null. If decryptRaw or parsing throws, the empty list made below is
	 * returned, but when parseAccounts returns null on bad JSON that null is returned.
	 */
	public List<UserInfoBean> loadAccountsFromFile(String path,Context context) {
		File file = getConfigFile(context,path);
		if (!file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		String result = "";
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString;
			int line = 1;
			while ((tempString = reader.readLine()) != null) {
				result = result + tempString;
				line++;
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (result.equals("")) {
			return null;
		}
		List<UserInfoBean> users = new ArrayList<UserInfoBean>();
		try {
			// path is passed on as the second argument of each password's decryptRaw, so passwords
			// match what accountsToJson wrote only when path equals getAccountFileName.
			users = parseAccounts(new ApkUtils(context).decryptRaw(result, dataFolderName), path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return users;
	}

	public void saveAccount(Context context, UserInfoBean user) {
		if (!PermissionChecker.hasPermission(this.context,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:false");
			return;
		}
		boolean isExist = false;
		// A null result (no permission, empty file or bad JSON) starts a new one-entry list, so
		// whatever the file held is overwritten.
		List<UserInfoBean> accounts = loadAccounts(context);
		if (accounts == null) {
			accounts = new ArrayList<UserInfoBean>();
			accounts.add(user);
		} else {
			for (int i = 0; i < accounts.size(); i++) {
				// Entries match by vname, and each match takes only the non-empty fields of user;
				// for example, stored {vname "a", pwd "x"} with incoming {vname "a", pwd ""} keeps
				// pwd "x".
				if (accounts.get(i).getVname().equals(user.getVname())) {
					if (!TextUtils.isEmpty(user.getPwd())) {
						accounts.get(i).setPwd(user.getPwd());
					}
					if (!TextUtils.isEmpty(user.getVname())) {
						accounts.get(i).setVname(user.getVname());
					}
					if (!TextUtils.isEmpty(user.getUname())) {
						accounts.get(i).setUname(user.getUname());
					}
					if (!TextUtils.isEmpty(user.getStartTime())) {
						accounts.get(i).setStartTime(user.getStartTime());
					}
					if (!TextUtils.isEmpty(user.getEndTime())) {
						accounts.get(i).setEndTime(user.getEndTime());
					}
					if (!TextUtils.isEmpty(user.getPlayedTime())) {
						accounts.get(i).setPlayedTime(user.getPlayedTime());
					}
					isExist = true;
				}
			}

			if (!isExist) {
				accounts.add(user);
			}
		}
		try {
			// The list is never empty at this point, because user was either added or merged, so
			// accountsToJson returns a document; FileWriter with append false truncates before
			// writing.
			File accountsFile = getConfigFile(context,getAccountFileName(context));
			if (accountsFile.exists()) {
				try (FileWriter fw = new FileWriter(accountsFile.getAbsolutePath(), false)) {
					String string = accountsToJson(accounts);
					fw.write(new ApkUtils(context).encryptRaw(string, dataFolderName));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps each account whose uname differs from accountId; when none remain, accountsToJson
	 * yields null, which is passed to encryptRaw as is.
	 */
	public void removeAccount(Context context, String accountId) {
		List<UserInfoBean> accounts = loadAccounts(context);
		if (!PermissionChecker.hasPermission(this.context,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			LogUtil.w("getAccountsFromFile hasWRITE_EXTERNAL_STORAGE:false");
			return;
		}
		// A null list leaves the file untouched.
		if (accounts != null) {
			List<UserInfoBean> userInfos = new ArrayList<UserInfoBean>();
			for (UserInfoBean userInfo : accounts) {
				if (!userInfo.getUname().equals(accountId)) {
					userInfos.add(userInfo);
				}
			}
			try {
				File accountsFile = getConfigFile(context,getAccountFileName(context));
				if (accountsFile.exists()) {
					String string = accountsToJson(userInfos);
					try (FileWriter fw = new FileWriter(accountsFile.getAbsolutePath(), false)) {
						fw.write(new ApkUtils(context).encryptRaw(string, dataFolderName));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects an object with a "user" array; uname, vname and pwd are required, and any missing
	 * one or other JSON error makes the whole result null, not a partial list.
	 */
	public List<UserInfoBean> parseAccounts(String json, String file) {
		LogUtil.i("---->UserInfo:"+json);
		List<UserInfoBean> accounts = null;
		try {
			JSONObject accountsJson = new JSONObject(json);
			accounts = new ArrayList<UserInfoBean>();
			JSONArray userJson = accountsJson.getJSONArray("user");
			for (int i = 0; i < userJson.length(); i++) {
				JSONObject userJSON = userJson.getJSONObject(i);
				UserInfoBean user = new UserInfoBean();
				user.setUname(userJSON.getString("uname"));
				user.setVname(userJSON.getString("vname"));
				user.setPwd(new ApkUtils(context).decryptRaw(userJSON.getString("pwd"), file));

				// startTime, endTime and playedTime are optional and stay unset when absent or
				// JSON null.
				if (!userJSON.isNull("startTime")) {
					user.setStartTime(userJSON.getString("startTime"));
				}
				if (!userJSON.isNull("endTime")) {
					user.setEndTime(userJSON.getString("endTime"));
				}
				if (!userJSON.isNull("playedTime")) {
					user.setPlayedTime(userJSON.getString("playedTime"));
				}
				accounts.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
			accounts = null;
		}
		return accounts;
	}

	public String accountsToJson(List<UserInfoBean> accounts) {
		String accountsStr = null;
		try {
			// A null or empty list returns null rather than a document with an empty array.
			if ((accounts != null) && (accounts.size() > 0)) {
				JSONObject jsonAccount = new JSONObject();

				JSONArray userJson = new JSONArray();
				for (int i = 0; i < accounts.size(); i++) {
					JSONObject user = new JSONObject();
					user.put("uname", accounts.get(i).getUname());
					user.put("vname", accounts.get(i).getVname());
					// Each password is encrypted with the account file name here, and the whole
					// JSON is later encrypted again with dataFolderName.
					user.put("pwd", new ApkUtils(context).encryptRaw(accounts.get(i).getPwd(), getAccountFileName(context)));

					// org.json drops a key when put gets a null value, so unset times are absent,
					// and parseAccounts' isNull checks skip them.
					user.put("startTime", accounts.get(i).getStartTime());
					user.put("endTime", accounts.get(i).getEndTime());
					user.put("playedTime", accounts.get(i).getPlayedTime());

					userJson.put(user);
				}
				jsonAccount.put("user", userJson);

				accountsStr = jsonAccount.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accountsStr;
	}
}
