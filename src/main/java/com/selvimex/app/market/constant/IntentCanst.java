/*
 * String constants used as intent actions and extra keys, shared between screens that send and
 * receive them.
 */
package com.selvimex.app.market.constant;

/**
 * 标记 启动意图
 */
public class IntentCanst {
    public static final String ACTION_LOGOUT = "action_logout";
    /**
     * Fields that are not final can be reassigned at runtime, while the final ones are
     * compile-time constants copied into the code that uses them.
     */
    public static String MARKET_NAME="market_name";
    public static String MARKET_ID="market_id";
    public static String EXPORTROLE="exportRole";
    public static String AUTHCODE = "authcode";
    //跳转拜访表
    public static String VISITLIST = "visitlist";
    //拜访Id，查看既往拜访的联系人
    public static String VISID_CONTACTS = "visit_contacts";

    public static String ACTION_BUY_PRODUCT = "ACTION_BUY_PRODUCT";
    //通知界面更新
    public static final String INTENT_ACTION_EDIT_CONTACT_SUCC = "intent_action_edit_contact_succ";
    //收藏
    public static String ACTION_COLLECT = "action_collect";
    // 联系人编辑地址 修改地址 搜索定位
    public static String ADDRESS_EDIT = "address_edit";
    //通知我的 刷新我的界面
    public static String ME_MINE = "me_mine";
    /**
     * The stored value differs from the field name, so any sender or receiver that matches on the
     * literal must use the value shown here.
     */
    public static String ACTION_CHANG_CAR_NUMBER = "ACTION_CHANG_PRODUCT_NUMBER";
    //找回商家地址 --搜索
    public static String SEARCH_ADDRESS = "search_address";
    /**
     * 位置保存成功
     */
    public static final String INTENT_ACTION_LOCATION_SAVE_SUCC = "intent_action_location_save_succ";
}
