/*
 * Fills a list view with finished driving tasks, one row per task. The fragment supplies the
 * activity used to inflate rows, and setDate swaps in a new task list and asks the view to redraw.
 * getView reuses a recycled row when one is passed in, keeping its holder in the view tag. It then
 * fills the car identifier, an order-type icon with an address label, the status text and the
 * formatted finish time.
 */
package com.solrino.designateddriver.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrino.designateddriver.R;
import com.solrino.designateddriver.bean.GetFinishTaskListBean;
import com.solrino.designateddriver.fragment.FinishFragment;
import com.solrino.designateddriver.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishTaskListsAdapter extends BaseAdapter {
    private FinishFragment context;
    private List<GetFinishTaskListBean.FinishTaskList> finishTaskList = new ArrayList<>();

    public FinishTaskListsAdapter(FinishFragment context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
     * next redraw.
     */
    public void setDate(List<GetFinishTaskListBean.FinishTaskList> finishTaskList) {
        this.finishTaskList = finishTaskList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setDate(null) gives zero rows.
        return finishTaskList != null ? finishTaskList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return finishTaskList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is given. Its holder is stored in
            // the tag, so later reuse skips the id lookups.
            view = View.inflate(context.getActivity(), R.layout.item_finish_tasklist_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GetFinishTaskListBean.FinishTaskList finishTask = finishTaskList.get(position);
        // Car type "1" is shown by VIN. Any other value, null included, shows the plate number.
        if ("1".equals(finishTask.getCar_type())) {
            holder.tv_car_num.setText("VIN码: " + finishTask.getVin());
        } else {
            holder.tv_car_num.setText("车牌号: " + finishTask.getCar_no());
        }
        String type_code = finishTaskList.get(position).getType_code();

        // Code 2 labels the address as a return address, while codes 1, 3 and 4 label it as a
        // pick-up address, each with its own icon. Any other code leaves the icon and address text
        // as they already were in this row.
        if ("1".equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.mipmap.accept_order_sign);
            holder.tv_refuse_car_address.setText("提车地址: " + finishTask.getAddress());
        } else if ("2".equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.mipmap.exit_order_sign);
            holder.tv_refuse_car_address.setText("退车地址: " + finishTask.getAddress());
        } else if ("3".equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.drawable.zhuan_order_sign);
            holder.tv_refuse_car_address.setText("提车地址: " + finishTask.getAddress());
        } else if ("4".equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.drawable.guo_order_sign);
            holder.tv_refuse_car_address.setText("提车地址: " + finishTask.getAddress());
        }

        holder.tv_order_status.setText(finishTask.getStatus());
        // The finish time is passed to DateUtils as stored on the bean and shown as a full date
        // and time.
        holder.tv_refuse_car_time.setText("完成时间: " + DateUtils.getDate_y_M_d_H_m_s(finishTask.getOver_time()));
        return view;
    }

    class ViewHolder {

        @BindView(R.id.iv_order_icon)
        ImageView iv_order_icon;
        @BindView(R.id.tv_car_num)
        TextView tv_car_num;
        @BindView(R.id.tv_order_status)
        TextView tv_order_status;
        @BindView(R.id.tv_refuse_car_address)
        TextView tv_refuse_car_address;
        @BindView(R.id.tv_refuse_car_time)
        TextView tv_refuse_car_time;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
