/*
 * Shows the detail screen for one course, whose id arrives as an int intent extra. On success, the
 * course detail request fills the header, the stats, the difficulty stars, the body-part images, a
 * grid of equipment and the list of actions. The shared fields strength, strength_pos and actids
 * are written by the request callback and then read by the row adapter and its click handlers. The
 * collect button flips its state before its request returns and flips it back on failure.
 * Scrolling the content fades in the top bar as the header image slides under the back button,
 * measured against distance, which is set once the window gains focus.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.CourseInfoBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.SimpleBaseQuickAdapter;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the scroll listener of courseSv in init, so every scroll of the content recomputes
 * the top bar alpha.
 */
public class AcCourseInfo extends AcUiBase implements View.OnScrollChangeListener {

    public static final String TAG = "AcCourseInfo";

    @BindView(R.id.tv_course_info_title)
    TextView titleTv;

    @BindView(R.id.tv_course_info_strength_suggest)
    TextView strengthTv;

    @BindView(R.id.mib_course_info_back)
    MyImageButton backMib;

    @BindView(R.id.cl_course_info_top_bar)
    ConstraintLayout topBarCl;

    @BindView(R.id.tv_course_info_mini_title)
    TextView titleMiniTv;

    @BindView(R.id.view_course_info_shadow)
    View shadowView;

    @BindView(R.id.cntv_course_info_time)
    ChartNumTextView timeTv;

    @BindView(R.id.cntv_course_info_kcl)
    ChartNumTextView kclTv;

    @BindView(R.id.iv_course_info_collect)
    ImageView collectIv;

    @BindView(R.id.sv_course_info)
    NestedScrollView courseSv;

    @BindView(R.id.tv_course_info_tag)
    TextView tagTv;

    @BindView(R.id.tv_course_info_desc)
    TextView descTv;

    @BindView(R.id.rv_course_info_fittings)
    RecyclerView filttingsRv;

    @BindView(R.id.iv_course_info_body_one)
    ImageView bodyOneIv;

    @BindView(R.id.iv_course_info_body_two)
    ImageView bodyTwoIv;

    @BindView(R.id.ll_course_info_body)
    LinearLayout bodyLl;

    @BindView(R.id.rv_course_info_bottom)
    RecyclerView bottomRv;

    @BindView(R.id.iv_course_info_top)
    ImageView topIv;

    @BindView(R.id.iv_course_info_difficulty)
    ImageView difficrltvIv;

    @BindView(R.id.tv_course_info_no_equip)
    TextView noEquipTv;

    @BindView(R.id.tv_course_info_no_course)
    TextView noCourseTv;

    @BindView(R.id.tv_course_info_lock)
    TextView courseLockTv;

    /**
     * Strength name used to match each action's weight entry by name; it stays empty until
     * getIntro or the first bound row fills it.
     */
    private String strength="";
    /**
     * Collect state shown by collectIv; set from the server on load and flipped locally on each
     * tap.
     */
    boolean IS_COLLECT=false;
    /**
     * Course base strength position from the detail response; rows use it to look up a strength
     * name when strength is still empty.
     */
    private int strength_pos=0;

    private CourseInfoAdapter bottomAdapter;
    /**
     * Action ids joined into one string, passed to AcActionInfo when a row is tapped; set only
     * when the course has actions.
     */
    private String actids;

    /**
     * Does nothing when context is null; init reads the course_id extra back with a default of 0.
     */
    public static void launch(Context context ,int course_id){
        if (context!=null){
            Intent intent = new Intent(context,AcCourseInfo.class);
            intent.putExtra("course_id",course_id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_info;
    }

    int course_id;
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTrans();
        // A missing extra yields 0, and that id is still sent to the detail request.
        course_id = getIntent().getIntExtra("course_id",0);
        // The top bar background starts fully transparent; topBarAlphaChange raises its alpha as
        // the user scrolls.
        topBarCl.getBackground().setAlpha(0);
        // The success callback writes to bottomAdapter, which is assigned only a few lines below,
        // so it relies on the response being delivered after init returns.
        initNet();

        // The lock icon is shown only when no device is bound; the same check stops rows from
        // opening the action screen.
        if (!SpCon.user().getBindDevice()){
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_course_lock);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            this.courseLockTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }


        // Starts with no data; setList in the detail callback fills it.
        bottomAdapter = new CourseInfoAdapter(R.layout.item_course_info,null);
        bottomRv.setLayoutManager(new GridLayoutManager(this,1));
        bottomRv.setAdapter(bottomAdapter);
        // With nested scrolling off, the list moves with courseSv, so onScrollChange keeps seeing
        // every scroll.
        bottomRv.setNestedScrollingEnabled(false);

        // The icon changes at once, before the request; doOnError undoes the flip if the call
        // fails.
        collectIv.setOnClickListener(v->{
            IS_COLLECT=!IS_COLLECT;
            collectIv.setImageResource(IS_COLLECT?R.mipmap.ic_collect_btn_select:R.mipmap.ic_collect_white_shadow);
            RequestUtils.courseCollect(this, course_id, new BaseObserver<Object>(){
                @Override
                public void onSuccessBean(Object obj) {
                    super.onSuccessBean(obj);

                    // The response body is read as a map whose "state" number is posted, as an int
                    // with the course id, in a course_collect_or_cancel event.
                    Map<String, Double> mapBean = (Map) obj;
                    final double state = mapBean.get("state");
                    int tempState = new Double(state).intValue();

                    EventBean eventBean = new EventBean("course_collect_or_cancel",course_id,tempState);
                    EventBus.getDefault().post(eventBean);
                }

                @Override
                public void doOnError(BaseException baseException) {
                    super.doOnError(baseException);
                    // roll back the optimistic toggle
                    IS_COLLECT=!IS_COLLECT;
                    collectIv.setImageResource(IS_COLLECT?R.mipmap.ic_collect_btn_select:R.mipmap.ic_collect_white_shadow);
                    // After the rollback IS_COLLECT holds the state before the tap, so true means
                    // an uncollect failed and false means a collect failed.
                    ToastUtils.show(AcCourseInfo.this,IS_COLLECT?"取消失败":"收藏失败");
                }
            });
        });

        // Opens a one-button notice explaining the weight suggestion; the button only dismisses
        // it.
        strengthTv.setOnClickListener(v->{
            DgCheckUpgrade dg = new DgCheckUpgrade(this,228,0);
            dg.show();
            dg.setCanceledOnTouchOutside(true);
            dg.setTitle("提示")
                    .setContent(getString(R.string.course_info_weight_notice))
                    .setSingleBtnText(getString(R.string.sure));
            dg.setOnUpgradeListener(new DgCheckUpgrade.OnUpgradeListener() {
                @Override
                public void onUpgradeListener() {
                    dg.dismiss();
                }
            });
        });

        courseSv.setOnScrollChangeListener(this);
        backMib.setMyIbClickListener(v->{
            finish();
        });

    }

    /**
     * Loads the course detail and fills the whole screen from it; on error code 9908 it shows the
     * server message and closes the screen.
     */
    private void initNet() {
        RequestUtils.getCourseDetail(this, course_id, new MyObserver<CourseInfoBean>(this,true){
            @Override
            public void onSuccessData(CourseInfoBean bean) {
                super.onSuccessData(bean);

                GlideUtils.loadImage(AcCourseInfo.this, R.mipmap.ic_course_logo_default_bg, bean.getCover(), topIv);

                titleTv.setText(bean.getName());
                // total_time is parsed as whole seconds, so a non-numeric value throws
                // NumberFormatException here.
                timeTv.setText(TimeStampUtils.SecondsForFormatOther(Integer.parseInt(bean.getTotal_time())));
                kclTv.setText(Utils.strAddSymbolOrTransform(Utils.removePoint(bean.getTotal_kcal())));
                // Saved for the row adapter's fallback lookup of the strength name.
                strength_pos = bean.getSport_base_pos();
                difficrltvIv.setImageDrawable(getDifficultyDrawable(bean.getSport_base_pos()));

                tagTv.setText(bean.getTarget());
                // Runs before setList below, so strength is already set when the first rows bind.
                getIntro(bean.getUser_use_strength_pos(),bean.getStrength_list());

                IS_COLLECT = bean.isIs_collect();
                collectIv.setImageResource(IS_COLLECT?R.mipmap.ic_collect_btn_select:R.mipmap.ic_collect_white_shadow);


                // At most the first two body-part entries are shown; any further entries are
                // ignored.
                if (bean.getPart_list()!=null && bean.getPart_list().size()>0){
                    GlideUtils.loadImage(AcCourseInfo.this,bean.getPart_list().get(0).getImg(),bodyOneIv);
                    bodyOneIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    if (bean.getPart_list().size()>1){
                        bodyTwoIv.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(AcCourseInfo.this,bean.getPart_list().get(1).getImg(),bodyTwoIv);
                        bodyTwoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }else {
                        bodyTwoIv.setVisibility(View.GONE);
                        // With a single image the first one takes about half of the row, for
                        // example (340 px − 40 px for 20 dp) / 2 = 150 px.
                        int width = (bodyLl.getWidth()-ScreenUtils.dp2px(20))/2;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
                        bodyOneIv.setLayoutParams(params);
                    }
                }

                List<CourseInfoBean.EquipListBean> equipLists = bean.getEquip_list();
                GridLayoutManager gridLayoutManager;
                // Column count: 1 for one item, 2 for two, and 3 for anything else, including a
                // null or empty list.
                if (equipLists!=null&&equipLists.size()==1){
                    gridLayoutManager = new GridLayoutManager(AcCourseInfo.this,1);
                }else if (equipLists!=null&&equipLists.size()==2){
                    gridLayoutManager = new GridLayoutManager(AcCourseInfo.this,2);
                }else {
                    gridLayoutManager = new GridLayoutManager(AcCourseInfo.this,3);
                }

                filttingsRv.setLayoutManager(gridLayoutManager);

                SimpleBaseQuickAdapter filttingsAdapter = new SimpleBaseQuickAdapter(R.layout.item_course_info_filttings,equipLists) {
                    @Override
                    protected void convert(BaseViewHolder holder, Object obj) {
                        LinearLayout rootLl = holder.getView(R.id.ll_item_course_info_root);
                        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // size each cell so the grid fills the list area
                        if (equipLists.size()==1){
                            rootParams.width=filttingsRv.getWidth();
                            rootParams.height=filttingsRv.getHeight();
                        }else if (equipLists.size()==2){
                            rootParams.width=filttingsRv.getWidth()/2;
                            rootParams.height=filttingsRv.getHeight();
                        }else if (equipLists.size()==3){
                            rootParams.width=filttingsRv.getWidth()/3;
                            rootParams.height=filttingsRv.getHeight();
                        }else if (equipLists.size()<=6){
                            rootParams.width=filttingsRv.getWidth()/3;
                            rootParams.height=filttingsRv.getHeight()/2;
                        }else {
                            rootParams.width=filttingsRv.getWidth()/3;
                            rootParams.height=filttingsRv.getHeight()/3;
                        }

                        rootParams.gravity = Gravity.CENTER;
                        rootLl.setLayoutParams(rootParams);

                        GlideUtils.loadImage(AcCourseInfo.this,((CourseInfoBean.EquipListBean)obj).getImg(),
                                (ImageView) holder.getView(R.id.iv_item_course_info_filttings));


                    }
                };
                filttingsRv.setAdapter(filttingsAdapter);
                // The empty notice covers both a null and an empty equipment list.
                noEquipTv.setVisibility(bean.getEquip_list()==null||bean.getEquip_list().size()==0?View.VISIBLE:View.GONE);

                // When there are no actions, actids stays null and the adapter keeps its empty
                // list.
                if (bean.getAct_list()!=null&&bean.getAct_list().size()>0){
                    actids = Utils.ListToString(bean.getAct_ids());
                    bottomAdapter.setList(bean.getAct_list());
                }else {
                    noCourseTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void doOnError(BaseException baseException) {
                super.doOnError(baseException);
                // Other error codes get only the base handling; this code also closes the screen
                // through staticPost with 500.
                if (baseException.getCode()==9908){
                    ToastUtils.show(AcCourseInfo.this,baseException.getMsg().toString());
                    staticPost(500,()->finish());
                }
            }
        });
    }

    int distance = 0;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Set here because the header image has its laid-out height by the time the window has
        // focus; for example, 500 px gives a distance of 400. Until then distance is 0.
        distance = topIv.getHeight()*4/5;

    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // dis is the bottom of the header image minus the bottom of the back button, both in
        // window coordinates, and it shrinks as the content scrolls up.
        int[] location1 = new int[2];
        topIv.getLocationInWindow(location1);
        int toTopPx = location1[1] + topIv.getHeight();

        int[] location2 = new int[2];
        backMib.getLocationInWindow(location2);
        int backMibPx = location2[1] + backMib.getHeight();

        topBarAlphaChange(toTopPx - backMibPx);
    }

    /**
     * Maps the remaining gap to the top bar's alpha; the mini title and the shadow appear only at
     * full opacity.
     */
    private void topBarAlphaChange(int dis) {
        // While the gap is larger than distance the bar stays fully transparent.
        if (dis>distance){
            titleMiniTv.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            topBarCl.getBackground().setAlpha(0);
            return;
        }
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(2);
        // Ratio of (distance − dis) to three fifths of distance, rounded to two decimals; the US
        // locale keeps a dot as the decimal separator so Float.valueOf can parse it. With distance
        // 400 the divisor is 240, so dis 280 gives 0.5 and alpha 127, and dis 160 or less gives 1
        // or more.
        float alfa = Float.valueOf(numberFormat.format((float)(distance-dis) / (float)(distance*3/5)));
        // Ratios at or above 1 clamp to 255.
        int intAlfa = alfa>=1 ? 0xFF : (int) (alfa*0xFF);
        titleMiniTv.setText(titleTv.getText());
        titleMiniTv.setVisibility(alfa>=1? View.VISIBLE : View.GONE);
        shadowView.setVisibility(alfa>=1? View.VISIBLE : View.GONE);
        topBarCl.getBackground().setAlpha(intAlfa);
    }

    /**
     * Finds the strength entry matching the user's position and shows its intro and name; with
     * duplicates the last match wins, and with no match the text and strength stay unchanged.
     */
    private void getIntro(int user_use_strength_pos,List<CourseInfoBean.StrengthListBeanX> strengthList) {
        CourseInfoBean.StrengthListBeanX bean=null;
        for (CourseInfoBean.StrengthListBeanX tempBean:strengthList){
            if (tempBean.getStrength_pos()==user_use_strength_pos){
                bean = tempBean;
            }
        }
        if (bean!=null){
            descTv.setText(bean.getIntro());
            strength = bean.getStrength_name();
            // The strength name is inserted into the suggestion string through String.format.
            strengthTv.setText(String.format(getString(R.string.course_info_strength_suggest),strength));
        }
    }

    /**
     * Returns the action's strength entry whose name equals strength, the last one if several
     * match, or null if none does.
     */
    private CourseInfoBean.ActListBean.StrengthListBean getItemActStrength(List<CourseInfoBean.ActListBean.StrengthListBean> strengthList){
        CourseInfoBean.ActListBean.StrengthListBean bean = null;
        for (CourseInfoBean.ActListBean.StrengthListBean itemBean:strengthList){
            if (itemBean.getStrength_name().equals(strength)){
                bean = itemBean;
            }
        }
        return bean;
    }

    /**
     * Binds one action row; it reads and may set the shared strength field, and its tap opens the
     * action screen or a purchase notice.
     */
    class CourseInfoAdapter extends BaseQuickAdapter<CourseInfoBean.ActListBean,BaseViewHolder>{

        public CourseInfoAdapter(int layoutResId, List<CourseInfoBean.ActListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseInfoBean.ActListBean bean) {
            GlideUtils.loadRoundImage(AcCourseInfo.this,bean.getAct_img(),(ImageView) holder.getView(R.id.iv_item_course_info_cover),3);
            holder.getView(R.id.iv_item_course_info_strength).setVisibility(bean.getUse_mirror()==1?View.VISIBLE:View.GONE);

            // When getIntro found nothing, the name is taken from this action's entry at
            // strength_pos; this changes the shared field, so later rows and getItemActStrength
            // use it as well.
            if (Cnv.emptys(strength)){
                for (CourseInfoBean.ActListBean.StrengthListBean itemBean:bean.getStrength_list()){
                    if (itemBean.getStrength_pos()==strength_pos){
                        strength=itemBean.getStrength_name();
                    }
                }
            }
            holder.setImageResource(R.id.iv_item_course_info_strength, Utils.getCourseInfoStrength(AcCourseInfo.this,strength));

            holder.setText(R.id.tv_item_course_info_title,bean.getAct_name());

            holder.getView(R.id.tv_item_course_info_tag).setVisibility(Cnv.emptys(bean.getAct_type())?View.GONE:View.VISIBLE);
            holder.setText(R.id.tv_item_course_info_tag,bean.getAct_type());
            // An act_meter of 1 shows a repetition count with the 次 unit; any other value shows
            // seconds with "s".
            holder.setText(R.id.cntv_item_course_info_times,bean.getAct_meter()==1?Utils.strAddSymbolOrTransform(String.valueOf(bean.getAct_num())):Utils.strAddSymbolOrTransform(String.valueOf(bean.getAct_second())));
            holder.setText(R.id.tv_item_course_info_times_unit,bean.getAct_meter()==1?"次":"s");

            holder.getView(R.id.tv_item_course_info_risk).setVisibility(Cnv.emptys(bean.getAct_risk())?View.GONE:View.VISIBLE);
            // Weight views start visible only for actions with use_mirror 1, and the else branch
            // below hides them again when no strength entry matches.
            holder.getView(R.id.cntv_item_course_info_weight).setVisibility(bean.getUse_mirror()==1?View.VISIBLE:View.GONE);
            holder.getView(R.id.tv_item_course_info_weight_unit).setVisibility(bean.getUse_mirror()==1?View.VISIBLE:View.GONE);
            holder.setText(R.id.cntv_item_course_info_groups,String.valueOf(bean.getAct_group()));

            CourseInfoBean.ActListBean.StrengthListBean tempBean = getItemActStrength(bean.getStrength_list());
            if (tempBean!=null&&bean.getUse_mirror()==1){
                holder.setText(R.id.cntv_item_course_info_weight,Utils.strAddSymbolOrTransform(tempBean.getWeight_show()));
                holder.setText(R.id.tv_item_course_info_weight_unit,tempBean.getWeight_unit()==1?"KG":"LBS");
            }else {
                holder.getView(R.id.cntv_item_course_info_weight).setVisibility(View.GONE);
                holder.getView(R.id.tv_item_course_info_weight_unit).setVisibility(View.GONE);
            }

            // Opens a dialog with the risk text only when that text is non-empty; the view is
            // hidden in that case anyway.
            holder.getView(R.id.tv_item_course_info_risk).setOnClickListener(v->{
                if (!Cnv.emptys(bean.getAct_risk())){
                    DgCheckUpgrade dg = new DgCheckUpgrade(AcCourseInfo.this,228,0);
                    dg.show();
                    dg.setTitle("提示")
                            .setContent(bean.getAct_risk())
                            .setSingleBtnText(AcCourseInfo.this.getString(R.string.sure));
                    dg.setOnUpgradeListener(new DgCheckUpgrade.OnUpgradeListener() {
                        @Override
                        public void onUpgradeListener() {
                            dg.dismiss();
                        }
                    });
                }
            });

            // Without a bound device a tap offers the store page instead of opening the action.
            holder.getView(R.id.cl_item_course_info_root).setOnClickListener(v->{
                if (!SpCon.user().getBindDevice()){
                    DgCheckUpgrade dg = new DgCheckUpgrade(AcCourseInfo.this,0);
                    dg.show();
                    dg.setCanceledOnTouchOutside(true);
                    dg.setTitle("提示")
                            .setContent(AcCourseInfo.this.getString(R.string.action_libiary_no_device_notice))
                            .setSingleBtnText("去购买")
                            .setOnUpgradeListener(()->{
                                dg.dismiss();
                                AcStore.launch(AcCourseInfo.this,SpCon.user().getStoreWebsitUrl(),false);
                            });
                    return;
                }
                // Passes the joined action ids, the course id and this row's layout position.
                AcActionInfo.launch(AcCourseInfo.this,actids,course_id,holder.getLayoutPosition(),true);
            });


        }

    }

    /**
     * Maps the base position to a star image; 0 and 1 both give one star, and any value outside
     * 0–4 returns null, which clears the image.
     */
    private Drawable getDifficultyDrawable(int sport_base_pos) {
        Drawable drawable = null;
        switch (sport_base_pos){
            case 0:
            case 1:
                drawable = getDrawable(R.mipmap.ic_evaluate_difficulty_one_star_green);
                break;
            case 2:
                drawable = getDrawable(R.mipmap.ic_evaluate_difficulty_two_star_green);
                break;
            case 3:
                drawable = getDrawable(R.mipmap.ic_evaluate_difficulty_three_star_green);
                break;
            case 4:
                drawable = getDrawable(R.mipmap.ic_evaluate_difficulty_four_star_green);
                break;
        }

        return drawable;
    }

}
