package stubserver;

/** Addresses, regions, plots and milk-tank pickup points (issue 9). */
public class AddressApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
