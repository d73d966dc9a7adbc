/*
 * Stores merchant accounts in the SQLite table tb_account, one row per merchant id, and reads them
 * back as AccountBean objects. Each read and write method asks DBHelper.getDb for a fresh writable
 * database, runs one statement or query, and closes that database before it returns. If the
 * database is null, the method returns its failure value. Writes work as upserts: an update keyed
 * by merchant id runs first, and an insert follows when no row matched. DBHelper.onCreate calls
 * createTable when the database file is first created.
 */
package com.selvimex.app.market.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.selvimex.app.market.bean.AccountBean;

import java.util.ArrayList;

public class AccountTable {
    public static final String TABLE_NAME = "tb_account";
    /**
     * The text primary key that every update, query and delete filters on, so there is at most one
     * row per merchant.
     */
    public static final String COLUMN_MERCHANT_ID = "merchant_id";//商户id
    public static final String COLUMN_USER_NAME = "user_name";//用户名
    public static final String COLUMN_PASSWORD = "password";//密码
    public static final String COLUMN_SHOP_NAME = "shop_name";//店铺名
    public static final String COLUMN_SHOP_PHONE = "shop_phone";//联系电话
    public static final String COLUMN_ADDRESS = "address";//地址
    /**
     * Set only when a row is inserted and never changed by an update, so it keeps the time the
     * account was first saved.
     */
    public static final String COLUMN_ADD_TIME = "add_time";//添加的时间

    /**
     * Result codes of update(Context, AccountBean). ERROR covers a null bean or empty id, no
     * database, or a caught SQLiteException. INSERT means no row matched and the insert path ran.
     * UPDATE means an existing row changed.
     */
    public static final int ERROR = -1;
    public static final int INSERT = 0;
    public static final int UPDATE = 1;
    public static final int DELETE = 2;

    /**
     * Because of "if not exists", running this on a database that already has the table does
     * nothing. Every column is text, so ids and timestamps are stored as strings.
     */
    public static void createTable(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ").append(TABLE_NAME).append("(")
                .append(COLUMN_MERCHANT_ID).append(" text primary key ").append(",")
                .append(COLUMN_USER_NAME).append(" text ").append(",")
                .append(COLUMN_PASSWORD).append(" text ").append(",")
                .append(COLUMN_SHOP_NAME).append(" text ").append(",")
                .append(COLUMN_SHOP_PHONE).append(" text ").append(",")
                .append(COLUMN_ADDRESS).append(" text ").append(",")
                .append(COLUMN_ADD_TIME).append(" text ").append(")");

        database.execSQL(builder.toString());
    }

    /**
     * Writes every field of the bean for its merchant id, updating the row if it exists and
     * inserting it otherwise.
     */
    public static int update(Context mContext, AccountBean accountBean) {
        if (accountBean == null || TextUtils.isEmpty(accountBean.merchantId)) {
            return ERROR;
        }

        ContentValues values = new ContentValues();
        values.put(COLUMN_MERCHANT_ID, accountBean.merchantId);
        values.put(COLUMN_USER_NAME, accountBean.userName);
        values.put(COLUMN_PASSWORD, accountBean.password);
        values.put(COLUMN_SHOP_NAME, accountBean.shopName);
        values.put(COLUMN_SHOP_PHONE, accountBean.phone);
        values.put(COLUMN_ADDRESS, accountBean.address);

        // getDb returns null when opening fails, and the method then falls through to ERROR.
        SQLiteDatabase database = DBHelper.getDb(mContext);
        if (database != null) {
            try {
                long update = database.update(TABLE_NAME, values, COLUMN_MERCHANT_ID + "=?",
                        new String[]{accountBean.merchantId});
                // update returns the number of rows changed, so 0 means no row has this merchant
                // id. add_time is added only on this path, so an existing row keeps its first
                // add_time.
                if (update < 1) {
                    //修改失败或者没有修改, 需要检查下如果不存在就保存数据
                    values.put(COLUMN_ADD_TIME, accountBean.addTime);
                    database.insert(TABLE_NAME, null, values);
                } else if (update >= 1) {
                    //修改成功
                    return UPDATE;
                }
                return INSERT;
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the returns above and a caught exception, so no
                // exit leaves the database open.
                database.close();
            }
        }
        return ERROR;
    }

    /**
     * Partial upsert of shop details that leaves user name and password as they are on an existing
     * row. An empty address is not written, so the stored address stays. Returns true only when an
     * existing row changed. For example, an unknown id "m1" gives update 0, a new row with
     * add_time is inserted, and the result is false.
     */
    public static boolean update(Context mContext, String merchantId, String shopName,
                                 String shopPhone, String address) {
        boolean isUpdate = false;
        if (TextUtils.isEmpty(merchantId)) {
            //非法参数
            return isUpdate;
        }

        ContentValues values = new ContentValues();
        values.put(COLUMN_MERCHANT_ID, merchantId);
        values.put(COLUMN_SHOP_NAME, shopName);
        values.put(COLUMN_SHOP_PHONE, shopPhone);
        if (!TextUtils.isEmpty(address)) {
            values.put(COLUMN_ADDRESS, address);
        }

        SQLiteDatabase database = DBHelper.getDb(mContext);
        if (database != null) {
            long update = database.update(TABLE_NAME, values, COLUMN_MERCHANT_ID + "=?", new String[]{merchantId});
            if (update < 1) {
                //修改失败或者没有修改, 需要检查下如果不存在就保存数据
                values.put(COLUMN_ADD_TIME, System.currentTimeMillis() + "");
                database.insert(TABLE_NAME, null, values);
            }
            database.close();
            // Equivalent to update >= 1, so a row that was inserted rather than updated still
            // reports false.
            isUpdate = !(update <= 0);
        }
        return isUpdate;
    }

    /**
     * Returns all accounts, newest add_time first. It returns null for an empty table, no
     * database, or an SQLiteException, so it never returns an empty list.
     */
    public static ArrayList<AccountBean> getAllAccount(Context mContext) {
        ArrayList<AccountBean> accountLists = null;
        SQLiteDatabase database = DBHelper.getDb(mContext);
        if (database == null) return null;
        try {
            // add_time is text, so desc compares strings. Equal-length digit strings order the
            // same as numbers, but "900" would sort above "1000".
            String orderBy = COLUMN_ADD_TIME + " desc";
            Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                accountLists = new ArrayList<>();

                // Column indexes are looked up once before the loop instead of once per row.
                int merchant_id = cursor.getColumnIndex(COLUMN_MERCHANT_ID);
                int user_name = cursor.getColumnIndex(COLUMN_USER_NAME);
                int password = cursor.getColumnIndex(COLUMN_PASSWORD);
                int shop_name = cursor.getColumnIndex(COLUMN_SHOP_NAME);
                int shop_phone = cursor.getColumnIndex(COLUMN_SHOP_PHONE);
                int address = cursor.getColumnIndex(COLUMN_ADDRESS);
                int add_time = cursor.getColumnIndex(COLUMN_ADD_TIME);
                while (cursor.moveToNext()) {
                    AccountBean accountBean = new AccountBean();
                    accountBean.merchantId = cursor.getString(merchant_id);
                    accountBean.userName = cursor.getString(user_name);
                    accountBean.password = cursor.getString(password);
                    accountBean.shopName = cursor.getString(shop_name);
                    accountBean.phone = cursor.getString(shop_phone);
                    accountBean.address = cursor.getString(address);
                    accountBean.addTime = cursor.getString(add_time);
                    accountLists.add(accountBean);
                }
                cursor.close();
            } else {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The finally block below still closes the database after this early return.
                return null;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            accountLists = null;
        } finally {
            database.close();
        }
        return accountLists;
    }

    /**
     * 根据账号去读取数据
     */
    public static AccountBean getAccount(Context mContext, String merchantId) {
        // An empty id returns null before any database is opened.
        if (TextUtils.isEmpty(merchantId)) return null;
        SQLiteDatabase database = DBHelper.getDb(mContext);
        AccountBean accountBean = null;
        if (database != null && !TextUtils.isEmpty(merchantId)) {
            // merchant_id is the primary key, so at most one row comes back and only the first is
            // read.
            Cursor cursor = database.query(TABLE_NAME, null, COLUMN_MERCHANT_ID + "=?", new String[]{merchantId}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    accountBean = new AccountBean();
                    accountBean.merchantId = cursor.getString(cursor.getColumnIndex(COLUMN_MERCHANT_ID));
                    accountBean.userName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                    accountBean.password = cursor.getString(cursor.getColumnIndex(COLUMN_PASSWORD));
                    accountBean.shopName = cursor.getString(cursor.getColumnIndex(COLUMN_SHOP_NAME));
                    accountBean.phone = cursor.getString(cursor.getColumnIndex(COLUMN_SHOP_PHONE));
                    accountBean.address = cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS));
                    accountBean.addTime = cursor.getString(cursor.getColumnIndex(COLUMN_ADD_TIME));
                }
                cursor.close();
                database.close();
            } else {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The database is closed on both branches here, including when the cursor is null.
                database.close();
                return null;
            }
        }
        return accountBean;
    }

    /**
     * Deletes by merchant id. It returns true when a row was removed, and false for an empty id,
     * no database, or no matching row.
     */
    public static boolean delete(Context context, String merchantId) {
        boolean isDelete = false;
        if (TextUtils.isEmpty(merchantId)) {
            return isDelete;
        }
        SQLiteDatabase database = DBHelper.getDb(context);
        if (database != null) {
            int delete = database.delete(TABLE_NAME, COLUMN_MERCHANT_ID + "=?", new String[]{merchantId});
            database.close();
            isDelete = !(delete <= 0);
        }
        return isDelete;
    }

    /**
     * Same as the id overload, but keyed by the bean's merchant id; a null bean returns false.
     */
    public static boolean delete(Context context, AccountBean accountBean) {
        boolean isDelete = false;
        if (accountBean == null || TextUtils.isEmpty(accountBean.merchantId)) {
            return isDelete;
        }
        SQLiteDatabase database = DBHelper.getDb(context);
        if (database != null) {
            int delete = database.delete(TABLE_NAME, COLUMN_MERCHANT_ID + "=?", new String[]{accountBean.merchantId});
            database.close();
            isDelete = !(delete <= 0);
        }
        return isDelete;
    }

}
