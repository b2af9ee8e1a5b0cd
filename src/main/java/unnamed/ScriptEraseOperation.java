/*
 * Serves one request from a single operation index fixed at construction. `invoke` either reports
 * device-admin state, builds a shell erase script, runs a JSON-selected action, calls the erase
 * service, or streams a raw executable picked by CPU ABI into the response writer. Script
 * generation disables Wi-Fi, fills a `DiskWipeScriptGenerator` with flags and an exclusion list,
 * and may add `pm clear` lines per installed package. Those appends are guarded by the generator's
 * semaphore, and `AppCleaner` objects built on the same generator may add to the script through
 * package-size observers. The finished script is returned as UTF-8 bytes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;

import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.IEraseService;
import com.syneto.eraser16library.deviceAdmin;
import com.syneto.eraser16library.util.EraserStateUtils;
import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Eraser operations selected by the operation index:
   0 - device info
   1 - erasing script generation
   2 - execute an operation given in the JSON parameters
   3 - abort the erase operation
   other - get the exeqt binary for the device ABI
*/
public final class ScriptEraseOperation implements ContextCallback {
    /**
     * Chooses the branch of `invoke`: 0, 1, 2 and 3 have their own cases, and any other value
     * streams the executable.
     */
    public final int operation;
    /**
     * Gives access to the erase service binder plus the erase start, status and executable-writing
     * helpers used by cases 2 and 3.
     */
    public final EraserServiceManager controller;

    public ScriptEraseOperation(final EraserServiceManager controller, final int operation) {
        this.operation = operation;
        this.controller = controller;
    }

    /**
     * Returns 0 on success or a negative status code. Output goes only through `responseBuffer`,
     * which stays untouched on several error paths. `params` is read as a string only in cases 1
     * and 2.
     */
    @Override
    public final int invoke(final Context context, final ByteReader params, final TlvWriter responseBuffer) {
        switch (this.operation) {
            case 0: {
                // The JSON reports three admin flags, and `rootmethods` is added only when
                // non-empty. A JSON error in the flag block fails the whole call, but a failure
                // while collecting root methods is only logged and the reply is still sent.
                final DevicePolicyManager policyManager = (DevicePolicyManager)context.getSystemService("device_policy");
                final boolean isAdminActive = policyManager.isAdminActive(new ComponentName(context, deviceAdmin.class));
                final JSONObject jO = new JSONObject();
                try {
                    jO.put("isAdminActive", isAdminActive);
                    final String package_name = context.getPackageName();
                    final boolean isDeviceOwnerApp = policyManager.isDeviceOwnerApp(package_name);
                    jO.put("isDeviceOwnerApp", isDeviceOwnerApp);
                    final boolean isProfileOwnerApp = policyManager.isProfileOwnerApp(package_name);
                    jO.put("isProfileOwnerApp", isProfileOwnerApp);
                }
                catch (JSONException e1) {
                    return -2146434298;
                }
                try {
                    final String rootMethods = DeviceInfoCollector.getRootMethods(context);
                    if (rootMethods.length() != 0) {
                        jO.put("rootmethods", (Object)rootMethods);
                    }
                }
                catch (Exception e2) {
                    Logger2.info(e2.toString());
                }
                // The JSON is serialised into the response writer, and an I/O failure there turns
                // the whole call into an error, even though all data was collected.
                try {
                    responseBuffer.appendJson(jO);
                }
                catch (IOException e) {
                    Logger2.info("eraserGetInfo() IOException error: " + e);
                    return -2146434298;
                }
                return 0;
            }
            case 1: {
                return this.generateScript(context, params, responseBuffer);
            }
            case 2: {
                // An empty parameter string is rejected before any JSON parsing, and so is
                // malformed JSON (see the catch below).
                final String jsonText = params.readString();
                if (jsonText.length() == 0) {
                    return -2146435068;
                }
                try {
                    final JSONObject jsonObject = new JSONObject(jsonText);
                    // Keys are tested in this fixed order and only the first one present is acted
                    // on. For example, {"activate":1,"erase":{}} only launches the activation
                    // screen. A JSON with none of these keys gets -2146435053.
                    if (jsonObject.has("inactivate")) {
                        try {
                            final DevicePolicyManager policyManager2 = (DevicePolicyManager) context.getSystemService("device_policy");
                            final String package_name2 = context.getPackageName();
                            if (policyManager2.isDeviceOwnerApp(package_name2)) {
                                try {
                                    // `clearDeviceOwnerApp` is looked up by reflection. It runs
                                    // only when this app is device owner, and any failure there
                                    // aborts before the admin removal below.
                                    final Method nMethod = policyManager2.getClass().getMethod("clearDeviceOwnerApp",
                                            String.class);
                                    nMethod.invoke(policyManager2, package_name2);
                                } catch (Exception err) {
                                    Logger2.info("clearDeviceOwnerApp e:" + err);
                                    return -2146434298;
                                }
                            }
                            // Admin removal runs only if the component is currently active, so
                            // repeating "inactivate" on an inactive app still returns 0.
                            final ComponentName deviceAdmin = new ComponentName(context, deviceAdmin.class);
                            if (policyManager2.isAdminActive(deviceAdmin)) {
                                Logger2.debug("before DPM inactive");
                                policyManager2.removeActiveAdmin(deviceAdmin);
                                Logger2.debug("DPM inactivated");
                            }
                            return 0;
                        } catch (Exception err) {
                            Logger2.info("clearDeviceOwnerApp e:" + err);
                            return -2146434298;
                        }
                    } else if (jsonObject.has("activate")) {
                        // If admin is already active nothing is launched. Otherwise the activity
                        // is started with extra `dpm`=`activate`, and 0 is returned at once
                        // without waiting for the user's choice.
                        final DevicePolicyManager policyManager2 = (DevicePolicyManager)context.getSystemService("device_policy");
                        final boolean isAdminActive2 = policyManager2.isAdminActive(new ComponentName(context, deviceAdmin.class));
                        if (isAdminActive2) {
                            Logger2.info("Already activated");
                            return 0;
                        }
                        final Intent i = new Intent("android.intent.action.MAIN");
                        i.setClassName(context.getPackageName(), Eraser16.class.getName());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        i.putExtra("dpm", "activate");
                        context.startActivity(i);
                        return 0;
                    } else if (jsonObject.has("write_exeqt")) {
                        // The helper fills `jsonObjectResp`, which is written out whatever its
                        // return value. The helper's code is then passed back unchanged, unless
                        // writing the response fails.
                        final JSONObject jsonObjectResp = new JSONObject();
                        final int result = EraserServiceManager.writeExeqtBinary(context, jsonObjectResp);
                        try {
                            responseBuffer.appendJson(jsonObjectResp);
                        }
                        catch (IOException e) {
                            Logger2.info("eraserExecuteOperation() IOException error: " + e);
                            return -2146434298;
                        }
                        return result;
                    } else if (jsonObject.has("erase")) {
                        // The value under `erase` must itself be a JSON object. If it is not,
                        // `getJSONObject` throws and the outer catch returns the parse error code.
                        final JSONObject jsonObject2 = jsonObject.getJSONObject("erase");
                        return this.controller.startErasing(context, jsonObject2);
                    } else if (jsonObject.has("get_erasing_status")) {
                        // A null status from the controller becomes an error with nothing written
                        // to the response.
                        final JSONObject statusJO = this.controller.getErasingStatus(context);
                        if (statusJO != null) {
                            try {
                                responseBuffer.appendJson(statusJO);
                            }
                            catch (IOException e) {
                                Logger2.info("eraserExecuteOperation() IOException error: " + e);
                                return -2146434298;
                            }
                            return 0;
                        }
                        return -2146434298;
                    } else if (jsonObject.has("show_ui")) {
                        // `show_ui` must be an object, and its text is handed to the activity as
                        // extra `jsonparams` together with `loadWipingPhase`=true.
                        final JSONObject eraserParams = jsonObject.getJSONObject("show_ui");
                        final Intent i2 = new Intent("android.intent.action.MAIN");
                        i2.setClassName(context.getPackageName(), Eraser16.class.getName());
                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        i2.putExtra("loadWipingPhase", true);
                        i2.putExtra("jsonparams", eraserParams.toString());
                        context.startActivity(i2);
                        return 0;
                    } else {
                        return -2146435053;
                    }
                } catch (JSONException ep) {
                    // Every `JSONException` from parsing or from a wrongly typed key value lands
                    // here.
                    return -2146435068;
                }
            }
            case 3: {
                Logger2.debug("eraserAbort() params: " + params + " responseBuffer: " + responseBuffer);
                // A missing binder triggers a connection attempt, and the field is re-read
                // afterwards. If it is still null, the call fails with -2146434298 rather than
                // waiting.
                if (this.controller.eraseService == null) {
                    this.controller.connectToEraseService(context);
                }
                final IEraseService eraseService = this.controller.eraseService;
                if (eraseService != null) {
                    try {
                        eraseService.startErase();
                        return 0;
                    }
                    catch (RemoteException exc) {
                        Logger2.info(exc.toString());
                    }
                }
                return -2146434298;
            }
            default: {
                InputStream inputStream = null;
                Logger2.debug("getExeqtfile() params: " + params);
                Logger2.info("getExeqtfile started");
                try {
                    // `Arrays.toString` gives text like "[x86_64, arm64-v8a]". The substring
                    // checks below therefore look at every supported ABI, not just the primary
                    // one.
                    final String abis = Arrays.toString(Build.SUPPORTED_ABIS);
                    Logger2.debug("arch:" + abis);
                    // Order matters: "mips" is tested before "x86", and anything else falls to the
                    // ARM resource. For example, "[x86_64, arm64-v8a]" contains "x86" and gets the
                    // x86 binary.
                    if (abis.toLowerCase(Locale.getDefault()).contains("mips")) {
                        inputStream = context.getResources().openRawResource(R.raw.exeqtmipspie);
                    }
                    else if (abis.toLowerCase(Locale.getDefault()).contains("x86")) {
                        inputStream = context.getResources().openRawResource(R.raw.exeqtx86pie);
                    }
                    else {
                        inputStream = context.getResources().openRawResource(R.raw.exeqtarmpie);
                    }
                    // The resource is copied to the response in chunks of up to 1024 bytes. A read
                    // or write failure part-way leaves the bytes already written in the response
                    // and returns an error.
                    final byte[] buffer = new byte[1024];
                    int nBytesRead;
                    while ((nBytesRead = inputStream.read(buffer)) != -1) {
                        responseBuffer.write(buffer, 0, nBytesRead);
                    }
                    inputStream.close();
                    Logger2.info("getExeqtfile data read");
                    return 0;
                }
                catch (IOException e) {
                    Logger2.info("getExeqtfile() error: " + e.getMessage());
                }
                finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException e2) {
                            Logger2.info("getExeqtfile() IOException error: " + e2.getMessage());
                        }
                    }
                }
                return -2146434298;
            }
        }
    }

    /**
     * Parses options, disables Wi-Fi, and fills the generator's exclusion list and script header.
     * When `pm_clear` is set it walks the installed packages, then waits on the generator and
     * writes the script. It returns 0 with the script bytes, or an error code with nothing
     * written.
     */
    private int generateScript(final Context context, final ByteReader params, final TlvWriter responseBuffer) {
        final String appsParams = params.readString();
        boolean isRebootDisabled = false;
        boolean isClearAppData = false;
        boolean isDebugMode = false;
        final ArrayList<String> blacklistedApps = new ArrayList<String>();
        // With an empty parameter string, all three flags stay false and no extra names are added.
        // Malformed JSON returns before Wi-Fi is touched.
        if (appsParams.length() != 0) {
            try {
                final JSONObject parametersJO = new JSONObject(appsParams);
                if (parametersJO.has("blacklistedApps")) {
                    final JSONArray jsonArray = parametersJO.getJSONArray("blacklistedApps");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        blacklistedApps.add(jsonArray.getString(i));
                    }
                }
                // The JSON keys map to generator fields as they are named in the code:
                // `reboot_disabled` to `cancelled`, `pm_clear` to `skipped` and `pm_uninstall` to
                // `debugMode`.
                isRebootDisabled = parametersJO.optBoolean("reboot_disabled", false);
                isClearAppData = parametersJO.optBoolean("pm_clear", false);
                isDebugMode = parametersJO.optBoolean("pm_uninstall", false);
            } catch (JSONException e) {
                return -2146435068;
            }
        }
        // Wi-Fi is switched off only when it is on. Any failure here is logged and generation
        // continues.
        try {
            @SuppressLint("WifiManagerPotentialLeak")
            final WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
            Logger2.debug("after wifi getSystemService");
            if (manager.isWifiEnabled()) {
                manager.setWifiEnabled(false);
            }
        }
        catch (Exception e2) {
            Logger2.info("Exception set wifi:" + e2);
        }
        int resultCode = 0;

        // Script generation
        final DiskWipeScriptGenerator generator = new DiskWipeScriptGenerator();
        Logger2.debug("Generate sript");
        // These fields must be set before any `AppCleaner` is created, since each cleaner receives
        // this generator.
        generator.cancelled = isRebootDisabled;
        generator.skipped = isClearAppData;
        generator.debugMode = isDebugMode;
        generator.running = true;
        generator.diskPaths = blacklistedApps;
        generator.script = new StringBuilder();
        Logger2.info("Script generation");
        // A non-empty name read from `EraserStateUtils` joins the exclusion list next to the
        // request's `blacklistedApps` and the fixed names below.
        final String erasePath = EraserStateUtils.readFailedPackage();
        generator.semaphore = new Semaphore(1);
        if (erasePath.length() > 0) {
            generator.diskPaths.add(erasePath);
        }
        generator.diskPaths.add("com.sec.knox.containeragent");
        generator.diskPaths.add("com.sec.android.app.launcher");
        generator.diskPaths.add("com.nttdocomo.android.paletteui");
        generator.diskPaths.add("com.nttdocomo.android.dhome");
        generator.diskPaths.add("com.nttdocomo.android.screenlockservice");
        generator.diskPaths.add("com.nttdocomo.android.mascot");
        generator.diskPaths.add("com.fujitsu.mobile_phone.alarmClock");
        generator.diskPaths.add("com.fujitsu.mobile_phone.healthdiary");
        generator.diskPaths.add("com.lge.lgworld");
        generator.diskPaths.add("com.huawei.android.launcher");
        generator.diskPaths.add("com.android.defcontainer");
        generator.diskPaths.add("com.lenovo.launcher");
        generator.diskPaths.add("com.sonymobile.smartcleaner");
        generator.diskPaths.add("com.swisscom.scappslauncher");
        generator.diskPaths.add("com.google.android.apps.youtube.music");
        generator.diskPaths.add("com.google.android.inputmethod.latin");
        generator.diskPaths.add("com.lge.entitlementcheckservice");
        generator.diskPaths.add("com.facebook.katana");
        generator.diskPaths.add("com.scee.psxandroid");
        generator.diskPaths.add("com.android.bluetooth");
        generator.diskPaths.add("com.tripadvisor.tripadvisor");
        generator.diskPaths.add("com.samsung.grmsagent.jackpot");
        generator.diskPaths.add("com.huawei.android.launcher");
        generator.diskPaths.add("com.sonymobile.smallbrowser");
        // If the chmod of the library's files directory fails, no script is built, `running` is
        // cleared and the specific error code is returned with an empty response.
        if (!ShellUtils.runCommand("chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library")) {
            Logger2.debug("ERROR : to change directory attributes script");
            generator.running = false;
            resultCode = -2146435047;
        }
        else {
            Logger2.debug("Starting");
            // The header writes "script not finished" into two result files, so a run that stops
            // early leaves that marker.
            generator.script.append("#!/system/bin/sh\n");
            generator.script.append("mkdir /data/local/tmp\n");
            generator.script.append("echo script not finished > /data/local/tmp/result.txt\n");
            generator.script.append("chmod 777 /data/local/tmp/result.txt\n");
            generator.script.append("echo script not finished > /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/result.txt\n");
            generator.script.append("chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/result.txt\n");
            generator.script.append("echo start script execution\n");
            generator.script.append("am start -a android.intent.action.DELVIEW -n com.syneto.piceaconnector.enterprise/com.syneto.eraser16library.deleteView\n");
            // Per-package cleaning happens only for `pm_clear`. Otherwise `finish` is called at
            // once with a null package, and the script keeps only its header plus whatever
            // `finish` adds.
            if (generator.skipped) {
                generator.script.append("echo cleaning application data\n");
                try {
                    final List<PackageInfo> packageInfoList = context.getPackageManager()
                            .getInstalledPackages(0);
                    final int packageInfoListSize = packageInfoList.size();
                    final int n = packageInfoList.size();
                    // true while the last handled package was passed to a stats observer
                    boolean pkgObsOk = true;
                    // Each package is skipped, handed to a size observer, or cleared with direct
                    // `pm clear` lines. `pkgObsOk` records only the outcome of the last package.
                    for (int i2 = 0; i2 < n; ++i2) {
                        // `started` is set when the loop reaches the last index. For example, with
                        // 5 packages it is set at i2 = 4, before that package is filtered. An
                        // empty list never sets it.
                        if (i2 >= packageInfoListSize - 1) {
                            generator.started = true;
                            Logger2.info("generateAppsCleaningScript() mOktoend=true");
                        }
                        // The exclusion-list check is an exact, case-sensitive match and so is the
                        // "picea" test, while the vendor substring tests lower-case the name
                        // first.
                        final PackageInfo pkgInfo = packageInfoList.get(i2);
                        // own, system, vendor and blacklisted packages are never cleaned
                        if (StringExtensions.equalsIgnoreCaseNullable(pkgInfo.packageName,
                                        "com.syneto.piceaconnector.enterprise")
                                || StringExtensions.equalsIgnoreCaseNullable(pkgInfo.packageName, "android")
                                || pkgInfo.packageName.toLowerCase(Locale.getDefault()).contains("knox")
                                || generator.diskPaths.contains(pkgInfo.packageName)
                                || pkgInfo.packageName.contains("picea")
                                || pkgInfo.packageName.toLowerCase(Locale.getDefault()).contains("rightbrain.retailmode")
                                || pkgInfo.packageName.toLowerCase(Locale.getDefault()).contains("sonyericsson")
                                || pkgInfo.packageName.toLowerCase(Locale.getDefault()).contains("qualcomm")) {
                            Logger2.info("generateAppsCleaningScript() BLACKLISTED APPNAME:" + pkgInfo.packageName);
                            pkgObsOk = false;
                            continue;
                        }
                        // With `cancelled` set, any name containing one of these substrings is
                        // skipped. Even "pm" alone excludes names such as
                        // "com.example.development".
                        if (generator.cancelled) {
                            final String lowerName = pkgInfo.packageName.toLowerCase(Locale.getDefault());
                            if (lowerName.contains(".settings") || lowerName.contains(".systemui")
                                    || lowerName.contains("launcher") || lowerName.contains("manager")
                                    || lowerName.contains("package") || lowerName.contains("setup")
                                    || lowerName.contains("pm")) {
                                Logger2.debug("generateAppsCleaningScript() BLACKLISTED APPNAME:" + pkgInfo.packageName);
                                pkgObsOk = false;
                                continue;
                            }
                            final AppCleaner appCleaner = new AppCleaner(generator, context, pkgInfo.packageName);
                            generator.message = pkgInfo.packageName;
                            // `count` is raised here only in the `cancelled` branch and lowered
                            // again when no observer could be registered. It therefore counts
                            // packages whose observer was started.
                            generator.count++;
                            final PackageManager packageManager = context.getPackageManager();
                            // When `queryPackageSize` returns false, the package gets three script
                            // lines written directly under the semaphore. A true result leaves the
                            // script work to the `AppCleaner` callback.
                            if (!DiskWipeScriptGenerator.queryPackageSize(packageManager, generator.message,
                                    appCleaner)) {
                                // no observer: clear the package directly in the script
                                generator.count--;
                                // An interrupted acquire is ignored, so the append can then happen
                                // without the permit, while `release` still runs and adds a
                                // permit.
                                try {
                                    generator.semaphore.acquire();
                                } catch (InterruptedException e2) {
                                    // ignored
                                }
                                Logger2.info("NO OBSERVER,  APPNAME:" + pkgInfo.packageName);
                                generator.script
                                        .append("echo pm clear " + pkgInfo.packageName + " starting\n");
                                generator.script.append("pm clear " + pkgInfo.packageName + "\n");
                                generator.script
                                        .append("echo " + pkgInfo.packageName + " cleared\n");
                                generator.semaphore.release();
                                pkgObsOk = false;
                                continue;
                            }
                        } else {
                            // Without `cancelled`, only system UI and launcher names are skipped,
                            // plus settings on one manufacturer matched by `Build.MANUFACTURER`.
                            // Every other non-excluded package gets an observer or direct clear
                            // lines.
                            final String lowerName = pkgInfo.packageName.toLowerCase(Locale.getDefault());
                            final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
                            if (lowerName.contains(".systemui") || lowerName.contains("launcher")) {
                                Logger2.debug("BLACKLISTED APPNAME:" + pkgInfo.packageName);
                                pkgObsOk = false;
                                continue;
                            }
                            if (manufacturer.contains("huawei") && lowerName.contains("com.android.settings")) {
                                Logger2.debug("BLACKLISTED APPNAME:" + pkgInfo.packageName);
                                pkgObsOk = false;
                                continue;
                            }
                            final AppCleaner appCleaner = new AppCleaner(generator, context, pkgInfo.packageName);
                            generator.message = pkgInfo.packageName;
                            final PackageManager packageManager = context.getPackageManager();
                            if (!DiskWipeScriptGenerator.queryPackageSize(packageManager, generator.message,
                                    appCleaner)) {
                                // no observer: clear the package directly in the script
                                try {
                                    generator.semaphore.acquire();
                                } catch (InterruptedException e2) {
                                    // ignored
                                }
                                Logger2.info("NO OBSERVER, APPNAME:" + pkgInfo.packageName);
                                generator.script
                                        .append("echo pm clear " + pkgInfo.packageName + " starting\n");
                                generator.script.append("pm clear " + pkgInfo.packageName + "\n");
                                generator.script
                                        .append("echo " + pkgInfo.packageName + " cleared\n");
                                generator.semaphore.release();
                                pkgObsOk = false;
                                continue;
                            }
                            Logger2.debug("getPackageSizeInfo ok, pkg: " + generator.message);
                        }
                        // Reached only when an observer was registered for this package, so
                        // `pkgObsOk` ends true only if the final package went to an observer.
                        pkgObsOk = true;
                    }
                    Logger2.debug("packageInfoList loop done, mOktoend: " + generator.started + ", pkgObsOk: "
                            + pkgObsOk);
                    // When the last package was skipped or cleared directly, `finish` is called
                    // here with a null package. When the last package has an observer, no finish
                    // call is made in this method.
                    if (generator.started && !pkgObsOk) {
                        final AppCleaner appCleaner = new AppCleaner(generator, context, null);
                        appCleaner.finish();
                    }
                } catch (Exception ex3) {
                    Logger2.debug("generateAppsCleaningScript() err: " + ex3);
                    // Any exception during the walk clears `running` under `generator.lock` and
                    // wakes its waiters, so the wait below does not block on that failure.
                    synchronized (generator.lock) {
                        generator.running = false;
                        generator.lock.notifyAll();
                    }
                }
                // Only an interrupted wait turns into an error. After a normal return the script
                // as built so far is written out.
                try {
                    generator.waitForFinished();
                } catch (InterruptedException e) {
                    Logger2.info("generateScript() failed to wait for finish: " + e.getMessage());
                    resultCode = -2146434298;
                }
            }
            else {
                Logger2.debug("pm_clear is false, skipping app cleaning");
                final AppCleaner appCleaner = new AppCleaner(generator, context, null);
                appCleaner.finish();
            }
        }
        Logger2.debug("eraserGenerateScript() done, retVal: " + resultCode);
        // Script bytes are written only when `resultCode` is still 0, encoded as UTF-8.
        if (resultCode == 0) {
            final String scriptData = (generator.script != null) ? generator.script.toString() : null;
            try {
                final byte[] bytes = scriptData.getBytes(StandardCharsets.UTF_8);
                responseBuffer.write(bytes);
            }
            catch (IOException e3) {
                Logger2.info("eraserGenerateScript() IOException error: " + e3);
                return -2146434298;
            }
        }
        // Returns 0, the chmod failure code or the wait-interrupted code. An I/O error while
        // writing the script returns earlier.
        return resultCode;
    }
}
