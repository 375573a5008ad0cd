/*
 * Plain holder for the device snapshot filled in by AndroidApplication.getSystemInfo: build
 * strings, telephony IDs, language and available locales, memory in bytes, screen size in pixels,
 * and Wi-Fi details.
 */
package com.selsadex.kclx.android;

import java.util.Locale;

public class SystemInfo
{
	public String manufacturer; 
    public String brand; 
    public String model; 
    public String serial; 
    public String product; 
    public String system;
    public String deviceboard;
    public String bootloader;
    public String cpuABI;
    public String display;
    
    /**
     * These three stay null when no telephony service exists.
     */
    public String IMEI;
    public String IESI;
    public String number;
    public String language;
    public Locale[] languageList;
    
    public long totalMemory;
    public long availableMemory;
    
    public int screenWidth;
    public int screenHeight;
    
    /**
     * IPv4 address packed into one int.
     */
    public int wifiIP;
    public String wifiMac;
    public String wifiSSID;
}
