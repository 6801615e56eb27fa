/*
 * Runs the shop-photo submission screen: the user types a shop owner's phone number, fills up to
 * eight one-photo slots, and sends the photo URLs together with the device location. Once
 * permissions are granted, each slot's grid gets a picker and the location client starts. Each
 * picked photo goes to the slot's list and adapter, is uploaded through OssService, and its URL is
 * stored in onePath…eightPath. Pressing commit checks the phone through the presenter; response
 * type 3 then joins the stored URLs and calls savePhotoInfo, and response type 2 shows the success
 * dialog. The path fields, lat/lng/address and the shared loading dialog are read and written by
 * many of these callbacks.
 */
package com.example.dc.zupubao.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
 * 拍店赚钱提交 10-12bf
 * 存在拍照上传已阿里云oss引用【OssService】
 * 图片位 1正面/2左侧/3右侧/4后面 / 5-8其他
 */
public class ShootingShopsActivity10_12bf extends BaseActivity implements View.OnClickListener, IShootingShopsAView {


    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;//返回键

    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;//界面标题

    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;//右键

    @BindView(R.id.et_activity_shoot_shop_phone)
    EditText et_activity_shoot_shop_phone;//商家联系电话

    @BindView(R.id.tv_fragment_me_jwd)
    TextView tv_fragment_me_jwd;//经纬度
    @BindView(R.id.tv_fragment_me_address)
    TextView tv_fragment_me_address;//经纬度地址

    @BindView(R.id.iv_activity_shoot_shop_info)
    ImageView iv_activity_shoot_shop_info;//拍店示例
    @BindView(R.id.rl_activity_shoot_shop_info)
    RelativeLayout rl_activity_shoot_shop_info;//拍店示例


    @BindView(R.id.rl_activity_shoot_shop_re)
    RelativeLayout rl_activity_shoot_shop_re;//刷新经纬度按钮

    @BindView(R.id.tv_activity_shoot_shop_info)
    TextView tv_activity_shoot_shop_info;//拍店示例

    @BindView(R.id.tv_shoot_shop_add_group)
    TextView tv_shoot_shop_add_group;//添加拍店组

    @BindView(R.id.btn_activity_shoot_shop_commit)
    Button btn_activity_shoot_shop_commit;//提交按钮

    /**
     * Eight single-column grids, one per photo slot; slot N is driven by imagePathsN,
     * gridAdapterN, REQUEST_CAMERA_CODEN and REQUEST_PREVIEW_CODEN, and its uploaded URL lands in
     * the matching path field.
     */
    @BindView(R.id.gv_activity_shoot_shop_img_1)
    MyGridView gv_activity_shoot_shop_img_1;//图片位1

    @BindView(R.id.gv_activity_shoot_shop_img_2)
    MyGridView gv_activity_shoot_shop_img_2;//图片位2
    @BindView(R.id.gv_activity_shoot_shop_img_3)
    MyGridView gv_activity_shoot_shop_img_3;//图片位3
    @BindView(R.id.gv_activity_shoot_shop_img_4)
    MyGridView gv_activity_shoot_shop_img_4; //图片位4
    @BindView(R.id.gv_activity_shoot_shop_img_5)
    MyGridView gv_activity_shoot_shop_img_5;//图片位5
    @BindView(R.id.gv_activity_shoot_shop_img_6)
    MyGridView gv_activity_shoot_shop_img_6;//图片位6
    @BindView(R.id.gv_activity_shoot_shop_img_7)
    MyGridView gv_activity_shoot_shop_img_7;//图片位7
    @BindView(R.id.gv_activity_shoot_shop_img_8)
    MyGridView gv_activity_shoot_shop_img_8;//图片位8

    @BindView(R.id.ll_activity_shoot_shop_add1)
    LinearLayout ll_activity_shoot_shop_add1;//添加组布局1

    @BindView(R.id.ll_activity_shoot_shop_add2)
    LinearLayout ll_activity_shoot_shop_add2;//添加组布局2

    @BindView(R.id.rl_activity_shoot_shop_drow)
    RelativeLayout rl_activity_shoot_shop_drow;//添加组按钮

    @BindView(R.id.iv_activity_shoot_shop_gg)
    ImageView iv_activity_shoot_shop_gg;//规则按钮


    @BindView(R.id.rl_activity_shoot_shop_phone_error)
    RelativeLayout rl_activity_shoot_shop_phone_error;//电话号码报错信息


    /**
     * Slots 1 to 4 each use their own adapter class, while slots 5 to 8 share
     * GridFiveFiveOtherAdapter; each adapter is rebuilt whenever its slot's list is reloaded.
     */
    private GridFiveFiveFrontAdapter gridAdapter;//拍照页adapter
    private GridFiveFiveLeftAdapter gridAdapter2;//拍照页adapter
    private GridFiveFiveRightAdapter gridAdapter3;//拍照页adapter
    private GridFiveFiveAfterAdapter gridAdapter4;//拍照页adapter
    private GridFiveFiveOtherAdapter gridAdapter5;//拍照页adapter
    private GridFiveFiveOtherAdapter gridAdapter6;//拍照页adapter
    private GridFiveFiveOtherAdapter gridAdapter7;//拍照页adapter
    private GridFiveFiveOtherAdapter gridAdapter8;//拍照页adapter

    /**
     * Backing list for slot 1's grid: the chosen local photo paths followed by one trailing
     * "000000" entry, which the grid's click listener treats as the cell that opens the picker
     * rather than a photo.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths2 = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths3 = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths4 = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths5 = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths6 = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths7 = new ArrayList<>();//拍照图片集合
    private ArrayList<String> imagePaths8 = new ArrayList<>();//拍照图片集合
    /**
     * Built from city, district, street and street number of the latest located fix or manual
     * refresh, and sent as the address argument of savePhotoInfo.
     */
    private String address = "";//定位地址
    /**
     * Remote URL of slot 1's photo, written only when its upload reports 100 progress; it stays
     * empty until then and is reset to empty when the photo is removed in preview, so submission
     * is blocked until an upload finishes.
     */
    private String onePath = "";//正面图片地址
    private String twoPath = "";//左侧面图片地址
    private String threePath = "";//右侧面图片地址
    private String fourPath = "";//第4张图片地址
    /**
     * Slots 5 to 8 are optional; when their paths are empty they are simply left out of allPath.
     */
    private String fivePath = "";//其他图片地址
    private String sixPath = "";//其他图片地址
    private String sevenPath = "";//其他图片地址
    private String eightPath = "";//其他图片地址
    /**
     * Comma-joined list of the non-empty slot URLs in slot order, rebuilt from scratch on each
     * submission attempt.
     */
    private String allPath = "";//拼接的全部图片地址
    private boolean isPhoneFree = false;//电话号码校验是否通过
    /**
     * Stay null until a located fix arrives or a refresh succeeds; submission refuses to proceed
     * while either is empty.
     */
    private String lat;//纬度
    private String lng;//经度
    /**
     * Request codes passed to the picker for slots 1 to 8; onActivityResult switches on them, so
     * each must differ from every other request code in this class.
     */
    private static final int REQUEST_CAMERA_CODE = 101;//第一图片选择的返回值
    private static final int REQUEST_CAMERA_CODE2 = 102;//第二图片选择的返回值
    private static final int REQUEST_CAMERA_CODE3 = 103;//第三图片选择的返回值
    private static final int REQUEST_CAMERA_CODE4 = 104;//第四图片选择的返回值
    private static final int REQUEST_CAMERA_CODE5 = 105;//第5图片选择的返回值
    private static final int REQUEST_CAMERA_CODE6 = 106;//第6图片选择的返回值
    private static final int REQUEST_CAMERA_CODE7 = 107;//第7图片选择的返回值
    private static final int REQUEST_CAMERA_CODE8 = 108;//第8图片选择的返回值

    /**
     * Request codes for the preview screen of slots 1 to 8, kept in a separate range from the
     * picker codes so onActivityResult can tell a new selection from an edited one.
     */
    private static final int REQUEST_PREVIEW_CODE = 201;//第一图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE2 = 202;//第二图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE3 = 203;//第三图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE4 = 204;//第四图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE5 = 205;//第5图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE6 = 206;//第6图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE7 = 207;//第7图片预览的返回值
    private static final int REQUEST_PREVIEW_CODE8 = 208;//第8图片预览的返回值

    private ImageCaptureManager captureManager = null;
    /**
     * Presenter that does the phone checks and the final save; it answers through response(t,
     * type) with the type numbers handled there.
     */
    private IShootingShopsAPresenter mIShootingShopsAPresenter;
    /**
     * Created and initialised in initEvent, before any photo can be picked, since every upload
     * goes through it.
     */
    OssService ossService;// aliOSS操作类


    /**
     * Layout inflated by the base class; the ButterKnife-bound fields above must exist in it.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_shoot_shop;
    }

    /**
     * Sets titles and click listeners, creates the presenter, asks for permissions, prepares the
     * OSS client and adds the phone focus check; the grids and location are not set up here but in
     * the permission callback.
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
        btn_activity_shoot_shop_commit.setOnClickListener(this);//提交
        iv_activity_shoot_shop_gg.setOnClickListener(this);//规则
        tv_activity_shoot_shop_info.setOnClickListener(this);
        tv_activity_shoot_shop_info.setOnClickListener(this);
        rl_activity_shoot_shop_info.setOnClickListener(this);
        // Must exist before the focus listener or a commit click can call it.
        mIShootingShopsAPresenter = new ShootingShopsAPresenterImpl(this);//初始化
        // Everything that needs a granted permission (photo grids, location) starts from the
        // permissionsResult callback, not from here.
        getpermission();//获取定位权限，开启定位

        // Endpoint and bucket given here must match the ones used in imageUpload to build the
        // public URL of each uploaded object.
        ossService = new OssService(mContext, Constants.AliOSS_ENDPOINT, Constants.AliOSS_BUCKETNAME);
        ossService.initOSSClient();

        // Runs a phone check as soon as the field loses focus, so the commit button can be greyed
        // out before the user presses it.
        et_activity_shoot_shop_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Accepts either a landline form (Tool.isTel) or an exact mobile form
                    // (Tool.isMobileExact); anything else only shows a toast and no server check
                    // happens.
                    if (Tool.isTel(et_activity_shoot_shop_phone.getText().toString()) || Tool.isMobileExact(et_activity_shoot_shop_phone.getText().toString())) {
                        // Asks the presenter whether the number is already taken in the user's
                        // city; the answer arrives as response type 1.
                        mIShootingShopsAPresenter.verifyPhone(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
                    } else {
                        Toast.makeText(mContext, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 获取权限
     */
    private void getpermission() {
        // Location for the fix, camera and storage for the photos, phone state also required;
        // denying any of them ends in forbitPermissons.
        String[] permission = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Static flag on PermissionsUtils, so it also affects any other screen that uses the
        // utility after this one sets it.
        PermissionsUtils.showSystemSetting = true;//是否支持显示系统设置权限设置窗口跳转
        // The utility either calls passPermissons or forbitPermissons on permissionsResult once
        // the outcome is known.
        PermissionsUtils.getInstance().chekPermissions(ShootingShopsActivity10_12bf.this, permission, permissionsResult);
    }

    /**
     * Hands the system's permission answer to PermissionsUtils, which turns it into a call on
     * permissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * On grant, initialises all eight photo slots with their placeholder cell and starts the
     * location client; on refusal, closes the screen.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            //通过权限
            initPickerNum(1);
            initPickerNum(2);
            initPickerNum(3);
            initPickerNum(4);
            initPickerNum(5);
            initPickerNum(6);
            initPickerNum(7);
            initPickerNum(8);
            //定位
            //声明LocationClient类实例并配置定位参数
            client = new LocationClient(mContext);
            // Options and the listener are set before start so the first fix is already delivered
            // to the listener that fills lat, lng and address.
            initLocation(client);
            //开启定位
            client.start();
        }

        @Override
        public void forbitPermissons() {
            // The screen cannot work without these permissions, so it finishes right after the
            // toast.
            Toast.makeText(mContext, "您没有允许部分权限，可能会导致部分功能不能正常使用，如需正常使用请允许权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Required by the view interface; this screen returns nothing for any type.
     */
    @Override
    public <T> T request(int type) {
        return null;
    }

    /**
     * Single callback from the presenter; type selects which request answered, and t carries its
     * result, compared with the string "false" for the phone checks.
     */
    @Override
    public <T> void response(T t, int type) {
        switch (type) {
            // Result of the focus-out check: "false" shows the phone error row and greys out and
            // disables commit; any other value hides the error and re-enables commit.
            case 1://验证手机号码是否已注册
                if (t.equals("false")) {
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
            // Save succeeded: closes the loading dialog if one exists and shows the success
            // dialog, which leads to the record list.
            case 2://拍店赚钱提交成功回调【savePhotoInfo】
                if (dialog != null) {
                    dialog.dismiss();
                }
                showDialogYes();//弹出对话框
                break;
            // Result of the commit-time check; only a non-"false" answer goes on to submission,
            // which then also needs a location and the first four photo URLs.
            case 3://提交验证并回调【verifyPhone2】
                if (t.equals("false")) {
                    rl_activity_shoot_shop_phone_error.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "已有该商铺，请重新填写信息", Toast.LENGTH_SHORT).show();
                } else {
                    btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg);
                    btn_activity_shoot_shop_commit.setClickable(true);
                    rl_activity_shoot_shop_phone_error.setVisibility(View.INVISIBLE);
                    // Location must be known first; otherwise the user is asked to refresh the
                    // shop location and nothing is sent.
                    if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                        Log.e("pd_imagePaths", onePath + "-2:" + twoPath + "-3:" + threePath + "-4:" + fourPath);
                        // Slots 1 to 4 must all hold an uploaded URL; a photo still uploading
                        // leaves its path empty and blocks the submission here.
                        if (!TextUtils.isEmpty(onePath) && !TextUtils.isEmpty(twoPath) && !TextUtils.isEmpty(threePath) && !TextUtils.isEmpty(fourPath)) {
                            //请求网络
                            dialog = DialogUtil.createLoadingDialog(mContext, "信息提交中...");
                            // Cleared first so a second attempt after a failed save does not
                            // append onto the previous string.
                            allPath = "";
                            if (!TextUtils.isEmpty(onePath)) {
                                allPath += onePath + ",";
                            }
                            if (!TextUtils.isEmpty(twoPath)) {
                                allPath += twoPath + ",";
                            }
                            if (!TextUtils.isEmpty(threePath)) {
                                allPath += threePath + ",";
                            }
                            if (!TextUtils.isEmpty(fourPath)) {
                                allPath += fourPath + ",";
                            }
                            if (!TextUtils.isEmpty(fivePath)) {
                                allPath += fivePath + ",";
                            }
                            if (!TextUtils.isEmpty(sixPath)) {
                                allPath += sixPath + ",";
                            }
                            if (!TextUtils.isEmpty(sevenPath)) {
                                allPath += sevenPath + ",";
                            }
                            if (!TextUtils.isEmpty(eightPath)) {
                                allPath += eightPath + ",";
                            }
                            // Drops the single trailing comma; e.g. URLs A, B, C, D with slots 5
                            // to 8 empty give "A,B,C,D," and then "A,B,C,D".
                            if (allPath.endsWith(",")) {
                                allPath = allPath.substring(0, allPath.length() - 1);
                            }

                            Log.e("allPath", "allPath拼接的图片allPath：" + allPath);
                            // Sends phone, city id, joined URLs, address, and the position as
                            // longitude first then latitude, e.g. lng 116.4 and lat 39.9 give
                            // "116.4,39.9".
                            mIShootingShopsAPresenter.savePhotoInfo(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId(), allPath, address, lng + "," + lat);
                            // Commit is disabled while the save is in flight; type 10222 or a new
                            // phone check is what enables it again.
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
            // Closes the loading dialog if present and restores the commit button so the user can
            // try again.
            case 10222://关闭加载框，恢复提交按钮
                if (dialog != null) {
                    dialog.dismiss();
                }
                btn_activity_shoot_shop_commit.setBackgroundResource(R.drawable.shape_shoot_shop_commit_bg);
                btn_activity_shoot_shop_commit.setClickable(true);
                break;
            // Shows the presenter's message; t is cast to String, so this type must carry a
            // string.
            case 1022:
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                break;
            // Shows t as text; concatenating with "" turns any value, including null, into a
            // string.
            case 102:
                Toast.makeText(mContext, "" + t, Toast.LENGTH_SHORT).show();
                break;
            // Shows the message and then opens the login screen without finishing this one.
            case 202:
                Toast.makeText(mContext, "" + t, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * 对话框
     */
    Dialog dialog;

    /**
     * Dispatches every click listener registered in initEvent by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_app_title_right_text://查看拍店记录
                // The "release" extra is "no" here and "yes" from the success dialog, so the
                // record screen can tell how it was opened.
                Intent intent = new Intent(this, ShootShopRecordActivity.class);
                intent.putExtra("release", "no");
                startActivity(intent);
                break;
            case R.id.btn_activity_shoot_shop_commit://校验电话后提交
                // An empty field stops here with a prompt; a non-empty one is format-checked
                // before any server call.
                if (TextUtils.isEmpty(et_activity_shoot_shop_phone.getText().toString())) {
                    Toast.makeText(mContext, "请输入店主电话", Toast.LENGTH_SHORT).show();
                } else {
                    if (Tool.isTel(et_activity_shoot_shop_phone.getText()) || Tool.isMobileExact(et_activity_shoot_shop_phone.getText())) {
                        // Starts the two-step commit: this check answers as response type 3, which
                        // does the actual save when the number is free.
                        mIShootingShopsAPresenter.verifyPhone2(et_activity_shoot_shop_phone.getText().toString(), Tool.getUserAddress(mContext).getCityId());
                    } else {
                        Toast.makeText(mContext, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.rl_app_title_return: // 返回键。
                finish();
                break;
            // Opens the rule page in WebViewActivity, with the user's city id in the query so the
            // page matches their city.
            case R.id.iv_activity_shoot_shop_gg://规则
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("isShare", false);
                intent2.putExtra("webTitle", "奖励规则及攻略");
                intent2.putExtra("baseUrl", "http://m.shop.example/rule?cityId=" + Tool.getUserAddress(mContext).getCityId() + "&move=android");
                startActivity(intent2);
                break;
            // The text and the layout around it open the same sample page.
            case R.id.tv_activity_shoot_shop_info:
            case R.id.rl_activity_shoot_shop_info://示例图片
                Intent intent3 = new Intent(mContext, WebViewActivity.class);
                intent3.putExtra("isShare", false);
                intent3.putExtra("webTitle", "拍店示例");
                intent3.putExtra("baseUrl", "http://m.shop.example/sample?move=android");
                startActivity(intent3);
                break;
            // Shows the two hidden rows holding slots 5 to 8 and hides the button, so the extra
            // slots cannot be collapsed again from here.
            case R.id.rl_activity_shoot_shop_drow:
            case R.id.tv_shoot_shop_add_group://显示其余图片组
                ll_activity_shoot_shop_add1.setVisibility(View.VISIBLE);
                ll_activity_shoot_shop_add2.setVisibility(View.VISIBLE);
                rl_activity_shoot_shop_drow.setVisibility(View.GONE);
                break;
            // Manual refresh reuses the location client's last known fix instead of waiting for a
            // new one.
            case R.id.rl_activity_shoot_shop_re://刷新经纬度
                // client is null until permissions are granted and again after onDestroy; the
                // click then does nothing.
                if (client != null) {
                    BDLocation refreshLocationEntity = client.getLastKnownLocation();
                    // A null or not-located fix leaves lat, lng and address unchanged and shows no
                    // message.
                    if (null != refreshLocationEntity && Tool.isLocated(refreshLocationEntity)) {
                        Log.e("equalsCityName", "-------刷新对象refreshLocationEntity：" + JSONObject.toJSONString(refreshLocationEntity));
                        Log.e("equalsCityName", "-------刷新对象refreshLocationEntity具体经纬度：" + refreshLocationEntity.getLatitude() + "-lng:" + refreshLocationEntity.getLongitude());
                        lat = String.valueOf(refreshLocationEntity.getLatitude());
                        lng = String.valueOf(refreshLocationEntity.getLongitude());
                        // Same address format as the listener in initLocation, so a refresh and an
                        // automatic fix store comparable strings.
                        address = refreshLocationEntity.getCity() + refreshLocationEntity.getDistrict() + refreshLocationEntity.getStreet() + refreshLocationEntity.getStreetNumber();
                        Toast.makeText(mContext,"已刷新",Toast.LENGTH_SHORT).show();
                        tv_fragment_me_jwd.setText("经纬度：" + refreshLocationEntity.getLatitude() + "," + refreshLocationEntity.getLongitude());
                        tv_fragment_me_address.setText(refreshLocationEntity.getDistrict() + refreshLocationEntity.getStreet() + refreshLocationEntity.getStreetNumber());
                    }
                }
                break;
        }
    }

    //------------------------图片选择相关-----------------------------------------------------------------------------------------

    /**
     * 初始化图片选择适配器
     * @param index 1-8
     */
    private void initPickerNum(int index) {
        // Sets up one slot: one column, a click listener choosing picker or preview, the trailing
        // "000000" cell, and a fresh adapter; index outside 1 to 8 does nothing.
        if (index == 1) {
            gv_activity_shoot_shop_img_1.setNumColumns(1);
            // The clicked item decides the action, so with no photo the only cell is the
            // placeholder and a click opens the picker.
            gv_activity_shoot_shop_img_1.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                // The "000000" cell opens the picker; any other entry is a photo and opens
                // preview.
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    // Single selection of at most one photo per slot, with the camera option shown
                    // in the picker.
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    // Passing the slot's current list lets the picker show what is already
                    // selected.
                    intent1.setSelectedPaths(imagePaths);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    // Preview starts on the tapped photo and gets the whole slot list; its edited
                    // list comes back under REQUEST_PREVIEW_CODE.
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            });

            // Appended only here at set-up and again by loadAdpaterAll, so the list always ends
            // with exactly one placeholder.
            imagePaths.add("000000");
            gridAdapter = new GridFiveFiveFrontAdapter(mContext, imagePaths);
            gv_activity_shoot_shop_img_1.setAdapter(gridAdapter);
        } else if (index == 2) {
            // Slots 2 to 8 repeat the slot 1 set-up with their own list, grid, adapter and request
            // codes.
            gv_activity_shoot_shop_img_2.setNumColumns(1);
            gv_activity_shoot_shop_img_2.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths2);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE2);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths2);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE2);
                }
            });

            imagePaths2.add("000000");
            gridAdapter2 = new GridFiveFiveLeftAdapter(mContext, imagePaths2);
            gv_activity_shoot_shop_img_2.setAdapter(gridAdapter2);
        } else if (index == 3) {
            gv_activity_shoot_shop_img_3.setNumColumns(1);
            gv_activity_shoot_shop_img_3.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths3);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE3);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths3);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE3);
                }
            });

            imagePaths3.add("000000");
            gridAdapter3 = new GridFiveFiveRightAdapter(mContext, imagePaths3);
            gv_activity_shoot_shop_img_3.setAdapter(gridAdapter3);
        } else if (index == 4) {
            gv_activity_shoot_shop_img_4.setNumColumns(1);
            gv_activity_shoot_shop_img_4.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths4);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE4);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths4);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE4);
                }
            });

            imagePaths4.add("000000");
            gridAdapter4 = new GridFiveFiveAfterAdapter(mContext, imagePaths4);
            gv_activity_shoot_shop_img_4.setAdapter(gridAdapter4);
        } else if (index == 5) {
            // Slots 5 to 8 use the shared "other" adapter class, so their cells look the same.
            gv_activity_shoot_shop_img_5.setNumColumns(1);
            gv_activity_shoot_shop_img_5.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths5);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE5);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths5);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE5);
                }
            });
            imagePaths5.add("000000");
            gridAdapter5 = new GridFiveFiveOtherAdapter(mContext, imagePaths5);
            gv_activity_shoot_shop_img_5.setAdapter(gridAdapter5);

        } else if (index == 6) {
            gv_activity_shoot_shop_img_6.setNumColumns(1);
            gv_activity_shoot_shop_img_6.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths6);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE6);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths6);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE6);
                }
            });

            imagePaths6.add("000000");
            gridAdapter6 = new GridFiveFiveOtherAdapter(mContext, imagePaths6);
            gv_activity_shoot_shop_img_6.setAdapter(gridAdapter6);
        } else if (index == 7) {
            gv_activity_shoot_shop_img_7.setNumColumns(1);
            gv_activity_shoot_shop_img_7.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths7);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE7);
                } else {
                    //实现预览效果
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths7);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE7);
                }
            });
            imagePaths7.add("000000");
            gridAdapter7 = new GridFiveFiveOtherAdapter(mContext, imagePaths7);
            gv_activity_shoot_shop_img_7.setAdapter(gridAdapter7);
        } else if (index == 8) {
            gv_activity_shoot_shop_img_8.setNumColumns(1);
            gv_activity_shoot_shop_img_8.setOnItemClickListener((parent, view, position, id) -> {
                String filePath = (String) parent.getItemAtPosition(position);
                if ("000000".equals(filePath)) {//跳转到 拍照界面
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(mContext);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(1); // 最多选择照片数量
                    intent1.setSelectModel(SelectModel.SINGLE);
                    intent1.setSelectedPaths(imagePaths8);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE8);
                } else {
                    //实现预览效果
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
     * Handles picker and preview results for all eight slots; any result other than RESULT_OK,
     * such as a cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//返回值正确
            switch (requestCode) {
                case REQUEST_CAMERA_CODE: {//第一组返回图片
                    // The picker returns the chosen local paths under "select_result".
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    // Must run before the upload loop: it appends the placeholder to this same
                    // list, which is why the loop stops one short of the end.
                    loadAdpaterAll(1, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        // One loading dialog is shared by all uploads; imageUpload's progress
                        // callback shows it and dismisses it on completion.
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        // After loadAdpaterAll the list is e.g. ["/sdcard/a.jpg", "000000"], size
                        // 2, so i runs only for 0 and the placeholder is never uploaded.
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(1, i, stringListAll);
                        }
                    }
                    break;
                }

                // Slots 2 to 8 follow the same load-then-upload order with their own index.
                case REQUEST_CAMERA_CODE2: {//第二组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(2, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(2, i, stringListAll);
                        }
                    }
                    break;
                }

                case REQUEST_CAMERA_CODE3: {//第3组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(3, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(3, i, stringListAll);
                        }
                    }
                    break;
                }
                case REQUEST_CAMERA_CODE4: {//第4组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(4, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(4, i, stringListAll);
                        }
                    }
                    break;
                }

                case REQUEST_CAMERA_CODE5: {//第5组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(5, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(5, i, stringListAll);
                        }
                    }
                    break;
                }

                case REQUEST_CAMERA_CODE6: {//第6组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(6, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(6, i, stringListAll);
                        }
                    }
                    break;
                }

                case REQUEST_CAMERA_CODE7: {//第7组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(7, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(7, i, stringListAll);
                        }
                    }
                    break;
                }

                case REQUEST_CAMERA_CODE8: {//第8组返回图片
                    ArrayList<String> stringListAll = data.getStringArrayListExtra("select_result");
                    loadAdpaterAll(8, stringListAll);
                    //开始上传
                    if (stringListAll.size() > 1) {
                        dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
                        Log.e("imagePath", "汇总的集合：" + stringListAll.size());
                        for (int i = 0; i < stringListAll.size() - 1; i++) {
                            imageUpload(8, i, stringListAll);
                        }
                    }
                    break;
                }

                // Preview returns the list left after the user removes photos, under
                // "preview_result".
                case REQUEST_PREVIEW_CODE://第一张照片预览的action
                    ArrayList<String> stringArrayList = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(1, stringArrayList);
                    // loadAdpaterAll has already appended the placeholder, so a size below 2 means
                    // no photo is left; e.g. [] becomes ["000000"] and the slot URL is cleared.
                    if (stringArrayList.size() < 2) {
                        onePath = "";
                    }
                    Log.e("pd_imagePaths", "预览1：" + stringArrayList);
                    break;

                // Same pattern for slots 2 to 8: reload the grid and clear the slot URL once only
                // the placeholder remains.
                case REQUEST_PREVIEW_CODE2://第二张照片预览的action
                    ArrayList<String> stringArrayList2 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(2, stringArrayList2);
                    if (stringArrayList2.size() < 2) {
                        twoPath = "";
                    }
                    Log.e("pd_imagePaths", "预览2：" + stringArrayList2);
                    break;

                case REQUEST_PREVIEW_CODE3://第三张照片预览的action
                    ArrayList<String> stringArrayList3 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(3, stringArrayList3);
                    Log.e("pd_imagePaths", "预览3：" + stringArrayList3);
                    if (stringArrayList3.size() < 2) {
                        threePath = "";
                    }
                    break;

                case REQUEST_PREVIEW_CODE4://第4张照片预览的action
                    ArrayList<String> stringArrayList4 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(4, stringArrayList4);
                    if (stringArrayList4.size() < 2) {
                        fourPath = "";
                    }
                    Log.e("pd_imagePaths", "预览4：" + stringArrayList4);
                    break;

                case REQUEST_PREVIEW_CODE5://第5张照片预览的action
                    ArrayList<String> stringArrayList5 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(5, stringArrayList5);
                    if (stringArrayList5.size() < 2) {
                        fivePath = "";
                    }
                    break;

                case REQUEST_PREVIEW_CODE6://第6张照片预览的action
                    ArrayList<String> stringArrayList6 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(6, stringArrayList6);
                    if (stringArrayList6.size() < 2) {
                        sixPath = "";
                    }
                    break;

                case REQUEST_PREVIEW_CODE7://第7张照片预览的action
                    ArrayList<String> stringArrayList7 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(7, stringArrayList7);
                    if (stringArrayList7.size() < 2) {
                        sevenPath = "";
                    }
                    break;

                case REQUEST_PREVIEW_CODE8://第8张照片预览的action
                    ArrayList<String> stringArrayList8 = data.getStringArrayListExtra("preview_result");
                    loadAdpaterAll(8, stringArrayList8);
                    if (stringArrayList8.size() < 2) {
                        eightPath = "";
                    }
                    break;
            }
        }
    }

    /**
     * 调用adapter，展示图片
     *
     * @param index
     * @param stringListAll
     */
    private void loadAdpaterAll(int index, ArrayList<String> stringListAll) {
        // Replaces the slot's list with the given paths plus one trailing "000000" and rebinds a
        // new adapter; it also changes the caller's list, which callers rely on.
        if (index == 1) {
            //如果不等于null，就先清空
            if (imagePaths != null && imagePaths.size() > 0) {
                // The field list is cleared in place rather than replaced, so the picker and
                // preview keep working on the same object.
                imagePaths.clear();
            }
            // Removes the one placeholder coming back from the picker or preview, so that one
            // appended placeholder stays the last entry.
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            // Copies the entries into the field list; e.g. ["/a.jpg"] becomes ["/a.jpg", "000000"]
            // in both lists.
            imagePaths.addAll(stringListAll);
            // A new adapter is built each time rather than notifying the old one.
            gridAdapter = new GridFiveFiveFrontAdapter(mContext, imagePaths);
            gv_activity_shoot_shop_img_1.setAdapter(gridAdapter);
        } else if (index == 2) {
            //如果不等于null，就先清空
            if (imagePaths2 != null && imagePaths2.size() > 0) {
                imagePaths2.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths2.addAll(stringListAll);
            gridAdapter2 = new GridFiveFiveLeftAdapter(mContext, imagePaths2);
            gv_activity_shoot_shop_img_2.setAdapter(gridAdapter2);
        } else if (index == 3) {
            //如果不等于null，就先清空
            if (imagePaths3 != null && imagePaths3.size() > 0) {
                imagePaths3.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths3.addAll(stringListAll);
            gridAdapter3 = new GridFiveFiveRightAdapter(mContext, imagePaths3);
            gv_activity_shoot_shop_img_3.setAdapter(gridAdapter3);
        } else if (index == 4) {
            //如果不等于null，就先清空
            if (imagePaths4 != null && imagePaths4.size() > 0) {
                imagePaths4.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths4.addAll(stringListAll);
            gridAdapter4 = new GridFiveFiveAfterAdapter(mContext, imagePaths4);
            gv_activity_shoot_shop_img_4.setAdapter(gridAdapter4);
        } else if (index == 5) {
            //如果不等于null，就先清空
            if (imagePaths5 != null && imagePaths5.size() > 0) {
                imagePaths5.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths5.addAll(stringListAll);
            gridAdapter5 = new GridFiveFiveOtherAdapter(mContext, imagePaths5);
            gv_activity_shoot_shop_img_5.setAdapter(gridAdapter5);
        } else if (index == 6) {
            //如果不等于null，就先清空
            if (imagePaths6 != null && imagePaths6.size() > 0) {
                imagePaths6.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths6.addAll(stringListAll);
            gridAdapter6 = new GridFiveFiveOtherAdapter(mContext, imagePaths6);
            gv_activity_shoot_shop_img_6.setAdapter(gridAdapter6);
        } else if (index == 7) {
            //如果不等于null，就先清空
            if (imagePaths7 != null && imagePaths7.size() > 0) {
                imagePaths7.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths7.addAll(stringListAll);
            gridAdapter7 = new GridFiveFiveOtherAdapter(mContext, imagePaths7);
            gv_activity_shoot_shop_img_7.setAdapter(gridAdapter7);
        } else if (index == 8) {
            //如果不等于null，就先清空
            if (imagePaths8 != null && imagePaths8.size() > 0) {
                imagePaths8.clear();
            }
            if (stringListAll.contains("000000")) stringListAll.remove("000000");
            stringListAll.add("000000");
            imagePaths8.addAll(stringListAll);
            gridAdapter8 = new GridFiveFiveOtherAdapter(mContext, imagePaths8);
            gv_activity_shoot_shop_img_8.setAdapter(gridAdapter8);
        }
    }


    /**
     * OSS上传照片，调用了OssService工具类
     *
     * @param index   1-8组
     * @param j       第j张图片
     * @param strings
     */
    private void imageUpload(int index, int j, List<String> strings) {
        //上传到阿里云
        String objectKey = "zpb_pd"+UUID.randomUUID().toString().replaceAll("-", "") + ".png";
        // Public URL built from the same bucket, endpoint, folder and random key given to
        // beginupload; the "zpb_pd" prefix, a dash-free UUID and ".png" make each key unique per
        // call.
        String path = "http://"
                + Constants.AliOSS_BUCKETNAME
                + "."
                + Constants.AliOSS_ENDPOINT
                + "/"
                + Constants.AliOSS_FOLDER+objectKey;
        Log.e("pd_imagePaths", "progress-----------stringListAll.get()----->path:" + strings.get(j).toString());

        // Uploads the local file at strings.get(j) under folder plus key; results come back only
        // through the progress callback set next.
        ossService.beginupload(mContext, Constants.AliOSS_FOLDER+objectKey, strings.get(j).toString());
        // The callback may run off the main thread, so its work is posted with runOnUiThread; it
        // keeps the index and path of this call.
        ossService.setProgressCallback(progress -> runOnUiThread(() -> {
            // Only a value of exactly 100.0 counts as done; it stores the URL in the slot's path
            // field, so a slot with one photo holds one URL.
            if (progress == 100.0) {//如果上传成功,保存地址
                if (index == 1) {//选择第一组图片
                    onePath = path;
                } else if (index == 2) {
                    twoPath = path;
                } else if (index == 3) {
                    threePath = path;
                } else if (index == 4) {
                    fourPath = path;
                } else if (index == 5) {
                    fivePath = path;
                } else if (index == 6) {
                    sixPath = path;
                } else if (index == 7) {
                    sevenPath = path;
                } else if (index == 8) {
                    eightPath = path;
                }
                Log.e("pd_imagePaths", "拍店第" + index + "组，上传图片地址为：" + path);
                // Closes the shared loading dialog once this upload reports completion.
                dialog.dismiss();
            } else {
                // Every progress value below 100 re-shows the loading dialog, keeping it up while
                // bytes are sent.
                dialog.show();
            }
        }));
    }


    //--------------------百度地图定位相关--------------------------------------------------------------------

    private LocationClient client = null;

    /**
     * Configures the client for high accuracy with GPS on, bd09ll coordinates, and address and
     * location description in results, then adds the listener that updates this screen.
     */
    public void initLocation(LocationClient lclient) {
        Log.e("equalsCityName", "---------------执行定位");
        LocationClientOption locOption = new LocationClientOption();
        // 打开高精度定位模式
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //获取地址信息
        locOption.setAddrType("all");
        // 是否使用gps
        locOption.setOpenGps(true);
        // 返回的定位结果是百度经纬度
        locOption.setCoorType("bd09ll");
        // 设置是否返回位置描述
        locOption.setIsNeedLocationDescribe(true);
        // 设置是否返回地址信息
        locOption.setIsNeedAddress(true);
        // The options must be set before client.start() in passPermissons for them to apply.
        lclient.setLocOption(locOption);
        //注册监听函数
        lclient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A failed fix (no network or no permission then) has no position and is not kept.
                if (!Tool.isLocated(location)) {
                    return;
                }
                // Builds a readable dump of the fix only for the log; the fields that matter are
                // set at the end of the method.
                StringBuilder addrName = new StringBuilder();
                addrName.append("维度：");
                addrName.append(location.getLatitude());
                addrName.append("\n");
                addrName.append("经度：");
                addrName.append(location.getLongitude());
                addrName.append("\n");
                addrName.append("国家：");
                addrName.append(location.getCountry());
                addrName.append("\n");
                addrName.append("省：");
                addrName.append(location.getProvince());
                addrName.append("\n");
                addrName.append("市：");
                addrName.append(location.getCity());
                addrName.append("\n");
                addrName.append("区：");
                addrName.append(location.getDistrict());
                addrName.append("\n");
                addrName.append("街道：");
                addrName.append(location.getStreet());
                addrName.append("\n");
                addrName.append("详细地址：");
                addrName.append(location.getDistrict() + location.getStreet() + location.getStreetNumber());
                addrName.append("定位方式：");
                Log.e("tag", "当前的定位方式=" + location.getLocType());
                // Only GPS and network fixes get a label; other types leave the text after "定位方式："
                // empty.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    addrName.append("GPS");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    addrName.append("网络");
                }
                Log.e("equalsCityName", "0-00000----------------定位的 地点：" + addrName + ",经度：" + location.getLongitude() + ",维度：" + location.getLatitude());
                Log.e("equalsCityName", location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber());
                // Each located fix overwrites the earlier one, so the latest fix is what a later
                // submission sends.
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
                // Same format as the manual refresh: city, district, street and street number
                // joined without separators.
                address = location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber();
                tv_fragment_me_jwd.setText("经纬度：" + location.getLatitude() + "," + location.getLongitude());
                // The screen shows the address without the city, while the stored address keeps
                // it.
                tv_fragment_me_address.setText(location.getDistrict() + location.getStreet() + location.getStreetNumber());
            }
        });
    }
    //----------------------弹出对话框相关-----------------------------------------------------------------

    /**
     * 弹出对话框
     */
    private void showDialogYes() {
        // Builds the success dialog from dialog_fb_close_yes2, hides the info text and the second
        // button, and leaves one button to the record list.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        View inflate = View.inflate(mContext, R.layout.dialog_fb_close_yes2, null);
        builder.setView(inflate);
        // This local dialog is not the dialog field, so it does not replace the loading dialog
        // reference.
        AlertDialog dialog = builder.create();
        TextView btn_fb_close_yes_2_look = inflate.findViewById(R.id.btn_fb_close_yes_2_look);
        TextView btn_fb_close_yes_2_open = inflate.findViewById(R.id.btn_fb_close_yes_2_open);
        TextView tv_dialog_shop_details_title = inflate.findViewById(R.id.tv_dialog_shop_details_title);
        TextView tv_dialog_shop_details_msg = inflate.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_fb_info = inflate.findViewById(R.id.tv_fb_info);
        //赋值
        tv_dialog_shop_details_title.setText("提交成功");
        tv_dialog_shop_details_msg.setText("您可以在“拍店记录”列表中进行查看");
        btn_fb_close_yes_2_open.setText("查看列表");
        tv_fb_info.setVisibility(View.GONE);
        btn_fb_close_yes_2_look.setVisibility(View.GONE);
        // Opens the record list with release "yes", closes the dialog and finishes this screen so
        // the submitted form cannot be sent again from it.
        btn_fb_close_yes_2_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ShootShopRecordActivity.class);
                intent.putExtra("release","yes");
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so the only way out is the list button.
        dialog.setCancelable(false);
        dialog.show();
    }


    //---------------------销毁-----------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        // Clears the slot lists and the first four URLs, and stops the location client.
        super.onDestroy();
        //销毁时清空所有传值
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
        // Stopping and nulling the client ends fixes and makes a later refresh click a no-op.
        if (client != null) {
            client.stop();
            client = null;
        }
    }
}
