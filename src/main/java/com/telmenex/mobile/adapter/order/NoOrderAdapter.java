/*
 * Fills an empty-state list in which each row shows one message. In default mode every row shows
 * the statistics_nodata string. For the frame_order_nodata and frame_empty layouts it also has a
 * button that calls IEmptyListener.onEmpty. With caller tag DefaultToThawActivity, each row shows
 * its own string instead: the last four characters are underlined and colored, and each match of
 * REG becomes a link that asks thawListener to load page 0.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.controller.listenter.ThawListener;
import com.telmenex.mobile.entity.contractThaw.ThawList;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoOrderAdapter extends BaseAdapter {

    private ArrayList<String> list;

    private Context mContext;

    private IEmptyListener mListener;
    /**
     * Row layout. Only frame_order_nodata and frame_empty get their confirm button looked up and
     * wired.
     */
    private int mResouceId = R.layout.frame_order_nodata;
    private ThawListener thawListener;
    private ThawList thawList;
    /**
     * Shared across rows and reassigned on each thaw-mode bind, so it only holds the text of the
     * last row bound.
     */
    SpannableString msp = null;
    /**
     * Pattern searched for in thaw messages; each match becomes a RefreshSpan.
     */
    private final String REG = "点击刷新";

    private String callerTag = null;

    /**
     * Uses the default frame_order_nodata layout with no thaw mode, since callerTag stays null.
     */
    public NoOrderAdapter(Context context, IEmptyListener listener, ArrayList<String> list) {
        mContext = context;
        mListener = listener;
        this.list = list;
    }

    public NoOrderAdapter(Context context, IEmptyListener listener, ArrayList<String> list, int resid) {
        mContext = context;
        this.list = list;
        mListener = listener;
        mResouceId = resid;
    }

    /**
     * This is the only constructor that sets callerTag and thawListener. Thaw mode, and with it
     * RefreshSpan's call to thawListener, can therefore only occur for adapters built here.
     */
    public NoOrderAdapter(String callerTag, Context context, ThawListener thawListener, ThawList mList, IEmptyListener listener, ArrayList<String> list, int resid) {
        this.callerTag = callerTag;
        mContext = context;
        this.thawListener = thawListener;
        this.thawList = mList;
        this.list = list;
        mListener = listener;
        mResouceId = resid;
    }

    public void updateListView(ArrayList<String> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        EmptyViewHolder viewHolder;
        if (view == null) {
            viewHolder = new EmptyViewHolder();
            view = LayoutInflater.from(mContext).inflate(mResouceId, null);
            viewHolder.messageText = (TextView) view.findViewById(R.id.tv_message);
            // The button is only looked up for the two layouts checked here; for any other layout
            // confirmButton stays null and is never touched.
            if (mResouceId == R.layout.frame_order_nodata || mResouceId == R.layout.frame_empty) {
                viewHolder.confirmButton = (Button) view.findViewById(R.id.btn_confirm);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (EmptyViewHolder) view.getTag();
        }
        // Thaw mode needs callerTag to equal DefaultToThawActivity exactly; any other tag falls
        // back to the statistics_nodata text.
        if (callerTag != null && callerTag.equals("DefaultToThawActivity")) {
            // Empty strings show blank text instead of getting spans.
            if (list != null && list.size() > 0 && !(list.get(position).equals(""))) {
                // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
                viewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                // For example, a 10-character message gets the underline and color on indices 6 to
                // 9, since the span runs from start 6 to exclusive end 10.
                msp = new SpannableString(list.get(position));
                // underline and color the last four characters
                msp.setSpan(new UnderlineSpan(), list.get(position).length() - 4, list.get(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4998d1")), list.get(position).length() - 4, list.get(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                makeRefreshClickable(msp);
                viewHolder.messageText.setText(msp);
            } else {
                viewHolder.messageText.setText("");
            }
        } else {
            viewHolder.messageText.setText(R.string.statistics_nodata);
        }
        // A new listener replaces the old one on each bind; onEmpty is skipped when no
        // IEmptyListener was given.
        if (mResouceId == R.layout.frame_order_nodata || mResouceId == R.layout.frame_empty) {
            viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    if (mListener != null) {
                        mListener.onEmpty();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Compiles REG as a regular expression, scans the whole text, and puts a RefreshSpan over each
     * match. A message with two matches therefore gets two links.
     */
    private void makeRefreshClickable(Spannable s) {
        Pattern p = Pattern.compile(REG);
        Matcher m = p.matcher(s.toString());
        while (m.find()) {
            String action = m.group();
            RefreshSpan span = new RefreshSpan(action);
            s.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Clickable span that ignores its text and the clicked view and always asks thawListener for
     * page 0.
     */
    public class RefreshSpan extends ClickableSpan {

        private String text;

        public RefreshSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            thawListener.onLoadPage(0);
        }

    }

    /**
     * confirmButton is only set for the two layouts checked in getView.
     */
    final class EmptyViewHolder {
        TextView messageText;
        Button confirmButton;
    }

}
