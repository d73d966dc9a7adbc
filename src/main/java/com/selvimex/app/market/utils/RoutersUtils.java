/*
 * Routes URL strings to in-app behaviour by URI scheme. A comma-separated URL is split, and each
 * non-empty piece is parsed and routed on its own. The action scheme runs a local operation chosen
 * by the URI host, the api scheme fires a POST through HttpManager, and any other scheme is handed
 * to the Routers library. Most local operations act through the current activity held by the
 * application object, so they return false or do nothing when none is tracked. Two getParameter
 * helpers read query values, from a Uri (falling back to parameters written inside its fragment)
 * or from raw text.
 */
package com.selvimex.app.market.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.selvimex.app.market.activity.LoginActivity;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.common.APPUpdateManager;
import com.selvimex.app.market.common.AlertDialogEx;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.HttpManager;
import com.selvimex.app.market.common.YBMAppLike;
import com.selvimex.app.market.constant.AppNetConfig;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.utils.IntentUtil;

public class RoutersUtils {
    /**
     * Scheme words recognised by appScheme; only ACTION and API get their own handling in
     * open(Context, Uri), while PAGE URLs reach Routers like any other scheme.
     */
    public static final String PAGE = "onescenepage";
    public static final String ACTION = "onesceneaction";
    public static final String API = "onesceneapi";

    /**
     * Host names compared in handlerHostAction; each selects one local operation, and a host
     * matching none of them still ends in success.
     */
    private static final String INTENT = "intent";
    private static final String ACTIVITY = "activity";
    private static final String LOGOUT = "logout";
    private static final String EXIT = "exit";
    private static final String UPDATE = "update";
    private static final String FINISH = "finish";
    private static final String PATCH = "patch";
    private static final String REBOOT = "reboot";
    private static final String LOCALBROADCAST = "localbroadcast";
    private static final String TEL = "tel";
    private static final String QQ = "qq";
    private static final String SMS = "sms";
    private static final String SP = "sp";
    private static final String WX = "wx";
    private static final String SHOW = "show";
    private static final String HIDE = "hide";
    private static final String SCROLL = "scroll";
    private static final String KEFU = "kefu";
    private static final String SHARE = "share";
    private static final String REFRESH = "refresh";

    /**
     * Separator that lets one string carry several routes, e.g. "a,b" opens a and then b.
     */
    private static final String SPLIT = ",";

    /**
     * Public and non-final, so any caller may replace it; telKefu reads it at call time, including
     * again when its dialog button is pressed.
     */
    public static String kefuPhone = "555-0100";

    public static boolean isClickable = true;

    /**
     * The context passed on is whatever activity the application currently tracks, which may be
     * null.
     */
    public static boolean open(String url) {
        return open(YBMAppLike.getApp().getCurrActivity(), url);
    }

    /**
     * Returns false for null or empty input. With commas, every non-empty piece is routed in order
     * and only the last routed piece's result is returned, so "x,,y" reports y's outcome; ","
     * alone splits into nothing and gives false.
     */
    public static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = false;
        if (url.contains(SPLIT)) {
            String[] splits = url.split(SPLIT);
            for (String item : splits) {
                if (!TextUtils.isEmpty(item)) {
                    result = open(context, Uri.parse(item));
                }
            }
        } else {
            result = open(context, Uri.parse(url));
        }
        return result;
    }

    public static boolean open(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }

        // Scheme matching is case-sensitive, so a differently cased action or api scheme falls
        // through to Routers.
        String scheme = uri.getScheme();
        if (ACTION.equals(scheme)) {
            return handlerAction(uri);
        } else if (API.equals(scheme)) {
            return handlerApi(uri);
        } else {
            return Routers.open(context, uri);
        }
    }

    /**
     * Matches by string prefix, not by parsed scheme, so any text that starts with one of the
     * three words counts.
     */
    public static boolean appScheme(String url) {
        return url != null && (url.startsWith(API) || url.startsWith(ACTION) || url.startsWith(PAGE));
    }

    /**
     * 解析api
     */
    private static boolean handlerApi(Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || host.equals("host")) {
            String path = "";
            if (uri.getPath() != null) {
                path = uri.getPath();
            }
            if (uri.getEncodedQuery() != null) {
                path = path + "?" + uri.getEncodedQuery();
            }
            HttpManager.getInstance().postParser(path, new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String json) {

                }
            });
        } else if (!host.equals("domain")) {
            HttpManager.getInstance().postParser(uri.toString().replaceFirst(API, "http"), new BaseResponse<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean, String json) {

                }
            });
        }
        return true;
    }

    /**
     * 查找匹配的本地action
     */
    private static boolean handlerAction(Uri uri) {
        // An action URI needs a host naming the operation; without one nothing runs and false is
        // returned.
        String action = uri.getHost();
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        return handlerHostAction(action, uri);
    }

    private static boolean handlerHostAction(String action, Uri uri) {
        if (action.equals(FINISH)) {
            if (YBMAppLike.getApp().getCurrActivity() != null) {
                YBMAppLike.getApp().getCurrActivity().finish();
            }

        } else if (action.equals(LOGOUT)) {
            return logoutApp();
        } else if (action.equals(EXIT)) {
            return exitApp();
        } else if (action.equals(UPDATE)) {
            // Without force, a plain update check runs with no alert. With force, an api value
            // longer than 5 characters is Base64-decoded into the download location, and a shorter
            // or missing api uses the default CDN download path.
            String force = uri.getQueryParameter("force");
            String api = uri.getQueryParameter("api");

            if (TextUtils.isEmpty(force)) {
                return updateApp(false);
            } else {
                if (!TextUtils.isEmpty(api) && api.length() > 5) {
                    String URL = "";
                    api = new String(com.xyy.app.rsa.Base64.decode(api));
                    if (api.startsWith("http") || api.startsWith("Http")) {
                        String apiHost = Uri.parse(api).getHost();
                        // An absolute decoded URL is accepted only when its host equals, ignoring
                        // case, the host of AppNetConfig.HOST or of the CDN host; a URL with no
                        // host, such as "http:foo", is refused as well and false is returned.
                        if (apiHost == null || (!apiHost.equalsIgnoreCase(Uri.parse(AppNetConfig.HOST).getHost())
                                && !apiHost.equalsIgnoreCase(Uri.parse(AppNetConfig.getCDNHost()).getHost()))) {
                            return false;
                        }
                        URL = api;
                    } else {
                        // A decoded value without an http prefix is treated as relative and
                        // appended to AppNetConfig.HOST.
                        URL = AppNetConfig.HOST + api;
                    }
                    return forceUpdateApp(URL);
                } else {
                    return forceUpdateApp();
                }
            }
        } else if (action.equals(PATCH)) {
            return false;
        } else if (action.equals(REBOOT)) {
            return rebootApp();
        } else if (action.equals(INTENT)) {
            try {
                // Views the URI given in the intent parameter from the application context;
                // NEW_TASK is required because that context is not an activity. Any exception,
                // such as no app able to handle the URI, is printed and reported as false.
                String intentStr = uri.getQueryParameter("intent");
                if (TextUtils.isEmpty(intentStr)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentStr));
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseYBMApp.getAppContext().startActivity(intent);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        } else if (action.equals(ACTIVITY)) {
            try {
                // Here the parameter is a whole serialized intent parsed by Intent.getIntent, so
                // it can name a component, action and extras; setFlags replaces any flags it
                // carried with NEW_TASK. A null current activity throws inside the try and ends as
                // false.
                String intentStr = uri.getQueryParameter("intent");
                if (TextUtils.isEmpty(intentStr)) {
                    return false;
                }
                Intent intent = Intent.getIntent(intentStr);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        } else if (action.equals(LOCALBROADCAST)) {
            String actionStr;
            try {
                // Sends an extra-less broadcast whose action is the action parameter, delivered
                // only to receivers registered through LocalBroadcastManager in this process.
                actionStr = uri.getQueryParameter("action");
                if (TextUtils.isEmpty(actionStr)) {
                    return false;
                }
                Intent intent = new Intent(actionStr);
                if (intent != null) {
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        } else if (action.equals(TEL)) {
            // Any non-empty show value, even "0" or "false", selects the confirmation dialog.
            String num = uri.getQueryParameter("num");
            String needShow = uri.getQueryParameter("show");
            if (TextUtils.isEmpty(num)) {
                return false;
            } else {
                return telPhone(TextUtils.isEmpty(needShow) ? false : true, num);
            }
        } else if (action.equals(KEFU)) {
            String needShow = uri.getQueryParameter("show");
            if (TextUtils.isEmpty(needShow)) {
                return telKefu(false);
            } else {
                return telKefu(true);
            }
        } else if (action.equals(QQ)) {
            // Without num, the fixed package is simply launched and its result returned; with num,
            // a chat URI built from the unencoded number is viewed.
            String data = uri.getQueryParameter("num");
            if (TextUtils.isEmpty(data)) {
                return IntentUtil.openPackage(YBMAppLike.getAppContext(), "com.tencent.mobileqq");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + data));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getAppContext().startActivity(intent);
            return true;
        } else if (action.equals(WX)) {
            return IntentUtil.openPackage(YBMAppLike.getAppContext(), "com.tencent.mm");
        } else if (action.equals(SMS)) {
            // A missing number gives "smsto:", so the recipient is left to the user; content, when
            // present, prefills the body through the sms_body extra.
            String mobile = uri.getQueryParameter("num");
            if (TextUtils.isEmpty(mobile)) {
                mobile = "";
            }
            String content = uri.getQueryParameter("content");
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra("sms_body", content);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getAppContext().startActivity(intent);
            return true;
        } else if (action.equals(SCROLL)) {
            // position is required: a missing or non-numeric value makes parseInt throw and the
            // action returns false. Success also needs the current activity to implement
            // BaseActivity.Scroll.
            String scroll = uri.getQueryParameter("position");

            int position = 0;//必填
            try {
                position = Integer.parseInt(scroll);
            } catch (Throwable e) {
                return false;
            }

            if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity.Scroll) {
                ((BaseActivity.Scroll) BaseYBMApp.getApp().getCurrActivity()).scroll2Position(position);
                return true;
            }
            return false;
        } else if (action.equals(SP)) {
            // Returns false only when sp_key is missing; any exception from the writes is printed
            // and true is still returned.
            String key = uri.getQueryParameter("sp_key");
            String value = uri.getQueryParameter("sp_value");

            if (TextUtils.isEmpty(key)) {
                return false;
            }

            try {
                SpUtil.writeString(key, value);
                SpUtil.writeInt(key, Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return true;
        } else if (action.equals(SHOW)) {
            return showMe();
        } else if (action.equals(HIDE)) {
            return hideMe();
        }

        return true;
    }

    /**
     * Returns false when no activity is tracked. ACTION_DIAL only fills in the dialer and places
     * no call. With needShow, true is returned as soon as the dialog is shown, before the user
     * answers, and the button handler looks up the current activity again when pressed.
     */
    public static boolean telKefu(boolean needShow) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) {
            return false;
        } else if (!needShow) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefuPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
            return true;
        } else {
            AlertDialogEx dialog = new AlertDialogEx(BaseYBMApp.getApp().getCurrActivity());
            dialog.setMessage("呼叫客服：" + kefuPhone).setCancelButton("取消", null).setConfirmButton("呼叫", new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int button) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefuPhone));
                    BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                }
            }).show();
            return true;
        }
    }

    /**
     * Same flow as telKefu for the given number, which is final so that the dialog listener can
     * capture it.
     */
    public static boolean telPhone(boolean needShow, final String num) {
        if (BaseYBMApp.getApp().getCurrActivity() == null) {
            return false;
        } else if (!needShow) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
            return true;
        } else {
            AlertDialogEx dialog = new AlertDialogEx(BaseYBMApp.getApp().getCurrActivity());
            dialog.setMessage("呼叫：" + num).setCancelButton("取消", null).setConfirmButton("呼叫", new AlertDialogEx.OnClickListener() {
                @Override
                public void onClick(AlertDialogEx dialog, int button) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                    BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
                }
            }).show();
            return true;
        }
    }

    /**
     * Starts the app's launch intent in a new task, with CLEAR_TOP and SINGLE_TOP so an existing
     * instance is reused and the activities above it are cleared, then ends the process.
     */
    public static boolean rebootApp() {

        Intent intent = BaseYBMApp.getAppContext().getPackageManager().getLaunchIntentForPackage(BaseYBMApp.getAppContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseYBMApp.getAppContext().startActivity(intent);

        java.lang.System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }

    /**
     * If the cast or finish throws, for example with no current activity or one that is not a
     * BaseActivity, the catch still ends the process.
     */
    public static boolean exitApp() {
        try {
            ((BaseActivity) YBMAppLike.getApp().getCurrActivity()).finish();
            java.lang.System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            e.printStackTrace();
            java.lang.System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return true;
    }

    /**
     * Logs out through HttpManager, then opens LoginActivity from the current activity unless it
     * already is one. With no current activity, or when anything throws, the app is rebooted
     * instead; true is reported whenever the method returns.
     */
    public static boolean logoutApp() {
        try {
            HttpManager.getInstance().logout();
            if (YBMAppLike.getApp().getCurrActivity() == null || !(YBMAppLike.getApp().getCurrActivity() instanceof LoginActivity)) {
                Intent intent = new Intent(YBMAppLike.getAppContext(), LoginActivity.class);
                if (YBMAppLike.getApp().getCurrActivity() != null) {
                    YBMAppLike.getApp().getCurrActivity().startActivity(intent);
                } else {
                    rebootApp();
                }
            }
        } catch (Throwable e) {
            rebootApp();
        }
        return true;
    }

    /**
     * Each update entry point builds its own APPUpdateManager; the force variants pass true as the
     * second argument of forceUpdateApp on every call.
     */
    public static boolean updateApp(boolean showAlert) {
        APPUpdateManager manager = new APPUpdateManager();
        manager.checkUpdate(showAlert);
        return true;
    }

    public static boolean forceUpdateApp(String url) {
        APPUpdateManager manager = new APPUpdateManager();
        manager.forceUpdateApp(url, true);
        return true;
    }

    public static boolean forceUpdateApp() {
        APPUpdateManager manager = new APPUpdateManager();
        manager.forceUpdateApp(AppNetConfig.getCDNHost() + "/ybm/download/selvimex.apk", true);
        return true;
    }

    public static String getParameter(Uri uri, String key) {
        String value = null;
        if (uri == null || key == null) {
            return value;
        }

        value = uri.getQueryParameter(key);

        if (value == null) {
            //解析fragment中的参数
            String fragment = uri.getFragment();
            if (fragment == null || (!fragment.contains("?") && !fragment.contains("&"))) {
                return value;
            } else {
                if (fragment.startsWith("/")) {
                    value = getParameter(Uri.parse("http://192.168.0.1" + fragment), key);
                } else {
                    value = getParameter(Uri.parse("http://192.168.0.1/" + fragment), key);
                }
            }
        }

        return value;
    }

    /**
     * Text lookup with no URI parsing or decoding. The value starts right after "key=" and ends at
     * the next &, or, when there is no &, at a "#!" found after its first character. E.g.
     * "a?k=v&x=1" gives "v", "a?k=&x=1" gives "", and "a?k=v#!/p" gives "v"; empty inputs or a
     * missing key give null.
     */
    public static String getParameter(String URL, String key) {
        String value = null;
        if (TextUtils.isEmpty(URL) || TextUtils.isEmpty(key)) {
            return value;
        }

        int keyIndex = indexOfParameter(URL, key);
        if (keyIndex < 0) {
            return value;
        }

        int startParaIndex = keyIndex + key.length() + 1;
        value = URL.substring(startParaIndex);
        int endParaIndex = value.indexOf("&");

        if (endParaIndex == 0) {
            value = "";
        } else if (endParaIndex < 0) {
            endParaIndex = value.indexOf("#!");
            if (endParaIndex > 0) {
                value = value.substring(0, endParaIndex);
            }
        } else {
            value = value.substring(0, endParaIndex);
        }

        return value;
    }

    /**
     * Accepts "key=" only where it starts a parameter, right after ?, & or #, so in "a?uid=1&id=2"
     * the key id skips "uid=" and matches at 8. A match at index 0 is accepted with no preceding
     * character, and -1 means not found.
     */
    private static int indexOfParameter(String url, String key) {
        String target = key + "=";
        int index = url.indexOf(target);
        while (index > 0 && url.charAt(index - 1) != '?' && url.charAt(index - 1) != '&' && url.charAt(index - 1) != '#') {
            index = url.indexOf(target, index + 1);
        }
        return index;
    }

    /**
     * Brings this app forward by opening its own package; like hideMe, it reports true whatever
     * IntentUtil returns.
     */
    public static boolean showMe() {
        IntentUtil.openPackage(BaseYBMApp.getAppContext(), BaseYBMApp.getAppContext().getPackageName());
        return true;
    }

    public static boolean hideMe() {
        IntentUtil.openHome(BaseYBMApp.getAppContext());
        return true;
    }

}
