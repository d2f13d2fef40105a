package com.telmenex.mobile.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.CookieCipher;

import java.util.Arrays;

/**
 * Wraps one SharedPreferences file: sensitive strings go through CookieCipher before storage and
 * are decrypted on read, while flags, counters and version strings are stored as plain values.
 */
public class SHGTCookie {

	/**
	 * Joins the saved user names into one string; split() takes a regex, and "___" has no regex
	 * metacharacters, so it matches literally.
	 */
	public static final String LIST_SEPARATOR = "___";

	private final String tokenKey = "tag_token";
	private final String companyCodeKey = "tag_company_code";
	private final String companyNameKey = "tag_company_name";
	private final String userNameKey = "tag_user_name";
	private final String lastUserNameKey = "tag_last_user_name";
	private final String clearHistoryDoneKey = "tag_clear_history_done";
	private final String mobileKey = "tag_mobile";
	private final String hasPwdKey = "tag_haspwd";
	private final String versionKey = "tag_version";
	private final String isFirstIn5Key = "tag_isfirstin5";
	private final String isFirstIn4Key = "tag_isfirstin4";
	private final String adVersionKey = "tag_adversion_updatenew";
	private final String downloadVersionKey = "tag_downloadVersion";
	private final String nickNameKey = "tag_nick_name";
	private final String timeNowKey = "tag_time_now";
	private final String userIdKey = "tag_userId";
	private final String homeAdCacheKey = "tag_homeAdCache";
	private final String articalIdsKey = "tag_appPushArticalIDs";
	private final String newsIdsKey = "tag_appPushNewsIDs";
	private final String jpushRegisterIdKey = "tag_jpushRegisterId";
	private final String homeMenuQuickSortKey = "tag_home_menu_quick_sort";
	
	private final String userNameListKey = "user_name_list";
	private final String qqKey = "Tag_QQ";

	/**
	 * Backing store; every getter reads from it directly, so reads never see edits that have not
	 * been committed.
	 */
	private SharedPreferences prefs;
	/**
	 * Shared editor, created lazily by edit() and dropped by commit(); each setter calls edit()
	 * first because commit() dereferences this field.
	 */
	private SharedPreferences.Editor editor;

	private SHGTCookie() {
	};

	public SHGTCookie(SharedPreferences cookie) {
		this.prefs = cookie;
	}

	/**
	 * Reuses a pending editor if one exists, so several puts made before one commit() land in the
	 * same batch.
	 */
	public SHGTCookie edit() {
		if (editor == null) {
			editor = prefs.edit();
		}

		return this;
	}

	/**
	 * Commits synchronously, then clears the field so the next edit() starts a fresh editor.
	 */
	public void commit() {
		editor.commit();
		editor = null;
	}
	
	public void setHomeAdCache(String adCache){
		edit();
		editor.putString(homeAdCacheKey, adCache);
		commit();
	}


	public String getHomeAdCache() {
		return prefs.getString(homeAdCacheKey, "");
	}

	/**
	 * Stores only the ciphertext; if encryption throws, the error is logged and nothing is
	 * committed.
	 */
	public void setJPushRegisterId(String registerId) {
		edit();
		try {
			String value = CookieCipher.encrypt(registerId);
			editor.putString(jpushRegisterIdKey, value);
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putJPushRegisterId", e.getMessage());
		}
	}
	

	/**
	 * An empty string means the value was never set and is returned as is; if decryption fails,
	 * the stored ciphertext is returned instead of plaintext.
	 */
	public String getJPushRegisterId() {
		String registerId = prefs.getString(jpushRegisterIdKey, "");
		if (!registerId.equals("")) {
			try {
				return CookieCipher.decrypt(registerId);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getJPushRegisterId", e.getMessage());
			}
		}
		return registerId;
	}
	

	public void setToken(String token) {
		edit();
		try {
			String value = CookieCipher.encrypt(token);
			editor.putString(tokenKey, value);
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putToken", e.getMessage());
		}
	}

	public String getToken() {
		String token = prefs.getString(tokenKey, "");
		if (!token.equals("")) {
			try {
				return CookieCipher.decrypt(token);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getToken", e.getMessage());
			}
		}
		return token;
	}

	public void setCompanyCode(String companyCode) {
		edit();
		try {
			editor.putString(companyCodeKey, CookieCipher.encrypt(companyCode));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putCompanyCode", e.getMessage());
		}
	}

	public String getCompanyCode() {
		String companyCode = prefs.getString(companyCodeKey, "");
		if (!companyCode.equals("")) {
			try {
				return CookieCipher.decrypt(companyCode);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getCompanyCode", e.getMessage());
			}
		}
		return companyCode;
	}

	public void setCompanyName(String companyName) {
		edit();
		try {
			editor.putString(companyNameKey, CookieCipher.encrypt(companyName));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putCompanyName", e.getMessage());
		}
	}

	public String getCompanyName() {
		String companyName = prefs.getString(companyNameKey, "");
		if (!companyName.equals("")) {
			try {
				return CookieCipher.decrypt(companyName);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getCompanyName", e.getMessage());
			}
		}
		return companyName;
	}

	public void setUserName(String uerName) {
		edit();
		try {
			editor.putString(userNameKey, CookieCipher.encrypt(uerName));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putUserName", e.getMessage());
		}
	}

	public String getUserName() {
		String userName = prefs.getString(userNameKey, "");
		if (!userName.equals("")) {
			try {
				return CookieCipher.decrypt(userName);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getUserName", e.getMessage());
			}
		}
		return userName;
	}

	public void setLastUserName(String uerName) {
		edit();
		try {
			editor.putString(lastUserNameKey, CookieCipher.encrypt(uerName));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putLastUserName", e.getMessage());
		}
	}

	public String getLastUserName() {
		String userName = prefs.getString(lastUserNameKey, "");
		if (!userName.equals("")) {
			try {
				return CookieCipher.decrypt(userName);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getLastUserName", e.getMessage());
			}
		}
		return userName;
	}

	public void setMobile(String mobile) {
		edit();
		try {
			editor.putString(mobileKey, CookieCipher.encrypt(mobile));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putMobile", e.getMessage());
		}
	}

	public String getMobile() {
		String mobile = prefs.getString(mobileKey, "");
		if (!mobile.equals("")) {
			try {
				return CookieCipher.decrypt(mobile);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getMobile", e.getMessage());
			}
		}
		return mobile;
	}
	
	/**
	 * Re-encrypts the whole list on each add, keeping insertion order; e.g. list [a, b] plus c is
	 * stored as "a___b___c___".
	 */
	public void addUserName(String name) {
		edit();
		try {
			String[] nameList = getUserNameList();
			StringBuffer stringBuffer = new StringBuffer("");
			for (int i = 0; i < nameList.length; i++) {
				// A name already in the list exits before putString or commit, so the stored list
				// is unchanged.
				if (nameList[i].equals(name))
					return;
				else
					stringBuffer.append(nameList[i]).append(LIST_SEPARATOR);
			}
			stringBuffer.append(name).append(LIST_SEPARATOR);
			editor.putString(userNameListKey,CookieCipher.encrypt(stringBuffer.toString()));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putNameList", e.getMessage());
		}
	}

	/**
	 * Trailing separators yield no trailing empty entries because String.split drops them:
	 * "a___b___" gives [a, b]; an unset value or a failed decrypt gives an empty array.
	 */
	public String[] getUserNameList(){
		String names = prefs.getString(userNameListKey, "");
		if (!names.equals("")) {
			try {
				names = CookieCipher.decrypt(names);
				if (!names.equals(""))
					return names.split(LIST_SEPARATOR);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getNameList", e.getMessage());
			}
		}
		return new String[]{};
	}
	
	/**
	 * Null or blank names return before any editor is opened.
	 */
	public void removeUserName(String name){
		if (null == name || name.trim().equals("")) return;
		edit();
		try {
				String[] nameArray = getUserNameList();
				for (int i = 0; i < nameArray.length; i++) {
                 // Removes the first match by moving the last entry into its slot and trimming the
                 // array, so order is not kept: removing a from [a, b, c] stores "c___b___".
                 if (name.equals(nameArray[i])) {
                	 nameArray[i] = nameArray[nameArray.length-1];
                     nameArray[nameArray.length-1] = null;
                     String[] newArr = Arrays.copyOf(nameArray, nameArray.length-1);
                     StringBuffer stringBuffer = new StringBuffer("");
                     for (int t = 0; t < newArr.length; t++) {
                    	 stringBuffer.append(newArr[t]).append(LIST_SEPARATOR);
					}
                     editor.putString(userNameListKey,CookieCipher.encrypt(stringBuffer.toString()));
                     break;
				}
			}
			// Runs even when no name matched, committing an editor with nothing new put into it.
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putNameList", e.getMessage());
		}
	}
	

	public void setNickName(String nickName) {
		edit();
		try {
			editor.putString(nickNameKey, CookieCipher.encrypt(nickName));
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putNickName", e.getMessage());
		}
	}

	public String getNickName() {
		String nickName = prefs.getString(nickNameKey, "");
		if (!nickName.equals("")) {
			try {
				return CookieCipher.decrypt(nickName);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getNickName", e.getMessage());
			}
		}
		return nickName;
	}

	/**
	 * Stored as a plain long; getTimeNow() returns 0 when nothing was saved.
	 */
	public void setTimeNow(long time) {
		edit();
		editor.putLong(timeNowKey, time);
		commit();
	}

	public long getTimeNow() {
		return prefs.getLong(timeNowKey, 0);
	}

	public void setHasPwd(boolean isHasPwd) {
		edit();
		editor.putBoolean(hasPwdKey, isHasPwd);
		commit();
	}
	
	public void setQQ(String qq) {
		edit();
		try {
			String value = CookieCipher.encrypt(qq);
			editor.putString(qqKey, value);
			commit();
		} catch (Exception e) {
			AppLogger.error("SHGTCookie putToken", e.getMessage());
		}
	}

	public String getQQ() {
		String qq = prefs.getString(qqKey, "");
		if (!qq.equals("")) {
			try {
				return CookieCipher.decrypt(qq);
			} catch (Exception e) {
				AppLogger.error("SHGTCookie getToken", e.getMessage());
			}
		}
		return qq;
	}
	
	

	public boolean isClearHistoryDone() {
		return prefs.getBoolean(clearHistoryDoneKey, false);
	}

	public void setClearHistoryDone(boolean cleanHistoryDone) {
		edit();
		editor.putBoolean(clearHistoryDoneKey, cleanHistoryDone);
		commit();
	}
	
	public boolean isHasPwd() {
		return prefs.getBoolean(hasPwdKey, false);
	}

	public void setVersion(String version) {
		edit();
		editor.putString(versionKey, version);
		commit();
	}

	/**
	 * Falls back to "5.0" when no version was ever stored.
	 */
	public String getVersion() {
		return prefs.getString(versionKey, "5.0");
	}

	public void setAdVersion(String adVersion) {
		edit();
		editor.putString(adVersionKey, adVersion);
		commit();
	}

	public String getAdVersion() {
		String version = prefs.getString(adVersionKey, "");
		return version;
	}
	
	/**
	 * Counts comma-separated entries in the stored id string: "" gives 0, "12,15,20" gives 3, and
	 * "12,15," gives 2 because split drops the trailing empty entry.
	 */
	public int getArticalIdCount(){
		String articalIds = prefs.getString(articalIdsKey, "");
		int count = 0;
		if (!articalIds.equals("")){
			String[] ids = articalIds.split(",");
			count = ids.length;
		}
		return count;
	}
	
	/**
	 * Same counting rule as getArticalIdCount(), applied to the news id string.
	 */
	public int getNewsIdCount(){
		String newsIds = prefs.getString(newsIdsKey, "");
		int count = 0;
		if (!newsIds.equals("")){
			String[] ids = newsIds.split(",");
			count = ids.length;
		}
		return count;
	}
	

	public String getArticalIds() {
		return prefs.getString(articalIdsKey, "");
	}

	/**
	 * Stored as given; the caller supplies the comma-joined form that getArticalIdCount() splits.
	 */
	public void setArticalIds(String ids) {
		edit();
		editor.putString(articalIdsKey, ids);
		commit();
	}

	public String getNewsIds() {
		return prefs.getString(newsIdsKey, "");
	}

	public void setNewsIds(String ids) {
		edit();
		editor.putString(newsIdsKey, ids);
		commit();
	}

	public void setDownloadVersion(String downloadVersion) {
		edit();
		editor.putString(downloadVersionKey, downloadVersion);
		commit();
	}

	/**
	 * Falls back to "1.0" when no download version was ever stored.
	 */
	public String getDownloadVersion() {
		return prefs.getString(downloadVersionKey, "1.0");
	}

	public void setUserId(int userId) {
		edit();
		editor.putInt(userIdKey, userId);
		commit();
	}

	public int getUserId() {
		// Returns -1 when no id is stored, including after clearLoginData() removes it.
		return prefs.getInt(userIdKey, -1);
	}

	/**
	 * The key is scoped to the current user: "tag_home_menu_quick_sort-" plus the decrypted user
	 * name, e.g. "tag_home_menu_quick_sort-alice"; with no saved user name the key ends in "-", so
	 * changing the user name changes which value is read.
	 */
	public void setHomeMenuQuickSort(String homeMenuQuickSort) {
		edit();
		String tag = homeMenuQuickSortKey.concat("-").concat(getUserName());
		editor.putString(tag, homeMenuQuickSort);
		commit();
	}

	public String getHomeMenuQuickSort() {
		String tag = homeMenuQuickSortKey.concat("-").concat(getUserName());
		return prefs.getString(tag, "");
	}

	/**
	 * Calls editor.commit() directly instead of commit(), so the editor field stays set and the
	 * next edit() reuses it.
	 */
	public void clearHomeAdCache() {
		edit();
		editor.remove(homeAdCacheKey);
		editor.commit();
	}

	/**
	 * Removes the token, company code, mobile and user id in one commit; the user name, company
	 * name, nick name and saved name list stay stored.
	 */
	public void clearLoginData() {
		edit();
		editor.remove(tokenKey);
		editor.remove(companyCodeKey);
		editor.remove(mobileKey);
		editor.remove(userIdKey);
		editor.commit();
	}

	/**
	 * Deletes the isFirstIn4 flag and writes the isFirstIn5 flag in the same commit.
	 */
	public void setFirstIn(Boolean isFirstIn) {
		edit();
		editor.remove(isFirstIn4Key);
		editor.putBoolean(isFirstIn5Key, isFirstIn);
		commit();
	}

	/**
	 * Reports true until setFirstIn stores a value.
	 */
	public Boolean isFirstIn() {
		return prefs.getBoolean(isFirstIn5Key, true);
	}
	
	/**
	 * The holder class is loaded on the first call, so the shared instance and its "shgt_cookie"
	 * preferences are created then; JVM class initialization makes that creation happen once, even
	 * with concurrent callers.
	 */
	public static SHGTCookie getInstance(){
		return CookieHolder.instance;
	}
	
	/**
	 * SHGTApplication.getInstance() is evaluated when this holder class is initialized, not when
	 * SHGTCookie itself is loaded.
	 */
	private static class CookieHolder{
		final static SHGTCookie instance = new SHGTCookie(SHGTApplication.getInstance()
				.getSharedPreferences("shgt_cookie", Context.MODE_PRIVATE));
	}

}
