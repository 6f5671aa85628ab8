/*
 * Dialog in which the user picks one of three cancellation reasons, may type a description, and
 * then hands both to an OnSubmitListener. mReasonType holds the chosen option as "1", "2" or "3".
 * checkRadioButton keeps it and the three radio buttons in step, and onCreate restores the
 * selection from it when the layout is built. Submitting with option 3 needs a non-empty
 * description, while the other options pass whatever text is present, possibly empty.
 */
package com.solrino.designateddriver.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.solrino.designateddriver.R;
import com.solrino.designateddriver.utils.JpushUtil;

public class CancelCarDialog extends Dialog {
    /**
     * Kept on the instance, so a later onCreate selects the same option; it defaults to the first.
     */
    private String mReasonType = "1";
    private Context mContext;
    private ImageView mIvClose;
    private RadioButton mRb1, mRb2, mRb3;
    private EditText mEtReason;
    private Button mBtnConfirm;
    private OnSubmitListener mOnSubmitListener;

    public CancelCarDialog(Context context, OnSubmitListener onSubmitListener) {
        super(context);
        this.mContext = context;
        this.mOnSubmitListener = onSubmitListener;
        // Requested in the constructor because window features must be set before onCreate adds
        // the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_car_dialog_layout);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mRb1 = (RadioButton) findViewById(R.id.rb1);
        mRb2 = (RadioButton) findViewById(R.id.rb2);
        mRb3 = (RadioButton) findViewById(R.id.rb3);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mBtnConfirm = (Button) findViewById(R.id.btn_submit);

        // Any value other than "1" or "2" selects the third option.
        if (mReasonType.equals("1")) {
            checkRadioButton(1);
        } else if (mReasonType.equals("2")) {
            checkRadioButton(2);
        } else {
            checkRadioButton(3);
        }

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the icon dismisses the dialog without calling the listener.
                cancel();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = mEtReason.getText().toString();
                // Only option 3 requires text: when JpushUtil.isEmpty reports the description
                // empty, the dialog stays open and a centered toast asks for it.
                if (mReasonType.equals("3") && JpushUtil.isEmpty(desc)) {
                    //提示输入原因
                    Toast toast = Toast.makeText(mContext, "请填写原因描述", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onSubmit(mReasonType, mEtReason.getText().toString());
                    }
                    cancel();
                }
            }
        });

        // Each button goes through checkRadioButton, so exactly one stays checked and mReasonType
        // follows it.
        mRb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(1);
            }
        });

        mRb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(2);
            }
        });

        mRb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRadioButton(3);
            }
        });
    }

    /**
     * Clears all three buttons and then checks one, so only one is ever selected. The views exist
     * only after onCreate, so calling this earlier meets null fields. Any type other than 1 or 2
     * falls through to 3.
     */
    public void checkRadioButton(int type) {
        mRb1.setChecked(false);
        mRb2.setChecked(false);
        mRb3.setChecked(false);
        if (type == 1) {
            mRb1.setChecked(true);
            mReasonType = "1";
        } else if (type == 2) {
            mRb2.setChecked(true);
            mReasonType = "2";
        } else {
            mRb3.setChecked(true);
            mReasonType = "3";
        }
    }

    /**
     * reasonType is "1", "2" or "3", and desc is the raw text of the description box.
     */
    public interface OnSubmitListener {
        public void onSubmit(String reasonType, String desc);
    }
}
