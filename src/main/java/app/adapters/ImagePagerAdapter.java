/*
 * Supplies ViewPager pages that each show one image from a URL list, one page per URL.
 * instantiateItem inflates a page, forces its image height, starts a Glide load and attaches the
 * page to the container, then returns the page view itself as the key. isViewFromObject matches
 * views by identity against that key, and destroyItem detaches the page again.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pack.rallio.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    int imageHeight;
    Context context;
    private final ArrayList<String> imageUrls;
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, int imageHeight, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageHeight = imageHeight;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.adapter_image_pager, container, false);

        ImageView imageView = rootView.findViewById(R.id.imageView);
        // The height is the pixel value passed to the constructor. It is written into the inflated
        // layout params before the view is attached, so every page image gets the same height.
        imageView.getLayoutParams().height = imageHeight;

        // dontAnimate turns off Glide's default transition, so the loaded image replaces the empty
        // view without a fade.
        RequestBuilder<Drawable> full = Glide
                .with(context)
                .load(imageUrls.get(position))
                .dontAnimate();

        full.thumbnail(0.5f);
        full.into(imageView);
        // The page must already be in the container when it is returned, because the pager only
        // keeps the returned key.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ConstraintLayout) {
            container.removeView((ConstraintLayout) object);
        } else if (object instanceof LinearLayout) {
            container.removeView((LinearLayout) object);
        }
    }
}
