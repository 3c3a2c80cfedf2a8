/*
 * Shows a bottom dialog that offers reply and delete actions for a comment. Tapping reply swaps
 * those two actions for an included input row inside the same dialog, and tapping send in that row
 * fires the reply callback. Delete and send only notify the OnDgReplyOrDelListener, if one is set.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;

public class DgReplyOrDel extends Dialog {

    private Context mContext;
    private View v,vInclude;
    private OnDgReplyOrDelListener onDgReplyOrDelListener;
    private int dgHeight = 0;
    private MyTextView mtvReply,mtvDel,mtvSend;
    private EditText etComment;
    private EditText etContent;


    public DgReplyOrDel(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
    }
    public void setOnDgReplyOrDelListener(OnDgReplyOrDelListener onDgReplyOrDelListener) {
        this.onDgReplyOrDelListener = onDgReplyOrDelListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnDgReplyOrDelListener{
        void onReplySuccessListener();
        void onDelListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = LayoutInflater.from(mContext).inflate(R.layout.dg_comment_reply_or_del, null);
        setContentView(v);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);// 设置窗口弹出动画
        // The height wraps its content, so the dialog resizes when the input row replaces the
        // action items.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        init();
    }

    private void init() {
        mtvReply = findViewById(R.id.mtv_dg_comment_reply);
        mtvDel = findViewById(R.id.mtv_dg_comment_del);
        vInclude = findViewById(R.id.include_dg_comment_reply_or_del);
        etComment = findViewById(R.id.et_comment);
        mtvSend = findViewById(R.id.mtv_comment_send);

        // Hides both actions and shows the input row; the dialog stays open.
        mtvReply.setMyIbClickListener((view) -> {
            mtvReply.setVisibility(View.GONE);
            mtvDel.setVisibility(View.GONE);
            vInclude.setVisibility(View.VISIBLE);
        });

        // Only notifies the listener; the dialog is not dismissed here.
        mtvDel.setMyIbClickListener((view) -> {
            if (onDgReplyOrDelListener!=null){
                onDgReplyOrDelListener.onDelListener();
            }
        });

        // The callback carries no arguments, so no comment text is handed over through it.
        mtvSend.setMyIbClickListener((view) -> {
            if (onDgReplyOrDelListener!=null){
                onDgReplyOrDelListener.onReplySuccessListener();
            }
        });
    }

    /**
     * Returns null until onCreate has inflated the layout, which happens when the dialog is first
     * shown.
     */
    public View getView() {
        if (v != null) {
            return v;
        }
        return null;
    }
}
