/*
 * Lets the user pick a province and city in two spinners, reading names from the SQLite file
 * city.db under CityDatabase.dataDir. Provinces are region_conf rows with region_level '2', and a
 * province's cities are rows whose pid equals its id. Choosing a province writes
 * UserInfo_New_Activity.province, reloads the city spinner and preselects the initial city.
 * Choosing a city writes UserInfo_New_Activity.city. Confirm broadcasts an exchange_city message
 * and cancel clears both static fields.
 */
package com.obnolix.zhongchou.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.UserInfo_New_Activity;
import com.obnolix.zhongchou.util.CityDatabase;

import java.util.ArrayList;

public class CityPickerDialog extends Dialog implements android.view.View.OnClickListener{
	private Spinner provinceSpinner, citySpinner;
	private Button sureButton , cancelButton;
	private CityDatabase mDbHelper;
	private Context context;
	private ArrayList<String> provinces;
	private ArrayList<String> cities;	
	private String initialProvince;
	private String initialCity;
	private int provinceIndex = 0;
	private SQLiteDatabase database;
	/**
	 * city and province are the current values used for preselection; both must be non-null
	 * because their equals and length are called.
	 */
	public CityPickerDialog(Context context, int theme,String city,String province) {
		super(context, theme);
		this.context=context;
		initialCity = city;
		initialProvince = province;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_dialog);
		provinceSpinner = (Spinner) findViewById(R.id.userinfo_provinces);
		citySpinner = (Spinner) findViewById(R.id.userinfo_city);
		mDbHelper = new CityDatabase(context);
		// CityDatabase is opened and closed once before city.db is opened directly; loadProvinces
		// needs that database field open.
		mDbHelper.open();
		mDbHelper.close();
		database = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dataDir + "/"
				+ "city.db", null);
		provinces = loadProvinces();
		if(!initialProvince.equals("")||initialProvince!=null){
			int count = provinces.size();
			// The last matching name wins; with no match provinceIndex stays 0, the first
			// province.
			for (int i = 0; i < count; i++) {
				if(initialProvince.equals(provinces.get(i))){
					provinceIndex = i;
				}
			}
		}
		
		ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, provinces);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		
		// The spinner reports its selection to the listener set below once laid out, and that
		// report triggers the first city load.
		provinceSpinner.setSelection(provinceIndex);
		// The provinces are loaded, so this connection is closed; each province selection opens
		// its own.
		database.close();
		provinceSpinner.setOnItemSelectedListener(
                new CitySelectionListener("1"));
		citySpinner.setOnItemSelectedListener(
                new CitySelectionListener("2"));
		
		sureButton = (Button) findViewById(R.id.edit_location_sure);
		cancelButton = (Button) findViewById(R.id.edit_location_cancle);
		
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	/**
	 * level "1" marks the province spinner, and any other value marks the city spinner.
	 */
	private class CitySelectionListener implements
			android.widget.AdapterView.OnItemSelectedListener {
		public String level;

		public CitySelectionListener(String args) {
			level = args;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (level.equals("1")) {
				String provinceName = provinces.get(position);
				UserInfo_New_Activity.province = provinceName;
				database = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dataDir + "/"
						+ "city.db", null);
				Cursor c = database.rawQuery("SELECT * FROM region_conf where name =?",
						new String[] { provinceName });
				// Moves to the first matching row; the province's id then selects its cities by
				// pid.
				c.moveToNext();
				Integer provinceId = c.getInt(c.getColumnIndex("id"));
				cities = loadCities(provinceId);
				int count = 0;
				int cityIndex = 0;
				// An empty initial city leaves the city spinner on its first entry.
				if (initialCity.length() == 0) {
				} else {
					count = cities.size();
					for (int i = 1; i < count; i++) {
						if (initialCity.equals(cities.get(i))) {
							cityIndex = i;
						}
					}
				}
				ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_spinner_item, cities);
				cityAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				citySpinner.setAdapter(cityAdapter);
				if (initialCity.length() == 0) {
				} else {
					citySpinner.setSelection(cityIndex);
				}
				c.close();
				database.close();
			} else {
				// position indexes the cities list from the most recent province load.
				UserInfo_New_Activity.city = cities.get(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	/**
	 * Requires database to be open; returns null only if the cursor is null, and an empty list
	 * when no rows match.
	 */
	public ArrayList<String> loadProvinces() {
		ArrayList<String> provinces = null;
		Cursor c = database.rawQuery("select name from region_conf where region_level == '2'", null);
		if (c != null) {
			int count = c.getCount();
			provinces = new ArrayList<String>(count);
			if (c.moveToFirst()) {
				do {
					provinces
							.add(c.getString(c.getColumnIndex("name")));
				} while (c.moveToNext());
			}
			c.close();
		}

		return provinces;
	}

	public final ArrayList<String> loadCities(Integer provinceId) {
		ArrayList<String> cities = null;
		// provinceId comes from the id column of the selected province's row.
		Cursor c = database.rawQuery("SELECT name FROM region_conf where pid = "+provinceId, null);
		if (c != null) {
			int count = c.getCount();
			cities = new ArrayList<String>(count);
			if (c.moveToFirst()) {
				do {
					cities.add(c.getString(c
							.getColumnIndex("name")));
				} while (c.moveToNext());
			}
			c.close();
		}
		return cities;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_location_cancle:
			// Cancelling clears the values the selection listener wrote, so no partial choice
			// remains.
			UserInfo_New_Activity.province = "";
			UserInfo_New_Activity.city = "";
			this.cancel();
			break;
		case R.id.edit_location_sure:
			// The broadcast carries only the type; the chosen names stay in
			// UserInfo_New_Activity's static fields.
			Intent intent2=new Intent("com.zhongchou.message");
			Bundle bundle=new Bundle();
			bundle.putString("type","exchange_city");
			intent2.putExtras(bundle);//参数填入Bundle
			context.sendBroadcast(intent2);//发送广播
			this.cancel();
			break;
		default:
			break;
		}
	}

}
