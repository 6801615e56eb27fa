/*
 * Shows a paged list that guWenInfofindWorkerPage returns for the user's city, ten rows per
 * request, in a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh reloads page 1, which
 * replaces the adapter; load-more appends the next page to the adapter's list. Each row shows
 * phone, name and head image, and its button passes the row's id to sendmsg(String). That method
 * queries checkChangeKeHu and, unless the flag is "1", calls handcusrt with TagMsg.targetId.
 * handcusrt finishes the screen on code 200.
 */
package com.example.dc.zupubao.view.activity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.CustBean;
import com.example.dc.zupubao.model.entity.CustListBean;
import com.example.dc.zupubao.rmui.TagMsg;
import com.example.dc.zupubao.util.Tool;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ZhuanCustActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;
    SmartRefreshLayout refreshLayout;
    RecyclerView rcv;
    /**
     * Null until the first page-1 response succeeds; later pages grow its list in place.
     */
    BookBaseAdapter bookBaseAdapter;
    /**
     * 1-based page number. Pull-to-refresh resets it to 1, load-more increments it before
     * requesting, and a failed page puts it back.
     */
    int page = 1;

    @Override
    protected void initEvent() {
        rl_app_title_return.setOnClickListener(this);
        tv_app_title_title.setText("转客户");
        rl_app_title_return.setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.refreshLayout);
        rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The first load runs before the listeners are set, with page still 1.
        sendmsg();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // With page back at 1, onNext builds a fresh adapter and the old rows are dropped.
                page = 1;
                sendmsg();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Without a first page yet, the first page is what comes next.
                if (bookBaseAdapter != null) {
                    page += 1;
                }
                sendmsg();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zhuan_cust;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
        }
    }

    public void sendmsg() {
        // City id, page size 10 and page number all go as strings.
        RetrofitHelper.getInstance().getRetrofitService().guWenInfofindWorkerPage(Tool.getUserAddress(ZhuanCustActivity.this).getCityId(), 10 + "", page + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        Log.e("wdqsadsada", s + "2");
                        // Both are ended because the same callback serves refresh and load-more,
                        // whichever started.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CustListBean consultModle = new Gson().fromJson(s, CustListBean.class);
                        // A refusal ({"code":…,"msg":…}) has no list and fails as onError does.
                        if (consultModle.getList() == null) {
                            onError(new IllegalStateException(s));
                            return;
                        }

                        // Page 1 replaces the adapter and drops the old rows. Later pages append
                        // to the list of the adapter built for page 1, which onLoadMore waits for.
                        if (page == 1) {
                            bookBaseAdapter = new BookBaseAdapter(consultModle.getList());
                            rcv.setAdapter(bookBaseAdapter);
                        } else {
                            // Rows are appended to the list the adapter holds, so
                            // notifyDataSetChanged rebinds the old rows and the new ones.
                            bookBaseAdapter.listBeans.addAll(consultModle.getList());
                            rcv.requestLayout();
                            bookBaseAdapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("fsdsadsad", "222");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The failed page is asked for again by the next load.
                        if (page > 1) {
                            // A failed load-more from page 2 to 3 puts page back at 2, so the next
                            // load-more asks for 3 again; page 1 never drops below 1.
                            page -= 1;
                        }
                        Toast.makeText(ZhuanCustActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("fsdsadsad", "333");
                    }
                });
    }


    class BookBaseAdapter extends RecyclerView.Adapter<BookBaseAdapter.ViewHolder> {
        /**
         * The list object from the page-1 response; the outer class appends later pages to it
         * directly.
         */
        private List<CustListBean.ListBean> listBeans;

        public BookBaseAdapter(List<CustListBean.ListBean> listBeans) {
            this.listBeans = listBeans;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhuankhitem, parent, false);

            return new ViewHolder(view);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.phone.setText(listBeans.get(position).getPhone());
            holder.name.setText(listBeans.get(position).getUserName());
            // Glide loads the head image into the row's ImageView for this position.
            Glide.with(ZhuanCustActivity.this).load(listBeans.get(position).getHeadImg()).into(holder.img);
            holder.zhuanjiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind sets a new listener, so a recycled row sends the id of the
                    // position it was last bound to.
                    sendmsg(listBeans.get(position).getId());

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts every row loaded so far, over all pages.
            return listBeans.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView phone;
            ImageView img;
            TextView zhuanjiao;


            /**
             * The four child views are found once per holder and reused on each bind.
             */
            public ViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                phone = view.findViewById(R.id.phone);
                img = view.findViewById(R.id.img);
                zhuanjiao = view.findViewById(R.id.zhuanjiao);


            }
        }
    }

    /**
     * Checks the customer first. A flag of "1" only shows "not bound"; any other flag goes on to
     * handOver with TagMsg.targetId.
     */
    public void sendmsg(String cuisid) {
        RetrofitHelper.getInstance().getRetrofitService().checkChangeKeHu(cuisid).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String s) {

                        CustBean bean = new Gson().fromJson(s, CustBean.class);
                        // "1".equals tolerates a null flag, so a reply without a flag goes on to
                        // handOver.
                        if ("1".equals(bean.getFlag())) {
                            Toast.makeText(ZhuanCustActivity.this, "该客户未绑定", Toast.LENGTH_SHORT).show();
                        } else {
                            // TagMsg.targetId is read when this reply arrives, not when the row
                            // was tapped.
                            handcusrt(cuisid, TagMsg.targetId);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("fsdsadsad", "222");
                        // Unlike the list request, this failure leaves the refresh layout and page
                        // untouched.
                        Toast.makeText(ZhuanCustActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("fsdsadsad", "333");

                    }
                });

    }

    public void handcusrt(String custId, String tagId) {
        RetrofitHelper.getInstance().getRetrofitService().handOver(custId, tagId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // A refusal shows its message and keeps the screen; a hand-over closes it.
                        JsonObject reply = new Gson().fromJson(s, JsonObject.class);
                        if (reply.get("code").getAsInt() != 200) {
                            Toast.makeText(ZhuanCustActivity.this, reply.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only this activity is finished; the list is not reloaded.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("fsdsadsad", "222");
                        Toast.makeText(ZhuanCustActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("fsdsadsad", "333");

                    }
                });
    }


}
