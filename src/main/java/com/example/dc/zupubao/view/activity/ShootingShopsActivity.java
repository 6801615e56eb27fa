/*
 * Collects a shop submission: a phone number checked by the presenter, the current location and
 * address, and up to eight photo groups of one photo each, every photo uploaded to object storage
 * before submit. initEvent wires the listeners and asks for permissions. The eight grids are built
 * and the location client is started only once permissions pass. Picker and preview results come
 * back through onActivityResult, which rebuilds a group with loadAdpaterAll and calls imageUpload,
 * whose progress callback fills that group's URL field. Replies arrive in response by numeric id:
 * id 3 checks the location and the first four URLs, joins all URLs and calls savePhotoInfo, and id
 * 2 shows the success dialog.
 */
package com.example.dc.zupubao.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.GridFiveFiveAfterAdapter;
import com.example.dc.zupubao.adapter.GridFiveFiveFrontAdapter;
import com.example.dc.zupubao.adapter.GridFiveFiveLeftAdapter;
import com.example.dc.zupubao.adapter.GridFiveFiveOtherAdapter;
import com.example.dc.zupubao.adapter.GridFiveFiveRightAdapter;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.presenter.impl.ShootingShopsAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IShootingShopsAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.OssService;
import com.example.dc.zupubao.util.PermissionsUtils;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.diy.gridview.MyGridView;
import com.example.dc.zupubao.view.inter.IShootingShopsAView;
import com.lidong.photopicker.ImageCaptureManager;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the click listener for every tappable view here, and as the view interface whose
 * response method takes replies keyed by id.
 */
public class ShootingShopsActivity extends BaseActivity implements View.OnClickListener, IShootingShopsAView {

    /**
     * Fields filled by ButterKnife from the matching view ids. They are read only from initEvent
     * and from later callbacks, never from field initialisers.
     */
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;
    @BindView(R.id.rl_activity_shoot_shop_re)
    RelativeLayout rl_activity_shoot_shop_re;
    @BindView(R.id.rl_activity_shoot_shop_drow)
    RelativeLayout rl_activity_shoot_shop_drow;
    @BindView(R.id.tv_shoot_shop_add_group)
    TextView tv_shoot_shop_add_group;
    /**
     * These two groups stay hidden until the expand row or its label is tapped. onClick then shows
     * both and removes the expand row, and nothing hides them again.
     */
    @BindView(R.id.ll_activity_shoot_shop_add1)
    LinearLayout ll_activity_shoot_shop_add1;
    @BindView(R.id.ll_activity_shoot_shop_add2)
    LinearLayout ll_activity_shoot_shop_add2;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;

    /**
     * Labels rewritten by both the location listener and the refresh action. The address label
     * shows district, street and number without the city.
     */
    @BindView(R.id.tv_fragment_me_jwd)
    TextView tv_fragment_me_jwd;
    @BindView(R.id.tv_fragment_me_address)
    TextView tv_fragment_me_address;

    /**
     * The input length is capped in initEvent, and the number is checked as the user types and
     * again when focus leaves.
     */
    @BindView(R.id.et_activity_shoot_shop_phone)
    EditText et_activity_shoot_shop_phone;

    /**
     * Made visible when a phone reply is "false", hidden when a reply accepts the number or when
     * the input length is neither 11 nor 12.
     */
    @BindView(R.id.rl_activity_shoot_shop_phone_error)
    RelativeLayout rl_activity_shoot_shop_phone_error;

    /**
     * Grid n shows group n. Group n pairs with imagePathsN, gridAdapterN, REQUEST_CAMERA_CODEn,
     * REQUEST_PREVIEW_CODEn and the nth URL field, with group 1 using the unnumbered names.
     */
    @BindView(R.id.gv_activity_shoot_shop_img_1)
    MyGridView gv_activity_shoot_shop_img_1;
    @BindView(R.id.gv_activity_shoot_shop_img_2)
    MyGridView gv_activity_shoot_shop_img_2;
    @BindView(R.id.gv_activity_shoot_shop_img_3)
    MyGridView gv_activity_shoot_shop_img_3;
    @BindView(R.id.gv_activity_shoot_shop_img_4)
    MyGridView gv_activity_shoot_shop_img_4;
    @BindView(R.id.gv_activity_shoot_shop_img_5)
    MyGridView gv_activity_shoot_shop_img_5;
    @BindView(R.id.gv_activity_shoot_shop_img_6)
    MyGridView gv_activity_shoot_shop_img_6;
    @BindView(R.id.gv_activity_shoot_shop_img_7)
    MyGridView gv_activity_shoot_shop_img_7;
    @BindView(R.id.gv_activity_shoot_shop_img_8)
    MyGridView gv_activity_shoot_shop_img_8;
    /**
     * Grey and unclickable while the phone is reported taken or while a submission is waiting for
     * its reply. The coloured, clickable state is restored by an accepting reply or by id 10222.
     */
    @BindView(R.id.btn_activity_shoot_shop_commit)
    Button btn_activity_shoot_shop_commit;
    @BindView(R.id.iv_activity_shoot_shop_gg)
    ImageView iv_activity_shoot_shop_gg;
    @BindView(R.id.iv_activity_shoot_shop_info)
    ImageView iv_activity_shoot_shop_info;
    @BindView(R.id.rl_activity_shoot_shop_info)
    RelativeLayout rl_activity_shoot_shop_info;
    @BindView(R.id.tv_activity_shoot_shop_info)
    TextView tv_activity_shoot_shop_info;


    /**
     * Backing list per group: the chosen local paths followed by one "000000" entry that the grid
     * shows as the add slot. Because the picker allows one photo, a filled group is [path,
     * "000000"] and an empty one is ["000000"].
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ArrayList<String> imagePaths2 = new ArrayList<String>();
    private ArrayList<String> imagePaths3 = new ArrayList<String>();
    private ArrayList<String> imagePaths4 = new ArrayList<String>();
    private ArrayList<String> imagePaths5 = new ArrayList<String>();
    private ArrayList<String> imagePaths6 = new ArrayList<String>();
    private ArrayList<String> imagePaths7 = new ArrayList<String>();
    private ArrayList<String> imagePaths8 = new ArrayList<String>();

    /**
     * Picker request codes 101 to 108, one per group, so onActivityResult can tell which group a
     * picked photo belongs to.
     */
    private static final int REQUEST_CAMERA_CODE = 101;
    private static final int REQUEST_CAMERA_CODE2 = 102;
    private static final int REQUEST_CAMERA_CODE3 = 103;
    private static final int REQUEST_CAMERA_CODE4 = 104;
    private static final int REQUEST_CAMERA_CODE5 = 105;
    private static final int REQUEST_CAMERA_CODE6 = 106;
    private static final int REQUEST_CAMERA_CODE7 = 107;
    private static final int REQUEST_CAMERA_CODE8 = 108;

    /**
     * Preview request codes 201 to 208. They do not overlap the picker codes, so at most one case
     * of the two switches in onActivityResult matches a result.
     */
    private static final int REQUEST_PREVIEW_CODE = 201;
    private static final int REQUEST_PREVIEW_CODE2 = 202;
    private static final int REQUEST_PREVIEW_CODE3 = 203;
    private static final int REQUEST_PREVIEW_CODE4 = 204;
    private static final int REQUEST_PREVIEW_CODE5 = 205;
    private static final int REQUEST_PREVIEW_CODE6 = 206;
    private static final int REQUEST_PREVIEW_CODE7 = 207;
    private static final int REQUEST_PREVIEW_CODE8 = 208;
    /**
     * Replaced on each reload instead of being notified of changes. Groups 1 to 4 each use their
     * own adapter class, while groups 5 to 8 share the same class.
     */
    private GridFiveFiveFrontAdapter gridAdapter;
    private GridFiveFiveLeftAdapter gridAdapter2;
    private GridFiveFiveRightAdapter gridAdapter3;
    private GridFiveFiveAfterAdapter gridAdapter4;
    private GridFiveFiveOtherAdapter gridAdapter5;
    private GridFiveFiveOtherAdapter gridAdapter6;
    private GridFiveFiveOtherAdapter gridAdapter7;
    private GridFiveFiveOtherAdapter gridAdapter8;
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Shared loading dialog, reassigned before each upload batch and before each submission. The
     * upload callback and the id 2 and id 10222 replies dismiss whichever dialog was created last.
     */
    Dialog dialog;

    /**
     * City, district, street and street number from the latest accepted location, sent with the
     * submission.
     */
    private String address = "";
    /**
     * Public URL of each group's uploaded photo. It stays empty until that upload reports 100, and
     * is reset to empty when a preview leaves the group with no photo.
     */
    private String onePath = "";
    private String twoPath = "";
    private String threePath = "";
    private String fourPath = "";
    private String fivePath = "";
    private String sixPath = "";
    private String sevenPath = "";
    private String eightPath = "";

    private IShootingShopsAPresenter mIShootingShopsAPresenter;
    /**
     * Comma-joined URLs of every filled group in group order, rebuilt on each submission attempt.
     */
    private String allPath = "";
    /**
     * Reflects the last id 1 reply: true unless that reply was the string "false".
     */
    private boolean isPhoneFree = false;
    /**
     * User city id read once in initEvent; it chooses the phone length cap.
     */
    private String flagCityId = "";

    /**
     * Dispatches by view id. Cases that share a body, such as the sample text and its row or the
     * expand label and its row, fall through to one block.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_title_return://返回
                finish();
                break;
            case R.id.tv_activity_shoot_shop_info://拍店示例
            case R.id.rl_activity_shoot_shop_info://拍店示例
                // Opens the sample page in the web view screen with sharing turned off.
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("isShare", false);
                intent1.putExtra("webTitle", "拍店示例");
                intent1.putExtra("baseUrl", "http://m.shopapp.example/sample?move=android");
                startActivity(intent1);
                break;
            case R.id.tv_app_title_right_text://拍店记录
                // Opens the record list with release "no". The success dialog opens the same
                // screen with "yes".
                Intent intent = new Intent(ShootingShopsActivity.this, ShootShopRecordActivity.class);
                intent.putExtra("release", "no");
                startActivity(intent);
                break;
            case R.id.tv_shoot_shop_add_group://显示
            case R.id.rl_activity_shoot_shop_drow://显示
                ll_activity_shoot_shop_add1.setVisibility(View.VISIBLE);
                ll_activity_shoot_shop_add2.setVisibility(View.VISIBLE);
                rl_activity_shoot_shop_drow.setVisibility(View.GONE);
                break;
            case R.id.iv_activity_shoot_shop_gg://规则
                // Opens the rules page with sharing on, with the user's current city id appended
                // to the query.
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("isShare", true);
                intent2.putExtra("webTitle", "奖励规则及攻略");
                intent2.putExtra("baseUrl", "http://m.shopapp.example/rule?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                startActivity(intent2);
                break;
            case R.id.btn_activity_shoot_shop_commit://提交
                // Commit only validates the phone and asks verifyPhone2. The location and photo
                // checks, and the save itself, run later in response under id 3.
                if (TextUtils.isEmpty(et_activity_shoot_shop_phone.getText().toString())) {
                    Toast.makeText(mContext, "请输入店主电话", Toast.LENGTH_SHORT).show();
                } else {
                    // A number passes if either the landline check or the mobile check in Tool
                    // accepts it; otherwise a format toast is shown and nothing is sent.
                    if (Tool.isTel(et_activity_shoot_shop_phone.getText()) || Tool.isMobileExact(et_activity_shoot_shop_phone.getText())) {
                        mIShootingShopsAPresenter.verifyPhone2(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
                    } else {
                        Toast.makeText(mContext, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rl_activity_shoot_shop_re://刷新
                // client stays null until permissions pass and again after onDestroy, so refresh
                // does nothing at those times.
                if (client != null) {
                    BDLocation lastKnownLocation = client.getLastKnownLocation();
                    // Uses the cached last location instead of requesting a new one. A missing
                    // result, or one Tool.isLocated rejects, leaves lat, lng and address unchanged
                    // and shows no toast.
                    if (lastKnownLocation != null && Tool.isLocated(lastKnownLocation)) {
                        Log.e("equalsCityName", "-------刷新对象refreshLocationEntity：" + JSONObject.toJSONString(lastKnownLocation));
                        Log.e("equalsCityName", "-------刷新对象refreshLocationEntity具体经纬度：" + lastKnownLocation.getLatitude() + "-lng:" + lastKnownLocation.getLongitude());
                        lat = String.valueOf(lastKnownLocation.getLatitude());
                        lng = String.valueOf(lastKnownLocation.getLongitude());
                        // The stored address starts with the city, while the label set below
                        // starts at the district, matching the location listener.
                        address = lastKnownLocation.getCity() + lastKnownLocation.getDistrict() + lastKnownLocation.getStreet() + lastKnownLocation.getStreetNumber();
                        Toast.makeText(mContext, "已刷新", Toast.LENGTH_SHORT).show();

                        tv_fragment_me_jwd.setText("经纬度：" + lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude());
                        tv_fragment_me_address.setText(lastKnownLocation.getDistrict() + lastKnownLocation.getStreet() + lastKnownLocation.getStreetNumber());
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shoot_shop;
    }

    /**
     * Runs setup in order: title texts, click listeners, phone length cap, presenter, permission
     * request, OSS client, then the phone watchers. Everything is created before this method
     * returns, so the listeners find the presenter and the upload service in place.
     */
    @Override
    protected void initEvent() {
        tv_app_title_title.setText("拍店赚钱");
        tv_app_title_right_text.setText("拍店记录");
        tv_app_title_right_text.setTextColor(getResources().getColor(R.color.color_666666));
        tv_shoot_shop_add_group.setOnClickListener(this);
        tv_app_title_right_text.setOnClickListener(this);
        rl_activity_shoot_shop_re.setOnClickListener(this);
        rl_activity_shoot_shop_drow.setOnClickListener(this);
        tv_app_title_right_text.setOnClickListener(this);
        rl_app_title_return.setOnClickListener(this);
        btn_activity_shoot_shop_commit.setOnClickListener(this);
        iv_activity_shoot_shop_gg.setOnClickListener(this);
        tv_activity_shoot_shop_info.setOnClickListener(this);
        tv_activity_shoot_shop_info.setOnClickListener(this);
        rl_activity_shoot_shop_info.setOnClickListener(this);

        flagCityId = Tool.getUserAddress(mContext).getCityId();
        // Cap is 11 characters when the city id is "110100" and 12 for any other. The text watcher
        // below reacts only at exactly these two lengths.
        if (flagCityId.equals("110100")) {
            et_activity_shoot_shop_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            et_activity_shoot_shop_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }

        mIShootingShopsAPresenter = new ShootingShopsAPresenterImpl(this);
        // The grids and the location client are not created here. They wait for passPermissons, so
        // until permissions are granted the screen has no photo slots and no location.
        getpermission();
        // The service is built and initialised now so that imageUpload can call beginupload as
        // soon as a photo comes back.
        ossService = new OssService(mContext, Constants.AliOSS_ENDPOINT, Constants.AliOSS_BUCKETNAME);
        ossService.initOSSClient();

        et_activity_shoot_shop_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 11 or 12 characters a valid number triggers verifyPhone and an invalid one
                // shows a toast. Any other length hides the error row, so a stale "taken" mark
                // clears while the user edits. Example: typing the 11th digit of a valid mobile
                // sends one check, and deleting a digit to reach 10 hides the row.
                if (s.length() == 11 || s.length() == 12) {
                    if (Tool.isTel(s.toString()) || Tool.isMobileExact(s.toString())) {
                        mIShootingShopsAPresenter.verifyPhone(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
                    } else {
                        Toast.makeText(mContext, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    rl_activity_shoot_shop_phone_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        et_activity_shoot_shop_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the field is checked again whatever its length, so a number
                // shorter than 11 that passes Tool's checks is still verified.
                if (!hasFocus) {
                    if (Tool.isTel(et_activity_shoot_shop_phone.getText().toString()) || Tool.isMobileExact(et_activity_shoot_shop_phone.getText().toString())) {
                        mIShootingShopsAPresenter.verifyPhone(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
                    } else {
                        Toast.makeText(mContext, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    /**
     * 获取定位、电话、存储和相机权限
     */
    private void getpermission() {
        // These four permissions are passed to the helper, which answers through
        // permissionsResult.
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};
        PermissionsUtils.showSystemSetting = true;//是否支持显示系统设置权限设置窗口跳转
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }


    /**
     * Granted: build all eight grids, then create, configure and start the location client.
     * Refused: show a toast and close the screen, since the grids would never be built.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            initPickerNum(1);
            initPickerNum(2);
            initPickerNum(3);
            initPickerNum(4);
            initPickerNum(5);
            initPickerNum(6);
            initPickerNum(7);
            initPickerNum(8);
            client = new LocationClient(mContext);    //声明LocationClient类
            initLocation(client);//访问定位操作
            client.start();//开始定位
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(mContext, "您没有允许部分权限，可能会导致部分功能不能正常使用，如需正常使用请允许权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Hands the system's answer to the helper, which holds permissionsResult and decides which of
     * its two methods to call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 初始化图片元素
     */

    private void initPickerNum(int num) {
        // Each branch wires one grid the same way: a single column, a click handler on the group's
        // own list, then the starting "000000" add slot and a new adapter. Tapping the add slot
        // opens the picker, limited to one photo in single mode with the camera offered; tapping a
        // photo opens the preview at that position. A num outside 1 to 8 sets nothing up.
        if (num == 1) {
            gv_activity_shoot_shop_img_1.setNumColumns(1);
            gv_activity_shoot_shop_img_1.setOnItemClickListener((parent, view, position, id) -> {
                // Comparing from the literal side keeps a null item from throwing; a null item
                // counts as a photo and opens the preview.
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    // The group's current list, add slot included, is given to the picker as the
                    // already selected paths.
                    intent.setSelectedPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            });
            // Called once per group from passPermissons. Calling it again for the same group would
            // append a second "000000" entry.
            imagePaths.add("000000");
            gridAdapter = new GridFiveFiveFrontAdapter(mContext, imagePaths);
            gv_activity_shoot_shop_img_1.setAdapter(gridAdapter);
        } else if (num == 2) {
            gv_activity_shoot_shop_img_2.setNumColumns(1);
            gv_activity_shoot_shop_img_2.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths2);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE2);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths2);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE2);
                }
            });
            imagePaths2.add("000000");
            gridAdapter2 = new GridFiveFiveLeftAdapter(mContext, imagePaths2);
            gv_activity_shoot_shop_img_2.setAdapter(gridAdapter2);
        } else if (num == 3) {
            gv_activity_shoot_shop_img_3.setNumColumns(1);
            gv_activity_shoot_shop_img_3.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths3);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE3);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths3);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE3);
                }
            });
            imagePaths3.add("000000");
            gridAdapter3 = new GridFiveFiveRightAdapter(mContext, imagePaths3);
            gv_activity_shoot_shop_img_3.setAdapter(gridAdapter3);
        } else if (num == 4) {
            gv_activity_shoot_shop_img_4.setNumColumns(1);
            gv_activity_shoot_shop_img_4.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths4);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE4);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths4);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE4);
                }
            });
            imagePaths4.add("000000");
            gridAdapter4 = new GridFiveFiveAfterAdapter(mContext, imagePaths4);
            gv_activity_shoot_shop_img_4.setAdapter(gridAdapter4);
        } else if (num == 5) {
            gv_activity_shoot_shop_img_5.setNumColumns(1);
            gv_activity_shoot_shop_img_5.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths5);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE5);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths5);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE5);
                }
            });
            imagePaths5.add("000000");
            gridAdapter5 = new GridFiveFiveOtherAdapter(mContext, imagePaths5);
            gv_activity_shoot_shop_img_5.setAdapter(gridAdapter5);
        } else if (num == 6) {
            gv_activity_shoot_shop_img_6.setNumColumns(1);
            gv_activity_shoot_shop_img_6.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths6);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE6);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths6);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE6);
                }
            });
            imagePaths6.add("000000");
            gridAdapter6 = new GridFiveFiveOtherAdapter(mContext, imagePaths6);
            gv_activity_shoot_shop_img_6.setAdapter(gridAdapter6);
        } else if (num == 7) {
            gv_activity_shoot_shop_img_7.setNumColumns(1);
            gv_activity_shoot_shop_img_7.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths7);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE7);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths7);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE7);
                }
            });
            imagePaths7.add("000000");
            gridAdapter7 = new GridFiveFiveOtherAdapter(mContext, imagePaths7);
            gv_activity_shoot_shop_img_7.setAdapter(gridAdapter7);
        } else if (num == 8) {
            gv_activity_shoot_shop_img_8.setNumColumns(1);
            gv_activity_shoot_shop_img_8.setOnItemClickListener((parent, view, position, id) -> {
                if ("000000".equals(parent.getItemAtPosition(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths8);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE8);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths8);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE8);
                }
            });
            imagePaths8.add("000000");
            gridAdapter8 = new GridFiveFiveOtherAdapter(mContext, imagePaths8);
            gv_activity_shoot_shop_img_8.setAdapter(gridAdapter8);
        }
    }

    /**
     * Only RESULT_OK results are handled. A cancelled picker or preview leaves the group, its URL
     * and any upload untouched. data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // loadAdpaterAll must run before the loop. It removes any "000000" from this
                    // list and appends one at the end, and the size-minus-one bound then skips
                    // that trailing entry. Example: ["/x.jpg"] becomes ["/x.jpg","000000"], size 2
                    // passes the check, and i takes only the value 0, so only "/x.jpg" is
                    // uploaded.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(1, list);
                    // More than one entry means at least one real photo. A result holding only the
                    // add slot creates no dialog and uploads nothing.
                    if (list.size() > 1) {
                        Log.e("imagePath", "汇总的集合：" + list.size());
                        // Created here and handed over through the field; imageUpload's callback
                        // shows and dismisses it.
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        for (int i = 0; i < (list.size() - 1); i++) {
                            imageUpload(1, i, list);
                        }
                    }
                    break;
                // Groups 2 to 8 follow the same steps as group 1 with their own code and list.
                case REQUEST_CAMERA_CODE2:
                    ArrayList<String> list2 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(2, list2);
                    if (list2.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list2.size());
                        for (int i = 0; i < (list2.size() - 1); i++) {
                            imageUpload(2, i, list2);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE3:
                    ArrayList<String> list3 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(3, list3);
                    if (list3.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list3.size());
                        for (int i = 0; i < (list3.size() - 1); i++) {
                            imageUpload(3, i, list3);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE4:
                    ArrayList<String> list4 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(4, list4);
                    if (list4.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list4.size());
                        for (int i = 0; i < (list4.size() - 1); i++) {
                            imageUpload(4, i, list4);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE5:
                    ArrayList<String> list5 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(5, list5);
                    if (list5.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list5.size());
                        for (int i = 0; i < (list5.size() - 1); i++) {
                            imageUpload(5, i, list5);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE6:
                    ArrayList<String> list6 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(6, list6);
                    if (list6.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list6.size());
                        for (int i = 0; i < (list6.size() - 1); i++) {
                            imageUpload(6, i, list6);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE7:
                    ArrayList<String> list7 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(7, list7);
                    if (list7.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list7.size());
                        for (int i = 0; i < (list7.size() - 1); i++) {
                            imageUpload(7, i, list7);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE8:
                    ArrayList<String> list8 = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(8, list8);
                    if (list8.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + list8.size());
                        for (int i = 0; i < (list8.size() - 1); i++) {
                            imageUpload(8, i, list8);
                        }
                    }
                    break;
            }

            // Preview results carry the group's list after the user's edits, under
            // "preview_result" rather than "select_result".
            switch (requestCode) {
                case REQUEST_PREVIEW_CODE:
                    // After the reload, a size below 2 means only the add slot is left, so the
                    // group's URL is cleared and the id 3 check treats the group as empty.
                    // Example: deleting the only photo returns [], the reload makes ["000000"],
                    // size 1, and onePath becomes "".
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(1, ListExtra);
                    if (ListExtra.size() < 2) {
                        onePath = "";
                    }
                    Log.e("pd_imagePaths", "预览1：" + ListExtra);
                    break;
                case REQUEST_PREVIEW_CODE2:
                    ArrayList<String> ListExtra2 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(2, ListExtra2);
                    if (ListExtra2.size() < 2) {
                        twoPath = "";
                    }
                    Log.e("pd_imagePaths", "预览2：" + ListExtra2);
                    break;
                case REQUEST_PREVIEW_CODE3:
                    ArrayList<String> ListExtra3 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(3, ListExtra3);
                    Log.e("pd_imagePaths", "预览3：" + ListExtra3);
                    if (ListExtra3.size() < 2) {
                        threePath = "";
                    }
                    break;
                case REQUEST_PREVIEW_CODE4:
                    ArrayList<String> ListExtra4 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(4, ListExtra4);
                    if (ListExtra4.size() < 2) {
                        fourPath = "";
                    }
                    Log.e("pd_imagePaths", "预览4：" + ListExtra4);
                    break;
                // Groups 5 to 8 clear their URL the same way but do not log.
                case REQUEST_PREVIEW_CODE5:
                    ArrayList<String> ListExtra5 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(5, ListExtra5);
                    if (ListExtra5.size() < 2) {
                        fivePath = "";
                    }
                    break;
                case REQUEST_PREVIEW_CODE6:
                    ArrayList<String> ListExtra6 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(6, ListExtra6);
                    if (ListExtra6.size() < 2) {
                        sixPath = "";
                    }
                    break;
                case REQUEST_PREVIEW_CODE7:
                    ArrayList<String> ListExtra7 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(7, ListExtra7);
                    if (ListExtra7.size() < 2) {
                        sevenPath = "";
                    }
                    break;
                case REQUEST_PREVIEW_CODE8:
                    ArrayList<String> ListExtra8 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(8, ListExtra8);
                    if (ListExtra8.size() < 2) {
                        eightPath = "";
                    }
                    break;
            }
        }
    }


    /**
     * 刷新指定组的图片列表和适配器，末尾保留添加占位项
     */
    private void loadAdpaterAll(int num, ArrayList<String> paths) {


        // Replaces the group's list with paths plus one trailing "000000", then sets a new adapter
        // so the grid redraws. The caller's list is changed too: the first "000000" is removed and
        // one is appended, which onActivityResult depends on. Example: ["000000","/a.jpg"] becomes
        // ["/a.jpg","000000"] in both lists.
        if (num == 1) {
            if (imagePaths != null && imagePaths.size() > 0) {
                imagePaths.clear();
            }
            // remove(Object) drops only the first match, so a list arriving with two add slots
            // keeps one in the middle.
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            // Copied after the append, so the stored list matches paths element for element, with
            // the add slot last.
            imagePaths.addAll(paths);
            // A fresh adapter is set instead of notifying the old one, so the grid always reads
            // the rebuilt list.
            gridAdapter = new GridFiveFiveFrontAdapter(mContext, imagePaths);
            gv_activity_shoot_shop_img_1.setAdapter(gridAdapter);
        } else if (num == 2) {
            if (imagePaths2 != null && imagePaths2.size() > 0) {
                imagePaths2.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths2.addAll(paths);
            gridAdapter2 = new GridFiveFiveLeftAdapter(mContext, imagePaths2);
            gv_activity_shoot_shop_img_2.setAdapter(gridAdapter2);
        } else if (num == 3) {
            if (imagePaths3 != null && imagePaths3.size() > 0) {
                imagePaths3.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths3.addAll(paths);
            gridAdapter3 = new GridFiveFiveRightAdapter(mContext, imagePaths3);
            gv_activity_shoot_shop_img_3.setAdapter(gridAdapter3);
        } else if (num == 4) {
            if (imagePaths4 != null && imagePaths4.size() > 0) {
                imagePaths4.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths4.addAll(paths);
            gridAdapter4 = new GridFiveFiveAfterAdapter(mContext, imagePaths4);
            gv_activity_shoot_shop_img_4.setAdapter(gridAdapter4);
        } else if (num == 5) {
            if (imagePaths5 != null && imagePaths5.size() > 0) {
                imagePaths5.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths5.addAll(paths);
            gridAdapter5 = new GridFiveFiveOtherAdapter(mContext, imagePaths5);
            gv_activity_shoot_shop_img_5.setAdapter(gridAdapter5);
        } else if (num == 6) {
            if (imagePaths6 != null && imagePaths6.size() > 0) {
                imagePaths6.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths6.addAll(paths);
            gridAdapter6 = new GridFiveFiveOtherAdapter(mContext, imagePaths6);
            gv_activity_shoot_shop_img_6.setAdapter(gridAdapter6);
        } else if (num == 7) {
            if (imagePaths7 != null && imagePaths7.size() > 0) {
                imagePaths7.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths7.addAll(paths);
            gridAdapter7 = new GridFiveFiveOtherAdapter(mContext, imagePaths7);
            gv_activity_shoot_shop_img_7.setAdapter(gridAdapter7);
        } else if (num == 8) {
            if (imagePaths8 != null && imagePaths8.size() > 0) {
                imagePaths8.clear();
            }
            if (paths.contains("000000")) {
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths8.addAll(paths);
            gridAdapter8 = new GridFiveFiveOtherAdapter(mContext, imagePaths8);
            gv_activity_shoot_shop_img_8.setAdapter(gridAdapter8);
        }
    }


    //-----------------------------------------阿里云图片上传专用A分割线-------------------------------------------------------------
    private String lat;
    private String lng;
    /**
     * Created and initialised in initEvent. Every upload goes through this one instance, so each
     * call to imageUpload sets its progress callback again.
     */
    OssService ossService;

    /**
     * 上传图片
     */
    private void imageUpload(int num, int i, List<String> stringListAll) {
        //上传的图片名
        String fileName = "zpb_pd" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";
        //图片上传路径
        String uploadUrl = "http://" + Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT + "/" + Constants.AliOSS_FOLDER + fileName;
        // Uploads one local file and fills the group's URL once the upload reports 100. The object
        // key is AliOSS_FOLDER plus "zpb_pd", the 32 hex characters of a random UUID with its
        // dashes removed, and ".png". The stored URL joins bucket, endpoint, folder and that same
        // name, so it addresses the object just written.
        Log.e("pd_imagePaths", "progress-----------stringListAll.get()----->path:" + stringListAll.get(i).toString());
        ossService.beginupload(mContext, Constants.AliOSS_FOLDER + fileName, stringListAll.get(i).toString());
        // Progress is moved onto the UI thread because the handler touches the dialog and the URL
        // fields that response reads. num and uploadUrl are captured from this call. dialog must
        // already be assigned, which onActivityResult does before calling here.
        ossService.setProgressCallback(progress -> runOnUiThread(() -> {
            // Only exactly 100 counts as done. Any lower value shows the loading dialog, and a num
            // outside 1 to 8 stores no URL but still dismisses the dialog.
            if (progress == 100) {
                if (num == 1) {
                    onePath = uploadUrl;
                } else if (num == 2) {
                    twoPath = uploadUrl;
                } else if (num == 3) {
                    threePath = uploadUrl;
                } else if (num == 4) {
                    fourPath = uploadUrl;
                } else if (num == 5) {
                    fivePath = uploadUrl;
                } else if (num == 6) {
                    sixPath = uploadUrl;
                } else if (num == 7) {
                    sevenPath = uploadUrl;
                } else if (num == 8) {
                    eightPath = uploadUrl;
                }
                Log.e("pd_imagePaths", "拍店第" + num + "组，上传图片地址为：" + uploadUrl);
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }));
    }

    /**
     * 定位
     */
    public void initLocation(LocationClient client) {
        // Configures high accuracy with GPS on, bd09ll coordinates, and address and description
        // data, then registers a listener. The client is started by the caller afterwards. Each
        // accepted result overwrites lat, lng and address and both labels.
        Log.e("equalsCityName", "---------------执行定位");
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setAddrType("all");
        option.setOpenGps(true);
        //bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置定位同时返回位置描述
        option.setIsNeedLocationDescribe(true);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        BDLocationListener listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A failed fix (no network or no permission then) has no position and is not kept.
                if (!Tool.isLocated(location)) {
                    return;
                }
                // This text only reaches the log; the fields and labels are set from the location
                // object directly.
                StringBuilder        currentPosition = new StringBuilder();
                currentPosition.append("维度：").append(location.getLatitude()).append("\n");
                currentPosition.append("经度：").append(location.getLongitude()).append("\n");
                currentPosition.append("国家：").append(location.getCountry()).append("\n");
                currentPosition.append("省：").append(location.getProvince()).append("\n");
                currentPosition.append("市：").append(location.getCity()).append("\n");
                currentPosition.append("区：").append(location.getDistrict()).append("\n");
                currentPosition.append("街道：").append(location.getStreet()).append("\n");
                currentPosition.append("详细地址：").append(location.getDistrict() + location.getStreet() + location.getStreetNumber());
                currentPosition.append("定位方式：");
                Log.e("tag", "当前的定位方式=" + location.getLocType());
                // Only GPS and network results are named. Any other type leaves the method label
                // empty.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    currentPosition.append("GPS");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    currentPosition.append("网络");
                }
                Log.e("equalsCityName", "0-00000----------------定位的 地点：" + currentPosition + ",经度：" + location.getLongitude() + ",维度：" + location.getLatitude());

                Log.e("equalsCityName", location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber());
                // These three fields feed the id 3 submission; while lat or lng is still empty,
                // submitting shows the refresh-location toast.
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                address = location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber();
                tv_fragment_me_jwd.setText("经纬度：" + location.getLatitude() + "," + location.getLongitude());
                tv_fragment_me_address.setText(location.getDistrict() + location.getStreet() + location.getStreetNumber());

            }
        };
        // Registered before passPermissons starts the client, so the first result already reaches
        // this listener.
        client.registerLocationListener(listener);    //注册监听函数
    }

    /**
     * Created in passPermissons, so it stays null before permissions are granted and after
     * onDestroy.
     */
    private LocationClient client;


    /**
     * Clears the eight photo lists and the first four URL fields, then stops the location client
     * and drops it so no further results reach the listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagePaths.clear();
        imagePaths2.clear();
        imagePaths3.clear();
        imagePaths4.clear();
        imagePaths5.clear();
        imagePaths6.clear();
        imagePaths7.clear();
        imagePaths8.clear();

        onePath = "";
        twoPath = "";
        threePath = "";
        fourPath = "";

        if (client != null) {
            client.stop();
            client = null;
        }


    }


    @Override
    public <T> T request(int id) {
        return null;
    }

    /**
     * Handles replies by id. Ids 1 and 3 carry a phone verdict where only the string "false" means
     * taken, id 2 means saved, ids 202, 102 and 1022 show the payload as a toast, and id 10222
     * ends a failed submission.
     */
    @Override
    public <T> void response(T data, int id) {
        switch (id) {
            case 1:
                // Anything other than the string "false" counts as free. Example: "true" hides the
                // error row and re-enables commit, while "false" shows the row and greys the
                // button out.
                if (data.equals("false")) {
                    isPhoneFree = false;
                    rl_activity_shoot_shop_phone_error.setVisibility(View.VISIBLE);
                    btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg_gray);
                    btn_activity_shoot_shop_commit.setClickable(false);
                } else {
                    isPhoneFree = true;
                    rl_activity_shoot_shop_phone_error.setVisibility(View.INVISIBLE);
                    btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg);
                    btn_activity_shoot_shop_commit.setClickable(true);
                }
                break;
            // The loading dialog from the submission is dismissed before the success dialog
            // appears, and the null check covers a reply that arrives with no dialog created.
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                showDialogYes();
                break;
            // Shows the message and opens the login screen. This screen is not finished and stays
            // beneath it.
            case 202:
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ShootingShopsActivity.this, LoginActivity.class));
                break;
            case 102:
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                break;
            // The payload is cast to String, so anything else throws ClassCastException; id 102
            // uses string concatenation and accepts any type.
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // "false" means the shop already exists: the error row and a toast appear, and the
                // commit button is left as it was. Any other value re-enables commit and continues
                // to the location and photo checks.
                if (data.equals("false")) {
                    rl_activity_shoot_shop_phone_error.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "已有该商铺，请重新填写信息", Toast.LENGTH_SHORT).show();
                } else {
                    btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg);
                    btn_activity_shoot_shop_commit.setClickable(true);
                    rl_activity_shoot_shop_phone_error.setVisibility(View.INVISIBLE);

                    // Location is checked first, then photos. Groups 1 to 4 must each have an
                    // uploaded URL, while groups 5 to 8 are optional.
                    if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                        Log.e("pd_imagePaths", onePath + "-2:" + twoPath + "-3:" + threePath + "-4:" + fourPath);
                        if (!TextUtils.isEmpty(onePath) && !TextUtils.isEmpty(twoPath) && !TextUtils.isEmpty(threePath) && !TextUtils.isEmpty(fourPath)) {
                            // This loading dialog is dismissed by the id 2 or id 10222 reply.
                            dialog = DialogUtil.createLoadingDialog(mContext, "信息提交中...");

                            // 每次提交重新拼接，避免重试时重复累加
                            allPath = "";
                            // Each filled group adds its URL and a comma in group order, so a
                            // skipped optional group leaves no gap. Example: URLs A, B, C, D, with
                            // group 6 set to F and the others empty, give "A,B,C,D,F,".
                            if (!TextUtils.isEmpty(onePath)) {
                                allPath = allPath + onePath + ",";
                            }
                            if (!TextUtils.isEmpty(twoPath)) {
                                allPath = allPath + twoPath + ",";
                            }
                            if (!TextUtils.isEmpty(threePath)) {
                                allPath = allPath + threePath + ",";
                            }
                            if (!TextUtils.isEmpty(fourPath)) {
                                allPath = allPath + fourPath + ",";
                            }
                            if (!TextUtils.isEmpty(fivePath)) {
                                allPath = allPath + fivePath + ",";
                            }
                            if (!TextUtils.isEmpty(sixPath)) {
                                allPath = allPath + sixPath + ",";
                            }
                            if (!TextUtils.isEmpty(sevenPath)) {
                                allPath = allPath + sevenPath + ",";
                            }
                            if (!TextUtils.isEmpty(eightPath)) {
                                allPath = allPath + eightPath + ",";
                            }

                            // The trailing comma is trimmed, so "A,B,C,D,F," becomes "A,B,C,D,F".
                            // The four required URLs guarantee the string is never empty here.
                            if (allPath.endsWith(",")) {
                                allPath = allPath.substring(0, (allPath.length() - 1));
                            }
                            Log.e("allPath", "allPath拼接的图片allPath：" + allPath);

                            // Location is sent as "lng,lat", longitude first. The address comes
                            // from the last accepted location result.
                            mIShootingShopsAPresenter.savePhotoInfo(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId(), allPath, address, lng + "," + lat);
                            // The button stays grey and unclickable until a 10222 reply re-enables
                            // it or an accepting verdict arrives, which blocks a second save while
                            // this one is pending.
                            btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg_gray);
                            btn_activity_shoot_shop_commit.setClickable(false);
                        } else {
                            Toast.makeText(mContext, "请上传前4张图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请刷新店铺定位", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Dismisses the submit dialog and re-enables commit so the user can try again. allPath
            // is rebuilt from scratch on the next attempt.
            case 10222:
                if (dialog != null) {
                    dialog.dismiss();
                }
                btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg);
                btn_activity_shoot_shop_commit.setClickable(true);

                break;
        }
    }

    /**
     * Shows a success dialog that cannot be cancelled. Its only visible button opens the record
     * list with release "yes" and closes this screen. The local dialog shadows the field, so the
     * loading dialog reference is left as it was.
     */
    private void showDialogYes() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_fb_close_yes2, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView btn_fb_close_yes_2_look = view.findViewById(R.id.btn_fb_close_yes_2_look);
        TextView btn_fb_close_yes_2_open = view.findViewById(R.id.btn_fb_close_yes_2_open);

        TextView tv_dialog_shop_details_title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_shop_details_msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_fb_info = view.findViewById(R.id.tv_fb_info);
        tv_dialog_shop_details_title.setText("提交成功");
        tv_dialog_shop_details_msg.setText("您可以在“拍店记录”列表中进行查看");
        btn_fb_close_yes_2_open.setText("查看列表");
        // Hides the extra info text and the second button, so only the "view list" action remains.
        tv_fb_info.setVisibility(View.GONE);
        btn_fb_close_yes_2_look.setVisibility(View.GONE);
        btn_fb_close_yes_2_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShootShopRecordActivity.class);
                intent.putExtra("release", "yes");
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        // Not cancellable, so back presses and taps outside do not close it; the user leaves only
        // through the button, which also finishes this activity.
        dialog.setCancelable(false);
        dialog.show();
    }

}
