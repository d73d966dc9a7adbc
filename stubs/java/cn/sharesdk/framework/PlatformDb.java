// Plain sign-in stand-in for ShareSDK's PlatformDb: the signed-in user's data, which stays empty
// since no sign-in ever succeeds. Only the members this app calls.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
