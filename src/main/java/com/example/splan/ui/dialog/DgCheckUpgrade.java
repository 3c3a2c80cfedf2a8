/*
 * Shows a title and content with either a single confirm button (tag 0) or a cancel and confirm
 * pair (any other tag). Callers chain setters, but each text setter checks its view for null, so
 * the text only takes effect after onCreate has found the views, that is, after show(). Cancel
 * dismisses the dialog and then calls the negative listener, while both confirm buttons call the
 * upgrade listener without dismissing. onCreate turns off outside cancelling, and the overridden
 * setter records this in a flag that onTouchEvent and onBackPressed check. A shared instance is
 * available through getInstance.
 */
package com.example.splan.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.SizeLabel;
import com.example.splan.ui.activity.AcAgreementOrPolicy;
import com.example.splan.utils.OSUtils;
import com.example.splan.utils.ScreenUtils;

/**
 * 选择是否更新对话框
 */
public class DgCheckUpgrade extends Dialog {
    private TextView titleTv, contentTv;
    private MyTextView cancelMtv, sureMtv, singleSureMtv;
    private boolean INTERCEPTING_BACK = false;
    private int dgHeight = 0;
    /**
     * Chooses the button layout in onCreate and is part of the getInstance match.
     */
    private int tag = 0;
    private int mTheme = R.style.CustomDialog;

    /**
     * Lazily created shared dialog. It is created again when a call passes a different context
     * or tag; otherwise the same dialog is returned.
     */
    public static DgCheckUpgrade getInstance(Context context, int tag) {
        // The unlocked check skips locking when the instance already matches; the check inside the
        // lock stops two threads from both creating one. The context is compared by identity.
        if (instance == null || instance.mContext != context || instance.tag != tag) {
            synchronized (DgCheckUpgrade.class) {
                if (instance == null || instance.mContext != context || instance.tag != tag) {
                    instance = new DgCheckUpgrade(context, tag);
                }
            }
        }
        return instance;
    }

    /**
     * Same as the two-argument constructor, but it also stores a height value.
     */
    public DgCheckUpgrade(Context context, int dgHeight, int tag) {
        super(context);
        this.mContext = context;
        this.dgHeight = dgHeight;
        this.tag = tag;
    }

    public DgCheckUpgrade(Context context, int tag) {
        super(context);
        this.mContext = context;
        this.tag = tag;
    }

    /**
     * 设置取消按钮
     */
    public DgCheckUpgrade setOnNegativeListener(OnNegativeListener onNegativeListener) {
        this.onNegativeListener = onNegativeListener;
        return this;
    }

    /**
     * 设置更新按钮
     */
    public DgCheckUpgrade setOnUpgradeListener(OnUpgradeListener onUpgradeListener) {
        this.onUpgradeListener = onUpgradeListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in rootView so that getView can look up children later.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dg_check_upgrade, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (OSUtils.isMiui()) window.setBackgroundDrawable(new BitmapDrawable());
        // The width is the screen width minus 20 dp; for example, on a 1080 px screen at density 3
        // it is 1020 px.
        window.setLayout(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTv = findViewById(R.id.tv_dg_check_upgrade_title);
        contentTv = findViewById(R.id.tv_dg_check_upgrade_content);
        cancelMtv = findViewById(R.id.mtv_dg_check_upgrade_cancel);
        sureMtv = findViewById(R.id.mtv_dg_check_upgrade_sure);
        singleSureMtv = findViewById(R.id.mtv_dg_check_upgrade_single_sure);
        if (tag == 0) {
            singleSureMtv.setVisibility(View.VISIBLE);
            cancelMtv.setVisibility(View.GONE);
            sureMtv.setVisibility(View.GONE);
        } else {
            // INVISIBLE, unlike GONE, keeps the single button's space in the layout.
            singleSureMtv.setVisibility(View.INVISIBLE);
            cancelMtv.setVisibility(View.VISIBLE);
            sureMtv.setVisibility(View.VISIBLE);
        }
        // Lets long content scroll inside the text view.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelMtv.setMyIbClickListener(view -> {
            dismiss();
            if (onNegativeListener != null) {
                onNegativeListener.onNegativeListener();
            }
        });
        // This does not dismiss the dialog; closing it is left to the listener.
        sureMtv.setMyIbClickListener(view -> {
            if (onUpgradeListener != null) {
                onUpgradeListener.onUpgradeListener();
            }
        });
        singleSureMtv.setMyIbClickListener(view -> {
            if (onUpgradeListener != null) {
                onUpgradeListener.onUpgradeListener();
            }
        });
    }

    public DgCheckUpgrade setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public DgCheckUpgrade setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }

    /**
     * Parses the content as HTML, with SizeLabel at 14 handling custom tags, and removes the extra
     * font padding.
     */
    public DgCheckUpgrade setContents(String content) {
        if (contentTv != null) {
            contentTv.setIncludeFontPadding(false);
            contentTv.setText(Html.fromHtml(content, null, new SizeLabel(14)));
        }
        return this;
    }

    /**
     * Makes six characters clickable starting at the first "《" (opens AcAgreementOrPolicy with tag
     * 0) and starting at the second "《" (tag 1). The string must contain two "《" characters, each
     * followed by at least five more, or setSpan gets an index out of range.
     */
    public DgCheckUpgrade setLoginNoticeContent(String string) {
        if (contentTv != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(string);
            // A transparent highlight stops a coloured block from appearing over a link when it is
            // tapped.
            contentTv.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
            int startOne = string.indexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, AcAgreementOrPolicy.class);
                    intent.putExtra("tag", 0);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            }, startOne, startOne + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startTwo = string.indexOf("《", startOne + 1);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, AcAgreementOrPolicy.class);
                    intent.putExtra("tag", 1);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            }, startTwo, startTwo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clickable spans receive taps only through LinkMovementMethod, which replaces the
            // scrolling method set in onCreate.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
        return this;
    }

    public DgCheckUpgrade setSingleBtnText(String text) {
        if (singleSureMtv != null) {
            singleSureMtv.setText(text);
        }
        return this;
    }

    public DgCheckUpgrade setRightBtnText(String text) {
        if (sureMtv != null) {
            sureMtv.setText(text);
        }
        return this;
    }

    public DgCheckUpgrade setLeftBtnText(String text) {
        if (cancelMtv != null) {
            cancelMtv.setText(text);
        }
        return this;
    }

    // 取消
    private OnNegativeListener onNegativeListener = null;
    // 更新
    private OnUpgradeListener onUpgradeListener = null;

    private Context mContext;

    private View rootView;

    /**
     * Returns null until onCreate has inflated rootView.
     */
    public View getView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    boolean mCancelOnOutside = true;

    /**
     * Mirrors the value into mCancelOnOutside because Dialog does not expose it for onTouchEvent
     * and onBackPressed to read.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        mCancelOnOutside = cancel;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Window dialogWindow = DgCheckUpgrade.this.getWindow();
        if (dialogWindow == null)
            return false;
        View decorView = dialogWindow.getDecorView();
        if (isShowing() && shouldCloseOnTtouch(event, decorView) && mCancelOnOutside) {
            this.cancel();
            return true;
        }

        return false;
    }

    /**
     * Any coordinate at or below zero counts as outside. Otherwise the touch is outside only past
     * the decor width or height; for example, x=100, y=50 on a 900 by 600 decor is inside.
     */
    private boolean shouldCloseOnTtouch(MotionEvent event, View decorView) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (x > 0 && y > 0) {
            return x > decorView.getWidth() || y > decorView.getHeight();
        }
        return true;
    }

    /**
     * The back key is ignored while outside cancelling is off.
     */
    @Override
    public void onBackPressed() {
        if (!mCancelOnOutside) {
            return;
        }
        super.onBackPressed();
    }

    public interface OnNegativeListener {
        void onNegativeListener();
    }

    public interface OnUpgradeListener {
        void onUpgradeListener();
    }

    public static DgCheckUpgrade instance;
}
