/*
 * Walks a first-time user through a fixed set of ViewPager2 pages, each one an image, a title and
 * a description taken from the adapter's parallel arrays. The indicator row is built once, with
 * one dot per page. setCurrentIndicator repaints it on every page change, whether the change came
 * from a swipe or from the action button. The button advances one page at a time. On the last page
 * it starts MainActivity and finishes this activity, which takes it off the back stack.
 */
package com.valrarel.bussid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.valrarel.bussid.R;
import com.valrarel.bussid.utils.ThemeUtils;

/**
 * First-launch pages about what the app offers. The action button moves one page on and, from the
 * last page, opens MainActivity.
 */
public class OnBoarding extends AppCompatActivity {

    /**
     * Used only for statusBarTransparent in onCreate.
     */
    private ThemeUtils themeUtils = new ThemeUtils();
    private ViewPager2 onboardingViewPager;
    private LinearLayout layoutOnboardingIndicators;
    private MaterialButton buttonOnboardingAction;
    /**
     * Kept as a field because its getItemCount is read in three places: for the dot count, for the
     * last-page test and for the button's bounds check.
     */
    private OnboardingAdapter onboardingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        themeUtils.statusBarTransparent(this);

        onboardingViewPager = findViewById(R.id.onboardingViewPager);
        layoutOnboardingIndicators = findViewById(R.id.layoutOnboardingIndicators);
        buttonOnboardingAction = findViewById(R.id.buttonOnboardingAction);

        onboardingAdapter = new OnboardingAdapter();
        // The adapter has to be set before setupIndicators, which takes the number of dots from
        // its item count.
        onboardingViewPager.setAdapter(onboardingAdapter);

        setupIndicators();
        // Marks page 0 and sets the button text before the page callback is registered.
        setCurrentIndicator(0);

        onboardingViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // setCurrentItem from the button also ends up here, so the dots and text follow
                // both swipes and taps.
                setCurrentIndicator(position);
            }
        });

        buttonOnboardingAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with four pages: on page 2, next is 3 and the pager moves to it. On page
                // 3, next is 4, which equals the count, so MainActivity opens instead.
                int next = onboardingViewPager.getCurrentItem() + 1;
                if (next < onboardingAdapter.getItemCount()) {
                    onboardingViewPager.setCurrentItem(next);
                } else {
                    startActivity(new Intent(OnBoarding.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * One ImageView per page, all drawn inactive until setCurrentIndicator marks one.
     */
    private void setupIndicators() {
        // Clearing first keeps the number of dots equal to the page count even if this method runs
        // again.
        layoutOnboardingIndicators.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not dp, so the gap between dots varies with screen density.
        layoutParams.setMargins(8, 0, 8, 0);
        for (int i = 0; i < onboardingAdapter.getItemCount(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.onboarding_inactive));
            // A single LayoutParams instance is shared by every dot, so they all get the same
            // margins.
            indicator.setLayoutParams(layoutParams);
            layoutOnboardingIndicators.addView(indicator);
        }
    }

    /**
     * Marks the indicator of the shown page and sets the button text: "Mulai" on the last page,
     * "Lanjut" before it.
     */
    private void setCurrentIndicator(int index) {
        int childCount = layoutOnboardingIndicators.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast holds because setupIndicators adds only ImageViews to this layout.
            ImageView imageView = (ImageView) layoutOnboardingIndicators.getChildAt(i);
            int drawable = i == index ? R.drawable.onboarding_active : R.drawable.onboarding_inactive;
            imageView.setImageDrawable(ContextCompat.getDrawable(this, drawable));
        }
        // With four pages, only index 3 gets "Mulai".
        if (index == onboardingAdapter.getItemCount() - 1) {
            buttonOnboardingAction.setText("Mulai");
        } else {
            buttonOnboardingAction.setText("Lanjut");
        }
    }

    /**
     * The pages: one image, title and description each.
     */
    static class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {

        /**
         * GAMBAR, JUDUL and DESKRIPSI are parallel arrays: index i of each belongs to page i. All
         * three must be the same length, since getItemCount reads GAMBAR alone and
         * onBindViewHolder indexes all three with the same position.
         */
        private static final int[] GAMBAR = {
                R.drawable.mods, R.drawable.livery, R.drawable.maps, R.drawable.music
        };
        private static final String[] JUDUL = {
                "Mod Bus & Truk",
                "Livery Keren",
                "Map Baru",
                "Lagu, Telolet & Radio"
        };
        private static final String[] DESKRIPSI = {
                "Temukan mod bus dan truk terbaru untuk BUSSID, unduh lalu pasang langsung dari aplikasi.",
                "Pilih livery untuk mod favoritmu dan simpan langsung ke folder livery BUSSID.",
                "Jelajahi map buatan komunitas dan pasang dengan sekali tekan.",
                "Dengarkan lagu, klakson telolet dan radio, atau unduh untuk dipakai di dalam game."
        };

        @NonNull
        @Override
        public OnboardingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because ViewPager2 adds the page view itself. The parent is
            // passed only so the item's layout params are resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_container_onboarding, parent, false);
            return new OnboardingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OnboardingViewHolder holder, int position) {
            holder.imageOnboarding.setImageResource(GAMBAR[position]);
            holder.textTitle.setText(JUDUL[position]);
            holder.textDescription.setText(DESKRIPSI[position]);
        }

        @Override
        public int getItemCount() {
            return GAMBAR.length;
        }

        static class OnboardingViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageOnboarding;
            private final TextView textTitle;
            private final TextView textDescription;

            /**
             * The three child views are looked up once per holder, so each bind only sets content.
             */
            OnboardingViewHolder(@NonNull View itemView) {
                super(itemView);
                imageOnboarding = itemView.findViewById(R.id.imageOnboarding);
                textTitle = itemView.findViewById(R.id.textTitle);
                textDescription = itemView.findViewById(R.id.textDescription);
            }
        }
    }
}
