/*
 * Lists phone numbers in item_phone rows and opens PhoneActivity for a number when its item_jiechu
 * view is tapped.
 */
package com.selvimex.app.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvimex.app.market.R;
import com.selvimex.app.market.activity.PhoneActivity;

import java.util.List;

public class PhoneAdapter extends BaseQuickAdapter<String> {
    /**
     * Launches go through this Activity so the result for request code 1 is delivered to its
     * onActivityResult.
     */
    private  final  Activity  activity;
    public PhoneAdapter( List<String> phones,final Activity ac) {
        super(R.layout.item_phone, phones);
        activity =ac;
    }

    @Override
    protected void convert(BaseViewHolder help, final String phone) {
        help.setText(R.id.item_phone,phone);
        // The listener is replaced on each bind, so a reused row always sends its current phone.
        help.getView(R.id.item_jiechu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhoneActivity.class);
                intent.putExtra("phone", phone);
                activity.startActivityForResult(intent, 1);
            }
        });
    }
}
