/*
 * Shows a sport record in a two-tab share screen: a data fragment and an FmSportSharePic fragment
 * in one container. launch puts the two bitmaps in static fields and passes the tag and record in
 * the Intent. init reads them back, sets up the tabs and opens the data fragment first. Tab clicks
 * switch fragments by tag, and onCreateFragmentWithTag builds the fragment for a tag and hands it
 * the record data.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayout;
import com.example.splan.ui.fragment.FmSport;
import com.example.splan.ui.fragment.FmSportShareData;
import com.example.splan.ui.fragment.FmSportSharePic;
import com.example.splan.ui.fragment.IFragmentGenerator;

import org.greenrobot.eventbus.EventBus;

public class AcSportShare extends AcUiMain implements IFragmentGenerator, MyTabLayout.MyTabLayoutItemClickListener {
    /**
     * Tab positions match tabLayoutItemClickListener: position 0 opens the data fragment and any
     * other position opens the FmSport.tabs[0] fragment.
     */
    private String[] tab = {"数据", "照片"};
    /**
     * Receives the "tag" extra (0 if absent) and is passed unchanged to both fragments.
     */
    private int tags = 0;
    private SportReportBeans.RecordBean recordBean;
    private FmSportSharePic fmSharePic;
    private FmSportShareData fmShareData;


    @BindView(R.id.mtl_sport_share)
    MyTabLayout sportShareMtl;
    @BindView(R.id.mib_sport_share_back)
    MyImageButton shareBackMib;
    /**
     * The bitmaps live in static fields shared by all instances; launch sets them before starting
     * the activity so the data fragment can read them, and they stay referenced until the next
     * launch replaces them.
     */
    private static Bitmap kclBitmap, radarBitmap;

    public static void launch(Activity activity, int tag, SportReportBeans.RecordBean recordBean, Bitmap kclBitmap, Bitmap radarBitmap) {
        // A null activity makes launch do nothing, leaving the static bitmaps unchanged.
        if (activity != null) {
            AcSportShare.kclBitmap = kclBitmap;
            AcSportShare.radarBitmap = radarBitmap;
            Intent intent = new Intent(activity, AcSportShare.class);
            intent.putExtra("tag", tag);
            intent.putExtra("recordBean", recordBean);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tags = getIntent().getIntExtra("tag", 0);
        recordBean = (SportReportBeans.RecordBean) getIntent().getSerializableExtra("recordBean");
        tryAutoConfigFragmentGenerator();
        sportShareMtl.setTabs(tab);
        sportShareMtl.setItemClickListener(this);
        doSwitchFragmentWithTag("FmSportShareData");
        shareBackMib.setMyIbClickListener(view -> {
            finish();
        });
    }

    /*点击页面Tab*/
    @Override
    public void tabLayoutItemClickListener(MyTabLayout mtl, int pos) {
        // The tab highlight is updated explicitly before switching, on every click.
        sportShareMtl.setPosSelect(pos);
        switch (pos) {
            case 0:
                doSwitchFragmentWithTag("FmSportShareData");
                break;
            default:
                // This tag must match the one tested in onCreateFragmentWithTag, or no fragment is
                // created for it.
                doSwitchFragmentWithTag(FmSport.tabs[0]);
                break;
        }
    }

    @Override
    public Fragment onCreateFragmentWithTag(String fmTag) {
        // Any tag other than the two handled ones gets null.
        if (fmTag.equals("FmSportShareData")) {
            fmShareData = new FmSportShareData();
            // Only the data fragment receives the two bitmaps; both get the tag and the record
            // before being returned.
            fmShareData.getChartData(tags, recordBean, kclBitmap, radarBitmap);
            return fmShareData;
        } else if (fmTag.equals(FmSport.tabs[0])) {
            fmSharePic = new FmSportSharePic();
            fmSharePic.getChartData(tags, recordBean);
            return fmSharePic;
        }
        return null;
    }

    @Override
    public int getFragmentContainerId(String fmTag) {
        // Both fragments use the same container, so switching tabs replaces what is shown there.
        return R.id.fl_sport_share;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_share;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
