/*
 * Shows the user's profile (avatar, nickname, sex, phone) and lets the user change the avatar or
 * jump to edit screens. onResume calls getData, whose response is turned into a MineBean for
 * setData; setData fills the views and keeps name, sex and birthday for building edit routes.
 * Tapping rl_01 opens AlbumActivity for one picture. onActivityResult compresses the pick into the
 * cache directory and passes it to uploadImage, which checks the files and hands a queue to
 * uploadCircle to send one image at a time. When the queue drains, the profile reloads and an
 * ME_MINE local broadcast goes out.
 */
package com.selvimex.app.market.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.MineBean;
import com.selvimex.app.market.bean.photo.PhotoBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.common.BaseResponse;
import com.selvimex.app.market.common.RequestManager;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.constant.IntentCanst;
import com.selvimex.app.market.utils.BitmapUtil;
import com.selvimex.app.market.utils.RoutersUtils;
import com.selvimex.app.market.utils.UiUtils;
import com.selvimex.app.market.view.CircleImageView;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.ImageLoader.ImageHelper;
import com.calvaria.app.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 个人资料页面
 */

@Router("Mine")
public class MineActivity extends BaseActivity {
    /**
     * Request code shared by getImg4Camera and onActivityResult; results carrying any other code
     * are ignored here.
     */
    private final int REQUEST_SELECT = 100;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    TextView ivRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.mine_a_icon)
    CircleImageView mineAIcon;
    @Bind(R.id.mine_a_right)
    ImageView mineARight;
    @Bind(R.id.mine_a_name)
    TextView mineAName;
    @Bind(R.id.mine_a_right1)
    ImageView mineARight1;
    @Bind(R.id.mine_a_sex)
    TextView mineASex;
    @Bind(R.id.mine_a_right2)
    ImageView mineARight2;
    @Bind(R.id.mine_a_phone)
    TextView phone;
    @Bind(R.id.mine_a_right3)
    ImageView mineARight3;
    /**
     * setData copies these from the last MineBean, and onViewClicked inserts them into the edit
     * routes. They stay null until the first successful getData.
     */
    private String name;
    private String sex;
    private String birthday;

    @Override
    protected void initData() {
        setTitle("个人信息");
    }

    /**
     * Runs from onResume and after each finished upload, so the page reloads whenever it returns
     * to the foreground or the avatar changes. An unsuccessful reply or one without a result
     * leaves the views as they were.
     */
    public void getData() {
        RequestManager.mineRequest(new BaseResponse<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                    if (baseBean != null && baseBean.isSuccess() && baseBean.result != null) {
                        // The callback exposes result only as a generic object. So content is
                        // parsed again, and result is written back to JSON and read as a MineBean
                        // to get typed fields.
                        BaseBean baseBeans = JsonUtils.fromJson(content, BaseBean.class);
                        String jsonString = JsonUtils.toJson(baseBeans.result);
                        MineBean mineBean = JsonUtils.fromJson(jsonString, MineBean.class);
                        setData(mineBean);
                    }
                }
        });
    }

    private void setData(MineBean mineBean) {
        this.name = mineBean.nick_name;
        this.sex = mineBean.sex;
        this.birthday = mineBean.birthday;

        mineAName.setText(mineBean.nick_name);
        mineASex.setText(mineBean.getSex());
        phone.setText(mineBean.mobile_phone);
        // A photo value not starting with "http" is taken as relative to the CDN host, e.g.
        // "/u/a.png" becomes getCDNHost() + "/u/a.png". An empty value shows the transparent
        // drawable instead.
        String url = mineBean.photo;
        if (TextUtils.isEmpty(url)) {
            ImageHelper.with(getContext())
                    .load(R.drawable.transparent)
                    .into(mineAIcon);
        } else {

            if (!url.startsWith("http")) {
                url = AppNetConfig.getCDNHost() + url;
            }

            // The transparent drawable also serves as placeholder and error image, so a failed
            // load leaves the circle blank. SOURCE disk caching keeps the downloaded original, and
            // dontAnimate and dontTransform put the image in without a fade or resizing transform.
            ImageHelper.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(mineAIcon);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_mine;
    }


    @OnClick({R.id.rl_04, R.id.rl_03, R.id.rl_02, R.id.rl_01,R.id.rl_05})
    public void onViewClicked(View view) {
        // Each case matches one id given a click listener in the binder. rl_02, rl_03 and rl_05
        // open the same edit route and differ only in the segment naming the field to edit. That
        // segment is followed by the stored name, sex and birthday, e.g. name "Ann", sex "F" and
        // birthday "b" end the route with /Ann/F/b.
        switch (view.getId()) {
            case R.id.rl_01:
                getImg4Camera();
                break;
            case R.id.rl_02:
                //昵称
                RoutersUtils.open("onescenepage://editpersonalinformation/昵称/"+name+"/"+sex+"/"+birthday);
                break;
            case R.id.rl_03:
                //性别
                RoutersUtils.open("onescenepage://editpersonalinformation/性别/"+name+"/"+sex+"/"+birthday);
                break;
            case R.id.rl_05:
                //生日
                RoutersUtils.open("onescenepage://editpersonalinformation/生日/"+name+"/"+sex+"/"+birthday);
                break;
            case R.id.rl_04:
                RoutersUtils.open("onescenepage://phoneManage");
                break;
        }
    }

    private void getImg4Camera() {
        // select picture;
        Intent intentSelect = new Intent(this, AlbumActivity.class);
        // Asks the album for at most one picture.
        intentSelect.putExtra("max_piece", 1);
        startActivityForResult(intentSelect, REQUEST_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results of other requests fall through without reading data.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT) {

            ArrayList<PhotoBean> result = data.getParcelableArrayListExtra("result");
            // A missing or empty list ends here with a toast and no upload.
            if (result == null || result.isEmpty()) {
                UiUtils.toast("未找到图片");
                return;
            }

            List<String> compressPaths = null;
            final int size = result.size();
            // 先压缩
            compressPaths = new ArrayList<String>(3);
            // Each picked file gets a cache path named from the current time, e.g.
            // <cacheDir>/tx_<millis>.png. The path is added even when the source file is missing.
            // uploadImage then finds no file at that path and stops with a toast.
            for (int i = 0; i < size; i++) {
                String outPath = getCacheDir().getAbsolutePath() + "/tx_"
                        + System.currentTimeMillis() + ".png";
                File newFile = new File(result.get(i).path);
                if (newFile.exists()) {
                    BitmapUtil.compressFile(newFile.getAbsolutePath(), outPath);
                }
                compressPaths.add(outPath);
            }

            // Only localPath is set here; uploadCircle fills in newPath once the server replies.
            ArrayList<ImageInfo> list = new ArrayList<>();
            for (String path : compressPaths) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.localPath = path;

                list.add(imageInfo);
            }
            // 压缩完毕，开始上传到服务
            uploadImage(list);
        }
    }


    /**
     * Every file is checked before progress appears, so one missing file stops the whole batch
     * before anything is sent. The list is copied into a LinkedList because uploadCircle removes
     * items as it goes; the caller's list stays intact.
     */
    public void uploadImage(final List<ImageInfo> imageInfoList) {


        for (ImageInfo imageInfo : imageInfoList) {
            File file = new File(imageInfo.localPath);
            if (!file.exists()) {
                UiUtils.showToast(this.getContext(), "图片未找到：" + imageInfo.localPath, Toast.LENGTH_LONG);
                dismissProgress();
                return;
            }
        }

        showProgress("上传中……");

        LinkedList<ImageInfo> queue = new LinkedList<>(imageInfoList);

        uploadCircle(queue);
    }

    /**
     * Uploads recursively in list order. The head is removed and sent, and only a successful reply
     * calls this method again with the rest, so at most one request is in flight. The empty-queue
     * case is the success exit: it closes progress, reloads the profile and broadcasts ME_MINE.
     */
    public void uploadCircle(final LinkedList<ImageInfo> imageInfoList) {

        if (imageInfoList.isEmpty()) {
            // upload finish
            dismissProgress();
            UiUtils.toast("上传成功");

            getData();
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).
                    sendBroadcast(new Intent(IntentCanst.ME_MINE));
            return;
        }

        final ImageInfo imageInfo = imageInfoList.removeFirst();

        File file = new File(imageInfo.localPath);
        RequestManager.uploadImg(file, new BaseResponse<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean, String content) {
                 // A null bean, a reply without success or result, and a network failure all go to
                 // uploadFailure, which ends the chain. Images still in the queue are not sent.
                 if (baseBean != null) {
                     if (baseBean.isSuccess() && baseBean.result != null) {
                         BaseBean bean = JsonUtils.fromJson(content, BaseBean.class);
                         // The reply's result is read from content again and stored as newPath
                         // before the next image is sent.
                         imageInfo.newPath = (String) bean.result;

                         uploadCircle(imageInfoList);

                     } else {
                         uploadFailure();
                     }
                 } else {
                     uploadFailure();
                 }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                uploadFailure();
            }
        });

    }

    /**
     * Shared end of every failed upload: it shows a toast and closes the progress opened in
     * uploadImage.
     */
    private void uploadFailure() {
        UiUtils.toast("图上上传失败");
        dismissProgress();
    }

    /**
     * Describes one image in an upload. localPath is the compressed cache file, newPath the result
     * returned by the upload, and oldPath a relative path that getOldPath prefixes with CDN_HOST.
     */
    public static class ImageInfo {
        public String oldPath;
        public String newPath;
        public String localPath;

        public String getOldPath() {
            // A leading slash is kept and a missing one is added, so "/a.png" and "a.png" both
            // give CDN_HOST + "/a.png". An empty oldPath gives CDN_HOST + "/".
            StringBuilder sb = new StringBuilder(AppNetConfig.CDN_HOST);
            if (!TextUtils.isEmpty(oldPath) && oldPath.startsWith("/")) {
                sb.append(oldPath);
            } else {
                sb.append('/').append(oldPath);
            }
            return sb.toString();
        }

        public String getPath() {
            // A set localPath always wins; only when it is empty is the CDN address built from
            // oldPath used.
            return TextUtils.isEmpty(localPath) ? getOldPath() : localPath;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also shows any changes made on the edit screens opened from onViewClicked
        // once the user comes back.
        getData();
    }
}
