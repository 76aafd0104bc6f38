/*
 * Shows the user's position on a styled map and follows it with continuous location updates every
 * 30 seconds. onCreateView drives the MapView lifecycle. Through initData and setUpMap it styles
 * the map and starts the location client, which is built once per fragment and started again on
 * each resume. Each fix clears the map, recentres it, draws a marker and a 300 m circle, and posts
 * a LocationInfoEvent. For a logged-in user it also uploads the position and saves it to the local
 * database once the upload succeeds.
 */
package com.bridario.lib_common.fragment;

import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.R2;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.GeoBean;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.lib_common.util.AnimatorUtil;
import com.bridario.lib_common.util.CheckNetwork;
import com.bridario.lib_common.util.CircleBuilder;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.widget.LoginWidgetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页-地图
 */
public class MapFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R2.id.mapView)
    MapView mapView;
    private Unbinder unbinder;
    private View mView;
    /**
     * The location client and its options are created on the first location() call, kept when the
     * view is re-created, and released in onDestroy.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    private Marker marker; //地图覆盖物marker
    private Circle circle; //地图覆盖物circle
    private String address; //当前地址
    /**
     * Rings used only by the wave animation and removeCircleWave.
     */
    private List<Circle> circleList;
    private ValueAnimator valueAnimator;
    /**
     * Local store for positions uploaded successfully. It is made again on each initData.
     */
    private SQLiteDBOperator sqLiteDBOperator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_map,container,false);
        unbinder = ButterKnife.bind(this,mView);
        //mapview生命周期
        mapView.onCreate(savedInstanceState);
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is destroyed together with the view, before the unbinder clears the field.
        mapView.onDestroy();
        // A new view gets its own map.
        aMap = null;
        unbinder.unbind();
    }

    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    public void initData() {
        // Styling and location start when aMap is obtained for this view.
        if (aMap == null) {
            aMap = mapView.getMap();
            //设置地图属性
            setUpMap();
        }
        sqLiteDBOperator = new SQLiteDBOperator(getBaseActivity());
    }

    /***
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Loads a custom style from the two named data files and enables it for this map.
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath("style.data")
                .setStyleExtraPath("style_extra.data");
        aMap.setCustomMapStyle(customMapStyleOptions);
        //地图类型为标准地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 禁用默认小蓝点
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮 是否显示
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发，false表示隐藏定位层并不可触发定位， 默认是false
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //禁止旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //禁止俯仰手势
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        // Location starts here, and again on each resume.
        location();
    }

    /**
     * 初始化并启动定位
     */
    private void location() {
        //初始化定位
        if (mlocationClient == null) {
            // The client is built only once. If the network is down on a call, startLocation is
            // skipped until a later location() call finds it up.
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(30000);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(true);
            //设置是否优先返回GPS定位结果
            mLocationOption.setGpsFirst(true);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(50000);
            //关闭缓存机制
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        //网络可用时启动定位
        if (CheckNetwork.isOpenNetwork(getActivity())) {
            // On first display, location() runs from setUpMap and again from onResume, so
            // startLocation is reached twice.
            mlocationClient.startLocation();
        }
        //网络不可用情况下要给用户提示以Toast形式
        else {
            ToastUtils.showLong("网络连接失败，请稍后重试");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is the success case. A null or failed fix leaves the map as it is.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //先清除之前标记过的点
            aMap.clear();
            LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Zoom 15 is set on every fix, so any zoom the user chose is reset each time a new
            // position arrives, about every 30 s.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            address = aMapLocation.getAddress();
            // The event time keeps seconds. The time stored by sendAppStatusToServer drops them,
            // so 12:30:45 becomes 12:30.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date(aMapLocation.getTime()));
            // The marker and circle are drawn after aMap.clear(), so only the newest pair stays on
            // the map.
            drawMarker(latLng);

            L.v("定位latLng",latLng.toString());

            //发送定位信息
            EventBus.getDefault().post(new LocationInfoEvent(latLng, address, time));

            drawCircle(latLng);

            //判断登录状态，上传当前地址
            if (LoginWidgetUtil.isLogin()) {
                sendAppStatusToServer(aMapLocation);
            }
        }
    }


    /**
     * 绘制示位图
     */
    public void drawMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        //设置MarkerOptions位置
        markerOptions.position(latLng);
        //设置可以拖拽marker
        markerOptions.draggable(true);
        //设置markerOptions图标
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_map_location)));
        //设置是否平贴地图
        markerOptions.setFlat(false);
        //设置标点偏移量，这里是让图标的中心点和坐标点重合
        markerOptions.anchor(0.5f, 0.5f);
        //添加一个标点
        marker = aMap.addMarker(markerOptions);
    }

    /**
     * 生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts location updates on each resume.
        location();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client outlives re-created views, so it is released only when the fragment itself is
        // destroyed.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 绘制圆圈
     */
    public void drawCircle(LatLng latLng) {
        String circleColor = "#62CAB0";
        //在颜色值前加入透明度作为填充色
        StringBuilder fillColor = new StringBuilder(circleColor);
        // Inserting "50" after the '#' turns "#62CAB0" into "#5062CAB0". parseColor reads that as
        // alpha 0x50 over the same colour, so the fill is translucent while the stroke stays
        // opaque.
        fillColor.insert(1, "50");
        if (circle != null) {
            circle = null;
        }
        // The radius of 300 is in metres.
        circle = aMap.addCircle(new CircleOptions().center(latLng).radius(300)
                .fillColor(Color.parseColor(fillColor.toString())).strokeColor(Color.parseColor(circleColor))
                .strokeWidth(2));
    }

    /**
     * 实现安全圆动画
     */
    public void addWaveAnimation(LatLng center, AMap aMap) {
        circleList = new ArrayList<>();
        // radius grows by 50*i on top of the previous value, so the four rings start at 200, 250,
        // 350 and 500.
        int radius = 200;
        for (int i = 0; i < 4; i++) {
            radius = radius + 50 * i;
            circleList.add(CircleBuilder.addCircle(center, radius, aMap));
        }

        // Animates value from 0 to 50. Each frame sets ring i to 50 + 50*i + value, so ring 2 at
        // value 10 has radius 160, and the starting radii are replaced on the first frame.
        valueAnimator = AnimatorUtil.getValueAnimator(0, 50, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                for (int i = 0; i < circleList.size(); i++) {
                    Circle circle = circleList.get(i);
                    circle.setRadius(50 + 50 * i + value);
                    int strValue, fillValue;
                    // Both alphas rise over the first half and fall over the second. The stroke
                    // goes 0 to 192, then 100 to 0, and the fill goes 0 to 9, then 10 to 0. At
                    // value 25 the stroke is 100 and the fill is 10.
                    if (value < 25) {
                        strValue = value * 8;
                        fillValue = value * 20 / 50;
                    } else {
                        strValue = 200 - 4 * value;
                        fillValue = 20 - 20 * value / 50;

                    }
                    if (circle.getFillColor() != CircleBuilder.getStrokeColor(strValue)) {
                        circle.setStrokeColor(CircleBuilder.getStrokeColor(strValue));
                        circle.setFillColor(CircleBuilder.getFillColor(fillValue));
                    }
                }
            }
        });
    }

    /**
     * 清除圆圈波动并停止
     */
    public void removeCircleWave() {
        // Both guards let this run even if addWaveAnimation has never been called.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (circleList != null) {
            for (Circle c : circleList) {
                c.remove();
            }
            // Clearing the list after removing each ring keeps a second call from removing them
            // again.
            circleList.clear();
        }
    }

    /**
     * 实时将位置信息上传.接口--------/v1/user/syncLocationInfo
     */
    private void sendAppStatusToServer(AMapLocation aMapLocation) {
        // These are captured as final strings for use in the success callback.
        final String longitudestr = String.valueOf(aMapLocation.getLongitude());
        final String latitudestr = String.valueOf(aMapLocation.getLatitude());
        final String address = aMapLocation.getAddress();
        //设置数据格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //格式化定位时间
        String time = sdf.format(new Date(aMapLocation.getTime()));
        //进行数据存储工作
        GeoBean mGeoBean = new GeoBean();
        mGeoBean.setLatitude(latitudestr);
        mGeoBean.setLongitude(longitudestr);
        mGeoBean.setTime(time);
        //请求接口更新地址信息
        Map<String, String> networkAddressParams = new ArrayMap<>();
        // geo is sent as latitude, then longitude, joined by a comma.
        networkAddressParams.put("geo", latitudestr + "," + longitudestr);
        networkAddressParams.put("geoDesc", address);
        NetRequestUtil.netSuccessRequest(getBaseActivity(), networkAddressParams, "/v1/user/syncLocationInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String componentData) {
                //上传成功后存入本地数据库
                L.v("上传定位",latitudestr + "," + longitudestr);
                L.v("上传定位地址",address);
                // The row is stored only in the success callback, so a failed upload is not saved
                // locally.
                sqLiteDBOperator.addLocation(mGeoBean);
            }
        });
    }
}
