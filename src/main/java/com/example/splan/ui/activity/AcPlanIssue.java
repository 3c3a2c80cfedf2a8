/*
 * Lets the user write text to publish alongside a shared plan, above a preview card of that plan
 * built from intent extras: author image and name, sex, target, level with a star icon, title, tag
 * and date. Publishing runs in two requests: a loading dialog appears, the trimmed text goes to a
 * server content check, and only if that succeeds is the post sent with the share_key. A
 * successful post sends an EventBean to FmFind carrying the returned item and closes the screen;
 * cancelling asks for confirmation first.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.ScrollEt;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AcPlanIssue extends AcUiBase {


    /**
     * Holds AcIssue's simple name, so events posted from this screen carry that name as their
     * sender.
     */
    public static final String TAG = AcIssue.class.getSimpleName();

    @BindView(R.id.mtv_plan_issue)
    MyTextView mtvIssue;
    @BindView(R.id.mtv_plan_issue_cancel)
    MyTextView mtvIssueCancel;
    @BindView(R.id.iv_include_trend_plan)
    ImageView userImgIv;
    @BindView(R.id.et_plan_issue)
    ScrollEt etIssue;
    @BindView(R.id.tv_include_trend_sex)
    TextView sexTv;
    @BindView(R.id.tv_include_trend_target)
    TextView targetTv;
    @BindView(R.id.tv_include_trend_level)
    TextView levelTv;
    @BindView(R.id.tv_include_trend_plan_title)
    TextView titleTv;
    @BindView(R.id.tv_include_trend_plan_tag)
    TextView tagTv;
    @BindView(R.id.tv_include_trend_plan_use)
    TextView useTv;
    @BindView(R.id.tv_include_trend_plan_name)
    TextView nameTv;
    @BindView(R.id.tv_include_trend_plan_date)
    TextView dateTv;


    private String share_key;
    private String content;
    private int sex;
    private String target;
    private int sport_base_pos;
    private String sport_base_name;
    /**
     * Level icon picked from sport_base_pos 1 to 4; any other value leaves it null and the level
     * label shows no icon.
     */
    private Drawable star;
    private String title;
    private String tag;
    private String head_img;
    private String nick_name;
    private String date;
    /**
     * A single dialog reused for every attempt: hidden when the check fails, dismissed once the
     * publish call answers.
     */
    private DgLoading loading;


    /**
     * Puts each value under its own extra key; note that the name argument is stored as
     * "nick_name".
     */
    public static void launch(Activity activity, String share_key, String content, int sex,
                              String target, String sport_base_name,int sport_base_pos ,String title,String tag,String head_img,String name,
                              String date) {

        if (activity != null) {
            Intent intent = new Intent(activity, AcPlanIssue.class);
            intent.putExtra("content", content);
            intent.putExtra("share_key", share_key);
            intent.putExtra("sex", sex);
            intent.putExtra("target", target);
            intent.putExtra("sport_base_name", sport_base_name);
            intent.putExtra("sport_base_pos", sport_base_pos);
            intent.putExtra("title", title);
            intent.putExtra("tag", tag);
            intent.putExtra("head_img", head_img);
            intent.putExtra("nick_name", name);
            intent.putExtra("date", date);
            activity.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_issue;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        useTv.setVisibility(View.GONE);
        share_key = getIntent().getStringExtra("share_key");
        content = getIntent().getStringExtra("content");
        // Defaults to 1 when absent; 1 shows "男性" and every other value shows "女性".
        sex = getIntent().getIntExtra("sex", 1);
        target = getIntent().getStringExtra("target");
        sport_base_name = getIntent().getStringExtra("sport_base_name");
        sport_base_pos = getIntent().getIntExtra("sport_base_pos",1);
        title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        head_img = getIntent().getStringExtra("head_img");
        nick_name = getIntent().getStringExtra("nick_name");
        date = getIntent().getStringExtra("date");
        loading = new DgLoading(AcPlanIssue.this, true, getString(R.string.publish_issue_uploading));
        loading.setCanceledOnTouchOutside(false);
        GlideUtils.loadHeadImage(AcPlanIssue.this, head_img, userImgIv);
        etIssue.setText(content);
        // Moves the cursor to the end of the prefilled text; content must not be null here or
        // length() throws.
        etIssue.setSelection(content.length());
        sexTv.setText(sex == 1 ? "男性" : "女性");
        targetTv.setText(target);
        levelTv.setText(sport_base_name);
        nameTv.setText(nick_name);
        titleTv.setText(title);
        tagTv.setText(tag);
        dateTv.setText(date);
        // No default branch: a position outside 1 to 4 keeps star as null.
        switch (sport_base_pos){
            case 1:
                star = getDrawable(R.mipmap.ic_find_one_star);
                star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
                break;
            case 2:
                star = getDrawable(R.mipmap.ic_find_two_star);
                star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());

                break;
            case 3:
                star = getDrawable(R.mipmap.ic_find_three_star);
                star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());

                break;
            case 4:
                star = getDrawable(R.mipmap.ic_find_four_star);
                star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());

                break;
        }
        // Places the star on the left of the level text; a null star removes any left icon.
        levelTv.setCompoundDrawablesWithIntrinsicBounds(star,null,null,null);

        mtvIssueCancel.setMyIbClickListener(v -> {
            DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(AcPlanIssue.this, 202, 0);
            dgCheckUpgrade.show();
            dgCheckUpgrade.setCanceledOnTouchOutside(true);
            dgCheckUpgrade.setTitle(getString(R.string.confirm_to_exit))
                    .setContent(getString(R.string.exit_notice))
                    .setSingleBtnText(getString(R.string.sure));
            // Confirming in the exit dialog closes the screen without publishing.
            dgCheckUpgrade.setOnUpgradeListener(() -> finish());
        });
        mtvIssue.setMyIbClickListener(v -> issueCheck());
    }

    /**
     * Validates and starts publishing. The loading dialog is shown before the empty check, so that
     * branch must hide it again; input of only spaces trims to "" and is rejected without any
     * request.
     */
    private void issueCheck() {
        loading.show();

        content = etIssue.getText().toString().trim();
        if (content.equals("")) {
            loading.hide();

            ToastUtils.show(AcPlanIssue.this, "您还未编辑任何内容");
            return;
        }
        // The post is sent only from this success callback, so unchecked text never reaches
        // publishTrends.
        RequestUtils.contentCheck(AcPlanIssue.this, content, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object o) {
                super.onSuccessBean(o);
                publishTrends();
            }

            @Override
            public void doOnError(BaseException throwable) {
                super.doOnError(throwable);
                // On a failed check the dialog is hidden rather than dismissed, and the server's
                // message is shown in a single-button dialog.
                loading.hide();

                DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(AcPlanIssue.this, 0);
                dgCheckUpgrade.show();
                dgCheckUpgrade.setTitle(getString(R.string.get_out_of_line))
                        .setContent(throwable.getMsg())
                        .setSingleBtnText(getString(R.string.sure));
                dgCheckUpgrade.setOnUpgradeListener(() -> dgCheckUpgrade.dismiss());

            }
        });
    }

    /**
     * Sends the content field as trimmed by issueCheck, so it must run only after that check has
     * passed.
     */
    private void publishTrends() {
        RequestUtils.trendsPlanPublish(AcPlanIssue.this, content, share_key, new BaseObserver<TrendsBean.ItemsBean>() {
            @Override
            public void onSuccessBean(TrendsBean.ItemsBean itemsBean) {
                super.onSuccessBean(itemsBean);
                loading.dismiss();
                ToastUtils.show(AcPlanIssue.this, "发布成功");
                // The event goes to "FmFind" with the item the server returned, letting that
                // screen show the new post.
                EventBean eventBean = new EventBean();
                eventBean.setFrom(TAG);
                eventBean.setTo("FmFind");
                eventBean.setItemsBean(itemsBean);
                EventBus.getDefault().post(eventBean);
                finish();
            }

            @Override
            public void doOnError(BaseException throwable) {
                super.doOnError(throwable);
                ToastUtils.show(AcPlanIssue.this, throwable.getMsg());
                // On failure the screen stays open, so the user can edit and try again; a later
                // attempt shows the dialog anew.
                loading.dismiss();

            }
        });
    }
}
