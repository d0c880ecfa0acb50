/*
 * Central switchboard of compile-time constants that Registration and Splashscreen copy into their
 * own fields: feature flags, messages, server URLs and the limits used to validate registration
 * input. With registrationActive false, as set here, Splashscreen skips Registration and opens
 * MainActivity unless it finds an earlier registration. When registration runs, targetGlobal
 * decides whether the mobile number is checked against userMobileCharLength and
 * userMobileFirstChar. For example, "91234567" passes (8 characters, first '9') but "81234567"
 * fails. Age must be at most two digits and at least userAgeMin, so "12" is rejected and "13"
 * accepted.
 */
package com.dranonor.ESCAPEVELOCITY;

// CUSTOMIZE APP PARAMETERS
public class Appcontent {
	
	// GENERAL
	
	// App Name 
	public static final String appName = "Kartu Menuju Sehat";
		
	// Package Name
	public static final String packageName = "com.selravo.kartumenujusehat";
		
	// MOBILE SERVICES
				
	// Admob Services: Banner, Interstitial 				
	public static final boolean targetGlobal = true;  // false = mobile number is validated on registration; true = mobile number format is not checked
	/**
	 * These are static final String constants, so Java inlines them into any class that reads
	 * them; after changing one, rebuild every class that uses it.
	 */
	public static final String admobBannerID = "ca-app-pub-0000000000000000/0000000000"; 
    public static final String admobInterstitialID = "ca-app-pub-0000000000000000/0000000000"; 
    
	// RATE APP 
	public static final boolean rateActive = true; // true = show else hide
	public static final int usesBeforeRateLaunch = 1; // usage count for rate dialog launch
			
	// SHARE APP
	
	// Share url
	public static final String shareUrl = "null";	
	
	// Share message
	public static final String shareMessage = "Silakan coba Kartu Menuju Sehat di link ini: ";
	
	// BROWSER APP
	
	// App web url
	public static final String webUrl = "http://portal.example/mobile/";
	
	// One page app mode
	public static final Boolean onePageApp = false;
	
	// save last visited url on app exit option
	public static final boolean saveLastUrl = true; // true = enable option; false = disable option
	
	// Contact us url
	public static final String contactUrl = "http://portal.example/mobile/contact.php"; 
	
	// ADMOB SETTINGS
	
	// Enable Banner
	public static final Boolean admobBannerActive = true;  // true = show banner; false = remove banner
	
	// Enable Interstitial
	public static final Boolean admobInterstitialActive = true;  // true = show interstitial; false = remove interstitial
	
	// TOPBAR SETTINGS
	
	// Enable Topbar
	public static final Boolean topBarActive = true;  // true = show topbar; false = remove topbar
		
	// EXTRA SETTINGS
	
	// Enable right side menu
	public static final Boolean optionMenuActive = true;  // true = show option menu for more options; false = option menu removed from ActionBar
		
		
	/*
	 * REGISTRATION & LOGIN SETTING
	 */	
		
	// Registration & login
	public static final boolean registrationActive = false; // false = disable; true = enable
		
		
	// VARIABLES
			
	// Connection Error Message
	public static final String connectionErrorMessage = "Connection Error! please try later";
			
	// Loading Message
	public static final String loadingMessage = "Loading...";
			
	// Welcome Message
	public static final String welcomeMessage = "Selamat Datang di Kartu Menuju Sehat"; 

	// Under age message
	public static final String underageErrorMessage = "Dibawah usia 13 tidak diperbolehkan untuk mendaftar";
			
	// Invalid age entry message
	public static final String invalidAgeErrorMessage = "Masukkan usia dengan benar";
			
	// Invalid name entry message
	public static final String inValidNameErrorMessage = "Masukkan nama";
			
	// Invalid mobile number message
	public static final String invalidMobileNumberErrorMessage = "Masukkan Nomor Handphone dengan benar";
					
	// Empty field message
	public static final String emptyFieldErrorMessage = "Masukkan semua isian";
					
	// Admin name
	public static final String adminName = "admin";
	
	// PHP url for registration submission
	public static final String phpUrl = "http://portal.example/members/post.php";
			
	// Minimum user age
	public static final  int userAgeMin = 13;
		
	// Minimum name character length
	public static final int userNameMinCharLength = 3;
					
	// Required first character of the mobile number
	public static final char userMobileFirstChar = '9';
					
	// Required mobile number character length
	public static final int userMobileCharLength = 8;
}
