/*
 * Builds and drives a full-screen bottom sheet listing the chosen actions. The sheet slides in
 * from below and slides out before closing. Showing, closing, deleting a row, clearing all and
 * confirming are each reported through OnCartOperateListener. init must run before the constructor
 * looks up views, because it creates the dialog, inflates the layout and routes every dismiss
 * through dismissAnim. Every close path calls dialog.dismiss(), so each one plays the slide-out
 * first.
 */
package com.example.splan.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ActListBean;
import com.example.splan.coustom.view.MaxHeightRv;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;

import java.util.List;

public class DgActCart {
    Context context;
    CustomDialog dialog;
    View view;
    View animView;//动画view
    /**
     * A full-screen view behind the sheet; tapping it closes the sheet, standing in for the
     * dialog's own outside-touch handling.
     */
    View dismissView;//点其他可取消
    private TextView delTv;
    private TextView numTv;
    private ConstraintLayout numCl;
    private MyTextView sureMtv;
    private MaxHeightRv cartRv;
    List<ActListBean.ItemsBean> chosenBeanList;
    private CartAdapter cartAdapter;
    private OnCartOperateListener cartOperateListener = null;

    public void setCartDelListener(OnCartOperateListener cartOperateListener) {
        this.cartOperateListener = cartOperateListener;
    }

    public DgActCart(Context context, List<ActListBean.ItemsBean> chosenBeanList) {
        this.context = context;
        this.chosenBeanList = chosenBeanList;
        // Runs first so that view exists for the findViewById calls below.
        init();

        delTv = view.findViewById(R.id.tv_dg_act_cart_del);
        numTv = view.findViewById(R.id.tv_dg_act_cart_num);
        numCl = view.findViewById(R.id.cl_dg_act_cart_tag);
        sureMtv = view.findViewById(R.id.mtv_dg_act_cart_sure);
        cartRv = view.findViewById(R.id.rv_dg_act_cart);
        cartRv.setmHeightMax(348);
        cartAdapter = new CartAdapter(R.layout.item_dg_act_cart, chosenBeanList);
        cartRv.setLayoutManager(new GridLayoutManager(context, 1));
        cartRv.setAdapter(cartAdapter);
        ((SimpleItemAnimator) cartRv.getItemAnimator()).setSupportsChangeAnimations(false);

        numTv.setText(String.valueOf(chosenBeanList.size()));//tag_num

        delTv.setOnClickListener(view -> {
            // Clearing needs a second confirmation dialog. On confirm, the confirmation closes,
            // the sheet starts its slide-out, and then the listener is told to clear all.
            DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(context, 1);
            dgCheckUpgrade.show();
            dgCheckUpgrade.setCanceledOnTouchOutside(true);
            dgCheckUpgrade.setTitle("提示")
                    .setContent("确定要清空所有动作吗？")
                    .setLeftBtnText("取消")
                    .setRightBtnText("确定")
                    .setOnUpgradeListener(() -> {
                        dgCheckUpgrade.dismiss();
                        dialog.dismiss();
                        if (cartOperateListener != null)
                            cartOperateListener.onCartCleanListener();//清空事件
                    });
        });

        numCl.setOnClickListener(view -> {
            // Tapping the count badge just closes the sheet and sends no event.
            dialog.dismiss();

        });

        sureMtv.setMyIbClickListener(view -> {
            dialog.dismiss();
            // The sheet starts closing before the confirm event goes out, so the listener runs
            // while the slide-out animation plays.
            if (cartOperateListener != null)
                cartOperateListener.onCartSureListener();//确定事件

        });
    }

    private void init() {
        dialog = new CustomDialog(context, R.style.CustomDialogs);
        view = LayoutInflater.from(context).inflate(R.layout.dg_act_cart, null);
        dialog.setContentView(view);
        animView = view.findViewById(R.id.cl_anim);
        dismissView = view.findViewById(R.id.v_dismiss);
        dismissView.setOnClickListener(view -> {
            dialog.dismiss();
        });
        Window window = dialog.getWindow();
        // Removing decor padding and making the background transparent lets the layout fill the
        // screen edge to edge, so the sheet and the tap-to-close area lie in one full-screen
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景为透明色
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        //动画监听屏蔽dialog本身点击外部消失功能，进行设置全屏Viewgroup用于点外部消失，添加动画监听
        dialog.setBeforeDismiss(new CustomDialog.IBeforeDismiss() {
            @Override
            public void onBeforeDismiss() {
                dismissAnim();
            }
        });
    }

    public void show() {
        dialog.show();
        // The dialog must be showing before the animation starts, so the sheet is laid out when it
        // begins to move.
        showAnim();
    }

    private void showAnim() {
        // Moves the sheet from 300dp below its place up to its place over 200ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, ScreenUtils.dp2px(300), 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The close area becomes tappable only after the slide-in ends, so a tap during
                // the entrance can't start a dismiss mid-animation.
                dismissView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(200);
        animView.startAnimation(animation);
    }

    private void dismissAnim() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ScreenUtils.dp2px(300));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hiding the close area at once blocks a second tap from starting another
                // slide-out.
                dismissView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only when the sheet has left the screen is the real Dialog dismiss called.
                dialog.myDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(200);
        animView.startAnimation(animation);
    }

    private class CartAdapter extends BaseQuickAdapter<ActListBean.ItemsBean, BaseViewHolder> {

        public CartAdapter(int layoutResId, List<ActListBean.ItemsBean> chosenBeanList) {
            super(layoutResId, chosenBeanList);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActListBean.ItemsBean item) {
            // The number is the row's position plus one, so after deleting row 2 of 4 the full
            // rebind renumbers the old row 3 as 2.
            helper.setText(R.id.tv_item_act_cart_num, String.valueOf(helper.getLayoutPosition() + 1));
            helper.setText(R.id.tv_item_act_cart_name, item.getAct_name());
            GlideUtils.loadRoundImage(DgActCart.this.context, item.getAct_img(), (ImageView) helper.getView(R.id.iv_item_act_cart), 2);
            helper.getView(R.id.iv_item_act_cart_del).setOnClickListener(view -> {
                if(cartOperateListener!=null)
                    cartOperateListener.onCartDelListener(item);//删除事件

                getData().remove(item);
                notifyDataSetChanged();

                numTv.setText(String.valueOf(chosenBeanList.size()));
                // Deleting the last row closes the sheet with the same slide-out.
                if (getData().size() == 0) {
                    dialog.dismiss();
                }
            });
        }
    }

    public interface OnCartOperateListener {
        void onCartDelListener(ActListBean.ItemsBean itemsBean);

        void onCartCleanListener();

        void onCartSureListener();
    }
}
