/*
 * Shows the details of one PlayerItem in a tall Material bottom sheet: a title, an intro, part
 * images, a horizontal list of right and wrong example images, and a length in centimetres. The
 * item comes from the two-argument constructor or from setData. onStart sizes the sheet, adds a
 * callback that dismisses it on collapse, and then calls initView, which binds the views once per
 * inflated layout. From onViewCreated until onDestroy the fragment is registered on the default
 * EventBus. A "change_to_bottom_sheet" event updates the shown length and passes it, multiplied by
 * ten, to an optional LengthChangeListener.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.SplanTextView;
import com.example.splan.ui.activity.AcLengthSet;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.tiktok.video.PlayerItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DgBottomSheet extends BottomSheetDialogFragment {

    /**
     * Sheet height in pixels, set in onStart to 87% of the screen height; for example, a 2000 px
     * screen gives 1740.
     */
    private int height;
    /**
     * Taken from the design_bottom_sheet frame in onStart, so getBehavior returns null before the
     * first onStart.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * In the shown code this is only stored and returned by its getter and setter.
     */
    private int topOffset = ScreenUtils.dp2px(0);
    private Context mContext;

    // UI
    private ConstraintLayout paramsCl;
    private TextView titleTv, introTv;
    private ScrollView rootSv;
    private LinearLayout bodyLl, backLl;
    private RecyclerView dgRv;
    private DgAdapter dgAdapter;
    private List<String> data;
    private RadioGroup tabRg;
    private RadioButton introRb, paramsRb;
    private SplanTextView lengthTv, lengthMaxTv, lengthSetTv;
    /**
     * The item being shown; when it is null, onStart closes the sheet before touching any view.
     */
    private PlayerItem detailBean;
    private View view;
    /**
     * The item's rope length divided by ten; onEvent replaces it, and the listener receives it
     * multiplied by ten.
     */
    private int length;
    private LengthChangeListener lengthChangeListener = null;

    /**
     * onStart can run more than once. initView appends ImageViews to bodyLl and sets listeners, so
     * this flag makes it run only the first time for each inflated view.
     */
    boolean IS_FIRST = true;

    /**
     * Used when the item is known at creation; the no-argument constructor must be followed by
     * setData before the sheet is shown.
     */
    public DgBottomSheet(Context context, PlayerItem videoListBean) {
        this.mContext = context;
        this.detailBean = videoListBean;
    }

    public DgBottomSheet() {
    }

    public void setData(Context context, PlayerItem videoListBean) {
        this.mContext = context;
        this.detailBean = videoListBean;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a context, a BottomSheetDialog is always returned, which the cast in onStart
        // depends on.
        if (getContext() == null) return super.onCreateDialog(savedInstanceState);
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_act_info, container, false);
        // A newly inflated view has no bound views or listeners, so initView must run again.
        IS_FIRST = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; onEvent writes to lengthTv, which only initView
        // assigns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sheet the framework re-created has no item to show, so it closes.
        if (detailBean == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Truncated to int; the height is recomputed on every onStart, so it follows screen
        // changes.
        height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.87f);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // A dim amount of zero leaves the content behind the sheet undarkened.
        windowParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(windowParams);

        // The frame that BottomSheetDialog wraps the content in; its layout height is forced to
        // the computed height.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = height;
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            // Opening expanded with a peek height of zero leaves no partly open resting state.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
        }
        // Each onStart sets a new callback, which replaces the previous one rather than adding a
        // second.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // peek height is 0, so collapsing means the sheet was dragged away
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // Runs after the window is configured; on any later onStart it returns without doing
        // anything.
        initView();
    }

    private void initView() {
        if (IS_FIRST) {
            IS_FIRST = false;
        } else {
            return;
        }

        titleTv = view.findViewById(R.id.tv_dg_act_info_title);
        introTv = view.findViewById(R.id.tv_dg_act_info_intro);
        backLl = view.findViewById(R.id.ll_dg_act_info_back);
        bodyLl = view.findViewById(R.id.ll_dg_act_info_body);
        dgRv = view.findViewById(R.id.rv_dg_act_info);
        rootSv = view.findViewById(R.id.sv_dg_act_info);
        paramsCl = view.findViewById(R.id.cl_act_info_params);
        tabRg = view.findViewById(R.id.rg_dialog_act_info_tab);
        introRb = view.findViewById(R.id.rb_dg_act_intro);
        paramsRb = view.findViewById(R.id.rb_dg_act_params);
        lengthTv = view.findViewById(R.id.tv_dg_act_info_length);
        lengthMaxTv = view.findViewById(R.id.tv_dg_act_info_max_length);
        lengthSetTv = view.findViewById(R.id.tv_dg_act_info_length_set);
        tabRg.setVisibility(detailBean.getUse_mirror() == 1 ? View.VISIBLE : View.GONE);
        titleTv.setText(detailBean.getAct_name());
        introTv.setText(detailBean.getAct_intro());
        // Integer division drops the remainder; for example, 1255 becomes 125.
        length = detailBean.getRope_length() / 10;
        // The minimum and maximum are also divided by ten; for example, 800 and 2000 are formatted
        // into the string as "80" and "200".
        lengthMaxTv.setText(String.format(getString(R.string.dg_act_info_max_length), String.valueOf(detailBean.getRope_length_min() / 10), String.valueOf(detailBean.getRope_length_max() / 10)));
        lengthTv.setText(length + "CM,");
        // Adds one 51 by 125 dp centre-cropped image per part URL, each with an 18 dp right
        // margin, to the end of bodyLl.
        if (detailBean.getPart_img().size() > 0) {
            for (String url : detailBean.getPart_img()) {
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(51), ScreenUtils.dp2px(125));
                params.rightMargin = ScreenUtils.dp2px(18);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(params);
                GlideUtils.loadImage(mContext, url, iv);
                bodyLl.addView(iv);
            }
        }
        // Right images come first and error images second; the adapter uses this order to choose
        // each icon.
        data = new ArrayList<>();
        data.addAll(detailBean.getRight_img());
        data.addAll(detailBean.getError_img());
        dgAdapter = new DgAdapter(R.layout.item_act_info, data);
        dgRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        dgRv.setAdapter(dgAdapter);

        // At the top of the scroll, the parent may intercept the touch, so a downward drag moves
        // the sheet; otherwise the ScrollView keeps the gesture. Returning false lets the
        // ScrollView still handle the event.
        rootSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!rootSv.canScrollVertically(-1)) {
                    rootSv.requestDisallowInterceptTouchEvent(false);
                } else {
                    rootSv.requestDisallowInterceptTouchEvent(true);
                }
                return false;

            }
        });

        // The checked tab is disabled and the other is enabled and unchecked, so only one pane is
        // visible and the active tab cannot be pressed again.
        tabRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (introRb.getId() == checkedId) {
                rootSv.setVisibility(View.VISIBLE);
                paramsCl.setVisibility(View.GONE);
                paramsRb.setEnabled(true);
                introRb.setEnabled(false);
                paramsRb.setChecked(false);
            } else {
                paramsCl.setVisibility(View.VISIBLE);
                rootSv.setVisibility(View.GONE);
                introRb.setEnabled(true);
                paramsRb.setEnabled(false);
                introRb.setChecked(false);
            }
        });

        backLl.setOnClickListener(v -> DgBottomSheet.this.dismiss());

        lengthSetTv.setOnClickListener(v -> AcLengthSet.launch(DgBottomSheet.this.getActivity(), 1, detailBean.getAct_id()));
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        // Other actions are ignored; for example, obj_int 150 shows "150CM," and the listener
        // receives 1500.
        if (bean != null && bean.getAction().equals("change_to_bottom_sheet")) {
            length = bean.getObj_int();
            lengthTv.setText(length + "CM,");
            if (lengthChangeListener != null)
                lengthChangeListener.onLengthChangeListener(length * 10);
        }
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    public List<String> getData() {
        return data;
    }

    public void setLengthChangeListener(LengthChangeListener lengthChangeListener) {
        this.lengthChangeListener = lengthChangeListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each image URL. Positions below the number of right images get the right icon and all
     * others get the error icon; for example, with 2 right and 3 error images, positions 0 and 1
     * are right and positions 2 to 4 are error.
     */
    class DgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public DgAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            ImageView iv1 = baseViewHolder.getView(R.id.iv_item_act_info),
                    iv2 = baseViewHolder.getView(R.id.iv_item_act_info_right_or_error);
            iv2.setImageResource(baseViewHolder.getLayoutPosition() < DgBottomSheet.this.detailBean.getRight_img().size() ? R.mipmap.ic_act_info_right : R.mipmap.ic_act_info_error);
            GlideUtils.loadImage(DgBottomSheet.this.mContext, s, iv1);
        }
    }

    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;

    public interface LengthChangeListener {
        void onLengthChangeListener(int length);
    }

    public View v;
}
