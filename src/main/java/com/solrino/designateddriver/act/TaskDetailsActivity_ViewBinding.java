/*
 * Connects the task details screen's views to the fields of a TaskDetailsActivity, sends their
 * clicks to its handler methods, and later removes that wiring. The constructor finds each view in
 * the source hierarchy by resource id, casts it to the field's declared type and stores it on the
 * target. For twelve of those views it also installs a debounced click listener and keeps the view
 * in a private field. unbind reverses this: it nulls every target field, detaches those twelve
 * listeners and clears target, so each binding can be unbound only once.
 */
package com.solrino.designateddriver.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;
import com.solrino.designateddriver.view.PhotoGridView;

/**
 * Implements Butter Knife's Unbinder, so callers hold one object whose unbind call releases the
 * whole screen's bindings.
 */
public class TaskDetailsActivity_ViewBinding<T extends TaskDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null as its
   * "already cleared" marker.
   */
  protected T target;

  /**
   * Each private View field below keeps a view that got a click listener, so unbind can detach it;
   * views bound without a listener are not kept here.
   */
  private View headBackView;

  private View flBackView;

  private View headNextView;

  private View flNextView;

  private View tvNameView;

  private View tvManagerNameView;

  private View tvLocationView;

  private View tvUniqueCodeView;

  private View ivArrivalView;

  private View ivTakeArrivalView;

  private View ivDelArrivalView;

  private View btnConfirmView;

  @UiThread
  public TaskDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each view that is both assigned to a field and given a
    // listener.
    View view;
    // Lookup and cast are separate steps here because the raw view is also needed for the listener
    // and for headBackView.
    view = Utils.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = Utils.castView(view, R.id.head_back, "field 'headBack'", ImageView.class);
    headBackView = view;
    // The debounced listener drops a further click that comes in before Butter Knife re-enables
    // clicks on the view's next main-loop pass, which prevents double taps firing twice. The
    // clicked view is passed on, so onClick must tell its callers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // flBack shares the same onClick entry point as headBack, so onClick has to handle both ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; no listener is attached, so
    // no private reference is kept for unbind.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_next, "field 'headNext' and method 'onClick'");
    target.headNext = Utils.castView(view, R.id.head_next, "field 'headNext'", ImageView.class);
    headNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_next, "field 'flNext' and method 'onClick'");
    target.flNext = Utils.castView(view, R.id.fl_next, "field 'flNext'", FrameLayout.class);
    flNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TextView.class);
    // tvName is a TextView that also takes clicks and uses the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llEndAddress = Utils.findRequiredViewAsType(source, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
    target.tvEndAddressd = Utils.findRequiredViewAsType(source, R.id.tv_end_address_d, "field 'tvEndAddressd'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNamed = Utils.findRequiredViewAsType(source, R.id.tv_name_d, "field 'tvNamed'", TextView.class);
    target.tvTeld = Utils.findRequiredViewAsType(source, R.id.tv_tel_d, "field 'tvTeld'", TextView.class);
    target.tvAddressd = Utils.findRequiredViewAsType(source, R.id.tv_address_d, "field 'tvAddressd'", TextView.class);
    target.tvTimed = Utils.findRequiredViewAsType(source, R.id.tv_time_d, "field 'tvTimed'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    // tvManagerName is clickable and shares onClick; the manager tel text and layouts below are
    // only assigned.
    view = Utils.findRequiredView(source, R.id.tv_manager_name, "field 'tvManagerName' and method 'onClick'");
    target.tvManagerName = Utils.castView(view, R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
    tvManagerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvManagerTel = Utils.findRequiredViewAsType(source, R.id.tv_manager_tel, "field 'tvManagerTel'", TextView.class);
    target.llManager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'llManager'", LinearLayout.class);
    target.llManagerTel = Utils.findRequiredViewAsType(source, R.id.ll_manager_tel, "field 'llManagerTel'", LinearLayout.class);
    target.llUniqueCode = Utils.findRequiredViewAsType(source, R.id.ll_unique_code, "field 'llUniqueCode'", LinearLayout.class);
    // The cast needs the layout's gv_ohter_photo element to be a PhotoGridView or a subclass of
    // it, otherwise binding throws.
    target.gvOhterPhoto = Utils.findRequiredViewAsType(source, R.id.gv_ohter_photo, "field 'gvOhterPhoto'", PhotoGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.activityTaskDetails = Utils.findRequiredViewAsType(source, R.id.activity_task_details, "field 'activityTaskDetails'", LinearLayout.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    target.layoutCost = Utils.findRequiredViewAsType(source, R.id.layout_cost, "field 'layoutCost'", LinearLayout.class);
    target.ll_isOil = Utils.findRequiredViewAsType(source, R.id.ll_isOil, "field 'll_isOil'", LinearLayout.class);
    target.ll_isRoad = Utils.findRequiredViewAsType(source, R.id.ll_isRoad, "field 'll_isRoad'", LinearLayout.class);
    // tvOilCost and tvRoadCost are declared as EditText, so the layout must use EditText or a
    // subclass for these ids.
    target.tvOilCost = Utils.findRequiredViewAsType(source, R.id.tv_oil_cost, "field 'tvOilCost'", EditText.class);
    target.tvRoadCost = Utils.findRequiredViewAsType(source, R.id.tv_road_cost, "field 'tvRoadCost'", EditText.class);
    // tvUniqueCode is clickable and goes through the same onClick as the header views.
    view = Utils.findRequiredView(source, R.id.tv_unique_code, "field 'tvUniqueCode' and method 'onClick'");
    target.tvUniqueCode = Utils.castView(view, R.id.tv_unique_code, "field 'tvUniqueCode'", TextView.class);
    tvUniqueCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutArrival = Utils.findRequiredViewAsType(source, R.id.layout_arrival, "field 'layoutArrival'", LinearLayout.class);
    target.tvArrivalTip = Utils.findRequiredViewAsType(source, R.id.tv_arrival_tip, "field 'tvArrivalTip'", TextView.class);
    // ivArrival goes to showBitImg rather than onClick, so that method receives only this view.
    view = Utils.findRequiredView(source, R.id.iv_arrival, "field 'ivArrival' and method 'showBitImg'");
    target.ivArrival = Utils.castView(view, R.id.iv_arrival, "field 'ivArrival'", ImageView.class);
    ivArrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showBitImg(clickedView);
      }
    });
    // ivTakeArrival is the only view routed to gotoCamera.
    view = Utils.findRequiredView(source, R.id.iv_take_arrival, "field 'ivTakeArrival' and method 'gotoCamera'");
    target.ivTakeArrival = Utils.castView(view, R.id.iv_take_arrival, "field 'ivTakeArrival'", ImageView.class);
    ivTakeArrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoCamera(clickedView);
      }
    });
    // ivDelArrival is the only view routed to delPhoto.
    view = Utils.findRequiredView(source, R.id.iv_del_arrival, "field 'ivDelArrival' and method 'delPhoto'");
    target.ivDelArrival = Utils.castView(view, R.id.iv_del_arrival, "field 'ivDelArrival'", ImageView.class);
    ivDelArrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delPhoto(clickedView);
      }
    });
    target.tvLocation2 = Utils.findRequiredViewAsType(source, R.id.tv_location2, "field 'tvLocation2'", TextView.class);
    target.tv_head_location2 = Utils.findRequiredViewAsType(source, R.id.tv_head_location2, "field 'tv_head_location2'", TextView.class);
    // btnConfirm is the last of nine views that share onClick: headBack, flBack, headNext, flNext,
    // tvName, tvManagerName, tvLocation, tvUniqueCode and this button.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second unbind, or one after a failed clear, finds target null and throws instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor set, 45 in all, so the activity keeps no references
    // to the view hierarchy after unbind.
    target.headBack = null;
    target.flBack = null;
    target.tvTop = null;
    target.headNext = null;
    target.flNext = null;
    target.relTitle = null;
    target.tvTaskType = null;
    target.tvCarType = null;
    target.tvCarNum = null;
    target.tvCarVin = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.llEndAddress = null;
    target.tvEndAddressd = null;
    target.tvEndAddress = null;
    target.tvTime = null;
    target.tvNamed = null;
    target.tvTeld = null;
    target.tvAddressd = null;
    target.tvTimed = null;
    target.tvRemarks = null;
    target.tvManagerName = null;
    target.tvManagerTel = null;
    target.llManager = null;
    target.llManagerTel = null;
    target.llUniqueCode = null;
    target.gvOhterPhoto = null;
    target.tvLocation = null;
    target.activityTaskDetails = null;
    target.layoutPhoto = null;
    target.layoutCost = null;
    target.ll_isOil = null;
    target.ll_isRoad = null;
    target.tvOilCost = null;
    target.tvRoadCost = null;
    target.tvUniqueCode = null;
    target.layoutArrival = null;
    target.tvArrivalTip = null;
    target.ivArrival = null;
    target.ivTakeArrival = null;
    target.ivDelArrival = null;
    target.tvLocation2 = null;
    target.tv_head_location2 = null;
    target.btnConfirm = null;

    // Each anonymous listener holds the final target, so a listener left on a view would keep the
    // activity reachable through that view. Clearing it and then nulling the private field
    // releases both links.
    headBackView.setOnClickListener(null);
    headBackView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    headNextView.setOnClickListener(null);
    headNextView = null;
    flNextView.setOnClickListener(null);
    flNextView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvManagerNameView.setOnClickListener(null);
    tvManagerNameView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvUniqueCodeView.setOnClickListener(null);
    tvUniqueCodeView = null;
    // The three photo-related listeners are removed the same way as the onClick ones, even though
    // they call different target methods.
    ivArrivalView.setOnClickListener(null);
    ivArrivalView = null;
    ivTakeArrivalView.setOnClickListener(null);
    ivTakeArrivalView = null;
    ivDelArrivalView.setOnClickListener(null);
    ivDelArrivalView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // Cleared last, after all fields and listeners are released, so the null check at the top of
    // unbind rejects any later call.
    this.target = null;
  }
}
