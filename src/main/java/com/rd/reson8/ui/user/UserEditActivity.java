/*
 * Lets the signed-in user view and edit profile fields and manage phone and social-account
 * bindings. At creation, the stored user record is read once from UserViewModel and copied into
 * the bound views. Pickers, dialogs and child activities then change the views and a few fields
 * (gender code, age range, hobby ids and hobby list) without contacting the server. Save gathers
 * these into an UpdateParam, sends it through the view model and returns RESULT_OK on success.
 * Binding QQ, WeChat or Weibo authorizes through ShareSDK and then calls bindThird; each
 * successful bind or unbind re-reads the stored user to refresh the labels.
 */
package com.rd.reson8.ui.user;

import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.im.TCLoginMgr;
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.login.UserActivity;
import com.rd.reson8.ui.login.UserViewModel;
import com.rd.reson8.utils.OtherUtils;
import com.rd.reson8.utils.ThirdInstallUtils;
import com.rd.reson8.widget.CustomDatePicker;
import com.rd.reson8.widget.DatePickerView;
import com.rd.vecore.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Function description:用户信息编辑
 */
public class UserEditActivity extends BaseActivity {

    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mTvTitleRight;
    @BindView(R.id.etUserNickname)
    EditText mEtNickName;  //用户名字
    @BindView(R.id.tvUserID)
    TextView mTvUserId;    //用户id
    @BindView(R.id.llQQLayout)
    LinearLayout mLlQQ;    //绑定qq
    @BindView(R.id.llWeixinLayout)
    LinearLayout mLlWeixin;  //绑定微信
    @BindView(R.id.llWeiboLayout)
    LinearLayout mLlweibo;   //绑定微博
    @BindView(R.id.tvBindPhone)
    TextView mTvBindPhone;   //绑定手机
    @BindView(R.id.tvUserGender)
    TextView mTvGender;   //性别
    @BindView(R.id.tvUserBirthday)
    TextView mTvBirthday;  //生日
    @BindView(R.id.tvAgeRange)
    TextView mTvAgeRange;   //年龄段
    @BindView(R.id.tvConstellation)
    TextView mTvConstellation;  //星座
    @BindView(R.id.etUserSignature)
    EditText mEtSignature;  //签名
    @BindView(R.id.tvBindQQ)
    TextView mTvBindQQ;    //qq绑定信息
    @BindView(R.id.tvBindWeibo)
    TextView mTvBindWeibo; //微博绑定信息
    @BindView(R.id.tvBindWeixin)
    TextView mTvBindWeixin; //微信绑定信息
    @BindView(R.id.tvHobby)
    TextView mTvHobby;   //兴趣爱好

    /**
     * Assigned in updateUserInfo and later used for bind, unbind and save calls, so updateUserInfo
     * must run before any of those.
     */
    private UserViewModel mUserViewModel;
    /**
     * Hobbies currently chosen, in display order. Rebuilt by initHobbyName or replaced by the
     * hobby editor's result, and passed back to that editor as its starting selection.
     */
    private ArrayList<Hobby> mHobbyList = new ArrayList<>();
    /**
     * Last age range picked or loaded. Save reads the label text, not this field.
     */
    private String mAgeRange;
    /**
     * Gender as the server code: "0" secret, "1" male, "2" female. Sent unchanged on save.
     */
    private String mCurrentGender;
    /**
     * Comma-separated hobby ids such as "2,5". Stays null when the user has no hobbies and nothing
     * was edited; save then sends "".
     */
    private String mStrHobbyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        // Binding must come before initView, which reads the injected views.
        ButterKnife.bind(this);
        TAG = "UserEditor";
        initView();
    }

    /**
     * 初始化title
     * 加载用户信息
     */
    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft),
                R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.user_edit);

        mTvTitleRight.setText(R.string.save);
        mTvTitleRight.setTextColor(getResources().getColor(R.color.colorAccent));
        // Adds a 10dp right margin to the Save button, converted to pixels by CoreUtils.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvTitleRight.getLayoutParams();
        lp.setMargins(0, 0, CoreUtils.dpToPixel(10.0F), 0);
        mTvTitleRight.setLayoutParams(lp);

        // Runs last, so the title bar is styled before user data fills the form.
        updateUserInfo();
    }

    /**
     * 根据兴趣id从兴趣列表中拼出兴趣名字
     *
     * @param strHobbyId 兴趣id，以逗号分隔
     */
    private void initHobbyName(String strHobbyId) {
        // Loads the full interest list to translate ids into names. The result arrives through
        // LiveData tied to this activity's lifecycle.
        LiveData<ResourceList<Hobby>> liveData = ServiceLocator.getInstance(this).getUserRepository().get_interest_list(this, 12);
        liveData.observe(this, new Observer<ResourceList<Hobby>>() {
            @Override
            public void onChanged(@Nullable ResourceList<Hobby> hobbyResourceList) {
                //判断response 兴趣列表数据是否为空
                if (hobbyResourceList.isSuccessful() && hobbyResourceList.data != null) {
                    //userinfo里的 strHobbyId
                    String[] arrHobby = strHobbyId.split(",");
                    String strHobbyName = "";
                    // Cleared before matching, so repeated callbacks do not pile up duplicates.
                    mHobbyList.clear();
                    // Walks ids in the user's own order, so names appear in that order; an id that
                    // matches no interest is skipped. An id listed twice is added twice.
                    for (String hobbyId : arrHobby) {
                        //匹配userinfo-hobby和兴趣列表数据,
                        // 并将兴趣列表里的对应name拼起来
                        for (Hobby hobby : hobbyResourceList.data) {
                            if (hobby.getInterest_id().equals(hobbyId)) {
                                strHobbyName = strHobbyName + "," + hobby.getInterest_name();
                                mHobbyList.add(hobby);
                            }
                        }
                    }
                    // Each name is added with a leading comma. For ids "1,3" matching names A and
                    // C, the text is ",A,C" and becomes "A,C". If nothing matched, the empty
                    // string is left as is.
                    if (strHobbyName.length() > 1) {
                        strHobbyName = strHobbyName.substring(1);
                    }
                    mTvHobby.setText(strHobbyName);
                }
            }
        });
    }

    /**
     * 获取userinfo数据并显示
     */
    private void updateUserInfo() {
        //获取UserViewModel
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // observeForever with removeObserver on the first value makes this a one-shot read.
        // Calling it again after a bind, unbind or phone change reloads the record without
        // stacking observers.
        mUserViewModel.getDbUser().observeForever(new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                //获取之后移除监听
                mUserViewModel.getDbUser().removeObserver(this);
                if (userInfo != null) {
                    // mStrHobbyId is only set when the stored hobby string is non-empty. A stored
                    // hobby name is used directly; otherwise names are rebuilt from the ids by a
                    // second request.
                    if (userInfo.getHobby() != null && !userInfo.getHobby().equals("") && !userInfo.getHobby().isEmpty()) {
                        //兴趣标签格式： 1,2,3,4  存中间变量
                        mStrHobbyId = userInfo.getHobby();
                        if (userInfo.getHobbyName() != null && !userInfo.getHobbyName().isEmpty() &&
                                !userInfo.getHobbyName().equals("")) {
                            //如果兴趣名字不为空，设置为兴趣view name
                            mTvHobby.setText(userInfo.getHobbyName());
                        } else {
                            //兴趣name为空， get_interest_list 接口根据 兴趣id拼兴趣name，设置view
                            initHobbyName(userInfo.getHobby());
                        }
                    }
                    //星座view等于用户星座，
                    mTvConstellation.setText(userInfo.getConstellation());
                    //nickname也等于用户nickname值
                    mEtNickName.setText(userInfo.getNickName());
                    //id
                    mTvUserId.setText(userInfo.getId());
                    //年龄范围
                    mAgeRange = userInfo.getAgeRange();
                    mTvAgeRange.setText(mAgeRange);
                    // 生日
                    String birthday = userInfo.getBirthday();
                    // Stored birthdays are digit strings like "19950714", shown as "1995-07-14".
                    // setBirthday and onSave rely on this dashed form.
                    if (birthday != null && birthday.length() >= 6) {
                        //拼时间格式
                        birthday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" +
                                birthday.substring(6, 8);
                        mTvBirthday.setText(birthday);
                    }
                    //性别
                    mCurrentGender = userInfo.getSex();
                    String sex;
                    // Maps the server code to a label: "0" secret, "1" male, any other value
                    // female. The code itself is kept in mCurrentGender for saving.
                    if (mCurrentGender.equals("0")) {
                        sex = getString(R.string.gender_secret);
                    } else if (mCurrentGender.equals("1")) {
                        sex = getString(R.string.male);
                    } else {
                        sex = getString(R.string.female);
                    }
                    mTvGender.setText(sex);

                    //签名
                    if (userInfo.getSign() != null && !userInfo.getSign().isEmpty()
                            && !userInfo.getSign().equals("")) {
                        mEtSignature.setText(userInfo.getSign());
                    } else {
                        // An empty signature leaves the field empty and shows a hint, so save
                        // sends "" rather than the hint text.
                        mEtSignature.setHint(getString(R.string.signature_null));
                    }
                    //判断绑定第三方有没有信息
                    if (userInfo.getThirdid_1() != null && !userInfo.getThirdid_1().equals("") &&
                            !userInfo.getThirdid_1().isEmpty()) {
                        mTvBindWeixin.setText(userInfo.getThirdid_1_otherinfo());
                    } else {
                        mTvBindWeixin.setText(getString(R.string.not_bind));
                    }
                    if (userInfo.getThirdid_2() != null && !userInfo.getThirdid_2().equals("") &&
                            !userInfo.getThirdid_2().isEmpty()) {
                        mTvBindWeibo.setText(userInfo.getThirdid_2_otherinfo());
                    } else {
                        mTvBindWeibo.setText(getString(R.string.not_bind));
                    }
                    if (userInfo.getThirdid_3() != null && !userInfo.getThirdid_3().equals("") &&
                            !userInfo.getThirdid_3().isEmpty()) {
                        mTvBindQQ.setText(userInfo.getThirdid_3_otherinfo());
                    } else {
                        mTvBindQQ.setText(getString(R.string.not_bind));
                    }
                    // 绑定手机号
                    if (isBindPhone())
                        mTvBindPhone.setText(OtherUtils.getHidedPhoneNum(userInfo.getMobile()));
                    else
                        mTvBindPhone.setText(getString(R.string.not_bind));

                }
            }
        });

    }

    /**
     * 设置性别
     */
    @OnClick(R.id.tvUserGender)
    public void setGender() {
        // 选择性别 对话框
        SysAlertDialog.showListviewAlertMenu(this, "", new CharSequence[]{
                        getResources().getString(R.string.male),
                        getResources().getString(R.string.female),
                        getResources().getString(R.string.gender_secret)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu order (male, female, secret) differs from the code order, hence
                        // the explicit mapping to "1", "2", "0". The change stays local until
                        // Save.
                        if (which == 0) {
                            mTvGender.setText(R.string.male);
                            mCurrentGender = "1";
                        } else if (which == 1) {
                            mTvGender.setText(R.string.female);
                            mCurrentGender = "2";
                        } else {
                            mTvGender.setText(R.string.gender_secret);
                            mCurrentGender = "0";
                        }
                        dialog.dismiss();
                    }
                }, null);
    }

    /**
     * 设置生日
     * 时间格式：yyyy-MM-dd
     */
    @OnClick(R.id.tvUserBirthday)
    public void setBirthday() {
        // Today's date and time in this format caps the picker range, and its date part is the
        // reference for the age computation.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long nTime) { // 回调接口，获得选中的时间
                //得到生日，分按照： “-” 分割，得到长度为三的String数组，0：年 ；1：月；2：天
                String birthday = time.split(" ")[0];
                String today = now.split(" ")[0];
                // 显示生日
                mTvBirthday.setText(birthday);
                // 分割生日
                int birYear = Integer.parseInt(birthday.split("-")[0]);
                int birMonth = Integer.parseInt(birthday.split("-")[1]);
                int birDay = Integer.parseInt(birthday.split("-")[2]);
                //获取星座，星座列表顺序，白羊，金牛，......

                String[] constellationList = getResources().getStringArray(R.array.arr_constellation);
                // Entry i is the first day of sign i within month i+3, with arr_constellation
                // assumed to follow the same order. The index starts at month-3 (wrapped into
                // 0..11) and steps back one sign before that day. Example: 14 July gives index 4;
                // 14 < 23, so index 3. 10 March gives index 0, then -1, wrapped to 11.
                int[] constellationDayDivider = new int[]{21, 20, 21, 22, 23, 23, 23, 24, 23, 22, 20, 19};
                int index = birMonth - 3;
                if (index < 0)
                    index += 12;
                if (birDay < constellationDayDivider[index]) --index;
                if (index < 0)
                    index += 12;

                mTvConstellation.setText(constellationList[index]);
                //计算年龄
                int yearDis = Integer.parseInt(today.split("-")[0]) - birYear;
                int monthDis = Integer.parseInt(today.split("-")[1]) - birMonth;
                int dayDis = Integer.parseInt(today.split("-")[2]) - birDay;
                if (monthDis < 0) {
                    --yearDis;
                } else if (monthDis == 0 && dayDis < 0) {
                    --yearDis;
                }
                //显示年龄段
                String[] ageRange = getResources().getStringArray(R.array.arr_age_range);
                // Takes the first bracket whose lower bound the age exceeds. Age 28 fails 50 to 30
                // and matches 25 at n = 5, giving ageRange[5]. arr_age_range needs at least eight
                // entries. At age 0 nothing matches, so mAgeRange keeps its previous value.
                int[] ageDivider = new int[]{50, 45, 40, 35, 30, 25, 20, 0};
                for (int n = 0; n < ageDivider.length; ++n) {
                    if (yearDis > ageDivider[n]) {
                        mAgeRange = ageRange[n];
                        break;
                    }
                }
                mTvAgeRange.setText(mAgeRange);
            }
        }, "1900-01-01 00:00", now); // 限定可选范围

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        //获取当前生日时间
        String birthday = mTvBirthday.getText().toString();
        //如果为空，赋值 2000-01-01
        if (birthday == null || birthday.equals("") || birthday.isEmpty())
            birthday = "2000-01-01";
        customDatePicker.show(birthday); // 初始化选择器显示时间
    }

    /**
     * 设置年龄
     */
    @OnClick(R.id.tvAgeRange)
    public void setAge() {
        //获取自定义的 age_range_layout layout和对应的一些控件
        View dialogView = LayoutInflater.from(this).inflate(R.layout.age_range_layout, null);
        //底部弹出对话框
        final Dialog dialog = SysAlertDialog.showBottomPopDialog(this, dialogView);
        DatePickerView ageRangeView = (DatePickerView) dialogView.findViewById(R.id.dpvAgeRange);
        ageRangeView.setColor(getResources().getColor(R.color.main_text_middle_black));
        ageRangeView.setSelectedColor(getResources().getColor(R.color.main_text_black));
        //获取字符数组：年龄段
        String[] ageRange = getResources().getStringArray(R.array.arr_age_range);
        List<String> ageRangeList = new ArrayList<>();
        //年龄段赋值到ageRangeList
        for (String age : ageRange) {
            ageRangeList.add(age);
        }

        ageRangeView.setData(ageRangeList);
        // 找到用户设置的 年龄段，选中外观变
        ageRangeView.setSelected(mAgeRange);
        ageRangeView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // 获取新设置的年龄段
                mAgeRange = text;
            }
        });
        dialogView.findViewById(R.id.tvCancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvCompleteDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvAgeRange.setText(mAgeRange);
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置星座
     */
    @OnClick(R.id.tvConstellation)
    public void setConstellation() {
        Intent intent = new Intent(this, ConstellationActivity.class);
        // The current sign is sent under "edit_constellation", and the result is read back under
        // the same key in onActivityResult.
        intent.putExtra("edit_constellation", mTvConstellation.getText().toString());
        startActivityForResult(intent, REQUEST_CONSTELLATION);
    }

    /**
     * 设置兴趣
     */
    @OnClick(R.id.tvHobby)
    public void setHobby() {
        Intent intent = new Intent(this, EditHobbyActivity.class);
        // Passes the current Hobby objects under "edit_hobby"; onActivityResult reads the edited
        // list back with getParcelableArrayListExtra under that key.
        intent.putExtra("edit_hobby", mHobbyList);
        startActivityForResult(intent, REQUEST_HOBBY);
    }

    /**
     * 绑定手机号
     */
    @OnClick(R.id.llPhoneLayout)
    public void onBindPhoneClick() {
        // A bound phone first gets a confirmation showing the masked number and then opens
        // UserActivity in unbind mode. An unbound one opens straight into bind mode.
        if (isBindPhone())
            showChangePhoneAlert();
        else
            bindPhone(true);
    }

    /**
     * 绑定qq
     */
    @OnClick(R.id.llQQLayout)
    public void bindQQ() {
        // An empty QQ slot (3) starts QQ authorization if the app is installed. A filled slot may
        // only be unbound once a phone is bound; otherwise the user is asked to bind a phone
        // first.
        if (getCurrentUser().getThirdid_3() == null || getCurrentUser().getThirdid_3().isEmpty()
                || getCurrentUser().getThirdid_3().equals("")) {
            if (ThirdInstallUtils.isQQAvilible(this)) {
                thirdLogin(QQ.NAME);
            } else {
                onToast(getString(R.string.qq_not_install));
            }
        } else {
            if (!isBindPhone()) {
                showBindAlert();
            } else {
                showUnbindAlert(getCurrentUser().getThirdid_3_otherinfo(), "qq");
            }
        }
    }

    /**
     * 绑定微博
     */
    @OnClick(R.id.llWeiboLayout)
    public void bindWeibo() {
        // Same flow for the Weibo slot (2), except no installed-app check is made before
        // authorizing.
        if (getCurrentUser().getThirdid_2() == null || getCurrentUser().getThirdid_2().isEmpty()
                || getCurrentUser().getThirdid_2().equals("")) {
            //第三方登录
            thirdLogin(SinaWeibo.NAME);
        } else {
            //未绑定手机则提示先绑定手机，否则提示解绑
            if (!isBindPhone()) {
                showBindAlert();
            } else {
                showUnbindAlert(getCurrentUser().getThirdid_2_otherinfo(), "weibo");
            }
        }
    }

    /**
     * 绑定微信
     */
    @OnClick(R.id.llWeixinLayout)
    public void bindWeixin() {
        // Same flow for the WeChat slot (1), with an installed-app check before authorizing.
        if (getCurrentUser().getThirdid_1() == null || getCurrentUser().getThirdid_1().isEmpty()
                || getCurrentUser().getThirdid_1().equals("")) {
            // 检测安装微信
            if (ThirdInstallUtils.isWeixinAvilible(this)) {
                thirdLogin(Wechat.NAME);
            } else {
                onToast(getString(R.string.wechat_not_install));
            }
        } else {
            if (!isBindPhone()) {
                showBindAlert();
            } else {
                showUnbindAlert(getCurrentUser().getThirdid_1_otherinfo(), "weixin");
            }
        }
    }

    /**
     * Request codes that route results in onActivityResult; REQUEST_BIND covers both phone bind
     * and phone change.
     */
    public static final int REQUEST_CONSTELLATION = 901;
    public static final int REQUEST_HOBBY = 902;
    public static final int REQUEST_BIND = 903;

    /**
     * 星座修改 - 兴趣爱好 - 绑定手机 activity 结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities change nothing on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BIND) {
                //绑定手机号
                onToast(getString(R.string.bind_success));
                // Reloads the stored user so the phone label and isBindPhone-driven flows see the
                // new number. Both bind and change modes show the bind-success toast.
                updateUserInfo();
            } else if (requestCode == REQUEST_CONSTELLATION) {
                //星座
                mTvConstellation.setText(data.getStringExtra("edit_constellation"));
            } else if (requestCode == REQUEST_HOBBY) {
                //兴趣爱好
                ArrayList<Hobby> hobbyList = data.getParcelableArrayListExtra("edit_hobby");
                // The editor's list replaces the old one, so the next edit starts from it. Names
                // and ids are then rebuilt in step.
                mHobbyList = hobbyList;
                String strHobby = "";
                mStrHobbyId = "";
                // With hobbies (2, "Music") and (5, "Travel") the loop yields ",Music,Travel" and
                // ",2,5", and substring(1) trims them to "Music,Travel" and "2,5". An empty list
                // leaves both as "", so save clears the hobbies.
                if (mHobbyList.size() != 0) {
                    for (Hobby hobby : hobbyList) {
                        strHobby = strHobby + "," + hobby.getInterest_name();
                        mStrHobbyId = mStrHobbyId + "," + hobby.getInterest_id();
                    }
                    strHobby = strHobby.substring(1);
                    mStrHobbyId = mStrHobbyId.substring(1);
                }
                mTvHobby.setText(strHobby);
            }
        }
    }

    /**
     * 检测是否绑定手机号
     */
    private boolean isBindPhone() {
        // 用户手机信息为空，则未绑定手机
        return !(getCurrentUser().getMobile() == null || getCurrentUser().getMobile().isEmpty()
                || getCurrentUser().getMobile().equals(""));
    }

    /**
     * 绑定/更改手机
     */
    private void bindPhone(boolean bind) {
        // Phone binding and phone change both go to UserActivity, told apart only by the boolean
        // extra. Both return under REQUEST_BIND.
        Intent intent = new Intent(this, UserActivity.class);
        if (bind)
            intent.putExtra("bind_phone", true);
        else
            intent.putExtra("unbind_phone", true);
        startActivityForResult(intent, REQUEST_BIND);
    }

    /**
     * 显示绑定提示
     */
    private void showBindAlert() {
        // Shown when the user tries to unbind a social account without a bound phone. "Bind" goes
        // straight into phone binding.
        SysAlertDialog.showAlertDialog(this, R.string.bind_phone_first, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, R.string.bind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindPhone(true);
                    }
                });
    }

    /**
     * 显示解绑确认弹窗
     */
    private void showUnbindAlert(String nickName, final String type) {
        // nickName is inserted into the confirmation text. type must be "qq", "weibo" or "weixin",
        // matching the strings bindThird uses, and is sent on confirm to unbindThird.
        SysAlertDialog.showAlertDialog(this, getString(R.string.unbind_third_alert, nickName),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.unbind), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUserViewModel.unbindThird(UserEditActivity.this, type, mUserUnBindListener);
                    }
                });
    }

    /**
     * 检测是否解绑手机的提示
     */
    private void showChangePhoneAlert() {
        // The masked current number is inserted into the prompt. Confirming opens UserActivity
        // with the unbind_phone flag.
        SysAlertDialog.showAlertDialog(this, getString(R.string.unbind_phone_alert, OtherUtils.getHidedPhoneNum(getCurrentUser().getMobile())),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindPhone(false);
                    }
                });
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String platformName) {
        //获取第三方平台
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is attached before authorize, so the result is delivered to
        // platformActionListener.
        platform.SSOSetting(false);
        //PlatformActionListener 平台操作的监听器
        platform.setPlatformActionListener(platformActionListener);
        //授权并登录接口
        platform.authorize();
    }

    /**
     * 监听器处理第三方绑定 回调接口
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Dispatches by platform name to the matching type string and sends the platform's
            // stored user id and user name to bindThird. Any other platform is only logged.
            if (Wechat.NAME.equals(platform.getName())) {
                Wechat wechat = (Wechat) platform;
                mUserViewModel.bindThird(UserEditActivity.this, "weixin", wechat.getDb().getUserId(),
                        wechat.getDb().getUserName(), mUserBindListener);
            } else if (QQ.NAME.equals(platform.getName())) {
                QQ qq = (QQ) platform;
                mUserViewModel.bindThird(UserEditActivity.this, "qq", qq.getDb().getUserId(),
                        qq.getDb().getUserName(), mUserBindListener);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                SinaWeibo weibo = (SinaWeibo) platform;
                mUserViewModel.bindThird(UserEditActivity.this, "weibo", weibo.getDb().getUserId(),
                        weibo.getDb().getUserName(), mUserBindListener);
            }
            Log.d(TAG, "onComplete");
        }

        // Authorization errors and cancellations leave the screen and bindings unchanged.
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };
    private UserActionListener mUserBindListener = new UserActionListener() {
        @Override
        public void onSuccess(String msg) {
            // Re-reads the stored user so the bound account's info replaces "not bound" in its
            // label.
            updateUserInfo();
            onToast(getString(R.string.bind_success));
        }

        @Override
        public void onFailed(String error) {
            onToast(getString(R.string.bind_failed));
        }
    };

    private UserActionListener mUserUnBindListener = new UserActionListener() {
        @Override
        public void onSuccess(String msg) {
            // Refreshes the labels so the unbound slot shows "not bound" again.
            updateUserInfo();
            onToast(getString(R.string.unbind_success));
        }

        @Override
        public void onFailed(String error) {
            onToast(getString(R.string.unbind_failed));
        }
    };

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnTitleRight)
    public void onSave() {
        UpdateParam updateParam = new UpdateParam();
        // The nickname is only sent when it differs from the current user's. Sign, sex, age range,
        // constellation and hobby ids are always sent.
        if (!getCurrentUser().getNickName().equals(mEtNickName.getText().toString())) {
            updateParam.getUpdateUserInfo().setNickname(mEtNickName.getText().toString());
        }
        updateParam.getUpdateUserInfo().setSign(mEtSignature.getText().toString());
        updateParam.getUpdateUserInfo().setSex(mCurrentGender);
        updateParam.getUpdateUserInfo().setAgeRang(mTvAgeRange.getText().toString());
        updateParam.getUpdateUserInfo().setConstellation(mTvConstellation.getText().toString());
        if (mStrHobbyId == null) {
            updateParam.getUpdateUserInfo().setHobby("");
        } else {
            updateParam.getUpdateUserInfo().setHobby(mStrHobbyId);
        }
        // Turns the dashed date back into its stored digit form: "1995-07-14" becomes the int
        // 19950714. An empty label leaves the birthday unset.
        String birthday = mTvBirthday.getText().toString().replace("-", "");
        if (!birthday.equals("") && !birthday.isEmpty())
            updateParam.getUpdateUserInfo().setBirthday(Integer.parseInt(birthday));


        mUserViewModel.updateUserInfo(this, updateParam, new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                // Pushes the new nickname and sign to TCLoginMgr as well, then returns RESULT_OK
                // to the caller and closes.
                TCLoginMgr.getInstance().updateUserInfo(null, updateParam.getUpdateUserInfo().getNickname(),
                        updateParam.getUpdateUserInfo().getSign());
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onFailed(String error) {
                android.util.Log.e(TAG, "onFailed: " + error);
                // On failure the screen stays open with the edits intact, and the server's error
                // text is shown in an auto-hiding dialog.
                SysAlertDialog.showAutoHideDialog(UserEditActivity.this, error);
            }
        });
    }

}
