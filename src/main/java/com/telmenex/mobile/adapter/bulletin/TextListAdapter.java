/*
 * Shows a list of strings in a RecyclerView, each row holding a text view and an image view from
 * simple_recycle_text. onCreateViewHolder and onBindViewHolder delegate to the public
 * inflateViewHolder and bindHolder. When an ItemClickListener is set, the text and the image of
 * each row report separate clicks with the row's position.
 */
package com.telmenex.mobile.adapter.bulletin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;

import java.util.List;

/**
 * Description: a simple text list adapter.
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {
    private List<String> textList;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // Delegates to bindHolder, which sets the text and attaches the click handlers.
        bindHolder(holder, position);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's text and image views once per inflated row.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imageView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

    }

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public TextListAdapter(List<String> textList, Context context) {
        this.textList = textList;
        inflater = LayoutInflater.from(context);
    }

    public TextViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so RecyclerView can add the row itself
        // with the parent's layout params.
        View v = inflater.inflate(R.layout.simple_recycle_text, parent, false);
        TextViewHolder holder = new TextViewHolder(v);
        return holder;
    }

    public void bindHolder(TextViewHolder holder, final int position) {
        String text = textList.get(position);
        holder.textView.setText(text);
        // Handlers are attached only if a listener is already set. Rows bound before
        // setItemClickListener get no handlers until they are bound again.
        if (itemClickListener != null) {
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reports the position captured when the row was bound.
                    itemClickListener.onTextClick(v, position);
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemClickListener.onImageClick(v, position);
                }
            });
        }
    }

    /**
     * Must be called before rows are bound, or followed by notifyDataSetChanged, for rows to get
     * click handlers.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and bindHolder never reads it.
        return textList == null ? 0 : textList.size();
    }


    public interface ItemClickListener {
        void onTextClick(View view, int position);

        void onImageClick(View view, int position);
    }
}
