/*
 * Shows one shop's position on a Baidu map and offers navigation to it in an external app.
 * initEvent reads latitude, longitude, name and address as string extras, turns an inflated
 * name/address view into an info window, centres and zooms the map, and adds a marker at the same
 * point. Tapping the info window calls dhPopupView, which opens a bottom popup; its buttons reach
 * onClick, which calls baiduMap or gaodeMap. Those launch the installed app through its URI
 * scheme, or open the store page when the app is missing, and then dismiss the popup. The
 * activity's resume, pause and destroy callbacks are passed on to the MapView.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.util.GPSUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * initEvent and onResume use the three bound views without null checks, so binding must finish
 * before either one runs.
 */
public class ShopDetailsMapActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;

    @BindView(R.id.mapv_activity_shop_details_map)
    MapView mapv_activity_shop_details_map;
    /**
     * Taken from the bound MapView in initEvent and used only there.
     */
    private BaiduMap mBaiduMap = null;
    /**
     * Holds a picture of the inflated name/address view; it becomes the image of the info window.
     */
    private BitmapDescriptor bitmapDescriptor;
    /**
     * lng and lat are parsed from string extras and stay null when an extra is missing or empty;
     * the navigation methods read them again later.
     */
    private Double lng;
    private Double lat;
    private String shopName;
    private String shopAddress;
    /**
     * Assigned only in the "not installed" branches, where it holds the store intent.
     */
    private Intent intent;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_details_map;
    }

    @Override
    protected void initEvent() {
        tv_app_title_title.setText("商铺位置");
        rl_app_title_return.setOnClickListener(this);

        Log.e("shopDetailsmap", "-------------" + getIntent().getStringExtra("lat"));
        Log.e("shopDetailsmap", "-------------" + getIntent().getStringExtra("lng"));
        Log.e("shopDetailsmap", "-------------" + getIntent().getStringExtra("shopName"));
        Log.e("shopDetailsmap", "-------------" + getIntent().getStringExtra("shopAddress"));

        // Double.valueOf throws NumberFormatException for text that is not numeric; empty or
        // missing extras skip the parse.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lat"))) {
            lat = Double.valueOf(getIntent().getStringExtra("lat"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
            lng = Double.valueOf(getIntent().getStringExtra("lng"));
        }
        if (getIntent().getStringExtra("shopName") != null) {
            shopName = getIntent().getStringExtra("shopName");
        }
        if (getIntent().getStringExtra("shopAddress") != null) {
            shopAddress = getIntent().getStringExtra("shopAddress");
        }
        // 添加一个自定义覆盖物
        View inflate = View.inflate(mContext, R.layout.pop_activity_shop_detailis_map, null);
        TextView mapText1 = inflate.findViewById(R.id.tv_shop_details_map_text1);
        TextView mapText2 = inflate.findViewById(R.id.tv_shop_details_map_text2);
        mapText1.setText(shopName);
        mapText2.setText(shopAddress);
        //将View转化成bitmap
        bitmapDescriptor = BitmapDescriptorFactory.fromView(inflate);
        Log.e("shopDetailsmap", "-------------" + lng);
        Log.e("shopDetailsmap", "-------------" + lat);
        // Both lat and lng must have been parsed above; a null Double fails with
        // NullPointerException when it is unboxed here.
        LatLng latLng = new LatLng(lng, lat);

        /**
         * 显示一个信息窗口 参数1：可以自己转成bitmap对象，使用工具类BitmapDescriptorFactory
         * 参数2：地理坐标 参数3：文字显示距地理坐标在纵轴上的偏移量 参数4：点击的监听事件,
         *      InfoWindow.OnInfoWindowClickListene，自己传入。
         *      如果不需要监听，可以传null
         */
        InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, latLng, -47, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                dhPopupView();
            }
        });
        mBaiduMap = mapv_activity_shop_details_map.getMap();

        //显示一个信息窗口
        mBaiduMap.showInfoWindow(mInfoWindow);

        //设置放大缩放比例
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomBy(3);
        //设置中心点
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        //设置所显示地区的地理中心点，以动画方式移动至指定经纬度（如果当前某个方向的跨度大于地图View的容纳范围，则在该方向上居中。）
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        //1.构建图片资源
        BitmapDescriptor iconGcoding = BitmapDescriptorFactory.fromResource(R.mipmap.mapdian);
        //2.构建MarkerOption，用于在地图上添加marker
        MarkerOptions optionGcoding = new MarkerOptions().position(latLng).icon(iconGcoding);
        //隐藏百度地图的第二个子控件（logo或缩放按钮）
        View child = mapv_activity_shop_details_map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        //3.添加
        mBaiduMap.addOverlay(optionGcoding);


    }

    @Override
    public void onClick(View v) {
        // The title's back button and every popup button register this listener, so one switch
        // serves both screens. A view id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.baidu_btn:
                baiduMap();
                break;
            case R.id.gaode_btn:
                gaodeMap();
                break;
            case R.id.cancel_btn2:
                if (window != null) {
                    window.dismiss();
                }
                break;
        }
    }

    /**
     * Holds the most recent popup; each dhPopupView call replaces it. baiduMap and gaodeMap
     * dismiss it without a null check, so they are only called from popup buttons.
     */
    PopupWindow window;

    private void dhPopupView() {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.bottom_map_navagation_sheet, null);
        TextView baidu_btn = contentView.findViewById(R.id.baidu_btn);
        TextView gaode_btn = contentView.findViewById(R.id.gaode_btn);
        TextView tencent_btn = contentView.findViewById(R.id.tencent_btn);
        TextView cancel_btn2 = contentView.findViewById(R.id.cancel_btn2);
        baidu_btn.setOnClickListener(this);
        gaode_btn.setOnClickListener(this);
        tencent_btn.setOnClickListener(this);
        cancel_btn2.setOnClickListener(this);

        window = new PopupWindow();
        window.setContentView(contentView);
        window.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The alpha byte 0x88 (136 of 255, about 53%) gives a half-transparent dark grey backdrop.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88323232")));
        window.setFocusable(true);
        // Focusable and outside-touchable, together with a background, let a tap outside the popup
        // or the back key close it.
        window.setOutsideTouchable(true);
        window.update();
        window.setClippingEnabled(false);

        Rect outRect= new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int height = getWindow().getDecorView().getHeight();
        // The gap between the decor height and the bottom of the visible frame is the space taken
        // by a bottom system bar. For example, height 1920 and visible bottom 1794 give offsetY
        // 126, which lifts the popup above that bar.
        int offsetY = height - outRect.bottom;

        // Anchored at the bottom centre and raised by offsetY. Clipping is turned off above so
        // this position is not pulled back inside the screen.
        window.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    public void baiduMap() {
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=" + lng + "," + lat +
                    "&mode=driving"));
            //将功能Scheme以URL的方式传入Intent中
            startActivity(intent);
        } else {
            //未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        // Runs in both branches, so the popup closes whether the map app or the store opens.
        window.dismiss();
    }

    private void gaodeMap() {
        if (isAvilible(this, "com.autonavi.minimap")) {
            Intent mIntent = new Intent();
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.addCategory("android.intent.category.DEFAULT");
            mIntent.setPackage("com.autonavi.minimap");
            try {
                //若所传递经纬度为百度坐标的话需要转化为高德坐标
                double[] latlng = GPSUtil.bd09_To_Gcj02(Double.valueOf(lng), Double.valueOf(lat));

                // Intent.getIntent parses the URI string. A URISyntaxException is only printed, no
                // route opens, and the popup is still dismissed below.
                startActivity(Intent.getIntent("amapuri://route/plan/"
                        + "?dlat=" + latlng[0]
                        + "&dlon=" + latlng[1]
                        + "&d"
                        + "&dev=0"
                        + "&t=0"));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        window.dismiss();
    }

    /**
     * Fetches the info of every installed package with flags 0, collects the package names and
     * checks for an exact match. The search is linear, and a null list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed after the base class teardown. The null check covers a case
        // where binding never set the field.
        super.onDestroy();
        //在activity执行onDestroy时执行MapView.onDestroy()，实现地图生命周期管理；
        if (mapv_activity_shop_details_map != null) {
            mapv_activity_shop_details_map.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行MapView. onResume ()，实现地图生命周期管理；
        mapv_activity_shop_details_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行MapView. onPause ()，实现地图生命周期管理；
        mapv_activity_shop_details_map.onPause();
    }
}
