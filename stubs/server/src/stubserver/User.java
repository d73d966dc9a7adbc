package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** One account of the backend stand-in; each area keeps its own state in {@link #state}. */
public class User {
    public final int id;
    public String phone;
    public String password;
    public String name;
    public String email;
    /** Wallet balance in yuan, kept by WalletApi and spent by CartApi's wallet pay. */
    public double balance;
    /** The wallet's pay password (WalletApi sets it, CartApi checks it); null until set. */
    public String payPassword;
    public int points;
    private final Map<String, Object> state = new HashMap<>();

    User(int id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.name = phone;
    }

    /** The area's state under key, made by fresh on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String key, Supplier<T> fresh) {
        return (T) state.computeIfAbsent(key, k -> fresh.get());
    }
}
