/*
 * Keeps the list of signed-in accounts in one private file, either under a .melsavan folder in the
 * app's external files directory or in internal app storage, chosen by AcIdProvider.useSdCard() on
 * each call. Each public operation first reloads the list through getAcccountList, which reads the
 * file, decodes it, parses the JSON array, discards everything if an entry is flagged, and sorts
 * the newest login first. The operation then edits the beans and writes the whole list back
 * through save, which passes the JSON through CipherUtil. The shared mutable list and the static
 * current account carry state between calls.
 */
package com.melsavan.interfaces.authentactor;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.network.protocol.schemas.User_Schema;
import com.melsavan.utils.AcIdProvider;
import com.melsavan.utils.CipherUtil;
import com.melsavan.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountCacheHelper {

	private static final String TAG = "AccountCacheHelper";
	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built object;
	 * destroy sets it back to null so the next getInstance builds a new one.
	 */
	private static volatile AccountCacheHelper instance = null;
	/**
	 * Static current account. addOrUpdateAccount sets it to the edited bean, and every reload that
	 * finds accounts sets it to the newest login, while an empty reload leaves it unchanged.
	 */
	private static AccountBean curAccountBean;

	/**
	 * Raw list of AccountBean that getAcccountList clears, refills and returns as the same object,
	 * so a list a caller received earlier changes on the next reload.
	 */
	ArrayList accountBeanList = new ArrayList();
	private static String KEY_ACCOUNT_LIST = "key_account_list";

	/**
	 * Name of the single file that holds the encoded account list in either storage location.
	 */
	private final static String OPEN_ID_FILE = ".openid_v2";  //本地保存用户数据的文件

	private AccountCacheHelper() {

	}
/**
 * 清除已经保存的用户数据
 * @param context
 */
	private static void cleanData(Context context){

		// Uses the same storage choice as the read and write paths, so the file just read is the
		// one removed.
		if(AcIdProvider.useSdCard()){
			cleanFileFromSDCard(OPEN_ID_FILE);
		}else{
			cleanFileFromCache(context, OPEN_ID_FILE);
		}		

	}

	/**
	 *清理下cache文件	
	 * @param context
	 * @param fileName
	 * 
	 */
	public static void cleanFileFromCache(Context context, String fileName) {
		// Failures are only logged, and a missing file is not treated as an error.
		try {
			File file = context.getFileStreamPath(fileName);
			if(file!=null && file.exists()) 
				file.delete();
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
		}
	}
	/**
	 * 清理SDcard文件
	 * @param fileName
	 */
	public static void cleanFileFromSDCard(String fileName) {

		// Does nothing when external storage is not mounted, so the file stays until storage is
		// available again.
		try{
			// 判断SD卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED); 
			if (sdCardExist) {
				// 检查文件夹
				File sdCardDir = DeviceInfo.getInstance().getContext().getExternalFilesDir(null); // 应用自己的目录，其他应用不可读

				// 检查文件
				File fileFile = new File(sdCardDir.getAbsolutePath()
						+ File.separator + ".melsavan"+File.separator+fileName);
				if (fileFile.exists()) {
					fileFile.delete();
				}
			}
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
		}
	}
	/**
	 * 获取当前的用户信息
	 * @param flag   
	 * 0是用户名   1是凭证   2是登录令牌   3是登录时间
	 * @return
	 */
	public static String getAccountInfo(int flag){
		// Returns an empty string when no account is current or the flag is outside 0 to 3; for
		// example, getAccountInfo(7) gives "".
		String info = "";
		if(curAccountBean != null){
			switch (flag) {
			case 0:
				info = curAccountBean.getLoginName();
				break;
			case 1:
				info = curAccountBean.getVoucher();
				break;
			case 2:
				info = curAccountBean.getLoginToken();
				break;
			case 3:
				info = curAccountBean.getLoginTime();
				break;
			default:
				break;
			}
		}
		return info;
	}

	/**
	 * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating one.
	 */
	public static AccountCacheHelper getInstance() {
		if (instance == null) {
			synchronized (AccountCacheHelper.class) {
				if (instance == null) {
					instance = new AccountCacheHelper();
				}

			}
		}
		return instance;
	}
	/**
	 * 从cache文件读取数据
	 * @param context
	 * @param fileName
	 * @return
	 */
	private static String readFileFromCache(Context context, String fileName) {
		// Stays null on any failure, including a missing file, so callers get null rather than an
		// empty string; an existing empty file returns "".
		String content = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(fileName);
			if (fis != null) {
				//开始读取数据
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				int len = -1;
				// The buffer is sized to the reported available bytes, or 1024 when that is zero;
				// the loop reads to end of stream, so the size only changes how many reads happen.
				byte[] buffer = new byte[fis.available() == 0 ? 1024 : fis
						.available()];
				while ((len = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				baos.close();

				// Converts the bytes to text with the platform default charset.
				return baos.toString();

			}
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
				Logger.error(e.getLocalizedMessage());
			}
		}
		return content;
	}

	/**
	 * 从SDCard里面读取文件
	 * @param fileName
	 * @return
	 */
	private static String readFileFromSDCard(String fileName) {
		// 1.取出sd卡中的文件进行读取
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断SD卡是否存在
		
		// Becomes null when storage is unmounted, the file is missing or reading fails, and stays
		// "" for a file that exists but is empty.
		String str = "";
		if (sdCardExist) {
			// 获取文件
			try {
				File sdCardDir = DeviceInfo.getInstance().getContext().getExternalFilesDir(null); // 应用自己的目录，其他应用不可读
				// 检查文件
				File fileFile = new File(sdCardDir.getAbsolutePath()+ File.separator + ".melsavan" + File.separator + fileName);
				if (fileFile.exists()) {
					// 文件存在
					FileInputStream fin = new FileInputStream(fileFile);
					try {
						InputStreamReader inputReader = new InputStreamReader(fin);
						BufferedReader bufReader = new BufferedReader(inputReader);

						String line = "";
						// Non-blank lines are joined with no separator, so content split as "abcd"
						// and "efgh" reads back as "abcdefgh".
						while ((line = bufReader.readLine()) != null)
							if(line.trim().length()>0)
								str += line;
					} finally {
						fin.close(); // 关闭资源
					}

				} else {
					str = null;
				}
			} catch (Exception e) {
				str = null;
				Logger.error(e.getLocalizedMessage());
			}
		} else {
			str = null;
		}
		return str;
	}
	/**
	 * 输出数据到文件
	 * @param content
	 * @param context
	 * @param fileName
	 */
	private static void writeFileFromCache(String content, Context context,
			String fileName) {
		// Errors are logged and swallowed, so callers cannot tell whether the write happened.
		try {
			FileOutputStream fout = context
					.openFileOutput(fileName, Context.MODE_PRIVATE); // 添加新数据
			try {
				fout.write(content.getBytes());
			} finally {
				fout.close(); // 关闭流
			}

		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
		}
	}
	/**
	 * 输出数据到SDCard文件
	 * @param content
	 * @param fileName
	 */
	private static void writeFileFromSDCard(String content, String fileName) {
		// 在根目录建立文件操作
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断SD卡是否存在

		try {
			// When storage is not mounted, nothing is written and nothing is logged.
			if (sdCardExist) {
				// 检查文件夹
				File sdCardDir = DeviceInfo.getInstance().getContext().getExternalFilesDir(null); // 应用自己的目录，其他应用不可读

				File haloDir = new File(sdCardDir.getAbsolutePath()
						+ File.separator + ".melsavan");
				// 检查文件
				File fileFile = new File(sdCardDir.getAbsolutePath()
						+ File.separator + ".melsavan"+File.separator+fileName);
				// The first branch creates the .melsavan folder before the file; both branches
				// then write the full content over any earlier file.
				if (!haloDir.exists()) {
					// 如果不存在文件夹，需要创建文件夹
					haloDir.mkdir();
					fileFile.createNewFile();
					// 添加数据
					FileOutputStream fout = new FileOutputStream(fileFile);
					fout.write(content.getBytes());
					fout.close();
				} else {
					// 检查是否存在文件
					if (!fileFile.exists())
						fileFile.createNewFile();
					// 添加数据
					FileOutputStream fout = new FileOutputStream(fileFile);
					fout.write(content.getBytes());
					fout.close();
				}
			}
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
		}

	}
	/**
	 * 增加或者更新用户
	 * @param context
	 * @param userSchema
	 */
	public void addOrUpdateAccount(Context context, User_Schema userSchema) {
		// Reloads from storage first, so the edit applies to the newest-login account in the file,
		// not to the list held in memory.
		accountBeanList = getAcccountList(context);
		AccountBean accountBean;
		// Only the first, most recent entry is ever updated. An empty list is replaced by a single
		// new bean, so this method never adds a second account.
		if(accountBeanList.size() > 0 && accountBeanList.get(0) != null){
			accountBean = (AccountBean) accountBeanList.get(0);
			//本次更新的用户信息中的voucher有值就更新
			if(!TextUtils.isEmpty(userSchema.voucher)){
				accountBean.setVoucher(userSchema.voucher);
			} else {
				//本次更新的用户信息中voucher没有值 检查名称是否一致 不一致说明切换了用户
				if(!accountBean.getLoginName().equals(userSchema.loginName))
					accountBean.setVoucher("");
			}
		} else {
			accountBean = new AccountBean(context);
			accountBean.setVoucher(userSchema.voucher);
			accountBeanList.clear();
			accountBeanList.add(accountBean);
		}
		accountBean.setLoginName(userSchema.loginName);
		// The login time is stored as epoch milliseconds in decimal text, which is the form
		// ComparatorLoginTime parses.
		accountBean.setLoginTime(new Date().getTime() + "");
		accountBean.setLoginToken(userSchema.token);
		accountBean.settExpire(userSchema.tExpire);
		accountBean.setUserID(userSchema.userID);
		accountBean.setVoExpire(userSchema.voExpire);
		//更新当前账户信息
		curAccountBean = accountBean;
		
		//保存
		save(context);
	}
	
	/**
	 * 删除用户
	 * @param context
	 * @param index
	 * @return
	 */
	public AccountBean deleteAccount(Context context, int index) {
		// Any failure, including an index outside the list, is swallowed; the method then returns
		// null without saving.
		AccountBean bean = null;
		try {
			accountBeanList = getAcccountList(context);
			bean = (AccountBean) accountBeanList.remove(index);
			//更新账户内容
			save(context);
		} catch (Exception e) {

		}
		return bean;
	}
	/**
	 * 销毁实例并清空用户列表
	 */
	public synchronized void destroy() {
		// Clears the list before dropping the singleton, so callers still holding this instance or
		// its list see it empty.
		accountBeanList.clear();
		instance = null;
		curAccountBean = null;
	}
	/**
	 * 获取用户列表
	 * @param context
	 * @return
	 */
	public ArrayList getAcccountList(Context context) {

		String encodeString = null;

		// The flag is read once so that the cleanup in both catch blocks targets the location that
		// was read.
		boolean useSdCard = AcIdProvider.useSdCard();
		if (useSdCard){
			//SDCard获取数据
			encodeString = readFileFromSDCard(OPEN_ID_FILE);
		} else {
			//Cache获取数据
			encodeString = readFileFromCache(context, OPEN_ID_FILE);
		}
		
		// Cleared before decoding, so every failure path below returns an empty list instead of
		// stale entries.
		accountBeanList.clear();
		
		String json = null;
		try {
			// Base64解码
			if (encodeString.length() % 4 != 0) {
				throw new RuntimeException("valid   Base64   codes   have   a   multiple   of   4   characters ");
			}
			// Each 4-character group decodes to 3 bytes; for example, a 12-character string gives
			// 3 groups and a 9-byte array.
			int groupCount = encodeString.length() / 4;
			int padding = encodeString.endsWith("== ") ? 2 : encodeString.endsWith("= ") ? 1 : 0;
			byte[] decoded = new byte[groupCount * 3];
			byte[] quad = new byte[4];
			for (int group = 0; group < groupCount; group++) {
				for (int k = 0; k < quad.length; k++) {
					// Each character's index in the alphabet string becomes a 6-bit value; a
					// character that is not found gives -1, which Math.max turns into 0.
					quad[k] = (byte) Math.max(0,
							"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ "
							.indexOf(encodeString.charAt(group * 4 + k)));
				}
				int offset = group * 3;
				// These three lines pack the four 6-bit values into three bytes: byte one takes
				// all 6 bits of the first value plus the top 2 of the second; byte two takes the
				// low 4 of the second plus the top 4 of the third; byte three takes the low 2 of
				// the third plus all 6 of the fourth.
				decoded[offset] = (byte) (quad[0] << 2 | quad[1] >>> 4);
				decoded[offset + 1] = (byte) ((quad[1] & 0xf) << 4 | quad[2] >>> 2);
				decoded[offset + 2] = (byte) ((quad[2] & 3) << 6 | quad[3]);
			}
			// The padding count is dropped from the end before the bytes become text.
			json = new String(decoded, 0, decoded.length - padding);
		} catch (Exception e) {
			// Content that fails to decode is deleted, so later reads start from an empty list
			// instead of failing again.
			if(useSdCard){
				cleanFileFromSDCard(OPEN_ID_FILE);
			} else {
				cleanFileFromCache(context, OPEN_ID_FILE);
			}
			Logger.error("Base64.decode(encodeString); e = " + e.getLocalizedMessage());
			json = null;
		}
		
		Logger.info("json===: " + (json == null ? "null" : json.length()));

		// Null or empty text means there are no accounts; the list was already cleared above.
		if (TextUtils.isEmpty(json)) {
			return accountBeanList;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.isNull(KEY_ACCOUNT_LIST)) {
				Logger.info("账号为空");
				return accountBeanList;
			}
			JSONArray array = jsonObject.getJSONArray(KEY_ACCOUNT_LIST);
			if (array == null || array.length()==0) {
				Logger.info("账号为空");
				return accountBeanList;
			}

			Logger.info("账号数量 " + array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				if (ob != null) {
					//初始化账户对象
					AccountBean am = new AccountBean(context);
					am.parseJson(ob);
					// One flagged entry discards the whole list and deletes the stored file, not
					// just that entry.
					if (am.isHack) {
						Logger.info("异常导致发生变化则清空");
						accountBeanList.clear();
						cleanData(context);
						return accountBeanList;
					} else {
						accountBeanList.add(am);
					}
				}

			}
		} catch (Exception e) {
			// Json解析错误 直接清空历史账号列表
			Logger.error("json account cache error"+e.toString());
			// Parse errors are handled like decode errors: the file is deleted and an empty list
			// is returned.
			if(useSdCard){
				cleanFileFromSDCard(OPEN_ID_FILE);
			} else {
				cleanFileFromCache(context, OPEN_ID_FILE);
			}

			accountBeanList.clear();
			return accountBeanList;
		}

		// 账号列表不为空时，按登录时间排序用户
		if (!accountBeanList.isEmpty()) {
			// Sorted newest login first, so index 0 becomes the current account.
			Collections.sort(accountBeanList, new ComparatorLoginTime());
			for (AccountBean am : (ArrayList<AccountBean>) accountBeanList) {
				Logger.info(am.getLoginTime());
			}
			curAccountBean = (AccountBean) accountBeanList.get(0);
		}

		return accountBeanList;
	}

	/**
	 * 获取当前的用户信息
	 * @return
	 */
	public AccountBean getCurAccount(){

		return curAccountBean;
	}
	/**
	 * 根据用户名获取Voucher
	 * @param context
	 * @param userName
	 * @return
	 */
	public String getUserDcByUserName(Context context, String userName) {

		// Reloads before searching. The first bean whose login name equals userName wins, and null
		// is returned when none matches.
		accountBeanList = getAcccountList(context);
		if (accountBeanList != null && !accountBeanList.isEmpty()) {
			for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
				if (!TextUtils.isEmpty(bean.getLoginName())
						&& bean.getLoginName().equals(userName)) {
					return bean.getVoucher();
				}
			}
		}

		return null;
	}
	/**
	 * 根据tokenID获取用户名
	 * @param context
	 * @param voucher
	 * @return
	 */
	String getUserNameByTokenId(Context context, String voucher) {
		// Reloads, then returns the login name of the first bean whose non-empty voucher equals
		// the argument, or null when none matches.
		accountBeanList = getAcccountList(context);
		if (accountBeanList != null && !accountBeanList.isEmpty()) {
			for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
				if (!TextUtils.isEmpty(bean.getVoucher())
						&& bean.getVoucher().equals(voucher)) {
					return bean.getLoginName();
				}
			}
		}
		return null;
	}
/**
 * 根据用户名删除用户
 * @param context
 * @param userName
 */
	public void removeAccountBeanByUserName(Context context, String userName) {
		// This local shadows the field and holds the list just loaded, which is the field object
		// itself.
		ArrayList accountBeanList = getAcccountList(context);
		if (accountBeanList != null && !accountBeanList.isEmpty()) {
			ArrayList<AccountBean> allOtherAccount = new ArrayList<AccountBean>(
					accountBeanList.size());

			for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
				// An empty userName matches nothing, so every account is kept and the file is
				// rewritten unchanged.
				if (!TextUtils.isEmpty(userName)
						&& bean.getLoginName().equals(userName)) {
					continue;
				}
				else
					allOtherAccount.add(bean);

			}
			// The field now points to the filtered copy so that save writes it. The loaded list is
			// cleared afterwards, which does not touch the filtered copy.
			this.accountBeanList = allOtherAccount;
			//更新数据
			save(context);

			//清理缓存list
			if (accountBeanList != null && !accountBeanList.isEmpty()) {
				accountBeanList.clear();
			}
		}
	}
	/**
	 * 去掉指定bean中的voucher
	 * 
	 * @param context
	 * @param voucher
	 */
	public void removeUserDc(Context context, String voucher) {
		// Only the first bean with a matching voucher loses it, and the file is written only when
		// a match was found.
		ArrayList accountBeanList = getAcccountList(context);
		boolean isVoucherRemoved = false;
		if (accountBeanList != null && !accountBeanList.isEmpty()) {
			for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
				if (!TextUtils.isEmpty(bean.getVoucher())
						&& bean.getVoucher().equals(voucher)) {
					bean.setVoucher(null);
					isVoucherRemoved = true;
					break;
				}
			}
			this.accountBeanList = accountBeanList;
			//更新数据 
			if (isVoucherRemoved == true)
				save(context);
		}
	}
/**
 * 清除所有已登录用户的voucher
 * @param context
 */
	public void removeUserDcAll(Context context) {
		ArrayList accountBeanList = getAcccountList(context);
		if(accountBeanList != null && accountBeanList.size()>0){
			// getAcccountList returns the field object, so iterating this.accountBeanList walks
			// the list just loaded.
			for (AccountBean bean : (ArrayList<AccountBean>) this.accountBeanList) {
				bean.setVoucher(null);
			}
			//更新数据
			save(context);
		}
	
	}
	/**
	 * 根据传入用户名清除用户的voucher
	 * @param context
	 * @param userName
	 */

	public void removeUserDcByName(Context context, String userName) {
		// Clears the voucher of only the first bean whose login name matches; an empty userName
		// matches nothing, and nothing is saved.
		ArrayList accountBeanList = getAcccountList(context);
		boolean isVoucherRemoved = false;
		if (accountBeanList != null && !accountBeanList.isEmpty()) {
			for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
				if (!TextUtils.isEmpty(userName)
						&& bean.getLoginName().equals(userName)) {
					bean.setVoucher(null);
					isVoucherRemoved = true;
					break;
				}
			}
			this.accountBeanList = accountBeanList;
			//更新数据
			if (isVoucherRemoved == true)
				save(context);
		}
	}
	/**
	 * 对用户信息进行保存
	 * @param context
	 */
	void save(Context context) {

		try {
			// The location is chosen on each call, so if AcIdProvider.useSdCard() changes between
			// a load and a save, the save writes to the other location.
			boolean useSdCard = true;


			if(AcIdProvider.useSdCard()){
				//存储至SDCard
				useSdCard = true;
			} else {
				//保存到cache文件
				useSdCard = false;
			}
			JSONObject json=new JSONObject();
			// The list is serialized as an object with one array under KEY_ACCOUNT_LIST, each
			// element from AccountBean.toJson, and the whole string is passed to
			// CipherUtil.encrypt before writing.
			if (accountBeanList != null) {
				//账户列表
				JSONArray array=new JSONArray();
				for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
					array.put(bean.toJson());
				}
				//导入账户列表
				json.put(KEY_ACCOUNT_LIST, array);

				// 将整个字符串进行编码
				String jsonString = json.toString();
				Logger.info("缓存账号信息长度：" + jsonString.length());
				String encodeString = CipherUtil.encrypt(jsonString);

				if (useSdCard) {
					// 写入sdcard中
					writeFileFromSDCard(encodeString, OPEN_ID_FILE);
				} else {
					// 写入文件中
					writeFileFromCache(encodeString, context, OPEN_ID_FILE);
				}
			}

		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
		}
	}

	/**
	 * 更新账号登录时间
	 * @param context
	 * @param accountName
	 */
	public void updateAccounTime(Context context, String accountName) {
		// Saves after the first match only; when no login name matches, nothing is written.
		accountBeanList = getAcccountList(context);
		for (AccountBean bean : (ArrayList<AccountBean>) accountBeanList) {
			if (bean.getLoginName().equals(accountName)) {
				Logger.info("updateAccounTime");
				bean.setLoginTime(new Date().getTime() + "");
				save(context);
				break;
			}
		}
	}
	/**
	 * 按登录时间从新到旧排序账户
	 *
	 */
	static class ComparatorLoginTime implements Serializable, Comparator {

		private static final long serialVersionUID = 5674402012524220980L;

		/**
		 * Orders newest first, so a larger time sorts earlier; for example, "200" against "100"
		 * returns -1. A null or unparsable time counts as 0 and sorts last.
		 */
		public int compare(AccountBean accountA, AccountBean accountB) {
			long timeA = 0L;
			try {
				timeA = Long.parseLong(accountA.getLoginTime());
			} catch (Exception e) {
			}
			long timeB = 0L;
			try {
				timeB = Long.parseLong(accountB.getLoginTime());
			} catch (Exception e) {
			}
			if (timeA < timeB)
				return 1;
			else if (timeA == timeB)
				return 0;
			else
				return -1;
		}

		@Override
		public int compare(Object a, Object b) {
			return compare((AccountBean) a, (AccountBean) b);
		}
	}
}
