package com.example.dc.zupubao.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.azhon.appupdate.utils.SharePreUtil;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.base.BaseFragment;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.model.entity.ltBean;
import com.example.dc.zupubao.presenter.inter.IMsgFPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.activity.MsgActivity;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class MsgtagFragment extends BaseFragment implements View.OnClickListener{
    private Context context;

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;
    private IMsgFPresenter mIMsgFPresenter;
    /**
     * Static, so it is shared by every instance and is overwritten each time initView runs.
     */
    private static UserTokenInfoEntity userTokenInfoEntity;
    /**
     * Looked up by hand in initView instead of bound, so the generated binding does not touch it.
     */
    LinearLayout xtmsg;


    private int pageSize = 10;
    private int pageNum = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_msgtag;

    }

    @Override
    protected void initEvent() {
        context = getContext();
    }

    @Override
    protected void initView() {
        tv_app_title_right_text.setOnClickListener(this);
        tv_app_title_title.setText("我的消息");
        rl_app_title_return.setVisibility(View.INVISIBLE);
        userTokenInfoEntity = Tool.getUser(BaseApplication.getContext());
        xtmsg=view.findViewById(R.id.xtmsg);
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
            }
        });
        xtmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
            }
        });

        // 将缓存的聊天用户信息刷新到融云的用户信息缓存
      if ( !SharePreUtil.getString(getActivity(),"ltbean","1").equals("1")){
          List<ltBean.lagbean> list_lt;
          ltBean ltbean=new Gson().fromJson(SharePreUtil.getString(getActivity(),"ltbean","1"),ltBean.class);
          list_lt=ltbean.getList();
          UserInfo userInfo;
          for (int i=0;i<list_lt.size();i++){
               // Each cached entry becomes a RongIM UserInfo made of id, display name and avatar
               // URI.
               userInfo=new UserInfo(list_lt.get(i).getId(),list_lt.get(i).getUsername(), Uri.parse(list_lt.get(i).getImg()));
              RongIM.getInstance().refreshUserInfoCache(userInfo);
          }
      }
        ConversationListFragment fragment = new ConversationListFragment();

        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号必须非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公共服务号必须非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        fragment.setUri(uri);

        // replace swaps out whatever R.id.container holds, so running initView again puts in a new
        // list instead of stacking a second one.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
