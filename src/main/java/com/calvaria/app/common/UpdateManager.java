/*
 * Checks a server-supplied version record against the installed app, then fetches and installs
 * either a full APK or a patch file. update() decides whether an update applies. It either reuses
 * a valid file already in the save directory through hasFile(), or starts a download through
 * DownloadManager with a MyDownloadListener. On completion the listener renames the temp file,
 * checks it, and either passes it to installApkBg() or posts messages to mHandler that drive the
 * progress dialog. Full APKs pass signature and version-code checks before the system installer
 * opens, while patches go through supportPatch() and addPatch(). Shared state lives in preferences
 * through SpUtil (the saved version record, patch version and patch failure count) and in the
 * static dirString and isUpdateing fields.
 */
package com.calvaria.app.common;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.calvaria.app.R;
import com.calvaria.app.bean.AppVersionResponse;
import com.calvaria.app.common.download.DownloadManager;
import com.calvaria.app.common.download.DownloadTask;
import com.calvaria.app.common.download.DownloadTaskListener;
import com.calvaria.app.utils.BugUtil;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.MemoryManager;
import com.calvaria.app.utils.MobAgent;
import com.calvaria.app.utils.NetUtil;
import com.calvaria.app.utils.SpUtil;
import com.calvaria.app.utils.UiUtils;
import com.calvaria.app.utils.Utils;

import java.io.File;
import java.io.FileFilter;
import java.util.Random;

/**
 * APK 下载管理者：检测更新，下载安装包或补丁并安装
 */
public abstract class UpdateManager {

    /**
     * Patch failure limit: supportPatch() and isPatchError() treat a stored count strictly greater
     * than 4 as too many failures, so a count of 5 or more turns patching off.
     */
    private static final int MAXFAIL = 4;
    /**
     * Preference key for the patch failure count; supportPatch() reads the same key through a
     * literal string, so the two must stay equal.
     */
    private static final String PATCHCOUNT = "ybm_patchcount";
    /**
     * Preference key under which addPatch(File, int, boolean) records the patch version it is
     * about to apply.
     */
    private static final String PATCHVERSION = "ybm_patchversion";
    /**
     * Message codes for mHandler; DOWN_PREPARE is received but does nothing.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_ERROR = 3;
    private static final int DOWN_PREPARE = 4;
    private static final int DOWN_START = 5;
    /**
     * Retries spent by MyDownloadListener.onError; set back to 0 only when a download completes
     * with a file that passes the signature check. With retryMAX of 2, a task gets the first
     * attempt plus up to two re-downloads.
     */
    private int retryCount = 0;
    private int retryMAX = 2;
    /**
     * Counts checkAndHandlerApk() results where the downloaded package has the same version code
     * as the installed app; it only grows for the life of this object.
     */
    private int errorCount = 0;

    // true - 补丁正在安装中，不再重复执行
    private static boolean isUpdateing;
    private static final String SUFFIX = ".apk";
    private static final String SUFFIX_PATCH = ".patch";
    /**
     * Cached save directory, filled lazily by getSaveDir(); a value shorter than 4 characters is
     * treated as unset and computed again. Every path it is given ends with a slash, so file names
     * are appended straight onto it.
     */
    private static String dirString;
    // 当前的版本更新信息
    private AppVersionResponse apkInfo;
    /**
     * Progress dialog and its views, assigned only when showDownloadDialog() builds the dialog
     * with progress on; mHandler touches them only for downloads started with progress shown.
     */
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    private int progress;
    private TextView tv;
    private TextView btn;

    /**
     * Applies download state to the progress dialog. The listener posts here from download
     * callbacks so the view changes run on this handler's thread. The percentage comes from the
     * shared progress field, not from the message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    tv.setText("已经下载" + progress + "%");
                    mProgress.setProgress(progress);
                    btn.setText("最新App下载中...");
                    btn.setEnabled(false);
                    btn.setTextColor(Color.parseColor("#E2E2E2"));
                    break;
                case DOWN_OVER:
                    // Version and patch flag travel in the message bundle so the install button
                    // can rebuild the final file name with getSaveFile().
                    final int ver = msg.getData().getInt("ver");
                    final boolean isPatch = msg.getData().getBoolean("isPatch");
                    tv.setText("已经下载完成，请点击安装");
                    mProgress.setProgress(100);
                    btn.setEnabled(true);
                    btn.setText("立 即 安 装");
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            downloadDialog.dismiss();
                            // Passes true as the force flag, so installSDApkUI() ends the process
                            // 600 ms after opening the installer whenever this button is used.
                            UpdateManager.this.installSDApk(getSaveFile(ver, isPatch), true);
                        }
                    });

                    break;
                // Error state empties the bar and turns the button into a plain dismiss.
                case DOWN_ERROR:
                    tv.setText("下载错误，请检测网络后重新下载");
                    mProgress.setProgress(0);
                    btn.setEnabled(true);
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    btn.setText(" 取 消 ");
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            downloadDialog.dismiss();
                        }
                    });
                    break;
                case DOWN_START:
                    btn.setEnabled(false);
                    btn.setText("准备下载最新App");
                    btn.setTextColor(Color.parseColor("#E2E2E2"));
                    break;
                case DOWN_PREPARE:
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 检测下载的安装包签名是否与当前应用一致
     *
     * @param apkFile
     */
    private static boolean isSignatureRight(File apkFile) {
        // Compares only the first signature of the installed package with the first signature of
        // the archive. Any exception, including one from an archive that cannot be parsed, is
        // caught and yields false.
        boolean isRight = false;
        //firstSignature是已安装的应用的签名
        Signature firstSignature;
        try {
            firstSignature = BaseYBMApp.getAppContext().getPackageManager().getPackageInfo(
                    BaseYBMApp.getAppContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];

            //getPackageArchiveInfo 获得的是未安装的应用的信息
            Signature secondSignature = BaseYBMApp.getAppContext().getPackageManager().getPackageArchiveInfo(
                    apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES).signatures[0];

            if (firstSignature.equals(secondSignature)) {
                isRight = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

    /**
     * Package name used as the download file-name prefix; package p with version 120 gives
     * p_120.apk.
     */
    private static String getApkName() {
        return BaseYBMApp.getAppContext().getPackageName();
    }

    /**
     * Hook that receives the absolute path of a patch file; this version does nothing.
     * addPatch(File, int, boolean) calls it while isUpdateing is set, and any throwable it raises
     * causes the patch file to be deleted.
     */
    protected void addPatch(String absolutePath, boolean isForceUpdate) {
    }

    public abstract int getPatchVersionCode();

    public abstract void checkUpdate(boolean forceUpdate);

    public static int getVersionCode() {
        return Utils.getVersionCode(BaseYBMApp.getAppContext());
    }

    /**
     * Reads the version code stored under app_version_code, or -1 when none has been written.
     */
    public static int getVersionCodeSp() {
        return SpUtil.readInt("app_version_code", -1);
    }

    public static void setVersionCodeSp(int version) {
        SpUtil.writeInt("app_version_code", version);
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    public static String getVersion() {
        String version = "";
        try {
            PackageManager pm = BaseYBMApp.getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseYBMApp.getAppContext().getPackageName(), 0);
            version = pi.versionName;

        } catch (Throwable e) {
        }
        return version;
    }

    /**
     * Shows the update prompt on the current activity, or does nothing when there is none. If
     * apkFile is given and exists, the confirm button installs it directly; otherwise it starts a
     * download with a progress dialog.
     */
    public void showNoticeDialog(final AppVersionResponse apkInfo, final File apkFile) {
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            final BaseDialog alert = new BaseDialog(BaseYBMApp.getApp().getCurrActivity());
            alert.setCanceledOnTouchOutside(false);
            alert.setCancelable(false);
            alert.setTitle("App更新");

            if (!TextUtils.isEmpty(apkInfo.apkRemark)) {
                alert.setMsg(apkInfo.apkRemark);
            } else if (apkFile == null) {
                alert.setMsg("安装更新，体验更优惠价格！");
            } else {
                alert.setMsg("安装包已经下载完成！");
            }
            alert.setConfirmButton("立即安装", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    if (apkFile != null && apkFile.exists()) {
                        installSDApk(apkFile.toString(), apkInfo.isForceUpdate);
                    } else {
                        showDownloadDialog(apkInfo.apkUrl, apkInfo.latestVersion, true);
                    }
                }
            });
            // Forced updates get no cancel button and the dialog cannot be cancelled, so
            // installing is the only choice. The message is set again here and replaces the text
            // chosen above.
            if (apkInfo.isForceUpdate) {
                //强制升级
                if (!TextUtils.isEmpty(apkInfo.apkRemark)) {
                    alert.setMsg(apkInfo.apkRemark);
                } else {
                    alert.setMsg("为保证应用正常使用请立即安装更新");
                }
            } else {
                alert.setCancelButton("取消安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        // Declining still starts a silent download without auto-install, so the
                        // file is already on disk the next time update() runs and hasFile() finds
                        // it.
                        if (apkFile == null || !apkFile.exists()) {
                            downloadApk(apkInfo.apkUrl, apkInfo.latestVersion, false, false, false);
                        }
                    }
                });
            }
            alert.show();
        }
    }

    /**
     * With a current activity and showProgres true, builds a dialog that cannot be cancelled and
     * downloads with progress and no auto-install, leaving installation to the dialog's button.
     * Otherwise the download runs silently and installs itself on completion.
     */
    public void showDownloadDialog(String url, int ver, boolean showProgres) {
        if (BaseYBMApp.getApp().getCurrActivity() != null && showProgres) {
            //显示进度时弹出下载对话框
            //否则静默下载
            downloadDialog = new Dialog(BaseYBMApp.getApp().getCurrActivity(), R.style.Dialog);
            LayoutInflater inflater = LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity());
            View v = inflater.inflate(R.layout.progress, null);
            mProgress = (ProgressBar) v.findViewById(R.id.progress_bar);
            tv = (TextView) v.findViewById(R.id.tv_state);
            btn = (TextView) v.findViewById(R.id.btn_ok);
            btn.setTextColor(Color.parseColor("#E2E2E2"));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadDialog.show();

            // 将布局文件设置给Dialog
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (UiUtils.getScreenWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Content is sized to 75% of the screen width, truncated to an int, so a 1080 px wide
            // screen gives 810 px; this is applied after show().
            downloadDialog.setContentView(v, params);

            downloadApk(url, ver, false, false, true);//显示进度
        } else {
            downloadApk(url, ver, false, true, false);//不显示进度，下载完自动安装
        }

    }

    /**
     * Downloads from a given URL with no version record. The version in the file name is random
     * from 8000 to 8999 (nextInt(1000) plus 8000, e.g. 42 gives 8042). Dialog work is posted to
     * the UI thread, so callers may be on any thread.
     */
    public final void forceUpdateApp(final String url, final boolean showProgress) {
        final int ver = new Random().nextInt(1000);
        SmartExecutorManager.getInstance().executeUI(new Runnable() {
            @Override
            public void run() {
                showDownloadDialog(url, ver + 8000, showProgress);
            }
        });
    }

    /**
     * Overridable hooks forwarded from MyDownloadListener; the versions here do nothing. onError
     * is forwarded only after retries run out, and onCompleted receives the renamed final file.
     */
    public void onStart(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }

    public void onDownloading(DownloadTask downloadTask) {
    }

    public void onCompleted(DownloadTask downloadTask, File apkFile) {
    }

    public void onError(DownloadTask downloadTask, int errCode) {
    }


    /**
     * Entry point for a fetched version record, which must have an apkUrl. A full update needs
     * latestVersion above the installed code, and a patch update needs a patchUrl and a
     * patchVersion above getPatchVersionCode(). For example, installed 120 with latestVersion 120
     * and no patch returns at once, while latestVersion 121 goes on.
     */
    public void update(AppVersionResponse apkInfo) {

        if (apkInfo == null || TextUtils.isEmpty(apkInfo.apkUrl)) {
            LogUtils.d("没有下载地址");
            return;
        }
        int apkVersionCode = getVersionCode();// 当前版本
        int patchVersionCode = getPatchVersionCode();//当前补丁版本
        // For a patch record the APK version comparison is skipped, so a patch can apply at the
        // same version code.
        if (apkVersionCode >= apkInfo.latestVersion && !apkInfo.isPatchUpdate) {//版本不高且不是补丁升级
            return;
        }
        if (apkInfo.isPatchUpdate && (apkInfo.patchVersion <= patchVersionCode || TextUtils.isEmpty(apkInfo.patchUrl))) {//补丁升级但补丁版本不高或者没有补丁地址
            return;
        }

        /* 下载APK并且显示Dialog告知用户 */
        this.apkInfo = apkInfo;
        // Saving the record lets getApkInfo() recover it from preferences if the field is empty
        // when a download completes.
        UpdateManager.setApkInfo(apkInfo);
        // A file already on disk for this version is checked and installed in the background
        // instead of being downloaded again.
        final File file = hasFile(apkInfo);
        if (file != null) {
            LogUtils.d("本地包可以安装");
            //校验签名再安装
            installApkBg(apkInfo, file);
        } else {
            // 重置补丁失败次数
            UpdateManager.setPatchcount(0);
            // Patches download silently and install themselves on completion; full APKs first ask
            // the user.
            if (apkInfo.isPatchUpdate) {
                downloadApk(apkInfo.patchUrl, apkInfo.patchVersion, true, true, false);
            } else {
                showNoticeDialog(apkInfo, null);
            }
        }
    }


    /**
     * 下载保存目录
     *
     * @return
     */
    public static String getSaveDir() {
        //获取应用缓存目录
        if (dirString == null || dirString.length() < 4) {
            // Low storage only triggers a toast on the UI thread; a directory is still chosen
            // below.
            try {
                if (MemoryManager.InternalFull() || MemoryManager.SDFull()) {
                    SmartExecutorManager.getInstance().executeUI(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.toast("手机存储空间不足100MB了，为保存app正常使用，请清理存储空间后继续使用！");
                        }
                    });
                }

            } catch (Throwable e) {
                BugUtil.sendBug(e);
            }
            // Prefers the application's external cache directory. It falls back to the current
            // activity's external cache directory, then to external storage, and both fallbacks
            // get a ybm subfolder. Errors are reported through BugUtil and end with the
            // external-storage path.
            try {
                if (BaseYBMApp.getAppContext().getExternalCacheDir() == null) {
                    if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity().getExternalCacheDir() != null) {
                        dirString = BaseYBMApp.getApp().getCurrActivity().getExternalCacheDir().getAbsolutePath() + "/ybm/";
                    } else {
                        dirString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ybm/";
                    }
                } else {
                    dirString = BaseYBMApp.getAppContext().getExternalCacheDir().getAbsolutePath() + "/";
                }

            } catch (Exception e) {
                BugUtil.sendBug(e);
                try {
                    dirString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ybm/";
                } catch (Exception e2) {
                    BugUtil.sendBug(e2);
                    dirString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ybm/";
                }
            }
        }
        return dirString;
    }

    /**
     * Deletes the .apk and .patch files in the save directory, or the path itself if it is a plain
     * file. A delete that throws is reported and skipped. MyDownloadListener.onPrepare calls it,
     * so a new download clears files from earlier ones.
     */
    private static void cleanDir() {
        String dir = getSaveDir();
        File file = new File(dir);
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return (pathname != null && pathname.getName() != null && pathname.getName().endsWith(SUFFIX)) || pathname.getName().endsWith(SUFFIX_PATCH);
                    }
                });
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        try {
                            LogUtils.d("删除文件：" + f.getAbsolutePath());
                            f.delete();
                        } catch (Throwable e) {
                            BugUtil.sendBug(e);
                        }
                    }
                }
            } else if (file.isFile()) {
                try {
                    file.delete();
                } catch (Throwable e) {
                    BugUtil.sendBug(e);
                }
            }
        }
    }

    /**
     * Keeps file deletion off the main thread: on the main looper it queues cleanDir() on the
     * executor, otherwise it runs it on the caller's thread.
     */
    static public void cleanDirBg() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SmartExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    cleanDir();
                }
            });
        } else {
            cleanDir();
        }
    }

    /**
     * Final path of a finished download, e.g. the save directory plus pkg_121.apk or pkg_5.patch.
     */
    private String getSaveFile(int ver, boolean isPatch) {
        return getSaveDir() + getSaveFileName(ver, isPatch);
    }

    private static String getSaveFileName(int ver, boolean isPatch) {
        return isPatch ? getApkName() + "_" + ver + SUFFIX_PATCH : getApkName() + "_" + ver + SUFFIX;
    }

    /**
     * Path a download is written to before the rename on completion, e.g. pkg_121_temp.apk.
     * hasFile() looks only for the name without _temp, so half-written files never count as ready.
     */
    private String getSaveFileTemp(int ver, boolean isPatch) {
        return getSaveDir() + getSaveFileNameTemp(ver, isPatch);
    }

    private String getSaveFileNameTemp(int ver, boolean isPatch) {
        return isPatch ? getApkName() + "_" + ver + "_temp" + SUFFIX_PATCH : getApkName() + "_" + ver + "_temp" + SUFFIX;
    }

    /**
     * 检测本地是否已有可用的下载文件，不可用则删除
     *
     * @param apkInfo
     * @return
     */
    private static File hasFile(AppVersionResponse apkInfo) {

        // Checks the final file for the record's version. A patch is usable when larger than 1024
        // bytes and an APK when larger than 3145728 bytes (3 × 1024 × 1024). A file that fails its
        // test, or an exception, deletes the file and returns null.
        if (apkInfo == null) return null;

        File file;
        if (apkInfo.isPatchUpdate) {
            file = new File(getSaveDir(), getSaveFileName(apkInfo.patchVersion, true));
        } else {
            file = new File(getSaveDir(), getSaveFileName(apkInfo.latestVersion, false));
        }

        try {
            if (file != null && file.exists()) {

                if (apkInfo.isPatchUpdate) {
                    if (file.length() > 1024 && file.getName().toLowerCase().endsWith(SUFFIX_PATCH)) {
                        return file;
                    } else {
                        delFile(file.getAbsolutePath());
                        return null;
                    }
                } else {
                    if (file.length() > 3145728L && file.getName().toLowerCase().endsWith(SUFFIX)) {
                        return file;
                    } else {
                        delFile(file.getAbsolutePath());
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            delFile(file.getAbsolutePath());
            e.printStackTrace();
            return null;

        }

        return null;
    }

    /**
     * Returns the record in memory, falling back to the copy saved under apkinfo, or null if
     * neither exists; the fallback result is cached in the field.
     */
    private AppVersionResponse getApkInfo() {
        if (apkInfo != null) {
            return apkInfo;
        } else {
            apkInfo = getFromSD();
            return apkInfo;
        }
    }

    private static AppVersionResponse getFromSD() {
        String string = SpUtil.readString("apkinfo", null);
        if (!TextUtils.isEmpty(string)) {
            AppVersionResponse apkInfo = JsonUtils.fromJson(string, AppVersionResponse.class);
            return apkInfo;
        }

        return null;
    }

    /**
     * Stores the record as JSON under apkinfo, the key getFromSD() reads.
     */
    private static void setApkInfo(AppVersionResponse apkInfo) {
        String json = JsonUtils.toJson(apkInfo, AppVersionResponse.class);
        SpUtil.writeString("apkinfo", json);
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    private static void delFile(String filePath) {
        // Catches all exceptions, so callers cannot tell whether the file was removed.
        try {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载apk
     *
     * @param url 地址
     */
    protected void downloadApk(String url, int ver, boolean isPatch, boolean autoInstall, boolean showProgres) {
        // 下载文件
        if (!TextUtils.isEmpty(url)) {
            // The task id is the URL's hashCode as a string, so requests for the same URL share an
            // id. The file goes to the save directory under the temp name, and an empty URL starts
            // nothing.
            DownloadManager.getInstance().addTask(url.hashCode() + "", url, UpdateManager.getSaveDir(),
                    getSaveFileNameTemp(ver, isPatch), new MyDownloadListener(autoInstall, ver, showProgres, isPatch));
        }
    }

    /**
     * Install checks read and may delete files, so on the main thread they run on the executor,
     * otherwise on the calling thread.
     */
    private void installApkBg(final AppVersionResponse apkInfo, final File f) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SmartExecutorManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    installApk(apkInfo, f);
                }
            });
        } else {
            installApk(apkInfo, f);
        }
    }

    /**
     * Synchronized on this instance, so concurrent calls run one at a time. A missing file runs
     * update() again on the UI thread, which leads to a fresh download. Patches need
     * supportPatch(). Full APKs must match the installed signature and have a version code of at
     * least latestVersion; otherwise the file is deleted and the prompt asks to download again.
     */
    private synchronized void installApk(final AppVersionResponse apkInfo, final File f) {
        if (f != null && f.exists()) {
            if (apkInfo.isPatchUpdate) {//补丁升级先判断是否支持;
                if (supportPatch(f, apkInfo.patchVersion)) {
                    addPatch(f, apkInfo.patchVersion, apkInfo.isForceUpdate); // 补丁更新
                }
            } else {//普通升级先判断签名、versionCode是否正确再进行安装
                if (!isSignatureRight(f)) {//签名不正确
                    LogUtils.d("apk签名异常，重新弹窗下载安装");
                    if (f.exists()) {
                        //签名异常先删除
                        delFile(f.getAbsolutePath());
                    }
                    SmartExecutorManager.getInstance().executeUI(new Runnable() {
                        @Override
                        public void run() {
                            //弹窗提示 重新下载和安装
                            showNoticeDialog(apkInfo, null);
                        }
                    });
                } else if (Utils.getVersionCode(BaseYBMApp.getAppContext(), f) < apkInfo.latestVersion) {//版本号不正确
                    // Reached when the archive's version code is below latestVersion, e.g. 120
                    // against 121; 121 or higher goes on to install.
                    LogUtils.d("apk版本异常，重新弹窗下载安装");
                    if (f.exists()) {
                        //版本异常先删除
                        delFile(f.getAbsolutePath());
                    }
                    SmartExecutorManager.getInstance().executeUI(new Runnable() {
                        @Override
                        public void run() {
                            //弹窗提示 重新下载和安装
                            showNoticeDialog(apkInfo, null);
                        }
                    });
                } else {
                    // A valid APK is not installed here; the prompt is shown with the file so that
                    // its confirm button installs it.
                    androidIntall(apkInfo, f);
                }
            }
        } else {
            SmartExecutorManager.getInstance().executeUI(new Runnable() {
                @Override
                public void run() {
                    update(apkInfo);
                }
            });
        }
    }

    /**
     * Posts the prompt to the UI thread, since installApk() runs on a background thread when
     * called through installApkBg() from the main thread.
     */
    private void androidIntall(final AppVersionResponse apkInfo, final File f) {
        SmartExecutorManager.getInstance().executeUI(new Runnable() {
            @Override
            public void run() {
                showNoticeDialog(apkInfo, f);
            }
        });
    }

    /**
     * 安装apk-同步处理
     *
     * @param apkFile
     * @param isForceUpdate
     */
    protected void installSDApk(final String apkFile, final boolean isForceUpdate) {
        // The version check runs on the executor with stage 3. Only a strictly newer archive
        // (result 1) reaches the installer on the UI thread.
        SmartExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (checkAndHandlerApk(3, apkFile)) {
                    SmartExecutorManager.getInstance().executeUI(new Runnable() {
                        @Override
                        public void run() {
                            installSDApkUI(apkFile, isForceUpdate);
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the system package installer for the file through a file URI from the application
     * context. For a forced update the process exits 600 ms later, after MobAgent is told.
     */
    protected static void installSDApkUI(String apkFile, final boolean isForceUpdate) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        //FLAG_ACTIVITY_NEW_TASK为非Activity上下文开启activity必须的属性
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseYBMApp.getAppContext().startActivity(intent);
        if (isForceUpdate) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MobAgent.onKillProcess();
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 600);
        }
    }

    public abstract boolean isPatchRuning();

    /**
     * Applies a patch only in the main process and only when no patch is in progress, guarded by
     * the static isUpdateing flag. The patch version is recorded and the failure count set to 0
     * before the hook runs. A throwable from the hook deletes the patch file, and isUpdateing is
     * cleared afterwards either way.
     */
    public void addPatch(File path, int patchVer, boolean isForceUpdate) {
        if (path != null && path.exists()) {
            if (Utils.isMainProcess(BaseYBMApp.getAppContext()) && path.exists()) {
                if (!isUpdateing) {
                    LogUtils.d("开始安装补丁：" + path.getAbsolutePath());
                    isUpdateing = true;
                    try {
                        SpUtil.writeInt(PATCHVERSION, patchVer);
                        UpdateManager.setPatchcount(0);
                        addPatch(path.getAbsolutePath(), isForceUpdate);
                        LogUtils.d("补丁更新完成");
                    } catch (Throwable e) {
                        delFile(path.getAbsolutePath());
                        e.printStackTrace();
                        LogUtils.d(e.getCause());
                    }
                    isUpdateing = false;
                } else {
                    LogUtils.d("补丁更新中，不可重复执行");
                }
            }
        }
    }


    /**
     * 获取安装包的版本号
     *
     * @param file
     */
    private int getAPKVersionCode(String file) {
        // Reads the archive's versionCode without installing it; returns 0 when the archive cannot
        // be parsed or the lookup throws.
        try {
            PackageManager pm = BaseYBMApp.getAppContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断下载好的apk是否比当前apk高
     */
    private int checkDownloadApkVersion(String file) {
        // Result codes: -3 archive version unreadable, -2 installed version unreadable, -1 older,
        // 0 equal, 1 newer. For example, archive 121 against installed 120 gives a diff of 1 and
        // returns 1.
        int downloadApkVersioncode = getAPKVersionCode(file);
        if (downloadApkVersioncode <= 0) return -3;
        int ver = getVersionCode();
        if (ver <= 0) return -2;
        int diff = downloadApkVersioncode - ver;
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }

    /**
     * from names the stage for logs and bug reports: 1 for the temp file, 2 after the rename, 3
     * before install. Only a result of 1 returns true; negative and equal results report a bug and
     * return false.
     */
    private boolean checkAndHandlerApk(int from, String file) {
        int check = checkDownloadApkVersion(file);
        if (check < 1) {
            LogUtils.d("检测安装包：" + getFromStr(from) + "的检测情况是" + getCheckStr(check));
        }
        if (check < 0) {

            BugUtil.sendBug(new NullPointerException("检测安装包：" + getFromStr(from) + "的检测情况是" + getCheckStr(check)));
            return false;
        } else if (check == 0) {
            errorCount++;
            // Every equal result increments errorCount, but only the pre-install stage shows the
            // user a toast. The log line it picks depends on whether errorCount is exactly 3.
            if (from == 3) {
                UiUtils.toast("下载包版本和当前包一致，取消安装");
                if (errorCount == 3) {
                    LogUtils.d("检测安装包：下载过程没有问题");
                } else {
                    LogUtils.d("检测安装包：下载过程有问题，可能修改app名出问题了");
                }
                BugUtil.sendBug(new NullPointerException("检测安装包错误数：" + errorCount + " 网络是" + NetUtil.getNetWorkTypeString(BaseYBMApp.getAppContext())));
            }
            BugUtil.sendBug(new NullPointerException("检测安装包：" + getFromStr(from) + "的检测情况是" + getCheckStr(check) + " 网络是" + NetUtil.getNetWorkTypeString(BaseYBMApp.getAppContext())));
            return false;
        } else {
            return true;
        }


    }

    /**
     * Label for a check stage; 4 and unknown values give an empty string.
     */
    private String getFromStr(int from) {
        String str = "";
        switch (from) {
            case 1:
                str = "下载完成没有修改名字";
                break;
            case 2:
                str = "修改名字后";
                break;
            case 3:
                str = "安装前";
                break;
            case 4:
                str = "";
                break;
        }
        return str;
    }

    /**
     * Label for a checkDownloadApkVersion() result; unknown values give an empty string.
     */
    private String getCheckStr(int check) {
        String str = "";
        switch (check) {
            case -3:
                str = "获取下载包版本号错误";
                break;
            case -2:
                str = "获取当前包版本号错误";
                break;
            case -1:
                str = "下载包版本小于当前包版本";
                break;
            case 0:
                str = "下载包版本等于当前包版本";
                break;
            case 1:
                str = "下载包版本大于当前包版本";
                break;
        }
        return str;
    }

    /**
     * Reads the failure count through a literal key equal to PATCHCOUNT. A count above MAXFAIL
     * refuses the patch; otherwise the file needs only the .patch suffix.
     */
    private static boolean supportPatch(File f, int patchVer) {
        int patchcount = SpUtil.readInt("ybm_patchcount", 0);
        boolean support = false;
        if (patchcount > UpdateManager.MAXFAIL) {
            LogUtils.d("多次失败，不支持补丁更新：" + patchVer);
        } else if (f != null && f.getName().endsWith(SUFFIX_PATCH)) {
            support = true;
        }
        return support;
    }

    public static void setPatchcount(int patchcount) {
        SpUtil.writeInt(PATCHCOUNT, patchcount);
    }

    public static int getPatchcount() {
        return SpUtil.readInt(PATCHCOUNT, 0);
    }

    /**
     * True once the stored failure count passes MAXFAIL, e.g. at 5 or at the 1000 written by
     * clearPatch().
     */
    public static boolean isPatchError() {
        int patchcount = SpUtil.readInt(PATCHCOUNT, 0);
        return patchcount > UpdateManager.MAXFAIL;
    }

    /**
     * @return 是否已处理补丁异常并重启应用
     */
    public static boolean clearPatch(Throwable throwable) {
        // Every throwable is reported. Those accepted by needhandler() end the process: in debug
        // builds it exits at once; otherwise it writes a failure count of 1000, relaunches the
        // app's launch activity, and exits.
        boolean clear = false;
        if (!UpdateManager.needhandler(throwable)) {
            try {
                BugUtil.sendBug(throwable);
            } catch (Throwable e) {
            }
        } else {
            try {
                BugUtil.sendBug(throwable);
            } catch (Throwable e) {
            }
            if (throwable != null && BaseYBMApp.getApp().isDebug()) {
                LogUtils.d(throwable);
                System.exit(0);
            }
            try {
                LogUtils.d("补丁运行异常，清除补丁中");
                // 1000 is above MAXFAIL, so supportPatch() refuses patches from now on; a later
                // crash finds 1000 and exits without another relaunch.
                if (UpdateManager.getPatchcount() < 1000) {//防止无限循环
                    UpdateManager.setPatchcount(1000);
                    LogUtils.d("重启应用中。。。。");
                    Intent i = BaseYBMApp.getAppContext().getPackageManager().getLaunchIntentForPackage(BaseYBMApp.getAppContext().getPackageName());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    BaseYBMApp.getAppContext().startActivity(i);
                }
                try {
                    BugUtil.sendBug(throwable);
                } catch (Throwable e) {
                }
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
                clear = true;

            } catch (Throwable e) {
                throwable.printStackTrace();
            }
        }
        return clear;
    }

    /**
     * Accepts ClassNotFoundException, InflateException or ClassCastException, as the throwable
     * itself or its direct cause; deeper causes and null give false.
     */
    public static boolean needhandler(Throwable throwable) {
        boolean handler = false;
        if (throwable != null) {
            if (throwable instanceof ClassNotFoundException || throwable instanceof InflateException || throwable instanceof ClassCastException) {
                handler = true;
            } else if ((throwable.getCause() != null)) {
                Throwable cause = throwable.getCause();
                if (cause instanceof ClassNotFoundException || cause instanceof InflateException || cause instanceof ClassCastException) {
                    handler = true;
                }
            }
        }
        return handler;
    }

    /**
     * Callback for one download, bound to the outer instance. It carries the version and patch
     * flag needed to rebuild the temp and final file names, plus whether to auto-install and show
     * progress.
     */
    private class MyDownloadListener implements DownloadTaskListener {
        private boolean autoInstall = true;
        private boolean showProgress = false;
        private int version = 0;
        private boolean isPatch;

        public MyDownloadListener(boolean autoInstall, int ver, boolean showProgres, boolean isPatch) {

            this.autoInstall = autoInstall;
            this.showProgress = showProgres;
            this.version = ver;
            this.isPatch = isPatch;
        }

        @Override
        public void onPrepare(DownloadTask task) {
            // Clears earlier .apk and .patch files before the new download writes; temp names end
            // in the same suffixes, so they are removed too.
            UpdateManager.cleanDir();
        }

        @Override
        public void onStart(DownloadTask task) {
            LogUtils.d("开始下载apk:" + task.saveDirPath + task.fileName);
            UpdateManager.this.onStart(task);
            if (showProgress) {
                mHandler.sendEmptyMessage(DOWN_START);
            }

        }

        @Override
        public void onDownloading(DownloadTask task) {
            UpdateManager.this.onDownloading(task);
            // Stores the percentage as an int in the outer field that mHandler reads for
            // DOWN_UPDATE.
            progress = (int) task.getPercent();
            if (showProgress) {
                mHandler.sendEmptyMessage(DOWN_UPDATE);
            }

        }

        @Override
        public void onPause(DownloadTask task) {
        }

        @Override
        public void onCancel(DownloadTask task) {
            UpdateManager.this.onCancel(task);
        }

        @Override
        public void onCompleted(DownloadTask task) {

            // Rebuilds the temp path the task was given. Patches skip the signature check. APKs
            // must match the installed app's signature; otherwise the temp file is deleted and the
            // error path retries.
            File f = new File(getSaveFileTemp(version, isPatch));

            //下载的包进行签名检测
            if (f != null && f.exists() && (isPatch || isSignatureRight(f))) {

                // 先查看文件是否可用
                checkAndHandlerApk(1, f.getAbsolutePath());
                // The checks around this rename only log and report, and completion goes on
                // whatever they return. The rename to the final name is what lets hasFile() find
                // the file later.
                File apkFile = new File(getSaveFile(version, isPatch));
                f.renameTo(apkFile);

                // 再次查看文件是否可用
                checkAndHandlerApk(2, apkFile.getAbsolutePath());
                // 保存记录信息
                retryCount = 0;
                // Saves the record again so an auto-install can recover it through getApkInfo().
                if (apkInfo != null) {
                    setApkInfo(apkInfo);
                }

                if (isPatch) {
                    LogUtils.d("补丁下载完成:" + getSaveFile(version, isPatch));
                } else {
                    LogUtils.d("APK下载完成:" + getSaveFile(version, isPatch));
                }
                // installApkBg() runs the signature and version checks again on the final file
                // before prompting.
                if (autoInstall) {
                    installApkBg(getApkInfo(), apkFile);
                }
                UpdateManager.this.onCompleted(task, apkFile);
                if (showProgress) {
                    // The bundle carries the version and patch flag so DOWN_OVER can rebuild the
                    // final path for the install button.
                    Bundle b = new Bundle();
                    b.putInt("ver", version);
                    b.putBoolean("isPatch", isPatch);
                    Message msg = mHandler.obtainMessage();
                    msg.setData(b);
                    msg.what = DOWN_OVER;
                    mHandler.sendMessage(msg);
                }
            } else {

                if (f != null) {
                    delFile(f.getAbsolutePath());
                }

                LogUtils.d("下载完成，但apk签名不同不能安装，重新下载");
                // Sends a failed signature check through the retry path with code -1, the same way
                // as a download error.
                onError(task, -1);

            }

        }

        @Override
        public void onError(DownloadTask task, int code) {
            // 尝试重新下载
            if (retryMAX > retryCount) {// 默认重下两次
                retryCount++;
                LogUtils.d("重新下载中。。。。" + code);

                DownloadManager.getInstance().reDownload(task);
            } else {
                LogUtils.d("多次重新下载失败。。。。" + code);
                UpdateManager.this.onError(task, code);
                delFile(getSaveFileTemp(version, isPatch));
                if (showProgress) {
                    mHandler.sendEmptyMessage(DOWN_ERROR);
                }
            }
        }
    }


}
