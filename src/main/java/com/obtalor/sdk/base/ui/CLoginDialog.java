/*
 * Shows a tips dialog with a title, a body, one action button and an optional close control, and
 * reports clicks through one callback. Back and outside touches can't cancel it. The action button
 * reports true and leaves the dialog open, so the caller must close it. Close dismisses first,
 * then reports false.
 */
package com.obtalor.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtalor.sdk.account.R;
import com.obtalor.sdk.inf.GAction;

/***
 * 登录提示框：按钮回调 true 且不关闭；canClose 为 true 时玩家可点关闭（回调 false）
 */
public class CLoginDialog extends Dialog {

    public CLoginDialog(Activity activity, String title, String body, String buttonText,
                        boolean canClose, final GAction<Boolean> callback) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jsdk_login_tips_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.tips_title)).setText(title);
        ((TextView) findViewById(R.id.tips_body)).setText(body);
        TextView button = findViewById(R.id.tips_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(true);
            }
        });
        View close = findViewById(R.id.tips_colse);
        // When canClose is false the close control is gone, so the action button is the only way
        // to answer.
        close.setVisibility(canClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onResult(false);
            }
        });
    }
}
