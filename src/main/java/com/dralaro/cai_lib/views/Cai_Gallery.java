/*
 * Builds the banner carousel view. getView inflates the layout, adds one dot per banner, binds an
 * adapter over the banner list and wires selection to the title and dots and clicks to the
 * caller's callback. The adapter shows a cached bitmap at once, or starts a thread that downloads
 * and decodes the image and then posts to the main thread to cache it and fill the item. The list
 * is kept by reference, and the dots are built only once from its size when getView runs.
 */
package com.dralaro.cai_lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralaro.cai_lib.bitmap.BitmapManager;
import com.dralaro.cai_lib.object.Banners;
import com.dralaro.publicitydepartment.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 题图轮播（view_slide_show）：Gallery 中每张题图一项，下方显示选中题图的标题和圆点。
 * 图片在子线程中按地址下载，解码后存入 BitmapManager，再次显示同一地址时直接从中取。
 */
public class Cai_Gallery {

    /**
     * 点击题图的回调，参数为题图的位置
     */
    public interface CaiGalleryIF {
        void position(int position);
    }

    private Context context;
    private List<Banners> banners;
    private LayoutInflater inflater;
    /**
     * Main-looper handler that download threads use to hand decoded bitmaps back to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public Cai_Gallery(Context context, List<Banners> banners) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    public View getView(final CaiGalleryIF galleryIF) {
        // Inflated without a parent, so the caller attaches the returned view itself.
        View view = inflater.inflate(R.layout.view_slide_show, null);
        Gallery gy_main_list = (Gallery) view.findViewById(R.id.gy_main_list);
        final TextView tv_main_pic_name = (TextView) view.findViewById(R.id.tv_main_pic_name);
        final LinearLayout ll_main_pic_point = (LinearLayout) view.findViewById(R.id.ll_main_pic_point);
        // The spinner shows only while there are no banners; an empty list gives a visible spinner
        // and no dots.
        view.findViewById(R.id.pb_main).setVisibility(banners.isEmpty() ? View.VISIBLE : View.GONE);

        for (int i = 0; i < banners.size(); i++) {
            ImageView point = new ImageView(context);
            point.setImageResource(R.drawable.pic_point_off);
            ll_main_pic_point.addView(point);
        }

        gy_main_list.setAdapter(new GalleryAdapter());
        gy_main_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                tv_main_pic_name.setText(banners.get(position).getTitle());
                // Exactly one dot is lit: for position 2 with 4 children, child 2 gets
                // pic_point_on and children 0, 1 and 3 get pic_point_off.
                for (int i = 0; i < ll_main_pic_point.getChildCount(); i++) {
                    ((ImageView) ll_main_pic_point.getChildAt(i)).setImageResource(
                            i == position ? R.drawable.pic_point_on : R.drawable.pic_point_off);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gy_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Passes the adapter position, which is the banner's index in the list.
                galleryIF.position(position);
            }
        });
        return view;
    }

    /**
     * Adapter over the shared banner list; each item id is its position.
     */
    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object getItem(int position) {
            return banners.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new item and, on a cache miss,
            // starts a new download.
            View item = inflater.inflate(R.layout.item_gallery, parent, false);
            final ImageView iv_item_gallery = (ImageView) item.findViewById(R.id.iv_item_gallery);
            final View pb_item_gallery = item.findViewById(R.id.pb_item_gallery);
            final String url = banners.get(position).getImageUrl();

            // A cache hit fills the item at once; otherwise the spinner stays until the download
            // posts back.
            if (BitmapManager.getInstance().containt(url)) {
                iv_item_gallery.setImageBitmap(BitmapManager.getInstance().getBitmap(url));
                pb_item_gallery.setVisibility(View.GONE);
            } else {
                // The download runs off the main thread, because Android does not allow network
                // access on it.
                new Thread() {
                    public void run() {
                        final Bitmap bitmap = loadBitmap(url);
                        // On failure the spinner stays and nothing is cached, so a later getView
                        // for this url tries again.
                        if (bitmap == null) {
                            return;
                        }
                        // BitmapManager 只在主线程中读写
                        handler.post(new Runnable() {
                            public void run() {
                                // Stored before display, so items built later for the same url
                                // take the cached branch.
                                BitmapManager.getInstance().add(url, bitmap);
                                // Sets the view captured when this item was built; if the item was
                                // dropped meanwhile, the bitmap is still cached.
                                iv_item_gallery.setImageBitmap(bitmap);
                                pb_item_gallery.setVisibility(View.GONE);
                            }
                        });
                    }
                }.start();
            }
            return item;
        }
    }

    /**
     * Returns the decoded bitmap, or null when opening or reading the stream throws IOException;
     * decodeStream itself also returns null for data it cannot decode.
     */
    private Bitmap loadBitmap(String url) {
        try {
            InputStream is = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                // Closes the stream after both success and decode failure; if close throws, the
                // catch below turns that into null as well.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
