/*
 * Reads device power figures from the platform's internal PowerProfile class through reflection
 * and serves them with fallbacks and bounds. The constructor creates one PowerProfile instance,
 * reads a single average for every entry in keys into powerValues, and reads a sorted per-cluster
 * array for each cpuKeys entry into clusterValues. getPowerValue replaces missing or below-1
 * readings with defaultPowers and clamps the result to minPowers and maxPowers. getClusterValues
 * falls back to the built-in three-entry arrays when a stored array is too short or out of range.
 * toJson builds a JSON snapshot of the raw readings once and returns that same object on later
 * calls.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PowerProfiler {
   /**
    * Maps each cpuKeys entry to the sorted Double[] from loadClusterValues, and is filled only in
    * the constructor.
    */
   public final HashMap clusterValues = new HashMap();
   /**
    * Result of the first toJson call, reused on every later call.
    */
   public JSONObject cache;
   /**
    * Unclamped reading for each keys entry, set to 0.0 where the profile or the call failed.
    */
   public final HashMap powerValues;
   /**
    * The reflectively created PowerProfile instance, or null when creation failed; every later
    * read checks for null first.
    */
   public Object powerProfile;

   /**
    * Fallback for cpu.active in getClusterValues, filled in the static block.
    */
   public static final ArrayList cpuActiveDefaults;
   /**
    * Fallback for cpu.speeds in getClusterValues.
    */
   public static final ArrayList cpuSpeedDefaults = ListUtil.listOf(new Double[]{500000.0D, 1000000.0D, 2000000.0D});
   /**
    * The two keys read once per cluster, stored in clusterValues and written to the JSON output.
    */
   public static final ArrayList cpuKeys = ListUtil.listOf(new String[]{"cpu.speeds", "cpu.active"});
   public static final HashMap maxPowers;
   public static final HashMap minPowers;
   public static final HashMap defaultPowers;
   /**
    * Single-value keys read in the constructor and written to JSON. cpu.clusters.cores and
    * battery.capacity have no entry in defaultPowers, minPowers or maxPowers, so getPowerValue
    * returns them unclamped, or 0.0 when the reading is below 1.
    */
   public static final ArrayList keys = ListUtil.listOf(new String[]{"screen.on", "screen.full", "wifi.on", "wifi.active", "wifi.scan", "dsp.audio", "dsp.video", "camera.avg", "camera.flashlight", "gps.on", "radio.active", "radio.scanning", "radio.on", "bluetooth.active", "bluetooth.on", "bluetooth.controller.idle", "bluetooth.controller.rx", "bluetooth.controller.tx", "modem.controller.idle", "modem.controller.rx", "modem.controller.tx", "wifi.controller.idle", "wifi.controller.rx", "wifi.controller.tx", "cpu.idle", "cpu.awake", "cpu.clusters.cores", "battery.capacity"});

   /**
    * Any failure to create the profile is printed and leaves powerProfile null, so every reading
    * becomes 0.0 and every cluster array is empty.
    */
   public PowerProfiler(Context context) {
      this.powerValues = new HashMap();

      try {
         // The class is looked up by name, and getConstructor(Context.class) must match the
         // constructor signature exactly or creation fails.
         Class powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
         Constructor constructor = powerProfileClass.getConstructor(Context.class);
         this.powerProfile = constructor.newInstance(context);
      } catch (Exception e) {
         e.printStackTrace();
      }

      Iterator keyIterator = keys.iterator();

      while(keyIterator.hasNext()) {
         String key = (String)keyIterator.next();
         HashMap values = this.powerValues;
         // Stays 0.0 when there is no profile or the call throws, and getPowerValue later treats
         // that as missing because it is below 1.
         double profileValue = 0.0D;
         if (this.powerProfile != null) {
            try {
               // The class and method are looked up again for each key, and the returned Double is
               // unboxed into profileValue.
               Double averagePower = (Double)Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(this.powerProfile, key);
               profileValue = averagePower;
            } catch (Exception e) {
               Logger2.warn("PowerProfiler", "getPowerProfileValue()", "Exception when receiving power profile value: " + e);
            }
         }

         values.put(key, profileValue);
      }

      Iterator clusterKeyIterator = cpuKeys.iterator();

      while(clusterKeyIterator.hasNext()) {
         String key = (String)clusterKeyIterator.next();
         // Only cpu.speeds and cpu.active are loaded here.
         this.clusterValues.put(key, loadClusterValues(key));
      }

   }

   /**
    * Returns 0.0 for keys with no built-in default, such as battery.capacity.
    */
   public static double getDefaultPower(String key) {
      Double defaultPower = (Double)defaultPowers.get(key);
      if (defaultPower != null) {
         return defaultPower;
      }

      return 0.0D;
   }

   /**
    * Only cpu.speeds and cpu.active are recognised, and any other key gets an empty array. Each
    * call copies the defaults list into a new array.
    */
   public final Double[] getClusterValues(String key) {
      Double[] defaults;
      if (key.equals("cpu.speeds")) {
         defaults = (Double[])cpuSpeedDefaults.toArray(new Double[0]);
      } else {
         if (!key.equals("cpu.active")) {
            return new Double[0];
         }

         defaults = (Double[])cpuActiveDefaults.toArray(new Double[0]);
      }

      HashMap values = this.clusterValues;
      Object value;
      if (values.get(key) != null) {
         value = values.get(key);
         // A stored array with fewer than two entries, including the empty one left when no
         // profile exists, is treated as unusable and the defaults are returned.
         if (((Object[])value).length >= 2) {
            // Stored "cpu.active" values are only used when the last cluster lies within the known bounds
            if (key.equals("cpu.active")) {
               value = values.get(key);
               // loadClusterValues sorts ascending, so the last entry is the largest. For example,
               // stored {50.0, 150.0, 300.0} passes because 300 lies within 100 to 400 and is
               // returned as is, while {80.0, 500.0} exceeds 400 and yields {70.0, 100.0, 200.0}.
               double valueLastCluster = ((Double[])value)[((Object[])value).length - 1];
               value = minPowers.get(key);
               if (valueLastCluster < ((Number)value).doubleValue()) {
                  return defaults;
               }

               value = values.get(key);
               double maxLastCluster = ((Double[])value)[((Object[])value).length - 1];
               value = maxPowers.get(key);
               if (maxLastCluster > ((Number)value).doubleValue()) {
                  return defaults;
               }
            }

            // A cpu.speeds array is returned without any bounds check, since only its length is
            // tested.
            value = values.get(key);
            return (Double[])value;
         }
      }

      return defaults;
   }

   /**
    * Takes the stored reading or the built-in default, then clamps it to the known bounds.
    * Examples: screen.on read as 0.5 is below 1, so the default 100.0 is used and stays within 50
    * to 200; screen.on read as 500.0 becomes 200.0; wifi.controller.rx read as 0.0 takes the
    * default 0.0 and is raised to the minimum 1.0.
    */
   public final double getPowerValue(String key) {
      Double profileValue;
      HashMap map = this.powerValues;
      Object value;
      if (map.get(key) != null) {
         value = map.get(key);
         // Readings below 1.0, including the 0.0 stored when the profile failed, are treated as
         // absent.
         if (!(((Number)value).doubleValue() < 1.0D)) {
            profileValue = (Double)map.get(key);
         } else {
            profileValue = getDefaultPower(key);
         }
      } else {
         profileValue = getDefaultPower(key);
      }

      double rawValue = profileValue;
      // Clamps the value to the known minimum and maximum for the key
      map = minPowers;
      double auxValue;
      if (map.get(key) != null) {
         value = map.get(key);
         if (rawValue < ((Number)value).doubleValue()) {
            value = map.get(key);
            auxValue = ((Number)value).doubleValue();
         } else {
            auxValue = rawValue;
         }
      } else {
         auxValue = rawValue;
      }

      map = maxPowers;
      if (map.get(key) != null) {
         value = map.get(key);
         // Compared against rawValue rather than the minimum-adjusted value; each minimum here is
         // below its maximum, so the two clamps never both apply.
         if (rawValue > ((Number)value).doubleValue()) {
            value = map.get(key);
            auxValue = ((Number)value).doubleValue();
         }
      }

      double finalProfileValue = auxValue;
      Logger2.debug("PowerProfiler", "getPowerProfileValue", "Power profile value: " + finalProfileValue);
      return finalProfileValue;
   }

   /**
    * Accepts keys starting with cpu.active.cluster or cpu.speeds.cluster plus the two cpuKeys
    * entries, and any other key returns an empty array. The TreeSet returns values sorted
    * ascending and drops duplicates, so two clusters with equal values yield a single entry.
    */
   public final Double[] loadClusterValues(String key) {
      TreeSet<Double> valuesSet = new TreeSet();
      if (!StringUtils.startsWithOptionalCase(key, "cpu.active.cluster", false) && !StringUtils.startsWithOptionalCase(key, "cpu.speeds.cluster", false) && !cpuKeys.contains(key)) {
         return new Double[0];
      } else {
         // Without a profile the result is an empty array, which getClusterValues then replaces
         // with defaults.
         if (this.powerProfile != null) {
            int i = 0;

            // Reads one value per cluster index; stops at the first failing index or after 20
            while(i < 20) {
               try {
                  // Uses the two-argument getAveragePower overload, passing the cluster index as
                  // the second argument.
                  Object value = Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class, Integer.TYPE).invoke(this.powerProfile, key, i);
                  valuesSet.add((Double)value);
                  ++i;
               } catch (Exception e) {
                  Logger2.warn("PowerProfiler", "getPowerProfileValue()", "Exception when receiving power profile value: " + e);
                  break;
               }
            }
         }

         return valuesSet.toArray(new Double[0]);
      }
   }

   public final JSONObject toJson() {
      // The cache is assigned before it is filled, so if a JSONException occurs, this call and
      // every later call return the partly filled or empty object.
      if (this.cache == null) {
         this.cache = new JSONObject();

         try {
            JSONObject profilesJson = new JSONObject();
            Iterator powerValueIterator = keys.iterator();

            while(powerValueIterator.hasNext()) {
               String key = (String)powerValueIterator.next();
               // Writes the raw stored readings, not the fallback and clamped values that
               // getPowerValue computes.
               profilesJson.put(key, this.powerValues.get(key));
            }

            Iterator clusterValueIterator = cpuKeys.iterator();

            while(clusterValueIterator.hasNext()) {
               String key = (String)clusterValueIterator.next();
               Double[] clusterValues = (Double[])this.clusterValues.get(key);
               // Keys with no stored array are left out, and each array present becomes a
               // JSONArray in its sorted order.
               if (clusterValues != null) {
                  JSONArray jsonArray = new JSONArray();
                  int length = clusterValues.length;

                  for(int index = 0; index < length; ++index) {
                     Double cpuActive = clusterValues[index];
                     jsonArray.put(cpuActive);
                  }

                  profilesJson.put(key, jsonArray);
               }
            }

            JSONObject cacheJson = this.cache;
            // The result holds a single power_profile_values object that maps each key to its
            // number and each cluster key to its array.
            cacheJson.put("power_profile_values", profilesJson);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return this.cache;
   }

   static {
      // Used when the stored cpu.active array is too short or its largest value falls outside 100
      // to 400.
      cpuActiveDefaults = ListUtil.listOf(new Double[]{70.0D, 100.0D, 200.0D});
      // Fallbacks for readings below 1.0, while keys missing here fall back to 0.0 in
      // getDefaultPower. The controller defaults of 0.0 lie below their minimum of 1.0, so
      // getPowerValue raises them to 1.0.
      defaultPowers = new HashMap();
      defaultPowers.put("screen.on", 100.0D);
      defaultPowers.put("screen.full", 220.0D);
      defaultPowers.put("wifi.on", 1.0D);
      defaultPowers.put("wifi.active", 150.0D);
      defaultPowers.put("wifi.scan", 100.0D);
      defaultPowers.put("dsp.audio", 150.0D);
      defaultPowers.put("dsp.video", 200.0D);
      defaultPowers.put("camera.avg", 300.0D);
      defaultPowers.put("camera.flashlight", 30.0D);
      defaultPowers.put("gps.on", 55.0D);
      defaultPowers.put("radio.active", 150.0D);
      defaultPowers.put("radio.scanning", 90.0D);
      defaultPowers.put("radio.on", 3.0D);
      defaultPowers.put("bluetooth.active", 70.0D);
      defaultPowers.put("bluetooth.on", 1.0D);
      defaultPowers.put("bluetooth.controller.idle", 0.0D);
      defaultPowers.put("bluetooth.controller.rx", 0.0D);
      defaultPowers.put("bluetooth.controller.tx", 0.0D);
      defaultPowers.put("modem.controller.idle", 0.0D);
      defaultPowers.put("modem.controller.rx", 0.0D);
      defaultPowers.put("modem.controller.tx", 0.0D);
      defaultPowers.put("wifi.controller.idle", 0.0D);
      defaultPowers.put("wifi.controller.rx", 0.0D);
      defaultPowers.put("wifi.controller.tx", 0.0D);
      defaultPowers.put("cpu.idle", 7.0D);
      defaultPowers.put("cpu.awake", 50.0D);
      defaultPowers.put("cpu.active", 200.0D);
      defaultPowers.put("cpu.active.cluster", 300.0D);
      // Upper clamp for getPowerValue, and the cpu.active entry also caps the largest cluster
      // value in getClusterValues.
      maxPowers = new HashMap();
      maxPowers.put("screen.on", 200.0D);
      maxPowers.put("screen.full", 440.0D);
      maxPowers.put("wifi.on", 30.0D);
      maxPowers.put("wifi.active", 300.0D);
      maxPowers.put("wifi.scan", 200.0D);
      maxPowers.put("dsp.audio", 300.0D);
      maxPowers.put("dsp.video", 400.0D);
      maxPowers.put("camera.avg", 600.0D);
      maxPowers.put("camera.flashlight", 60.0D);
      maxPowers.put("gps.on", 110.0D);
      maxPowers.put("radio.active", 300.0D);
      maxPowers.put("radio.scanning", 180.0D);
      maxPowers.put("radio.on", 30.0D);
      maxPowers.put("bluetooth.active", 140.0D);
      maxPowers.put("bluetooth.on", 100.0D);
      maxPowers.put("bluetooth.controller.idle", 20.0D);
      maxPowers.put("bluetooth.controller.rx", 20.0D);
      maxPowers.put("bluetooth.controller.tx", 20.0D);
      maxPowers.put("modem.controller.idle", 20.0D);
      maxPowers.put("modem.controller.rx", 20.0D);
      maxPowers.put("modem.controller.tx", 20.0D);
      maxPowers.put("wifi.controller.idle", 20.0D);
      maxPowers.put("wifi.controller.rx", 20.0D);
      maxPowers.put("wifi.controller.tx", 20.0D);
      maxPowers.put("cpu.idle", 50.0D);
      maxPowers.put("cpu.awake", 100.0D);
      maxPowers.put("cpu.active", 400.0D);
      // Lower clamp for getPowerValue, with each entry below its matching maximum; the cpu.active
      // entry is also the floor for the largest stored cluster value.
      minPowers = new HashMap();
      minPowers.put("screen.on", 50.0D);
      minPowers.put("screen.full", 150.0D);
      minPowers.put("wifi.on", 1.0D);
      minPowers.put("wifi.active", 20.0D);
      minPowers.put("wifi.scan", 20.0D);
      minPowers.put("dsp.audio", 50.0D);
      minPowers.put("dsp.video", 50.0D);
      minPowers.put("camera.avg", 150.0D);
      minPowers.put("camera.flashlight", 10.0D);
      minPowers.put("gps.on", 30.0D);
      minPowers.put("radio.active", 50.0D);
      minPowers.put("radio.scanning", 30.0D);
      minPowers.put("radio.on", 3.0D);
      minPowers.put("bluetooth.active", 30.0D);
      minPowers.put("bluetooth.on", 1.0D);
      minPowers.put("bluetooth.controller.idle", 1.0D);
      minPowers.put("bluetooth.controller.rx", 1.0D);
      minPowers.put("bluetooth.controller.tx", 1.0D);
      minPowers.put("modem.controller.idle", 1.0D);
      minPowers.put("modem.controller.rx", 1.0D);
      minPowers.put("modem.controller.tx", 1.0D);
      minPowers.put("wifi.controller.idle", 1.0D);
      minPowers.put("wifi.controller.rx", 1.0D);
      minPowers.put("wifi.controller.tx", 1.0D);
      minPowers.put("cpu.idle", 5.0D);
      minPowers.put("cpu.awake", 20.0D);
      minPowers.put("cpu.active", 100.0D);
   }
}
