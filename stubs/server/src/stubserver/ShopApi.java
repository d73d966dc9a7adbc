package stubserver;

/** Home list, banners, products, favourites and the report list (issue 6). */
public class ShopApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
