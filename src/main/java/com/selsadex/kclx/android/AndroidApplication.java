/*
 * Stores the application context and this instance in static fields during onCreate, so any code
 * can reach them. It also builds SystemInfo snapshots from that context by reading Build
 * constants, the default locale and the telephony, activity, window and Wi-Fi system services.
 * getSystemInfo works only after onCreate has run, because before that the static context is null
 * and the first getSystemService call throws.
 */
package com.selsadex.kclx.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.Locale;

/**
 * 应用实例
 */
public class AndroidApplication extends Application
{
	/**
	 * Holds the application context, not an activity context, so keeping it in a static field does
	 * not keep any activity alive.
	 */
	private static Context context;
	
	private static AndroidApplication instance;
	
	/**
	 * 构造函数
	 */
	public AndroidApplication()
	{
	}
	
	/**
	 * 获取环境
	 * @return 返回环境
	 */
	public static Context getContext()
	{
		return context;
	}
	
	public static AndroidApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		
		context = getApplicationContext();
		
		instance = this;
	}

	
	/**
	 * Each call returns a new SystemInfo read live from the system, so values such as available
	 * memory can differ between calls.
	 */
	public static SystemInfo getSystemInfo()
    {
		SystemInfo si = new SystemInfo();
		
        si.manufacturer = Build.MANUFACTURER; 
        si.brand        = Build.BRAND; 
        si.model        = Build.MODEL; 
        si.serial       = Build.SERIAL; 
        si.product      = Build.PRODUCT; 
        si.system       = Build.VERSION.RELEASE; 
        si.deviceboard  = Build.BOARD;
        si.bootloader   = Build.BOOTLOADER;
        si.cpuABI       = Build.CPU_ABI;
        si.display      = Build.DISPLAY;
        

        // 设备相关信息 
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        // Without a telephony service, IMEI, IESI and number stay null.
        if (tm != null)
        {
	        si.IMEI         = tm.getDeviceId();  
	        si.IESI         = tm.getSubscriberId();  
	        si.number       = tm.getLine1Number();
        }
        
        // 语言信息
        si.language     = Locale.getDefault().getLanguage();
        si.languageList = Locale.getAvailableLocales();
        
        // 内存信息
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; totalMem and availMem are byte counts.
        am.getMemoryInfo(mi);
        si.totalMemory = mi.totalMem;
        si.availableMemory = mi.availMem;
        
        // 屏幕信息
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
        // Both values are the default display's size in pixels.
        si.screenWidth = wm.getDefaultDisplay().getWidth(); 
        si.screenHeight = wm.getDefaultDisplay().getHeight(); 
        
        // WiFi信息
        WifiManager wfm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wfm.getConnectionInfo();
        // getIpAddress gives the IPv4 address packed into one int, not as dotted text.
        si.wifiIP = wi.getIpAddress();
        si.wifiMac = wi.getMacAddress();
        si.wifiSSID = wi.getSSID();

        
        return si;
        
    }  
}
