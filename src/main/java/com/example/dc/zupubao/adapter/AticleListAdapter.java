package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.ActicleListBean;
import com.example.dc.zupubao.view.activity.WebViewActivity;

import java.util.List;

/**
 * Article rows and a footer row saying whether more pages load; a row opens its article in
 * WebViewActivity. The list is the caller's, so rows it appends show at the next changeState.
 */
public class AticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<ActicleListBean.ArticleListBean> list;
    private int state;

    public AticleListAdapter(Context context, List<ActicleListBean.ArticleListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 0 more may load, 1 loading, 2 no more. */
    public void changeState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new RvQzInfoListAdapter.FooterHolder(inflater.inflate(R.layout.item_lists_footer, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.item_article_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RvQzInfoListAdapter.FooterHolder) {
            ((RvQzInfoListAdapter.FooterHolder) holder).text.setText(RvQzInfoListAdapter.FOOTER_TEXTS[state]);
            return;
        }
        RowHolder row = (RowHolder) holder;
        ActicleListBean.ArticleListBean bean = list.get(position);
        row.title.setText(bean.getTitle());
        row.summary.setText(bean.getSummary());
        row.time.setText(bean.getSource() + "  " + bean.getTime());
        row.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("isShare", true);
            intent.putExtra("webTitle", bean.getTitle());
            intent.putExtra("baseUrl", bean.getUrl());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final TextView time;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_article_list_title);
            summary = view.findViewById(R.id.tv_item_article_list_summary);
            time = view.findViewById(R.id.tv_item_article_list_time);
        }
    }
}
