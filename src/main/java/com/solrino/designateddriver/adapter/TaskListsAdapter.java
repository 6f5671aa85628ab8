/*
 * Renders GetTaskListBean.TaskList rows for AcceptFragment. setDate replaces the list and
 * refreshes the view. getView reuses row views through a ViewHolder kept as the view's tag and
 * fills in the car, icon, address, time and status. It also attaches fresh listeners on every
 * call. Every user action goes out through OnAdapterCallback, which has to be set before any row
 * can be tapped.
 */
package com.solrino.designateddriver.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrino.designateddriver.R;
import com.solrino.designateddriver.bean.GetTaskListBean;
import com.solrino.designateddriver.fragment.AcceptFragment;
import com.solrino.designateddriver.url.C;
import com.solrino.designateddriver.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the open tasks. A task not yet accepted offers accept and refuse, a cancelled task offers
 * the confirmation, and any other row opens the task's details.
 */
public class TaskListsAdapter extends BaseAdapter {
    /**
     * The fragment supplies the activity used to inflate rows, so it must be attached whenever
     * getView runs.
     */
    private AcceptFragment context;
    /**
     * Starts empty so getCount and getView work before setDate. setDate may set it to null, which
     * getCount reports as zero rows.
     */
    private List<GetTaskListBean.TaskList> taskList = new ArrayList<>();
    /**
     * The row listeners call this directly without a null check, so it must be set before rows are
     * clickable.
     */
    private OnAdapterCallback onAdapterCallback;

    /**
     * Each method receives the row's task, except onCall, which gets only the phone number.
     */
    public interface OnAdapterCallback {
        void onDetail(GetTaskListBean.TaskList task);

        void onCall(String contact_phone);

        void onRefuse(GetTaskListBean.TaskList task);

        void onAccept(GetTaskListBean.TaskList task);

        void onConfirmCancel(GetTaskListBean.TaskList task);
    }

    public TaskListsAdapter(AcceptFragment context) {
        this.context = context;
    }

    public void setOnAdapterCallback(OnAdapterCallback onAdapterCallback) {
        this.onAdapterCallback = onAdapterCallback;
    }

    /**
     * The list is kept by reference, not copied, so later changes made by the caller show up at
     * the next redraw.
     */
    public void setDate(List<GetTaskListBean.TaskList> taskList) {
        this.taskList = taskList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return taskList != null ? taskList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return taskList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not stay with a task when setDate changes the
        // order.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A reused view carries its holder in the tag, so inflating and binding happen only when
        // the ListView has no view to reuse.
        if (view == null) {
            view = View.inflate(context.getActivity(), R.layout.item_tasklist_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GetTaskListBean.TaskList task = taskList.get(position);
        // car_type "1" shows the VIN; any other value, including null, shows the plate number.
        if ("1".equals(task.getCar_type())) {
            holder.tv_car_num.setText("VIN码: " + task.getVin());
        } else {
            holder.tv_car_num.setText("车牌号: " + task.getCar_no());
        }
        String type_code = task.getType_code();
        // The constant is compared with the code, not the other way round, so a null type code
        // throws nothing and simply matches no branch.
        if (C.TypeCode.tc_jie.equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.mipmap.accept_order_sign);
        } else if (C.TypeCode.tc_tui.equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.mipmap.exit_order_sign);
        } else if (C.TypeCode.tc_zhuan.equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.drawable.zhuan_order_sign);
        } else if (C.TypeCode.tc_guo.equals(type_code)) {
            holder.iv_order_icon.setImageResource(R.drawable.guo_order_sign);
        }
        // Return orders label the address as the return address, and every other type labels it as
        // the pick-up address.
        holder.tv_address.setText((C.TypeCode.tc_tui.equals(type_code) ? "退车地址: " : "提车地址: ") + task.getAddress());
        holder.tv_time.setText("期待时间: " + DateUtils.getDate_y_M_d_H_m_s(task.getQw_time()));
        holder.tv_order_status.setText(task.getStatus());

        final String contact_phone = task.getContact_phone();
        // The call button is hidden when the task has no phone. Its listener is still set, but it
        // cannot be reached.
        holder.btn_call.setVisibility(TextUtils.isEmpty(contact_phone) ? View.GONE : View.VISIBLE);
        holder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterCallback.onCall(contact_phone);
            }
        });

        // Visibility is set for all three buttons on every call because a reused view keeps
        // whatever state the previous row left on it.
        boolean notAccepted = C.StatusCode.sc_weijiedan.equals(task.getStatus_code());
        boolean cancelled = C.StatusCode.sc_renwuquxiao.equals(task.getStatus_code());
        holder.btn_accept.setVisibility(notAccepted ? View.VISIBLE : View.GONE);
        holder.btn_refuse.setVisibility(notAccepted ? View.VISIBLE : View.GONE);
        holder.btn_confirm.setVisibility(cancelled ? View.VISIBLE : View.GONE);
        // Listeners are rebuilt on each call so they capture this position's task, not the task a
        // reused view showed before.
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterCallback.onAccept(task);
            }
        });
        holder.btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterCallback.onRefuse(task);
            }
        });
        holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterCallback.onConfirmCancel(task);
            }
        });
        // setOnClickListener marks a view clickable even when given null, so clickable is switched
        // off afterwards. This also removes a details listener left by an earlier row on the
        // reused view.
        if (notAccepted || cancelled) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterCallback.onDetail(task);
                }
            });
        }
        return view;
    }

    /**
     * Holds the row's nine views. ButterKnife.bind fills them once for each inflated row in the
     * constructor.
     */
    class ViewHolder {

        @BindView(R.id.iv_order_icon)
        ImageView iv_order_icon;
        @BindView(R.id.tv_car_num)
        TextView tv_car_num;
        @BindView(R.id.tv_order_status)
        TextView tv_order_status;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.btn_call)
        Button btn_call;
        @BindView(R.id.btn_accept)
        Button btn_accept;
        @BindView(R.id.btn_refuse)
        Button btn_refuse;
        @BindView(R.id.btn_confirm)
        Button btn_confirm;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
