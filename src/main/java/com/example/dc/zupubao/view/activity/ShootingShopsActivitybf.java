/*
 * Runs a shop-photo submission screen where the user enters a shop owner's phone number, fills
 * eight one-photo slots and sends them with the device location. Once the permission check passes,
 * each slot gets its own grid, path list, adapter and pair of request codes. A picked photo comes
 * back through onActivityResult, is uploaded by imageUpload, and the resulting URL lands in that
 * slot's path field. The phone number is verified through the presenter, whose answer arrives in
 * response and sets isPhoneFree. Commit needs a verified number, a location from the listener or
 * the refresh button, and URLs in slots one to four; it then joins all slot URLs into one
 * comma-separated string for savePhotoInfo.
 */
package com.example.dc.zupubao.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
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
 * 拍店赚钱
 */
public class ShootingShopsActivitybf extends BaseActivity implements View.OnClickListener, IShootingShopsAView {

    /**
     * Eight grids, one per photo slot, each showing its slot's path list through its own adapter;
     * slots 1 to 4 must hold an uploaded photo before commit, while slots 5 to 8 are optional.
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
     * Commit checks this text only for exactly 11 characters, and focus loss runs the Tool phone
     * checks; any edit clears isPhoneFree.
     */
    @BindView(R.id.et_activity_shoot_shop_phone)
    EditText et_activity_shoot_shop_phone;//店主电话

    /**
     * Shows latitude then longitude of the latest location; tv_fragment_me_address shows district,
     * street and number, without the city that the address field also holds.
     */
    @BindView(R.id.tv_fragment_me_jwd)
    TextView tv_fragment_me_jwd;
    @BindView(R.id.tv_fragment_me_address)
    TextView tv_fragment_me_address;
    @BindView(R.id.rl_activity_shoot_shop_info)
    RelativeLayout rl_activity_shoot_shop_info;//拍店示例

    @BindView(R.id.rl_activity_shoot_shop_re)
    RelativeLayout rl_activity_shoot_shop_re;//刷新按钮
    @BindView(R.id.rl_activity_shoot_shop_drow)
    RelativeLayout rl_activity_shoot_shop_drow;//添加拍摄组提示
    /**
     * Made visible when verification answers "false"; commit reads its visibility to tell a
     * rejected number from one not yet verified, and any edit hides it again.
     */
    @BindView(R.id.rl_activity_shoot_shop_phone_error)
    RelativeLayout rl_activity_shoot_shop_phone_error;//电话号码已存在提示

    /**
     * These two rows are shown, and the add-group prompt is removed, when the user taps the prompt
     * or tv_shoot_shop_add_group; nothing in this class hides them again.
     */
    @BindView(R.id.ll_activity_shoot_shop_add1)
    LinearLayout ll_activity_shoot_shop_add1;
    @BindView(R.id.ll_activity_shoot_shop_add2)
    LinearLayout ll_activity_shoot_shop_add2;

    @BindView(R.id.btn_activity_shoot_shop_commit)
    Button btn_activity_shoot_shop_commit;//提交按钮

    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;//标题
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;//拍店记录
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;

    @BindView(R.id.iv_activity_shoot_shop_info)
    ImageView iv_activity_shoot_shop_info;
    @BindView(R.id.iv_activity_shoot_shop_gg)
    ImageView iv_activity_shoot_shop_gg;//奖励规则及攻略

    @BindView(R.id.tv_activity_shoot_shop_info)
    TextView tv_activity_shoot_shop_info;
    private ImageCaptureManager captureManager;

    @BindView(R.id.tv_shoot_shop_add_group)
    TextView tv_shoot_shop_add_group;//添加分组

    /**
     * Slot n uses camera code 100+n and preview code 200+n, which lets onActivityResult route each
     * result to its slot; these are activity request codes, separate from the presenter statuses
     * in response, even where the values match, such as 102 and 202.
     */
    private static final int REQUEST_CAMERA_CODE = 101;//前    照相 动作码
    private static final int REQUEST_PREVIEW_CODE = 201;//前    预览 动作码
    /**
     * Backing list for slot 1's grid: selected photo paths followed by the "000000" placeholder
     * that the grid shows as the add cell. loadAdpaterAll clears and refills this same list
     * object, and it is also handed to the picker and preview intents.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private GridFiveFiveFrontAdapter gridAdapter;//前



    /**
     * Slot 2 uses camera 102 and preview 202, with its list, adapter and twoPath working exactly
     * as in slot 1.
     */
    private static final int REQUEST_CAMERA_CODE2 = 102;//左    照相 动作码
    private static final int REQUEST_PREVIEW_CODE2 = 202;//左    预览 动作码
    private ArrayList<String> imagePaths2 = new ArrayList<>();
    private GridFiveFiveLeftAdapter gridAdapter2;//左


    /**
     * Slot 3 uses camera 103 and preview 203, with its list, adapter and threePath working as in
     * slot 1.
     */
    private static final int REQUEST_CAMERA_CODE3 = 103;//右    照相 动作码
    private static final int REQUEST_PREVIEW_CODE3 = 203;//右    预览 动作码
    private ArrayList<String> imagePaths3= new ArrayList<>();
    private GridFiveFiveRightAdapter gridAdapter3;//右


    /**
     * Slot 4 uses camera 104 and preview 204, with fourPath; it is the last slot that commit
     * requires.
     */
    private static final int REQUEST_CAMERA_CODE4 = 104;//后    照相 动作码
    private static final int REQUEST_PREVIEW_CODE4 = 204;//后   预览 动作码
    private ArrayList<String> imagePaths4 = new ArrayList<>();
    private GridFiveFiveAfterAdapter gridAdapter4;//后

    /**
     * Slots 5 to 8 share the GridFiveFiveOtherAdapter type, but each has its own adapter instance,
     * list, request codes and URL field.
     */
    private static final int REQUEST_CAMERA_CODE5 = 105;//其他    照相 动作码
    private static final int REQUEST_PREVIEW_CODE5 = 205;//其他   预览 动作码
    private ArrayList<String> imagePaths5 = new ArrayList<>();
    private GridFiveFiveOtherAdapter gridAdapter5;

    private static final int REQUEST_CAMERA_CODE6 = 106;//其他    照相 动作码
    private static final int REQUEST_PREVIEW_CODE6 = 206;//其他   预览 动作码
    private ArrayList<String> imagePaths6 = new ArrayList<>();
    private GridFiveFiveOtherAdapter gridAdapter6;

    private static final int REQUEST_CAMERA_CODE7 = 107;//其他    照相 动作码
    private static final int REQUEST_PREVIEW_CODE7 = 207;//其他   预览 动作码
    private ArrayList<String> imagePaths7 = new ArrayList<>();
    private GridFiveFiveOtherAdapter gridAdapter7;

    private static final int REQUEST_CAMERA_CODE8 = 108;//其他    照相 动作码
    private static final int REQUEST_PREVIEW_CODE8 = 208;//其他   预览 动作码
    private ArrayList<String> imagePaths8 = new ArrayList<>();
    private GridFiveFiveOtherAdapter gridAdapter8;




    /**
     * Sends verifyPhone and savePhotoInfo; their answers come back to response with a status
     * number.
     */
    private IShootingShopsAPresenter mIShootingShopsAPresenter;
    /**
     * Created and started only when permissions pass, so it is null before that and after
     * onDestroy; the refresh button checks for null.
     */
    private LocationClient client;
    /**
     * Strings taken from the latest location; both must be non-empty to commit, and they are sent
     * as "lng,lat", longitude first.
     */
    private String lng;
    private String lat;
    /**
     * City, district, street and street number joined with no separator; it stays empty until a
     * location arrives.
     */
    private String address = "";

    /**
     * Public URL of each slot's uploaded photo, or empty when the slot has none. It is set when
     * that slot's upload reports progress 100 and cleared when a preview leaves the slot empty.
     */
    private String onePath = "";
    private String twoPath = "";
    private String threePath = "";
    private String fourPath = "";
    private String fivePath = "";
    private String sixPath = "";
    private String sevenPath = "";
    private String eightPath = "";
    /**
     * Rebuilt from scratch on each commit that passes all checks.
     */
    private String allPath = "";

    private boolean isPhoneFree = false;//电话号码是否可用，默认不可提交

    /**
     * Loading dialog shared by uploads and commit. Each upload batch and each commit replaces it,
     * progress callbacks show and dismiss it, and statuses 2 and 10222 dismiss it.
     */
    Dialog dialog;

    /**
     * Read once from the stored user address at setup; the calls below read the city id afresh
     * each time instead.
     */
    private String flagCityId = "";//租铺宝城市

    /**
     * A single client created in initEvent and shared by every upload.
     */
    OssService ossService;

    @Override
    public void onClick(View v) {
        Intent intent01;
        switch (v.getId()) {
            case R.id.rl_app_title_return://返回
                finish();
                break;
            case R.id.rl_activity_shoot_shop_info://点击示例文字
            case R.id.tv_activity_shoot_shop_info://点击示例文字
                // Both the example text and its row open the sample page in WebViewActivity with
                // sharing turned off.
                intent01 = new Intent(mContext, WebViewActivity.class);
                intent01.putExtra("isShare", false);
                intent01.putExtra("webTitle", "拍店示例");
                intent01.putExtra("baseUrl", "http://m.shop-app.example/sample?move=android");
                startActivity(intent01);
                break;
            case R.id.rl_activity_shoot_shop_drow://添加拍摄组
            case R.id.tv_shoot_shop_add_group://点击添加拍摄组
                ll_activity_shoot_shop_add1.setVisibility(View.VISIBLE);
                ll_activity_shoot_shop_add2.setVisibility(View.VISIBLE);
                rl_activity_shoot_shop_drow.setVisibility(View.GONE);
                break;
            case R.id.btn_activity_shoot_shop_commit://提交按钮
                // Checks run in order and stop at the first failure: empty number, length other
                // than 11, unverified number, missing location, then missing photos in slots 1 to
                // 4.
                if(TextUtils.isEmpty(et_activity_shoot_shop_phone.getText().toString())){
                    Toast.makeText(mContext,"请输入店主电话",Toast.LENGTH_SHORT).show();
                }
                else if(et_activity_shoot_shop_phone.getText().length() != 11){
                    Toast.makeText(mContext,"电话号码格式不正确",Toast.LENGTH_SHORT).show();
                }
                else {
                    // isPhoneFree is true when the last verification said the number is usable.
                    // The verifyPhone response sets it and editing the text resets it.
                    if (isPhoneFree) {
                        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
                            Toast.makeText(mContext, "请刷新店铺定位", Toast.LENGTH_SHORT).show();
                        } else {
                            // Slots 5 to 8 are optional, so only the first four URLs are required.
                            if (TextUtils.isEmpty(onePath) || TextUtils.isEmpty(twoPath) || TextUtils.isEmpty(threePath) || TextUtils.isEmpty(fourPath)) {
                                Toast.makeText(mContext, "请上传前4张图片", Toast.LENGTH_SHORT).show();
                            } else {
                                //提交
                                dialog = DialogUtil.createLoadingDialog(mContext, "信息提交中...");
                                // Joins the non-empty URLs in slot order with commas. Example:
                                // slots 1 to 4 and 6 filled give "u1,u2,u3,u4,u6,", so the empty
                                // slots 5, 7 and 8 leave no gaps.
                                allPath = "";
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

                                // Because the check above guarantees at least four URLs, allPath
                                // always ends with one trailing comma here, and this step removes
                                // it.
                                if (allPath.endsWith(",")) {
                                    allPath = allPath.substring(0, allPath.length() - 1);
                                }

                                Log.e("allPath", "allPath拼接的图片allPath：" + allPath);
                                // Sends the phone, the stored city id, the joined URLs, the full
                                // address and the location as "lng,lat"; latitude 30.5 and
                                // longitude 114.3 become "114.3,30.5". Status 2 in response closes
                                // the loading dialog and shows showDialogYes.
                                mIShootingShopsAPresenter.savePhotoInfo(et_activity_shoot_shop_phone.getText().toString(),
                                        Tool.getUserAddress(mContext).getCityId(),
                                        allPath,
                                        address,
                                        lng + "," + lat);
                            }
                        }
                    } else if (rl_activity_shoot_shop_phone_error.getVisibility() == View.VISIBLE) {
                        // The last verification answered "false"; editing the number hides this
                        // error and allows a new check.
                        Toast.makeText(mContext, "已有该商铺，请重新填写信息", Toast.LENGTH_SHORT).show();
                    } else {
                        // Not verified yet: it is now, and its answer lets the next tap through.
                        mIShootingShopsAPresenter.verifyPhone(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
                    }
                }
                break;

            case R.id.rl_activity_shoot_shop_re:// 点击刷新
                // client is null until permissions pass, so a tap before that does nothing.
                if(client!=null) {
                    // Uses the client's last known location and does not request a new one; if
                    // that is absent or unlocated, lat, lng and address stay unchanged and no
                    // toast appears.
                    BDLocation lastKnownLocation = client.getLastKnownLocation();
                    if (lastKnownLocation != null && Tool.isLocated(lastKnownLocation)) {
                        Log.e("equalsCityName", "-------刷新对象refreshLocationEntity：" + JSONObject.toJSONString(lastKnownLocation));
                        Log.e("equalsCityName", "-------刷新对象refreshLocationEntity具体经纬度：" + lastKnownLocation.getLatitude() + "-lng:" +
                                lastKnownLocation.getLongitude());
                        lat = String.valueOf(lastKnownLocation.getLatitude());
                        lng = String.valueOf(lastKnownLocation.getLongitude());
                        // Builds the same fields in the same way as the location listener, so
                        // whichever of the two runs last decides what is submitted.
                        address = lastKnownLocation.getCity()+lastKnownLocation.getDistrict()+lastKnownLocation.getStreet()+lastKnownLocation.getStreetNumber();
                        Toast.makeText(mContext, "已刷新", Toast.LENGTH_SHORT).show();
                        tv_fragment_me_jwd.setText("经纬度：" + lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude());
                        tv_fragment_me_address.setText(lastKnownLocation.getDistrict() + lastKnownLocation.getStreet() + lastKnownLocation.getStreetNumber());
                    }
                }
                break;
            case R.id.tv_app_title_right_text://拍店记录
                intent01 = new Intent(this, ShootShopRecordActivity.class);
                // The success dialog opens the same screen with release set to "yes" instead.
                intent01.putExtra("release","no");
                startActivity(intent01);
                break;
            case R.id.iv_activity_shoot_shop_gg://点击查看奖励规则及攻略
                Intent intent02 = new Intent(mContext, WebViewActivity.class);
                intent02.putExtra("isShare", false);
                intent02.putExtra("webTitle", "奖励规则及攻略");
                // The current city id goes into the rules page query string.
                intent02.putExtra("baseUrl", "http://m.shop-app.example/rule?cityId=" +Tool.getUserAddress(mContext).getCityId()+"&move=android" );
                startActivity(intent02);
                break;
        }
    }

    /**
     * Callback for the check started in getpermission. The grids and location tracking are set up
     * only here, so when permissions are refused the slots get no adapters or listeners and the
     * screen closes instead.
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
            // initLocation registers the listener before start is called, so the client reports
            // its first location to that listener.
            client = new LocationClient(mContext);
            initLocation(client);
            client.start();
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(mContext, "您没有允许部分权限，可能会导致部分功能不能正常使用，如需正常使用请允许权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_shoot_shop;
    }

    @Override
    protected void initEvent() {
        tv_app_title_title.setText("拍店赚钱");
        tv_app_title_right_text.setText("拍店记录");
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

        // Created before the focus and commit handlers can call verifyPhone.
        mIShootingShopsAPresenter = new ShootingShopsAPresenterImpl(this);
        getpermission();

        ossService=new OssService(mContext, Constants.AliOSS_ENDPOINT,Constants.AliOSS_BUCKETNAME);//阿里云服务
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
                // An edited number is verified again before it is submitted.
                isPhoneFree = false;
                rl_activity_shoot_shop_phone_error.setVisibility(View.INVISIBLE);
            }
        });
        // Verification is sent on focus loss, for a number that one of the two Tool checks
        // accepts, and by a commit of an unverified number. Its result comes back as status 1 in
        // response.
        et_activity_shoot_shop_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {//焦点监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
        // If either Tool check accepts the number, verification starts; otherwise only a toast is
        // shown and isPhoneFree stays false from the last edit.
        if(Tool.isPhoneNum3(et_activity_shoot_shop_phone.getText().toString())||Tool.isPhoneNum(et_activity_shoot_shop_phone.getText().toString())){
            mIShootingShopsAPresenter.verifyPhone(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
        }else{
            Toast.makeText(mContext,"电话号码格式不正确",Toast.LENGTH_SHORT).show();
        }

                }
            }
        });
    }

    private void getpermission() {
        // Location serves the shop position, storage and camera serve the photo picker, and phone
        // state is requested as well; the result goes to permissionsResult.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        // Static flag on PermissionsUtils, set before each check.
        PermissionsUtils.showSystemSetting = true;//是否支持显示系统设置权限设置窗口跳转  
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionsUtils call passPermissons or forbitPermissons.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public <T> T request(int status) {
        return null;
    }

    @Override
    public <T> void response(T response, int status) {

        switch (status) {
            case 1://校验电话
                // Only the exact string "false" marks the number as taken; any other answer counts
                // as free and hides the error view.
                if (response.equals("false")) {
                    isPhoneFree = false;
                    rl_activity_shoot_shop_phone_error.setVisibility(View.VISIBLE);
                } else {
                    isPhoneFree = true;
                    rl_activity_shoot_shop_phone_error.setVisibility(View.INVISIBLE);
                }
                break;
            case 2://提交成功
                // dialog is still null if neither a commit nor an upload has created one during
                // this screen's lifetime.
                if(dialog!=null){
                    dialog.dismiss();
                }
                showDialogYes();
                break;
            // Statuses 102 and 1022 only show the message; 202 shows it and also opens
            // LoginActivity without closing this screen.
            case 102:
                Toast.makeText(mContext, "" + response, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(mContext, "" + response, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 1022:
                Toast.makeText(mContext, (String) response, Toast.LENGTH_SHORT).show();
                break;
            // Only dismisses the loading dialog, leaving isPhoneFree and the slot URLs unchanged
            // so the user can commit again.
            case 10222:
                if(dialog!=null){
                    dialog.dismiss();
                }
                break;
        }
    }
    /**
     * Shows a confirmation built from dialog_fb_close_yes2 with one visible button. Its local
     * dialog variable shadows the loading-dialog field, so response's dismiss calls never touch
     * it.
     */
    private void showDialogYes() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);//dialog主题,宽度撑满屏幕
        View dialogView = View.inflate(mContext, R.layout.dialog_fb_close_yes2, null);
        builder.setView(dialogView);//添加自定义样式界面
        final AlertDialog dialog = builder.create();
        Button btn_fb_close_yes_2_look = dialogView.findViewById(R.id.btn_fb_close_yes_2_look);
        Button btn_fb_close_yes_2_open = dialogView.findViewById(R.id.btn_fb_close_yes_2_open);
        TextView tv_dialog_shop_details_title = dialogView.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_shop_details_msg = dialogView.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_fb_info = dialogView.findViewById(R.id.tv_fb_info);

        tv_dialog_shop_details_title.setText("提交成功");
        tv_dialog_shop_details_msg.setText("您可以在“拍店记录”列表中进行查看");
        btn_fb_close_yes_2_open.setText("查看列表");

        tv_fb_info.setVisibility(View.GONE);
        btn_fb_close_yes_2_look.setVisibility(View.GONE);
        // Opens the record list with release "yes" and finishes this screen, so Back from the list
        // does not return to the submitted form.
        btn_fb_close_yes_2_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent01 = new Intent(mContext, ShootShopRecordActivity.class);
                intent01.putExtra("release","yes");
                startActivity(intent01);
                dialog.dismiss();
                finish();
            }
        });
        // Back presses and outside taps cannot close it, leaving the button as the only way out.
        dialog.setCancelable(false);
        dialog.show();//直到用户选择才消失
    }

    /**
     * Sets up one slot by number 1 to 8; other numbers do nothing. Each branch repeats the same
     * steps with that slot's grid, list, adapter type and request codes. It must run once per
     * slot, because each call appends another placeholder.
     */
    private void initPickerNum(int i) {
        if (i == 1) {
            gv_activity_shoot_shop_img_1.setNumColumns(1);
            gv_activity_shoot_shop_img_1.setOnItemClickListener((adapterView, view, i1, l) -> {
                // The placeholder cell opens the picker with the camera shown, single mode and at
                // most one photo, returning under the slot's camera code; any other cell opens the
                // preview at the tapped position over the slot's list.
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent  intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);

                }
            });
            // The placeholder is appended before the adapter is bound, so an empty slot shows only
            // the add cell.
            imagePaths.add("000000");
            gridAdapter = new GridFiveFiveFrontAdapter(mContext, imagePaths);
            gv_activity_shoot_shop_img_1.setAdapter(gridAdapter);
        } else if (i == 2) {
            gv_activity_shoot_shop_img_2.setNumColumns(1);
            gv_activity_shoot_shop_img_2.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent  intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths2);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE2);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths2);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE2);
                }
            });
            imagePaths2.add("000000");
            gridAdapter2 = new GridFiveFiveLeftAdapter(mContext, imagePaths2);
            gv_activity_shoot_shop_img_2.setAdapter(gridAdapter2);
        } else if (i == 3) {
            gv_activity_shoot_shop_img_3.setNumColumns(1);
            gv_activity_shoot_shop_img_3.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths3);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE3);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths3);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE3);
                }

            });
            imagePaths3.add("000000");
            gridAdapter3 = new GridFiveFiveRightAdapter(mContext, imagePaths3);
            gv_activity_shoot_shop_img_3.setAdapter(gridAdapter3);
        } else if (i == 4) {
            gv_activity_shoot_shop_img_4.setNumColumns(1);
            gv_activity_shoot_shop_img_4.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths4);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE4);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths4);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE4);
                }

            });
            imagePaths4.add("000000");
            gridAdapter4 = new GridFiveFiveAfterAdapter(mContext, imagePaths4);
            gv_activity_shoot_shop_img_4.setAdapter(gridAdapter4);
        } else if (i == 5) {
            gv_activity_shoot_shop_img_5.setNumColumns(1);
            gv_activity_shoot_shop_img_5.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths5);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE5);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths5);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE5);
                }
            });
            imagePaths5.add("000000");
            gridAdapter5 = new GridFiveFiveOtherAdapter(mContext, imagePaths5);
            gv_activity_shoot_shop_img_5.setAdapter(gridAdapter5);
        } else if (i == 6) {
            gv_activity_shoot_shop_img_6.setNumColumns(1);
            gv_activity_shoot_shop_img_6.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths6);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE6);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths6);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE6);
                }
            });
            imagePaths6.add("000000");
            gridAdapter6 = new GridFiveFiveOtherAdapter(mContext, imagePaths6);
            gv_activity_shoot_shop_img_6.setAdapter(gridAdapter6);
        } else if (i == 7) {
            gv_activity_shoot_shop_img_7.setNumColumns(1);
            gv_activity_shoot_shop_img_7.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths7);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE7);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths7);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE7);
                }
            });
            imagePaths7.add("000000");
            gridAdapter7 = new GridFiveFiveOtherAdapter(mContext, imagePaths7);
            gv_activity_shoot_shop_img_7.setAdapter(gridAdapter7);
        } else if (i == 8) {
            gv_activity_shoot_shop_img_8.setNumColumns(1);
            gv_activity_shoot_shop_img_8.setOnItemClickListener((adapterView, view, i1, l) -> {
                if ("000000".equals(adapterView.getItemAtPosition(i1))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setShowCarema(true);
                    intent.setMaxTotal(1);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setSelectedPaths(imagePaths8);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE8);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(i1);
                    intent.setPhotoPaths(imagePaths8);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE8);
                }
            });
            imagePaths8.add("000000");
            gridAdapter8 = new GridFiveFiveOtherAdapter(mContext, imagePaths8);
            gv_activity_shoot_shop_img_8.setAdapter(gridAdapter8);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            ArrayList<String> stringListAll;
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    // loadAdpaterAll appends the placeholder to this same list, so afterwards its
                    // last element is always the placeholder. Example: one picked photo [p]
                    // becomes [p, "000000"], size 2, so the loop runs only for i = 0 and uploads
                    // p, never the placeholder.
                    loadAdpaterAll(1, stringListAll);
                    // Size 1 means only the placeholder is left and nothing was picked, so no
                    // dialog is created and no upload starts.
                    if(stringListAll.size()>1) {
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        // Each batch replaces the shared dialog field, which the upload callbacks
                        // then show and dismiss.
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(1, i, stringListAll);
                        }
                    }
                break;
                // A preview result only rebuilds the grid. No upload starts; a slot left with no
                // photo (only the placeholder) drops its stored URL.
                case REQUEST_PREVIEW_CODE:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(1, stringListAll);
                    // Example: removing the only photo leaves ["000000"], size 1, so onePath is
                    // cleared; a slot that still holds its photo keeps its old URL.
                    if (stringListAll.size() < 2) {
                        onePath = "";
                    }
                    break;
                // Slot 2 follows the same flow as slot 1, and its upload ends in twoPath.
                case REQUEST_CAMERA_CODE2:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(2, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(2, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE2:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(2, stringListAll);
                    if (stringListAll.size() < 2) {
                        twoPath = "";
                    }
                    break;
                // Slot 3 follows the same flow, ending in threePath; slot 4 below ends in
                // fourPath.
                case REQUEST_CAMERA_CODE3:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(3, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(3, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE3:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(3, stringListAll);
                    if (stringListAll.size() < 2) {
                        threePath = "";
                    }
                    break;
                case REQUEST_CAMERA_CODE4:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(4, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(4, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE4:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(4, stringListAll);
                    if (stringListAll.size() < 2) {
                        fourPath = "";
                    }
                    break;
                // Slots 5 to 8 follow the same flow into fivePath through eightPath, and commit
                // does not require them.
                case REQUEST_CAMERA_CODE5:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(5, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(5, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE5:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(5, stringListAll);
                    if (stringListAll.size() < 2) {
                        fivePath = "";
                    }
                    break;
                case REQUEST_CAMERA_CODE6:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(6, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(6, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE6:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(6, stringListAll);
                    if (stringListAll.size() < 2) {
                        sixPath = "";
                    }
                    break;
                case REQUEST_CAMERA_CODE7:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(7, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(7, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE7:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(7, stringListAll);
                    if (stringListAll.size() < 2) {
                        sevenPath = "";
                    }
                    break;
                case REQUEST_CAMERA_CODE8:
                    stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(8, stringListAll);
                    if(stringListAll.size()>1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i =0; i < stringListAll.size()-1;i++) {
                            imageUpload(8, i, stringListAll);
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE8:
                    stringListAll = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(8, stringListAll);
                    if (stringListAll.size() < 2) {
                        eightPath = "";
                    }
                    break;
            }

        }


    }

    /**
     * Replaces a slot's backing list with paths plus one trailing placeholder and binds a fresh
     * adapter. It also changes paths itself: the first placeholder is removed and one is appended,
     * which onActivityResult relies on when it skips the last element. Example: ["000000", p]
     * becomes [p, "000000"]. Ids outside 1 to 8 do nothing.
     */
    private void loadAdpaterAll( int id, ArrayList<String> paths) {

        if (id == 1) {
            // Clearing first stops the previous selection from staying in front of the new one.
            if (imagePaths != null && imagePaths.size() > 0) {
                imagePaths.clear();
            }
            if (paths.contains("000000")) {
                // List.remove(Object) drops only the first matching entry.
                paths.remove("000000");
            }
            paths.add("000000");
            imagePaths.addAll(paths);
            // A new adapter is built instead of notifying the old one; it wraps the same list
            // object that the field holds.
            gridAdapter = new GridFiveFiveFrontAdapter(mContext, imagePaths);
            gv_activity_shoot_shop_img_1.setAdapter(gridAdapter);
        } else if (id == 2) {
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
        } else if (id == 3) {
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
        } else if (id == 4) {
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
        } else if (id == 5) {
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
        } else if (id == 6) {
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
        } else if (id == 7) {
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
        } else if (id == 8) {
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


    /**
     * Uploads the photo at position in stringListAll under a new random object name, then stores
     * that object's URL in the slot chosen by id once progress reaches 100.
     */
    private void imageUpload(int id,int position, List<String> stringListAll) {
        // The object name is the folder, then "zpb_pd", then the 32 hex digits of a UUID with its
        // hyphens removed, then ".png". Each upload gets its own name even for the same file, and
        // the suffix is fixed whatever the source format.
        String objectPath=Constants.AliOSS_FOLDER+"zpb_pd"+UUID.randomUUID().toString().replaceAll("-","")+".png";
        // The public URL is built locally from the bucket and endpoint constants, not returned by
        // the upload call; this string is what commit later submits.
        String objectUrl="http://"+Constants.AliOSS_BUCKETNAME+"."+Constants.AliOSS_ENDPOINT+"/"+objectPath;
        Log.e("pd_imagePaths","progress-----------stringListAll.get()----->path:"+stringListAll.get(position).toString());
        // The upload is asynchronous. The callback below captures this call's id and objectUrl,
        // so each call reports its own slot and URL.
        ossService.beginupload(mContext,objectPath,stringListAll.get(position).toString());//异步操作

        // 上传进度回调，进度为100时记录该组图片地址
        ossService.setProgressCallback(progress -> runOnUiThread(() -> {
            // Runs on the UI thread because it changes fields and the dialog. Any progress below
            // 100 shows the shared loading dialog, and 100 sets the slot URL and dismisses it. The
            // dialog field is read when the callback runs, so it is whichever dialog was created
            // last.
            if (progress == 100.00) {
                if (id == 1) {
                    onePath = objectUrl;
                } else if (id == 2) {
                    twoPath = objectUrl;
                } else if (id == 3) {
                    threePath = objectUrl;
                } else if (id == 4) {
                    fourPath = objectUrl;
                } else if (id == 5) {
                    fivePath = objectUrl;
                } else if (id == 6) {
                    sixPath = objectUrl;
                } else if (id == 7) {
                    sevenPath = objectUrl;
                } else if (id == 8) {
                    eightPath = objectUrl;
                }
                Log.e("pd_imagePaths", "拍店第" + id + "组，上传图片地址为：" + objectUrl);
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }));
    }

    /**
     * 获取定位
     *
     * @param mLocationClient
     */
    public void initLocation(LocationClient mLocationClient) {
        // Configures high-accuracy mode with GPS, full address data and location descriptions,
        // then registers a listener that overwrites lat, lng and address on every located result.
        Log.e("equalsCityName", "---------------执行定位");
        LocationClientOption mOption = new LocationClientOption();// 声明LocationClientOption对象
        /**
         * 设置定位模式
         * Battery_Saving 低功耗
         * Device_Sensors  仅设备（Gps）
         * Hight_Accuracy  高精度
         */
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setAddrType("all");
        mOption.setOpenGps(true);
        // The lat and lng that commit sends are in this coordinate type, with no conversion.
        mOption.setCoorType("bd09ll");// 设置返回经纬度坐标类型
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(mOption);// 设置定位参数
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A failed fix (no network or no permission then) has no position and is not kept.
                if (!Tool.isLocated(location)) {
                    return;
                }

                // This text is only logged; the fields set below are what commit uses.
                StringBuilder currentPosition = new StringBuilder();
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
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    currentPosition.append("GPS");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    currentPosition.append("网络");
                }
                Log.e("equalsCityName", "0-00000----------------定位的 地点：" + currentPosition + ",经度：" + location.getLongitude() + ",维度：" + location.getLatitude());
                Log.e("equalsCityName", location.getCity()+location.getDistrict()+location.getStreet()+location.getStreetNumber());

                // These are the same field updates the refresh button makes, so a later refresh or
                // a later listener call replaces earlier values.
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                address = location.getCity()+location.getDistrict()+location.getStreet()+location.getStreetNumber();
                tv_fragment_me_jwd.setText("经纬度：" + location.getLatitude() + "," + location.getLongitude());
                tv_fragment_me_address.setText(location.getDistrict() + location.getStreet() + location.getStreetNumber());
            }
        });
    }


    /**
     * Stops the location client and nulls it so the refresh check finds no client; the slot lists
     * and the first four URLs are also reset.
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
}
