/*
 * Shows feedback pictures as image buttons and sends taps on them to an ICameraListener. A bean
 * with status 1 shows a bitmap decoded from its path, and any other status shows its default image
 * resource. Tapping a status-0 button opens a two-choice list dialog, whose item ids 1 and 2 call
 * openCamera and openAlbum. Tapping any other button hands that bean to openGallery. The dialog
 * lives in mDialog between taps and is dropped after a choice.
 */
package com.telmenex.mobile.adapter.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.ICameraListener;
import com.telmenex.mobile.entity.dialog.ItemBean;
import com.telmenex.mobile.entity.feedback.PictureBean;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 反馈图片列表展示
 */
public class PictureAdpater extends BaseAdapter {
    private Context mContext;
    private ArrayList<PictureBean> mlist = null;
    /**
     * Created on the first status-0 tap and set back to null after a choice, so the next tap
     * builds a new dialog.
     */
    private CustomListDialog mDialog = null;
    private ArrayList<ItemBean> mItems = null;

    private ICameraListener mCameraListener = null;

    public PictureAdpater(Context context, ICameraListener iCameraListener, ArrayList<PictureBean> list) {
        mContext = context;
        mCameraListener = iCameraListener;
        mlist = list;
        // mItems is still null when the constructor runs, so the two options are always built
        // here. Their ids 1 and 2 must match the cases in operateItemClick.
        if (mItems == null) {
            mItems = new ArrayList<ItemBean>();
            mItems.add(new ItemBean(1, context.getResources().getString(com.telmenex.mobile.R.string.comments_dialog_photograph)));
            mItems.add(new ItemBean(2, context.getResources().getString(com.telmenex.mobile.R.string.comments_dialog_phoneAlbum)));
        }
    }

    //更新数据
    public void updateListView(ArrayList<PictureBean> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter reads, not a copy.
     */
    public ArrayList<PictureBean> getList() {
        return mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public PictureBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PictureViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_picture, null);
            viewHolder.imageButton = (ImageButton) convertView.findViewById(R.id.ibPicture);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PictureViewHolder) convertView.getTag();
        }
        PictureBean pictureBean = mlist.get(position);
        // Only status 1 decodes a file; for example, status 0 or 2 shows getDefaultImageResouceId.
        if (pictureBean.getStatus() != 1) {
            viewHolder.imageButton.setImageResource(pictureBean.getDefaultImageResouceId());
        } else {
            Bitmap bmpPic = null;
            try {
                bmpPic = ImageLoaderHelper.decodeBoundedBitmap(pictureBean.getPicturePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If decoding threw or gave null, the image is cleared so that a recycled button does
            // not keep the previous row's picture.
            if (bmpPic != null) {
                viewHolder.imageButton.setImageBitmap(bmpPic);
            } else {
                viewHolder.imageButton.setImageDrawable(null);
            }
        }
        // The tag and listener are set on every bind, so one shared listener can tell from the tag
        // which bean's button was tapped.
        viewHolder.imageButton.setTag(pictureBean);
        viewHolder.imageButton.setOnClickListener(pictureClickListener);
        return convertView;
    }

    final class PictureViewHolder {
        ImageButton imageButton;
    }

    /**
     * 点击拍照、相册列表
     */
    private View.OnClickListener pictureClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // This is the bean stored on the button in getView.
            PictureBean pictureBean = (PictureBean) view.getTag();
            if (pictureBean.getStatus() == 0) {
                // An existing dialog is reshown only if it is hidden, so repeated taps never stack
                // a second dialog.
                if (mDialog == null) {
                    mDialog = DialogUtils.showListDialog(mContext, mItems, operateItemClick);
                } else {
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            } else {
                // Any status other than 0, such as a loaded picture with status 1, goes to
                // openGallery along with its bean.
                mCameraListener.openGallery(pictureBean);
            }
        }
    };

    /**
     * 点击拍照、相册回调
     */
    private AdapterView.OnItemClickListener operateItemClick = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            VdsAgent.onItemClick(this, adapterView, view, position, id);
            // The chosen option is read from the tag of the row's tvDialogText view rather than
            // from position.
            ItemBean itemBean = (ItemBean) view.findViewById(com.telmenex.mobile.R.id.tvDialogText).getTag();
            // Id 1 means camera and id 2 means album, as set in the constructor; other ids call
            // nothing, but the dialog below still closes.
            switch (itemBean.getItemId()) {
                case 1:
                    mCameraListener.openCamera();
                    break;
                case 2:
                    mCameraListener.openAlbum();
                    break;
            }
            // The dialog is dismissed and dropped only if it is showing; once mDialog is null, the
            // next status-0 tap asks DialogUtils for a fresh dialog.
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        }
    };
}
