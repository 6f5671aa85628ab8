/*
 * Binds the four views of a photo-grid cell into the holder when it is built: the take or add
 * button, the photo, the delete button and the caption. unbind nulls them and clears the target,
 * so calling it twice throws.
 */
package com.solrino.designateddriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class OtherPhotoAdapter$ViewHolder_ViewBinding<T extends OtherPhotoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OtherPhotoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be present in the cell layout with the named view type, or the lookup throws.
    target.ivTakeOther = Utils.findRequiredViewAsType(source, R.id.iv_take_other, "field 'ivTakeOther'", ImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivDelOther = Utils.findRequiredViewAsType(source, R.id.iv_del_other, "field 'ivDelOther'", ImageView.class);
    target.tvPicName = Utils.findRequiredViewAsType(source, R.id.tv_picName, "field 'tvPicName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTakeOther = null;
    target.ivOther = null;
    target.ivDelOther = null;
    target.tvPicName = null;

    this.target = null;
  }
}
