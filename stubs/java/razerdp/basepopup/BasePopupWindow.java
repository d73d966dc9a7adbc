// Stand-in for razerdp BasePopupWindow (not served), written from ExplainSlideFromBottomPopup and
// its callers: a full-width android.widget.PopupWindow at the bottom of the activity's window,
// with the subclass's content view and show/dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        this.mContext = context;
        this.mContentView = onCreateContentView();
        this.mPopupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * The popup's content, built once in the constructor.
     */
    public abstract View onCreateContentView();

    /**
     * Played on the content when the popup shows; null for none.
     */
    protected abstract Animation onCreateShowAnimation();

    /**
     * Played on the content before dismiss() closes the popup; null for none.
     */
    protected abstract Animation onCreateDismissAnimation();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /**
     * Slides the content vertically, from and to given as fractions of its own height (1 is one
     * height below its place, 0 its place), over durationMillis.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Shows the popup at the bottom of the activity the context belongs to.
     */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = false;
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            mContentView.startAnimation(show);
        }
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation exit = onCreateDismissAnimation();
        if (exit == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDismissing = false;
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(exit);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
