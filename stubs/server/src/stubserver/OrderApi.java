package stubserver;

/** Order list, detail, cancel, return and the audit centre (issue 8). */
public class OrderApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
