/*
 * Supplies a list view with one row per AddCarPojo, showing its model, number, address and pin
 * code as text; the row count and the items come straight from the list given to the constructor.
 */
package com.velvora.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.android.Pojos.AddCarPojo;
import com.velvora.android.R;

import java.util.ArrayList;

public class AddCarAdapter extends BaseAdapter 
{
	Context context;
	ArrayList<AddCarPojo> carPojoList=new ArrayList<AddCarPojo>();
	ImageView carImage;
	TextView carModel, carNo,address,pincode;
	public AddCarAdapter(Context mContext, ArrayList<AddCarPojo> carPojoList)
	{
		context=mContext;
		// Keeps the caller's list by reference, so later changes to that list show up in the next
		// getCount and getView calls.
		this.carPojoList=carPojoList;
	}
	@Override
	public int getCount() {
		return carPojoList.size();
	}

	@Override
	public Object getItem(int position) {

		return carPojoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater _layoutInflater = LayoutInflater.from(context);
		// A fresh row is inflated on every call and convertView is never reused; passing parent
		// with false gives the row layout params based on the parent without attaching it.
		View view = _layoutInflater.inflate(R.layout.add_car_list, parent, false);
		
		carImage=(ImageView)view.findViewById(R.id.car_image);
		carModel=(TextView)view.findViewById(R.id.tvCarModel);
		carNo=(TextView)view.findViewById(R.id.tvCarNumber);
		address=(TextView)view.findViewById(R.id.tvAddress);
		pincode=(TextView)view.findViewById(R.id.tvPinCode);
		
		AddCarPojo pojo=carPojoList.get(position);
		carModel.setText(pojo.CarModel);
		carNo.setText(pojo.CarNo);
		address.setText(pojo.Address);
		pincode.setText(pojo.Pincode);
		
		return view;
	}

	
}
