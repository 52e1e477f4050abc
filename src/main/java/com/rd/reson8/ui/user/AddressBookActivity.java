/*
 * Screen that reads the device's phone contacts, cleans up their numbers into one comma-joined
 * string, hands that string to AddressBookModel and refreshes the model. Reading needs
 * READ_CONTACTS. onCreate reads at once when the permission is held, and otherwise asks for it, in
 * which case onPermissionsGranted does the read after the user agrees. The list is a one-column
 * grid in which the loading row spans the full width.
 */
package com.rd.reson8.ui.user;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.user.model.AddressBookModel;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddressBookActivity extends AbstractPageBaseActivity<AddressBookModel> implements EasyPermissions.PermissionCallbacks {

    /**
     * The column order here is what the *_INDEX constants below refer to; changing one without the
     * other makes the cursor reads return the wrong columns.
     */
    private final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};


    /**
     * Positions within PHONES_PROJECTION, used as cursor column indexes.
     */
    private final int PHONES_DISPLAY_NAME_INDEX = 0;
    private final int PHONES_NUMBER_INDEX = 1;
    private final int PHONES_PHOTO_ID_INDEX = 2;
    private final int PHONES_CONTACT_ID_INDEX = 3;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    /**
     * Replaced by a new empty list at the start of each contact read.
     */
    private ArrayList<TinyUserInfo> mArrUserInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "Contacts";
        ButterKnife.bind(this);
        // Without the permission, the contacts are read later from onPermissionsGranted, and the
        // request is made with request code 0. initView runs below in either case.
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "", 0, perms);
        } else {
            getPhoneContacts();
        }
        initView();
    }

    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        //main layout
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.address_book);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // When the permission was missing in onCreate, this is where the contacts get read.
        getPhoneContacts();
        initView();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 得到手机通讯录联系人信息
     **/

    private void getPhoneContacts() {

        mArrUserInfo = new ArrayList<TinyUserInfo>();

        ContentResolver resolver = getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            // Each usable number is appended with a comma in front, so numbers a, b and c give
            // ",a,b,c". A cursor with no rows leaves the string empty.
            String mobileList = "";
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }

                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                //得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                //得到联系人头像Bitamp
                Bitmap contactPhoto = null;
                // Numbers are cleaned in a fixed order: dashes, then spaces, then the +86 prefix.
                // For example, "+86 138-0000-0000" becomes "+86 13800000000", then
                // "+8613800000000", then "13800000000".
                if (phoneNumber.indexOf("-") != -1) {
                    // - 替换为""
                    phoneNumber = phoneNumber.replace("-", "");
                }
                if (phoneNumber.indexOf(" ") != -1) {
                    // 空格替换为""
                    phoneNumber = phoneNumber.replace(" ", "");
                }
                // The prefix is removed only when the number starts with it. The check comes after
                // spaces are removed, so a "+86 " followed by a space still matches.
                if (phoneNumber.startsWith("+86")) {
                    phoneNumber = phoneNumber.replace("+86", "");
                }
                mobileList += "," + phoneNumber;

                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                if (photoid > 0) {
                    // The photo is looked up through a contact URI built from the contact id;
                    // photoid only decides whether to try.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                    contactPhoto = BitmapFactory.decodeStream(input);
                } else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.head_default);
                }
            }
            // The model receives the whole string once, after the loop, and is refreshed once; the
            // cursor is closed afterwards. A null cursor skips all three, so no refresh happens.
            getViewModel().setPhoneList(mobileList);
            getViewModel().refresh();
            phoneCursor.close();
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_address_book;
    }

    @Override
    public AddressBookModel createViewModel() {
        return ViewModelProviders.of(this).get(AddressBookModel.class);
    }

    @Override
    public void onChangeFailed(int action, String message) {
        super.onChangeFailed(action, message);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Same one-column grid as the other list screens: the progress item asks for the full span
        // count and every other item asks for one.
        final SmoothScrollGridLayoutManager layoutManager = (SmoothScrollGridLayoutManager) super.createGridLayoutManager(1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getAdapter().getItem(position) == getProgressItemHolder() ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }
}
