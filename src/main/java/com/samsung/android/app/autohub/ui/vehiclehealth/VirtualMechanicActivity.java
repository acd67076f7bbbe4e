/*
 * Shows a vehicle's faults as a summary area with four status rows (engine, electronics,
 * transmission, others) above a clickable fault list. onCreate sets the list up empty and
 * unclickable, wires the sort popup, and creates a presenter that requests the fault list, but
 * only when a manager group exists and its auto info manager reports itself available. Data
 * arrives through setFaults, which stores the summary and its list, then calls refresh; refresh
 * rebuilds the adapter in the order given by the shared sortByTime flag. Tapping a fault row opens
 * the detail screen with that fault's id, and the more menu opens the history screen.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.winset.popupwindow.CustomPopupWindow;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.detail.VirtualMechanicDetailActivity;
import com.samsung.android.app.autohub.ui.vehiclehealth.history.VehicleHealthHistoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

public class VirtualMechanicActivity extends BaseActivity implements VirtualMechanicView {

    /**
     * Fault list taken from the latest non-null summary passed to setFaults; null until then,
     * which refresh treats like an empty list.
     */
    private ArrayList<VirtualMechanicFault> faults;
    private VirtualMechanicFaultSummary faultSummary;
    private ListView listView;
    /**
     * True shows faults in the order the list holds them; false groups them by index under section
     * headers. Only the sort popup callback changes it after onCreate.
     */
    private boolean sortByTime;
    /**
     * Replaced on every refresh that has data; the click listener reads rows from it, so it must
     * match the adapter attached to listView.
     */
    private FaultListAdapter adapter;
    /**
     * These four fields hold resource ids, not resolved colors or drawables; updateStatusRow
     * resolves them through ContextCompat on each call.
     */
    private int faultStatusColor;
    private int okStatusColor;
    private int faultIcon;
    private int okIcon;
    private MenuItem moreMenuItem;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView positions include the header view added in onCreate, so the header count is
            // subtracted to get the adapter index; with one header, a tap at list position 1 reads
            // adapter item 0.
            position -= listView.getHeaderViewsCount();
            Item item = adapter.getItemAt(position);
            // Section headers only label a group, so only fault rows lead to the detail screen.
            if (!item.isSection()) {
                FaultItem faultItem = (FaultItem) item;
                VirtualMechanicFault virtualMechanicFault = faultItem
                        .getVirtualMechanicFault();
                if (virtualMechanicFault != null) {
                    Intent intent = new Intent(getApplicationContext(), VirtualMechanicDetailActivity.class);
                    // Only the id is passed; the detail screen receives no other fault data
                    // through the intent.
                    intent.putExtra(VirtualMechanicDetailActivity.FAULT_ID, virtualMechanicFault.getId());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_vehicle);

        String[] sortByArray = getResources().getStringArray(R.array.sort_by_array);
        ArrayList<String> sortByArrayList = new ArrayList<String>(Arrays.asList(sortByArray));

        // Starts in time order with no data; nothing is shown until the presenter delivers a
        // summary through setFaults.
        sortByTime = true;
        faults = null;
        faultSummary = null;
        listView = (ListView) findViewById(R.id.faultCardList);

        View clearHeaderView = getLayoutInflater().inflate(R.layout.vehicle_health_list_header, listView, false);
        // Added with isSelectable false, so the header row is not treated as a list item; it still
        // shifts every row position by one, which the click listener corrects for.
        listView.addHeaderView(clearHeaderView, null, false);

        // The list stays empty and ignores clicks until refresh has faults to show.
        listView.setOnItemClickListener(null);
        listView.setClickable(false);
        listView.setAdapter(null);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        CustomPopupWindow popupMenu = (CustomPopupWindow) findViewById(R.id.popup);

        // Compares the chosen text with the two sort labels and refreshes only when the mode
        // actually changes, so picking the current mode again does nothing.
        CustomPopupWindow.onSelectedItemCallback callBack = new CustomPopupWindow.onSelectedItemCallback() {
            @Override
            public void onSelectedItem(String selectedItem) {
                if (selectedItem.equals(getText(R.string.sortByTime))) {
                    if (!sortByTime) {
                        sortByTime = true;
                        refresh();
                    }
                } else if (selectedItem.equals(getText(R.string.sortByType))) {
                    if (sortByTime) {
                        sortByTime = false;
                        refresh();
                    }
                }
            }
        };

        if (popupMenu != null) {
            popupMenu.setPopupMenu(callBack, sortByArrayList);
        }

        TextView noDataText = (TextView) findViewById(R.id.vehicle_health_no_data_body_text);
        if (noDataText != null) {
            noDataText.setText(getString(R.string.vehicle_health_no_data_body));
        }

        faultStatusColor = R.color.vehicle_health_summary_area_status_fault;
        okStatusColor = R.color.vehicle_health_summary_area_status;
        faultIcon = R.drawable.vehicle_health_fault;
        okIcon = R.drawable.vehicle_health_ok;

        // Without a manager group or an available auto info manager, no presenter is made, refresh
        // never runs, and the screen keeps its initial empty state. Otherwise the presenter's
        // onCreate, initView and getFaultList are called in that order.
        ManagerGroup managerGroup = getManagerGroup();
        if (managerGroup != null) {
            if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
                VirtualMechanicPresenter presenter = new VirtualMechanicPresenterImpl(this, managerGroup);
                presenter.onCreate();
                presenter.initView();
                presenter.getFaultList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the summary title, then the four area rows. When the summary flags MIL, the plain title
     * is hidden and the title inside the engine layout is used instead. The title text comes from
     * numFaults: 1 gives the singular string, 0 the no-faults string, and any other value the
     * plural string formatted with the count. Each row reads its own count from the summary, which
     * is stored separately from the list size.
     */
    private void updateSummary(VirtualMechanicFaultSummary faultSummary, int numFaults) {
        TextView mainText = (TextView) findViewById(R.id.vehicle_health_summary_title);
        LinearLayout engineText = (LinearLayout) findViewById(R.id.vehicle_health_summary_title_with_engine_layout);

        if (faultSummary != null && faultSummary.hasMIL()) {
            if (mainText != null) {
                mainText.setVisibility(View.GONE);
            }
            // From here on mainText points at the MIL title, so the count text below lands there
            // instead of in the hidden plain title.
            mainText = (TextView) findViewById(R.id.vehicle_health_summary_title_with_engine);
            if (engineText != null) {
                engineText.setVisibility(View.VISIBLE);
            }
        } else {
            if (mainText != null) {
                mainText.setVisibility(View.VISIBLE);
            }
            if (engineText != null) {
                engineText.setVisibility(View.GONE);
            }
        }

        if (numFaults == 1) {
            if (mainText != null) {
                mainText.setText(R.string.vehicle_health_status_singular_fault_detected);
            }
        } else if (numFaults == 0) {
            if (mainText != null) {
                mainText.setText(R.string.vehicle_health_summary_no_faults_detected);
            }
        } else {
            if (mainText != null) {
                // For example, numFaults 3 formats the plural string with 3.
                mainText.setText(String.format(getString(R.string.vehicle_health_status_plural_faults_detected), numFaults));
            }
        }

        TextView engineStatusText = (TextView) findViewById(R.id.vehicle_health_summary_status_engine);
        TextView engineStatusTitle = (TextView) findViewById(R.id.vehicle_health_summary_status_name_engine);
        ImageView engineStatusIcon = (ImageView) findViewById(R.id.vehicle_health_summary_icon_engine);

        // A missing summary and a zero count both show the area as fault-free.
        if (faultSummary == null || faultSummary.getEngineCount() == 0) {
            updateStatusRow(engineStatusText, engineStatusTitle, engineStatusIcon, 0, R.string.vehicle_health_status_no_fault);
        } else {
            if (faultSummary.getEngineCount() == 1) {
                updateStatusRow(engineStatusText, engineStatusTitle, engineStatusIcon, 1, R.string.vehicle_health_status_singular_fault);
            } else {
                // Counts above 1 pass the plural string; updateStatusRow formats it with the
                // count.
                updateStatusRow(engineStatusText, engineStatusTitle, engineStatusIcon, faultSummary.getEngineCount(), R.string.vehicle_health_status_plural_faults);
            }
        }

        TextView electronicsStatusText = (TextView) findViewById(R.id.vehicle_health_summary_status_electronics);
        TextView electronicsStatusTitle = (TextView) findViewById(R.id.vehicle_health_summary_status_name_electronics);
        ImageView electronicsStatusIcon = (ImageView) findViewById(R.id.vehicle_health_summary_icon_electronics);

        if (faultSummary == null || faultSummary.getElectronicsCount() == 0) {
            updateStatusRow(electronicsStatusText, electronicsStatusTitle, electronicsStatusIcon, 0, R.string.vehicle_health_status_no_fault);
        } else {
            if (faultSummary.getElectronicsCount() == 1) {
                updateStatusRow(electronicsStatusText, electronicsStatusTitle, electronicsStatusIcon, 1, R.string.vehicle_health_status_singular_fault);
            } else {
                updateStatusRow(electronicsStatusText, electronicsStatusTitle, electronicsStatusIcon, faultSummary.getElectronicsCount(), R.string.vehicle_health_status_plural_faults);
            }
        }

        TextView transmisssionStatusText = (TextView) findViewById(R.id.vehicle_health_summary_status_transmission);
        TextView transmisssionStatusTitle = (TextView) findViewById(R.id.vehicle_health_summary_status_name_transmission);
        ImageView transmissionStatusIcon = (ImageView) findViewById(R.id.vehicle_health_summary_icon_transmission);

        if (faultSummary == null || faultSummary.getTransmissionCount() == 0) {
            updateStatusRow(transmisssionStatusText, transmisssionStatusTitle, transmissionStatusIcon, 0, R.string.vehicle_health_status_no_fault);
        } else {
            if (faultSummary.getTransmissionCount() == 1) {
                updateStatusRow(transmisssionStatusText, transmisssionStatusTitle, transmissionStatusIcon, 1, R.string.vehicle_health_status_singular_fault);
            } else {
                updateStatusRow(transmisssionStatusText, transmisssionStatusTitle, transmissionStatusIcon, faultSummary.getTransmissionCount(), R.string.vehicle_health_status_plural_faults);
            }
        }

        TextView auxStatusText = (TextView) findViewById(R.id.vehicle_health_summary_status_aux);
        TextView auxStatusTitle = (TextView) findViewById(R.id.vehicle_health_summary_status_name_aux);
        ImageView auxStatusIcon = (ImageView) findViewById(R.id.vehicle_health_summary_icon_aux);

        if (faultSummary == null || faultSummary.getOthersCount() == 0) {
            updateStatusRow(auxStatusText, auxStatusTitle, auxStatusIcon, 0, R.string.vehicle_health_status_no_fault);
        } else {
            if (faultSummary.getOthersCount() == 1) {
                updateStatusRow(auxStatusText, auxStatusTitle, auxStatusIcon, 1, R.string.vehicle_health_status_singular_fault);
            } else {
                updateStatusRow(auxStatusText, auxStatusTitle, auxStatusIcon, faultSummary.getOthersCount(), R.string.vehicle_health_status_plural_faults);
            }
        }
    }

    /**
     * Updates one area row and does nothing if any of its three views is missing. The string id is
     * used as given; a count above 1 is formatted into it (count 4 gives the plural string filled
     * with 4), while 1 and 0 set it unformatted. A count of 1 or more colors the text and title
     * with the fault color and shows the fault icon; 0 and any negative count use the ok color and
     * icon.
     */
    private void updateStatusRow(TextView text, TextView title, ImageView icon, int count, int singular) {
        if (text == null || title == null || icon == null) {
            return;
        }

        if (count > 1) {
            text.setText(String.format(getString(singular), count));
            text.setTextColor(ContextCompat.getColor(this, faultStatusColor));
            title.setTextColor(ContextCompat.getColor(this, faultStatusColor));
            icon.setBackground(ContextCompat.getDrawable(this, faultIcon));
        } else if( count == 1) {
            text.setText(singular);
            text.setTextColor(ContextCompat.getColor(this, faultStatusColor));
            title.setTextColor(ContextCompat.getColor(this, faultStatusColor));
            icon.setBackground(ContextCompat.getDrawable(this, faultIcon));
        } else {
            text.setText(singular);
            text.setTextColor(ContextCompat.getColor(this, okStatusColor));
            title.setTextColor(ContextCompat.getColor(this, okStatusColor));
            icon.setBackground(ContextCompat.getDrawable(this, okIcon));
        }
    }

    /**
     * A null summary is ignored, so whatever was shown before stays on screen.
     */
    @Override
    public void setFaults(VirtualMechanicFaultSummary faultSummary) {
        if (faultSummary != null) {
            this.faultSummary = faultSummary;
            this.faults = faultSummary.getFaultList();
            refresh();
        }
    }

    /**
     * Rebuilds the screen from faults, faultSummary and sortByTime. A null or empty list shows the
     * no-data layout; otherwise it shows the data layout, updates the summary, and builds a new
     * adapter for the current sort mode.
     */
    @Override
    public void refresh() {
        LinearLayout noFaultsLayout = (LinearLayout)findViewById(R.id.vehicle_health_no_data);
        LinearLayout dataLayout = (LinearLayout)findViewById(R.id.vehicle_health_data_list);

        if (faults == null || faultSummary == null || faults.size() == 0) {
            if (noFaultsLayout != null) {
                noFaultsLayout.setVisibility(View.VISIBLE);
            }
            if (dataLayout != null) {
                dataLayout.setVisibility(View.GONE);
            }
            // Hidden first, but updateSummary runs next and shows it again when the summary still
            // flags MIL.
            LinearLayout engineText = (LinearLayout) findViewById(R.id.vehicle_health_summary_title_with_engine_layout);
            if (engineText != null) {
                engineText.setVisibility(View.GONE);
            }

            // Passing 0 makes the title say no faults, while the area rows still use the summary's
            // own counts.
            updateSummary(faultSummary, 0);

            // Clears any adapter and click handling left from an earlier refresh that had data.
            listView.setOnItemClickListener(null);
            listView.setClickable(false);
            listView.setAdapter(null);
            listView.setFooterDividersEnabled(false);
            listView.setHeaderDividersEnabled(false);

        } else {
            if (noFaultsLayout != null) {
                noFaultsLayout.setVisibility(View.GONE);
            }
            if (dataLayout != null) {
                dataLayout.setVisibility(View.VISIBLE);
            }

            // The title count is the list size, not the sum of the four area counts.
            updateSummary(faultSummary, faults.size());

            View spinnerDivider = findViewById(R.id.faultSpinnerBottomDivider);

            // Time mode keeps the list order, gives no row its own border, and lets the ListView
            // draw the dividers.
            if (sortByTime) {
                ArrayList<Item> items = new ArrayList<Item>();
                for (VirtualMechanicFault fault :
                        faults) {
                    items.add(new FaultItem(fault,false));
                }
                adapter = new FaultListAdapter(this, items);
                listView.setDivider(getDrawable(R.drawable.list_view_divider));
                if(spinnerDivider != null) {
                    spinnerDivider.setVisibility(View.VISIBLE);
                }

            } else {
                // Sorts a copy so the shared faults list keeps its order for time mode.
                ArrayList<VirtualMechanicFault> faultsSortedByType = new ArrayList<>(faults);
                // Ascending by index; Collections.sort is stable, so faults with equal indexes
                // keep their relative time order.
                Collections.sort(faultsSortedByType, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        VirtualMechanicFault f1 = (VirtualMechanicFault) o;
                        VirtualMechanicFault f2 = (VirtualMechanicFault) t1;
                        return compareByIndex(f1, f2);
                    }

                    public int compareByIndex(VirtualMechanicFault f1, VirtualMechanicFault f2) {
                        return Integer.compare(f1.getIndex(), f2.getIndex());
                    }
                });


                ArrayList<Item> itemList = new ArrayList<Item>();
                Iterator<VirtualMechanicFault> iterator = faultsSortedByType.iterator();
                // Starting at -1 makes the first fault open a section whenever its index is not
                // -1. Each index must be a valid position in the section titles array. Indexes 0,
                // 0, 2 give: header 0, fault (no border), fault (border), header 2, fault (no
                // border).
                int prevArea = -1;
                String[] sectionTitles = getResources().getStringArray(R.array.fault_section_array);
                while (iterator.hasNext()) {
                    VirtualMechanicFault fault = iterator.next();
                    if (fault.getIndex() != prevArea) {
                        prevArea = fault.getIndex();
                        itemList.add(new SectionItem(sectionTitles[prevArea]));
                        // The first fault after a header gets no border; later faults in the same
                        // section get one, which getView turns into the row's own divider.
                        itemList.add(new FaultItem(fault,false));
                    } else {
                        itemList.add(new FaultItem(fault,true));
                    }
                }
                adapter = new FaultListAdapter(this, itemList);
                // The ListView divider is removed in this mode because rows draw their own
                // borders.
                listView.setDivider(null);
                if(spinnerDivider != null) {
                    spinnerDivider.setVisibility(View.GONE);
                }
            }

            // Clicks are enabled only once an adapter with data is attached.
            listView.setAdapter(adapter);
            listView.setClickable(true);
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_health, menu);
        // Kept so showMoreButton can find the action view that holds the more button.
        moreMenuItem = menu.findItem(R.id.menu_vehicle_health_more);
        // This always makes the more item visible and wires its click.
        showMoreButton();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Shows the more button in the action bar and opens the more menu when it is clicked
     */
    private void showMoreButton() {
        if (moreMenuItem != null) {
            moreMenuItem.setVisible(true);
            // The item's action view must contain a more_button TextView. Its content description
            // joins two accessibility strings with a space.
            TextView more = (TextView) moreMenuItem.getActionView().findViewById(R.id.more_button);
            more.setTextColor(ContextCompat.getColor(this, R.color.colorActionBarTitleText));
            more.setContentDescription(getString(R.string.tts_more_options) + " " + getString(R.string.tts_button));
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreMenu(view);
                }
            });
        }
    }

    /**
     * Shows the more menu with the entry that opens the vehicle health history
     */
    private void showMoreMenu(View view) {
        // Anchored to the clicked more button, with top and end gravity.
        PopupMenu popupMenu = new PopupMenu(this, view, Gravity.TOP | Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.menu_vehicle_health_sub, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.vehicle_health_history_more_textview:
                        Intent intent = new Intent(getApplicationContext(),VehicleHealthHistoryActivity.class);
                        startActivity(intent);
                        break;
                }
                // Returns true for every item, so the click counts as handled even for ids with no
                // case.
                return true;
            }
        });
        popupMenu.show();


        // After show, when the drag-to-open listener is a ForwardingListener, its popup is moved
        // 32 px horizontally in the negative direction and up by half the action bar height, then
        // shown again. With a 168 px action bar the vertical offset is -84.
        if (popupMenu.getDragToOpenListener() instanceof ListPopupWindow.ForwardingListener) {
            ListPopupWindow.ForwardingListener listener = (ListPopupWindow.ForwardingListener) popupMenu.getDragToOpenListener();
            listener.getPopup().getPromptPosition();
            listener.getPopup().setHorizontalOffset(-32);
            listener.getPopup().setVerticalOffset(-(getActionBarHeight() / 2));
            listener.getPopup().show();
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; it returns 0 when the attribute does
     * not resolve, which leaves the popup with no vertical shift.
     */
    private int getActionBarHeight(){
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();

        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Serves both section and fault rows from its own copy of the items. Count and item lookups
     * use that copy, and each item's id is its position.
     */
    private class FaultListAdapter extends ArrayAdapter {

        private ArrayList<Item> items;
        private LayoutInflater inflater;

        public FaultListAdapter(Context context, ArrayList<Item> items) {
            super(context, 0, items);
            // Copied so later changes to the caller's list do not change the rows.
            this.items = new ArrayList<>(items);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Takes an adapter index, which means header-adjusted in the click listener.
         */
        public Item getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new view for every non-null item instead of reusing convertView. For a null
         * item it returns convertView as given.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;

            Item item = items.get(position);
            if (item != null) {
                if (item.isSection()) {
                    SectionItem sectionItem = (SectionItem)item;

                    // Section rows get no click or long-click handling, and the header label is
                    // added to their content description.
                    view = inflater.inflate(R.layout.list_item_section_header, parent, false);

                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setLongClickable(false);

                    TextView sectionHeadingView = (TextView) view.findViewById(R.id.section_header_text);
                    sectionHeadingView.setContentDescription(sectionItem.getSectionTitle() + ", " + getString(R.string.tts_section_header));
                    sectionHeadingView.setText(sectionItem.getSectionTitle());
                } else {
                    FaultItem faultItem = (FaultItem) item;

                    VirtualMechanicFault faultData = faultItem.getVirtualMechanicFault();

                    view = inflater.inflate(R.layout.list_item_fault_touchable, parent, false);

                    // Only set for faults that are not the first in a section in type mode.
                    if (faultItem.hasBorder()) {
                        View dividerView = view.findViewById(R.id.vehicle_health_fault_divider);
                        dividerView.setVisibility(View.VISIBLE);
                    }

                    // The fault's index is used to look up its area name, so it must also be a
                    // valid position in this array.
                    String[] areaArray = getResources().getStringArray(R.array.fault_type_array);

                    if (faultData != null) {
                        TextView code = (TextView) view.findViewById(R.id.vehicle_health_fault_card_code);
                        if (code != null) {
                            code.setText(faultData.getCode());
                        }

                        TextView area = (TextView) view.findViewById(R.id.vehicle_health_fault_card_area);
                        if (area != null) {
                            area.setText(areaArray[faultData.getIndex()]);
                        }

                        TextView description = (TextView) view.findViewById(R.id.vehicle_health_fault_card_description);
                        if (description != null) {
                            if (faultData.getDescription() != null) {
                                description.setText(faultData.getDescription());
                            } else {
                                // A null description falls back to the no-description string; an
                                // empty one is shown as it is.
                                description.setText(R.string.no_description_currently_available);
                            }
                        }

                        TextView date = (TextView) view.findViewById(R.id.vehicle_health_fault_card_date);
                        if (date != null) {
                            // The current time and the fault's last-received time are both passed
                            // to the formatter, which produces the history-style date text.
                            Date currentDate = new Date(System.currentTimeMillis());
                            Date faultDate = faultData.getLastReceivedDateAndTimeUtc();
                            String formattedDate = DateTimeUtils.formatDateTimeForHistory(getApplicationContext(), currentDate, faultDate);
                            date.setText(formattedDate);
                        }
                    }
                }
            } else {
                view = convertView;
            }

            return view;
        }
    }
}
