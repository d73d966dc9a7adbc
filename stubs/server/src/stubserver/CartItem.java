package stubserver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One line of a user's cart, kept in the user's state under "cart.items" as a List of these:
 * ShopApi's add_to_cart makes them, CartApi lists, edits and checks them out.
 */
public class CartItem {
    private static final AtomicInteger NEXT_REC_ID = new AtomicInteger(1);

    /** The line's own id (the app's rec_id). */
    public final int recId = NEXT_REC_ID.getAndIncrement();
    public int goodsId;
    public String name;
    public double price;
    /** Pieces of the product per delivery, at least one. */
    public int number;
    public boolean selected = true;
    /** The product's picture path, relative to the image root ("goods/1.png"). */
    public String image;
    /** The delivery plan chosen in the app's popup: days, mode, first and last day, morning and evening counts. */
    public int day;
    public String moshi;
    public String shijian;
    public String shijian2;
    public String qkZao;
    public String qkWan;
}
