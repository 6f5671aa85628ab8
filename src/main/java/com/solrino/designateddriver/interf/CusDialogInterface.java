/*
 * Nests two single-method callback interfaces, each with a no-argument onClick, named for a cancel
 * and a confirm button.
 */
package com.solrino.designateddriver.interf;

public class CusDialogInterface {
    public interface OnCancelbuttonClick {
        public abstract void onClick();
    }

    public interface OnConfirmbuttonClick {
        public abstract void onClick();
    }
}
