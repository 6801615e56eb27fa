/*
 * Collects a shop post, transfer or lease as chosen by the "type" extra, with up to nine photos,
 * and hands it to a presenter that answers through response with a code. The photos live in
 * imagePaths ahead of a trailing add tile. Tapping the tile opens a picker and tapping a photo
 * opens a preview; both answers return through onActivityResult into loadAdapter. On commit the
 * fields are checked, then upload sends the photos to OSS one at a time, gathering their addresses
 * in imgUrls, and after the last photo it runs publish. Success (code 2) opens showDialogYes,
 * which the rent-wanted form also calls.
 */
package com.example.dc.zupubao.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.adapter.GridFiveFiveOtherAdapter;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.presenter.impl.ReleaseTransferLeaseAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IReleaseTransferLeaseAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.OssService;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.diy.gridview.MyGridView;
import com.example.dc.zupubao.view.diy.popup.OptionsPopup;
import com.example.dc.zupubao.view.inter.IReleaseTransferLeaseAView;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Posts a shop for transfer (extra "type" "zhr", with a transfer fee or 面议) or for lease ("cz"),
 * with the shop's photos, which are uploaded to OSS on commit. The post goes to review and shows
 * in 我的发布.
 */
public class ReleaseTransferLeaseActivity extends BaseActivity implements View.OnClickListener, IReleaseTransferLeaseAView {

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.gv_activity_release_transfer_lease)
    MyGridView gv_activity_release_transfer_lease;
    @BindView(R.id.activity_popup)
    RelativeLayout activity_popup;
    @BindView(R.id.ll_activity_release_transfer_lease_gone)
    LinearLayout ll_activity_release_transfer_lease_gone;
    @BindView(R.id.tv_activity_release_rent_seek_qy_v)
    TextView tv_activity_release_rent_seek_qy_v;
    @BindView(R.id.rl_activity_release_transfer_lease_areas)
    RelativeLayout rl_activity_release_transfer_lease_areas;
    @BindView(R.id.et_activity_release_transfer_lease_address)
    EditText et_activity_release_transfer_lease_address;
    @BindView(R.id.et_activity_release_transfer_lease_mj)
    EditText et_activity_release_transfer_lease_mj;
    @BindView(R.id.et_activity_release_transfer_lease_yzj)
    EditText et_activity_release_transfer_lease_yzj;
    @BindView(R.id.et_activity_release_transfer_lease_zrf)
    EditText et_activity_release_transfer_lease_zrf;
    @BindView(R.id.witch_my)
    Switch witch_my;
    @BindView(R.id.et_activity_release_transfer_lease_lxr)
    EditText et_activity_release_transfer_lease_lxr;
    @BindView(R.id.btn_activity_release_transfer_lease_commit)
    Button btn_activity_release_transfer_lease_commit;

    private IReleaseTransferLeaseAPresenter mPresenter;
    /** True for a transfer post, false for a lease post. */
    private boolean transfer;
    /**
     * The city's districts, filled by response code 1; until then the district popup lists
     * nothing.
     */
    private JSONArray areas = new JSONArray();
    /** The chosen district's id, "" until one is chosen. */
    private String qy = "";

    /**
     * The request codes let onActivityResult tell the picker's answer from the preview's.
     */
    private static final int REQUEST_CAMERA_CODE = 101;
    private static final int REQUEST_PREVIEW_CODE = 201;
    /** The grid's photos, always ending with the "000000" tile that opens the picker. */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /** The addresses of the photos uploaded so far on commit, comma-joined. */
    private String imgUrls;
    /** Sends the post as committed, with imgUrls. */
    private Runnable publish;
    private OssService ossService;
    private Dialog dialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_release_transfer_lease;
    }

    @Override
    protected void initEvent() {
        mPresenter = new ReleaseTransferLeaseAPresenterImpl(this);
        // Any type other than "zhr", including a missing extra, makes a lease post.
        transfer = "zhr".equals(getIntent().getStringExtra("type"));
        tv_app_title_title.setText(transfer ? "发布商铺转让" : "发布商铺出租");
        // The transfer fee and its 面议 switch belong to transfer posts only.
        ll_activity_release_transfer_lease_gone.setVisibility(transfer ? View.VISIBLE : View.GONE);
        // Checking 面议 locks the fee field, and commit then ignores whatever text it holds.
        witch_my.setOnCheckedChangeListener((button, negotiable) -> et_activity_release_transfer_lease_zrf.setEnabled(!negotiable));
        if (Tool.getUser(mContext) != null) {
            et_activity_release_transfer_lease_lxr.setText(Tool.getUser(mContext).getPhone());
        }
        rl_app_title_return.setOnClickListener(this);
        rl_activity_release_transfer_lease_areas.setOnClickListener(this);
        btn_activity_release_transfer_lease_commit.setOnClickListener(this);
        mPresenter.getOptions(Tool.getUserAddress(mContext).getCityId());

        // The OSS client is created once here and reused for every upload.
        ossService = new OssService(mContext, Constants.AliOSS_ENDPOINT, Constants.AliOSS_BUCKETNAME);
        ossService.initOSSClient();
        gv_activity_release_transfer_lease.setOnItemClickListener((parent, view, position, id) -> {
            // Only the add tile holds "000000", so tapping it opens the picker and tapping any
            // other tile opens the preview.
            if ("000000".equals(parent.getItemAtPosition(position))) {
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setShowCarema(true);
                intent.setMaxTotal(9);
                intent.setSelectModel(SelectModel.MULTI);
                // The current paths, add tile included, are passed to the picker as already
                // selected, and the total is capped at 9.
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            } else {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                // The add tile sits last, so position is the photo's own index in imagePaths.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
        // The grid starts with only the add tile.
        loadAdapter(new ArrayList<>());
    }

    /** Shows the photos the picker or the preview answered, then the add tile. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Request 101 reads "select_result" and any other code reads "preview_result". A
            // cancel or a null intent leaves the grid unchanged.
            loadAdapter(data.getStringArrayListExtra(requestCode == REQUEST_CAMERA_CODE ? "select_result" : "preview_result"));
        }
    }

    private void loadAdapter(ArrayList<String> paths) {
        // Removing and re-adding moves the tile to the end; for example, [a, 000000, b] becomes
        // [a, b, 000000]. remove drops only the first "000000".
        paths.remove("000000");
        paths.add("000000");
        // The answered list replaces the old one, and a new adapter is set instead of updating the
        // old adapter.
        imagePaths = paths;
        gv_activity_release_transfer_lease.setAdapter(new GridFiveFiveOtherAdapter(mContext, imagePaths));
    }

    /** Uploads the photo at index, then the next one; after the last the post is sent. */
    private void upload(int index) {
        // The last entry is the add tile, not a photo, so reaching it means every photo is done.
        // With no photos, upload(0) sends the post straight away.
        if (index == imagePaths.size() - 1) {
            DialogUtil.closeDialog(dialog);
            publish.run();
            return;
        }
        // Each photo gets a fresh key made of the folder, "zpb_fb", a UUID without dashes (32 hex
        // digits) and ".png".
        String objectKey = Constants.AliOSS_FOLDER + "zpb_fb" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";
        // The address recorded for the post is built from the same bucket, endpoint and key used
        // for the upload.
        String path = "http://" + Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT + "/" + objectKey;
        ossService.beginupload(mContext, objectKey, imagePaths.get(index));
        // The progress callback is replaced for each photo, and the next upload starts only when
        // this one reports 100, on the UI thread. For example, two photos give imgUrls "u1,u2",
        // and then the post is sent.
        ossService.setProgressCallback(progress -> runOnUiThread(() -> {
            if (progress == 100.0) {
                imgUrls = imgUrls.isEmpty() ? path : imgUrls + "," + path;
                upload(index + 1);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.rl_activity_release_transfer_lease_areas:
                OptionsPopup.show(mContext, activity_popup, areas, option -> {
                    qy = option.getString("id");
                    tv_activity_release_rent_seek_qy_v.setText(option.getString("name"));
                });
                break;
            case R.id.btn_activity_release_transfer_lease_commit:
                commit();
                break;
        }
    }

    private void commit() {
        String address = et_activity_release_transfer_lease_address.getText().toString().trim();
        String mj = et_activity_release_transfer_lease_mj.getText().toString().trim();
        String yzj = et_activity_release_transfer_lease_yzj.getText().toString().trim();
        String zrf = et_activity_release_transfer_lease_zrf.getText().toString().trim();
        String lxr = et_activity_release_transfer_lease_lxr.getText().toString().trim();
        // 面议 counts only for transfers; on a lease post the hidden switch is ignored.
        boolean negotiable = transfer && witch_my.isChecked();
        // Only the first failing check is shown, in form order. The fee is required only for a
        // transfer that is not 面议.
        String missing = TextUtils.isEmpty(qy) ? "请选择区域"
                : TextUtils.isEmpty(address) ? "请输入详细地址"
                : TextUtils.isEmpty(mj) ? "请输入面积"
                : TextUtils.isEmpty(yzj) ? "请输入月租金"
                : transfer && !negotiable && TextUtils.isEmpty(zrf) ? "请输入转让费"
                : !Tool.isPhoneNum(lxr) ? "请输入正确的手机号码" : null;
        if (missing != null) {
            Toast.makeText(mContext, missing, Toast.LENGTH_SHORT).show();
            return;
        }
        btn_activity_release_transfer_lease_commit.setEnabled(false);
        // Reset so that a retry after a failed post does not carry the previous attempt's
        // addresses.
        imgUrls = "";
        // The lambda reads the field imgUrls when it runs, not now, so it sends the addresses that
        // upload has gathered. "1" or "0" marks transfer or lease and then 面议, and the fee is
        // blank unless a fixed fee applies.
        publish = () -> mPresenter.publishShop(transfer ? "1" : "0", Tool.getUserAddress(mContext).getCityId(), qy, address, mj, yzj,
                transfer && !negotiable ? zrf : "", negotiable ? "1" : "0", lxr, imgUrls);
        // The loading dialog appears only when at least one photo sits before the add tile.
        if (imagePaths.size() > 1) {
            dialog = DialogUtil.createLoadingDialog(mContext, "图片上传中...");
        }
        upload(0);
    }

    @Override
    public <T> void response(T data, int code) {
        switch (code) {
            case 1:
                // Only the districts are kept from the options answer.
                areas = JSONObject.parseObject((String) data).getJSONArray("areas");
                break;
            case 2:
                // Opens the success dialog with "zhr" or "cz" as the 我的发布 tab. The commit button
                // stays disabled.
                showDialogYes(this, transfer ? "zhr" : "cz");
                break;
            case 102:
            case 1022:
                btn_activity_release_transfer_lease_commit.setEnabled(true);
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                btn_activity_release_transfer_lease_commit.setEnabled(true);
                Toast.makeText(mContext, data + "", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    @Override
    public <T> T request(int code) {
        // No value is supplied for any code the presenter asks about.
        return null;
    }

    /**
     * The post went to review: 查看发布 opens 我的发布 on its tab (which closes a 我的发布 that
     * started this form), 完成 just closes the form.
     */
    static void showDialogYes(BaseActivity form, String tab) {
        AlertDialog.Builder builder = new AlertDialog.Builder(form, R.style.DialogTheme);
        View view = View.inflate(form, R.layout.dialog_fb_close_yes2, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView title = view.findViewById(R.id.tv_dialog_shop_details_title);
        TextView msg = view.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView info = view.findViewById(R.id.tv_fb_info);
        TextView look = view.findViewById(R.id.btn_fb_close_yes_2_look);
        TextView open = view.findViewById(R.id.btn_fb_close_yes_2_open);
        title.setText("发布成功");
        msg.setText("信息审核通过后将展示给其他用户");
        info.setText("审核进度可在“我的发布”中查看");
        look.setText("完成");
        open.setText("查看发布");
        // Both buttons dismiss the dialog and finish the form, so the same post cannot be sent
        // again from it.
        look.setOnClickListener(v -> {
            dialog.dismiss();
            form.finish();
        });
        open.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(form, MyFbActivity.class);
            // The tab string goes through unchanged as the "tab" extra.
            intent.putExtra("tab", tab);
            form.startActivity(intent);
            form.finish();
        });
        // Not cancelable: back or an outside tap does not close the dialog, so one of the two
        // buttons must be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }
}
