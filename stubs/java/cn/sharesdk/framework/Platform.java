// Plain sign-in stand-in for ShareSDK's Platform: no client app is installed, no account is
// held, and every sign-in request reports failure through PlatformActionListener.onError.
// Only the members this app calls.
package cn.sharesdk.framework;

public class Platform {

    /**
     * The action code passed to the listener for a user-info (sign-in) request.
     */
    private static final int ACTION_USER_INFO = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    /**
     * Always fails: onError is called with an IllegalStateException.
     */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFO,
                    new IllegalStateException(name + " sign-in is not available"));
        }
    }

    public PlatformDb getDb() {
        return db;
    }
}
