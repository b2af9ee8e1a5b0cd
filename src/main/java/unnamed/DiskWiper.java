/*
 * Erases the phone's data partition and memory-card mount paths by starting one WipeThread per
 * target and waiting on a shared semaphore for one permit per started thread, holding a wake lock
 * meanwhile. The constructor reads EraseConfig once to decide whether phone and card wipes are
 * enabled and copies the mount path list. scan() counts the expected targets and erase() runs
 * them. getItems() builds DiskInfo records either from live StatFs readings or, on devices with
 * the IPSM feature, from key=value result files under /data/local/tmp, which are deleted once
 * parsed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Semaphore;

import com.syneto.eraser16library.util.EraserStateUtils;

public final class DiskWiper extends AbstractEraser {
	public double ratio = 0.0;
	public long retryDelay = 20;
	public long startTime = 0;
	/**
	 * Created with zero permits in erase() and handed to every WipeThread; erase() blocks until it
	 * has acquired one permit per thread it started.
	 */
	public Semaphore wipeWaiter;
	/**
	 * Set in erase(); stays null if getting the lock failed, which the release step tolerates.
	 */
	public PowerManager.WakeLock wakeLock;
	public final Context context;

	/**
	 * Failures are logged, not thrown, so one leftover file that cannot be removed never stops
	 * deletion of the others.
	 */
	public static void deleteFile(String path) {
		try {
			var file = new File(path);
			if (file.exists()) {
				Logger2.info("Wipe22", "Deleting old file " + path + " = " + file.delete());
			}
		} catch (Exception e) {
			Logger2.warn("Wipe22", "Failed deleting: " + path + " error:" + e);
		}
	}

	/**
	 * Returns 0 for null, blank or unparsable input: " 42 " gives 42, "abc" gives 0, so one bad
	 * result line cannot abort parsing.
	 */
	public static int safeParseInt(String value) {
		try {
			return (value != null && !value.trim().isEmpty()) ? Integer.parseInt(value.trim()) : 0;
		} catch (Exception e) {
			Logger2.warn("Wipe22", "safeParseInt failed: " + value);
			return 0;
		}
	}

	public static long safeParseLong(String value) {
		try {
			return (value != null && !value.trim().isEmpty()) ? Long.parseLong(value.trim()) : 0;
		} catch (Exception e) {
			Logger2.warn("Wipe22", "safeParseLong failed: " + value);
			return 0;
		}
	}

	/**
	 * Builds a DiskInfo for one mount path and returns null only for a null or blank path. With
	 * readResults false it reports a started, finished, error-free wipe; with true it takes state
	 * from that path's result file. Both branches then take sizes from StatFs and choose the wipe
	 * count from EraseConfig: the phone count for non-removable storage, the memory-card count
	 * otherwise.
	 */
	public static DiskInfo createDisk(String path, boolean readResults) {
		if (path == null || path.trim().isEmpty()) {
			return null;
		}
		var eraseParams = EraseConfig.instance;
		DiskInfo disk;
		int lastError;
		long diskSize, availableSize;
		boolean hasStarted, hasFinished, removable;
		ArrayList<String> failedEntries;
		int ignoredCount;
		int wipeCount;
		String mountPath;
		if (readResults == false) {
			disk = new DiskInfo();
			disk.path = path;
			disk.started = true;
			disk.finished = true;
			disk.lastError = 0;
			disk.failedEntries = new ArrayList<>();
			disk.ignoredCount = 0;
			try {
				StatFs statFs = new StatFs(path);
				// Bytes are block size times block count, e.g. 4096 × 1,000,000 = 4,096,000,000;
				// if StatFs fails, the size fields are left untouched.
				diskSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
				availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
				disk.diskSize = diskSize;
				disk.availableSize = availableSize;
				Logger2.debug("createDisk() diskSize:" + diskSize + " availableSize:" + availableSize);
			} catch (Exception e) {
				Logger2.warn("Wipe22", "createDisk() size read failed: " + e);
			}
			try {
				// isExternalStorageRemovable throws for a path that is not on a known storage
				// volume; such paths are treated as non-removable.
				removable = Environment.isExternalStorageRemovable(new File(path));
				disk.removable = removable;
			} catch (Exception e) {
				Logger2.warn("Wipe22", "createDisk() removable check failed: " + e);
				removable = false;
				disk.removable = false;
			}
			wipeCount = (removable == false) ? eraseParams.phoneWipeCount : eraseParams.mmcWipeCount;
			disk.wipeCount = wipeCount;
			return disk;
		} else {
			// Defaults reported when no result file exists or reading fails: not started, not
			// finished, no error, no failed entries.
			mountPath = "";
			lastError = 0;
			hasStarted = false;
			hasFinished = false;
			failedEntries = new ArrayList<>();
			ignoredCount = 0;
			wipeCount = 0;
			try {
				if (!path.trim().isEmpty()) {
					Logger2.info("Wipe22", "readDiskResult(): mountPath=" + path);
					// Turns the mount path into a file-name suffix: each "/" is removed and each
					// backslash, colon and space becomes "_", so "/storage/AB12 CD" gives
					// disk_wipe_result_storageAB12_CD.txt.
					var withoutSlashes = StringExtensions.replaceAllOccurrences(path, "/", "", false);
					var withoutBackslashes = StringExtensions.replaceAllOccurrences(withoutSlashes, "\\", "_", false);
					var withoutColons = StringExtensions.replaceAllOccurrences(withoutBackslashes, ":", "_", false);
					var tmp = StringExtensions.replaceAllOccurrences(withoutColons, " ", "_", false);
					String resultPath = "/data/local/tmp/disk_wipe_result_" + tmp + ".txt";
					String errorPath  = "/data/local/tmp/disk_wipe_error_"  + tmp + ".txt";
					Logger2.info("Wipe22", "readDiskResult() resultFilePath: " + resultPath);
					// from here on the reported path falls back to the given mount path
					mountPath = path;
				{
					// The error log is only written to the log; its contents never change the
					// returned DiskInfo.
					File errorFile = new File(errorPath);
					if (!errorFile.exists()) {
						Logger2.info("Wipe22", "No error log for: " + path);
					} else {
						StringBuilder errorLog = new StringBuilder();
						try (BufferedReader reader = new BufferedReader(new FileReader(errorFile))) {
							String line;
							while ((line = reader.readLine()) != null) {
								errorLog.append(line).append("\n");
							}
						}
						Logger2.info("Wipe22", "DISK WIPE ERROR LOG [" + path + "]:\n" + errorLog);
					}
				}
					File resultFile = new File(resultPath);
					if (resultFile.exists()) {
						// Each line is split at the first "=", so values may contain "="; lines
						// without "=" and unknown keys are skipped, and a repeated key overwrites
						// the earlier value.
						try (Scanner reader = new Scanner(resultFile)) {
							while (reader.hasNextLine()) {
								String line = reader.nextLine();
								String[] parts = line.split("=", 2);
								if (parts.length != 2) continue;
								String key = parts[0].trim();
								String val = parts[1].trim();
								switch (key) {
									case "last_error": lastError = safeParseInt(val); break;
									case "has_started": hasStarted = Boolean.parseBoolean(val); break;
									case "has_finished": hasFinished = Boolean.parseBoolean(val); break;
									case "disk_size":{
										safeParseLong(val);
										break;
									}
									case "available_size":{
										safeParseLong(val);
										break;
									}
									// Parses a JSON-like string array: ["\/sdcard\/a.txt", "b"]
									// loses escaped slashes, brackets and the outer quote of each
									// entry, giving [/sdcard/a.txt, b]; the list is cleared first,
									// so only the last such line counts.
									case "failed_entries": {
										failedEntries.clear();
										val = val.trim().replace("\\/", "/"); // fix escaped slashes
										if (val.equals("[]") || val.length() < 2) break;
										if (val.startsWith("[")) val = val.substring(1);
										if (val.endsWith("]")) val = val.substring(0, val.length() - 1);
										val = val.trim();
										if (val.isEmpty()) break;
										String[] entries = val.split("\\s*,\\s*");
										for (String entry : entries) {
											entry = entry.trim();
											if (entry.startsWith("\"")) entry = entry.substring(1);
											if (entry.endsWith("\"")) entry = entry.substring(0, entry.length() - 1);
											entry = entry.replace("\\/", "/");
											if (!entry.isEmpty()) {
												failedEntries.add(entry);
											}
										}
										break;
									}
									// A mountpoint key replaces the path reported in the DiskInfo.
									case "mountpoint": mountPath = val; break;
									case "ignored_count": ignoredCount = safeParseInt(val); break;
									case "wipe_count": wipeCount = safeParseInt(val); break;
									default:
										break;
								}
							}
							reader.close();
							try {
								Environment.isExternalStorageRemovable(new File(path));
							} catch (Exception e) {
								Logger2.warn("Wipe22", "readDiskResult() removable check failed: " + e);
							}
							Logger2.info("Wipe22",
							"readDiskResult(): OK mount=" + path + " failedEntries=" + failedEntries.size() + " ignored=" + ignoredCount + " wipe=" + wipeCount);
							// The suffix is derived exactly as above so the same result and error
							// files are deleted, plus the matching find file; a parse exception
							// jumps to the catch and leaves all three in place.
							var cleanupNoSlashes = StringExtensions.replaceAllOccurrences(path, "/", "", false);
							var cleanupNoBackslashes = StringExtensions.replaceAllOccurrences(cleanupNoSlashes, "\\", "_", false);
							var cleanupNoColons = StringExtensions.replaceAllOccurrences(cleanupNoBackslashes, ":", "_", false);
							var cleanupSuffix = StringExtensions.replaceAllOccurrences(cleanupNoColons, " ", "_", false);

							var oldResultPath = Strings.joinParts("/data/local/tmp/disk_wipe_result_", cleanupSuffix, ".txt");
							var oldErrorPath = Strings.joinParts("/data/local/tmp/disk_wipe_error_", cleanupSuffix, ".txt");
							var oldFindPath = "/data/local/tmp/disk_wipe_find_" + cleanupSuffix + ".txt";

							deleteFile(oldResultPath);
							deleteFile(oldErrorPath);
							deleteFile(oldFindPath);
						} catch (Exception e) {
							Logger2.warn("Wipe22", "readDiskResult failed: " + e);
							Logger2.warn("Wipe22", "Skipping cleanup due to parse failure: " + path);
						}

					} else {
						Logger2.warn("Wipe22", "No result file for mount: " + path);
						hasStarted = false;
						hasFinished = false;
					}
				} else {
					Logger2.warn("Wipe22", "readDiskResult(): mountPath is null or empty");
				}
			} catch (Exception e) {
				Logger2.warn("Wipe22", "readDiskResult failed: " + e);
				Logger2.warn("Wipe22", "Skipping cleanup due to parse failure: " + path);
			}
			disk = new DiskInfo();
			// Escaped slashes are unescaped here too, since the path may come from the mountpoint
			// line.
			disk.path = mountPath.replace("\\/", "/");
			disk.started = hasStarted;
			disk.finished = hasFinished;
			disk.lastError = lastError;
			disk.failedEntries = failedEntries;
			disk.ignoredCount = ignoredCount;
			// Sizes always come from a live StatFs reading of the given path, not from the result
			// file.
			try {
				StatFs statFs = new StatFs(path);
				diskSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
				availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
				disk.diskSize = diskSize;
				disk.availableSize = availableSize;
			} catch (Exception e) {
				Logger2.warn("Wipe22", "createDisk() size read failed: " + e);
			}
			try {
				removable = Environment.isExternalStorageRemovable(new File(path));
				disk.removable = removable;
			} catch (Exception e) {
				Logger2.warn("Wipe22", "createDisk() removable check failed: " + e);
				removable = false;
				disk.removable = false;
			}
			wipeCount = (!removable) ? eraseParams.phoneWipeCount : eraseParams.mmcWipeCount;
			disk.wipeCount = wipeCount;
			return disk;
		}
	}

	@Override
	public final ArrayList getItems() {
		Logger2.info("Wipe22", "getDisks()");
		ArrayList<DiskInfo> wipeDisks = new ArrayList<DiskInfo>();
		final ArrayList<String> paths = DiskUtils.getAvailableDiskPaths(context);
		final String availableDiskPathsString = String.valueOf(paths);
		Logger2.info("Wipe22", "getDisks() getAvailableDiskPaths=" + availableDiskPathsString + " hasIPSM=" + hasIpsm);
		
		if (hasIpsm) {
			boolean ipsmFound = false;
			for (String candidate : paths) {
				if (candidate != null && candidate.toUpperCase().contains("IPSM")) {
					ipsmFound = true;
					break;
				}
			}
			if (!ipsmFound) {
				paths.add(DiskUtils.DEFAULT_MOUNT);
			}

			ArrayList<DiskInfo> disks = new ArrayList<>();
			var iterator = paths.iterator();
			while (iterator.hasNext()) {
				String mountPath = iterator.next();
				DiskInfo disk = createDisk(mountPath, true);
				if (disk != null)
					disks.add(disk);
			}
			for (final DiskInfo disk : disks) {
				if (disk != null)
					wipeDisks.add(disk);
			}
		} else {
			DiskInfo disk = createDisk(paths.get(0), false);
			if (disk != null)
				wipeDisks.add(disk);
		}
		Logger2.info("Wipe22", "getDisks() disk count=" + wipeDisks.size());
		return wipeDisks;
	}

	/**
	 * True only when phone erasing is enabled in EraseConfig and its wipe count is above zero.
	 */
	public final boolean wipePhone;
	public final int phoneWipeCount;
	/**
	 * True only when memory-card erasing is enabled and its wipe count is above zero.
	 */
	public final boolean wipeMmc;
	/**
	 * Read once in the constructor; scan() queries the feature again instead of using this field.
	 */
	public boolean hasIpsm;
	public final TextBuffer textBuffer;
	/**
	 * One entry per memory-card path started by erase(), each with fresh not-started state.
	 */
	public final ArrayList<MmcItem> wipeItems;
	/**
	 * A shallow copy, so later changes to the caller's list do not change which paths are wiped.
	 */
	public final ArrayList<String> mountPaths;
	public final ArrayList<String> erasedItems;
	public final ArrayList<String> skippedModels;
	public final EraseCallbackHolder callback;
	/**
	 * True when Build.MANUFACTURER equals "google" ignoring case and the model starts with either
	 * of two prefixes.
	 */
	public final boolean isPixelDevice;

	public DiskWiper(Context context, EraseCallbackHolder callback, ArrayList<String> mountPaths) {
		var isGoogle = "google".equalsIgnoreCase(Build.MANUFACTURER);
		var model = Build.MODEL;
		isPixelDevice = isGoogle && (model.startsWith("Pixel 9") || model.startsWith("Pixel 10")); 
		Logger2.info("Wipe22", "Wipe start, thread id:" + Thread.currentThread().getId());
		final var EraceParams = EraseConfig.instance;
		this.phoneWipeCount = EraceParams.phoneWipeCount;
		this.wipePhone = EraceParams.erasePhone && phoneWipeCount > 0;
		Logger2.debug(
				"Wipe start EraceParams.erasePhone(): " + EraceParams.erasePhone + " EraceParams.phoneWipeCount(): "
						+ EraceParams.phoneWipeCount + " wipeCount: " + wipePhone);
		this.wipeMmc = EraceParams.eraseMemCard && EraceParams.mmcWipeCount > 0;
		Logger2.info("Wipe22", "wipe count phone:" + wipePhone);
		Logger2.info("Wipe22", "wipe count mmc:" + wipeMmc);
		this.context = context;
		this.mountPaths = (ArrayList<String>) mountPaths.clone();
		this.wipeItems = new ArrayList<MmcItem>();
		this.erasedItems = new ArrayList<String>();
		this.skippedModels = new ArrayList<String>();
		this.callback = callback;
		this.textBuffer = new TextBuffer(14);
		this.textBuffer.size = 0;
		this.textBuffer.text = "";
		this.hasIpsm = DiskUtils.hasIpsmFeature(context);
	}

	/**
	 * Acquires a wake lock, waits three seconds, starts a WipeThread for "/data" when wipePhone
	 * and one per mount path when wipeMmc, then blocks until it has one permit per started thread.
	 * Afterwards it saves the "erased" state, releases the lock, sets erased and returns 0.
	 */
	@Override
	public final int erase() {
			try {
				Logger2.info("Wipe22", "before wakelock");
				PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(
				    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
				    PowerManager.ACQUIRE_CAUSES_WAKEUP,
				    "piceaConnector:Wipe22"
				);
				// Acquired without a timeout and held until the release at the end; any failure
				// here is swallowed so the wipe still runs.
				wakeLock.acquire();
				Logger2.info("Wipe22", "after wakelock");
			} catch (Exception e) {
			}
			Logger2.info("Wipe22", "eraseContent (wipe) " + Thread.currentThread().getId());

			Logger2.info("Wipe22", "before acquire");
			final ArrayList<String> list = this.skippedModels;
			list.add("Lenovo YT3-X50L");
			list.add("Lenovo P2a42");
			list.add("HUAWEI Y360-U31");
			list.add("Pixel XL");
			list.add("GT-I9300");
			list.add("Nokia 7 plus");

			// Zero permits, so each acquire below waits for a WipeThread to release one.
			wipeWaiter = new Semaphore(0);

			WipeThread wipeThread;
			int item1Count = 0;
			
			// =====================================================
			// 3 second delay
			// =====================================================

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}			

			ErrorLog.log("wipePhone: ", "Wipe22", this.wipePhone);
			// item1Count counts started threads, e.g. phone plus two card paths gives 3 acquires.
			if (this.wipePhone == false) {
			} else {
				wipeThread = new WipeThread(this, "/data", wipeWaiter);
				wipeThread.start();
				++item1Count;
			}

			// Walks the paths from last to first, decrementing at the end of the body, and stops
			// at once when card wiping is off.
			for (int i = this.mountPaths.size() - 1; i >= 0;) {

				if (this.wipeMmc == false)
					break;

				Logger2.info("Wipe22", "before MMCItem");
				MmcItem MMCItem = new MmcItem();
				MMCItem.started = false;
				MMCItem.finished = false;
				MMCItem.path = this.mountPaths.get(i);
				MMCItem.buffer = new TextBuffer(14);
				MMCItem.buffer.size = 0;
				MMCItem.buffer.text = "";
				++item1Count;
				this.wipeItems.add(MMCItem);
				wipeThread = new WipeThread(this, this.mountPaths.get(i), this.wipeWaiter);
				wipeThread.start();
				--i;
			}
			Logger2.warn("Wipe22", "before mWipeWaiter.acquire()");
			int i = 0;
			// An interrupted acquire still advances i, so it counts as one finished thread.
			while (i < item1Count) {
				Logger2.warn("ERASER" + "_WAIT", "i=" + i);
				try {
					this.wipeWaiter.acquire();
					Logger2.warn("ERASER" + "_WAIT", "after i=" + i);
				} catch (InterruptedException e) {
				}
				++i;
			}
			Logger2.warn("Wipe22", "after wipe threads");
			Logger2.warn("Wipe22", "manufacturer =" + Build.MANUFACTURER);

			Logger2.warn("Wipe22", "after mWipeWaiter.acquire()");
			Logger2.info("Wipe22", "wipe: eraseContent end");
			// Saved only after every wait has returned.
			EraserStateUtils.saveState(context, "erased");
			try {
				Logger2.warn("Wipe22", "before wakelock release");
				// Inside try so a null lock from a failed acquire is ignored.
				wakeLock.release();
				Logger2.warn("Wipe22", "after wakelock release");
			} catch (Exception e) {
			}
			this.erased = true;
		Logger2.warn("Wipe22", "erase() return");
		return 0;
	}

	@Override
	public final int scan() {
		int res = 0;
		this.scanned = true;
		if (this.wipePhone) {
			Thread.currentThread().getId();
			res = 1;
		}
		if (this.wipeMmc) {
			res += this.mountPaths.size();
		}
		
		if (DiskUtils.hasIpsmFeature(context)) {
			res++;
		}
		Logger2.debug("DiskUtils.hasIPSM:" + DiskUtils.hasIpsmFeature(context));
		
		Logger2.debug("scan() ret:" + res);
		return res;
	}

	@Override
	public final int getPriority() {
		return 9;
	}

	@Override
	public final String getName() {
		return "Wipe";
	}
}
