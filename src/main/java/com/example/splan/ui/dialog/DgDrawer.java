/*
 * Shows a full-height sheet pinned to the right edge, with a transparent background and a
 * one-column list of course search options built in onCreate from the list handed to setData.
 * Callers chain the setters to register callbacks. The reset button fires OnResetListener, and the
 * confirm button passes the adapter's current order and selected ids to OnSureListener. Both hide
 * and dismiss fire OnHideListener, and a tap on the root layout dismisses the sheet. After
 * creation, setAdapterList and setAdapterClear work on the adapter directly.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.R;
import com.example.splan.bean.CourseSearchBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.adapter.CourseSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class DgDrawer extends Dialog {
   //初始为false
   public static boolean is_reset;
    private Context mContext;
    private ConstraintLayout rootView;
    private RecyclerView searchRv;
    private View view;
    private MyTextView resetMtv, sureMtv;
    private CourseSearchAdapter searchAdapter;
    private static List<CourseSearchBean> backLists = new ArrayList<>();

    public DgDrawer setOnSureListener(OnSureListener l) {
        this.onSureListener = l;
        return this;
    }

    public DgDrawer setOnResetListener(OnResetListener l) {
        this.onResetListener = l;
        return this;
    }

    public DgDrawer setOnHideListener(OnHideListener l) {
        this.onHideListener = l;
        return this;
    }
    /**
     * Only read when initView builds the adapter, so setData must be called before the dialog is
     * first shown; replacing the list later does not reach the adapter, which is what
     * setAdapterList is for.
     */
    List<CourseSearchBean> searchBeans = new ArrayList<>();

    private OnSureListener onSureListener = null;
    private OnResetListener onResetListener = null;
    private OnHideListener onHideListener = null;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the immersive, navigation-hiding flags are applied again
        // each time the sheet appears.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the system window insets stops the decor view from padding the content for
            // the status and navigation bars.
            ViewCompat.setOnApplyWindowInsetsListener(
                    getWindow().getDecorView(),
                    new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(
                                View v,
                                WindowInsetsCompat insets) {
                            return insets.consumeSystemWindowInsets();
                        }
                    }
            );
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, -1);
        // A fully transparent window background leaves only the inflated layout's own drawing
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // Bottom-right gravity, wrap-content width and match-parent height pin the sheet to the
        // right edge over the full height.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.DgDrawerAnimation);
        // The inflated view is kept because initView finds every child through it.
        setContentView(view = getLayoutInflater().inflate(R.layout.dg_drawer, null));
        initView();
    }

    private void initView() {
        searchRv = view.findViewById(R.id.rv_dg_drawer);
        resetMtv = view.findViewById(R.id.mtv_dg_drawer_reset);
        sureMtv = view.findViewById(R.id.mtv_dg_drawer_sure);
        rootView = view.findViewById(R.id.cl_dg_drawer_root);
        //适配器
        searchAdapter = new CourseSearchAdapter(R.layout.item_course_search, searchBeans);
        // A grid with one span lays the items out as a single vertical column.
        searchRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        searchRv.setAdapter(searchAdapter);

        //事件
        resetMtv.setMyIbClickListener(v -> {
            if (onResetListener != null) onResetListener.onResetListener();
        });
        sureMtv.setMyIbClickListener(v -> {
            // Order and ids are read from the adapter at the moment of the press, so they reflect
            // the user's latest choices.
            if (onSureListener != null)
                onSureListener.onSureListener(searchAdapter.getOrderby(), searchAdapter.getSearch_ids());
        });
        // A click on the root layout that no child handles dismisses the sheet, and dismiss in
        // turn fires OnHideListener.
        rootView.setOnClickListener(v -> dismiss());
    }
    public void setData(List<CourseSearchBean> searchBeans) {
        this.searchBeans = searchBeans;
    }

    @Override
    public void hide() {
        super.hide();
        if (onHideListener != null) onHideListener.onHideListener();
    }

    @Override
    public void dismiss() {
        // Both close paths notify the listener after the window is gone.
        super.dismiss();
        if (onHideListener != null) onHideListener.onHideListener();
    }

    public DgDrawer(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * searchAdapter only exists after onCreate, so calling this earlier throws a
     * NullPointerException, unlike setAdapterList, which does nothing in that case.
     */
    public void setAdapterClear() {
        searchAdapter.setSearchIdsClear();
    }

    public void setAdapterList(List<CourseSearchBean> adapterList) {
        if (searchAdapter != null)
            searchAdapter.setList(adapterList);
    }

    public interface OnSureListener {
        void onSureListener(String orderBy, String search_ids);
    }

    public interface OnResetListener {
        void onResetListener();
    }

    public interface OnHideListener {
        void onHideListener();
    }
}
