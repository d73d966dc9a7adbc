/*
 * Shows one picture in a full-screen PopupWindow, with an optional delete action. setData loads
 * the image from a URL or a local file path. Tapping the image closes the popup; tapping delete
 * closes it and reports the stored position to RefreshGvListener. The delete row is visible only
 * when a listener is given.
 */
package com.selvimex.app.market.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvimex.app.market.R;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.ImageLoader.ImageHelper;

import java.io.File;

public class ShowBigBitmapPopPublish {

    public interface RefreshGvListener {
        void refreshGv(int position);
    }

    private Context context;
    private PopupWindow popwindow;

    private ImageView ivBigImage;

    private int mPosition;

    /**
     * Passes no listener, so the delete row is hidden and the position is 0.
     */
    public ShowBigBitmapPopPublish(String picPath) {
        this(picPath, 0, null);
    }

    public ShowBigBitmapPopPublish(final String picPath, final int pos, final RefreshGvListener
            listener) {
        this(picPath, pos, listener, BaseYBMApp.getAppContext());
    }

    /**
     * A null context falls back to the application context, which is then used both for inflating
     * and for image loading.
     */
    public ShowBigBitmapPopPublish(final String picPath, final int pos, final RefreshGvListener
            listener, Context context) {
        if (context != null) {
            this.context = context;
        } else {
            this.context = BaseYBMApp.getAppContext();
        }
        View viewBigBitmap = LayoutInflater.from(this.context).inflate(R.layout
                .view_big_bitmap_publish, null);

        ivBigImage = (ImageView) viewBigBitmap.findViewById(R.id.iv_big_bitmap);
        TextView tvDelImg = (TextView) viewBigBitmap.findViewById(R.id.tv_del_img);
        final LinearLayout llDelPic = (LinearLayout) viewBigBitmap.findViewById(R.id.ll_del_pic);

        if (listener != null) {
            llDelPic.setVisibility(View.VISIBLE);
        } else {
            llDelPic.setVisibility(View.GONE);
        }

        this.mPosition = pos;
        popwindow = new PopupWindow(viewBigBitmap, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.setAnimationStyle(R.style.AnimBottom);

        // Loads the picture without showing it; the popup appears only through show, or through
        // setData with isShow true and a token.
        setData(picPath, pos, false, null);

        tvDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popwindow.dismiss();
                if (listener != null) {
                    // mPosition is the position from the latest setData call that had a non-empty
                    // URL, which is not necessarily pos.
                    listener.refreshGv(mPosition);
                }
            }
        });

        ivBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popwindow.dismiss();
            }
        });

    }

    public void setData(String url, int position, boolean isShow, View token) {
        // An empty or null URL changes nothing, including the stored position.
        if (!TextUtils.isEmpty(url) && this.ivBigImage != null) {
            this.mPosition = position;
            // Only the prefixes "http" and "Http" count as remote; anything else is opened as a
            // local File path.
            if (url.startsWith("http") || url.startsWith("Http")) {
                // Remote images are cached on disk as the original source data.
                ImageHelper.with(context)
                        .load(url)
                        .asBitmap()
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivBigImage);
            } else {
                File file = new File(url);
                // Local files bypass the memory cache.
                ImageHelper.with(context)
                        .load(file)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .dontTransform()
                        .into(ivBigImage);
            }

            if (isShow && token != null) {
                show(token);
            }
        }
    }

    /**
     * Acts as a toggle: calling it while the popup is showing closes the popup instead of showing
     * it again.
     */
    public void show(View token) {
        if (popwindow != null) {
            if (popwindow.isShowing()) {
                popwindow.dismiss();
            } else {
                popwindow.showAtLocation(token, Gravity.BOTTOM, 0, 0);
                popwindow.update();
            }
        }
    }
}
