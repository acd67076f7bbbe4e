/*
 * Shows one step of vehicle selection as a searchable list and returns the user's pick to the
 * caller. The "type" extra (1 to 4) picks the step. onCreate asks the presenter for manufacturers,
 * models, years or engines, passing the earlier choices from the intent, and the presenter later
 * calls back one of the spinner setters with parallel lists. Those lists land in itemNames plus
 * itemIds or the two code lists, and updateDataList drops the placeholder, copies the names into
 * filteredItems and filters them by the search text. A tap maps the name back to its index in
 * itemNames, sets RESULT_OK with the name and its id or codes, and finishes.
 */
package com.samsung.android.app.autohub.ui.initialsetup.vehicleinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VehicleInformationDataSelectActivity extends BaseActivity implements VehicleInformationView {

    private VehicleInformationPresenter presenter;
    /**
     * Values of the "type" extra; each one selects which list loadData requests, which title shows
     * and which extras a tap returns.
     */
    private final int typeManufacturer = 1;
    private final int typeModel = 2;
    private final int typeYear = 3;
    private final int typeEngine = 4;

    /**
     * Intent extra keys holding the choices made in earlier steps, which are passed on to the
     * presenter.
     */
    private final String manufactureKey = "manufacture";
    private final String modelKey = "model";
    private final String yearKey = "year";

    /**
     * Optional extra naming the value chosen earlier; getView checks the row whose text equals it.
     */
    private final String selectedKey = "selected";
    private LinearLayout progressLayout;
    /**
     * Must match the placeholder the interactor puts at index 0 of every list.
     */
    private static final String selectLabel = "Select";
    /**
     * Sent as the country argument with every request.
     */
    private static final String countryCode = "us";
    /**
     * Used both as the placeholder's index and as the placeholder's value in the integer code
     * lists.
     */
    private static final int defaultIndex=0;


    private String selectedValue;
    private AlertDialog dialog;

    /**
     * Parallel lists filled by the setters: once the placeholder is gone, index k of itemIds,
     * obdPositions and testResults belongs to index k of itemNames. The year setter leaves itemIds
     * as it was, and the other setters leave the code lists as they were.
     */
    List<String> itemNames;
    List<String> itemIds;
    List<Integer> obdPositions;
    List<Integer> testResults;

    private Intent intent;

    ListView listView;
    EditText searchText;
    TextView noDataText;

    /**
     * Names currently shown; the adapter is bound to this list, so removals here change the rows
     * after notifyDataSetChanged.
     */
    ArrayList<String> filteredItems;

    private String extraValue;

    private int dataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_vehicle_information_data_select);
        progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        intent = getIntent();
        // The "type" extra must be present; toString lets it arrive as either an int or a string.
        dataType = Integer.parseInt(intent.getExtras().get("type").toString());
        if(intent.hasExtra(selectedKey)){
            selectedValue = intent.getStringExtra(selectedKey);
        }
        listView = (ListView) findViewById(R.id.data_list);
        searchText = (EditText) findViewById(R.id.search_text);
        noDataText = (TextView)findViewById(R.id.text_no_data);

        if (presenter == null) {
            presenter = new VehicleInformationPresenterImpl(this, getManagerGroup());
        }
        presenter.onCreated();

        filteredItems = new ArrayList<>();
        // Views, presenter and filteredItems are assigned first because, when there is no
        // registration service, the reply arrives during this call and updateDataList runs at
        // once.
        loadData(dataType);

        setActionBarBackButton(true);
        setActionBarTitle(titleResource(dataType));
        setProgressBarIndeterminateVisibility(true);
    }

    @Override
    protected void onNotYetSignedIn() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        // The watcher rebuilds the list on every keystroke.
        searchText.addTextChangedListener(searchWatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;

        }

        return retValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells the caller that no value was picked.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends the request for this step with the earlier choices read from the intent; the presenter
     * skips it when a needed choice is the placeholder. An unknown type sends nothing.
     */
    private void loadData(int type) {

        switch (type) {
            case typeManufacturer:
                presenter.updateManufacturerList(countryCode);
                break;
            case typeModel:
                presenter.updateModelList(countryCode, intent.getStringExtra(manufactureKey));
                break;
            case typeYear:
                presenter.updateYearOfManufacture(countryCode, intent.getStringExtra(manufactureKey), intent.getStringExtra(modelKey));
                break;
            case typeEngine:
                presenter.updateEngineType(countryCode, intent.getStringExtra(manufactureKey), intent.getStringExtra(modelKey), intent.getStringExtra(yearKey));
                break;
        }

    }

    /**
     * Maps the step to its action-bar title, falling back to the app name for an unknown type.
     */
    private int titleResource(int type) {
        int retValue;
        switch (type) {
            case typeManufacturer:
                retValue = R.string.vehicle_info_activity_spinner_manufacturer;
                break;
            case typeModel:
                retValue = R.string.vehicle_info_activity_spinner_model;
                break;
            case typeYear:
                retValue = R.string.vehicle_info_activity_spinner_year;
                break;
            case typeEngine:
                retValue = R.string.vehicle_info_activity_spinner_engine;
                break;
            default:
                retValue = R.string.app_name;
                break;
        }
        return retValue;
    }

    @Override
    public void setManufacturerSpinner(List<String> items, List<String> ids) {
        itemNames = items;
        itemIds = ids;
        updateDataList();
    }

    @Override
    public void setModelSpinner(List<String> items, List<String> ids) {
        itemNames = items;
        itemIds = ids;
        updateDataList();
    }

    /**
     * Years come without ids; the two code lists stay index-aligned with the names instead.
     */
    @Override
    public void setYearOfManufactureSpinner(List<String> items, List<Integer> obdPositions, List<Integer> testResults) {
        itemNames = items;
        this.obdPositions = obdPositions;
        this.testResults = testResults;
        updateDataList();
    }

    @Override
    public void setEngineTypeSpinner(List<String> items, List<String> ids) {
        itemNames = items;
        itemIds = ids;
        updateDataList();
    }

    @Override
    public void notifyRegisterVehicleInfo(String manufacturer, String model,
                                          String year, String engine, String vrn) {
        // Shows the five values in one multi-line short toast.
        Toast.makeText(this, "Manufacturer : " + manufacturer + "\nModel : " + model + "\nYear of manufacture : " + year +
                "\nEngineType : " + engine + "\nVehicle registration number : " + vrn, Toast.LENGTH_SHORT).show();
    }

    /**
     * The search box stays disabled until closeLoadingDialog, which the presenter calls right
     * after handing over a list.
     */
    @Override
    public void showLoadingDialog() {
        progressLayout.setVisibility(View.VISIBLE);
        searchText.setEnabled(false);
    }

    @Override
    public void closeLoadingDialog() {
        progressLayout.setVisibility(View.GONE);
        searchText.setEnabled(true);
    }

    /**
     * Rebuilds the shown rows from itemNames. It runs after each list arrives and again on every
     * search edit, so the placeholder checks must still hold when run on lists that were already
     * stripped.
     */
    public void updateDataList() {

        // The interactor puts a "Select" placeholder at index 0, and 0 at index 0 of the integer
        // lists. It is dropped here so it never shows as a choice. Only index 0 is checked, and
        // the codes lose their first entry only together with the placeholder name, since a real
        // year can have code 0 too.
        boolean hasPlaceholder = !itemNames.isEmpty() && itemNames.get(defaultIndex).toString().equals(selectLabel);
        if (hasPlaceholder)
            itemNames.remove(defaultIndex);

        if (itemIds != null && !itemIds.isEmpty() && itemIds.get(defaultIndex).toString().equals(selectLabel))
            itemIds.remove(defaultIndex);

        if (hasPlaceholder && obdPositions != null && !obdPositions.isEmpty() && obdPositions.get(defaultIndex) == defaultIndex)
            obdPositions.remove(defaultIndex);

        if (hasPlaceholder && testResults != null && !testResults.isEmpty() && testResults.get(defaultIndex) == defaultIndex)
            testResults.remove(defaultIndex);

        // filteredItems starts as a full copy of itemNames in the same order, and the index-based
        // filter below relies on that.
        filteredItems.clear();

        for (int i = 0; i < itemNames.size(); i++)
            filteredItems.add(itemNames.get(i));

        // A fresh adapter bound to filteredItems is attached on each call.
        ItemSpinnerAdapter adapter = new ItemSpinnerAdapter(this, R.layout.item_vehicle_spinner_dropdown, filteredItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        // noDataText shows when the filter leaves no rows.
        listView.setEmptyView(noDataText);

        if (searchText.getText().length() > 0) {
            // Walks from the end so that removing index i does not shift the indices still to be
            // visited; the match is a case-insensitive substring test. Example: names [Audi, BMW,
            // Ford] with search "b" removes index 2, keeps 1, removes 0, leaving [BMW].
            for (int i = itemNames.size() - 1; i >= 0; i--) {
                if (!itemNames.get(i).toString().toLowerCase().contains
                        (searchText.getText().toString().toLowerCase())) {
                    filteredItems.remove(i);
                }
            }

            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Renders each row as a CheckedTextView and checks the one equal to selectedValue; with no
     * "selected" extra, no row is checked.
     */
    private class ItemSpinnerAdapter extends ArrayAdapter<String> {

        private ArrayList<String> items;
        private Context context;
        private int layoutResource;

        public ItemSpinnerAdapter(Context context, int layoutResource, ArrayList<String> items) {
            super(context, layoutResource, items);
            this.context = context;
            this.layoutResource = layoutResource;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View adapterView = convertView;

            // Reuses convertView when one is given and inflates the row layout only otherwise.
            if (adapterView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                adapterView = inflater.inflate(layoutResource, parent, false);
            }
            CheckedTextView textView = (CheckedTextView) adapterView.findViewById(android.R.id.text1);
            textView.setText(items.get(position));

            if (textView.getText().toString().equals(selectedValue)) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }

            return adapterView;
        }
    }

    /**
     * Returns the tapped name as "data". Position i indexes the filtered rows, not itemNames, so
     * the ids and codes are looked up by name instead.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent result = new Intent();
            result.putExtra("data", adapterView.getItemAtPosition(i).toString());

            // For engines, the returned "id" is the slash-joined fuel, size and id key built by
            // the interactor.
            if (dataType == typeManufacturer || dataType == typeModel || dataType == typeEngine) {
                result.putExtra("id", idOf(adapterView.getItemAtPosition(i).toString()));
            }

            if (dataType == typeYear) {
                result.putExtra("obdPosition", obdPositionOf(adapterView.getItemAtPosition(i).toString()));
                result.putExtra("testResult", testResultOf(adapterView.getItemAtPosition(i).toString()));
            }

            setResult(RESULT_OK, result);
            finish();
        }
    };

    /**
     * Returns the code at the name's position in itemNames, or 0 when no code list is held. The
     * name comes from filteredItems, a subset of itemNames, so indexOf finds it; with duplicate
     * names the first match wins.
     */
    private int obdPositionOf(String year) {

        if (obdPositions != null && obdPositions.size() > 0) {
            return obdPositions.get(itemNames.indexOf(year));
        }

        return 0;
    }

    /**
     * Same lookup as obdPositionOf, for the test result code.
     */
    private int testResultOf(String year) {
        if (testResults != null && testResults.size() > 0) {
            return testResults.get(itemNames.indexOf(year));
        }
        return 0;
    }

    /**
     * Returns the id aligned with the first itemNames entry equal to the name.
     */
    private String idOf(String nameValue) {
        return itemIds.get(itemNames.indexOf(nameValue));
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateDataList();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
