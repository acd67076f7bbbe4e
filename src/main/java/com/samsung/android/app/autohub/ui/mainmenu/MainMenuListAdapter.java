/*
 * A fixed six-row adapter for the main menu list, plus the vehicle-switch popup opened from its
 * first row. Row 0 shows the profile section with the vehicle name, number plate and email that
 * the activity sets. Every other row shows a title from menuItemTitles, tagged with its position
 * and handled by the activity's click listener. A tap on the vehicle area goes through the
 * presenter, which fetches the user's vehicles and calls back into setPopupWindowSubTitle to build
 * and show the popup. Picking another vehicle there is passed to the presenter, and the
 * add-vehicle entry opens a confirmation dialog that starts vehicle setup.
 */
package com.samsung.android.app.autohub.ui.mainmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.utils.Environment;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMenuListAdapter implements ListAdapter {
	/**
	 * These constants serve both as list positions and as action codes for the presenter.
	 * Positions 0 to 5 are, in order: profile, dashboard, where-is-my-vehicle, my drive, vehicle
	 * health and hotspot.
	 */
	public static final int							MENU_ITEM_PROFILE					= 0;
											
	public static final int							MENU_ITEM_DASHBOARD					= 1;
											
	public static final int							MENU_ITEM_MY_DRIVE					= 3;
	public static final int							MENU_ITEM_VEHICLE_HEALTH			= 4;
											
	public static final int							MENU_ITEM_WHERE_IS_MY_VEHICLE		= 2;
											
	public static final int							MENU_ITEM_HOT_SPOT					= 5;
	/**
	 * Has no entry in menuItemTitles, so no row of its own; it is sent only from the account area
	 * of the profile row.
	 */
	public static final int							MENU_ITEM_SAMSUNG_ACCOUNT			= 6;
                                            
	private Context									context;
	private final LayoutInflater					inflater;

	private View.OnClickListener					itemClickListener;
	private MainMenuPresenter						presenter;
	/**
	 * Keys are the row positions, so getCount returns 6 and getItem looks up the key equal to the
	 * position; the profile key maps to an empty title.
	 */
	private Map<Integer, String>					menuItemTitles			= new HashMap<Integer, String>();
	private String									profileName;
	private String									numberPlate;
	private String									emailAddress;
	private PopupWindow								popupWindow;
	private int 									leftMargin;
	private int 									topMargin;
	/**
	 * The add-vehicle entry is offered only while the user's vehicle list is shorter than this.
	 */
	private static final int						MAX_VEHICLES_FOR_ADD_ITEM			= 4;
	/**
	 * Holder of the row bound most recently, kept after getView returns so that showAddPopupWindow
	 * can use it.
	 */
	private ViewHolder 								viewHolder = null;
	/**
	 * Replaced by a new dialog on each tap of the add-vehicle entry.
	 */
	private AlertDialog								addVehicleDialog;
	
	public MainMenuListAdapter(Context context, View.OnClickListener listener, MainMenuPresenter presenter) {
		this.context = context;
		this.itemClickListener = listener;
		this.presenter = presenter;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuItemTitles.put(MENU_ITEM_PROFILE, "");
		menuItemTitles.put(MENU_ITEM_DASHBOARD, context.getString(R.string.dashboard));
		menuItemTitles.put(MENU_ITEM_MY_DRIVE, context.getString(R.string.my_drive));
		menuItemTitles.put(MENU_ITEM_VEHICLE_HEALTH, context.getString(R.string.vehicle_health));
		menuItemTitles.put(MENU_ITEM_WHERE_IS_MY_VEHICLE, context.getString(R.string.vehicle_location));
		menuItemTitles.put(MENU_ITEM_HOT_SPOT, context.getString(R.string.autohub_hotspot));

	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports itself as disabled, so taps are handled by the listeners getView sets on
	 * the inner layouts rather than by the list's own item click.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Observers are not kept, so nothing in this class makes the list rebind; new profile values
	 * show up on the next getView.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public int getCount() {
		return menuItemTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItemTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is only one view type, so a recycled view may have been either kind of row; that
		// is why both sections' visibility is set again on every bind below.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_mainmenu_profile, parent, false);
			// The holder field is overwritten on every call. The vehicle popup anchors to the last
			// bound row, which is on screen.
			viewHolder = new ViewHolder();
			viewHolder.profileEmail = (TextView) convertView.findViewById(R.id.main_menu_list_item_profile_email);
			viewHolder.accountLinearLayout = (LinearLayout) convertView.findViewById(R.id.account_layout);
			viewHolder.profileName = (TextView) convertView.findViewById(R.id.main_menu_list_item_profile_name);
			viewHolder.profileNumberPlate = (TextView) convertView.findViewById(R.id.main_menu_list_item_profile_number_plate);
			viewHolder.vehicleInfoLinearLayout = ((LinearLayout) convertView.findViewById(R.id.vehicle_Info));
			viewHolder.vehiclesPinner = ((ImageView) convertView.findViewById(R.id.main_menu_list_item_vehicle_spinner));

			viewHolder.profileLink = (TextView) convertView.findViewById(R.id.main_menu_list_item_profile_link);
			viewHolder.profileLayout = (LinearLayout) convertView.findViewById(R.id.profile_layout);
			viewHolder.memuItemLayout = (LinearLayout) convertView.findViewById(R.id.memu_item_layout);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row keeps the holder that was stored in its tag when it was first
			// inflated.
			viewHolder = (ViewHolder)convertView.getTag();
		}

		if (position == MENU_ITEM_PROFILE) {
			viewHolder.profileLayout.setVisibility(View.VISIBLE);
			viewHolder.memuItemLayout.setVisibility(View.GONE);
			View arrow = viewHolder.profileLayout.findViewById(R.id.main_menu_profile_arrow);
			// The arrow and the account tap appear only when the Environment device check passes;
			// that tap sends MENU_ITEM_SAMSUNG_ACCOUNT to the presenter, which calls
			// moveToSamsungAccount.
			if (Environment.isSamsungDevice(this.context)) {
				arrow.setVisibility(LinearLayout.VISIBLE);
				
				viewHolder.accountLinearLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						presenter.onMenuItemClicked(MENU_ITEM_SAMSUNG_ACCOUNT);
					}
				});
			} else {
				arrow.setVisibility(LinearLayout.GONE);
			}
			viewHolder.profileEmail.setText(this.emailAddress);
			viewHolder.profileName.setText(this.profileName);

			// An empty or null plate clears any text left from an earlier bind of this view.
			if (TextUtils.isEmpty(this.numberPlate)) {
				viewHolder.profileNumberPlate.setText("");
			} else {
				viewHolder.profileNumberPlate.setText(this.numberPlate);
			}
			// The spoken description joins the drop-down label and the vehicle name, for example
			// "<label>, Make Model".
			viewHolder.vehicleInfoLinearLayout.setContentDescription(this.context.getString(R.string.tts_dropdownlist) + ", " + this.profileName);
			viewHolder.vehicleInfoLinearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps while the menu is sliding away are dropped; otherwise the presenter
					// loads the vehicles and showAddPopupWindow in this adapter opens the popup.
					if (!presenter.hasClosingAnimationStarted()) {
						presenter.onVehicleSpinnerClicked();
					}
				}
			});

			// The link text is underlined with an HTML u tag.
			viewHolder.profileLink.setText(Html.fromHtml("<u>" + this.context.getString(R.string.view_vehicle_profile) + "</u>"));
			viewHolder.profileLink.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!presenter.hasClosingAnimationStarted()) {
						// Starts the profile screen directly, with no closing animation and
						// without finishing the menu, unlike the profile menu action.
						context.startActivity(new Intent("com.samsung.android.app.autohub.SHOW_PROFILE"));
					}
				}
			});
		} else {
			viewHolder.profileLayout.setVisibility(View.GONE);
			viewHolder.memuItemLayout.setVisibility(View.VISIBLE);
			
			// When the device state is REGISTERED, each non-profile row hides its menu section, so
			// only the profile section stays visible.
			if (presenter.isRegistered()) {
				viewHolder.memuItemLayout.setVisibility(View.GONE);
			} else {
				TextView itemTextView = (TextView) viewHolder.memuItemLayout.findViewById(R.id.main_menu_list_item_text);
				itemTextView.setText(menuItemTitles.get(position));

				// The position is boxed to an Integer tag, which MainMenuActivity.onClick reads
				// back with Integer.parseInt.
				viewHolder.memuItemLayout.setTag(position);
				viewHolder.memuItemLayout.setOnClickListener(itemClickListener);
				viewHolder.memuItemLayout.setEnabled(true);
			}
		}

		return convertView;

	}

	@Override
	public int getItemViewType(int position) {
		// All rows share one view type; getView handles the difference through visibility.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		// Always reports content, since the constructor fills the title map.
		return false;
	}
	
	/**
	 * Cached views of one inflated row, stored in that row's tag.
	 */
	public static  class ViewHolder {
		 public TextView  profileEmail;
		 public ImageView vehiclesPinner;
		 public TextView  profileLink;
		 public TextView  profileName; 
		 public TextView  profileNumberPlate;
		 public LinearLayout vehicleInfoLinearLayout;
		 public LinearLayout profileLayout;
		 public LinearLayout memuItemLayout;
		 public LinearLayout accountLinearLayout;
	}

	/**
	 * Dismisses the popup only if it is showing, then drops the reference, so a second call does
	 * nothing.
	 */
	private void dismissPopupWindow() {
		if (this.popupWindow != null) {
			if (this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			this.popupWindow = null;
		}
	}
	

	/**
	 * Appends a last popup entry that reuses the vehicle row layout with its subtitle hidden;
	 * tapping it opens the add-vehicle confirmation.
	 */
	private void addAddVehicleItem(ViewGroup rootView, List<Vehicle> vehicles) {;
		FrameLayout vehicleInfoLayout = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.item_main_menu_vehicle_info, null, false);
		TextView vehicleName = (TextView)vehicleInfoLayout.findViewById(R.id.common_multilinelistitem_title);
		TextView vehiclePrimaryText = (TextView)vehicleInfoLayout.findViewById(R.id.common_multilinelistitem_sub_title);
        vehiclePrimaryText.setVisibility(View.GONE);
		vehicleName.setText(context.getResources().getString(R.string.add_vehicle));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		vehicleInfoLayout.setLayoutParams(params);
		vehicleInfoLayout.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View view) {
				
				showAddVehicleDialog();
			}
		});
		rootView.addView(vehicleInfoLayout);
	}


	/**
	 * Called by the activity; a new popup is built on every call.
	 */
	public void setPopupWindowSubTitle(List<Vehicle> vehicles) {
		showAddPopupWindow(vehicles);
	}

	public void showAddPopupWindow(List<Vehicle> vehicles) {
		// Closes any earlier popup first, so at most one is open.
		dismissPopupWindow();
		
		ViewGroup container = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_main_menu_vehicle_info, null);
		for (final Vehicle vehicle : vehicles) {
			// A vehicle gets no row unless it has a non-empty device ID and a non-null make and
			// model, but it still counts toward the add-vehicle limit below.
			if((vehicle.getDeviceId() != null) &&
				!vehicle.getDeviceId().equals("") &&
				(vehicle.getMake() != null) &&
				(vehicle.getModel() != null)) {
				FrameLayout vehicleInfoLayout = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.item_main_menu_vehicle_info, null, false);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				vehicleInfoLayout.setLayoutParams(params);
				vehicleInfoLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Picking the current vehicle only closes the popup; any other vehicle
						// goes to the presenter, which saves the choice and moves to the splash
						// screen.
						if (presenter.isCurrentDeviceId(vehicle.getDeviceId())) {
							dismissPopupWindow();
						} else {
							presenter.onChangedVehicleInfo(vehicle.getDeviceId());
						}
					}
				});
				TextView vehicleName = (TextView)vehicleInfoLayout.findViewById(R.id.common_multilinelistitem_title);
				vehicleName.setText(vehicle.getMake() + " " + vehicle.getModel());
				// The current vehicle's title is drawn in the selected colour.
				if (presenter.isCurrentDeviceId(vehicle.getDeviceId())) {
					vehicleName.setTextColor(context.getResources().getColor(R.color.color_settingunitpopupitem_select));
				}
				TextView vehiclePrimaryText = (TextView)vehicleInfoLayout.findViewById(R.id.common_multilinelistitem_sub_title);
				if(TextUtils.isEmpty(vehicle.getRegistration())) {
					vehiclePrimaryText.setText("");
				} else {
					vehiclePrimaryText.setText(vehicle.getRegistration());
				}
				container.addView(vehicleInfoLayout);				
			}
		}
		
		// Compares the size of the whole list: for example, three vehicles get the add entry and
		// four do not.
		if(vehicles.size() < MAX_VEHICLES_FOR_ADD_ITEM) {
			addAddVehicleItem(container, vehicles);
		}
		
		// The last argument makes the popup focusable, so it receives key events; the back key
		// listener below depends on this.
		popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setElevation(context.getResources().getDimension(R.dimen.common_dialog_elevation));
		popupWindow.getContentView().setFocusableInTouchMode(true);
		// Touches that reach the content view itself close the popup; returning false leaves the
		// touch to normal handling.
		popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((popupWindow != null) && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;

				// Back closes the popup and is reported as consumed; other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if ((popupWindow != null) && (popupWindow.isShowing())) {
						popupWindow.dismiss();
					}
					result = true;
				}
				return result;
			}
		});

		leftMargin = (int) this.context.getResources().getDimension(R.dimen.margin_left_16);
		// The top offset is the action bar height plus a dimension: for example, 168 px and 192 px
		// give 360 px. With no gravity, both offsets are measured from the window's top-left
		// corner.
		topMargin = (getActionBarSize()) + (int) this.context.getResources().getDimension(R.dimen.margin_top_64);
		popupWindow.showAtLocation(viewHolder.vehicleInfoLinearLayout, Gravity.NO_GRAVITY, leftMargin, topMargin);
	}

	/**
	 * Returns the theme's actionBarSize converted to pixels, or 0 when the theme does not define
	 * it.
	 */
	private int getActionBarSize() {
		int size = 0;
		TypedValue typedValue = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
			size = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
		}
		return size;
	}
		
	private void showAddVehicleDialog() {
		addVehicleDialog = new AlertDialog(context);
		addVehicleDialog.setMessage(context.getResources().getString(R.string.dashboard_add_vehicle_single_device));
		// OK starts vehicle setup with ADD_VEHICLE_INFO set to true, then closes the vehicle
		// popup.
		addVehicleDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(new Intent("com.samsung.android.app.autohub.SET_UP_VEHICLE_INFORMATION"));
				intent.putExtra("ADD_VEHICLE_INFO", true);
				context.startActivity(intent);
				dismissPopupWindow();
			}
		});
		addVehicleDialog.show();
	}

}
