/*
 * Builds the whole view tree of a SpreadDialog inside its constructor, reading the dialog's
 * config, settings, metrics, layoutId and showNoRemind fields. When layoutId is 0 it creates
 * everything in code: a vertical container, a title row with icon, text and close image, a message
 * text and a share grid. For any other layoutId it inflates that layout and looks up child views
 * by resource names such as layout_title and layout_content. The new ShareGridAdapter is stored
 * back into dialog.adapter. titleView and contentGroup are kept so the dialog can later find the
 * tagged title and message views. The optional no-remind row is linked to the dialog's enabled
 * flag through CheckboxToggleListener.
 */
package com.fentalix.controler.tools.spread.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.share.ShareGridAdapter;
import com.fentalix.controler.tools.spread.util.ResourceHelper;
import com.fentalix.tool.ResourceUtil;

/**
 * {@code DialogContentView} is a view hosted inside a share dialog.
 */
final class DialogContentView extends RelativeLayout {
    /**
     * Title size in sp, applied to the title text in both the built-in and the custom layout.
     */
    private int titleTextSize = 18;
    private ViewGroup container;
    /**
     * Owning dialog; the click listeners reach it through this field to cancel it or to change
     * enabled.
     */
    SpreadDialog dialog;
    private String titleText;
    /**
     * Group that SpreadDialog.setMessage searches for the view tagged content_describe.
     */
    View contentGroup;
    private Drawable titleIcon;
    /**
     * Group that SpreadDialog.setTitle and setTitleColor search for the view tagged title_txt; it
     * stays null when the config hides the title.
     */
    View titleView;

    public DialogContentView(SpreadDialog dialog, Context context) {
        super(context);

        this.dialog = dialog;
        // An empty configured title falls back to a fixed default string. equals is called on
        // getTitle's result, so the config must not return null here.
        this.titleText = dialog.config.getTitle().equals("") ? "分享" : dialog.config.getTitle();
        this.titleIcon = dialog.config.getIcon();

        if (dialog.layoutId == 0) {
            // builtin layout
            container = new LinearLayout(this.getContext());
            ((LinearLayout) container).setOrientation(LinearLayout.VERTICAL);
        } else {
            // The layout is inflated without a parent, so its root gets the layout params set just
            // below.
            container = (ViewGroup) View.inflate(this.getContext(), dialog.layoutId, null);
        }

        // Width is 95 percent of the shorter screen side, so a 1080 by 1920 display gives 1080 *
        // 0.95 = 1026 px; height wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (dialog.minScreenSide * 0.95), LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);

        // Title
        if (dialog.config.isShowTitle()) {
            ViewGroup layoutTitle;
            if (dialog.layoutId == 0) {
                // builtin layout
                int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dialog.metrics);
                layoutTitle = new RelativeLayout(this.getContext());
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutTitle.setLayoutParams(layout);
                ImageView icon = new ImageView(this.getContext());
                // Tags let SpreadDialog find the icon and the title text with findViewWithTag in
                // either layout mode.
                icon.setTag("title_icon");
                params = new LinearLayout.LayoutParams(iconSize, iconSize);
                params.gravity = RelativeLayout.CENTER_HORIZONTAL;
                icon.setLayoutParams(params);
                if (this.titleIcon != null) {
                    icon.setBackgroundDrawable(this.titleIcon);
                } else {
                    // Without an icon the view is GONE, so it takes no room in the title row.
                    icon.setVisibility(View.GONE);
                }

                TextView titleTxt = new TextView(this.getContext());
                titleTxt.setTag("title_txt");
                titleTxt.setGravity(Gravity.CENTER);
                titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.titleTextSize);
                titleTxt.setText(this.titleText);
                ResourceHelper rhp = ResourceHelper.getInstance(this.getContext());
                int titleColorId = rhp.getColorId("dialog_title_color");
                // A zero id is treated as "no such color", and the text keeps its default color.
                if (titleColorId != 0) {
                    titleTxt.setTextColor(this.getContext().getResources().getColor(titleColorId));
                }

                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The text spans the full row width and centers itself, so its position does not
                // depend on the close image at the right.
                rl.addRule(RelativeLayout.CENTER_VERTICAL);
                titleTxt.setLayoutParams(rl);

                layoutTitle.addView(icon);
                layoutTitle.addView(titleTxt);

                ImageView closeView = new ImageView(this.getContext());
                closeView.setOnClickListener(new CloseButtonListener(this));
                closeView.setBackgroundResource(ResourceHelper.getInstance(this.getContext()).getDrawableId("image_close_1"));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (iconSize * .66f), (int) (iconSize * .66f));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);

                // The close image is pinned to the right edge and centered vertically. It is added
                // after the text, so it draws above it inside the RelativeLayout.
                layoutTitle.addView(closeView, lp);

                container.addView(layoutTitle);
            } else {
                // self-defined layout
                ResourceHelper rhp = ResourceHelper.getInstance(this.getContext());

                // In a custom layout each title part is looked up by resource name. The icon, text
                // and close views are optional and are skipped when findViewById returns null.
                layoutTitle = (ViewGroup) this.container.findViewById(rhp.getId("id", "layout_title"));

                //icon
                View iconView = this.container.findViewById(rhp.getId("id", "layout_title_icon"));
                if (iconView != null) {
                    iconView.setTag("title_icon");
                    if (this.titleIcon != null) {
                        iconView.setBackgroundDrawable(this.titleIcon);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }

                //title text
                TextView titleTxt = (TextView) this.container.findViewById(rhp.getId("id", "layout_title_txt"));
                if(titleTxt != null) {
                    titleTxt.setTag("title_txt");
                    titleTxt.setGravity(Gravity.CENTER);
                    titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.titleTextSize);
                    titleTxt.setText(this.titleText);
                    rhp = ResourceHelper.getInstance(this.getContext());
                    int titleColorId = rhp.getColorId("dialog_title_color");
                    if (titleColorId != 0) {
                        titleTxt.setTextColor(this.getContext().getResources().getColor(titleColorId));
                    }
                }

                // title close button
                View titleCloseButton = this.container.findViewById(rhp.getId("id", "layout_title_close"));
                if (titleCloseButton != null) {
                    titleCloseButton.setOnClickListener(new TitleCloseListener(this));
                }

            }
            // In the custom branch this is whatever layout_title resolved to.
            this.titleView = layoutTitle;
        } 

        // Content
        ViewGroup layoutContent;
        if (dialog.layoutId == 0) {
            // builtin layout
            layoutContent = new LinearLayout(this.getContext());
            ((LinearLayout) layoutContent).setOrientation(LinearLayout.VERTICAL);

            // The adapter is stored on the dialog so that SpreadDialog.setSelectionListener can
            // reach it after construction.
            dialog.adapter = new ShareGridAdapter(this.getContext(), dialog.settings.getShareList(), dialog.metrics);
            GridView grid = new GridView(this.getContext());
            grid.setSelector(new ColorDrawable(0));
            grid.setGravity(Gravity.CENTER);
            // Columns are capped at five: 3 share targets give 3 columns, and 7 give 5 columns
            // over two rows.
            if (dialog.adapter.getCount() < 5) {
                grid.setNumColumns(dialog.adapter.getCount());
            } else {
                grid.setNumColumns(5);
            }

            grid.setAdapter(dialog.adapter);

            //info
            TextView content = new TextView(this.getContext());
            content.setSingleLine(false);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
            content.setPadding(padding, 0, padding, 0);
            content.setTag("content_describe");
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Null, empty or whitespace-only content hides the text. SpreadDialog.setMessage can
            // fill it in later and make it visible.
            if(dialog.config.getContent() == null || "".equals(dialog.config.getContent().trim())){
                content.setVisibility(View.GONE);
            }else{
                content.setText(dialog.config.getContent());
            }
            //content textcolor
            ResourceHelper rhp = ResourceHelper.getInstance(this.getContext());
            int messageColorId = rhp.getColorId("dialog_message_color");
            if (messageColorId != 0) {
                content.setTextColor(this.getContext().getResources().getColor(messageColorId));
            }
            LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Leaves a 30 dp gap between the message and the grid below it.
            lp_content.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dialog.metrics);
            layoutContent.addView(content, lp_content);


            // Order inside the content group is message, then grid, then the optional no-remind
            // row.
            layoutContent.addView(grid);
            

            // Creating the row also resets dialog.enabled to true.
            if (dialog.showNoRemind) {
                layoutContent.addView(this.createNoRemindRow());
            }

            container.addView(layoutContent);
        } else {
            // self-defined layout
            ResourceHelper rhp = ResourceHelper.getInstance(this.getContext());

            // Looked up by name in the inflated layout. The no-remind row is appended to this
            // group, so showNoRemind needs a view named layout_content to exist.
            layoutContent = (ViewGroup) this.container.findViewById(rhp.getId("id", "layout_content"));
            TextView content = (TextView) this.container.findViewById(rhp.getId("id", "layout_content_desc"));

            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());

            if (content != null) {
                content.setPadding(padding, 0, padding, 0);
                content.setTag("content_describe");
                if(dialog.config.getContent() == null || "".equals(dialog.config.getContent().trim())){
                    content.setVisibility(View.GONE);
                }else{
                    //content textcolor
                    rhp = ResourceHelper.getInstance(this.getContext());
                    int messageColorId = rhp.getColorId("dialog_message_color");
                    if (messageColorId != 0) {
                        content.setTextColor(this.getContext().getResources().getColor(messageColorId));
                    }

                    content.setText(dialog.config.getContent());
                }
                //content textcolor
                rhp = ResourceHelper.getInstance(this.getContext());
                int messageColorId = rhp.getColorId("dialog_message_color");
                if (messageColorId != 0) {
                    content.setTextColor(this.getContext().getResources().getColor(messageColorId));
                }
            }

            // The adapter is created even when the grid is not found, so dialog.adapter is set in
            // both layout modes.
            GridView grid = (GridView) this.container.findViewById(rhp.getId("id", "layout_content_gird"));
            dialog.adapter = new ShareGridAdapter(this.getContext(), dialog.settings.getShareList(), dialog.metrics);
            if (grid != null) {
                if (dialog.adapter.getCount() < 5) {
                    grid.setNumColumns(dialog.adapter.getCount());
                } else {
                    grid.setNumColumns(5);
                }
                grid.setAdapter(dialog.adapter);
                grid.setSelector(new ColorDrawable(0));
                grid.setGravity(Gravity.CENTER);
            }

            if (dialog.showNoRemind) {
                layoutContent.addView(this.createNoRemindRow());
            }
        }
        // In the custom branch this is null when the layout has no layout_content view.
        contentGroup = layoutContent;

        ResourceHelper rhp = ResourceHelper.getInstance(this.getContext());
        // Background drawables apply only to the built-in layout, and each one is applied only
        // when its id is non-zero; a custom layout keeps its own backgrounds.
        if (dialog.layoutId == 0) {
            int bgId = rhp.getDrawableId("dialog_bg");
            if (bgId != 0) {
                this.setBackgroundResource(bgId);
            }

            bgId = rhp.getDrawableId("dialog_title_bg");
            // titleView is null when the title is hidden, so the null check skips the title
            // background in that case.
            if (bgId != 0 && this.titleView != null) {
                this.titleView.setBackgroundResource(bgId);
            }

            rhp = ResourceHelper.getInstance(this.getContext());
            bgId = rhp.getDrawableId("dialog_message_bg");
            if (bgId != 0 && contentGroup != null) {
                this.contentGroup.setBackgroundResource(bgId);
            }
        }

        // The assembled container is attached to this RelativeLayout only after all of its parts
        // are filled in.
        this.addView(container);
    }

    /**
     * Builds a right-aligned row: a label, then a 20 dp square checkbox image with a 16 dp right
     * margin. The row's click listener owns the checked state.
     */
    private View createNoRemindRow() {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dialog.metrics);

        LinearLayout layoutRow = new LinearLayout(this.getContext());
        layoutRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        TextView textNoRemind = new TextView(this.getContext());

        textNoRemind.setText("下次不再显示");
        textNoRemind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ResourceHelper rhp = ResourceHelper.getInstance(this.getContext());
        int color = rhp.getColorId("dialog_message_color");
        if (color != 0) {
            textNoRemind.setTextColor(this.getContext().getResources().getColor(color));
        }

        ImageView checkbox = new ImageView(this.getContext());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, width);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
        rl.rightMargin = margin;
        checkbox.setLayoutParams(rl);

        // Both drawable ids are resolved through ResourceUtil and handed to the listener, which
        // swaps between them on each click.
        final int unchecked = ResourceUtil.getDrawableId(this.getContext(), "image_checkbox_1_off");
        final int checked = ResourceUtil.getDrawableId(this.getContext(), "image_checkbox_1_on");

        // Showing the unchecked image and setting enabled to true give the listener its matching
        // starting state, where checked is false.
        checkbox.setBackgroundResource(unchecked);
        dialog.enabled = true;

        layoutRow.addView(textNoRemind);
        layoutRow.addView(checkbox);

        // The listener is set on the whole row rather than on the image, so tapping the label also
        // toggles the box.
        layoutRow.setOnClickListener(new CheckboxToggleListener(this, checkbox, checked, unchecked));

        return layoutRow;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void setBackground(Drawable backgroundDrawable) {
        // Routes to the older setBackgroundDrawable call, which is why the deprecation warning is
        // suppressed.
        setBackgroundDrawable(backgroundDrawable);
    }

}
