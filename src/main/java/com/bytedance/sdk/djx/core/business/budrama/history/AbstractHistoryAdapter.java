/*
 * Backs a RecyclerView history list whose rows are either one empty placeholder, when there is no
 * data, or the data items followed by one footer row. getItemViewType maps each position to code 0
 * (empty), 1 (content) or 2 (footer), and onCreateViewHolder and onBindViewHolder dispatch on that
 * code. Content rows are handed to the subclass's createContentHolder and bindContentHolder.
 * addItems appends data, picks a full refresh or a range insert, and then refreshes the last row.
 * The empty row's look depends on pageType, and its button forwards clicks to the listener set
 * through setEmptyClickListener.
 */
package com.bytedance.sdk.djx.core.business.budrama.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.djxsdk_lite.R;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHistoryParam;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHistoryAdapter<DataType> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final DJXWidgetDramaHistoryParam.PageType pageType;
  /**
   * Controls whether the empty row's watch button is shown; it starts false and is read only in
   * bindEmptyHolder.
   */
  private boolean showEmptyButton = false;

  public AbstractHistoryAdapter(DJXDramaHistoryViewModel viewModel, DJXWidgetDramaHistoryParam.PageType pageType) {
    this.viewModel = viewModel;
    this.pageType = pageType;
  }

  protected final ArrayList<DataType> items = new ArrayList<>();
  protected final DJXDramaHistoryViewModel viewModel;

  @Override
  public int getItemCount() {
    // With 3 items this gives 4 rows: positions 0 to 2 are content and position 3 is the footer.
    // With no items it gives one row and no footer.
    if (items.isEmpty()) {
      // 如果内容为空, 显示一个EmptyHolder
      return 1;
    }
    // items.size() + footer(1)
    return items.size() + 1;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0: {
        // 空白占位holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.djx_item_empty_content, parent, false);
        return new EmptyViewHolder(view);
      }
      case 1: {
        return createContentHolder(parent, viewType);
      }
      case 2: {
        // footer
        return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(getFooterLayout(), parent, false));
      }
      default:
        // Only the codes 0 to 2 produced by getItemViewType are valid here.
        throw new IllegalArgumentException("BaseHomePageAdapter invalid itemType = " + viewType);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The type is worked out again from the position, so the casts below depend on RecyclerView
    // pairing each holder with the type it was created for.
    int itemViewType = getItemViewType(position);
    switch (itemViewType) {
      case 0: {
        bindEmptyHolder((EmptyViewHolder) holder);
        break;
      }
      case 1: {
        bindContentHolder(holder, position);
        break;
      }
      case 2: {
        bindFooterHolder((FooterViewHolder) holder);
        break;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (items.isEmpty()) {
      return 0;
    }
    // This check comes after the emptiness check, so an empty list's single row is never treated
    // as a footer.
    if (position == getItemCount() - 1) {
      // FOOTER在最后
      return 2;
    }
    return 1;
  }

  protected int getFooterLayout() {
    return R.layout.djx_layout_default_footer;
  }

  abstract protected RecyclerView.ViewHolder createContentHolder(@NonNull ViewGroup parent, int viewType);

  abstract protected void bindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position);

  @CallSuper
  public void addItems(List<DataType> items) {
    // This is read before appending, because afterwards the list is never empty. Going from 0 to 5
    // items turns the single empty row into 6 rows, which needs a full refresh. Going from 3 to 5
    // inserts positions 3 and 4 and moves the footer to 5.
    boolean isListEmpty = isListEmpty();
    // With null or empty input nothing is inserted, but the last row (the footer, or the empty
    // row) is still refreshed.
    if (items != null && !items.isEmpty()) {
      int oldSize = this.items.size();
      this.items.addAll(items);
      if (isListEmpty) {
        this.notifyDataSetChanged();
      } else {
        this.notifyItemRangeInserted(oldSize, items.size());
      }
    }
    // footer 需要变化, 更新一下footer
    notifyItemChanged(getItemCount() - 1);
  }

  @Nullable
  public DataType getItem(int index) {
    if (items.isEmpty()) {
      return null;
    }

    // The last row is the footer, so it has no item.
    if (index == getItemCount() - 1) {
      // footer
      return null;
    }
    // An index that is negative or at least the item count ends in the catch and returns null.
    try {
      return items.get(index);
    } catch (Throwable throwable) {}

    return null;
  }

  public boolean isListEmpty() {
    return this.items.isEmpty();
  }

  private View.OnClickListener onEmptyClickListener = null;

  public void setEmptyClickListener(View.OnClickListener onClickListener) {
    this.onEmptyClickListener = onClickListener;
  }

  /**
   * Only USER_DRAMA_HISTORY_PAGE fills in the holder; other page types leave the inflated layout
   * as it is.
   */
  public void bindEmptyHolder(EmptyViewHolder emptyViewHolder) {
    // 用于展示内容空的holder
    switch (pageType) {
      case USER_DRAMA_HISTORY_PAGE: {
        emptyViewHolder.icon.setImageResource(R.drawable.djx_icon_empty_drama_history);
        emptyViewHolder.hint1.setText(R.string.djx_empty_drama_history_hint1);
        emptyViewHolder.hint2.setText(R.string.djx_empty_drama_history_hint2);
        emptyViewHolder.watchVideo.setVisibility(showEmptyButton ? View.VISIBLE : View.GONE);
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        emptyViewHolder.watchVideo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (onEmptyClickListener != null) {
              onEmptyClickListener.onClick(v);
            }
          }
        });
        break;
      }
    }
  }

  // 用于展示内容为空
  public static class EmptyViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView hint1;
    public final TextView hint2;
    public final LinearLayout watchVideo;

    public EmptyViewHolder(View view) {
      super(view);
      icon = view.findViewById(R.id.djx_empty_content_icon);
      hint1 = view.findViewById(R.id.djx_empty_content_hint1);
      hint2 = view.findViewById(R.id.djx_empty_content_hint2);
      watchVideo = view.findViewById(R.id.djx_watch_video);
    }
  }

  /**
   * The default footer binding does nothing; subclasses override it to fill in text and arrow.
   */
  public void bindFooterHolder(FooterViewHolder holder) {

  }


  public static class FooterViewHolder extends RecyclerView.ViewHolder {

    public TextView text;
    public ImageView arrow;

    public FooterViewHolder(View itemView) {
      super(itemView);
      text = itemView.findViewById(R.id.djx_footer_text);
      arrow = itemView.findViewById(R.id.djx_arrow);
    }
  }
}
