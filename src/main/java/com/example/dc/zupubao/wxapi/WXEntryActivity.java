/*
 * onCreate hands the SDK's intent to handleIntent, which calls onReq or onResp on this screen.
 * Only a successful sign-in answer reaches the presenter's wxLogin with its code; every other case
 * finishes at once. The presenter replies through response, code 3 with the server's object and
 * any other code with a message. Every branch of response finishes the screen too.
 */
package com.example.dc.zupubao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.impl.LoginAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.ILoginAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.WxBindPhoneActivity;
import com.example.dc.zupubao.view.inter.ILoginAView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Called by the WeChat SDK with the sign-in answer. The server exchanges its code for the openId:
 * a user whose phone is bound to it is logged in and the login screens close; otherwise
 * WxBindPhoneActivity opens with the openId to bind a phone.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ILoginAView {

    private ILoginAPresenter mILoginAPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mILoginAPresenter = new LoginAPresenterImpl(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
        // false means the intent is no SDK message, so neither callback will come and the screen
        // closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other answer types and cancelled or refused sign-ins end here without a server call.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mILoginAPresenter.wxLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    @Override
    public <T> T request(int type) {
        return null;
    }

    /** 3: {"openId", "user"}; 102 and 1022: the message. */
    @Override
    public <T> void response(T t, int type) {
        if (type == 3) {
            JSONObject data = (JSONObject) t;
            JSONObject user = data.getJSONObject("user");
            if (user != null) {
                // The cached Retrofit helper and the stored user are cleared before the new user
                // is saved from the "user" object, with the message flag set to "true".
                RetrofitHelper.clearRetrofitHelper();
                Tool.deleteUser(this);
                Tool.saveUser(this, user.toJavaObject(UserTokenInfoEntity.class));
                Tool.saveMsg(this, new MsgTypeEntity("true"));
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                BaseApplication.finishActivity();
            } else {
                // A null "user" means no phone is bound to this openId yet, so the openId is
                // carried to the bind screen.
                startActivity(new Intent(this, WxBindPhoneActivity.class).putExtra("openId", data.getString("openId")));
            }
        } else {
            Toast.makeText(this, t + "", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
