/*
 * Feeds a RecyclerView with image posts from a list of JianTuItem, putting an ad row at every
 * position that is a multiple of five. getItemViewType picks the row kind, and onCreateViewHolder
 * inflates the matching layout and wraps it in ViewHolder or AdViewHolder. onBindViewHolder fills
 * post rows only, repeating the same modulo test so its casts match the holder that was created.
 * Images load through the shared BitmapUtils with a callback that drives a progress bar. Clicks
 * record one vote per item, open the share board of the hosting MainActivity or start
 * LargePicActivity, and all rows share one entry animation and the highest animated position.
 */
package com.pelbevia.fanjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.activity.LargePicActivity;
import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianTuItem;
import com.pelbevia.fanjian.view.AutoHeightImageView;
import com.pelbevia.fanjian.view.CircleImageView;

import java.util.List;

public class JianTuAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JianTuItem> tuItemList;
    private BitmapUtils bitmapUtils;

    /**
     * Loaded again on every onCreateViewHolder call and shared by every row; setAnimation plays
     * whichever copy was loaded last.
     */
    private Animation animation;
    /**
     * Highest position that has played the entry animation; starting at -1 lets position 0 animate
     * on its first bind.
     */
    private int lastPosition = -1;

    private String TAG = "JianTuAdapter";

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than TYPE_TU gets the ad layout.
     */
    private int TYPE_TU = 0;
    private int TYPE_TU_AD = 1;

    public JianTuAdapter(Context context, List<JianTuItem> tuItemList, BitmapUtils bitmapUtils) {
        this.context = context;
        this.tuItemList = tuItemList;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on are ad rows; for example position 7 gives 7 % 5 = 2 and a
        // post row.
        return position % 5 == 0 ? TYPE_TU_AD : TYPE_TU;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Add Layout to View
        final RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TU) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiantu, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiantu_ad, parent, false);
            holder = new JianTuAdapter.AdViewHolder(view);
        }

        //Add And Save Animation
        animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_bottom_in);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Must match the test in getItemViewType, because the casts below assume the holder was
        // built as ViewHolder; ad rows get all their content in the AdViewHolder constructor and
        // need no binding.
        if (position % 5 != 0) {
            final JianTuItem tuItem = tuItemList.get(position);

            bitmapUtils.display(((ViewHolder) holder).authorHead, tuItem.authorHeadId);

            ((ViewHolder) holder).authorName.setText(tuItem.authorName);

            // The callback hides the progress bar once the image either loads or fails, and sets
            // the image itself from the bitmap or the failure drawable.
            bitmapUtils.display(((ViewHolder) holder).tuPath,
                    tuItem.jiantu_path, new BitmapLoadCallBack<AutoHeightImageView>() {
                        @Override
                        public void onLoadCompleted(AutoHeightImageView container, String uri, Bitmap bitmap,
                                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
                            ((ViewHolder) holder).pb_jiantu.setVisibility(View.GONE);

                            ((ViewHolder) holder).tuPath.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(AutoHeightImageView container, String uri, Drawable drawable) {
                            ((ViewHolder) holder).pb_jiantu.setVisibility(View.GONE);

                            ((ViewHolder) holder).tuPath.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoading(AutoHeightImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
                            super.onLoading(container, uri, config, total, current);
                            // Converts bytes read into a percentage for the progress bar; for
                            // example 512 of 2048 bytes gives 512 * 100 / 2048 = 25. Multiplying
                            // before dividing keeps the integer result from dropping to 0 for
                            // partial loads.
                            int rate = (int) (current * 100 / total);

                            ((ViewHolder) holder).pb_jiantu.setProgress(rate);
                        }
                    });

            // Computed once per bind and captured by the large picture click listener below, so
            // LargePicActivity learns whether to treat the URL as a GIF.
            boolean isGifPic = tuItem.img_type.equals(JianTuItem.IMG_TYPE.GIF);

            ((ViewHolder) holder).gifPlayView.setVisibility(isGifPic ? View.VISIBLE : View.INVISIBLE);

            ((ViewHolder) holder).title.setText(tuItem.jiantu_title);

            ((ViewHolder) holder).goodBtn.setText("" + tuItem.goodCount);
            ((ViewHolder) holder).badBtn.setText("" + tuItem.badCount);

            ((ViewHolder) holder).timeTv.setText(tuItem.pushTime);

            // Animates only the card view of the row, and only if this position is past the
            // furthest one already animated.
            setAnimation(((ViewHolder) holder).item_jiantu_cv, position);

            //Click to Author Name
            ((ViewHolder) holder).author_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //Click to The Good Btn
            ((ViewHolder) holder).goodBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // hasEstimated lives on the item, not the holder, so a voted item stays locked
                    // after its row is recycled and rebound; the bad button checks and sets the
                    // same flag, so the first good or bad click wins and later clicks on either do
                    // nothing.
                    if (!tuItem.hasEstimated) {
                        ++tuItem.goodCount;

                        ((ViewHolder) holder).goodBtn.setText("" + tuItem.goodCount);

                        tuItem.hasEstimated = true;
                    }
                }
            });

            //Click to The Bad Btn
            ((ViewHolder) holder).badBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!tuItem.hasEstimated) {
                        ++tuItem.badCount;

                        ((ViewHolder) holder).badBtn.setText("" + tuItem.badCount);

                        tuItem.hasEstimated = true;
                    }
                }
            });

            //Click to The Share Iv
            ((ViewHolder) holder).shareIv.setOnClickListener(new View.OnClickListener() {
                // Requires the adapter's context to be a MainActivity, since the click casts it to
                // call openShareBoard with the title plus a fixed suffix and the image URL.
                @Override
                public void onClick(View v) {

                    ((MainActivity) context).openShareBoard(tuItem.jiantu_title + "             来自贱App的分享",
                            tuItem.jiantu_path);
                }
            });

            //Click to Show The Large Pic
            ((ViewHolder) holder).tuPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The large picture screen receives the GIF flag and the image URL under the
                    // extras "is_gif_pic" and "large_pic_url".
                    Intent intent = new Intent(context, LargePicActivity.class);

                    intent.putExtra("is_gif_pic", isGifPic);
                    intent.putExtra("large_pic_url", tuItem.jiantu_path);

                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Inner class so its constructor can reach the adapter's context for colors; night or day
     * colors are picked from FJApplication.isNightTheme only when the holder is built, so
     * rebinding a row does not change its theme.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView authorHead;
        private TextView authorName;
        private AutoHeightImageView tuPath;
        private TextView title;
        private Button goodBtn;
        private Button badBtn;
        private TextView timeTv;
        private ImageView shareIv;
        private CardView item_jiantu_cv;
        private LinearLayout author_ll;
        private ImageView gifPlayView;
        private ProgressBar pb_jiantu;

        public ViewHolder(View itemView) {
            super(itemView);

            authorHead = (CircleImageView) itemView.findViewById(R.id.iv_item_jiantu_author);
            authorName = (TextView) itemView.findViewById(R.id.tv_item_jiantu_author);
            authorName.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));

            tuPath = (AutoHeightImageView) itemView.findViewById(R.id.iv_item_jiantu_content);

            title = (TextView) itemView.findViewById(R.id.tv_item_jiantu_title);
            title.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));

            goodBtn = (Button) itemView.findViewById(R.id.btn_item_jiantu_good);
            badBtn = (Button) itemView.findViewById(R.id.btn_item_jiantu_bad);

            timeTv = (TextView) itemView.findViewById(R.id.tv_item_jiantu_time);
            timeTv.setTextColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));

            shareIv = (ImageView) itemView.findViewById(R.id.iv_item_jiantu_share);

            item_jiantu_cv = (CardView) itemView.findViewById(R.id.cv_item_jiantu);
            item_jiantu_cv.setCardBackgroundColor(FJApplication.isNightTheme ? context.getResources().getColor(R.color.night_view_color) :
                    context.getResources().getColor(R.color.day_view_color));

            author_ll = (LinearLayout) itemView.findViewById(R.id.ll_item_jiantu_author);

            gifPlayView = (ImageView) itemView.findViewById(R.id.gif_play_iv);

            pb_jiantu = (ProgressBar) itemView.findViewById(R.id.pb_jiantu);
        }
    }

    /**
     * Needs no binding: the constructor sets the AppConnect instance's ad colors for the current
     * theme and then asks it to show a mini ad inside miniLayout.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout miniLayout;

        public AdViewHolder(View itemView) {
            super(itemView);

            miniLayout = (LinearLayout) itemView.findViewById(R.id.miniAdLinearLayout);

            //设置广告条幅背景色
            AppConnect appConnect = AppConnect.getInstance(context);
            // Colors are set on the AppConnect instance before showMiniAd is called, so the ad
            // drawn in this row is shown after they are in place.
            appConnect.setAdBackColor(FJApplication.isNightTheme ?
                    context.getResources().getColor(R.color.night_view_color) :
                    context.getResources().getColor(R.color.day_view_color));

            //设置广告条幅的文字色
            appConnect.setAdForeColor(FJApplication.isNightTheme ?
                    context.getResources().getColor(R.color.night_text_color) :
                    context.getResources().getColor(R.color.day_text_color));

            //mini广告条接口调用
            AppConnect.getInstance(context).showMiniAd(context,
                    miniLayout, 10); // 显示条幅广告
        }
    }

    //Set the Animation
    private void setAnimation(View itemView, int i) {
        // Only positions beyond the furthest one reached animate, so rows coming back into view
        // while scrolling up appear without animation; for example after binding rows 0 to 6,
        // binding row 3 again skips the animation.
        if (i > lastPosition) {
            itemView.startAnimation(animation);
            lastPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, including those whose positions show an ad row.
        return tuItemList.size();
    }
}
