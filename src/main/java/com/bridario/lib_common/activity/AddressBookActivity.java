/*
 * Lets the user pick a phone contact and returns it to the caller. After the contacts permission
 * is granted, it reads the name and number of every phone row into mContacts and a parallel list
 * of display strings. Tapping a row sends that contact back with RESULT_OK.
 */
package com.bridario.lib_common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts; the one picked goes back as "phoneNum" and "remarkName".
 */
public class AddressBookActivity extends BaseActivity {

    /**
     * Each entry is {display name, number}, added in the same loop as the visible rows, so a list
     * position indexes both.
     */
    private final List<String[]> mContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        ListView list = findViewById(R.id.lv_contacts);
        // The position maps directly into mContacts because both lists were filled in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("remarkName", mContacts.get(position)[0]);
            data.putExtra("phoneNum", mContacts.get(position)[1]);
            setResult(RESULT_OK, data);
            finish();
        });
        // The contacts group permission is requested, and the query runs only in onGranted.
        PermissionUtils.permission("CONTACTS").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                List<String> rows = new ArrayList<>();
                String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers
                // appears twice. Try-with-resources closes the cursor, and the null check covers a
                // query that returns no cursor.
                try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
                    while (cursor != null && cursor.moveToNext()) {
                        mContacts.add(new String[]{cursor.getString(0), cursor.getString(1)});
                        rows.add(cursor.getString(0) + "  " + cursor.getString(1));
                    }
                }
                list.setAdapter(new ArrayAdapter<>(AddressBookActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onDenied() {
                // On denial no adapter is set, so the list stays empty and only the toast is
                // shown.
                ToastUtils.showLong("需要通讯录权限才能选择联系人");
            }
        }).request();
    }
}
