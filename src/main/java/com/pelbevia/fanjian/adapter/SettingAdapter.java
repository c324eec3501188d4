/*
 * Shows settings rows in a RecyclerView, using each item's type as its view type. Heading items
 * get a holder with no listener. Every other item gets a holder whose click listener acts on the
 * row's title text. Clearing the cache or flipping FJApplication.isNightTheme rewrites the item's
 * des in place, and notifyItemChanged then rebinds that row. The flip also sends UPDATA_THEME
 * through the given LocalBroadcastManager, which the activities listen for.
 */
package com.pelbevia.fanjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.SettingItem;
import com.pelbevia.fanjian.constant.AttributeEvent;
import com.pelbevia.fanjian.tools.DataCleanManager;
import com.pelbevia.fanjian.tools.ToastUtil;

import java.util.List;

/**
 * Settings rows: SETTING_TITLE items as headings, SETTING_CONTENT items as title and description.
 * "清除缓存" clears the cache, "切换模式" switches day and night.
 */
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SettingItem> settingItemList;
    private LocalBroadcastManager broadcastManager;

    public SettingAdapter(Context context, List<SettingItem> settingItemList, LocalBroadcastManager broadcastManager) {
        this.context = context;
        this.settingItemList = settingItemList;
        this.broadcastManager = broadcastManager;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than SETTING_TITLE is built as a content row, not only SETTING_CONTENT.
        return settingItemList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SettingItem.SETTING_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting_title, parent, false));
        }
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SettingItem settingItem = settingItemList.get(position);
        // Heading rows return here, so they never get a click listener.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).basic.setText(settingItem.getBasic());
            return;
        }
        ((ContentViewHolder) holder).title.setText(settingItem.getTitle());
        ((ContentViewHolder) holder).des.setText(settingItem.getDes());
        // A new listener is set on every bind, so it acts on the item the holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are matched by their visible title string. A row whose title matches
                // neither string only rebinds when clicked.
                if ("清除缓存".equals(settingItem.getTitle())) {
                    // The cache is deleted first, so the size read next shows what remains. If
                    // reading the size throws, des keeps its old text and the toast still shows.
                    DataCleanManager.clearAllCache(context);
                    try {
                        settingItem.setDes(DataCleanManager.getTotalCacheSize(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showShort(context, "缓存已清除");
                } else if ("切换模式".equals(settingItem.getTitle())) {
                    // The flag is flipped before the broadcast, so every receiver reads the new
                    // value.
                    FJApplication.isNightTheme = !FJApplication.isNightTheme;
                    settingItem.setDes(FJApplication.isNightTheme ? "夜间模式" : "白天模式");
                    broadcastManager.sendBroadcast(new Intent(AttributeEvent.UPDATA_THEME));
                }
                // Uses the holder's current adapter position rather than the position captured at
                // bind time, since rows may have moved since then.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return settingItemList.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView basic;

        public TitleViewHolder(View itemView) {
            super(itemView);
            basic = (TextView) itemView.findViewById(R.id.tv_setting_basic);
        }
    }

    /**
     * Colors follow FJApplication.isNightTheme as read when the holder is built.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView des;

        public ContentViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_setting_title);
            des = (TextView) itemView.findViewById(R.id.tv_setting_des);
            title.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));
            des.setTextColor(context.getResources().getColor(R.color.night_content_color));
        }
    }
}
