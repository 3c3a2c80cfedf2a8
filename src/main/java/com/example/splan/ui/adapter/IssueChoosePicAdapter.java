/*
 * Photo picker grid made of a camera tile (item type 1) and album tiles (item type 2). Tapping
 * album tiles picks up to nine, numbered 1 to 9 in tap order. chosenPos keeps their data positions
 * in pick order, paths keeps their file paths, and index is the next number to hand out.
 * Deselecting a tile renumbers the later picks and reopens the limit. At nine picks the unselected
 * tiles are dimmed and the camera is disabled. Every change is reported through
 * OnAlbumClickListener, and the camera tile hands both lists to AcTakePhoto and closes the host
 * Activity.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.IssueBean;
import com.example.splan.ui.activity.AcTakePhoto;
import com.example.splan.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class IssueChoosePicAdapter extends BaseMultiItemQuickAdapter<IssueBean, BaseViewHolder> {

    /**
     * Slot in chosenPos of the tile being deselected; found by the renumbering loop and then
     * removed by index.
     */
    int j;
    /**
     * Next badge number. It starts at 1 and reaches 10 once nine tiles are picked, which is the
     * limit checked throughout.
     */
    int index = 1;
    /**
     * When true, unselected album tiles show the dark overlay, marking that no more can be picked.
     */
    private boolean SHOW_LAYER = false;
    /**
     * Data positions of the picked tiles, in the order they were picked, so that position i holds
     * the tile numbered i+1.
     */
    private List<Integer> chosenPos = new ArrayList<>();
    private List<String> paths = new ArrayList<>();


    /**
     * Drives both the camera icon and whether the camera button accepts taps.
     */
    private  boolean CAMERA_ENABLE =true;
    /**
     * With hasChose, the caller's chosenPos list is kept and changed in place, and numbering
     * resumes after it: three prior picks make the next badge 4. paths starts with the paths of
     * those prior picks.
     */
    public IssueChoosePicAdapter(List<IssueBean> data, boolean hasChose, List<Integer> chosenPos) {
        super(data);
        paths.clear();
        if(hasChose){
            if(chosenPos==null){
                chosenPos = new ArrayList<>();
            }
            this.chosenPos = chosenPos;
            for (Integer pos : chosenPos) {
                // Each stored position must be a valid index into data, or get() throws
                // IndexOutOfBoundsException.
                paths.add(getData().get(pos).getPath());
            }


            // chosenPos has just been made non-null, so this is always size+1. For example, 4
            // prior picks give index 5.
            index = chosenPos!=null?chosenPos.size()+1:1;
            // The check is equality: only exactly nine prior picks start the adapter in the full
            // state.
            if(index==10){
                SHOW_LAYER =true;
                CAMERA_ENABLE =false;
            }
        }

        // IssueBean.getItemType() chooses the layout: 1 is the camera tile and 2 is an album tile.
        addItemType(1, R.layout.item_issue_choose_pic_camera);
        addItemType(2, R.layout.item_issue_choose_pic_album);
    }

    private OnAlbumClickListener onAlbumClickListener;

    public interface  OnAlbumClickListener {

         void onAlbumClickListener(boolean plus, int paths_count, List<String> paths,List<Integer> chosenPos);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.onAlbumClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, IssueBean item) {
        // Camera tile: when the limit is reached it shows a grey icon and is disabled. A tap
        // passes the current paths and chosenPos to AcTakePhoto and then finishes the host, which
        // must be an Activity.
        if (holder.getItemViewType() == 1) {
            ImageButton imageButton = holder.getView(R.id.mb_item_issue_choose_pic_camera);
            imageButton.setImageDrawable(CAMERA_ENABLE?getContext().getResources().getDrawable(R.drawable.selector_issue_choose_pic_camera):getContext().getResources().getDrawable(R.mipmap.ic_camera_gray));

            ((ImageButton)holder.getView(R.id.mb_item_issue_choose_pic_camera)).setEnabled(CAMERA_ENABLE);
            holder.getView(R.id.mb_item_issue_choose_pic_camera).setOnClickListener(view -> {
                AcTakePhoto.lanuch(getContext(), paths, chosenPos,1);
                ((Activity) getContext()).finish();
            });


        } else {
            GlideUtils.loadRoundImages(getContext(), item.getPath(), (ImageView) holder.getView(R.id.iv_item_issue_choose_pic_album), 3);
            //选择
            if (item.isClicked()) {
                ((TextView) holder.getView(R.id.stv_item_issue_choose_pic_album_index)).setText(String.valueOf(item.getIndex()));
                holder.getView(R.id.view_item_issue_choose_pic_album).setBackgroundColor(getContext().getColor(R.color.black_30));
                holder.getView(R.id.stv_item_issue_choose_pic_album_index).setVisibility(View.VISIBLE);
                holder.getView(R.id.view_item_issue_choose_pic_album).setVisibility(View.VISIBLE);
                // A rebind of a selected tile adds its path only if absent. This keeps paths in
                // step for beans that were already marked clicked, without duplicating on repeat
                // binds.
                if (!paths.contains(item.getPath())) {
                    paths.add(item.getPath());
                }

            } else {
                holder.getView(R.id.stv_item_issue_choose_pic_album_index).setVisibility(View.GONE);
                // An unselected tile is dimmed only while the nine-pick limit is reached.
                holder.getView(R.id.view_item_issue_choose_pic_album).setVisibility(SHOW_LAYER ? View.VISIBLE : View.GONE);
            }
            holder.getView(R.id.iv_item_issue_choose_pic_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    /**取消选择*/
                    if (item.isClicked()) {
                        // paths is a List of String, so this removes by value. The
                        // chosenPos.remove(j) below takes an int and removes by slot.
                        paths.remove(item.getPath());
                        item.setClicked(false);
                        holder.getView(R.id.stv_item_issue_choose_pic_album_index).setVisibility(View.GONE);

                        /**后面的序号前移，并找出当前项在chosenPos中的位置*/
                        for (int i = 0; i < chosenPos.size(); i++) {
                            IssueBean data = getData().get(chosenPos.get(i));
                            // Example: picks A=1, B=2, C=3, and B is deselected. A is left alone,
                            // B matches, so its index becomes 0 and j=1. Because chosenPos is in
                            // pick order, every later entry compares with 0 and drops by one, so C
                            // becomes 2. Removing slot 1 leaves chosenPos as [A, C].
                            if (data.getIndex() > item.getIndex()) {
                                data.setIndex(data.getIndex() - 1);
                            } else if (data.getIndex() == item.getIndex()) {
                                item.setIndex(0);
                                j = i;
                            }
                        }
                        chosenPos.remove(j);
                        for (int i = 0; i < chosenPos.size(); i++) {
                            IssueBean data = getData().get(chosenPos.get(i));
                        }

                        SHOW_LAYER = false;
                        // Leaving the full state re-enables the camera, refreshes position 0, and
                        // refreshes each unpicked tile (index 0) so its overlay is removed.
                        if(index==10){
                            CAMERA_ENABLE =true;
                            notifyItemChanged(0);
                            for (IssueBean data : getData()) {
                                if(data.getIndex()==0){
                                    notifyItemChanged(getData().indexOf(data));
                                }
                            }
                        }
                        // index is decreased only after the check above, so that check still sees
                        // 10 when the grid was full.
                        index--;
                        if (onAlbumClickListener != null) {
                            onAlbumClickListener.onAlbumClickListener(false, chosenPos.size(), paths, chosenPos);
                        }

                        // Full refresh so every renumbered badge is redrawn from its bean's index.
                        notifyDataSetChanged();
                    }
                    /**选择*/
                    else {
                        // New picks are accepted only while fewer than nine are chosen. A tap on a
                        // tenth tile does nothing.
                        if (index <= 9) {
                            item.setIndex(index);
                            item.setClicked(true);
                            ((TextView) holder.getView(R.id.stv_item_issue_choose_pic_album_index)).setText(String.valueOf(index));
                            holder.getView(R.id.view_item_issue_choose_pic_album).setBackgroundColor(getContext().getColor(R.color.black_30));
                            holder.getView(R.id.view_item_issue_choose_pic_album).setVisibility(View.VISIBLE);
                            holder.getView(R.id.stv_item_issue_choose_pic_album_index).setVisibility(View.VISIBLE);
                            index++;
                            // The layout position is stored and later used as an index into
                            // getData().
                            chosenPos.add(holder.getLayoutPosition());
                            paths.add(item.getPath());
                            // The ninth pick raises index to 10. The camera is disabled, position
                            // 0 is refreshed, and every unpicked tile is rebound to show the
                            // overlay.
                            if(index==10){
                                SHOW_LAYER =true;
                                CAMERA_ENABLE =false;
                                notifyItemChanged(0);
                                for (IssueBean data : getData()) {
                                    if(data.getIndex()==0){

                                        notifyItemChanged(getData().indexOf(data));
                                    }
                                }
                            }

                            if (onAlbumClickListener != null) {
                                onAlbumClickListener.onAlbumClickListener(true, chosenPos.size(), paths, chosenPos);
                            }
                        }

                    }
                }
            });
        }

    }


}
