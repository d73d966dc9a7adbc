// Plain chat stand-in for RongCloud CSCustomServiceInfo: the customer details this app hands to
// the (unreachable) customer-service chat, built with Builder.
package io.rong.imlib.model;

/**
 * Keeps only three fields, with no getters, unlike RongCloud's class, which holds many more
 * customer details.
 */
public class CSCustomServiceInfo {

    private final String nickName;
    private final String userId;
    private final String referrer;

    private CSCustomServiceInfo(Builder builder) {
        this.nickName = builder.nickName;
        this.userId = builder.userId;
        this.referrer = builder.referrer;
    }

    public static class Builder {
        private String nickName;
        private String userId;
        private String referrer;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder referrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(this);
        }
    }
}
