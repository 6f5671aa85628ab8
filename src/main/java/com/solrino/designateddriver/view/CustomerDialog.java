/*
 * Two-button message dialog assembled through the nested Bulider. createDialog must come first,
 * because it creates the dialog, inflates its layout and looks up the views that every other
 * builder method writes to. The setters then fill in the title, message and button handlers. build
 * applies the title and cancel-button visibility flags, shows the dialog and returns it. The
 * button handlers only forward the click, so callers dismiss the dialog themselves.
 */
package com.solrino.designateddriver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.designateddriver.R;
import com.solrino.designateddriver.interf.CusDialogInterface;

public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Bulider {

        private LinearLayout ll_title;
        private TextView tv_title;
        private TextView tv_msg;
        private View view_line;
        private Button btn_confirm;
        private Button btn_cancel;
        private CustomerDialog customerDialog;
        /**
         * The title row stays hidden unless setTitle is called, and the cancel button and its
         * divider show unless they are turned off.
         */
        boolean isShowTitle = false;
        boolean isShowBtn = true;

        public Bulider createDialog(Context context) {
            customerDialog = new CustomerDialog(context);
            View view = View.inflate(context, R.layout.customer_dialog_layout, null);
            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            view_line = view.findViewById(R.id.view_line);
            // The content is attached here, so later setters change views already inside the
            // dialog.
            customerDialog.setContentView(view);

            return this;
        }

        public Bulider setTitle(String title) {
            // Setting any title also turns the title row on.
            titleStatus(true);
            tv_title.setText(title);

            return this;
        }

        public Bulider setMsg(String msg) {
            tv_msg.setText(msg);
            return this;
        }

        public Bulider setMsgGravity(int gravity) {
            tv_msg.setGravity(gravity);
            return this;
        }

        public Bulider setConfirmbutton(String msg, final CusDialogInterface.OnConfirmbuttonClick onConfirmbuttonClick) {
            btn_confirm.setText(msg);
            // The wrapper only calls the given handler; the dialog is not dismissed here.
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmbuttonClick.onClick();
                }
            });
            return this;
        }

        public Bulider setCancelmbutton(String msg, final CusDialogInterface.OnCancelbuttonClick onCancelbuttonClick) {
            btn_cancel.setText(msg);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelbuttonClick.onClick();
                }
            });

            return this;
        }

        /**
         * Only stored here; it takes effect in build, where it hides or shows the cancel button
         * together with its divider line.
         */
        public Bulider setCancelBtnVisblity(boolean isvisblity) {
            this.isShowBtn = isvisblity;
            return this;
        }

        public Bulider setCancelable(boolean isCancelable) {
            // Applied straight to the dialog, so this also needs createDialog first.
            customerDialog.setCancelable(isCancelable);
            return this;
        }

        public CustomerDialog build() {
            // Applies the title flag again, so the row is hidden when setTitle was never called.
            if (isShowTitle) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }

            if (isShowBtn) {
                view_line.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
            }

            // The dialog is shown here, so the returned dialog is already on screen.
            customerDialog.show();
            return customerDialog;
        }

        /**
         * Keeps the flag and the row's visibility in step; build reads the flag again.
         */
        void titleStatus(boolean isTitle) {
            this.isShowTitle = isTitle;
            if (isTitle) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }
        }
    }
}
