/*
 * Hosts the main screen: five tab views over a container in which three fragments are added once
 * and then switched by hide and show, with the chosen index also saved in UserInfoManager. A NIM
 * custom-notification observer lives from onCreate to onDestroy; each non-empty notification
 * raises a counter shown on the second tab's badge and in a toast view, and is posted as a
 * NoticeNumEvent. One method takes a location fix, sends it to the server and, once the server
 * accepts it, saves it to a local SQLite table. An image picker result is forwarded as a
 * SendImgPathEvent, and two back presses within two seconds close the screen and end the process.
 */
package com.bridario.location.main;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.GeoBean;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.event.NoticeNumEvent;
import com.bridario.lib_common.event.SendImgPathEvent;
import com.bridario.lib_common.interf.AMapLocationCallback;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.service.LocationService;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.lib_common.util.AMapUtil;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.view.NewMsgToastView;
import com.bridario.location.R;
import com.bridario.module_first.home.fragment.FirstHomeFragment;
import com.bridario.module_first.location.FirstMapFragment;
import com.bridario.module_first.mine.fragment.FirstMineFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab containers; switchFragments keeps exactly one of them selected for indexes 0 to 4.
     */
    private RelativeLayout mRlTabFirst;
    private RelativeLayout mRlTabSecond;
    private RelativeLayout mRlTabThird;
    private RelativeLayout mRlTabFourth;
    private RelativeLayout mRlTabFifth;
    private FrameLayout mFlContainer;
    /**
     * Grows by one per handled notification and is not reset while this instance lives; it feeds
     * the badge text and NoticeNumEvent.
     */
    private int mMessageNum =0;
    private TextView mTvMessageNumSecond;
    private NewMsgToastView mNewMsgToastView;
    /**
     * Holds the most recently created instance. It is assigned in onCreate and let go when that
     * instance is destroyed.
     */
    public static MainActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout loads, so code reaching the static field sees this instance from
        // the start of creation.
        instance=this;
        setContentView(R.layout.activity_main);

        // initView builds the fragments first; the observer is registered on every creation and
        // removed in onDestroy, and the database helper must exist before any location upload
        // succeeds.
        initView();
        //注册自定义系统消息监听（每次都注册）
        registCustomSystemtNotice();
        //注册App定时器
        registerAppTimer();
        //本地数据库操作类
        sqLiteDBOperator = new SQLiteDBOperator(this);


    }



    public void initView() {
        // Logs the app signature's SHA1 value.
        L.v("SHA1SHA1:", String.valueOf(AppUtils.getAppSignaturesSHA1()));
        mNewMsgToastView = findViewById(R.id.view_new_msg_toast);
        mRlTabFirst = findViewById(R.id.rl_tab_first);
        mRlTabSecond = findViewById(R.id.rl_tab_second);
        mRlTabThird = findViewById(R.id.rl_tab_third);
        mRlTabFourth = findViewById(R.id.rl_tab_fourth);
        mRlTabFifth = findViewById(R.id.rl_tab_fifth);
        mTvMessageNumSecond = findViewById(R.id.tv_message_num_second);

        mRlTabFirst.setOnClickListener(this);
        mRlTabSecond.setOnClickListener(this);
        mRlTabThird.setOnClickListener(this);
        mRlTabFourth.setOnClickListener(this);
        mRlTabFifth.setOnClickListener(this);

        // switchFragments(1) below replaces this selection: with mCurrentIndex still 0, fragment 0
        // is hidden, fragment 1 is added and shown, and tab two becomes the selected one.
        mRlTabFirst.setSelected(true);

        initFragments();
        switchFragments(1);
        //获取用户的定位权限
        ActivityUtil.showUserLocationDialog(this);

    }

    /**
     * mCurrentIndex indexes mFragments and starts at 0.
     */
    private List<Fragment> mFragments;
    private int mCurrentIndex;

    private void initFragments() {
        mFragments = new ArrayList<>();
        // After a rotation or a restore the fragment manager brings the old tabs back: they go, and
        // the new ones below take their place.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        restored.commitNow();
        // In the first UI layout the fourth and fifth tabs are hidden; the second layout branch
        // changes nothing.
        if(AppCodeConstant.isBelongFirsUI()){
            mRlTabFourth.setVisibility(View.GONE);
            mRlTabFifth.setVisibility(View.GONE);

        }else if(AppCodeConstant.isBelongSecondUI()){

        }
        // List order fixes the tab index: home at 0, map at 1, mine at 2.
        mFragments.add(FirstHomeFragment.newInstance());
        mFragments.add(FirstMapFragment.newInstance());
        mFragments.add(FirstMineFragment.newInstance());
    }

    /**
     * The index is saved even when nothing changes; a tap on the current tab does nothing unless
     * it is index 0. For example, with tab 1 showing, tapping tab 1 again commits nothing, while
     * tapping tab 0 twice re-runs the transaction.
     */
    public void switchFragments(int index) {
        UserInfoManager.setCurTabIndex(index);
        if (index == 0 || index != mCurrentIndex) {
            Fragment currentFragment = mFragments.get(index);
            //开启Fragment事务
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The previous fragment is hidden in the same transaction that shows the new one, so
            // only one is visible.
            if (!mFragments.get(mCurrentIndex).isHidden()) {
                transaction.hide(mFragments.get(mCurrentIndex));
            }
            //判断fragment是否添加
            if (!currentFragment.isAdded()) {
                L.v("Main","添加了"+currentFragment.toString());
                // The simple class name becomes the fragment tag, and the fragment is added only
                // on its first selection.
                transaction.add(R.id.fl_container, currentFragment, currentFragment.getClass().getSimpleName());
                transaction.show(currentFragment);
            } else {
                L.v("Main","展示了"+currentFragment.toString());
                transaction.show(currentFragment);
            }
            // Allows the commit even after the state has been saved, at the cost of the change
            // possibly being lost on restore.
            transaction.commitAllowingStateLoss();
            // Updated only after the commit, so the hide above acted on the previous fragment.
            mCurrentIndex = index;
            if (index == 0) {
                mRlTabFirst.setSelected(true);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(false);
                mRlTabFifth.setSelected(false);

            } else if (index == 1) {
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(true);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(false);
                mRlTabFifth.setSelected(false);


            } else if (index == 2) {
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(true);
                mRlTabFourth.setSelected(false);
                mRlTabFifth.setSelected(false);

            } else if (index == 3) {
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(true);
                mRlTabFifth.setSelected(false);
            } else if (index == 4) {
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(false);
                mRlTabFifth.setSelected(true);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Maps the five tab ids to indexes 0 to 4.
        int id = view.getId();
        if (id == R.id.rl_tab_first) {
            switchFragments(0);
        } else if (id == R.id.rl_tab_second) {
            switchFragments(1);
        } else if (id == R.id.rl_tab_third) {
            switchFragments(2);
        } else if (id == R.id.rl_tab_fourth) {
            switchFragments(3);
        } else if (id == R.id.rl_tab_fifth) {
            switchFragments(4);
        }
    }

    /**
     * Kept in a field so onDestroy can unregister the very instance that was registered.
     */
    private Observer<CustomNotification> customNotificationObserver;
    /**
     * 注册自定义系统消息监听
     */
    private void registCustomSystemtNotice() {
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                try {
                    // Null and empty content are skipped; any exception thrown while handling is
                    // caught here.
                    if (message.getContent() != null && !TextUtils.isEmpty(message.getContent())) {
                        L.v("CustomNotification:", message.getContent());
                        dealNewMessage(message);
                    }
                }catch (Exception error){

                }



            }
        };
        // true registers the observer; onDestroy passes false with the same observer to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    /**
     * @param message 处理自定义系统消息（现需求为新消息）
     */
    private void dealNewMessage(CustomNotification message) {

        if (message == null) {
            return;
        }
        try{

            // Counted before posting, so the event carries the new total as a string with false,
            // and the badge shows the same number.
            mMessageNum++;
            EventBus.getDefault().post(new NoticeNumEvent("" + mMessageNum,false));
            mNewMsgToastView.showView(this,message.getContent());

            mTvMessageNumSecond.setVisibility(View.VISIBLE);
            mTvMessageNumSecond.setText("" + mMessageNum);
        }catch (Exception error){
            L.v("新消息处理失败，","新消息处理失败");
        }

    }

    private CountDownTimer timer;
    private SQLiteDBOperator sqLiteDBOperator;
    private void registerAppTimer() {
        // Total span is 1000*60*60*24 = 86,400,000 ms (24 hours), ticking every 30,000 ms, which
        // is about 2,880 ticks; onDestroy cancels it early.
        timer = new CountDownTimer(1000 * 60 * 60 * 24, 1000 * 30) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer.cancel();
            }
        }.start();
    }

    /**
     * @function 发送当前定位给服务器
     */
    private void sendAppStatusToServer() {
        // Flow: location fix, then server upload, then local save only when the upload succeeds;
        // time here has minute precision.
        AMapUtil.getLocation(this, new AMapLocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {

                String longitudestr=String.valueOf(aMapLocation.getLongitude());
                String latitudestr=String.valueOf(aMapLocation.getLatitude());
                String address=aMapLocation.getAddress();
                String timeStr=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(aMapLocation.getTime()));


                GeoBean mGeoBean=new GeoBean();
                mGeoBean.setLatitude(latitudestr);
                mGeoBean.setLongitude(longitudestr);
                mGeoBean.setTime(timeStr);

                Map<String,String> params=new ArrayMap<>();
                // The geo value is "latitude,longitude", such as "39.9,116.4".
                params.put("geo",latitudestr+","+longitudestr);
                params.put("geoDesc", address);
                NetRequestUtil.netSuccessRequest(MainActivity.this, params, "/v1/user/syncLocationInfo", new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        L.v("上传定位",latitudestr+","+longitudestr);
                        L.v("上传定位地址",address);
                        //存入数据库
                        sqLiteDBOperator.addLocation(mGeoBean);
                    }
                });

            }

            @Override
            public void onLocationFail() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the day-long timer so its callbacks end with the activity.
        if (timer != null) {
            timer.cancel();
        }
        //取消注册
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        // Cleared only if it still points here, so destroying an older instance does not wipe a
        // newer one's reference.
        if (instance == this) {
            instance = null;
        }

    }

    public void startAlarm(){
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent mLocationSericeIntent = new Intent(MainActivity.this, LocationService.class);
    }

     /**
      * Request code matched in onActivityResult to pick out picker results.
      */
     private static final int IMAGE_PICKER = 102;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.v("LocalMedia", "requestCode" + requestCode);

        // Results with no data or another request code are ignored.
        if (data != null && requestCode == IMAGE_PICKER) {
            // Below Lollipop the result is not read and a failure toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                //图片选择结果回调
                if (selectList.size() == 0) {

                } else {
                    //取裁剪后的图片路径
                    String originPath = selectList.get(0).getCutPath();

                    EventBus.getDefault().post(new SendImgPathEvent(originPath));

                }
            }else{
                ToastUtils.showLong("上传失败");
            }

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so exit() decides between the toast and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long clickTime = 0;
    private void exit() {
        // The first press always shows the toast, since clickTime starts at 0; a second press
        // within 2000 ms closes. Example: presses at 0 ms and 1500 ms close the screen, while a
        // second press at 2500 ms only shows the toast again.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            L.v("MainActivity","销毁执行了");
            finish();
            // The 500 ms delay lets finish() proceed and the analytics kill hook run before the
            // process is ended.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onKillProcess(getApplicationContext());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            },500);
        }
    }

}
