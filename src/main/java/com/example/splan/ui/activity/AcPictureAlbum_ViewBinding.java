/*
 * Binds the back button, the album grid and the shadow view of AcPictureAlbum into its fields and
 * clears them again. Lookups run under the decor view or a given root and throw when a view is
 * missing or mistyped; unbind nulls the fields and may be called only once.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;

public class AcPictureAlbum_ViewBinding implements Unbinder {
    private AcPictureAlbum target;

    @UiThread
    public AcPictureAlbum_ViewBinding(AcPictureAlbum target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcPictureAlbum_ViewBinding(AcPictureAlbum target, View source) {
        this.target = target;

        target.backMtv = Utils.findRequiredViewAsType(source, R.id.mtv_picture_album_back, "field 'backMtv'", MyTextView.class);
        target.albumRv = Utils.findRequiredViewAsType(source, R.id.rv_picture_album, "field 'albumRv'", RecyclerView.class);
        // Uses the untyped lookup because the field is declared as a plain View, so no cast check
        // is needed.
        target.shadowView = Utils.findRequiredView(source, R.id.view_picture_album_shadow, "field 'shadowView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AcPictureAlbum target = this.target;
        // A repeated unbind throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backMtv = null;
        target.albumRv = null;
        target.shadowView = null;
    }
}
