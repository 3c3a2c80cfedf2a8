/*
 * PlayerItem holds one action's data for a page of the video pager, and its ViewHolder draws that
 * data onto a TikTokView. On bind, the holder registers the video URL with PreloadManager under
 * the page's adapter position. It then fills in the index, name and risk notice, rebuilds the
 * body-image and equipment rows, and wires the info button to a DgBottomSheet. On unbind, it
 * removes the preload task by the same URL, so a task lasts only while its page is bound.
 */
package com.example.splan.utils.tiktok.video

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.splan.R
import com.example.splan.bean.ActDetailBean
import com.example.splan.ui.dialog.DgBottomSheet
import com.example.splan.utils.Cnv
import com.example.splan.utils.GlideUtils
import com.example.splan.utils.ScreenUtils
import com.example.splan.utils.tiktok.video.cache.PreloadManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class PlayerItem(

    var act_id: Int,
    var show_index:Boolean,

    var act_index:String,
    var act_name:String,
    var act_intro:String,
    var act_risk:String,

    var video:String,
    var act_img:String,
    var act_equip: MutableList<ActDetailBean.ActEquipBean>,
    var part_img:MutableList<String>,
    var right_img:MutableList<String>,
    var error_img:MutableList<String>,

    var total:Int,

    var use_mirror:Int,
    var rope_length:Int,
    var rope_length_min:Int,
    var rope_length_max:Int,
): AbstractItem<PlayerItem.ViewHolder>() {
    override val layoutRes: Int
        get() = R.layout.item_player

    /**
     * Assigned at the end of bindView; reading it before the item's first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var holder: ViewHolder

    /** Defines the type of this item. Must be unique. */
    override val type: Int
        get() = 1

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    class ViewHolder(private var view: View) : FastAdapter.ViewHolder<PlayerItem>(view) {
        var tiktokTv: TikTokView = view.findViewById<TikTokView>(R.id.ttv_player)
        val mPlayerContainer: FrameLayout = view.findViewById(R.id.mPlayerContainer)
        var lastY = 0

        override fun bindView(item: PlayerItem, payloads: List<Any>) {

            // video is a non-null String, so this block runs on every bind.
            item.video?.let { videoUrl ->
                val preloadManager = PreloadManager.getInstance(view.context)
                // The adapter position is passed along with the URL, so the preloader knows which
                // page each task belongs to.
                preloadManager?.addPreloadTask(videoUrl, absoluteAdapterPosition)

                tiktokTv.setFROM_LIBRARY(!item.show_index)
                // The first flag is false only on the final page: with total 5, layoutPosition 4
                // gives false. The second flag is true when Cnv.emptys reports act_risk as not
                // empty.
                tiktokTv.setNotLast(layoutPosition!=item.total-1,!Cnv.emptys(item.act_risk))
                tiktokTv.indexTv.visibility = if(item.show_index) View.VISIBLE else View.GONE
                tiktokTv.indexTv.text = item.act_index
                tiktokTv.nameTv.text = item.act_name
                // INVISIBLE rather than GONE keeps the notice's space in the layout when there is
                // no risk text.
                tiktokTv.noticeRb.visibility = if(Cnv.emptys(item.act_risk)) View.INVISIBLE else View.VISIBLE
                tiktokTv.noticeRb.text = item.act_risk
                // Holders are recycled, so the old child views must be cleared first; otherwise
                // the previous item's images would pile up.
                tiktokTv.bodyLl.removeAllViews()
                item.part_img.forEach {
                    val img = ImageView(view.context)
                    // Each body image is 40 by 97 dp, with an 8 dp gap to its right.
                    val lp = LinearLayout.LayoutParams(ScreenUtils.dp2px(40), ScreenUtils.dp2px(97))
                    lp.rightMargin = ScreenUtils.dp2px(8)
                    img.layoutParams = lp
                    img.scaleType = ImageView.ScaleType.CENTER_CROP
                    GlideUtils.loadImage(view.context,it,img)
                    tiktokTv.bodyLl.addView(img)
                }
                tiktokTv.equipLl.removeAllViews()
                // An empty equipment list shows a single text label instead of icons.
                if(item.act_equip.size>0) {
                    item.act_equip.forEach {
                        val img = ImageView(view.context)
                        val lp = LinearLayout.LayoutParams(ScreenUtils.dp2px(20), ScreenUtils.dp2px(20))
                        lp.rightMargin = ScreenUtils.dp2px(20)
                        img.layoutParams = lp
                        img.scaleType = ImageView.ScaleType.CENTER_CROP
                        GlideUtils.loadImage(view.context,it.img,img)
                        tiktokTv.equipLl.addView(img)
                    }
                }else {
                    val tv = TextView(view.context)
                    tv.text = "无需配件"
                    tv.textSize = 14f
                    tv.setTextColor(view.context.resources.getColor(R.color.white_60))
                    tiktokTv.equipLl.addView(tv);
                }

                tiktokTv.infoTv.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View) {
                        // A new dialog is built on every click.
                        var d =  DgBottomSheet(view.context, item)
                        if (d.getData() != null){
                            // This cast needs the view's context to be an AppCompatActivity; any
                            // other context throws ClassCastException.
                            d.show((view.context as AppCompatActivity).supportFragmentManager,"dialog")
                        }else{
                            d.show((view.context as AppCompatActivity).supportFragmentManager,"dialog")
                            d.setLengthChangeListener(object: DgBottomSheet.LengthChangeListener {
                                override fun onLengthChangeListener(length: Int) {
                                    // The length chosen in the dialog is written back to the item,
                                    // so later binds and dialogs see the new value.
                                    item.rope_length = length
                                }

                            })
                        }
                    }
                })
            }

            item.holder = this
        }

        override fun unbindView(item: PlayerItem) {
            val videoUrl = item.video ?: return
            val preloadManager = PreloadManager.getInstance(view.context)
            // This cancels the task added in bindView, matched by the same video URL.
            preloadManager?.removePreloadTask(videoUrl)

        }
    }
}
