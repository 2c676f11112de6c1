/*
 * Shows a list of PublicUserInfo entries as rows of the ld_account_list_item layout, each row
 * showing only the user name. The layout and the view ids are looked up by name at run time
 * through ResourceUtil, so the resource names here must match the app's resources.
 */
package com.ld.sdk.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * The accounts saved on this device (PublicUserInfo), one user name per row.
 */
public class AccountListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list held by reference, not copied; every entry must be a PublicUserInfo, because
     * getView casts it.
     */
    private List accounts;

    public AccountListAdapter(Activity activity, List accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and change when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its user name text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_account_list_item"), parent, false);
        }
        TextView usernameView = (TextView) ResourceUtil.findView(activity, "account_item_username", convertView);
        usernameView.setText(((PublicUserInfo) accounts.get(position)).username);
        return convertView;
    }
}
