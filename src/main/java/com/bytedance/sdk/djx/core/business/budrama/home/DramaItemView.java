/*
 * Binds drama entries to vertical cards sized from the RecyclerView's width, and loads each cover
 * with Picasso, sending a load event and a first-frame event for each row. The RecyclerView must
 * be set before any card is inflated, because getItemViewLayoutId reads its width and stores
 * itemWidth, which bindViewHolder then uses to size the cover.
 */
package com.bytedance.sdk.djx.core.business.budrama.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.core.business.budrama.DramaCardSizeHelper;
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder;
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView;
import com.bytedance.sdk.djx.core.util.CoverUrlUtils;
import com.bytedance.sdk.djx.djxsdk_lite.R;
import com.bytedance.sdk.djx.model.Drama;
import com.bytedance.sdk.djx.model.SourceMode;
import com.bytedance.sdk.djx.model.ev.BEHomeFirstFrame;
import com.bytedance.sdk.djx.model.ev.BEHomeLoadFrame;
import com.bytedance.sdk.djx.net.img.Callback;
import com.bytedance.sdk.djx.net.img.MemoryPolicy;
import com.bytedance.sdk.djx.net.img.Picasso;
import com.bytedance.sdk.djx.utils.InnerManager;

import java.util.List;

public class DramaItemView extends IMultiItemView {

    private RecyclerView recyclerView;
    private int position;
    /**
     * Card width computed when a card is inflated; it stays 0 until the first inflation.
     */
    private int itemWidth;

    public void setRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
    }

    @Override
    public Object getItemViewLayoutId() {
        // Inflating with the RecyclerView as parent but not attaching gives the card layout params
        // of that parent's type, which resizeParams then adjusts.
        View cardView = LayoutInflater.from(InnerManager.getContext()).inflate(R.layout.djx_item_drama_vertical_card, recyclerView, false);
        cardView.setLayoutParams(DramaCardSizeHelper.resizeParams(cardView.getLayoutParams(), recyclerView.getWidth(), 10, 2, 0));
        itemWidth = DramaCardSizeHelper.computeItemWidth(recyclerView.getWidth(), 10, 2);
        return cardView;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof Drama;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item, int pos) {
        if (holder != null && item instanceof Drama) {
            // One field serves all rows. It holds the last bound position, and loadCover copies
            // it when the request starts, so the success callback reports that row.
            position = pos;
            ImageView imageView = (ImageView) holder.getView(R.id.djx_drama_cover);
            // 9 / 16f is float division, giving 0.5625 as the ratio applied with itemWidth;
            // written as 9 / 16 it would be integer 0.
            ViewGroup.LayoutParams p = DramaCardSizeHelper.resizeParams(imageView.getLayoutParams(), itemWidth, 0, 0, 9 / 16f);
            imageView.setLayoutParams(p);
            TextView title = (TextView) holder.getView(R.id.djx_drama_title);
            title.setMaxEms(9);
            Drama drama = (Drama) item;
            String coverUrl = CoverUrlUtils.selectCover(drama.coverImages2, drama.coverImage);
            loadCover(InnerManager.getContext(), imageView, coverUrl, p.width, p.height);

            holder.setText(R.id.djx_drama_title, drama.title);
            // Status 0 picks the first label and any other value picks the second; drama.total
            // fills the other slot of the format string.
            holder.setText(R.id.djx_drama_info, String.format(
                    recyclerView.getResources().getString(R.string.djx_drama_info), drama.status == 0 ? "已完结" : "未完结", drama.total
            ));
        }
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update redoes the full bind, including a new cover
        // request and load event.
        bindViewHolder(holder, item, position);
    }

    private void loadCover(final Context context, ImageView imageView, final String coverUrl, int width, int height) {
        final int framePos = position;
        // Sent before the request starts, so every bound row logs a load event even if its image
        // later fails.
        new BEHomeLoadFrame(framePos, SourceMode.PLAYLET).send();
        // RGB_565 uses half the bitmap memory of ARGB_8888, and NO_CACHE with NO_STORE make
        // Picasso neither read nor write its memory cache, so each bind decodes the cover again.
        Picasso.with(context)
                .load(coverUrl)
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .resize(width, height)
                .tag("drama_home")
                .placeholder(R.drawable.djx_grid_item_bg)
                .noFade()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        new BEHomeFirstFrame(framePos, SourceMode.PLAYLET).send();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
