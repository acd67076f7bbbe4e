/*
 * A drop-down control: a LinearLayout that shows the current choice as a title and, when tapped,
 * opens a PopupWindow anchored to itself that lists menu items as TextView rows. setPopupMenu
 * stores the items, the callback and a new set of row views, then installs the click listener that
 * opens the popup. Without an index, choosing an item moves it to the top of the list and row 0 is
 * marked as checked. With an index, the order stays fixed and the row at selectedIndex is
 * highlighted instead. Each opening first recomputes the height limit from the control's position
 * on screen, fills the rows from menuItems, and wraps the reused menuView in a new PopupWindow.
 */
package com.samsung.autohub.winsetlib.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;

import java.util.ArrayList;

public class CustomPopupWindow extends LinearLayout {

    /**
     * The title view lives in the inflated layout that is added as this view's only child.
     */
    private TextView titleView;
    /**
     * The container inside menuView that holds the row views. menuView itself is only attached to
     * the screen through a PopupWindow.
     */
    private LinearLayout itemScrollView;
    /**
     * Row views in the same order as menuItems. createItemViews makes one per item, and the popup
     * code indexes both lists with the same j.
     */
    private ArrayList<TextView> menuItemViews;
    private ArrayList<String> menuItems;

    private PopupWindow popupWindow;

    private Context context;
    private onSelectedItemCallback selectedItemCallback;

    private View menuView;
    /**
     * The index of the highlighted row in fixed-order mode. It is updated by selectItem, and the
     * click listener reads it each time the popup opens.
     */
    private int selectedIndex = 0;
    /**
     * Choosing this item still notifies the callback but leaves the title, selectedIndex and item
     * order unchanged.
     */
    private String stationaryItem = null;
    private int displayedItems; //how many items are shown in PopupWindow
    private int horizontalMargin;
    /**
     * The height limit in pixels, recomputed by updateMaxHeight before every opening.
     */
    private int maxHeight;

    public interface onSelectedItemCallback
    {
        void onSelectedItem(String item);
    }

    public CustomPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without a parent and then added with MATCH_PARENT params, so it
        // fills this view.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_custom_popup_window, null);
        this.context = context;
        menuView = View.inflate(context, R.layout.layout_custom_popup_window_menu, null);

        titleView = layout.findViewById(R.id.title);
        menuItems = new ArrayList<>();
        menuItemViews = new ArrayList<>();
        itemScrollView = menuView.findViewById(R.id.item_scrollview);


        removeAllViews();
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The default x offset of the popup; setPadding overrides it with the left padding.
        horizontalMargin = (int) this.context.getResources().getDimension(R.dimen.popup_window_margin_width);
    }

    public void setDisplayedItems(int numOfDisplayedItems) {
        this.displayedItems = numOfDisplayedItems;
    }

    /**
     * items must be non-empty, because item 0 becomes the title. Each call replaces the previous
     * row views with one row view per item.
     */
    public void setPopupMenu(onSelectedItemCallback selectedItemCallback, ArrayList<String> items) {
        setPopupTitle(items.get(0));
        setMenuList(items);
        setSelectedItemcallback(selectedItemCallback);
        createItemViews();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopupWindow(v);
            }
        });
     }

    /**
     * selectedIndex must be less than items.size(). A negative value leaves the title unchanged
     * and highlights no row, because no loop index equals it.
     */
    public void setPopupMenu(onSelectedItemCallback selectedItemCallback, ArrayList<String> items,int selectedIndex) {
        if(selectedIndex >= 0)
            setPopupTitle(items.get(selectedIndex));
        setMenuList(items);
        setSelectedItemcallback(selectedItemCallback);
        createItemViews();
        this.selectedIndex = selectedIndex;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time rather than the argument, so choices made through
                // selectItem carry over to the next opening.
                createPopupWindow(v, CustomPopupWindow.this.selectedIndex);
            }
        });
    }
    /**
     * Finds the first item whose text equals the chosen row's text. The callback is invoked
     * without a null check, so setPopupMenu must have supplied one.
     */
    private void selectItem(TextView selectedTextView) {
        String selectedText = (String) selectedTextView.getText();

        if (!TextUtils.equals(selectedText, stationaryItem)) {
            setPopupTitle(selectedText);

            for (int i = 0; i < getMenuList().size(); i++) {
                if (selectedText.equals(getMenuList().get(i))) {
                    selectedIndex = i;
                    break;
                }

            }
        }
        selectedItemCallback.onSelectedItem(selectedText);
    }

    /**
     * Builds a new list with the chosen text first, followed by the other items in their old
     * order; entries equal to the chosen text are dropped from the rest. For example, [A, B, C]
     * with C chosen becomes [C, A, B]. The row views are not recreated; they are refilled from
     * this list on the next opening.
     */
    private void selectAndMoveToTop(TextView selectedTextView) {
        ArrayList<String> highlisghtItems = new ArrayList<>();
        String selectedText = (String) selectedTextView.getText();

        if (!TextUtils.equals(selectedText, stationaryItem)) {
            highlisghtItems.add(selectedText);
            for (int i = 0; i < getMenuList().size(); i++) {
                if(!getMenuList().get(i).equals(selectedText))
                    highlisghtItems.add(getMenuList().get(i));
            }
            setPopupTitle(selectedText);
            setMenuList(highlisghtItems);
        }
        selectedItemCallback.onSelectedItem(selectedText);
    }

    public void setPopupTitle(String title) {
        titleView.setText(title);
    }

    private void setMenuList(ArrayList<String> items) {
        this.menuItems = items;
    }

    private void setSelectedItemcallback(onSelectedItemCallback callback) {
        this.selectedItemCallback = callback;
    }

    private ArrayList<String> getMenuList() {
        return menuItems;
    }

    /**
     * Removes the previous rows from the container before inflating one row per item. Rows are
     * inflated against the container for layout params but added explicitly, and stay GONE until
     * the popup fills and shows them.
     */
    private void createItemViews() {
        for (TextView oldItemView : menuItemViews)
            itemScrollView.removeView(oldItemView);
        menuItemViews.clear();
        for (int i = 0; i < getMenuList().size(); i++) {
            TextView itemTextView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup_window_child, itemScrollView, false);
            itemTextView.setVisibility(View.GONE);
            menuItemViews.add(itemTextView);
            itemScrollView.addView(itemTextView);
        }
    }

    public void createPopupWindow(View v, int selectedIndex) {
        // maxHeight depends on where this view currently sits on screen, so it is refreshed on
        // every opening.
        updateMaxHeight();
        if (getMenuList() != null) {
            for (int j = 0; j < getMenuList().size(); j++) {
                // Assumes menuItemViews has at least as many rows as menuItems, which
                // createItemViews ensures for the list it was built from.
                menuItemViews.get(j).setText(getMenuList().get(j));
                menuItemViews.get(j).setContentDescription(context.getString(R.string.tts_dropdownlist_not_checked) + ", " + getMenuList().get(j));
                menuItemViews.get(j).setVisibility(VISIBLE);
                menuItemViews.get(j).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem((TextView) v);
                        popupWindow.dismiss();
                    }
                });

                // The highlighted row gets the primary colour and a checked accessibility label.
                // Every other row is reset to black and not-checked, which clears the highlight
                // from an earlier opening.
                if (j == selectedIndex)
                {
                    menuItemViews.get(j).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                    menuItemViews.get(j).setContentDescription(context.getString(R.string.tts_dropdownlist_checked) + ", " + getMenuList().get(selectedIndex));
                }
                else
                {
                    menuItemViews.get(j).setTextColor(ContextCompat.getColor(context, R.color.text_color_black));
                    menuItemViews.get(j).setContentDescription(context.getString(R.string.tts_dropdownlist_not_checked) + ", " + getMenuList().get(j));
                }
            }
            // Measures with UNSPECIFIED so the size reflects all rows. The width is then raised to
            // at least the minimum menu width and the height capped at maxHeight.
            menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            int popupMenuMinWidth = (int) context.getResources().getDimension(R.dimen.popup_window_menu_min_width);
            int popupMenuHeight = (int) (context.getResources().getDimension(R.dimen.popup_window_item_height) * displayedItems);

            int width = menuView.getMeasuredWidth();
            if (menuView.getMeasuredWidth() < popupMenuMinWidth) {
                width = popupMenuMinWidth;
            }

            int height = menuView.getMeasuredHeight();


            if (height > maxHeight)
                height = maxHeight;
            // menuView is reused across openings, and a view can have only one parent, so it is
            // detached from the previous popup's container before a new PopupWindow wraps it.
            if (menuView.getParent() != null)
                ((ViewGroup) (menuView.getParent())).removeAllViews();

            popupWindow = new PopupWindow(menuView, width, height , true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);


           int elevation = (int) context.getResources().getDimension(R.dimen.popup_window_elevation);
            popupWindow.setElevation(elevation);

            // showAsDropDown places the popup below the anchor, and subtracting this view's height
            // moves it back up over the control. For example, a 120 px control with an 8 px margin
            // height gives a y offset of -112, so the popup starts 8 px below the control's top
            // edge.
            popupWindow.showAsDropDown(v, horizontalMargin, (int) context.getResources().getDimension(R.dimen.popup_window_margin_height) - getMeasuredHeight());


            popupWindow.getContentView().setFocusableInTouchMode(true);
            // Any touch on the menu dismisses the popup. Returning false leaves the event
            // unconsumed, so the row views still receive it.
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                    return false;
                }
            });

            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key is consumed after dismissing, so it does not also reach the
                    // activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (popupWindow != null && popupWindow.isShowing())
                            popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });


        }
    }

    /**
     * Opening path for move-to-top mode. It fills the rows the same way as the indexed version but
     * wires each row to selectAndMoveToTop.
     */
    public void createPopupWindow(View v) {
        updateMaxHeight();
        if (getMenuList() != null) {
            for (int j = 0; j < getMenuList().size(); j++) {
                menuItemViews.get(j).setText(getMenuList().get(j));
                menuItemViews.get(j).setContentDescription(context.getString(R.string.tts_dropdownlist_not_checked) + ", " + getMenuList().get(j));
                menuItemViews.get(j).setVisibility(VISIBLE);
                menuItemViews.get(j).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAndMoveToTop((TextView) v);
                        popupWindow.dismiss();
                    }
                });

            }
            // Item 0 is the title both after setPopupMenu and after each move-to-top choice, so
            // row 0 is the one announced as checked.
            menuItemViews.get(0).setContentDescription(context.getString(R.string.tts_dropdownlist_checked) + ", " + getMenuList().get(0));


            menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int popupMenuHeight = (int) (context.getResources().getDimension(R.dimen.popup_window_item_height) * displayedItems);
            int popupMenuMinWidth = (int) context.getResources().getDimension(R.dimen.popup_window_menu_min_width);

            // The same width and height limits as the indexed version apply: the width is at least
            // the minimum menu width, and the height is at most maxHeight.
            int width = menuView.getMeasuredWidth();
            int height = menuView.getMeasuredHeight();

            if (height > maxHeight)
                height = maxHeight;

            if (menuView.getMeasuredWidth() < popupMenuMinWidth) {
                width = popupMenuMinWidth;
            }


            if (menuView.getParent() != null)
                ((ViewGroup) (menuView.getParent())).removeAllViews();

            popupWindow = new PopupWindow(menuView, width, height, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            int elevation = (int) context.getResources().getDimension(R.dimen.popup_window_elevation);
            popupWindow.setElevation(elevation);

            popupWindow.showAsDropDown(v, horizontalMargin, (int) context.getResources().getDimension(R.dimen.popup_window_margin_height) - getMeasuredHeight());


            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();

                    return false;
                }
            });

            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ( keyCode == KeyEvent.KEYCODE_BACK) {
                        if (popupWindow != null && popupWindow.isShowing())
                            popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });


        }
    }

    /**
     * Sets the item that selections never promote to title or move to the top.
     */
    public void setItemStationary(String item) {
        stationaryItem = item;
    }

    private static int dpToPx(int dp) {
        // Uses the system display density and truncates; for example, 16 dp at density 3.0 gives
        // 48 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The padding goes to the inner popup_layout instead of this view. The left value also becomes
     * the popup's x offset, so the menu lines up with the padded content.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        LinearLayout popupLayout = this.findViewById(R.id.popup_layout);
        popupLayout.setPadding(left,top,right,bottom);
        this.horizontalMargin = left;
    }
    /**
     * getContext() must be an Activity, because it is cast to reach the window manager.
     */
    private void updateMaxHeight()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        int[] location = new int[2];
        this.getLocationOnScreen(location);

        //Use screen height minus the view from gravity top
        maxHeight = height - location[1]- dpToPx(16);
    }
}
