package com.fentalix.view.tools.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;

/**
 * Provides input handling for a {@link android.widget.ListView ListView} to
 * manage a view that is pulled up when the list is scrolled down and down
 * into view when the list is scrolled up.
 */
public abstract class ListPullHelper implements View.OnTouchListener,
        AbsListView.OnScrollListener {
    /*
    * The last height given to the spacer header.
    */
    private int lastHeight = -1;
    /*
    * The vertical distance of the last drag gesture.
    */
    private int dragDistance = 0;
    /*
    * The y-coordinate of the last tracked touch event.
    */
    private int downY;
    /*
    * The view that is moved in and out above the list.
    */
    View contentView;
    /*
    * The ListView whose scrolling and touches are tracked.
    */
    private ListView listView;
    /*
    * The empty header that reserves the space of contentView in the list.
    */
    private View spacerView;
    /*
    * Flag indicating whether drag gestures show and hide contentView with an
    * animation.
    */
    private boolean headerFixed = false;
    /*
    * Flag indicating whether the spacer height was set after the first layout.
    */
    boolean laidOut;
    /*
    * The context for the views.
    */
    private Context context;

    /**
     * Creates a new ListPullHelper to handle touch events.
     *
     * @param context The context for the views. This is usually the activity
     * that owns the views
     */
    public ListPullHelper(Context context) {
        // Used to create the spacer view and to convert the 40 dp drag thresholds.
        this.context = context;
    }

    /**
     * Attaches listeners to the {@link android.widget.ListView ListView} to
     * track scrolling.
     */
    public final void attachListeners() {
        // Call this after a setup method. Before that, listView is null and nothing is attached.
        if (listView != null) {
            listView.setOnScrollListener(this);
            listView.setOnTouchListener(this);
        }
    }

    /**
     * Sets up a ListPullHelper without an extra header view and without
     * animations.
     *
     * @param contentView The view that is moved in and out above the list
     * @param listView The list whose scrolling is tracked. When you call
     * attachListeners(), this ListView will provide
     * touch event handling for the implementing class
     * @param isChild Ignored
     */
    public final void setupSimple(View contentView,
            ListView listView, boolean isChild) {
        // Never adds an extra header and never animates. isChild has no effect.
        setupWithHeader(null, contentView, listView, false);
    }

    /**
     * Sets up a ListPullHelper with an optional header view for the list.
     *
     * @param headerView An extra header view added to the list, or null.
     * @param contentView The view that is moved in and out above the list.
     * @param listView The list whose scrolling is tracked. When you call
     * attachListeners(), this ListView will provide
     * touch event handling for the implementing class.
     * @param fixHeader Flag indicating if drag gestures show and hide
     * contentView with an animation.
     */
    public final void setupWithHeader(View headerView, View contentView,
            ListView listView, boolean fixHeader) {
        this.listView = listView; //Save control parameters
        this.contentView = contentView;
        this.headerFixed = fixHeader;

        // The spacer starts at 0 px high and is not selectable. It reserves the space the content
        // view covers above the list.
        spacerView = new View(context); //Setup space view and add to control
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, 0);
        spacerView.setLayoutParams(params);
        // The spacer is added before headerView, so it is the list's first row. onScroll relies on
        // child 0 being the spacer at the top.
        this.listView.addHeaderView(spacerView, 0, false);

        if (headerView != null) { //If there is a header, add it
            this.listView.addHeaderView(headerView, 0, false);
        }

        /*
        * Measure the content view so the ListView will have a height to show
        */
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.FILL_PARENT, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY);
        // getHeight reflects the last layout, not this measure, so a view not yet laid out gives 0
        // here. HeaderLayoutListener sets the real height later.
        this.contentView.measure(widthSpec, heightSpec);

        /*
        * Set the space view to be the height of the content view
        */
        setHeaderHeight(this.contentView.getHeight());

        /*
        * Update the space view height once the content view has been laid out
        */
        ViewTreeObserver vto = this.listView.getViewTreeObserver();
        // The listener stays registered, and laidOut makes it act only on the first layout with a
        // nonzero height.
        vto.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /**
     * Adjusts the position of the content view during a scroll.
     *
     * @param offset How far the top of the spacer header has been scrolled
     */
    public final void adjustHeader(int offset) {
        // Keeps the spacer matched to the content view if its height changes. lastHeight avoids
        // resetting params on every scroll event.
        int height = this.contentView.getHeight(); //Keep the spacer as high as the content view
        if (this.lastHeight != height) {
            setHeaderHeight(height);
        }

        //Determine if we need to change the state of the header
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                this.contentView.getLayoutParams();
        // The cast above requires contentView's parent to be a RelativeLayout. While the spacer is
        // partly visible (e.g. spacer 120 px, offset 50), the content view is shown with zero
        // margins.
        if (Math.abs(offset) < spacerView.getHeight()) {
            /*
            * The spacer is still visible, show the content view in place
            */
            this.contentView.clearAnimation();
            params.topMargin = -Math.abs(0);
            params.bottomMargin = Math.abs(0);
            this.contentView.setLayoutParams(params);
        } else {
            if (!headerFixed) {
                /*
                * No animations, keep the content view hidden
                */
                params.topMargin = -Math.abs(spacerView.getHeight());
                params.bottomMargin = Math.abs(spacerView.getHeight());
                this.contentView.setLayoutParams(params);
            } else {
                /*
                * Show or hide the content view depending on the last drag
                */
                if (Math.abs(this.dragDistance) >= ConvertUtils.dpToPx(this.context, 40.0F)) {
                    // A negative distance means the finger moved up, which hides the view.
                    if (this.dragDistance < 0) {
                        /*
                        * Hide the header
                        */
                        if (Math.abs(params.topMargin) != spacerView.getHeight() ||
                                Math.abs(params.bottomMargin) != spacerView.getHeight()) {
                            /*
                            * Immediately set the margins to hide the header
                            */
                            if (Math.abs(params.topMargin) == 0) {
                                params.topMargin = -Math.abs(spacerView.getHeight());
                                params.bottomMargin = Math.abs(spacerView.getHeight());
                                this.contentView.setLayoutParams(params);
                                
                                // The Y values are pixel offsets. With height 120, the view is
                                // drawn 120 px below its new position, where it was, and slides up
                                // to 0.
                                TranslateAnimation animation = new TranslateAnimation(1.0F, 1.0F,
                                        this.contentView.getHeight(), 0.0F);
                                animation.setDuration(500L);
                                animation.setAnimationListener(new HideAnimationListener(this));
                                this.contentView.startAnimation(animation);
                            } else {
                                params.topMargin = -Math.abs(spacerView.getHeight());
                                params.bottomMargin = Math.abs(spacerView.getHeight());
                                this.contentView.setLayoutParams(params);
                            }
                        }
                    } else {
                        /*
                        * Show the header
                        */
                        if (this.contentView.getAnimation() == null &&
                                (params.topMargin != 0 || params.bottomMargin != 0)) {
                            /*
                            * Immediately set the margins and slide in the header
                            */
                            params.topMargin = 0;
                            params.bottomMargin = 0;
                            this.contentView.setLayoutParams(params);
                            
                            // Starts one view height above the final position and slides down into
                            // place.
                            TranslateAnimation animation = new TranslateAnimation(1.0F, 1.0F,
                                    -this.contentView.getHeight(), 0.0F);
                            animation.setDuration(500L);
                            animation.setAnimationListener(new ShowAnimationListener(this));
                            this.contentView.startAnimation(animation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the header that {@link #setupSimple(android.view.View,android.widget.ListView,boolean) setupSimple}()
     * and {@link #setupWithHeader(android.view.View,android.view.View,android.widget.ListView,boolean)}
     * added.
     */
    public final void removeHeader() {
        // Only the spacer is removed; a headerView passed to setupWithHeader stays in the list.
        if (this.listView != null && spacerView != null) {
            this.listView.removeHeaderView(spacerView);
        }
    }

    /**
     * Changes the height of the invisible header
     * @param height Height in pixels of the header
     */
    public final void setHeaderHeight(int height) {
        //Get the layout params of the space view
        ViewGroup.LayoutParams params = spacerView.getLayoutParams();

        // Requires a setup call first, since spacerView is created there.
        params.height = height; //Change the height

        spacerView.setLayoutParams(params);
        this.lastHeight = height;
    }

    /**
     * Called when the scroll position of the view changes.
     *
     * @param view The view that was scrolled
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        View pos = view.getChildAt(0);
        // Child 0 is the first visible row. An empty list counts as scrolled to the top.
        if (pos == null) {
            adjustHeader(0);
        } else if (pos != spacerView) {
            adjustHeader(this.contentView.getHeight());
        } else {
            // The offset is the spacer's scrolled-off part, e.g. a top of -30 gives 30.
            adjustHeader(-pos.getTop());
        }
    }

    /**
     * This method is called when the view's scroll state changes.
     *
     * @param view The view whose scroll state is being reported
     * @param scrollState The current scroll state
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        handleScrollState(view, scrollState);
    }

    /**
     * The implementing class handles changes in the scroll state of the list
     * here.
     *
     * @param view The view whose scroll state is being reported
     * @param scrollState The current scroll state
     */
    public abstract void handleScrollState(AbsListView view, int scrollState);

    /**
     * Called when a touch event is dispatched to a view. This allows listeners
     * to get a chance to respond before the target view.
     *
     * @param view The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about the
     * event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // On release, the distance since the last baseline replaces dragDistance. It may
                // be under 40 dp, and then adjustHeader changes nothing.
                this.dragDistance = (int) event.getY() - this.downY;
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = Math.abs((int) event.getY() - this.downY);
                // A move of more than 40 dp records its signed distance and resets the baseline,
                // so dragDistance follows the latest segment's direction.
                if (distance > ConvertUtils.dpToPx(this.context, 40.0F)) {
                    this.dragDistance = (int) event.getY() - this.downY;
                    this.downY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.downY = (int) event.getY();
                break;
        }

        // Always forwarded. Returning true consumes the event, so the list does not scroll.
        return handleTouch(event);
    }

    /**
     * The implementing class responds to touch events here.
     *
     * @param event The MotionEvent object containing full information about the
     * event
     */
    public abstract boolean handleTouch(MotionEvent event);
}
