/*
 * Shows a list of image files as full-width pages in a horizontal pager, with a "current/total"
 * counter and a delete button. The launcher packs the paths, a parallel list of chosen positions
 * and the start page into the intent; init reads them back, measures each image's size without
 * decoding its pixels, and the adapter uses those sizes to give each page a height that keeps the
 * image's aspect ratio at screen width. Deleting removes the entry from the paths, chose_pos and
 * size table together and posts an EventBean so the receiving screen can drop the same position.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.utils.GlideUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcPicInfo extends AcUiBase {


    @BindView(R.id.miv_pic_info_back)
    MyImageButton mtvPicBack;
    @BindView(R.id.miv_pic_info_del)
    MyImageButton mtvPicDel;
    @BindView(R.id.tv_pic_info_index)
    TextView tvPicIndex;
    @BindView(R.id.vp_pic_info)
    ViewPager2 vpPic;

    /**
     * Source of truth for the pages: the adapter's count and every lookup by position go through
     * this list.
     */
    private List<String> paths;
    private List<Integer> chose_pos;
    private int pos;
    /**
     * Number of pictures still shown, used as the denominator of the counter and decremented on
     * each delete.
     */
    private int index;
    private PicVpAdapter picVpAdapter;
    //存放的是每张图的宽和高
    private int[][] pic_whs;
    private int widthPixels;
    public static String TAG=AcPicInfo.class.getSimpleName();


    /**
     * The lists travel as Serializable extras, so the passed lists must actually be serializable,
     * for example ArrayList, or the cast fails.
     */
    public static void launchForResult(Context context, int pos, List<String> paths, List<Integer> chose_pos) {
        if (context != null) {
            Intent intent = new Intent(context, AcPicInfo.class);
            intent.putExtra("paths", (Serializable) paths);
            intent.putExtra("chose_pos", (Serializable) chose_pos);
            intent.putExtra("pos", pos);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        widthPixels = dm.widthPixels;

        // Reads back the lists put in by launchForResult; the unchecked casts rely on those extras
        // holding String and Integer lists.
        paths = (List<String>) getIntent().getSerializableExtra("paths");
        chose_pos = (List<Integer>) getIntent().getSerializableExtra("chose_pos");
        pos = getIntent().getIntExtra("pos", 0);
        index = paths.size();
        pic_whs = new int[paths.size()][];
        for (String s : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns no bitmap, keeping this loop cheap even for large photos.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(s, options);
            int[] size = {options.outWidth, options.outHeight};
            pic_whs[paths.indexOf(s)] = size;
        }
        picVpAdapter = new PicVpAdapter();
        vpPic.setAdapter(picVpAdapter);
        // Passing false jumps straight to the start page without a smooth-scroll animation.
        vpPic.setCurrentItem(pos, false);
        vpPic.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Keeps pos on the page being shown so delete acts on it; for the third of five
                // pictures the counter reads "3/5".
                pos = position;
                tvPicIndex.setText(pos + 1 + "/" + index);
            }
        });


        mtvPicBack.setMyIbClickListener(view -> finish());

        mtvPicDel.setMyIbClickListener(view -> delPic());


    }

    /**
     * Removes the current picture. The event is posted first with the old position, then both
     * lists lose that entry and the size table shifts left: with five rows and pos 1, rows 2..4
     * move to 1..3 and the last row is left as a copy that is never read, since the item count
     * follows paths.size().
     */
    private void delPic() {
        index--;
        // finish only schedules the close, so the removal below still runs for the last picture.
        if (index==0)finish();
        EventBean eventBean=new EventBean("del_pic",TAG,AcIssue.class.getSimpleName());
        eventBean.setPos(pos);
        EventBus.getDefault().post(eventBean);
        paths.remove(pos);
        chose_pos.remove(pos);
        System.arraycopy(pic_whs, pos + 1, pic_whs, pos, pic_whs.length - pos - 1);
        // notifyItemRemoved lets the pager drop just this page and rebind the neighbours instead
        // of reloading every page.
        vpPic.getAdapter().notifyItemRemoved(pos);
        tvPicIndex.setText(pos + 1 + "/" + index);
    }


    public class VpPicHolder extends RecyclerView.ViewHolder {

        private ImageView viewpagerIv;

        public VpPicHolder(@NonNull View itemView) {
            super(itemView);
            viewpagerIv = itemView.findViewById(R.id.iv_item_trends_detail_viewpager);
        }
    }

    class PicVpAdapter extends RecyclerView.Adapter<VpPicHolder> {
        @NonNull
        @Override
        public VpPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_detail_viewpager, parent, false);

            return new VpPicHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VpPicHolder holder, int position) {
            // Scales the stored height to screen width using integer maths, multiplying before
            // dividing to keep precision: a 4000x3000 image on a 1080-pixel-wide screen gets 1080
            // * 3000 / 4000 = 810 pixels.
            int height = widthPixels * pic_whs[position][1] / pic_whs[position][0];
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels, height);
            holder.viewpagerIv.setLayoutParams(layoutParams);
            GlideUtils.loadImage(AcPicInfo.this, paths.get(position), holder.viewpagerIv);
        }

        @Override
        public int getItemCount() {
            // Returns zero when the list is null or empty.
            return paths != null && paths.size() > 0 ? paths.size() : 0;
        }
    }

}
