/*
 * Backs a notice list. Each row shows an ArticleBean's title, date and summary, with a small
 * circle badge left of the title while the article is unread. getView builds an ArticleViewHolder
 * when a row is first inflated and reuses it through the row tag after that, then rebinds every
 * field. A single click listener, attached once per inflated row, gets the bean from the summary
 * view's tag, which each bind resets. It then opens NewsDetailActivity with the article id.
 */
package com.telmenex.mobile.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.news.NewsDetailActivity;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.entity.news.ArticleBean;
import com.telmenex.mobile.usercontrols.BadgeView;

import java.util.List;

public class ArticalAdapter extends BaseAdapter
{
    private Context              mContext;
    private List<ArticleBean>    list = null;
    private IframeListener frameListener;
    public void setFrameListener(IframeListener mFrame)
    {
        frameListener = mFrame;
    }
    
    public ArticalAdapter(Context mContext, List<ArticleBean> list)
    {
        this.mContext = mContext;
        this.list = list;
    }
    
    /**
     * Swaps the backing list reference and asks the list view to rebind its visible rows; the list
     * is not copied.
     */
    public void updateListView(List<ArticleBean> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        final ArticleViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ArticleViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.item_notice, null);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_noticeTitle);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_noticetTime);
            viewHolder.summaryView = (TextView) convertView
                    .findViewById(R.id.tv_noticeContent);
            // The badge is anchored to the title view, uses the blue circle drawable and is placed
            // at the title's left edge.
            viewHolder.badgeView = new BadgeView(mContext, 4,
                    viewHolder.titleView,R.drawable.blue_cir);
            viewHolder.badgeView.setBadgePosition(BadgeView.POSITION_LEFT);
            convertView.setTag(viewHolder);
            // The listener is attached only on first inflation. It stays correct after recycling
            // because it reads the bean from a tag, not from a captured position.
            convertView.setOnClickListener(viewClick);
        }
        else
        {
            viewHolder = (ArticleViewHolder) convertView.getTag();
        }
        ArticleBean bean = list.get(position);
        // Any value below 1 counts as unread. A hasRead of 0 shows the badge and pads the title 30
        // pixels to the right so the text clears the badge. A value of 1 or more hides the badge
        // and removes the padding, which also undoes the shift on a recycled row.
        if (bean.getHasRead() < 1)
        {
            viewHolder.badgeView.show();
            viewHolder.titleView.setPadding(30, 0, 0, 0);
        }
        else
        {
            viewHolder.badgeView.hide();
            viewHolder.titleView.setPadding(0, 0, 0, 0);
        }
        viewHolder.titleView.setText(bean.getTitle());
        viewHolder.timeView.setText(bean.getShowDate());
        viewHolder.summaryView.setText(bean.getSummary());
        // Stored on every bind so the click listener can find which article this row currently
        // shows.
        viewHolder.summaryView.setTag(bean);

        return convertView;
    }
    
    final class ArticleViewHolder
    {
        BadgeView badgeView;
        TextView  titleView;
        TextView  timeView;
        TextView  summaryView;
    }
    
    private View.OnClickListener viewClick = new View.OnClickListener()
                                      {
                                          
                                          @Override
                                          @Instrumented
                                          public void onClick(View v)
                                          {
                                              VdsAgent.onClick(this, v);
                                              // Finds the summary view inside the clicked row to
                                              // read the bean that getView stored there.
                                              TextView viewtext = (TextView) v
                                                      .findViewById(R.id.tv_noticeContent);
                                              ArticleBean bean = (ArticleBean) viewtext
                                                      .getTag();
                                              Intent intent = new Intent(
                                                      mContext,
                                                      NewsDetailActivity.class);
                                              // The detail screen receives only the article id,
                                              // under the "newsdetailId" key.
                                              intent.putExtra(
                                                      "newsdetailId",
                                                      bean.getId());
                                              // Any non-null mContext satisfies this check, so the
                                              // launch goes through VdsAgent.startActivity.
                                              if(!(mContext instanceof Context)){
                                                  mContext.startActivity(intent);
                                              }else{
                                                  VdsAgent.startActivity(mContext, intent);
                                              }
                                          }
                                      };
    
}
