/*
 * Blocking progress dialog with an optional prompt text; the back key and outside touches cannot
 * cancel it, and it closes itself when its window loses focus.
 */
package com.solrino.designateddriver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrino.designateddriver.R;

public class LoadingDialog extends Dialog {

    private TextView tv_prompt;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tv_prompt = (TextView) findViewById(R.id.tv_prompt);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example when another window comes to the front, dismisses the dialog.
        if(!hasFocus) {

            dismiss();
        }
    }

    public void setText(String STR, boolean flag) {
        // With flag false, the prompt is hidden and STR is ignored.
        if(flag){
            tv_prompt.setVisibility(View.VISIBLE);
            tv_prompt.setText(STR);
        }else{
            tv_prompt.setVisibility(View.GONE);
        }
    }
}
