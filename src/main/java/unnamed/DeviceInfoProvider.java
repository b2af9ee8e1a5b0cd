package unnamed;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device information the PC asks for (request 2) and that the service writes to deviceinfo.xml:
 * "key:value" lines, or an XML deviceinfo document. The phone ids are included only for an
 * approved client; and the operator and SIM details of request 52. (AppUtils holds the same code
 * among unrelated helpers.)
 */
public final class DeviceInfoProvider {
  /** Set once MTP support has been seen on the USB connection. */
  public static boolean mtpSupportDetected;

  private DeviceInfoProvider() {
  }

  public static ByteBuffer getDeviceInfo(Context context, boolean includePhoneIds, boolean isXml) {
    StringBuilder builder = new StringBuilder();
    if (isXml) {
      builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<!DOCTYPE xml>\r\n<deviceinfo version=\"1\">\r\n");
    }
    appendStringParam(builder, "appversion", "2026.10.1", isXml);
    String manufacturer = Build.MANUFACTURER;
    if (manufacturer != null) {
      appendStringParam(builder, "manufacturer", manufacturer, isXml);
    }

    String model = null;
    try {
      model = System.getProperty("ro.product.model.display");
    } catch (Exception e) {
    }
    // When that property is present, model holds it and modelname holds Build.MODEL. Otherwise
    // model is Build.MODEL and modelname is left out.
    if (model != null) {
      //overwrite model with model from ro.product.model
      //modelname is same as Build.MODEL
      appendStringParam(builder, "model", model, isXml);
      String buildModel = Build.MODEL;
      if (buildModel != null) {
        appendStringParam(builder, "modelname", buildModel, isXml);
      }
    } else {
      String buildModel = Build.MODEL;
      if (buildModel != null) {
        appendStringParam(builder, "model", buildModel, isXml);
      }
    }

	//Build.TIME  - time of build in milliseconds 
	appendStringParam(builder, "buildtimestamp", String.valueOf(Build.TIME), isXml);
    String brand = Build.BRAND;
    if (brand != null) {
      appendStringParam(builder, "brand", brand, isXml);
    }

	//reading serial number from external storage first as highest priority.
    if (!isXml) {
      try {
	      File rootDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files");
	      File[] files = rootDir.listFiles();
	      if (files != null){
	      	for (File file : files) {
	        	String fileName = file.getName();
	        // Only the first matching file is used, in whatever order listFiles returns.
	        // substring(10) drops the 10-character prefix, so "androidsn_ABC123" gives "ABC123".
	        // listFiles returns null when the directory cannot be listed.
	        if (fileName.startsWith("androidsn_")) {
	        	appendStringParam(builder, "serial", fileName.substring(10), isXml);
	        	break;
	        }
	      }
	      }
      }catch(RuntimeException e) {

        Logger2.log("PiceaCmdResponder", "Failed to read serial from external storage error:"+e);
      }
    }

	//reading serial number using hidden method as next priority
    String serial;
    try {
      Class c = null;
      try {
        c = Class.forName("android.os.SystemProperties");
      } catch (ClassNotFoundException e) {
      }
      Method get = null;
      if (c != null)
        get = c.getMethod("get", String.class);
      // Each later property is read only while the value so far is an empty string, and a null
      // result ends the chain. "unknown", the empty string and any reflection failure all leave no
      // serial.
      serial = (String) (get != null ? get.invoke(c, "gsm.sn1") : null);
      if ("".equals(serial))
        serial = (String) (get != null ? get.invoke(c, "ril.serialnumber") : null);
      if ("".equals(serial))
        serial = (String) (get != null ? get.invoke(c, "ro.serialno") : null);
      if ("".equals(serial))
        serial = (String) (get != null ? get.invoke(c, "sys.serialnumber") : null);
      if ("".equals(serial))
        serial = Build.SERIAL;
      if ("".equals(serial) || "unknown".equalsIgnoreCase(serial))
        serial = null; //clear invalid serial number
    } catch (Exception e) {
      e.printStackTrace();
      serial = null;
    }

    // set serial number if found
    if (serial != null)
      appendStringParam(builder, "deviceSerial", serial, isXml);

    // android_id
    String android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
    if (android_id != null)
      appendStringParam(builder, "androidId", android_id, isXml);

    // sdk version
    int sdkVersion = Build.VERSION.SDK_INT;
    appendIntParam(builder, "sdkversion", sdkVersion, isXml);
    // system version
    appendStringParam(builder, "swversion", Build.VERSION.RELEASE, isXml);

    // Check existence of telephony features
    PackageManager pm = context.getPackageManager(); 
    boolean mGSM = pm.hasSystemFeature("android.hardware.telephony.gsm");
    boolean mCDMA = pm.hasSystemFeature("android.hardware.telephony.cdma");

    if (includePhoneIds)
    {
	      String mScannedIMEI = DeviceInfo.imei;
	      // imei, imei2 and meid are used with length() directly, so they have to be non-null
	      // strings, with the empty string meaning absent.
	      if (mScannedIMEI.length() != 0) {
	    	  appendStringParam(builder, "imei", mScannedIMEI, isXml);
	      }
		  
	      String mScannedTAC = DeviceInfo.getTac();
		  if (mScannedTAC.length() != 0) {
			  appendStringParam(builder, "tac", mScannedTAC, isXml);
		  }

	      Context deviceContext = DeviceInfo.context;
	      TelephonyManager deviceTelephonyManager = deviceContext.getSystemService(TelephonyManager.class);
	      String mScannedTAC2;
	      // Below API 29, or without a TelephonyManager, the second TAC is taken from the first 8
	      // digits of the second IMEI.
	      if (deviceTelephonyManager != null && sdkVersion >= 29) {
	        mScannedTAC2 = deviceTelephonyManager.getTypeAllocationCode();
	      } else {
	        mScannedTAC2 = null;
	      }
	      if (mScannedTAC2 == null) {
	        // derive the second TAC from the second IMEI
	        String imei2 = DeviceInfo.imei2;
	        if (imei2.length() > 0) {
	          mScannedTAC2 = imei2.substring(0, Math.min(8, imei2.length()));
	        } else {
	          mScannedTAC2 = "";
	        }
	      }
	      if (mScannedTAC2.length() != 0) {
	        appendStringParam(builder, "tac2", mScannedTAC2, isXml); // for Dual Sim
	      }
	      String imei2 = DeviceInfo.imei2;
	      if (imei2.length() != 0) {
	          appendStringParam(builder, "imei2", imei2, isXml); // for Dual Sim
	      }
	      String meid = DeviceInfo.meid;
	      if (meid.length() != 0) {
	          appendStringParam(builder, "meid", meid, isXml); // for CDMA
	      }

	      if (!isXml) {
	          TelephonyManager telephonyManager = null;
	          Object phoneManager = context.getSystemService("phone");

	          if (phoneManager instanceof TelephonyManager)
	          {
	            telephonyManager = (TelephonyManager) phoneManager;
	          }

	          if (telephonyManager != null)
	          {
	            appendIntParam(builder, "simState", telephonyManager.getSimState(), isXml);
	            String networkOperatorName = telephonyManager.getNetworkOperatorName();
	            if (networkOperatorName != null) {
	              appendStringParam(builder, "networkOperatorName", networkOperatorName, isXml);
	            }
	            String simOperatorName = telephonyManager.getSimOperatorName();
	            if (simOperatorName != null) {
	              appendStringParam(builder, "simOperatorName", simOperatorName, isXml);
	            }
	            String networkOperator = telephonyManager.getNetworkOperator();
	            if (networkOperator != null) {
	              appendStringParam(builder, "currentMCCMNC", networkOperator, isXml);
	            }
	            String simOperator = telephonyManager.getSimOperator();
	            if (simOperator != null) {
	              appendStringParam(builder, "simMCCMNC", simOperator, isXml);
	            }
	            try {
	              appendIntParam(builder, "networkType", telephonyManager.getNetworkType(), isXml);
	            } catch (Exception e) {
	              Logger2.logMethod("PiceaCmdResponder", "handleRequestGetDeviceInfo()",
	                      "telephonyManager.getNetworkType() exception: " + e.getMessage());
	            }
	            appendIntParam(builder, "simDataState", telephonyManager.getDataState(), isXml);
	            // getSubscriberId is tried only below API 29. A SecurityException from it is
	            // logged and the key skipped.
	            if (Build.VERSION.SDK_INT < 29) {
	              try {
	                String subscriberId = telephonyManager.getSubscriberId();
	                if (subscriberId != null) {
	                  appendStringParam(builder, "imsi", subscriberId, isXml);
	                }
	              } catch (SecurityException e) {
	                Logger2.logMethod("PiceaCmdResponder", "handleRequestGetDeviceInfo()",
	                        "telephonyManager.getSubscriberId SecurityException: " + e.getMessage());
	              }
	            }
	          }

	          // count the mount points declared in the vold configuration; -1 when none can be read
	          int mountPointCount = -1;
	          // An exception after a file is found keeps the count reached so far. -1 remains only
	          // when neither file exists or the first check throws.
	          try {
	            File voldFstab = new File("/system/etc/vold.fstab");
	            if (voldFstab.exists()) {
	              mountPointCount = 0;
	              Scanner scanner = new Scanner(voldFstab);
	              while (scanner.hasNext()) {
	                String line = scanner.nextLine().trim();
	                if (line.startsWith("dev_mount")) {
	                  // A dev_mount line counts only with at least three space-separated fields.
	                  // The mount_point lines below need two.
	                  if (line.split(" ").length >= 3) {
	                    mountPointCount++;
	                  }
	                }
	              }
	              scanner.close();
	            } else {
	              File voldConf = new File("/system/etc/vold.conf");
	              if (voldConf.exists()) {
	                mountPointCount = 0;
	                Scanner scanner = new Scanner(voldConf);
	                while (scanner.hasNext()) {
	                  String line = scanner.nextLine().trim();
	                  if (line.startsWith("mount_point")) {
	                    if (line.split(" ").length >= 2) {
	                      mountPointCount++;
	                    }
	                  }
	                }
	                scanner.close();
	              }
	            }
	          } catch (Exception e) {
	          }
	          if (mountPointCount != -1) {
	            appendIntParam(builder, "fsMountPoints", mountPointCount, isXml);
	          }
	          appendBoolParam(builder, "isMtpSupportDetected", mtpSupportDetected, isXml);
	          ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
	          if (connectivityManager != null) {
	            try {
	              Method declaredMethod = Class.forName(connectivityManager.getClass().getName())
	                      .getDeclaredMethod("getMobileDataEnabled");
	              declaredMethod.setAccessible(true);
	              Object mobileDataEnabled = declaredMethod.invoke(connectivityManager);
	              // A null result fails requireNonNull and, like any reflection failure, leaves
	              // isMobileDataEnabled out.
	              appendBoolParam(builder, "isMobileDataEnabled", (Boolean) Objects.requireNonNull(mobileDataEnabled), isXml);
	            } catch (Exception e) {
	            }
	          }
	          // An absent setting reads as 0, which reports false.
	          appendBoolParam(builder, "isAirplaneModeOn",
	                  Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0, isXml);
	      }

	      ConnectorSettings connectionConfig = ConnectorSettings.getInstance(context);
	      if (connectionConfig.isWifiConnectionAllowed()) {
	        String wifiIpAddress = getWifiIpAddress(context);
	        if (wifiIpAddress != null) {
	          WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
	          WifiInfo connectionInfo;
	          String ssid;
	          if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null) {
	            ssid = connectionInfo.getSSID();
	          } else {
	            ssid = null;
	          }
	          if (ssid != null) {
	            String plainSsid = ssid.replace("\"", "");
	            // With an SSID filter only listed networks are reported, and the IP address is
	            // written only together with the SSID. Quotes are stripped before matching.
	            if (connectionConfig.isWifiSsidFilterSet() ? connectionConfig.getSsidFilters().contains(plainSsid) : true) {
	              appendStringParam(builder, "SSID", plainSsid, isXml);
	              appendStringParam(builder, "WifiIpAddress", wifiIpAddress, isXml);
	            }
	          }
	        }
	      }
	      try {
	        String btAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
	        if (btAddress != null) {
	          appendStringParam(builder, "btAddress", btAddress, isXml);
	        }
	      } catch (Exception e) {
	      }
    }
    if (!isXml) {
      KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
      appendBoolParam(builder, "isKeyguardLocked", keyguardManager.isKeyguardLocked(), isXml);
      // True only while the keyguard is both secure and locked.
      appendBoolParam(builder, "KeyguarSecureLock", keyguardManager.isKeyguardSecure() && keyguardManager.isKeyguardLocked(), isXml);
      appendBoolParam(builder, "isKeyguardSecure", keyguardManager.isKeyguardSecure(), isXml);
    }
    try {
      appendStringParam(builder, "ExternalStorageDirectory", Environment.getExternalStorageDirectory().getAbsolutePath(), isXml);
    } catch (RuntimeException e) {
      Logger2.logMethod("PiceaCmdResponder", "handleRequestGetDeviceInfo()",
              "getExternalStorageDirectory failed: " + e.getMessage());
    }
    ConnectorSettings usbConfig = ConnectorSettings.getInstance(context);
    String deviceVid = usbConfig.getDeviceVid();
    String devicePid = usbConfig.getDevicePid();
    String deviceUsbSerial = usbConfig.getDeviceUsbSerial();
    if (deviceVid != null) {
      appendStringParam(builder, "deviceVid", deviceVid, isXml);
    }
    if (devicePid != null) {
      appendStringParam(builder, "devicePid", devicePid, isXml);
    }
    if (deviceUsbSerial != null) {
      appendStringParam(builder, "deviceUsbSerial", deviceUsbSerial, isXml);
    }
    appendBoolParam(builder, "hasFeatureTelephonyGsm", mGSM, isXml);// boolean
    appendBoolParam(builder, "hasFeatureTelephonyCdma", mCDMA, isXml);// boolean
    // The eUICC feature flag is reported only from API 28 on.
    if (Build.VERSION.SDK_INT >= 28) {
      appendBoolParam(builder, "hasFeatureTelephonyEUICC", pm.hasSystemFeature("android.hardware.telephony.euicc"), isXml);
    }

	        ContentResolver contentResolver = context.getContentResolver();
	        Cursor mediaScannerCursor = contentResolver.query(MediaStore.getMediaScannerUri(), new String[] { "volume" }, null, null, null);
	        boolean isMediaScannerRunning = false;
	        if (mediaScannerCursor != null) {
	          // True only when the cursor has exactly one row whose first column is "external". A
	          // null cursor or any other shape gives false.
	          if (mediaScannerCursor.getCount() == 1) {
	            mediaScannerCursor.moveToFirst();
	            try {
	              isMediaScannerRunning = "external".equals(mediaScannerCursor.getString(0));
	            } catch (CursorIndexOutOfBoundsException ex) {
	            }
	          }
	          mediaScannerCursor.close();
	        }
	        appendBoolParam(builder, "isMediaScannerRunning", isMediaScannerRunning, isXml);
	        try {
	          DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService("device_policy");
	          int storageEncryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
	          // 3, 4 and 5 are DevicePolicyManager's ENCRYPTION_STATUS_ACTIVE,
	          // ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY and ENCRYPTION_STATUS_ACTIVE_PER_USER. Any
	          // exception drops the key.
	          appendBoolParam(builder, "isStorageEncrypted",
	                  storageEncryptionStatus == 3 || storageEncryptionStatus == 4 || storageEncryptionStatus == 5, isXml);
	        } catch (Exception ex) {
	        }
    if (isXml) {
      builder.append("</deviceinfo>\r\n");
    }
    Charset charset = StandardCharsets.UTF_8;
    byte[] bytes = builder.toString().getBytes(charset);
    ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
    buffer.put(bytes);
    // The buffer is returned with its position at the end of the written bytes. A reader has to
    // flip it, or read its backing array, to get them.
    return buffer;
  }

  /** The phone's Wi-Fi address as a dotted quad, or null without a Wi-Fi connection. */
  public static String getWifiIpAddress(Context context) {
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
    int ip = info != null ? info.getIpAddress() : 0;
    if (ip == 0) {
      return null;
    }
    return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
  }

  public static void appendKey(StringBuilder builder, String key, boolean isXml){
    if (isXml)
    {
      builder.append("\t<param key=\"").append(key).append("\" value=\"");
    }
    else
    {
      builder.append(key).append(":");
    }
  }

  public static void appendStringParam(StringBuilder msgBuilder, String key, String value, boolean isXml)
  {
    appendKey(msgBuilder, key, isXml);
    if(isXml)
    {
      msgBuilder.append(value).append("\" />\r\n");
    }
    else
    {
      msgBuilder.append(value).append("\r\n");
    }
  }

  /**
   * A null value is written as the text "null".
   */
  public static void appendBoolParam(StringBuilder msgBuilder, String key, Boolean value, boolean isXml)
  {
    appendKey(msgBuilder, key, isXml);
    if(isXml)
    {
      msgBuilder.append(value).append("\" />\r\n");
    }
    else
    {
      msgBuilder.append(value).append("\r\n");
    }
  }

  public static void appendIntParam(StringBuilder msgBuilder, String key, int value, boolean isXml)
  {
    appendKey(msgBuilder, key, isXml);
    if(isXml)
    {
      msgBuilder.append(value).append("\" />\r\n");
    }
    else
    {
      msgBuilder.append(value).append("\r\n");
    }
  }

    /**
     * subscription is only written to the JSON. Every value is read from telMan as passed, so it
     * describes whichever subscription that manager is bound to. JSONException propagates; only
     * network-type failures and a SecurityException from the two identifier calls are caught.
     */
    public static void fillOperatorInfo(TelephonyManager telMan, JSONObject jsonObject, int subscription) throws JSONException {
        jsonObject.put("simSlotIndex", subscription);

        int simStatus = telMan.getSimState();


        jsonObject.put("simState", simStatus);
        String sim1OperatorName = telMan.getNetworkOperatorName();
        if (sim1OperatorName != null) {
            jsonObject.put("networkOperatorName", sim1OperatorName);
        }
        String sim1SimOperatorName = telMan.getSimOperatorName();
        if (sim1SimOperatorName != null) {
            jsonObject.put("simOperatorName", sim1SimOperatorName);
        }
        String sim1CurrentMCCMNC = telMan.getNetworkOperator();
        if (sim1CurrentMCCMNC != null) {
            jsonObject.put("currentMCCMNC", sim1CurrentMCCMNC);
        }
        String sim1SimMCCMNC = telMan.getSimOperator();
        if (sim1SimMCCMNC != null) {
            jsonObject.put("simMCCMNC", sim1SimMCCMNC);
        }

        // network type
        int sim1NetworkType;
        try {
            // getDataNetworkType is used from API 24 on.
            if (Build.VERSION.SDK_INT >= 24) {
                sim1NetworkType = telMan.getDataNetworkType();
            } else {
                sim1NetworkType = telMan.getNetworkType();
            }
            jsonObject.put("networkType", sim1NetworkType);
        } catch (Exception ex) {
            Logger2.logMethod("PiceaCmdResponder", "fillOperatorInfo()", "tm.getNetworkType() exception: "  + ex.getMessage());
        }

        // data state
        int sim1DataState = telMan.getDataState();
        jsonObject.put("simDataState", sim1DataState);
        try {
            String imsi = telMan.getSubscriberId();
            if (imsi != null) {
                jsonObject.put("imsi", imsi);
            }
        } catch (SecurityException e) {
            Logger2.logMethod("PiceaCmdResponder", "fillOperatorInfo()", "getSubscriberId: " + e.getMessage());
        }
        try {
            String iccid = telMan.getSimSerialNumber();
            if (iccid != null) {
                jsonObject.put("iccid", iccid);
            }
        } catch (SecurityException e) {
            Logger2.logMethod("PiceaCmdResponder", "fillOperatorInfo()", "getSimSerialNumber: " + e.getMessage());
        }
    }

    public static void fillSimInfo(TelephonyManager telMan, JSONObject jsonObject, int simIndex, int subscription) throws JSONException {
        // A simState already present in jsonObject takes precedence over a fresh query.
        int simStatus;
        if (jsonObject.has("simState")) {
            simStatus = jsonObject.getInt("simState");
        } else {
            Integer simStatusIface = (Integer) invokeTelephonyMethod(telMan, "getSimState", simIndex);
            simStatus = simStatusIface;
        }


        jsonObject.put("simSlotIndex", simIndex);
        jsonObject.put("subId", subscription);
        // Phone types 1, 2 and 3 are TelephonyManager's PHONE_TYPE_GSM, PHONE_TYPE_CDMA and
        // PHONE_TYPE_SIP. Any other type writes no phoneType.
        Integer phoneType = (Integer) invokeTelephonyMethod(telMan, "getCurrentPhoneType", subscription);
        if (phoneType != null) {
            if (phoneType.intValue() == 1) {
                jsonObject.put("phoneType", "GSM");

                String imei = getTelephonyString(telMan, "getImei", simIndex);
                if (imei != null && imei.length() != 0) {
                    // Appends the check digit to a 14-digit IMEI. Starting with the rightmost
                    // digit, every second digit is doubled and its digits summed, and sum * 9 % 10
                    // is the digit that brings the total to a multiple of 10. "49015420323751"
                    // sums to 52, and 52 * 9 = 468, so 8 is appended.
                    if (imei.length() == 14) { // without control digit
                        // Luhn check digit
                        int position = imei.length();
                        int parity = position % 2;
                        int sum = 0;
                        for (; position > 0; position--) {
                            int digit = Character.getNumericValue(imei.charAt(position - 1));
                            if (parity == position % 2) {
                                digit *= 2;
                            }
                            sum += digit / 10 + digit % 10;
                        }
                        imei = imei + String.valueOf(sum * 9 % 10);
                    }
                    jsonObject.put("imei", imei);
                }
            } else if (phoneType.intValue() == 2) {
                jsonObject.put("phoneType", "CDMA");
                String meid = getTelephonyString(telMan, "getDeviceId", simIndex);
                if (meid != null && meid.length() != 0) {
                    jsonObject.put("meid", meid);
                }
            } else if (phoneType.intValue() == 3) {
                jsonObject.put("phoneType", "SIP");
            }
        }

        jsonObject.put("simState", simStatus);

        // Operator, network and identifier fields are read only when a SIM is present.
        if (simStatus != TelephonyManager.SIM_STATE_ABSENT) {

            String currentNetworkOperatorName = getTelephonyString(telMan, "getNetworkOperatorName", subscription);
            
            // A literal "null" string from the reflective call is treated as no value.
            if (currentNetworkOperatorName != null && currentNetworkOperatorName.length() != 0 && !(currentNetworkOperatorName.equalsIgnoreCase("null"))) {
                jsonObject.put("networkOperatorName", currentNetworkOperatorName);
            }

            // SIM operator name
            String simOperatorName = getTelephonyString(telMan, "getSimOperatorName", simIndex);

            if (simOperatorName != null && simOperatorName.length() != 0) {
                jsonObject.put("simOperatorName", simOperatorName);
            } else {
                // Add alternate sim operator name
                jsonObject.put("getSimOperatorNameForSubscription", getTelephonyString(telMan, "getSimOperatorNameForSubscription", subscription));
            }

            String currentNetworkOperator = getTelephonyString(telMan, "getNetworkOperator", simIndex);
            if (currentNetworkOperator != null && currentNetworkOperator.length() != 0 && !(currentNetworkOperator.equalsIgnoreCase("null"))) {
                jsonObject.put("currentMCCMNC", currentNetworkOperator);
            } else {
                // Add alternate MCC MNC
                jsonObject.put("getNetworkOperatorForSubscription", getTelephonyString(telMan, "getNetworkOperatorForSubscription", subscription));
            }

            String simOperator = getTelephonyString(telMan, "getSimOperator", subscription);
            if (simOperator != null && simOperator.length() != 0) {
                jsonObject.put("simMCCMNC", simOperator);
            }

            Integer networkType = (Integer) invokeTelephonyMethod(telMan, "getNetworkType", subscription);
            if (networkType != null) {
                jsonObject.put("networkType", networkType.intValue());
            }

            Integer simDataState = (Integer) invokeTelephonyMethod(telMan, "getDataState", subscription);

            if (simDataState != null) {
                jsonObject.put("simDataState", simDataState.intValue());
            } else if (simIndex == 0 && subscription == 0) {
                int dataState = telMan.getDataState();
                jsonObject.put("simDataState", dataState);
            }

            String imsi = getTelephonyString(telMan, "getSubscriberId", subscription);
            if (imsi != null) {
                jsonObject.put("imsi", imsi);
            }

            String iccid = getTelephonyString(telMan, "getSimSerialNumber", subscription);
            if (iccid != null) {
                jsonObject.put("iccid", iccid);
            }
        }
    }

    /**
     * Looks for a public method with an int parameter first, then for the same name with a long
     * parameter. Method.invoke widens the Integer argument for a long parameter. Returns null when
     * the method is absent, throws or returns null. The runtime class is searched, so subclass
     * methods are found.
     */
    public static Object invokeTelephonyMethod(TelephonyManager telMan, String methodName, int param) {
        Object result = null;
        try {
            Class<?> managerClass = Class.forName(telMan.getClass().getName());
            Class[] parameterTypes = {int.class};
            Method method;
            try {
                method = managerClass.getMethod(methodName, Arrays.copyOf(parameterTypes, 1));
            } catch (NoSuchMethodException e) {
                // some vendors declare the parameter as long
                parameterTypes[0] = long.class;
                method = managerClass.getMethod(methodName, Arrays.copyOf(parameterTypes, 1));
            }
            result = method.invoke(telMan, Arrays.copyOf(new Object[]{Integer.valueOf(param)}, 1));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Null when the reflective call fails or returns null.
     */
    public static String getTelephonyString(TelephonyManager telMan, String methodName, int param){
        Object value = invokeTelephonyMethod(telMan, methodName, param);
        return value != null? value.toString() : null;
    }
}
