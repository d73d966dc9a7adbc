/*
 * Identifies the device's system ROM by reading Android system properties through the getprop
 * shell command, and for a few checks Build.BRAND or Build.HOST. All is* methods except
 * isSmartisanos share the static myOs cache. Once any check recognises a ROM, later checks compare
 * their own tag with myOs and probe nothing, so the first recognised ROM stays for the life of the
 * process. getRomOs probes properties in a fixed order and returns a readable name, usually with
 * its version string, or "unknown". Each probe starts a process, so the cache also saves repeated
 * shell calls.
 */
package com.calvaria.app.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * rom工具
 */
public class RomUtils {

    /**
     * Tag values stored in myOs; each is* method compares its own tag with the cached one.
     */
    private static final String SAMSUNG = "三星";
    private static final String MIUI = "miui";
    private static final String EMUI = "emui";
    private static final String COLOR = "color";
    private static final String FUNTOUCH = "funtouch";
    private static final String FLYME = "flyme";
    private static final String EUI = "eui";
    private static final String NUBIA = "nubia";
    private static final String H2 = "h2";
    private static final String CM = "cm";
    private static final String HTC = "sense";
    private static final String GOOGLE = "google";
    private static final String YUN = "yun";
    private static final String SMARTISAN = "smartisan";


    /**
     * Substrings looked for in a property value, Build.BRAND or Build.HOST to confirm a match; the
     * value is lowercased before the test.
     */
    private static final String SAMSUNG_HOST = "samsung";
    private static final String MIUI_HOST = "miui";                //小米
    private static final String EMUI_HOST = "emotionui";           //华为
    private static final String COLOR_HOST = "color";              //oppo
    private static final String FUNTOUCH_HOST = "funtouch";        //vivo
    private static final String FLYME_HOST = "flyme";              //魅族
    private static final String EUI_HOST = "letv";                 // 乐视
    private static final String H2_HOST = "h2";                    // 金立
    private static final String CM_HOST = "cyanogenmod";           // CyanogenMod
    private static final String GOOGLE_HOST = "google";            //谷歌
    private static final String SMARTISAN_HOST = "smartisan";   //锤子

    /**
     * Property names passed to getprop. A non-empty value for one of them is the main evidence for
     * the matching ROM.
     */
    private static final String MIUI_VER = "ro.miui.ui.version.name";
    private static final String EMUI_VER = "ro.build.version.emui";
    private static final String COLOR_VER = "ro.rom.different.version";
    private static final String FUNTOUCH_VER = "ro.vivo.os.build.display.id";
    private static final String FLYME_VER = "ro.build.display.id";
    private static final String EUI_VER = "ro.letv.eui";
    private static final String NUBIA_VER = "ro.build.nubia.rom.code";
    private static final String YUN_VER = "ro.yunos.version";
    private static final String SMARTISAN_VER = "ro.smartisan.version";
    private static final String H2_VER = "ro.rom.version";
    private static final String CM_VER = "ro.cm.version";
    private static final String HTC_VER = "ro.build.sense.version";
    private static final String GOOGLE_VER = "ro.com.google.clientidbase";
    private static final String SAMSUNG_VER = "ro.product.manufacturer";
    /**
     * Empty until some check recognises a ROM and never reset afterwards, so a recognised tag
     * holds for the rest of the process.
     */
    private static String myOs = "";


    /**
     * Reads the property on every call and neither reads nor sets myOs.
     */
    public static boolean isSmartisanos() {
        return !TextUtils.isEmpty(getSystemProperty(SMARTISAN_VER));
    }

    /**
     * 判断小米
     *
     * @return
     */
    public static boolean isMiui() {
        // Once myOs holds another tag, this returns false without reading the property.
        if (!TextUtils.isEmpty(myOs)) {
            return MIUI.equals(myOs);
        }
        if (!TextUtils.isEmpty(getSystemProperty(MIUI_VER))) {
            myOs = MIUI;
            return true;
        }
        return false;
    }

    /**
     * 判断华为
     *
     * @return
     */
    public static boolean isEmui() {
        if (!TextUtils.isEmpty(myOs)) {
            return EMUI.equals(myOs);
        }
        String ver = getSystemProperty(EMUI_VER);
        // The property must be set and contain "emotionui" in any letter case. For example
        // "EmotionUI_9.1.0" matches, while an empty value does not.
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(EMUI_HOST)) {
            myOs = EMUI;
            return true;
        }
        return false;
    }

    /**
     * Same test as isEmui(), but on a value getRomOs has already read, which saves a second
     * getprop call.
     */
    private static boolean isEmui(String ver) {
        if (!TextUtils.isEmpty(myOs)) {
            return EMUI.equals(myOs);
        }
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(EMUI_HOST)) {
            myOs = EMUI;
            return true;
        }
        return false;
    }

    /**
     * 判断oppo
     *
     * @return
     */
    public static boolean isColor() {
        if (!TextUtils.isEmpty(myOs)) {
            return COLOR.equals(myOs);
        }
        String ver = getSystemProperty(COLOR_VER);
        // Same pattern as isEmui(), but the value must contain "color".
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(COLOR_HOST)) {
            myOs = COLOR;
            return true;
        }
        return false;
    }

    private static boolean isColor(String ver) {
        if (!TextUtils.isEmpty(myOs)) {
            return COLOR.equals(myOs);
        }
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(COLOR_HOST)) {
            myOs = COLOR;
            return true;
        }
        return false;
    }

    /**
     * 判断vivo
     *
     * @return
     */
    public static boolean isFunTouch() {
        if (!TextUtils.isEmpty(myOs)) {
            return FUNTOUCH.equals(myOs);
        }
        String ver = getSystemProperty(FUNTOUCH_VER);
        // The value must contain "funtouch" after lowercasing.
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(FUNTOUCH_HOST)) {
            myOs = FUNTOUCH;
            return true;
        }
        return false;
    }

    private static boolean isFunTouch(String ver) {
        if (!TextUtils.isEmpty(myOs)) {
            return FUNTOUCH.equals(myOs);
        }
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(FUNTOUCH_HOST)) {
            myOs = FUNTOUCH;
            return true;
        }
        return false;
    }

    /**
     * 判断魅族
     *
     * @return
     */
    public static boolean isFlyme() {
        if (!TextUtils.isEmpty(myOs)) {
            return FLYME.equals(myOs);
        }
        // FLYME_VER holds the generic display id, so only a value that contains "flyme" counts.
        String ver = getSystemProperty(FLYME_VER);
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(FLYME_HOST)) {
            myOs = FLYME;
            return true;
        }
        return false;
    }

    private static boolean isFlyme(String ver) {
        if (!TextUtils.isEmpty(myOs)) {
            return FLYME.equals(myOs);
        }
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(FLYME_HOST)) {
            myOs = FLYME;
            return true;
        }
        return false;
    }

    /**
     * 三星
     *
     * @return
     */
    public static boolean isSamsung() {
        if (!TextUtils.isEmpty(myOs)) {
            return SAMSUNG.equals(myOs);
        }
        // Build.BRAND lowercased must equal "samsung", and the manufacturer property must equal
        // that lowercased brand exactly. The property value itself is not lowercased.
        if (SAMSUNG_HOST.equals(Build.BRAND.toLowerCase()) && Build.BRAND.toLowerCase().equals(getSystemProperty(SAMSUNG_VER))) {
            myOs = SAMSUNG;
            return true;
        }
        return false;
    }

    /**
     * 判断乐视
     *
     * @return
     */
    public static boolean isLetv() {
        if (!TextUtils.isEmpty(myOs)) {
            return EUI.equals(myOs);
        }
        String ver = getSystemProperty(EUI_VER);
        // Any non-empty value of this property is enough; no substring is checked.
        if (!TextUtils.isEmpty(ver)) {
            myOs = EUI;
            return true;
        }
        return false;
    }

    /**
     * 判断阿里
     *
     * @return
     */
    public static boolean isYunos() {
        if (!TextUtils.isEmpty(myOs)) {
            return YUN.equals(myOs);
        }
        String ver = getSystemProperty(YUN_VER);
        // As with isLetv(), presence of the property alone decides.
        if (!TextUtils.isEmpty(ver)) {
            myOs = YUN;
            return true;
        }
        return false;
    }

    /**
     * 判断中兴
     *
     * @return
     */
    public static boolean isNubia() {
        if (!TextUtils.isEmpty(myOs)) {
            return NUBIA.equals(myOs);
        }
        String ver = getSystemProperty(NUBIA_VER);
        if (!TextUtils.isEmpty(ver)) {
            myOs = NUBIA;
            return true;
        }
        return false;
    }

    /**
     * 判断金立
     *
     * @return
     */
    public static boolean isH2() {
        if (!TextUtils.isEmpty(myOs)) {
            return H2.equals(myOs);
        }
        String ver = getSystemProperty(H2_VER);
        // The value must also contain "h2"; presence alone is not enough.
        if (!TextUtils.isEmpty(ver) && ver.toLowerCase().contains(H2_HOST)) {
            myOs = H2;
            return true;
        }
        return false;
    }

    /**
     * CyanogenMod系统
     *
     * @return
     */
    public static boolean isCM() {
        if (!TextUtils.isEmpty(myOs)) {
            return CM.equals(myOs);
        }
        // Build.HOST must contain "cyanogenmod" and the CM version property must be set.
        if (Build.HOST.toLowerCase().contains(CM_HOST) && !TextUtils.isEmpty(getSystemProperty(CM_VER))) {
            myOs = CM;
            return true;
        }
        return false;
    }

    /**
     * HTC系统
     *
     * @return
     */
    public static boolean isHtc() {
        if (!TextUtils.isEmpty(myOs)) {
            return HTC.equals(myOs);
        }
        // Presence of the sense version property alone decides.
        if (!TextUtils.isEmpty(getSystemProperty(HTC_VER))) {
            myOs = HTC;
            return true;
        }
        return false;
    }

    /**
     * google
     *
     * @return
     */
    public static boolean isGoogle() {
        if (!TextUtils.isEmpty(myOs)) {
            return GOOGLE.equals(myOs);
        }
        String host = Build.HOST.toLowerCase();
        String ver = getSystemProperty(GOOGLE_VER);
        // Requires "google" both in Build.HOST and in the client-id property value.
        if (host.contains(GOOGLE_HOST) && !TextUtils.isEmpty(ver) && ver.toLowerCase().contains(GOOGLE_HOST)) {
            myOs = GOOGLE;
            return true;
        }
        return false;
    }

    /**
     * 获取当前系统版本
     *
     * @return
     */
    public static String getRomOs() {
        // Stays "unknown" when no probe matches or when any probe throws, because the catch falls
        // through to the final return.
        String os = "unknown";
        try {
            // This check comes first and runs inline. The result is "miui " plus the version, e.g.
            // "miui V10".
            String ver = getSystemProperty(MIUI_VER);
            if (!TextUtils.isEmpty(ver)) {
                myOs = MIUI;
                return os = MIUI + " " + ver;
            }
            ver = getSystemProperty(EMUI_VER);
            // The private overloads reuse the value just read. If myOs already holds a tag from an
            // earlier call, they answer from the cache instead. On a match the bare property value
            // is returned.
            if (isEmui(ver)) {
                return os = ver;
            }
            ver = getSystemProperty(COLOR_VER);
            if (isColor(ver)) {
                return os = ver;
            }
            ver = getSystemProperty(FUNTOUCH_VER);
            if (isFunTouch(ver)) {
                return os = ver;
            }
            ver = getSystemProperty(FLYME_VER);
            if (isFlyme(ver)) {
                return os = ver;
            }
            // Returns only the SAMSUNG tag, without a version.
            if (isSamsung()) {
                myOs = SAMSUNG;
                return os = SAMSUNG;
            }
            // Properties that only need to be non-empty, tried in this order; the first one that
            // is set decides the result.
            String[] verArr = new String[]{EUI_VER, NUBIA_VER, YUN_VER, SMARTISAN_VER, H2_VER, HTC_VER, CM_VER};
            for (String vk : verArr) {
                ver = getSystemProperty(vk);
                if (!TextUtils.isEmpty(ver)) {
                    if (vk.equals(EUI_VER)) {
                        myOs = EUI;
                        return os = "eui" + " " + ver;
                    } else if (vk.equals(NUBIA_VER)) {
                        myOs = NUBIA;
                        return os = "nubia" + " " + ver;
                    } else if (vk.equals(YUN_VER)) {
                        myOs = YUN;
                        return os = "yun" + " " + ver;
                    } else if (vk.equals(SMARTISAN_VER)) {
                        // Keeps only the part before the first "-", so "3.7.2-201907" becomes
                        // "smartisan 3.7.2".
                        os = "smartisan" + " " + ver.substring(0, ver.indexOf("-"));
                        myOs = SMARTISAN;
                        return os;
                    } else if (vk.equals(HTC_VER)) {
                        myOs = HTC;
                        return os = "sense" + " " + ver;
                    } else if (vk.equals(CM_VER)) {
                        // Same trimming as above: "13.1-2020" becomes "cm 13.1".
                        os = "cm" + " " + ver.substring(0, ver.indexOf("-"));
                        myOs = CM;
                        return os;
                    } else {
                        // Only H2_VER reaches this branch, since it has no branch of its own. Its
                        // raw value is returned and myOs is left unchanged.
                        return os = ver;
                    }
                }
            }
            // Last probe; isGoogle() sets myOs itself, so the assignment here repeats it.
            if (isGoogle()) {
                myOs = GOOGLE;
                return os = GOOGLE;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return os;
    }

    /**
     * Runs "getprop <name>" and returns the first line of its output, or null when the command
     * cannot be started. Callers test the result with TextUtils.isEmpty, so null and an empty line
     * are treated alike.
     */
    public static String getSystemProperty(String ver) {
        String rsValue = null;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + ver);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            rsValue = input.readLine();
            input.close();

        } catch (IOException ex) {
            rsValue = null;
        } finally {
            try {
                // Closing again does no harm if the try block already closed the reader. destroy
                // ends the getprop process on every path.
                if (input != null) input.close();
            } catch (IOException e) {}
            if (p != null) p.destroy();
        }
        return rsValue;
    }

}
