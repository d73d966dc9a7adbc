package stubserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Verification codes per phone number or e-mail address. Sending is a device's work: each code is
 * written to the server's log. A code is checked once and expires after five minutes.
 */
public class Codes {
    static final long LIFETIME_MS = 5 * 60 * 1000;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> expiry = new ConcurrentHashMap<>();

    public String issue(String target) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        expiry.put(target, System.currentTimeMillis() + LIFETIME_MS);
        Backend.log("verification code for " + target + ": " + code);
        return code;
    }

    /** True when code is the one issued to target and still valid; the code is used up either way. */
    public boolean check(String target, String code) {
        String issued = codes.remove(target);
        Long until = expiry.remove(target);
        return issued != null && until != null && until >= System.currentTimeMillis() && issued.equals(code);
    }

    /** The last code issued to target, for a test that reads the server's log. */
    public String last(String target) {
        return codes.get(target);
    }
}
