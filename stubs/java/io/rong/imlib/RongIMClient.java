// Plain chat stand-in for RongCloud RongIMClient: the connect callback and error code this app
// names.
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    public enum ErrorCode {
        /**
         * The chat service could not be reached.
         */
        NOT_CONNECTED
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
