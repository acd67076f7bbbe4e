/*
 * Turns this layout into a drop-down selector. A title text shows the current choice, and tapping
 * the layout opens a PopupWindow that lists up to five strings in fixed slots of one reused menu
 * view. setPopupMenu stores the list and callback, collects the slots and installs the tap
 * handler. Each open fills the slots from the list, sizes the popup and places it under the tapped
 * view. A pick either records the picked index or reorders the list so the pick comes first,
 * updates the title, and always reports the text to the callback, while picking the stationary
 * item leaves title, index and order untouched.
 */
package com.samsung.android.app.autohub.common.winset.popupwindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;

import java.util.ArrayList;

public class CustomPopupWindow extends LinearLayout {

    /**
     * Menu content inflated once in the constructor and reused as the content of every PopupWindow
     * created; its five slot TextViews are looked up by id.
     */
    private View menuView;
    private Context context;
    private TextView titleView;
    /**
     * Replaced by a new PopupWindow on each open; the slot click handlers and the key and touch
     * listeners dismiss whichever popup this field holds at that moment.
     */
    private PopupWindow popupWindow;

    private ArrayList<String> menuList;
    /**
     * Slot views in the order menu1 to menu5; slot i shows list entry i, so the list may hold at
     * most as many entries as this list has views.
     */
    private ArrayList<TextView> menuViews;
    private onSelectedItemCallback selectedItemCallback;
    /**
     * Text that, when picked, is passed to the callback but leaves title, selectedIndex and list
     * order unchanged; null until setItemStationary is called.
     */
    private String Stationary_Item = null;
    /**
     * Index highlighted when the indexed variant opens; updated by selectMenuItem, so the next
     * open highlights the last pick.
     */
    private int selectedIndex = 0;

    public CustomPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with no parent, so it is added below with explicit MATCH_PARENT params; the
        // title view lives inside it.
        LinearLayout menuParent = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_custom_popup_window, null);

        this.context = context;
        // Not attached here; it is attached to a PopupWindow only when the menu opens.
        this.menuView = View.inflate(this.context, R.layout.layout_custom_popup_window_menu, null);
        this.titleView = (TextView) menuParent.findViewById(R.id.title);
        this.menuList = new ArrayList<>();
        this.menuViews = new ArrayList<>();

        this.removeAllViews();
        this.addView(menuParent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPopupMenu(onSelectedItemCallback selectedItemCallback, ArrayList<String> menuList) {

        // Throws on an empty list, since the first entry becomes the initial title.
        setPopupTitle(menuList.get(0));
        setMenuList(menuList);
        setSelectedItemcallback(selectedItemCallback);
        bindMenuViews();

        // Tapping anywhere on this layout opens the popup anchored to it, using the move-to-top
        // behavior.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPopupWindow(view);
            }
        });
    }

    public void setPopupMenu(final onSelectedItemCallback selectedItemCallback, final ArrayList<String> menuList, int selectedIndex) {

        // selectedIndex must be a valid index into menuList, or get throws.
        setPopupTitle(menuList.get(selectedIndex));
        setMenuList(menuList);
        setSelectedItemcallback(selectedItemCallback);
        bindMenuViews();

        this.selectedIndex = selectedIndex;

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than the parameter, so each open highlights the index
                // last set by selectMenuItem; after picking the third item, the next open
                // highlights index 2.
                createPopupWindow(view, CustomPopupWindow.this.selectedIndex);
            }
        });
    }

    private void selectMenuItem(int viewId) {
        // The picked value is the slot's current text; the slot is found by view id within
        // menuView.
        String menuContent = (String) ((TextView) this.menuView.findViewById(viewId)).getText();

        if (!TextUtils.equals(menuContent, Stationary_Item)) {
            setPopupTitle(menuContent);
            // Finds the first list position with equal text, so with duplicate entries the
            // earliest wins; if nothing matches, selectedIndex keeps its old value.
            for (int i = 0; i < this.getMenuList().size(); i++) {
                if (menuContent.equals(this.getMenuList().get(i))) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Fires even when the stationary item was picked.
        selectedItemCallback.onSelectedItem(menuContent);
    }

    private void moveItemToTop(int viewId) {
        TextView tv = (TextView) this.menuView.findViewById(viewId);
        ArrayList<String> newMenuList = new ArrayList<>();

        String menuContent = (String) tv.getText();
        if (!TextUtils.equals(menuContent, Stationary_Item)) {
            newMenuList.add(menuContent);

            // Example: list [A, B, C] with C picked gives [C, A, B]; every entry equal to the pick
            // is skipped here, so duplicates of it collapse into the single copy put first.
            for (int i = 0; i < this.getMenuList().size(); i++) {
                if (!this.getMenuList().get(i).equals(menuContent))
                    newMenuList.add(this.getMenuList().get(i));
            }
            setPopupTitle(menuContent);
            // The next open of the non-indexed popup fills slots from this new list, so the pick
            // appears first and highlighted.
            setMenuList(newMenuList);
        }
        selectedItemCallback.onSelectedItem(menuContent);
    }

    private void setPopupTitle(String title) {
        titleView.setText(title);
    }

    private void setMenuList(ArrayList<String> menuList) {
        this.menuList = menuList;
    }

    private void setSelectedItemcallback(onSelectedItemCallback selectedItemCallback) {
        this.selectedItemCallback = selectedItemCallback;
    }

    private ArrayList<String> getMenuList() {
        return menuList;
    }

    /**
     * Collects the five slots in order and hides them; createPopupWindow makes visible only the
     * slots the list fills.
     */
    private void bindMenuViews() {
        TextView menu1 = (TextView) menuView.findViewById(R.id.menu1);
        TextView menu2 = (TextView) menuView.findViewById(R.id.menu2);
        TextView menu3 = (TextView) menuView.findViewById(R.id.menu3);
        TextView menu4 = (TextView) menuView.findViewById(R.id.menu4);
        TextView menu5 = (TextView) menuView.findViewById(R.id.menu5);

        this.menuViews.add(menu1);
        this.menuViews.add(menu2);
        this.menuViews.add(menu3);
        this.menuViews.add(menu4);
        this.menuViews.add(menu5);
        // Slots a shorter list does not use are hidden again.
        for (TextView menu : this.menuViews)
            menu.setVisibility(View.GONE);
    }

    /**
     * Fills slots from the list, colors the slot at selectedIndex as checked and all others as
     * unchecked, sizes the content and shows a focusable popup under parent; picks go through
     * selectMenuItem.
     */
    public void createPopupWindow(View parent, int selectedIndex) {
        if (getMenuList() != null) {
            // Slot i takes entry i, so a list longer than menuViews throws
            // IndexOutOfBoundsException here.
            for (int i = 0; i < getMenuList().size(); i++) {
                menuViews.get(i).setText(getMenuList().get(i));
                menuViews.get(i).setContentDescription(context.getString(R.string.tts_dropdownlist_not_checked)+", " + getMenuList().get(i));
                menuViews.get(i).setVisibility(View.VISIBLE);
                menuViews.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View inner) {
                        selectMenuItem(inner.getId());
                        // The pick is processed before dismiss, so title and selectedIndex are
                        // already updated when the popup closes.
                        popupWindow.dismiss();
                    }
                });
                if (i == selectedIndex){
                    menuViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                    menuViews.get(i).setContentDescription(context.getString(R.string.tts_dropdownlist_checked) + ", " + getMenuList().get(selectedIndex));
                }else {
                    menuViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.text_color_black));
                    menuViews.get(i).setContentDescription(context.getString(R.string.tts_dropdownlist_not_checked) + ", " + getMenuList().get(i));
                }
            }

            // MeasureSpec value 0 is UNSPECIFIED, so the content measures at its natural size for
            // the visible slots.
            menuView.measure(0, 0);
            int defaultWidth = (int) context.getResources().getDimension(R.dimen.popup_window_menu_min_width);
            int menuWidth = menuView.getMeasuredWidth();
            // Example: content measuring 180 px with a minimum of 240 px gives a 240 px wide
            // popup; wider content keeps its own width.
            if (menuView.getMeasuredWidth() < defaultWidth)
                menuWidth = defaultWidth;

            // A View may have only one parent, and the previous popup's container still holds
            // menuView, so it is detached before a new PopupWindow wraps it.
            if (menuView.getParent() != null)
                ((ViewGroup) menuView.getParent()).removeAllViews();

            // The last argument makes the popup focusable so it can receive key events such as
            // BACK.
            popupWindow = new PopupWindow(menuView, menuWidth, menuView.getMeasuredHeight(), true);
            popupWindow.setElevation((int) context.getResources().getDimension(R.dimen.popup_window_elevation));
            // Subtracting the anchor's height from the offset below the anchor puts the popup's
            // top the margin height below the anchor's top; a 48 px anchor and 8 px margin give an
            // offset of -40.
            popupWindow.showAsDropDown(parent, (int) context.getResources().getDimension(R.dimen.popup_window_margin_width),
                    (int) context.getResources().getDimension(R.dimen.popup_window_margin_height) - parent.getMeasuredHeight());


            popupWindow.getContentView().setFocusableInTouchMode(true);
            // Touches that reach the content view itself close the popup; returning false leaves
            // the event unconsumed.
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if((popupWindow != null) && (popupWindow.isShowing())) {
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keycode, KeyEvent event) {
                    boolean result = false;
                    // Only BACK is handled: it closes the popup and is consumed for both its down
                    // and up events; other keys pass through.
                    switch (keycode) {
                        case KeyEvent.KEYCODE_BACK:
                            if ((popupWindow != null) && (popupWindow.isShowing())) {
                                popupWindow.dismiss();
                            }
                            result = true;
                            break;
                        default:
                            break;
                    }
                    return result;
                }
            });
        }
    }

    // The first item is shown as selected; a picked item is moved to the top
    public void createPopupWindow(View parent) {
        // Fills, sizes and places the popup like the indexed variant, but picks go through
        // moveItemToTop and slot 0 is always highlighted, which holds the latest pick after a
        // reorder.
        if (getMenuList() != null) {
            for (int i = 0; i < getMenuList().size(); i++) {
                menuViews.get(i).setText(getMenuList().get(i));
                menuViews.get(i).setContentDescription(context.getString(R.string.tts_dropdownlist_not_checked)+", " + getMenuList().get(i));
                menuViews.get(i).setVisibility(View.VISIBLE);
                menuViews.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View inner) {
                        moveItemToTop(inner.getId());
                        popupWindow.dismiss();
                    }
                });
            }

            // Throws on an empty list, since slot 0 is colored unconditionally.
            menuViews.get(0).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            menuViews.get(0).setContentDescription(context.getString(R.string.tts_dropdownlist_checked)+", " + getMenuList().get(0));

            menuView.measure(0, 0);
            int defaultWidth = (int) context.getResources().getDimension(R.dimen.popup_window_menu_min_width);
            int menuWidth = menuView.getMeasuredWidth();
            if (menuView.getMeasuredWidth() < defaultWidth)
                menuWidth = defaultWidth;

            if (menuView.getParent() != null)
                ((ViewGroup)menuView.getParent()).removeAllViews();

            // Created non-focusable, then made focusable and outside-touchable before showing.
            popupWindow = new PopupWindow(menuView, menuWidth, menuView.getMeasuredHeight(), false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setElevation((int) context.getResources().getDimension(R.dimen.popup_window_elevation));
            popupWindow.showAsDropDown(parent, (int) context.getResources().getDimension(R.dimen.popup_window_margin_width),
                    (int) context.getResources().getDimension(R.dimen.popup_window_margin_height) - parent.getMeasuredHeight());

            menuView.setFocusableInTouchMode(true);
            // Only key-down events are handled: MENU closes the popup without consuming the event,
            // and any other key turns off menuView's focusability and is consumed.
            menuView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keycode, KeyEvent event) {
                    boolean result = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keycode) {
                            case KeyEvent.KEYCODE_MENU:
                                if ((popupWindow != null) && (popupWindow.isShowing())) {
                                    popupWindow.dismiss();
                                }
                                break;
                            default:
                                menuView.setFocusable(false);
                                menuView.setFocusableInTouchMode(false);
                                result = true;
                                break;
                        }
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Sets the text that picks leave in place; it is compared by text with TextUtils.equals.
     */
    public void setItemStationary(String stopItem) {
        Stationary_Item = stopItem;
    }

    /**
     * Receives the text of every picked item, including the stationary one.
     */
    public interface onSelectedItemCallback {
        void onSelectedItem(String content);
    }
}
