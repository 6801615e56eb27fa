/*
 * Binds article beans into item_article_list rows through PagingListAdapter, which adds the footer
 * row after them and calls createRow for each new row view and bindRow for each position.
 * RowHolder looks up the three text views once, so bindRow only sets texts and a click listener.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.model.entity.ActicleListBean;
import com.example.dc.zupubao.view.activity.WebViewActivity;

import java.util.List;

/**
 * Article rows and the paging footer; a row opens its article in WebViewActivity.
 */
public class AticleListAdapter extends PagingListAdapter<ActicleListBean.ArticleListBean, AticleListAdapter.RowHolder> {

    public AticleListAdapter(Context context, List<ActicleListBean.ArticleListBean> list) {
        // The two strings are the footer texts for states 1 and 2; state 0 shows the base class's
        // pull-up text.
        super(context, list, R.layout.item_article_list, R.layout.item_list_footer, "正在加载...", "没有更多数据了");
    }

    @Override
    RowHolder createRow(View view) {
        return new RowHolder(view);
    }

    @Override
    void bindRow(RowHolder row, ActicleListBean.ArticleListBean bean, int position) {
        row.title.setText(bean.getTitle());
        row.summary.setText(bean.getSummary());
        row.time.setText(bean.getSource() + "  " + bean.getTime());
        // Set again on every bind, so a recycled row opens the article of the bean now bound to
        // it, not the one it first showed.
        row.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("isShare", true);
            intent.putExtra("webTitle", bean.getTitle());
            intent.putExtra("baseUrl", bean.getUrl());
            context.startActivity(intent);
        });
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
