package stubserver;

/** Wallet balance and records, recharge, points (issue 12). */
public class WalletApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
