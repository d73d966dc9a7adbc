/*
 * Builds the app's HTTP calls to the shop server, one static method per endpoint. Most methods
 * fill a RequestParams with form fields and a URL made of HOST plus a relative path and query,
 * then hand it to HttpManager.getInstance().post together with the caller's BaseResponse callback.
 * getExplain and the three-argument getKeFuTocken instead serialize an object to JSON and return
 * an unsent okhttp Request for the caller to execute. The only shared state is HOST. loginRequest
 * and uploadImg check their input first and, on failure, show a toast and return without posting
 * or calling the callback.
 */
package com.selvimex.app.market.common;

import android.text.TextUtils;

import com.selvimex.app.market.bean.AppVersion;
import com.selvimex.app.market.bean.BaseBean;
import com.selvimex.app.market.bean.KeFuData;
import com.selvimex.app.market.bean.postHomeData;
import com.selvimex.app.market.constant.AppNetConfig;
import com.selvimex.app.market.constant.ConstantData;
import com.socks.library.KLog;
import com.calvaria.app.utils.JsonUtils;
import com.calvaria.app.utils.UiUtils;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestManager {

    /**
     * Read once from AppNetConfig.HOST when the class initializes. Every path below is appended
     * with no leading slash, so the joined URL is only well formed if HOST ends with one.
     */
    private static String HOST = AppNetConfig.HOST;

    /**
     * 账号，密码登陆
     * <p>
     * 验证码登陆
     */
    public static void loginRequest(int pager, String phoneNum, String code,
                                    BaseResponse<BaseBean> response) {
        // The checks run before any request is built. A missing phone number, or a missing code
        // for the chosen mode, shows a toast and returns, so nothing is posted and response is
        // never called. TextUtils.isEmpty treats null and "" the same way.
        if (TextUtils.isEmpty(phoneNum)) {
            UiUtils.toast("请输入手机号码");
            return;
        } else if (pager == 1) {
            if (TextUtils.isEmpty(code)) {
                UiUtils.toast("请输入密码");
                return;
            }

        } else {
            if (TextUtils.isEmpty(code)) {
                UiUtils.toast("请输入验证码");
                return;
            }
        }


        KLog.i("username>>>" + phoneNum);
        // The same pager test then picks the endpoint and the field names. For example, pager 1
        // posts username and password to the signin action, while pager 2, or 0, posts mobile and
        // code to the duanxin_login action.
        if (pager == 1) {
            RequestParams updata = RequestParams.newBuilder().url
                    (HOST + "user.php?act=signin")
                    .addParam("username", phoneNum)
                    .addParam("password", code)
                    .build();
            HttpManager.getInstance().post(updata, response);
        } else {
            RequestParams paramSearch = RequestParams.newBuilder()
                    .url(HOST + "user.php?act=duanxin_login")
                    .addParam("mobile", phoneNum)
                    .addParam("code", code)
                    .build();
            HttpManager.getInstance().post(paramSearch, response);
        }
    }

    /**
     * 第三方登陆
     */

    public static void loginThirdPartyRequest(String uunid, String qqid, BaseResponse<BaseBean> response) {
        // uunid is sent under "code" and qqid under "type". Neither value is checked here.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("code", uunid)
                .addParam("type", qqid)
                .url(HOST + "user.php?act=app_check_user")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 退出登录
     */
    public static void logloutRequest(String sin, BaseResponse<BaseBean> response) {
        // sin is sent as "mendianSign". Unlike most endpoints in this class, this path is not a
        // .php action.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("mendianSign", sin)
                .url(HOST + "user/logout")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * app升级
     */
    public static void appUpdate(BaseResponse<AppVersion> response) {
        // This request is built with the plain constructor and setUrl rather than the builder, so
        // it carries only the URL and no form fields. It is the only method here whose callback is
        // typed to AppVersion instead of BaseBean.
        RequestParams params = new RequestParams();
        params.setUrl(HOST + "version/getversioninfo");
        HttpManager.getInstance().post(params, response);
    }

    /**
     * 收藏列表
     */
    public static void collectionRequest(int PAGE_NUM, int id, BaseResponse<BaseBean> response) {
        // Both ints are sent as decimal strings, PAGE_NUM as "amount" and id as "last". For
        // example, (10, 0) sends amount=10 and last=0.
        RequestParams params = RequestParams.newBuilder()
                .addParam("amount", String.valueOf(PAGE_NUM))
                .addParam("last", String.valueOf(id))
                .url(HOST + "user.php?act=async_collection_list")
                .build();
        HttpManager.getInstance().post(params, response);
    }

    /**
     * 收藏
     */
    public static void collectionOnRequest(String id, BaseResponse<BaseBean> response) {
        // This posts the same endpoint and the same "id" key as Collection further down.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("id", id)
                .url(HOST + "user.php?act=collect")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 多选取消收藏
     */
    public static void collectionOffListRequest(String strList, BaseResponse<BaseBean> response) {
        // strList is a comma-separated list of ids, and each one gets its own indexed key. For
        // example, "3,7,9" becomes collection_id[0]=3, collection_id[1]=7 and collection_id[2]=9.
        // String.split drops trailing empty parts, so "3,7," yields only two keys. An empty string
        // yields one key, collection_id[0]="". A null strList throws NullPointerException before
        // anything is posted.
        RequestParams updata = new RequestParams();
        updata.setUrl(HOST + "user.php?act=delete_collection");
        String[] str = strList.split(",");
        for (int i = 0; i < str.length; i++) {
            updata.put("collection_id[" + i + "]", str[i]);
        }
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 取消收藏
     */
    public static void collectionOffRequest(String id, BaseResponse<BaseBean> response) {
        // This is the single-id form of the call above. It uses the same endpoint but the plain
        // key collection_id, with no index.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("collection_id", id)
                .url(HOST + "user.php?act=delete_collection")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 帮助中心列表
     */

    public static void helpRequest(int type, int page, BaseResponse<BaseBean> response) {
        // Maps the help type to an article category id: 1→5, 2→27, 3→28, 4→29, and any other
        // value, including 0 or negatives, →4.
        int id;
        switch (type) {
            case 1:
                id = 5;
                break;
            case 2:
                id = 27;
                break;
            case 3:
                id = 28;
                break;
            case 4:
                id = 29;
                break;
            default:
                id = 4;
                break;
        }
        // The category id goes both into the query string and into the form as "id". page is sent
        // as the page number.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("id", String.valueOf(id))
                .addParam("page", String.valueOf(page))
                .url(HOST + "article_cat.php?id=" + id)
                .build();

        HttpManager.getInstance().post(updata, response);

    }


    /**
     * 首页顶部轮播图
     */

    public static void HomeRequest(String name, String data, String num, BaseResponse<BaseBean> response) {
        // Each argument is sent under its own name: name as "name", data as "data",
        // and num as "num".
        RequestParams updata = RequestParams.newBuilder()
                .addParam("name", name)
                .addParam("data", data)
                .addParam("num", num)
                .url(HOST + "inf.php?act=adv")
                .build();
        HttpManager.getInstance().post(updata, response);

    }

    /**
     * 首页顶部列表图片
     */

    public static Request getExplain(String[] name,int []data,int num[]) {
        // Builds the JSON body from the three arrays and returns the Request unsent; the caller
        // has to execute it. Like the other endpoints, the URL is HOST followed by the path.
        postHomeData  postHomeData1 = new postHomeData(name,data,num);
        // postHomeData wraps the three arrays, and JsonUtils turns that object into the JSON text
        // that becomes the body under the ConstantData.JSON media type. No HttpManager or callback
        // is involved in this path.
        String values = JsonUtils.toJson(postHomeData1);
        RequestBody body = RequestBody.create(ConstantData.JSON, values);
        Request request = new Request.Builder()
                .url(HOST + "inf.php?act=adv")
                .post(body)
                .build();
        return request;
    }

    /**
     * 首页列表
     */
    public static void HomeProductRequest(String page, String size, BaseResponse<BaseBean> response) {
        // page and size are forwarded as the caller's strings, with no parsing. getReportList
        // posts to the same json_list endpoint but sends a fixed id=1 and no size.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("page", page)
                .addParam("size", size)
                .url(HOST + "index.php?act=json_list")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 我的列表
     */
    public static void mineRequest(BaseResponse<BaseBean> response) {
        // No form fields are added, so only the action in the URL selects what comes back.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=app_info")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 上传图片
     */
    public static void uploadImg(File photo, BaseResponse<BaseBean> response) {
        // Checked before posting: a null photo, or a File whose path doesn't exist, shows a toast
        // and returns without calling response. Otherwise the File object itself is handed to
        // RequestParams through its File overload of put.
        RequestParams params = new RequestParams();
        params.setUrl(HOST + "user.php?act=upload_photo");
        if (null != photo && photo.exists()) {
            params.put("photo", photo);
            HttpManager.getInstance().post(params, response);
        } else {
            UiUtils.toast("上传文件不存在");
        }
    }


    /**
     * 体检报告列表
     */
    public static void getReportList(int PAGE_NUM, BaseResponse<BaseBean> response) {
        // PAGE_NUM becomes a string by concatenation with "". For example, 3 is sent as page=3,
        // always together with id=1.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "index.php?act=json_list")
                .addParam("page", "" + PAGE_NUM)
                .addParam("id", "1")
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 产品详情
     */
    public static void getProductDetail(String goodId, BaseResponse<BaseBean> response) {
        // goodId is posted under "id" to goods.php, and the query string carries no action.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "goods.php")
                .addParam("id", goodId)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    //收藏
    public static void Collection(String goodId, BaseResponse<BaseBean> response) {
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=collect")
                .addParam("id", goodId)
                .build();
        // This is identical in URL and field to collectionOnRequest. Either method can be used for
        // the collect action.
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 积分列表
     */
    public static void getIntegralList(int PAGE_NUM, BaseResponse<BaseBean> response) {
        // This has the same shape as getReportList but goes to account_detail: the page comes from
        // PAGE_NUM and id is fixed at "1".
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=account_detail")
                .addParam("page", "" + PAGE_NUM)
                .addParam("id", "1")
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 帮助中心详情
     */
    public static void helpDetail(String id, BaseResponse<BaseBean> response) {
        // The article id is forwarded unchanged to article.php, with no action in the query.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "article.php")
                .addParam("id", id)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 个人信息的修改（sex 为 -1 时不提交性别）
     */
    public static void EditPersonalInformation(int pager, int sex, String value,
                                               BaseResponse<BaseBean> response) {
        // For example, pager 1, sex 1 and value "Tom" send nick_name=Tom and sex=1. Pager 2, sex
        // -1 and value "x" send only birthday=x. An empty value together with sex -1 still posts
        // the request, but with no fields at all.
        RequestParams updata = new RequestParams();
        updata.setUrl(HOST + "user.php?act=act_edit_profile");
        // A null or empty value leaves nick_name (birthday when pager is 2) out of the request.
        // This lets a call change only the sex.
        if (!TextUtils.isEmpty(value)) {
            updata.put(pager == 2 ? "birthday" : "nick_name", value);
        }

        if (sex != -1) {
            updata.put("sex", String.valueOf(sex));
        }

        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 地址列表
     */
    public static void addressList(int PAGE_NUM, BaseResponse<BaseBean> response) {
        // PAGE_NUM goes out under the short key "p", as in Audit, rather than the "page" key that
        // most other list calls here use.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=address_list")
                .addParam("p", String.valueOf(PAGE_NUM))
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 地址获取省市区县
     */
    public static void addressProvince(String type, String parent, BaseResponse<BaseBean> response) {
        // type and parent are forwarded unchanged. SearchPlotList posts to the same region.php
        // with these keys plus keyword.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("type", type)
                .addParam("parent", parent)
                .url(HOST + "region.php")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 新增或编辑地址
     */
    public static void addOrEditAddress(String address_id, String country, String province,
                                        String city, String district, String jiedao, String xiaoqu,
                                        String consignee, String address, String mobile, BaseResponse<BaseBean> response) {
        // Every argument is forwarded unchanged under its own name, with no checks. The keys
        // jiedao and xiaoqu are the same ones takeMilkTankList fills from townID and communityID.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("address_id", address_id)
                .addParam("country", country)
                .addParam("province", province)
                .addParam("city", city)
                .addParam("district", district)
                .addParam("jiedao", jiedao)
                .addParam("xiaoqu", xiaoqu)
                .addParam("consignee", consignee)
                .addParam("address", address)
                .addParam("mobile", mobile)
                .url(HOST + "user.php?act=act_edit_address")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 地址的删除
     */
    public static void deleteAddress(String addressId, BaseResponse<BaseBean> response) {
        // addressId is sent as "id" and identifies the address to drop.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("id", addressId)
                .url(HOST + "user.php?act=drop_consignee")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 地址的默认设置
     */
    public static void defaultAddress(String addressId, BaseResponse<BaseBean> response) {
        // addressId is sent as "address_id" to the flow endpoint, not to a user.php action.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("address_id", addressId)
                .url(HOST + "flow.php?step=selAddress")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 意见反馈
     */
    public static void LeaveWord(String usFeedback, BaseResponse<BaseBean> response) {
        // msg_title is a fixed literal, so only msg_content comes from the caller.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=act_add_message")
                .addParam("msg_title", "我的留言")
                .addParam("msg_content", usFeedback)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 我的消息列表
     */
    public static void myMessage(int pager, int tab, BaseResponse<BaseBean> response) {

        RequestParams updata = new RequestParams();
        updata.setUrl(HOST + "user.php?act=message_list");
        // tab 1 sends type "2", and every other tab value, including 0 and negatives, sends type
        // "1". pager is then added as "page" in decimal.
        switch (tab) {
            case 1:
                updata.put("type", "2");
                break;
            default:
                updata.put("type", "1");
                break;
        }
        updata.put("page", String.valueOf(pager));
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 购物车
     */
    public static void cartRequest(BaseResponse<BaseBean> response) {
        // No fields are added, and flow.php is posted with no step, which returns the cart itself.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 购物车全选和取消全选
     */
    public static void selectOrCancelItem(String pager, String goods, BaseResponse<BaseBean> response) {
        RequestParams updata = new RequestParams();
        updata.setUrl(HOST + "flow.php?step=chkall");
        // pager is sent unchanged as is_select, and goods is sent unchanged as goods.
        updata.put("is_select", pager);
        updata.put("goods", goods);
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 删除或选中购物车里面的商品
     */
    public static void deleteOrCheckOutShop(String rec_id, BaseResponse<BaseBean> response) {
        RequestParams updata = new RequestParams();
        updata.setUrl(HOST + "flow.php?step=drop_goods_ajax");
        // rec_id uses the same comma expansion as collectionOffListRequest. For example, "12,15"
        // becomes rec_id[0]=12 and rec_id[1]=15. A null rec_id throws before anything is posted.
        String[] str = rec_id.split(",");
        for (int i = 0; i < str.length; i++) {
            updata.put("rec_id[" + i + "]", str[i]);
        }
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 修改各种密码
     */
    public static void alterPassword(String oldPass, String newPass, BaseResponse<BaseBean> response) {
        // oldPass is sent as "pwd" and newPass as "newpwd". Neither value is compared or validated
        // on the client.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=app_editpwd")
                .addParam("pwd", oldPass)
                .addParam("newpwd", newPass)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 设置支付密码
     */
    public static void setPayPassword(String password, String confirmPassword, BaseResponse<BaseBean> response) {
        // password is sent as paypwd and confirmPassword as repaypwd. This method doesn't compare
        // the two.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=app_editpaypwd")
                .addParam("paypwd", password)
                .addParam("repaypwd", confirmPassword)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 消息详情
     */
    public static void messageDetail(String id, BaseResponse<BaseBean> response) {
        // The message id is forwarded as "id" to the message_info action.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=message_info")
                .addParam("id", id)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 提交订单
     */
    public static void paymentRequest(BaseResponse<BaseBean> response) {
        // This posts no fields to the checkout step of flow.php. The order itself is submitted by
        // paymentOrderRequest through the done step.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=checkout")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 提交订单
     */
    public static void paymentOrderRequest(int invoiceType, String postscript, String shippingId, BaseResponse<BaseBean> response) {
        // The order fields use single-entry indexed names, postscript[0] and pay_ship[0]. invoiceType is
        // sent as the int's decimal string under "pingzheng".
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=done")
                .addParam("pingzheng", String.valueOf(invoiceType))
                .addParam("postscript[0]", postscript)
                .addParam("pay_ship[0]", shippingId)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 支付列表
     */
    public static void paymentListRequest(String Id, BaseResponse<BaseBean> response) {
        // Id is sent under the key "order_sn".
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=pay")
                .addParam("order_sn", Id)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 支付方式
     */
    public static void paywayRequest(String sn, String id, BaseResponse<BaseBean> response) {
        // sn is sent as order_id and id as payment. The parameter names don't line up with the
        // keys, so keep this mapping in mind when changing callers.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=act_pay")
                .addParam("order_id", sn)
                .addParam("payment", id)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 订单列表
     */
    public static void getOrderList(int PAGE_NUM, int tabPosition, BaseResponse<BaseBean> response) {
        // size is fixed at 10, and tabPosition becomes composite_status. For example, (2, 1) sends
        // page=2, size=10 and composite_status=1.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=async_order_list")
                .addParam("page", "" + PAGE_NUM)
                .addParam("size", "10")
                .addParam("composite_status", "" + tabPosition)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 取消订单
     */
    public static void CancleOrder(String orderId, BaseResponse<BaseBean> response) {
        // orderId is sent as "id" here, while BackOrder and getOrderDetail send it as "order_id".
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=ajax_del_cancel_order")
                .addParam("id", orderId)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 订单退货
     */
    public static void BackOrder(String orderId, BaseResponse<BaseBean> response) {
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=back_order")
                .addParam("order_id", orderId)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }
    /**
     * 我要退货列表
     */
    public static void backOrderAct(String orderId, String act_type,  BaseResponse<BaseBean> response){
        // act_type is sent under the key back_where.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=back_order_act")
                .addParam("order_id", orderId)
                .addParam("back_where", act_type)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 订单详情
     */

    public static void getOrderDetail(String orderId, BaseResponse<BaseBean> response) {
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=order_detail")
                .addParam("order_id", orderId)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 获取验证码
     */
    public static void getYzm(String mobile, String type, BaseResponse<BaseBean> response) {
        // type is sent under the key "check".
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "sms.php?step=get_verifycode")
                .addParam("mobile", mobile)
                .addParam("check", type)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 新增手机号
     */
    public static void AddPhone(String mobile, String code, BaseResponse<BaseBean> response) {
        // AddPhone and RfankPhone send identical fields and differ only in the action in the URL.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=app_addmobile")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 删除手机号
     */
    public static void RfankPhone(String mobile, String code, BaseResponse<BaseBean> response) {
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=app_delmobile")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 找回奶账号
     */
    public static void findAccount(String mobile, String code, String name, String amount,
                                   String familyNum, String Phone, String buyAccount, String sum,
                                   String days, String goodType, String province, String city,
                                   String area, String street, String village, String address,
                                   BaseResponse<BaseBean> response) {
        RequestParams updata = new RequestParams();
        updata.setUrl(HOST + "user.php?act=submit_synchronous");
        // Fields are added with put on a plain RequestParams: name goes as uname, amount as qingk,
        // familyNum as remember and Phone as src_mobile.
        updata.put("mobile", mobile);
        updata.put("code", code);
        updata.put("uname", name);
        updata.put("qingk", amount);
        updata.put("remember", familyNum);
        updata.put("src_mobile", Phone);
        // buyAccount is split on commas into indexed goods_id keys. For example, "5,8" becomes
        // goods_id[0]=5 and goods_id[1]=8. A null buyAccount throws before anything is posted.
        String[] str = buyAccount.split(",");
        for (int i = 0; i < str.length; i++) {
            updata.put("goods_id[" + i + "]", str[i]);
        }
        updata.put("remember", sum);
        updata.put("remember", days);
        updata.put("remember", goodType);
        updata.put("remember", province);
        updata.put("remember", city);
        updata.put("remember", area);
        updata.put("remember", village);
        updata.put("remember", address);
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 获取附近的奶桶
     */
    public static void takeMilkTankList(int pager, String province, String city, String district, String townID,
                                        String communityID, String lat, String lng, String address,
                                        BaseResponse<BaseBean> response) {
        // townID and communityID go out as jiedao and xiaoqu. lat and lng are forwarded as the
        // caller's strings, with no parsing.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=shipping_zitiopen")
                .addParam("province", province)
                .addParam("city", city)
                .addParam("district", district)
                .addParam("jiedao", townID)
                .addParam("xiaoqu", communityID)
                .addParam("lat", lat)
                .addParam("lng", lng)
                .addParam("address", address)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 搜索乡镇或者社区
     */
    public static void SearchAddressList(String keyword, BaseResponse<BaseBean> response) {
        // keyword is forwarded unchanged to the address_search action.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=address_search")
                .addParam("keyword", keyword)
                .build();
        HttpManager.getInstance().post(updata, response);
    }
    /**
     * 小区搜索
     */
    public static void SearchPlotList(String keyword,String type,String id,BaseResponse<BaseBean> response){
        // id is sent as "parent" alongside type and keyword, on the same region.php endpoint that
        // addressProvince uses.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "region.php")
                .addParam("type", type)
                .addParam("parent",id)
                .addParam("keyword",keyword)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 默认取奶桶地址
     */
    public static void defaultTakeMilkTankAddress(String id, BaseResponse<BaseBean> response) {
        // id is forwarded as "id" to the updata_user_pitxt action.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("id", id)
                .url(HOST + "user.php?act=updata_user_pitxt")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 注册
     */

    public static void RegisterAccount(String name, String phone, String pass, String rePass, String unionid, String qqid, String zfbid, BaseResponse<BaseBean> response) {
        // name is sent as nick_name and rePass as "code". unionid, qqid and zfbid are forwarded as
        // given, whichever of them the caller fills.
        RequestParams updata = RequestParams.newBuilder()
                .addParam("nick_name", name)
                .addParam("mobile", phone)
                .addParam("password", pass)
                .addParam("code", rePass)
                .addParam("unionid", unionid)
                .addParam("qqid", qqid)
                .addParam("zfbid", zfbid)
                .url(HOST + "user.php?act=act_register_ajax_mobile")
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 获取审核中心列表
     */
    public static void Audit(String PAGE_NUM, String tab, BaseResponse<BaseBean> response) {
        // PAGE_NUM arrives already as a String and is sent as "p", and tab is sent as "type".
        RequestParams paramSearch = RequestParams.newBuilder()
                .addParam("p", PAGE_NUM)
                .addParam("type", tab)
                .url(HOST + "user.php?act=audit_center_list")
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 奶牛账户进行支付
     */
    public static void sendShopNum(String pass, String orderSn, BaseResponse<BaseBean> response) {
        // pass goes out as "pass" and orderSn as "order_id", to the act_surplus_pay step of
        // flow.php.
        RequestParams paramSearch = RequestParams.newBuilder()
                .addParam("pass", pass)
                .addParam("order_id", orderSn)
                .url(HOST + "flow.php?step=act_surplus_pay")
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 我的钱包页面
     */
    public static void walletRechargeRequest(BaseResponse<BaseBean> response) {
        // No fields are added, only the account_deposit action.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=account_deposit")
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 提交充值
     */
    public static void commitPayRequest(int amountValue, String payment, BaseResponse<BaseBean> response) {
        // amountValue is an int, so only whole amounts can be sent. For example, 50 becomes
        // amount=50.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=act_account")
                .addParam("amount", "" + amountValue)
                .addParam("payment_id", payment)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 充值支付
     */
    public static void paymentRechargeRequest(int orderId, BaseResponse<BaseBean> response) {
        // The int orderId is concatenated into its decimal string and sent as "id".
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=pay")
                .addParam("id", "" + orderId)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 获取我的账号的积分
     */
    public static void integralRequest(int pager, BaseResponse<BaseBean> response) {
        // pager is sent as "page" in decimal.
        RequestParams paramSearch = RequestParams.newBuilder()
                .url(HOST + "user.php?act=jqmy_points")
                .addParam("page", "" + pager)
                .build();
        HttpManager.getInstance().post(paramSearch, response);
    }

    /**
     * 编辑购物车里面的产品
     */
    public static void setEditCartGoods(String recID, String day, String way,
                                        String startDate, String endDate, String morningCount,
                                        String eveningCount, BaseResponse<BaseBean> response) {
        // way arrives as one of two display labels: the first maps to "1" and the second to "2".
        // Any other text, including an already numeric "1" or "2", passes through unchanged. A
        // null way throws NullPointerException, because equals is called on it.
        if (way.equals("每日送")) {
            way = "1";
        } else if (way.equals("每周一至周五送")) {
            way = "2";
        }
        // recID is sent as id and way as moshi. startDate and endDate go as shijian and shijian2,
        // and morningCount and eveningCount as qk_zao and qk_wan.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=edit_cart_goods")
                .addParam("id", recID)
                .addParam("day", day)
                .addParam("moshi", way)
                .addParam("shijian", startDate)
                .addParam("shijian2", endDate)
                .addParam("qk_zao", morningCount)
                .addParam("qk_wan", eveningCount)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 设置配送时间
     */
    public static void setPeisongTime(String day, String moshi, String shijian,
                                      String qk_zao, String qk_wan,
                                      BaseResponse<BaseBean> response) {
        // This uses the same label mapping as setEditCartGoods, so a change to either list of
        // labels has to be made in both methods.
        if (moshi.equals("每日送")) {
            moshi = "1";
        } else if (moshi.equals("每周一至周五送")) {
            moshi = "2";
        }
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "flow.php?step=peisong_time")
                .addParam("day", day)
                .addParam("moshi", moshi)
                .addParam("shijian", shijian)
                .addParam("qk_zao", qk_zao)
                .addParam("qk_wan", qk_wan)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 获取分销相关数据列表
     */
    public static void getDistributionInfo(int tab, BaseResponse<BaseBean> response) {
        RequestParams updata = null;
        // tab 0 requests the list with no type field. tab 1 adds type=1 on the same endpoint.
        if (tab == 0) {
            // Both branches use the same URL and differ only in whether type=1 is added.
            updata = RequestParams.newBuilder()
                    .url(HOST + "user.php?act=get_distribution")
                    .build();
        } else if (tab == 1) {
            updata = RequestParams.newBuilder()
                    .url(HOST + "user.php?act=get_distribution")
                    .addParam("type", "1")
                    .build();
        }
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 获取我的推荐码
     */
    public static void getTheMemberCode(BaseResponse<BaseBean> response) {
        // No fields are added, only the member_code action.
        RequestParams updata =  RequestParams.newBuilder()
                .url(HOST+"user.php?act=member_code")
                .build();
        HttpManager.getInstance().post(updata,response);
    }

    /**
     * 手机找回密码
     * @param tel 手机号
     * @param VerificationCode 验证码
     * @param newPassword  新密码
     */
    public static void getPhoneRetrievePassword(String tel,String VerificationCode ,String  newPassword,BaseResponse<BaseBean> response){
        // tel is sent as mobile, VerificationCode as code and newPassword as pwd. These are the
        // same code and pwd keys that getEmailFindPassword uses next to email.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=retrieve_mobile")
                .addParam("mobile",tel)
                .addParam("code",VerificationCode)
                .addParam("pwd",newPassword)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 获取邮箱验证码
     */
    public static void getMailboxVerificationCode(String s,BaseResponse<BaseBean> response){
        // The address in s is sent under the key "email".
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "sms.php?step=get_email_verifycode")
                .addParam("email",s)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 邮箱找回密码
     * @param email 邮箱
     * @param VerificationCode 验证码
     * @param newPassword  新密码
     */
    public static  void getEmailFindPassword(String email,String VerificationCode,String newPassword,BaseResponse<BaseBean> response){
        // This mirrors getPhoneRetrievePassword, but sends email instead of mobile to the
        // retrieve_email action.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=retrieve_email")
                .addParam("email",email)
                .addParam("code",VerificationCode)
                .addParam("pwd",newPassword)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 分销详情
     */
    public static void  getDistrbutionDetail(String domainid, String name, BaseResponse<BaseBean> response){
        // domainid is sent unchanged, and name is sent under the key "id".
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "user.php?act=distribution_info")
                .addParam("domainid",domainid)
                .addParam("id",name)
                .build();
        HttpManager.getInstance().post(updata, response);
    }

    /**
     * 进入客服
    */
    public static void getKeFuTocken(String id, String name, String url, BaseResponse<BaseBean> response){
        // This form version names its keys explicitly as userId, name and portraitUrl, and posts
        // to the same URL as the JSON overload below.
        RequestParams updata = RequestParams.newBuilder()
                .url(HOST + "inf.php?act=kefu_token")
                .addParam("userId",id)
                .addParam("name",name)
                .addParam("portraitUrl", url)
                .build();
        HttpManager.getInstance().post(updata, response);
    }


    public static Request getKeFuTocken(String id, String name, String url) {
        // JSON counterpart of the form-based getKeFuTocken above. It returns an unsent Request to
        // HOST followed by the path.
        KeFuData  keFuData = new KeFuData(id,name,url);
        // Here the body keys come from how JsonUtils serializes KeFuData, not from explicit names
        // as in the form overload.
        String values = JsonUtils.toJson(keFuData);
        RequestBody body = RequestBody.create(ConstantData.JSON, values);
        Request request = new Request.Builder()
                .url(HOST + "inf.php?act=kefu_token")
                .post(body)
                .build();
        return request;
    }
}
