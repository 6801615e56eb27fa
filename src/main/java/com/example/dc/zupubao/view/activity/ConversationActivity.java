/*
 * Hosts a RongIM chat screen with the partner whose id arrives in the launching Intent's data URI.
 * initEvent reads that URI's title and targetId query parameters, stores the id in the static
 * TagMsg.targetId and places a ConversationFragment in R.id.container. The calltag, callphone and
 * copyphone controls all call getusermsg, which fetches the partner's user record on an IO thread
 * and, back on the main thread, either copies the account to the clipboard (action 1) or opens the
 * call dialog built by showwd. That dialog's call button hands the account to callPhone. The
 * dialog view and Dialog are created once in initEvent and reused by every showwd call, so
 * initEvent must run before any click.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.UserBeanlag;
import com.example.dc.zupubao.model.entity.WebUrl;
import com.example.dc.zupubao.presenter.inter.SendmsgPresenter;
import com.example.dc.zupubao.rmui.TagMsg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.fragment.ConversationFragment;

public class ConversationActivity extends BaseActivity implements View.OnClickListener, SendmsgPresenter {
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;

    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;

    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;

    String targetId = "1234";

    @BindView(R.id.ckbg)
    TextView ckbg;


    @BindView(R.id.callphone)
    TextView callphone;

    @BindView(R.id.copyphone)
    TextView copyphone;

    /**
     * Content view of the call dialog. It is inflated once with a null parent and passed to
     * dialog.setContentView on every showwd call.
     */
    public View  inflate;

    @BindView(R.id.calltag)
    ImageView calltag;

    /**
     * The single call dialog, styled with R.style.dialog. It is shown and dismissed repeatedly
     * rather than recreated.
     */
    public Dialog dialog;


    @Override
    protected int getLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        rl_app_title_return.setOnClickListener(this);
        // The title comes from the data URI, so a query of title=Shop sets the header to Shop.
        tv_app_title_title.setText(intent.getData().getQueryParameter("title"));
        rl_app_title_return.setVisibility(View.VISIBLE);
        tv_app_title_right_text.setText("转客户");
        tv_app_title_right_text.setOnClickListener(v -> startActivity(new Intent(mContext, ZhuanCustActivity.class)));
        // Stored statically, not captured in a local. The click handlers below read
        // TagMsg.targetId at click time, so they always ask about the partner whose id was stored
        // last.
        TagMsg.targetId = intent.getData().getQueryParameter("targetId");
        ConversationFragment conversationFragment = new ConversationFragment();
      
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container.
        transaction.replace(R.id.container, conversationFragment);
        transaction.commit();


         // Built here once so that showwd only refills the view and reuses the Dialog.
         inflate = LayoutInflater.from(this).inflate(R.layout.callphonelayout, null);
         dialog = new Dialog(this, R.style.dialog);

        calltag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Action 0 leads to the dial dialog, the same as the callphone button.
                getusermsg(TagMsg.targetId,0);

            }
        });

        ckbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看报告
                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                // Opens ShopDetailsActivity on the WebUrl.ckbg page. The shopId extra is the fixed
                // string "0".
                intent.putExtra("url", WebUrl.ckbg);
                intent.putExtra("shopId", "0");
                startActivity(intent);
            }
        });

        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                getusermsg(TagMsg.targetId,0);
            }
        });
        copyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制电话
                getusermsg(TagMsg.targetId,1);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the return button uses this listener. The right title text and the other controls
        // have their own handlers.
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;

        }

    }

    @Override
    public void isPublish(String code, String msg, String toasttag) {
        // Presenter callback; the result is only logged.
        Log.e("fadsaad", code + "---" + msg + "----" + toasttag);
    }

    /**
     * Writes the account into the shared dialog view and sets new cancel and call listeners on
     * each call, replacing the earlier ones, so the most recent account is the one dialed. With
     * setCancelable(false), back or an outside touch leaves it open; only cancel or call dismiss
     * it.
     */
    public void showwd(String account, Context mContext) {

        TextView canclebu = inflate.findViewById(R.id.cacle);
        TextView phoned = inflate.findViewById(R.id.phoned);
        TextView call = inflate.findViewById(R.id.call);
        phoned.setText(account);
        canclebu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消对话框
                dialog.dismiss();
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the dialer opens.
                ConversationActivity.callPhone(account, mContext);
            }
        });

        dialog.setContentView(inflate);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed. For example, phone "123" becomes the URI tel:123.
     */
    public static void callPhone(String phone, Context mContext) {

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }


    //获取用户信息 拨打电话
    public void getusermsg(String userId, int action) {


        // The request runs on an IO thread and results come back on the main thread, so onNext and
        // onError can touch views and show toasts.
        RetrofitHelper.getInstance().getRetrofitService().getuserInfo(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        // An answer after the chat closed has no window to show in.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        final UserBeanlag userbean = new Gson().fromJson(value, UserBeanlag.class);
                        // A refusal ({"code":…,"msg":…}) has no user; its message is shown.
                        if (userbean.getUser() == null) {
                            Toast.makeText(ConversationActivity.this, new Gson().fromJson(value, JsonObject.class).get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                // Only 1 copies. Any other value, including the 0 sent by calltag and callphone,
                // shows the dial dialog. The success toast appears before the clipboard is
                // written.
                if (action==1){
                    //复制
                    Toast.makeText(ConversationActivity.this,"复制成功",Toast.LENGTH_LONG).show();
                    copyphoned(userbean.getUser().getAccount());
                }else {
                    //拨打电话
                    showwd(userbean.getUser().getAccount(), ConversationActivity.this);
                }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; no dialog opens and nothing is copied.
                        Toast.makeText(ConversationActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("fsdsadsad", "333");
                    }
                });
    }

    /**
     * Puts the account on the system clipboard as plain text labelled "Label", replacing whatever
     * was there.
     */
    public void copyphoned(String account) {
        /**获取ClipboardManager*/
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", account);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(clipData);

    }

}
