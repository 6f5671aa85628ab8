/*
 * Fills a grid of task photos for the task details screen, one cell per PicBean, plus a trailing
 * add cell while the list is editable. setDate supplies the pictures and whether they came from
 * the server. That flag, together with isFull, decides the cell count and whether the add cell and
 * delete buttons appear. getView reuses recycled cells, lets ViewHolder.bindData draw photo cells,
 * and wires the take and delete buttons to the listeners set through the two setters, which must
 * be set before a cell is tapped. Images load through Glide, either from the image server or from
 * a local file.
 */
package com.solrino.designateddriver.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.act.TaskDetailsActivity;
import com.solrino.designateddriver.bean.PicBean;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.utils.DimenUtils;
import com.solrino.designateddriver.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class OtherPhotoAdapter extends BaseAdapter {
    private List<PicBean> imgs = new ArrayList<>();
    private TaskDetailsActivity context;
    /**
     * When true, the photos are shown read-only, with no add cell and no delete buttons.
     */
    private boolean isFormNet = false;
    /**
     * When true, the trailing add cell is dropped.
     */
    private boolean isFull = false;

    public interface OnAddClickListener {
        void onAdd(int position, PicBean bean);
    }

    public interface onDelClickListener {
        void onDel(int position, PicBean bean);
    }

    private OnAddClickListener onAddClickListener;
    private onDelClickListener onDelClickListener;

    public OtherPhotoAdapter(TaskDetailsActivity context) {
        this.context = context;
    }


    public void setDate(List<PicBean> imgs, boolean isFormNet) {
        this.imgs = imgs;
        this.isFormNet = isFormNet;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view, so the change shows only at the next redraw, such as after the
     * next setDate.
     */
    public void setFull(boolean full) {
        isFull = full;
    }

    @Override
    public int getCount() {
        // Editable lists get one extra slot for the add cell. For example, three photos with both
        // flags false give four cells, and the last one, at index 3, is the add cell.
        return !isFull && !isFormNet ? imgs.size() + 1 : imgs.size();
    }

    @Override
    public Object getItem(int i) {
        return imgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_other_pic, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (isFull || isFormNet) {
            holder.bindData(imgs, i);
        } else {
            // Index imgs.size() is the add cell. It reuses the take button with the add icon and
            // hides the photo and delete button.
            if (i != imgs.size()) {
                holder.bindData(imgs, i);
            } else {
                holder.ivTakeOther.setVisibility(View.VISIBLE);
                holder.ivTakeOther.setImageResource(R.mipmap.icon_add_photo);
                holder.ivOther.setVisibility(View.GONE);
                holder.ivDelOther.setVisibility(View.GONE);
                holder.tvPicName.setText("其他");
            }
        }

        holder.ivTakeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the add cell reports position -1 and no bean. Tapping the take button of
                // a required, still empty photo reports that photo's index and bean.
                if (i == imgs.size()) {
                    onAddClickListener.onAdd(-1, null);
                } else {
                    onAddClickListener.onAdd(i, imgs.get(i));
                }
            }
        });

        holder.ivDelOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button is made visible only when the photos are not from the server.
                onDelClickListener.onDel(i, imgs.get(i));
            }
        });

        return view;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDelClickListener(OtherPhotoAdapter.onDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    class ViewHolder {

        @BindView(R.id.iv_take_other)
        ImageView ivTakeOther;
        @BindView(R.id.iv_other)
        ImageView ivOther;
        @BindView(R.id.iv_del_other)
        ImageView ivDelOther;
        @BindView(R.id.tv_picName)
        TextView tvPicName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Resets the cell to photo mode first, because a recycled view may still show the add
         * cell's layout.
         */
        public void bindData(List<PicBean> imgs, int i) {
            ivTakeOther.setVisibility(View.GONE);
            ivOther.setVisibility(View.VISIBLE);
            if (isFormNet) {
                ivDelOther.setVisibility(View.GONE);
            } else {
                ivDelOther.setVisibility(View.VISIBLE);
            }
            // Required photos (required == 1) show their own name with a hint icon. Until they
            // have an image URL, they show a take-photo button instead of the photo.
            if (imgs.get(i).getRequired() == 1) {
                tvPicName.setText(imgs.get(i).getName());
                tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tishi, 0);
                tvPicName.setCompoundDrawablePadding(DimenUtils.getInstance().dp2px(OtherPhotoAdapter.this.context, 3.0F));
                if (TextUtils.isEmpty(imgs.get(i).getImageUrl())) {
                    ivTakeOther.setVisibility(View.VISIBLE);
                    ivTakeOther.setImageResource(R.mipmap.icon_take_photo);
                    ivOther.setVisibility(View.GONE);
                    ivDelOther.setVisibility(View.GONE);
                } else {
                    ivTakeOther.setVisibility(View.GONE);
                    ivOther.setVisibility(View.VISIBLE);
                }
            } else {
                // Optional photos are numbered from the position minus 4, so index 5 is captioned
                // 车辆照片 1.
                tvPicName.setText("车辆照片 " + (i - 4));
                tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPicName.setCompoundDrawablePadding(0);
                ivTakeOther.setVisibility(View.GONE);
                ivOther.setVisibility(View.VISIBLE);
            }

            //判断是网络图片or本地图片加载
            boolean isNet = false;
            // A URL starting with PathController.path is a file on the device, and any other
            // non-empty URL is a server path. An empty or missing URL is treated as local.
            if (imgs != null && imgs.get(i) != null && !TextUtils.isEmpty(imgs.get(i).getImageUrl())) {
                if (imgs.get(i).getImageUrl().startsWith(PathController.path)) {
                    isNet = false;
                } else {
                    isNet = true;
                }
            }
            Logger.i("test", isNet + " - " + imgs.get(i).toString());

            // Server images use Glide's disk and memory caches. Local files skip both caches, so
            // each draw reads the file again.
            if (isNet) {
                Glide.with(context).
                        load("http://p.imgstatic.example" + imgs.get(i).getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .centerCrop().
                        crossFade()
                        .into(ivOther);
            } else {
                Glide.with(context)
                        .load("file://" + imgs.get(i).getImageUrl()).skipMemoryCache(true)//不进行缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop().crossFade()
                        .into(ivOther);
            }
        }
    }
}
