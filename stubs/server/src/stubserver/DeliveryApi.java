package stubserver;

/** Deliveries, their changes and times, concurrent filing (issue 10). */
public class DeliveryApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
