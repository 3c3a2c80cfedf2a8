/*
 * Turns an inflated search bar into a two-state widget with a back button, a search field, a
 * cancel label, a clear icon and a shadow view. When the field gains focus, the back button fades
 * out, the cancel label fades in, and a Scroller slides the inflated layout left by scroll_x.
 * Losing focus reverses this unless clearFocus has set RECOVER_DEFAULT. scroll_x is measured once
 * the window first has focus. Text changes toggle the clear icon. The keyboard's search action,
 * the clear icon and the cancel label report to a searchCancelListener.
 */
package com.example.splan.coustom.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;

public class LibrarySearchView extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener {
    private Context mContext;
    private MyImageButton backMib;
    private EditText searchEt;
    private TextView cancelTv;
    private ImageView clearIv;
    private View shadowView;

    private View rootView;
    private Scroller scroller;
    private Animation outAnimation;
    private Animation inAnimation;

    /**
     * How far the inflated layout scrolls when search mode starts; 0 means not yet measured, which
     * is what onWindowFocusChanged checks.
     */
    private int scroll_x = 0;
    /**
     * Milliseconds shared by both fades and the scroll, so all three finish together.
     */
    private int duration = 400;
    /**
     * Set by clearFocus so that the next focus loss keeps the search state instead of scrolling
     * back; the focus listener resets it once used.
     */
    boolean RECOVER_DEFAULT = false;
    /**
     * The last keyboard state passed to refreshKeyboardState; the view does not detect the
     * keyboard itself.
     */
    boolean KEYBOARD_SHOW = false;
    boolean IN_SEARCHING = false;

    private searchCancelListener searchCancelListener = null;

    public interface searchCancelListener {
        void onSearchCancelListener();

        void toSearch(String searchCondition);

        void onClearClick();
    }


    public LibrarySearchView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public LibrarySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public LibrarySearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent and added at the end of init; scrolling moves this child
        // inside the frame.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.include_action_library_search, null);
        backMib = rootView.findViewById(R.id.miv_action_library_back);
        searchEt = rootView.findViewById(R.id.et_action_library_search);
        cancelTv = rootView.findViewById(R.id.tv_action_library_cancel);
        clearIv = rootView.findViewById(R.id.iv_action_library_clear);
        shadowView = rootView.findViewById(R.id.view_action_library_search);

        scroller = new Scroller(mContext);
        outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setDuration(duration);
        inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setDuration(duration);

        // Cancel and clearFocus leave the field non-focusable, so a touch restores focusability
        // first; returning false still lets the EditText handle the touch.
        searchEt.setOnTouchListener((v, event) -> {
            searchEt.setFocusable(true);
            searchEt.requestFocus();
            searchEt.setFocusableInTouchMode(true);
            return false;
        });

        searchEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                RECOVER_DEFAULT = false;
                smoothScrollTo(true);
            } else if (!RECOVER_DEFAULT) {
                smoothScrollTo(false);
            } else {
                RECOVER_DEFAULT = false;
            }
        });

        searchEt.setOnEditorActionListener(this);
        searchEt.addTextChangedListener(this);

        clearIv.setOnClickListener((v) -> {
            // 清空数据
            if (searchCancelListener != null) {
                searchCancelListener.onClearClick();
            }
            // Emptying the text fires afterTextChanged, which hides the clear icon again.
            searchEt.setText("");
            searchEt.setFocusableInTouchMode(true);
            searchEt.setFocusable(true);
            searchEt.requestFocus();
            // Calls the utility only when the caller last reported the keyboard hidden; the cast
            // requires an Activity context.
            if (!KEYBOARD_SHOW) {
                SoftKeyboardUtils.showORhideSoftKeyboard((Activity) mContext);
            }
        });

        cancelTv.setOnClickListener((v) -> {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// hide soft keyboard
            }
            searchEt.setText("");
            // Dropping focusability also drops focus, which can already run smoothScrollTo(false)
            // through the focus listener; the visibility check there makes the next call a no-op.
            searchEt.setFocusable(false);
            smoothScrollTo(false);
            if (searchCancelListener != null) {
                searchCancelListener.onSearchCancelListener();
            }
        });

        backMib.setMyIbClickListener((v) -> {
            ((Activity) mContext).finish();
        });

        addView(rootView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (scroll_x == 0) {
            int[] backMibLocation = new int[2];
            backMib.getLocationOnScreen(backMibLocation);
            // Places the field's left edge 5dp before the back button's right edge; for example, x
            // 16px, width 40px and 5dp as 10px give a scroll_x of 46px.
            scroll_x = backMibLocation[0] + backMib.getWidth() - ScreenUtils.dp2px(5);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the scroll one frame at a time; invalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            rootView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
        super.computeScroll();
        invalidate();
    }

    /**
     * true enters search mode. Each scroll starts from the previous target, getFinalX, so the
     * layout moves between 0 and scroll_x. The back-button visibility check stops repeated calls
     * in one direction from adding up.
     */
    public void smoothScrollTo(boolean CANCEL_SHOW) {
        if (CANCEL_SHOW) {
            if (backMib.getVisibility() == VISIBLE) {
                backMib.startAnimation(outAnimation);
                backMib.setVisibility(INVISIBLE);
                cancelTv.startAnimation(inAnimation);
                scroller.startScroll(scroller.getFinalX(), 0, scroll_x, 0, duration);
            }
        } else {
            if (backMib.getVisibility() == INVISIBLE) {
                backMib.setVisibility(VISIBLE);
                backMib.startAnimation(inAnimation);
                cancelTv.startAnimation(outAnimation);
                scroller.startScroll(scroller.getFinalX(), 0, -scroll_x, 0, duration);
            }
        }
    }

    @Override
    public void clearFocus() {
        // Does not call the superclass; making the field non-focusable drops its focus, and the
        // flag leaves the cancel label showing.
        RECOVER_DEFAULT = true;
        searchEt.setFocusable(false);
    }

    public void refreshKeyboardState(boolean keyboardState) {
        KEYBOARD_SHOW = keyboardState;
    }

    public EditText getSearchEt() {
        return searchEt;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public View getSearchView() {
        return shadowView;
    }

    public void setEtNoFocusable() {
        // Only an empty field is made non-focusable, so typed text keeps its focus.
        if (searchEt.getText().toString().length() == 0) {
            searchEt.setFocusable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 如果有数据，显示清空按钮
        if (s.toString().length() > 0) {
            if (clearIv.getVisibility() == GONE) {
                clearIv.setVisibility(VISIBLE);
            }
        } else {
            clearIv.setVisibility(GONE);
        }
    }

    public void setSearchCancelListener(LibrarySearchView.searchCancelListener searchCancelListener) {
        this.searchCancelListener = searchCancelListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // When a listener is set, the search key is consumed even for an empty query, which is not
        // passed on; other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && searchCancelListener != null) {
            if (searchEt.getText().toString().length() > 0) {
                searchCancelListener.toSearch(searchEt.getText().toString());
            }
            return true;
        }
        return false;
    }
}
