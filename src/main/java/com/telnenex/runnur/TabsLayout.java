/*
 * Shows a horizontally scrolling row of tab titles for a ViewPager and keeps it in step with the
 * pager. setViewPager builds one TextView per adapter page inside the inner TabStrip and registers
 * PageChangeListener. From then on, pager scroll events move both the strip's indicator and this
 * view's scroll position, while page selection updates which title is marked selected. TabStrip
 * draws the indicator itself, sliding it and blending its colour between the current and next tab
 * by the scroll fraction. setDistributeEvenly only affects tabs built after it is called.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a ViewPager: one title per page, a coloured line under the selected one
 * that follows the pager's scrolling, and a click on a tab shows its page. The titles are white,
 * so the strip needs a dark background.
 */
public class TabsLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the line under the tab at a position.
     */
    public interface TabColorizer {
        /**
         * Asked on each draw for the indicator's tab, and also for the next tab while the pager is
         * between two pages.
         */
        int getIndicatorColor(int position);
    }

    /**
     * While scrolling, the selected tab is kept this many dp from the left edge, except for the
     * first tab at rest.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * The only child of this scroll view, holding the tab views in page order, so a child's index
     * is its page position.
     */
    private final TabStrip tabStrip;
    private final int titleOffset;
    private boolean distributeEvenly;
    /**
     * Null until setViewPager receives a pager. The listener is removed from the old pager
     * whenever the pager changes.
     */
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener();

    public TabsLayout(Context context) {
        this(context, null);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when its tabs are narrower, which the even
        // distribution needs.
        setFillViewport(true);
        // Converts dp to pixels, so a density of 2.0 gives 48 px.
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * When true, the tabs share the strip's width equally.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Only populateTabStrip reads this, so tabs that are already built keep their widths.
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Makes one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a null pager leaves an empty strip.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gets no tabs.
        if (adapter == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            if (distributeEvenly) {
                // A width of 0 with a weight of 1 splits the strip's width equally among the tabs,
                // replacing the wrap_content params that createTabView sets.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                tabView.setLayoutParams(params);
            }
            tabView.setText(adapter.getPageTitle(i));
            // A final copy, so that each click listener captures its own tab's index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabView.setSelected(i == current);
            tabStrip.addView(tabView);
        }
        // Places the indicator under the current page before any scroll event arrives.
        tabStrip.onViewPagerPageChanged(current, 0f);
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Once attached, the view scrolls so that the current tab is in view.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabCount = tabStrip.getChildCount();
        // An index outside the built tabs is ignored, for example when the strip has no tabs yet.
        if (tabCount == 0 || tabIndex < 0 || tabIndex >= tabCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        // For example, tab 3 with left 300 px and a titleOffset of 48 scrolls to 252, while tab 0
        // at rest scrolls to its own left edge.
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Mid-swipe, a positionOffset of 0.5 over a 200 px-wide tab adds 100 px, so the strip
            // scrolls along with the swipe.
            int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so that onPageSelected can tell whether a scroll is in progress.
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // When no scroll is in progress, the indicator and scroll position are set here.
            // Otherwise onPageScrolled moves them.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Exactly the tab at the selected position is marked selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
        }
    }

    /**
     * The row of tab views; it draws the indicator line under the selected tab.
     */
    private static class TabStrip extends LinearLayout {
        private static final int INDICATOR_THICKNESS_DIPS = 3;
        /**
         * The opaque colour used when no colorizer is set.
         */
        private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

        private final int indicatorThickness;
        private final Paint indicatorPaint = new Paint();
        private TabColorizer customTabColorizer;
        private int selectedPosition;
        /**
         * The fraction, from 0 to 1, of the way from selectedPosition to the next tab.
         */
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, so drawing is enabled here for the
            // indicator.
            setWillNotDraw(false);
            indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            this.customTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position) : DEFAULT_INDICATOR_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int childCount = getChildCount();
            // Skips drawing when the strip is empty or the stored position is past the last tab,
            // for example after the tabs were rebuilt with fewer pages.
            if (childCount == 0 || selectedPosition >= childCount) {
                return;
            }
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColor(selectedPosition);

            // Interpolates between the two tabs' edges. For example, an offset of 0.25 with left 0
            // and a next left of 200 gives a left of 50.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                int nextColor = indicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The next tab's colour is weighted by the offset, so it takes over as the
                    // swipe completes.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);
            int height = getHeight();
            // Drawn along the strip's bottom edge, indicatorThickness pixels tall.
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        private static int blendColors(int color1, int color2, float ratio) {
            // Blends each channel linearly. For example, a ratio of 0.5 between red 255 and red 0
            // gives 127 after truncation, and Color.rgb makes the result opaque.
            float inverseRatio = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
