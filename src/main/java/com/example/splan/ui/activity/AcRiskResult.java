/*
 * Shows the outcome of the risk assessment picked by the "status" extra. Status 1 shows a success
 * image, a title with the user_weight value in KG and the next button. Status 2 shows the sorry
 * image and texts, and 0, the default when the extra is missing, changes no views. When status is
 * 0 or 1, the next button opens AcCapture for scanning once camera permission is granted;
 * otherwise it opens the contact page. Both paths finish this activity.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.User;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.utils.Utils;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

public class AcRiskResult extends AcUiBase {

    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_risk_result_title)
    TextView titleTv;
    @BindView(R.id.tv_risk_result_desc)
    TextView descTv;
    @BindView(R.id.tv_risk_result_contact_us)
    TextView contactUsTv;
    @BindView(R.id.iv_risk_result)
    ImageView riskIv;
    @BindView(R.id.tv_risk_result_next)
    MyTextView nextTv;

    /**
     * Taken from the "status" extra; AcRiskEvaluate sends 1 on success and 2 for error code 9905.
     */
    private int status;
    /**
     * Replaced in init by the "user_weight" extra, which is null when that extra is absent.
     */
    private String user_weight = "";

    private List<User.ContactUsBean> contactDatas;

    @Override
    protected void init(Bundle savedInstanceState) {

        status = getIntent().getIntExtra("status",0);
        user_weight = getIntent().getStringExtra("user_weight");
        // Turns the contact phrase inside the contact text into a green link to AcContactUs,
        // passing SpCon.user().getContactKf() as "web_url".
        Utils.setSpannableTextColor(contactUsTv, getString(R.string.risk_result_contact_us), "联系我们", "#6ba800",AcContactUs.class,"web_url", SpCon.user().getContactKf(),true);

        switch (status) {
            case 0:
                break;
            case 1:
                // HTML lets the weight be coloured; e.g. user_weight "80" renders "80KG" in green
                // on the second line.
                String text = "评估完成，<br>您的配重上限为<font color='#6ba800'>"+user_weight+"KG</font>";
                riskIv.setImageResource(R.mipmap.ic_risk_result_noproblem);
                titleTv.setText(Html.fromHtml(text));
                descTv.setText(getString(R.string.risk_result_noproblem_desc).trim());
                nextTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                riskIv.setImageResource(R.mipmap.ic_risk_result_sorry);
                titleTv.setText(R.string.risk_result_sorry);
                descTv.setText(R.string.risk_result_sorry_desc);
                break;
        }

        backMib.setMyIbClickListener(v -> finish());

        nextTv.setMyIbClickListener(v -> {

            if (status == 0 || status == 1) {
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        // The scanner is set to skip bar codes, with frame and scan line in the
                        // main colour; request code 2 is used, but this activity finishes right
                        // after starting it.
                        Intent intent2 = new Intent(AcRiskResult.this, AcCapture.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setDecodeBarCode(false);
                        config.setReactColor(R.color.main_color);
                        config.setScanLineColor(R.color.main_color);
                        intent2.putExtra("zxingConfig", config);
                        startActivityForResult(intent2, 2);
                        finish();
                    }

                    // Denial does nothing, leaving the user on this page.
                    @Override
                    public void permissionDenied(String[] permissions) {
                    }
                }, Manifest.permission.CAMERA);
            } else {

                AcContactUs.launch(this, SpCon.user().getContactKf(),AcContactUs.class);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_result;
    }
}
