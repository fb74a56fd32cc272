package cn.jiguang.share.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jiguang.share.android.net.ReflectUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {
	private static DeviceInfo instance;
	private static final String[] STRINGS;
	private Context context;
	private String uuid;
	private String soleId;
	private String imei;
	private String macAddress;
	private String model;
	private String baseband;
	private String os;
	private String device;
	private String osRelease;
	private String signature;
	private int width;
	private int height;
	private String netType;
	private int versionCode;
	private String versionName;
	private String appName;
	private String osVersion;
	private String pkgName;
	private String firstStartTime;
	private String language;
	private String timezone;
	private String installTime;
	private String androidId;
	private SharedPreferences sharedPreferences;
	private transient AtomicBoolean initialized = new AtomicBoolean(false);
	
	static {
		String[] encoded = {
				"]\u000b\u00115\"|'\u0009:.",
				"u\u0001\u00068ai\u000f\u00047 ~\u000bG5/\u007f\u0001G: p\u0002\u00028",
				"x\u0000\u0003..p\n85%",
				"X\u0000\u0003..p\n",
				"l\u0000\u000c2.n\u0000",
				"~\u001d\nr7|\u001c\u00145.w@\u0005=2|\u000c\u00062%",
				"\u007f\u0007\u0015/5F\u001d\u0013=3m1\u00135,|",
				"l\u001b\u000e8",
				"T*R",
				"t\nR|%p\u0009\u0002/59\u0008\u00065-|\n",
				"x\u0000\u0003..p\nI,$k\u0003\u000e/2p\u0001\u0009r\u0016K'3\u0019\u001e\\63\u0019\u0013W/+\u0003\u0012M!5\u001d\u0006\\",
				"t\u0001\u001225|\n",
				"z\u0006\u0002?*9\u001d\u0003? k\nG/5x\u001a\u0002|'x\u0007\u000b9%#N",
				"x\u0000\u0003..p\nI327=\u001e/5|\u00037..i\u000b\u0015((|\u001d",
				"~\u000b\u0013",
				"x\u001e\u00170(z\u000f\u00135.wN\u000e2'vN\u0009359\u0008\u0008)/}",
				"n\u0007\u00015",
				"x\u0000\u0003..p\nI,$k\u0003\u000e/2p\u0001\u0009r\u0000Z-\"\u000f\u0012F9.\u001a\u0008F=3\u001d\u0015\\",
				"z\u000f\u0013|nj\u0017\u0014s\"u\u000f\u0014/nw\u000b\u0013s6u\u000f\u0009lnx\n\u0003.$j\u001d",
				"x\u0000\u0003..p\nI,$k\u0003\u000e/2p\u0001\u0009r\u0013\\/#\u0003\u0011Q!)\u0019\u001eJ:&\u0008\u0004",
				"5N\u00145&w\u000f\u0013)3|S",
				"5N\u000397p\r\u0002a",
				"5N\u0008/\u0017|\u001c\u00145.wS",
				"5N\u00105%m\u0006Z",
				"5N\u000995M\u0017\u00179|",
				"5N\u000e22m\u000f\u000b0\u0015p\u0003\u0002a",
				"5N\u00062%k\u0001\u000e8\u0008}S",
				"5N\u0008/|",
				"5N\u000153j\u001a4( k\u001a35,|S",
				"5N\n3%|\u0002Z",
				"5N\u001193j\u0007\u00082\u000fx\u0003\u0002a",
				"5N\u000e1$pS",
				"5N\u0008/\u0013|\u0002\u0002=2|S",
				"5N\u000b=/~\u001b\u0006;$$",
				"5N\u0005=2|\u000c\u00062%$",
				"5N\u00177&W\u000f\n9|",
				"5N\u00135,|\u0014\u00082$$",
				"5N\u001193j\u0007\u00082\u0002v\n\u0002a",
				"5N\u0012)(}S",
				"5N\u000f9(~\u0006\u0013a",
				"]\u000b\u00115\"|'\u0009:.b\u000f\u0017,\u000fx\u0003\u0002a",
				"5N\u00143-|'\u0003a",
				"5N\n=\"X\n\u0003.$j\u001dZ",
				"B\u000e\u0019}\u0001:JB\u0002g3FNw|e\u0015\u001a{{\"B;\u0007\u001dD@[bn&\uff6f\uff82\u207a\uff49\uff10\u207a\u3077\u304d\u2059\uff02\uff74\u207a\u2040\u2058\u301b\uff62\u3066\uff43\u001c",
				"i\u0006\u00082$",
				"x\u0000\u0003..p\nI?.w\u001a\u0002257-\u000825|\u0016\u0013",
				"z\u0006\u0002?*J\u000b\u000b:\u0011|\u001c\n52j\u0007\u00082",
				"z\u0006\u0002?*9\u001e\u0002.,p\u001d\u00145.wN\u0001=(u\u000b\u0003fa"
		};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		STRINGS = decoded;
	}
	
	// XORs each character with a rolling five-value key; the first character is always processed.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (keyAt(index) ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 25;
			case 1:
				return 110;
			case 2:
				return 103;
			case 3:
				return 92;
			default:
				return 65;
		}
	}
	
	private DeviceInfo(){}
	
	public static DeviceInfo getInstance(){
		if(instance == null){
			instance = new DeviceInfo();
		}
		return instance;
	}
	
	public void init(Context context){
		if(initialized.get()|| context ==null){return;}
		this.context = context;
		this.sharedPreferences = context.getSharedPreferences(STRINGS[0], Context.MODE_PRIVATE);
		this.uuid = this.sharedPreferences.getString(STRINGS[7], "");
		if(TextUtils.isEmpty(this.uuid)){
			this.uuid = UUID.randomUUID().toString();
			commitString(STRINGS[7], this.uuid);
		}
		
		this.firstStartTime = this.sharedPreferences.getString(STRINGS[6], "");
		if(TextUtils.isEmpty(this.firstStartTime)){
			this.firstStartTime= ""+System.currentTimeMillis();
			commitString(STRINGS[6], this.firstStartTime);
		}
		ApplicationInfo appInfo = loadApplicationInfo(context);
		if(appInfo !=null){
			this.appName = context.getPackageManager().getApplicationLabel(appInfo).toString();
		}
		loadPackageInfo(context);
		this.imei = getImei(context);
		this.macAddress = readMacAddress(context,"");
		
		String signature = readSignature(context);
		if(!TextUtils.isEmpty(signature)){
			this.signature = md5(signature);
		}
		
		this.pkgName = context.getPackageName();
		this.osRelease = Build.VERSION.RELEASE;
		
		this.language = context.getResources().getConfiguration().locale.getLanguage();
		this.timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		this.osVersion = "" + Build.VERSION.SDK_INT;
		this.os =STRINGS[3];
		this.model = Build.MODEL;
		this.device = Build.DEVICE;
		
		this.baseband = reflectCall(context,STRINGS[5],STRINGS[4]);
		
		try{
			this.androidId = Settings.Secure.getString(context.getContentResolver(), STRINGS[2]);
		}catch (Exception e) {
		}
		if(TextUtils.isEmpty(this.androidId)){
			this.androidId = "";
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		
		if(dm !=null){
			this.width = dm.widthPixels;
			this.height = dm.heightPixels;
		}
		this.soleId = chooseSoleId();
		this.initialized.set(true);
	}
	
	// First non-empty of MAC address, IMEI and Android ID, else the stored UUID.
	private String chooseSoleId() {

		if (!TextUtils.isEmpty(macAddress)) {
			return macAddress;
		}
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		if (!TextUtils.isEmpty(androidId)) {
			return androidId;
		}
		return uuid;
	}
	
	
	private static String reflectCall(Context context,String type,String defaultValue){
		String content = defaultValue;
		try{
			ClassLoader cl = context.getClassLoader();
			Class<?> targetClass = cl.loadClass(STRINGS[13]);
			Class<?>[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = String.class;
			Method method = targetClass.getMethod(STRINGS[14], typeArgs);
			Object[] valueArgs = new Object[2];
			valueArgs[0] = type;
			valueArgs[1] = defaultValue;
			content = (String) method.invoke(targetClass, valueArgs);
		}catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
		}
		return content;
	}
	

	public static String getImei(Context context) {
		String imei = "";
		if(hasPhoneStatePermission(context)){
			TelephonyManager phoneManager  = (TelephonyManager)context.getSystemService(STRINGS[44]);
			try {
				imei = phoneManager.getDeviceId();
			} catch (SecurityException e) {
			}
			if(imei == null){
				imei = "";
			}
		}
		return imei;
	}
	
	private static String readMacAddress(Context context,String macAddress) {
		String mac_address = macAddress;
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			if (hasPermission(context, STRINGS[17])) {

				try {
					WifiManager wm = (WifiManager)context.getSystemService(STRINGS[16]); 
					String bssid = wm.getConnectionInfo().getMacAddress();
					if(!TextUtils.isEmpty(bssid)){
						mac_address = bssid;
					}
				} catch (Exception e) {
				}

			}
		}
		else{
			mac_address = "";
			InputStreamReader istream = null;
			LineNumberReader reader = null;
			try {
				Process process = Runtime.getRuntime().exec(STRINGS[18]);
				istream = new InputStreamReader(process.getInputStream());
				reader = new LineNumberReader(istream);
				String line = reader.readLine();
				if(!TextUtils.isEmpty(line)){
					mac_address = line.trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(istream != null) {
					try {
						istream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if(reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		
		return mac_address;
	}

	private static boolean hasPhoneStatePermission(Context context){
		int check = context.getPackageManager().checkPermission(STRINGS[19], context.getPackageName());
		return check == PackageManager.PERMISSION_GRANTED;
	}	
	
	private static boolean hasPermission(Context context,String permission){
		int check = context.getPackageManager().checkPermission(permission, context.getPackageName());
		return check == PackageManager.PERMISSION_GRANTED;
	}
	

	
	private static ApplicationInfo loadApplicationInfo(Context context) {
		ApplicationInfo info = null;
		try {
			PackageManager pm = context.getPackageManager();
			info = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e(STRINGS[0], STRINGS[15], e);
		}
		return info;
	}
	

	
	private static String md5(String str) {
		String signature = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance(STRINGS[8]);
			char[] chars =str.toCharArray();
			byte[] bytes = new byte[chars.length];
			for(int i =0; i< chars.length ; i++){
				bytes[i] = (byte)chars[i];
			}
			byte[] buf = md5.digest(bytes);
			StringBuffer md5Builder = new StringBuffer();
			for (int i = 0; i < buf.length; i++) {
				int v = (buf[i] & 0xFF);
				if (v < 16)
					md5Builder.append("0");
				md5Builder.append(Integer.toHexString(v));
			}
			
			signature =md5Builder.toString();
		} catch (Exception e) {
			android.util.Log.d(STRINGS[0], STRINGS[9]);
		}
		
		return signature;
	}
	

	
	private void loadPackageInfo(Context context){
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			this.versionCode = packageInfo.versionCode;
			this.versionName = packageInfo.versionName;
			this.installTime = ""+ packageInfo.firstInstallTime;
			if(this.versionName.length() > 30){
				this.versionName = this.versionName.substring(0, 30);
			}
		} catch (Exception e) {
			Logger.d(STRINGS[0], STRINGS[1]);
		}
	}
	
	
	private String readSignature(Context context){
		String signature = null;
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo packageInfo : packageInfos) {
			if(packageInfo.packageName.equals(context.getPackageName())){
				signature = packageInfo.signatures[0].toCharsString();
				break;
			}
		}
		return signature;
	}

	
	public static String filterSpecialCharacter(String content){
		if(TextUtils.isEmpty(content)){
			return "";
		}
		Pattern p = Pattern.compile(STRINGS[43]);
		Matcher matcher = p.matcher(content);
		content = matcher.replaceAll("");
		return content;
	}

	public String getSdcardPath(){
		return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	
	public boolean getSdcardState(){
		boolean checkPermission = false;
		try{
			checkPermission = checkPermission(STRINGS[10]);
			if(checkPermission && STRINGS[11].equals(android.os.Environment.getExternalStorageState())){
				return true;
			}
			
		}catch (Throwable e) {
			Logger.w(STRINGS[0], STRINGS[12] + e.getMessage());
		}
		return false;
	}
	
	public boolean checkPermission(String permission){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try{
				ReflectUtils.findClass(STRINGS[45]);
				Integer result = (Integer)ReflectUtils.invoke(context,STRINGS[46],new Object[]{permission});
				if(result == null){
					result = -1;
				}
				return result == PackageManager.PERMISSION_GRANTED;
			}catch (Throwable e) {
				Logger.d(STRINGS[0], STRINGS[47]+e.getMessage());
				return false;
			}
		}
		return context.getPackageManager().checkPermission(permission, getPkgname()) == PackageManager.PERMISSION_GRANTED;
	}
	
	public void commitString(String key, String value){
		if(sharedPreferences != null){
			SharedPreferences.Editor et = sharedPreferences.edit();
			et.putString(key, value);
			et.apply();
		}
	}
	
	public JSONObject toJson(){
		return new JSONObject(toMap());
	}
	
	public Map<String ,String> toMap(){
		Map<String ,String> result = new HashMap<String,String>();
		result.put("appName", appName);
		result.put("pkgName", pkgName);
		result.put("signature", signature);
		result.put("osRelease", osRelease);
		result.put("model", model);
		result.put("baseband", baseband);
		result.put("device", device);
		result.put("width", "" + width);
		result.put("height", "" + height);
		result.put("androidId", androidId);
		result.put("imei", imei);
		result.put("macAddress", macAddress);
		result.put("netType", netType);
		result.put("versionCode", "" + versionCode);
		result.put("versionName", versionName);
		result.put("uuid", uuid);
		result.put("soleId", soleId);
		result.put("os", os);
		result.put("osVersion", osVersion);
		result.put("timezone", timezone);
		result.put("language", language);
		result.put("installTime", installTime);
		result.put("firstStartTime", firstStartTime);
		return result;
	}

	public String getUuid() {
		return uuid;
	}

	public String getImei() {
		return imei;
	}

	public String getMac_address() {
		return macAddress;
	}

	public String getModel() {
		return model;
	}

	public String getBaseband() {
		return baseband;
	}

	public String getOs() {
		return os;
	}

	public String getDevice() {
		return device;
	}

	public String getOsRelease() {
		return osRelease;
	}


	public String getSignature() {
		return signature;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getNetType() {
		return netType;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}


	public String getPkgname() {
		return pkgName;
	}

	public String getAppname() {
		return appName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getFirstStartTime() {
		return firstStartTime;
	}

	public String getLanguage() {
		return language;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getInstallTime() {
		return installTime;
	}


	public String getAndroid_id() {
		return androidId;
	}


	public SharedPreferences getmSharedPreferences() {
		return sharedPreferences;
	}


	public boolean isInit() {
		return initialized.get();
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMac_address(String mac_address) {
		this.macAddress = mac_address;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setBaseband(String baseband) {
		this.baseband = baseband;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setOsRelease(String osRelease) {
		this.osRelease = osRelease;
	}


	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String verName) {
		this.versionName = verName;
	}

	public void setPkgname(String pkgname) {
		this.pkgName = pkgname;
	}

	public void setAppname(String appName) {
		this.appName = appName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setFirstStartTime(String firstStartTime) {
		this.firstStartTime = firstStartTime;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public void setAndroid_id(String android_id) {
		this.androidId = android_id;
	}


	public void setmSharedPreferences(SharedPreferences mSharedPreferences) {
		this.sharedPreferences = mSharedPreferences;
	}

	public void setInit(boolean init) {
		this.initialized.set(init);
	}

	public String getSoleId() {
		return soleId;
	}

	public void setSoleId(String soleId) {
		this.soleId = soleId;
	}


	@Override
	public String toString() {
		return STRINGS[40]
				+ appName
				+ STRINGS[35]
				+ pkgName
				+ STRINGS[20]
				+ signature
				+ STRINGS[32]
				+ osRelease
				+ STRINGS[29]
				+ model
				+ STRINGS[34]
				+ baseband
				+ STRINGS[21]
				+ device
				+ STRINGS[23]
				+ width
				+ STRINGS[39]
				+ height
				+ STRINGS[26]
				+ androidId
				+ STRINGS[31]
				+ imei
				+ STRINGS[42]
				+ macAddress
				+ STRINGS[24]
				+ netType
				+ STRINGS[37]
				+ versionCode
				+ STRINGS[30]
				+ versionName
				+ STRINGS[38]
				+ uuid
				+ STRINGS[41]
				+ soleId
				+ STRINGS[27]
				+ os
				+ STRINGS[22]
				+ osVersion
				+ STRINGS[36]
				+ timezone
				+ STRINGS[33]
				+ language
				+ STRINGS[25]
				+ installTime
				+ STRINGS[28]
				+ firstStartTime;
	}
}
