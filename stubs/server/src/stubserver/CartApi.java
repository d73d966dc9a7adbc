package stubserver;

/** Cart, checkout, orders' creation and payment (issue 7). */
public class CartApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
